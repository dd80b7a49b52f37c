package com.bratetix.commonapp.module.dynamic.feed;

import com.bratetix.amap.LocationHelper;

import io.reactivex.functions.Consumer;

/**
 * A granted location permission starts locating (the list loads from the location result); a
 * refusal falls back to the default city, and the city feed loads at once.
 */
class LocationPermissionListener implements Consumer<Boolean> {
    final AllDynamicFragment allFragment;
    final DynamicWithLocationFragment locationFragment;

    /**
     * Each constructor sets exactly one fragment and leaves the other null.
     */
    LocationPermissionListener(AllDynamicFragment fragment) {
        this.allFragment = fragment;
        this.locationFragment = null;
    }

    LocationPermissionListener(DynamicWithLocationFragment fragment) {
        this.allFragment = null;
        this.locationFragment = fragment;
    }

    @Override
    public void accept(Boolean granted) {
        // granted is a boxed Boolean; a null value throws on unboxing.
        if (granted) {
            LocationHelper.startLocation();
        } else if (allFragment != null) {
            allFragment.setDefaultLocation();
            allFragment.refreshAll();
        } else {
            locationFragment.resetLocation();
        }
    }
}
