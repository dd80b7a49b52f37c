/*
 * Each run decodes all three drawables into a new BitmapData, with no reuse of earlier bitmaps,
 * stores it on the activity and posts that same object on the default EventBus.
 */
package com.bratetix.commonapp.module.shop.activity.shouhu;

import com.bratetix.commonapp.R;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Runs off the main thread: decodes the half screen's backgrounds and posts them.
 */
class HalfLoadRunnable implements Runnable {
    final KaiShouHuHalfActivity activity;

    HalfLoadRunnable(KaiShouHuHalfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BitmapData data = new BitmapData();
        data.bitmap1 = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.kaishouhu_half_bg);
        data.bitmap2 = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.kaishouhu_item_no);
        data.bitmap3 = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.kaishouhu_item_on);
        // The field is assigned before the post, so any subscriber that reads activity.bitmapData
        // while handling the event finds the new set.
        activity.bitmapData = data;
        EventBus.getDefault().post(data);
    }
}
