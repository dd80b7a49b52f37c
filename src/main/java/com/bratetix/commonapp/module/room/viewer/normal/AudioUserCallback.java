/*
 * Turns taps and mic-state events from the audio seat view into actions on the owning
 * FullScreenPullActivity, reading its userCache, enabled flag and team PK info. A tap on the
 * viewer's own seat opens the off-mic dialog, a tap on another occupied seat opens a card or
 * dialog, and a tap on an empty seat goes to seat selection. Joining the mic switches playback to
 * the room's stream and locks the pager, and leaving restores video playback and unlocks it.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.extra.likeyy.view.AudioAUserView;

import lib.util.StringUtil;

class AudioUserCallback extends AudioAUserView.AudioUserListener {
   final FullScreenPullActivity activity;

   AudioUserCallback(FullScreenPullActivity a) {
      this.activity = a;
   }

   @Override
   public void onUserClick(String userid, String extra) {
      // An empty or null userid means the host seat is vacant, so the tap is handled as a click on
      // the host seat index.
      if (!StringUtil.isEmptyOrNull(userid)) {
         if (this.activity.userCache.userid.equals(userid)) {
            this.activity.showOffMicDialog();
         } else {
            this.activity.showUserCard(userid, null, false);
         }
      } else {
         this.activity.onSeatClick(AudioAUserView.hostSeatIndex);
      }

   }

   @Override
   public void onSelfOnMicChanged(boolean onmic) {
      super.onSelfOnMicChanged(onmic);
      // Only the mic icon depends on enabled; the stream switch below runs whether or not the flag
      // is set.
      if (!this.activity.enabled) {
         this.activity.bottomIconView.setMicStatus(onmic);
      }

      if (onmic) {
         this.activity.prepareMicSwitch();
         if (this.activity.isTeamPkMode()) {
            // In team PK mode the stream name joins both room numbers, so "1001" and "2002" give
            // "1001pk2002".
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

   @Override
   public void onVoiceChanged(boolean open) {
      super.onVoiceChanged(open);
      if (open) {
         this.activity.bindRoomInfo();
      }

   }

   @Override
   public void onSeatTap(String seatNumber, boolean voiceClosed, boolean forbidden, int seatIndex) {
      if (!StringUtil.isEmptyOrNull(seatNumber)) {
         if (seatNumber.equals(this.activity.userCache.userid)) {
            this.activity.showOffMicDialog();
         } else {
            this.activity.showLikeYyDialog(seatNumber, voiceClosed, forbidden, seatIndex);
         }
      } else {
         // A vacant seat is passed on by its index as text, so index 3 becomes "3".
         this.activity.onSeatClick(String.valueOf(seatIndex));
      }

   }
}
