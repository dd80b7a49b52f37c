/*
 * Sends admin grants and revocations chosen in the manage-user dialog to the room, and closes the
 * activity's custom dialog when that dialog is dismissed.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.offmic.ManageUserDialog;

class ChatActionCallback extends ManageUserDialog.ManageUserListener {
   final FullScreenPullActivity activity;

   ChatActionCallback(FullScreenPullActivity a) {
      this.activity = a;
   }

   @Override
   public void onManageUser(String friendID, boolean fromSquareAllDialog) {
      super.onManageUser(friendID, fromSquareAllDialog);
      // The flag picks the message: true sends add-admin and false sends remove-admin. Each is
      // sent through RoomService when it is running and also through roomConnectHelper when
      // present, so both channels can receive it.
      if (fromSquareAllDialog) {
         if (RoomService.isRunning()) {
            RoomService.getInstance().sendAddAdmin(this.activity.roomNumber, friendID);
         }

         if (this.activity.roomConnectHelper != null) {
            this.activity.roomConnectHelper.sendAddAdmin(this.activity.roomNumber, friendID);
         }
      } else {
         if (RoomService.isRunning()) {
            RoomService.getInstance().sendRemoveAdmin(this.activity.roomNumber, friendID);
         }

         if (this.activity.roomConnectHelper != null) {
            this.activity.roomConnectHelper.sendRemoveAdmin(this.activity.roomNumber, friendID);
         }
      }

   }

   @Override
   public void onDismiss() {
      super.onDismiss();
      this.activity.dismissCustomDialog();
   }
}
