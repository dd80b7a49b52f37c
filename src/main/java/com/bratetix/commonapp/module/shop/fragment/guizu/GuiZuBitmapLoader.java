package com.bratetix.commonapp.module.shop.fragment.guizu;

import com.bratetix.commonapp.R;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Runs off the main thread: decodes the page background and the full-screen background once and
 * posts them (type 0) for the fragment to show.
 */
class GuiZuBitmapLoader implements Runnable {
    final GuiZuFragment fragment;

    GuiZuBitmapLoader(GuiZuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // type is set only when the holder is created; an existing holder keeps its type.
        if (fragment.bitmapData == null) {
            fragment.bitmapData = new BitmapData();
            fragment.bitmapData.type = 0;
        }
        BitmapData data = fragment.bitmapData;
        // Each bitmap is decoded only when absent or recycled, so a rerun posts the ones already
        // decoded.
        if (data.bitmap == null || data.bitmap.isRecycled()) {
            data.bitmap = BitmapUtil.resToBitmapHD(fragment.getResources(), R.drawable.guizu_bg);
        }
        if (data.bitmap1 == null || data.bitmap1.isRecycled()) {
            data.bitmap1 = BitmapUtil.resToBitmapHD(fragment.getResources(), R.drawable.guizu_full_bg);
        }
        EventBus.getDefault().post(data);
    }
}
