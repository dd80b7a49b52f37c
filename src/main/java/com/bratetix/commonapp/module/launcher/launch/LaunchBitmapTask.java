/*
 * Runs on the launcher's executor. It makes sure the activity holds a drawable launch bitmap,
 * decoding the launcher drawable when none exists or the old one was recycled. It then posts that
 * BitmapData so onLoadBitmap can show it on the main thread, and finally preloads the main-screen
 * drawables through BitmapHelper. The BitmapData object is shared with the activity, which
 * recycles its bitmap in onDestroy.
 */
package com.bratetix.commonapp.module.launcher.launch;

import android.graphics.Bitmap;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.util.BitmapHelper;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

class LaunchBitmapTask implements Runnable {
    final LauncherActivity activity;
    LaunchBitmapTask(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.launchBitmap == null) {
            activity.launchBitmap = new BitmapData();
        }
        Bitmap bitmap = activity.launchBitmap.bitmap;
        // A recycled bitmap can't be drawn any more, so it is decoded again instead of being
        // reused.
        if (bitmap == null || (bitmap.isRecycled() == true)) {
            bitmap = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.launcher);
            activity.launchBitmap.bitmap = bitmap;
        }
        EventBus.getDefault().post(activity.launchBitmap);
        // The preloads come after the post, so the launch image can appear without waiting for
        // these decodes.
        BitmapHelper.getInstance(activity.getApplication()).preload(R.drawable.main_a_on);
        BitmapHelper.getInstance(activity.getApplication()).preload(R.drawable.main_a_no);
        BitmapHelper.getInstance(activity.getApplication()).preload(R.drawable.main_b_on);
        BitmapHelper.getInstance(activity.getApplication()).preload(R.drawable.main_b_no);
        BitmapHelper.getInstance(activity.getApplication()).preload(R.drawable.main_c_on);
        BitmapHelper.getInstance(activity.getApplication()).preload(R.drawable.main_c_no);
        BitmapHelper.getInstance(activity.getApplication()).preload(R.drawable.main_d_on);
        BitmapHelper.getInstance(activity.getApplication()).preload(R.drawable.main_d_no);
        BitmapHelper.getInstance(activity.getApplication()).preload(R.drawable.main_e_on);
        BitmapHelper.getInstance(activity.getApplication()).preload(R.drawable.main_e_no);
        BitmapHelper.getInstance(activity.getApplication()).preload(R.drawable.main_start);
    }
}
