/*
 * Fetches the remote app configuration and spreads it over per-topic caches: hosts, texts, prices,
 * upload settings, share keys, feature flags, tips and levels. When loading ends it posts one
 * reused ConfigEvent on the default EventBus with a success or failure status. loadConfig sends a
 * GET request with a ConfigCallback. The callback calls the apply methods in a fixed order and
 * then calls either postLoadSucceeded or loadConfig again. The package fields activity, configOk
 * and app are shared with the callback, and each apply method loads its cache, overwrites fields
 * and saves it back.
 */
package com.bratetix.commonapp.config.launcher;

import android.app.Application;
import android.content.ComponentName;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.cache.config.ConfigCache;
import com.bratetix.commonapp.cache.host.HostCache;
import com.bratetix.commonapp.cache.level.LevelCache;
import com.bratetix.commonapp.cache.level.UserLevel;
import com.bratetix.commonapp.cache.pay.PriceCache;
import com.bratetix.commonapp.cache.txt.TipCache;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.module.launcher.launch.icon1;
import com.bratetix.commonapp.module.launcher.launch.icon10;
import com.bratetix.commonapp.module.launcher.launch.icon11;
import com.bratetix.commonapp.module.launcher.launch.icon12;
import com.bratetix.commonapp.module.launcher.launch.icon13;
import com.bratetix.commonapp.module.launcher.launch.icon14;
import com.bratetix.commonapp.module.launcher.launch.icon15;
import com.bratetix.commonapp.module.launcher.launch.icon16;
import com.bratetix.commonapp.module.launcher.launch.icon17;
import com.bratetix.commonapp.module.launcher.launch.icon18;
import com.bratetix.commonapp.module.launcher.launch.icon19;
import com.bratetix.commonapp.module.launcher.launch.icon2;
import com.bratetix.commonapp.module.launcher.launch.icon3;
import com.bratetix.commonapp.module.launcher.launch.icon4;
import com.bratetix.commonapp.module.launcher.launch.icon5;
import com.bratetix.commonapp.module.launcher.launch.icon6;
import com.bratetix.commonapp.module.launcher.launch.icon7;
import com.bratetix.commonapp.module.launcher.launch.icon8;
import com.bratetix.commonapp.module.launcher.launch.icon9;
import com.bratetix.commonapp.module.launcher.launch.icondefault;
import com.bratetix.commonapp.pojo.launcher.Config;
import com.bratetix.commonapp.pojo.launcher.ConfigResponse;
import com.bratetix.commonapp.pojo.launcher.Level;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.cache.OssCache;
import com.bratetix.commonbase.cache.ShareCache;

import java.util.ArrayList;
import java.util.HashMap;

import lib.util.ListUtil;
import lib.util.PackageUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class ConfigLoader {
    /**
     * Counts the requests this instance has sent; loadConfig compares it with maxRetries before
     * each send.
     */
    private int retryCount = 0;
    /**
     * With 2, at most two requests go out: the first call sends (count 0 to 1), one retry sends (1
     * to 2), and the next retry sees 2 >= 2 and posts failure instead.
     */
    private int maxRetries = 2;
    /**
     * This is the last activity passed to loadConfig, and the callback uses it for toasts and
     * error messages. It is null when loading was started without one.
     */
    BaseActivity activity;

    /**
     * Created once in the constructor and reused, so every post carries the same object with only
     * its status changed.
     */
    private ConfigEvent event;
    /**
     * Cleared by the callback and by applyLevels; read by the callback after all apply steps to
     * choose success or a retry.
     */
    boolean configOk = true;

    Application app;

    public ConfigLoader(Application app) {
        this.app = app;
        event = new ConfigEvent();
    }

    /**
     * Copies the login and share keys into ShareCache. An empty or null value is stored as "" so
     * readers never get null for these fields; the redirect URL alone falls back to a fixed
     * default address.
     */
    final void applyShareConfig(Config config) {
        ShareCache cache = ShareCache.getCache(app);

        if (!StringUtil.isEmptyOrNull(config.qq_oauth_consumer_key)) {
            cache.QQ_APP_ID = config.qq_oauth_consumer_key;
        } else {
            cache.QQ_APP_ID = "";
        }
        if (!StringUtil.isEmptyOrNull(config.qq_oauth_consumer_secret)) {
            cache.QQ_APP_sec = config.qq_oauth_consumer_secret;
        } else {
            cache.QQ_APP_sec = "";
        }
        if (!StringUtil.isEmptyOrNull(config.wx_login_AppID)) {
            cache.WEIXIN_APP_ID = config.wx_login_AppID;
        } else {
            cache.WEIXIN_APP_ID = "";
        }
        if (!StringUtil.isEmptyOrNull(config.wx_login_AppSecret)) {
            cache.WEIXIN_APP_sec = config.wx_login_AppSecret;
        } else {
            cache.WEIXIN_APP_sec = "";
        }
        if (!StringUtil.isEmptyOrNull(config.weibo_AKEY)) {
            cache.SINA_APP_ID = config.weibo_AKEY;
        } else {
            cache.SINA_APP_ID = "";
        }
        if (!StringUtil.isEmptyOrNull(config.weibo_SKEY)) {
            cache.SINA_APP_sec = config.weibo_SKEY;
        } else {
            cache.SINA_APP_sec = "";
        }
        if (!StringUtil.isEmptyOrNull(config.weibo_REDICT_URL)) {
            cache.SINA_REDICT_URL = config.weibo_REDICT_URL;
        } else {
            cache.SINA_REDICT_URL = "http://h5.example";
        }
        ShareCache.saveCache(app, cache);
    }

    /**
     * Copies both tip texts exactly as received, null included, and saves TipCache.
     */
    final void applyTipConfig(Config config) {
        TipCache tipCache = TipCache.getCache(app);
        tipCache.home_tip = config.home_tip;
        tipCache.app_launch_tip = config.app_launch_tip;
        TipCache.saveCache(app, tipCache);
    }

    /**
     * Copies display names and contact fields into TxtCache unchanged. The plain money name is
     * always set to "" instead of being taken from the response.
     */
    final void applyTxtConfig(Config config) {
        TxtCache cache = TxtCache.getCache(app);
        cache.setBalance_name(config.money_name);
        cache.setPoint_name(config.money_name2);

        cache.setKBalance_name(config.money_name3);
        cache.setKPoint_name(config.money_name4);

        cache.setDiamond_name(config.diamond_money_name);

        cache.setUserNumber_name(config.usernumber_name);

        cache.setMoney_name("");

        cache.setKefu_phone_number(config.phone_number);
        cache.setKefu_wx_1(config.kefu_wx_1);
        cache.setKefu_wx_2(config.kefu_wx_2);
        cache.setDefault_kaibo_title(config.kaibo_title);
        cache.setCompany_name(config.company_name);
        cache.setIm_tip(config.im_tip);
        cache.setSayHiNum(config.say_hi_num);
        TxtCache.saveCache(app, cache);
    }

    /**
     * Uses the same event instance as the success path and is reached only from loadConfig when
     * the retry budget is spent.
     */
    private void postLoadFailed() {
        event.status = ConfigEvent.STATUS_FAILURE;
        EventBus.getDefault().post(event);
    }

    /**
     * Called by the callback once every apply step has run and configOk is still true.
     */
    final void postLoadSucceeded() {
        event.status = ConfigEvent.STATUS_SUCCESS;
        EventBus.getDefault().post(event);
    }

    /**
     * Copies price and ratio settings into PriceCache unchanged; no checks or defaults are applied
     * here.
     */
    final void applyPriceConfig(Config config) {
        PriceCache cache = PriceCache.getCache(app);
        cache.setChongzhi_bili(config.RMB_XNB);
        cache.setBalance2_bili(config.RMB_XNB2);
        cache.setGamebi_bili(config.RMB_GAME);
        cache.setFlymsg_price(config.flymsg_price);
        cache.setAnnounce_price(config.announce_price);
        cache.setQuanfu_hongbao_price(config.quanfu_hongbao_price);
        cache.setPay_manual(config.pay_manual);
        cache.setReg_give(config.first_login_gift);
        PriceCache.saveCache(app, cache);
    }

    /**
     * Copies host and address values into HostCache as received, so a null in the response
     * replaces any earlier stored value.
     */
    final void applyHostConfig(Config config) {
        HostCache hostCache = HostCache.getCache(app);
        hostCache.room_share_address = config.room_share_address;
        hostCache.gamehallurl = config.gamehall_url;
        hostCache.img_host = config.cdn_domain;
        hostCache.websocket_host = config.chat_address;
        hostCache.websocket_1v1 = config.address_1v1;
        hostCache.rtc_url = config.rtc_url;
        hostCache.websocket_secret = config.secret_room;
        hostCache.websocket_yuyin = config.yuyin;
        hostCache.im_host = config.im_domain;
        hostCache.list_host = config.userlist_domain;
        HostCache.saveCache(app, hostCache);
    }

    /**
     * Copies the upload settings into OssCache field by field, nulls included, then saves it.
     */
    final void applyOssConfig(Config config) {
        OssCache cache = OssCache.getCache(app);
        cache.upload_file_type = config.upload_file_type;
        cache.upload_file_api_address = config.upload_file_api_address;
        cache.upload_mult_file_api_address = config.upload_mult_file_api_address;
        cache.upload_file_api_radio_address = config.upload_file_api_radio_address;
        cache.upload_file_aliyun_access_id = config.upload_file_aliyun_access_id;
        cache.upload_file_aliyun_access_key = config.upload_file_aliyun_access_key;
        cache.upload_file_aliyun_oss_domain = config.upload_file_aliyun_oss_domain;
        cache.upload_file_aliyun_oss_name = config.upload_file_aliyun_oss_name;
        cache.upload_file_aliyun_filedir = config.upload_file_aliyun_filedir;
        cache.upload_file_aliyun_radio_intro_filedir = config.upload_file_aliyun_radio_intro_filedir;
        cache.upload_file_aliyun_filedir_skill = config.upload_file_aliyun_filedir_skill;
        OssCache.saveCache(app, cache);
    }

    /**
     * Starts or retries loading with no activity, so the callback shows no user feedback.
     */
    public void loadConfig() {
        loadConfig((BaseActivity) null);
    }

    /**
     * Sends one config request per call while the budget lasts. The callback calls back into this
     * method after network errors, parse errors and bad responses, so one counter bounds all of
     * them.
     */
    public void loadConfig(BaseActivity activity) {
        this.activity = activity;
        // give up and report failure once the retry budget is used
        if (retryCount >= maxRetries) {
            postLoadFailed();
            return;
        }
        // The counter rises right after the request is issued, so a later retry from the callback
        // sees the updated count.
        HttpHelper.getInstance(app).doGet(ApiUrls.WEB_HOST + "v5/config?", null, new ConfigCallback(ConfigLoader.this));
        retryCount++;
    }


    /**
     * Stores feature flags. need_person_verify is true only for "1", so null or any other value
     * gives false. The launcher alias is switched before the cache is saved.
     */
    void applyConfigCache(Config config) {
        ConfigCache cache = ConfigCache.getCache(app);
        cache.need_person_verify = "1".equals(config.person_verify);
        // A missing isPk leaves the feature on; a present value turns it on only when it is
        // exactly "1", so "0" or "true" both turn it off.
        if (StringUtil.isEmptyOrNull(config.isPk)) {
            cache.isPkOn = true;
        } else {
            cache.isPkOn = "1".equals(config.isPk);
        }
        cache.little_video_time = config.playlet_time;
        cache.tuijianrenforce = config.tuijianrenforce;
        cache.needGiftBag = config.needGiftBag;
        cache.needGiftCate = config.needGiftCate;
        cache.show_info_level = config.show_info_level;
        cache.payroom_free_guizu = config.payroom_free_guizu;
        cache.setForceMobile(config.force_mobile);
        cache.setIsInAppStore(config.androidstore_ing);
        applyLauncherIcon(config.appicon_tag);
        ConfigCache.saveCache(app, cache);
    }

    /**
     * Merges regular levels, keyed by id, and display levels, keyed by level number, into the
     * stored maps. New keys are added, matching keys are replaced, and stored entries absent from
     * the response remain.
     */
    void applyLevels(ConfigResponse response) {
        ArrayList<Level> data = response.data;
        ArrayList<Level> data_show = response.data_show;
        // An empty or null level list clears configOk, which makes the callback retry; in that
        // case the display list is not read at all.
        if (!ListUtil.isEmptyOrNull(data)) {
            HashMap<String, UserLevel> levelMap = LevelCache.getInstance(app).getCache();
            // Starts from an empty map when nothing is stored yet.
            if (levelMap == null) {
                levelMap = new HashMap<>();
            }
            for (Level level : data) {
                UserLevel userLevel = new UserLevel();
                userLevel.id = level.id;
                userLevel.realimg = level.img;
                userLevel.level = level.level;
                userLevel.max = level.max;
                userLevel.min = level.min;
                userLevel.name = level.name;
                userLevel.type = level.type;
                // If the response repeats an id, the later entry wins.
                levelMap.put(userLevel.id, userLevel);
            }
            LevelCache.getInstance(app).saveCache(levelMap);

            if (!ListUtil.isEmptyOrNull(data_show)) {
                // A build resource flag can turn off storing the display levels while the regular
                // levels are still saved.
                boolean force_hide = app.getResources().getBoolean(R.bool.flav_force_hide_levelshow);
                if (!force_hide) {
                    HashMap<String, UserLevel> levelMapshow = LevelCache.getInstance(app).getCacheAnchor();
                    if (levelMapshow == null) {
                        levelMapshow = new HashMap<>();
                    }
                    for (Level level : data_show) {
                        UserLevel userLevel = new UserLevel();
                        userLevel.id = level.id;
                        userLevel.realimg = level.img;
                        userLevel.level = level.level;
                        userLevel.max = level.max;
                        userLevel.min = level.min;
                        userLevel.name = level.name;
                        userLevel.type = level.type;
                        // Keyed by level rather than id, so two display entries with the same
                        // level keep only the later one.
                        levelMapshow.put(userLevel.level, userLevel);
                    }
                    LevelCache.getInstance(app).saveCacheAnchor(levelMapshow);
                }

            }

        } else {
            configOk = false;
        }
    }

    // enables the launcher alias matching the tag; the default alias stays on unless another one was enabled
    private void applyLauncherIcon(String icon_tag) {
        // Holds the result of enableComponent for the alias whose number matches the tag. It stays
        // false when no alias matches, as with tag "20" or "abc".
        boolean has_open = false;

        String classname = icon1.class.getName();
        ComponentName componentName = new ComponentName(app, classname);
        // Each numbered alias is enabled only on an exact string match with its number and
        // disabled otherwise, so this method enables at most one of the nineteen.
        if ("1".equals(icon_tag)) {
            has_open = PackageUtil.enableComponent(app.getPackageManager(), componentName);
        } else {
            PackageUtil.disableComponent(app.getPackageManager(), componentName);
        }
        classname = icon2.class.getName();
        componentName = new ComponentName(app, classname);
        if ("2".equals(icon_tag)) {
            has_open = PackageUtil.enableComponent(app.getPackageManager(), componentName);
        } else {
            PackageUtil.disableComponent(app.getPackageManager(), componentName);
        }

        classname = icon3.class.getName();
        componentName = new ComponentName(app, classname);
        if ("3".equals(icon_tag)) {
            has_open = PackageUtil.enableComponent(app.getPackageManager(), componentName);
        } else {
            PackageUtil.disableComponent(app.getPackageManager(), componentName);
        }

        classname = icon4.class.getName();
        componentName = new ComponentName(app, classname);
        if ("4".equals(icon_tag)) {
            has_open = PackageUtil.enableComponent(app.getPackageManager(), componentName);
        } else {
            PackageUtil.disableComponent(app.getPackageManager(), componentName);
        }

        classname = icon5.class.getName();
        componentName = new ComponentName(app, classname);
        if ("5".equals(icon_tag)) {
            has_open = PackageUtil.enableComponent(app.getPackageManager(), componentName);
        } else {
            PackageUtil.disableComponent(app.getPackageManager(), componentName);
        }

        classname = icon6.class.getName();
        componentName = new ComponentName(app, classname);
        if ("6".equals(icon_tag)) {
            has_open = PackageUtil.enableComponent(app.getPackageManager(), componentName);
        } else {
            PackageUtil.disableComponent(app.getPackageManager(), componentName);
        }

        classname = icon7.class.getName();
        componentName = new ComponentName(app, classname);
        if ("7".equals(icon_tag)) {
            has_open = PackageUtil.enableComponent(app.getPackageManager(), componentName);
        } else {
            PackageUtil.disableComponent(app.getPackageManager(), componentName);
        }

        classname = icon8.class.getName();
        componentName = new ComponentName(app, classname);
        if ("8".equals(icon_tag)) {
            has_open = PackageUtil.enableComponent(app.getPackageManager(), componentName);
        } else {
            PackageUtil.disableComponent(app.getPackageManager(), componentName);
        }

        classname = icon9.class.getName();
        componentName = new ComponentName(app, classname);
        if ("9".equals(icon_tag)) {
            has_open = PackageUtil.enableComponent(app.getPackageManager(), componentName);
        } else {
            PackageUtil.disableComponent(app.getPackageManager(), componentName);
        }

        classname = icon10.class.getName();
        componentName = new ComponentName(app, classname);
        if ("10".equals(icon_tag)) {
            has_open = PackageUtil.enableComponent(app.getPackageManager(), componentName);
        } else {
            PackageUtil.disableComponent(app.getPackageManager(), componentName);
        }

        classname = icon11.class.getName();
        componentName = new ComponentName(app, classname);
        if ("11".equals(icon_tag)) {
            has_open = PackageUtil.enableComponent(app.getPackageManager(), componentName);
        } else {
            PackageUtil.disableComponent(app.getPackageManager(), componentName);
        }

        classname = icon12.class.getName();
        componentName = new ComponentName(app, classname);
        if ("12".equals(icon_tag)) {
            has_open = PackageUtil.enableComponent(app.getPackageManager(), componentName);
        } else {
            PackageUtil.disableComponent(app.getPackageManager(), componentName);
        }

        classname = icon13.class.getName();
        componentName = new ComponentName(app, classname);
        if ("13".equals(icon_tag)) {
            has_open = PackageUtil.enableComponent(app.getPackageManager(), componentName);
        } else {
            PackageUtil.disableComponent(app.getPackageManager(), componentName);
        }

        classname = icon14.class.getName();
        componentName = new ComponentName(app, classname);
        if ("14".equals(icon_tag)) {
            has_open = PackageUtil.enableComponent(app.getPackageManager(), componentName);
        } else {
            PackageUtil.disableComponent(app.getPackageManager(), componentName);
        }

        classname = icon15.class.getName();
        componentName = new ComponentName(app, classname);
        if ("15".equals(icon_tag)) {
            has_open = PackageUtil.enableComponent(app.getPackageManager(), componentName);
        } else {
            PackageUtil.disableComponent(app.getPackageManager(), componentName);
        }

        classname = icon16.class.getName();
        componentName = new ComponentName(app, classname);
        if ("16".equals(icon_tag)) {
            has_open = PackageUtil.enableComponent(app.getPackageManager(), componentName);
        } else {
            PackageUtil.disableComponent(app.getPackageManager(), componentName);
        }

        classname = icon17.class.getName();
        componentName = new ComponentName(app, classname);
        if ("17".equals(icon_tag)) {
            has_open = PackageUtil.enableComponent(app.getPackageManager(), componentName);
        } else {
            PackageUtil.disableComponent(app.getPackageManager(), componentName);
        }

        classname = icon18.class.getName();
        componentName = new ComponentName(app, classname);
        if ("18".equals(icon_tag)) {
            has_open = PackageUtil.enableComponent(app.getPackageManager(), componentName);
        } else {
            PackageUtil.disableComponent(app.getPackageManager(), componentName);
        }

        classname = icon19.class.getName();
        componentName = new ComponentName(app, classname);
        if ("19".equals(icon_tag)) {
            has_open = PackageUtil.enableComponent(app.getPackageManager(), componentName);
        } else {
            PackageUtil.disableComponent(app.getPackageManager(), componentName);
        }


        classname = icondefault.class.getName();
        componentName = new ComponentName(app, classname);
        // Example: tag "5" enables icon5, and if that call returned true the default is disabled.
        // Tag "0", "", null or "25" leaves every numbered alias off and the default on, as does a
        // "5" whose enable call returned false.
        if (StringUtil.isEmptyOrNull(icon_tag) || "0".equals(icon_tag) || !has_open) {
            PackageUtil.enableComponent(app.getPackageManager(), componentName);
        } else {
            PackageUtil.disableComponent(app.getPackageManager(), componentName);
        }

    }


}
