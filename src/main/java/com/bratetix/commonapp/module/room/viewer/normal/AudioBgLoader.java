/*
 * Decodes audio_room_bg with resToBitmapHD into the activity's anchorLeaveBitmap, then posts
 * AudioBgBitmapData on the default EventBus. The assignment comes before the post, so subscribers
 * see the loaded bitmap.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.extra.audio.AudioBgBitmapData;

import lib.util.BitmapUtil;
import org.greenrobot.eventbus.EventBus;

/**
 * 加载音频房间背景
 */
class AudioBgLoader implements Runnable {

    final FullScreenPullActivity activity;

    AudioBgLoader(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.anchorLeaveBitmap = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.audio_room_bg);
        EventBus.getDefault().post(new AudioBgBitmapData());
    }
}
