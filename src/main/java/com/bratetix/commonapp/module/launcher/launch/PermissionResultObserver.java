/*
 * Handles the Boolean from the storage permission request. On approval it chains the phone-state
 * request; otherwise it shows the permission message and exits five seconds later through
 * LauncherActivity's static helper. Errors and completion are ignored.
 */
package com.bratetix.commonapp.module.launcher.launch;

import com.bratetix.commonapp.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class PermissionResultObserver implements Observer<Boolean> {
    final LauncherActivity activity;
    PermissionResultObserver(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Boolean isAllowed) {
        if (isAllowed) {
            activity.requestPhoneStatePermission();
        } else {
            LauncherActivity.callShowErrorAndExit(activity, activity.getResources().getString(R.string.Launcher_tip_permission));
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {
    }
}
