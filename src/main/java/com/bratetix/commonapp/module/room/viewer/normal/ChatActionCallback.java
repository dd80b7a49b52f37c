package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.manage.ManageDialog;

/**
 * Adds or removes a room manager from the manage-user dialog.
 */
class ChatActionCallback extends ManageDialog.ManageListener {
   final FullScreenPullActivity activity;

   ChatActionCallback(FullScreenPullActivity a) {
      this.activity = a;
   }

   @Override
   public void onSetAdmin(String friendID, boolean fromSquareAllDialog) {
      super.onSetAdmin(friendID, fromSquareAllDialog);
      // fromSquareAllDialog chooses the action: true adds the manager, false removes them.
      if (fromSquareAllDialog) {
         if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendSetAdmin(this.activity.roomNumber, friendID);
         }

         if (this.activity.roomConnectHelper != null) {
            this.activity.roomConnectHelper.sendSetAdmin(this.activity.roomNumber, friendID);
         }
      } else {
         if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendSetAdmin(this.activity.roomNumber, friendID);
         }

         if (this.activity.roomConnectHelper != null) {
            this.activity.roomConnectHelper.sendSetAdmin(this.activity.roomNumber, friendID);
         }
      }

   }
}
