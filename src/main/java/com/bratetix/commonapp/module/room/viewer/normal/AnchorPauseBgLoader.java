/*
 * Decodes room_common_bg into the activity's coverBitmap, then posts AnchorPauseBitmapData on the
 * default EventBus. Because the field is set first, subscribers that handle the event can read the
 * bitmap.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.extra.AnchorPauseBitmapData;

import lib.util.BitmapUtil;
import org.greenrobot.eventbus.EventBus;

/**
 * 加载主播暂停界面背景
 */
class AnchorPauseBgLoader implements Runnable {

    final FullScreenPullActivity activity;

    AnchorPauseBgLoader(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.coverBitmap = BitmapUtil.resToBitmap(activity.getResources(), R.drawable.room_common_bg);
        EventBus.getDefault().post(new AnchorPauseBitmapData());
    }
}
