/*
 * Links the full-screen message panel to the activity's swipe position and room index.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.widget.view.roommsg.RoomMsgFullRL;

class MsgFullListener extends RoomMsgFullRL.MsgFullCallback {
     final AudioPushActivity activity;

     MsgFullListener(AudioPushActivity audioPushActivity) {
          this.activity=audioPushActivity;
     }

     @Override
     public void onMsgScroll(float f) {
          // Scroll offsets feed the activity's downward swipe position.
          activity.moveSwipeDown(f);
     }

     @Override
     public void onMsgHide() {
          super.onMsgHide();
          // Hiding sets room index 2; showing resets the downward swipe first and then sets index
          // 1.
          activity.setRoomIndex(2);
     }

     @Override
     public void onMsgShow() {
          super.onMsgShow();
          activity.resetSwipeDown();
          activity.setRoomIndex(1);
     }
}
