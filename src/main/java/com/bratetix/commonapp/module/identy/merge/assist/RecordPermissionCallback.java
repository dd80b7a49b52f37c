package com.bratetix.commonapp.module.identy.merge.assist;

import com.bratetix.commonapp.R;

import io.reactivex.functions.Consumer;

/**
 * The record panel opens once the microphone may be used; without the permission a tip shows.
 */
class RecordPermissionCallback implements Consumer<Boolean> {
    final AutoInviteSettingActivity activity;

    RecordPermissionCallback(AutoInviteSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Boolean granted) {
        // A grant only opens the panel; recording starts later, when the start button is pressed.
        if (granted) {
            activity.showRecordLayout();
        } else {
            activity.showToast(activity.getResources().getString(R.string.Permission_tip_camera_audio_failure));
        }
    }
}
