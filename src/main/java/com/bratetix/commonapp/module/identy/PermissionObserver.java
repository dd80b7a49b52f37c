/*
 * Receives the camera-permission result for IdentityActivity. A grant runs the activity's pending
 * action, while a refusal shows a toast and dismisses progress.
 */
package com.bratetix.commonapp.module.identy;

import com.bratetix.commonapp.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class PermissionObserver implements Observer<Boolean> {

    private final IdentityActivity activity;

    PermissionObserver(IdentityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Boolean aBoolean) {
        if (aBoolean) {
            activity.dispatchPendingAction();
        } else {
            activity.showToast(activity.getResources().getString(R.string.Permission_tip_camera_audio_failure));
            activity.dismissProgress();
        }
        // Reset to -1 only after dispatchPendingAction has read it, so each permission result uses
        // up the pending action once.
        activity.pendingAction = -1;
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
