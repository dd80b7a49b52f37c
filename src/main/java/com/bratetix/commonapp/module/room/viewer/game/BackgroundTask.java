package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.extra.ScreenBgBitmapData;
import lib.util.BitmapUtil;
import org.greenrobot.eventbus.EventBus;

/**
 * Decodes the room background off the main thread and posts it to the screen.
 */
class BackgroundTask implements Runnable {
    final GameRoomActivity activity;

    BackgroundTask(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The field is written on the worker thread. Readers should wait for ScreenBgBitmapData,
        // which carries no bitmap and only signals that the field is set.
        activity.screenBgBitmap = BitmapUtil.resToBitmap(activity.getResources(), R.drawable.room_common_bg);
        EventBus.getDefault().post(new ScreenBgBitmapData());
    }
}
