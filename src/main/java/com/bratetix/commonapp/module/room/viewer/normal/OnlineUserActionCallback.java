/*
 * Answers an accepted mic invitation by sending a mic application with the viewer's usernumber and
 * nickname. It is sent through RoomService when that is running and through roomConnectHelper when
 * it exists; both are tried, so both may carry it.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.offmic.MicInviteDialog;

class OnlineUserActionCallback extends MicInviteDialog.MicInviteListener {
   final FullScreenPullActivity activity;

   OnlineUserActionCallback(FullScreenPullActivity a) {
      this.activity = a;
   }

   @Override
   public void onInvite() {
      super.onInvite();
      if (RoomService.isRunning()) {
         RoomService.getInstance().sendMicApply(this.activity.userCache.usernumber, this.activity.userCache.nickname);
      }

      if (this.activity.roomConnectHelper != null) {
         this.activity.roomConnectHelper.sendMicApply(this.activity.userCache.usernumber, this.activity.userCache.nickname);
      }

   }
}
