/*
 * An RxJava observer for a permission request's result: a true value calls the activity's
 * startCamera, while false, errors and completion are ignored, so a refusal leaves the page as it
 * was.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * A granted camera permission opens the camera; a refusal does nothing.
 */
class CameraPermissionObserver implements Observer<Boolean> {
    final PublishPicActivity activity;

    CameraPermissionObserver(PublishPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Boolean granted) {
        if (granted) {
            activity.startCamera();
        }
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
