/*
 * Base screen for a host going live. readIntentExtras2 fills the show settings from the launch
 * extras, and syncRoomInfo copies them into the RoomRequestManager and calls startShow.
 * onStartShowResult, an EventBus subscriber on the main thread, marks the show as started and
 * records its start time. Subclass hooks (onShowStarted, onPasswordSet, onResumeCheck,
 * handleResume, onRoomUserRefresh) run at those points. In pay mode, charging begins after two
 * checkReady calls, one each from onSelfWelcome and a successful start result. finish() ends a
 * started show and opens FinishShowActivity with points, fans, viewer count and duration;
 * showNetworkTip closes without that.
 */
package com.bratetix.commonapp.module.room.anchor;

import android.content.Intent;
import android.os.Bundle;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.RoomRequestManager;
import com.bratetix.commonapp.module.room.anchor.finish.FinishShowActivity;
import com.bratetix.commonapp.module.room.common.RoomActivity;
import com.bratetix.commonapp.pojo.room.StartShowResult;
import com.bratetix.commonapp.router.PageRouter;

import lib.util.DateUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AnchorActivity extends RoomActivity {
    public boolean chatEnabled = false;//是否允许进入房间聊天
    public boolean payMode = false;// 是否以付费模式开播
    public String gameId;// 游戏ID
    protected boolean locationEnabled;//是否启用定位
    protected String title;// 房间标题
    protected String tagId;// 标签ID
    protected String roomPwd;// 房间密码
    protected String cityName;// 城市名
    protected String latitude;// 纬度
    protected String longitude;// 经度
    protected boolean micEnabled = false;// 麦克风开关（说话开关）
    protected boolean showStarted = false;// 是否开播成功
    protected boolean finishing = false;// 正在关闭页面
    protected String viewerCount;// 接受外部传参数人数

    private String pushMode;//当前开播模式
    private String totalPoint;//当前获得的to点
    private String fansCount;//当前获得的粉丝数
    private long startTime;// 开播时间

    /**
     * Counts checkReady calls; each call from the second one on invokes startCharge.
     */
    private int readyCount = 0;


    /**
     * Turns a duration in ms into hour and minute text from string resources. The hour part
     * appears only after a full hour, and leftover seconds are dropped. Example: 5,430,000 ms
     * gives hour 1 and minute (5,430,000 − 3,600,000) / 60,000 = 30; 59,999 ms gives only a minute
     * part of 0.
     */
    private String formatOnlineTime(long timelong) {
        int hour = (int) (timelong / 3600000);
        int minute = (int) ((timelong - hour * 3600000L) / (60 * 1000));

        String timestr = "";
        if (hour > 0) {
            String str = getResources().getString(R.string.kaibo_onlinetime_format_hour);
            timestr += String.format(str, String.valueOf(hour));
        }
        String str = getResources().getString(R.string.kaibo_onlinetime_format_minute);
        timestr += String.format(str, String.valueOf(minute));
        return timestr;
    }

    /**
     * In pay mode both onSelfWelcome and a successful onStartShowResult call this, so charging
     * begins once both have arrived, in either order.
     */
    private void checkReady() {// 两次就绪后才开始计费
        readyCount++;
        if (readyCount >= 2) {
            roomConnectHelper.startCharge();
        }
    }

    @Override
    protected void onSelfWelcome() {
        super.onSelfWelcome();
        if (payMode) {
            checkReady();
        }

    }

    /**
     * Sets finishing and ends the show through roomHelper; finish() calls this before opening the
     * summary page.
     */
    protected void initAdminList() {
        finishing = true;
        if ("voice".equals(pushMode)) {
            roomHelper.endShow();
        } else {
            roomHelper.endShow();
        }
    }

    /**
     * Goes straight to Activity.finish through super, skipping this class's finish override, so no
     * endShow call and no summary page.
     */
    protected void showNetworkTip() {// 直接关闭页面，不走结束开播流程
        super.finish();
    }

    /**
     * After a successful start, showStarted makes later calls return at once. The user cache
     * totals are captured here, before starting, and later passed to the summary page by finish().
     */
    protected void syncRoomInfo() {
        if (showStarted) {
            return;
        }
        finishing = false;
        UserCache cache = UserCache.getInstance().getCache();
        totalPoint = cache.totalpoint;
        fansCount = cache.fans_num;
        roomHelper.setCity(cityName);
        roomHelper.setLat(latitude);
        roomHelper.setLng(longitude);
        roomHelper.setUseLocation(locationEnabled);
        roomHelper.setCateId(gameId);
        roomHelper.setTimedPayMode(payMode);
        roomHelper.setPwdValue(roomPwd);

        roomHelper.setMicEnabled(micEnabled);
        roomHelper.setCateId2(tagId);
        roomHelper.setTitle(title);
        // An empty room type falls back to "normal" before it is handed to roomHelper.
        if (StringUtil.isEmptyOrNull(pushMode)) {
            pushMode = "normal";
        }
        roomHelper.setRoomType(pushMode);


        roomHelper.startShow();

        // Local roomInfo takes the new title and tag only when they are non-empty, so empty extras
        // keep the room's existing values.
        if (roomInfo != null) {
            if (!StringUtil.isEmptyOrNull(title)) {
                roomInfo.showtitle = title;
            }
            if (!StringUtil.isEmptyOrNull(tagId)) {
                roomInfo.showercateid = tagId;
            }
        }
    }

    /**
     * Switches to voice mode and requests the start again; once the show has started, syncRoomInfo
     * returns early and nothing is sent.
     */
    protected void enterVoiceMode() {// 进入语音模式
        pushMode = "voice";
        syncRoomInfo();
    }

    @Override
    protected void readIntentExtras(Intent intent) {
        super.readIntentExtras(intent);
        readIntentExtras2(intent);
    }

    /**
     * Builds roomHelper only when it is absent, so an existing helper keeps its settings;
     * chatEnabled is applied on every call.
     */
    public final void initRoomController() {
        if (roomHelper == null) {
            roomHelper = new RoomRequestManager(this);

        }
        roomHelper.setChatEnabled(chatEnabled);
    }

    /**
     * Missing string extras leave their fields null; location defaults to on and pay mode to off.
     * ROOM_TYPE replaces pushMode only when non-empty, so an earlier mode survives an empty extra.
     */
    public void readIntentExtras2(Intent intent) {
        gameId = intent.getStringExtra("GAMEID");
        title = intent.getStringExtra("TITLE");
        tagId = intent.getStringExtra("TAGID");
        roomPwd = intent.getStringExtra("ROOMPWD");
        cityName = intent.getStringExtra("CITYNAME");
        latitude = intent.getStringExtra("LOCATION_LAT");
        longitude = intent.getStringExtra("LOCATION_LNG");
        locationEnabled = intent.getBooleanExtra("ENABLELOCATION", true);

        payMode = intent.getBooleanExtra("ISPAYMODE", false);
        String roomType = intent.getStringExtra("ROOM_TYPE");
        if (!StringUtil.isEmptyOrNull(roomType)) {
            pushMode = roomType;
        }
    }

    @Override
    public void finish() {
        // The summary runs only for a started show and when hasMic is false. A failed start
        // reaches here with showStarted still false, so the page just closes.
        if (showStarted && !hasMic) {
            // 说明正常开播过

            initAdminList();

            long endtime = DateUtil.getCurrentMS();
            // Duration is the current time minus startTime, which onStartShowResult sets.
            String timelong = endtime - startTime + "";
            long lt = Long.parseLong(timelong);
            String timestr = formatOnlineTime(lt);

            Intent intent = new Intent();
            intent.putExtra("POINT", totalPoint);
            intent.putExtra("FANSCOUNT", fansCount);
            intent.putExtra("VIEWERCOUNT", viewerCount);
            intent.putExtra("KAIBO_TIMELONG", timestr);


            FinishShowActivity.start(this, intent);
        }

        // Runs in both cases, after the summary page has been started.
        super.finish();
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartShowResult(StartShowResult result) {
        // On error the message is shown and finish() runs while showStarted is still false, so no
        // summary page opens.
        if (result.isStartError()) {
            showToast(result.getErrorMsg(getResources()));
            finish();
            return;
        }
        showStarted = true;
        startTime = DateUtil.getCurrentMS();
        // A password in the result overrides roomInfo.pwd. Any non-empty password, whether from
        // the result or already in roomInfo, opens the share page and then calls the onPasswordSet
        // hook.
        if (result.hasPwd()) {
            roomInfo.pwd = result.roompwd;
        }
        if (!StringUtil.isEmptyOrNull(roomInfo.pwd)) {
            sharePassword(roomInfo.pwd);
            onPasswordSet(roomInfo.pwd);
        }
        if (payMode) {
            checkReady();
        }
        // Subclass hook, called last, after the pay-mode readiness step.
        onShowStarted();
    }

    protected void onShowStarted() {

    }

    protected void onPasswordSet(String password) {

    }

    /**
     * Sends the user's nickname, the user number as the room number, the password and roomInfo's
     * title to the page registered as PWDSHAREACTIVITY.
     */
    protected void sharePassword(String password) {
        UserCache cache = UserCache.getInstance().getCache();
        Intent intent = new Intent();
        intent.putExtra("NICKNAME", cache.nickname);
        intent.putExtra("ROOMNUMBER", cache.usernumber);
        intent.putExtra("ROOMPWD", password);
        intent.putExtra("SHOWTITLE", roomInfo.showtitle);
        PageRouter.getActivity("PWDSHAREACTIVITY").start(this, intent);
    }

    /**
     * Replaces roomPwd with a "1" or "0" flag, overwriting any ROOMPWD extra; the next
     * syncRoomInfo passes this flag to setPwdValue.
     */
    protected void setPwdFlag(boolean set) {
        if (set) {
            roomPwd = "1";
        } else {
            roomPwd = "0";
        }
    }

    // ---- steps shared by the anchor screens ----

    /**
     * Runs once after the page data is loaded and again when RoomService reports it is ready, so
     * a screen can wait for both.
     */
    protected void onResumeCheck(Bundle savedInstanceState) {
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        super.afterOnCreate(savedInstanceState);
        onResumeCheck(savedInstanceState);
    }

    @Override
    protected void onRoomRestored() {
        super.onRoomRestored();
        // After a restore the hook gets null, so a null argument does not by itself mean a fresh
        // creation.
        onResumeCheck(null);
    }

    protected void handleResume() {
    }

    @Override
    protected void onActivityResume() {
        super.onActivityResume();
        handleResume();
    }

    public void onRoomUserRefresh() {
    }

    @Override
    public void onGuardOpened() {
        // Opening a guard refreshes room users through the onRoomUserRefresh hook.
        onRoomUserRefresh();
    }

    public void onDayTaskRefresh() {
    }

    /**
     * The room's close action: leaves through finish(), which ends the show.
     */
    protected void onCloseClick() {
        finish();
    }
}
