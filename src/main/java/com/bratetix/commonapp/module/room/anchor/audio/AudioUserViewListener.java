package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.widget.view.audioroom.AudioUserView;

/**
 * Taps on the seats of the plain voice panel: a user opens his card (the own seat the leave
 * confirmation), an empty seat the seat menu.
 */
class AudioUserViewListener extends AudioUserView.Listener {
    final AudioPushActivity activity;

    AudioUserViewListener(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnchorClick(String userid) {
        super.onAnchorClick(userid);
        activity.showUserCard(userid, null, false);
    }

    @Override
    public void onUserClick(String userid) {
        super.onUserClick(userid);
        // Tapping your own seat offers to leave it instead of opening a card; userCache.userid
        // must not be null.
        if (activity.userCache.userid.equals(userid)) {
            activity.showOffMicConfirm();
        } else {
            activity.showUserCard(userid, null, false);
        }
    }

    @Override
    public void onEmptyClick(String micId, boolean locked) {
        super.onEmptyClick(micId, locked);
        // The locked flag is not passed on; onMicClick gets only the seat id.
        activity.onMicClick(micId);
    }
}
