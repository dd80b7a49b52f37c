package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.widget.view.roomuser.onlineuser.OnlineUserListener;

/**
 * Handles taps and panel events from the online user list.
 */
class OnlineUserListCallback extends OnlineUserListener {
   final FullScreenPullActivity activity;

   OnlineUserListCallback(FullScreenPullActivity a) {
      this.activity = a;
   }

   @Override
   public void onUserTap(final String userid) {
      super.onUserTap(userid);
      this.activity.showMemberCard(userid, null);
      // Hides the user list once the member card opens.
      this.activity.mixUserListView.hide();
   }

   @Override
   public void onGuiZu() {
      super.onGuiZu();
      this.activity.openGuiZuActivity();
   }

   @Override
   public void onPanelOpen() {
      super.onPanelOpen();
      // Opening the panel locks the pager and closing it makes it scrollable again, as the other
      // panels in this package do.
      this.activity.setPagerScrollable(false);
   }

   @Override
   public void onPanelClose() {
      super.onPanelClose();
      this.activity.setPagerScrollable(true);
   }

   @Override
   public void onShouHu() {
      super.onShouHu();
      this.activity.openShouHuActivity();
   }
}
