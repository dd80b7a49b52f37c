/*
 * Holds app-wide switches and thresholds as one object stored as JSON under the key CONFIGCACHE,
 * in a private preferences file of the same name. getCache reads the object back and saveCache
 * writes it. Most switches arrive as strings where "1" means on, and the query methods turn them
 * into booleans. Several of those methods fill an empty field with a default in place, so a later
 * saveCache persists that default.
 */
package com.bratetix.commonapp.cache.config;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.bratetix.commonapp.cache.level.LevelCache;

import java.io.Serializable;

import lib.util.StringUtil;

public class ConfigCache implements Serializable {
    public boolean forceMobile;//是否强制手机号绑定
    public boolean isInAppSotre;//是否是商店包
    public boolean need_person_verify = true; //是否打开 实名认证
    public String payroom_free_guizu;//进付费房的贵族等级，0表示都不能进
    public String show_info_level = "0";//展示欢迎信息的最低等级
    public String tuijianrenforce;//是否强制填写推荐人
    public String little_video_time;//小视频录制时间
    public String needGiftBag;//是否需要礼物袋
    public String needGiftCate;//是否需要礼物分类
    public boolean isPkOn = true;//是否允许PK开启

    /**
     * When nothing is stored, or the stored JSON cannot be parsed, a fresh default object is
     * returned, so callers get a ConfigCache instead of an exception.
     */
    public static ConfigCache getCache(Application application) {
        SharedPreferences sp = application.getSharedPreferences("CONFIGCACHE", Context.MODE_PRIVATE);
        String str = sp.getString("CONFIGCACHE", "");
        if (StringUtil.isEmptyOrNull(str)) {
            return new ConfigCache();
        }
        try {
            ConfigCache data = new Gson().fromJson(str, ConfigCache.class);
            return data;
        } catch (Exception e) {
            return new ConfigCache();
        }
    }

    public static void saveCache(Application application, ConfigCache cache) {
        SharedPreferences sp = application.getSharedPreferences("CONFIGCACHE", Context.MODE_PRIVATE);
        try {
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("CONFIGCACHE", new Gson().toJson(cache));
            // commit writes synchronously; any failure while serialising or writing is swallowed,
            // and the earlier stored value stays.
            editor.commit();
        } catch (Exception e) {
        }
    }

    /**
     * An empty threshold is first set to "10" and the check is rerun, which now finds a value and
     * ends. A threshold of "0" bars everyone; otherwise a rank at or above it passes, e.g.
     * threshold "10" with rank 12 gives true and rank 9 gives false. A non-numeric threshold gives
     * false.
     */
    public boolean canEntryPayRoom(int myguizhe) {
        if (StringUtil.isEmptyOrNull(payroom_free_guizu)) {
            payroom_free_guizu = String.valueOf(10);//赋初值
            return canEntryPayRoom(myguizhe);
        }

        try {
            int guiZhu = Integer.valueOf(payroom_free_guizu);
            if (guiZhu == 0) {
                return false;
            }
            if (myguizhe >= guiZhu) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    public boolean canShowWelcome(String level_id) {
        long lid;
        long minLimit;
        try {
            // An unknown level hides the welcome, but any exception from the lookup or from
            // parsing either value shows it. Example: level "5" against threshold "3" gives true,
            // against "7" false.
            if (LevelCache.getInstance().getLevel(level_id) == null) {
                //如果获取等级为空,则不展示
                return false;
            }
            lid = Long.valueOf(level_id);
            minLimit = Long.valueOf(show_info_level);
        } catch (Exception e) {
            return true;
        }
        return lid >= minLimit;
    }

    public boolean forceTuiJianRen() {
        // Both an empty value and "1" demand a referrer, so only an explicit value other than "1"
        // makes it optional.
        if (StringUtil.isEmptyOrNull(tuijianrenforce)) {//以防万一
            return true;//如果没有,则强制填写
        }
        if ("1".equals(tuijianrenforce)) {
            return true;//如果是强制,则强制填写
        } else {
            return false;//如果是非强制，则不填也可以
        }
    }

    public boolean needGiftBag() {

        // An empty value becomes "1" before the recheck, so a missing setting means true;
        // needGiftCate follows the same rule.
        if (StringUtil.isEmptyOrNull(needGiftBag)) {
            needGiftBag = "1";
            return needGiftBag();
        }
        return "1".equals(needGiftBag);
    }

    public boolean needGiftCate() {
        if (StringUtil.isEmptyOrNull(needGiftCate)) {
            needGiftCate = "1";
            return needGiftCate();
        }
        return "1".equals(needGiftCate);
    }

    /**
     * Only the exact string "1" sets true; null, empty or any other text sets false, and
     * setIsInAppStore works the same way.
     */
    public void setForceMobile(String forceMobile) {
        if (StringUtil.isEmptyOrNull(forceMobile)) {
            this.forceMobile = false;
        } else if ("1".equals(forceMobile)) {
            this.forceMobile = true;
        } else {
            this.forceMobile = false;
        }
    }

    public void setIsInAppStore(String inappstore) {
        if (StringUtil.isEmptyOrNull(inappstore)) {
            this.isInAppSotre = false;
        } else if ("1".equals(inappstore)) {
            this.isInAppSotre = true;
        } else {
            this.isInAppSotre = false;
        }
    }
}
