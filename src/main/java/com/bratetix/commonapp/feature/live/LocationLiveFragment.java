package com.bratetix.commonapp.feature.live;

import com.bratetix.commonapp.nearlive.HotNearFragment;

/**
 * The home tab showing live rooms near the located city: the HotNearFragment page.
 */
public class LocationLiveFragment extends HotNearFragment {
}
