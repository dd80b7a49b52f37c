/*
 * Plain serializable holder for app-wide settings: third-party login keys, currency display names,
 * service addresses, upload targets, prices and feature switches. Nothing is parsed here, so
 * callers convert numeric or flag values themselves and must handle null for any key the server
 * leaves out.
 */
package com.bratetix.commonapp.pojo.launcher;

import java.io.Serializable;

/**
 * App settings sent by the config endpoint; every value arrives as a string.
 */
public class Config implements Serializable {
    /**
     * Credentials for the QQ, WeChat and Weibo sign-in flows follow.
     */
    public String qq_oauth_consumer_key;
    public String qq_oauth_consumer_secret;
    public String wx_login_AppID;
    public String wx_login_AppSecret;
    public String weibo_AKEY;
    public String weibo_SKEY;
    public String weibo_REDICT_URL;
    public String home_tip;
    public String app_launch_tip;
    /**
     * Display names for the app's currencies; each money_name variant is a separate label.
     */
    public String money_name;
    public String money_name2;
    public String money_name3;
    public String money_name4;
    public String diamond_money_name;
    public String usernumber_name;
    public String phone_number;
    public String kefu_wx_1;
    public String kefu_wx_2;
    public String kaibo_title;
    public String company_name;
    public String im_tip;
    public String say_hi_num;
    public String RMB_XNB;
    public String RMB_XNB2;
    public String RMB_GAME;
    /**
     * Prices for paid messages and broadcasts, kept as strings that callers parse before use.
     */
    public String flymsg_price;
    public String announce_price;
    public String quanfu_hongbao_price;
    public String pay_manual;
    public String first_login_gift;
    public String room_share_address;
    /**
     * Service addresses and domains the app connects to.
     */
    public String gamehall_url;
    public String cdn_domain;
    public String chat_address;
    public String address_1v1;
    public String rtc_url;
    public String secret_room;
    public String yuyin;
    public String im_domain;
    public String userlist_domain;
    /**
     * Upload settings: API addresses for single, multiple and audio files, plus object-storage
     * credentials and target directories.
     */
    public String upload_file_type;
    public String upload_file_api_address;
    public String upload_mult_file_api_address;
    public String upload_file_api_radio_address;
    public String upload_file_aliyun_access_id;
    public String upload_file_aliyun_access_key;
    public String upload_file_aliyun_oss_domain;
    public String upload_file_aliyun_oss_name;
    public String upload_file_aliyun_filedir;
    public String upload_file_aliyun_radio_intro_filedir;
    public String upload_file_aliyun_filedir_skill;
    /**
     * Feature switches and flags; compare them as strings, since this class converts nothing to
     * boolean.
     */
    public String person_verify;
    public String isPk;
    public String playlet_time;
    public String tuijianrenforce;
    public String needGiftBag;
    public String needGiftCate;
    public String show_info_level;
    public String payroom_free_guizu;
    public String force_mobile;
    public String androidstore_ing;
    public String appicon_tag;
}
