/*
 * Handles the game room's more-function dialog. The game and admin entries forward to the
 * activity. The animation and gift-music entries flip a setting on luxGiftView, show a toast for
 * the new state, and push that state back to moreFunctionDialog so its switch matches.
 * onAnchorMicChanged and onAnchorVideo only call their base handlers here.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.dialog.morefunction.RoomFunctionDialog;

/**
 * 更多功能事件监听
 */
class GameMoreFunctionListener extends RoomFunctionDialog.FunctionListener {

    final GameRoomActivity activity;

    GameMoreFunctionListener(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGame() {
        super.onGame();
        activity.showGameDialog();
    }

    @Override
    public void onAdmin() {
        super.onAdmin();
        activity.loadAdminList();
    }

    @Override
    public void onAnimate() {
        super.onAnimate();
        // The setting is flipped first and isAnimEnabled() is read again afterwards, so the toast
        // and the dialog switch both show the new value. ROOM_tip_13 goes with enabled and
        // ROOM_tip_14 with disabled.
        activity.luxGiftView.setAnimEnabled(!activity.luxGiftView.isAnimEnabled());
        if (activity.luxGiftView.isAnimEnabled()) {
            activity.showToast(activity.getResources().getString(R.string.ROOM_tip_13));
        } else {
            activity.showToast(activity.getResources().getString(R.string.ROOM_tip_14));
        }
        activity.moreFunctionDialog.setAnimateOn(activity.luxGiftView.isAnimEnabled());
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
        activity.moreFunctionDialog.setGiftMusicOn(activity.luxGiftView.isMp3Enabled());
    }

    @Override
    public void onAnchorMicChanged(boolean isOpen) {
        super.onAnchorMicChanged(isOpen);
    }

    @Override
    public void onAnchorVideo() {
        super.onAnchorVideo();
    }


}
