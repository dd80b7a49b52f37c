/*
 * Click listener that opens the room intro on the push activity, whatever view it is attached to.
 * The clicked view itself is ignored.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import android.view.View;

class AudioPushNbClickListener implements View.OnClickListener {
    final AudioPushActivity activity;

    AudioPushNbClickListener(final AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.showRoomIntro();
    }
}
