package com.bratetix.commonapp.module.login.regist;

import io.reactivex.functions.Consumer;

/**
 * Takes the avatar photo once the camera permission is granted; a refusal does nothing.
 */
class CameraPermissionConsumer implements Consumer<Boolean> {
    final RegistEditInfoActivity activity;

    CameraPermissionConsumer(RegistEditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Boolean granted) {
        // A refusal shows nothing, unlike the other permission callbacks, which show a tip.
        if (granted) {
            activity.takePhoto();
        }
    }
}
