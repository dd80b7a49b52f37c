/*
 * Decodes room_common_bg into the activity's blurBitmap, then posts an empty LianMaiExtraBmData
 * event. The field is written before the post, so a subscriber that reads blurBitmap on that event
 * sees the decoded bitmap.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.extra.lianmai.LianMaiExtraBmData;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

class RoomBgLoader implements Runnable {

    final FullScreenPushActivity activity;

    RoomBgLoader(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.blurBitmap = BitmapUtil.resToBitmap(activity.getResources(), R.drawable.room_common_bg);
        EventBus.getDefault().post(new LianMaiExtraBmData());
    }
}
