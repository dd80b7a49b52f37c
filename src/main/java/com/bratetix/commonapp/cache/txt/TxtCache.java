/*
 * Holds the server-chosen names and texts as one JSON object under TXTCACHE, read with getCache
 * and written whole with saveCache. Gson matches stored keys to field names. Renaming a field
 * therefore drops the value stored under the old name.
 */
package com.bratetix.commonapp.cache.txt;

import android.app.Application;

import com.bratetix.commonapp.cache.JsonPrefs;

import java.io.Serializable;

/**
 * Names and texts the server chooses: the currency names, the name of the user number, the
 * service contacts and the share texts.
 */
public class TxtCache implements Serializable {
    public String balance_name;
    public String point_name;
    public String k_balance_name;
    public String k_point_name;
    public String diamond_name;
    public String usernumber_name;
    public String money_name;
    public String kefu_phone_number;
    public String kefu_wx_1;
    public String kefu_wx_2;
    public String default_kaibo_title;
    public String company_name;
    public String im_tip;
    /**
     * Kept as text like the other values; its setter does not parse it.
     */
    public String say_hi_num;
    /**
     * room_share_title and room_share_des have no setters, so they are filled only from stored
     * JSON or by direct assignment.
     */
    public String room_share_title;
    public String room_share_des;

    public static TxtCache getCache(Application application) {
        TxtCache cache = JsonPrefs.read(application, "TXTCACHE", TxtCache.class);
        // With nothing stored every text is null, so a caller that shows one must supply its own
        // fallback.
        return cache == null ? new TxtCache() : cache;
    }

    public static void saveCache(Application application, TxtCache cache) {
        JsonPrefs.write(application, "TXTCACHE", cache);
    }

    public void setBalance_name(String balance_name) {
        this.balance_name = balance_name;
    }

    public void setPoint_name(String point_name) {
        this.point_name = point_name;
    }

    /**
     * Some setter names differ from their field names: setKBalance_name writes k_balance_name,
     * setUserNumber_name writes usernumber_name and setSayHiNum writes say_hi_num.
     */
    public void setKBalance_name(String k_balance_name) {
        this.k_balance_name = k_balance_name;
    }

    public void setKPoint_name(String k_point_name) {
        this.k_point_name = k_point_name;
    }

    public void setDiamond_name(String diamond_name) {
        this.diamond_name = diamond_name;
    }

    public void setUserNumber_name(String usernumber_name) {
        this.usernumber_name = usernumber_name;
    }

    public void setMoney_name(String money_name) {
        this.money_name = money_name;
    }

    public void setKefu_phone_number(String kefu_phone_number) {
        this.kefu_phone_number = kefu_phone_number;
    }

    public void setKefu_wx_1(String kefu_wx_1) {
        this.kefu_wx_1 = kefu_wx_1;
    }

    public void setKefu_wx_2(String kefu_wx_2) {
        this.kefu_wx_2 = kefu_wx_2;
    }

    public void setDefault_kaibo_title(String default_kaibo_title) {
        this.default_kaibo_title = default_kaibo_title;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public void setIm_tip(String im_tip) {
        this.im_tip = im_tip;
    }

    public void setSayHiNum(String say_hi_num) {
        this.say_hi_num = say_hi_num;
    }
}
