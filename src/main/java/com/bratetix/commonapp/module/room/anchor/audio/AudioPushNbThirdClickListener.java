/*
 * Third click listener that also calls showRoomIntro on the activity for any click, ignoring which
 * view was clicked.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import android.view.View;

class AudioPushNbThirdClickListener implements View.OnClickListener {
    final AudioPushActivity activity;

    AudioPushNbThirdClickListener(final AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.showRoomIntro();
    }
}
