package com.bratetix.commonapp.module.room.anchor.normal;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.agora.AgoraEngine;
import com.bratetix.beauty.BeautyHelper;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.cache.pushvideo.PushParamCache;
import com.bratetix.commonapp.cache.txt.TipCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.anchor.AnchorActivity;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.PKValueView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonapp.module.room.extra.pk.muteview.PkMuteView;
import com.bratetix.commonapp.module.room.extra.webgame.ChouJiangGameWebRL;
import com.bratetix.commonapp.module.yushang.view.product.RoomProductListView;
import com.bratetix.commonapp.widget.dialog.TipDialog;
import com.bratetix.commonapp.widget.dialog.web.PkHelpDialog;
import com.bratetix.commonapp.widget.view.PeriscopeLayout;
import com.bratetix.commonapp.widget.view.lianmai.LianMaiIconView;
import com.bratetix.commonapp.widget.view.redpack.FaHongBaoRL;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;
import com.bratetix.commonapp.widget.view.redpack.ServiceRedPackFramLayout;
import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomedit.RoomEditView;
import com.bratetix.commonapp.widget.view.roomflymsg.FirstMarqueeFlyView;
import com.bratetix.commonapp.widget.view.roomflymsg.NormalFlyMsgView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuIconView;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuListView;
import com.bratetix.commonapp.widget.view.roomlqadv.RoomLQAdvListView;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuIconView;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuListView;
import com.bratetix.commonapp.widget.view.roomuser.micwaituser.MicWaitUserRL;
import com.bratetix.commonapp.widget.view.roomuser.mix.MixUserListView;
import com.bratetix.commonapp.widget.view.roomuser.normal.RoomUserListRL;
import com.bratetix.commonapp.widget.view.showinggift.ShowingGiftRL;
import com.bratetix.commonapp.widget.view.task.DayTaskFloatView;
import com.bratetix.live.entity.MicStatusInfo;
import com.bratetix.live.entity.PKEndInfo;
import com.bratetix.live.entity.PKStartInfo;
import com.bratetix.live.entity.TeamPKEndInfo;
import com.bratetix.live.entity.TeamPkStartInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.streamer.filter.imgtex.ImgFilterBase;
import com.ksyun.media.streamer.kit.KSYStreamerJava;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lib.textview.AlwaysMarqueeTextView;
import lib.util.DateUtil;
import lib.util.DisplayUtil;
import lib.util.StringUtil;

public class FullScreenPushActivity extends AnchorActivity implements KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {

    private RedPackFramLayout redPackLayout;
    private PkHelpDialog webDialog;
    private ServiceRedPackFramLayout serviceRedPackLayout;
    AgoraEngine agoraEngine;
    private FaHongBaoRL faHongBaoView;
    BeautyHelper beautyHelper;
    TipCache tipCache;
    private HashMap<String, String> avatarUrls;
    private FloatAdvFL floatAdvLayout;
    private PushParamCache pushParamCache;
    private LinearLayout leftContainer;
    private LinearLayout infoLayout;
    private TextView fansText;
    private int pkScoreRight;
    private int lianMaiSlot;
    private RelativeLayout topLayout;
    private TextView roomTitleText;
    private RoomUserListRL roomUserList;
    private int bitrate;
    private GuiZuIconView guiZuIcon;
    private TeamPKEndInfo teamPkEndInfo;
    GuiZuListView guiZuList;
    private int teamPkRound;
    private ShouHuListView shouHuList;
    private int teamPkScore;
    private ShouHuIconView shouHuIcon;
    private int marryScore;
    PKStartInfo pkStartInfo;
    boolean isLiving;
    private ImageView closeImage;
    private long pkStartTime;
    private PKValueView pkValueView;
    private int closeBitmapPanel;
    private String pkKey;
    LianMaiPkView lianMaiPkView;
    private MarryLoveView marryLoveView;
    Bitmap coverBitmap;
    private String pendingUserNumber;
    UserCache userCache;
    private ImageView imageView;
    private PKEndInfo pkEndInfo;
    private FrameLayout frameLayout;
    private ImageView camImage;
    private LinearLayout bottomLayout;
    private long lastTickMillis;
    protected GLSurfaceView glSurfaceView;
    private ImageView backIcon;
    private RoomLQAdvListView lqAdvList;
    private double elapsedSeconds;
    private LinearLayout bottomContainer;
    private LinearLayout bottomLayout2;
    private AlwaysMarqueeTextView marqueeText;
    RoomGiftRL roomGiftRL;
    private ImageView bottomCoverImage;
    private ImageView topCoverImage;
    RoomEditView roomEditView;
    private PkMuteView pkMuteView;
    RoomBottomIconView bottomIconView;
    MixUserListView mixUserList;
    RoomWebRL roomWebRL;
    private LianMaiIconView lianMaiIcon;
    private RelativeLayout contentLayout;
    private FirstMarqueeFlyView firstMarqueeFly;
    TeamPkStartInfo teamPkStartInfo;
    private View auxView;
    private MicWaitUserRL micWaitUserRL;
    private PeriscopeLayout periscopeLayout;
    RoomMsgRL roomMsgRL;
    private DayTaskFloatView dayTaskFloat;
    NormalFlyMsgView normalFlyMsg;
    private ChouJiangGameWebRL lotteryWebView;
    private ArrayList<MicStatusInfo.User> micWaitList;
    private TipDialog tipDialog;
    AlwaysMarqueeTextView bulletinMarquee;
    private ImageView choujiangImage;
    private ShowingGiftRL showingGiftRL;
    private ImageView fansGroupImage;
    LuxGiftView luxGiftView;
    private ImageView bottomImage;
    private RoomProductListView productListView;
    Bitmap altCoverBitmap;
    private boolean isReady = false;
    boolean beautyOn = false;
    long repushTime = 0;
    private long startTime2 = 0;
    private float scaleY = 0;
    boolean exitConfirmed = false;
    private boolean isPkMode = false;
    private boolean isPkInvite = false;
    private boolean isPkLive = false;

    /**
     * Refreshes the PK score bar. While live it is filled from pkStartInfo and its timer is
     * started. Otherwise it is filled from pkEndInfo and the end countdown is shown. Both info
     * objects are read without null checks, so the one for the current phase must already be set.
     */
    private void refreshPkInfo(String userid) {
        coverImage();
        calculateLayoutMetrics();
        if (isLiving) {
            applyRoomNumber(pkKey);
            // The colour mode and the opponent follow which side this room is on. When roomNumber
            // is the PK "from" side the left side is blue and the opponent is "to"; otherwise it
            // is the reverse.
            if (roomNumber.equals(pkStartInfo.from)) {
                pkValueView.setColorMode(PKValueView.LEFT_BLUE_MODE);
                pendingUserNumber = pkStartInfo.to;
            } else {
                pkValueView.setColorMode(PKValueView.LEFT_RED_MODE);
                pendingUserNumber = pkStartInfo.from;
            }
            pkValueView.setUserIds(pkStartInfo.from, pkStartInfo.to);
            pkValueView.setScoreTexts(pkStartInfo.from_nickname, pkStartInfo.to_nickname);
            if (pkMuteView != null) {
                if (roomNumber.equals(pkStartInfo.from)) {
                    pkMuteView.setTarget(pkStartInfo.to_userid, pkStartInfo.to_nickname);
                } else {
                    pkMuteView.setTarget(pkStartInfo.from_userid, pkStartInfo.from_nickname);
                }
            }
            pkValueView.setDoubleTime(pkStartInfo.double_time);
            pkValueView.setPkLevels(pkStartInfo.from_level_image, pkStartInfo.to_level_image);
            refreshPkLayout();

            long currentMS = DateUtil.getCurrentMS();
            // Remaining PK time in ms: the server duration (pkStartInfo.time, in seconds) minus
            // what has passed since pkStartTime. With time "300" and 20 s elapsed this is 280000.
            // A non-numeric time makes Long.valueOf throw.
            pkValueView.startPkTimer(Long.valueOf(pkStartInfo.time) * 1000 - (currentMS - pkStartTime));
        } else {


            // Sides, names and mute target are only set when the bar is not yet visible. Scores,
            // top users and levels below are refreshed on every call.
            if (!pkValueView.isVisibleNow()) {
                if (roomNumber.equals(pkEndInfo.from)) {
                    pkValueView.setColorMode(PKValueView.LEFT_BLUE_MODE);
                    pendingUserNumber = pkEndInfo.to;
                } else {
                    pkValueView.setColorMode(PKValueView.LEFT_RED_MODE);
                    pendingUserNumber = pkEndInfo.from;
                }
                pkValueView.setUserIds(pkEndInfo.from, pkEndInfo.to);
                pkValueView.setScoreTexts(pkEndInfo.from_nickname, pkEndInfo.to_nickname);
                if (pkMuteView != null) {
                    if (roomNumber.equals(pkEndInfo.from)) {
                        pkMuteView.setTarget(pkEndInfo.to_userid, pkEndInfo.to_nickname);
                    } else {
                        pkMuteView.setTarget(pkEndInfo.from_userid, pkEndInfo.from_nickname);
                    }
                }
                refreshPkLayout();
            }
            pkValueView.setScoreWidths(pkEndInfo.fromvalue, pkEndInfo.tovalue);
            pkValueView.setTopUsers(pkEndInfo.usersfrom, pkEndInfo.usersto);
            pkValueView.setPkLevels(pkEndInfo.from_level_image, pkEndInfo.to_level_image);
            // The status icon marks the left side when userid is the "from" room, the right side
            // when it is the "to" room, and neither otherwise. A null userid throws here, before
            // the empty check further down.
            if (userid.equals(pkEndInfo.from)) {
                pkValueView.setStatusIcons(true, false);
            } else if (userid.equals(pkEndInfo.to)) {
                pkValueView.setStatusIcons(false, true);
            } else {
                pkValueView.setStatusIcons(false, false);
            }
            // Default countdown of 120 s for the post-PK phase when pkEndInfo.time is empty or
            // null.
            long delayTime = 120 * 1000;
            if (!StringUtil.isEmptyOrNull(pkEndInfo.time)) {
                long currentMS = DateUtil.getCurrentMS();
                // When the end info carries a time, the countdown is that many seconds minus the
                // time since lastTickMillis. Otherwise the 120000 ms default above is used.
                delayTime = Long.valueOf(pkEndInfo.time) * 1000 - (currentMS - lastTickMillis);
            }
            pkValueView.showStartCountdown(delayTime);

            // The PK timer is reset when no userid is given or when the userid is this room's own
            // number.
            if (StringUtil.isEmptyOrNull(userid)) {
                resetPkTimer();
            } else {
                if (userid.equals(roomNumber)) {
                    resetPkTimer();
                }
            }
        }
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
        }
        if (camImage != null) {
            camImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the room overlay. Views that can be missing from a layout are null-checked; the others
     * must be present.
     */
    final void hideRoomViews() {
        topLayout.setVisibility(View.INVISIBLE);
        bottomLayout.setVisibility(View.INVISIBLE);
        shouHuIcon.setVisibility(View.INVISIBLE);
        if (lianMaiIcon != null) {
            lianMaiIcon.setVisibility(View.INVISIBLE);
        }
        guiZuIcon.setVisibility(View.INVISIBLE);
        roomUserList.setVisibility(View.INVISIBLE);
        bottomIconView.hide();
        roomMsgRL.setVisibility(View.INVISIBLE);
        backIcon.setVisibility(View.INVISIBLE);
        bottomContainer.setVisibility(View.INVISIBLE);
        if (bottomLayout2 != null) {
            bottomLayout2.setVisibility(View.INVISIBLE);
        }
        floatAdvLayout.setVisibility(View.INVISIBLE);
        leftContainer.setVisibility(View.INVISIBLE);
        if (choujiangImage != null) {
            choujiangImage.setVisibility(View.INVISIBLE);
        }
        if (bottomImage != null) {
            bottomImage.setVisibility(View.INVISIBLE);
        }
        if (fansGroupImage != null) {
            fansGroupImage.setVisibility(View.INVISIBLE);
        }
        if (dayTaskFloat != null) {
            dayTaskFloat.setVisibility(View.INVISIBLE);
        }
        if (infoLayout != null) {
            infoLayout.setVisibility(View.INVISIBLE);
        }
        if (firstMarqueeFly != null) {
            firstMarqueeFly.setVisibility(View.INVISIBLE);
        }
        if (marqueeText != null) {
            marqueeText.setVisibility(View.INVISIBLE);
        }
    }

    final void refreshLqAdv() {
        if (lqAdvList != null) {
            lqAdvList.loadAdvs(roomInfo.userid);
        }
    }

    // The room owner's avatar follows its update time; other avatars are cached per user id
    private String getAvatarUrl(String userid) {
        String url;
        if (roomInfo.userid.equals(userid)) {
            url = ApiUrls.getAvatarUrl(userid, roomInfo.update_avatar_time);
        } else {
            if (avatarUrls == null) {
                avatarUrls = new HashMap<>();
            }
            url = avatarUrls.get(userid);
            if (StringUtil.isEmptyOrNull(url)) {
                url = ApiUrls.getAvatarUrl(userid, String.valueOf(DateUtil.getCurrentMS()));
            }
            avatarUrls.put(userid, url);
        }
        return url;
    }

    final void restoreContentLayout() {
        if (exitConfirmed) {
            showFullContent();
        } else {
            showNormalContent();
        }
    }

    /**
     * Shows the alternate cover on both cover images when its bitmap is still usable. A missing or
     * recycled bitmap triggers a reload instead.
     */
    private void showAltCover() {
        if (altCoverBitmap != null && !altCoverBitmap.isRecycled()) {
            if (topCoverImage != null) {
                topCoverImage.setImageBitmap(altCoverBitmap);
                topCoverImage.setVisibility(View.VISIBLE);
            }
            if (bottomCoverImage != null) {
                bottomCoverImage.setImageBitmap(altCoverBitmap);
                bottomCoverImage.setVisibility(View.VISIBLE);
            }
        } else {
            loadAltCover();
        }
    }

    final void postLianMaiTask(final String otherNumber) {
        if (lianMaiPkView != null) {
            post(new LianMaiPkStateTask(this, otherNumber));
        }
    }

    /**
     * In full-screen mode, game mode is shown when a game is visible. Otherwise normal content is
     * restored first, and full screen is switched on only if a game is visible.
     */
    final void applyWebGameState() {
        if (exitConfirmed) {
            if (roomWebRL.isGameVisible()) {
                bottomIconView.showGameMode();
            }
            showFullContent();
        } else {
            showNormalContent();
            if (roomWebRL.isGameVisible()) {
                bottomIconView.showGameMode();
                showFullContent();
            }
        }
    }

    /**
     * Shows the lian-mai PK view once, with its size and mode, and reveals it after a 500 ms
     * delay. If the view is already visible, it is only updated on a PK invite. After that it
     * always rejoins the channel.
     */
    private void setupLianMaiPk() {
        if (lianMaiPkView != null) {
            if (lianMaiPkView.getVisibility() != View.VISIBLE) {
                coverImage();
                calculateLayoutMetrics();
                lianMaiPkView.setViewSize(teamPkRound, teamPkScore);
                lianMaiPkView.setStatusHeight(marryScore);
                lianMaiPkView.setPKMode(isTeamPkMode());
                lianMaiPkView.showPk(true);
                if (isTeamPkMode()) {
                    if (isPkMode) {
                        lianMaiPkView.setRoomInfo(teamPkStartInfo);
                    } else if (isPkLive) {
                        lianMaiPkView.setRoomInfo(teamPkEndInfo);
                    }
                }
                int animDelay = 500;
                postDelayed(new LianMaiPkShowTask(this), animDelay);
            } else {
                if (isPkInvite) {
                    lianMaiPkView.updatePk(true);
                }
            }
        }
        showBackground();
        if (isTeamPkMode()) {
            // The team PK channel name is "<left>pk<right>". It contains "pk", so applyRoomNumber
            // takes the PK branch.
            applyRoomNumber(teamPkStartInfo.left_roomnumber + "pk" + teamPkStartInfo.right_roomnumber);
        } else {
            applyRoomNumber(roomNumber);
        }
        bottomIconView.setVideoVisible(true);
    }

    final void refreshMicWaitUsers(String pkState) {
        if (micWaitUserRL != null) {
            micWaitUserRL.setAdmin(true);
            micWaitUserRL.setAnchor(true);
            micWaitUserRL.setUsers(micWaitList);
        }
    }

    /**
     * Same flow as applyWebGameState, but it switches the bottom icons to gift mode.
     */
    final void applyWebGameStateAlt() {
        if (exitConfirmed) {
            if (roomWebRL.isGameVisible()) {
                bottomIconView.showGiftMode();
            }
            showFullContent();
        } else {
            showNormalContent();
            if (roomWebRL.isGameVisible()) {
                bottomIconView.showGiftMode();
                showFullContent();
            }
        }
    }

    private void refreshAltCover() {
        coverImage();
        calculateLayoutMetrics();
        showAltCover();
    }

    /**
     * A single TipDialog is reused for every tip.
     */
    private void showTipDialog(String tip) {
        if (tipDialog == null) {
            tipDialog = new TipDialog(this);
        }
        tipDialog.setTipText(tip);
        tipDialog.show();
    }

    /**
     * Builds the streamer and preview surface and applies the push parameters from PushParamCache.
     * The frame layout must already be inflated. Listeners go to RoomService when it is active,
     * otherwise to this activity.
     */
    private void initAgoraEngine() {
        pushParamCache = PushParamCache.getCache(getApplication());
        if (RoomService.isServiceActive()) {
            agoraEngine = RoomService.getInstance().initAgora();
        } else {
            agoraEngine = AgoraEngine.getInstance(getApplicationContext());
        }
        agoraEngine.init();
        agoraEngine.setAppId("YOUR_AGORA_APP_ID");
        glSurfaceView = new GLSurfaceView(this);
        glSurfaceView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        frameLayout.addView(glSurfaceView);

        initPreviewLayout();
        agoraEngine.getStreamer().setDisplayPreview(glSurfaceView);


        // The preview height is the width divided by half of elapsedSeconds, used here as an
        // aspect ratio. For example, a width of 720 with elapsedSeconds 3.56 gives 720 / 1.78 ≈
        // 404. A value of 0 divides by zero, which yields an infinite double and casts to
        // Integer.MAX_VALUE.
        agoraEngine.getStreamer().setPreviewResolution(pushParamCache.push_video_w, (int) (pushParamCache.push_video_w / (elapsedSeconds / 2)));
        //设置目标分辨率，如果采集的分辨率比目标的分辨率大，则最终会被缩放到目标分辨率
        agoraEngine.getStreamer().setTargetResolution(pushParamCache.push_video_w, (int) (pushParamCache.push_video_w / (elapsedSeconds / 2)));
        //设置预览帧率
        agoraEngine.getStreamer().setPreviewFps(pushParamCache.push_video_fps);
        //设置目标帧率
        agoraEngine.getStreamer().setTargetFps(pushParamCache.push_video_fps);
        agoraEngine.getStreamer().setVideoKBitrate(pushParamCache.push_video_KBitrate_m, pushParamCache.push_video_KBitrate_h, pushParamCache.push_video_KBitrate_l);
        agoraEngine.getStreamer().setAudioSampleRate(44100);
        agoraEngine.getStreamer().setAudioKBitrate(48);
        //编码方式
        agoraEngine.getStreamer().setEncodeMethod(3);
        agoraEngine.getStreamer().setRotateDegrees(0);
        //I帧间隔(秒)
        agoraEngine.getStreamer().setIFrameInterval(pushParamCache.push_video_IFrame);
        agoraEngine.getStreamer().setCameraFacing(1);
        agoraEngine.getStreamer().getImgTexFilterMgt().setFilter((ImgFilterBase) null);
        agoraEngine.getStreamer().getAudioFilterMgt().setFilter((List) null);
        agoraEngine.getStreamer().getBGMAudioFilterMgt().setFilter((List) null);
        // Exactly one set of listeners is bound, so events are not delivered twice.
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().bindAgoraListeners();
        } else {
            agoraEngine.getStreamer().setOnInfoListener(this);
            agoraEngine.getStreamer().setOnErrorListener(this);
            agoraEngine.setAgoraListener((AgoraListener) this);
        }
        agoraEngine.getStreamer().setUrl(userCache.push_video_add);
        // The empty literal makes the first test true, so the beauty helper is always created.
        if (StringUtil.isEmptyOrNull("") || DateUtil.getCurrentDayMS() <= DateUtil.formatDate("", "yyyy-MM-dd")) {
            beautyHelper = new BeautyHelper(agoraEngine.getStreamer());
            beautyHelper.initRoomBeauty(this);
            beautyHelper.initActivity(this);
        }
    }

    /**
     * Same as showAltCover, but for the main cover bitmap.
     */
    private void showCover() {
        if (coverBitmap != null && !coverBitmap.isRecycled()) {
            if (topCoverImage != null) {
                topCoverImage.setImageBitmap(coverBitmap);
                topCoverImage.setVisibility(View.VISIBLE);
            }
            if (bottomCoverImage != null) {
                bottomCoverImage.setImageBitmap(coverBitmap);
                bottomCoverImage.setVisibility(View.VISIBLE);
            }
        } else {
            loadCover();
        }
    }

    /**
     * Joins the RTC channel named by phoneNumber and sets up the mixed layout. The beautyOn flag
     * makes this run only once until that flag is cleared elsewhere. A channel name containing
     * "pk" selects the PK background and the PK flow.
     */
    final void applyRoomNumber(String phoneNumber) {
        if (beautyOn) {
            return;
        }
        boolean chatEnabled = chatLayout();
        coverImage();
        boolean teamPk = isTeamPkMode();
        if (chatEnabled) {
            if (teamPk) {
                agoraEngine.setRemoteRoomNumber(teamPkStartInfo.anotherRoomnumber(roomNumber));
                // Shifts the preview vertically to the centre of the area spanning two lianMaiSlot
                // heights plus pkScoreRight, offset by scaleY. Integer division happens before
                // scaleY is subtracted.
                glSurfaceView.setTranslationY((lianMaiSlot + lianMaiSlot + pkScoreRight) / 2 - scaleY);
            }
        } else {
            glSurfaceView.setTranslationY((lianMaiSlot + lianMaiSlot + pkScoreRight) / 2 - scaleY);
        }
        if (chatEnabled) {
            if (teamPk) {
                // In a team PK each side takes half the width and half the height, starting a
                // quarter of the way down. The left-hand player's own video goes on the left.
                if (teamPkStartInfo.isLeft(roomNumber)) {
                    //如果是左边玩家，则左边是自己的画面
                    agoraEngine.setLocalRect(0f, 0.25f, 0.5f, 0.5f, 0);
                    agoraEngine.setRemoteRect(0.5f, 0.25f, 0.5f, 0.5f, 0);
                } else {
                    //如果是右边玩家，则左边是对方的画面
                    agoraEngine.setLocalRect(0.5f, 0.25f, 0.5f, 0.5f, 0);
                    agoraEngine.setRemoteRect(0f, 0.25f, 0.5f, 0.5f, 0);
                }
            } else {
                // Outside team PK in chat mode, the local video fills the frame and the remote
                // video is shrunk to 1% so it is effectively hidden.
                agoraEngine.setLocalRect(0f, 0f, 1.0f, 1.0f, 0);
                agoraEngine.setRemoteRect(0.0f, 0f, 0.01f, 0.01f, 0);
            }
        } else {
            agoraEngine.setLocalRect(0f, 0.25f, 0.5f, 0.5f, 0);
            agoraEngine.setRemoteRect(0.5f, 0.25f, 0.5f, 0.5f, 0);
        }
        agoraEngine.setVideoProfile(1);
        agoraEngine.setMixEnabled(true);
        // The plain background is used only when the channel is not a PK channel and chat is off.
        // Every other case gets the PK background.
        if (!phoneNumber.contains("pk") && !chatEnabled) {
            agoraEngine.setBackground("assets://rtcbg/rtcbg.png");
        } else {
            agoraEngine.setBackground("assets://rtcbg/pkbg.png");
        }
        agoraEngine.joinChannel(this, phoneNumber, userCache.getAgoraUid());

        if (beautyHelper != null) {
            beautyHelper.updateFaceunitParams();
        }
        // The repush and normal-start counters and flows run only when chat is off. Which one runs
        // depends on whether the channel name contains "pk".
        if (phoneNumber.contains("pk")) {
            if (!chatEnabled) {
                repushTime++;
                resetPkTimer();
                startPkFlow();
            }
        } else {
            if (!chatEnabled) {
                startTime2++;
                resetPkTimer();
                startNormalFlow();
            }
        }
        // The mix volume starts as the current music-stream volume as a fraction of its maximum.
        // For example, 7 of 15 gives about 0.47.
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        float audioMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float audioNow = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        agoraEngine.setVolume(audioNow / audioMax);
        // This is set only after the join succeeds without throwing, so an exception before this
        // point lets a later call try again.
        beautyOn = true;
        registerVolumeObserver();
    }

    /**
     * Binds every room widget to this activity and roomInfo. The message list must be laid out
     * before its top position is used for the fly-message and gift bounds.
     */
    private void initRoomViews() {
        fullWidth();
        roomGiftRL.attach(this);
        roomGiftRL.setReceiversFromRoom(roomInfo, null);
        roomWebRL.setActivity(this, contentLayout);
        roomWebRL.setRoomInfo(roomInfo);
        roomMsgRL.setRoomUerId(roomInfo.userid);
        // The message list is unregistered before it is reconfigured, so an earlier registration
        // does not carry over.
        roomMsgRL.unregister();
        roomMsgRL.setMarginBottom(bottomIconView.getViewHeight());
        roomMsgRL.setRoomTemMsgs(getMsgItems());
        normalFlyMsg.register();

        normalFlyMsg.setBottomY(roomMsgRL.getMsgTop());
        normalFlyMsg.setTopY((int) DisplayUtil.getViewBottomY(leftContainer));
        showingGiftRL.register();
        // The gift display height is the larger of the message top and the gift panel height.
        showingGiftRL.setGiftHeight(roomMsgRL.getMsgTop() > roomGiftRL.getViewHeight() ? roomMsgRL.getMsgTop() : roomGiftRL.getViewHeight());
        serviceRedPackLayout.init();
        redPackLayout.init();
        floatAdvLayout.setActivity(this);
        floatAdvLayout.setRoomShowId(roomInfo.showid);
        floatAdvLayout.setAdvList(roomInfo.img_list);
        fansText.setText(roomInfo.totalpoint);
        updateAvatar();
        roomUserList.onResume();
        roomUserList.setRoomNumber(roomNumber);
        roomUserList.refresh();
        if (guiZuList != null) {
            guiZuList.setActivity(this);
        }
        if (shouHuList != null) {
            shouHuList.setActivity(this);
            shouHuList.setAnchor(true);
        }
        if (mixUserList != null) {
            mixUserList.setActivity(this);
            mixUserList.setAnchor(true);
        }
        if (productListView != null) {
            productListView.setActivity(this);
        }
        if (lqAdvList != null) {
            lqAdvList.setActivity(this);
            lqAdvList.setAnchor(true);
        }

        luxGiftView.init();
        luxGiftView.setAnimOn(userCache.isgift_ani_on);
        if (marqueeText != null) {
            if (tipCache == null) {
                tipCache = TipCache.getCache(getApplication());
            }
            // The marquee text is replaced only when a message is configured. Otherwise it keeps
            // its existing text.
            if (!StringUtil.isEmptyOrNull(tipCache.room_marquee_msg)) {
                marqueeText.setText(tipCache.room_marquee_msg);
            }
        }
        getRoomUiChangeData().shouhunum = roomInfo.allGuardNum();
        getRoomUiChangeData().post();
        if (firstMarqueeFly != null) {
            firstMarqueeFly.init();
        }
        if (pkValueView != null) {
            pkValueView.unregisterEvents();
        }

        if (lianMaiPkView != null) {
            lianMaiPkView.attach(this);
        }
        if (marryLoveView != null) {
            marryLoveView.attach(this);
        }
        if (dayTaskFloat != null) {
            dayTaskFloat.setActivity(this);
            dayTaskFloat.setRoomInfo(roomNumber, roomInfo.userid);
        }
        if (pkMuteView != null) {
            pkMuteView.setActivity(this);
        }
        updateCoverVisibility();
    }

}
