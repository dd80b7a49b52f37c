/*
 * Carries out an off-mic confirmation.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.offmic.OffMicConfirmDialog;

class RoomActionCallback extends OffMicConfirmDialog.ConfirmListener {
   final FullScreenPullActivity activity;

   RoomActionCallback(FullScreenPullActivity a) {
      this.activity = a;
   }

   @Override
   public void onConfirm() {
      super.onConfirm();
      // The flag is set before anything is sent, whichever branch runs. With enabled set, every
      // mic is closed; otherwise only the viewer's own mic is cancelled by usernumber. Each
      // message goes through RoomService when it is running and through roomConnectHelper when
      // present.
      this.activity.offMicRequested = true;
      if (this.activity.enabled) {
         if (RoomService.isRunning()) {
            RoomService.getInstance().closeAllMic();
         }

         if (this.activity.roomConnectHelper != null) {
            this.activity.roomConnectHelper.closeAllMic();
         }
      } else {
         if (RoomService.isRunning()) {
            RoomService.getInstance().sendMicCancel(this.activity.userCache.usernumber);
         }

         if (this.activity.roomConnectHelper != null) {
            this.activity.roomConnectHelper.sendMicCancel(this.activity.userCache.usernumber);
         }
      }

   }
}
