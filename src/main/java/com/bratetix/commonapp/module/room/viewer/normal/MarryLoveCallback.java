/*
 * Sends the marry-love view's actions to the room: starting, advancing, publishing, ending and
 * resetting the game, and applying for and leaving the mic. Each message goes through RoomService
 * when it is running and through roomConnectHelper when it exists, so both may receive it. Mic and
 * voice changes affect UI and playback only when the activity's enabled flag is false, and every
 * seat tap opens the seat dialog.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;

class MarryLoveCallback extends MarryLoveView.MarryLoveListener {
   final FullScreenPullActivity activity;

   MarryLoveCallback(FullScreenPullActivity a) {
      this.activity = a;
   }

   @Override
   public void onStartMarryLove() {
      super.onStartMarryLove();
      if (RoomService.isRunning()) {
         RoomService.getInstance().sendStartMarry();
      }

      if (this.activity.roomConnectHelper != null) {
         this.activity.roomConnectHelper.sendStartMarry();
      }

   }

   @Override
   public void onLeaveMic() {
      super.onLeaveMic();
      // Leaving identifies the viewer by userCache.usernumber on both channels.
      if (RoomService.isRunning()) {
         RoomService.getInstance().sendMicCancel(this.activity.userCache.usernumber);
      }

      if (this.activity.roomConnectHelper != null) {
         this.activity.roomConnectHelper.sendMicCancel(this.activity.userCache.usernumber);
      }

   }

   @Override
   public void onApplyMic() {
      super.onApplyMic();
      if (RoomService.isRunning()) {
         // Unlike the other mic applications in this package, this one sends userCache.gender
         // along with the number and nickname.
         RoomService.getInstance().sendMicApplyWithGender(this.activity.userCache.usernumber, this.activity.userCache.nickname, this.activity.userCache.gender);
      }

      if (this.activity.roomConnectHelper != null) {
         this.activity.roomConnectHelper.sendMicApplyWithGender(this.activity.userCache.usernumber, this.activity.userCache.nickname, this.activity.userCache.gender);
      }

   }

   @Override
   public void onStopMarryLove() {
      // Stopping sends the end message, while resetting below sends the separate over message,
      // each on both channels.
      super.onStopMarryLove();
      if (RoomService.isRunning()) {
         RoomService.getInstance().sendMarryEnd();
      }

      if (this.activity.roomConnectHelper != null) {
         this.activity.roomConnectHelper.sendMarryEnd();
      }

   }

   @Override
   public void onNextStep() {
      super.onNextStep();
      if (RoomService.isRunning()) {
         RoomService.getInstance().sendMarryReady();
      }

      if (this.activity.roomConnectHelper != null) {
         this.activity.roomConnectHelper.sendMarryReady();
      }

   }

   @Override
   public void onPublishResult() {
      if (RoomService.isRunning()) {
         RoomService.getInstance().sendPublicResult();
      }

      if (this.activity.roomConnectHelper != null) {
         this.activity.roomConnectHelper.sendPublicResult();
      }

   }

   @Override
   public void onResetMarryLove() {
      super.onResetMarryLove();
      if (RoomService.isRunning()) {
         RoomService.getInstance().sendMarryOver();
      }

      if (this.activity.roomConnectHelper != null) {
         this.activity.roomConnectHelper.sendMarryOver();
      }

   }

   @Override
   public void onVoiceChanged(boolean open) {
      super.onVoiceChanged(open);
      // Room info is rebound only when the voice opens and enabled is clear.
      if (!this.activity.enabled) {
         if (open) {
            this.activity.bindRoomInfo();
         }

      }
   }

   @Override
   public void onSelfOnMicChanged(boolean open) {
      super.onSelfOnMicChanged(open);
      // None of this runs when enabled is set. Joining always plays the room's own stream, with no
      // team PK stream as in LianMaiPkCallback, then rebinds room info and locks the pager;
      // leaving restores video playback and scrolling.
      if (!this.activity.enabled) {
         this.activity.bottomIconView.setMicStatus(open);
         if (open) {
            this.activity.prepareMicSwitch();
            this.activity.playStream(this.activity.roomNumber);
            this.activity.bindRoomInfo();
            this.activity.setPagerScrollable(false);
         } else {
            this.activity.onMicLeave();
            this.activity.startVideoPlayback();
            this.activity.setPagerScrollable(true);
         }

      }
   }

   @Override
   public void onSeatTap(String seatNumber, boolean voiceClosed, boolean forbidden, int seatIndex) {
      super.onSeatTap(seatNumber, voiceClosed, forbidden, seatIndex);
      this.activity.showLikeYyDialog(seatNumber, voiceClosed, forbidden, seatIndex);
   }
}
