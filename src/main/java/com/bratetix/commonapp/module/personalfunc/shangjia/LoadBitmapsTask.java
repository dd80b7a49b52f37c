/*
 * Fills the activity's shared bitmap holder with three decoded drawables and posts that same
 * holder on the default EventBus after each slot, so subscribers can show images as soon as each
 * one is ready. The holder is created if the activity has none. Existing bitmaps are kept unless
 * they are null or recycled, so running the task again only decodes what is missing.
 */
package com.bratetix.commonapp.module.personalfunc.shangjia;

import android.graphics.Bitmap;

import com.bratetix.commonapp.R;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

class LoadBitmapsTask implements Runnable {
    final ShangJiaAuthActivity activity;

    LoadBitmapsTask(ShangJiaAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Bitmap bitmap;
        if (activity.bitmapData == null) {
            activity.bitmapData = new YuShangNextBitmapData();
        }
        // Decode again only when the slot is empty or its bitmap was recycled; a live bitmap is
        // reused.
        if (activity.bitmapData.bitmap1 == null || activity.bitmapData.bitmap1.isRecycled()) {
            //营业执照
            bitmap = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.de_yingyezhizhao);
            activity.bitmapData.bitmap1 = bitmap;
        }
        // The same holder object is posted up to three times, so the first subscriber call may
        // still see the second and third slots as null.
        EventBus.getDefault().post(activity.bitmapData);
        if (activity.bitmapData.bitmap2 == null || activity.bitmapData.bitmap2.isRecycled()) {
            //正面
            bitmap = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.de_idcard_1);
            activity.bitmapData.bitmap2 = bitmap;
        }
        EventBus.getDefault().post(activity.bitmapData);
        if (activity.bitmapData.bitmap3 == null || activity.bitmapData.bitmap3.isRecycled()) {
            //反面
            bitmap = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.de_idcard_2);
            activity.bitmapData.bitmap3 = bitmap;
        }
        EventBus.getDefault().post(activity.bitmapData);
    }
}
