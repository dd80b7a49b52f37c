package com.bratetix.commonapp.module.oto.call.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.agora.AgoraEngine;
import com.bratetix.beauty.BeautyHelper;
import com.bratetix.beauty.controler.BeautyOptionDialog;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.cache.pushvideo.PushParamCache;
import com.bratetix.commonapp.cache.screen.ScreenCache;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.anchor.AnchorActivity;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.gift.GiftSendDialog;
import com.bratetix.commonapp.module.room.extra.RoomUIInfoChangeData;
import com.bratetix.commonapp.module.room.extra.ShangMaiData;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.OtherUserData;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.module.userlist.roomuser.RoomOnlineListData;
import com.bratetix.commonapp.module.userlist.roomuser.RoomUserRepository;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.oto.call.CallingView;
import com.bratetix.commonapp.oto.call.OtoTimeTipView;
import com.bratetix.commonapp.oto.call.ReceiveView;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.activity.share.RedPackShareResult;
import com.bratetix.commonapp.widget.view.redpack.FaHongBaoRL;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;
import com.bratetix.commonapp.widget.view.redpack.ServiceRedPackFramLayout;
import com.bratetix.commonapp.widget.view.roomflymsg.FlyMsgItem;
import com.bratetix.commonapp.widget.view.roomflymsg.NormalFlyMsgView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgame.Touch;
import com.bratetix.commonapp.widget.view.roomgift.GiftReceUser;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;
import com.bratetix.commonapp.widget.view.roomlux.path.PathImageTouchView;
import com.bratetix.commonapp.widget.view.showinggift.ShowingGiftRL;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.live.entity.AlertInfo;
import com.bratetix.live.entity.ByeInfo;
import com.bratetix.live.entity.CostumFlyMsgExtra;
import com.bratetix.live.entity.HBFInfo;
import com.bratetix.live.entity.HBQInfo;
import com.bratetix.live.entity.LianMaiRequestInfo;
import com.bratetix.live.entity.OTOStartInfo;
import com.bratetix.live.entity.OTOTimeTipInfo;
import com.bratetix.live.entity.OTOVideoStatusInfo;
import com.bratetix.live.entity.SANInfo;
import com.bratetix.live.entity.SFMInfo;
import com.bratetix.live.entity.SGGInfo;
import com.bratetix.live.entity.ShangMaiInfo;
import com.bratetix.live.entity.VerboseInfo;
import com.bratetix.live.entity.XiaMaiInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.diversity.agorastreamer.agora.MusicBgStatus;
import com.ksyun.media.diversity.agorastreamer.agora.SpeakUser;
import com.ksyun.media.streamer.filter.imgtex.ImgFilterBase;
import com.ksyun.media.streamer.kit.KSYStreamerJava;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import lib.util.DateUtil;
import lib.util.DisplayUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*被叫页面*/
public class OtoReceiveActivity extends AnchorActivity implements KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {
    /**
     * Starting left and top offsets of the local small window, as fractions of the screen;
     * layoutPreview re-expresses them as smallScaleX/Y inside the GL surface, which can be larger
     * than the screen.
     */
    private static final float DEFAULT_WIDTH_RATIO = 0.6f;//聊天小窗口默认宽度比例
    private static final float DEFAULT_HEIGHT_RATIO = 0.6f;//聊天小窗口默认高度比例
    /**
     * Starting width of the small window as a fraction of screen width; layoutPreview derives
     * smallRatioX from it.
     */
    private static final float DEFAULT_SMALL_WIDTH_RATIO = 0.35f;//聊天小窗口默认宽度比例
    /**
     * Only the initial value of smallRatioY; layoutPreview replaces it with a height derived from
     * ASPECT_RATIO rather than from this constant.
     */
    private static final float DEFAULT_SMALL_HEIGHT_RATIO = 0.35f;//聊天小窗口默认高度比例

    /**
     * In layoutPreview this works as height over width of the small window: its pixel height is
     * its pixel width times 1.458, so a 378 px wide window is about 551 px tall.
     */
    private static final float ASPECT_RATIO = 1.458f;//宽高比


    private RelativeLayout rootLayout;
    private FrameLayout glContainer;//gl渲染的地方
    /**
     * Its width is also the distance that horizontal swipes slide the control row and the game
     * panel.
     */
    private View touchView;//处理手势的view

    private FrameLayout parentLayout;//呼叫视图所在的父布局
    private ImageView closeView;//关闭按钮
    private ImageView reverseCameraView;//反转摄像头按钮
    protected GLSurfaceView glSurfaceView;//预览视图
    private ImageView smallCoverView;//小窗口封面
    private RelativeLayout smallPreviewLayout;//小预览

    RoomGiftRL roomGiftView;//礼物面板
    private RoomWebRL roomWebView;//游戏面板
    private RelativeLayout roomViewLayout;//roomWebView的父亲布局
    private ShowingGiftRL showingGiftView;//礼物显示页
    LuxGiftView luxGiftView;//高价值礼物动画
    private NormalFlyMsgView flyMsgView;//飞屏消息页
    private RedPackFramLayout redPackLayout;//红包展示页
    private ServiceRedPackFramLayout serviceRedPackLayout;//接收红包的页面
    private FaHongBaoRL faHongBaoView;//发红包的视图
    private LinearLayout pointLayout;//点数view的父亲view
    private TextView pointView;//点数view
    private TextView pointNameView;//点数名称
    private PathImageTouchView pathImageTouchView;//图片动画，用于点礼物时触发动画
    private ImageView beautyButton;//美颜按钮
    private RelativeLayout beautyLayout;//美颜按钮的打底layout

    private TextView smallTimeView;//通话计时显示
    private ImageView anchorAvatarView;//主播大头像显示
    private TextView anchorNameView;//主播昵称显示
    private ImageView backgroundView;//背景图片
    private TextView smallNameView;//小窗口昵称
    private LinearLayout selfButtonLayout;//cameraview的父亲布局，包覆一层，增大可点击面积
    private View selfCameraView;//点击切换预览渲染和用户头像的按钮
    private View muteView;//静音按钮
    private TextView selfStatusView;//显示自身打开或者关闭摄像头状态的文本

    private AvatarView smallAvatarView;//小窗口大头像显示

    OtoTimeTipView otoTimeTipView;//1v1计时提示

    private RoomUserRepository onlineUserLoader;//在线用户获取器
    private UserManager userInfoLoader;//对方用户信息获取器

    private CallingView receiveView;
    private ReceiveView callView;

    /**
     * The starting value comes from the boolean resource flav_oto_video_def_on in onCreate; the
     * self-camera button flips it through showLocalVideo (sets false) and restoreSelfLayout (sets
     * true).
     */
    boolean localVideoOn = true;//预览开关状态
    boolean hasLeft = false;

    /**
     * Set by every method that applies its own render rectangles; once true, joinAgoraChannel
     * keeps those rectangles instead of applying the default layout of remote full frame and local
     * small window.
     */
    private boolean needsLayoutRefresh = false;//画面布局是否已设置
    /**
     * Read from the ISCALL extra; it picks the pre-call view, whether PRICE and USERINFO are read,
     * the value of hasCamera, and which branch most socket callbacks take.
     */
    private boolean isCall = false;
    private boolean onlyVoice = false;//是否是纯音频


    /**
     * Counts afterCreate (only with RoomService enabled) and onRoomRestored; joinRoomService runs
     * when it reaches 2, so whichever of the two arrives second does the join.
     */
    private int startCount = 0;//时间获取次数
    private boolean muted = false;//静音开关状态

    private boolean smallMode = false;//native视图大小开关
    private boolean selfVideoOff = false;//本地画面是否关闭
    private boolean remoteVideoOff = false;//对方画面是否关闭
    /**
     * Counts afterResume (with RoomService enabled) and onRoomRestored; media is resumed only once
     * the count is above 1.
     */
    private int resumeCount = 0;


    private boolean isStreaming = false;//是否正在推流
    private boolean streamPaused = false;//推流是否暂停

    /**
     * Left and top of the local small window within the GL surface, as fractions; these are passed
     * as the first two arguments of setLocalRect.
     */
    private float smallScaleX = DEFAULT_WIDTH_RATIO;//native视图X方向缩放
    private float smallScaleY = DEFAULT_HEIGHT_RATIO;//native视图y方向缩放

    /**
     * Width and height of the local small window as fractions of the GL surface, passed as the
     * size arguments of setLocalRect and used to size smallPreviewLayout.
     */
    private float smallRatioX = DEFAULT_SMALL_WIDTH_RATIO;//native视图X方向缩放
    private float smallRatioY = DEFAULT_SMALL_HEIGHT_RATIO;//native视图y方向缩放

    /**
     * Translations that layoutPreview applies to smallPreviewLayout so the clickable overlay sits
     * over the rendered small window.
     */
    private float smallTranslateY = 0;//native视图y方向位移
    private float smallTranslateX = 0;//native视图x方向位移
    /**
     * Chosen once by layoutPreview as 1.125 or 1.5 and 0 until then; the streamer resolution lines
     * divide by it, so layoutPreview must run before them.
     */
    private double previewAspect;

    // agora
    AgoraEngine agoraManager;

    /**
     * Also guards joinAgoraChannel against a second join, gates the volume-key handling and
     * decides whether onDestroy sends leaveMic.
     */
    boolean isStreamingOn = false;//是否已加入连麦频道
    private boolean pendingStart = false;

    String targetUserId;
    User remoteUser;//对方用户参数
    UserCache userCache;

    /**
     * Its creation in initAgora is conditional, so every use checks it for null.
     */
    BeautyHelper beautyHelper;
    private BeautyOptionDialog beautyDialog;
    private PushParamCache pushParamCache;

    private ContentObserver settingsObserver;

    private ExecutorService cachedExecutor;//具有根据任务数量扩展的线程池
    private ScheduledExecutorService progressExecutor;//计时的线程池

    private long startTimeMs;//开始计时的时间
    private String price;//1v1费率

    /**
     * A single instance reused for every tick: ProgressTickTask fills it on the scheduler thread
     * and posts it, and onProgressChange reads timeStr on the main thread.
     */
    private ProgressData progressData = new ProgressData();

    private HBQInfo redPackInfo;//红包弹窗内容
    /**
     * Fallback sid copied into redPackInfo when an HBQInfo arrives without one.
     */
    String redPackSid;

    /**
     * Reused EventBus payload; posting it is what makes onShangMai join the channel.
     */
    private ShangMaiData shangMaiData;//自定义上麦广播
    private AlertInfo alertInfo;//alert通知

    /**
     * Duration in milliseconds of every snap animation started when a swipe is released.
     */
    long animDurationMs = 150;
    private boolean gestureDecided = false;//控制单次滑动方向
    /**
     * At most one of these four is true; detectSwipeDirection sets them once per gesture, and they
     * choose both the live drag method and the finish handler.
     */
    private boolean swipeDown = false;
    private boolean swipeUp = false;
    private boolean swipeLeft = false;
    private boolean swipeRight = false;
    /**
     * Every sample of the current gesture from DOWN to UP; the first and last give the total
     * deltas and duration, and neighbouring pairs are scanned for direction reversals.
     */
    private ArrayList<Touch> touchPoints;
    private boolean smallViewShifted = false;//标记控制按钮是否已横向偏移
    boolean roomWebShifted = false;//标记游戏视图是否已横向偏移
    boolean roomGiftShifted = false;//标记底部视图是否已纵向偏移

    /**
     * A swipe of at least 150 px commits its move regardless of speed; shorter ones commit only as
     * a fast flick without reversal, see the finish handlers.
     */
    private float horizontalSwipeThreshold = 150;
    private float verticalSwipeThreshold = 150;
    private GiftSendDialog giftSendDialog;
    private NotifyUserData notifyUserData;
    private RoomUIInfoChangeData roomUiChangeData;
    private VerboseInfo verboseInfo;

    /**
     * Per-user avatar URLs built once with the time of first lookup, so later fly messages from
     * the same user reuse one URL.
     */
    private HashMap<String, String> avatarUrlCache;

    private MediaPlayer bgmPlayer;//用与播放等待铃声

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both flags are set before super.onCreate; parseIntent assigns hasCamera again from
        // isCall.
        hasMic = true;
        hasCamera = false;
        // The default for localVideoOn is a resource value, so the call can start with the camera
        // on or off depending on the build's resources.
        localVideoOn = getResources().getBoolean(R.bool.flav_oto_video_def_on);
        userCache = UserCache.getInstance().getCache();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_oto_recieve);
    }

    /**
     * Requests the peer's profile for targetUserId; onRemoteUserResult accepts an OtherUserData
     * only when its userid matches targetUserId.
     */
    private void loadRemoteUser() {
        if (userInfoLoader == null) {
            userInfoLoader = new UserManager(getApplication());
        }
        userInfoLoader.requestUserDetail(targetUserId);
    }

    /**
     * Asks for the first page of up to 1000 online users of this room; onRoomUserListResult ends
     * the call when targetUserId is not in the returned list.
     */
    void loadOnlineUsers() {
        if (onlineUserLoader == null) {
            onlineUserLoader = new RoomUserRepository(getApplication());
        }
        onlineUserLoader.requestOnlinePage(1, 1000, roomNumber);
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // Only the ISCALL side reads PRICE and USERINFO, so on the other side remoteUser starts
        // null and is filled later by onRemoteUserResult.
        isCall = intent.getBooleanExtra("ISCALL", false);
        if (isCall) {
            price = intent.getStringExtra("PRICE");
            remoteUser = (User) intent.getSerializableExtra("USERINFO");
        }
        // hasCamera mirrors isCall; joinRoomService passes it to both room connections as the
        // one-to-one call flag.
        hasCamera = isCall;
        onlyVoice = intent.getBooleanExtra("ONLYVOICE", false);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        glContainer = (FrameLayout) findViewById(R.id.glViewFL);
        closeView = (ImageView) findViewById(R.id.iv_close);
        reverseCameraView = (ImageView) findViewById(R.id.iv_reverse_camera);
        parentLayout = (FrameLayout) findViewById(R.id.parentFL);
        smallCoverView = (ImageView) findViewById(R.id.iv_small_cover);
        smallPreviewLayout = (RelativeLayout) findViewById(R.id.smallPreviewRL);

        roomGiftView = (RoomGiftRL) findViewById(R.id.roomgiftRL);
        roomWebView = (RoomWebRL) findViewById(R.id.roomWebRL);
        roomViewLayout = (RelativeLayout) findViewById(R.id.roomviewRL);
        touchView = findViewById(R.id.touchView);
        flyMsgView = (NormalFlyMsgView) findViewById(R.id.roomFlyMsgFL);
        showingGiftView = (ShowingGiftRL) findViewById(R.id.showingGiftRL);
        luxGiftView = (LuxGiftView) findViewById(R.id.luxGiftView);
        rootLayout = (RelativeLayout) findViewById(R.id.parentRL);
        redPackLayout = (RedPackFramLayout) findViewById(R.id.redpackFL);
        serviceRedPackLayout = (ServiceRedPackFramLayout) findViewById(R.id.serviceredpackFL);
        faHongBaoView = (FaHongBaoRL) findViewById(R.id.faHongBaoRL);
        pointLayout = (LinearLayout) findViewById(R.id.pointLL);
        pointView = (TextView) findViewById(R.id.tv_point);
        pointNameView = (TextView) findViewById(R.id.tv_pointname);
        pathImageTouchView = (PathImageTouchView) findViewById(R.id.pathImageTouchView);
        beautyButton = (ImageView) findViewById(R.id.iv_oto_beauty);
        beautyLayout = (RelativeLayout) findViewById(R.id.beautyRL);
        smallTimeView = (TextView) findViewById(R.id.tv_small_time);
        anchorAvatarView = (ImageView) findViewById(R.id.iv_anchor_avatar);
        anchorNameView = (TextView) findViewById(R.id.tv_anchor_name);
        backgroundView = (ImageView) findViewById(R.id.iv_bg);
        smallNameView = (TextView) findViewById(R.id.tv_small_name);
        selfButtonLayout = (LinearLayout) findViewById(R.id.selfbtnLL);
        selfCameraView = findViewById(R.id.iv_self_camera);
        muteView = findViewById(R.id.iv_mute);
        selfStatusView = (TextView) findViewById(R.id.tv_self_status);
        smallAvatarView = (AvatarView) findViewById(R.id.smallAvatarView);
        otoTimeTipView = (OtoTimeTipView) findViewById(R.id.otoTimeTip);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // The pre-call panel depends on the role: a CallingView bound to remoteUser and price when
        // isCall, otherwise a ReceiveView showing the camera state; onShangMai removes whichever
        // was added.
        if (isCall) {
            addReceiveView();
        } else {
            addCallView();
        }
        TxtCache txtCache = TxtCache.getCache(getApplication());
        pointNameView.setText(txtCache.point_name);
        // Audio-only calls hide the beauty and camera-switch controls; resumePreview and
        // pausePreview also skip the camera in that mode.
        if (onlyVoice) {
            if (beautyLayout != null) {
                beautyLayout.setVisibility(View.GONE);
            }
            if (reverseCameraView != null) {
                reverseCameraView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Adds the pre-call panel of the ISCALL side; remoteUser and price must already be parsed from
     * the intent, which may leave both null.
     */
    private void addReceiveView() {
        receiveView = new CallingView(this);
        receiveView.setIsReceive(true);
        parentLayout.addView(receiveView);
        receiveView.bindUser(remoteUser, price);
        receiveView.setListener(new ReceiveViewListener(this));
    }

    private void addCallView() {
        callView = new ReceiveView(this);
        callView.setIsCall(false);
        parentLayout.addView(callView);
        // The panel starts with the camera state from localVideoOn, taken from resources in
        // onCreate.
        callView.setCameraEnabled(localVideoOn);
        callView.setListener(new OtoReceiveCallListener(this));
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        // All clicks route to onClick, which switches on the view id; the null-checked views may
        // be absent from the layout.
        closeView.setOnClickListener(this);
        if (reverseCameraView != null) {
            reverseCameraView.setOnClickListener(this);
        }
        if (selfButtonLayout != null) {
            selfButtonLayout.setOnClickListener(this);
        }
        if (selfCameraView != null) {
            selfCameraView.setOnClickListener(this);
        }
        if (muteView != null) {
            muteView.setOnClickListener(this);
        }
        pointLayout.setOnClickListener(this);
        beautyButton.setOnClickListener(this);
        // touchView receives every gesture on the call screen; onTouch turns them into panel
        // slides.
        touchView.setOnTouchListener(this);
        if (smallPreviewLayout != null) {
            smallPreviewLayout.setOnClickListener(this);
        }
        if (pathImageTouchView != null) {
            pathImageTouchView.setListener(new OtoReceivePathTouchListener(this));
        }

        faHongBaoView.setListener(new FaHongBaoListener(this));
        redPackLayout.setListener(new RedPackListener(this));
        serviceRedPackLayout.setListener(new ServiceRedPackListener(this));
        roomWebView.setListener(new OtoReceiveWebListener(this));
        roomGiftView.setListener(new OtoReceiveGiftListener(this));
    }

    /**
     * With the service enabled, media resumes only from the second resume onwards and only while
     * the service is active. The first resume is paired with onRoomRestored.
     */
    @Override
    protected void afterResume() {
        super.afterResume();
        if (RoomService.isServiceEnabled) {
            resumeCount++;
            if (RoomService.isServiceActive() && resumeCount > 1) {
                resumeMedia();
            }
        } else {
            resumeMedia();
        }
    }

    /**
     * Restarts camera preview and streamer, beauty processing, the game web view and the
     * luxury-gift animation; afterResume and onRoomRestored call it only under the resumeCount
     * rule.
     */
    private void resumeMedia() {
        resumePreview();
        if (beautyHelper != null) {
            beautyHelper.onResume();
        }
        if (roomWebView != null) {
            roomWebView.reloadWeb();
        }
        if (luxGiftView != null) {
            luxGiftView.resume();
        }
    }


    /**
     * Watches all system settings, descendants included, while in the channel; only one observer
     * is kept at a time, and unregisterSettingsObserver nulls it so a rejoin can register again.
     */
    private void registerSettingsObserver() {
        if (settingsObserver == null) {
            settingsObserver = new SettingsVolumeObserver(this, null);
            getApplicationContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true,
                    settingsObserver);
        }
    }

    /**
     * Releases the engine; onDestroy calls this last, after the channel has been left in
     * shrinkToSmall.
     */
    private void stopAgoraChannel() {
        if (agoraManager != null) {
            agoraManager.release();
        }
    }

    /**
     * Frees every overlay view; onDestroy calls it after the executors are shut down and before
     * the engine is released.
     */
    private void releaseViews() {
        if (roomGiftView != null) {
            roomGiftView.release();
        }
        if (roomWebView != null) {
            roomWebView.destroyWeb();
        }
        if (flyMsgView != null) {
            flyMsgView.destroy();
        }
        if (showingGiftView != null) {
            showingGiftView.release();
        }
        if (luxGiftView != null) {
            luxGiftView.release();
        }
        if (serviceRedPackLayout != null) {
            serviceRedPackLayout.release();
        }
        if (redPackLayout != null) {
            redPackLayout.unregister();
        }
        if (otoTimeTipView != null) {
            otoTimeTipView.release();
        }
    }

    private void unregisterSettingsObserver() {
        if (settingsObserver != null) {
            getApplicationContext().getContentResolver().unregisterContentObserver(settingsObserver);
            settingsObserver = null;
        }
    }

    private void removeReceiveView() {
        if (receiveView != null) {
            parentLayout.removeView(receiveView);
            receiveView = null;
        }
    }

    private void removeCallView() {
        if (callView != null) {
            parentLayout.removeView(callView);
            callView = null;
        }
    }

    /**
     * Camera preview restarts only for video calls; repeat-last-frame, which pausePreview turns on
     * when the activity stops, is turned off again.
     */
    private void resumePreview() {
        if (agoraManager != null) {
            if (!onlyVoice) {
                agoraManager.getStreamer().startCameraPreview();
            }
            agoraManager.getStreamer().onResume();
            agoraManager.getStreamer().setEnableRepeatLastFrame(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Does nothing when beautyHelper was not created; the dialog is built once on first use, bound
     * to the helper and its config, and reused afterwards.
     */
    private void showBeautyDialog() {
        if (beautyHelper == null) {
            return;
        }
        if (beautyDialog == null) {
            beautyDialog = new BeautyOptionDialog(this);
            beautyDialog.setBeautyConfig(beautyHelper.getBeautyConfig());
            beautyDialog.setBeautyHelper(beautyHelper);
            beautyDialog.setListener(new BeautyOptionListener(this));
        }
        beautyDialog.show();
    }

    /**
     * When RoomService is enabled, joining waits until both this callback and onRoomRestored
     * have incremented startCount. Whichever comes second performs the join, so the service is
     * bound before it is configured.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        if (RoomService.isServiceEnabled) {
            startCount++;
            if (startCount > 1) {
                joinRoomService();
            }
        } else {
            joinRoomService();
        }
    }

    /**
     * Order matters: initAgora creates agoraManager and the GL view, and updateRoomViews may call
     * showLocalVideo for audio-only calls, which needs agoraManager to exist.
     */
    private void joinRoomService() {
        initAgora();
        playConnectingBgm();
        updateRoomViews();

        // Both connections can be set up: RoomService uses the one-to-one socket host and also
        // gets the voice-only flag, while roomConnectHelper uses the general host; later call
        // paths likewise check and use both.
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().setNickname(userCache.nickname);
            RoomService.getInstance().setRoomUrl(ApiUrls.WS_1V1_HOST);
            RoomService.getInstance().setRoomNumber(roomNumber);
            RoomService.getInstance().setToken(userCache.token);
            RoomService.getInstance().setUserId(userCache.userid);
            RoomService.getInstance().setUserNumber(userCache.usernumber);
            RoomService.getInstance().setOneToOneVoice(onlyVoice);
            RoomService.getInstance().setOneToOneCall(hasCamera);
            RoomService.getInstance().startRoom();
        }
        if (roomConnectHelper != null) {
            roomConnectHelper.setNickname(userCache.nickname);
            roomConnectHelper.setRoomUrl(ApiUrls.WS_HOST);
            roomConnectHelper.setRoomNumber(roomNumber);
            roomConnectHelper.setToken(userCache.token);
            roomConnectHelper.setUserId(userCache.userid);
            roomConnectHelper.setUserNumber(userCache.usernumber);
            roomConnectHelper.setOneToOneCall(hasCamera);
            roomConnectHelper.startRoom();
        }

        // Only the ISCALL side schedules this one-shot task, posted after 2 * 60 * 1000 = 120,000
        // ms.
        if (isCall) {
            postDelayedSafe(new OnlineRefreshTask(this), 2 * 60 * 1000);
        }
    }

    /**
     * With RoomService active the engine comes from the service, otherwise the AgoraEngine
     * instance for the application context is used.
     */
    private void initAgora() {
        pushParamCache = PushParamCache.getCache(getApplication());
        if (RoomService.isServiceActive()) {
            agoraManager = RoomService.getInstance().initAgora();
        } else {
            agoraManager = AgoraEngine.getInstance(getApplicationContext());
        }
        agoraManager.init();
        agoraManager.setAppId("YOUR_AGORA_APP_ID");

        // The GL surface is created here and sized by layoutPreview before it goes to the
        // streamer; layoutPreview also fixes previewAspect, which the resolution lines below
        // divide by.
        glSurfaceView = new GLSurfaceView(this);
        glSurfaceView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        glContainer.addView(glSurfaceView);
        layoutPreview();
        agoraManager.getStreamer().setDisplayPreview(glSurfaceView);

        // Before the call the resolution uses previewAspect / 2: with push_video_w 540 and aspect
        // 1.125 that is 540 x 960; joinAgoraChannel switches the target to 540 / 1.125 = 480 and
        // shrinkToSmall switches it back.
        agoraManager.getStreamer().setPreviewResolution(pushParamCache.push_video_w, (int) (pushParamCache.push_video_w / (previewAspect / 2)));
        agoraManager.getStreamer().setTargetResolution(pushParamCache.push_video_w, (int) (pushParamCache.push_video_w / (previewAspect / 2)));
        agoraManager.getStreamer().setPreviewFps(pushParamCache.push_video_fps);
        agoraManager.getStreamer().setTargetFps(pushParamCache.push_video_fps);
        agoraManager.getStreamer().setVideoKBitrate(pushParamCache.push_video_KBitrate_m, pushParamCache.push_video_KBitrate_h,
                pushParamCache.push_video_KBitrate_l);
        agoraManager.getStreamer().setAudioSampleRate(44100);
        agoraManager.getStreamer().setAudioKBitrate(48);
        agoraManager.getStreamer().setEncodeMethod(3);
        agoraManager.getStreamer().setRotateDegrees(0);
        agoraManager.getStreamer().setIFrameInterval(pushParamCache.push_video_IFrame);
        agoraManager.getStreamer().setCameraFacing(1);
        // Clears image, audio and BGM filters on the streamer before beautyHelper may be created
        // below.
        agoraManager.getStreamer().getImgTexFilterMgt().setFilter((ImgFilterBase) null);
        agoraManager.getStreamer().getAudioFilterMgt().setFilter((List) null);
        agoraManager.getStreamer().getBGMAudioFilterMgt().setFilter((List) null);
        // With the service active RoomService binds its own listeners; otherwise this activity
        // receives the streamer info/error and Agora callbacks, whose handlers in this class are
        // empty.
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().bindPkListeners();
        } else {
            agoraManager.getStreamer().setOnInfoListener(this);
            agoraManager.getStreamer().setOnErrorListener(this);
            agoraManager.setAgoraListener(this);
        }
        agoraManager.getStreamer().setUrl(userCache.push_video_add);

        String expiredTime = "";
        if (StringUtil.isEmptyOrNull(expiredTime) || (DateUtil.getCurrentDayMS() <= DateUtil.formatDate(expiredTime, "yyyy-MM-dd"))) {
            beautyHelper = new BeautyHelper(agoraManager.getStreamer());
            beautyHelper.initRoomBeauty(this);
            beautyHelper.initActivity(this);
        }
    }

    /**
     * Binds the overlays to this activity and room; fly messages are kept between the bottom of
     * pointLayout and one third of the screen height, and gift banners get one third of the
     * height.
     */
    private void updateRoomViews() {
        roomGiftView.attach(this);
        roomWebView.setActivity(this, roomViewLayout);
        roomWebView.setRoomInfo(roomInfo);

        flyMsgView.register();
        flyMsgView.setBottomY(DisplayUtil.getScreenHeight(this) / 3);
        flyMsgView.setTopY((int) DisplayUtil.getViewBottomY(pointLayout));

        showingGiftView.init();
        showingGiftView.setGiftHeight(DisplayUtil.getScreenHeight(this) / 3);

        serviceRedPackLayout.init();
        redPackLayout.register();

        pointView.setText(roomInfo.totalpoint);
        luxGiftView.unregister();

        if (anchorAvatarView != null) {
            ImageLoader.loadAvatar(this, anchorAvatarView, ApiUrls.getAvatarUrl(userCache.userid, userCache.update_avatar_time));
        }
        if (anchorNameView != null) {
            anchorNameView.setText(userCache.nickname);
        }
        // For audio-only calls the background shows the user's own avatar, and later avatar
        // methods leave the background alone in that mode.
        if (backgroundView != null && onlyVoice) {
            ImageLoader.loadAvatar(this, backgroundView, ApiUrls.getAvatarUrl(userCache.userid, userCache.update_avatar_time));
        }
        if (otoTimeTipView != null) {
            otoTimeTipView.init(this);
        }

        // Audio-only calls start with local video off: showLocalVideo hides the local rectangle
        // and sets needsLayoutRefresh, so joinAgoraChannel later keeps that layout.
        if (onlyVoice) {
            if (selfButtonLayout != null) {
                selfButtonLayout.setVisibility(View.GONE);
            }
            showLocalVideo();
        }
    }

    /**
     * Leaves the channel only when joined and the engine reports streaming; it resets the
     * rectangles to remote full frame and a 0.01 speck for local, lays out the preview again,
     * restores the pre-call target resolution and clears isStreamingOn so a later ShangMaiData can
     * join again.
     */
    private void shrinkToSmall() {
        if (isStreamingOn && agoraManager.isStreaming()) {
            agoraManager.setRemoteRect(0, 0, 1f, 1f, 2);
            agoraManager.setLocalRect(0.5f, 0, 0.01f, 0.01f, 2);
            agoraManager.setRenderMode(1);
            agoraManager.leaveChannel();
            layoutPreview();
            agoraManager.getStreamer().setTargetResolution(pushParamCache.push_video_w, (int) (pushParamCache.push_video_w / (previewAspect / 2)));
            if (beautyHelper != null) {
                beautyHelper.updateFaceunitParams();
            }
            isStreamingOn = false;
            unregisterSettingsObserver();
        }
    }

    private void joinAgoraChannel(String roomNum) {
        // Guarded by isStreamingOn, which is set before anything else, so repeated ShangMaiData
        // events from onOtoStart and onShangMai2 join at most once until shrinkToSmall clears it.
        if (isStreamingOn) {
            return;
        }
        isStreamingOn = true;
        pendingStart = true;
        // The in-call target height is push_video_w / previewAspect, half the pre-call height: 540
        // / 1.125 = 480 against 960.
        agoraManager.getStreamer().setTargetResolution(pushParamCache.push_video_w, (int) (pushParamCache.push_video_w / previewAspect));
        if (!needsLayoutRefresh) {
            agoraManager.setRemoteRect(0, 0, 1f, 1f, 2);
            agoraManager.setLocalRect(smallScaleX, smallScaleY, smallRatioX, smallRatioY, 2);
            agoraManager.setRenderMode(2);
        }
        agoraManager.joinChannel(roomNum, userCache.getAgoraUid());
        if (beautyHelper != null) {
            beautyHelper.updateFaceunitParams();
        }
        // Playback volume follows the system music stream as a fraction of its maximum: a volume
        // of 7 out of 15 gives about 0.47.
        AudioManager audioMgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        float systemMaxVolume = (float) audioMgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float systemVolume = (float) audioMgr.getStreamVolume(AudioManager.STREAM_MUSIC);
        agoraManager.setPlaybackVolume(systemVolume / systemMaxVolume);

        startTimeMs = DateUtil.getCurrentMS();//获取到上麦通知时需要记录当前时间点
        startProgressTimer();

        // The settings observer exists only while in the channel; shrinkToSmall and onDestroy
        // remove it.
        registerSettingsObserver();
    }

    /**
     * Runs only when the time view exists; it ticks at once and then every 1000 ms on a single
     * scheduler thread, posting progressData to EventBus so onProgressChange updates the label on
     * the main thread.
     */
    private void startProgressTimer() {
        if (smallTimeView != null) {
            if (progressExecutor == null) {
                progressExecutor = Executors.newSingleThreadScheduledExecutor();
            }
            progressExecutor.scheduleAtFixedRate(new ProgressTickTask(), 0, 1000, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * This call counts toward startCount (join at exactly 2) and resumeCount (resume above 1); it
     * counts even when the service is disabled, where afterCreate joined directly without
     * counting.
     */
    @Override
    protected void onRoomRestored() {
        super.onRoomRestored();
        startCount++;
        if (startCount == 2) {
            joinRoomService();
        }
        resumeCount++;
        if (resumeCount > 1) {
            resumeMedia();
        }
    }

    /**
     * Beauty, luxury animation and preview are paused only when the activity stops; onPause adds
     * nothing to the default.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (beautyHelper != null) {
            beautyHelper.onPause();
        }
        if (luxGiftView != null) {
            luxGiftView.pause();
        }
        pausePreview();
    }

    /**
     * Acts only while the engine reports streaming; repeat-last-frame is enabled before the
     * streamer pauses, and the camera is stopped only for video calls.
     */
    private void pausePreview() {
        if (agoraManager != null) {
            if (agoraManager.isStreaming()) {
                agoraManager.getStreamer().setEnableRepeatLastFrame(true);
                agoraManager.getStreamer().onPause();
                if (!onlyVoice) {
                    agoraManager.getStreamer().stopCameraPreview();
                }
            }
        }
    }

    /**
     * Order matters: the beauty config is saved before the helper is destroyed, leaveMic is sent
     * while isStreamingOn is still true because shrinkToSmall clears it, executors stop before the
     * views are released, and the engine is released last.
     */
    @Override
    protected void onDestroy() {
        unregisterSettingsObserver();
        if (beautyHelper != null) {
            beautyHelper.saveRoomBeautyConfig(this);
        }

        if (beautyHelper != null) {
            beautyHelper.onDestory();
        }
        stopBgm();
        if (isStreamingOn) {
            if (RoomService.isServiceActive()) {
                RoomService.getInstance().leaveMic();
            }
            if (roomConnectHelper != null) {
                roomConnectHelper.leaveMic();
            }
        }
        shrinkToSmall();
        if (progressExecutor != null) {
            progressExecutor.shutdown();
            progressExecutor.shutdownNow();
        }
        if (cachedExecutor != null) {
            cachedExecutor.shutdown();
            cachedExecutor.shutdownNow();
            cachedExecutor = null;
        }

        releaseViews();
        stopAgoraChannel();
        super.onDestroy();
    }

    /**
     * While in the channel the volume keys change the music stream directly and are consumed;
     * otherwise they fall through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP && agoraManager != null && isStreamingOn) {
            AudioManager audioMgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioMgr.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                    AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN && agoraManager != null && isStreamingOn) {
            AudioManager audioMgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioMgr.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                    AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only the side without ISCALL learns the peer this way, and only once: once targetUserId is
     * set, later ids are ignored. An empty account ends the call with a toast.
     */
    @Override
    public void onRemoteUserId(String useraccount) {
        super.onRemoteUserId(useraccount);
        if (!isCall && StringUtil.isEmptyOrNull(targetUserId)) {
            if (StringUtil.isEmptyOrNull(useraccount)) {
                // 用户账号为空
                showToastShort(getResources().getString(R.string.OTO_tip_3));
                finish();
            } else {
                targetUserId = useraccount;
                loadRemoteUser();
            }
        }
    }

    /**
     * On the ISCALL side, an opened socket sends the call request for roomNumber through each
     * connection that exists.
     */
    @Override
    public void onSocketOpen() {
        super.onSocketOpen();
        if (isCall) {
            if (RoomService.isServiceActive()) {
                RoomService.getInstance().sendOtoCall(roomNumber);
            }
            if (roomConnectHelper != null) {
                roomConnectHelper.sendOtoCall(roomNumber);
            }
        }
    }

    /**
     * The ISCALL side approves the mic request automatically with the requester's user number; the
     * other side ignores it.
     */
    @Override
    public void onLianMaiRequest(LianMaiRequestInfo info) {
        super.onLianMaiRequest(info);
        // 请求上麦
        if (isCall) {
            if (RoomService.isServiceActive()) {
                RoomService.getInstance().agreeLianMai(roomNumber, info.getUsernumber());
            }
            if (roomConnectHelper != null) {
                roomConnectHelper.agreeLianMai(roomNumber, info.getUsernumber());
            }
        }
    }

    /**
     * On the ISCALL side, a leave-mic message ends the call with a toast.
     */
    @Override
    public void onXiaMai(XiaMaiInfo info) {
        super.onXiaMai(info);
        if (isCall) {
            showToastShort(getResources().getString(R.string.OTO_tip_4));
            finish();
        }
    }

    /**
     * The self-camera controls toggle local video: when it is on, showLocalVideo turns it off and
     * shows the avatar; when off, restoreSelfLayout turns it back on.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.smallPreviewRL:
                toggleSmallScreen();
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_reverse_camera:
                toggleCamera();
                break;
            case R.id.iv_mute:
                toggleMute();
                break;
            case R.id.selfbtnLL:
            case R.id.iv_self_camera:
                if (localVideoOn) {
                    showLocalVideo();
                } else {
                    restoreSelfLayout();
                }
                break;
            case R.id.pointLL:
                openRoomRank();
                break;
            case R.id.iv_oto_beauty:
                showBeautyDialog();
                break;
            default:
                break;
        }
    }

    private void openRoomRank() {
        Intent intent = new Intent();
        intent.putExtra("USERID", roomInfo.userid);
        PageRouter.getActivity("ROOMRANKACTIVITY").start(this, intent);
    }

    /**
     * The mute state is kept only in muted and the button's selected state; agoraManager must
     * already exist.
     */
    private void toggleMute() {
        muted = !muted;
        agoraManager.muteLocalAudio(muted);
        if (muteView != null) {
            muteView.setSelected(muted);
        }
    }

    /**
     * 切换摄像头
     */
    private void toggleCamera() {
        agoraManager.getStreamer().switchCamera();
        if (beautyHelper != null) {
            beautyHelper.onCameraToggle();
        }
    }

    /**
     * Acts only when both pictures are on: it sets the same rectangles, flips smallMode and with
     * it the render mode between 1 and 2, and marks the layout as set so joinAgoraChannel will not
     * override it.
     */
    private void toggleSmallScreen() {
        if (!remoteVideoOff && !selfVideoOff) {
            smallMode = !smallMode;
            agoraManager.setRemoteRect(0, 0, 1f, 1f, 2);
            agoraManager.setLocalRect(smallScaleX, smallScaleY, smallRatioX, smallRatioY, 2);
            if (smallMode) {
                agoraManager.setRenderMode(1);
            } else {
                agoraManager.setRenderMode(2);
            }
            agoraManager.updateRender();
            needsLayoutRefresh = true;
        }
    }

    private void layoutPreview() {
        if (glSurfaceView == null) {
            return;
        }

        int screenWidth = DisplayUtil.getDisplayMetrics(this).widthPixels;
        int screenHeight = ScreenCache.getCache(getApplication()).screenHeight;
        // previewAspect is chosen once from the screen shape: the device ratio is compared with
        // 3:4 and 9:16 and the closer one wins. A 1080 x 1920 screen (0.5625) matches 9:16 and
        // gets 1.125; a 1536 x 1920 screen (0.8) is closer to 3:4 and gets 1.5.
        if (previewAspect == 0) {
            float devAspect = screenWidth / (float) screenHeight;
            float azAspect = 3 / 4f;
            float alphaAspect = 9 / 16f;
            if (Math.abs(azAspect - devAspect) > Math.abs(alphaAspect - devAspect)) {
                previewAspect = 1.125;
            } else {
                previewAspect = 1.5;
            }
        }

        glSurfaceView.setTranslationY(0);
        glSurfaceView.setTranslationX(0);

        // The GL surface keeps a width-to-height ratio of previewAspect / 2 and is made large
        // enough to cover the screen, then centred by translation, so the overflowing side is
        // cropped.
        int layoutWidth = (int) (screenHeight * (previewAspect / 2));
        int layoutHeight;
        // Too narrow at full height, so the surface takes the screen width and grows taller: for
        // 1536 x 1920 at 1.5, the width at full height is 1440 < 1536, the height becomes 1536 /
        // 0.75 = 2048 and the surface moves up (2048 - 1920) / 2 = 64 px.
        if (layoutWidth < screenWidth) {
            layoutHeight = (int) (screenWidth / (previewAspect / 2));
            glSurfaceView.setTranslationY(-(layoutHeight - screenHeight) / 2);

            smallScaleX = DEFAULT_WIDTH_RATIO;
            // The top offset is re-expressed inside the taller surface so it stays at 60% of the
            // screen: (0.6 * 1920 + 64) / 2048 = 0.59375. The small height keeps pixel width times
            // ASPECT_RATIO: 1536 * 0.35 * 1.458 / 2048 ≈ 0.383.
            smallScaleY = (DEFAULT_HEIGHT_RATIO * screenHeight + (layoutHeight - screenHeight) / 2) / (float) layoutHeight;

            smallRatioX = DEFAULT_SMALL_WIDTH_RATIO;
            smallRatioY = (screenWidth * smallRatioX * ASPECT_RATIO) / (float) layoutHeight;
            layoutWidth = screenWidth;
        } else {
            // Otherwise the surface takes the screen height and grows wider. For 1080 x 1920 at
            // 1.125 the width is exactly 1080, so there is no shift: smallScaleX = 0.6,
            // smallRatioX = 0.35 and smallRatioY = 1080 * 0.35 * 1.458 / 1920 ≈ 0.287.
            glSurfaceView.setTranslationX(-(layoutWidth - screenWidth) / 2);

            smallScaleY = DEFAULT_HEIGHT_RATIO;
            smallScaleX = (DEFAULT_WIDTH_RATIO * screenWidth + (layoutWidth - screenWidth) / 2) / (float) layoutWidth;

            smallRatioX = (DEFAULT_SMALL_WIDTH_RATIO * screenWidth) / (float) layoutWidth;
            smallRatioY = (layoutWidth * smallRatioX * ASPECT_RATIO) / screenHeight;
            layoutHeight = screenHeight;
        }
        // For the 1080 x 1920 case these give about -(0.113 * 1920) ≈ -217 px in Y and -(0.05 *
        // 1080) = -54 px in X; the (layout - screen) / 2 terms use integer division.
        smallTranslateY = -((1 - smallRatioY - smallScaleY) * layoutHeight - (layoutHeight - screenHeight) / 2);

        smallTranslateX = -((1 - smallRatioX - smallScaleX) * layoutWidth - (layoutWidth - screenWidth) / 2);

        // The clickable small overlay gets the pixel size of the rendered small window, about 378
        // x 551 on a 1080 x 1920 screen.
        ViewGroup.LayoutParams lp = glSurfaceView.getLayoutParams();
        lp.width = layoutWidth;
        lp.height = layoutHeight;
        glSurfaceView.setLayoutParams(lp);

        smallPreviewLayout.setTranslationY(smallTranslateY);
        smallPreviewLayout.setTranslationX(smallTranslateX);
        ViewGroup.LayoutParams smallLP = smallPreviewLayout.getLayoutParams();
        smallLP.width = (int) (layoutWidth * smallRatioX);
        smallLP.height = (int) (layoutHeight * smallRatioY);
        smallPreviewLayout.setLayoutParams(smallLP);
    }

    /**
     * 关闭本地画面，小窗口显示自己的头像
     */
    final void showLocalVideo() {
        smallMode = false;
        selfVideoOff = true;

        // The local rectangle is shrunk to 0.001 in the far corner; when the peer's picture is
        // also off, the remote one is shrunk too, leaving only the avatar views. The off state is
        // then sent over each existing connection.
        if (remoteVideoOff) {
            agoraManager.setRemoteRect(0.99f, 0.99f, 0.001f, 0.001f, 2);
            agoraManager.setLocalRect(0.99f, 0.99f, 0.001f, 0.001f, 2);
        } else {
            agoraManager.setRemoteRect(0, 0, 1f, 1f, 2);
            agoraManager.setLocalRect(0.99f, 0.99f, 0.001f, 0.001f, 2);
        }
        agoraManager.setRenderMode(2);
        agoraManager.updateRender();
        needsLayoutRefresh = true;

        localVideoOn = false;

        showSelfInfo();

        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendVideoOff(userCache.userid);
        }
        if (roomConnectHelper != null) {
            roomConnectHelper.sendVideoOff(userCache.userid);
        }
    }

    /**
     * 自己显示头像
     */
    private void showSelfInfo() {
        if (smallCoverView != null) {
            ImageLoader.loadImage(this, smallCoverView, ApiUrls.getAvatarUrl(UserCache.getInstance().getCache().userid, UserCache.getInstance().getCache().update_avatar_time));
        }
        if (smallAvatarView != null) {
            smallAvatarView.setAvatarUrl(ApiUrls.getAvatarUrl(UserCache.getInstance().getCache().userid, UserCache.getInstance().getCache().update_avatar_time));
        }
        if (smallNameView != null) {
            smallNameView.setText(UserCache.getInstance().getCache().nickname);
        }
        if (smallCoverView != null) {
            smallCoverView.setVisibility(View.VISIBLE);
        }
        if (smallAvatarView != null) {
            smallAvatarView.setVisibility(View.VISIBLE);
        }
        if (smallNameView != null) {
            smallNameView.setVisibility(View.VISIBLE);
        }
        // When the peer's picture is off too, the background shows the peer's avatar if remoteUser
        // is known yet; otherwise the background is hidden. Audio-only calls keep the background
        // that updateRoomViews filled with the own avatar.
        if (remoteVideoOff) {
            if (backgroundView != null && !onlyVoice) {
                if (remoteUser != null) {
                    ImageLoader.loadImage(this, backgroundView, ApiUrls.getAvatarUrl(remoteUser.getUserId(), remoteUser.update_avatar_time));
                }
                backgroundView.setVisibility(View.VISIBLE);
            }
        } else {
            if (backgroundView != null && !onlyVoice) {
                backgroundView.setVisibility(View.INVISIBLE);
            }
        }
        if (selfStatusView != null) {
            selfStatusView.setText(getResources().getString(R.string.OTO_txt_12));
        }
    }

    /**
     * Called when the peer reports video on: remote takes the full frame, and local returns to the
     * small window unless local video is off.
     */
    private void showRemoteVideo() {
        smallMode = false;
        remoteVideoOff = false;

        if (selfVideoOff) {
            agoraManager.setRemoteRect(0, 0, 1f, 1f, 2);
            agoraManager.setLocalRect(0.99f, 0.99f, 0.001f, 0.001f, 2);
        } else {
            agoraManager.setRemoteRect(0, 0, 1f, 1f, 2);
            agoraManager.setLocalRect(smallScaleX, smallScaleY, smallRatioX, smallRatioY, 2);
        }
        agoraManager.setRenderMode(2);
        agoraManager.updateRender();
        needsLayoutRefresh = true;

        post(new OtoReceiveRunnable(this));
    }

    /**
     * Fills the small-window avatar views for the current state: with local video off they show
     * the own avatar and the background shows the peer; otherwise they show the peer's avatar and
     * the background is hidden. A null remoteUser only skips loading the peer's images.
     */
    final void showRemoteUserInfo() {
        if (selfCameraView != null) {
            selfCameraView.setSelected(true);
        }
        if (selfVideoOff) {
            if (smallCoverView != null) {
                ImageLoader.loadImage(this, smallCoverView, ApiUrls.getAvatarUrl(UserCache.getInstance().getCache().userid, UserCache.getInstance().getCache().update_avatar_time));
            }
            if (smallAvatarView != null) {
                smallAvatarView.setAvatarUrl(ApiUrls.getAvatarUrl(UserCache.getInstance().getCache().userid, UserCache.getInstance().getCache().update_avatar_time));
            }
            if (smallNameView != null) {
                smallNameView.setText(UserCache.getInstance().getCache().nickname);
            }
            if (smallCoverView != null) {
                smallCoverView.setVisibility(View.VISIBLE);
            }
            if (smallAvatarView != null) {
                smallAvatarView.setVisibility(View.VISIBLE);
            }
            if (smallNameView != null) {
                smallNameView.setVisibility(View.VISIBLE);
            }
            if (backgroundView != null && !onlyVoice) {
                if (remoteUser != null) {
                    ImageLoader.loadImage(this, backgroundView, ApiUrls.getAvatarUrl(remoteUser.getUserId(), remoteUser.update_avatar_time));
                }
                backgroundView.setVisibility(View.VISIBLE);
            }
        } else {
            if (remoteUser != null) {
                if (smallCoverView != null) {
                    ImageLoader.loadImage(this, smallCoverView, ApiUrls.getAvatarUrl(remoteUser.getUserId(), remoteUser.update_avatar_time));
                }
                if (smallAvatarView != null) {
                    smallAvatarView.setAvatarUrl(ApiUrls.getAvatarUrl(remoteUser.getUserId(), remoteUser.update_avatar_time));
                }
                if (smallNameView != null) {
                    smallNameView.setText(remoteUser.nickname);
                }
            }
            if (smallCoverView != null) {
                smallCoverView.setVisibility(View.VISIBLE);
            }
            if (smallAvatarView != null) {
                smallAvatarView.setVisibility(View.VISIBLE);
            }
            if (smallNameView != null) {
                smallNameView.setVisibility(View.VISIBLE);
            }
            if (backgroundView != null && !onlyVoice) {
                backgroundView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Turns local video back on: with the peer's picture off, local takes the full frame and
     * remote is hidden; otherwise remote is full and local sits in the small window.
     * restoreRemoteView then updates the avatar views and the on state is sent over each
     * connection.
     */
    final void restoreSelfLayout() {
        smallMode = false;
        selfVideoOff = false;

        if (remoteVideoOff) {
            agoraManager.setLocalRect(0, 0, 1f, 1f, 2);
            agoraManager.setRemoteRect(0.99f, 0.99f, 0.001f, 0.001f, 2);
        } else {
            agoraManager.setRemoteRect(0, 0, 1f, 1f, 2);
            agoraManager.setLocalRect(smallScaleX, smallScaleY, smallRatioX, smallRatioY, 2);
        }
        agoraManager.setRenderMode(2);
        agoraManager.updateRender();
        needsLayoutRefresh = true;

        localVideoOn = true;
        restoreRemoteView();
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendVideoOn(userCache.userid);
        }
        if (roomConnectHelper != null) {
            roomConnectHelper.sendVideoOn(userCache.userid);
        }
    }

    /**
     * The camera switch and self-camera button are touched only for video calls; audio-only calls
     * keep them GONE from initViews and updateRoomViews.
     */
    final void hideSmallControls() {
        closeView.setVisibility(View.INVISIBLE);
        if (reverseCameraView != null && !onlyVoice) {
            reverseCameraView.setVisibility(View.INVISIBLE);
        }
        if (!onlyVoice) {
            selfButtonLayout.setVisibility(View.INVISIBLE);
        }
    }

    final void showSmallControls() {
        closeView.setVisibility(View.VISIBLE);
        if (reverseCameraView != null && !onlyVoice) {
            reverseCameraView.setVisibility(View.VISIBLE);
        }
        if (!onlyVoice) {
            selfButtonLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reuses the caller's intent so its ISCALL, PRICE, USERINFO and ONLYVOICE extras reach
     * parseIntent; a null intent starts the activity with no extras, which means the non-ISCALL
     * role with video.
     */
    public static void start(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, OtoReceiveActivity.class);
        } else {
            intent.setClass(context, OtoReceiveActivity.class);
        }
        context.startActivity(intent);
    }


    /**
     * 处理滑动事件
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.touchView) {
            // Gestures are consumed but ignored until roomInfo is available; finishVerticalSwipeUp
            // reads roomInfo.
            if (roomInfo == null) {
                return true;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    recordTouch(event);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    recordTouch(event);
                    // On release, the deltas and duration from the first to the last sample go to
                    // the finish handler for the decided direction; 200 px to the right in 300 ms
                    // commits the right swipe because it passes the 150 px threshold.
                    if (touchPoints.size() >= 2) {
                        Touch touch0 = touchPoints.get(0);
                        Touch touch1 = touchPoints.get(touchPoints.size() - 1);
                        if (swipeRight) {
                            finishHorizontalSwipeRight(touch1.x - touch0.x, touch1.time - touch0.time, touchPoints);
                        } else if (swipeLeft) {
                            finishHorizontalSwipeLeft(touch1.x - touch0.x, touch1.time - touch0.time, touchPoints);
                        } else if (swipeDown) {
                            finishVerticalSwipeDown(touch1.y - touch0.y, touch1.time - touch0.time, touchPoints);
                        } else if (swipeUp) {
                            finishVerticalSwipeUp(touch1.y - touch0.y, touch1.time - touch0.time, touchPoints);
                        }

                        float diffX = touch1.x - touch0.x;
                        float diffY = touch1.y - touch0.y;
                        // A touch that moved less than 10 px on both axes counts as a tap and runs
                        // resetSlideOffset, which slides the bottom panel to its shifted position
                        // if it is not there already.
                        if (Math.abs(diffX) < 10 && Math.abs(diffY) < 10) {
                            resetSlideOffset();
                        }
                    }
                    clearTouches();
                    break;
                case MotionEvent.ACTION_MOVE:
                    recordTouch(event);
                    // During a move the panels follow the finger by the offset from the first
                    // sample, once a direction has been decided.
                    detectSwipeDirection();
                    if (touchPoints.size() >= 2) {
                        Touch touch0 = touchPoints.get(0);
                        Touch touch1 = touchPoints.get(touchPoints.size() - 1);
                        if (swipeRight) {
                            dragRightward(touch1.x - touch0.x);
                        } else if (swipeLeft) {
                            dragLeftward(touch1.x - touch0.x);
                        } else if (swipeDown) {
                            dragRoomWeb(touch1.y - touch0.y);
                        } else if (swipeUp) {
                            moveBottomViews(touch1.y - touch0.y);
                        }
                    }
                    break;
            }
        }
        return true;
    }

    /**
     * Timestamps are wall-clock milliseconds; the finish handlers divide distances by their
     * difference to get px per ms.
     */
    private void recordTouch(MotionEvent event) {
        if (touchPoints == null) {
            touchPoints = new ArrayList<>();
        }
        touchPoints.add(new Touch(event.getX(), event.getY(), DateUtil.getCurrentMS()));
    }

    /**
     * Decides the direction once per gesture, after the finger has moved at least 10 px on some
     * axis: the larger axis wins and ties go vertical. dx = -30, dy = 12 gives left; dx = 12, dy =
     * 12 gives down. Until then all four flags stay false and the drag methods do nothing.
     */
    private void detectSwipeDirection() {
        if (!gestureDecided) {
            swipeRight = false;
            swipeLeft = false;
            swipeUp = false;
            swipeDown = false;
            if (touchPoints != null && touchPoints.size() >= 2) {
                Touch touch0 = touchPoints.get(0);
                Touch touch1 = touchPoints.get(touchPoints.size() - 1);
                float diffX = touch1.x - touch0.x;
                float diffY = touch1.y - touch0.y;
                if (Math.abs(diffX) < 10 && Math.abs(diffY) < 10) {
                    return;
                }
                if (diffX == 0 && diffY != 0) {
                    if (diffY < 0) {
                        swipeDown = false;
                        swipeUp = true;
                        swipeLeft = false;
                        swipeRight = false;
                    } else {
                        swipeDown = true;
                        swipeUp = false;
                        swipeLeft = false;
                        swipeRight = false;
                    }
                } else if (diffX != 0 && diffY == 0) {
                    if (diffX < 0) {
                        swipeDown = false;
                        swipeUp = false;
                        swipeLeft = true;
                        swipeRight = false;
                    } else {
                        swipeDown = false;
                        swipeUp = false;
                        swipeLeft = false;
                        swipeRight = true;
                    }
                } else if (diffX != 0 && diffY != 0) {
                    if (Math.abs(diffX) > Math.abs(diffY)) {
                        if (diffX < 0) {
                            swipeDown = false;
                            swipeUp = false;
                            swipeLeft = true;
                            swipeRight = false;
                        } else {
                            swipeDown = false;
                            swipeUp = false;
                            swipeLeft = false;
                            swipeRight = true;
                        }
                    } else {
                        if (diffY < 0) {
                            swipeDown = false;
                            swipeUp = true;
                            swipeLeft = false;
                            swipeRight = false;
                        } else {
                            swipeDown = true;
                            swipeUp = false;
                            swipeLeft = false;
                            swipeRight = false;
                        }
                    }
                }
                // Latched until clearTouches, so a gesture that later curves keeps its first
                // direction.
                gestureDecided = true;
            }
        }
    }

    private void clearTouches() {
        gestureDecided = false;
        if (touchPoints != null) {
            touchPoints.clear();
        }
    }

    /**
     * Live drag for an upward swipe, only while the panel is shifted: it is placed at its full
     * height plus the negative delta, so a 60 px pull on a 400 px panel sets 340. The game panel
     * moves when a game is visible, otherwise the gift panel.
     */
    private void moveBottomViews(float delta) {
        if (roomWebView.isGameVisible()) {
            if (roomGiftShifted) {
                roomWebView.setGameTranslationY(delta + roomWebView.getGameHeight());
            }
        } else if (roomWebView.isTouchMode()) {
            if (roomGiftShifted) {
                roomGiftView.setOffset(delta + roomGiftView.getViewHeight());
            }
        } else if (roomWebView.isIdle() && roomGiftShifted) {
            roomGiftView.setOffset(delta + roomGiftView.getViewHeight());
        }
    }

    /**
     * Used when the peer's profile arrives while the peer's video is on: with local video off the
     * small window shows the own avatar, otherwise the avatar views are hidden over the rendered
     * video.
     */
    final void updateAvatarViews() {
        if (selfVideoOff) {
            if (smallCoverView != null) {
                ImageLoader.loadImage(this, smallCoverView, ApiUrls.getAvatarUrl(UserCache.getInstance().getCache().userid, UserCache.getInstance().getCache().update_avatar_time));
            }
            if (smallAvatarView != null) {
                smallAvatarView.setAvatarUrl(ApiUrls.getAvatarUrl(UserCache.getInstance().getCache().userid, UserCache.getInstance().getCache().update_avatar_time));
            }
            if (smallNameView != null) {
                smallNameView.setText(UserCache.getInstance().getCache().nickname);
            }
            if (smallCoverView != null) {
                smallCoverView.setVisibility(View.VISIBLE);
            }
            if (smallAvatarView != null) {
                smallAvatarView.setVisibility(View.VISIBLE);
            }
            if (smallNameView != null) {
                smallNameView.setVisibility(View.VISIBLE);
            }
            if (backgroundView != null && !onlyVoice) {
                backgroundView.setVisibility(View.INVISIBLE);
            }
        } else {
            if (smallCoverView != null) {
                smallCoverView.setVisibility(View.INVISIBLE);
            }
            if (smallNameView != null) {
                smallNameView.setVisibility(View.INVISIBLE);
            }
            if (smallAvatarView != null) {
                smallAvatarView.setVisibility(View.INVISIBLE);
            }
            if (backgroundView != null && !onlyVoice) {
                backgroundView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Live drag toward the left from the shifted position: the views start at touchView width and
     * move by the negative delta, so width 1080 and delta -300 give 780. In touch mode the
     * controls move back before the game panel.
     */
    private void dragLeftward(float delta) {
        if (roomWebView.isGameVisible()) {
            if (smallViewShifted) {
                setSmallTranslationX(touchView.getWidth() + delta);
                roomWebView.moveGameX(delta + touchView.getWidth());
            }
        } else if (roomWebView.isTouchMode()) {
            if (smallViewShifted) {
                setSmallTranslationX(delta + touchView.getWidth());
            } else if (roomWebShifted) {
                roomWebView.moveGameX(delta + touchView.getWidth());
            }
        } else if (roomWebView.isIdle() && smallViewShifted) {
            setSmallTranslationX(delta + touchView.getWidth());
        }
    }


    /**
     * Live drag for a downward swipe, only while the panel is not shifted: its offset is the
     * positive delta from its resting 0.
     */
    void dragRoomWeb(float delta) {
        if (roomWebView.isGameVisible()) {
            if (!roomGiftShifted) {
                roomWebView.setGameTranslationY(delta);
            }
        } else if (roomWebView.isTouchMode()) {
            if (!roomGiftShifted) {
                roomGiftView.setOffset(delta);
            }
        } else if (roomWebView.isIdle() && !roomGiftShifted) {
            roomGiftView.setOffset(delta);
        }
    }

    /**
     * Live drag toward the right from the resting position. With a game visible the controls and
     * game move together; in touch mode the game panel moves first and the controls only once it
     * is shifted; when idle only the controls move.
     */
    private void dragRightward(float delta) {
        if (roomWebView.isGameVisible()) {
            if (!smallViewShifted) {
                setSmallTranslationX(delta);
                roomWebView.moveGameX(delta);
            }
        } else if (roomWebView.isTouchMode()) {
            if (!roomWebShifted) {
                roomWebView.moveGameX(delta);
            } else if (!smallViewShifted) {
                setSmallTranslationX(delta);
            }
        } else if (roomWebView.isIdle() && !smallViewShifted) {
            setSmallTranslationX(delta);
        }
    }

    /**
     * Static bridges that let other classes run these members on a given activity instance.
     */
    static void callMoveBottomViews(OtoReceiveActivity activity, float delta) {
        activity.moveBottomViews(delta);
    }

    static void callDragRoomWeb(OtoReceiveActivity activity, float delta) {
        activity.dragRoomWeb(delta);
    }

    static void callFinishVerticalSwipeDown(OtoReceiveActivity activity, float x, float y, ArrayList<Touch> touchX) {
        activity.finishVerticalSwipeDown(x, y, touchX);
    }

    /**
     * Here x is the vertical delta (negative upward) and y the duration in ms. A pull of 150 px or
     * more, or the (0, 0, null) call from resetGiftSlide, brings a shifted panel back to 0 and
     * clears roomGiftShifted. A shorter pull commits only with no downward step and a speed beyond
     * 3 px/ms, e.g. -90 px in 20 ms (-4.5); otherwise the panel springs back to its shifted
     * height.
     */
    final void finishVerticalSwipeUp(float x, float y, ArrayList<Touch> touchX) {
        boolean triger;
        if ((x != 0 || y != 0 || touchX != null) && !(x <= -verticalSwipeThreshold)) {
            boolean veloAccept = false;
            for (int i = 1; i < touchX.size(); i++) {
                if (touchX.get(i).y > touchX.get(i - 1).y) {
                    veloAccept = true;
                }
            }
            if (!veloAccept) {
                triger = !((double) x / y < -3.0);
            } else {
                triger = true;
            }
        } else {
            triger = false;
        }
        if (triger) {
            if (roomWebView.isGameVisible()) {
                if (roomGiftShifted) {
                    roomWebView.slideGameY(roomWebView.getGameHeight(), animDurationMs);
                }
            } else if (roomWebView.isTouchMode()) {
                if (roomGiftShifted) {
                    roomGiftView.animateTo(roomGiftView.getViewHeight(), animDurationMs);
                }
            } else if (roomWebView.isIdle() && roomGiftShifted) {
                roomGiftView.animateTo(roomGiftView.getViewHeight(), animDurationMs);
            }
        } else {
            // Committing also defaults the gift target to the room owner when no recipient is
            // chosen yet.
            if (StringUtil.isEmptyOrNull(roomGiftView.getToId())) {
                roomGiftView.setTarget(roomInfo.userid, roomInfo.nickname);
            }

            if (roomWebView.isGameVisible()) {
                if (roomGiftShifted) {
                    roomWebView.slideGameY(0, animDurationMs);
                    roomGiftShifted = false;
                }
            } else if (roomWebView.isTouchMode()) {
                if (roomGiftShifted) {
                    roomGiftView.animateTo(0, animDurationMs);
                    roomGiftShifted = false;
                }
            } else if (roomWebView.isIdle() && roomGiftShifted) {
                roomGiftView.animateTo(0, animDurationMs);
                roomGiftShifted = false;
            }
        }
    }


    /**
     * Mirror of finishVerticalSwipeUp with x as the downward delta: 150 px or more, a speed above
     * 3 px/ms with no upward step, or the (0, 0, null) call from resetSlideOffset shifts the panel
     * to its full height and sets roomGiftShifted; otherwise it springs back to 0. 80 px in 20 ms
     * (4 px/ms) commits, 80 px in 100 ms does not.
     */
    void finishVerticalSwipeDown(float x, float y, ArrayList<Touch> touchX) {
        boolean triger = false;
        if ((x != 0 || y != 0 || touchX != null) && !(x >= verticalSwipeThreshold)) {
            boolean veloRejected = false;
            for (int i = 1; i < touchX.size(); i++) {
                if (touchX.get(i).y < touchX.get(i - 1).y) {
                    veloRejected = true;
                }
            }
            if (!veloRejected) {
                if (!((double) x / y > 3.0)) {
                    triger = true;
                }
            } else {
                triger = true;
            }
        }
        if (triger) {
            if (roomWebView.isGameVisible()) {
                if (!roomGiftShifted) {
                    roomWebView.slideGameY(0, animDurationMs);
                }
            } else if (roomWebView.isTouchMode()) {
                if (!roomGiftShifted) {
                    roomGiftView.animateTo(0, animDurationMs);
                }
            } else if (roomWebView.isIdle() && !roomGiftShifted) {
                roomGiftView.animateTo(0, animDurationMs);
            }
        } else {
            if (roomWebView.isGameVisible()) {
                if (!roomGiftShifted) {
                    roomWebView.slideGameY(roomWebView.getGameHeight(), animDurationMs);
                    roomGiftShifted = true;
                }
            } else if (roomWebView.isTouchMode()) {
                if (!roomGiftShifted) {
                    roomGiftView.animateTo(roomGiftView.getViewHeight(), animDurationMs);
                    roomGiftShifted = true;
                }
            } else if (roomWebView.isIdle() && !roomGiftShifted) {
                roomGiftView.animateTo(roomGiftView.getViewHeight(), animDurationMs);
                roomGiftShifted = true;
            }
        }
    }

    /**
     * x is the horizontal delta and y the duration. A pull of 150 px or more to the left, or a
     * flick faster than 4 px/ms with no rightward step, commits: with a game visible the controls
     * and game return to 0 together; in touch mode the controls return first and the game panel
     * next, which also hides the small controls; when idle only the controls return. Otherwise the
     * views spring back to touchView width.
     */
    private void finishHorizontalSwipeLeft(float x, float y, ArrayList<Touch> touchX) {
        boolean triger;
        if (!(x <= -horizontalSwipeThreshold)) {
            boolean veloAccept = false;
            for (int i = 1; i < touchX.size(); i++) {
                if (touchX.get(i).x > touchX.get(i - 1).x) {
                    veloAccept = true;
                }
            }
            if (veloAccept) {
                triger = true;
            } else {
                triger = !((double) x / y < -4.0);
            }
        } else {
            triger = false;
        }
        if (triger) {
            if (roomWebView.isGameVisible()) {
                if (smallViewShifted) {
                    animateSmallTranslationX(touchView.getWidth(), animDurationMs);
                    roomWebView.slideGameX(touchView.getWidth(), animDurationMs);
                }
            } else if (roomWebView.isTouchMode()) {
                if (smallViewShifted) {
                    animateSmallTranslationX(touchView.getWidth(), animDurationMs);
                } else if (roomWebShifted) {
                    roomWebView.slideGameX(touchView.getWidth(), animDurationMs);
                }
            } else if (roomWebView.isIdle() && smallViewShifted) {
                animateSmallTranslationX(touchView.getWidth(), animDurationMs);
            }
        } else {
            if (roomWebView.isGameVisible()) {
                if (smallViewShifted) {
                    animateSmallTranslationX(0, animDurationMs);
                    roomWebView.slideGameX(0, animDurationMs);
                    smallViewShifted = false;
                }
            } else if (roomWebView.isTouchMode()) {
                if (smallViewShifted) {
                    animateSmallTranslationX(0, animDurationMs);
                    smallViewShifted = false;
                } else if (roomWebShifted) {
                    roomWebView.slideGameX(0, animDurationMs);
                    roomWebShifted = false;
                    hideSmallControls();
                }
            } else if (roomWebView.isIdle() && smallViewShifted) {
                animateSmallTranslationX(0, animDurationMs);
                smallViewShifted = false;
            }
        }

    }

    /**
     * Mirror for rightward swipes with the same 150 px and 4 px/ms rules: committing shifts views
     * by touchView width, in touch mode the game panel first (showing the small controls) and the
     * controls on the next swipe. 100 px in 20 ms (5 px/ms) commits; 100 px in 200 ms springs back
     * to 0.
     */
    final void finishHorizontalSwipeRight(float x, float y, ArrayList<Touch> touchX) {
        boolean triger = false;
        if (!(x >= horizontalSwipeThreshold)) {
            boolean veloAccept = false;
            for (int i = 1; i < touchX.size(); i++) {
                if (touchX.get(i).x < touchX.get(i - 1).x) {
                    veloAccept = true;
                }
            }
            if (!veloAccept) {
                if (!((double) x / y > 4.0)) {
                    triger = true;
                }
            } else {
                triger = true;
            }
        }
        if (triger) {
            if (roomWebView.isGameVisible()) {
                if (!smallViewShifted) {
                    animateSmallTranslationX(0, animDurationMs);
                    roomWebView.slideGameX(0, animDurationMs);
                }
            } else if (roomWebView.isTouchMode()) {
                if (!roomWebShifted) {
                    roomWebView.slideGameX(0, animDurationMs);
                } else if (!smallViewShifted) {
                    animateSmallTranslationX(0, animDurationMs);
                }
            } else if (roomWebView.isIdle() && !smallViewShifted) {
                animateSmallTranslationX(0, animDurationMs);
            }
        } else {
            if (roomWebView.isGameVisible()) {
                if (!smallViewShifted) {
                    animateSmallTranslationX(touchView.getWidth(), animDurationMs);
                    roomWebView.slideGameX(touchView.getWidth(), animDurationMs);
                    smallViewShifted = true;
                }
            } else if (roomWebView.isTouchMode()) {
                if (!roomWebShifted) {
                    roomWebView.slideGameX(touchView.getWidth(), animDurationMs);
                    roomWebShifted = true;
                    showSmallControls();
                } else if (!smallViewShifted) {
                    animateSmallTranslationX(touchView.getWidth(), animDurationMs);
                    smallViewShifted = true;
                }
            } else if (roomWebView.isIdle() && !smallViewShifted) {
                animateSmallTranslationX(touchView.getWidth(), animDurationMs);
                smallViewShifted = true;
            }
        }
    }

    /**
     * 显示发红包界面
     */
    final void showRedPackView() {
        faHongBaoView.show(this, userCache);
    }

    /**
     * Built once and reused; the current redPackInfo is passed on every show, so a newer HBQInfo
     * replaces the older one.
     */
    final void showRoomGiftDialog() {
        if (giftSendDialog == null) {
            giftSendDialog = new GiftSendDialog(this);
            giftSendDialog.setListener(new GiftDialogListener(this));
        }
        giftSendDialog.setRedPackInfo(redPackInfo);
        giftSendDialog.show();
    }

    /**
     * Runs on the main thread for each tick posted by ProgressTickTask.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressChange(ProgressData data) {
        if (smallTimeView != null) {
            smallTimeView.setText(data.timeStr);
        }
    }

    /**
     * Status 0 reports the share of the stored red pack and status 1 shows the grab result; both
     * read redPackInfo, which onHbQuestion sets.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedPackShared(RedPackShareResult result) {
        int status = result.status;
        if (status == 0) {
            roomHelper.sendRedPackShare(redPackInfo.sid);
        } else if (status == 1) {
            showRedPackResult(redPackInfo);
        }
    }

    /**
     * Accepts only the profile of targetUserId. The panel is then bound to the peer and the avatar
     * views are refreshed for the current mode: audio-only treats the peer's video as off, a peer
     * with video off gets the avatar display, and otherwise updateAvatarViews runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoteUserResult(OtherUserData data) {
        if (targetUserId != null && targetUserId.equals(data.userid)) {
            remoteUser = data.user;
            if (callView != null) {
                callView.bindUser(remoteUser, price);
            }
            if (onlyVoice) {
                expandRemoteVideo();
            } else if (remoteVideoOff) {
                showRemoteUserInfo();
            } else {
                updateAvatarViews();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomUIChange(RoomUIInfoChangeData data) {
        // An empty point string leaves the shown value unchanged.
        if (!StringUtil.isEmptyOrNull(data.roompoint)) {
            pointView.setText(data.roompoint);
        }
    }

    /**
     * Delivered on a background thread; results for other rooms are ignored. An empty list, or one
     * without targetUserId, ends the call with a toast.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onRoomUserListResult(RoomOnlineListData data) {
        if (roomNumber.equals(data.roomnumber)) {
            ArrayList<RoomUser> list = data.list;
            boolean found = false;
            if (!ListUtil.isEmptyOrNull(list)) {
                for (RoomUser user : list) {
                    if (user.userid.equals(targetUserId)) {
                        found = true;
                        break;
                    }
                }
            }
            if (!found) {
                showToastShort(getResources().getString(R.string.OTO_tip_4));
                finish();
            }
        }
    }

    /**
     * The only place that joins the channel; after joining it removes the pre-call panel of the
     * current role.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShangMai(ShangMaiData data) {
        joinAgoraChannel(roomNumber);
        if (isCall) {
            removeReceiveView();
        } else {
            removeCallView();
        }
    }

    /**
     * Call start: the ISCALL side stops the ringtone, an off local-video state is applied again
     * through a posted showLocalVideo, and the shared ShangMaiData is posted so onShangMai joins.
     */
    @Override
    public void onOtoStart(OTOStartInfo info) {
        super.onOtoStart(info);
        if (isCall) {
            stopBgm();
        }
        if (!localVideoOn) {
            post(() -> showLocalVideo());
        }
        // 上麦
        if (shangMaiData == null) {
            shangMaiData = new ShangMaiData();
        }
        EventBus.getDefault().post(shangMaiData);
    }

    /**
     * Each role joins when the mic event concerns the expected party: the ISCALL side on its own
     * user number, the other side on anyone else's.
     */
    @Override
    public void onShangMai2(ShangMaiInfo info) {
        super.onShangMai2(info);
        if (isCall) {
            if (info.getUsernumber().equals(userCache.usernumber)) {
                if (shangMaiData == null) {
                    shangMaiData = new ShangMaiData();
                }
                EventBus.getDefault().post(shangMaiData);
            }
        } else {
            if (!info.getUsernumber().equals(userCache.usernumber)) {
                if (shangMaiData == null) {
                    shangMaiData = new ShangMaiData();
                }
                EventBus.getDefault().post(shangMaiData);
            }
        }
    }

    /**
     * Balances are updated first; valid gifts then appear in the gift banner, and luxury gifts
     * also play in luxGiftView.
     */
    @Override
    public void onSgg(SGGInfo info) {
        super.onSgg(info);
        updateBalances(info.getFromid(), info.getFromyue(), info.getFrombalance2(), info.getToid(), info.getToyue(), info.getTopoint());
        if (info.isValiedGift()) {
            showingGiftView.showGift(info);
            if (info.isLuxGift()) {
                luxGiftView.playGiftInfo(info);
            }
        }
    }

    /**
     * The room owner id is passed only when the message is for this room, otherwise an empty
     * string; the rest of the handling goes to SfmSubmitTask on the cached pool.
     */
    @Override
    public void onSfm(SFMInfo info) {
        super.onSfm(info);
        String roomOwnerId = roomNumber.equals(info.getRoomnumber()) ? roomInfo.userid : "";
        updateBalances(info.getFromid(), info.getFromyue(), null, roomOwnerId, info.getToyue(), info.getTopoint());
        submitSfmTask(info);
    }

    /**
     * When the sender is the current user, balance (and balance2 when given) come from the sender
     * fields; otherwise, when the receiver is, balance comes from toyue. Either change is
     * broadcast as NotifyUserData. Separately, a non-empty topoint for this room's owner updates
     * roomInfo.totalpoint and is posted as RoomUIInfoChangeData, which onRoomUIChange shows.
     */
    private void updateBalances(String fromid, String fromyue, String alpha, String roomOwnerId, String toyue, String topoint) {
        if (fromid.equals(userCache.userid)) {
            userCache.balance = fromyue;
            if (!StringUtil.isEmptyOrNull(alpha)) {
                userCache.balance2 = alpha;
            }
            EventBus.getDefault().post(getNotifyUserData());
            roomWebView.refreshBalance();
            roomGiftView.loadWanNengHuiBalance();
        } else if (roomOwnerId.equals(userCache.userid)) {
            userCache.balance = toyue;
            EventBus.getDefault().post(getNotifyUserData());
            roomWebView.refreshBalance();
        }
        // 更新主播显示
        if (roomOwnerId.equals(roomInfo.userid) && !StringUtil.isEmptyOrNull(topoint)) {
            roomInfo.totalpoint = topoint;
            getRoomUiChangeData().roompoint = topoint;
            getRoomUiChangeData().post();
        }
    }

    private void submitSfmTask(SFMInfo info) {
        getExecutor().submit(new SfmSubmitTask(this, info));
    }

    /**
     * Lazily creates a cached pool that grows with the number of pending message tasks; onDestroy
     * shuts it down and nulls it.
     */
    private ExecutorService getExecutor() {
        if (cachedExecutor == null) {
            cachedExecutor = Executors.newCachedThreadPool();
        }
        return cachedExecutor;
    }

    /**
     * Same flow as onSfm, with the rest of the handling in SanSubmitTask.
     */
    @Override
    public void onSan(SANInfo info) {
        super.onSan(info);
        // 更新自己和主播点数
        String roomOwnerId = roomNumber.equals(info.getRoomnumber()) ? roomInfo.userid : "";
        updateBalances(info.getFromid(), info.getFromyue(), null, roomOwnerId, info.getToyue(), info.getTopoint());
        submitSanTask(info);
    }

    private void submitSanTask(SANInfo info) {
        getExecutor().submit(new SanSubmitTask(this, info));
    }

    /**
     * Only the sender's balance can change here, so empty strings are passed for the owner and
     * point fields.
     */
    @Override
    public void onHbFinished(HBFInfo info) {
        super.onHbFinished(info);
        updateBalances(info.getFromid(), info.getFromyue(), null, "", "", "");
        redPackLayout.setTopView(closeView);
        redPackLayout.postRedPack(info);
    }


    /**
     * One reusable event instance, refreshed with the current userCache before each post.
     */
    private NotifyUserData getNotifyUserData() {
        if (notifyUserData == null) {
            notifyUserData = new NotifyUserData();
        }
        notifyUserData.userCache = userCache;
        return notifyUserData;
    }

    /**
     * Only alerts with auth 2 are shown, and not to the user they name.
     */
    @Override
    public void onAlert(AlertInfo info) {
        super.onAlert(info);
        if (info.auth == 2) {
            if (!userCache.userid.equals(info.userid)) {
                showToast(info.msg2);
            }
        }
    }

    @Override
    public void onOtoTimeTip(OTOTimeTipInfo info) {
        super.onOtoTimeTip(info);
        post(new OtoTimeTipTask(this, info));
    }

    /**
     * Echoes of the own status are ignored; the peer's status switches between showRemoteVideo and
     * expandRemoteVideo.
     */
    @Override
    public void onOtoVideoStatus(OTOVideoStatusInfo info) {
        super.onOtoVideoStatus(info);
        if (userCache.userid.equals(info.userid)) {
            return;
        }
        if (info.videoOn) {
            showRemoteVideo();
        } else {
            expandRemoteVideo();
        }
    }

    /**
     * The peer turned video off: the local rectangle is hidden in both branches and the remote one
     * too when local video is off, so the avatar views take over; render mode 1 is used here
     * instead of 2.
     */
    private void expandRemoteVideo() {
        smallMode = false;
        remoteVideoOff = true;

        if (selfVideoOff) {
            agoraManager.setRemoteRect(0.99f, 0.99f, 0.001f, 0.001f, 2);
            agoraManager.setLocalRect(0.99f, 0.99f, 0.001f, 0.001f, 2);
        } else {
            agoraManager.setRemoteRect(0, 0, 1f, 1f, 2);
            agoraManager.setLocalRect(0.99f, 0.99f, 0.001f, 0.001f, 2);
        }
        agoraManager.setRenderMode(1);
        agoraManager.updateRender();
        needsLayoutRefresh = true;

        post(new OtoReceiveUserInfoTask(this));
    }

    /**
     * The ISCALL side compares roomNumber with the leaver's user number; the other side ends when
     * the known peer leaves, or on any leave while the peer is still unknown, unless hasLeft is
     * set.
     */
    @Override
    public void onBye(ByeInfo info) {
        super.onBye(info);
        if (isCall) {
            if (roomNumber.equals(info.getUsernumber())) {
                showToastShort(getResources().getString(R.string.OTO_tip_4));
                finish();
            }
        } else {
            if (!hasLeft && (StringUtil.isEmptyOrNull(targetUserId) || targetUserId.equals(info.getUserid()))) {
                showToastShort(getResources().getString(R.string.OTO_tip_4));
                finish();
            }
        }
    }

    /**
     * Kept only when addressed to the current user; a missing sid is filled from redPackSid before
     * the UI task runs.
     */
    @Override
    public void onHbQuestion(final HBQInfo info) {
        super.onHbQuestion(info);
        if (info.getUserid().equals(userCache.userid)) {
            redPackInfo = info;

            if (StringUtil.isEmptyOrNull(redPackInfo.sid)) {
                redPackInfo.sid = redPackSid;
            }
            runOnUiThread(new OtoReceiveTask(this));
        }
    }

    /**
     * The balance update and the task run for every room, but the service red-pack view is shown
     * only for this room's messages.
     */
    @Override
    public void onHbFinishedTip(HBFInfo info) {
        super.onHbFinishedTip(info);
        updateBalances(info.getFromid(), info.getFromyue(), null, "", "", "");
        submitHbfTask(info);
        if (roomNumber.equals(info.getRoomnumber())) {
            serviceRedPackLayout.setTopView(closeView);
            serviceRedPackLayout.showRedPack(info);
        }
    }

    private VerboseInfo getVerboseInfo() {
        if (verboseInfo == null) {
            verboseInfo = new VerboseInfo();
        }
        return verboseInfo;
    }

    private void submitHbfTask(HBFInfo info) {
        getExecutor().submit(new HbfSubmitTask(this, info));
    }

    /**
     * This callback and the Agora and streamer callbacks at the end of the class are required by
     * the interfaces and do nothing here.
     */
    @Override
    public void onAudioMixingStatus(MusicBgStatus state) {

    }

    /**
     * Before the path animation starts, the bottom panel is slid to its shifted position and the
     * small controls are hidden.
     */
    final void showGiftPath(Gift tag, String giftNum, String type, ArrayList<GiftReceUser> receUsers) {
        if (pathImageTouchView == null) {
            return;
        }
        resetSlideOffset();
        hideSmallControls();
        pathImageTouchView.show(tag, giftNum, type, receUsers);
    }

    /**
     * Used when local video comes back on: with the peer's video off the small window shows the
     * peer's avatar, otherwise the avatar views are hidden. The status text switches to
     * OTO_txt_11, the counterpart of OTO_txt_12 set by showSelfInfo.
     */
    private void restoreRemoteView() {
        if (selfCameraView != null) {
            selfCameraView.setSelected(false);
        }
        if (remoteVideoOff) {
            if (remoteUser != null) {
                if (smallCoverView != null) {
                    ImageLoader.loadImage(this, smallCoverView, ApiUrls.getAvatarUrl(remoteUser.getUserId(), remoteUser.update_avatar_time));
                }
                if (smallAvatarView != null) {
                    smallAvatarView.setAvatarUrl(ApiUrls.getAvatarUrl(remoteUser.getUserId(), remoteUser.update_avatar_time));
                }
                if (smallNameView != null) {
                    smallNameView.setText(remoteUser.nickname);
                }
            }
            if (smallCoverView != null) {
                smallCoverView.setVisibility(View.VISIBLE);
            }
            if (smallAvatarView != null) {
                smallAvatarView.setVisibility(View.VISIBLE);
            }
            if (smallNameView != null) {
                smallNameView.setVisibility(View.VISIBLE);
            }
        } else {
            if (smallCoverView != null) {
                smallCoverView.setVisibility(View.INVISIBLE);
            }
            if (smallAvatarView != null) {
                smallAvatarView.setVisibility(View.INVISIBLE);
            }
            if (smallNameView != null) {
                smallNameView.setVisibility(View.INVISIBLE);
            }
        }
        if (backgroundView != null && !onlyVoice) {
            backgroundView.setVisibility(View.INVISIBLE);
        }
        if (selfStatusView != null) {
            selfStatusView.setText(getResources().getString(R.string.OTO_txt_11));
        }
    }

    /*获取用户头像链接*/
    private String getAvatarUrl(String userid) {
        String result;
        // The owner's URL uses roomInfo's avatar time. Other users get a URL stamped with the time
        // of their first lookup, cached so repeat messages reuse it; a cached empty value is
        // rebuilt.
        if (roomInfo.userid.equals(userid)) {
            result = ApiUrls.getAvatarUrl(userid, roomInfo.update_avatar_time);
        } else {
            if (avatarUrlCache == null) {
                avatarUrlCache = new HashMap<>();
            }
            result = avatarUrlCache.get(userid);
            if (StringUtil.isEmptyOrNull(result)) {
                result = ApiUrls.getAvatarUrl(userid, String.valueOf(DateUtil.getCurrentMS()));
            }
            avatarUrlCache.put(userid, result);
        }
        return result;
    }

    /**
     * avatarInfo is parsed as a numeric user id: a non-numeric value such as "abc" or a
     * non-positive one such as "0" leaves the message without an avatar. The nickname goes into
     * the item's state field.
     */
    final void showFlyMsg(CostumFlyMsgExtra extraInfo, int type, String msg, String avatarInfo, String nicename) {
        FlyMsgItem flyMsgItem = new FlyMsgItem();
        flyMsgItem.msg = msg;
        flyMsgItem.type = type;
        flyMsgItem.state = nicename;
        try {
            long userid = Long.valueOf(avatarInfo);
            if (userid <= 0) {
                flyMsgItem.avatar = null;
            } else {
                flyMsgItem.avatar = getAvatarUrl(avatarInfo);
            }
        } catch (Exception e) {
            flyMsgItem.avatar = null;
        }
        flyMsgView.addMsg(extraInfo, flyMsgItem);
    }

    @Override
    public void onUserEnableVideo(String uid, boolean isEnable) {

    }

    @Override
    public void onUserJoin(String uid) {

    }

    @Override
    public void onError(int what, int msg1, int msg2) {

    }

    @Override
    public void onInfo(int what, int msg1, int msg2) {

    }

    @Override
    public void onUserLeave(String uid) {

    }

    @Override
    public void onSelfLeave() {

    }

    @Override
    public void onSpeakuserChange(ArrayList<SpeakUser> speakUsers) {

    }

    /**
     * The default back action runs only when neither check claims the press: hideIfVisible
     * returning false keeps the activity open, and so does an unshifted bottom panel, which is
     * then slid to its shifted position.
     */
    @Override
    public void onBackPressed() {
        boolean superDo = true;
        if (faHongBaoView != null && !faHongBaoView.hideIfVisible()) {
            superDo = false;
        }
        if (!roomGiftShifted) {
            resetSlideOffset();
            superDo = false;
        }
        if (superDo) {
            super.onBackPressed();
        }
    }

    /**
     * Reuses the downward finish with (0, 0, null), which always takes the commit branch and
     * shifts the panel if it is not already shifted.
     */
    private void resetSlideOffset() {
        finishVerticalSwipeDown(0, 0, null);
    }

    /**
     * Reuses the upward finish with (0, 0, null), which always returns a shifted panel to 0 and
     * defaults the gift target.
     */
    final void resetGiftSlide() {
        finishVerticalSwipeUp(0, 0, null);
    }

    /**
     * 还原视图位置
     */
    private void resetOverlayPosition() {
        if (roomGiftShifted) {
            resetGiftSlide();
        } else {
            resetSlideOffset();
        }
    }

    private void startStreaming() {
        if (agoraManager != null) {
            isStreaming = true;
            agoraManager.getStreamer().startStream();
        }
    }

    private void stopStreaming() {
        if (agoraManager != null && agoraManager.isStreaming()) {
            streamPaused = true;
            agoraManager.getStreamer().stopStream();
        }
    }

    /**
     * The grab amount is added to the cached balance, each unparsable side counting as 0: "120"
     * plus "30" gives "150", and a non-numeric balance plus "30" gives "30".
     */
    private void showRedPackResult(HBQInfo info) {
        if (info.getUserid().equals(userCache.userid)) { // 自己抢到的
            long userBalance;
            try {
                userBalance = Long.parseLong(userCache.balance);
            } catch (Exception e1) {
                userBalance = 0;
            }
            long addBalance;
            try {
                addBalance = Long.parseLong(info.getGet());
            } catch (Exception e1) {
                addBalance = 0;
            }
            String balance = String.valueOf(userBalance + addBalance);
            updateBalances(info.getUserid(), balance, null, "", "", "");
        }
        // The verbose message is built for every grab, the current user's or another's.
        getVerboseInfo().setMsg(String.format(getResources().getString(R.string.qianghongbao_tip_format),
                info.getUsername(), info.getGet(), TxtCache.getCache(getApplication()).balance_name));
    }

    private void toggleSmallLayout() {
        if (roomGiftShifted) {
            roomWebView.isGameVisible();
            resetGiftSlide();
        } else {
            resetSlideOffset();
            if (roomWebView.isGameVisible()) {
                resetGiftSlide();
            }
        }
    }

    private void toggleSmallLayoutSecondTime() {
        if (roomGiftShifted) {
            roomWebView.isGameVisible();
            resetGiftSlide();
        } else {
            resetSlideOffset();
            if (roomWebView.isGameVisible()) {
                resetGiftSlide();
            }
        }
    }

    private AlertInfo getAlertInfo() {
        if (alertInfo == null) {
            alertInfo = new AlertInfo();
        }
        return alertInfo;
    }

    private RoomUIInfoChangeData getRoomUiChangeData() {
        if (roomUiChangeData == null) {
            roomUiChangeData = new RoomUIInfoChangeData();
        }
        return roomUiChangeData;
    }

    /**
     * The controls moved by horizontal swipes, the close button, camera switch and point view, set
     * directly during a drag.
     */
    void setSmallTranslationX(float v) {
        closeView.setTranslationX(v);
        if (reverseCameraView != null) {
            reverseCameraView.setTranslationX(v);
        }
        pointLayout.setTranslationX(v);
    }

    /**
     * The same views, animated over durationMs when a swipe is released.
     */
    private void animateSmallTranslationX(float v, long durationMs) {
        closeView.animate().translationX(v).setDuration(durationMs);
        if (reverseCameraView != null) {
            reverseCameraView.animate().translationX(v).setDuration(durationMs);
        }
        pointLayout.animate().translationX(v).setDuration(durationMs);
    }

    private class ProgressTickTask implements Runnable {

        @Override
        public void run() {
            // Elapsed time since startTimeMs, which joinAgoraChannel records just before starting
            // the timer.
            progressData.time = (int) (DateUtil.getCurrentMS() - startTimeMs);
            progressData.timeStr = formatDuration(progressData.time);
            EventBus.getDefault().post(progressData);
        }
    }

    /**
     * Hours appear only when there is at least one: 3,725,400 ms gives 01:02:05, while 65,600 ms
     * gives 01:06 because 5.6 s rounds to 6.
     */
    private String formatDuration(int ms) {
        int hours = ms / (60 * 1000 * 60); // 小时
        int leftSeconds = ms % (60 * 1000 * 60); // 剩余毫秒
        int minutes = leftSeconds / (60 * 1000); // 分钟
        leftSeconds = leftSeconds % (60 * 1000);
        double leftSeconds2 = leftSeconds;
        int seconds = (int) Math.round(leftSeconds2 / 1000);
        String result;
        if (hours <= 0) {
            result = "" + "";
        } else if (hours > 0 && hours < 10) {
            result = "0" + hours + ":";
        } else {
            result = hours + ":";
        }
        if (minutes <= 0) {
            result = result + "00:";
        } else if (minutes > 0 && minutes < 10) {
            result = result + "0" + minutes + ":";
        } else {
            result = result + minutes + ":";
        }
        if (seconds <= 0) {
            result = result + "00";
        } else if (seconds > 0 && seconds < 10) {
            result = result + "0" + seconds;
        } else {
            result = result + seconds;
        }
        return result;
    }

    /**
     * Event carrying the elapsed milliseconds and the formatted label.
     */
    private class ProgressData implements Serializable {
        public int time;
        public String timeStr;
    }

    /**
     * Plays the ringtone from the assets on STREAM_MUSIC; an existing idle player is reset and
     * reused. An IOException leaves the call without a ringtone. stopBgm ends it in onOtoStart on
     * the ISCALL side and in onDestroy.
     */
    final void playConnectingBgm() {
        if (bgmPlayer == null) {
            bgmPlayer = new MediaPlayer();
        } else if (bgmPlayer.isPlaying()) {
            bgmPlayer.stop();
            bgmPlayer.release();
            bgmPlayer = null;
            playConnectingBgm();
        }
        try {
            bgmPlayer.reset();
            AssetFileDescriptor fd = getAssets().openFd("music/oto_connecting_bgm.mp3");
            bgmPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            bgmPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            bgmPlayer.prepare();
            bgmPlayer.setVolume(1f, 1f);
            bgmPlayer.start();
            bgmPlayer.setOnCompletionListener(new OtoReceiveMusicListener(this));
        } catch (IOException e) {

        }
    }

    /**
     * Errors from stop or release are ignored and the player is always dropped, so a second call
     * does nothing.
     */
    final void stopBgm() {
        if (bgmPlayer != null) {
            try {
                bgmPlayer.stop();
                bgmPlayer.release();
            } catch (Exception e) {
            }

            bgmPlayer = null;
        }
    }

    /**
     * Every exit through finish also stops RoomService when it is active.
     */
    @Override
    public void finish() {
        if (RoomService.isServiceActive()) {
            stopService(new Intent(this, RoomService.class));
        }
        super.finish();
    }
}
