/*
 * Passes a SANInfo's extra, message, sender and state to showFlyMsg with kind 1, after lowering
 * the running thread to background priority.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import android.os.Process;

import com.bratetix.live.entity.SANInfo;

class SanInfoRunnable implements Runnable {
   final SANInfo info;
   final FullScreenPullActivity activity;

   SanInfoRunnable(FullScreenPullActivity a, SANInfo i) {
      this.activity = a;
      this.info = i;
   }

   @Override
   public void run() {
      Process.setThreadPriority(10);
      this.activity.showFlyMsg(this.info.getExtra(), 1, this.info.getMsg(), this.info.getFromid(), this.info.getState());
   }
}
