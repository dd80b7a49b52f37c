package com.bratetix.commonapp.feature.live;

import com.bratetix.commonapp.nearlive.NearStaggerFragment;

/**
 * The home tab showing nearby users and lives by location: the NearStaggerFragment page.
 */
public class NearbyFragment extends NearStaggerFragment {
}
