/*
 * Passes an HBFInfo's extra, word and sender to showFlyMsg with kind 2 and an empty state, after
 * lowering the running thread to background priority.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import android.os.Process;

import com.bratetix.live.entity.HBFInfo;

class HbfInfoRunnable implements Runnable {
   final HBFInfo info;
   final FullScreenPullActivity activity;

   HbfInfoRunnable(FullScreenPullActivity a, HBFInfo i) {
      this.activity = a;
      this.info = i;
   }

   @Override
   public void run() {
      Process.setThreadPriority(10);
      this.activity.showFlyMsg(this.info.getExtra(), 2, this.info.getWord(), this.info.getFromid(), "");
   }
}
