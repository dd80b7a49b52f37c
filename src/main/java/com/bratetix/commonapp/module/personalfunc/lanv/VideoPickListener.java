/*
 * Answers the record-or-pick dialog for the verification video: the camera choice opens the
 * recorder, and the album choice hands over to the activity's own picker.
 */
package com.bratetix.commonapp.module.personalfunc.lanv;

import android.content.Intent;

import com.bratetix.commonapp.module.personal.dialog.SelectDialog;
import com.bratetix.commonapp.module.record.RecordVideoPreActivity;

/**
 * The verification video is recorded now (the recorder posts UploadVideoData) or picked from the
 * album.
 */
class VideoPickListener implements SelectDialog.SelectListener {
    final LanVAuthActivity activity;

    VideoPickListener(LanVAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCamera() {
        Intent intent = new Intent();
        // Sent as a string so it can be matched against UploadVideoData.from, which the recorder
        // fills with this hash code.
        intent.putExtra("from", String.valueOf(activity.hashCode()));
        RecordVideoPreActivity.startFrom(activity, intent);
    }

    @Override
    public void onAlbum() {
        activity.startVideoPick();
    }
}
