/*
 * Holds the signed-in user's profile, balances, flags and settings as one shared object, saved as
 * JSON in private SharedPreferences under the key "USERCACHE". getInstance lazily creates that
 * object and records the Application in the static mApp. getCache and saveCache use mApp, so call
 * getInstance before either of them. getCache keeps the in-memory object while it has a token, a
 * user id and the valid flag, and otherwise rebuilds it from preferences. Only @Expose fields are
 * written and read back, and the remaining methods turn raw string fields into display text,
 * numbers and role or status checks.
 */
package com.bratetix.commonapp.cache.user;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.config.ConfigCache;
import com.bratetix.commonapp.pojo.user.WXOAuth;
import com.bratetix.commonapp.pojo.user.YingXiang;
import com.bratetix.commonapp.util.HttpHelper;

import java.io.Serializable;
import java.util.ArrayList;

import lib.util.DateUtil;
import lib.util.StringUtil;

public class UserCache implements Serializable {
    public boolean isValied = false;
    @Expose
    public String token;
    @Expose
    public String userid;
    @Expose
    public String unique_id;//用户登录后所在服务器编号
    @Expose
    public String logintype;//登录类型，0普通1游客2系统帐号
    @Expose
    public String usernumber;
    @Expose
    public String nickname;
    @Expose
    public String character;//性格
    @Expose
    public String hobby;//兴趣
    @Expose
    public String summary;//个人简介
    @Expose
    public String income;//本月收入
    @Expose
    public String photo_num;
    @Expose
    public String follow_num;
    @Expose
    public String fans_num;
    @Expose
    public String video_num;
    @Expose
    public String live_banner;//直播封面

    /**
     * Epoch milliseconds of the last 4G tip, stamped by notify4GTipTime. It starts at 0, so the
     * first check in shouldShow4GTip passes as soon as the clock is more than 30 minutes past the
     * epoch.
     */
    @Expose
    public long last4GTipTime;

    @Expose
    public String gender;//性别1男0女
    @Expose
    public boolean isLocationOn = true;
    @Expose
    public boolean ispushon;//推送是否打开
    @Expose
    public boolean isotoon;//一对一视频接受开关
    @Expose
    public String age;

    @Expose
    public String bindmobile;//绑定的手机号、邮箱
    @Expose
    public WXOAuth wxOAuth;
    @Expose
    public String constellation;//星座id
    @Expose
    public String birthday;//生日unix时间戳
    @Expose
    public ArrayList<YingXiang> yinxiang;//印象数组
    @Expose
    public String qr_code;//二维码内容，有可能是二维码文字内容，有可能是base64

    @Expose
    public String qr_link;//二维码解析后的分享地址

    @Expose
    public String shengao;//身高
    @Expose
    public String tizhong;//体重
    @Expose
    public String job;//职业
    @Expose
    public String hometown_province;//家乡
    @Expose
    public String hometown_city;//家乡
    @Expose
    public String video_cover;//视频背景

    @Expose
    public String exp;//经验
    @Expose
    public String anchor_rank_id;//主播等级，长度与经验相同，不需要计算
    @Expose
    public String nengliang;//能量等级id，长度与经验相同，不需要计算


    @Expose
    public String diamondmoney;//钻石
    @Expose
    public String balance;//充值余额
    @Expose
    public String balance2; // 聊天消耗余额/美元
    @Expose
    public String gamemoney;//游戏币
    @Expose
    public String chatpoint; // 聊天私信豆
    @Expose
    public String chatbalance; // 聊天私信RMB余额

    @Expose
    public String pass3;//3级密码是否设置

    @Expose
    public String playerpass;//是否是正规主播

    @Expose
    public String player; // 是否审核通过了艺人权限

    @Expose
    public int user_role;//用户角色0用户1主播

    @Expose
    public String person_verify;//人工审核结果：0未认证 1待认证 2认证中 3认证通过 4认证未通过
    @Expose
    public String person_verify2;//0未开启1待认证2认证中3认证通过4认证未通过

    @Expose
    public String video_name;// driveid

    @Expose
    public String rank_id;//升级时的等级id

    @Expose
    public String point;

    @Expose
    public String totalpoint;

    @Expose
    public String shoufei_type;//0=没开，1=按分钟 2=按次收费

    @Expose
    public String shoufei_price;
    @Expose
    public String shoufei_time_price;
    @Expose
    public String isrootuser;
    @Expose
    public String guizhu; // >0即为 贵族开通了 level即为等级
    @Expose
    public String vip_util; // 白名单到期日期 unix_sec
    @Expose
    public String guizhu_vailddate; // 白名单到期日期 unix_sec
    @Expose
    public String viplevel;//vip等级
    @Expose
    public String total_send_gift;
    @Expose
    public String hello_text; //助士 自我介绍
    @Expose
    public String update_avatar_time; // 更新头像的时间
    @Expose
    public String emotion; // 情感状态
    @Expose
    public String otovoiceprice; //一对多 语音价格
    @Expose
    public String otoprice; //一对多 视频价格
    @Expose
    public boolean is_no_play;//不允许玩
    @Expose
    public String tuijianren;//推荐人的代理商id
    @Expose
    public String tuijianrentip;//数据代表【是否有代理商】,1有，需要填写代理商，其他没有
    @Expose
    public boolean isyinshen;


    @Expose
    public String wannenghuitoken;//玩能会的token

    @Expose
    public String cacheKaiboTitle;


    @Expose
    public String haoyou_num;//好友数量

    @Expose
    public String avatar_frame;//头像框

    @Expose
    public String push_video_add;//上传记录地址

    @Expose
    public boolean totalrank_show;//富豪榜是否可则；可以为true

    @Expose
    public String imstatus;
    @Expose
    public boolean isprivateon;
    @Expose
    public boolean isprotecton;
    @Expose
    public String radio_intro;
    @Expose
    public String radio_time;

    @Expose
    public boolean isgift_ani_on = true;//礼物动画


    /**
     * Shared instance. getCache replaces it when it reloads from preferences, and saveCache
     * replaces it with whatever it is given, including null.
     */
    private static UserCache mUser;
    private static Application mApp;

    /**
     * After saveCache(null) leaves mUser null, the next call here creates a fresh empty, invalid
     * object, so callers should reach the cache through this method.
     */
    public static UserCache getInstance() {
        if (mUser == null) {
            mUser = new UserCache();
        }
        if (mApp == null) {
            mApp = App.getApp();
        }
        return mUser;
    }

    public boolean canExitFromRecommentPage() { // 这个页面设置了必须推荐人
        // A referrer is required when the config demands one, so the recommend page cannot be left
        // in that case.
        if (ConfigCache.getCache(mApp).forceTuiJianRen()) {
            return false;
        }
        return true;
    }

    /**
     * Parses usernumber, so "10086" gives 10086. Null, non-numeric text or a value outside int
     * range is caught and gives 0.
     */
    public int getAgoraUid() {
        try {
            int uid = Integer.valueOf(usernumber);
            return uid;
        } catch (Exception e) {

        }
        return 0;
    }

    /**
     * Works on the static mUser, not on this. A valid in-memory user is returned without touching
     * storage. Otherwise the saved JSON is parsed into a new object that replaces mUser. Callers
     * holding the old reference keep the stale object.
     */
    public UserCache getCache() {
        if (mUser.validUser()) {
            return mUser;
        }
        SharedPreferences sp = mApp.getSharedPreferences("USERCACHE", Context.MODE_PRIVATE);
        String json = sp.getString("USERCACHE", "");
        // Nothing is saved yet, or saveCache(null) cleared it, so the current object is marked
        // invalid and returned as is.
        if (StringUtil.isEmptyOrNull(json)) {
            mUser.isValied = false;
            return mUser;
        }
        try {
            // Uses the same Expose-only Gson setup as saveCache, so exactly the saved fields
            // round-trip.
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            mUser = gson.fromJson(json, UserCache.class);
            mUser.isValied = true;
            return mUser;
        } catch (Exception e) {

        }
        // Reached only when parsing failed. mUser is still the previous object, which is marked
        // invalid.
        mUser.isValied = false;
        return mUser;
    }

    /**
     * Persists the entire object, not just the timestamp. saveCache also makes this the shared
     * instance.
     */
    public void notify4GTipTime() {
        last4GTipTime = DateUtil.getCurrentMS();
        saveCache(this);
    }

    public boolean shouldShow4GTip() {
        long currentMS = DateUtil.getCurrentMS();
        // 30 * 60 * 1000 = 1,800,000 ms. A tip stamped at T is suppressed at T+29 min and shown
        // again at T+31 min.
        if (currentMS - last4GTipTime > 30 * 60 * 1000) {
            return true;
        }
        return false;
    }


    /**
     * Sets the shared instance before writing. Null stores an empty string and clears the
     * HttpHelper token, which makes the next getCache report an invalid user. Any exception is
     * swallowed, so a failed write leaves only the in-memory change.
     */
    public void saveCache(UserCache user) {
        mUser = user;
        SharedPreferences sp = mApp.getSharedPreferences("USERCACHE", Context.MODE_PRIVATE);
        try {
            SharedPreferences.Editor editor = sp.edit();
            if (user == null) {
                editor.putString("USERCACHE", "");
                HttpHelper helper = HttpHelper.getInstance(mApp);
                helper.setToken("");
            } else {
                // Only @Expose fields are serialized, so isValied and the static fields never
                // reach storage.
                String cacheJson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(user);
                editor.putString("USERCACHE", cacheJson);
            }
            // commit writes synchronously. Its boolean result is not checked.
            editor.commit();
        } catch (Exception e) {
        }
    }

    /**
     * Maps the ids "1" to "12" to localized strings. Any other value, including null, is returned
     * unchanged.
     */
    public String getConstellation() {
        if ("1".equals(constellation)) {
            return App.getApp().getResources().getString(R.string.Constellation_txt_1);
        } else if ("2".equals(constellation)) {
            return App.getApp().getResources().getString(R.string.Constellation_txt_2);
        } else if ("3".equals(constellation)) {
            return App.getApp().getResources().getString(R.string.Constellation_txt_3);
        } else if ("4".equals(constellation)) {
            return App.getApp().getResources().getString(R.string.Constellation_txt_4);
        } else if ("5".equals(constellation)) {
            return App.getApp().getResources().getString(R.string.Constellation_txt_5);
        } else if ("6".equals(constellation)) {
            return App.getApp().getResources().getString(R.string.Constellation_txt_6);
        } else if ("7".equals(constellation)) {
            return App.getApp().getResources().getString(R.string.Constellation_txt_7);
        } else if ("8".equals(constellation)) {
            return App.getApp().getResources().getString(R.string.Constellation_txt_8);
        } else if ("9".equals(constellation)) {
            return App.getApp().getResources().getString(R.string.Constellation_txt_9);
        } else if ("10".equals(constellation)) {
            return App.getApp().getResources().getString(R.string.Constellation_txt_10);
        } else if ("11".equals(constellation)) {
            return App.getApp().getResources().getString(R.string.Constellation_txt_11);
        } else if ("12".equals(constellation)) {
            return App.getApp().getResources().getString(R.string.Constellation_txt_12);
        } else {
            return constellation;
        }
    }

    public String getGuiZhuDate() {
        if (StringUtil.isEmptyOrNull(guizhu_vailddate)) {
            return "--";
        }
        // Expects unix seconds, multiplied by 1000 into milliseconds before formatting. Text that
        // is not numeric is not caught here.
        return DateUtil.formatDate(Long.valueOf(guizhu_vailddate) * 1000, "yyyy-MM-dd");
    }

    public String getGuiZhuTime() {
        if (StringUtil.isEmptyOrNull(guizhu_vailddate)) {
            return "--";
        }
        // Subtracts DateUtil.getCurrentDayMS from the expiry in milliseconds and converts the
        // difference to days as a float. For example, 864,000,000 ms becomes 10.0, which is then
        // formatted with pattern "0" so that no decimals are shown.
        long ms = Long.valueOf(guizhu_vailddate) * 1000 - DateUtil.getCurrentDayMS();
        float days = ms / 1000f / 60f / 60f / 24f;
        return StringUtil.formatDecimal(days, "0");
    }

    /**
     * Null or empty gives 0. Any other value is parsed directly, and a parse failure propagates.
     */
    public int getGuiZhuLevel() {
        if (StringUtil.isEmptyOrNull(guizhu)) {
            return 0;
        }
        int level = Integer.valueOf(guizhu);
        return level;
    }

    /**
     * Converts unix seconds to milliseconds. Null or unparsable text is caught and gives 0.
     */
    public long getVipTimeUtilMS() {
        try {
            long date = Long.valueOf(vip_util);
            return date * 1000;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * A positive expiry alone decides the result, and viplevel is consulted only when there is no
     * usable expiry. With vip_util "0" and viplevel "2" the result is true. With a past vip_util
     * and viplevel "2" it is false.
     */
    public boolean isVip() {
        long vipMS = getVipTimeUtilMS();
        if (vipMS > 0) {
            long currentMS = DateUtil.getCurrentMS();
            return vipMS - currentMS > 0;
        }
        try {
            int level = Integer.valueOf(viplevel);
            return level > 0;
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Depends only on guizhu, not on the VIP expiry or level.
     */
    public boolean isSearchVip() {
        return getGuiZhuLevel() > 0;
    }


    /**
     * Reads the user_role field, not getUserRole(). Roles 1 to 6 count as already chosen. The
     * default 0 and any other value require a choice.
     */
    public boolean needChooseRole() {
        if (5 == user_role) {
            return false;
        } else if (6 == user_role) {
            return false;
        } else if (3 == user_role) {
            return false;
        } else if (4 == user_role) {
            return false;
        } else if (2 == user_role) {
            return false;
        } else if (1 == user_role) {
            return false;
        }
        return true;
    }

    /**
     * Lowercases before removing "cm", so "175CM" gives "175". The result stays lowercased. Null
     * or empty input is returned as is.
     */
    public String getNoUnitShengGao() {
        if (StringUtil.isEmptyOrNull(shengao)) {
            return shengao;
        }
        String lowerCase = shengao.toLowerCase();
        String replace = lowerCase.replace("cm", "");
        return replace;
    }

    /**
     * Matches "cm" case-insensitively, mirroring getNoUnitShengGao.
     */
    public boolean shengaoContainUnit() {
        if (StringUtil.isEmptyOrNull(shengao)) {
            return false;
        }
        String lowerCase = shengao.toLowerCase();
        if (lowerCase.contains("cm")) {
            return true;
        }
        return false;
    }

    /**
     * "60KG" gives "60". Null or empty input is returned unchanged.
     */
    public String getNoUnitTiZhong() {
        if (StringUtil.isEmptyOrNull(tizhong)) {
            return tizhong;
        }
        String lowerCase = tizhong.toLowerCase();
        String replace = lowerCase.replace("kg", "");
        return replace;
    }

    /**
     * Matches "kg" case-insensitively, mirroring getNoUnitTiZhong.
     */
    public boolean tizhongContainUnit() {
        if (StringUtil.isEmptyOrNull(tizhong)) {
            return false;
        }
        String lowerCase = tizhong.toLowerCase();
        if (lowerCase.contains("kg")) {
            return true;
        }
        return false;
    }

    /**
     * The parsed number is passed to formatDate without scaling. Non-numeric text is returned raw,
     * and null or empty gives "".
     */
    public String getFormatBirthDay() {
        try {
            long millisecond = Long.valueOf(birthday);
            String dateStr = DateUtil.formatDate(millisecond, "yyyy-MM-dd");
            return dateStr;
        } catch (Exception e) {
        }
        if (!StringUtil.isEmptyOrNull(birthday)) {
            return birthday;
        }
        return "";
    }

    /**
     * Writes "0" back into the field when it is empty, so a later saveCache stores "0".
     */
    public String getPhoto_num() {
        if (StringUtil.isEmptyOrNull(photo_num)) {
            photo_num = "0";
        }
        return photo_num;
    }

    /**
     * Like getPhoto_num, this replaces an empty value in the field itself.
     */
    public String getVideo_num() {
        if (StringUtil.isEmptyOrNull(video_num)) {
            video_num = "0";
        }
        return video_num;
    }

    /**
     * Parses follow_num. Null or unparsable text gives 0.
     */
    public int getFavNumInt() {
        try {
            int num = Integer.valueOf(follow_num);
            return num;
        } catch (Exception e) {

        }
        return 0;
    }

    public boolean isNoPlay() {
        return is_no_play;
    }

    /**
     * Code "2" means in progress and code "3" means passed, per the person_verify codes.
     */
    public boolean isVerifing() { // 经纪人认证
        if ("2".equals(person_verify)) {
            return true;
        }
        return false;
    }

    public boolean isVerified() { // 经纪人认证
        if ("3".equals(person_verify)) {
            return true;
        }
        return false;
    }

    /**
     * Same checks as isVerifing and isVerified, applied to person_verify2.
     */
    public boolean isPVerifing() { // 艺人认证
        if ("2".equals(person_verify2)) {
            return true;
        }
        return false;
    }

    public boolean isPVerified() { // 艺人认证
        if ("3".equals(person_verify2)) {
            return true;
        }
        return false;
    }

    /**
     * "0", "1", null and unknown codes all share the Verify_txt_null text. Only "2", "3" and "4"
     * have their own strings.
     */
    public String getVerify_Txt(Resources resources) {
        String txt;
        if ("0".equals(person_verify) || "1".equals(person_verify)) {
            txt = resources.getString(R.string.Verify_txt_null);
        } else if ("2".equals(person_verify)) {
            txt = resources.getString(R.string.Verify_txt_ing);
        } else if ("3".equals(person_verify)) {
            txt = resources.getString(R.string.Verify_txt_ok);
        } else if ("4".equals(person_verify)) {
            txt = resources.getString(R.string.Verify_txt_fail);
        } else {
            txt = resources.getString(R.string.Verify_txt_null);
        }
        return txt;
    }


    /**
     * Same mapping as getVerify_Txt, applied to person_verify2.
     */
    public String getPverify_Txt(Resources resources) {
        String txt;
        if ("0".equals(person_verify2) || "1".equals(person_verify2)) {
            txt = resources.getString(R.string.Verify_txt_null);
        } else if ("2".equals(person_verify2)) {
            txt = resources.getString(R.string.Verify_txt_ing);
        } else if ("3".equals(person_verify2)) {
            txt = resources.getString(R.string.Verify_txt_ok);
        } else if ("4".equals(person_verify2)) {
            txt = resources.getString(R.string.Verify_txt_fail);
        } else {
            txt = resources.getString(R.string.Verify_txt_null);
        }
        return txt;
    }

    /**
     * 转换成服务器与客户端统一的角色id
     */
    public int getUserRole() {
        // Player "3" and "4" become 3 and 4 when playerpass is "1", otherwise 5 and 6. For
        // example, player "4" with playerpass "0" gives 6. Player "1" and "2" pass through, and
        // anything else gives 0.
        if ("3".equals(player)) {
            if ("1".equals(playerpass)) {
                return 3;
            }
            return 5;
        }
        if ("4".equals(player)) {
            if ("1".equals(playerpass)) {
                return 4;
            }
            return 6;
        }
        if ("2".equals(player)) {
            return 2;
        }
        if ("1".equals(player)) {
            return 1;
        }
        return 0;
    }


    /**
     * Only "1" or "0" counts as set. Null, empty or any other code means no gender.
     */
    public boolean hasGender() {
        if ("1".equals(gender)) {
            return true;
        }
        if ("0".equals(gender)) {
            return true;
        }
        return false;
    }

    public boolean shouldShowRecommendPage() {
        // The page is shown only when the server flags that a referrer is needed ("1") and none is
        // filled in yet.
        if ("1".equals(tuijianrentip) && StringUtil.isEmptyOrNull(tuijianren)) {
            return true;
        }
        return false;
    }

    /**
     * A token and a user id alone are not enough. An object whose fields were set in memory stays
     * invalid until getCache marks a loaded copy valid.
     */
    public boolean validUser() {
        if (StringUtil.isEmptyOrNull(token)) {
            return false;
        }
        if (StringUtil.isEmptyOrNull(userid)) {
            return false;
        }
        return isValied;
    }

    public boolean isRootUser() {
        // Either usernumber "10000" or the server flag isrootuser "1" is enough.
        String closeContact = "10000";
        if (closeContact.equals(usernumber)) {
            return true;
        }
        if ("1".equals(isrootuser)) {
            return true;
        }
        return false;
    }

}
