/*
 * Collects string keys for use by code elsewhere; nothing in this class reads or writes them, so
 * each constant matters only through its exact characters. All fields are public static final
 * String literals, which makes them compile-time constants that Java copies into every class using
 * them, so a changed value reaches a caller only once that caller is recompiled. The values keep
 * no single style: most are upper case with no separators, some are lower snake case and a few are
 * mixed case, and each is compared as written.
 */
package com.bratetix.commonbase.config;

/**
 * Has no methods and no instance fields, so it carries no state and no instance is needed to read
 * any constant.
 */
public class AppConstants {
    /**
     * ALIPAYTYPE, WXPAYTYPE, PAYTYPE and CHOOSEPAYTYPE all end in PAYTYPE, so only a full equals
     * comparison tells these keys apart, never an endsWith test.
     */
    public static final String ALIPAY_TYPE = "ALIPAYTYPE"; //支付宝type
    public static final String WXPAY_TYPE = "WXPAYTYPE"; //微信type
    /**
     * Lower snake case, unlike its neighbours; because Java string comparison is case-sensitive,
     * the upper-case spelling would be a different key.
     */
    public static final String IS_NO_ALIPAY = "is_no_alipay";
    public static final String CONFIG_CACHE = "CONFIGCACHE";
    public static final String AUTH_STATUS = "AUTHSTATUS";
    /**
     * MODE1, MODE2 and MODE are three separate keys, and MODE is a prefix of the other two, so
     * prefix matching on MODE would catch all three.
     */
    public static final String MODE_1 = "MODE1";
    public static final String MODE_2 = "MODE2";
    public static final String MODE = "MODE";
    public static final String STAR_NAME = "STARNAME";
    public static final String STAR_ID = "STARID";
    public static final String CATE_ID = "CATEID";
    /**
     * SKILLTYPES differs from SKILL_TYPE's SKILLTYPE further down by one trailing letter, and from
     * SKILL_TYPE_LOWER's skill_type by case and underscore, giving three distinct keys.
     */
    public static final String SKILL_TYPES = "SKILLTYPES";
    public static final String PAY_TYPE = "PAYTYPE";
    public static final String CHOOSE_PAY_TYPE = "CHOOSEPAYTYPE";
    public static final String FROM = "from";
    public static final String MINE = "mine";
    public static final String WHO = "who";
    /**
     * TAG is a prefix of TAGID and TAGLIST, and tag_item differs only in case and separator, so
     * these four keys stay distinct only under exact comparison.
     */
    public static final String TAG = "TAG";
    public static final String IS_VERIFY = "isverify";
    public static final String TAG_ITEM = "tag_item";
    public static final String TAG_ID = "TAGID";
    public static final String HOST_CACHE = "HOSTCACHE";
    public static final String USER_ID = "USERID";
    public static final String USER_CACHE = "USERCACHE";
    public static final String TITLE = "TITLE";
    public static final String TXT_CACHE = "TXTCACHE";
    public static final String URL = "URL";
    public static final String CONTENT = "CONTENT";
    public static final String NICK_NAME = "NICKNAME";
    public static final String SHOW_TITLE = "SHOWTITLE";
    public static final String VIP = "VIP";
    /**
     * lanV is mixed case, with a capital V only at the end, and must be matched with exactly that
     * casing.
     */
    public static final String LAN_V = "lanV";
    public static final String VERSION = "VERSION";
    public static final String DAOJU_CHECK = "DAOJUCHECK";
    /**
     * The key string here is LAUNCHCHEKC with its last letters in this order; readers and writers
     * must use this constant or that exact spelling, not one rebuilt from the field name.
     */
    public static final String LAUNCH_CHECK = "LAUNCHCHEKC";
    public static final String NOTIFY_CHECK = "NOTIFYCHECK";
    public static final String TIAOKUAN_CHECK = "TIAOKUANCHECK";
    public static final String GUIDE_CHECK = "GUIDECHECK";
    public static final String XINGGE = "XINGGE";
    public static final String REVIEW_COUNT = "reviewcount";
    public static final String SHOP_INDEX = "SHOPINDEX";
    public static final String COMMENT_SETTING = "COMMENTSETTING";
    public static final String POSITION = "POSITION";
    public static final String CHAT_GROUP_TYPE = "CHATGROUPTYPE";
    public static final String GROUP_ID = "GROUPID";
    public static final String NAME = "NAME";
    public static final String SYS_TYPE = "SYSTYPE";
    public static final String TYPE = "TYPE";
    public static final String INVITE_INFO_TEXT = "invite_info_text";
    public static final String LIANGHAO_INFO = "LIANGHAOINFO";
    /**
     * The six PAYINFO keys here, plus VIDEOTOPPAYINFO and CHARGEPAYINFO further down, share the
     * PAYINFO suffix, so again only a whole-string comparison separates them.
     */
    public static final String VIP_PAY_INFO = "VIPPAYINFO";
    public static final String FG_PAY_INFO = "FGPAYINFO";
    public static final String SHOUHU_PAY_INFO = "SHOUHUPAYINFO";
    public static final String GUIZU_PAY_INFO = "GUIZUPAYINFO";
    public static final String LQADV_PAY_INFO = "LQADVPAYINFO";
    public static final String NORMAL_PAY_INFO = "NORMALPAYINFO";
    public static final String PRODUCT_ID = "PRODUCTID";
    public static final String USER_NUMBER = "USERNUMBER";
    public static final String IS_GRID = "is_grid";
    public static final String PUSH_PARAM_CACHE = "PUSHPARAMCACHE";
    public static final String DYNAMIC_ID = "DYNAMICID";
    public static final String VIEWER_SOURCE = "VIEWERSOURCE";
    /**
     * The value keeps a single underscore, CACHE_UPTIME, unlike the field name CACHE_UP_TIME;
     * refer to the constant rather than retyping the key.
     */
    public static final String CACHE_UP_TIME = "CACHE_UPTIME";
    public static final String TUIGUANG_INFO = "tuiguanginfo";
    public static final String IS_CALL = "ISCALL";
    public static final String IS_RECEIVE = "ISRECEIVE";
    public static final String DATA = "data";
    public static final String CITY_CODE = "CITYCODE";
    public static final String SUMMARY = "SUMMARY";
    public static final String SEARCH_KEY = "SEARCHKEY";
    public static final String AVATAR_FRAME_CACHE = "AVATARFRAMECACHE";
    public static final String SEARCH_PARAM_CACHE = "SEARCHPARAMCACHE";
    public static final String MIN_RMB = "MINRMB";
    public static final String MAX_RMB = "MAXRMB";
    public static final String ZIMA_RESULT = "ZIMARESULT";
    public static final String HASH_CODE = "HASHCODE";
    public static final String PIC_PATH = "PICPATH";
    public static final String CHOOSE_VIDEO_NOW = "CHOOSEVIDEONOW";
    public static final String VIDEO_PATH = "VIDEOPATH";
    public static final String CHOOSE_PIC_NOW = "CHOOSEPICNOW";
    public static final String PIC_URI = "PICURI";
    public static final String IS_SELF_DYNAMIC = "ISSELFDYNAMIC";
    public static final String VIDEO_COVER = "VIDEOCOVER";
    public static final String THIS_COVER = "THISCOVER";
    public static final String IS_PAY_MODE = "ISPAYMODE";
    public static final String TIXIAN_RATE = "TIXIANRATE";
    public static final String MUSICS = "MUSICS";
    public static final String PICS = "PICS";
    public static final String POINT = "POINT";
    public static final String PRICE = "PRICE";
    public static final String BALANCE = "BALANCE";
    /**
     * BALANCE_DEFAULT_INDEX keeps its underscores while BALANCE just above is plain, so the two
     * keys share only a prefix.
     */
    public static final String BALANCE_DEFAULT_INDEX = "BALANCE_DEFAULT_INDEX";
    public static final String TOTAL_POINT = "TOTALPOINT";
    public static final String STEP_INDEX = "STEPINDEX";
    /**
     * The value is WELCOMIMG, and the plural WELCOME_IMGS further down is WELCOMIMGS, so these two
     * keys differ only by the final S.
     */
    public static final String WELCOME_IMG = "WELCOMIMG";
    public static final String COUNT = "COUNT";
    public static final String CITY_NAME = "CITYNAME";
    public static final String CITY_ID = "CITYID";
    public static final String RANK_INDEX = "RANKINDEX";
    public static final String HEIGHT = "HEIGHT";
    public static final String FRIEND_INDEX = "FRIENDINDEX";
    public static final String CODE_TIME_CACHE = "CODETIMECACHE";
    /**
     * The value NEED_STARTSHOW_VIEW has one underscore fewer than the field name, and
     * START_SHOW_NOW below becomes STARTSHOWNOW with none.
     */
    public static final String NEED_START_SHOW_VIEW = "NEED_STARTSHOW_VIEW";
    public static final String START_SHOW_NOW = "STARTSHOWNOW";
    public static final String IS_LANDSCAPE = "ISLANDSCAPE";
    public static final String ONLY_VOICE = "ONLYVOICE";
    public static final String VIDEOS = "VIDEOS";
    public static final String IS_SELF_AVATAR = "is_self_avatar";
    public static final String EMOJI_ARRAY_LIST = "emojiarraylist";
    public static final String EMOJI_HASH_MAP = "emojihashmap";
    public static final String PWD_ENTRY = "PWDENTRY";
    public static final String ROOM_TYPE = "ROOMTYPE";
    public static final String SKILL_COVER_BG = "skill_cover_bg";
    public static final String VIEWER_COUNT = "VIEWERCOUNT";
    public static final String PERSONAL_FUN_CACHE = "PERSONALFUNCACHE";
    public static final String SCREEN_CACHE = "SCREENCACHE";
    public static final String GIFT_CACHE = "GIFTCACHE";
    public static final String GIFT_CATE_CACHE = "GIFTCATECACHE";
    public static final String SIGN = "SIGN";
    public static final String TASK_ID = "TASKID";
    public static final String SHOW_GUIDE = "SHOWGUIDE";
    public static final String ROOM_INFO = "ROOMINFO";
    public static final String MESSAGE = "MESSAGE";
    /**
     * LEVELCACHE is a prefix of LEVELCACHEANCHOR, so the two must be compared whole.
     */
    public static final String LEVEL_CACHE = "LEVELCACHE";
    public static final String LEVEL_CACHE_ANCHOR = "LEVELCACHEANCHOR";
    public static final String ROOM_NUMBER = "ROOMNUMBER";
    public static final String GAME_ID = "GAMEID";
    public static final String PAY_FROM_GAME = "PAY_FROM_GAME";
    /**
     * OssCache is mixed case, unlike the other cache keys, and must be matched with that exact
     * casing.
     */
    public static final String OSS_CACHE = "OssCache";
    public static final String LOCATION_CACHE = "LOCATIONCACHE";
    public static final String ROOM_QUICK_SKIP = "ROOMQUICKSKIP";
    public static final String KICK_OUT_INFO = "KICKOUTINFO";
    public static final String ROOM_PWD = "ROOMPWD";
    public static final String MUSIC_PLAY_MODE = "MUSICPLAYMODE";
    public static final String MUSIC_PLAY_LIST = "MUSICPLAYLIST";
    public static final String MUSIC_PLAYING = "MUSICPLAYING";
    public static final String VIDEO_TOP_PAY_INFO = "VIDEOTOPPAYINFO";
    public static final String CHARGE_PAY_INFO = "CHARGEPAYINFO";
    public static final String TAG_LIST = "TAGLIST";
    public static final String IS_FROM_FLOAT = "ISFROMFLOAT";
    public static final String IS_FROM_ROOM = "ISFROMROOM";
    public static final String IS_AUDIO_ROOM = "ISAUDIOROOM";
    public static final String ROOM_TXT_EDIT = "ROOMTXTEDIT";

    public static final String SHARE_TYPE = "SHARETYPE";
    public static final String SHARE_KEY_CACHE = "SHAREKEYCACHE";
    public static final String SHARE_CALLBACK = "SHARECALLBACK";
    public static final String SHARE_TITLE = "SHARETITLE";
    public static final String SHARE_URL = "SHAREURL";
    public static final String SHARE_PIC = "SHAREPIC";
    public static final String SHARE_DES = "SHAREDES";
    public static final String XMPP_EVENT = "XMPPEVENT";
    /**
     * The four beauty config keys share the BEAUTYCONFIG_ prefix and differ only in their suffix;
     * the FACEU_5_0 and FACEU_5_3 entries differ by a single digit.
     */
    public static final String BEAUTY_CONFIG_BASE = "BEAUTYCONFIG_BASE";
    public static final String BEAUTY_CONFIG_FACEU_5_0 = "BEAUTYCONFIG_FACEU_5_0";
    public static final String BEAUTY_CONFIG_FACEU_5_3 = "BEAUTYCONFIG_FACEU_5_3";
    public static final String BEAUTY_CONFIG_SENTIME = "BEAUTYCONFIG_SENTIME";
    /**
     * Latitude and longitude use two separate keys, and both keep the underscore that most
     * neighbouring keys drop.
     */
    public static final String LOCATION_LAT = "LOCATION_LAT";
    public static final String LOCATION_LNG = "LOCATION_LNG";
    public static final String AGORA_CACHE = "AGORACACHE";
    public static final String ROLE = "ROLE";
    public static final String TIME_LONG = "TIMELONG";
    public static final String AUDIO_MIX_VOLUMN = "AUDIOMIXVOLUMN";
    public static final String SHOW_CATE = "SHOWCATE";

    public static final String IS_FROM_CHAT = "ISFROMCHAT";
    public static final String ENABLE_LOCATION = "ENABLELOCATION";
    /**
     * PWD maps to PASSWORD, while ROOM_PWD maps to ROOMPWD and ROOM_HAS_PWD to ROOM_HAS_PWD, so
     * field names give no guide to the stored spelling.
     */
    public static final String PWD = "PASSWORD";
    public static final String REMOTE_USER = "REMOTEUSER";
    public static final String REMOTE_NICK = "REMOTENICK";
    public static final String CHAT_MESSAGE = "CHATMESSAGE";
    public static final String LQADV = "LQADV";
    public static final String YINGXIANGS = "YINGXIANGS";
    public static final String PRICE_CACHE = "PRICECACHE";
    public static final String COURSE_ID = "COURSEID";
    public static final String LIANG_HAO = "LIANGHAO";
    public static final String SHOW_ROOM_GAME_TIP = "show_room_game_tip";
    public static final String IS_FROM_SPEC_TAG_SKILL_MORE = "is_from_spec_tag_skill_more";
    public static final String ZUOJIA = "ZUOJIA";
    public static final String ZUOJIA_CACHE = "ZUOJIACACHE";
    public static final String LAST_QUERY_TIME_NOTICE = "last_query_time_notice";
    public static final String LAST_QUERY_TIME_GUIDE = "last_query_time_guide";
    public static final String IS_ONLY_PIC_VIDEO = "is_only_pic_video";
    public static final String SHOW_ROOM_PERMISSION_TIP = "show_room_permission_tip"; //房间权限提示

    public static final String COURSE_DETAIL = "COURSEDETAIL";

    public static final String ROOM_HAS_PWD = "ROOM_HAS_PWD"; //房间是否有密码

    public static final String FOLLOW_SOURCE = "FOLLOWSOURCE"; //关注来源

    public static final String RECORD_RECEIVE_INDEX = "RECORDRECEIVEINDEX";

    public static final String WELCOME_IMGS = "WELCOMIMGS";

    public static final String PUBLISH_VIDEO_MODE = "PUBLISHVIDEOMODE";

    public static final String IS_FROM_USER_INFO = "ISFROMUSERINFO"; //通过用户资料页

    public static final String JOB = "JOB";

    public static final String IS_CAN_PAY_NOW = "ISCANPAYNOW";

    public static final String CLAN_ID = "CLANID";

    /**
     * float_window_x, float_window_y and float_window_xy are three independent keys, and
     * float_window_x is a prefix of float_window_xy.
     */
    public static final String FLOAT_WINDOW_X = "float_window_x";

    public static final String FLOAT_WINDOW_Y = "float_window_y";

    public static final String FLOAT_WINDOW_XY = "float_window_xy";

    public static final String HIDE_TOTAL_RANK = "HIDETOTALRANK";

    public static final String OTO_WORDS = "OTO_WORDS";

    public static final String SKILL_INFO = "SKILLINFO";

    /**
     * SKILLTYPE here and skill_type two fields below are two keys that differ in case and
     * underscore, so they cannot stand in for each other.
     */
    public static final String SKILL_TYPE = "SKILLTYPE";

    public static final String SKILL_NAME = "skill_name";

    public static final String SKILL_TYPE_LOWER = "skill_type";

    public static final String LABA_LIST_CACHE = "LABALISTCACHE";

    public static final String TUIJIAN_QUANZI = "TUIJIANQUANZI";
    /**
     * The value is CHANNELCAHCE as written; match it through this constant, since the field name
     * spells the word differently.
     */
    public static final String CHANNEL_CACHE = "CHANNELCAHCE";
    public static final String UPDATE_STATUS = "UPDATESTATUS";
    public static final String TIP_TXT = "TIPTXT";
    public static final String TIP_CACHE = "TIPCACHE";
    public static final String IS_ON_MAI = "ISONMAI";
    public static final String KAIBO_VIEW_TAG = "KAIBO_VIEW_TAG";
    public static final String BEFRIEND_MORE = "befriend_more";
    public static final String CHANGE_LIST_MODE = "change_list_mode";
    /**
     * KAIBO_TIMELONG keeps one underscore, while TIME_LONG above is TIMELONG, so the two keys
     * differ by more than the prefix.
     */
    public static final String KAIBO_TIME_LONG = "KAIBO_TIMELONG";
    public static final String CHENG_WEI = "CHENGWEI";
    public static final String PAY_MODE_SURE = "PAYMODESURE";
    /**
     * USERINFO and userinfo differ only in case, so Java's equals treats them as two keys, but
     * equalsIgnoreCase or any store that folds case would merge them.
     */
    public static final String USER_INFO = "USERINFO";
    public static final String USER_INFO_LOWER = "userinfo";
    public static final String AVATAR_ITEM = "AVATARITEM";
    public static final String FANS_COUNT = "FANSCOUNT";
    public static final String DYNAMIC = "DYNAMIC";
    public static final String REVER_ROOM_NUMBER = "REVERROOMNUMBER";
    public static final String LIST = "LIST";
    public static final String PASS3 = "pass3";
    public static final String TICKET_ID = "TICKETID";
    public static final String IS_OWNER = "ISOWNER";
    public static final String IS_REVIEW_ONCE = "isreviewonce";
    public static final String PROFILE = "PROFILE";
    public static final String ROOM_PROFILE = "ROOMPROFILE";
    public static final String TIZHONG = "TIZHONG";
    public static final String SHARE_ACTIVITY_NAME = "SHARE_ACTIVITY_NAME";
    /**
     * CODE is also a prefix of CODETIMECACHE above, so only an exact match separates the two.
     */
    public static final String CODE = "CODE";

}
