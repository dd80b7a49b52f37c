package com.bratetix.commonapp.module.room.anchor.finish;

import android.graphics.Bitmap;

import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.config.AppConfig;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

import lib.util.BitmapUtil;

/**
 * Loads the anchor's avatar off the main thread, from the cache file or else downloaded into
 * it, and posts it as the background of the summary screen.
 */
class BackgroundLoader implements Runnable {
    final FinishShowActivity activity;

    BackgroundLoader(FinishShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        UserCache user = UserCache.getInstance().getCache();
        // The avatar time is part of the file name, so a new avatar gets a new file, e.g.
        // avatar_12_345.
        String path = AppConfig.IMAGE_CACHE_DIR + "avatar_" + user.userid + "_" + user.update_avatar_time;
        // Downloads only when the file is missing; a failed download ends the task without an
        // event.
        if (!new File(path).exists()
                && !HttpHelper.getInstance(activity.getApplication()).downloadFile(ApiUrls.getAvatarUrl(user.userid, user.update_avatar_time), path, null)) {
            return;
        }
        Bitmap bitmap = BitmapUtil.getBitmapHD(path);
        if (bitmap == null) {
            return;
        }
        BitmapData data = new BitmapData();
        data.bitmap = bitmap;
        // Stored before posting, so the activity keeps the bitmap even if it misses the event.
        activity.bitmapData = data;
        EventBus.getDefault().post(data);
    }
}
