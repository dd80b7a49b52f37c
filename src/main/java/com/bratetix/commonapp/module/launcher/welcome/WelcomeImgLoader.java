/*
 * Fetches the welcome-image list sized to the screen, downloads each picture into a cache file and
 * stores the list in WelcomeImgCache. It then posts one reused WelcomeImgEvent with a success or
 * failure status. WelcomeImgCallback drives it by calling saveImgList or notifyLoadFinished, and
 * WelcomImgActivity later reads the cache and the stored localfile paths.
 */
package com.bratetix.commonapp.module.launcher.welcome;

import android.app.Application;

import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.cache.welcome.WelcomeImgCache;
import com.bratetix.commonapp.pojo.launcher.ImgItem;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonapp.util.HttpClient.ActionParam;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import lib.okhttp.simple.RequestParam;
import lib.util.DisplayUtil;
import lib.util.FileUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

import com.bratetix.commonbase.config.AppConfig;

public class WelcomeImgLoader {

    Application application;

    public WelcomeImgLoader(Application application) {
        this.application = application;
        event = new WelcomeImgEvent();
    }

    /**
     * One instance is posted each time, so subscribers see the same object with its status
     * overwritten.
     */
    private WelcomeImgEvent event;

    final void notifyLoadFinished() {
        // Reports failure; this is also the path for empty lists and parse errors.
        event.status = WelcomeImgEvent.STATUS_FAILED;
        EventBus.getDefault().post(event);
    }

    public void requestWelcomeImgs() {
        RequestParam p = new ActionParam();
        p.add("width", String.valueOf(DisplayUtil.getDisplayMetrics(application).widthPixels));
        p.add("height", String.valueOf(DisplayUtil.getDisplayMetrics(application).heightPixels));
        String subUrl = ApiUrls.WEB_HOST + "v5/ios_welcome" + "?";
        HttpHelper.getHttpClient(application).getAsync(subUrl, p, new WelcomeImgCallback(this));
    }

    public String cacheImage(int index, String url) {
        if (StringUtil.isEmptyOrNull(url)) {
            // With no picture URL, any old file for this slot is deleted and the path is still
            // returned, so the activity finds no file and skips the image.
            String localfile = AppConfig.CACHE_DIR + String.format("welcomeimg%d.png", index);
            File localFile = new File(localfile);
            if (localFile.exists()) {
                localFile.delete();
            }
            return localfile;
        }
        String[] split = url.split("/");
        // The temp name is the URL's last segment; for example, index 0 and ".../img/a.png" give
        // temp "a.png" and cache "welcomeimg0.png". An existing temp file is reused without
        // downloading.
        String name = split[split.length - 1];
        File tempFile = new File(AppConfig.TEMP_DIR + name);
        String localfile = AppConfig.CACHE_DIR + String.format("welcomeimg%d.png", index);
        boolean cacheOk = true;
        if (!tempFile.exists()) {
            cacheOk = HttpHelper.getHttpClient(application).downloadFile(url, tempFile.getAbsolutePath(), null);
        }
        if (cacheOk) {//temp里下个成功了，就单cp一份到指定文件
            File localFile = new File(localfile);
            try {
                FileUtil.copyFile(tempFile.getAbsolutePath(), localFile.getAbsolutePath());
            } catch (IOException e) {
            }
        }
        return localfile;
    }

    final void saveImgList(ArrayList<ImgItem> imgs) {
        if (ListUtil.isEmptyOrNull(imgs)) {
            notifyLoadFinished();
            WelcomeImgCache.saveCache(application, null);
            return;
        }
        for (int i = 0; i < imgs.size(); i++) {
            //存入新下的文件并返回
            imgs.get(i).localfile = cacheImage(i, imgs.get(i).pic);
        }

        WelcomeImgCache.saveCache(application, imgs);
        event.status = WelcomeImgEvent.STATUS_SUCCESS;
        EventBus.getDefault().post(event);
    }

    public boolean hasCachedImgs() {
        ArrayList<ImgItem> cache = WelcomeImgCache.getCache(application);
        return !ListUtil.isEmptyOrNull(cache);
    }

}
