/*
 * Runs one side of a one-to-one call. A caller gets the anchor and price from the intent; a
 * receiver learns the anchor id from the first alert token and then loads that user.
 * startCallSession sets up the Agora streamer and the preview surface, plays a connecting tune,
 * binds the room overlays and opens the room socket through RoomService, roomConnectHelper or
 * both. Socket callbacks such as onOtoStart and onShangMai2 post a ShangMaiData event, and
 * onShangMai then joins the channel and removes the calling overlay. selfVideoActive,
 * anchorVideoOff and previewSwapped choose the video rects, while roomPanelsShown, roomGiftOpen
 * and roomWebOpen track where swipes have moved the panels and controls.
 */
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
import com.bratetix.commonapp.flavor.oto.call.dialog.AnchorListDialog;
import com.bratetix.commonapp.oto.call.CallingView;
import com.bratetix.commonapp.oto.call.OtoTimeTipView;
import com.bratetix.commonapp.oto.call.ReceiveView;
import com.bratetix.commonapp.profile.UserListLoader;
import com.bratetix.commonapp.module.oto.recommend.RecommendAnchorEvent;
import com.bratetix.commonapp.module.room.common.helper.RoomHelper;
import com.bratetix.commonapp.module.room.anchor.AnchorActivity;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.gift.GiftSendDialog;
import com.bratetix.commonapp.module.room.extra.AlertChargeData;
import com.bratetix.commonapp.module.room.extra.RoomUIInfoChangeData;
import com.bratetix.commonapp.module.room.extra.ShangMaiData;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.OtherUserData;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonapp.pojo.oto.OtoCheckTimeResponse;
import com.bratetix.commonapp.pojo.user.AnchorResponse;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.activity.share.RedPackShareResult;
import com.bratetix.commonapp.widget.dialog.pay.TipRoomChargeDialog;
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
import com.bratetix.live.entity.KickOutInfo;
import com.bratetix.live.entity.LianMaiRequestInfo;
import com.bratetix.live.entity.OTOStartInfo;
import com.bratetix.live.entity.OTOTimeTipInfo;
import com.bratetix.live.entity.OTOVideoStatusInfo;
import com.bratetix.live.entity.SANInfo;
import com.bratetix.live.entity.SFMInfo;
import com.bratetix.live.entity.SGGInfo;
import com.bratetix.live.entity.ShangMaiInfo;
import com.bratetix.live.entity.VerboseInfo;
import com.bratetix.live.entity.WelcomInfo;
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

public class OtoCallActivity extends AnchorActivity implements KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {
    private static final float PREVIEW_LEFT_RATIO = 0.6F;
    private static final float PREVIEW_TOP_RATIO = 0.6F;
    private static final float SMALL_WIDTH_RATIO = 0.35F;
    private static final float SMALL_HEIGHT_RATIO = 0.35F;
    private static final float SMALL_ASPECT = 1.458F;

    /**
     * One instance is reused for every tick: ProgressTicker overwrites its fields on the timer
     * thread and posts it, and onProgressChange reads it on the main thread.
     */
    private ProgressData progressData = new ProgressData();

    /**
     * The other party. A caller has it from the USERINFO extra, but a receiver only gets it in
     * onRemoteUserResult, so it can still be null during setup and is null-checked wherever its
     * avatar is drawn.
     */
    User anchorUser;
    /**
     * Set only on the caller side from the PRICE extra; handed to the call overlays and passed on
     * again in onDestroy.
     */
    private String price;
    private ImageView anchorAvatarView;
    private ImageView backgroundView;
    private TextView anchorNameText;
    private RoomUIInfoChangeData roomUIChangeData;

    private boolean isReceive = false;// 是否是被呼叫

    /**
     * Set only on the receiver side, from the first non-empty alert token; onRemoteUserResult and
     * onBye match incoming ids against it.
     */
    String anchorUserId;// 对应的主播id
    /**
     * Stored by onKickOut and shown again by onRecommendAnchorEvent when the recommended list
     * comes back empty.
     */
    String kickMsg;

    //阿哥拉视频，都播放在这上面
    protected GLSurfaceView glSurfaceView;
    /**
     * Taken from RoomService when the service is active, otherwise the app-wide AgoraEngine
     * instance. It is created in initStreamer, so the layout methods that use it without a null
     * check must run after startCallSession.
     */
    AgoraEngine agoraEngine;
    private TextView balanceText;

    // 滑动的距离
    private float leftSwipeThreshold = 150;
    /**
     * Distance in pixels, 150 on both axes, at or past which the finish swipe methods settle a
     * drag by distance alone and skip the speed check; it is compared with the signed delta from
     * the first to the last touch sample.
     */
    private float verticalSwipeThreshold = 150;

    private TextView selfStatusText;
    private VerboseInfo verboseInfo;
    private NotifyUserData notifyUserData;
    private AlertInfo alertInfo;

    private RelativeLayout roomViewLayout;
    OtoTimeTipView otoTimeTip;
    private TipRoomChargeDialog alertChargeDialog;
    private AlertChargeData alertChargeData;

    private boolean swipeDetected = false;
    private ArrayList<Touch> touchPoints;
    private View touchView;

    private PushParamCache pushParamCache;
    /**
     * True from startAgoraCall until resetStreamSettings. It stops a second channel join, lets the
     * volume keys act, and makes onDestroy send the mic-link end first.
     */
    boolean isStreaming = false;

    RoomGiftRL roomGiftView;
    private RoomWebRL roomWebView;

    private ShowingGiftRL showingGiftView; // 显示礼物效果
    private NormalFlyMsgView flyMsgView; // 飞屏消息

    boolean welcomeReceived = false;

    LuxGiftView luxGiftView;

    private RelativeLayout parentLayout;//直播页的根布局
    private RedPackFramLayout redPackLayout;//普通红包或拼手气红包界面
    private ServiceRedPackFramLayout serviceRedPackLayout;//口令红包界面
    private FaHongBaoRL faHongBaoLayout;//发红包界面
    private LinearLayout pointLayout; //积分
    private TextView pointText;
    private TextView pointNameText;
    private PathImageTouchView pathTouchView;

    private ImageView beautyButton;

    String redPackSid;
    private HBQInfo redPackInfo;
    private GiftSendDialog redPackSendDialog;

    private MediaPlayer bgmPlayer;
    private RelativeLayout beautyLayout;
    private BeautyOptionDialog beautyOptionDialog;
    BeautyHelper beautyHelper;
    private UserListLoader haomaHelper;
    com.bratetix.commonapp.cache.user.UserCache userCache;

    private AnchorListDialog anchorListDialog;

    private TextView balanceNameText;

    private View sendGiftView;

    private FrameLayout parentFrame;
    private ImageView closeButton; // 关闭按钮
    private ImageView reverseCameraButton; // 反转摄像头按钮，语音模式不显示
    private LinearLayout selfButtonLayout; //音频模式用户自己打开摄像头的按钮
    private View selfCameraView; // 自己打开摄像头的按钮
    private View muteView; // 静音按钮
    private RelativeLayout smallPreviewLayout; // 自己预览窗口
    private ImageView smallCoverView; // 小窗口遮挡图片
    private AvatarView smallAvatarView; // 小窗口头像遮挡
    private TextView smallNameText; // 小窗口昵称信息
    private TextView smallTimeText; // 小窗口时间信息

    /**
     * Stays 0 until layoutPreviewSurface picks 9/8 or 3/2. Every use divides it by 2, so it holds
     * twice the width-to-height ratio: 9/8 gives a 9:16 surface.
     */
    private double aspectRatio = 0;// 视频的宽高比例
    /**
     * Set by startSelfVideo and cleared by restoreSelfPreview. While true, the local view is
     * shrunk into a tiny corner rect, the small window shows the user's own avatar, and
     * toggleSmallPreview does nothing.
     */
    private boolean selfVideoActive = false; // 自己打开的摄像头
    /**
     * Driven by onOtoVideoStatus through startAnchorVideo and hideAnchorVideo. The layout and
     * avatar methods read it to pick rects and covers, and toggleSmallPreview is ignored while it
     * is true.
     */
    private boolean anchorVideoOff = false; // 主播关闭了视频
    /**
     * Flipped only by toggleSmallPreview; every other layout change resets it to false.
     */
    private boolean previewSwapped = false; // 摄像头是否交换来的
    private boolean onlyVoice = false;
    /**
     * Shared by afterCreate and onRoomRestored. When the room service is enabled, the call
     * session starts only when this counter reaches 2.
     */
    private int resumeCount = 0;
    /**
     * Counts restores and, with the service enabled, stops. resumeCallViews runs only once the
     * count passes 1, so the first of these events does not resume the views.
     */
    private int roomResumeCount = 0;
    /**
     * Set by each layout change, so that startAgoraCall keeps a layout chosen before the call
     * connected instead of applying its default rects.
     */
    private boolean needsLayoutRefresh = false;

    /**
     * Starts from a flavor boolean resource; true means the local camera is shown to the peer.
     * onClick uses it to choose between startSelfVideo, which sets it to false, and
     * restoreSelfPreview, which sets it to true.
     */
    boolean selfVideoOn = true;
    private boolean muted = false;

    /**
     * Read only in the receiver branch of onBye.
     */
    boolean ignoreBye = false; // 忽略主播Bye报文

//======翻页相关的================
// 位置信息记录
    private boolean swipeUp = false;
    private boolean swipeDown = false;
    private boolean swipeLeft = false;
    private boolean swipeRight = false;

    /**
     * Set when the channel is joined and never cleared. onDestroy then routes to the page
     * registered as OTOJUDEGACTIVITY, passing the anchor and the price.
     */
    private boolean hasStreamed = false; // 已经推流过

    /**
     * Set when the channel is joined; ProgressTicker measures the elapsed call time from it.
     */
    private long callStartMs;

    /**
     * True while swipes have shifted the controls right by the touch view's width;
     * finishRightSwipe sets it and finishLeftSwipe clears it.
     */
    private boolean roomGiftOpen = false;
    /**
     * In the web view's touch mode, true while the game view has been slid sideways by the touch
     * view's width.
     */
    boolean roomWebOpen = false;
    /**
     * True after finishVerticalSwipe or hideRoomPanels moved the game or gift view to its
     * full-height offset. False after finishUpSwipe or showRoomPanels moved it back to 0.
     */
    boolean roomPanelsShown = false;

    //这个主要用在大小窗口切换
    private float previewLeftRatio = 0.6f;
    /**
     * The local preview rect, as fractions of the GL surface, recomputed by layoutPreviewSurface
     * from the screen size. The 0.6 defaults put the small window's left and top edges at 60% of
     * the screen.
     */
    private float previewTopRatio = 0.6f;
    private float smallWidthRatio = 0.35f;
    private float smallHeightRatio = 0.35f;
    /**
     * Translations that place smallPreviewLayout over the local rect. They move it up and left by
     * the gap between the rect's bottom-right corner and the surface's, less the margin of surface
     * that is cropped off screen.
     */
    private float smallTranslateY = 0;
    private float smallTranslateX = 0;

    private boolean streamStopped = false;
    private boolean agoraStarted = false;
    /**
     * Duration in milliseconds of every panel and control slide.
     */
    long animDurationMs = 150;
    /**
     * A single background thread that ticks the call timer each second; onDestroy shuts it down.
     */
    private ScheduledExecutorService progressExecutor;

    private CallingView callRequestView;
    private ReceiveView callerView;
    private UserManager userInfoLoader;

    /**
     * hasCamera set here is reassigned by readIntentExtras, where only a caller keeps true. The
     * cached user is captured before super.onCreate is called.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        hasMic = true;
        hasCamera = true;
        selfVideoOn = this.getResources().getBoolean(R.bool.flav_oto_video_def_on);
        userCache = com.bratetix.commonapp.cache.user.UserCache.getInstance().getCache();
        super.onCreate(savedInstanceState);
    }

    /**
     * Only looks up views. glContainer has to be found here, because initStreamer later adds the
     * GL surface into it.
     */
    @Override
    protected void bindViews(Bundle savedInstanceState) {
        glContainer = findViewById(R.id.glViewFL);
        closeButton = findViewById(R.id.iv_close);
        reverseCameraButton = findViewById(R.id.iv_reverse_camera);
        parentFrame = findViewById(R.id.parentFL);
        selfButtonLayout = findViewById(R.id.selfbtnLL);
        selfCameraView = findViewById(R.id.iv_self_camera);
        muteView = findViewById(R.id.iv_mute);

        smallCoverView = findViewById(R.id.iv_small_cover);
        smallTimeText = findViewById(R.id.tv_small_time);
        smallNameText = findViewById(R.id.tv_small_name);
        smallAvatarView = findViewById(R.id.smallAvatarView);
        sendGiftView = findViewById(R.id.sendgiftLL);


        smallPreviewLayout = findViewById(R.id.smallPreviewRL);
        selfStatusText = findViewById(R.id.tv_self_status);

        roomGiftView = findViewById(R.id.roomgiftRL);
        roomWebView = findViewById(R.id.roomWebRL);
        touchView = findViewById(R.id.touchView);

        flyMsgView = findViewById(R.id.roomFlyMsgFL);
        roomViewLayout = findViewById(R.id.roomviewRL);
        showingGiftView = findViewById(R.id.showingGiftRL);
        luxGiftView = findViewById(R.id.luxGiftView);
        parentLayout = findViewById(R.id.parentRL);
        redPackLayout = findViewById(R.id.redpackFL);
        serviceRedPackLayout = findViewById(R.id.serviceredpackFL);
        faHongBaoLayout = findViewById(R.id.faHongBaoRL);
        pointLayout = findViewById(R.id.pointLL);
        pointText = findViewById(R.id.tv_point);
        pointNameText = findViewById(R.id.tv_pointname);
        pathTouchView = findViewById(R.id.pathImageTouchView);
        beautyButton = findViewById(R.id.iv_oto_beauty);
        beautyLayout = findViewById(R.id.beautyRL);
        balanceNameText = findViewById(R.id.tv_balancename);
        balanceText = findViewById(R.id.tv_balance);
        anchorAvatarView = findViewById(R.id.iv_anchor_avatar);
        anchorNameText = findViewById(R.id.tv_anchor_name);
        backgroundView = findViewById(R.id.iv_bg);
        otoTimeTip = findViewById(R.id.otoTimeTip);
    }

    /**
     * The overlay that gets added depends on isReceive, so readIntentExtras must already have run.
     * In voice-only mode the beauty panel and the camera-flip button are hidden.
     */
    @Override
    protected void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);

        if (isReceive) {
            addCallerView();
        } else {
            addCallRequestView();
        }

        com.bratetix.commonapp.cache.txt.TxtCache txtCache = com.bratetix.commonapp.cache.txt.TxtCache.getCache(getApplication());

        pointNameText.setText(txtCache.point_name);
        if (balanceNameText != null) {
            balanceNameText.setText(txtCache.balance_name);
        }

        if (onlyVoice) {
            if (beautyLayout != null) {
                beautyLayout.setVisibility(View.GONE);
            }

            if (reverseCameraButton != null) {
                reverseCameraButton.setVisibility(View.GONE);
            }
        }

        if (balanceText != null) {
            balanceText.setText(com.bratetix.commonapp.cache.user.UserCache.getInstance().getCache().balance);
        }
    }

    /**
     * The caller's overlay. It is bound at once to the anchor and price from the intent and told
     * whether the camera starts on; onShangMai removes it when the call connects.
     */
    private void addCallRequestView() {
        callRequestView = new CallingView(this);
        callRequestView.setIsReceive(false);
        parentFrame.addView(callRequestView);
        callRequestView.bindUser(anchorUser, price);
        callRequestView.setCameraEnabled(selfVideoOn);
        callRequestView.setListener(new OtoCallStateCallback(this));
    }

    /**
     * The receiver's overlay. It is added without a user, because the anchor is only known after
     * the alert token arrives; onRemoteUserResult binds it later.
     */
    private void addCallerView() {
        callerView = new ReceiveView(this);
        callerView.setIsCall(true);
        parentFrame.addView(callerView);
        callerView.setListener(new OtoCallCallListener(this));
    }

    @Override
    protected void setLayoutContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_oto_call);
    }

    /**
     * closeButton, sendGiftView, beautyButton, touchView and the red-pack, web and gift views are
     * used without null checks, so the layout must contain them. The null checks let layouts
     * without the other views work.
     */
    @Override
    protected void bindListeners(Bundle savedInstanceState) {
        super.bindListeners(savedInstanceState);
        closeButton.setOnClickListener(this);
        if (reverseCameraButton != null) {
            reverseCameraButton.setOnClickListener(this);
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
        if (smallPreviewLayout != null) {
            smallPreviewLayout.setOnClickListener(this);
        }
        if (pointLayout != null) {
            pointLayout.setOnClickListener(this);
        }
        sendGiftView.setOnClickListener(this);
        beautyButton.setOnClickListener(this);
        touchView.setOnTouchListener(this);
        if (pathTouchView != null) {
            pathTouchView.setListener(new OtoCallPathCallback(this));
        }
        faHongBaoLayout.setListener(new OtoCallFaHongBaoListener(this));
        redPackLayout.setListener(new OtoCallRedPackListener(this));
        serviceRedPackLayout.setListener(new OtoCallServiceRedPackListener(this));
        roomWebView.setListener(new OtoCallWebCallback(this));
        roomGiftView.setListener(new OtoCallGiftCallback(this));
    }

    /**
     * A receiver ignores PRICE and USERINFO. ONLYVOICE is read on both sides and hides the camera
     * controls elsewhere.
     */
    @Override
    protected void readIntentExtras(Intent intent) {
        super.readIntentExtras(intent);
        isReceive = intent.getBooleanExtra("ISRECEIVE", false);
        if (!isReceive) {
            price = intent.getStringExtra("PRICE");
            anchorUser = (User) intent.getSerializableExtra("USERINFO");
        }
        hasCamera = !isReceive;
        onlyVoice = intent.getBooleanExtra("ONLYVOICE", false);
    }

    @Override
    public void onAlertText(String token) {
        super.onAlertText(token);
        if (isReceive) {
            // The first one-to-one user token gives a receiver the anchor id. Later tokens are ignored once
            // an id is set. An empty first token ends the screen with a tip.
            if (StringUtil.isEmptyOrNull(anchorUserId)) {
                if (StringUtil.isEmptyOrNull(token)) {
                    showToast(getResources().getString(R.string.OTO_tip_3));
                    finish();
                } else {
                    anchorUserId = token;
                    requestRemoteUser();
                }
            }
        }
    }

    /**
     * Reuses a passed intent so that its ISRECEIVE, PRICE, USERINFO and ONLYVOICE extras reach
     * readIntentExtras. With null, the screen opens with no extras, which readIntentExtras treats
     * as a caller with no anchor.
     */
    public static void launch(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, OtoCallActivity.class);
        } else {
            intent.setClass(context, OtoCallActivity.class);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onRoomRestored() {
        super.onRoomRestored();
        resumeCount++;
        // The session starts on whichever of afterCreate and the first restore comes second, and
        // only then, so a later restore does not start it again.
        if (resumeCount == 2) {
            startCallSession();
        }
        // Shared with onStopRoom; the first of these events only adds to the count.
        roomResumeCount++;
        if (roomResumeCount > 1) {
            resumeCallViews();
        }
    }

    /**
     * With the service disabled, the views are resumed on every stop. With it enabled, they are
     * resumed only while the service runs and after the shared counter has passed 1.
     */
    @Override
    protected void onStopRoom() {
        super.onStopRoom();
        if (RoomService.isServiceEnabled) {
            roomResumeCount++;
            if (RoomService.isServiceActive() && roomResumeCount > 1) {
                resumeCallViews();
            }
        } else {
            resumeCallViews();
        }
    }

    /**
     * Without the room service, the session starts right here. With it, this call is one of the
     * two events that resumeCount waits for. Trace: afterCreate makes the count 1, and the first
     * restore makes it 2 and starts the session.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        if (RoomService.isServiceEnabled) {
            resumeCount++;
            if (resumeCount > 1) {
                startCallSession();
            }
        } else {
            startCallSession();
        }
    }

    /**
     * Fills the cached size only while either dimension is still 0. The height is derived from
     * aspectRatio, so layoutPreviewSurface must have set it first. The bottom margin is 105 dp.
     */
    private void initScreenSize() {
        if (screenWidthPx == 0 || screenHeightPx == 0) {
            screenWidthPx = DisplayUtil.getDisplayMetrics(this).widthPixels;
            screenHeightPx = (int) (screenWidthPx / aspectRatio);
            bottomPx = DisplayUtil.dip2px(105.0F, this);
        }
    }

    /**
     * Plays the bundled connecting tune from assets on the music stream. A player that is still
     * playing is released and replaced through a recursive call. An IOException while opening or
     * preparing the asset is ignored, so the call goes on without the tune.
     */
    final void playConnectingMusic() {
        if (bgmPlayer == null) {
            bgmPlayer = new MediaPlayer();
        } else {
            if (bgmPlayer.isPlaying()) {
                bgmPlayer.stop();
                bgmPlayer.release();
                bgmPlayer = null;
                playConnectingMusic();
            }
        }
        try {
            bgmPlayer.reset();
            AssetFileDescriptor fd = getAssets().openFd("music/oto_connecting_bgm.mp3");
            bgmPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            bgmPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            bgmPlayer.prepare();
            bgmPlayer.setVolume(1.0f, 1.0f);
            bgmPlayer.start();
            bgmPlayer.setOnCompletionListener(new OtoCallMusicListener(this));
        } catch (IOException e) {

        }
    }

    /**
     * Needs roomInfo and, in voice-only mode, agoraEngine, because startSelfVideo changes the
     * video layout; startCallSession therefore calls it after initStreamer. Fly messages are kept
     * between the bottom of the point layout and one third of the screen height.
     */
    private void bindRoomViews() {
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
        pointText.setText(roomInfo.totalpoint);
        luxGiftView.unregister();
        if (anchorAvatarView != null && anchorUser != null) {
            // On the receive side anchorUser is still null here; onRemoteUserResult fills these
            // views once it is loaded.
            ImageLoader.loadAvatarImage(this, anchorAvatarView, ApiUrls.getAvatarUrl(anchorUser.getUserId(), anchorUser.update_avatar_time));
        }
        if (anchorNameText != null && anchorUser != null) {
            anchorNameText.setText(anchorUser.nickname);
        }
        if (backgroundView != null && onlyVoice && anchorUser != null) {
            ImageLoader.loadAvatarImage(this, backgroundView, ApiUrls.getAvatarUrl(anchorUser.getUserId(), userCache.update_avatar_time));
        }

        if (otoTimeTip != null) {
            otoTimeTip.init(this);
        }

        // Voice-only calls hide the self-camera buttons and run startSelfVideo, which collapses
        // the local view and sends video-off to the peer.
        if (onlyVoice) {
            if (selfButtonLayout != null) {
                selfButtonLayout.setVisibility(View.GONE);
            }
            startSelfVideo();
        }
    }

    /**
     * Ends a gesture. It unlocks the direction so the next gesture detects its own, and empties
     * the samples.
     */
    private void clearTouchPoints() {
        swipeDetected = false;
        if (touchPoints != null) {
            touchPoints.clear();
        }
    }

    /**
     * Each sample stores a position and the current time in ms. The first and last samples give
     * the distance and duration that the finish methods turn into a speed.
     */
    private void recordTouch(MotionEvent event) {
        if (touchPoints == null) {
            touchPoints = new ArrayList<>();
        }
        Touch mTouch = new Touch(event.getX(), event.getY(), DateUtil.getCurrentMS());
        touchPoints.add(mTouch);
    }

    /**
     * Stops the tune and undoes the streaming layout. It then stops the service's room connection,
     * if the service is active, and the activity's own connection.
     */
    private void releaseCallResources() {
        stopConnectingMusic();
        resetStreamSettings();
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().stopRoom();
        }
        if (roomConnectHelper != null) {
            roomConnectHelper.stopRoom();
        }
    }


    /**
     * Releases every overlay's resources; onDestroy calls it before the Agora engine is released.
     */
    private void pauseCallViews() {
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
        if (otoTimeTip != null) {
            otoTimeTip.release();
        }
    }

    /**
     * Restarts the preview and the overlays. If the time tip is on screen, the remaining time is
     * requested again so that the shown figure is refreshed.
     */
    private void resumeCallViews() {
        resumeAgoraPreview();
        if (beautyHelper != null) {
            beautyHelper.onResume();
        }
        if (roomWebView != null) {
            roomWebView.reloadWeb();
        }
        if (luxGiftView != null) {
            luxGiftView.resume();
        }
        if (otoTimeTip != null && otoTimeTip.isTipShowing()) {
            notifyRoomOfAnchor();
        }
    }

    /**
     * The camera preview is restarted only for video calls. Repeat-last-frame, which
     * pauseAgoraPreview switched on, is switched off again.
     */
    private void resumeAgoraPreview() {
        if (agoraEngine != null) {
            if (!onlyVoice) {
                agoraEngine.getStreamer().startCameraPreview();
            }
            agoraEngine.getStreamer().onResume();
            agoraEngine.getStreamer().setEnableRepeatLastFrame(false);
        }
    }

    /**
     * Skipped until the streamer is ready. Repeat-last-frame is switched on before the pause, and
     * resumeAgoraPreview switches it off.
     */
    private void pauseAgoraPreview() {
        if (agoraEngine != null && agoraEngine.isStreamerReady()) {
            agoraEngine.getStreamer().setEnableRepeatLastFrame(true);
            agoraEngine.getStreamer().onPause();
            if (!onlyVoice) {
                agoraEngine.getStreamer().stopCameraPreview();
            }
        }
    }

    /**
     * Loads the anchor's details. The answer arrives later as an OtherUserData event, which
     * onRemoteUserResult matches against anchorUserId.
     */
    private void requestRemoteUser() {
        if (userInfoLoader == null) {
            userInfoLoader = new UserManager(getApplication());
        }
        userInfoLoader.requestUserDetail(anchorUserId);
    }

    /**
     * The order of steps matters. initStreamer creates agoraEngine and the GL surface, which
     * bindRoomViews needs in voice mode, before the room connections start and can deliver call
     * events.
     */
    private void startCallSession() {
        initStreamer();
        playConnectingMusic();
        bindRoomViews();
        // The app-wide service uses the one-to-one socket host and also gets the voice flag. The
        // activity's own roomConnectHelper uses the general host.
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

        // A caller also schedules OtoCallTipTask 120000 ms, which is two minutes, after the
        // session starts.
        if (!isReceive) {
            postDelayedSafe(new OtoCallTipTask(this), 120000);
        }

    }

    /**
     * layoutPreviewSurface must run before the resolution calls, because it replaces the initial
     * aspectRatio of 0 that they divide by. Example: push_video_w 720 with aspectRatio 9/8 gives
     * 720 / 0.5625 = 1280, so the preview and target are 720x1280. Audio is fixed at 44100 Hz and
     * 48 kbps, and all image and audio filters are cleared.
     */
    private void initStreamer() {
        pushParamCache = PushParamCache.getCache(getApplication());
        if (RoomService.isServiceActive()) {
            agoraEngine = RoomService.getInstance().initAgora();
        } else {
            agoraEngine = AgoraEngine.getInstance(getApplicationContext());
        }
        agoraEngine.init();
        agoraEngine.setAppId("YOUR_AGORA_APP_ID");
        glSurfaceView = new GLSurfaceView(this);
        glSurfaceView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        glContainer.addView(glSurfaceView);
        layoutPreviewSurface();
        agoraEngine.getStreamer().setDisplayPreview(glSurfaceView);
        agoraEngine.getStreamer().setPreviewResolution(pushParamCache.push_video_w, (int) (pushParamCache.push_video_w / ((double) (aspectRatio / 2))));
        agoraEngine.getStreamer().setTargetResolution(pushParamCache.push_video_w, (int) (pushParamCache.push_video_w / ((double) (aspectRatio / 2))));
        agoraEngine.getStreamer().setPreviewFps(pushParamCache.push_video_fps);
        agoraEngine.getStreamer().setTargetFps(pushParamCache.push_video_fps);
        agoraEngine.getStreamer().setVideoKBitrate(pushParamCache.push_video_KBitrate_m, pushParamCache.push_video_KBitrate_h, pushParamCache.push_video_KBitrate_l);
        agoraEngine.getStreamer().setAudioSampleRate(44100);
        agoraEngine.getStreamer().setAudioKBitrate(48);
        agoraEngine.getStreamer().setEncodeMethod(3);
        agoraEngine.getStreamer().setRotateDegrees(0);
        agoraEngine.getStreamer().setIFrameInterval(pushParamCache.push_video_IFrame);
        agoraEngine.getStreamer().setCameraFacing(1);
        agoraEngine.getStreamer().getImgTexFilterMgt().setFilter((ImgFilterBase) null);
        agoraEngine.getStreamer().getAudioFilterMgt().setFilter((List) null);
        agoraEngine.getStreamer().getBGMAudioFilterMgt().setFilter((List) null);
        // When the service is active, it binds its own listeners. Only otherwise does this
        // activity receive the streamer's info and error callbacks and the Agora callbacks, which
        // it leaves empty.
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().bindPkListeners();
        } else {
            agoraEngine.getStreamer().setOnInfoListener(this);
            agoraEngine.getStreamer().setOnErrorListener(this);
            agoraEngine.setAgoraListener(this);
        }
        agoraEngine.getStreamer().setUrl(userCache.push_video_add);
        String openDayStr = "";
        boolean show_beauty = true;
        if (StringUtil.isEmptyOrNull(openDayStr) || DateUtil.getCurrentDayMS() <= DateUtil.formatDate(openDayStr, "yyyy-MM-dd")) {
            show_beauty = true;
        } else {
            show_beauty = false;
        }
        if (show_beauty) {
            beautyHelper = new BeautyHelper(agoraEngine.getStreamer());
            beautyHelper.initRoomBeauty(this);
            beautyHelper.initActivity(this);
        }
    }

    /**
     * Does nothing without the path view. The panels are hidden and the controls made invisible
     * before the gift path is shown.
     */
    final void showGiftAnimation(Gift gift, String sendId, String sendName, ArrayList<GiftReceUser> list) {
        if (pathTouchView == null) {
            return;
        }
        hideRoomPanels();
        hideControls();
        pathTouchView.show(gift, sendId, sendName, list);
    }

    /**
     * INVISIBLE keeps each view's space in the layout. In voice-only mode the camera-flip button
     * and the point layout are left as they are.
     */
    final void hideControls() {
        closeButton.setVisibility(View.INVISIBLE);
        if (reverseCameraButton != null && !onlyVoice) {
            reverseCameraButton.setVisibility(View.INVISIBLE);
        }
        sendGiftView.setVisibility(View.INVISIBLE);
        if (pointLayout != null && !onlyVoice) {
            pointLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The counterpart of hideControls, with the same voice-only exceptions.
     */
    final void showControls() {
        closeButton.setVisibility(View.VISIBLE);
        if (reverseCameraButton != null && !onlyVoice) {
            reverseCameraButton.setVisibility(View.VISIBLE);
        }
        sendGiftView.setVisibility(View.VISIBLE);
        if (pointLayout != null && !onlyVoice) {
            pointLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Registered at most once, on all Settings.System entries including their descendants.
     * resetStreamSettings and onDestroy unregister it and clear the field, so the next streaming
     * session can register it again.
     */
    private void registerSettingsObserver() {
        if (settingsObserver == null) {
            settingsObserver = new OtoCallVolumeObserver(this, null);
            getApplicationContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, settingsObserver);
        }
    }

    private ContentObserver settingsObserver;

    private FrameLayout glContainer;

    /**
     * Exceptions from stop or release are swallowed, and the field is cleared either way, so a
     * second call does nothing.
     */
    final void stopConnectingMusic() {
        if (bgmPlayer != null) {
            try {
                bgmPlayer.stop();
                bgmPlayer.release();
            } catch (Exception e) {

            }
            bgmPlayer = null;
        }
    }

    private void stopStreaming() {
        if (agoraEngine != null && agoraEngine.isStreamerReady()) {
            streamStopped = true;
            agoraEngine.getStreamer().stopStream();
        }
    }


    /**
     * Runs only when the small time label exists. Ticks start at once and repeat every 1000 ms on
     * the executor's thread; ProgressTicker posts through EventBus, so onProgressChange updates
     * the label on the main thread.
     */
    private void startBalanceTimer() {
        if (smallTimeText != null) {
            if (progressExecutor == null) {
                progressExecutor = Executors.newSingleThreadScheduledExecutor();
            }
            progressExecutor.scheduleAtFixedRate(new ProgressTicker(), 0, 1000, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Sizes the GL surface to fill the screen at the chosen aspect and centres it by translation,
     * so any overflow is cropped equally on both sides. It then derives the local rect and the
     * small window's size and offset from that surface.
     */
    private void layoutPreviewSurface() {
        if (glSurfaceView == null) {
            return;
        }
        int screen_width = DisplayUtil.getDisplayMetrics(this).widthPixels;
        int screen_height = ScreenCache.getCache(getApplication()).screenHeight;
        // Picks whichever of 3:4 and 9:16 is nearer to the screen's ratio and stores double that
        // ratio. For 1080x1920 the ratio 0.5625 is 0 from 9:16 and 0.1875 from 3:4, so aspectRatio
        // becomes 9/8.
        if (aspectRatio == 0) {
            double finalRatio = (float) screen_width / screen_height;
            double aspectRatio1 = 0.75;
            double aspect2 = (double) 9 / (double) 16;
            if (Math.abs(aspectRatio1 - finalRatio) > Math.abs(aspect2 - finalRatio)) {
                aspectRatio = (double) 9 / 8;
            } else {
                aspectRatio = 3 / 2d;
            }
        }
        glSurfaceView.setTranslationY(0);
        glSurfaceView.setTranslationX(0);
        int width = 0;
        int height = 0;
        // When the screen is wider than the surface's aspect, the width fills and the height
        // overflows; otherwise the height fills and the width overflows. For 1080x1920, 1920 *
        // 0.5625 = 1080 is not below 1080, so the second branch gives a 1080x1920 surface with no
        // offset.
        if ((int) (screen_height * (aspectRatio / 2)) < screen_width) {
            width = screen_width;
            height = (int) (width / ((double) (aspectRatio / 2)));
            glSurfaceView.setTranslationY(-(height - screen_height) / 2);
            previewLeftRatio = 0.6f;
            previewTopRatio = (0.6f * screen_height + (height - screen_height) / 2) / height;
            smallWidthRatio = 0.35f;
            // 1.458 is the small window's height-to-width ratio, converted here into a fraction of
            // the surface height.
            smallHeightRatio = smallWidthRatio * width * 1.458f / height;
        } else {
            height = screen_height;
            width = (int) (height * (aspectRatio / 2));
            glSurfaceView.setTranslationX(-(width - screen_width) / 2);
            previewTopRatio = 0.6f;
            previewLeftRatio = (0.6f * screen_width + (width - screen_width) / 2) / width;
            smallWidthRatio = (0.35f * screen_width) / width;
            smallHeightRatio = smallWidthRatio * width * 1.458f / height;
        }
        // For 1080x1920, the small window is 0.35 wide and 0.35 * 1080 * 1.458 / 1920 ≈ 0.287
        // high, which is 378x551 px. The offsets are -(0.113 * 1920) ≈ -217 and -(0.05 * 1080) =
        // -54. The crop term uses integer division.
        smallTranslateY = -((1.0f - smallHeightRatio - previewTopRatio) * height - (height - screen_height) / 2);
        smallTranslateX = -((1.0f - smallWidthRatio - previewLeftRatio) * width - (width - screen_width) / 2);

        ViewGroup.LayoutParams params = glSurfaceView.getLayoutParams();
        params.width = width;
        params.height = height;
        glSurfaceView.setLayoutParams(params);
        smallPreviewLayout.setTranslationY(smallTranslateY);
        smallPreviewLayout.setTranslationX(smallTranslateX);
        ViewGroup.LayoutParams smallPrevLP = smallPreviewLayout.getLayoutParams();
        smallPrevLP.width = (int) (width * smallWidthRatio);
        smallPrevLP.height = (int) (height * smallHeightRatio);
        smallPreviewLayout.setLayoutParams(smallPrevLP);
    }

    private void stopAgoraEngine() {
        if (agoraEngine != null) {
            agoraEngine.release();
        }
    }

    private void unregisterSettingsObserver() {
        if (settingsObserver != null) {
            getApplicationContext().getContentResolver().unregisterContentObserver(settingsObserver);
            settingsObserver = null;
        }
    }

    /**
     * Clears the field, so a second call does nothing.
     */
    private void removeCallRequestView() {
        if (callRequestView != null) {
            parentFrame.removeView(callRequestView);
            callRequestView = null;
        }
    }

    private void removeCallerView() {
        if (callerView != null) {
            parentFrame.removeView(callerView);
            callerView = null;
        }
    }

    /**
     * Acts only while streaming and with the streamer ready, and then clears isStreaming, so the
     * calls from releaseCallResources and onDestroy run the body at most once. The remote view is
     * made full size and the local one shrunk to a 0.01 square before the layout is reset and the
     * target resolution restored.
     */
    private void resetStreamSettings() {
        if (isStreaming && agoraEngine.isStreamerReady()) {
            agoraEngine.setRemoteVideoRect(0, 0, 1, 1, 2);
            agoraEngine.setLocalVideoRect(0.5f, 0.0f, 0.01f, 0.01f, 2);
            agoraEngine.setLayerOrder(1);
            agoraEngine.resetLayout();
            layoutPreviewSurface();
            agoraEngine.getStreamer().setTargetResolution(pushParamCache.push_video_w, (int) (pushParamCache.push_video_w / ((double) (aspectRatio / 2))));
            if (beautyHelper != null) {
                beautyHelper.updateFaceunitParams();
            }
            isStreaming = false;
            unregisterSettingsObserver();
        }
    }

    private AlertInfo getAlertInfo() {
        if (alertInfo == null) {
            alertInfo = new AlertInfo();
        }
        return alertInfo;
    }

    private ExecutorService cachedExecutor;
    /**
     * Fly-message avatar URLs keyed by user id; it is created on first use in getCachedAvatarUrl.
     */
    private HashMap<String, String> avatarUrlCache;
    private int screenWidthPx;
    private int screenHeightPx;
    private int bottomPx;

    private ExecutorService getCachedExecutor() {
        if (cachedExecutor == null) {
            cachedExecutor = Executors.newCachedThreadPool();
        }
        return cachedExecutor;
    }

    /**
     * Rebinds the cached user on each call, so the posted event carries the current cache.
     */
    private NotifyUserData getNotifyUserData() {
        if (notifyUserData == null) {
            notifyUserData = new NotifyUserData();
        }
        notifyUserData.userCache = userCache;
        return notifyUserData;
    }

    private RoomUIInfoChangeData getRoomUIChangeData() {
        if (roomUIChangeData == null) {
            roomUIChangeData = new RoomUIInfoChangeData();
        }
        return roomUIChangeData;
    }

    private VerboseInfo getVerboseInfo() {
        if (verboseInfo == null) {
            verboseInfo = new VerboseInfo();
        }
        return verboseInfo;
    }

    /**
     * The beauty helper is told about the flip so that its processing follows the new camera.
     */
    private void switchCamera2() {
        agoraEngine.getStreamer().switchCamera();
        if (beautyHelper != null) {
            beautyHelper.onCameraToggle();
        }
    }

    /**
     * With roomPanelsShown set, this opens the panel through showRoomPanels. Otherwise it first
     * hides the panel and reopens it only when the game view is visible.
     */
    private void toggleRoomWebView() {
        if (roomPanelsShown) {
            roomWebView.isGameVisible();
            showRoomPanels();
        } else {
            hideRoomPanels();
            if (roomWebView.isGameVisible()) {
                showRoomPanels();
            }
        }
    }

    /**
     * Same logic as toggleRoomWebView; the send-gift button reaches it.
     */
    private void toggleRoomGiftView() {
        if (roomPanelsShown) {
            roomWebView.isGameVisible();
            showRoomPanels();
        } else {
            hideRoomPanels();
            if (roomWebView.isGameVisible()) {
                showRoomPanels();
            }
        }
    }

    private void startStreaming() {
        if (agoraEngine != null) {
            agoraStarted = true;
            agoraEngine.getStreamer().startStream();
        }
    }

    /**
     * Nothing is shown without a beauty helper. The dialog is built once with the helper's config
     * and then reused.
     */
    private void showBeautyDialog() {
        if (beautyHelper == null) {
            return;
        }
        if (beautyOptionDialog == null) {
            beautyOptionDialog = new BeautyOptionDialog(this);
            beautyOptionDialog.setBeautyConfig(beautyHelper.getBeautyConfig());
            beautyOptionDialog.setBeautyHelper(beautyHelper);
            beautyOptionDialog.setListener(new OtoCallBeautyListener(this));
        }
        beautyOptionDialog.show();
    }

    /**
     * An empty point value leaves the label unchanged; updateBalances supplies these values.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomUIChange(RoomUIInfoChangeData data) {
        if (!StringUtil.isEmptyOrNull(data.roompoint)) {
            pointText.setText(data.roompoint);
        }
    }

    /**
     * The dialog is built once, but it is given the latest redPackInfo before each show.
     */
    final void showRedPackSendDialog() {
        if (redPackSendDialog == null) {
            redPackSendDialog = new GiftSendDialog(this);
            redPackSendDialog.setListener(new OtoCallShareListener(this));
        }
        redPackSendDialog.setRedPackInfo(redPackInfo);
        redPackSendDialog.show();
    }

    /**
     * Opens the rank page for the room owner's id.
     */
    private void openRoomRank() {
        Intent intent = new Intent();
        intent.putExtra("USERID", roomInfo.userid);
        PageRouter.getActivity("ROOMRANKACTIVITY").start(this, intent);
    }

    /**
     * Fed by onAlert. The dialog is reused, and only its tip text changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAlertChargeEvent(AlertChargeData alertChargeData) {
        if (alertChargeDialog == null) {
            alertChargeDialog = new TipRoomChargeDialog(this);
            alertChargeDialog.setListener(new OtoCallBalanceListener(this));
        }
        alertChargeDialog.setTip(alertChargeData.tip);
        alertChargeDialog.show();
    }

    /**
     * Ignores the event's contents and reads the balance straight from UserCache, which
     * updateBalances has already changed before posting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelfInfoChange(NotifyUserData data) {
        if (balanceText != null) {
            balanceText.setText(UserCache.getInstance().getCache().balance);
        }
    }

    /**
     * While the user's own video is hidden, the small window shows the user's avatar and name, and
     * the background shows the anchor. Otherwise the small window shows the anchor's avatar, when
     * it is known, and the background is hidden. In voice-only mode the background is left alone.
     */
    final void refreshSelfAvatar() {
        if (selfVideoActive) {
            if (smallCoverView != null) {
                ImageLoader.loadImage(this, smallCoverView, ApiUrls.getAvatarUrl(UserCache.getInstance().getCache().userid, UserCache.getInstance().getCache().update_avatar_time));
            }
            if (smallAvatarView != null) {
                smallAvatarView.setAvatarUrl(ApiUrls.getAvatarUrl(UserCache.getInstance().getCache().userid, UserCache.getInstance().getCache().update_avatar_time));
            }
            if (smallNameText != null) {
                smallNameText.setText(UserCache.getInstance().getCache().nickname);
            }
            if (smallCoverView != null) {
                smallCoverView.setVisibility(View.VISIBLE);
            }
            if (smallAvatarView != null) {
                smallAvatarView.setVisibility(View.VISIBLE);
            }
            if (smallNameText != null) {
                smallNameText.setVisibility(View.VISIBLE);
            }
            if (backgroundView != null && !onlyVoice) {
                if (anchorUser != null) {
                    ImageLoader.loadImage(this, backgroundView, ApiUrls.getAvatarUrl(anchorUser.getUserId(), anchorUser.update_avatar_time));
                }
                backgroundView.setVisibility(View.VISIBLE);
            }

        } else {
            if (anchorUser != null) {
                if (smallCoverView != null) {
                    ImageLoader.loadImage(this, smallCoverView, ApiUrls.getAvatarUrl(anchorUser.getUserId(), anchorUser.update_avatar_time));
                }
                if (smallAvatarView != null) {
                    smallAvatarView.setAvatarUrl(ApiUrls.getAvatarUrl(anchorUser.getUserId(), anchorUser.update_avatar_time));
                }
                if (smallNameText != null) {
                    smallNameText.setText(anchorUser.nickname);
                }
            }
            if (smallCoverView != null) {
                smallCoverView.setVisibility(View.VISIBLE);
            }
            if (smallAvatarView != null) {
                smallAvatarView.setVisibility(View.VISIBLE);
            }
            if (smallNameText != null) {
                smallNameText.setVisibility(View.VISIBLE);
            }

            if (backgroundView != null && !onlyVoice) {
                backgroundView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * The anchor's stream always takes the full surface. The local view becomes the small window,
     * unless the user's own video is hidden, in which case it shrinks to the corner. Setting
     * needsLayoutRefresh keeps startAgoraCall from overriding this layout.
     */
    private void startAnchorVideo() {
        previewSwapped = false;
        anchorVideoOff = false;
        if (selfVideoActive) {
            agoraEngine.setRemoteVideoRect(0, 0, 1, 1, 2);
            // A 0.001 square at 0.99, 0.99 leaves the view only a speck in the bottom-right
            // corner; the layout methods use it to hide a stream.
            agoraEngine.setLocalVideoRect(0.99f, 0.99f, 0.001f, 0.001f, 2);
        } else {
            agoraEngine.setRemoteVideoRect(0, 0, 1, 1, 2);
            agoraEngine.setLocalVideoRect(previewLeftRatio, previewTopRatio, smallWidthRatio, smallHeightRatio, 2);
        }
        agoraEngine.setLayerOrder(2);
        agoraEngine.applyLayout();
        needsLayoutRefresh = true;
        post(new OtoCallPauseTask(this));
    }

    /**
     * Both views shrink to the corner when the user's own video is also hidden. Otherwise only the
     * local view shrinks, and the remote rect stays full.
     */
    private void hideAnchorVideo() {
        previewSwapped = false;
        anchorVideoOff = true;
        if (selfVideoActive) {
            agoraEngine.setRemoteVideoRect(0.99f, 0.99f, 0.001f, 0.001f, 2);
            agoraEngine.setLocalVideoRect(0.99f, 0.99f, 0.001f, 0.001f, 2);
        } else {
            agoraEngine.setRemoteVideoRect(0, 0, 1, 1, 2);
            agoraEngine.setLocalVideoRect(0.99f, 0.99f, 0.001f, 0.001f, 2);
        }
        agoraEngine.setLayerOrder(1);
        agoraEngine.applyLayout();
        needsLayoutRefresh = true;
        post(new OtoCallStartTask(this));
    }

    /**
     * Turns the user's camera off for the peer. The local view shrinks to the corner, selfVideoOn
     * becomes false, the small window shows the user's avatar, and video-off goes out on each open
     * room connection. The remote view stays full unless the anchor's video is off.
     */
    final void startSelfVideo() {
        previewSwapped = false;
        selfVideoActive = true;
        if (anchorVideoOff) {
            agoraEngine.setRemoteVideoRect(0.99f, 0.99f, 0.001f, 0.001f, 2);
            agoraEngine.setLocalVideoRect(0.99f, 0.99f, 0.001f, 0.001f, 2);
        } else {
            agoraEngine.setRemoteVideoRect(0, 0, 1, 1, 2);
            agoraEngine.setLocalVideoRect(0.99f, 0.99f, 0.001f, 0.001f, 2);
        }
        agoraEngine.setLayerOrder(2);
        agoraEngine.applyLayout();
        needsLayoutRefresh = true;

        selfVideoOn = false;

        showSelfInfo();
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendVideoOff(userCache.userid);
        }
        if (roomConnectHelper != null) {
            roomConnectHelper.sendVideoOff(userCache.userid);
        }
    }

    /**
     * Marks the camera button as selected and covers the small window with the user's avatar and
     * name. The anchor's avatar is shown as the background only while the anchor's video is off.
     */
    private void showSelfInfo() {
        if (selfCameraView != null) {
            selfCameraView.setSelected(true);
        }
        if (smallCoverView != null) {
            ImageLoader.loadImage(this, smallCoverView, ApiUrls.getAvatarUrl(UserCache.getInstance().getCache().userid, UserCache.getInstance().getCache().update_avatar_time));
        }
        if (smallAvatarView != null) {
            smallAvatarView.setAvatarUrl(ApiUrls.getAvatarUrl(UserCache.getInstance().getCache().userid, UserCache.getInstance().getCache().update_avatar_time));
        }
        if (smallNameText != null) {
            smallNameText.setText(UserCache.getInstance().getCache().nickname);
        }
        if (smallCoverView != null) {
            smallCoverView.setVisibility(View.VISIBLE);
        }
        if (smallAvatarView != null) {
            smallAvatarView.setVisibility(View.VISIBLE);
        }
        if (smallNameText != null) {
            smallNameText.setVisibility(View.VISIBLE);
        }

        if (anchorVideoOff) {
            if (backgroundView != null && !onlyVoice) {
                if (anchorUser != null) {
                    ImageLoader.loadImage(this, backgroundView, ApiUrls.getAvatarUrl(anchorUser.getUserId(), anchorUser.update_avatar_time));
                }
                backgroundView.setVisibility(View.VISIBLE);
            }
        } else {
            if (backgroundView != null && !onlyVoice) {
                backgroundView.setVisibility(View.INVISIBLE);
            }
        }

        if (selfStatusText != null) {
            selfStatusText.setText(getResources().getString(R.string.OTO_txt_12));
        }
    }

    /**
     * The inverse of startSelfVideo. With the anchor's video off, the local view takes the full
     * surface and the remote one shrinks; otherwise the local view returns to the small window.
     * Video-on is sent on each open connection.
     */
    final void restoreSelfPreview() {
        previewSwapped = false;
        selfVideoActive = false;
        if (anchorVideoOff) {
            agoraEngine.setLocalVideoRect(0, 0, 1, 1, 2);
            agoraEngine.setRemoteVideoRect(0.99f, 0.99f, 0.001f, 0.001f, 2);
        } else {
            agoraEngine.setRemoteVideoRect(0, 0, 1, 1, 2);
            agoraEngine.setLocalVideoRect(previewLeftRatio, previewTopRatio, smallWidthRatio, smallHeightRatio, 2);
        }
        agoraEngine.setLayerOrder(2);
        agoraEngine.applyLayout();
        needsLayoutRefresh = true;
        selfVideoOn = true;
        refreshPreviewAvatars();
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendVideoOn(userCache.userid);
        }
        if (roomConnectHelper != null) {
            roomConnectHelper.sendVideoOn(userCache.userid);
        }
    }

    /**
     * The small window keeps the anchor's avatar cover only while the anchor's video is off.
     * Otherwise the covers are hidden, so the live local preview shows.
     */
    private void refreshPreviewAvatars() {
        if (selfCameraView != null) {
            selfCameraView.setSelected(false);
        }
        if (anchorVideoOff) {
            if (anchorUser != null) {
                if (smallCoverView != null) {
                    ImageLoader.loadImage(this, smallCoverView, ApiUrls.getAvatarUrl(anchorUser.getUserId(), anchorUser.update_avatar_time));
                }
                if (smallAvatarView != null) {
                    smallAvatarView.setAvatarUrl(ApiUrls.getAvatarUrl(anchorUser.getUserId(), anchorUser.update_avatar_time));
                }
                if (smallNameText != null) {
                    smallNameText.setText(anchorUser.nickname);
                }
            }
            if (smallCoverView != null) {
                smallCoverView.setVisibility(View.VISIBLE);
            }
            if (smallAvatarView != null) {
                smallAvatarView.setVisibility(View.VISIBLE);
            }
            if (smallNameText != null) {
                smallNameText.setVisibility(View.VISIBLE);
            }
        } else {
            if (smallCoverView != null) {
                smallCoverView.setVisibility(View.INVISIBLE);
            }
            if (smallAvatarView != null) {
                smallAvatarView.setVisibility(View.INVISIBLE);
            }
            if (smallNameText != null) {
                smallNameText.setVisibility(View.INVISIBLE);
            }
        }

        if (backgroundView != null && !onlyVoice) {
            backgroundView.setVisibility(View.INVISIBLE);
        }

        if (selfStatusText != null) {
            selfStatusText.setText(getResources().getString(R.string.OTO_txt_11));
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Pauses the beauty processing, the large gift view and the camera preview; resumeCallViews
     * undoes this.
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
        pauseAgoraPreview();
    }

    /**
     * The mic-link end is sent before resetStreamSettings, because that call clears isStreaming.
     * The beauty config is saved before the helper is destroyed. The overlays and then the Agora
     * engine are released last, before super.onDestroy.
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
        stopConnectingMusic();
        if (isStreaming) {
            if (RoomService.isServiceActive()) {
                RoomService.getInstance().sendLianmaiEnd();
            }
            if (roomConnectHelper != null) {
                roomConnectHelper.sendLianmaiEnd();
            }
        }
        resetStreamSettings();
        // Only a call that reached the channel leads on to the OTOJUDEGACTIVITY page, carrying the
        // anchor and the price.
        if (hasStreamed) {
            Intent intent = new Intent();
            intent.putExtra("USERINFO", anchorUser);
            intent.putExtra("PRICE", price);
            PageRouter.getActivity("OTOJUDEGACTIVITY").start(this, intent);
        }

        if (progressExecutor != null) {
            progressExecutor.shutdown();
            progressExecutor.shutdownNow();
        }

        if (cachedExecutor != null) {
            cachedExecutor.shutdown();
            cachedExecutor.shutdownNow();
            cachedExecutor = null;
        }
        pauseCallViews();
        stopAgoraEngine();
        super.onDestroy();
    }

    /**
     * Stops the room service that the call used before the activity closes, so each path that ends
     * the call through finish also ends the service.
     */
    @Override
    public void finish() {
        if (RoomService.isServiceActive()) {
            stopService(new Intent(this, RoomService.class));
        }
        super.finish();
    }

    /**
     * Always consumes the event, and ignores touches until roomInfo exists. Moves drag a panel
     * with the finger once a direction is locked. On up or cancel, the matching finish method
     * decides where the panel settles, and a gesture under 10 px on both axes counts as a tap that
     * hides the panels.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int viewId = v.getId();
        if (viewId == R.id.touchView) {
            if (this.roomInfo == null) {
                return true;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    recordTouch(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    recordTouch(event);
                    detectSwipeDirection();
                    // A single sample has no start-to-end delta yet.
                    if (touchPoints.size() < 2) {
                        return true;
                    }
                    Touch vstart = touchPoints.get(0);
                    Touch vend = touchPoints.get(touchPoints.size() - 1);
                    if (swipeRight) {
                        dragUpPanel(vend.x - vstart.x);
                    } else if (swipeLeft) {
                        dragRightPanel(vend.x - vstart.x);
                    } else if (swipeUp) {
                        dragLeftPanel(vend.y - vstart.y);
                    } else if (swipeDown) {
                        dragDownPanel(vend.y - vstart.y);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    recordTouch(event);
                    if (touchPoints.size() < 2) {
                        clearTouchPoints();
                        return true;
                    }
                    vstart = touchPoints.get(0);
                    vend = touchPoints.get(touchPoints.size() - 1);
                    if (swipeRight) {
                        finishRightSwipe(vend.x - vstart.x, vend.time - vstart.time, touchPoints);
                    } else if (swipeLeft) {
                        finishLeftSwipe(vend.x - vstart.x, vend.time - vstart.time, touchPoints);
                    } else if (swipeUp) {
                        finishVerticalSwipe(vend.y - vstart.y, vend.time - vstart.time, touchPoints);
                    } else if (swipeDown) {
                        finishUpSwipe(vend.y - vstart.y, vend.time - vstart.time, touchPoints);
                    }
                    float distanceY = vend.y - vstart.y;
                    float distanceX = vend.x - vstart.x;
                    if (Math.abs(distanceX) < 10 && Math.abs(distanceY) < 10) {
                        hideRoomPanels(); // 点击
                    }
                    clearTouchPoints();
                    break;
            }
        }
        return true;
    }

    /**
     * Locks one direction per gesture: once it is set, swipeDetected stops later moves from
     * changing it. Moves under 10 px on both axes stay undecided. The larger axis wins, so dx =
     * -40 and dy = 25 picks swipeLeft. A growing y sets swipeUp and a shrinking y sets swipeDown.
     */
    private void detectSwipeDirection() {
        if (swipeDetected) {
            return;
        }
        // 处理左右上下的位置信息
        swipeLeft = false;
        swipeRight = false;
        swipeDown = false;
        swipeUp = false;

        if (touchPoints != null && touchPoints.size() >= 2) {
            float distanceX = touchPoints.get(touchPoints.size() - 1).x
                    - touchPoints.get(0).x;
            float distanceY = touchPoints.get(touchPoints.size() - 1).y
                    - touchPoints.get(0).y;
            if (Math.abs(distanceX) < 10 && Math.abs(distanceY) < 10) {
                // 点击
            } else {
                // 垂直
                if (distanceX == 0 && distanceY != 0) {
                    if (distanceY < 0) {
                        swipeUp = false;
                        swipeDown = true;
                        swipeLeft = false;
                        swipeRight = false;
                    } else {
                        swipeUp = true;
                        swipeDown = false;
                        swipeLeft = false;
                        swipeRight = false;
                    }
                }
                // 水平
                else if (distanceX != 0 && distanceY == 0) {
                    if (distanceX < 0) {
                        swipeUp = false;
                        swipeDown = false;
                        swipeLeft = true;
                        swipeRight = false;
                    } else {
                        swipeUp = false;
                        swipeDown = false;
                        swipeLeft = false;
                        swipeRight = true;
                    }
                }
                // 对角线
                else if (distanceX != 0 && distanceY != 0) {
                    if (Math.abs(distanceX) > Math.abs(distanceY)) {
                        if (distanceX < 0) {
                            swipeUp = false;
                            swipeDown = false;
                            swipeLeft = true;
                            swipeRight = false;
                        } else {
                            swipeUp = false;
                            swipeDown = false;
                            swipeLeft = false;
                            swipeRight = true;
                        }
                    } else {
                        if (distanceY < 0) {
                            swipeUp = false;
                            swipeDown = true;
                            swipeLeft = false;
                            swipeRight = false;
                        } else {
                            swipeUp = true;
                            swipeDown = false;
                            swipeLeft = false;
                            swipeRight = false;
                        }
                    }
                }
                swipeDetected = true;
            }
        }
    }

    /**
     * With no touch data, finishVerticalSwipe always takes its second branch, which moves the game
     * or gift view to its full-height offset and sets roomPanelsShown.
     */
    private void hideRoomPanels() {
        finishVerticalSwipe(0, 0, null);
    }

    /**
     * Fed with the horizontal delta of a swipeRight gesture. Depending on the game view's mode, it
     * moves the controls, the game view or both with the finger while the controls are not already
     * shifted.
     */
    private void dragUpPanel(float y) {
        if (roomWebView.isGameVisible()) {
            if (!roomGiftOpen) {
                moveSmallPreview(y);
                roomWebView.moveGameX(y);
            }
        } else if (roomWebView.isTouchMode()) {
            if (!roomWebOpen) {
                roomWebView.moveGameX(y);
            } else {
                if (!roomGiftOpen) {
                    moveSmallPreview(y);
                }
            }

        } else if (roomWebView.isIdle()) {
            if (!roomGiftOpen) {
                moveSmallPreview(y);
            }
        }
    }

    /**
     * Fed with the usually negative vertical delta of a swipeDown gesture. When roomPanelsShown is
     * set, the panel is offset from its full height, so it follows the finger back toward 0.
     */
    private void dragDownPanel(float y) {
        if (roomWebView.isGameVisible()) {
            if (roomPanelsShown) {
                roomWebView.setGameTranslationY(roomWebView.getGameHeight() + y);
            }
        } else if (roomWebView.isTouchMode()) {
            if (roomPanelsShown) {
                roomGiftView.setOffset(roomGiftView.getViewHeight() + y);
            }
        } else if (roomWebView.isIdle()) {
            if (roomPanelsShown) {
                roomGiftView.setOffset(roomGiftView.getViewHeight() + y);
            }
        }
    }

    /**
     * Fed with the negative horizontal delta of a swipeLeft gesture. While the controls sit
     * shifted by the touch view's width, adding that width makes them follow the finger back: with
     * a width of 1080 and dx = -300 they sit at 780.
     */
    private void dragRightPanel(float x) {
        if (roomWebView.isGameVisible()) {
            if (roomGiftOpen) {
                moveSmallPreview(x + touchView.getWidth());
                roomWebView.moveGameX(x + touchView.getWidth());
            }
        } else if (roomWebView.isTouchMode()) {
            if (roomGiftOpen) {
                moveSmallPreview(x + touchView.getWidth());
            } else if (roomWebOpen) {
                roomWebView.moveGameX(x + touchView.getWidth());
            }
        } else if (roomWebView.isIdle()) {
            if (roomGiftOpen) {
                moveSmallPreview(x + touchView.getWidth());
            }
        }
    }

    /**
     * Shifts the close, camera-flip, send-gift and point views horizontally by x without
     * animation; animatePanels is the animated form.
     */
    void moveSmallPreview(float x) {
        closeButton.setTranslationX(x);
        if (reverseCameraButton != null) {
            reverseCameraButton.setTranslationX(x);
        }
        sendGiftView.setTranslationX(x);
        if (pointLayout != null) {
            pointLayout.setTranslationX(x);
        }
    }

    /**
     * Fed with the positive vertical delta of a swipeUp gesture. While roomPanelsShown is false,
     * the panel is offset from 0 by that delta.
     */
    void dragLeftPanel(float distanceX) {
        if (roomWebView.isGameVisible()) {
            if (!roomPanelsShown)
                roomWebView.setGameTranslationY(distanceX);
        } else if (roomWebView.isTouchMode()) {
            if (!roomPanelsShown)
                roomGiftView.setOffset(distanceX);
        } else if (roomWebView.isIdle()) {
            if (!roomPanelsShown)
                roomGiftView.setOffset(distanceX);
        }
    }

    /**
     * Back leaves the screen only when hideIfVisible returned true and roomPanelsShown is already
     * set. While roomPanelsShown is false, the press runs hideRoomPanels instead.
     */
    @Override
    public void onBackPressed() {
        boolean goBack = true;
        if (faHongBaoLayout != null) {
            goBack = faHongBaoLayout.hideIfVisible();
        }
        if (!roomPanelsShown) {
            goBack = false;
            hideRoomPanels();
        }
        if (goBack) {
            super.onBackPressed();
        }
    }

    /**
     * Tags the request with this activity's hashCode, so onRecommendAnchorEvent can drop results
     * meant for another screen. It needs anchorUser to be set.
     */
    private void callAnchorHaoma() {
        if (haomaHelper == null) {
            haomaHelper = new UserListLoader(getApplication());
        }
        haomaHelper.setSourceId(hashCode());
        haomaHelper.loadRecommendAnchors(anchorUser.haoma);
    }

    final boolean hasPendingKick() {
        if (hasStreamed) {  // 已经开始过直播
            return false;
        }
        return false;

    }

    /**
     * Like refreshSelfAvatar, except that when the user's video is shown all covers are hidden,
     * and the background is hidden in both branches.
     */
    final void refreshSmallCover() {
        if (selfVideoActive) {
            if (smallCoverView != null) {
                ImageLoader.loadImage(this, smallCoverView, ApiUrls.getAvatarUrl(UserCache.getInstance().getCache().userid, UserCache.getInstance().getCache().update_avatar_time));
            }
            if (smallAvatarView != null) {
                smallAvatarView.setAvatarUrl(ApiUrls.getAvatarUrl(UserCache.getInstance().getCache().userid, UserCache.getInstance().getCache().update_avatar_time));
            }
            if (smallNameText != null) {
                smallNameText.setText(UserCache.getInstance().getCache().nickname);
            }
            if (smallCoverView != null) {
                smallCoverView.setVisibility(View.VISIBLE);
            }
            if (smallAvatarView != null) {
                smallAvatarView.setVisibility(View.VISIBLE);
            }
            if (smallNameText != null) {
                smallNameText.setVisibility(View.VISIBLE);
            }
            if (backgroundView != null && !onlyVoice) {
                backgroundView.setVisibility(View.INVISIBLE);
            }
        } else {
            if (smallCoverView != null) {
                smallCoverView.setVisibility(View.INVISIBLE);
            }
            if (smallNameText != null) {
                smallNameText.setVisibility(View.INVISIBLE);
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
     * With no touch data, finishUpSwipe takes its second branch. If no gift recipient is set it
     * targets the room owner, then it moves the panel to 0 and clears roomPanelsShown.
     */
    final void showRoomPanels() {
        finishUpSwipe(0, 0, null);
    }

    private void switchRoomPanels() {
        if (roomPanelsShown) {
            showRoomPanels();
        } else {
            hideRoomPanels();
        }
    }

    /**
     * The self-camera view and its container share one action, which alternates on selfVideoOn.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        switch (viewId) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_self_camera:
            case R.id.selfbtnLL:
                // 打开自己的摄像头
                if (selfVideoOn) {
                    startSelfVideo();
                } else {
                    restoreSelfPreview();
                }
                break;
            case R.id.iv_reverse_camera:
                switchCamera2();
                break;
            case R.id.pointLL:
                openRoomRank();
                break;
            case R.id.sendgiftLL:
                toggleRoomGiftView();
                break;
            case R.id.smallPreviewRL:
                toggleSmallPreview();
                break;
            case R.id.iv_mute:
                toggleMute();
                break;
            case R.id.iv_oto_beauty:
                showBeautyDialog();
                break;
        }
    }

    /**
     * Only the user's own grab changes the balance, and an unparseable value counts as 0. Balance
     * "120" with get "30" shows "150", while "abc" with "30" shows "30". The tip message is set
     * for every grab.
     */
    private void showRedPackGrabTip(HBQInfo qInfo) {
        if (qInfo.getUserid().equals(userCache.userid)) { // 自己抢的红包

            long balance;
            long get;
            try {
                balance = Long.parseLong(userCache.balance);
            } catch (Exception e) {
                balance = 0;
            }
            try {
                get = Long.parseLong(qInfo.getGet());
            } catch (Exception e) {
                get = 0;
            }

            balance += get;
            updateBalances(qInfo.getUserid(), //直接显示新余额
                    balance + "",
                    null,
                    "",
                    "",
                    "");
        }
        getVerboseInfo().setMsg(String.format(getResources().getString(R.string.qianghongbao_tip_format), qInfo.getUsername(), qInfo.getGet(), com.bratetix.commonapp.cache.txt.TxtCache.getCache(getApplication()).balance_name));
    }

    /**
     * Ignored while either side's video is hidden. Both branches set the same rects and differ
     * only in layer order, 1 when swapped and 2 otherwise, and that order decides which stream is
     * drawn over the other.
     */
    private void toggleSmallPreview() {
        if (selfVideoActive || anchorVideoOff) {
            return;
        }
        previewSwapped = !previewSwapped;
        if (previewSwapped) {
            agoraEngine.setRemoteVideoRect(0, 0, 1, 1, 2);
            agoraEngine.setLocalVideoRect(previewLeftRatio, previewTopRatio, smallWidthRatio, smallHeightRatio, 2);
            agoraEngine.setLayerOrder(1);
        } else {
            agoraEngine.setRemoteVideoRect(0, 0, 1, 1, 2);
            agoraEngine.setLocalVideoRect(previewLeftRatio, previewTopRatio, smallWidthRatio, smallHeightRatio, 2);
            agoraEngine.setLayerOrder(2);
        }
        agoraEngine.applyLayout();
        needsLayoutRefresh = true;
    }

    /**
     * Alternates the local audio mute and mirrors the state in the mute button's selected look.
     */
    private void toggleMute() {
        muted = !muted;
        agoraEngine.muteLocalAudio(muted);
        if (muteView != null) {
            muteView.setSelected(muted);
        }
    }

    /**
     * Skipped until the anchor's id is known. The result comes back as OtoCheckTimeData tagged
     * with this hashCode and is handled by onOtoTimeChecked.
     */
    private void notifyRoomOfAnchor() {
        String userId = anchorUser != null ? anchorUser.getUserId() : null;
        if (StringUtil.isEmptyOrNull(userId)) {
            return;
        }
        if (roomHelper == null) {
            roomHelper = new RoomHelper(this);
        }
        roomHelper.setHashCode(hashCode());
        roomHelper.requestTimeLeft(userId);
    }

    /**
     * Posted as an EventBus event. time holds the elapsed milliseconds and timeStr its
     * formatDuration text.
     */
    private class ProgressData implements Serializable {
        public String timeStr;
        public int time;
    }

    /**
     * Runs on the timer thread and reads callStartMs, which startAgoraCall sets before it
     * schedules the timer.
     */
    private class ProgressTicker implements Runnable {

        @Override
        public void run() {
            progressData.time = (int) (DateUtil.getCurrentMS() - callStartMs);
            progressData.timeStr = formatDuration(progressData.time);
            EventBus.getDefault().post(progressData);
        }
    }

    /**
     * Called on the main thread for each tick. smallTimeText is not null here, because the timer
     * only starts when it exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressChange(ProgressData progressData) {
        smallTimeText.setText(progressData.timeStr);
    }

    /**
     * Hours appear only when non-zero, minutes and seconds always use two digits, and seconds are
     * rounded. Example: 3725400 ms gives 1 h; the remaining 125400 ms gives 2 min; the last 5400
     * ms rounds to 5 s, so the result is "01:02:05". 65600 ms gives "01:06".
     */
    private String formatDuration(int time) {
        int h = time / (60 * 60 * 1000);
        time = time % (60 * 60 * 1000);
        int m = time / (60 * 1000);
        time = time % (60 * 1000);
        int s = (int) Math.round((double) time / 1000);
        String str = "";
        if (h <= 0) {
            str += "" + "";
        } else if (h > 0 && h < 10) {
            str += "0" + h + ":";
        } else {
            str += h + ":";
        }
        if (m <= 0) {
            str += "00:";
        } else if (m > 0 && m < 10) {
            str += "0" + m + ":";
        } else {
            str += m + ":";
        }

        if (s <= 0) {
            str += "00";
        } else if (s > 0 && s < 10) {
            str += "0" + s;
        } else {
            str += s;
        }

        return str;
    }

    final void showFaHongBao() {
        faHongBaoLayout.show(this, userCache);
    }

    /**
     * Runs on the main thread, as the grab tip refreshes views. Status 0 sends the share for the
     * stored red pack, and status 1 shows the grab tip.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedPackShared(RedPackShareResult result) {
        if (result.status == 0) {
            roomHelper.sendRedPackShare(redPackInfo.sid);
        } else if (result.status == 1) {
            showRedPackGrabTip(redPackInfo);
        }
    }

    /**
     * Answers meant for other screens are dropped by hashCode. The remaining minutes are shown
     * when the response asks for a tip, and the tip is hidden otherwise.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOtoTimeChecked(OtoCheckTimeData data) {
        if (data.hashCode != hashCode()) {
            return;
        }
        if (otoTimeTip == null) {
            return;
        }
        OtoCheckTimeResponse timeResponse = data.data;
        if (timeResponse.needTip()) {
            otoTimeTip.showLeftTime(timeResponse.getLeftTimeM());
        } else {
            otoTimeTip.hideTip();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecommendAnchorEvent(RecommendAnchorEvent anchorEvent) {
        // Another screen's event is dropped. An empty list shows the kick message and closes the
        // screen.
        if (anchorEvent.hashCode != hashCode()) {
            return;
        }
        if (!ListUtil.isEmptyOrNull(anchorEvent.data)) {
            showAnchorList(anchorEvent.data);
        } else {
            showToast(kickMsg);
            finish();
        }
    }

    /**
     * The dialog cannot be dismissed by back or by an outside touch. It is created once with the
     * first list, and a new listener is set on every show.
     */
    private void showAnchorList(ArrayList<AnchorResponse> data) {
        if (anchorListDialog == null) {
            anchorListDialog = new AnchorListDialog(this, data);
        }
        anchorListDialog.setCanceledOnTouchOutside(false);
        anchorListDialog.setCancelable(false);
        anchorListDialog.setListener(new OtoCallAnchorListListener(this));
        anchorListDialog.show();
    }

    /**
     * Only the response for anchorUserId is used, so events for users loaded elsewhere are
     * dropped. It fills in what bindRoomViews skipped while anchorUser was null, and in voice-only
     * mode it runs startSelfVideo again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoteUserResult(OtherUserData data) {
        if (anchorUserId != null && anchorUserId.equals(data.userid)) {
            anchorUser = data.user;
            if (callerView != null) {
                callerView.bindUser(anchorUser, price);
            }
            if (anchorAvatarView != null) {
                ImageLoader.loadAvatarImage(this, anchorAvatarView, ApiUrls.getAvatarUrl(anchorUser.getUserId(), anchorUser.update_avatar_time));
            }
            if (anchorNameText != null) {
                anchorNameText.setText(anchorUser.nickname);
            }
            if (backgroundView != null && onlyVoice) {
                ImageLoader.loadAvatarImage(this, backgroundView, ApiUrls.getAvatarUrl(anchorUser.getUserId(), userCache.update_avatar_time));
            }
            if (onlyVoice) {
                startSelfVideo();
            }
        }
    }

    /**
     * Posted by onOtoStart and onShangMai2 and handled on the main thread. The channel name is the
     * room number. startAgoraCall ignores repeats, and the overlay removals do nothing once the
     * view is gone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShangMai(ShangMaiData data) {
        startAgoraCall(roomNumber);
        if (isReceive) {
            removeCallerView();
        } else {
            removeCallRequestView();
        }
    }

    /**
     * The room owner's URL uses the room's avatar timestamp. Anyone else gets a URL built once
     * with the current time as its timestamp and then kept, so later messages from the same user
     * reuse it.
     */
    private String getCachedAvatarUrl(String userId) {
        String url;
        if (roomInfo.userid.equals(userId)) {
            url = ApiUrls.getAvatarUrl(userId, roomInfo.update_avatar_time);
        } else {
            if (avatarUrlCache == null) {
                avatarUrlCache = new HashMap<>();
            }
            url = avatarUrlCache.get(userId);
            if (StringUtil.isEmptyOrNull(url)) {
                url = ApiUrls.getAvatarUrl(userId, String.valueOf(DateUtil.getCurrentMS()));
            }
            avatarUrlCache.put(userId, url);
        }
        return url;
    }

    /**
     * Runs once per streaming session because of the isStreaming guard. The default rects are
     * applied only if no earlier layout change set needsLayoutRefresh. The playback volume is the
     * music stream's share of its maximum, so 9 of 15 gives 0.6. callStartMs is set before the
     * timer starts, so the first tick shows about zero.
     */
    private void startAgoraCall(String channelName) {
        if (isStreaming) {
            return;
        }
        isStreaming = true;
        hasStreamed = true;
        if (!needsLayoutRefresh) {
            agoraEngine.setRemoteVideoRect(0, 0, 1, 1, 2);
            agoraEngine.setLocalVideoRect(previewLeftRatio, previewTopRatio, smallWidthRatio, smallHeightRatio, 2);
            agoraEngine.setLayerOrder(2);
        }
        agoraEngine.joinChannel(channelName, userCache.getAgoraUid());
        if (beautyHelper != null) {
            beautyHelper.updateFaceunitParams();
        }
        AudioManager mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        float streamVolumeRange = (float) mAudioManager.getStreamMaxVolume(
                AudioManager.STREAM_MUSIC);
        float currStreamVolume = (float) mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        float volumeLevel_float = currStreamVolume / streamVolumeRange;
        agoraEngine.setPlaybackVolume(volumeLevel_float);
        callStartMs = DateUtil.getCurrentMS();
        startBalanceTimer();
        registerSettingsObserver();
    }

    /**
     * Called for swipeDown gestures with a negative delta, and with (0, 0, null) by
     * showRoomPanels. A real gesture snaps the panel back to full height unless it went 150 px or
     * more, or no step had a larger y and the speed was below -3 px/ms. For example, -100 px in 20
     * ms is -5 px/ms, so the panel opens to 0 and roomPanelsShown clears; -100 px in 100 ms snaps
     * it back.
     */
    final void finishUpSwipe(float calc, float moment, ArrayList<Touch> mTouchs) {
        boolean shouldSwipeUp = false;
        if ((calc != 0 || moment != 0 || mTouchs != null) && !(calc <= -verticalSwipeThreshold)) {
            shouldSwipeUp = true;
            boolean travelsUp = false;
            for (int i = 1; i < mTouchs.size(); i++) {
                if (mTouchs.get(i).y > mTouchs.get(i - 1).y) {
                    travelsUp = true;
                }
            }
            if (!travelsUp && (double) calc / moment < -3) {
                shouldSwipeUp = false;
            }
        }

        if (shouldSwipeUp) {
            if (roomWebView.isGameVisible()) {
                if (roomPanelsShown) {
                    roomWebView.slideGameY(roomWebView.getGameHeight(), animDurationMs);
                }
            } else if (roomWebView.isTouchMode()) {
                if (roomPanelsShown) {
                    roomGiftView.animateTo(roomGiftView.getViewHeight(), animDurationMs);
                }
            } else if (roomWebView.isIdle()) {
                if (roomPanelsShown) {
                    roomGiftView.animateTo(roomGiftView.getViewHeight(), animDurationMs);
                }
            }
        } else {
            if (StringUtil.isEmptyOrNull(roomGiftView.getToId())) {
                roomGiftView.setTarget(roomInfo.userid, roomInfo.nickname);
            }
            if (roomWebView.isGameVisible()) {
                if (roomPanelsShown) {
                    roomWebView.slideGameY(0, animDurationMs);
                    roomPanelsShown = false;
                }
            } else if (roomWebView.isTouchMode()) {
                if (roomPanelsShown) {
                    roomGiftView.animateTo(0, animDurationMs);
                    roomPanelsShown = false;
                }
            } else if (roomWebView.isIdle()) {
                if (roomPanelsShown) {
                    roomGiftView.animateTo(0, animDurationMs);
                    roomPanelsShown = false;
                }
            }
        }

    }

    /**
     * Called for swipeLeft gestures with a negative delta. The controls return to 0 and the open
     * flags clear when the drag reached -150 px, or when no step moved right and the speed was
     * below -4 px/ms. Otherwise the controls snap back to the touch view's width. Closing the
     * touch-mode web view also hides the controls.
     */
    private void finishLeftSwipe(float calc, float moment, ArrayList<Touch> mTouchs) {
        boolean shouldSwipeLeft = true;
        if (calc <= -leftSwipeThreshold) {
            shouldSwipeLeft = false;
        } else {
            boolean travelsLeft = false;
            for (int i = 1; i < mTouchs.size(); i++) {

                if (mTouchs.get(i).x > mTouchs.get(i - 1).x) {
                    travelsLeft = true;
                }

            }
            if (!travelsLeft && (double) calc / moment < -4) {
                shouldSwipeLeft = false;
            }
        }

        if (shouldSwipeLeft) {
            if (roomWebView.isGameVisible()) {
                if (roomGiftOpen) {
                    animatePanels(touchView.getWidth(), animDurationMs);
                    roomWebView.slideGameX(touchView.getWidth(), animDurationMs);
                }
            } else if (roomWebView.isTouchMode()) {
                if (roomGiftOpen) {
                    animatePanels(touchView.getWidth(), animDurationMs);
                } else if (roomWebOpen) {
                    roomWebView.slideGameX(touchView.getWidth(), animDurationMs);
                }
            } else if (roomWebView.isIdle()) {
                if (roomGiftOpen) {
                    animatePanels(touchView.getWidth(), animDurationMs);
                }
            }
        } else {
            if (roomWebView.isGameVisible()) {
                if (roomGiftOpen) {
                    animatePanels(0, animDurationMs);
                    roomWebView.slideGameX(0, animDurationMs);
                    roomGiftOpen = false;
                }
            } else if (roomWebView.isTouchMode()) {
                if (roomGiftOpen) {
                    animatePanels(0, animDurationMs);
                    roomGiftOpen = false;
                } else if (roomWebOpen) {
                    roomWebView.slideGameX(0, animDurationMs);
                    roomWebOpen = false;
                    hideControls();
                }
            } else if (roomWebView.isIdle()) {
                if (roomGiftOpen) {
                    animatePanels(0, animDurationMs);
                    roomGiftOpen = false;
                }
            }
        }
    }

    /**
     * The animated form of moveSmallPreview: it slides the same four controls to tx over s
     * milliseconds.
     */
    private void animatePanels(float tx, long s) {
        closeButton.animate().translationX(tx).setDuration(s);
        if (reverseCameraButton != null) {
            reverseCameraButton.animate().translationX(tx).setDuration(s);
        }
        sendGiftView.animate().translationX(tx).setDuration(s);
        if (pointLayout != null) {
            pointLayout.animate().translationX(tx).setDuration(s);
        }
    }

    /**
     * Called for swipeUp gestures with a positive delta, and with (0, 0, null) by hideRoomPanels.
     * The panel goes to full height and roomPanelsShown is set when there is no touch data, when
     * the drag reached 150 px, or when no step had a smaller y and the speed exceeded 3 px/ms.
     * Otherwise the panel goes back to 0.
     */
    void finishVerticalSwipe(float calc, float moment, ArrayList<Touch> mTouch) {
        boolean shouldSwipeDown = false;
        if (calc == 0 && moment == 0 && mTouch == null) {
            // 没触碰点就直接隐藏
            shouldSwipeDown = false;
        } else {
            if (calc >= verticalSwipeThreshold) {
                shouldSwipeDown = false;
            } else {
                boolean travelsDown = false;
                for (int i = 1; i < mTouch.size(); i++) {
                    if (mTouch.get(i).y < mTouch.get(i - 1).y) {
                        travelsDown = true;
                    }
                }
                if (travelsDown == false) {
                    if ((double) calc / moment > 3) {
                        shouldSwipeDown = false;
                    } else {
                        shouldSwipeDown = true;
                    }
                } else {
                    shouldSwipeDown = true;
                }
            }
        }

        if (shouldSwipeDown) {
            if (roomWebView.isGameVisible()) {
                if (!roomPanelsShown) {
                    roomWebView.slideGameY(0, animDurationMs);
                }
            } else if (roomWebView.isTouchMode()) {
                if (!roomPanelsShown) {
                    roomGiftView.animateTo(0, animDurationMs);
                }
            } else if (roomWebView.isIdle()) {
                if (!roomPanelsShown) {
                    roomGiftView.animateTo(0, animDurationMs);
                }
            }
        } else {
            if (roomWebView.isGameVisible()) {
                if (!roomPanelsShown) {
                    roomWebView.slideGameY(roomWebView.getGameHeight(), animDurationMs);
                    roomPanelsShown = true;
                }
            } else if (roomWebView.isTouchMode()) {
                if (!roomPanelsShown) {
                    roomGiftView.animateTo(roomGiftView.getViewHeight(),
                            animDurationMs);
                    roomPanelsShown = true;
                }
            } else if (roomWebView.isIdle()) {
                if (!roomPanelsShown) {
                    roomGiftView.animateTo(roomGiftView.getViewHeight(),
                            animDurationMs);
                    roomPanelsShown = true;
                }
            }
        }
    }

    /**
     * Called for swipeRight gestures with a positive delta. The controls shift by the touch view's
     * width and roomGiftOpen is set when the drag reached 150 px, or when no step moved left and
     * the speed exceeded 4 px/ms; otherwise they return to 0. In touch mode the web view opens
     * first, showing the controls, and only a later swipe shifts them.
     */
    final void finishRightSwipe(float calc, float moment, ArrayList<Touch> mTouchs) {
        boolean shouldSwipeRight = false;
        if (!(calc >= leftSwipeThreshold)) {
            boolean travelsRight = false;
            for (int i = 1; i < mTouchs.size(); i++) {
                if (mTouchs.get(i).x < mTouchs.get(i - 1).x) {
                    travelsRight = true;
                }
            }
            if (travelsRight) {
                shouldSwipeRight = true;
            } else if (!((double) calc / moment > 4)) {
                shouldSwipeRight = true;
            }
        }

        if (shouldSwipeRight) {
            if (roomWebView.isGameVisible()) {
                if (!roomGiftOpen) {
                    animatePanels(0, animDurationMs);
                    roomWebView.slideGameX(0, animDurationMs);
                }
            } else if (roomWebView.isTouchMode()) {
                if (!roomWebOpen) {
                    roomWebView.slideGameX(0, animDurationMs);
                } else if (!roomGiftOpen) {
                    animatePanels(0, animDurationMs);
                }
            } else if (roomWebView.isIdle()) {
                if (!roomGiftOpen) {
                    animatePanels(0, animDurationMs);
                }
            }
        } else {
            if (roomWebView.isGameVisible()) {
                if (!roomGiftOpen) {
                    animatePanels(touchView.getWidth(), animDurationMs);
                    roomWebView.slideGameX(touchView.getWidth(), animDurationMs);
                    roomGiftOpen = true;
                }
            } else if (roomWebView.isTouchMode()) {
                if (!roomWebOpen) {
                    roomWebView.slideGameX(touchView.getWidth(), animDurationMs);
                    roomWebOpen = true;
                    showControls();
                } else if (!roomGiftOpen) {
                    animatePanels(touchView.getWidth(), animDurationMs);
                    roomGiftOpen = true;
                }
            } else if (roomWebView.isIdle()) {
                if (!roomGiftOpen) {
                    animatePanels(touchView.getWidth(), animDurationMs);
                    roomGiftOpen = true;
                }
            }
        }
    }

    /**
     * While streaming, the volume keys change the music stream with the system volume UI and a
     * click sound, and the press is consumed. Otherwise the default handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (agoraEngine != null && isStreaming) {
                AudioManager mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (agoraEngine != null && isStreaming) {
                AudioManager mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * These streamer and Agora callbacks are registered only when no room service is active, and
     * they do nothing here.
     */
    @Override
    public void onError(int what, int msg1, int msg2) {

    }

    @Override
    public void onInfo(int what, int msg1, int msg2) {

    }

    @Override
    public void onUserJoin(String s) {

    }

    @Override
    public void onUserLeave(String s) {

    }

    @Override
    public void onUserEnableVideo(String s, boolean b) {

    }

    @Override
    public void onAudioMixingStatus(MusicBgStatus musicBgStatus) {

    }

    @Override
    public void onSelfLeave() {

    }

    @Override
    public void onSpeakuserChange(ArrayList<SpeakUser> arrayList) {

    }

    /**
     * Only the caller sends the one-to-one call request, once the socket is up, on each open
     * connection.
     */
    @Override
    public void onRoomConnected() {
        super.onRoomConnected();
        if (!isReceive) {
            if (RoomService.isServiceActive()) {
                RoomService.getInstance().sendOneToOneCall(roomNumber);
            }
            if (roomConnectHelper != null) {
                roomConnectHelper.sendOneToOneCall(roomNumber);
            }
        }
    }

    /**
     * Only the user's own question is kept. A missing sid is filled from redPackSid, and the
     * follow-up is posted with runOnUiThread.
     */
    @Override
    public void onHbQuestion(HBQInfo hbqInfo) {
        super.onHbQuestion(hbqInfo);
        if (hbqInfo.getUserid().equals(userCache.userid)) {
            redPackInfo = hbqInfo;
            if (StringUtil.isEmptyOrNull(redPackInfo.sid)) {
                redPackInfo.sid = redPackSid;
            }
            runOnUiThread(new OtoCallTask(this));
        }
    }

    /**
     * Only alerts with auth 2 that are addressed to this user reach the charge dialog, through an
     * AlertChargeData event that onAlertChargeEvent handles.
     */
    @Override
    public void onAlert(AlertInfo alertInfo) {
        super.onAlert(alertInfo);
        if (alertInfo.auth == 2) {
            if (userCache.userid.equals(alertInfo.userid)) {
                if (alertChargeData == null) {
                    alertChargeData = new AlertChargeData();
                }
                alertChargeData.tip = alertInfo.getMsg();
                EventBus.getDefault().post(alertChargeData);
            }
        }
    }

    /**
     * Balances are updated first. Valid gifts are then shown, and luxury ones are also played in
     * the large gift view.
     */
    @Override
    public void onSgg(SGGInfo sggInfo) {
        super.onSgg(sggInfo);
        updateBalances(sggInfo.getFromid(),
                sggInfo.getFromyue(),
                sggInfo.getFrombalance2(),
                sggInfo.getToid(),
                sggInfo.getToyue(),
                sggInfo.getTopoint()
        );
        if (sggInfo.isValiedGift()) {
            showingGiftView.showGift(sggInfo);
            if (sggInfo.isLuxGift()) {
                luxGiftView.playGiftInfo(sggInfo);
            }
        }
    }

    /**
     * By position: a first argument equal to the user id takes the second as the new balance and
     * the optional third as balance2. Otherwise a fourth argument equal to the user id takes the
     * fifth as the balance. Either match posts NotifyUserData. A fourth argument equal to the room
     * owner's id takes a non-empty sixth as the room's total points and posts the change.
     */
    private void updateBalances(String sggInfo, String fromid, String s, String roomNum, String balance, String getPoint) {
        if (sggInfo.equals(userCache.userid)) {
            userCache.balance = fromid;
            if (!StringUtil.isEmptyOrNull(s)) {
                userCache.balance2 = s;
            }
            EventBus.getDefault().post(getNotifyUserData());
            roomWebView.refreshBalance();
            roomGiftView.loadWanNengHuiBalance();
        } else if (roomNum.equals(userCache.userid)) {
            userCache.balance = balance;
            EventBus.getDefault().post(getNotifyUserData());
            roomWebView.refreshBalance();
        }

        if (roomNum.equals(roomInfo.userid)) {
            if (!StringUtil.isEmptyOrNull(getPoint)) {
                roomInfo.totalpoint = getPoint;
                getRoomUIChangeData().roompoint = getPoint;
                getRoomUIChangeData().post();
            }
        }
    }

    /**
     * A user id that is not a positive number, or not a number at all, gives a message without an
     * avatar.
     */
    final void showFlyMsg(CostumFlyMsgExtra extra, int type, String msg, String userId, String state) {
        FlyMsgItem item = new FlyMsgItem();
        item.msg = msg;
        item.type = type;
        item.state = state;
        try {
            if (Long.valueOf(userId) <= 0L) {
                item.avatar = null;
            } else {
                item.avatar = getCachedAvatarUrl(userId);
            }
        } catch (Exception e) {
            item.avatar = null;
        }
        flyMsgView.addMsg(extra, item);
    }

    /**
     * Runs on the shared cached pool, which is created on first use and shut down in onDestroy.
     */
    private void submitFlyMessage(SFMInfo sfmInfo) {
        getCachedExecutor().submit(new OtoCallFlyMsgTask(this, sfmInfo));
    }

    private void submitAnnounceMessage(SANInfo sanInfo) {
        getCachedExecutor().submit(new OtoCallAnnounceTask(this, sanInfo));
    }

    private void submitRedPackTask(HBFInfo hbfInfo) {
        getCachedExecutor().submit(new OtoCallRedPackFinishTask(this, hbfInfo));
    }

    /**
     * The room owner's id is passed as the receiver only when the message is for this room, so the
     * room's points change only then.
     */
    @Override
    public void onSfm(SFMInfo sfmInfo) {
        super.onSfm(sfmInfo);
        String roomPoint = "";
        if (roomNumber.equals(sfmInfo.getRoomnumber())) {
            roomPoint = roomInfo.userid;
        }
        updateBalances(sfmInfo.getFromid(), sfmInfo.getFromyue(), null, roomPoint, sfmInfo.getToyue(), sfmInfo.getTopoint());
        submitFlyMessage(sfmInfo);
    }

    /**
     * Same receiver rule as onSfm, followed by the announcement task.
     */
    @Override
    public void onSan(SANInfo sanInfo) {
        super.onSan(sanInfo);
        String roomNum = "";
        if (roomNumber.equals(sanInfo.getRoomnumber())) {
            roomNum = roomInfo.userid;
        }
        updateBalances(sanInfo.getFromid(),
                sanInfo.getFromyue(),
                null,
                roomNum,
                sanInfo.getToyue(),
                sanInfo.getTopoint());
        submitAnnounceMessage(sanInfo);
    }

    /**
     * Updates the sender's balance, then hands the result to the red-pack layout with the close
     * button as its top view.
     */
    @Override
    public void onHbFinished(HBFInfo hbfInfo) {
        super.onHbFinished(hbfInfo);
        updateBalances(hbfInfo.getFromid(),
                hbfInfo.getFromyue(),
                null,
                "",
                "",
                "");

        redPackLayout.setTopView(closeButton);
        redPackLayout.postRedPack(hbfInfo);
    }

    /**
     * The background task runs for every finished pack, but the service red-pack layout opens only
     * for packs from this room.
     */
    @Override
    public void onHbFinishedTip(HBFInfo hbfInfo) {
        super.onHbFinishedTip(hbfInfo);
        updateBalances(hbfInfo.getFromid(), hbfInfo.getFromyue(), null, "", "", "");
        submitRedPackTask(hbfInfo);
        if (roomNumber.equals(hbfInfo.getRoomnumber())) {
            serviceRedPackLayout.setTopView(closeButton);
            serviceRedPackLayout.showRedPack(hbfInfo);
        }
    }

    /**
     * Kicks are handled in onKickOut instead, which keeps the message for onRecommendAnchorEvent.
     */
    @Override
    protected boolean shouldFinishOnKick() {
        return false;
    }

    /**
     * Stores the message; when hasPendingKick returns false, it shows the message, stops the tune
     * and closes the screen.
     */
    @Override
    public void onKickOut(KickOutInfo kickOutInfo) {
        super.onKickOut(kickOutInfo);
        kickMsg = kickOutInfo.getMsg();
        if (!hasPendingKick()) {
            showToast(kickMsg);
            stopConnectingMusic();
            finish();
        }
    }

    /**
     * The tip is handled by a task posted to the main thread.
     */
    @Override
    public void onOtoTimeTip(OTOTimeTipInfo otoTimeTime) {
        super.onOtoTimeTip(otoTimeTime);
        post(new OtoCallTimeTipTask(this, otoTimeTime));
    }

    /**
     * Acts only when the flavor resource flav_oto_anchor_off_video is true, and ignores status
     * messages about the user's own video.
     */
    @Override
    public void onOtoVideoStatus(OTOVideoStatusInfo otoVideoStatusInfo) {
        super.onOtoVideoStatus(otoVideoStatusInfo);
        if (!this.getResources().getBoolean(R.bool.flav_oto_anchor_off_video)) {
            return;
        }
        if (userCache.userid.equals(otoVideoStatusInfo.userid)) {
            return;
        }
        if (otoVideoStatusInfo.videoOn) {
            startAnchorVideo();
        } else {
            hideAnchorVideo();
        }
    }

    /**
     * When the anchor joins while the user's camera is already off, startSelfVideo is posted to
     * run again, so the new arrival also gets the video-off message.
     */
    @Override
    public void onWelcome(WelcomInfo welcomInfo) {
        super.onWelcome(welcomInfo);
        if (anchorUser != null && welcomInfo.getUserinfo().getUserid().equals(anchorUser.id)) {
            welcomeReceived = true;
            if (!selfVideoOn) {
                post(() -> startSelfVideo());
            }
        }
    }

    /**
     * A receiver leaves, unless ignoreBye is set, when the anchor id is still unknown or matches
     * the leaving user. A caller leaves when the leaving user number equals the room number.
     */
    @Override
    public void onBye(ByeInfo byeInfo) {
        super.onBye(byeInfo);
        if (isReceive) {
            if (ignoreBye) {
                return;
            }
            if (StringUtil.isEmptyOrNull(anchorUserId) || anchorUserId.equals(byeInfo.getUserid())) {
                showToast(getResources().getString(R.string.OTO_tip_4));
                finish();
            }
        } else {
            if (roomNumber.equals(byeInfo.getUsernumber())) {
                showToast(getResources().getString(R.string.OTO_tip_4));
                finish();
            }
        }

    }

    /**
     * The caller's tune stops. Both sides post ShangMaiData, so onShangMai joins the channel on
     * the main thread.
     */
    @Override
    public void onOtoStart(OTOStartInfo otoStartInfo) {
        super.onOtoStart(otoStartInfo);
        if (!isReceive) {
            stopConnectingMusic();
        }
        if (shangMaiData == null) {
            shangMaiData = new ShangMaiData();
        }
        EventBus.getDefault().post(shangMaiData);
    }

    /**
     * The caller accepts every mic request automatically, on each open connection.
     */
    @Override
    public void onLianMaiRequest(LianMaiRequestInfo requestInfo) {
        super.onLianMaiRequest(requestInfo);
        if (!isReceive) {
            if (RoomService.isServiceActive()) {
                RoomService.getInstance().sendMicInfoAgree(roomNumber, requestInfo.getUsernumber());
            }
            if (roomConnectHelper != null) {
                roomConnectHelper.sendMicInfoAgree(roomNumber, requestInfo.getUsernumber());
            }
        }
    }

    /**
     * A receiver connects when the other party goes on mic; a caller connects when the user does.
     */
    @Override
    public void onShangMai2(ShangMaiInfo shangMaiInfo) {
        super.onShangMai2(shangMaiInfo);
        if (isReceive) {
            if (!shangMaiInfo.getUsernumber().equals(userCache.usernumber)) {
                if (shangMaiData == null) {
                    shangMaiData = new ShangMaiData();
                }
                EventBus.getDefault().post(shangMaiData);
            }
        } else {
            if (shangMaiInfo.getUsernumber().equals(userCache.usernumber)) {
                if (shangMaiData == null) {
                    shangMaiData = new ShangMaiData();
                }
                EventBus.getDefault().post(shangMaiData);
            }
        }
    }

    /**
     * One event object reused by onOtoStart and onShangMai2.
     */
    private ShangMaiData shangMaiData;

    /**
     * Only the caller closes the screen when someone leaves the mic.
     */
    @Override
    public void onXiaMai2(XiaMaiInfo xiaMaiInfo) {
        super.onXiaMai2(xiaMaiInfo);
        if (!isReceive) {
            showToast(getResources().getString(R.string.OTO_tip_4));
            finish();
        }
    }
}
