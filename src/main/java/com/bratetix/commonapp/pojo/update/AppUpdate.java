package com.bratetix.commonapp.pojo.update;

import com.bratetix.commonapp.pojo.ResponseResult;

import lib.util.StringUtil;

/**
 * The answer to app_update; code "200" means a newer version exists.
 */
public class AppUpdate extends ResponseResult {
    public String version;
    public String url;//安装包地址
    public String web_url;//网页下载地址
    public String android_update_info;//更新说明
    public String force_update;//1：强制更新

    public boolean isForceUpdate() {
        return "1".equals(force_update);
    }

    /**
     * Whether url is an installable package rather than a page to open.
     */
    public boolean isApk() {
        // Case-insensitive, so ".APK" counts too; a null url is never installable.
        return url != null && url.toLowerCase().endsWith(".apk");
    }

    /**
     * web_url, or url when the server sends none.
     */
    public String getWebUrl() {
        // An empty web_url falls back to url, which may itself be null.
        if (StringUtil.isEmptyOrNull(web_url)) {
            return url;
        }
        return web_url;
    }
}
