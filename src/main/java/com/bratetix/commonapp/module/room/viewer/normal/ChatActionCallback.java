package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.offmic.ManageUserDialog;

/**
 * Adds or removes a room manager from the manage-user dialog.
 */
class ChatActionCallback extends ManageUserDialog.ManageUserListener {
   final FullScreenPullActivity activity;

   ChatActionCallback(FullScreenPullActivity a) {
      this.activity = a;
   }

   @Override
   public void onManageUser(String friendID, boolean fromSquareAllDialog) {
      super.onManageUser(friendID, fromSquareAllDialog);
      // fromSquareAllDialog chooses the action: true adds the manager, false removes them.
      if (fromSquareAllDialog) {
         if (RoomService.isRunning()) {
            RoomService.getInstance().addManager(friendID);
         }

         if (this.activity.roomService != null) {
            this.activity.roomService.addManager(friendID);
         }
      } else {
         if (RoomService.isRunning()) {
            RoomService.getInstance().removeManager(friendID);
         }

         if (this.activity.roomService != null) {
            this.activity.roomService.removeManager(friendID);
         }
      }

   }

   @Override
   public void onDismiss() {
      super.onDismiss();
      // Clears the activity's custom dialog once this dialog is dismissed.
      this.activity.dismissCustomDialog();
   }
}
