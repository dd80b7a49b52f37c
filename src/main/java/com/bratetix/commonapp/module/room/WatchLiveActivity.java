/*
 * Entry screen for watching a room. It reads the room number and options from the launching
 * Intent, checks which room screens are already open, and asks for camera and microphone access
 * outside video mode. It then gets the room info, runs the entry checks and hands off to the
 * screen for the chosen mode. handleIntent fills the fields, afterCreate starts the flow through
 * checkExistingRooms and requestCameraPermission, and checkRoomInfo reaches enterRoom either
 * directly or after loadRoomInfo. EventBus carries the dynamic detail, pay-tip and clear signals
 * back in, and exitRoom closes this screen at most once per creation, together with any room
 * screens queued for removal.
 */
package com.bratetix.commonapp.module.room;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.application.activity.BaseTransActivity;
import com.bratetix.commonapp.cache.config.ConfigCache;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.dynamic.DynamicDetailData;
import com.bratetix.commonapp.module.dynamic.DynamicListLoader;
import com.bratetix.commonapp.module.oto.call.activity.OtoCallActivity;
import com.bratetix.commonapp.module.room.anchor.AnchorActivity;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.paymode.PayEntryTipShowData;
import com.bratetix.commonapp.module.room.dialog.paymode.PayModeDialog;
import com.bratetix.commonapp.module.room.pwdroom.PasswordEntryActivity;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.module.room.viewer.audio.AudioPullActivity;
import com.bratetix.commonapp.module.room.viewer.audio.AudioRoomManager;
import com.bratetix.commonapp.module.room.viewer.game.GameRoomActivity;
import com.bratetix.commonapp.module.room.viewer.normal.FullScreenPullActivity;
import com.bratetix.commonapp.module.room.viewer.video.VideoRoomActivity;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.HttpClient.ActionParam;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonapp.util.ImageLoader;

import java.util.ArrayList;

import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class WatchLiveActivity extends BaseTransActivity {
    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_READY = 2;
    public static final int STATE_PLAYING = 3;

    public static final int MODE_FULL_SCREEN = 0;
    public static final int MODE_GAME = 1;
    public static final int MODE_VIDEO = 2;
    public static final int MODE_AUDIO = 3;//语音房
    public static final int MODE_4 = 4;
    public static final int MODE_OTO_CALL = 5;
    public static final int MODE_SECRET_CHAT = 6;//私密连线


    /**
     * Set from the MODE2 extra. enterRoom may still switch MODE_FULL_SCREEN to MODE_AUDIO for a
     * voice or audio room.
     */
    private int mode = MODE_FULL_SCREEN;

    /**
     * Both gates start from Intent extras. They are also forced true by video and secret-chat
     * modes, and by checkExistingRooms when the same room is already open, so enterRoom then skips
     * the matching check.
     */
    private boolean pwdPassed = false;
    boolean payPassed = false;
    private boolean canSpeak;

    /**
     * May arrive in the Intent; when it is null, checkRoomInfo loads it from the server before
     * enterRoom runs.
     */
    RoomInfo roomInfo;
    String roomNumber;
    private User userInfo;//oto连线时用户信息
    private String videoPath;//视频地址
    private String price;//oto 对方时价格
    private String dynamicId;
    private DynamicItem dynamicItem;
    private String videoCover;
    private String thisCover;
    private String viewerSource;

    private String remoteUser;//主播的用户信息
    private String remoteNick;//主播的用户信息
    private ImageView coverImage;

    /**
     * Room screens left open during a quick skip; finishPendingActivities closes them when this
     * screen exits or is destroyed.
     */
    private ArrayList<Activity> pendingActivities;
    private com.tbruyelle.rxpermissions2.RxPermissions permissionRequester;
    private DynamicListLoader dynamicPresenter;
    private PayModeDialog payModeDialog;
    private PayEntryTipShowData payEntryTip;
    private boolean quickSkip = false;//是否快速跳转的，如果是，则每次发起跳转，需要等进了房间之后，移除相关界面
    private boolean onlyVoice = false;//oto 是否只是语音
    private boolean alreadyInRoom = false;//已经在房间里
    /**
     * Guards exitRoom so it acts only once; afterCreate resets it.
     */
    private boolean exiting = false;

    @Override
    protected void findViews(Bundle savedInstanceState) {
        coverImage = (ImageView) findViewById(R.id.iv_cover);
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_watchlive);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate keeps the subscribers live during anything the base
        // class runs from onCreate.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);

    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Pending screens are closed here too, which covers a destroy that did not pass through
        // exitRoom.
        finishPendingActivities();
        super.onDestroy();
    }

    /**
     * ThreadMode.ASYNC runs this off the posting thread. A null dynamic ends the screen. Only the
     * first non-null detail is kept, after which loadRoomInfo runs again and now passes its
     * video-mode guard.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onDynanmicDetialResult(DynamicDetailData data) {
        if (data.dynamic == null) {
            finish();
            return;
        }
        if (dynamicItem == null) {
            dynamicItem = data.dynamic;
            loadRoomInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onNextActivityOk(WatchliveClearData clearData) {
        // Exits only once room info exists, so a clear signal that arrives before any room has
        // loaded is ignored.
        if (roomInfo == null) {
            return;
        }
        exitRoom();
    }

    /**
     * Runs on the main thread because it builds and shows a dialog; the dialog and its listener
     * are created once and reused. Example: shoufei_type "2" formats the tip with shoufei_price,
     * and any other type uses room_price, each followed by the cached balance name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowPayModeTipEntry(PayEntryTipShowData data) {
        if (payModeDialog == null) {
            payModeDialog = new PayModeDialog(this);
            payModeDialog.setListener(new PayRoomModeListener(this));
        }
        if ("2".equals(roomInfo.shoufei_type)) {
            payModeDialog.setTip(String.format(getResources().getString(R.string.payroom_price_tip_2), roomInfo.shoufei_price, TxtCache.getCache(getApplication()).balance_name));
        } else {
            payModeDialog.setTip(String.format(getResources().getString(R.string.payroom_price_tip), roomInfo.room_price, TxtCache.getCache(getApplication()).balance_name));
        }

        payModeDialog.show();
    }

    public void loadRoomInfo() {
        // In video mode, when only the dynamic id is known, the dynamic item is fetched first. The
        // room request then waits for onDynanmicDetialResult to call back in.
        if (mode == MODE_VIDEO && dynamicItem == null && dynamicId != null) {
            loadDynamicDetail();
            return;
        }
        ActionParam param = new ActionParam();
        param.setAction("get_room_info");
        param.add("roomnumber", roomNumber);
        // The reply goes to a RoomInfoCallback built around this activity.
        HttpHelper.getInstance(getApplication()).request(ApiUrls.WEB_HOST + "iumobile/apis/" + "index.php?", param, new RoomInfoCallback(this));
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // A non-empty extraMap replaces every other extra: only the room number is read from its
        // JSON, and the other fields keep their defaults. So quickSkip stays false here, although
        // the plain extras default it to true.
        String extraMap = intent.getStringExtra("extraMap");//额外参数，包括房间号
        if (StringUtil.isEmptyOrNull(extraMap)) {
            roomInfo = (RoomInfo) intent.getSerializableExtra("ROOMINFO");
            roomNumber = intent.getStringExtra("ROOMNUMBER");
            pwdPassed = intent.getBooleanExtra("PWDENTRY", false);
            quickSkip = intent.getBooleanExtra("ROOMQUICKSKIP", true);
            mode = intent.getIntExtra("MODE2", MODE_FULL_SCREEN);
            remoteUser = intent.getStringExtra("REMOTEUSER");
            remoteNick = intent.getStringExtra("REMOTENICK");
            videoPath = getIntent().getStringExtra("VIDEOPATH");
            userInfo = (User) intent.getSerializableExtra("USERINFO");
            price = intent.getStringExtra("PRICE");
            dynamicId = intent.getStringExtra("DYNAMICID");
            videoCover = intent.getStringExtra("VIDEOCOVER");
            thisCover = intent.getStringExtra("THISCOVER");
            viewerSource = intent.getStringExtra("VIEWERSOURCE");
            payPassed = intent.getBooleanExtra("PAYMODESURE", false);
            onlyVoice = intent.getBooleanExtra("ONLYVOICE", false);
        } else {
            try {
                JSONObject object = new JSONObject(extraMap);
                // optString gives an empty string when the key is missing.
                roomNumber = object.optString("roomnumber");
            } catch (JSONException e) {
                // Malformed JSON leaves "-" as the room number rather than null.
                roomNumber = "-";
            }
        }
    }


    /**
     * Reuses a caller's Intent, keeping its extras, and only retargets it at this class. A null
     * Intent launches with no extras.
     */
    public static void start(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, WatchLiveActivity.class);
        } else {
            intent.setClass(context, WatchLiveActivity.class);
        }
        context.startActivity(intent);
    }


    private void addPendingActivity(Activity activity) {
        if (pendingActivities == null) {
            pendingActivities = new ArrayList<>();
        }
        pendingActivities.add(activity);
    }


    /**
     * 有了房间信息之后，就可以进房间了
     * 需要在这里，判断权限
     */
    void enterRoom(RoomInfo roomInfo) {
        this.roomInfo = roomInfo;
        // Fills in the room number from the Intent when the server data has none.
        if (StringUtil.isEmptyOrNull(this.roomInfo.roomnumber)) {
            this.roomInfo.roomnumber = roomNumber;
        }
        // Example: a full-screen launch with room_type voice becomes MODE_AUDIO before any check,
        // so it later opens the audio screen.
        if (mode == MODE_FULL_SCREEN && "voice".equals(this.roomInfo.room_type)) {
            mode = MODE_AUDIO;
        }
        // One-to-one calls skip every check below and leave at once.
        if (mode == MODE_OTO_CALL) {
            openOtoCall();
            return;
        }

        if (mode == MODE_VIDEO) {
            payPassed = true;
            pwdPassed = true;
        }

        if (mode == MODE_SECRET_CHAT) {
            payPassed = true;
            pwdPassed = true;
            this.roomInfo.voice_type = "secretchat";//强制设置为私密连线模式
        }
        // When checkExistingRooms found this same room already running, the old session is
        // released for every mode except audio, which keeps it.
        if (alreadyInRoom && mode != MODE_AUDIO) {//需要刷新的模式，需要把原来的停了
            stopRoomService();
        }
        //root 用户跳过以下检测
        UserCache userCache = UserCache.getInstance().getCache();
        // Root users skip the pay, password and block-level checks and go straight to the mode
        // dispatch.
        if (!userCache.isRootUser()) {
            // Pay gate: shoufei_type 2 passes outright, and otherwise ConfigCache decides by the
            // user's level. A refusal posts the tip event and returns without exiting, leaving
            // this screen open behind the pay dialog.
            if (roomInfo.isPayMode()) {
                if ("2".equals(this.roomInfo.shoufei_type)) {
                    payPassed = true;
                }
                if (!payPassed) {
                    payPassed = ConfigCache.getCache(getApplication()).canEntryPayRoom(userCache.getGuiZhuLevel());
                }
                if (!payPassed) {
                    showPayEntryTip();
                    return;
                }
            }
            if (!StringUtil.isEmptyOrNull(roomInfo.pwd) && !pwdPassed) {
                // The password screen takes over with the room info and the current payPassed.
                // This screen closes unless quickSkip keeps it open for later clearing.
                PasswordEntryActivity.startWithPasswordAndPay(WatchLiveActivity.this, roomInfo.pwd, roomInfo, thisCover, viewerSource, payPassed);
                if (!quickSkip) {
                    exitRoom();
                }
                return;
            }
            // Block level applies only to the full-screen, game and audio modes. 0 allows
            // speaking, 1 shows the kick-out toast and exits, and 2 or any other value, null
            // included, enters muted with a toast.
            if (mode == MODE_FULL_SCREEN || mode == MODE_GAME || mode == MODE_AUDIO) {
                if ("0".equals(this.roomInfo.blocklevel)) {
                    canSpeak = true;
                } else if ("1".equals(this.roomInfo.blocklevel)) {//禁止进入
                    showToast(getResources().getString(R.string.room_check_kickout));
                    exitRoom();
                    return;
                } else if ("2".equals(this.roomInfo.blocklevel)) {
                    canSpeak = false;
                } else {
                    canSpeak = false;
                }
                if (!canSpeak) {
                    showToast(getResources().getString(R.string.room_check_jinyan));
                }
            }
        }
        //如果以上都没问题，就按模式进入房间
        if (mode == MODE_FULL_SCREEN && this.roomInfo.isAudioRoom()) {
            mode = MODE_AUDIO;
        }
        if (mode == MODE_FULL_SCREEN) {
            openFullScreenRoom();
        } else if (mode == MODE_GAME) {
            openGameRoom();
        } else if (mode == MODE_VIDEO) {
            openVideoRoom();
        } else if (mode == MODE_AUDIO) {
            openAudioRoom();
        } else if (mode == MODE_SECRET_CHAT) {
            openRemoteAudio();
        }


    }

    /**
     * Raised through EventBus rather than directly, so onShowPayModeTipEntry builds the dialog on
     * the main thread; the same event object is reused.
     */
    private void showPayEntryTip() {
        if (payEntryTip == null) {
            payEntryTip = new PayEntryTipShowData();
        }
        EventBus.getDefault().post(payEntryTip);
    }

    /**
     * Carries the callee's user info, price and voice-only flag to the call screen, then exits.
     */
    private void openOtoCall() {
        //开启oto连麦流程界面
        Intent intent = new Intent();
        intent.putExtra("ROOMINFO", roomInfo);
        intent.putExtra("ROOMNUMBER", roomNumber);
        intent.putExtra("USERINFO", userInfo);
        intent.putExtra("PRICE", price);
        intent.putExtra("ONLYVOICE", onlyVoice);
        OtoCallActivity.launch(WatchLiveActivity.this, intent);
        exitRoom();
    }

    /**
     * 打开语音连线房间
     */
    private void openRemoteAudio() {
        Intent intent = new Intent();
        intent.putExtra("ROOMINFO", roomInfo);
        intent.putExtra("ROOMNUMBER", roomNumber);
        intent.putExtra("REMOTEUSER", remoteUser);
        intent.putExtra("REMOTENICK", remoteNick);
        intent.putExtra("THISCOVER", thisCover);
        AudioPullActivity.launch(this, intent);
        exitRoom();
    }

    /**
     * 语音房
     */
    private void openAudioRoom() {
        Intent intent = new Intent();
        intent.putExtra("ROOMINFO", roomInfo);
        intent.putExtra("ROOMNUMBER", roomNumber);
        intent.putExtra("THISCOVER", thisCover);
        AudioPullActivity.launch(this, intent);
        exitRoom();
    }

    /**
     * 全屏房间
     */
    private void openFullScreenRoom() {
        Intent intent = new Intent();
        intent.putExtra("ROOMINFO", roomInfo);
        intent.putExtra("ROOMNUMBER", roomNumber);
        intent.putExtra("ROOMQUICKSKIP", quickSkip);
        intent.putExtra("VIEWERSOURCE", viewerSource);
        intent.putExtra("THISCOVER", thisCover);
        FullScreenPullActivity.launch(this, intent);
        overridePendingTransition(R.anim.activity_in_alpha, R.anim.activity_out_alpha);
        if (!quickSkip) {
            exitRoom();
        }
    }

    /**
     * 游戏房间
     */
    private void openGameRoom() {
        Intent intent = new Intent();
        intent.putExtra("ROOMINFO", roomInfo);
        intent.putExtra("ROOMNUMBER", roomNumber);
        GameRoomActivity.start(this, intent);
        exitRoom();
    }

    /**
     * 视频房间
     */
    private void openVideoRoom() {
        Intent intent = new Intent();
        intent.putExtra("ROOMINFO", roomInfo);
        intent.putExtra("ROOMNUMBER", roomNumber);
        intent.putExtra("VIDEOPATH", videoPath);
        intent.putExtra("DYNAMICID", dynamicId);
        intent.putExtra("VIDEOCOVER", videoCover);
        intent.putExtra("ROOMQUICKSKIP", quickSkip);
        intent.putExtra("DYNAMIC", dynamicItem);
        VideoRoomActivity.start(WatchLiveActivity.this, intent);
        overridePendingTransition(R.anim.activity_in_alpha, R.anim.activity_out_alpha);
        if (!quickSkip) {
            exitRoom();
        }
    }


    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The cover image is loaded only on a quick skip that has a cover name.
        if (coverImage != null && quickSkip && !StringUtil.isEmptyOrNull(thisCover)) {
            ImageLoader.load(this, coverImage, ApiUrls.getImgUrl(thisCover));
        }

        exiting = false;
        // A one-to-one call to the user's own number is refused before any other work.
        if (mode == MODE_OTO_CALL) {
            UserCache userCache = UserCache.getInstance().getCache();
            if (roomNumber.equals(userCache.usernumber)) {//自己
                showToast(getResources().getString(R.string.oto_self_tip));
                exitRoom();
                return;
            }
        }

        // Permission and room loading start only when no open live or viewing screen blocks the
        // new room.
        if (checkExistingRooms()) {
            requestCameraPermission();
        }

    }

    /**
     * Returns false when an open anchor screen, or a viewer, password or video screen without
     * quickSkip, blocks entry; in those cases exitRoom has already run. Outside video mode, a room
     * still held by the service or float is inspected first: a different room is stopped, while
     * the same room marks entry as already checked. Example: room 88 open and room 88 requested
     * gives alreadyInRoom true with both gates passed.
     */
    private boolean checkExistingRooms() {
        alreadyInRoom = false;
        // Iterates a copy because exitRoom, which can run inside the loop, calls
        // App.removeActivity on the app's list.
        ArrayList<Activity> activities = new ArrayList<>(App.getApp().getActivityList());
        boolean canOpenNewRoom = true;

        if (mode != MODE_VIDEO) {
            boolean roomOpen = isRoomOpen();
            if (roomOpen) {
                String currentRoomNumber = getCurrentRoomNumber();
                if (!StringUtil.isEmptyOrNull(currentRoomNumber)) {
                    if (!roomNumber.equals(currentRoomNumber)) {
                        stopRoomService();
                    } else {
                        //如果是恢复的，就走快速进入，相当于已经验证过了
                        payPassed = true;
                        pwdPassed = true;
                        alreadyInRoom = true;
                    }
                }
            }

            // When a room is held open, older anchor, viewer and password screens are finished
            // outright. When none is, an anchor screen blocks entry, and viewer or password
            // screens are either queued for later closing under quickSkip or block entry.
            for (Activity activity : activities) {
                if (activity instanceof AnchorActivity) {
                    if (roomOpen) {
                        activity.finish();
                    } else {
                        showToast(getResources().getString(R.string.playlive_tip_living));
                        canOpenNewRoom = false;
                        exitRoom();
                    }

                } else if (activity instanceof VideoRoomActivity) {

                } else if (activity instanceof ViewerActivity) {
                    if (roomOpen) {
                        activity.finish();
                    } else {
                        if (quickSkip) {
                            addPendingActivity(activity);
                        } else {
                            showToast(getResources().getString(R.string.watchlive_tip_watching));
                            canOpenNewRoom = false;
                            exitRoom();
                        }

                    }
                } else if (activity instanceof PasswordEntryActivity) {
                    if (roomOpen) {
                        activity.finish();
                    } else {
                        if (quickSkip) {
                            addPendingActivity(activity);
                        } else {
                            showToast(getResources().getString(R.string.watchlive_tip_watching));
                            canOpenNewRoom = false;
                            exitRoom();
                        }

                    }
                }
            }
        } else {
            // Video mode looks only at other video screens, queuing them under quickSkip or
            // refusing entry.
            for (Activity activity : activities) {
                if (activity instanceof VideoRoomActivity) {
                    if (quickSkip) {
                        addPendingActivity(activity);//放入要移除的集合中，进房后再做移除操作
                    } else {
                        showToast(getResources().getString(R.string.watchlive_tip_watching));
                        canOpenNewRoom = false;
                        exitRoom();
                    }

                }
            }
        }
        return canOpenNewRoom;
    }

    /**
     * This helper, getCurrentRoomNumber and stopRoomService ask RoomService when it is enabled,
     * and only if its instance is active. Otherwise they fall back to AudioRoomManager's floating
     * room.
     */
    private boolean isRoomOpen() {
        if (RoomService.isServiceEnabled) {
            if (RoomService.isServiceActive()) {
                return RoomService.getInstance().isInRoom();
            }
            return false;
        } else {
            return AudioRoomManager.getInstance().isFloatShowing();
        }
    }

    private String getCurrentRoomNumber() {
        if (RoomService.isServiceEnabled) {
            if (RoomService.isServiceActive()) {
                return RoomService.getInstance().getWorkingRoomId(mode);
            }
            return null;
        } else {
            return AudioRoomManager.getInstance().getRoomNumber();
        }
    }

    private void stopRoomService() {
        if (RoomService.isServiceEnabled) {
            if (RoomService.isServiceActive()) {
                RoomService.getInstance().release();
            }
        } else {
            AudioRoomManager.getInstance().release();
        }
    }

    /**
     * Each screen is removed from the app's list and finished, with an exception from one
     * swallowed so the rest still close. The list is then cleared, so a second call does nothing.
     */
    private void finishPendingActivities() {
        if (!ListUtil.isEmptyOrNull(pendingActivities)) {
            for (Activity activity : pendingActivities) {
                try {
                    overridePendingTransition(R.anim.activity_in_alpha, R.anim.activity_out_alpha);
                    App.getApp().removeActivity(activity);
                    activity.finish();
                } catch (Exception e) {

                }
            }
            pendingActivities.clear();
        }
    }

    //非视频模式先申请摄像头和录音权限
    private void requestCameraPermission() {
        // Video mode needs no camera or microphone grant and goes straight to checkRoomInfo; the
        // other modes continue in WatchLivePermissionObserver.
        if (mode == MODE_VIDEO) {
            checkRoomInfo();
            return;
        }
        if (permissionRequester == null) {
            permissionRequester = new com.tbruyelle.rxpermissions2.RxPermissions(this);
        }
        permissionRequester.request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .subscribe(new WatchLivePermissionObserver(WatchLiveActivity.this));
    }


    /**
     * Uses the room info from the Intent when present, and otherwise fetches it first.
     */
    final void checkRoomInfo() {
        if (roomInfo == null) {
            loadRoomInfo();
        } else {
            enterRoom(roomInfo);
        }
    }

    private void loadDynamicDetail() {
        if (dynamicPresenter == null) {
            dynamicPresenter = new DynamicListLoader(getApplication());
        }
        dynamicPresenter.loadDynamicDetail(WatchLiveActivity.this, dynamicId);
    }

    //退出房间
    final void exitRoom() {
        // Several paths, including repeated hits inside checkExistingRooms, can call this; the
        // flag lets only the first call act.
        if (exiting) {
            return;
        }
        exiting = true;
        finishPendingActivities();
        overridePendingTransition(R.anim.activity_in_alpha, R.anim.activity_out_alpha);
        App.getApp().removeActivity(this);
        finish();
    }
}
