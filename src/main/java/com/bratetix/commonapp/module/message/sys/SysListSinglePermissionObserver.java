package com.bratetix.commonapp.module.message.sys;

import com.bratetix.amap.LocationHelper;
import com.bratetix.commonapp.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Handles the location permission result for the single list. A grant starts location, and a
 * refusal falls back to the default city.
 */
class SysListSinglePermissionObserver implements Observer<Boolean> {

    final SysListSingleActivity activity;

    SysListSinglePermissionObserver(SysListSingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Boolean aBoolean) {
        // When denied, no reload happens here, because afterInit has already loaded once.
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
