/*
 * Passes an SFMInfo's extra, message, sender and state to showFlyMsg with kind 0, after lowering
 * the running thread to background priority.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import android.os.Process;

import com.bratetix.live.entity.SFMInfo;

class SfmInfoRunnable implements Runnable {
   final SFMInfo info;
   final FullScreenPullActivity activity;

   SfmInfoRunnable(FullScreenPullActivity a, SFMInfo i) {
      this.activity = a;
      this.info = i;
   }

   @Override
   public void run() {
      Process.setThreadPriority(10);
      this.activity.showFlyMsg(this.info.getExtra(), 0, this.info.getMsg(), this.info.getFromid(), this.info.getState());
   }
}
