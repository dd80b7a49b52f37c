package com.bratetix.commonapp.module.identy.merge.auth;

import com.bratetix.commonapp.R;

import io.reactivex.functions.Consumer;

/**
 * The camera opens once it may be used; without the permission a tip shows.
 */
class CameraPermissionCallback implements Consumer<Boolean> {
    final ProfileAuthEditActivity activity;

    CameraPermissionCallback(ProfileAuthEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Boolean granted) {
        // A refusal only shows the camera and audio tip; the camera stays closed.
        if (granted) {
            activity.openCamera();
        } else {
            activity.showToast(activity.getResources().getString(R.string.Permission_tip_camera_audio_failure));
        }
    }
}
