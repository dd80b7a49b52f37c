/*
 * Decodes the playfinishbg drawable into the activity's cacheBitmap, then posts
 * AnchorLeaveBitmapData on the default EventBus. The field is assigned before the post, so a
 * subscriber that reads it finds the new bitmap.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.extra.AnchorLeaveBitmapData;

import lib.util.BitmapUtil;
import org.greenrobot.eventbus.EventBus;

/**
 * 加载主播离开界面
 */
class AnchorLeaveBgLoader implements Runnable {

    final FullScreenPullActivity activity;

    AnchorLeaveBgLoader(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.cacheBitmap = BitmapUtil.resToBitmap(activity.getResources(), R.drawable.playfinishbg);
        EventBus.getDefault().post(new AnchorLeaveBitmapData());
    }
}
