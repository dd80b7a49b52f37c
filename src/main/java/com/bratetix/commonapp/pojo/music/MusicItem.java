/*
 * Serializable music entry keyed by its download address. The file name split from address locates
 * the track both in AppConfig.TEMP_DIR and in AppConfig.REAL_DIR. loadInTemp downloads into the
 * temporary directory, and copyTempToReal then copies that file into the real directory, where
 * isExist and getFilePath look for it. Loading state is not stored on the item; it is kept in the
 * shared MusicLoadingTracker singleton, keyed by this instance.
 */
package com.bratetix.commonapp.pojo.music;

import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud.download.MusicLoadingTracker;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.config.AppConfig;

import java.io.File;
import java.io.Serializable;

import lib.util.FileUtil;
import lib.util.StringUtil;

public class MusicItem implements Serializable {
    public String address;
    public String name;
    public String singer;

    public boolean isLoading() {
        return MusicLoadingTracker.getInstance().isLoading(this);
    }

    public void setLoading() {
        MusicLoadingTracker.getInstance().addLoading(this);
    }


    /**
     * Unlike isExist, this does not check address or the split file name first. It simply joins
     * REAL_DIR with whatever splitFileName returns.
     */
    public String getFilePath() {
        String fileName = StringUtil.splitFileName(address);
        return AppConfig.REAL_DIR + fileName;
    }

    public boolean isExist() {
        if (StringUtil.isEmptyOrNull(address)) {
            return false;
        }
        String fileName = StringUtil.splitFileName(address);
        if (StringUtil.isEmptyOrNull(fileName)) {
            return false;
        }
        String filepath = AppConfig.REAL_DIR + fileName;
        File f = new File(filepath);
        if (f.exists()) {
            return true;
        }
        return false;
    }

    /**
     * Returns false without downloading when address or its file name is empty. Otherwise it
     * returns the success flag of HttpHelper's download into TEMP_DIR, with null as the last
     * argument.
     */
    public boolean loadInTemp() {
        if (StringUtil.isEmptyOrNull(address)) {
            return false;
        }
        String fileName = StringUtil.splitFileName(address);
        if (StringUtil.isEmptyOrNull(fileName)) {
            return false;
        }
        String filepath = AppConfig.TEMP_DIR + fileName;
        boolean result = HttpHelper.getInstance(App.i()).download(address, filepath, null);
        return result;
    }

    /**
     * Copies TEMP_DIR/fileName to REAL_DIR/fileName, so it expects the file that loadInTemp wrote.
     * It returns false on an empty address or name, otherwise the result of
     * FileUtil.copyFileResult.
     */
    public boolean copyTempToReal() {
        if (StringUtil.isEmptyOrNull(address)) {
            return false;
        }
        String fileName = StringUtil.splitFileName(address);
        if (StringUtil.isEmptyOrNull(fileName)) {
            return false;
        }
        String oldpath = AppConfig.TEMP_DIR + fileName;
        String newPath = AppConfig.REAL_DIR + fileName;
        boolean result = FileUtil.copyFileResult(oldpath, newPath);
        return result;
    }


}
