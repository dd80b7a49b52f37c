/*
 * Applies the choices from the room's more-function dialog to AudioPullActivity. It can mute the
 * anchor's audio on whichever engine is active, or flip the animation and gift-sound flags in
 * switchState, showing a toast and updating micIconView. It can also open the game dialog or music
 * sharing.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.dialog.morefunction.RoomFunctionDialog;
import com.bratetix.rtcowt.OWTHelper;

class AudioPullMoreFunctionListener extends RoomFunctionDialog.FunctionListener {
    final AudioPullActivity activity;

    AudioPullMoreFunctionListener(AudioPullActivity audioPullActivity) {
        activity = audioPullActivity;
    }

    @Override
    public void onAnchorMicChanged(boolean off) {
        super.onAnchorMicChanged(off);
        // isRtcMode picks the engine: OWTHelper mutes the audio subscription, and otherwise
        // agoraHelper mutes. off true means muted in both cases.
        if (activity.isRtcMode()) {
            OWTHelper.getInstance().setSubscriptionAudioMuted(off);
        } else {
            activity.agoraHelper.setAudioMuted(off);
        }
    }

    @Override
    public void onAnimate() {
        super.onAnimate();
        // The flag is flipped first and then read back, so the toast and the icon show the new
        // state; turning animation off, for example, shows ROOM_tip_14.
        activity.switchState.setAnimEnabled(!activity.switchState.isAnimEnabled());
        if (activity.switchState.isAnimEnabled()) {
            activity.showToast(activity.getResources().getString(R.string.ROOM_tip_13));
        } else {
            activity.showToast(activity.getResources().getString(R.string.ROOM_tip_14));
        }
        activity.micIconView.setAnimateOn(activity.switchState.isAnimEnabled());
    }

    @Override
    public void onGame() {
        super.onGame();
        activity.showGameDialog();
    }

    @Override
    public void onGiftMusic() {
        super.onGiftMusic();
        // Same flip-then-read pattern as onAnimate: enabling gift music shows ROOM_tip_11 and
        // disabling it shows ROOM_tip_12.
        activity.switchState.setMp3Enabled(!activity.switchState.isMp3Enabled());
        if (activity.switchState.isMp3Enabled()) {
            activity.showToast(activity.getResources().getString(R.string.ROOM_tip_11));
        } else {
            activity.showToast(activity.getResources().getString(R.string.ROOM_tip_12));
        }
        activity.micIconView.setGiftMusicOn(activity.switchState.isMp3Enabled());
    }

    @Override
    public void onMusicBack() {
        super.onMusicBack();
        activity.openMusicShare();
    }
}
