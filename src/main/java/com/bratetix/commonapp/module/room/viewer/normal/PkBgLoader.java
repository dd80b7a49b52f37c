/*
 * Decodes the Pk backgrounds into activity fields, then posts PkExtraBmData. coverBitmap2 is
 * loaded only when bottomImage exists. flav_pk_bg_same decides how coverBitmap3 is filled: either
 * one shared image chosen by isVideoOn, or the top image of a separate top and bottom pair.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.extra.pk.PkExtraBmData;

import lib.util.BitmapUtil;
import org.greenrobot.eventbus.EventBus;

/**
 * 加载pk背景
 */
class PkBgLoader implements Runnable {

    final FullScreenPullActivity activity;

    PkBgLoader(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        if (activity.bottomImage != null) {
            activity.coverBitmap2 = BitmapUtil.resToBitmap(activity.getResources(), R.drawable.pk_extra_bgimg);
        }
        boolean isModel = activity.getResources().getBoolean(R.bool.flav_pk_bg_same);
        if (isModel) {
            // 上下背景图片一致
            if (activity.isVideoOn) {
                activity.coverBitmap3 = BitmapUtil.resToBitmap(activity.getResources(), R.drawable.room_pk_bg_product);
            } else {
                activity.coverBitmap3 = BitmapUtil.resToBitmap(activity.getResources(), R.drawable.room_pk_bg);
            }
        } else {
            // 上下背景图片不一致
            activity.shareBitmap = BitmapUtil.resToBitmap(activity.getResources(), R.drawable.room_pk_bg_top);
            activity.resultBitmap = BitmapUtil.resToBitmap(activity.getResources(), R.drawable.room_pk_bg_bottom);

            // coverBitmap3 and shareBitmap refer to the same Bitmap object here, so recycling one
            // affects the other.
            activity.coverBitmap3 = activity.shareBitmap;
        }
        EventBus.getDefault().post(new PkExtraBmData());
    }
}
