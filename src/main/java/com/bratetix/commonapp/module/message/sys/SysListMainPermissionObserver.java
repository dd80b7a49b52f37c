package com.bratetix.commonapp.module.message.sys;

import com.bratetix.amap.LocationHelper;
import com.bratetix.commonapp.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Handles the location permission result for the main list. A grant starts location, which later
 * ends in onLocationResult.
 */
class SysListMainPermissionObserver implements Observer<Boolean> {

    final SysListMainActivity activity;

    SysListMainPermissionObserver(SysListMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Boolean aBoolean) {
        // A refusal sets the default city and shows a notice but does not load. Errors are
        // ignored.
        if (aBoolean) {
            LocationHelper.startLocation();
        } else {
            activity.useDefaultLocation();
            activity.showToast(activity.getResources().getString(R.string.Permission_tip_location_failure));
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {
    }
}
