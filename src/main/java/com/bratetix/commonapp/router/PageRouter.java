package com.bratetix.commonapp.router;

import com.bratetix.commonapp.router.base.ActivityLauncher;
import com.bratetix.commonapp.router.base.BaseFragment;
import com.bratetix.commonapp.router.impl.AboutActivity;
import com.bratetix.commonapp.router.impl.AccountAnquanActivity;
import com.bratetix.commonapp.router.impl.AccountVerifyActivity;
import com.bratetix.commonapp.router.impl.AddYinxiangActivity;
import com.bratetix.commonapp.router.impl.AmapSearchPoiActivity;
import com.bratetix.commonapp.router.launcher.BalanceActivity;
import com.bratetix.commonapp.router.impl.BalanceRecordActivity;
import com.bratetix.commonapp.router.impl.BindMobileActivity;
import com.bratetix.commonapp.router.impl.BindWxActivity;
import com.bratetix.commonapp.router.impl.BlacklistActivity;
import com.bratetix.commonapp.router.impl.BtmMorePlusActivity;
import com.bratetix.commonapp.router.impl.BuyLianghaoActivity;
import com.bratetix.commonapp.router.impl.BuyVipActivity;
import com.bratetix.commonapp.router.impl.BuyZuojiaActivity;
import com.bratetix.commonapp.router.launcher.CatesProductActivity;
import com.bratetix.commonapp.router.impl.ChatActivity;
import com.bratetix.commonapp.router.impl.ChooseRoleActivity;
import com.bratetix.commonapp.router.impl.CityChooseActivity;
import com.bratetix.commonapp.router.impl.CityLiveActivity;
import com.bratetix.commonapp.router.impl.ClearCacheActivity;
import com.bratetix.commonapp.router.impl.ContactsActivity;
import com.bratetix.commonapp.router.impl.CyczNextActivity;
import com.bratetix.commonapp.router.impl.DaojuTipActivity;
import com.bratetix.commonapp.router.impl.DuihuanRecordActivity;
import com.bratetix.commonapp.router.impl.DySearchActivity;
import com.bratetix.commonapp.router.impl.DynamicDetailActivity;
import com.bratetix.commonapp.router.impl.DynamicLikersActivity;
import com.bratetix.commonapp.router.impl.EditInfoActivity;
import com.bratetix.commonapp.router.impl.EditRecommendActivity;
import com.bratetix.commonapp.router.impl.EditRecoverActivity;
import com.bratetix.commonapp.router.impl.ExchangeActivity;
import com.bratetix.commonapp.router.impl.FavVideoListActivity;
import com.bratetix.commonapp.router.impl.FeedbackActivity;
import com.bratetix.commonapp.router.impl.ForgetActivity;
import com.bratetix.commonapp.router.impl.FriendListActivity;
import com.bratetix.commonapp.router.launcher.FullScreenPullActivity;
import com.bratetix.commonapp.router.launcher.FullScreenPushActivity;
import com.bratetix.commonapp.router.impl.GroupSetActivity;
import com.bratetix.commonapp.router.impl.GroupUserSelectActivity;
import com.bratetix.commonapp.router.impl.GuiZuActivity;
import com.bratetix.commonapp.router.impl.GuideActivity;
import com.bratetix.commonapp.router.impl.HelpActivity;
import com.bratetix.commonapp.router.impl.HomeTopLeftActivity;
import com.bratetix.commonapp.router.impl.HomeTopRightActivity;
import com.bratetix.commonapp.router.impl.HotModuleProvider;
import com.bratetix.commonapp.router.impl.IdVerifyActivity;
import com.bratetix.commonapp.router.impl.IdVerifyingActivity;
import com.bratetix.commonapp.router.impl.IdentityActivity;
import com.bratetix.commonapp.router.impl.JiazuDetailActivity;
import com.bratetix.commonapp.router.impl.JiazuListActivity;
import com.bratetix.commonapp.router.impl.JiazuRankActivity;
import com.bratetix.commonapp.router.impl.JoinFgActivity;
import com.bratetix.commonapp.router.impl.KaishouhuActivity;
import com.bratetix.commonapp.router.impl.LabaListActivity;
import com.bratetix.commonapp.router.impl.LargePicActivity;
import com.bratetix.commonapp.router.impl.LiveHistoryActivity;
import com.bratetix.commonapp.router.impl.LiveTimeActivity;
import com.bratetix.commonapp.router.impl.LoginActivity;
import com.bratetix.commonapp.router.impl.MainAActivity;
import com.bratetix.commonapp.router.impl.MainActivity;
import com.bratetix.commonapp.router.impl.MainBActivity;
import com.bratetix.commonapp.router.impl.MainCActivity;
import com.bratetix.commonapp.router.impl.MainDActivity;
import com.bratetix.commonapp.router.impl.MainEActivity;
import com.bratetix.commonapp.router.impl.MainUserInfoActivity;
import com.bratetix.commonapp.router.launcher.MessageSingleActivity;
import com.bratetix.commonapp.router.impl.MobileLoginActivity;
import com.bratetix.commonapp.router.impl.MusicScanActivity;
import com.bratetix.commonapp.router.impl.MusicSearchActivity;
import com.bratetix.commonapp.router.impl.MusicShareActivity;
import com.bratetix.commonapp.router.impl.MyAdListActivity;
import com.bratetix.commonapp.router.impl.MyAdManageActivity;
import com.bratetix.commonapp.router.impl.MyDaojuActivity;
import com.bratetix.commonapp.router.impl.MyDynamicActivity;
import com.bratetix.commonapp.router.impl.MyLevelActivity;
import com.bratetix.commonapp.router.impl.MyLianghaoActivity;
import com.bratetix.commonapp.router.impl.MyShouyiActivity;
import com.bratetix.commonapp.router.impl.MySignActivity;
import com.bratetix.commonapp.router.impl.MySkillListActivity;
import com.bratetix.commonapp.router.impl.MyTaskActivity;
import com.bratetix.commonapp.router.launcher.MyVideoTopActivity;
import com.bratetix.commonapp.router.impl.MyYxtZhengshuActivity;
import com.bratetix.commonapp.router.impl.MyZuojiaActivity;
import com.bratetix.commonapp.router.impl.NewLiveActivity;
import com.bratetix.commonapp.router.impl.NoFriendMsgActivity;
import com.bratetix.commonapp.router.impl.OtoJudegActivity;
import com.bratetix.commonapp.router.impl.OtoRecordActivity;
import com.bratetix.commonapp.router.impl.OtoUserInfoActivity;
import com.bratetix.commonapp.router.impl.PIdentityActivity;
import com.bratetix.commonapp.router.impl.PayChooseActivity;
import com.bratetix.commonapp.router.impl.PersonalActivity;
import com.bratetix.commonapp.router.impl.PersonalMyRoomActivity;
import com.bratetix.commonapp.router.impl.PlusFunctionActivity;
import com.bratetix.commonapp.router.impl.ProductFbActivity;
import com.bratetix.commonapp.router.impl.ProductSearchActivity;
import com.bratetix.commonapp.router.impl.PublishPicActivity;
import com.bratetix.commonapp.router.impl.PublishTxtActivity;
import com.bratetix.commonapp.router.impl.PublishVideoActivity;
import com.bratetix.commonapp.router.impl.PwdShareActivity;
import com.bratetix.commonapp.router.impl.QrCodeActivity;
import com.bratetix.commonapp.router.impl.QrScanActivity;
import com.bratetix.commonapp.router.impl.RankListActivity;
import com.bratetix.commonapp.router.impl.RecordVideoActivity;
import com.bratetix.commonapp.router.impl.RegistActivity;
import com.bratetix.commonapp.router.impl.RegistEditActivity;
import com.bratetix.commonapp.router.impl.RoomChatActivity;
import com.bratetix.commonapp.router.impl.RoomGameShouyiRecordActivity;
import com.bratetix.commonapp.router.impl.RoomNoFriendMsgActivity;
import com.bratetix.commonapp.router.impl.RoomPrivateActivity;
import com.bratetix.commonapp.router.impl.RoomRankActivity;
import com.bratetix.commonapp.router.impl.RoomSettingActivity;
import com.bratetix.commonapp.router.impl.RoomTxtEditActivity;
import com.bratetix.commonapp.router.impl.SearchResultActivity;
import com.bratetix.commonapp.router.impl.SearchUserActivity;
import com.bratetix.commonapp.router.impl.SelfHobbyActivity;
import com.bratetix.commonapp.router.impl.SetPwdActivity;
import com.bratetix.commonapp.router.impl.SettingActivity;
import com.bratetix.commonapp.router.impl.ShareChooseActivity;
import com.bratetix.commonapp.router.impl.ShopSingleActivity;
import com.bratetix.commonapp.router.impl.SignActivity;
import com.bratetix.commonapp.router.launcher.SkillPriceActivity;
import com.bratetix.commonapp.router.impl.SkillTypeUsersActivity;
import com.bratetix.commonapp.router.impl.SkillTypesMoreActivity;
import com.bratetix.commonapp.router.impl.SkillUpActivity;
import com.bratetix.commonapp.router.impl.SkillUserMainActivity;
import com.bratetix.commonapp.router.impl.StarMatchActivity;
import com.bratetix.commonapp.router.impl.StartGameShowActivity;
import com.bratetix.commonapp.router.impl.StartShowActivity;
import com.bratetix.commonapp.router.impl.StartVoiceShowActivity;
import com.bratetix.commonapp.router.launcher.SysListActivity;
import com.bratetix.commonapp.router.impl.TagLiveActivity;
import com.bratetix.commonapp.router.impl.TixianRecordActivity;
import com.bratetix.commonapp.router.impl.TuiguangActivity;
import com.bratetix.commonapp.router.impl.TuiguangDetailActivity;
import com.bratetix.commonapp.router.launcher.TuiguangRecordActivity;
import com.bratetix.commonapp.router.impl.TuiguangShareActivity;
import com.bratetix.commonapp.router.impl.UpdateActivity;
import com.bratetix.commonapp.router.impl.UserCheckVisitorActivity;
import com.bratetix.commonapp.router.impl.UserContributionActivity;
import com.bratetix.commonapp.router.impl.UserGiftListActivity;
import com.bratetix.commonapp.router.impl.UserInfoActivity;
import com.bratetix.commonapp.router.impl.UserSkillDetailActivity;
import com.bratetix.commonapp.router.impl.UserTixianActivity;
import com.bratetix.commonapp.router.impl.VideoTopBuyActivity;
import com.bratetix.commonapp.router.impl.VideoTopDetailActivity;
import com.bratetix.commonapp.router.impl.WebActivity;
import com.bratetix.commonapp.router.impl.WelcomeActivity;
import com.bratetix.commonapp.router.impl.XiaquChooseActivity;
import com.bratetix.commonapp.router.impl.XingtanRecordActivity;
import com.bratetix.commonapp.router.impl.YushangNextActivity;
import com.bratetix.commonapp.router.impl.ZhuanfaChooseActivity;
import com.bratetix.commonapp.router.impl.ZwNextActivity;

import java.util.HashMap;

public class PageRouter {

    /**
     * Both maps start as null and are created lazily by whichever register or get call runs first.
     * Code that reads these public fields directly must allow for null.
     */
    public static HashMap<String, ActivityLauncher> activityCache;
    public static HashMap<String, BaseFragment> fragmentCache;

    /**
     * These values are the lookup keys used by the switches below. Two constants used as case
     * labels in the same switch cannot share a value, or the class will not compile. Each value is
     * compared exactly, so changing one also changes what any stored or hard-coded caller string
     * must be.
     */
    public static final String WELCOME_ACTIVITY = "WELCOMEACTIVITY";
    public static final String GUIDE_ACTIVITY = "GUIDEACTIVITY";
    public static final String LOGIN_ACTIVITY = "LOGINACTIVITY";
    public static final String MOBILE_LOGIN_ACTIVITY = "MOBILELOGINACTIVITY";
    public static final String WEB_ACTIVITY = "WEBACTIVITY";
    public static final String MAIN_ACTIVITY = "MAINACTIVITY";
    public static final String MAINA_ACTIVITY = "MAINAACTIVITY";
    public static final String MAINB_ACTIVITY = "MAINBACTIVITY";
    public static final String MAINC_ACTIVITY = "MAINCACTIVITY";
    public static final String MAIND_ACTIVITY = "MAINDACTIVITY";
    public static final String MAINE_ACTIVITY = "MAINEACTIVITY";
    public static final String HOT_FRAGMENT = "HOTFRAGMENT";//热门首页
    public static final String REGIST_ACTIVITY = "REGISTACTIVITY";
    public static final String AMAP_GET_LOCATION_ACTIVITY = "AMAPGETLOCATIONACTIVITY";
    public static final String CHOOSE_ROLE_ACTIVITY = "CHOOSEROLEACTIVITY";
    public static final String ZW_NEXT_ACTIVITY = "ZWNEXTACTIVITY";
    public static final String YUSHANG_NEXT_ACTIVITY = "YUSHANGNEXTACTIVITY";
    public static final String CYCZ_NEXT_ACTIVITY = "CYCZNEXTACTIVITY";
    public static final String FORGET_ACTIVITY = "FORGETACTIVITY";
    public static final String USER_CHECK_VISITOR_ACTIVITY = "USERCHECKVISITORACTIVITY";
    public static final String AMAP_SEARCH_POI_ACTIVITY = "AMAPSEARCHPOIACTIVITY";
    /**
     * Unlike its neighbours, this value is lowercase, and callers must pass it that way.
     */
    public static final String TUIGUANG_DETAIL_ACTIVITY = "mytuiguangdetailactivity";
    public static final String GROUP_USER_SELECT_ACTIVITY = "GROUPUSERSELECTACTIVITY";
    public static final String ZHUANFA_CHOOSE_ACTIVITY = "ZHUANFACHOOSEACTIVITY";
    public static final String GROUP_SET_ACTIVITY = "GROUPSETACTIVITY";
    public static final String PRODUCT_FB_ACTIVITY = "PRODUCTFBACTIVITY";
    public static final String CATES_PRODUCT_ACTIVITY = "CATESPRODUCTACTIVITY";
    public static final String PRODUCT_SEARCH_ACTIVITY = "PRODUCTSEARCHACTIVITY";

    public static final String RECORD_VIDEO_ACTIVITY = "RECORDVIDEOACTIVITY";
    public static final String QR_SCAN_ACTIVITY = "QRSCANACTIVITY";
    public static final String QR_CODE_ACTIVITY = "QRCODEACTIVITY";
    public static final String USER_INFO_ACTIVITY = "USERINFOACTIVITY";
    public static final String MAIN_USER_INFO_ACTIVITY = "MAINUSERINFOACTIVITY";
    public static final String OTO_USER_INFO_ACTIVITY = "OTOUSERINFOACTIVITY";
    public static final String OTO_INVITE_DETAIL_ACTIVITY = "OTOINVITEDETAILACTIVITY";
    public static final String OTO_JUDEG_ACTIVITY = "OTOJUDEGACTIVITY";
    /**
     * The spellings of this value and the next one differ from their constant names, and lookups
     * use the value.
     */
    public static final String ID_VERIFYING_ACTIVITY = "IDVERIFINGACTVITY";
    public static final String ID_VERIFY_ACTIVITY = "IDVERIFYACTVITY";
    public static final String NEW_LIVE_ACTIVITY = "NEWLIVEACTIVITY";
    public static final String START_SHOW_ACTIVITY = "STARTSHOWACTIVITY";
    public static final String START_VOICE_SHOW_ACTIVITY = "STARTVOICESHOWACTIVITY";
    public static final String CITY_LIVE_ACTIVITY = "CITYLIVEACTIVITY";
    public static final String START_GAME_SHOW_ACTIVITY = "STARTGAMESHOWACTIVITY";
    public static final String FULLSCREEN_PUSH_ACTIVITY = "FULLSCREENPUSHACTIVITY";
    public static final String FULLSCREEN_PULL_ACTIVITY = "FULLSCREENPULLACTIVITY";
    public static final String CITY_CHOOSE_ACTIVITY = "CITYCHOOSEACTIVITY";
    public static final String XIAQU_CHOOSE_ACTIVITY = "XIAQUCHOOSEACTIVITY";
    public static final String DY_SEARCH_ACTIVITY = "DYSEARCHACTIVITY";
    public static final String TAG_LIVE_ACTIVITY = "TAGLIVEACTIVITY";
    public static final String LARGE_PIC_ACTIVITY = "LARGEPICACTIVITY";
    public static final String DYNAMIC_DETAIL_ACTIVITY = "DYNAMICDETAILACTIVITY";
    public static final String DYNAMIC_LIKERS_ACTIVITY = "DYNAMICLIKERSACTIVITY";
    public static final String STAR_MATCH_ACTIVITY = "STARMATCHACTIVITY";
    public static final String SEARCH_RESULT_ACTIVITY = "SEARCHRESULTACTIVITY";
    public static final String HOME_TOP_LEFT_ACTIVITY = "HOMETOPLEFTACTIVITY";
    public static final String HOME_TOP_RIGHT_ACTIVITY = "HOMETOPRIGHTACTIVITY";
    public static final String MY_DYNAMIC_ACTIVITY = "MYDYNAMICACTIVITY";
    public static final String PERSONAL_ACTIVITY = "PERSONALACTIVITY";
    public static final String BALANCE_ACTIVITY = "BALANCEACTIVITY";
    public static final String BALANCE_RECORD_ACTIVITY = "BALANCERECORDACTIVITY";
    public static final String OTO_RECORD_ACTIVITY = "OTORECORDACTIVITY";
    public static final String SKILL_PRICE_ACTIVITY = "SKILLPRICEACTIVITY";
    public static final String SKILL_UP_ACTIVITY = "SKILLUPACTIVITY";
    public static final String SKILL_TYPE_USERS_ACTIVITY = "SKILLTYPEUSERSACTIVITY";
    public static final String SKILL_USER_MAIN_ACTIVITY = "SKILLUSERMAINACTIVITY";
    public static final String SKILL_TYPES_MORE_ACTIVITY = "SKILLTYPESMOREACTIVITY";
    public static final String FAV_VIDEO_LIST_ACTIVITY = "FAVVIDEOLISTACTIVITY";
    public static final String MY_VIDEO_TOP_ACTIVITY = "MYVIDEOTOPACTIVITY";
    public static final String VIDEO_TOP_DETAIL_ACTIVITY = "VIDEOTOPDETAILACTIVITY";
    public static final String VIDEO_TOP_BUY_ACTIVITY = "VIDEOTOPBUYACTIVITY";
    public static final String MY_AD_MANAGE_ACTIVITY = "MYADMANAGEACTIVITY";
    public static final String FEEDBACK_ACTIVITY = "FEEDBACKACTIVITY";
    public static final String BLACKLIST_ACTIVITY = "BLACKLISTACTIVITY";
    public static final String CHAT_SETTING_ACTIVITY = "CHATSETTINGACTIVITY";
    public static final String BTM_MORE_PLUS_ACTIVITY = "BTMMOREPLUSACTIVITY";
    public static final String UPDATE_ACTIVITY = "UPDATEACTIVITY";
    public static final String ABOUT_ACTIVITY = "ABOUTACTIVITY";
    public static final String EDIT_INFO_ACTIVITY = "EDITINFOACTIVITY";
    public static final String EDIT_RECOMMEND_ACTIVITY = "EDITRECOMMENDACTIVITY";
    public static final String EDIT_RECOVER_ACTIVITY = "EDITRECOVERACTIVITY";
    public static final String SETTING_ACTIVITY = "SETTINGACTIVITY";
    public static final String HELP_ACTIVITY = "HELPACTIVITY";
    public static final String CLEAR_CACHE_ACTIVITY = "CLEARCACHEACTIVITY";
    public static final String TUIGUANG_ACTIVITY = "TUIGUANGACTIVITY";
    public static final String CONTACTS_ACTIVITY = "CONTACTSACTIVITY";
    public static final String FRIEND_LIST_ACTIVITY = "FRIENDLISTACTIVITY";
    public static final String SIGN_ACTIVITY = "SIGNACTIVITY";
    public static final String MY_SIGN_ACTIVITY = "MYSIGNACTIVITY";
    public static final String CHAT_ACTIVITY = "CHATACTIVITY";
    public static final String NO_FRIEND_MSG_ACTIVITY = "NOFRIENDMSGACTIVITY";
    public static final String ROOM_NO_FRIEND_MSG_ACTIVITY = "ROOMNOFRIENDMSGACTIVITY";
    public static final String ADD_YINXIANG_ACTIVITY = "ADDYINXIANGACTIVITY";
    public static final String USER_SKILL_DETAIL_ACTIVITY = "USERSKILLDETAILACTIVITY";
    public static final String SEARCH_USER_ACTIVITY = "SEARCHUSERACTIVITY";
    public static final String FILTER_USER_ACTIVITY = "FILTERUSERACTIVITY";
    public static final String MESSAGE_SINGLE_ACTIVITY = "MESSAGESINGLEACTIVITY";
    public static final String SYS_LIST_ACTIVITY = "SYSLISTACTIVITY";
    public static final String PAY_CHOOSE_ACTIVITY = "PAYCHOOSEACTIVITY";
    public static final String PWD_SHARE_ACTIVITY = "PWDSHAREACTIVITY";
    public static final String SHARE_CHOOSE_ACTIVITY = "SHARECHOOSEACTIVITY";
    public static final String BUY_VIP_ACTIVITY = "BUYVIPACTIVITY";
    public static final String BUY_LIANGHAO_ACTIVITY = "BUYLIANGHAOACTIVITY";
    public static final String BUY_ZUOJIA_ACTIVITY = "BUYZUOJIAACTIVITY";
    public static final String GUIZU_ACTIVITY = "GUIZUACTIVITY";
    public static final String REGIST_EDIT_ACTIVITY = "REGISTEDITACTIVITY";
    public static final String PLUS_FUNCTION_ACTIVITY = "PLUSFUNCTIONACTIVITY";
    public static final String SHOP_SINGLE_ACTIVITY = "SHOPSINGLEACTIVITY";
    public static final String MY_SKILL_LIST_ACTIVITY = "MYSKILLLISTACTIVITY";
    public static final String PUBLISH_VIDEO_ACTIVITY = "PUBLISHVIDEOACTIVITY";
    public static final String PUBLISH_PIC_ACTIVITY = "PUBLISHPICACTIVITY";
    public static final String PUBLISH_TXT_ACTIVITY = "PUBLISHTXTACTIVITY";
    public static final String USER_GIFT_LIST_ACTIVITY = "USERGIFTLISTACTIVITY";
    public static final String USER_CONTRIBUTION_ACTIVITY = "USERCONTRIBUTIONACTIVITY";
    public static final String MUSIC_SCAN_ACTIVITY = "MUSICSCANACTIVITY";
    public static final String MUSIC_SEARCH_ACTIVITY = "MUSICSEARCHACTIVITY";
    public static final String MUSIC_SHARE_ACTIVITY = "MUSICSHAREACTIVITY";
    public static final String ROOM_CHAT_ACTIVITY = "ROOMCHATACTIVITY";
    public static final String MY_LEVEL_ACTIVITY = "MYLEVELACTIVITY";
    public static final String TUIGUANG_RECORD_ACTIVITY = "TUIGUANGRECORDACTIVITY";
    public static final String TUIGUANG_SHARE_ACTIVITY = "TUIGUANGSHAREACTIVITY";

    public static final String JIAZU_LIST_ACTIVITY = "JIAZULISTACTIVITY";
    public static final String JIAZU_DETAIL_ACTIVITY = "JIAZUDETAILACTIVITY";
    public static final String JIAZU_RANK_ACTIVITY = "JIAZURANKACTIVITY";

    public static final String MGIRL_EDIT_ACTIVITY = "MGIRLEDITACTIVITY";


    public static final String MY_LIANGHAO_ACTIVITY = "MYLIANGHAOACTIVITY";
    public static final String MY_ZUOJIA_ACTIVITY = "MYZUOJIAACTIVITY";
    public static final String MY_DAOJU_ACTIVITY = "MYDAOJUACTIVITY";

    public static final String MY_TASK_ACTIVITY = "MYTASKACTIVITY";//每日任务

    public static final String LIVE_HISTORY_ACTIVITY = "LIVEHISTORYACTIVITY";//开播记录
    public static final String LIVE_TIME_ACTIVITY = "LIVETIMEACTIVITY";
    public static final String MY_SHOUYI_ACTIVITY = "MYSHOUYIACTIVITY";//我的收益
    public static final String ROOM_GAME_SHOUYI_RECORD_ACTIVITY = "ROOMGAMESHOUYIRECORDACTIVITY";//我的直播收益
    public static final String XINGTAN_RECORD_ACTIVITY = "XINGTANRECORDACTIVITY";//星探收益记录

    public static final String SET_PWD_ACTIVITY = "SETPWDACTIVITY";//设置密码
    public static final String BIND_MOBILE_ACTIVITY = "BINDMOBILEACTIVITY";//绑定手机
    public static final String BIND_WX_ACTIVITY = "BINDWXACTIVITY";//绑定微信
    public static final String ACCOUNT_VERIFY_ACTIVITY = "ACCOUNTVERIFYACTIVITY";//账号认证
    public static final String ACCOUNT_ANQUAN_ACTIVITY = "ACCOUNTANQUANACTIVITY";//账号安全

    public static final String RANK_LIST_ACTIVITY = "RANKLISTACTIVITY";//排行榜
    public static final String ROOM_SETTING_ACTIVITY = "ROOMSETTINGACTIVITY";
    public static final String ROOM_RANK_ACTIVITY = "ROOMRANKACTIVITY";
    public static final String ROOM_PRIVATE_ACTIVITY = "ROOMPRIVATEACTIVITY";
    public static final String LABA_LIST_ACTIVITY = "LABALISTACTIVITY";

    public static final String ROOM_TXT_EDIT_ACTIVITY = "ROOMTXTEDITACTIVITY";//房间文本编辑页面
    public static final String PERSONAL_MY_ROOM_ACTIVITY = "PERSONALMYROOMACTIVITY";//房间展示页面

    public static final String DAOJU_TIP_ACTIVITY = "DAOJUTIPACTIVITY";
    public static final String MY_AD_LIST_ACTIVITY = "MYADLISTACTIVITY";

    public static final String DUIHUAN_RECORD_ACTIVITY = "DUIHUANRECORDACTIVITY";
    public static final String TIXIAN_RECORD_ACTIVITY = "TIXIANRECORDACTIVITY";
    public static final String USER_TIXIAN_ACTIVITY = "USERTIXIANACTIVITY";

    public static final String KAISHOUHU_ACTIVITY = "KAISHOUHUACTIVITY";

    public static final String LANVA_AUTH_ACTIVITY = "LANVAUTHACTIVITY";//蓝Va认证
    public static final String MY_YXT_ZHENGSHU_ACTIVITY = "MYYXTZHENGSHUACTIVITY";//演艺证书
    public static final String JOIN_FG_ACTIVITY = "JOINFGACTIVITY";//加入家族

    public static final String EXCHANGE_ACTIVITY = "EXCHANGEACTIVITY";

    public static final String SELF_HOBBY_ACTIVITY = "SELFHOBBYACTIVITY";//选择自己的爱好

    public static final String IDENTITY_ACTIVITY = "IDENTITYACTIVITY";//身份（达人）
    public static final String P_IDENTITY_ACTIVITY = "PIDENTITYACTIVITY";//身份（个人）

    /**
     * Adds a launcher under a key and creates the map on first use. A later call with the same key
     * replaces the earlier launcher. Registration only changes what getActivity returns
     * afterwards.
     */
    public static void registerActivity(String key, ActivityLauncher activityLauncher) {
        if (activityCache == null) {
            activityCache = new HashMap<>();
        }
        activityCache.put(key, activityLauncher);
    }

    /**
     * Resolves a page key to a fragment. A fragment registered under the key is returned as the
     * same instance every time. The HOT_FRAGMENT default is built fresh on each call and is not
     * stored, so it is never shared between calls. Any other unregistered key returns null, unlike
     * getActivity, which falls back to a page.
     */
    public static BaseFragment getFragment(String key) {
        if (fragmentCache == null) {
            fragmentCache = new HashMap<>();
        }
        BaseFragment baseFragment = fragmentCache.get(key);
        if (baseFragment != null) {
            return baseFragment;
        }
        // As in getActivity, a null key that gets past the cache lookup makes this switch throw
        // NullPointerException.
        switch (key) {
            case HOT_FRAGMENT:
                return new HotModuleProvider();
        }
        return null;
    }

    /**
     * Adds a fragment under a key and creates the map on first use. The same instance is then
     * handed to every getFragment caller for that key, and a repeat key replaces the earlier
     * fragment.
     */
    public static void registerFragment(String key, BaseFragment baseFragment) {
        if (fragmentCache == null) {
            fragmentCache = new HashMap<>();
        }
        fragmentCache.put(key, baseFragment);
    }

    /**
     * Resolves a page key to a launcher. A launcher registered under the key wins over the
     * built-in table below, so a page can be replaced without touching this switch. A key that is
     * not registered and has no case, including the declared keys CHAT_SETTING_ACTIVITY,
     * MGIRL_EDIT_ACTIVITY and LANVA_AUTH_ACTIVITY, falls through to an AboutActivity, so callers
     * never get null from that path. The AMAP_GET_LOCATION_ACTIVITY case does return null.
     */
    public static ActivityLauncher getActivity(String key) {
        if (activityCache == null) {
            activityCache = new HashMap<>();
        }
        // A key registered with a null launcher reads back as null and falls through to the
        // built-in table, as if it had never been registered.
        ActivityLauncher cache = activityCache.get(key);
        if (cache != null) {
            return cache;
        }

        // Switching on a String throws NullPointerException for a null key, and the cache lookup
        // above does not stop a null key reaching this point. Matching is exact and
        // case-sensitive, so the lowercase value of TUIGUANG_DETAIL_ACTIVITY must be passed
        // exactly as declared.
        switch (key) {
            case WELCOME_ACTIVITY:
                return new WelcomeActivity();
            case GUIDE_ACTIVITY:
                return new GuideActivity();
            case LOGIN_ACTIVITY:
                return new LoginActivity();
            case MOBILE_LOGIN_ACTIVITY:
                return new MobileLoginActivity();
            case REGIST_ACTIVITY:
                return new RegistActivity();
            case AMAP_GET_LOCATION_ACTIVITY:
                // no launcher is provided for this page
                return null;
            case CHOOSE_ROLE_ACTIVITY:
                return new ChooseRoleActivity();
            case ZW_NEXT_ACTIVITY:
                return new ZwNextActivity();
            case CYCZ_NEXT_ACTIVITY:
                return new CyczNextActivity();
            case YUSHANG_NEXT_ACTIVITY:
                return new YushangNextActivity();
            case FORGET_ACTIVITY:
                return new ForgetActivity();
            case WEB_ACTIVITY:
                return new WebActivity();
            case MAIN_ACTIVITY:
                return new MainActivity();
            case MAINA_ACTIVITY:
                return new MainAActivity();
            case MAINB_ACTIVITY:
                return new MainBActivity();
            case MAINC_ACTIVITY:
                return new MainCActivity();
            case MAIND_ACTIVITY:
                return new MainDActivity();
            case MAINE_ACTIVITY:
                return new MainEActivity();
            case TUIGUANG_ACTIVITY:
                return new TuiguangActivity();
            case CONTACTS_ACTIVITY:
                return new ContactsActivity();
            case RECORD_VIDEO_ACTIVITY:
                return new RecordVideoActivity();
            case QR_SCAN_ACTIVITY:
                return new QrScanActivity();
            case QR_CODE_ACTIVITY:
                return new QrCodeActivity();
            case USER_INFO_ACTIVITY:
                return new UserInfoActivity();
            case MAIN_USER_INFO_ACTIVITY:
                return new MainUserInfoActivity();
            case OTO_USER_INFO_ACTIVITY:
                return new OtoUserInfoActivity();
            // This key shares its launcher type with OTO_USER_INFO_ACTIVITY, so both keys open the
            // same kind of page.
            case OTO_INVITE_DETAIL_ACTIVITY:
                return new OtoUserInfoActivity();
            case OTO_JUDEG_ACTIVITY:
                return new OtoJudegActivity();
            case ID_VERIFYING_ACTIVITY:
                return new IdVerifyingActivity();
            case ID_VERIFY_ACTIVITY:
                return new IdVerifyActivity();
            case DY_SEARCH_ACTIVITY:
                return new DySearchActivity();
            case BLACKLIST_ACTIVITY:
                return new BlacklistActivity();
            case EDIT_INFO_ACTIVITY:
                return new EditInfoActivity();
            // This key shares SearchUserActivity with SEARCH_USER_ACTIVITY. Any difference between
            // the two pages has to come from what the caller passes, not from the launcher type.
            case FILTER_USER_ACTIVITY:
                return new SearchUserActivity();
            case PAY_CHOOSE_ACTIVITY:
                return new PayChooseActivity();
            case PWD_SHARE_ACTIVITY:
                return new PwdShareActivity();
            case BUY_VIP_ACTIVITY:
                return new BuyVipActivity();
            case BUY_LIANGHAO_ACTIVITY:
                return new BuyLianghaoActivity();
            case MY_LIANGHAO_ACTIVITY:
                return new MyLianghaoActivity();
            case BUY_ZUOJIA_ACTIVITY:
                return new BuyZuojiaActivity();
            case MY_ZUOJIA_ACTIVITY:
                return new MyZuojiaActivity();
            case MY_DAOJU_ACTIVITY:
                return new MyDaojuActivity();
            case GUIZU_ACTIVITY:
                return new GuiZuActivity();
            case MESSAGE_SINGLE_ACTIVITY:
                return new MessageSingleActivity();
            case SHARE_CHOOSE_ACTIVITY:
                return new ShareChooseActivity();
            case DAOJU_TIP_ACTIVITY:
                return new DaojuTipActivity();


            case SYS_LIST_ACTIVITY:
                return new SysListActivity();
            case REGIST_EDIT_ACTIVITY:
                return new RegistEditActivity();
            case PLUS_FUNCTION_ACTIVITY:
                return new PlusFunctionActivity();


            case SHOP_SINGLE_ACTIVITY:
                return new ShopSingleActivity();
            case MY_SKILL_LIST_ACTIVITY:
                return new MySkillListActivity();
            case PUBLISH_VIDEO_ACTIVITY:
                return new PublishVideoActivity();
            case PUBLISH_PIC_ACTIVITY:
                return new PublishPicActivity();
            case PUBLISH_TXT_ACTIVITY:
                return new PublishTxtActivity();
            case MUSIC_SEARCH_ACTIVITY:
                return new MusicSearchActivity();
            case MUSIC_SCAN_ACTIVITY:
                return new MusicScanActivity();
            case MUSIC_SHARE_ACTIVITY:
                return new MusicShareActivity();

            case ROOM_CHAT_ACTIVITY:
                return new RoomChatActivity();
            case MY_VIDEO_TOP_ACTIVITY:
                return new MyVideoTopActivity();

            case MY_LEVEL_ACTIVITY:
                return new MyLevelActivity();//等级主页

            case MY_AD_MANAGE_ACTIVITY:
                return new MyAdManageActivity();
            case KAISHOUHU_ACTIVITY:
                return new KaishouhuActivity();

            case START_VOICE_SHOW_ACTIVITY:
                return new StartVoiceShowActivity();
            case START_SHOW_ACTIVITY:
                return new StartShowActivity();
            case START_GAME_SHOW_ACTIVITY:
                return new StartGameShowActivity();
            case FULLSCREEN_PUSH_ACTIVITY:
                return new FullScreenPushActivity();
            case FULLSCREEN_PULL_ACTIVITY:
                return new FullScreenPullActivity();
            case ACCOUNT_VERIFY_ACTIVITY:
                return new AccountVerifyActivity();
            case ROOM_RANK_ACTIVITY:
                return new RoomRankActivity();
            case JIAZU_RANK_ACTIVITY:
                return new JiazuRankActivity();
            case ROOM_NO_FRIEND_MSG_ACTIVITY:
                return new RoomNoFriendMsgActivity();
            case NO_FRIEND_MSG_ACTIVITY:
                return new NoFriendMsgActivity();
            case PERSONAL_MY_ROOM_ACTIVITY:
                return new PersonalMyRoomActivity();
            case ROOM_PRIVATE_ACTIVITY:
                return new RoomPrivateActivity();
            case LABA_LIST_ACTIVITY:
                return new LabaListActivity();
            case SIGN_ACTIVITY:
                return new SignActivity();
            case MY_SIGN_ACTIVITY:
                return new MySignActivity();
            case USER_GIFT_LIST_ACTIVITY:
                return new UserGiftListActivity();
            case BALANCE_RECORD_ACTIVITY:
                return new BalanceRecordActivity();
            case LIVE_TIME_ACTIVITY:
                return new LiveTimeActivity();
            case LIVE_HISTORY_ACTIVITY:
                return new LiveHistoryActivity();
            case MY_TASK_ACTIVITY:
                return new MyTaskActivity();
            case P_IDENTITY_ACTIVITY:
                return new PIdentityActivity();
            case ACCOUNT_ANQUAN_ACTIVITY:
                return new AccountAnquanActivity();
            case IDENTITY_ACTIVITY:
                return new IdentityActivity();
            case BALANCE_ACTIVITY:
                return new BalanceActivity();
            case TIXIAN_RECORD_ACTIVITY:
                return new TixianRecordActivity();
            case USER_TIXIAN_ACTIVITY:
                return new UserTixianActivity();
            case EXCHANGE_ACTIVITY:
                return new ExchangeActivity();
            case JOIN_FG_ACTIVITY:
                return new JoinFgActivity();
            case DUIHUAN_RECORD_ACTIVITY:
                return new DuihuanRecordActivity();
            case MY_YXT_ZHENGSHU_ACTIVITY:
                return new MyYxtZhengshuActivity();
            case ROOM_GAME_SHOUYI_RECORD_ACTIVITY:
                return new RoomGameShouyiRecordActivity();
            case MY_SHOUYI_ACTIVITY:
                return new MyShouyiActivity();
            case XINGTAN_RECORD_ACTIVITY:
                return new XingtanRecordActivity();
            case TUIGUANG_RECORD_ACTIVITY:
                return new TuiguangRecordActivity();
            case TUIGUANG_SHARE_ACTIVITY:
                return new TuiguangShareActivity();
            case MY_DYNAMIC_ACTIVITY:
                return new MyDynamicActivity();
            case ADD_YINXIANG_ACTIVITY:
                return new AddYinxiangActivity();
            case SELF_HOBBY_ACTIVITY:
                return new SelfHobbyActivity();
            case EDIT_RECOVER_ACTIVITY:
                return new EditRecoverActivity();
            case EDIT_RECOMMEND_ACTIVITY:
                return new EditRecommendActivity();
            case SKILL_USER_MAIN_ACTIVITY:
                return new SkillUserMainActivity();
            case SKILL_TYPES_MORE_ACTIVITY:
                return new SkillTypesMoreActivity();
            case ABOUT_ACTIVITY:
                return new AboutActivity();
            case FEEDBACK_ACTIVITY:
                return new FeedbackActivity();
            case SKILL_UP_ACTIVITY:
                return new SkillUpActivity();
            case BTM_MORE_PLUS_ACTIVITY:
                return new BtmMorePlusActivity();
            case PERSONAL_ACTIVITY:
                return new PersonalActivity();
            case SKILL_PRICE_ACTIVITY:
                return new SkillPriceActivity();
            case USER_SKILL_DETAIL_ACTIVITY:
                return new UserSkillDetailActivity();
            case SKILL_TYPE_USERS_ACTIVITY:
                return new SkillTypeUsersActivity();
            case JIAZU_LIST_ACTIVITY:
                return new JiazuListActivity();
            case JIAZU_DETAIL_ACTIVITY:
                return new JiazuDetailActivity();
            case HELP_ACTIVITY:
                return new HelpActivity();
            case BIND_WX_ACTIVITY:
                return new BindWxActivity();
            case BIND_MOBILE_ACTIVITY:
                return new BindMobileActivity();
            case SET_PWD_ACTIVITY:
                return new SetPwdActivity();
            case ROOM_SETTING_ACTIVITY:
                return new RoomSettingActivity();
            case ROOM_TXT_EDIT_ACTIVITY:
                return new RoomTxtEditActivity();
            case CLEAR_CACHE_ACTIVITY:
                return new ClearCacheActivity();
            case SETTING_ACTIVITY:
                return new SettingActivity();
            case USER_CONTRIBUTION_ACTIVITY:
                return new UserContributionActivity();
            case MY_AD_LIST_ACTIVITY:
                return new MyAdListActivity();
            case OTO_RECORD_ACTIVITY:
                return new OtoRecordActivity();
            case FRIEND_LIST_ACTIVITY:
                return new FriendListActivity();
            case CHAT_ACTIVITY:
                return new ChatActivity();
            case VIDEO_TOP_DETAIL_ACTIVITY:
                return new VideoTopDetailActivity();
            case VIDEO_TOP_BUY_ACTIVITY:
                return new VideoTopBuyActivity();
            case FAV_VIDEO_LIST_ACTIVITY:
                return new FavVideoListActivity();
            case HOME_TOP_LEFT_ACTIVITY:
                return new HomeTopLeftActivity();
            case RANK_LIST_ACTIVITY:
                return new RankListActivity();
            case HOME_TOP_RIGHT_ACTIVITY:
                return new HomeTopRightActivity();
            case LARGE_PIC_ACTIVITY:
                return new LargePicActivity();
            case DYNAMIC_DETAIL_ACTIVITY:
                return new DynamicDetailActivity();
            case DYNAMIC_LIKERS_ACTIVITY:
                return new DynamicLikersActivity();
            case STAR_MATCH_ACTIVITY:
                return new StarMatchActivity();
            case SEARCH_RESULT_ACTIVITY:
                return new SearchResultActivity();
            case CITY_LIVE_ACTIVITY:
                return new CityLiveActivity();
            case CITY_CHOOSE_ACTIVITY:
                return new CityChooseActivity();
            case XIAQU_CHOOSE_ACTIVITY:
                return new XiaquChooseActivity();
            case TAG_LIVE_ACTIVITY:
                return new TagLiveActivity();
            case NEW_LIVE_ACTIVITY:
                return new NewLiveActivity();
            case UPDATE_ACTIVITY:
                return new UpdateActivity();
            case SEARCH_USER_ACTIVITY:
                return new SearchUserActivity();
            case USER_CHECK_VISITOR_ACTIVITY:
                return new UserCheckVisitorActivity();
            case AMAP_SEARCH_POI_ACTIVITY:
                return new AmapSearchPoiActivity();
            case TUIGUANG_DETAIL_ACTIVITY:
                return new TuiguangDetailActivity();
            case GROUP_USER_SELECT_ACTIVITY:
                return new GroupUserSelectActivity();
            case ZHUANFA_CHOOSE_ACTIVITY:
                return new ZhuanfaChooseActivity();
            case GROUP_SET_ACTIVITY:
                return new GroupSetActivity();
            case PRODUCT_FB_ACTIVITY:
                return new ProductFbActivity();
            case CATES_PRODUCT_ACTIVITY:
                return new CatesProductActivity();
            case PRODUCT_SEARCH_ACTIVITY:
                return new ProductSearchActivity();

        }
        // Unknown keys land here instead of returning null, so a mistyped key opens the About page
        // rather than failing.
        return new AboutActivity();
    }
}
