/*
 * Decodes room_common_bg into the activity's coverBitmap, then posts LianMaiExtraBmData on the
 * default EventBus. The bitmap is stored before the event goes out, so a subscriber that reads the
 * field gets it.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.extra.lianmai.LianMaiExtraBmData;

import lib.util.BitmapUtil;
import org.greenrobot.eventbus.EventBus;

/**
 * 加载连麦背景的Runnable
 */
class LianMaiBgLoader implements Runnable {

    final FullScreenPullActivity activity;

    LianMaiBgLoader(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.coverBitmap = BitmapUtil.resToBitmap(activity.getResources(), R.drawable.room_common_bg);
        EventBus.getDefault().post(new LianMaiExtraBmData());
    }
}
