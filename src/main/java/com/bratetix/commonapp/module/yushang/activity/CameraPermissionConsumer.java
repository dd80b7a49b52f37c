/*
 * Receives the result of a camera permission request and shows a refused-permission toast when it
 * was denied. A grant does nothing here.
 */
package com.bratetix.commonapp.module.yushang.activity;

import com.bratetix.commonapp.R;

import io.reactivex.functions.Consumer;

/**
 * Tells the user when the camera permission was refused.
 */
class CameraPermissionConsumer implements Consumer<Boolean> {
    final YXTH5Activity activity;

    CameraPermissionConsumer(YXTH5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Boolean granted) {
        if (!granted) {
            activity.showToast(activity.getResources().getString(R.string.permission_camera_refused));
        }
    }
}
