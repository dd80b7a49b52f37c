/*
 * Receives the RxPermissions result of RecentVisitorFragment's location request and calls
 * LocationHelper.startLocation only when it is true; with two permissions requested in one call,
 * true means both were granted. Errors and completion are ignored.
 */
package com.bratetix.commonapp.module.befriend.fragment.recent;

import com.bratetix.amap.LocationHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class LocationPermissionObserver implements Observer<Boolean> {
    final RecentVisitorFragment fragment;

    LocationPermissionObserver(RecentVisitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Boolean allow) {
        if (allow) {
            LocationHelper.startLocation();
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
