/*
 * Creates the activity's shared BitmapData holder only if absent, decodes the sheet background
 * into it when missing, then posts that same holder object on the default EventBus.
 */
package com.bratetix.commonapp.module.shop.activity.fansgroup;

import com.bratetix.commonapp.R;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Runs off the main thread: decodes the sheet background once and posts it.
 */
class BackgroundLoadTask implements Runnable {
    final JoinFGHalfActivity activity;

    BackgroundLoadTask(JoinFGHalfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.bitmapData == null) {
            activity.bitmapData = new BitmapData();
        }
        // A recycled bitmap can no longer be drawn, so it is decoded again instead of reused.
        if (activity.bitmapData.bitmap == null || activity.bitmapData.bitmap.isRecycled()) {
            activity.bitmapData.bitmap = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.fansgroup_bg);
        }
        EventBus.getDefault().post(activity.bitmapData);
    }
}
