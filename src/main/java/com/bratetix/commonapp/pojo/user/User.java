/*
 * Holds a user's profile with nearly every value kept as a string, together with methods that turn
 * those string codes into booleans, numbers, role codes and display text. Display text comes from
 * Android string resources, either through a passed Resources or through App.getApp(), so those
 * getters need the application object available. Methods that parse numbers catch the failure and
 * return a default such as "unKnown", "-/-", 0 or the raw text, except getGuiZhuLevel. getShopAge
 * and getOnetoone_success_percent also write their default back into the field, so later direct
 * field reads see it.
 */
package com.bratetix.commonapp.pojo.user;

import android.content.res.Resources;
import android.text.TextUtils;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

import lib.util.DateUtil;
import lib.util.StringUtil;

/**
 * Numbers, flags and timestamps all stay strings here; the methods below are where those strings
 * are interpreted, so a new code value has to be handled in them.
 */
public class User extends ResponseResult {

    public boolean follow_to_msg = false;//是否开始自动发起会话,默认false
    public String beibei_verify;//0：未认证 1：未认证 2：认证中 3：认证通过 4重新认证
    public String want_to;//多选的数字格式，例如”0,1,2”0：找朋友、1：找恋人、2.玩一玩、3.聊智慧、4.按缘分
    public String anchor_rank_id;//大于0 vip
    public String rank_id;//大于0 vip
    public String id;//用户id
    public String userid;//用户id 和 id是一样的
    public String nickname;//昵称
    public String avatar;//头像地址，绝对地址
    public String isshow;//是否在播，1：是，0：否
    public String fans_num;//粉丝数量
    public String follow_num;//关注数量
    public String haoyou_num;//好友数量
    public String photo_num;//照片数量
    public String balance;//用户账户余额
    public String balance2;//余额2
    public String total_ticket;//主播的总票数！通常在主播信息中用此判断主播个人魅力
    public String diamondmoney;//红包！
    public String avatar_frame;//用户头像!会员头像的数字id  。
    public String is_follow;//0未关注，1已关注
    public String nengliang;//当前能量值
    public String exp;//经验值
    public String total_send_gift;//用户总共已消费！
    public String age;//年龄
    public String constellation;//星座 1：白羊座2:金牛座3:双子座4:巨蟹座5:狮子座6:处女座7:天秤座8:天蝎座9:射手座10:摩羯座11:水瓶座12:双鱼座
    public String black_level;//黑名单等级  0：用户2：不可查看视频，不可查看照片3：不可私信，不可开播，其他！安卓禁止下
    public String vip_util;//    vip到期时间，时间戳，拿到时间戳后，和当前时间比较，大于当前时间则vip有效，否则无效
    public String viplevel;//会员等级    注意：这个字段废弃，不在使用,显示改为使用 用户头像！会员头像的数字id
    public String JF_XNB;//此值就是充值过的人民币数
    public String onetoone_open;//1、一对一直播，接单可加入房间。2、接单不可加入房间。
    public String onetoone_money;//主播通话价格
    public String onetoone_voice_money;//主播一对一语音价
    public String onetoone_success_percent;//主播通话成功率
    public ArrayList<YingXiang> yinxiang;//用户印象
    public String ticket;//票数
    public String gamemoney;//用户充值游戏币！保留小数点后两位，最大999999999
    public String hello_text;//发起会话IM
    public String im_tip;//tyep=8特定系统文案
    public String imstatus;
    public String physique;//   用户体质
    public String like_character;//字符串，值id，用逗号隔开…(搜索页专用★) （保存为：心情值和时间戳）
    public String like_physique;//字符串，值id，用逗号隔开…(搜索页专用★) （保存为：体质值和时间戳）
    public String person_verify;//字符串，0：未认证 （认证失败也是0），1是未认证 2是审核中 3认证成功！
    public String hobby;// 用户爱好
    public String job;//职业
    public String chatbalance;//    数字，再其他余额。   理财账户余额，可以再“付费钱包里”转账
    public String chatpoint;//用户信用分数（上限80分，通话时长决定）
    public String tuijianren;//推荐人
    public String tuijianrentip;//推荐人提示
    public String privacy;//int，用户隐私设置，1：关注了主播后才能对主播语音，2：关注了主播后才能视频，3：不接受新人视频，4：不接受新人语音，无目录
    public Switchs switchs;//开关设置

    /**************** 主播一对一 开始 **********************/
    public String oto_status;
    /**************** 主播一对一 结束 **********************/

    public String gender;//: 0女,1男
    public String birthday;//出生日期
    public String character;//'字符串，值id，用逗号隔开…(搜索页专用★) （保存为：心情值和时间戳）
    public String locat;//关注 用户地址
    public String pwd;//是否设置密码
    public String update_avatar_time;//修改头像时间戳
    public String qr_code;
    public String qr_link;
    public String distance;//用户距离自己，可能为null，例如6.12KM   (地图页专用★)
    public ArrayList<Oauths> oauths;//第三方列表
    public String reg_time;// 注册时间
    public String onlinetime;// 在线时间
    public String unique_id;//     升序的用户id  --从1开始
    public String haoma;//限制16位数字，要求唯一
    public String unit_num;//单位数量
    public String protect;//守护的主播id
    public String guizhu;//用户贵族等级 0到9
    public String guizhu_vailddate;//贵族有效期
    public ArrayList<Device> devices;//设备列表
    public String push_video_add2;
    public String push_video_IFrame;
    public String push_video_KBitrate_l;
    public String push_video_KBitrate_m;
    public String push_video_KBitrate_h;
    public String push_video_fps;
    public String push_video_w;
    public String push_video_add;
    public String im_uid;
    public String im_sig;//用户im签名

    public String live_banner;//房间位图map
    public String video_num;//视频数量
    public String video_cover;//视频封面
    public String video_name;//视频名称
    public String is_no_play;
    public String hometown_city;//城市id
    public String hometown_province;//省id
    public String room_share_des;//分享房间和个人资料里面获取词！
    public String room_share_name;
    public String skill_price;//价格
    public String skill_price_unit;//描述
    public String shop_age;//业务时长
    public String shop_point;//评分
    public String shoufei_type;//收费类型 0：今日首次和累计5分钟 1：累计5分钟
    public String shoufei_price;//单价
    public String shoufei_time_price;//描述！
    public String summary;//个性签名
    public String isblock;//用户是否在封号状态
    public String radio_intro;//电台简介！
    public String radio_time;//1:30 30分钟 2:60 60分钟 3:90 90分钟
    public String tizhong;//用户体重
    public String shengao;//用户身高
    public String yinshen;//主播是否开启隐身！隐身不出现搜索中
    public String role;//？ 只要实名认证的就是1  ，普通主播是3，省级主播4，只有开播或者后台添加直播遗向后才会跟新角色判断，平时是返回原有角色。
    public String playerpass;//int，1  此参数：普通主播下非也 3普通主播，4省级主播。0或者空，都不是主播
    public String player;//普通用户为空，没有任何红字，小飞象1,正式主播3,省级主播4
    public String pass3;//通过3级接口
    public String emotion;// 用户情感状态 未设置为 -1 , 保密为 0 ，单身 10 ，恋爱中11
    public String income;// 用户收入
    public String isrootuser;//用户是否为站长设置空的是普通用户，1是普通又是官方  0是官方  2是家族长     3是官方 ，只有这3个参数，平时消息前显示的“官”，红色底黄字
    public String rank_show;
    public String totalpoint;//房间累计收入，直播间里更新
    public boolean isGuard;//是否是该房间守护，直播间里设置

    /**
     * Prefers id and falls back to userid when id is null or empty; the result is null if both are
     * missing, since userid is returned without a check.
     */
    public String getUserId() {
        if (StringUtil.isEmptyOrNull(id)) {
            return userid;
        }
        return id;
    }

    public boolean isFollow() {//返回是否已经关注改用户
        return "1".equals(is_follow);

    }

    /**
     * Combines player with playerpass: player "3" or "4" gives 3 or 4 only when playerpass is "1",
     * otherwise 5 or 6; "2" and "1" map directly, and null or any other value gives 0. Example:
     * player "4" with playerpass "0" returns 6.
     */
    public int getUserRole() {//获取用户角色
        if ("3".equals(player)) {
            if ("1".equals(playerpass)) {
                return 3;
            } else {
                return 5;
            }
        }

        if ("4".equals(player)) {
            if ("1".equals(playerpass)) {
                return 4;
            } else {
                return 6;
            }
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
     * Maps a getUserRole code back to a player string by dropping the playerpass part: 3 and 5
     * give "3", 4 and 6 give "4", 2 gives "2", and 0, 1 or any other int gives "1", so a role of 0
     * comes back as "1".
     */
    public static String genUserRole(int role) {
        if (3 == role) {
            return "3";
        }
        if (5 == role) {
            return "3";
        }
        if (4 == role) {
            return "4";
        }
        if (6 == role) {
            return "4";
        }
        if (2 == role) {
            return "2";
        }
        return "1";
    }

    /**
     * Only the exact string "1" counts as live; null, empty or any other value gives false.
     */
    public boolean isLiving() {
        return "1".equals(isshow);
    }

    public boolean isOTOOn() {//返回是否加入一对一
        return "1".equals(onetoone_open);

    }

    /**
     * Only "0" counts as free; null or any other oto_status value gives false.
     */
    public boolean isOtoFree() {
        return "0".equals(oto_status);
    }

    /**
     * isVerifing and isVerified read person_verify, while isPVerifing and isPVerified read
     * beibei_verify; both pairs test the same codes, 2 and 3.
     */
    public boolean isVerifing() {//审核ing
        if ("2".equals(person_verify)) {
            return true;
        }
        return false;
    }

    public boolean isVerified() {
        if ("3".equals(person_verify)) {
            return true;
        }
        return false;
    }

    public boolean isPVerifing() {//审核ing
        if ("2".equals(beibei_verify)) {
            return true;
        }
        return false;
    }

    public boolean isPVerified() {
        if ("3".equals(beibei_verify)) {
            return true;
        }
        return false;
    }

    /**
     * Codes 0 and 1 share the not-verified text, as do null and any unlisted code through the last
     * return; r must be non-null because every branch calls it.
     */
    public String getVerify_Txt(Resources r) {
        if ("0".equals(person_verify) || "1".equals(person_verify)) {
            return r.getString(R.string.Verify_txt_null);
        }
        if ("2".equals(person_verify)) {
            return r.getString(R.string.Verify_txt_ing);
        }

        if ("3".equals(person_verify)) {
            return r.getString(R.string.Verify_txt_ok);
        }

        if ("4".equals(person_verify)) {
            return r.getString(R.string.Verify_txt_fail);
        }
        return r.getString(R.string.Verify_txt_null);
    }
    /**
     * Same mapping as getVerify_Txt, applied to beibei_verify instead of person_verify.
     */
    public String getPverify_Txt(Resources r) {
        if ("0".equals(beibei_verify) || "1".equals(beibei_verify)) {
            return r.getString(R.string.Verify_txt_null);
        }
        if ("2".equals(beibei_verify)) {
            return r.getString(R.string.Verify_txt_ing);
        }

        if ("3".equals(beibei_verify)) {
            return r.getString(R.string.Verify_txt_ok);
        }

        if ("4".equals(beibei_verify)) {
            return r.getString(R.string.Verify_txt_fail);
        }
        return r.getString(R.string.Verify_txt_null);
    }

    /**
     * Writes "0" back into shop_age when it is null or empty, so the field itself changes as a
     * side effect of this getter.
     */
    public String getShopAge() {
        if (StringUtil.isEmptyOrNull(shop_age)) {
            shop_age = "0";
        }
        return shop_age;
    }

    /**
     * Only "1" maps to gender_boy; "0" and any other non-empty value map to gender_girl, and only
     * null or empty gives the user_profile_baomi text.
     */
    public String getGender() {
        if (StringUtil.isEmptyOrNull(gender)) {
            return App.getApp().getResources().getString(R.string.user_profile_baomi);
        }
        if ("1".equals(gender)) {
            return App.getApp().getResources().getString(R.string.gender_boy);
        }
        return App.getApp().getResources().getString(R.string.gender_girl);
    }

    /**
     * Like getHometown_city and getIncome, falls back to the user_profile_baomi text only when the
     * field is null or empty, and otherwise returns the stored text unchanged.
     */
    public String getAge() {
        if (StringUtil.isEmptyOrNull(age)) {
            return App.getApp().getResources().getString(R.string.user_profile_baomi);
        }
        return age;
    }

    /**
     * onlinetime is read as seconds and multiplied by 1000 before DateUtil.getFixedTime formats
     * it; null, empty or non-numeric input returns "unKnown", and any exception from the formatter
     * is swallowed the same way.
     */
    public String getFormatOnlineTime() {
        if (StringUtil.isEmptyOrNull(onlinetime)) {
            return "unKnown";
        }
        try {
            long onlineTime = Long.valueOf(onlinetime) * 1000L;
            return DateUtil.getFixedTime(App.getApp().getResources(), onlineTime, "MM-dd HH", -1);
        } catch (Exception e) {

        }

        return "unKnown";
    }

    /**
     * Same seconds parsing and "unKnown" fallbacks as getFormatOnlineTime, but the text comes from
     * getFixedTime1 below.
     */
    public String getFormatOnlineTime1() {//获取距离当前的格式化时间
        if (StringUtil.isEmptyOrNull(onlinetime)) {
            return "unKnown";
        }
        try {
            long onlineTime = Long.valueOf(onlinetime) * 1000L;
            return getFixedTime1(onlineTime, "MM-dd HH");
        } catch (Exception e) {

        }

        return "unKnown";
    }

    /**
     * Picks the coarsest fitting unit for the gap between now and time, both in milliseconds: up
     * to one minute gives a fixed string, then whole minutes up to an hour, hours up to a day,
     * days under 30, months of 30 days under 360 days, and years of 360 days beyond. A time in the
     * future makes dis negative and lands in the first case. Example: dis = 5,400,000 passes the
     * hour check and gives 5,400,000 / 3,600,000 = 1 with the hour suffix.
     */
    private String getFixedTime1(long time, String format) {//获取距离当前的格式化时间
        long max = DateUtil.getCurrentMS();
        long dis = max - time;
        if (dis <= 60 * 1000) {
            return "\u521a\u521a";
        }
        if (dis <= 60 * 60 * 1000) {

            return ((int) (dis / (60 * 1000))) + "\u5206\u524d";
        }

        if (dis <= 60 * 60 * 1000 * 24) {

            return ((int) (dis / (60 * 60 * 1000))) + "\u65f6\u524d";
        }
        // The 30L literal forces long arithmetic; 30 days is 2,592,000,000 ms, which is larger
        // than the int maximum of 2,147,483,647.
        if (dis < 30L * 60 * 60 * 1000 * 24) {

            return ((int) (dis / (60 * 60 * 1000 * 24))) + "\u5929\u524d";

        }
        if (dis < 12L * 30 * 60 * 60 * 1000L * 24) {

            return ((int) (dis / (30L * 60 * 60 * 1000 * 24))) + "\u6708\u524d";
        }
        return ((int) (dis / (12L * 30 * 60 * 60 * 1000L * 24))) + "\u5e74\u524d";
    }

    /**
     * birthday is first parsed as a number and formatted as yyyy-MM-dd by DateUtil.formatDate; if
     * that throws, including for null, the raw text is returned when non-empty, else an empty
     * string.
     */
    public String getFormatBirthDay() {
        try {
            return DateUtil.formatDate(Long.valueOf(birthday), "yyyy-MM-dd");
        } catch (Exception e) {

        }
        if (!StringUtil.isEmptyOrNull(birthday)) {
            return birthday;
        }
        return "";
    }

    /**
     * Null or empty gives the user_profile_baomi text; any other value is returned as stored, with
     * no lookup.
     */
    public String getHometown_city() {
        if (StringUtil.isEmptyOrNull(hometown_city)) {
            return App.getApp().getResources().getString(R.string.user_profile_baomi);
        }
        return hometown_city;
    }

    /**
     * Codes "1" to "12" map to the twelve Constellation_txt resources; null or empty gives
     * user_profile_unknow, and any other value such as "13" is returned unchanged.
     */
    public String getConstellation() {
        if ("1".equals(constellation)) {
            return App.getApp().getResources().getString(R.string.Constellation_txt_1);
        }
        if ("2".equals(constellation)) {
            return App.getApp().getResources().getString(R.string.Constellation_txt_2);
        }
        if ("3".equals(constellation)) {
            return App.getApp().getResources().getString(R.string.Constellation_txt_3);
        }
        if ("4".equals(constellation)) {
            return App.getApp().getResources().getString(R.string.Constellation_txt_4);
        }
        if ("5".equals(constellation)) {
            return App.getApp().getResources().getString(R.string.Constellation_txt_5);
        }
        if ("6".equals(constellation)) {
            return App.getApp().getResources().getString(R.string.Constellation_txt_6);
        }
        if ("7".equals(constellation)) {
            return App.getApp().getResources().getString(R.string.Constellation_txt_7);
        }
        if ("8".equals(constellation)) {
            return App.getApp().getResources().getString(R.string.Constellation_txt_8);
        }
        if ("9".equals(constellation)) {
            return App.getApp().getResources().getString(R.string.Constellation_txt_9);
        }
        if ("10".equals(constellation)) {
            return App.getApp().getResources().getString(R.string.Constellation_txt_10);
        }
        if ("11".equals(constellation)) {
            return App.getApp().getResources().getString(R.string.Constellation_txt_11);
        }
        if ("12".equals(constellation)) {
            return App.getApp().getResources().getString(R.string.Constellation_txt_12);
        }
        if (StringUtil.isEmptyOrNull(constellation)) {
            return App.getApp().getResources().getString(R.string.user_profile_unknow);
        }
        return constellation;
    }

    public boolean isYinShenOn() {//返回是否开启隐身
        return "1".equals(yinshen);

    }

    /**
     * Lowercasing before the replace strips both "KM" and "km". Example: "6.12KM" becomes 6.12 and
     * uses the "0.0" pattern, "250km" uses "0", "1500km" reaches the "999+km" cap, and null, empty
     * or unparsable text gives "-/-".
     */
    public String getFormatDistance1() {
        if (StringUtil.isEmptyOrNull(distance)) {
            return "-/-";
        }
        try {
            String dis = distance.toLowerCase().replace("km", "");
            float d = Float.valueOf(dis);
            if (d < 100) {
                return StringUtil.formatDecimal(d, "0.0") + "km";
            }
            if (d < 1000) {
                return StringUtil.formatDecimal(d, "0") + "km";
            }
            return "999+" + "km";

        } catch (Exception e) {

        }
        return "-/-";
    }

    /**
     * A value that is empty or only the unit "cm", in any case and with surrounding spaces
     * ignored, counts as unset and gives the user_profile_baomi text; otherwise the raw string,
     * unit included, is returned.
     */
    public String getShenGao() {
        boolean isBaoMi = StringUtil.isEmptyOrNull(shengao) ? true : shengao.trim().equalsIgnoreCase("cm");
        if (isBaoMi) {
            return App.getApp().getResources().getString(R.string.user_profile_baomi);
        }
        return shengao;
    }

    /**
     * Same rule as getShenGao, with "kg" as the bare unit that counts as unset.
     */
    public String getTiZhong() {
        boolean isBaoMi = StringUtil.isEmptyOrNull(tizhong) ? true : tizhong.trim().equalsIgnoreCase("kg");
        if (isBaoMi) {
            return App.getApp().getResources().getString(R.string.user_profile_baomi);
        }
        return tizhong;
    }

    /**
     * Null, empty, non-numeric or out-of-int-range fans_num all give 0.
     */
    public int getFanNumInt() {
        try {
            return Integer.valueOf(fans_num);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Halves shop_point, so "9" gives 4.5; null or non-numeric text gives 0.
     */
    public float getShowPingFenF() {
        try {
            float star = Float.valueOf(shop_point);
            return star / 2;
        } catch (Exception e) {
            return 0;
        }
    }

    public String getIncome() {
        if (StringUtil.isEmptyOrNull(income)) {
            return App.getApp().getResources().getString(R.string.user_profile_baomi);
        }
        return income;
    }

    /**
     * Only null is replaced, and the "100%" default is stored into the field; an empty string is
     * returned as it is.
     */
    public String getOnetoone_success_percent() {
        if (onetoone_success_percent == null) {
            onetoone_success_percent = "100%";
        }
        return onetoone_success_percent;
    }

    /**
     * Null or empty gives 0; other non-numeric text makes Integer.valueOf throw
     * NumberFormatException to the caller, since nothing here catches it.
     */
    public int getGuiZhuLevel() {
        if (TextUtils.isEmpty(guizhu)) {
            return 0;
        }
        return Integer.valueOf(guizhu);
    }

}
