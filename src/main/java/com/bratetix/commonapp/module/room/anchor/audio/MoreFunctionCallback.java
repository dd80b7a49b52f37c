/*
 * Handles choices from the room's more-functions dialog for the push activity. It mutes or unmutes
 * the anchor mic on whichever audio engine is active. It toggles gift animation and gift sound,
 * each with a toast and a matching switch in the dialog, and it opens the game dialog or the music
 * share.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.dialog.morefunction.RoomFunctionDialog;
import com.bratetix.rtcowt.OWTHelper;

class MoreFunctionCallback extends RoomFunctionDialog.FunctionListener {
    final AudioPushActivity activity;

    MoreFunctionCallback(final AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnchorMicChanged(final boolean open) {
        super.onAnchorMicChanged(open);
        // Mic mute goes to OWTHelper when the activity uses OWT, otherwise to the Agora engine.
        // The flag is inverted because open means unmuted.
        if (activity.isOwt()) {
            OWTHelper.getInstance().setAudioMuted(!open);
        } else {
            activity.agoraEngine.muteLocalAudio(!open);
        }
    }

    @Override
    public void onAnimate() {
        super.onAnimate();
        // The toggle flips first, and the toast and the dialog switch then read the new state, so
        // all three agree. The gift music toggle below follows the same order.
        activity.luxGiftView.setAnimEnabled(!activity.luxGiftView.isAnimEnabled());
        if (activity.luxGiftView.isAnimEnabled()) {
            activity.showToast(activity.getResources().getString(R.string.ROOM_tip_13));
        } else {
            activity.showToast(activity.getResources().getString(R.string.ROOM_tip_14));
        }
        activity.moreDialog.setAnimateOn(activity.luxGiftView.isAnimEnabled());
    }

    @Override
    public void onGame() {
        super.onGame();
        activity.showGameDialog();
    }

    @Override
    public void onGiftMusic() {
        super.onGiftMusic();
        activity.luxGiftView.setMp3Enabled(!activity.luxGiftView.isMp3Enabled());
        if (activity.luxGiftView.isMp3Enabled()) {
            activity.showToast(activity.getResources().getString(R.string.ROOM_tip_11));
        } else {
            activity.showToast(activity.getResources().getString(R.string.ROOM_tip_12));
        }
        activity.moreDialog.setGiftMusicOn(activity.luxGiftView.isMp3Enabled());
    }

    @Override
    public void onMusicBack() {
        super.onMusicBack();
        activity.openMusicShare();
    }
}
