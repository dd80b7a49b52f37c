/*
 * Handles online-user list taps without hiding any list. A user tap binds that user's card with a
 * null second argument, and the ShouHu tap opens its activity.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

class OnlineUserSimpleListener extends com.bratetix.commonapp.widget.view.roomuser.onlineuser.OnlineUserListener {
    final FullScreenPushActivity activity;

    OnlineUserSimpleListener(FullScreenPushActivity activity){
        this.activity=activity;
    }

    @Override
    public void onUserClick(String userid) {
        super.onUserClick(userid);
        activity. bindAnchorCard(userid, null);
    }

    @Override
    public void onShouHuClick() {
        super.onShouHuClick();
        activity.openShouHuActivity();
    }
}
