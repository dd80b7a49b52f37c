/*
 * Connects the linked-mic PK view to the room. Each action the view reports becomes a message:
 * accepting, starting, stopping or closing a PK, joining a side, or applying for or leaving the
 * mic. Each message goes through RoomService when it is running and through roomConnectHelper when
 * it exists, so both may receive it. PK messages are keyed by teamPkStartInfo.id and are skipped,
 * or answered with a toast, when no PK info is held. Mic-state changes only affect playback when
 * the activity's enabled flag is false.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;

class LianMaiPkCallback extends LianMaiPkView.LianMaiPkListener {
   final FullScreenPullActivity activity;

   LianMaiPkCallback(FullScreenPullActivity a) {
      this.activity = a;
   }

   @Override
   public void onAcceptPk() {
      super.onAcceptPk();
      // Without start info there is no id to reply to, so the accept is ignored. A pk_type of 1
      // also closes the invite view before replying with replyTeamPk; any other type replies with
      // replyLianMaiPk and also passes the room number.
      if (this.activity.teamPkStartInfo != null) {
         if (this.activity.teamPkStartInfo.pk_type == 1) {
            this.activity.lianMaiPkView.closeInvite();
            if (RoomService.isRunning()) {
               RoomService.getInstance().replyTeamPk(this.activity.teamPkStartInfo.id);
            }

            if (this.activity.roomConnectHelper != null) {
               this.activity.roomConnectHelper.replyTeamPk(this.activity.teamPkStartInfo.id);
            }
         } else {
            if (RoomService.isRunning()) {
               RoomService.getInstance().replyLianMaiPk(this.activity.roomNumber, this.activity.teamPkStartInfo.id);
            }

            if (this.activity.roomConnectHelper != null) {
               this.activity.roomConnectHelper.replyLianMaiPk(this.activity.roomNumber, this.activity.teamPkStartInfo.id);
            }
         }
      }

   }

   @Override
   public void onLeaveMic() {
      super.onLeaveMic();
      // Leaving and applying for the mic identify the viewer by userCache.usernumber; applying
      // also sends the nickname.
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
         RoomService.getInstance().sendMicApply(this.activity.userCache.usernumber, this.activity.userCache.nickname);
      }

      if (this.activity.roomConnectHelper != null) {
         this.activity.roomConnectHelper.sendMicApply(this.activity.userCache.usernumber, this.activity.userCache.nickname);
      }

   }

   @Override
   public void onStopPk() {
      super.onStopPk();
      if (RoomService.isRunning()) {
         RoomService.getInstance().sendTeamPkOver();
      }

      if (this.activity.roomConnectHelper != null) {
         this.activity.roomConnectHelper.sendTeamPkOver();
      }

   }

   @Override
   public void onRequestPk() {
      if (RoomService.isRunning()) {
         RoomService.getInstance().sendPkStartFromAdmin("10", this.activity.roomNumber);
      }

      if (this.activity.roomConnectHelper != null) {
         this.activity.roomConnectHelper.sendPkStartFromAdmin("10", this.activity.roomNumber);
      }

   }

   @Override
   public void onCloseTeamPk() {
      super.onCloseTeamPk();
      // The end message is sent only when enabled is set and PK info exists; otherwise closing
      // does nothing beyond the base class.
      if (this.activity.enabled) {
         if (this.activity.teamPkStartInfo != null) {
            if (RoomService.isRunning()) {
               RoomService.getInstance().sendTeamPkEnd(this.activity.teamPkStartInfo.id);
            }

            if (this.activity.roomConnectHelper != null) {
               this.activity.roomConnectHelper.sendTeamPkEnd(this.activity.teamPkStartInfo.id);
            }
         }

      }
   }

   @Override
   public void onPkFinish() {
      super.onPkFinish();
      // Room state is reset on every finish, but the over message is sent only when enabled is
      // set.
      this.activity.resetRoomState();
      if (this.activity.enabled) {
         if (RoomService.isRunning()) {
            RoomService.getInstance().sendTeamPkOver();
         }

         if (this.activity.roomConnectHelper != null) {
            this.activity.roomConnectHelper.sendTeamPkOver();
         }

      }
   }

   @Override
   public void onSelfOnMicChanged(boolean open) {
      super.onSelfOnMicChanged(open);
      // When enabled is set, all mic handling is skipped, including the stream switch and pager
      // lock. When it is clear, joining plays the team PK stream named left + "pk" + right (for
      // example "1001pk2002") or the room's own stream. Leaving restores video playback and pager
      // scrolling.
      if (!this.activity.enabled) {
         this.activity.bottomIconView.setMicStatus(open);
         if (open) {
            this.activity.prepareMicSwitch();
            if (this.activity.isTeamPkMode()) {
               this.activity.playStream(this.activity.teamPkStartInfo.left_roomnumber + "pk" + this.activity.teamPkStartInfo.right_roomnumber);
            } else {
               this.activity.playStream(this.activity.roomNumber);
            }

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
   public void onJoinTeam(boolean forceLeft, boolean forceRight) {
      super.onJoinTeam(forceLeft, forceRight);
      // Before any PK has started, joining a side only shows a hint toast. After that, forceLeft
      // sends a blue-team join and forceRight a red-team join. Left is checked first, so two true
      // flags join blue and two false flags send nothing.
      if (this.activity.teamPkStartInfo == null) {
         this.activity.showToast(this.activity.getResources().getString(R.string.lianmaipk_jointeam_pre_tip));
      } else {
         if (forceLeft) {
            if (RoomService.isRunning()) {
               RoomService.getInstance().sendTeamPkJoinBlue(this.activity.teamPkStartInfo.id);
            }

            if (this.activity.roomConnectHelper != null) {
               this.activity.roomConnectHelper.sendTeamPkJoinBlue(this.activity.teamPkStartInfo.id);
            }
         } else if (forceRight) {
            if (RoomService.isRunning()) {
               RoomService.getInstance().sendTeamPkJoinRed(this.activity.teamPkStartInfo.id);
            }

            if (this.activity.roomConnectHelper != null) {
               this.activity.roomConnectHelper.sendTeamPkJoinRed(this.activity.teamPkStartInfo.id);
            }
         }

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
   public void onSeatTap(String seatNumber, boolean voiceClosed, boolean forbidden, int seatIndex) {
      super.onSeatTap(seatNumber, voiceClosed, forbidden, seatIndex);
      // Every tap opens the seat dialog, even for empty or own seats, unlike AudioUserCallback,
      // which routes those elsewhere.
      this.activity.showLikeYyDialog(seatNumber, voiceClosed, forbidden, seatIndex);
   }
}
