/*
 * Receives the record-audio permission result as a Boolean. It either starts the call in
 * VoiceCallActivity or shows a failure toast and closes the screen.
 */
package com.bratetix.commonapp.module.room.onlyowt;

import com.bratetix.commonapp.R;
import io.reactivex.functions.Consumer;

/**
 * Record-audio permission: granted starts the call, refused leaves it.
 */
class AudioPermissionCallback implements Consumer<Boolean> {
    final VoiceCallActivity owner;

    AudioPermissionCallback(VoiceCallActivity owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Boolean granted) {
        if (granted) {
            owner.startCall();
        } else {
            owner.showToast(owner.getResources().getString(R.string.Permission_tip_camera_audio_failure));
            // Closing the screen ends the call attempt.
            owner.finish();
        }
    }
}
