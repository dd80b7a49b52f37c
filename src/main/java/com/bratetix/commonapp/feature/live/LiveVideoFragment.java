package com.bratetix.commonapp.feature.live;

import com.bratetix.commonapp.nearlive.CityNearFragment;

/**
 * The home tab showing the newest video lives: the CityNearFragment page.
 */
public class LiveVideoFragment extends CityNearFragment {
}
