/*
 * Takes the Boolean result of the phone-state permission request and starts the launcher's data
 * load whether or not the permission was granted. Subscription, errors and completion are ignored.
 */
package com.bratetix.commonapp.module.launcher.launch;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class ConfigResultObserver implements Observer<Boolean> {
    final LauncherActivity activity;

    ConfigResultObserver(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Boolean isAllowed) {
        activity.startDataLoad();
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
