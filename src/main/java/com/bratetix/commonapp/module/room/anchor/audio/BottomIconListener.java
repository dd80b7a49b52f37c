/*
 * Sends each bottom-bar icon click on to AudioPushActivity after running the base handler. Only
 * the mic and video buttons choose between actions, based on the activity's current state.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;

class BottomIconListener extends RoomBottomIconView.RoomBottomIconListener {
    final AudioPushActivity activity;

    BottomIconListener(AudioPushActivity audioPushActivity) {
        this.activity = audioPushActivity;
    }

    @Override
    public void onEditClick() {
        // The edit dialog is shown and the swipe state reset before the input view is opened.
        super.onEditClick();
        activity.showEditDialog();
        activity.resetSwipe();
        activity.roomEditView.showEdit();
    }

    @Override
    public void onGameClick() {
        super.onGameClick();
        activity.showGameDialog();
    }

    @Override
    public void onGiftClick() {
        super.onGiftClick();
        activity.showGiftTab();
    }

    @Override
    public void onLabaClick() {
        super.onLabaClick();
        activity.openLaBaList();
    }

    @Override
    public void onMicClick() {
        super.onMicClick();
        // On a seat, the button switches the user's own mic off or on. Off a seat, it opens the
        // waiting list, the same list as the wait-server button.
        if (activity.isOnMic()) {
            if (activity.isMicOn()) {
                activity.closeMic(true);
                return;
            } else {
                activity.openMic();
                return;
            }
        }
        activity.showWaitMicList();
    }

    @Override
    public void onWaitServerClick() {
        super.onWaitServerClick();
        activity.showWaitMicList();
    }

    @Override
    public void onMoreClick() {
        super.onMoreClick();
        activity.showMoreDialog();
    }

    @Override
    public void onPrivateClick() {
        super.onPrivateClick();
        activity.openRoomPrivate();
    }

    @Override
    public void onVideoClick() {
        super.onVideoClick();
        // micShown decides the direction: when it is true the video is hidden, otherwise it is
        // shown.
        if (activity.micShown) {
            activity.hideVideo();
        } else {
            activity.showVideo();
        }
    }

    @Override
    public void onMusicShareClick() {
        super.onMusicShareClick();
        activity.openMusicShare();
    }

    @Override
    public void onEmojiClick() {
        super.onEmojiClick();
        activity.showEmojiDialog();
    }

    @Override
    public void onVoiceChannelClick() {
        super.onVoiceChannelClick();
        activity.showMicApply();
    }
}
