package com.bratetix.commonapp.module.dynamic.video;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.extra.ScreenBgBitmapData;

import org.greenrobot.eventbus.EventBus;

import lib.util.BitmapUtil;

/**
 * Decodes the background drawn behind the video off the main thread; the bitmap is stored before
 * the event that shows it is posted.
 */
class ScreenBgLoader implements Runnable {
    final DynamicVideoFragment fragment;

    ScreenBgLoader(DynamicVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The field is written before the post because the event carries no bitmap; subscribers
        // read screenBitmap.
        fragment.screenBitmap = BitmapUtil.resToBitmap(fragment.getResources(), R.drawable.room_common_bg);
        EventBus.getDefault().post(new ScreenBgBitmapData());
    }
}
