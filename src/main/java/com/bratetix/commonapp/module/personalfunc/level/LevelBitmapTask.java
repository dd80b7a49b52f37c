/*
 * Decodes the large level picture on a worker thread into the activity's shared BitmapData and
 * posts that object, which may also carry the picture DetailBitmapTask put there.
 */
package com.bratetix.commonapp.module.personalfunc.level;

import com.bratetix.commonapp.R;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Runs off the main thread: decodes the large level image once and posts it.
 */
class LevelBitmapTask implements Runnable {
    final MyLevelActivity activity;

    LevelBitmapTask(MyLevelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.bitmapData == null) {
            activity.bitmapData = new BitmapData();
        }
        BitmapData data = activity.bitmapData;
        // Only a missing or recycled bitmap is decoded again, so a rerun posts the existing
        // picture.
        if (data.bitmap == null || data.bitmap.isRecycled()) {
            data.bitmap = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.level_large);
        }
        // The whole object is posted, so a subscriber sees whichever pictures are set by now.
        EventBus.getDefault().post(data);
    }
}
