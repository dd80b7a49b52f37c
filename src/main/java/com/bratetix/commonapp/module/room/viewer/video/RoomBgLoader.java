/*
 * Decodes the common room background drawable into the activity's screenBgBitmap field, then posts
 * a ScreenBgBitmapData event on the default EventBus.
 */
package com.bratetix.commonapp.module.room.viewer.video;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.extra.ScreenBgBitmapData;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

class RoomBgLoader implements Runnable {
    private final VideoRoomActivity activity;

    RoomBgLoader(VideoRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.screenBgBitmap = BitmapUtil.resToBitmap(this.activity.getResources(), R.drawable.room_common_bg);
        // The event is posted after the assignment, so subscribers find the bitmap already set.
        EventBus.getDefault().post(new ScreenBgBitmapData());
    }
}
