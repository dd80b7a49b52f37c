/*
 * Second click listener with the same behaviour: any click opens the activity's room intro, and
 * the view argument is not used.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import android.view.View;

class AudioPushNbSecondClickListener implements View.OnClickListener {
    final AudioPushActivity activity;

    AudioPushNbSecondClickListener(final AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.showRoomIntro();
    }
}
