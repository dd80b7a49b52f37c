/*
 * Routes the video dialog's two choices to the activity: recording a new video or picking a stored
 * one.
 */
package com.bratetix.commonapp.module.identy.merge.assist;

import com.bratetix.commonapp.widget.dialog.VideoTypeDialog;

class PickerListener extends VideoTypeDialog.OnVideoTypeListener {
    final AutoInviteSettingActivity activity;

    PickerListener(AutoInviteSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTakeVideo() {
        activity.openRecordVideo();
    }

    @Override
    public void onLocalVideo() {
        activity.pickVideo();
    }
}
