/*
 * Decodes the common room background drawable into the activity's blurBitmap, then posts
 * ScreenBgBitmapData on the default EventBus once the field is assigned, so subscribers can pick
 * it up.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.extra.ScreenBgBitmapData;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

class RoomBgLoadTask implements Runnable {
    final FullScreenPushActivity activity;

    RoomBgLoadTask(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.blurBitmap = BitmapUtil.resToBitmap(activity.getResources(), R.drawable.room_common_bg);
        EventBus.getDefault().post(new ScreenBgBitmapData());
    }
}
