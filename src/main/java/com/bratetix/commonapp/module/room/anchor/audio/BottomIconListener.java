package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;

/**
 * Maps bottom bar icons to activity actions.
 */
class BottomIconListener extends RoomBottomIconView.RoomBottomIconListener {
    final AudioPushActivity activity;

    BottomIconListener(AudioPushActivity audioPushActivity) {
        this.activity = audioPushActivity;
    }

    @Override
    public void onEditClick() {
        super.onEditClick();
        activity.setEditContent();
        activity.resetScrollOffset();
        activity.roomEditView.showInput();
    }

    @Override
    public void onGameClick() {
        super.onGameClick();
        activity.openGame();
    }

    @Override
    public void onGiftClick() {
        super.onGiftClick();
        activity.showGiftDialog();
    }

    @Override
    public void onLabaClick() {
        super.onLabaClick();
        activity.openLabaList();
    }

    @Override
    public void onMicClick() {
        super.onMicClick();
        // With the speaker on, this toggles the mic. Otherwise it opens the wait list.
        if (activity.isSpeakerOn()) {
            if (activity.isMicOpen()) {
                activity.muteMic(true);
                return;
            } else {
                activity.unmuteMic();
                return;
            }
        }
        activity.showWaitUserAsAnchor();
    }

    @Override
    public void onWaitServerClick() {
        super.onWaitServerClick();
        activity.showWaitUserAsAnchor();
    }

    @Override
    public void onMoreClick() {
        super.onMoreClick();
        activity.showMoreFunction();
    }

    @Override
    public void onPrivateClick() {
        super.onPrivateClick();
        activity.openPrivateRoom();
    }

    @Override
    public void onVideoClick() {
        super.onVideoClick();
        // Toggles push mode based on the current pushing flag.
        if (activity.pushing) {
            activity.exitPushMode();
        } else {
            activity.enterPushMode();
        }
    }

    @Override
    public void onMusicShareClick() {
        super.onMusicShareClick();
        activity.showMusicShare();
    }

    @Override
    public void onEmojiClick() {
        super.onEmojiClick();
        activity.showEmojiDialog();
    }

    @Override
    public void onVoiceChannelClick() {
        super.onVoiceChannelClick();
        activity.showMicDialog();
    }
}
