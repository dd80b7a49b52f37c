/*
 * Turns choices in the PK-to dialog into PK requests from the current room and then closes the
 * dialog. While any panel is showing, either choice only cancels the dialog.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.pk.PkToDialog;

import lib.util.StringUtil;

class PkInputCallback extends PkToDialog.PkToListener {
   final FullScreenPullActivity activity;

   PkInputCallback(FullScreenPullActivity a) {
      this.activity = a;
   }

   @Override
   public void onRandomClick(String minute) {
      super.onRandomClick(minute);
      if (this.activity.isAnyPanelShowing()) {
         this.activity.pkDialog.cancel();
      } else if (!StringUtil.isEmptyOrNull(minute)) {
         if (RoomService.isRunning()) {
            RoomService.getInstance().sendPkToZhubo(this.activity.roomNumber, "", minute);
         }

         if (this.activity.roomConnectHelper != null) {
            this.activity.roomConnectHelper.sendPkToZhubo(this.activity.roomNumber, "", minute);
         }

         this.activity.pkDialog.cancel();
      }
   }

   @Override
   public void onConfirmClick(String roomnumber, String minute) {
      super.onConfirmClick(roomnumber, minute);
      if (this.activity.isAnyPanelShowing()) {
         this.activity.pkDialog.cancel();
      } else if (!StringUtil.isEmptyOrNull(minute) || !StringUtil.isEmptyOrNull(roomnumber)) {
         if (roomnumber.equals("-/-")) {
            if (RoomService.isRunning()) {
               RoomService.getInstance().sendPkToZhubo(this.activity.roomNumber, "", minute);
            }

            if (this.activity.roomConnectHelper != null) {
               this.activity.roomConnectHelper.sendPkToZhubo(this.activity.roomNumber, "", minute);
            }
         } else {
            if (RoomService.isRunning()) {
               RoomService.getInstance().sendPkToZhubo(this.activity.roomNumber, roomnumber, minute);
            }

            if (this.activity.roomConnectHelper != null) {
               this.activity.roomConnectHelper.sendPkToZhubo(this.activity.roomNumber, roomnumber, minute);
            }
         }

         this.activity.pkDialog.cancel();
      }
   }
}
