/*
 * Forwards the mic dialog's open and close choices to the voice push activity.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.module.room.extra.audio.dialog.AudioMicApplyDialog;

/**
 * The anchor opens or closes his own mic.
 */
class MicApplyListener extends AudioMicApplyDialog.Listener {
    final AudioPushActivity activity;

    MicApplyListener(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpenMic() {
        super.onOpenMic();
        activity.openMic();
    }

    @Override
    public void onCloseMic() {
        super.onCloseMic();
        // This path always passes true to closeMic.
        activity.closeMic(true);
    }
}
