/*
 * Takes the result of a location permission request for HotNearFragment. A grant starts locating;
 * a denial resets the fragment's location and shows the failure tip as a long toast.
 */
package com.bratetix.commonapp.nearlive;

import com.bratetix.amap.LocationHelper;
import com.bratetix.commonapp.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Location permission result: granted starts locating; denied falls back to the default city and
 * shows a tip.
 */
class HotNearPermissionObserver implements Observer<Boolean> {
    final HotNearFragment fragment;

    HotNearPermissionObserver(HotNearFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Boolean granted) {
        if (granted) {
            LocationHelper.startLocation();
        } else {
            fragment.resetLocation();
            fragment.showToastLong(fragment.getResources().getString(R.string.Permission_tip_location_failure));
        }
    }

    /**
     * Errors are ignored, so a failed permission request neither starts locating nor resets the
     * location or shows the tip.
     */
    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
