package com.bratetix.commonapp.module.personalfunc.tuiguang;

import com.bratetix.commonapp.R;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Runs off the main thread: decodes the promotion page background and posts it.
 */
class BitmapLoadTask implements Runnable {
    final MyTuiGuangActivity activity;

    BitmapLoadTask(MyTuiGuangActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BitmapData data = new BitmapData();
        data.bitmap = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.tuiguang_bg);
        // Stored on the page before posting, so the page's field is set when the event arrives.
        activity.bitmapData = data;
        EventBus.getDefault().post(data);
    }
}
