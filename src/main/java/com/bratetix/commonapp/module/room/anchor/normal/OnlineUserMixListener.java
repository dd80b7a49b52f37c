/*
 * Handles taps in the mixed online-user list. A user tap opens that user's card through
 * bindAnchorCard with a null second argument and then hides mixUserList; the GuiZu and ShouHu taps
 * open their activities.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

class OnlineUserMixListener extends com.bratetix.commonapp.widget.view.roomuser.onlineuser.OnlineUserListener {
    final FullScreenPushActivity activity;

    OnlineUserMixListener(FullScreenPushActivity activity){
        this.activity=activity;
    }

    @Override
    public void onUserClick(String userid) {
        super.onUserClick(userid);
        activity. bindAnchorCard(userid, null);
        activity. mixUserList.hide();
    }

    @Override
    public void onGuiZuClick() {
        super.onGuiZuClick();
        activity.openGuiZuActivity();
    }

    @Override
    public void onShouHuClick() {
        super.onShouHuClick();
        activity.openShouHuActivity();
    }
}
