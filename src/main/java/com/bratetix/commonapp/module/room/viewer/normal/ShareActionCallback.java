/*
 * Opens the share chooser page for the current room when share is picked from the gift dialog's
 * menu.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import android.content.Intent;

import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.module.room.dialog.gift.GiftSendDialog;

class ShareActionCallback extends GiftSendDialog.ShareMenuListener {
   final FullScreenPullActivity activity;

   ShareActionCallback(FullScreenPullActivity a) {
      this.activity = a;
   }

   @Override
   public void onShare() {
      super.onShare();
      // The page receives as extras the room number, the show title and nickname from roomInfo,
      // and MODE 5, under the keys set below.
      Intent intent = new Intent();
      intent.putExtra("ROOMNUMBER", this.activity.roomNumber);
      intent.putExtra("SHOWTITLE", this.activity.roomInfo.showtitle);
      intent.putExtra("NICKNAME", this.activity.roomInfo.nickname);
      intent.putExtra("MODE", 5);
      PageRouter.getActivity("SHARECHOOSEACTIVITY").startActivity(this.activity, intent);
   }
}
