package com.bratetix.commonapp.module.identy.oto;

import com.bratetix.commonapp.R;

import io.reactivex.functions.Consumer;

/**
 * Recording starts once the microphone may be used; without the permission a tip shows.
 */
class RecordPermissionCallback implements Consumer<Boolean> {
    final OtoEditActivity activity;

    RecordPermissionCallback(OtoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Boolean granted) {
        if (granted) {
            // A grant starts recording at once instead of opening a panel first.
            activity.startRecording();
        } else {
            activity.showToast(activity.getResources().getString(R.string.Permission_tip_camera_audio_failure));
        }
    }
}
