/*
 * Sends the app's user-related HTTP requests and copies a fetched User into the local caches. The
 * requests cover following, blacklisting, reporting, profile saves, detail and status lookups, and
 * shop and auth applications. Each request method builds an HttpClient.ActionParam and appends a
 * "v5/..." path ending in "?" to ApiUrls.WEB_HOST. It then hands HttpHelper a callback object
 * built with this manager, so the response side can reach the manager's package-visible fields.
 * Query methods first fill a reusable data object with the target id and the current
 * requestHashCode. The activity, progressText and recommender fields likewise carry request
 * context over to the response. applyUserToCache writes the price, text, push-parameter and user
 * caches, reapplies the cached token to HttpHelper and posts a NotifyUserData on EventBus.
 */
package com.bratetix.commonapp.module.user;

import android.app.Application;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.cache.pay.PriceCache;
import com.bratetix.commonapp.cache.pushvideo.PushParamCache;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.editinfo.AvatarCoverStatusData;
import com.bratetix.commonapp.module.identy.merge.AuthStatusData;
import com.bratetix.commonapp.module.identy.merge.assist.GetInviteInfoEvent;
import com.bratetix.commonapp.module.identy.merge.assist.PostInviteInfoEvent;
import com.bratetix.commonapp.module.identy.merge.auth.SpecialSubmitData;
import com.bratetix.commonapp.module.login.protect.ProtectValiResult;
import com.bratetix.commonapp.module.login.role.YuShangInfoParam;
import com.bratetix.commonapp.module.message.MessageController;
import com.bratetix.commonapp.module.oto.user.SlideUserStatus;
import com.bratetix.commonapp.module.personalfunc.shangjia.ShangJiaInfoParam;
import com.bratetix.commonapp.module.room.extra.pk.PKLevelData;
import com.bratetix.commonapp.module.user.dialog.SayHelloDialog;
import com.bratetix.commonapp.module.user.skill.mineedit.up.UpSkillParams;
import com.bratetix.commonapp.module.user.view.UserOnMicData;
import com.bratetix.commonapp.module.user.view.UserStatusData;
import com.bratetix.commonapp.pojo.user.Oauths;
import com.bratetix.commonapp.pojo.user.Switchs;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.pojo.user.WXOAuth;
import com.bratetix.commonapp.pojo.user.videovoice.VideoVoiceData;
import com.bratetix.commonapp.util.HttpClient;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.smack.db.table.FollowTable;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;

import lib.util.StringUtil;

public class UserManager {
    /**
     * Last ShangJiaInfoParam passed to the applyShoper overload that takes one; it is only
     * assigned, never read, in this class.
     */
    private ShangJiaInfoParam shangJiaInfo;
    private YuShangInfoParam yuShangInfo;
    private UserVideoVoiceData userVideoVoiceData;
    /**
     * Copied into the hashCode of each status or detail data object at the moment its request is
     * built. It keeps its value until setRequestHashCode is called again, so every later request
     * reuses it.
     */
    private int requestHashCode;
    /**
     * Local follow store, created from the application on the first local follow change and reused
     * afterwards.
     */
    private MessageController followStore;
    /**
     * Activity from the most recent call that takes one. The field is shared, so two overlapping
     * calls leave only the later activity here.
     */
    BaseActivity activity;
    /**
     * Progress label, set by applyShoper and overwritten by submitSpecialAuth.
     */
    String progressText;
    /**
     * Shared by both detail lookups; exactly one of userid and usernumber is set per request, and
     * the other is nulled.
     */
    OtherUserData otherUserData;
    /**
     * Recommender from the last saveUserInfo. applyUserToCache falls back to it when the server
     * sends no tuijianren.
     */
    String recommender;
    PKLevelData pkLevelData;
    Application application;
    /**
     * One instance created in the constructor and reused for every post from applyUserToCache, so
     * subscribers receive the same object each time.
     */
    private NotifyUserData notifyUserData;
    /**
     * Created lazily by showUserDialog with the activity current at that moment.
     */
    private SayHelloDialog dialog;
    UserOtoInfoData userOtoInfoData;
    ProtectValiResult protectValiResult;
    AvatarCoverStatusData avatarCoverStatusData;
    SlideUserStatus slideUserStatus;
    GetInviteInfoEvent getInviteInfoEvent;
    PostInviteInfoEvent postInviteInfoEvent;
    SpecialSubmitData specialSubmitData;
    AuthStatusData authStatusData;

    UserStatusData userStatusData;
    UserOnMicData userOnMicData;
    private final static int maxRetryCount = 3; //最大重试3次
    /**
     * loadUserList stops only once this exceeds maxRetryCount. At 3 it still requests; at 4 it
     * resets to 0 and returns without a request.
     */
    int retryCount = 0; //当前重试次数

    /**
     * The Application is kept for every HttpHelper lookup, cache load and store creation made by
     * this manager.
     */
    public UserManager(Application application) {
        this.application = application;
        notifyUserData = new NotifyUserData();
    }

    /**
     * Posts a fresh UserQueryData on the default EventBus; no HTTP request is made here.
     */
    public static void postUserQuery() {
        UserQueryData userQueryData = new UserQueryData();
        EventBus.getDefault().post(userQueryData);
    }

    /**
     * Records the followed user id in the local follow table. The store is created lazily, so this
     * works even before any other local follow call.
     */
    final void saveFollowLocal(String tuserid) {
        if (followStore == null) {
            followStore = new MessageController(application);
        }
        FollowTable table = new FollowTable();
        table.userid = tuserid;
        followStore.addFollow(table);
    }

    /**
     * Mirror of saveFollowLocal: builds a FollowTable row with only userid set and removes it
     * through the same lazily created store.
     */
    final void removeFollowLocal(String tuserid) {
        if (followStore == null) {
            followStore = new MessageController(application);
        }
        FollowTable table = new FollowTable();
        table.userid = tuserid;
        followStore.removeFollow(table);
    }

    /**
     * The target id goes into the URL path and no parameters are sent. The callback is given the
     * id so the response can be tied to that user.
     */
    public void unfollow(BaseActivity activity, String tuserid) {
        this.activity = activity;
        String url = ApiUrls.WEB_HOST + "v5/unfollow/" + tuserid + "?";
        HttpHelper.getInstance(this.application).request(url, null, new UnfollowByIdCallback(this, tuserid));
    }

    /**
     * The path carries 0 instead of an id, and the user number travels as the usernumber
     * parameter.
     */
    public void unfollowByNumber(BaseActivity activity, String tusernumber) {
        this.activity = activity;
        HttpClient.ActionParam param = new HttpClient.ActionParam();
        param.add("usernumber", tusernumber);
        String url = ApiUrls.WEB_HOST + "v5/unfollow/0?";
        HttpHelper.getInstance(this.application).request(url, param, new UnfollowByNumberCallback(this, tusernumber));
    }

    /**
     * The userid is stored before the request so that updateUserVideoVoice can later post it
     * together with the returned data. The method=get parameter is sent with it.
     */
    public void loadUserVideo(String userid) {
        if (userVideoVoiceData == null) {
            userVideoVoiceData = new UserVideoVoiceData();
        }
        userVideoVoiceData.userid = userid;

        HttpClient.ActionParam param = new HttpClient.ActionParam();
        param.add("userid", userid);
        param.add("method", "get");
        String url = ApiUrls.WEB_HOST + "v5/person/video?";
        HttpHelper.getInstance(this.application).request(url, param, new VideoVoiceCallback(this));
    }

    /**
     * Fire-and-forget: the callback is null, so no response is handled by this manager.
     */
    public void setCity(String city) {
        HttpClient.ActionParam param = new HttpClient.ActionParam();
        param.add("city", city);
        String url = ApiUrls.WEB_HOST + "v5/person/setCity?";
        HttpHelper.getInstance(this.application).request(url, param, null);
    }


    /**
     * Same null-callback pattern as setCity, sending the token under device_token.
     */
    public void uploadDeviceToken(String token) {
        HttpClient.ActionParam param = new HttpClient.ActionParam();
        param.add("device_token", token);
        String url = ApiUrls.WEB_HOST + "v5/device/token?";
        HttpHelper.getInstance(this.application).request(url, param, null);
    }

    /**
     * Same as uploadDeviceToken, but to the fcm path with the fcm_token key.
     */
    public void uploadFcmToken(String token) {
        HttpClient.ActionParam param = new HttpClient.ActionParam();
        param.add("fcm_token", token);
        String url = ApiUrls.WEB_HOST + "v5/fcm/token?";
        HttpHelper.getInstance(this.application).request(url, param, null);
    }

    /**
     * The login check passes false, so no NotifyUserData is posted here; when the cached user is
     * not valid the method returns silently.
     */
    public void loadUserList() {
        boolean vaild = checkLoginUser(this.application, false);
        if (!vaild) {
            return;
        }
        if (retryCount > maxRetryCount) { //超过重试次数，重置计数并不再请求
            retryCount = 0;
            return;
        }
        HttpClient.ActionParam param = new HttpClient.ActionParam();
        // extraparam=1 is also what postWithParams adds to the detail lookups.
        param.add("extraparam", "1");
        String url = ApiUrls.WEB_HOST + "v5/users?";
        HttpHelper.getInstance(this.application).request(url, param, new UserVerifyCallback(this));
    }

    /**
     * tuserid must not be null, since equals is called on it. Blacklisting yourself shows a toast
     * and sends nothing.
     */
    public void addToBlacklist(BaseActivity activity, String tuserid) {
        this.activity = activity;
        UserCache userCache = UserCache.getInstance().getCache();
        if (tuserid.equals(userCache.userid)) {
            this.activity.showToast(this.activity.getResources().getString(R.string.black_self_tip));
            return;
        }
        String url = ApiUrls.WEB_HOST + "v5/blacklist/add/" + tuserid + "?";
        HttpHelper.getInstance(this.application).request(url, null, new ActionResultToastCallback(this));
    }

    /**
     * Same self-check as addToBlacklist, compared against the cached userid; the reported id goes
     * into the URL path.
     */
    public void reportUser(BaseActivity activity, String reported_user_id) {
        this.activity = activity;
        UserCache userCache = UserCache.getInstance().getCache();
        if (reported_user_id.equals(userCache.userid)) {
            this.activity.showToast(this.activity.getResources().getString(R.string.report_self_tip));
            return;
        }
        String url = ApiUrls.WEB_HOST + "v5/report/person/" + reported_user_id + "?";
        HttpHelper.getInstance(this.application).request(url, null, new ActionResultCallback(this));
    }

    /**
     * The userid is kept in the reusable UserOnMicData before the request is sent.
     */
    public void requestOnMicStatus(String userid) {
        if (userOnMicData == null) {
            userOnMicData = new UserOnMicData();
        }
        userOnMicData.userid = userid;

        HttpClient.ActionParam param = new HttpClient.ActionParam();
        param.add("userid", userid);
        String url = ApiUrls.WEB_HOST + "v5/person/onmic?";
        HttpHelper.getInstance(this.application).request(url, param, new OnMicCallback(this));
    }

    //请求一对一状态
    public void requestOneToOneStatus(String userid) {
        // The hash code is copied now, so changing it after this call does not affect this
        // request.
        if (userOtoInfoData == null) {
            userOtoInfoData = new UserOtoInfoData();
        }
        userOtoInfoData.hashCode = this.requestHashCode;
        userOtoInfoData.userid = userid;

        HttpClient.ActionParam param = new HttpClient.ActionParam();
        param.add("userid", userid);
        String url = ApiUrls.WEB_HOST + "v5/onetoone/status?";
        HttpHelper.getInstance(this.application).request(url, param, new OtoInfoCallback(this));
    }

    /**
     * Affects only data objects filled by requests made after this call.
     */
    public void setRequestHashCode(int requestHashCode) {
        this.requestHashCode = requestHashCode;
    }

    /**
     * 验证是否登录
     *
     * @param is_reset_top 为true时发送用户通知
     */
    public static boolean checkLoginUser(Application application, boolean is_reset_top) {
        // A fresh NotifyUserData per call, separate from the instance field, since this method is
        // static.
        NotifyUserData notifyUserData = new NotifyUserData();
        UserCache cache = UserCache.getInstance().getCache();
        // When validUser is false the method returns false and posts nothing, whatever
        // is_reset_top is.
        boolean validUser = cache.validUser();
        if (validUser) {
            if (is_reset_top) {
                notifyUserData.userCache = cache;
                EventBus.getDefault().post(notifyUserData);
            }
            return true;
        }
        return false;
    }

    /**
     * 请求pk榜
     */
    public void requestPkRankInfo(String userid, String roomnumber) {
        // The data object keeps userid and roomnumber exactly as passed, including null or empty
        // values.
        if (pkLevelData == null) {
            pkLevelData = new PKLevelData();
        }
        pkLevelData.userid = userid;
        pkLevelData.roomnumber = roomnumber;
        HttpClient.ActionParam param = new HttpClient.ActionParam();
        // Empty or null values are left out of the request; with both empty, only the bare URL is
        // requested.
        if (!StringUtil.isEmptyOrNull(userid)) {
            param.add("userid", userid);
        }
        if (!StringUtil.isEmptyOrNull(roomnumber)) {
            param.add("roomnumber", roomnumber);
        }
        String url = ApiUrls.WEB_HOST + "v5/person/pkrankinfo?";
        HttpHelper.getInstance(this.application).request(url, param, new PkLevelCallback(this));
    }

    /**
     * Delegates with a null source, so no source parameter is sent.
     */
    @Deprecated
    public void followUser2(BaseActivity activity, String tusernumber) {
        followUser2(activity, tusernumber, null);
    }

    public void requestOpenType(String userid) {
        if (userStatusData == null) {
            userStatusData = new UserStatusData();
        }
        // Stored before the request so the reusable UserStatusData names the user being queried.
        userStatusData.userid = userid;

        HttpClient.ActionParam param = new HttpClient.ActionParam();
        param.add("userid", userid);
        String url = ApiUrls.WEB_HOST + "v5/person/opentype?";
        HttpHelper.getInstance(this.application).request(url, param, new LiveStatusCallback(this));
    }

    /**
     * The protect code is sent as the code parameter; the request starts with no local check on
     * it.
     */
    public void validateProtectCode(BaseActivity activity, String checkCode) {
        this.activity = activity;
        HttpClient.ActionParam param = new HttpClient.ActionParam();
        param.add("code", checkCode);
        String url = ApiUrls.WEB_HOST + "v5/protect/vaildate?";
        HttpHelper.getInstance(this.application).request(url, param, new ProtectValiCallback(this));
    }

    /**
     * The dialog is created once, with the activity current at that time, and setActivity rebinds
     * it on every show. The activity field must have been set by an earlier call.
     */
    final void showUserDialog() {
        if (dialog == null) {
            dialog = new SayHelloDialog(activity);
        }
        dialog.setActivity(activity);
        dialog.showOkState();
        dialog.show();
    }

    @Deprecated
    public void followUser2(BaseActivity activity, String tusernumber, String source) {
        this.activity = activity;
        if (StringUtil.isEmptyOrNull(tusernumber)) {
            return;
        }
        UserCache userCache = UserCache.getInstance().getCache();
        if (tusernumber.equals(userCache.usernumber)) {
            this.activity.showToast(this.activity.getResources().getString(R.string.User_tip_followself));
            return;
        }

        HttpClient.ActionParam param = new HttpClient.ActionParam();
        if (!StringUtil.isEmptyOrNull(source)) {
            param.add("source", source);
        }
        param.add("usernumber", tusernumber);
        String url = ApiUrls.WEB_HOST + "v5/follow/0?";
        HttpHelper.getInstance(this.application).request(url, param, new FollowByNumberCallback(this, tusernumber));
    }

    void applyUserToCache(User pojo, boolean isCacheData) {
        // A missing id or an isblock of "1" returns before any cache is touched, so every cache
        // keeps its previous contents.
        if (StringUtil.isEmptyOrNull(pojo.id)) {
            UserOutData userOutData = new UserOutData();
            userOutData.error("");
            return;
        }
        if ("1".equals(pojo.isblock)) {
            UserOutData userOutData = new UserOutData();
            userOutData.error("");
            return;
        }

        // Each of these three caches is loaded, changed and then saved back through its own
        // saveCache before the user cache is handled.
        PriceCache priceCache = PriceCache.getCache(application);
        priceCache.setDuihuan_bili(pojo.JF_XNB);
        PriceCache.saveCache(application, priceCache);

        TxtCache txtCache = TxtCache.getCache(application);
        txtCache.room_share_title = pojo.room_share_name;
        txtCache.room_share_des = pojo.room_share_des;
        TxtCache.saveCache(application, txtCache);

        PushParamCache pushParamCache = PushParamCache.getCache(application);
        pushParamCache.setPush_video_fps(pojo.push_video_fps);
        pushParamCache.setPush_video_IFrame(pojo.push_video_IFrame);
        pushParamCache.setPush_video_KBitrate_h(pojo.push_video_KBitrate_h);
        pushParamCache.setPush_video_KBitrate_l(pojo.push_video_KBitrate_l);
        pushParamCache.setPush_video_KBitrate_m(pojo.push_video_KBitrate_m);
        pushParamCache.setPush_video_w(pojo.push_video_w);
        PushParamCache.saveCache(application, pushParamCache);

        UserCache cache = UserCache.getInstance().getCache();
        Switchs switchs = pojo.switchs;
        // Without a switchs object push stays on; with one, only a push_on of exactly "1" turns it
        // on.
        if (switchs != null) {
            cache.ispushon = "1".equals(switchs.push_on);
        } else {
            cache.ispushon = true;
        }
        ArrayList<Oauths> oauthsList = pojo.oauths;
        // Entries of type "1" set bindmobile and entries of type "4" set wxOAuth; other types are
        // ignored. A later entry of the same type overwrites an earlier one. With a null or empty
        // list, both fields keep their cached values.
        if (oauthsList != null && oauthsList.size() != 0) {
            for (Oauths oauths : oauthsList) {
                if ("1".equals(oauths.type)) {
                    cache.bindmobile = oauths.external_name;
                } else if ("4".equals(oauths.type)) {
                    WXOAuth wxOAuth = new WXOAuth();
                    wxOAuth.canChange = "1".equals(oauths.force);
                    wxOAuth.nick = oauths.external_name;
                    cache.wxOAuth = wxOAuth;
                }
            }
        }

        cache.userid = pojo.id;
        //用户头像，封面时间
        cache.update_avatar_time = pojo.update_avatar_time;

        cache.usernumber = pojo.haoma;
        cache.unique_id = pojo.unique_id;
        cache.live_banner = pojo.live_banner;
        cache.nickname = pojo.nickname;
        cache.summary = pojo.summary;
        cache.age = pojo.age;
        cache.gender = pojo.gender;
        cache.emotion = pojo.emotion;
        cache.rank_id = pojo.rank_id;
        cache.anchor_rank_id = pojo.anchor_rank_id;
        cache.fans_num = pojo.fans_num;
        cache.haoyou_num = pojo.haoyou_num;
        cache.photo_num = pojo.photo_num;
        cache.video_num = pojo.video_num;
        cache.hometown_province = pojo.hometown_province;
        cache.hometown_city = pojo.hometown_city;
        cache.job = pojo.job;
        cache.total_send_gift = pojo.total_send_gift;
        cache.totalpoint = pojo.total_ticket;
        cache.chatpoint = pojo.chatpoint;
        cache.imstatus = pojo.imstatus;
        // When isCacheData is true, push_video_add, isyinshen and the one-to-one flag and prices
        // keep the values already in the cache; the same guard appears below.
        if (!isCacheData) {
            cache.push_video_add = pojo.push_video_add;
        }
        cache.balance = pojo.balance;
        cache.chatbalance = pojo.chatbalance;
        cache.diamondmoney = pojo.diamondmoney;
        cache.gamemoney = pojo.gamemoney;
        cache.balance2 = pojo.balance2;
        cache.nengliang = pojo.nengliang;
        cache.point = pojo.ticket;
        cache.person_verify = pojo.person_verify;
        cache.person_verify2 = pojo.beibei_verify;
        cache.guizhu = pojo.guizhu;
        cache.guizhu_vailddate = pojo.guizhu_vailddate;
        cache.vip_util = pojo.vip_util;
        cache.viplevel = pojo.viplevel;
        cache.follow_num = pojo.follow_num;
        cache.tuijianrentip = pojo.tuijianrentip;
        cache.tuijianren = pojo.tuijianren;
        // Example: the server sends an empty tuijianren, and saveUserInfo earlier stored recommend
        // "abc", so the cache gets "abc".
        if (StringUtil.isEmptyOrNull(cache.tuijianren)
                && !StringUtil.isEmptyOrNull(this.recommender)) {
            cache.tuijianren = this.recommender;
        }
        cache.user_role = pojo.getUserRole();
        //qr_code
        cache.qr_code = pojo.qr_code;
        cache.qr_link = pojo.qr_link;
        cache.constellation = pojo.constellation;
        cache.birthday = pojo.birthday;
        cache.character = pojo.character;
        cache.avatar_frame = pojo.avatar_frame;
        cache.hobby = pojo.hobby;
        cache.shengao = pojo.shengao;
        cache.tizhong = pojo.tizhong;
        cache.income = pojo.income;
        cache.exp = pojo.exp;
        cache.isrootuser = pojo.isrootuser;
        // These flags are true only for an exact "1"; null or any other value gives false.
        cache.is_no_play = "1".equals(pojo.is_no_play);
        if (!isCacheData) {
            cache.isyinshen = pojo.isYinShenOn();
        }
        if (!isCacheData) {
            cache.isotoon = pojo.isOTOOn();
            cache.otoprice = pojo.onetoone_money;
            cache.otovoiceprice = pojo.onetoone_voice_money;
        }
        cache.totalrank_show = "1".equals(pojo.rank_show);
        cache.isprivateon = "1".equals(pojo.privacy);
        cache.isprotecton = "1".equals(pojo.protect);

        cache.pass3 = pojo.pass3;
        cache.shoufei_price = pojo.shoufei_price;
        cache.shoufei_time_price = pojo.shoufei_time_price;
        cache.shoufei_type = pojo.shoufei_type;
        cache.video_name = pojo.video_name;
        cache.video_cover = pojo.video_cover;
        cache.radio_intro = pojo.radio_intro;
        cache.radio_time = pojo.radio_time;
        cache.hello_text = pojo.hello_text;
        cache.yinxiang = pojo.yinxiang;
        cache.player = pojo.player;
        cache.playerpass = pojo.playerpass;


        // The cache is marked valid and saved before the token is reapplied. The token is never
        // set from pojo here, so HttpHelper gets the token already held in the cache.
        cache.isValied = true;
        UserCache.getInstance().saveCache(cache);
        HttpHelper.getInstance(application).setToken(cache.token);

        // The notification carries the same cache object that was just saved.
        notifyUserData.userCache = cache;
        EventBus.getDefault().post(notifyUserData);
    }

    public void requestSlideUserStatus(String userid) {
        if (slideUserStatus == null) {
            slideUserStatus = new SlideUserStatus();
        }
        // Like the other status queries, it copies the current hash code and userid into the
        // reused object before sending.
        slideUserStatus.hashCode = this.requestHashCode;
        slideUserStatus.userid = userid;
        HttpClient.ActionParam param = new HttpClient.ActionParam();
        param.add("userid", userid);
        String url = ApiUrls.WEB_HOST + "v5/onetoone/slideinfo?";
        HttpHelper.getInstance(this.application).request(url, param, new OtoSlideCallback(this));
    }

    public void requestUserDetailByNumber(String usernumber, String roomNumber) {
        if (otherUserData == null) {
            otherUserData = new OtherUserData();
        }
        otherUserData.hashCode = this.requestHashCode;
        // userid is cleared so the shared object shows this as a lookup by number. type=roomnumber
        // is always sent, and roomnumber only when non-empty.
        otherUserData.userid = null;
        otherUserData.usernumber = usernumber;
        HttpClient.ActionParam param = new HttpClient.ActionParam();
        param.add("type", "roomnumber");
        if (!StringUtil.isEmptyOrNull(roomNumber)) {
            param.add("roomnumber", roomNumber);
        }
        String url = ApiUrls.WEB_HOST + "v5/users/detail/" + usernumber + "?";
        postWithParams(param, url);
    }

    /**
     * No parameters and a null callback, so any response is ignored here.
     */
    public void sayHi() {
        HttpHelper.getInstance(this.application).request(ApiUrls.WEB_HOST + "v5/immsg/sayHi?", null, null);
    }

    public void requestUserDetailByNumber(String usernumber) {
        requestUserDetailByNumber(usernumber, null);
    }

    /**
     * Sent as multipart with method=get, against the same URL that submitInviteInfo uses with
     * method=upload.
     */
    public void requestInviteInfo(BaseActivity activity) {
        this.activity = activity;
        if (getInviteInfoEvent == null) {
            getInviteInfoEvent = new GetInviteInfoEvent();
        }
        getInviteInfoEvent.hashCode = this.requestHashCode;
        HttpClient.ActionParam param = new HttpClient.ActionParam();
        param.add("method", "get");
        HttpHelper.getInstance(this.application).requestMultipart(ApiUrls.WEB_HOST + "v5/apply/inviteInfo?", param, new InviteInfoCallback(this));
    }

    public void followUser(BaseActivity activity, String tuserid) {
        // Casting null to String selects the three-argument overload, with no source.
        followUser(activity, tuserid, (String) null);
    }

    /**
     * Looks the target up by id, so the self-check compares against the cached userid and the id
     * goes into the path.
     */
    public void followUser(BaseActivity activity, String tuserid, String source) {
        this.activity = activity;
        if (StringUtil.isEmptyOrNull(tuserid)) {
            return;
        }
        UserCache userCache = UserCache.getInstance().getCache();
        if (tuserid.equals(userCache.userid)) {
            this.activity.showToast(this.activity.getResources().getString(R.string.User_tip_followself));
            return;
        }

        HttpClient.ActionParam param = new HttpClient.ActionParam();
        if (!StringUtil.isEmptyOrNull(source)) {
            param.add("source", source);
        }
        String url = ApiUrls.WEB_HOST + "v5/follow/" + tuserid + "?";
        HttpHelper.getInstance(this.application).request(url, param, new FollowByIdCallback(this, tuserid));
    }

    public void requestUserDetail(String userid, String roomNumber) {
        if (otherUserData == null) {
            otherUserData = new OtherUserData();
        }
        otherUserData.hashCode = this.requestHashCode;
        // usernumber is cleared, the opposite of requestUserDetailByNumber, so the shared object
        // names only the id.
        otherUserData.userid = userid;
        otherUserData.usernumber = null;

        HttpClient.ActionParam param = new HttpClient.ActionParam();
        if (!StringUtil.isEmptyOrNull(roomNumber)) {
            param.add("roomnumber", roomNumber);
        }
        String url = ApiUrls.WEB_HOST + "v5/users/detail/" + userid + "?";
        postWithParams(param, url);
    }

    public void requestUserDetail(String userid) {
        requestUserDetail(userid, null);
    }

    /**
     * Adds extraparam=1 to the caller's param object, then sends both detail lookups through the
     * same callback type.
     */
    private void postWithParams(final HttpClient.ActionParam param, String url) {
        param.add("extraparam", "1");
        HttpHelper.getInstance(application).request(url, param, new UserInfoCallback2(this));
    }

    /**
     * Posts only if loadUserVideo created the data object earlier; otherwise the data is dropped.
     * The same object is posted every time, with only its data replaced.
     */
    void updateUserVideoVoice(VideoVoiceData data) {
        if (userVideoVoiceData != null) {
            userVideoVoiceData.data = data;
            EventBus.getDefault().post(userVideoVoiceData);
        }
    }

    /**
     * Null or empty fields are left out of the request. Several keys differ from the field names:
     * province becomes hometown_province, height becomes shengao and xingge becomes character.
     */
    public void saveUserInfo(BaseActivity activity, UserSaveParams params) {
        this.activity = activity;
        HttpClient.ActionParam param = new HttpClient.ActionParam();
        if (!StringUtil.isEmptyOrNull(params.birthday)) {
            param.add("birthday", params.birthday);
        }
        if (!StringUtil.isEmptyOrNull(params.gender)) {
            param.add("gender", params.gender);
        }
        if (!StringUtil.isEmptyOrNull(params.role)) {
            param.add("role", params.role);
        }
        if (!StringUtil.isEmptyOrNull(params.nickname)) {
            param.add("nickname", params.nickname);
        }
        if (!StringUtil.isEmptyOrNull(params.summary)) {
            param.add("summary", params.summary);
        }
        if (!StringUtil.isEmptyOrNull(params.emotion)) {
            param.add("emotion", params.emotion);
        }
        if (!StringUtil.isEmptyOrNull(params.job)) {
            param.add("job", params.job);
        }
        if (!StringUtil.isEmptyOrNull(params.province)) {
            param.add("hometown_province", params.province);
        }
        if (!StringUtil.isEmptyOrNull(params.city)) {
            param.add("hometown_city", params.city);
        }
        if (!StringUtil.isEmptyOrNull(params.height)) {
            param.add("shengao", params.height);
        }
        if (!StringUtil.isEmptyOrNull(params.tizhong)) {
            param.add("tizhong", params.tizhong);
        }
        if (!StringUtil.isEmptyOrNull(params.xingge)) {
            param.add("character", params.xingge);
        }
        if (!StringUtil.isEmptyOrNull(params.player)) {
            param.add("player", params.player);
        }

        if (!StringUtil.isEmptyOrNull(params.place)) {
            param.add("place", params.place);
        }

        if (!StringUtil.isEmptyOrNull(params.radio_intro)) {
            param.add("radio_intro", params.radio_intro);
        }

        if (!StringUtil.isEmptyOrNull(params.radio_time)) {
            param.add("radio_time", params.radio_time);
        }

        if (!StringUtil.isEmptyOrNull(params.video_name)) {
            param.add("video_name", params.video_name);
        }

        if (!StringUtil.isEmptyOrNull(params.video_cover)) {
            param.add("video_cover", params.video_cover);
        }

        if (!StringUtil.isEmptyOrNull(params.hello_text)) {
            param.add("hello_text", params.hello_text);
        }
        if (!StringUtil.isEmptyOrNull(params.income)) {
            param.add("income", params.income);
        }

        // Assigned before the emptiness check. An empty recommend therefore clears a previously
        // stored recommender and turns off the fallback in applyUserToCache.
        this.recommender = params.recommend;
        if (!StringUtil.isEmptyOrNull(params.recommend)) {
            param.add("tuijianren", params.recommend);
        }

        HttpHelper.getInstance(this.application).request(ApiUrls.WEB_HOST + "v5/users/save?", param, new UserInfoCallback(this));
    }

    public void applySkill(BaseActivity activity, UpSkillParams params) {
        this.activity = activity;
        HttpClient.ActionParam param = new HttpClient.ActionParam();
        // All seven values are added unconditionally, including null or empty ones, unlike the
        // filtered saveUserInfo.
        param.add("skill_type", params.skilltype);
        param.add("skill_cover", params.skillcover);
        param.add("skill_video", params.skillvideo);
        param.add("skill_video_cover", params.skillvideocover);
        param.add("skill_radio", params.skillradio);
        param.add("price", params.skillprice);
        param.add("radio_time", params.radio_time);
        HttpHelper.getInstance(this.application).request(ApiUrls.WEB_HOST + "v5/skill/apply?", param, new ResultFinishCallback(this));
    }

    /**
     * With a null info the multipart request is sent with no fields. File paths are wrapped in
     * File objects without any existence check here. shenfen, address and fanwei are sent as
     * shop_player, shop_address and shop_range.
     */
    public void applyShoper(BaseActivity activity, String progressText, YuShangInfoParam info) {
        this.progressText = progressText;
        this.activity = activity;
        this.yuShangInfo = info;
        HttpClient.ActionParam param = new HttpClient.ActionParam();
        if (info != null) {
            if (!StringUtil.isEmptyOrNull(info.place)) {
                param.add("place", info.place);
            }
            if (!StringUtil.isEmptyOrNull(info.player)) {
                param.add("player", info.player);
            }
            if (!StringUtil.isEmptyOrNull(info.legal_person)) {
                param.add("legal_person", info.legal_person);
            }
            if (!StringUtil.isEmptyOrNull(info.shop_age)) {
                param.add("shop_age", info.shop_age);
            }
            if (!StringUtil.isEmptyOrNull(info.business_license)) {
                param.addFile("business_license", new File(info.business_license));
            }
            if (!StringUtil.isEmptyOrNull(info.sfz_zm)) {
                param.addFile("sfz_zm", new File(info.sfz_zm));
            }
            if (!StringUtil.isEmptyOrNull(info.sfz_fm)) {
                param.addFile("sfz_fm", new File(info.sfz_fm));
            }
            if (!StringUtil.isEmptyOrNull(info.shenfen)) {
                param.add("shop_player", info.shenfen);
            }
            if (!StringUtil.isEmptyOrNull(info.address)) {
                param.add("shop_address", info.address);
            }
            if (!StringUtil.isEmptyOrNull(info.fanwei)) {
                param.add("shop_range", info.fanwei);
            }
        }
        HttpHelper.getInstance(this.application).requestMultipart(ApiUrls.WEB_HOST + "v5/apply/shoper?", param, new UploadProgressCallback(this));
    }

    /**
     * Builds the same fields as the YuShangInfoParam overload and posts to the same URL, but
     * answers through PhotoUploadCallback.
     */
    public void applyShoper(BaseActivity activity, String progressText, ShangJiaInfoParam info) {
        this.progressText = progressText;
        this.activity = activity;
        this.shangJiaInfo = info;
        HttpClient.ActionParam param = new HttpClient.ActionParam();
        if (info != null) {
            if (!StringUtil.isEmptyOrNull(info.place)) {
                param.add("place", info.place);
            }
            if (!StringUtil.isEmptyOrNull(info.player)) {
                param.add("player", info.player);
            }
            if (!StringUtil.isEmptyOrNull(info.legal_person)) {
                param.add("legal_person", info.legal_person);
            }
            if (!StringUtil.isEmptyOrNull(info.shop_age)) {
                param.add("shop_age", info.shop_age);
            }
            if (!StringUtil.isEmptyOrNull(info.business_license)) {
                param.addFile("business_license", new File(info.business_license));
            }
            if (!StringUtil.isEmptyOrNull(info.sfz_zm)) {
                param.addFile("sfz_zm", new File(info.sfz_zm));
            }
            if (!StringUtil.isEmptyOrNull(info.sfz_fm)) {
                param.addFile("sfz_fm", new File(info.sfz_fm));
            }
            if (!StringUtil.isEmptyOrNull(info.shenfen)) {
                param.add("shop_player", info.shenfen);
            }
            if (!StringUtil.isEmptyOrNull(info.address)) {
                param.add("shop_address", info.address);
            }
            if (!StringUtil.isEmptyOrNull(info.fanwei)) {
                param.add("shop_range", info.fanwei);
            }
        }
        HttpHelper.getInstance(this.application).requestMultipart(ApiUrls.WEB_HOST + "v5/apply/shoper?", param, new PhotoUploadCallback(this));
    }

    public void inviteOneToOne(BaseActivity activity, String touserid, boolean is_voice) {
        this.activity = activity;
        HttpClient.ActionParam param = new HttpClient.ActionParam();
        param.add("touserid", touserid);
        // is_voice is sent only when true; otherwise the key is absent.
        if (is_voice) {
            param.add("is_voice", "1");
        }
        HttpHelper.getInstance(application).request(ApiUrls.WEB_HOST + "v5/onetoone/invite?", param, new ThreadSwitchCallback(this));
    }

    /**
     * No parameters are sent; only the hash code is recorded on the reused AuthStatusData.
     */
    public void requestAuthStatus(BaseActivity activity) {
        this.activity = activity;
        if (authStatusData == null) {
            authStatusData = new AuthStatusData();
        }
        authStatusData.hashCode = this.requestHashCode;
        String url = ApiUrls.WEB_HOST + "v5/apply/status?";
        HttpHelper.getInstance(this.application).request(url, null, new AuthStatusCallback(this));
    }

    public void submitSpecialAuth(BaseActivity activity, UserSaveParams params, String type) {
        this.activity = activity;
        if (specialSubmitData == null) {
            specialSubmitData = new SpecialSubmitData();
        }
        specialSubmitData.hashCode = this.requestHashCode;
        HttpClient.ActionParam param = new HttpClient.ActionParam();
        // An explicit type is added first and suppresses the inferred ones. Without it, a nickname
        // adds type "1" and an email adds type "2". Given both and no type, add is called twice
        // with the key type.
        if (!StringUtil.isEmptyOrNull(type)) {
            param.add("type", type);
        }
        if (!StringUtil.isEmptyOrNull(params.nickname)) {
            param.add("nickname", params.nickname);
            if (StringUtil.isEmptyOrNull(type)) {
                //昵称为1
                param.add("type", "1");
            }
        }
        if (!StringUtil.isEmptyOrNull(params.livecover)) {
            param.addFile("cover", new File(params.livecover));
        }
        if (!StringUtil.isEmptyOrNull(params.summary)) {
            param.add("autograph", params.summary);
        }
        if (!StringUtil.isEmptyOrNull(params.email)) {
            param.add("email", params.email);
            if (StringUtil.isEmptyOrNull(type)) {
                param.add("type", "2");
            }
        }
        if (!StringUtil.isEmptyOrNull(params.mobile)) {
            param.add("number", params.mobile);
        }
        // progressText is overwritten with the upload label, and the progress is shown before the
        // request is sent.
        progressText = activity.getResources().getString(R.string.up_image_ing);
        this.activity.showProgress(this.progressText);
        HttpHelper.getInstance(this.application).requestMultipart(ApiUrls.WEB_HOST + "v5/apply/upload?", param, new UploadResultCallback(this));
    }

    public void submitInviteInfo(BaseActivity activity, String video, String videoCover, String radio, String radioTime, String text) {
        this.activity = activity;
        if (postInviteInfoEvent == null) {
            postInviteInfoEvent = new PostInviteInfoEvent();
        }
        postInviteInfoEvent.hashCode = this.requestHashCode;
        HttpClient.ActionParam param = new HttpClient.ActionParam();
        // method=upload sets this request apart from requestInviteInfo, which posts to the same
        // URL with method=get.
        param.add("method", "upload");
        if (!StringUtil.isEmptyOrNull(video)) {
            param.add("video", video);
        }
        if (!StringUtil.isEmptyOrNull(videoCover)) {
            param.add("video_cover", videoCover);
        }
        if (!StringUtil.isEmptyOrNull(radio)) {
            param.add("radio", radio);
        }
        if (!StringUtil.isEmptyOrNull(radioTime)) {
            param.add("radio_time", radioTime);
        }
        if (!StringUtil.isEmptyOrNull(text)) {
            param.add("text", text);
        }
        HttpHelper.getInstance(this.application).requestMultipart(ApiUrls.WEB_HOST + "v5/apply/inviteInfo?", param, new PostInviteInfoCallback(this));
    }

    public void requestAvatarCoverStatus() {
        if (avatarCoverStatusData == null) {
            avatarCoverStatusData = new AvatarCoverStatusData();
        }
        // Copies the current hash code and sends no parameters, like requestAuthStatus, with its
        // own callback.
        avatarCoverStatusData.hashCode = this.requestHashCode;
        String url = ApiUrls.WEB_HOST + "v5/apply/tmpStatus?";
        HttpHelper.getInstance(this.application).request(url, null, new AvatarCoverStatusCallback(this));
    }
}
