package com.bratetix.commonapp.module.room.anchor.start;

import com.bratetix.commonapp.R;

import io.reactivex.functions.Consumer;

/**
 * Camera permission for a cover photo: granted opens the camera, refused shows a tip.
 */
class CameraPermissionConsumer implements Consumer<Boolean> {
    final StartShowActivity activity;

    CameraPermissionConsumer(StartShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Boolean granted) {
        if (granted) {
            // The camera opens only after the permission is granted.
            activity.takePhoto();
        } else {
            // One tip text covers the camera and audio refusal.
            activity.showToast(activity.getResources().getString(R.string.Permission_tip_camera_audio_failure));
        }
    }
}
