/*
 * Maps string page keys to launchers that start Android activities, and string keys to fragment
 * objects. getActivity first checks a static map filled through registerActivity, then a built-in
 * switch from each key constant to one activity class, wrapped by launcher so that running the
 * result sets that class on the caller's Intent and starts it; keys that match nothing get an
 * AboutActivity launcher. getFragment works the same way over a second map filled by
 * registerFragment, with a single built-in default. Both maps are shared static state, created by
 * whichever method touches them first, and the six alias methods at the end all delegate to
 * getActivity.
 */
package com.bratetix.commonapp.router;

import com.bratetix.commonapp.router.base.ActivityLauncher;
import com.bratetix.commonapp.router.base.BaseFragment;
import com.bratetix.commonapp.module.setting.about.AboutActivity;
import com.bratetix.commonapp.router.impl.AccountAnquanActivity;
import com.bratetix.commonapp.module.login.protect.AccountProtectActivity;
import com.bratetix.commonapp.module.room.extra.yingxiang.AddZhuBoTagActivity;
import com.bratetix.commonapp.module.search.activity.AmapSearchPoiActivity;
import com.bratetix.commonapp.module.personalfunc.balance.MyBalanceActivity;
import com.bratetix.commonapp.module.personalfunc.balance.record.BalanceRecordActivity;
import com.bratetix.commonapp.router.impl.BindMobileActivity;
import com.bratetix.commonapp.router.impl.BindWxActivity;
import com.bratetix.commonapp.module.userlist.black.BlackListActivity;
import com.bratetix.commonapp.module.main.menu.BottomMorePlusActivity;
import com.bratetix.commonapp.module.shop.fragment.lianghao.buy.BuyLiangHaoActivity;
import com.bratetix.commonapp.module.shop.fragment.vip.buy.BuyVipActivity;
import com.bratetix.commonapp.module.shop.fragment.zuojia.buy.BuyZuoJiaActivity;
import com.bratetix.commonapp.router.launcher.CatesProductActivity;
import com.bratetix.commonapp.module.message.chat.ChatActivity;
import com.bratetix.commonapp.router.impl.ChooseRoleActivity;
import com.bratetix.commonapp.router.impl.CityChooseActivity;
import com.bratetix.commonapp.module.citylive.CityLiveActivity;
import com.bratetix.commonapp.router.impl.ClearCacheActivity;
import com.bratetix.commonapp.module.message.contacts.ContactsActivity;
import com.bratetix.commonapp.module.login.role.RoleCYCZNextActivity;
import com.bratetix.commonapp.module.personalfunc.mydaoju.DaoJuTipActivity;
import com.bratetix.commonapp.module.personalfunc.shouyi.duihuanrecord.DuiHuanRecordActivity;
import com.bratetix.commonapp.module.dynamic.search.DynamicSearchActivity;
import com.bratetix.commonapp.module.dynamic.activity.DynamicDetailActivity;
import com.bratetix.commonapp.module.dynamic.likers.DynamicLikersActivity;
import com.bratetix.commonapp.module.editinfo.EditInfoActivity;
import com.bratetix.commonapp.module.editinfo.EditRecommendActivity;
import com.bratetix.commonapp.module.editinfo.EditLiveCoverActivity;
import com.bratetix.commonapp.router.impl.ExchangeActivity;
import com.bratetix.commonapp.module.dynamic.activity.FavVideoListActivity;
import com.bratetix.commonapp.module.setting.help.FeedBackActivity;
import com.bratetix.commonapp.router.impl.ForgetActivity;
import com.bratetix.commonapp.module.user.friend.FriendListActivity;
import com.bratetix.commonapp.module.room.viewer.normal.FullScreenPullActivity;
import com.bratetix.commonapp.module.room.anchor.normal.FullScreenPushActivity;
import com.bratetix.commonapp.module.message.activity.group.GroupSettingActivity;
import com.bratetix.commonapp.module.message.activity.group.GroupUserSelectActivity;
import com.bratetix.commonapp.router.impl.GuiZuActivity;
import com.bratetix.commonapp.router.impl.GuideActivity;
import com.bratetix.commonapp.router.impl.HelpActivity;
import com.bratetix.commonapp.module.home.leida.LeiDaActivity;
import com.bratetix.commonapp.module.search.activity.SearchUserWithHotActivity;
import com.bratetix.commonapp.router.impl.HotModuleProvider;
import com.bratetix.commonapp.router.impl.IdVerifyActivity;
import com.bratetix.commonapp.router.impl.IdVerifyingActivity;
import com.bratetix.commonapp.module.identy.IdentityActivity;
import com.bratetix.commonapp.module.clan.detail.JiaZuDetailActivity;
import com.bratetix.commonapp.module.clan.list.JiaZuListActivity;
import com.bratetix.commonapp.router.impl.JiazuRankActivity;
import com.bratetix.commonapp.module.shop.activity.fansgroup.JoinFGHalfActivity;
import com.bratetix.commonapp.module.shop.activity.shouhu.KaiShouHuActivity;
import com.bratetix.commonapp.module.message.activity.labahall.LaBaMsgListActivity;
import com.bratetix.commonapp.widget.activity.largepic.LargePicActivity;
import com.bratetix.commonapp.module.personalfunc.livetime.HistoryLiveTimeActivity;
import com.bratetix.commonapp.module.personalfunc.lanv.LanVAuthActivity;
import com.bratetix.commonapp.module.personalfunc.livetime.MyLiveTimeActivity;
import com.bratetix.commonapp.router.impl.LoginActivity;
import com.bratetix.commonapp.module.home.HomeActivity;
import com.bratetix.commonapp.module.main.MainActivity;
import com.bratetix.commonapp.module.dynamic.activity.DynamicMainActivity;
import com.bratetix.commonapp.module.yushang.YuShangMainActivity;
import com.bratetix.commonapp.module.message.sys.SysListMainActivity;
import com.bratetix.commonapp.module.skilluser.SkillUserMainActivity;
import com.bratetix.commonapp.module.personal.MainUserInfoActivity;
import com.bratetix.commonapp.module.message.activity.MessageMainActivity;
import com.bratetix.commonapp.router.impl.MobileLoginActivity;
import com.bratetix.commonapp.router.impl.MusicScanActivity;
import com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud.CloudSearchActvity;
import com.bratetix.commonapp.router.impl.MusicShareActivity;
import com.bratetix.commonapp.router.impl.MyAdListActivity;
import com.bratetix.commonapp.module.lequan_adv.adv.manage.MyAdManageActivity;
import com.bratetix.commonapp.module.personalfunc.mydaoju.MyDaoJuActivity;
import com.bratetix.commonapp.module.dynamic.activity.MyDynamicActivity;
import com.bratetix.commonapp.module.personalfunc.level.MyLevelActivity;
import com.bratetix.commonapp.module.personalfunc.mydaoju.lianghao.MyLiangHaoActivity;
import com.bratetix.commonapp.module.personalfunc.shouyi.MyShouYiActivity;
import com.bratetix.commonapp.module.sign.oldsign.MySignActivity;
import com.bratetix.commonapp.router.impl.MySkillListActivity;
import com.bratetix.commonapp.module.personalfunc.mytask.MyTaskActivity;
import com.bratetix.commonapp.module.lequan_adv.videotop.list.MyVideoTopActivity;
import com.bratetix.commonapp.module.yushang.activity.MyZhengShuActivity;
import com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia.MyZuoJiaActivity;
import com.bratetix.commonapp.module.taglive.NewLiveActvity;
import com.bratetix.commonapp.module.message.activity.NoFriendMessageActivity;
import com.bratetix.commonapp.module.oto.judge.OtoJudgeActivity;
import com.bratetix.commonapp.module.record.oto.OtoRecordActivity;
import com.bratetix.commonapp.module.oto.user.OtoUserInfoActivity;
import com.bratetix.commonapp.module.identy.PIdentityActivity;
import com.bratetix.commonapp.widget.activity.pay.PayChooseActivity;
import com.bratetix.commonapp.module.personal.PersonalActivity;
import com.bratetix.commonapp.router.impl.PersonalMyRoomActivity;
import com.bratetix.commonapp.router.impl.PlusFunctionActivity;
import com.bratetix.commonapp.module.yushang.activity.product.FaBuActivity;
import com.bratetix.commonapp.module.yushang.activity.search.ProductSearchActivity;
import com.bratetix.commonapp.module.dynamic.activity.publish.PublishPicActivity;
import com.bratetix.commonapp.router.impl.PublishTxtActivity;
import com.bratetix.commonapp.module.dynamic.activity.publish.PublishVideoActivity;
import com.bratetix.commonapp.module.room.pwdroom.RoomPwdShareActivity;
import com.bratetix.commonapp.module.qrcode.MyQRCodeActivity;
import com.bratetix.commonapp.module.qrcode.QRScanActivity;
import com.bratetix.commonapp.module.rank.activity.RankMainActivity;
import com.bratetix.commonapp.module.record.RecordVideoActivity;
import com.bratetix.commonapp.module.login.regist.RegistActivity;
import com.bratetix.commonapp.module.login.regist.RegistEditInfoActivity;
import com.bratetix.commonapp.router.impl.RoomChatActivity;
import com.bratetix.commonapp.module.personalfunc.shouyi.gamerecord.GameShouyiRecordActivity;
import com.bratetix.commonapp.module.message.activity.RoomNoFriendMessageActivity;
import com.bratetix.commonapp.module.message.activity.RoomMessageActivity;
import com.bratetix.commonapp.router.impl.RoomRankActivity;
import com.bratetix.commonapp.module.room.extra.audio.RoomSettingActivity;
import com.bratetix.commonapp.router.impl.RoomTxtEditActivity;
import com.bratetix.commonapp.module.search.activity.SearchResultActivity;
import com.bratetix.commonapp.module.search.activity.SearchUserActivity;
import com.bratetix.commonapp.module.editinfo.widget.hobby.SelfHobbyActivity;
import com.bratetix.commonapp.router.impl.SetPwdActivity;
import com.bratetix.commonapp.module.setting.SettingActivity;
import com.bratetix.commonapp.widget.activity.share.ShareChooseActivity;
import com.bratetix.commonapp.module.shop.activity.ShopSingleActivity;
import com.bratetix.commonapp.router.impl.SignActivity;
import com.bratetix.commonapp.module.user.skill.mineedit.edit.SkillOtherEditActivity;
import com.bratetix.commonapp.module.skilluser.types.SkillTypeUsersActivity;
import com.bratetix.commonapp.router.impl.SkillTypesMoreActivity;
import com.bratetix.commonapp.module.user.skill.mineedit.up.SkillDetailEditActivity;
import com.bratetix.commonapp.router.impl.StarMatchActivity;
import com.bratetix.commonapp.router.impl.StartGameShowActivity;
import com.bratetix.commonapp.module.room.anchor.start.StartShowActivity;
import com.bratetix.commonapp.router.impl.StartVoiceShowActivity;
import com.bratetix.commonapp.module.message.sys.SysListActivity;
import com.bratetix.commonapp.module.taglive.TagLiveActvity;
import com.bratetix.commonapp.module.personalfunc.shouyi.tixianrecord.TixianRecordActivity;
import com.bratetix.commonapp.module.personalfunc.tuiguang.MyTuiGuangActivity;
import com.bratetix.commonapp.module.personalfunc.tuiguang.MyTuiGuangDetailActivity;
import com.bratetix.commonapp.module.personalfunc.shouyi.tuiguangrecord.TuiGuangShouyiRecordActivity;
import com.bratetix.commonapp.router.impl.TuiguangShareActivity;
import com.bratetix.commonapp.router.impl.UpdateActivity;
import com.bratetix.commonapp.module.user.activity.UserCheckVisitorActivity;
import com.bratetix.commonapp.module.user.activity.UserContributionActivity;
import com.bratetix.commonapp.router.impl.UserGiftListActivity;
import com.bratetix.commonapp.module.user.activity.UserInfoActivity;
import com.bratetix.commonapp.module.user.skill.UserSkillDetailActivity;
import com.bratetix.commonapp.module.personalfunc.shouyi.UserTiXianActivity;
import com.bratetix.commonapp.module.lequan_adv.videotop.buy.VideoTopBuyActivity;
import com.bratetix.commonapp.module.lequan_adv.videotop.detail.VideoTopDetailActivity;
import com.bratetix.commonapp.widget.activity.web.WebActivity;
import com.bratetix.commonapp.module.launcher.welcome.WelcomImgActivity;
import com.bratetix.commonapp.router.impl.XiaquChooseActivity;
import com.bratetix.commonapp.router.impl.XingtanRecordActivity;
import com.bratetix.commonapp.module.login.role.RoleYuShangNextActivity;
import com.bratetix.commonapp.module.message.plus.ZhuanFaChooseActivity;
import com.bratetix.commonapp.module.login.role.RoleZWNextActivity;

import com.bratetix.commonapp.router2.ActivityRegistry;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;

/**
 * Holds no instance state; everything is static, so a registration made anywhere changes what
 * every later lookup returns for that key.
 */
public class PageRouter {

    /**
     * activityCache is created when the class loads, holding ActivityRegistry's launchers;
     * fragmentCache starts as null and is created by the first register or get call. Code that
     * reads these public fields directly must allow for null.
     */
    public static HashMap<String, ActivityLauncher> activityCache;
    /**
     * A fragment stored here comes back as the same object on every getFragment call for its key,
     * whereas the built-in HOT_FRAGMENT default is made anew each time; a registered fragment is
     * therefore shared by all callers that fetch it.
     */
    public static HashMap<String, BaseFragment> fragmentCache;

    static {
        // Runs once, when the class is first initialised, before any static method below can
        // execute. The two cache fields above carry no initializer, so nothing resets them after
        // this block and anything the call stores through registerActivity or registerFragment
        // survives. Moving either field below this block and giving it an initializer would run
        // that initializer afterwards and replace those entries.
        ActivityRegistry.registerAll();
    }

    /**
     * The lookups compare these values, never the constant names: by exact, case-sensitive String
     * equality in the switches and by HashMap key equality in the caches. Every key used as a
     * getActivity case label needs a value distinct from all the other labels there, since a
     * repeated case label does not compile.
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
    /**
     * Used only by getFragment; passed to getActivity with nothing registered under it, this key
     * has no case there and yields the AboutActivity fallback launcher.
     */
    public static final String HOT_FRAGMENT = "HOTFRAGMENT";//热门首页
    public static final String REGIST_ACTIVITY = "REGISTACTIVITY";
    /**
     * With nothing registered under it, getActivity returns null for this key, the only built-in
     * case that does so.
     */
    public static final String AMAP_GET_LOCATION_ACTIVITY = "AMAPGETLOCATIONACTIVITY";
    public static final String CHOOSE_ROLE_ACTIVITY = "CHOOSEROLEACTIVITY";
    public static final String ZW_NEXT_ACTIVITY = "ZWNEXTACTIVITY";
    public static final String YUSHANG_NEXT_ACTIVITY = "YUSHANGNEXTACTIVITY";
    public static final String CYCZ_NEXT_ACTIVITY = "CYCZNEXTACTIVITY";
    public static final String FORGET_ACTIVITY = "FORGETACTIVITY";
    public static final String USER_CHECK_VISITOR_ACTIVITY = "USERCHECKVISITORACTIVITY";
    public static final String AMAP_SEARCH_POI_ACTIVITY = "AMAPSEARCHPOIACTIVITY";
    /**
     * Unlike its neighbours, this value is lower case, so only the exact text
     * mytuiguangdetailactivity reaches its getActivity case; MYTUIGUANGDETAILACTIVITY, if
     * unregistered, misses every case and opens AboutActivity instead.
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
    /**
     * Its getActivity case launches OtoUserInfoActivity, the same class as OTO_USER_INFO_ACTIVITY,
     * so both keys open one page.
     */
    public static final String OTO_INVITE_DETAIL_ACTIVITY = "OTOINVITEDETAILACTIVITY";
    public static final String OTO_JUDEG_ACTIVITY = "OTOJUDEGACTIVITY";
    /**
     * The value reads IDVERIFINGACTVITY, which is not this constant's name with the underscores
     * removed; a key written out by hand must copy this exact text or it falls to the
     * AboutActivity fallback.
     */
    public static final String ID_VERIFYING_ACTIVITY = "IDVERIFINGACTVITY";
    /**
     * Likewise the value IDVERIFYACTVITY does not follow the constant name, so a hand-built key
     * must copy the value rather than derive it from the name.
     */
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
     * Stores a launcher so that getActivity returns it ahead of the built-in switch. A second call
     * with the same key replaces the earlier launcher, as HashMap.put does. Registering null does
     * not hide the built-in page: the later get returns null, which getActivity treats as a miss,
     * so registering null under LOGIN_ACTIVITY still yields the LoginActivity launcher.
     */
    public static void registerActivity(String key, ActivityLauncher activityLauncher) {
        // Creating the map here lets registrations happen before any lookup; the same check in
        // getActivity means whichever of the two runs first allocates it.
        if (activityCache == null) {
            activityCache = new HashMap<>();
        }
        // HashMap accepts a null key, but getActivity finds such an entry only when called with
        // null and the stored launcher is non-null; on a miss a null key reaches the switch, which
        // throws NullPointerException on a null String.
        activityCache.put(key, activityLauncher);
    }

    /**
     * Returns the fragment registered under key, else a built-in default, else null. Unlike
     * getActivity there is no catch-all: only HOT_FRAGMENT has a default, so callers must handle a
     * null result for every other unregistered key.
     */
    public static BaseFragment getFragment(String key) {
        // Creating the map here as well as in registerFragment means a lookup made before any
        // registration still has a map to query and returns the default or null rather than
        // throwing.
        if (fragmentCache == null) {
            fragmentCache = new HashMap<>();
        }
        BaseFragment baseFragment = fragmentCache.get(key);
        // A stored null is indistinguishable from no entry, so it falls through to the switch just
        // as in getActivity.
        if (baseFragment != null) {
            return baseFragment;
        }
        // Reached only on a miss; a null key that missed throws NullPointerException here, because
        // switching on a null String does.
        switch (key) {
            case HOT_FRAGMENT:
                // Built fresh on each call and not stored in fragmentCache, so two unregistered
                // lookups of HOT_FRAGMENT give two distinct objects; registering one with
                // registerFragment makes every later call return that single instance.
                return new HotModuleProvider();
        }
        return null;
    }

    /**
     * From this call on, getFragment returns this exact object for key; as with registerActivity,
     * storing null leaves the key behaving as unregistered.
     */
    public static void registerFragment(String key, BaseFragment baseFragment) {
        if (fragmentCache == null) {
            fragmentCache = new HashMap<>();
        }
        // Overwrites without any check, so a registration under HOT_FRAGMENT takes precedence over
        // the built-in default from then on.
        fragmentCache.put(key, baseFragment);
    }

    /**
     * A launcher that opens the given page, keeping the caller's extras; a null intent becomes an
     * empty one.
     */
    private static ActivityLauncher launcher(Class<? extends Activity> page) {
        // Each call builds a new lambda that captures page and nothing caches it, so getActivity
        // hands out a fresh launcher object for every built-in lookup.
        return (activity, intent) -> {
            // Java allows a lambda parameter to be reassigned; this only changes the local
            // reference, so a caller that passed null never sees the Intent created here.
            if (intent == null) {
                intent = new Intent();
            }
            // setClass changes the Intent object the caller passed and overwrites any component it
            // already named, so an Intent prepared for one page and handed to another key's
            // launcher opens the other page; its extras, action and flags are left as they were.
            intent.setClass(activity, page);
            // activity serves both as the Context for the component above and as the object that
            // starts the page, so it must not be null.
            activity.startActivity(intent);
        };
    }

    /**
     * Resolves a page key to a launcher. A launcher registered under the key wins over the
     * built-in table below, so a page can be replaced without touching this switch. A key that is
     * not registered and has no case, including the declared keys CHAT_SETTING_ACTIVITY
     * and MGIRL_EDIT_ACTIVITY, falls through to an AboutActivity, so callers
     * never get null from that path. The AMAP_GET_LOCATION_ACTIVITY case does return null.
     */
    public static ActivityLauncher getActivity(String key) {
        // Lets a lookup run before anything has been registered; without this, the get below would
        // throw NullPointerException on the missing map.
        if (activityCache == null) {
            activityCache = new HashMap<>();
        }
        // The registry is consulted before the switch, so a registered launcher also overrides
        // keys that do have a case; registering under WEB_ACTIVITY, for example, replaces the
        // WebActivity page for every caller.
        ActivityLauncher cache = activityCache.get(key);
        if (cache != null) {
            return cache;
        }

        // Reached only on a registry miss; each case wraps one activity class with launcher.
        // Worked example: getActivity with LOGINACTIVITY and nothing registered misses the map,
        // matches LOGIN_ACTIVITY here and returns a launcher that, given an activity and a null
        // Intent, creates an Intent, sets LoginActivity on it and starts it.
        switch (key) {
            case WELCOME_ACTIVITY:
                return launcher(WelcomImgActivity.class);
            case GUIDE_ACTIVITY:
                return launcher(GuideActivity.class);
            case LOGIN_ACTIVITY:
                return launcher(LoginActivity.class);
            case MOBILE_LOGIN_ACTIVITY:
                return launcher(MobileLoginActivity.class);
            case REGIST_ACTIVITY:
                return launcher(RegistActivity.class);
            // Callers that invoke the result without checking it throw NullPointerException for
            // this key, unless a launcher has been registered under it, which the map returns
            // before this case is reached.
            case AMAP_GET_LOCATION_ACTIVITY:
                // no launcher is provided for this page
                return null;
            case CHOOSE_ROLE_ACTIVITY:
                return launcher(ChooseRoleActivity.class);
            case ZW_NEXT_ACTIVITY:
                return launcher(RoleZWNextActivity.class);
            case CYCZ_NEXT_ACTIVITY:
                return launcher(RoleCYCZNextActivity.class);
            case YUSHANG_NEXT_ACTIVITY:
                return launcher(RoleYuShangNextActivity.class);
            case FORGET_ACTIVITY:
                return launcher(ForgetActivity.class);
            case WEB_ACTIVITY:
                return launcher(WebActivity.class);
            case MAIN_ACTIVITY:
                return launcher(MainActivity.class);
            case MAINA_ACTIVITY:
                return launcher(HomeActivity.class);
            case MAINB_ACTIVITY:
                return launcher(DynamicMainActivity.class);
            case MAINC_ACTIVITY:
                return launcher(YuShangMainActivity.class);
            case MAIND_ACTIVITY:
                return launcher(SysListMainActivity.class);
            // MAINE_ACTIVITY here and SKILL_USER_MAIN_ACTIVITY further down both open
            // SkillUserMainActivity through separate cases, so changing one case leaves the other
            // key on the old class.
            case MAINE_ACTIVITY:
                return launcher(SkillUserMainActivity.class);
            case TUIGUANG_ACTIVITY:
                return launcher(MyTuiGuangActivity.class);
            case CONTACTS_ACTIVITY:
                return launcher(ContactsActivity.class);
            case RECORD_VIDEO_ACTIVITY:
                return launcher(RecordVideoActivity.class);
            case QR_SCAN_ACTIVITY:
                return launcher(QRScanActivity.class);
            case QR_CODE_ACTIVITY:
                return launcher(MyQRCodeActivity.class);
            case USER_INFO_ACTIVITY:
                return launcher(UserInfoActivity.class);
            case MAIN_USER_INFO_ACTIVITY:
                return launcher(MainUserInfoActivity.class);
            case OTO_USER_INFO_ACTIVITY:
                return launcher(OtoUserInfoActivity.class);
            // Two keys, one class: this and the OTO_USER_INFO_ACTIVITY case just above both launch
            // OtoUserInfoActivity, and editing either case changes only that key's page.
            case OTO_INVITE_DETAIL_ACTIVITY:
                return launcher(OtoUserInfoActivity.class);
            case OTO_JUDEG_ACTIVITY:
                return launcher(OtoJudgeActivity.class);
            case ID_VERIFYING_ACTIVITY:
                return launcher(IdVerifyingActivity.class);
            case ID_VERIFY_ACTIVITY:
                return launcher(IdVerifyActivity.class);
            case DY_SEARCH_ACTIVITY:
                return launcher(DynamicSearchActivity.class);
            case BLACKLIST_ACTIVITY:
                return launcher(BlackListActivity.class);
            case EDIT_INFO_ACTIVITY:
                return launcher(EditInfoActivity.class);
            // FILTER_USER_ACTIVITY and SEARCH_USER_ACTIVITY, much further down, both open
            // SearchUserActivity; nothing in this class tells the two apart once launched, so any
            // difference can come only from the Intent the caller supplies.
            case FILTER_USER_ACTIVITY:
                return launcher(SearchUserActivity.class);
            case PAY_CHOOSE_ACTIVITY:
                return launcher(PayChooseActivity.class);
            case PWD_SHARE_ACTIVITY:
                return launcher(RoomPwdShareActivity.class);
            case BUY_VIP_ACTIVITY:
                return launcher(BuyVipActivity.class);
            case BUY_LIANGHAO_ACTIVITY:
                return launcher(BuyLiangHaoActivity.class);
            case MY_LIANGHAO_ACTIVITY:
                return launcher(MyLiangHaoActivity.class);
            case BUY_ZUOJIA_ACTIVITY:
                return launcher(BuyZuoJiaActivity.class);
            case MY_ZUOJIA_ACTIVITY:
                return launcher(MyZuoJiaActivity.class);
            case MY_DAOJU_ACTIVITY:
                return launcher(MyDaoJuActivity.class);
            case GUIZU_ACTIVITY:
                return launcher(GuiZuActivity.class);
            // This key opens MessageMainActivity rather than a class named after the key, so trace
            // a key through this switch rather than by matching names.
            case MESSAGE_SINGLE_ACTIVITY:
                return launcher(MessageMainActivity.class);
            case SHARE_CHOOSE_ACTIVITY:
                return launcher(ShareChooseActivity.class);
            case DAOJU_TIP_ACTIVITY:
                return launcher(DaoJuTipActivity.class);


            case SYS_LIST_ACTIVITY:
                return launcher(SysListActivity.class);
            case REGIST_EDIT_ACTIVITY:
                return launcher(RegistEditInfoActivity.class);
            case PLUS_FUNCTION_ACTIVITY:
                return launcher(PlusFunctionActivity.class);


            case SHOP_SINGLE_ACTIVITY:
                return launcher(ShopSingleActivity.class);
            case MY_SKILL_LIST_ACTIVITY:
                return launcher(MySkillListActivity.class);
            case PUBLISH_VIDEO_ACTIVITY:
                return launcher(PublishVideoActivity.class);
            case PUBLISH_PIC_ACTIVITY:
                return launcher(PublishPicActivity.class);
            case PUBLISH_TXT_ACTIVITY:
                return launcher(PublishTxtActivity.class);
            // The music search key resolves to CloudSearchActvity, spelled as the imported class
            // is.
            case MUSIC_SEARCH_ACTIVITY:
                return launcher(CloudSearchActvity.class);
            case MUSIC_SCAN_ACTIVITY:
                return launcher(MusicScanActivity.class);
            case MUSIC_SHARE_ACTIVITY:
                return launcher(MusicShareActivity.class);

            case ROOM_CHAT_ACTIVITY:
                return launcher(RoomChatActivity.class);
            case MY_VIDEO_TOP_ACTIVITY:
                return launcher(MyVideoTopActivity.class);

            case MY_LEVEL_ACTIVITY:
                return launcher(MyLevelActivity.class);//等级主页

            case MY_AD_MANAGE_ACTIVITY:
                return launcher(MyAdManageActivity.class);
            case KAISHOUHU_ACTIVITY:
                return launcher(KaiShouHuActivity.class);

            case START_VOICE_SHOW_ACTIVITY:
                return launcher(StartVoiceShowActivity.class);
            case START_SHOW_ACTIVITY:
                return launcher(StartShowActivity.class);
            case START_GAME_SHOW_ACTIVITY:
                return launcher(StartGameShowActivity.class);
            case FULLSCREEN_PUSH_ACTIVITY:
                return launcher(FullScreenPushActivity.class);
            case FULLSCREEN_PULL_ACTIVITY:
                return launcher(FullScreenPullActivity.class);
            // ACCOUNT_VERIFY_ACTIVITY opens AccountProtectActivity, while ACCOUNT_ANQUAN_ACTIVITY
            // further down opens AccountAnquanActivity; the two keys reach different classes.
            case ACCOUNT_VERIFY_ACTIVITY:
                return launcher(AccountProtectActivity.class);
            case ROOM_RANK_ACTIVITY:
                return launcher(RoomRankActivity.class);
            case JIAZU_RANK_ACTIVITY:
                return launcher(JiazuRankActivity.class);
            case ROOM_NO_FRIEND_MSG_ACTIVITY:
                return launcher(RoomNoFriendMessageActivity.class);
            case NO_FRIEND_MSG_ACTIVITY:
                return launcher(NoFriendMessageActivity.class);
            case PERSONAL_MY_ROOM_ACTIVITY:
                return launcher(PersonalMyRoomActivity.class);
            case ROOM_PRIVATE_ACTIVITY:
                return launcher(RoomMessageActivity.class);
            case LABA_LIST_ACTIVITY:
                return launcher(LaBaMsgListActivity.class);
            case SIGN_ACTIVITY:
                return launcher(SignActivity.class);
            case MY_SIGN_ACTIVITY:
                return launcher(MySignActivity.class);
            case USER_GIFT_LIST_ACTIVITY:
                return launcher(UserGiftListActivity.class);
            case BALANCE_RECORD_ACTIVITY:
                return launcher(BalanceRecordActivity.class);
            case LIVE_TIME_ACTIVITY:
                return launcher(MyLiveTimeActivity.class);
            case LIVE_HISTORY_ACTIVITY:
                return launcher(HistoryLiveTimeActivity.class);
            case MY_TASK_ACTIVITY:
                return launcher(MyTaskActivity.class);
            case P_IDENTITY_ACTIVITY:
                return launcher(PIdentityActivity.class);
            case ACCOUNT_ANQUAN_ACTIVITY:
                return launcher(AccountAnquanActivity.class);
            case IDENTITY_ACTIVITY:
                return launcher(IdentityActivity.class);
            case LANVA_AUTH_ACTIVITY:
                return launcher(LanVAuthActivity.class);
            case BALANCE_ACTIVITY:
                return launcher(MyBalanceActivity.class);
            case TIXIAN_RECORD_ACTIVITY:
                return launcher(TixianRecordActivity.class);
            case USER_TIXIAN_ACTIVITY:
                return launcher(UserTiXianActivity.class);
            case EXCHANGE_ACTIVITY:
                return launcher(ExchangeActivity.class);
            case JOIN_FG_ACTIVITY:
                return launcher(JoinFGHalfActivity.class);
            case DUIHUAN_RECORD_ACTIVITY:
                return launcher(DuiHuanRecordActivity.class);
            case MY_YXT_ZHENGSHU_ACTIVITY:
                return launcher(MyZhengShuActivity.class);
            case ROOM_GAME_SHOUYI_RECORD_ACTIVITY:
                return launcher(GameShouyiRecordActivity.class);
            case MY_SHOUYI_ACTIVITY:
                return launcher(MyShouYiActivity.class);
            case XINGTAN_RECORD_ACTIVITY:
                return launcher(XingtanRecordActivity.class);
            case TUIGUANG_RECORD_ACTIVITY:
                return launcher(TuiGuangShouyiRecordActivity.class);
            case TUIGUANG_SHARE_ACTIVITY:
                return launcher(TuiguangShareActivity.class);
            case MY_DYNAMIC_ACTIVITY:
                return launcher(MyDynamicActivity.class);
            case ADD_YINXIANG_ACTIVITY:
                return launcher(AddZhuBoTagActivity.class);
            case SELF_HOBBY_ACTIVITY:
                return launcher(SelfHobbyActivity.class);
            // EDIT_RECOVER_ACTIVITY opens EditLiveCoverActivity.
            case EDIT_RECOVER_ACTIVITY:
                return launcher(EditLiveCoverActivity.class);
            case EDIT_RECOMMEND_ACTIVITY:
                return launcher(EditRecommendActivity.class);
            // Second route to SkillUserMainActivity, alongside MAINE_ACTIVITY near the top of the
            // switch.
            case SKILL_USER_MAIN_ACTIVITY:
                return launcher(SkillUserMainActivity.class);
            case SKILL_TYPES_MORE_ACTIVITY:
                return launcher(SkillTypesMoreActivity.class);
            // Builds the same kind of launcher as the fallback at the end, so a caller cannot tell
            // from the result whether its key matched ABOUT_ACTIVITY or matched nothing.
            case ABOUT_ACTIVITY:
                return launcher(AboutActivity.class);
            case FEEDBACK_ACTIVITY:
                return launcher(FeedBackActivity.class);
            case SKILL_UP_ACTIVITY:
                return launcher(SkillDetailEditActivity.class);
            case BTM_MORE_PLUS_ACTIVITY:
                return launcher(BottomMorePlusActivity.class);
            case PERSONAL_ACTIVITY:
                return launcher(PersonalActivity.class);
            // SKILL_PRICE_ACTIVITY opens SkillOtherEditActivity and SKILL_UP_ACTIVITY above opens
            // SkillDetailEditActivity; the class each case names, not the key name, decides which
            // screen appears.
            case SKILL_PRICE_ACTIVITY:
                return launcher(SkillOtherEditActivity.class);
            case USER_SKILL_DETAIL_ACTIVITY:
                return launcher(UserSkillDetailActivity.class);
            case SKILL_TYPE_USERS_ACTIVITY:
                return launcher(SkillTypeUsersActivity.class);
            case JIAZU_LIST_ACTIVITY:
                return launcher(JiaZuListActivity.class);
            case JIAZU_DETAIL_ACTIVITY:
                return launcher(JiaZuDetailActivity.class);
            case HELP_ACTIVITY:
                return launcher(HelpActivity.class);
            case BIND_WX_ACTIVITY:
                return launcher(BindWxActivity.class);
            case BIND_MOBILE_ACTIVITY:
                return launcher(BindMobileActivity.class);
            case SET_PWD_ACTIVITY:
                return launcher(SetPwdActivity.class);
            case ROOM_SETTING_ACTIVITY:
                return launcher(RoomSettingActivity.class);
            case ROOM_TXT_EDIT_ACTIVITY:
                return launcher(RoomTxtEditActivity.class);
            case CLEAR_CACHE_ACTIVITY:
                return launcher(ClearCacheActivity.class);
            case SETTING_ACTIVITY:
                return launcher(SettingActivity.class);
            case USER_CONTRIBUTION_ACTIVITY:
                return launcher(UserContributionActivity.class);
            case MY_AD_LIST_ACTIVITY:
                return launcher(MyAdListActivity.class);
            case OTO_RECORD_ACTIVITY:
                return launcher(OtoRecordActivity.class);
            case FRIEND_LIST_ACTIVITY:
                return launcher(FriendListActivity.class);
            case CHAT_ACTIVITY:
                return launcher(ChatActivity.class);
            case VIDEO_TOP_DETAIL_ACTIVITY:
                return launcher(VideoTopDetailActivity.class);
            case VIDEO_TOP_BUY_ACTIVITY:
                return launcher(VideoTopBuyActivity.class);
            case FAV_VIDEO_LIST_ACTIVITY:
                return launcher(FavVideoListActivity.class);
            // The two home-top keys open LeiDaActivity here and, two cases down,
            // SearchUserWithHotActivity; RANK_LIST_ACTIVITY sits between them.
            case HOME_TOP_LEFT_ACTIVITY:
                return launcher(LeiDaActivity.class);
            case RANK_LIST_ACTIVITY:
                return launcher(RankMainActivity.class);
            case HOME_TOP_RIGHT_ACTIVITY:
                return launcher(SearchUserWithHotActivity.class);
            case LARGE_PIC_ACTIVITY:
                return launcher(LargePicActivity.class);
            case DYNAMIC_DETAIL_ACTIVITY:
                return launcher(DynamicDetailActivity.class);
            case DYNAMIC_LIKERS_ACTIVITY:
                return launcher(DynamicLikersActivity.class);
            case STAR_MATCH_ACTIVITY:
                return launcher(StarMatchActivity.class);
            case SEARCH_RESULT_ACTIVITY:
                return launcher(SearchResultActivity.class);
            case CITY_LIVE_ACTIVITY:
                return launcher(CityLiveActivity.class);
            case CITY_CHOOSE_ACTIVITY:
                return launcher(CityChooseActivity.class);
            case XIAQU_CHOOSE_ACTIVITY:
                return launcher(XiaquChooseActivity.class);
            case TAG_LIVE_ACTIVITY:
                return launcher(TagLiveActvity.class);
            case NEW_LIVE_ACTIVITY:
                return launcher(NewLiveActvity.class);
            case UPDATE_ACTIVITY:
                return launcher(UpdateActivity.class);
            // Shares SearchUserActivity with FILTER_USER_ACTIVITY near the top of the switch.
            case SEARCH_USER_ACTIVITY:
                return launcher(SearchUserActivity.class);
            case USER_CHECK_VISITOR_ACTIVITY:
                return launcher(UserCheckVisitorActivity.class);
            case AMAP_SEARCH_POI_ACTIVITY:
                return launcher(AmapSearchPoiActivity.class);
            // Matches only the lower-case value of TUIGUANG_DETAIL_ACTIVITY; a caller that builds
            // this key in upper case, as the other constants are, falls through to AboutActivity.
            case TUIGUANG_DETAIL_ACTIVITY:
                return launcher(MyTuiGuangDetailActivity.class);
            case GROUP_USER_SELECT_ACTIVITY:
                return launcher(GroupUserSelectActivity.class);
            case ZHUANFA_CHOOSE_ACTIVITY:
                return launcher(ZhuanFaChooseActivity.class);
            case GROUP_SET_ACTIVITY:
                return launcher(GroupSettingActivity.class);
            case PRODUCT_FB_ACTIVITY:
                return launcher(FaBuActivity.class);
            case CATES_PRODUCT_ACTIVITY:
                return launcher(CatesProductActivity.class);
            case PRODUCT_SEARCH_ACTIVITY:
                return launcher(ProductSearchActivity.class);

        }
        // Reached by every key with no registration and no case, including HOT_FRAGMENT and any
        // misspelled or differently cased key; getActivity with LOGIN, for instance, returns a
        // launcher that opens AboutActivity rather than failing, so a wrong key shows up only as
        // the wrong screen.
        return launcher(AboutActivity.class);
    }

    // callers name the same lookup getPage, get, build, route, getRouter or getPageRouter
    public static ActivityLauncher getPage(String key) {
        // Pure delegation: same registry-first lookup, same AboutActivity fallback and the same
        // null result for AMAP_GET_LOCATION_ACTIVITY.
        return getActivity(key);
    }

    /**
     * Shares getActivity's handling of a null key: it throws NullPointerException unless a
     * non-null launcher is registered under null.
     */
    public static ActivityLauncher get(String key) {
        return getActivity(key);
    }

    /**
     * Returns the launcher without running it; the caller still has to invoke it with an activity
     * and an Intent, which may be null.
     */
    public static ActivityLauncher build(String key) {
        return getActivity(key);
    }

    /**
     * Registrations made through registerActivity affect this method too, since it holds no lookup
     * of its own.
     */
    public static ActivityLauncher route(String key) {
        return getActivity(key);
    }

    /**
     * For built-in keys each call yields a new launcher object, so two results are not == to each
     * other; a registered launcher comes back as the same object every time.
     */
    public static ActivityLauncher getRouter(String key) {
        return getActivity(key);
    }

    /**
     * Like the other five aliases, adds no check, logging or caching before delegating.
     */
    public static ActivityLauncher getPageRouter(String key) {
        return getActivity(key);
    }
}
