/*
 * Turns the user's live_banner value into a Bitmap posted on EventBus. An empty banner, a failed
 * download or an undecodable file each end the task quietly, with nothing posted.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import android.graphics.Bitmap;

import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.config.AppConfig;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

import lib.util.BitmapUtil;
import lib.util.StringUtil;

/**
 * Loads the anchor's live banner off the main thread, from the cache file or else downloaded
 * into it, and posts it as the screen background (onLoadBitmap).
 */
class CoverBannerTask implements Runnable {
    final StartShowActivity activity;

    CoverBannerTask(StartShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String banner = UserCache.getInstance().getCache().live_banner;
        if (StringUtil.isEmptyOrNull(banner)) {
            return;
        }
        // The file is keyed on the banner string's hash, so the same banner reuses its file and a
        // changed banner gets a new one.
        String path = AppConfig.IMAGE_CACHE_DIR + "live_banner_" + banner.hashCode();
        // Because of short-circuiting, the download runs only when the file is missing, and a
        // false result from it stops the task.
        if (!new File(path).exists()
                && !HttpHelper.getInstance(activity.getApplication()).downloadFile(ApiUrls.getImgUrl(banner), path, null)) {
            return;
        }
        Bitmap bitmap = BitmapUtil.getBitmapHD(path);
        if (bitmap == null) {
            return;
        }
        if (activity.bitmapData == null) {
            activity.bitmapData = new BitmapData();
        }
        // The holder is reused, so each post carries the same object with a new bitmap.
        activity.bitmapData.bitmap = bitmap;
        EventBus.getDefault().post(activity.bitmapData);
    }
}
