/*
 * Decodes the room background drawable into the activity's video-paused bitmap, then posts an
 * AnchorPauseBitmapData event on the default EventBus to say it is ready.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.extra.AnchorPauseBitmapData;
import org.greenrobot.eventbus.EventBus;
import lib.util.BitmapUtil;

/**
 * Decodes the video-paused picture off the main thread and posts it.
 */
class VideoPauseBgLoader implements Runnable {
    final FullScreenPullActivity activity;

    VideoPauseBgLoader(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The field is assigned before the event is posted, so a subscriber that reads it on
        // receiving the event finds the decoded bitmap rather than the old value.
        activity.videoPauseBitmap = BitmapUtil.resToBitmap(activity.getResources(), R.drawable.room_common_bg);
        EventBus.getDefault().post(new AnchorPauseBitmapData());
    }
}
