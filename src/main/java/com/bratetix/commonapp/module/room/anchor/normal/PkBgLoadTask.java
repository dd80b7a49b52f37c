/*
 * Loads the PK background bitmaps from drawable resources into the activity's fields, then posts
 * PkExtraBmData on the default EventBus so subscribers know they are ready.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.extra.pk.PkExtraBmData;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

class PkBgLoadTask implements Runnable {
    final FullScreenPushActivity activity;

    PkBgLoadTask(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The frame bitmap is loaded only when backgroundImage is non-null.
        if (activity.backgroundImage != null) {
            activity.frameBitmap = BitmapUtil.resToBitmap(activity.getResources(), R.drawable.pk_extra_bgimg);
        }
        // The flav_pk_bg_same flag picks one full background, the product image when agoraReady is
        // true, over a separate top and bottom pair.
        if (activity.getResources().getBoolean(R.bool.flav_pk_bg_same)) {
            if (activity.agoraReady){
                activity.tempBitmapY = BitmapUtil.resToBitmap(activity.getResources(), R.drawable.room_pk_bg_product);
            }else {
                activity.tempBitmapY = BitmapUtil.resToBitmap(activity.getResources(), R.drawable.room_pk_bg);
            }
        } else {
            activity.avatarBitmap = BitmapUtil.resToBitmap(activity.getResources(), R.drawable.room_pk_bg_top);
            activity.coverBitmap = BitmapUtil.resToBitmap(activity.getResources(), R.drawable.room_pk_bg_bottom);
            // In the split case tempBitmapY points at the same bitmap object as avatarBitmap, not
            // a copy.
            activity.tempBitmapY = activity.avatarBitmap;
        }
        EventBus.getDefault().post(new PkExtraBmData());
    }
}
