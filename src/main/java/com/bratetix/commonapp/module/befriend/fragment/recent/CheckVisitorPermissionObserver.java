/*
 * Observes a Boolean permission result and starts location through LocationHelper when a true
 * value arrives. Subscription, errors and completion are all ignored, so a failed request neither
 * starts location nor reports anything.
 */
package com.bratetix.commonapp.module.befriend.fragment.recent;

import com.bratetix.amap.LocationHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class CheckVisitorPermissionObserver implements Observer<Boolean> {
    final CheckVisitorFragment fragment;

    CheckVisitorPermissionObserver(CheckVisitorFragment fragment) {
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
