/*
 * Serializable message item whose public fields are filled directly from data. Its accessors add
 * fallbacks: a missing strdate becomes the current time, and http_address is preferred over url.
 */
package com.bratetix.commonapp.pojo.message;

import com.bratetix.commonapp.application.App;

import java.io.Serializable;

import lib.util.DateUtil;
import lib.util.StringUtil;

public class SysNewItem implements Serializable {

    public String id;
    public String title;
    public String content;
    public String date;//日期
    public String num;
    public String pic;
    public String url;
    public String strdate;
    public String img;

    public String boatid;
    public String person_no;
    public String nickname;
    public String place;
    public String is_safe;
    public String http_address;

    /**
     * When strdate is empty or null, returns the current time as MM-dd HH:mm:ss. Otherwise strdate
     * is parsed with the pattern yyyy-MM-dd HH:mm:ss, and the result is passed with the app
     * resources to DateUtil.getFixedTime for display.
     */
    public String getStrdate() {
        if (StringUtil.isEmptyOrNull(strdate)) {
            return DateUtil.getCurrentDate("MM-dd HH:mm:ss");
        }
        return DateUtil.getFixedTime(App.getApp().getResources(), DateUtil.formatDate(strdate, "yyyy-MM-dd HH:mm:ss"), "MM-dd HH:mm:ss");
    }


    public String getStrdate2() {
        if (StringUtil.isEmptyOrNull(strdate)) {//没有时间时用当前时间
            return DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
        }
        return strdate;
    }

    /**
     * Returns http_address when it is non-empty, else url when it is non-empty, else null. Callers
     * must handle null.
     */
    public String getUrl() {
        if (!StringUtil.isEmptyOrNull(http_address)) {
            return http_address;
        }

        if (!StringUtil.isEmptyOrNull(url)) {
            return url;
        }

        return null;
    }


}
