/*
 * Decodes three bundled drawables into the activity's shared YuShangNextBitmapData holder and then
 * publishes that holder on the default EventBus, so a subscriber can show the pictures once
 * decoding has ended.
 */
package com.bratetix.commonapp.module.login.role;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.personalfunc.shangjia.YuShangNextBitmapData;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Loads the sample pictures of the licence and ID card slots off the main thread and posts them.
 */
class BitmapsLoadTask implements Runnable {
    final RoleYuShangNextActivity activity;

    BitmapsLoadTask(RoleYuShangNextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The holder is created only on the first run; later runs overwrite the three bitmaps of
        // the same object.
        if (activity.bitmapData == null) {
            activity.bitmapData = new YuShangNextBitmapData();
        }
        YuShangNextBitmapData data = activity.bitmapData;
        data.bitmap1 = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.de_yingyezhizhao);
        data.bitmap2 = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.de_idcard_1);
        data.bitmap3 = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.de_idcard_2);
        // The posted object is the activity's own field, so the subscriber and the activity see
        // one instance.
        EventBus.getDefault().post(data);
    }
}
