package com.bratetix.commonapp.module.editinfo;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Opens the camera for the live cover once the permission is granted; a refusal does nothing.
 */
class CameraPermissionObserver implements Observer<Boolean> {
    final EditLiveCoverActivity activity;

    CameraPermissionObserver(EditLiveCoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Boolean granted) {
        if (granted) {
            activity.openCamera();
        }
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
