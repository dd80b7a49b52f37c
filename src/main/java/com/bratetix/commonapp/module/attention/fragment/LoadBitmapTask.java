package com.bratetix.commonapp.module.attention.fragment;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.attention.BitmapData;

import org.greenrobot.eventbus.EventBus;

import lib.util.BitmapUtil;

/**
 * Decodes the cover placeholder off the main thread and posts it; the owner keeps it, so it is
 * decoded once.
 */
class LoadBitmapTask implements Runnable {
    final AttentionLiveFragment owner;

    LoadBitmapTask(AttentionLiveFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        BitmapData data = new BitmapData();
        data.bitmap = BitmapUtil.resToBitmap(owner.getResources(), R.drawable.hot_rec_wait);
        // Set before the post, so a subscriber that reads owner.bitmapData when the event arrives
        // finds this decode already stored.
        owner.bitmapData = data;
        EventBus.getDefault().post(data);
    }
}
