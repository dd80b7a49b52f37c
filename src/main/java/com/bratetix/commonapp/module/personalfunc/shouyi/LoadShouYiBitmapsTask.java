package com.bratetix.commonapp.module.personalfunc.shouyi;

import com.bratetix.commonapp.R;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Runs off the main thread: decodes the income card backgrounds and posts them; the page builds
 * its cards when they arrive.
 */
class LoadShouYiBitmapsTask implements Runnable {
    final MyShouYiActivity activity;

    LoadShouYiBitmapsTask(MyShouYiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Both decodes finish before anything is stored or posted.
        BitmapData data = new BitmapData();
        data.bitmap1 = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.shouyi_card_bg);
        data.bitmap2 = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.shouyi_page_bg);
        // Stored on the page before posting, so a subscriber reading the page's field finds it
        // already set.
        activity.bitmapData = data;
        EventBus.getDefault().post(data);
    }
}
