package com.bratetix.commonapp.module.user.activity;

import io.reactivex.functions.Consumer;

/**
 * Takes the cover photo once the camera permission is granted; a refusal does nothing.
 */
class CameraPermissionConsumer implements Consumer<Boolean> {
    final UserInfoActivity activity;

    CameraPermissionConsumer(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Boolean granted) {
        // Auto-unboxed, so granted must not be null.
        if (granted) {
            activity.takePhoto();
        }
    }
}
