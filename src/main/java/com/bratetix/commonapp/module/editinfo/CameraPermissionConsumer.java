package com.bratetix.commonapp.module.editinfo;

import io.reactivex.functions.Consumer;

/**
 * Takes the avatar photo once the camera permission is granted; a refusal does nothing.
 */
class CameraPermissionConsumer implements Consumer<Boolean> {
    final EditInfoActivity activity;

    CameraPermissionConsumer(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Boolean granted) {
        // Only true takes the photo; false leaves the screen as it is.
        if (granted) {
            activity.takePhoto();
        }
    }
}
