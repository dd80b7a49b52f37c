/*
 * Decodes the level detail picture on a worker thread into the activity's shared BitmapData and
 * posts that object on EventBus, where LevelBitmapTask fills the other field of the same object.
 */
package com.bratetix.commonapp.module.personalfunc.level;

import com.bratetix.commonapp.R;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Runs off the main thread: decodes the level detail image once and posts it.
 */
class DetailBitmapTask implements Runnable {
    final MyLevelActivity activity;

    DetailBitmapTask(MyLevelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Created only if absent, because LevelBitmapTask may already have set it; both tasks
        // write to one shared BitmapData.
        if (activity.bitmapData == null) {
            activity.bitmapData = new BitmapData();
        }
        BitmapData data = activity.bitmapData;
        // Decoding is skipped while a live bitmap is held; a recycled one is decoded again.
        if (data.leveldetailBM == null || data.leveldetailBM.isRecycled()) {
            data.leveldetailBM = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.level_detail);
        }
        EventBus.getDefault().post(data);
    }
}
