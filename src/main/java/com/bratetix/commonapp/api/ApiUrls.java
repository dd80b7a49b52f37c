/*
 * Collects the server hosts and relative endpoint paths the app's network code uses, plus helpers
 * that turn relative image names and parameters into full URLs. Host fields start from
 * UrlConfig.flagWf in their initializers. The static block then runs loadHosts, which picks
 * staging values or, in the live case, replaces the hosts with values from HostCache where
 * present. Image helpers prepend IMG_HOST to relative names, while the h5 page builders join
 * RequestParam pairs into a query string and return a path with no host. getAvatarUrl shares
 * avatarTimestamp with resetAvatarTimestamp so avatar URLs stay the same within ten-minute
 * windows.
 */
package com.bratetix.commonapp.api;

import android.content.Context;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.host.HostCache;

import java.util.ArrayList;

import lib.okhttp.simple.RequestParam;
import lib.util.DateUtil;
import lib.util.StringUtil;

/**
 * All members are static. The mutable host fields are shared process-wide and read at call time by
 * the builders below, so a reassignment by loadHosts changes URLs built afterwards but not strings
 * already returned.
 */
public class ApiUrls {

    /**
     * Host fields are non-final because loadHosts reassigns them. Their initializers only supply
     * the starting value chosen by UrlConfig.flagWf, and that value stays in place whenever
     * loadHosts leaves a field untouched.
     */
    public static String WEB_HOST = UrlConfig.flagWf ? "http://staging-server.example/" : "http://live-server.example/";
    public static String LIST_HOST = UrlConfig.flagWf ? "http://staging-server.example/" : "http://live-server.example/";
    /**
     * IMG_HOST has no trailing slash, unlike WEB_HOST and LIST_HOST. The image helpers therefore
     * add a leading slash to their fixed directories, and getImgUrl expects the relative name
     * itself to begin with one.
     */
    public static String IMG_HOST = UrlConfig.flagWf ? "http://staging-server.example" : "http://live-server.example";
    public static String WS_HOST = UrlConfig.flagWf ? "ws://staging-server.example:19363" : "ws://live-server.example:19355";
    /**
     * In the staging branch, loadHosts does not touch WS_1V1_HOST, WS_SECRET_HOST or RTC_HOST, so
     * these three keep the staging socket address set here.
     */
    public static String WS_1V1_HOST = UrlConfig.flagWf ? "ws://staging-server.example:19363" : "ws://live-server.example:19355";
    public static String WS_SECRET_HOST = UrlConfig.flagWf ? "ws://staging-server.example:19363" : "ws://live-server.example:19355";
    public static String WS_YUYIN_HOST = UrlConfig.flagWf ? "ws://staging-server.example:19363" : "ws://live-server.example:19355";
    public static String RTC_HOST = UrlConfig.flagWf ? "ws://staging-server.example:19363" : "ws://live-server.example:19355";
    /**
     * IM_HOST is a bare host name with no scheme or port, unlike the ws and http hosts around it.
     */
    public static String IM_HOST = UrlConfig.flagWf ? "chat-server.example" : "live-server.example";

    /**
     * The staging value ends with a slash and the live value does not. The same difference holds
     * for the fallbacks in loadHosts, so code joining a path to ROOM_SHARE_HOST sees different
     * separators per environment.
     */
    public static String ROOM_SHARE_HOST = UrlConfig.flagWf ? "http://staging-server.example/" : "http://live-server.example";
    /**
     * API_HOST is initialized to the live address whatever the flag says. Only loadHosts moves it
     * to staging, which the static block does straight after all field initializers above it have
     * run.
     */
    public static String API_HOST = "http://live-server.example/";

    static {
        // Java runs static initializers in textual order, so the host fields above already hold
        // their flag-based defaults when loadHosts runs. The first touch of any ApiUrls static
        // therefore resolves hosts against whatever HostCache holds at that moment.
        loadHosts();
    }

    /**
     * Endpoint constants are relative paths meant to be joined to a host. A trailing ? lets a
     * caller append a query string directly. A trailing slash takes a path segment such as an id
     * (see the post/delete/{post_id} note further down). Names with neither ending are bare action
     * names.
     */
    public static final String LIVE_CATE_LIST_URL = "live/catelist?";

    public static final String PERSONAL_FUNCTION_LIST_URL = "personal_function_list?";                   //我的界面显示的信息
    public static final String PROVINCE_LIST_URL = "region/province?";                           //省份信息
    public static final String CITY_URL = "region/city/";                                         //根据省代码取城市信息
    public static final String PERSON_SET_CITY_URL = "person/setCity?";                          //设置城市
    public static final String PERSON_NEAR_URL = "person/nearperson?";                           //附近的人
    public static final String PERSON_BLUE_URL = "person/blueperson?";
    public static final String SYSTEM_NOTICE_URL = "system/notice?";                             //系统通知列表
    public static final String PERSON_VIDEO_URL = "person/video?";                               //个人视频
    public static final String PERSON_VISIT_LOG_URL = "person/visitlog?";                        //最近来访
    public static final String PERSON_NEW_URL = "person/newpeople?";                             //新人
    public static final String PERSON_ONLINE_URL = "person/online?";                             //在线
    public static final String PERSON_FILTER_URL = "person/filter?";                             //筛选
    public static final String USER_POINT_LIST_URL = "user_point_list?";                         //金币变化

    public static final String GAME_URL = "game?";                         //游戏中心
    public static final String GAME_LIST_URL = "game/list?";               //游戏列表
    public static final String SHOW_RECOMMEND_URL = "show/recommend?";     //推荐

    public static final String LIVE_TOUTIAO_LIST_URL = "live/list/toutiao?";                   //头条列表
    public static final String LIVE_HOT_LIST_URL = "live/list/hot?";                           //热播列表
    public static final String LIVE_CLAN_LIST_URL = "live/list/clan?";                           //部落直播
    public static final String LIVE_FOLLOW_LIST_URL = "live/list/follow?";                       //我关注的直播
    public static final String LIVE_NEW_LIST_URL = "live/list/new?";                             //最新直播
    public static final String LIVE_GAME_LIST_URL = "live/list/game?";                             //游戏直播
    public static final String LIVE_ONETOONE_LIST_URL = "live/list/onetoone?";                             //1V1直播
    /**
     * Ends with a slash rather than ?, so the caller appends a path segment before any query.
     */
    public static final String LIVE_NEARBY_LIST_URL = "live/list/nearby/";                                  //附近的主播

    public static final String LIVE_VOICE_HOT_LIST_URL = "live/list/voicehot?";                                  //语音房最热

    public static final String LIVE_VIDEO_HOT_LIST_URL = "live/list/videohot?";                                  //视频房最热直播列表
    public static final String LIVE_XIAOYUAN_LIST_URL = "live/list/xiaoyuan?";

    public static final String MUSIC_MY_LIST_URL = "music/mylist?";                                  //我的音乐
    public static final String MUSIC_SEARCH_URL = "music/search?";                                  //搜索音乐


    /**
     * START_SHOW and END_SHOW carry no separator, so whatever joins them to a host or to
     * parameters supplies its own.
     */
    public static final String START_SHOW = "startshow";                               //开始直播
    public static final String END_SHOW = "endshow";                               //结束直播
    public static final String LIVE_RECORD_URL = "live_record?";
    public static final String LIVE_RECORD_END_URL = "live_record_end?";
    public static final String UPLOAD_COVER = "upload_cover";
    public static final String TOTAL_TIME_TODAY_URL = "total_time_today?";   //今日直播总时长
    public static final String LIVE_TIME_ALL_URL = "live_time_all?";        //累计直播总时长
    public static final String IMMSG_SAY_HI_URL = "immsg/sayHi?";                 //打招呼
    public static final String IMMSG_SAY_HELLO_URL = "immsg/sayHello?";           //发消息

    public static final String ONETOONE_FAIL_URL = "onetoone_fail?";            //视频挂断

    public static final String ADDRESS_LIST_FRIENDS_URL = "address_list_friends?";
    public static final String FILTER_URL = "filter?";
    public static final String AD_BANNER_URL = "adbanner?";                  //广告轮播图
    public static final String SHOW_LIST_CATE_URL = "show_list_cate?";  //频道列表
    public static final String CHARM_RANKING_URL = "rankinglist/charm?";
    public static final String HERO_RANKING_URL = "rankinglist/yingxiong?";      //英雄榜
    public static final String AUTO_MATCH_URL = "auto-match?";
    public static final String APP_UPDATE = "app_update";        //app更新


    public static final String BLACKLIST_LIST_URL = "blacklist/list?";           //黑名单列表
    public static final String BLACKLIST_DELETE_URL = "blacklist/delete/";   //从黑名单中删除


    public static final String SEE_SIGNIN_URL = "see-signin?";           //查看签到信息
    public static final String SIGNIN_URL = "signin?";           //签到


    public static final String HORSE_LIST_URL = "horse/list?";            //坐骑列表
    public static final String HORSE_BUY_URL = "horse/buy/";                    //购买坐骑
    public static final String USER_HORSE_URL = "users/horse?";                  //我购买的坐骑
    public static final String USER_HORSE_ACTIVE_URL = "users/horse/active/"; //激活坐骑
    public static final String VIP_LIST_URL = "vip/list?";                       //贵族列表
    public static final String VIP_BUY_URL = "vip/buy/";                        //购买贵族

    public static final String TASK_LIST_URL = "task/list?";                       //任务列表
    public static final String TASK_LING_URL = "task/ling?";                       //领取任务奖励
    public static final String TASK_DAILY_URL = "task/daily?";

    public static final String TIETIAO_LIST_URL = "tietiao/list?";                       //贴条列表
    public static final String TIETIAO_BUY_URL = "tietiao/buy?";                       //购买贴条
    public static final String TIETIAO_ACTIVE_URL = "tietiao/active?";           //激活贴条
    public static final String MY_TIETIAO_URL = "tietiao/myTietiao?";           //我的贴条


    public static final String MALL_CATE_LIST_URL = "mall/catelist?";                    //商城分类
    public static final String MALL_PRODUCT_LIST_URL = "mall/productlist?";              //商城产品
    public static final String MALL_PRODUCT_URL = "mall/product?";                       //商品详情
    public static final String MALL_EDIT_PRODUCT_URL = "mall/editproduct?";              //商城编辑产品
    public static final String MALL_ADD_PRODUCT_URL = "mall/addproduct?";              //商城添加产品
    public static final String MALL_ROOM_CAR_URL = "mall/roomCar?";
    public static final String MALL_SHOWER_CAR_URL = "mall/showerCar?";
    public static final String MALL_ROOM_CAR_ACT_URL = "mall/roomCarAct?";
    public static final String MY_POST_LIST_URL = "post/mylist?";                         //我的点播
    public static final String MY_SHOWS_URL = "my/shows?";
    public static final String POST_URL = "post?";
    public static final String POST_CATE_URL = "post/cate?";                       //点播分类
    public static final String POST_DETAIL_URL = "post/detail/";          //点播详情
    public static final String POST_UPSET_URL = "post/upset/";
    public static final String POST_IS_STAR_URL = "post/isstar/";          //点播是否点赞
    public static final String POST_STAR_URL = "post/star/";          //点播点赞
    public static final String POST_UNSTAR_URL = "post/unstar/";      //点播取消点赞
    public static final String POST_COLLECT_URL = "post/collect?";      //收藏操作
    public static final String POST_UNCOLLECT_URL = "post/uncollect?";      //取消收藏操作
    public static final String HOBBY_SET_URL = "hobby/set?";
    public static final String POST_LIKE_LIST_URL = "post/likelist/";          //点赞列表
    public static final String COMMENT_LIST_POST_URL = "comment/list/post/";      //评论列表
    public static final String COMMENT_ADD_POST_URL = "comment/add/post/";        //添加评论
    public static final String COMMENT_DELETE_URL = "comment/delete/";          //删除评论
    public static final String VIDEO_CHAOJIXIU_URL = "video/chaojixiu?";
    public static final String POST_LIST_URL = "post/list/";
    public static final String ONETOONE_LIST_URL = "onetoone_list?";          //1V1列表
    public static final String POST_TOP_LIST_URL = "post_top_list?";         //置顶点播


    public static final String INVITE_STATISTICS_URL = "invite/statistics?"; //邀请统计


    /**
     * These empty constants all equal "", so appending any of them leaves a string unchanged.
     * CODE_OK and CODE_ERROR hold the status text values "200" and "500".
     */
    public static final String EMPTY_URL = "";
    public static final String EMPTY_QUERY = "";
    public static final String EMPTY_SUFFIX = "";
    public static final String EMPTY_PREFIX = "";
    public static final String CODE_OK = "200";
    public static final String CODE_ERROR = "500";


    public static final String IOS_WELCOME_URL = "ios_welcome?";

    public static final String BACKPACK_LIST_URL = "user/backpack/list?";  //背包物品列表

    /**
     * The ajax entries point at .php scripts rather than routed paths, but like the other ?
     * endings they still take a query string appended directly.
     */
    public static final String AJAX_FEEDBACK_URL = "ajax/feedback.php?";
    public static final String USER_BIND_URL = "users/bind?";           //绑定手机号
    public static final String VERIFY_CODE_URL = "users/code?";         //验证码
    public static final String SET_PWD_URL = "users/set-pwd?";        //设置密码
    public static final String LOGIN_URL = "users/login?";              //用户登录
    public static final String RESET_PWD_URL = "users/reset-pwd?";        //忘记密码
    public static final String FRESH_AVATAR_URL = "fresh_avatar?";         //刷新头像

    public static final String BUY_PHOTO_URL = "buy/photo?";             //查看私密照
    public static final String SKILL_ORDER_CHARGE_LIST_URL = "skillorder/chargelist?";

    public static final String POST_NEWEST_TIME_URL = "post/newestTime?";           //最新点播的日期
    public static final String POST_DELETE_URL = "post/delete/";             //点播删除   post/delete/{post_id}


    //商品
    public static final String GOODS_LIST_URL = "goods/list?";


    public static final String FRIENDS_URL = "friends?";          //好友
    public static final String FOLLOWS_URL = "follows?";
    public static final String FANS_URL = "fans?";

    public static final String ROOM_PERSON_RANKING_URL = "rankinglist/roomperson?";  //房间人气榜
    public static final String GIFT_RANKING_URL = "rankinglist/gift?";    //礼物榜
    public static final String SKILL_SHOW_LIST_URL = "skill/showlist?";           //主播们的服务
    public static final String SKILL_ORDER_STATUS_URL = "skillorder/status?";       //技能订单状态
    public static final String SKILL_ORDER_CONFIRM_URL = "skillorder/confirm?";         //确认接单
    public static final String SKILL_ORDER_FINISH_URL = "skillorder/finish?";         //结束订单
    public static final String SKILL_ORDER_COMMENT_LIST_URL = "skillorder/commentlist?";         //评论列表
    public static final String SKILL_ORDER_SHOWER_GET_URL = "skillorder/showerget?";          //主播端抢单
    public static final String SKILL_ORDER_NEWEST_URL = "skillorder/newestorder?";            //最新订单
    public static final String SKILL_APPLY_URL = "skill/apply?";       //技能申请
    public static final String FCM_TOKEN_URL = "fcm/token?";

    public static final String WITHDRAW_URL = "withdraw?";             //提现申请

    public static final String ALI_LOGIN_STRING_URL = "ali/loginstring?";       //阿里云登录参数
    public static final String APPLY_INVITE_INFO_URL = "apply/inviteInfo?";
    public static final String APPLY_TMP_UPLOAD_URL = "apply/tmpUpload?";
    public static final String APPLY_TMP_STATUS_URL = "apply/tmpStatus?";
    public static final String APPLY_STATUS_URL = "apply/status?";
    public static final String ALI_GET_RPB_URL = "ali/getalirpb?";       //阿里云实名制 rpToken


    public static final String SKILL_DETAIL_URL = "skill/detail?";        //技能详情

    public static final String PLACE_LIST_URL = "place/list?";
    public static final String CONFIG_BANK_URL = "config/bank";        //提现银行

    public static final String CHATROOM_VALID_URL = "chatroom/vaild?";        //进入房间验证


    public static final String SWITCH_PUSH_URL = "user/switch/push?";        //设置推流方式
    public static final String CONFIG_URL = "config?";        //配置

    /**
     * The v4/ version segment is part of this constant itself, so it is joined to the host like
     * any other relative path.
     */
    public static final String INDEX_TIP_LIST_URL = "v4/indextip/list?";     //首页小助手
    public static final String LOCAL_NEWS_LIST_URL = "localnews/list?";     //同城资讯
    public static final String FAN_LIST_URL = "fan/list?";     //守护列表

    public static final String EMPTY_PATH = "";
    public static final String WEATHER_INFO_URL = "weather/info?";         //天气

    public static final String ALI_GET_RPB_RESULT_URL = "ali/getalirpbresult?";  //阿里云 认证结果获取
    public static final String USERS_URL = "users?";  //个人信息
    public static final String INDEX_PHP_URL = "iumobile/apis/index.php?";


    public static final String FOLLOW_URL = "follow/";  //关注

    public static final String UNFOLLOW_URL = "unfollow/";  //取消关注

    public static final String ONETOONE_FOLLOW_LIST_URL = "onetoone/list/follow?";  //我的关注列表

    public static final String ANCHOR_TAGS_URL = "tags/anchor?";  //主播标签
    public static final String ANCHOR_TAGS2_URL = "tags/anchor2?";
    public static final String GET_ROOM_INFO = "get_room_info";  //得到房间信息
    public static final String GET_USER_LIST = "getuserlist";  //得到用户列表
    public static final String GET_ROOM_NUMBER = "get_roomnumber";  //取得房间号
    public static final String GET_ROOM_WAN = "get_room_wan";
    public static final String GET_ROOM_WAN_ROOM = "get_room_wan_room";
    public static final String ROOM_WAN_EDIT = "room_wan_edit";
    public static final String ROOM_WAN_DEL = "room_wan_del";
    public static final String UPLOAD_AVATAR = "upload_avatar";  //更新头像
    public static final String AVATAR = "avatar";
    public static final String SIGN = "sign";

    public static final String CHARGE_WECHAT_URL = "charge/wx/android?";  //微信充值
    public static final String CHARGE_HW_URL = "charge/hw/android?";  //华为充值
    public static final String CHARGE_ALIPAY_URL = "charge/zfb/android?";  //支付宝充值
    public static final String CHARGE_LL_URL = "charge/ll/android?";  //连连充值

    public static final String USER_CHARGE_URL = "usercharge?";  //用户充值
    public static final String CHARGE_LIST_URL = "chargelist?";  //用户充值列表

    public static final String PROTECT_URL = "protect?";
    public static final String PROTECT_VALIDATE_URL = "protect/vaildate?";

    public static final String AVATAR_ACTIVE_FRAME_URL = "avatar/activeFrame?";     //激活使用头像框
    public static final String AVATAR_BUY_FRAME_URL = "avatar/buyFrame?";           //购买头像框
    public static final String AVATAR_FRAME_LIST_URL = "avatar/frameList?";         //头像框列表
    public static final String AVATAR_MY_FRAME_URL = "avatar/myFrame?";             //我的头像框列表
    public static final String APPLY_BOAT_URL = "apply/boat?";
    public static final String APPLY_TRAN_URL = "apply/tran?";
    public static final String APPLY_SHOPER_URL = "apply/shoper?";  //店铺申请

    public static final String CERTIFICATION_URL = "certification?";//认证申请
    public static final String CERTIFICATION_QUERY_URL = "certification_query?";//获取认证信息
    public static final String APPLY_UPLOAD_URL = "apply/upload?";//上传申请凭证

    public static final String EXCHANGE_URL = "exchange?";   //用户兑换比例
    public static final String WITHDRAW_LIST_URL = "withdraw/list?";//提现列表
    public static final String WITHDRAW_TIME_URL = "withdraw-time?";//提现时间
    public static final String WITHDRAW_TIME2_URL = "withdraw-time2?";//提现时间
    public static final String WITHDRAW2_URL = "withdraw2?";   //提现申请
    public static final String INVITE_LIST_URL = "invite/list?";//邀请人列表
    public static final String CLAN_TOP_MINXING_URL = "clan_top_minxing?";
    public static final String CLAN_TOP_FUHAO_URL = "clan_top_fuhao?";
    public static final String HELP_MSG_URL = "help/msg?";
    public static final String CLAN_LIST_URL = "clan_list?";
    public static final String CLAN_DETAIL_URL = "clan_detail?";
    public static final String AJAX_GET_ALL_CLAN_URL = "ajax/get_all_clan.php?";
    public static final String AJAX_GET_ALL_AGENT_URL = "ajax/get_all_agent.php?";
    public static final String AJAX_APPLY_JOIN_CLAN_URL = "ajax/applyjoinclan.php?";
    public static final String AJAX_APPLY_QUIT_CLAN_URL = "ajax/applyquitclan.php?";
    public static final String CHATROOM_ON_MIC_URL = "chatroom/onmic?";//语音房上麦
    public static final String WAIT_LIST_URL = "wait/list?";//语音房排麦列表
    public static final String WAIT_PK_URL = "wait/pk?";//语音房pk排麦
    public static final String SHARE_SUCCESS_URL = "share/success?";//分享成功后调用
    public static final String SHARE_SUCCESS_RED_PACKET_URL = "share_success_qianghongbao?";//分享成功后调用
    public static final String PROMOTE_USERS_URL = "tuiguang_users?";//我的推广人数接口


    public static final String HOBBY_LIST_URL = "hobby/list?";//爱好
    public static final String USER_DETAIL_URL = "users/detail/";//个人信息详情
    public static final String PERSON_OPEN_TYPE_URL = "person/opentype?";

    public static final String REPLY_SETTING_URL = "reply/setting?";//设置自动回复
    public static final String REPLY_QUESTIONS_URL = "reply/questions?";//预设自动回复问题


    public static final String ONETOONE_STATUS_URL = "onetoone/status?";//一对一
    public static final String LIVEROOM_SHOUFEI_OPTION_URL = "liveroom/shoufeioption?";//房间收费选项
    public static final String GAME_INCOME_URL = "game/shouyi?";//游戏收益
    public static final String GAME_INCOME_LOG_URL = "game/shouyi_jilu?";//游戏收益记录

    public static final String AD_LIST_URL = "ad/list?";//广告页
    public static final String NOTICE_LIST_URL = "notice/list?";//公告列表
    public static final String NOTICE_NUM_URL = "notice/num?";//公告条数
    public static final String NOTICE_COUNT_URL = "notice/num?";//公告个数


    public static final String GIFT_LIST_URL = "gift/list?";//礼物列表
    public static final String GIFT_CATE_URL = "gift/cate?";//礼物分类列表


    public static final String AD_BANNER_LIST_URL = "adbanner?";//广告图片


    public static final String ONETOONE_SCORE_URL = "onetoone_score?";//评分
    public static final String ONETOONE_LOG_LIST_URL = "onetoone/loglist?";
    public static final String YINXIANG_LIST_URL = "yinxiang/list?";
    public static final String ACTIVITY_GIFT_RANK_URL = "rankinglist/activitygiftrank?";//礼物排行
    public static final String ACTIVITY_GIFT_LIST_URL = "rankinglist/activitygiftlist?";//礼物
    public static final String GUIZHU_LIST_URL = "guizhulist?";
    public static final String GUIZHU_RECOMMEND_URL = "guizhu/recommend?";
    public static final String GUIZHU_RECOMMEND_LIST_URL = "guizhu/recommendList?";
    public static final String GIFT_SEND_LIST_URL = "user/gift/send/list?";
    public static final String GIFT_RECEIVE_LIST_URL = "user/gift/receive/list?";
    public static final String GIFT_STAR_LIST_URL = "rankinglist/giftstarlist?";
    public static final String ANCHOR_INFLUENCE_SET_URL = "zhuboyingxiang_set?";
    public static final String YINSHEN_SET_URL = "yinshen_set?";
    public static final String ONETOONE_SET_URL = "onetoone_set?";
    public static final String GIFT_STAR_RANK_URL = "rankinglist/giftstarrank?";//明星排行
    public static final String PROMOTE_INCOME_URL = "tuiguang_shouyi?";//推广收益
    public static final String EXCHANGE_LIST_URL = "exchange/list?";//金币等级对应金额列表
    public static final String HAOMA_LIST_URL = "haoma/list?";//靓号列表
    public static final String HAOMA_BUY_URL = "haoma/buy/";//购买靓号
    public static final String USER_HAOMA_ACTIVE_URL = "users/haoma/active/";//激活靓号
    public static final String USER_HAOMA_URL = "users/haoma?";//我的靓号列表

    public static final String LIVE_ANYTIME_URL = "live_anytime?";  //开启随时直播、关闭随时直播
    public static final String HW_SIGN_RSA_URL = "hwsignrsa?";  //华为支付回调验签
    public static final String ONETOONE_TIME_COST_URL = "onetoone/timecost?";
    public static final String ONETOONE_LIST_HOT_URL = "onetoone/list/hot?";  //一对一直播
    public static final String ONETOONE_LIST_NEW_URL = "onetoone/list/new?";  //一对一直播

    public static final String TOTAL_RANK_SHOW_URL = "totalrank/show?";
    public static final String PRIVACY_OPTION_URL = "privacy/option?";

    public static final String ONETOONE_SLIDE_INFO_URL = "onetoone/slideinfo?";
    public static final String ONETOONE_INVITE_URL = "onetoone/invite?";  //邀请人一对一
    public static final String ONETOONE_TIME_LEFT_URL = "onetoone/timeleft?";

    public static final String LIVE_ANCHOR_TAG_LIST_URL = "live/list/anchor-tag/";  //筛选标签搜索
    public static final String LIVE_VOICE_TAG_LIST_URL = "live/list/voice-tag/";  //筛选标签搜索
    public static final String ONETOONE_ANCHOR_TAG_LIST_URL = "onetoone/list/anchor-tag/";  //筛选标签搜索

    public static final String LINGJIANGTAI_LIST_URL = "lingjiangtai/list?";  //领奖台
    public static final String LEAVE_RANKING_URL = "leave/ranking?";
    public static final String USER_VERIFY_URL = "userVerify?";           //实名制验证
    public static final String BEIBEI_VERIFY_URL = "beibeiVerify?";
    public static final String LIVE_UNKICKOUT_URL = "live/unkickout/";           //解除踢出房间
    public static final String PLATFORM_RANKING_URL = "rankinglist/platform?";
    public static final String PLATFORM_RECEIVE_RANKING_URL = "rankinglist/plateformreceive?";
    public static final String XINGTAN_PROMOTE_URL = "xingtan/tuiguang?";
    public static final String XINGTAN_COMMISSION_URL = "xingtan/yongjin?";     //星探的佣金
    public static final String SEARCH_URL = "search?";     //搜索
    public static final String ONLINE_RANKING_URL = "rankinglist/online?";

    public static final String WEBRTC_DO_URL = "webrtc/do?";     //webrtc
    public static final String PERSON_SEND_GIFT_URL = "person/sendgift?";
    public static final String HELP_LIST_URL = "help/list?";   //帮助中心
    public static final String MY_GIFT_LIST_URL = "mygift/list?";   //我的礼物列表
    public static final String NEXT_FAV_URL = "next/fav?";
    public static final String XINGTAN_FINISH_TASK_URL = "xingtan/finishTask?";
    public static final String DEVICE_TOKEN_URL = "device/token?";     //上传token
    public static final String DEVICE_TOKEN_2_URL = "device/token?";     //上传token

    public static final String FAN_CARD_URL = "fan/fancard?";
    public static final String ONETOONE_RECOMMEND_LIST_URL = "onetoone/list/recommend?";   //一对一推荐
    public static final String SEARCH_FRIEND_URL = "search-friend?";   //搜索好友

    public static final String SKILL_TYPE_URL = "skill/type?";
    public static final String SKILL_TYPE_LIST_URL = "skill/typelist?";

    public static final String APPLYSIGN_BLUE_URL = "applysign/blue?";

    /**
     * V5_PREFIX is only a path prefix with a trailing slash, so a caller would concatenate it in
     * front of another relative path.
     */
    public static final String V5_PREFIX = "v5/";

    public static final String PASS_COMMENT_URL = "pass/comment?";

    public static final String ANCHOR_INFLUENCE_URL = "zhuboyingxiang?";

    public static final String USER_SAVE_URL = "users/save?";     // 修改用户数据

    public static final String MALL_HOT_INDEX_URL = "mall/hotindex?";
    public static final String GROUP_LIST_URL = "group/list?";
    public static final String GROUP_DETAIL_URL = "group/detail?";
    public static final String GROUP_MEMBERS_URL = "group/members?";
    public static final String ABOUT_PAGE_LIST_URL = "about_page_list?";
    public static final String AJAX_ROOM_URL = "ajax/room.php?";
    public static final String XINGTAN_DETAIL_URL = "xingtan/detail?";
    public static final String PERSON_YINXIANG_CATE_URL = "person/yinxiangcate?";
    public static final String AJAX_BUY_GUIZHU_URL = "ajax/buy_guizhu.php?";
    public static final String PERSON_FOLLOW_URL = "person/follow?";
    public static final String REPORT_POST_URL = "report/post/";
    public static final String REPORT_PERSON_URL = "report/person/";
    public static final String BLACKLIST_ADD_URL = "blacklist/add/";
    public static final String VIP_GUARD_URL = "vip/guard?";
    public static final String VIP_GUARD2_URL = "vip/guard2?";
    public static final String HAOMA_RENEW_URL = "haoma/renew/";
    public static final String GUARD_LIST_URL = "guard/list?";
    public static final String PERSON_ON_MIC_URL = "person/onmic?";
    public static final String TASK_LING_UNDERSCORE_URL = "task_ling?";
    public static final String GOOGLE_PAY_URL = "apis/googlepay/index.php?";
    public static final String PERSON_RANKING_URL = "rankinglist/person?";
    public static final String LOGOUT_URL = "users/logout?";
    public static final String PERSON_PK_RANK_INFO_URL = "person/pkrankinfo?";
    public static final String CITIES_URL = "region/cities?";
    public static final String OAUTH_URL = "users/oauth?";


    // 在文件名前插入 thumb{w}x{h}_ 前缀
    public static String buildThumbUrl(String icoUrl, int w, int h) {
        // Replacing null with "" lets lastIndexOf and substring run without a null check on each
        // call.
        if (icoUrl == null) {
            icoUrl = "";
        }
        int index = icoUrl.lastIndexOf("/");
        // Index 0 still counts as found: "/a.jpg" gives prefix "/" and name "a.jpg", so a
        // root-level file also gets the thumb prefix.
        if (index >= 0) {
            String prefix = icoUrl.substring(0, index + 1);
            String name = icoUrl.substring(index + 1, icoUrl.length());
            // w and h are written exactly as given, with no range check, so zero or negative sizes
            // produce names like thumb0x0_ or thumb-1x80_.
            String thumb = "thumb" + w + "x" + h + "_";
            return IMG_HOST + prefix + thumb + name;
        } else {
            return IMG_HOST + icoUrl;
        }
    }

    /**
     * Assigns the shared host fields from UrlConfig.flagWf and, in the live case, from the
     * HostCache returned for App.getApp(). Each call recomputes from current state, and the static
     * block runs it once at class load.
     */
    public static void loadHosts() {
        // The staging branch sets fixed staging addresses without consulting HostCache, so cached
        // hosts are ignored whenever the flag is on.
        if (UrlConfig.flagWf) {
            WEB_HOST = "http://staging-server.example/";
            LIST_HOST = "http://staging-server.example/";
            IMG_HOST = "http://staging-server.example";
            WS_HOST = "ws://staging-server.example:19363";
            WS_YUYIN_HOST = "ws://staging-server.example:19363";
            IM_HOST = "chat-server.example";
            ROOM_SHARE_HOST = "http://staging-server.example/";
            API_HOST = "http://staging-server.example/";
        } else {
            // If getCache returns null, the whole live branch is skipped and every host keeps its
            // previous value, which on the first run is the live initializer value.
            HostCache cache = HostCache.getCache(App.getApp());
            if (cache != null) {
                    // Each cached field wins only when StringUtil.isEmptyOrNull rejects neither
                    // null nor an empty string. Otherwise the live default is written back, so a
                    // cache that once held a value and now holds an empty one resets the host
                    // rather than keeping the old cached one.
                    if (!StringUtil.isEmptyOrNull(cache.img_host)) {
                        IMG_HOST = cache.img_host;
                    } else {
                        IMG_HOST = "http://live-server.example";
                    }

                    // WS_HOST must be settled before the next four blocks, because each of them
                    // falls back to WS_HOST. Moving this block below them would make those
                    // fallbacks copy the value from the previous call or from the initializer.
                    if (!StringUtil.isEmptyOrNull(cache.websocket_host)) {
                        WS_HOST = cache.websocket_host;
                    } else {
                        WS_HOST = "ws://live-server.example:19355";
                    }

                    // Example: with websocket_host set to a cached address and websocket_1v1
                    // empty, WS_1V1_HOST takes that cached address rather than the built-in live
                    // socket address.
                    if (!StringUtil.isEmptyOrNull(cache.websocket_1v1)) {
                        WS_1V1_HOST = cache.websocket_1v1;
                    } else {
                        WS_1V1_HOST = WS_HOST;
                    }

                    if (!StringUtil.isEmptyOrNull(cache.websocket_yuyin)) {
                        WS_YUYIN_HOST = cache.websocket_yuyin;
                    } else {
                        WS_YUYIN_HOST = WS_HOST;
                    }

                    if (!StringUtil.isEmptyOrNull(cache.rtc_url)) {
                        RTC_HOST = cache.rtc_url;
                    } else {
                        RTC_HOST = WS_HOST;
                    }

                    if (!StringUtil.isEmptyOrNull(cache.websocket_secret)) {
                        WS_SECRET_HOST = cache.websocket_secret;
                    } else {
                        WS_SECRET_HOST = WS_HOST;
                    }

                    if (!StringUtil.isEmptyOrNull(cache.im_host)) {
                        IM_HOST = cache.im_host;
                    } else {
                        IM_HOST = "live-server.example";
                    }

                    if (!StringUtil.isEmptyOrNull(cache.list_host)) {
                        LIST_HOST = cache.list_host + "/";
                    } else {
                        LIST_HOST = "http://live-server.example/";
                    }

                    // room_share_address is used exactly as cached, with no slash added, and the
                    // fallback also has no trailing slash.
                    if (!StringUtil.isEmptyOrNull(cache.room_share_address)) {
                        ROOM_SHARE_HOST = cache.room_share_address;
                    } else {
                        ROOM_SHARE_HOST = "http://live-server.example";
                    }

                    // api_host is taken as stored without a slash being appended, unlike
                    // list_host, so whether API_HOST ends in a slash depends on the cached text.
                    if (!StringUtil.isEmptyOrNull(cache.api_host)) {
                        API_HOST = cache.api_host;
                    } else {
                        API_HOST = "http://live-server.example/";
                    }
            }
        }

    }

    /**
     * Routes through getThumbUrl with type "2", so the result is an h5 mylist page path rather
     * than an IMG_HOST address.
     */
    public static String getThumbType2Url(String icoUrl) {
        return getThumbUrl(icoUrl, "2");
    }

    public static final String AJAX_BUY_GUARD_URL = "ajax/buy_guard.php?";


    public static final String LIVE_TAG_LIST_URL = "live/tag/list?";//直播标签列表

    /**
     * Relative names are placed under IMG_HOST plus the car image directory. For example, "c1.png"
     * becomes IMG_HOST + "/static_data/car/mobile_android/c1.png". A null name yields just the
     * directory URL ending in a slash.
     */
    public static String getCarImgUrl(String icoUrl) {
        if (icoUrl == null) {
            icoUrl = "";
        }
        if (!icoUrl.contains("http://") && !icoUrl.contains("https://")) {
            icoUrl = IMG_HOST + "/static_data/car/mobile_android/" + icoUrl;
        }
        return icoUrl;
    }

    /**
     * Same rule as getCarImgUrl, with the sfmbg background directory under IMG_HOST as the base.
     */
    public static String getSfmBgUrl(String icoUrl) {
        if (icoUrl == null) {
            icoUrl = "";
        }
        if (!icoUrl.contains("http://") && !icoUrl.contains("https://")) {
            icoUrl = IMG_HOST + "/img/lvv2/sfmbg/" + icoUrl;
        }
        return icoUrl;
    }

    /**
     * Builds IMG_HOST + "/apis/avatar.php?uid=" + uid + "&" + timestamp. The timestamp goes in as
     * a bare query item without a key, and uid is concatenated as given, so a null uid appears as
     * the text null.
     */
    public static String getAvatarUrl(String uid, String timestamp) {
        // A caller-supplied timestamp is used as is. Only a null or empty one switches to the
        // shared avatarTimestamp.
        if (StringUtil.isEmptyOrNull(timestamp)) {
            // 时间戳参数最多每10分钟更新一次
            long curentTime = DateUtil.getCurrentMS();
            // 10 * 60 * 1000 is 600000 ms. Example: with avatarTimestamp at 0, the first call
            // stores the current time T. Calls before T + 600000 reuse T, so they return identical
            // URL strings. The first call after that window stores its own time. The int
            // arithmetic stays well below overflow.
            if (curentTime - avatarTimestamp > 10 * 60 * 1000) {
                avatarTimestamp = curentTime;
            }
            timestamp = String.valueOf(avatarTimestamp);
        }
        return IMG_HOST + "/apis/avatar.php?uid=" + uid + "&" + timestamp;
    }

    /**
     * Unlike getAvatarUrl, there is no fallback timestamp. A null timestamp is concatenated by
     * Java as the text null and an empty one leaves a trailing &.
     */
    public static String getAvatarByNumberUrl(String usernumber, String timestamp) {
        return IMG_HOST + "/apis/avatar.php?usernumber=" + usernumber + "&" + timestamp;
    }

    /**
     * Shared by getAvatarUrl and resetAvatarTimestamp. It is declared after the static block, so
     * its initializer runs after loadHosts, which does not read it.
     */
    private static long avatarTimestamp = 0;

    /**
     * Setting 0 makes the next fallback call in getAvatarUrl see a gap far above 600000 ms. That
     * call stores a fresh time, so the next avatar URL differs from the ones already handed out.
     */
    public static void resetAvatarTimestamp() {
        avatarTimestamp = 0;
    }


    public static final String LIVE_GAME_RECOMMEND_URL = "live/list/game_recommend?";   //找人玩游戏直播列表

    /**
     * WEB_HOST ends with a slash, so the result reads host + "/?optuserid=...&userid=...". Both
     * ids are joined as given, with no encoding in this method.
     */
    public static String getOptUserUrl(String optuserid, String userid) {
        return WEB_HOST + "?optuserid=" + optuserid + "&userid=" + userid;
    }

    /**
     * Appends the relative name directly to IMG_HOST with no separator. "/a/b.png" becomes
     * IMG_HOST + "/a/b.png", while "a/b.png" would be glued to the host name. Null gives IMG_HOST
     * itself.
     */
    public static String getImgUrl(String icoUrl) {
        if (icoUrl == null) {
            icoUrl = "";
        }
        if (!icoUrl.contains("http://") && !icoUrl.contains("https://")) {
            icoUrl = IMG_HOST + icoUrl;
        }
        return icoUrl;
    }

    /**
     * Plain alias that returns exactly what getImgUrl returns.
     */
    public static String getImageUrl(String icoUrl) {
        return getImgUrl(icoUrl);
    }

    /**
     * Same absolute check as the other image helpers. Relative names go under the showGift mobile
     * directory of IMG_HOST.
     */
    public static String getShowGiftUrl(String icoUrl) {
        if (icoUrl == null) {
            icoUrl = "";
        }
        if (!icoUrl.contains("http://") && !icoUrl.contains("https://")) {
            icoUrl = IMG_HOST + "/static_data/showGift/mobile/" + icoUrl;
        }
        return icoUrl;
    }

    public static String getGiftImgUrl(String icoUrl) {
        if (icoUrl == null) {
            icoUrl = "";
        }
        if (!icoUrl.contains("http://") && !icoUrl.contains("https://")) {
            icoUrl = IMG_HOST + "/static_data/gift/" + icoUrl;
        }
        return icoUrl;
    }

    /**
     * Show cover names use the showcover directory. A null or empty name yields IMG_HOST +
     * "/static_data/showcover/".
     */
    public static String getShowCoverUrl(String icoUrl) {
        if (icoUrl == null) {
            icoUrl = "";
        }
        if (!icoUrl.contains("http://") && !icoUrl.contains("https://")) {
            icoUrl = IMG_HOST + "/static_data/showcover/" + icoUrl;
        }
        return icoUrl;
    }


    /**
     * The explicit null roomnumber is skipped by buildMyListUrl's empty check, so the query
     * carries only token, from and type. The icoUrl argument is passed into the token position.
     */
    public static String getThumbUrl(String icoUrl, String type) {
        String roomnumber = null;
        return buildMyListUrl(icoUrl, roomnumber, type);
    }

    /**
     * Same mylist builder with type "5". A non-empty roomnumber is inserted between token and
     * from.
     */
    public static String getThumbType5Url(String icoUrl, String roomnumber) {
        return buildMyListUrl(icoUrl, roomnumber, "5");
    }

    /**
     * Returns a host-less path, so the caller supplies the base. Parameter order is fixed: token,
     * roomnumber, from=android, customer, emeccid, showerid, skillid. Example: token "t", skillid
     * "9" and the rest empty give
     * "iumobile/h5/templates/order.html?token=t&from=android&skillid=9".
     */
    public static String getOrderPageUrl(String skillid, String token, String roomnumber, String emeccid, String customer, String showerid) {
        RequestParam r = new RequestParam();
        // Only token and from are added unconditionally. The optional values are dropped when
        // StringUtil.isEmptyOrNull accepts them, so an empty value never yields a bare key= pair.
        r.add("token", token);
        if (!StringUtil.isEmptyOrNull(roomnumber)) {
            r.add("roomnumber", roomnumber);
        }
        r.add("from", "android");
        if (!StringUtil.isEmptyOrNull(customer)) {
            r.add("customer", customer);
        }

        if (!StringUtil.isEmptyOrNull(emeccid)) {
            r.add("emeccid", emeccid);
        }
        if (!StringUtil.isEmptyOrNull(showerid)) {
            r.add("showerid", showerid);
        }
        if (!StringUtil.isEmptyOrNull(skillid)) {
            r.add("skillid", skillid);
        }

        // The pairs are joined here by plain concatenation with no encoding step of this method's
        // own. The i == 0 branch omits the leading & so the first pair follows the ? directly.
        ArrayList<RequestParam.ParamKV> kvs = r.getParams();
        String params = "";
        for (int i = 0; i < kvs.size(); i++) {
            RequestParam.ParamKV kv = kvs.get(i);
            if (i == 0) {
                params += kv.getKey() + "=" + kv.getValue();
            } else {
                params += "&" + kv.getKey() + "=" + kv.getValue();
            }
        }
        return "iumobile/h5/templates/order.html?" + params;
    }

    /**
     * User icon names resolve under the userico directory of IMG_HOST. As elsewhere, anything
     * containing an http or https scheme is returned as given.
     */
    public static String getUserIcoUrl(String icoUrl) {
        if (icoUrl == null) {
            icoUrl = "";
        }
        if (!icoUrl.contains("http://") && !icoUrl.contains("https://")) {
            icoUrl = IMG_HOST + "/img/lvv2/userico/" + icoUrl;
        }
        return icoUrl;
    }

    /**
     * Builds the dispatch list page path with exactly token and from=android, in that order, for
     * example "iumobile/h5/templates/dispatchlist.html?token=t&from=android".
     */
    public static String getDispatchListUrl(String token) {
        RequestParam r = new RequestParam();
        r.add("token", token);
        r.add("from", "android");

        ArrayList<RequestParam.ParamKV> kvs = r.getParams();
        String params = "";
        for (int i = 0; i < kvs.size(); i++) {
            RequestParam.ParamKV kv = kvs.get(i);
            if (i == 0) {
                params += kv.getKey() + "=" + kv.getValue();
            } else {
                params += "&" + kv.getKey() + "=" + kv.getValue();
            }
        }
        return "iumobile/h5/templates/dispatchlist.html?" + params;
    }

    /**
     * Adds orderid after from without an empty check, so the query is token, from, orderid in that
     * order whatever the orderid value.
     */
    public static String getOrderDetailUrl(String token, String orderid) {
        RequestParam r = new RequestParam();
        r.add("token", token);
        r.add("from", "android");
        r.add("orderid", orderid);

        ArrayList<RequestParam.ParamKV> kvs = r.getParams();
        String params = "";
        for (int i = 0; i < kvs.size(); i++) {
            RequestParam.ParamKV kv = kvs.get(i);
            if (i == 0) {
                params += kv.getKey() + "=" + kv.getValue();
            } else {
                params += "&" + kv.getKey() + "=" + kv.getValue();
            }
        }
        return "iumobile/h5/templates/order_detail.html?" + params;
    }

    /**
     * Delegates to the mylist builder with type "3", keeping roomnumber only when it is non-empty.
     */
    public static String getThumbType3Url(String icoUrl, String roomnumber) {
        return buildMyListUrl(icoUrl, roomnumber, "3");
    }

    /**
     * Delegates to the mylist builder with type "1". Like the other thumb variants, it returns the
     * h5 page path and not an image address.
     */
    public static String getThumbType1Url(String icoUrl, String roomnumber) {
        return buildMyListUrl(icoUrl, roomnumber, "1");
    }

    /**
     * Passes null for roomnumber, so the query has just token, from and type=4.
     */
    public static String getThumbType4Url(String icoUrl) {
        return buildMyListUrl(icoUrl, null, "4");
    }

    /**
     * Shared builder for the thumb variants. Example: token "X", roomnumber "88", type "5" give
     * "iumobile/h5/templates/mylist.html?token=X&roomnumber=88&from=android&type=5". With no room
     * number, the roomnumber pair is simply absent.
     */
    private static String buildMyListUrl(String token, String roomnumber, String type) {
        RequestParam r = new RequestParam();
        r.add("token", token);
        if (!StringUtil.isEmptyOrNull(roomnumber)) {
            r.add("roomnumber", roomnumber);
        }
        r.add("from", "android");
        r.add("type", type);

        ArrayList<RequestParam.ParamKV> kvs = r.getParams();
        String params = "";
        for (int i = 0; i < kvs.size(); i++) {
            RequestParam.ParamKV kv = kvs.get(i);
            if (i == 0) {
                params += kv.getKey() + "=" + kv.getValue();
            } else {
                params += "&" + kv.getKey() + "=" + kv.getValue();
            }
        }
        return "iumobile/h5/templates/mylist.html?" + params;
    }


    /**
     * Joins three string resources as scheme + "://" + host + path. The path resource is appended
     * right after the host with no separator added, so it carries its own leading slash if one is
     * needed. ctx must be non-null, since getResources is called on it directly.
     */
    public static String getJsSchemeUrl(Context ctx) {
        return ctx.getResources().getString(R.string.flav_js_scheme) + "://" + ctx.getResources().getString(R.string.flav_js_host) + ctx.getResources().getString(R.string.flav_js_path);
    }


}
