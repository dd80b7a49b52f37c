/*
 * Reacts to the online user list. Picking a user opens that user's card and hides mixUserListView,
 * while the open action is passed to the activity's openKaiShouHu.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.widget.view.roomuser.onlineuser.OnlineUserListener;

class OnlineUserCallback extends OnlineUserListener {
    final AudioPushActivity activity;

    OnlineUserCallback(final AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserClick(final String userid) {
        super.onUserClick(userid);
        activity.showUserCard(userid, null, false);
        activity.mixUserListView.hide();
    }

    @Override
    public void onOpenClick() {
        super.onOpenClick();
        activity.openKaiShouHu();
    }
}
