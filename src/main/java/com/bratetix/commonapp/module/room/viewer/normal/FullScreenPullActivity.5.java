package com.bratetix.commonapp.module.room.viewer.normal;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bratetix.agora.AgoraEngine;
import com.bratetix.beauty.BeautyHelper;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.cache.pushvideo.PushParamCache;
import com.bratetix.commonapp.cache.txt.TipCache;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.morefunction.RoomFunctionDialog;
import com.bratetix.commonapp.module.room.extra.PKValueView;
import com.bratetix.commonapp.module.room.extra.RoomCloseView;
import com.bratetix.commonapp.module.room.extra.VideoCloseView;
import com.bratetix.commonapp.module.room.extra.VideoPauseView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.AudioAUserView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonapp.module.room.extra.pk.muteview.PkMuteView;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanListView;
import com.bratetix.commonapp.module.room.popup.RoomPopupDialog;
import com.bratetix.commonapp.module.room.popup.option.RoomOptionDialog;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.module.yushang.view.product.RoomProductListView;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.widget.dialog.web.ChengfaDialog;
import com.bratetix.commonapp.widget.view.edit.EditParentView;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;
import com.bratetix.commonapp.widget.view.redpack.ServiceRedPackFramLayout;
import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomflymsg.FirstMarqueeFlyView;
import com.bratetix.commonapp.widget.view.roomflymsg.NormalFlyMsgView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuListView;
import com.bratetix.commonapp.widget.view.roomlqadv.RoomLQAdvListView;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;
import com.bratetix.commonapp.widget.view.roomlux.path.PathImageTouchView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuIconView;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuListView;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.BlackUserRL;
import com.bratetix.commonapp.widget.view.roomuser.micwaituser.MicWaitUserRL;
import com.bratetix.commonapp.widget.view.roomuser.mix.MixUserListView;
import com.bratetix.commonapp.widget.view.roomuser.normal.RoomUserListRL;
import com.bratetix.commonapp.widget.view.showinggift.ShowingGiftRL;
import com.bratetix.commonapp.widget.view.task.DayTaskFloatView;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.live.entity.MicStatusInfo;
import com.bratetix.live.entity.TeamPkStartInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.player.KSYTextureView;
import com.ksyun.media.streamer.filter.imgtex.ImgFilterBase;
import com.ksyun.media.streamer.kit.KSYStreamerJava;
import java.util.ArrayList;
import java.util.List;

import lib.textview.AlwaysMarqueeTextView;
import lib.util.DateUtil;
import lib.util.DisplayUtil;
import lib.util.StringUtil;

public class FullScreenPullActivity extends ViewerActivity implements ViewPager.OnPageChangeListener, KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {

    private static final String LOG_TAG = "RTMP_TAG";

    private AvatarView avatarView;
    private int pageWidth;
    private TextView anchorNameText;
    private int pageHeight;
    private int pageTopOffset;
    private RoomUserListRL userListView;
    private int screenWidth;
    private double aspectBase;
    GuiZuListView guiZuListView;
    private int screenHeight;
    private ArrayList<String> coverUrls;
    private ShouHuListView shouHuListView;
    private int statusBarHeight;
    private ShouHuIconView shouHuIconView;
    private int navigationBarHeight;
    UserCache userCache;
    private View redpackTopView;
    private int liveLayoutX;
    private VideoCloseView videoCloseView;
    private int pkHeight;
    private VideoPauseView videoPauseView;
    private int liveLayoutY;
    private RoomCloseView roomCloseView;
    private int pkWidth;
    private FrameLayout glViewLayout;
    private ImageView coverImage;
    private int pkTop;
    private boolean hasOverlayOpen;
    private GLSurfaceView glSurfaceView;
    private ImageView anchorBg;
    private int bottomHeight;
    KSYTextureView playerView;
    private PKValueView pkValueView;
    private int touchSlop;
    LianMaiPkView lianMaiPkView;
    Bitmap blurBitmap;
    MarryLoveView marryLoveView;
    private TextView roomNumberPrefixText;
    String currentStreamId;
    private TextView bottomText;
    private TextView viewNumText;
    private SurfaceView leftSurfaceView;
    private boolean isPlayingFlag;
    private RoomLQAdvListView lqAdvListView;
    private SurfaceView rightSurfaceView;
    private LinearLayout bottomBar;
    private PathImageTouchView pathImageTouchView;
    RoomGiftRL giftView;
    private WanListView wanListView;
    private EditParentView editParentView;
    private AlwaysMarqueeTextView marqueeText;
    private ImageView blurImageView;
    private ImageView bgImageView;
    RoomFunctionDialog moreFunctionDialog;
    RoomBottomIconView bottomIconView;
    MixUserListView mixUserListView;
    RoomWebRL roomWebRL;
    private RoomPopupDialog userListDialog;
    private RelativeLayout overlayLayout;
    private FirstMarqueeFlyView firstMarqueeFlyView;
    RoomOptionDialog roomDialog;
    private View touchView;
    RoomMsgRL roomMsgView;
    AudioAUserView audioUserView;
    NormalFlyMsgView flyMsgView;
    private MicWaitUserRL micWaitUserRL;
    AlwaysMarqueeTextView topMarqueeText;
    private DayTaskFloatView dayTaskFloatView;
    private ShowingGiftRL showingGiftView;
    LuxGiftView luxGiftView;
    Bitmap snapshotBitmap;
    private ImageView logoImageView;
    TeamPkStartInfo teamPkStartInfo;
    Bitmap coverBitmap;
    private RoomProductListView roomProductListView;
    private BlackUserRL blackUserView;
    private PkMuteView pkMuteView;
    private RedPackFramLayout redPackLayout;
    private ServiceRedPackFramLayout serviceRedPackLayout;
    private ChengfaDialog webDialog;
    private ArrayList<MicStatusInfo.User> waitMicUsers;
    TipCache tipCache;
    private FloatAdvFL floatAdvLayout;
    private LinearLayout rightLayout;
    AgoraEngine agoraEngine;
    private BeautyHelper beautyHelper;
    private PushParamCache pushParamCache;
    private TextView countText;
    private TextView nameText;
    private boolean isViewsInited = false;
    boolean beautyRunning = false;
    boolean isCoverShowing = true;
    boolean enabled = false;
    boolean isKeyboardShowing = false;
    private float scaleCurrent = 0.0F;
    private boolean isGiftPanelOpen = false;
    boolean isChatPanelOpen = false;
    boolean isLianMaiLocked = false;
    boolean isMicWaiting = false;
    boolean isMarryReady = false;
    boolean isMarryStarted = false;
    boolean isMarryRunning = false;
    boolean isMarryDone = false;

    /**
     * Starts local camera preview and joins the channel for streamId; beautyRunning makes it a
     * no-op until something clears the flag, so a second call never re-adds views or rejoins.
     */
    final void startPreviewStream(String streamId) {
        if (beautyRunning) {
            return;
        }
        currentStreamId = streamId;
        // Sampled once before any view changes, so every branch below uses the same overlay state
        // even if later calls change panel visibility.
        boolean overlayVisible = isOverlayVisible();

        playerView.setVisibility(View.INVISIBLE);
        glViewLayout.setVisibility(View.VISIBLE);

        // The GL preview surface is created once and reused; configStreamer runs before the
        // surface is handed to the streamer as its display preview.
        if (glSurfaceView == null) {
            glSurfaceView = new GLSurfaceView(this);
            glSurfaceView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
            glViewLayout.addView(glSurfaceView);
            configStreamer();
            // Media-overlay Z order keeps the GL surface above the player surface while still
            // below the window's normal views.
            glSurfaceView.setZOrderMediaOverlay(true);
            glSurfaceView.setZOrderOnTop(false);
            agoraEngine.getStreamer().setDisplayPreview(glSurfaceView);
        }

        if (beautyHelper == null) {
            // the beauty filter is only set up while no end date has passed
            boolean canInit = true;
            String beautyEndTime = "";
            // With beautyEndTime empty this check never blocks, so the beauty helper is always
            // created on the first call.
            if (!StringUtil.isEmptyOrNull(beautyEndTime) && DateUtil.getCurrentDayMS()>DateUtil.formatDate(beautyEndTime, "yyyy-MM-dd") ) {
                canInit = false;
            }
            if (canInit) {
                beautyHelper = new BeautyHelper(agoraEngine.getStreamer());
                beautyHelper.initRoomBeauty(this);
                beautyHelper.initActivity(this);
            }
        }
        // Preview starts before the video layout is updated so the mixing rectangles below apply
        // to a running camera.
        agoraEngine.getStreamer().startCameraPreview();
        agoraEngine.getStreamer().onResume();
        agoraEngine.getStreamer().setAudioOnly(false);
        updateVideoLayout();
        final boolean teamPkMode = isTeamPkMode();
        if (enabled) {
            if (overlayVisible) {
                if (teamPkMode) {
                    agoraEngine.setLeftRoomNumber(teamPkStartInfo.anotherRoomnumber(roomNumber));
                    // Translation is the midpoint of the page span, pageTopOffset + pageHeight /
                    // 2, minus scaleCurrent; e.g. offset 100, height 800, scale 0 gives 500.
                    glSurfaceView.setTranslationY((pageTopOffset + pageTopOffset + pageHeight) / 2 - scaleCurrent);
                }
            } else {
                glSurfaceView.setTranslationY((pageTopOffset + pageTopOffset + pageHeight) / 2 - scaleCurrent);
            }

            if (overlayVisible) {
                if (teamPkMode) {
                    // Rectangles are fractions of the output frame as x, y, width, height: each
                    // side takes half the width and half the height, starting a quarter down, so
                    // the two pictures sit side by side in the vertical middle.
                    if (teamPkStartInfo.isLeft(roomNumber)) {
                        agoraEngine.setLocalVideoRect(0F, 0.25f, 0.5f,0.5f,0);
                        agoraEngine.setRemoteVideoRect(0.5F, 0.25f, 0.5f,0.5f,0);
                    } else {
                        agoraEngine.setLocalVideoRect(0.5F, 0.25f, 0.5f,0.5f,0);
                        agoraEngine.setRemoteVideoRect(0F, 0.25f, 0.5f,0.5f,0);
                    }
                } else {
                    agoraEngine.setLocalVideoRect(0, 0, 1, 1,0);
                    // The remote picture is shrunk to a 1% corner rather than removed, leaving the
                    // local picture full frame.
                    agoraEngine.setRemoteVideoRect(0, 0, 0.01f, 0.01f,0);
                }
            } else {
                agoraEngine.setLocalVideoRect(0F, 0.25f, 0.5f,0.5f,0);
                agoraEngine.setRemoteVideoRect(0.5F, 0.25f, 0.5f,0.5f,0);
            }

            agoraEngine.setMixMode(1);
            agoraEngine.setRemoteMixEnabled(true);
            agoraEngine.setLocalMixEnabled(true);
            agoraEngine.setAudioMuted(false);
            // The PK background is used whenever the stream id contains "pk" or an overlay panel
            // is up; otherwise the plain RTC background.
            if (streamId.contains("pk") || overlayVisible) {
                agoraEngine.setBackgroundImage("assets://rtcbg/pkbg.png");
            } else {
                agoraEngine.setBackgroundImage("assets://rtcbg/rtcbg.png");
            }
            // In this branch the channel is joined with local preview; beauty parameters are
            // refreshed only after the join.
            agoraEngine.joinChannelWithPreview(this, streamId, userCache.getAgoraUid());
            if (beautyHelper != null) {
                beautyHelper.updateFaceunitParams();
            }
        } else {
            if (teamPkMode) {
                agoraEngine.setSingleMode(false);
                agoraEngine.setLeftRoomNumber(teamPkStartInfo.left_roomnumber);
                agoraEngine.setRightRoomNumber(teamPkStartInfo.right_roomnumber);

                // Left and right surfaces are created once and kept, but are added to glViewLayout
                // on every call that reaches here, so this path relies on beautyRunning blocking
                // repeats.
                if (leftSurfaceView==null){
                    leftSurfaceView = agoraEngine.createLeftSurfaceView(this);
                }
                if (leftSurfaceView != null) {
                    // Each side gets half the page width at full page height; the right one is
                    // shifted by pageWidth / 2 so the two together cover the page.
                    FrameLayout.LayoutParams leftSurfaceViewLayoutParams = new FrameLayout.LayoutParams(pageWidth / 2, pageHeight);
                    glViewLayout.addView(leftSurfaceView, leftSurfaceViewLayoutParams);
                    leftSurfaceView.setTranslationY(pageTopOffset);
                    leftSurfaceView.setZOrderMediaOverlay(true);
                    leftSurfaceView.setZOrderOnTop(false);
                }
                if (rightSurfaceView==null) {
                    rightSurfaceView = agoraEngine.createRightSurfaceView(this);
                }
                if (rightSurfaceView != null) {
                    FrameLayout.LayoutParams rightSurfaceViewLayoutParams = new FrameLayout.LayoutParams(pageWidth / 2, pageHeight);
                    glViewLayout.addView(rightSurfaceView, rightSurfaceViewLayoutParams);
                    rightSurfaceView.setZOrderMediaOverlay(true);
                    rightSurfaceView.setZOrderOnTop(false);
                    rightSurfaceView.setTranslationX(pageWidth / 2);
                    rightSurfaceView.setTranslationY(pageTopOffset);
                }

            } else {
                agoraEngine.setSingleMode(true);
            }

            // The GL surface is resized to the page only for team PK with an overlay, or whenever
            // no overlay is shown.
            if (overlayVisible) {
                if (teamPkMode) {
                    ViewGroup.LayoutParams layoutParams = glSurfaceView.getLayoutParams();
                    layoutParams.width = pageWidth;
                    layoutParams.height = pageHeight;
                    glSurfaceView.setLayoutParams(layoutParams);
                    glSurfaceView.setTranslationY(pageTopOffset);
                    glSurfaceView.setTranslationX(0);
                }
            } else {
                ViewGroup.LayoutParams layoutParams = glSurfaceView.getLayoutParams();
                layoutParams.width = pageWidth;
                layoutParams.height = pageHeight;
                glSurfaceView.setLayoutParams(layoutParams);
                glSurfaceView.setTranslationY(pageTopOffset);
                glSurfaceView.setTranslationX(0);
            }

            if (overlayVisible) {
                // With an overlay up, the remote picture fills the frame and the local one is a 1%
                // corner; otherwise the frame is split into halves with local on the right.
                agoraEngine.setLocalVideoRect(0, 0, 0.01f, 0.01f,0);
                agoraEngine.setRemoteVideoRect(0, 0, 1, 1,0);
            } else {
                agoraEngine.setLocalVideoRect(0.5F, 0, 0.5f, 1,0);
                agoraEngine.setRemoteVideoRect(0, 0, 0.5f, 1,0);
            }
            agoraEngine.setMixMode(1);
            agoraEngine.setRemoteMixEnabled(true);
            // Local video is mixed only when no overlay is showing, matching the hidden local
            // rectangle above.
            if (overlayVisible) {
                agoraEngine.setLocalMixEnabled(false);
            } else {
                agoraEngine.setLocalMixEnabled(true);
            }
            agoraEngine.joinChannel(streamId, userCache.getAgoraUid());
            // This path shows the overlay itself when none was up, so a later call would see
            // overlayVisible as true.
            if (!overlayVisible) {
                showOverlayView();
            }
        }
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Playback volume is the media stream's current volume as a fraction of its maximum; e.g.
        // 6 of 15 gives 0.4. A maximum of 0 would give a non-finite value.
        float maxVolume = (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float volume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        agoraEngine.setPlayVolume(volume / maxVolume);
        // Set only after all setup so a re-entrant call during setup is not blocked early;
        // onPreviewStarted runs last.
        beautyRunning = true;
        onPreviewStarted();
    }

    /**
     * With the keyboard up only the bottom bar is restored; otherwise the input panel is hidden
     * first, and the bottom bar returns only if the web panel was showing.
     */
    final void closeTopPanel() {
        if (isKeyboardShowing) {
            if (roomWebRL.isShowing()) {
                bottomIconView.resetIcons();
            }
            showBottomViews();
        } else {
            hideInputPanel();
            if (roomWebRL.isShowing()) {
                bottomIconView.resetIcons();
                showBottomViews();
            }
        }
    }

    /**
     * The option dialog and its listener are built once and reused on later opens.
     */
    private void showRoomDialog() {
        if (this.roomDialog == null) {
            this.roomDialog = new RoomOptionDialog(this);
            this.roomDialog.setListener(new FullScreenGiftSendListener(this));
        }
        this.roomDialog.show();
    }

    private void bindRoomInfo() {
        TxtCache txtCache = TxtCache.getCache(getApplication());
        this.roomNumberPrefixText.setText(txtCache.usernumber_name);
        this.nameText.setText(txtCache.point_name);
        this.bottomText.setText(roomNumber);
        this.anchorNameText.setText(roomInfo.nickname);
        updateRoomHeader();
        this.avatarView.setAvatarUrl(ApiUrls.getAvatarUrl(roomInfo.userid, roomInfo.update_avatar_time));
        this.avatarView.setVip(roomInfo.vip_vailddate, roomInfo.viplevel);
        this.avatarView.setGuiZuLevel(roomInfo.guizhu);
        this.avatarView.setLotId(roomInfo.avatar_frame);
        if (this.audioUserView != null) {
            this.audioUserView.updateAnchor();
        }
    }

    /**
     * Order matters: video layout first, then the overlay that depends on it, then background and
     * room views.
     */
    private void refreshLayoutViews() {
        updateVideoLayout();
        updateOverlayLayout();
        showBlurBackground();
        updateRoomViews();
    }

    /**
     * The engine is shared with RoomService when it runs, so settings here also affect the
     * service's stream.
     */
    private void initStreamer() {
        this.pushParamCache = PushParamCache.getCache(getApplication());
        if (RoomService.isServiceRunning()) {
            agoraEngine = RoomService.getService().getAgoraEngine();
        } else {
            agoraEngine = AgoraEngine.getInstance(getApplicationContext());
        }
        agoraEngine.prepare();
        agoraEngine.setAppId("YOUR_AGORA_APP_ID");
        configStreamer();
        int pushVideoWidth = this.pushParamCache.push_video_w;
        // Height is width divided by half of aspectBase; e.g. width 720 and aspectBase 1.125 give
        // 720 / 0.5625 = 1280. aspectBase must be non-zero.
        agoraEngine.getStreamer().setPreviewResolution(pushVideoWidth, (int) (pushVideoWidth / (aspectBase / 2.0)));
        agoraEngine.getStreamer().setTargetResolution(pushVideoWidth, (int) (pushVideoWidth / (aspectBase / 2.0)));
        agoraEngine.getStreamer().setPreviewFps(this.pushParamCache.push_video_fps);
        agoraEngine.getStreamer().setTargetFps(this.pushParamCache.push_video_fps);
        agoraEngine.getStreamer().setVideoKBitrate(pushParamCache.push_video_KBitrate_m, pushParamCache.push_video_KBitrate_h, pushParamCache.push_video_KBitrate_l);
        agoraEngine.getStreamer().setAudioSampleRate(44100);
        agoraEngine.getStreamer().setAudioKBitrate(48);
        agoraEngine.getStreamer().setEncodeMethod(3);
        agoraEngine.getStreamer().setRotateDegrees(0);
        agoraEngine.getStreamer().setIFrameInterval(this.pushParamCache.push_video_IFrame);
        agoraEngine.getStreamer().setCameraFacing(1);
        // Image, audio and BGM filters are cleared so no filter from an earlier session stays
        // attached to the shared streamer.
        agoraEngine.getStreamer().getImgTexFilterMgt().setFilter((ImgFilterBase) null);
        agoraEngine.getStreamer().getAudioFilterMgt().setFilter((List) null);
        agoraEngine.getStreamer().getBGMAudioFilterMgt().setFilter((List) null);
        // In service mode this activity registers no listeners of its own; if the service is not
        // running, no listeners are attached at all.
        if (RoomService.isServiceMode) {
            // the service keeps the streamer listeners when it owns the engine
            if (RoomService.isServiceRunning()) {
                RoomService.getService().attachStreamerListeners();
            }
        } else {
            agoraEngine.getStreamer().setOnInfoListener(this);
            agoraEngine.getStreamer().setOnErrorListener(this);
            agoraEngine.setAgoraListener((AgoraListener) this);
        }
        // Local mixing starts off and is turned on only by startPreviewStream when needed.
        agoraEngine.setLocalMixEnabled(false);
        agoraEngine.getStreamer().setUrl(userCache.push_video_add);
    }

    /**
     * A recycled bitmap cannot be drawn, so it is treated like a missing one and the next cover is
     * loaded instead.
     */
    private void showCoverBitmap() {
        if (blurBitmap != null && !blurBitmap.isRecycled()) {
            if (bgImageView != null) {
                bgImageView.setImageBitmap(blurBitmap);
                bgImageView.setVisibility(View.VISIBLE);
            }
            if (blurImageView != null) {
                blurImageView.setImageBitmap(blurBitmap);
                blurImageView.setVisibility(View.VISIBLE);
            }
        } else {
            loadNextCover();
        }
    }

    /**
     * initUserViews runs first because the views set up below use it.
     */
    private void bindRoomViews() {
        initUserViews();

        this.giftView.bindActivity(this);
        this.giftView.bindRoomInfo(roomInfo, null);
        this.roomWebRL.bindActivity(this, this.overlayLayout);


        this.roomWebRL.setRoomInfo(roomInfo);

        this.roomMsgView.setRoomUerId(roomInfo.userid);
        this.roomMsgView.reset();
        // The message list sits above the bottom icon bar, and the fly-message area spans from the
        // message top to the bottom of the right layout, so the message view must be laid out
        // first.
        this.roomMsgView.setMarginBottom(this.bottomIconView.getViewHeight());
        this.roomMsgView.setRoomTemMsgs(getRoomTempMsgs());

        this.flyMsgView.init();
        this.flyMsgView.setBottomY(this.roomMsgView.getMsgTop());
        this.flyMsgView.setTopY((int) DisplayUtil.getViewBottomY(this.rightLayout));

        this.showingGiftView.init();
        // Showing-gift height is the larger of the message top and the gift panel height.
        this.showingGiftView.setGiftHeight(this.roomMsgView.getMsgTop() > this.giftView.getViewHeight() ? this.roomMsgView.getMsgTop() : this.giftView.getViewHeight());

        this.serviceRedPackLayout.init();
        this.redPackLayout.init();
        this.floatAdvLayout.setActivity(this);
        this.floatAdvLayout.setRoomShowId(roomInfo.showid);
        this.floatAdvLayout.setAdvImages(roomInfo.img_list);

        this.countText.setText(roomInfo.totalpoint);
        updateTopViews();
        this.userListView.init();
        this.userListView.setRoomNumber(roomNumber);
        this.userListView.loadUsers();

        if (this.guiZuListView != null) {
            this.guiZuListView.setActivity(this);
        }
        if (this.shouHuListView != null) {
            this.shouHuListView.setActivity(this);
            this.shouHuListView.setAnchor(false);
        }
        if (this.lqAdvListView != null) {
            this.lqAdvListView.setActivity(this);
            this.lqAdvListView.setAnchor(false);
        }
        this.luxGiftView.init();
        this.luxGiftView.setAnimOn(userCache.isgift_ani_on);
        if (this.marqueeText != null) {
            if (this.tipCache == null) {
                this.tipCache = TipCache.getCache(getApplication());
            }
            if (!StringUtil.isEmptyOrNull(this.tipCache.room_marquee_msg)) {
                this.marqueeText.setText(this.tipCache.room_marquee_msg);
            }
        }
        if (this.mixUserListView != null) {
            this.mixUserListView.setActivity(this);
            this.mixUserListView.setAnchor(false);
        }

        // Guard count is posted through the shared UI change data so other views update together.
        getUIInfoChangeData().shouhunum = roomInfo.allGuardNum();
        getUIInfoChangeData().post();

        if (this.firstMarqueeFlyView != null) {
            this.firstMarqueeFlyView.init();
        }

        if (this.pkValueView != null) {
            this.pkValueView.init();
        }
        if (this.lianMaiPkView != null) {
            this.lianMaiPkView.bindActivity(this);
        }
        if (this.marryLoveView != null) {
            this.marryLoveView.bindActivity(this);
        }
        if (this.dayTaskFloatView != null) {
            this.dayTaskFloatView.bindActivity(this);

            this.dayTaskFloatView.loadTask(roomNumber, roomInfo.userid);
        }
        if (this.roomProductListView != null) {
            this.roomProductListView.setActivity(this);
        }
        if (this.pkMuteView != null) {
            this.pkMuteView.setActivity(this);
        }
    }

    /**
     * The love view is laid out and shown only on its first appearance, and its show step runs 500
     * ms later to let the layout settle; when already visible it refreshes only once marriage is
     * ready.
     */
    private void refreshLiveLayout() {
        if (this.marryLoveView != null) {
            if (this.marryLoveView.getVisibility() != View.VISIBLE) {
                updateVideoLayout();
                updateOverlayLayout();
                this.marryLoveView.setLayoutSize(liveLayoutX, pkHeight);
                this.marryLoveView.showLove(enabled);
                runDelayed(new ShowLoveViewTask(this), 500L);
            } else if (this.isMarryReady) {
                this.marryLoveView.refreshLove(enabled);

            }
        }

        showCoverBitmap();
        if (this.audioUserView != null) {
            this.audioUserView.resetUsers();
        }
        setLikeVisible(false);
        // Only a linked viewer switches to the room's stream and marks the bottom icons as
        // linking.
        if (enabled) {
            switchStream(roomNumber);
            this.bottomIconView.setLinking(true);
        }
    }

    /**
     * True while any overlay, playing state, panel, link-mic or marriage stage is active.
     */
    final boolean isAnyPanelShowing() {
        return hasOverlayOpen || isPlayingFlag || isGiftPanelOpen || isLianMaiLocked ||
                isChatPanelOpen || isMicWaiting || isMarryReady || isMarryRunning
                || isMarryStarted || isMarryDone;
    }

    final void openPrivateRoom() {
        PageRouter.of("ROOMPRIVATEACTIVITY").navigate(this, null);
    }

    /**
     * Visible views are checked first; once one is visible the later checks are skipped. Otherwise
     * the state flags decide, so a flag can report an overlay even when no view is showing.
     */
    private boolean isOverlayVisible() {
        boolean visible = false;
        if (this.lianMaiPkView != null && this.lianMaiPkView.getVisibility() == View.VISIBLE) {
            visible = true;
        }
        if (this.marryLoveView != null && !visible) {
            if (this.marryLoveView.getVisibility() == View.VISIBLE) {
                visible = true;
            } else {
                visible = false;
            }
        }
        if (this.audioUserView != null && !visible) {
            if (this.audioUserView.getVisibility() == View.VISIBLE) {
                visible = true;
            } else {
                visible = false;
            }
        }
        if (visible) {
            return visible;
        }
        visible = this.isLianMaiLocked || this.isChatPanelOpen || this.isMicWaiting || this.isMarryReady || this.isMarryStarted || this.isMarryRunning || this.isMarryDone;
        return visible;
    }

    final void refreshMicWaitList() {
        if (this.micWaitUserRL != null) {
            this.micWaitUserRL.setAnchor(enabled);
            this.micWaitUserRL.setAdmin(isRoomAdmin() || isSuperAdmin());
            this.micWaitUserRL.setUsers(this.waitMicUsers);
        }
    }

    /**
     * Team PK means a start info with pk_type 1; with no start info this is always false.
     */
    final boolean isTeamPkMode() {
        TeamPkStartInfo teamPkStartInfo = this.teamPkStartInfo;
        if (teamPkStartInfo == null) {
            return false;
        }
        return teamPkStartInfo.pk_type == 1;
    }

    /**
     * The dialog is built once, so fly-message visibility is captured only at first creation,
     * while cover, gift anim, sound and link state refresh on every open.
     */
    final void showMoreDialog() {
        if(moreFunctionDialog == null){
            moreFunctionDialog = new RoomFunctionDialog(this);
            moreFunctionDialog.setIsAnchor(false);
            moreFunctionDialog.setFlyMsgVisible(this.flyMsgView.getVisibility() == View.VISIBLE);
            moreFunctionDialog.setMode(0);
            moreFunctionDialog.setListener(new MoreFunctionListener(this));
        }
        moreFunctionDialog.setCoverShowing(this.isCoverShowing);
        moreFunctionDialog.setGiftAnimOn(this.luxGiftView.isAnimOn());
        moreFunctionDialog.setGiftSoundOn(this.luxGiftView.isSoundOn());
        moreFunctionDialog.setLinkState(this.enabled? 1:0);
        moreFunctionDialog.show();
    }

    /**
     * Skipped when there is no anchor background view; the load runs on the shared executor.
     */
    private void loadAnchorCoverBg() {
        if (this.anchorBg == null) {
            return;
        }
        getExecutor().submit(new AnchorCoverBgLoader(this));
    }

    final void showUserListDialog() {
        if (this.userListDialog == null) {
            this.userListDialog = new RoomPopupDialog(this);
            this.userListDialog.setAnchorUserId(roomInfo.userid);
        }
        this.userListDialog.setTempMsgs(getRoomTempMsgs());
        this.userListDialog.show();
    }

    private void submitRankTask() {
        getExecutor().submit(new AnchorLeaveBgLoader(this));
    }

    private void showWebDialog() {
        if (this.webDialog == null) {
            this.webDialog = new ChengfaDialog(this);
        }
        this.webDialog.show();
    }

    private void submitGuardTask() {
        getExecutor().submit(new VideoCloseBgLoader(this));
    }

    final void resetUserTarget() {
        setUserTarget(null, null);
    }

    private void loadVideoPauseBg() {
        getExecutor().submit(new VideoPauseBgLoader(this));
    }
}
