/*
 * Runs on a worker thread to make sure the fragment's shared bitmapData exists with type 1 and
 * holds a live bitmap. The drawable is decoded only when that bitmap is missing or recycled. The
 * object is then posted on the default EventBus, where the fragment's main-thread subscriber shows
 * it.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.fragment;

import android.graphics.Bitmap;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.shop.fragment.guizu.BitmapData;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

class BitmapLoadTask implements Runnable{
    final MyGuiZuFragment fragment;

    BitmapLoadTask(MyGuiZuFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void run() {
        if (fragment.bitmapData == null) {
            fragment.bitmapData = new BitmapData();
            fragment.bitmapData.type = 1;
        }
        Bitmap bitmap = fragment.bitmapData.bitmap;
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapUtil.resToBitmapHD(fragment.getResources(), R.drawable.my_daoju_guizu);
            fragment.bitmapData.bitmap = bitmap;
        }
        EventBus.getDefault().post(fragment.bitmapData);
    }
}
