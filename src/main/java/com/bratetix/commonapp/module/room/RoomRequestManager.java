/*
 * Sends the live-room requests of one activity to the backend and keeps the state their callbacks
 * need. Setters collect the parameters for starting a show, which startShow then turns into one
 * request; each other method sends a single request with a callback from this package. Callbacks
 * such as SendGiftCallback and OnMicCallback read and write the package-private result fields
 * here, many of which they post on EventBus. These fields are created lazily and reused across
 * calls, so a request method must run before its callback touches its field.
 */
package com.bratetix.commonapp.module.room;

import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.message.chat.GiftSendHttpResult;
import com.bratetix.commonapp.module.oto.call.activity.OtoCheckTimeData;
import com.bratetix.commonapp.module.oto.judge.OtoTalkInfoStatus;
import com.bratetix.commonapp.module.room.extra.LxgbResultData;
import com.bratetix.commonapp.module.room.extra.audio.event.OrderPaiResultData;
import com.bratetix.commonapp.module.room.pwdroom.RequestRoomData;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.pojo.gift.SendGiftHttpResponse;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.util.ExecuteResponse;
import com.bratetix.commonapp.util.HttpClient;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.AdminListData;
import com.bratetix.commonbase.activity.base.BaseActivity;

import java.io.IOException;
import java.util.ArrayList;

import lib.okhttp.simple.RequestParam;
import lib.util.StringUtil;
import org.greenrobot.eventbus.EventBus;

public class RoomRequestManager {

    /**
     * The callbacks use this for toasts and navigation; requestShowerOrder, requestOnMic,
     * requestRecommend and requestVideoPlay replace it with the activity they are given.
     */
    BaseActivity activity;

    /**
     * Taken from the activity in the constructor. Only requestOnMic refreshes it when the activity
     * changes, and every request uses it to get the HTTP client.
     */
    Application application;

    /**
     * The fields from here to micEnabled are read only by startShow, as set through the setters
     * below.
     */
    private String setPwd;
    private String cateId;
    private String title;
    private String city;
    private String lng;
    private String lat;
    private String cateIdSecond;
    private boolean secondCateMode;
    private String roomType;
    private boolean useLocation;//是否使用定位
    private boolean timedPayMode;//是否计时付费模式
    private boolean chatEnabled;//是否允许进入房间聊天
    private boolean micEnabled;//麦克风开关（说话开关）
    /**
     * Copied into talkInfoStatus and checkTimeData when requestTimeCost or requestTimeLeft runs,
     * so setHashCode must come first for the value to reach those objects.
     */
    private int hashCode;

    RequestRoomData requestRoomData;

    NotifyUserData notifyUserData;
    GiftSendHttpResult giftSendResult;
    OrderPaiResultData orderPaiResult;

    /**
     * Holds the room number and the two candidate intents between requestOnMic and
     * navigateAfterOnMic; OnMicCallback sets its isEmpty flag.
     */
    RoomEmptyData roomEmptyData;

    /**
     * Set to the requested state before the ranking toggle is sent; LxgbRankingCallback inverts it
     * on failure.
     */
    LxgbResultData lxgbResult;

    AdminListData adminListData;
    /**
     * The caller's list from requestGuardList, kept by reference; AdminListCallback clears it and
     * refills it with guard ids.
     */
    ArrayList<String> adminIds;

    OtoTalkInfoStatus talkInfoStatus;
    OtoCheckTimeData checkTimeData;

    public RoomRequestManager(BaseActivity activity) {
        this.activity = activity;
        this.application = activity.getApplication();
    }

    public void setTimedPayMode(boolean timedPayMode) {
        this.timedPayMode = timedPayMode;
    }

    public void setSecondCateMode(boolean secondCateMode) {
        this.secondCateMode = secondCateMode;
    }

    /**
     * requestRoomData is created once and then kept; the pwd is sent as given, and
     * RoomNumberCallback handles the reply.
     */
    public void requestRoomNumber(String pwd) {
        if (requestRoomData == null) {
            requestRoomData = new RequestRoomData();
        }
//        请求直播间
        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        actionParam.setAction("get_roomnumber");
        actionParam.add("pwd", pwd);

        HttpHelper.getClient(application).getAsync(ApiUrls.WEB_HOST + "iumobile/apis/index.php?", actionParam, new RoomNumberCallback(this));

    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCateId(String cateid) {
        this.cateId = cateid;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public void setCateId2(String cateid2) {
        this.cateIdSecond = cateid2;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPwdValue(String pwdValue) {
        this.setPwd = pwdValue;

    }

    /**
     * Reports a share; listeners learn the result only through the RedPackShareResult event posted
     * on success.
     */
    public void sendRedPackShare(String sid) {
        RequestParam requestParam = new HttpClient.ActionParam();
        requestParam.add("sid", sid);
        HttpHelper.getClient(application).getAsync(ApiUrls.WEB_HOST + "v5/share_success_qianghongbao?", requestParam, new RedPackShareCallback(this));
    }

    /**
     * OnMicCallback calls this on every outcome. An empty room opens the user info page with
     * userintent; otherwise WatchLiveActivity starts with roomintent, and a null intent opens
     * nothing. Only the chosen branch's intent is cleared, so the other stays set until the next
     * requestOnMic overwrites it.
     */
    final void navigateAfterOnMic() {
        // requestOnMic must have run first, because roomEmptyData is created only there.
        RoomEmptyData roomEmptyData = this.roomEmptyData;
        if (roomEmptyData.isEmpty) {
            if (roomEmptyData.userintent != null) {
                PageRouter.getActivity("USERINFOACTIVITY").startActivity(activity, roomEmptyData.userintent);
            }
            roomEmptyData.userintent = null;
        } else {
            if (roomEmptyData.roomintent != null) {
                WatchLiveActivity.start(activity, roomEmptyData.roomintent);
            }
            roomEmptyData.roomintent = null;
        }
    }

    public void startShow() {
        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        actionParam.setAction("startshow");
        // The city is sent only when location use is on and a city is set; otherwise the default
        // location name resource is sent. For example, useLocation false with a city set still
        // sends the default.
        if (!StringUtil.isEmptyOrNull(city) && useLocation) {
            actionParam.add("city", city);
        } else {
            actionParam.add("city", application.getResources().getString(R.string.default_location_name));
        }
        if (!StringUtil.isEmptyOrNull(lat)) {
            actionParam.add("lat", lat);
        }
        if (!StringUtil.isEmptyOrNull(lng)) {
            actionParam.add("lng", lng);
        }
        if (!StringUtil.isEmptyOrNull(setPwd)) {
            actionParam.add("setpwd", setPwd);
        }
        if (!StringUtil.isEmptyOrNull(title)) {
            actionParam.add("title", title);
        }
        if (!StringUtil.isEmptyOrNull(roomType)) {
            actionParam.add("room_type", roomType);
        }

        // The two category ids map to different parameter names by mode. In second-category mode,
        // cateIdSecond goes as cateid2 and cateId as cateid; otherwise cateIdSecond goes as cateid
        // and cateId as gameid.
        if (secondCateMode) {//二级分类模式
            if (!StringUtil.isEmptyOrNull(cateIdSecond)) {
                actionParam.add("cateid2", cateIdSecond);
            }
            if (!StringUtil.isEmptyOrNull(cateId)) {
                actionParam.add("cateid", cateId);
            }
        } else {
            if (!StringUtil.isEmptyOrNull(cateIdSecond)) {
                actionParam.add("cateid", cateIdSecond);
            }
            if (!StringUtil.isEmptyOrNull(cateId)) {
                actionParam.add("gameid", cateId);
            }
        }

        if (timedPayMode) {
            actionParam.add("isPayMode", "jishishoufei");
        }
        // chat and mic are always sent, as "1" or "0", unlike the optional fields above.
        actionParam.add("chat", chatEnabled ? "1" : "0");
        actionParam.add("mic", micEnabled ? "1" : "0");

        HttpHelper.getClient(application).getAsync(ApiUrls.WEB_HOST + "iumobile/apis/index.php?", actionParam, new StartShowCallback(this));

    }

    public void setHashCode(int hashCode) {
        this.hashCode = hashCode;
    }

    public void setUseLocation(boolean use) {
        this.useLocation = use;
    }

    /**
     * Tells the backend the show has ended; the request carries only the endshow action.
     */
    public void endShow() {
        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        actionParam.setAction("endshow");
//        执行网络请求
        HttpHelper.getClient(application).getAsync(ApiUrls.WEB_HOST + "iumobile/apis/index.php?", actionParam, new EmptyCallback(this));
    }

    /**
     * @param isLxgbOn true 表示开启，false 表示关闭
     */
    public void requestLxgbRanking(boolean isLxgbOn) {
        if (lxgbResult == null) {
            lxgbResult = new LxgbResultData();
        }
        // Stored before the request so LxgbRankingCallback can invert it on failure and post the
        // resulting state.
        lxgbResult.isLxgbOn = isLxgbOn;
        RequestParam requestParam = new HttpClient.ActionParam();

        if (isLxgbOn) {
            requestParam.add("open", "1");
        } else {
            requestParam.add("open", "0");
        }

        HttpHelper.getClient(application).getAsync(ApiUrls.WEB_HOST + "v5/leave/ranking?", requestParam, new LxgbRankingCallback(this));
    }


    public void requestGuardList(ArrayList<String> adminIds, String roomnumber) {
        // The list is kept by reference and refilled by AdminListCallback, so the caller sees the
        // ids only after a successful response.
        this.adminIds = adminIds;
        if (adminListData == null) {
            adminListData = new AdminListData();
        }
        RequestParam requestParam = new HttpClient.ActionParam();
        requestParam.add("num", "0");
        requestParam.add("page", "1000");

        HttpHelper.getClient(application).getAsync(ApiUrls.WEB_HOST + "v5/live/" + roomnumber + "/guard/list?", requestParam, new AdminListCallback(this));
    }

    public void requestTimeCost(String roomnumber) {
        if (talkInfoStatus == null) {
            talkInfoStatus = new OtoTalkInfoStatus();
        }
        // Stamps the current hashCode into the reused status object before each request.
        talkInfoStatus.hashCode = hashCode;
        RequestParam requestParam = new HttpClient.ActionParam();
        requestParam.add("roomnumber", roomnumber);
        HttpHelper.getClient(application).getAsync(ApiUrls.WEB_HOST + "v5/onetoone/timecost?", requestParam, new OtoTalkCallback(this));
    }

    public void sendGift(String toUserId, String giftId, String giftNum) {
        RequestParam requestParam = new HttpClient.ActionParam();
        requestParam.add("giftid", giftId);
        requestParam.add("giftnum", giftNum);
        requestParam.add("touserid", toUserId);
        // Created before the request because SendGiftCallback writes to it without a null check on
        // both success and failure.
        if (giftSendResult == null) {
            giftSendResult = new GiftSendHttpResult();
        }
        HttpHelper.getClient(application).getAsync(ApiUrls.WEB_HOST + "v5/person/sendgift?", requestParam, new SendGiftCallback(this));
    }

    public void requestShowerOrder(BaseActivity activity, String showerid, String roomnumber) {
        // Replaces the activity used by all later callbacks, not only ShowerOrderCallback.
        this.activity = activity;
        RequestParam requestParam = new HttpClient.ActionParam();
        requestParam.add("showerid", showerid);
        requestParam.add("roomnumber", roomnumber);
        HttpHelper.getClient(application).getAsync(ApiUrls.WEB_HOST + "v5/skillorder/showerget?", requestParam, new ShowerOrderCallback(this));
    }

    public void requestOnMic(BaseActivity activity, String roomnumber, Intent userintent, Intent roomintent) {
        this.activity = activity;
        // With a non-null activity, the application is taken from it too, so the HTTP client comes
        // from the new activity.
        if (this.activity != null) {
            application = this.activity.getApplication();
        }
        if (roomEmptyData == null) {
            roomEmptyData = new RoomEmptyData();
        }
        // The intents are stored, not launched; navigateAfterOnMic picks one once OnMicCallback
        // has set isEmpty.
        roomEmptyData.roomnumber = roomnumber;
        roomEmptyData.userintent = userintent;
        roomEmptyData.roomintent = roomintent;
        RequestParam requestParam = new HttpClient.ActionParam();
        requestParam.add("roomnumber", roomnumber);
        HttpHelper.getClient(application).getAsync(ApiUrls.WEB_HOST + "v5/chatroom/onmic?", requestParam, new OnMicCallback(this));
    }

    public void reportOneToOneFail(String roomnumber) {
        RequestParam requestParam = new HttpClient.ActionParam();
        requestParam.add("roomnumber", roomnumber);
        requestParam.add("type", "down");
        // No callback is given, so the outcome of the report is not observed.
        HttpHelper.getClient(application).getAsync(ApiUrls.WEB_HOST + "v5/onetoone_fail?", requestParam, null);
    }

    /**
     * Sends the same gift request as sendGift but returns its result instead of using a callback.
     * It returns false when there is no response, the body is unreadable, the code is not "200" or
     * parsing fails. Unlike sendGift, empty arguments are left out of the request.
     */
    public boolean sendGiftSync(String toUserId, String giftId,String giftNum) {
        RequestParam requestParam = new HttpClient.ActionParam();
        if (!StringUtil.isEmptyOrNull(giftId)) {
            requestParam.add("giftid", giftId);
        }
        if (!StringUtil.isEmptyOrNull(giftNum)) {
            requestParam.add("giftnum", giftNum);
        }
        if (!StringUtil.isEmptyOrNull(toUserId)) {
            requestParam.add("touserid", toUserId);
        }
        ExecuteResponse executeResponse = HttpHelper.getClient(application).getSync(ApiUrls.WEB_HOST + "v5/person/sendgift?", requestParam, null);
        if (executeResponse == null) {
            return false;
        }
        String result = null;
        try {
            // An IOException leaves result null, which returns false below.
            result = executeResponse.body().string();
        } catch (IOException e) {

        }
        if (result == null) {
            return false;
        }
        try {
            SendGiftHttpResponse response = new Gson().fromJson(result, SendGiftHttpResponse.class);
            // On success, the cached balance is replaced and notifyUserData is posted, as in
            // SendGiftCallback; giftSendResult is not touched here.
            if (response.getApi_code().equals("200")) {
                if (notifyUserData == null) {
                    notifyUserData = new NotifyUserData();
                }
                UserCache userCache = UserCache.getInstance().getCache();
                userCache.balance = response.balance;
                notifyUserData.userCache = userCache;
                EventBus.getDefault().post(notifyUserData);
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
//            数据解析错误
            HttpHelper.getClient(application).handleParseError(executeResponse.getCall(), result);
            return false;
        }

    }

    public void requestTimeLeft(String showerid) {
        if (checkTimeData == null) {
            checkTimeData = new OtoCheckTimeData();
        }
        // Same hashCode stamping as requestTimeCost, applied to the reused time-check object.
        checkTimeData.hashCode = hashCode;
        RequestParam requestParam = new HttpClient.ActionParam();
        requestParam.add("showerid", showerid);
        HttpHelper.getClient(application).getAsync(ApiUrls.WEB_HOST + "v5/onetoone/timeleft?", requestParam, new OtoCheckTimeCallback(this));
    }

    /**
     * Replaces activity like the other activity-taking requests; ApiResultCallback receives the
     * reply.
     */
    public void requestRecommend(BaseActivity activity, String roomnumber) {
        this.activity = activity;
        RequestParam requestParam = new HttpClient.ActionParam();
        requestParam.add("roomnumber", roomnumber);
        HttpHelper.getClient(application).getAsync(ApiUrls.WEB_HOST + "v5/guizhu/recommend?", requestParam, new ApiResultCallback(this));
    }

    /**
     * Sends photo_id with type watch_video, after replacing activity for the callback.
     */
    public void requestVideoPlay(BaseActivity activity, String photo_id) {
        this.activity = activity;
        RequestParam requestParam = new HttpClient.ActionParam();
        requestParam.add("photo_id", photo_id);
        requestParam.add("type", "watch_video");
        HttpHelper.getClient(application).getAsync(ApiUrls.WEB_HOST + "v5/post/videoPlay?", requestParam, new ApiCheckCallback(this));
    }
    public void setChatEnabled(boolean chatEnabled) {
        this.chatEnabled = chatEnabled;
    }

    public void setMicEnabled(boolean micEnabled) {
        this.micEnabled = micEnabled;
    }

    /**
     * Opens the share chooser for a link with its title and description.
     */
    public void share(String url, String title, String des) {
        // The extras use the keys SHAREURL, SHARETITLE and SHAREDES. The chooser is launched from
        // the current activity, which an earlier request may have replaced.
        Intent intent = new Intent();
        intent.putExtra("SHAREURL", url);
        intent.putExtra("SHARETITLE", title);
        intent.putExtra("SHAREDES", des);
        PageRouter.getActivity("SHARECHOOSEACTIVITY").launch(activity, intent);
    }
}
