/*
 * Observes a Boolean permission result and starts location through LocationHelper when a true
 * value arrives. Subscription, errors and completion are all ignored, so a failed request neither
 * starts location nor reports anything.
 */
package com.bratetix.commonapp.module.befriend.fragment.online;

import com.bratetix.amap.LocationHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class OnlinePermissionObserver implements Observer<Boolean> {
    final OnlineListFragment fragment;

    OnlinePermissionObserver(OnlineListFragment fragment) {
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
