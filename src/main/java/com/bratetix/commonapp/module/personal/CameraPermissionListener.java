package com.bratetix.commonapp.module.personal;

import io.reactivex.functions.Consumer;

/**
 * Takes the photo once the camera permission is granted; a refusal does nothing.
 */
class CameraPermissionListener implements Consumer<Boolean> {
    final MainUserInfoActivity activity;

    CameraPermissionListener(MainUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Boolean granted) {
        if (granted) {
            // Runs once per permission result, so each grant takes exactly one photo.
            activity.takePhoto();
        }
    }
}
