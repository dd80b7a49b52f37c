package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.widget.view.roomuser.onlineuser.OnlineUserListener;

/**
 * Taps in the owner's online/guard lists.
 */
class OnlineUserCallback extends OnlineUserListener {
    final AudioPushActivity activity;

    OnlineUserCallback(final AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserClick(final String userid) {
        // The list hides after the card opens, so the card is not left behind the list.
        activity.showUserCard(userid, null, false);
        if (activity.mixUserListView != null) {
            activity.mixUserListView.hide();
        }
    }

    @Override
    public void onShouHuClick() {
        activity.openKaiShouHu();
    }
}
