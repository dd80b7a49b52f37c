/*
 * Handles online-user list taps. A user tap binds that user's card with a null second argument and
 * hides guiZuList; the GuiZu tap opens its activity.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

class OnlineUserPkListener extends com.bratetix.commonapp.widget.view.roomuser.onlineuser.OnlineUserListener {
    final FullScreenPushActivity activity;

    OnlineUserPkListener(FullScreenPushActivity activity){
        this.activity=activity;
    }

    @Override
    public void onUserClick(String userid) {
        super.onUserClick(userid);
        activity. bindAnchorCard(userid, null);
        activity. guiZuList.hide();
    }

    @Override
    public void onGuiZuClick() {
        super.onGuiZuClick();
        activity.openGuiZuActivity();
    }

}
