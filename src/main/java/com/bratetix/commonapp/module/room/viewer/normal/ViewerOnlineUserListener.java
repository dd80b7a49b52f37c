/*
 * Handles the online-user list on the full-screen viewer. Tapping a user opens that user's member
 * card and then hides guiZuListView. Tapping GuiZu opens the GuiZu activity.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

class ViewerOnlineUserListener extends com.bratetix.commonapp.widget.view.roomuser.onlineuser.OnlineUserListener {

    final FullScreenPullActivity activity;

    ViewerOnlineUserListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onUserClick(String userid) {
        super.onUserClick(userid);
        activity.showMemberCard(userid, null);
        activity.guiZuListView.hide();
    }

    @Override
    public void onGuiZuClick() {
        super.onGuiZuClick();
        activity.openGuiZuActivity();
    }
}
