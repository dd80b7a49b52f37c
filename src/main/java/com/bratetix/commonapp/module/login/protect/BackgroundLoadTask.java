/*
 * A runnable that decodes a drawable into the activity's shared holder and posts that holder.
 */
package com.bratetix.commonapp.module.login.protect;

import com.bratetix.commonapp.R;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Decodes the page background off the main thread and posts it as BitmapData.
 */
class BackgroundLoadTask implements Runnable {
    final AccountProtectActivity activity;

    BackgroundLoadTask(AccountProtectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The holder is created once and reused, so each run posts the same object with its bitmap
        // replaced.
        if (activity.bitmapHolder == null) {
            activity.bitmapHolder = new BitmapData();
        }
        activity.bitmapHolder.bitmap = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.denger_account_bg);
        EventBus.getDefault().post(activity.bitmapHolder);
    }
}
