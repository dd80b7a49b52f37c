/*
 * Forwards taps on the room's bottom icon bar to AudioPullActivity, calling the base handler first
 * in each override and then one or more activity methods.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;

class AudioPullBottomIconListener extends RoomBottomIconView.RoomBottomIconListener {
    final AudioPullActivity activity;

    AudioPullBottomIconListener(AudioPullActivity audioPullActivity) {
        activity = audioPullActivity;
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

    /**
     * The game icon toggles the emoji panel, and the gift icon toggles the red panel.
     */
    @Override
    public void onGameClick() {
        super.onGameClick();
        activity.toggleEmojiPanel();
    }

    @Override
    public void onGiftClick() {
        super.onGiftClick();
        activity.toggleRedPanel();
    }

    @Override
    public void onLabaClick() {
        super.onLabaClick();
        activity.openLabaList();
    }

    @Override
    public void onMicClick() {
        super.onMicClick();
        // A user already speaking on the mic either calls setMicOpen(true) when their own mic is
        // open, or openMic otherwise. A user who is not on the mic gets the mic list, just as the
        // wait-server icon does.
        if (activity.isSpeakingOnMic()) {
            if (activity.isSelfMicOpen()) {
                activity.setMicOpen(true);
            } else {
                activity.openMic();
            }
        } else {
            activity.showMicList();
        }
    }

    @Override
    public void onWaitServerClick() {
        super.onWaitServerClick();
        activity.showMicList();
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
    public void onMusicShareClick() {
        super.onMusicShareClick();
        activity.openMusicShare();
    }

    @Override
    public void onEditClick() {
        super.onEditClick();
        // Order matters here: pending edit text is sent and the layout reset before panelHelper
        // shows the editor again.
        activity.sendEditText();
        activity.resetLayout();
        activity.panelHelper.showEdit();
    }
}
