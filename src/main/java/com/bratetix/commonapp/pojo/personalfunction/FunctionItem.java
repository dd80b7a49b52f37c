/*
 * Serializable entry of a personal-function list. The TAG_ constants are tag strings an item's tag
 * can be compared against, and the instance fields hold icon, name, tag, url, line spacing and
 * update time as text. getLinespace turns the spacing count into a pixel gap from dimension
 * resources. needShowRed compares update_time with the time PersonalFunCache keeps for this item
 * to decide whether to show a red marker.
 */
package com.bratetix.commonapp.pojo.personalfunction;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.function.PersonalFunCache;

import java.io.Serializable;

import lib.util.StringUtil;

public class FunctionItem implements Serializable {


    /**
     * Known tag strings; getTag returns the raw tag for comparison with these.
     */
    public static final String TAG_RECORD = "myrecord";
    public static final String TAG_DJSC = "propmall";
    public static final String TAG_MYDAOJU = "prop";
    public static final String TAG_WDQD = "signin";
    public static final String TAG_ZBSC = "livetime";
    public static final String TAG_WDLH = "liang";
    public static final String TAG_WDZJ = "car";
    public static final String TAG_WDDJ = "level";
    public static final String TAG_MGIRL = "mgirl";
    public static final String TAG_WDTG = "promotion";
    public static final String TAG_SFRZ = "authentication";
    public static final String TAG_BINDMOBILE = "bindmobile";
    public static final String TAG_SETPWD = "setpwd";
    public static final String TAG_WDRW = "task";
    public static final String TAG_WDFB = "release";
    public static final String TAG_SETTING = "setting";
    public static final String TAG_TUIJIANREN = "tuijianren";
    public static final String TAG_MYFAV = "myfav";
    public static final String TAG_ADLIST = "adlist";
    public static final String TAG_WDSY = "income";
    public static final String TAG_WDJB = "account";
    public static final String TAG_DY_COLLECT = "dynamic_collect";
    public static final String TAG_OTO_RECORD = "callRecords";
    public static final String TAG_ORDER_VOICE = "voice_order";

    /**
     * Same strings as RoomAdv.TAG_LCWEB and RoomAdv.TAG_SYSWEB.
     */
    public static final String TAG_LCWEB = "webview";
    public static final String TAG_SYSWEB = "browser";
    public static final String TAG_CLAN = "clan";


    public static final String TAG_KAIBO = "kaibo";
    public static final String TAG_SENDDETAIL = "diamond";
    public static final String TAG_HELP = "help";
    public static final String TAG_BALANCERECORD = "balancerecord";

    public static final String TAG_MY_QRCODE = "qrcode";
    public static final String TAG_VIDEO_LIKE = "video_fav";

    public static final String TAG_ATTENTION = "attention";
    public static final String TAG_GAMEROOM = "gameroom";
    public static final String TAG_SHOUFEI_EDIT = "roompaymode";
    public static final String TAG_VIDEOTOP = "videotop";
    public static final String TAG_PRICE_SET = "price_set";

    public static final String TAG_LAN_V_AUTH = "lan_v";
    public static final String TAG_ZW_AUDIT = "audit_zw";

    public static final String TAG_MERGE_AUTH = "merge_auth";
    public static final String TAG_CONTRIBUTION = "contribution";
    public static final String TAG_SKILL_EDIT = "skilledit";
    public static final String TAG_OTO_STATUS = "model";


    public static final String TAG_LITTLEVIDEO = "playlet";

    public static final String TAG_DRRZ = "personalcertification";
    public static final String TAG_SJRZ = "merchantscertification";
    public static final String TAG_FEEDBACK = "feedback";
    public static final String TAG_BINDWX = "bindweixin";
    public static final String TAG_ABOUT = "about";
    public static final String TAG_MSG = "message";
    public static final String TAG_INVITE = "invite";

    /**
     * Parsed as a long in needShowRed; empty or non-numeric values never show the marker.
     */
    public String update_time;

    /**
     * Spacing count kept as text; getLinespace maps it to pixels.
     */
    public String linespace;
    public String icon;
    public String name;
    public String tag;
    public String url;

    /**
     * Parses linespace and keeps 1 when parsing fails, so null or non-numeric text counts as 1. A
     * value of 1 maps to dimen_personal_line_space_1, and any value of 2 or more maps to
     * dimen_personal_line_space_2, both in pixels. Zero and negatives are returned unchanged as
     * raw numbers: "0" gives 0 and "-3" gives -3.
     */
    public int getLinespace() {
        int line = 1;
        // The exception is swallowed on purpose, so a bad linespace falls back to the default of
        // 1.
        try {
            line = Integer.valueOf(linespace);
        } catch (Exception e) {

        }

        if (line == 1) {
            line = App.getApp().getResources().getDimensionPixelOffset(R.dimen.dimen_personal_line_space_1);
        } else if (line >= 2) {
            line = App.getApp().getResources().getDimensionPixelOffset(R.dimen.dimen_personal_line_space_2);
        }

        return line;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getTag() {
        return tag;
    }

    public String getUrl() {
        return url;
    }

    /**
     * True only when update_time is a number greater than the stored time that
     * PersonalFunCache.getUpTime returns for this item. For example, update_time "200" with a
     * stored 150 gives true, and a stored 200 gives false. Empty, null or unparsable update_time
     * gives false.
     */
    public boolean needShowRed() {
        if (StringUtil.isEmptyOrNull(update_time)) {
            return false;
        }

        // Parse or cache errors are swallowed and read as no update.
        try {
            long uptiem = Long.valueOf(update_time);
            if (uptiem > PersonalFunCache.getUpTime(App.getApp(), this)) {
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }
}
