/*
 * Runs off the main thread to load the welcome image and then drive the skip countdown, sharing
 * state with the activity through its package-private fields. It posts the activity's BitmapData
 * once, then posts the reused TimeData object about once a second while the page is resumed. It
 * stops when countdown falls below zero or the activity sets finished.
 */
package com.bratetix.commonapp.module.launcher.welcome;

import android.graphics.Bitmap;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

class BitmapLoadTask implements Runnable {
    final WelcomImgActivity activity;
    final String imagePath;

    BitmapLoadTask(WelcomImgActivity activity, String imagePath) {
        this.activity = activity;
        this.imagePath = imagePath;
    }

    @Override
    public void run() {
        // Objects are created lazily and reused, so a rerun keeps a still-valid bitmap instead of
        // decoding it again.
        if (activity.bitmapData == null) {
            activity.bitmapData = new BitmapData();
        }
        Bitmap bitmap = activity.bitmapData.bitmap;
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapUtil.getBitmapHD(imagePath);
            activity.bitmapData.bitmap = bitmap;
        }
        if (activity.timeData == null) {
            activity.timeData = new TimeData();
        }
        activity.timeData.time = String.valueOf(activity.countdown);
        EventBus.getDefault().post(activity.bitmapData);
        // With countdown 3, the ticks post "3", "2", "1" and "0", and the loop ends at -1; the
        // decrement follows each post.
        while (activity.countdown >= 0&&!activity.finished) {
            boolean b = false;
            // keep waiting while the activity is paused; onDestroy's shutdownNow interrupts the
            // sleep and ends the task
            while (!b) {
                try {
                    Thread.sleep(1000);
                    b = true;
                } catch (InterruptedException e) {
                    return;
                }
                if (!activity.resumed && !activity.finished) {
                    b = false;
                }
            }

            activity.timeData.time = String.valueOf(activity.countdown);
            EventBus.getDefault().post(activity.timeData);
            activity.countdown--;
        }
    }
}
