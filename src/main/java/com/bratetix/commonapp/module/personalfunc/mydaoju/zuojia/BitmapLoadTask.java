package com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia;

import com.bratetix.commonapp.R;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Runs off the main thread: decodes the empty-list placeholder once and posts it.
 */
class BitmapLoadTask implements Runnable {
    final MyZuoJiaActivity activity;

    BitmapLoadTask(MyZuoJiaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Unlike the level tasks, this always decodes a new bitmap and replaces the activity's
        // data, even if it already has one.
        BitmapData data = new BitmapData();
        data.bitmap = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.zuojia_empty);
        activity.bitmapData = data;
        EventBus.getDefault().post(data);
    }
}
