package com.bratetix.commonapp.module.room.viewer.normal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bratetix.agora.AgoraManager;
import com.bratetix.beauty.BeautyHelper;
import com.bratetix.commonapp.cache.pushvideo.PushParamCache;
import com.bratetix.commonapp.cache.screen.ScreenCache;
import com.bratetix.commonapp.cache.txt.TipCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.config.UrlConfig;
import com.bratetix.commonapp.module.room.assist.RoomAssistant;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.PKValueView;
import com.bratetix.commonapp.module.room.extra.RoomCloseView;
import com.bratetix.commonapp.module.room.extra.VideoCloseView;
import com.bratetix.commonapp.module.room.extra.VideoPauseView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.AudioAUserView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.PKZhuanPanWebRL;
import com.bratetix.commonapp.module.room.extra.pk.muteview.PkMuteView;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanListView;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.module.yushang.view.product.RoomProductListView;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.dialog.ExplainDialog;
import com.bratetix.commonapp.widget.dialog.web.ChengfaDialog;
import com.bratetix.commonapp.widget.view.edit.EditDialog;
import com.bratetix.commonapp.widget.view.edit.EditParentView;
import com.bratetix.commonapp.widget.view.followtip.FollowTipView;
import com.bratetix.commonapp.widget.view.lianmai.LianMaiIconView;
import com.bratetix.commonapp.widget.view.redpack.FaHongBaoRL;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;
import com.bratetix.commonapp.widget.view.redpack.ServiceRedPackFramLayout;
import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomedit.RoomEditView;
import com.bratetix.commonapp.widget.view.roomflymsg.NormalFlyMsgView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgame.Touch;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuIconView;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuListView;
import com.bratetix.commonapp.widget.view.roomlqadv.RoomLQAdvListView;
import com.bratetix.commonapp.widget.view.roomlux.path.PathImageTouchView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuIconView;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuListView;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.AdminUserRL;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.BlackUserRL;
import com.bratetix.commonapp.widget.view.roomuser.micwaituser.MicWaitUserRL;
import com.bratetix.commonapp.widget.view.roomuser.mix.MixUserListView;
import com.bratetix.commonapp.widget.view.roomuser.normal.RoomUserListRL;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.usercard.UserCardRL;
import com.bratetix.live.entity.PKEndInfo;
import com.bratetix.live.entity.PKStartInfo;
import com.bratetix.live.entity.TeamPkStartInfo;
import com.bratetix.live.entity.ZhuChiInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.player.KSYTextureView;
import com.ksyun.media.streamer.kit.KSYStreamerJava;
import java.util.ArrayList;

import lib.textview.AlwaysMarqueeTextView;
import lib.util.DateUtil;
import lib.util.DisplayUtil;
import lib.util.StringUtil;
import lib.viewpager.VerticalViewPager;

public class FullScreenPullActivity extends ViewerActivity implements ViewPager.f_2, KSYStreamerJava.OnInfoListener,
        KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {
    private AvatarView anchorAvatarView;
    private TextView favButtonText;
    private TextView anchorInfoText;
    private RoomUserListRL roomUserListView;
    private GuiZuIconView guiZuIconView;
    GuiZuListView guiZuListView;
    private ShouHuListView shouHuListView;
    private ShouHuIconView shouHuIconView;
    UserCache userCache;
    private VideoCloseView videoCloseView;
    private int pkBarHeight;
    private VerticalViewPager verticalViewPager;
    private VideoPauseView videoPauseView;
    private FrameLayout rootLayout;
    private RoomCloseView roomCloseView;
    private PKStartInfo pkStartInfo;
    private boolean isPkRunning;
    private ZhuChiInfo zhuChiInfo;
    private ImageView roomIconView;
    private long pkStartReceivedTime;
    KSYTextureView videoView;
    private PKValueView pkValueView;
    ImageView coverImageView;
    LianMaiPkView lianMaiPkView;
    private ImageView closeImageView;
    MarryLoveView marryLoveView;
    String pkOtherRoomNumber;
    private TextView roomTitleText;
    private View maskView;
    private ImageView pkLeftImage;
    private PKEndInfo pkEndInfo;
    private ImageView pkRightImage;
    private RoomLQAdvListView lqAdvListView;
    private long pkEndReceivedTime;
    private LinearLayout rankLayout;
    private PathImageTouchView pathImageTouchView;
    RoomGiftRL roomGiftView;
    private WanListView wanListView;
    private ExplainDialog explainDialog;
    private EditParentView editParentView;
    private AlwaysMarqueeTextView marqueeTextView;
    private EditDialog editDialog;
    private ImageView pkResultImageRight;
    private ImageView pkResultImageLeft;
    RoomEditView roomEditView;
    RoomBottomIconView bottomIconView;
    MixUserListView mixUserListView;
    RoomWebRL roomWebView;
    private LianMaiIconView lianMaiIconView;
    private RelativeLayout contentLayout;
    private View touchView;
    private RoomAssistant roomAssistant;
    private PKZhuanPanWebRL pkZhuanPanView;
    Bitmap pauseBitmap;
    RoomMsgRL roomMsgView;
    AudioAUserView audioUserView;
    NormalFlyMsgView flyMsgView;
    private MicWaitUserRL micWaitUserView;
    Bitmap roomCloseBitmap;
    private ImageView moreImageView;
    private ImageView rankImageView;
    TeamPkStartInfo teamPkStartInfo;
    private ImageView gameImageView;
    private UserCardRL userCardView;
    private RoomProductListView productListView;
    private AdminUserRL adminUserView;
    private BlackUserRL blackUserView;
    private PkMuteView pkMuteView;
    private RedPackFramLayout redPackLayout;
    private User currentUser;
    private ServiceRedPackFramLayout serviceRedPackLayout;
    private ChengfaDialog chengfaDialog;
    private UserManager userManager;
    private FaHongBaoRL faHongBaoView;
    private FollowTipView followTipView;
    TipCache tipCache;
    private FloatAdvFL floatAdvView;
    private LinearLayout anchorInfoLayout;
    AgoraManager agoraManager;
    private ArrayList<Touch> touchList;
    private LinearLayout topUserLayout;
    private BeautyHelper beautyHelper;
    private TextView anchorNameText;
    private PushParamCache pushParamCache;
    private TextView roomNumberText;
    private TextView viewerCountText;
    private RelativeLayout anchorLayout;
    private boolean isReleased = false;
    private boolean isGameShowing = false;
    private boolean isFirstLoad = true;
    private boolean isBeautyOn = false;
    private int retryCount = 0;
    boolean isCameraStarted = false;
    boolean isVideoOn = true;
    boolean isLianMaiIdle = true;
    boolean isAgoraMode = false;
    private boolean isRoomClosed = false;
    private boolean isVideoPaused = false;
    long touchDelay = 150L;
    private boolean isTouching = false;
    private boolean isMoving = false;
    boolean isLianMaiPk = false;
    boolean isLianMaiAccepted = false;
    boolean isTeamPking = false;
    boolean isMarryApplying = false;
    boolean isMarryMatching = false;
    boolean isMarryLoving = false;
    boolean isMarryEnding = false;
    boolean keepCover = false;

    // Places the red packets below the lowest visible top panel and sizes the message area
    // to the space left under it, at most a third of the screen.
    final void layoutMsgArea() {
        RelativeLayout layout = lianMaiPkView;
        int redPackTop = 0;
        int bottomY;
        int msgHeight;
        if (layout != null && layout.getVisibility() == 0) {
            bottomY = (int) DisplayUtil.getViewBottomY(lianMaiPkView);
            msgHeight = ScreenCache.getCache(getApplication()).screenHeight - bottomY;
        } else {
            bottomY = 0;
            msgHeight = 0;
        }
        // Each later panel is tried only while msgHeight is still 0. The first visible panel in
        // this order wins: lian mai PK, marry, audio users, PK bar.
        RelativeLayout layout1 = marryLoveView;
        if (layout1 != null && msgHeight == 0 && layout1.getVisibility() == 0) {
            bottomY = (int) DisplayUtil.getViewBottomY(marryLoveView.getBottomView());
            msgHeight = ScreenCache.getCache(getApplication()).screenHeight - bottomY;
        }
        RelativeLayout audioUserView = this.audioUserView;
        if (audioUserView != null && msgHeight == 0 && audioUserView.getVisibility() == 0) {
            bottomY = (int) DisplayUtil.getViewBottomY(this.audioUserView);
            msgHeight = ScreenCache.getCache(getApplication()).screenHeight - bottomY;
        }
        LinearLayout layout2 = pkValueView;
        if (layout2 != null && msgHeight == 0 && layout2.getVisibility() == 0) {
            // When the PK bar is collapsed or has no height yet, msgHeight stays 0 and the capped
            // default is used below. redPackTop is left at 0.
            if (pkValueView.isCollapsed() || pkBarHeight <= 0) {
                msgHeight = 0;
            } else {
                redPackTop = (int) DisplayUtil.getViewBottomY(pkValueView.getBottomView());
                msgHeight = ScreenCache.getCache(getApplication()).screenHeight - redPackTop;
            }
        } else {
            // When the PK bar is not used, the red packets sit under whichever panel set bottomY,
            // or at 0 if none did.
            redPackTop = bottomY;
        }
        RedPackFramLayout redPack = redPackLayout;
        if (redPack != null) {
            redPack.setTopY(redPackTop);
        }
        ServiceRedPackFramLayout serviceRedPack = serviceRedPackLayout;
        if (serviceRedPack != null) {
            serviceRedPack.setTopY(redPackTop);
        }
        // The message area is capped at a third of the screen. For example, 1920 px gives 639 px.
        // A result of 0 means no panel was visible, and the cap is used in that case too.
        int maxMsgHeight = (int) (ScreenCache.getCache(getApplication()).screenHeight * 0.333F);
        if (msgHeight == 0 || msgHeight > maxMsgHeight) {
            msgHeight = maxMsgHeight;
        }
        RoomMsgRL msgView = roomMsgView;
        if (msgView != null) {
            msgView.setMsgHeight(msgHeight, true);
            NormalFlyMsgView flyView = flyMsgView;
            // The fly messages are placed just above the message list. This must run after
            // setMsgHeight so that getMsgTop returns the new top.
            if (flyView != null) {
                flyView.setBottomY(roomMsgView.getMsgTop());
            }
        }
    }

    final void openGuiZuActivity() {
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", roomNumber);
        PageRouter.getActivity("GUIZUACTIVITY").startActivity(this, intent);
    }

    final void hideCoverAnimated() {
        // keepCover keeps the blurred cover on screen. Otherwise it fades out over 500 ms, and the
        // callback finishes hiding it.
        if (keepCover) {
            return;
        }
        coverImageView.animate().alpha(0.0F).setDuration(500L).setListener(new CoverFadeCallback(this));
    }

    private void resumeStreams() {
        AgoraManager agoraManager = this.agoraManager;
        // The local camera is resumed only if it was started before. Repeating the last frame is
        // turned off so that live frames show again.
        if (agoraManager != null && isCameraStarted) {
            agoraManager.getStreamer().startCameraPreview();
            this.agoraManager.getStreamer().onResume();
            this.agoraManager.getStreamer().setEnableRepeatLastFrame(false);
        }
        if (isAgoraMode) {
            // The shared service instance and this activity's own service are both resumed when
            // they exist.
            if (RoomService.isRunning()) {
                RoomService.getInstance().resume();
            }
            RoomService service = roomService;
            if (service != null) {
                service.resume();
            }
        }
    }

    final void openShouHuActivity() {
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", roomNumber);
        PageRouter.getActivity("KAISHOUHUACTIVITY").startActivity(this, intent);
    }

    private void hideMaskView() {
        maskView.setVisibility(4);
    }

    /**
     * Many optional views are null-checked because a layout may leave them out. The views used
     * without checks must exist in every layout. editDialog is created here, so it is null until
     * this method runs.
     */
    private void initListeners() {
        closeImageView.setOnClickListener(this);
        anchorInfoLayout.setOnClickListener(this);
        LinearLayout userLayout = topUserLayout;
        if (userLayout != null) {
            userLayout.setOnClickListener(this);
        }
        RelativeLayout lianMaiIconView = this.lianMaiIconView;
        if (lianMaiIconView != null) {
            lianMaiIconView.setOnClickListener(this);
        }
        anchorLayout.setOnClickListener(this);
        maskView.setOnClickListener(this);
        ImageView moreImageView = this.moreImageView;
        if (moreImageView != null) {
            moreImageView.setOnClickListener(this);
        }
        ImageView gameImageView = this.gameImageView;
        if (gameImageView != null) {
            gameImageView.setOnClickListener(this);
        }
        ViewGroup pkMuteView = this.pkMuteView;
        if (pkMuteView != null) {
            pkMuteView.setOnClickListener(this);
        }
        WanListView view = wanListView;
        if (view != null) {
            view.setListener(new WanListCallback(this));
        }
        ImageView view1 = pkLeftImage;
        if (view1 != null) {
            view1.setOnClickListener(this);
        }
        ImageView view2 = pkRightImage;
        if (view2 != null) {
            view2.setOnClickListener(this);
        }
        shouHuIconView.setOnClickListener(this);
        anchorInfoText.setOnClickListener(this);
        TextView view3 = favButtonText;
        if (view3 != null) {
            view3.setOnClickListener(this);
        }
        ImageView rankImageView = this.rankImageView;
        if (rankImageView != null) {
            rankImageView.setOnClickListener(this);
        }
        touchView.setOnTouchListener(this);
        PathImageTouchView view4 = pathImageTouchView;
        if (view4 != null) {
            view4.setListener(new PathTouchCallback(this));
        }
        LinearLayout layout = rankLayout;
        if (layout != null) {
            layout.setOnClickListener(this);
        }
        RoomLQAdvListView view5 = lqAdvListView;
        if (view5 != null) {
            view5.setListener(new LqAdvCallback(this));
        }
        roomCloseView.setListener(new RoomCloseCallback(this));
        floatAdvView.setListener(new FloatAdvCallback(this));
        ShouHuListView view6 = shouHuListView;
        if (view6 != null) {
            view6.setListener(new ShouHuListCallback(this));
        }
        RoomProductListView productListView = this.productListView;
        if (productListView != null) {
            productListView.setListener(new ProductListCallback(this));
        }
        MixUserListView mixUserListView = this.mixUserListView;
        if (mixUserListView != null) {
            mixUserListView.setListener(new MixUserListCallback(this));
        }
        GuiZuListView view7 = guiZuListView;
        if (view7 != null) {
            view7.setListener(new GuiZuListCallback(this));
        }
        guiZuIconView.setListener(new GuiZuIconCallback(this));
        roomUserListView.setListener(new RoomUserListCallback(this));
        faHongBaoView.setListener(new FaHongBaoCallback(this));
        redPackLayout.setListener(new RedPackCallback(this));
        serviceRedPackLayout.setListener(new ServiceRedPackCallback(this));
        blackUserView.setListener(new BlackUserCallback(this));
        adminUserView.setListener(new AdminUserCallback(this));
        userCardView.setListener(new UserCardCallback(this));
        flyMsgView.setListener(new FlyMsgCallback(this));
        videoView.setOnVideoSizeChangedListener(new VideoSizeChangedCallback(this));
        videoView.setOnPreparedListener(new PreparedCallback(this));
        roomWebView.setListener(new RoomWebCallback(this));
        bottomIconView.setListener(new BottomIconCallback(this));
        roomMsgView.setListener(new RoomMsgCallback(this));
        roomGiftView.setListener(new GiftCallback(this));
        editDialog = new EditDialog(this);
        editDialog.setListener(new EditCallback(this));
        roomEditView.setListener(new RoomEditCallback(this));
        LianMaiPkView view8 = lianMaiPkView;
        if (view8 != null) {
            view8.setListener(new LianMaiPkCallback(this));
        }
        MarryLoveView view9 = marryLoveView;
        if (view9 != null) {
            view9.setListener(new MarryLoveCallback(this));
        }
        PKZhuanPanWebRL pkZhuanPanView = this.pkZhuanPanView;
        if (pkZhuanPanView != null) {
            pkZhuanPanView.setListener(new PkZhuanPanCallback(this));
        }
        AudioAUserView audioUserView = this.audioUserView;
        if (audioUserView != null) {
            audioUserView.setListener(new AudioUserCallback(this));
        }
        MicWaitUserRL micWaitUserView = this.micWaitUserView;
        if (micWaitUserView != null) {
            micWaitUserView.setListener(new MicWaitCallback(this));
        }
        AlwaysMarqueeTextView view10 = marqueeTextView;
        if (view10 != null) {
            view10.setOnClickListener(new MarqueeClickCallback(this));
        }
    }

    /**
     * The close image is needed before anything can be shown. Without it, only the load starts,
     * and this method is expected to run again once the bitmap exists.
     */
    private void updateRoomCloseView() {
        if (roomCloseBitmap != null) {
            if (isRoomClosed) {
                stopPlay();
                roomCloseView.setVisibility(0);
                roomCloseView.setImageBitmap(roomCloseBitmap);
            } else {
                // Playback restarts only if video is on. A room that is closed with its video off
                // stays silent.
                if (isVideoOn) {
                    startPlay();
                }
                roomCloseView.setImageBitmap(null);
                roomCloseView.setVisibility(4);
            }
        } else {
            loadRoomCloseBitmap();
        }
    }

    /**
     * The field is set to null after removal, so a second call does nothing.
     */
    final void removeFollowTipView() {
        FollowTipView followTipView = this.followTipView;
        if (followTipView != null) {
            rootLayout.removeView(followTipView);
            this.followTipView = null;
        }
    }

    private void openUserInfoActivity() {
        Intent intent = new Intent();
        intent.putExtra("USERID", roomInfo.userid);
        PageRouter.getActivity("USERINFOACTIVITY").startActivity(this, intent);
        overridePendingTransition(com.bratetix.commonapp.R.anim.activity_in_rtl,
                com.bratetix.commonapp.R.anim.activity_out_stay);
    }

    /**
     * This works the same way as the room close view. Without a pause bitmap, it only starts
     * loading one.
     */
    private void updateVideoPauseView() {
        if (pauseBitmap != null) {
            if (isVideoPaused) {
                stopPlay();
                videoPauseView.setVisibility(0);
                videoPauseView.setImageBitmap(pauseBitmap);
            } else {
                if (isVideoOn) {
                    startPlay();
                }
                videoPauseView.setImageBitmap(null);
                videoPauseView.setVisibility(4);
            }
        } else {
            loadVideoPauseBitmap();
        }
    }

    private void clearPkResultImages() {
        ImageView view = pkResultImageLeft;
        if (view != null) {
            view.setImageBitmap(null);
            pkResultImageLeft.setVisibility(4);
        }
        ImageView view1 = pkResultImageRight;
        if (view1 != null) {
            view1.setImageBitmap(null);
            pkResultImageRight.setVisibility(4);
        }
    }

    private void showCoverImage() {
        ImageLoader.loadBlurImage(this, coverImageView, UrlConfig.getAvatarUrl(getAnchorUserId()));
        coverImageView.setVisibility(0);
    }

    /**
     * This shares pauseBitmap with the pause view. Playback resumes only when video is on and not
     * paused.
     */
    final void updateVideoCloseView() {
        if (pauseBitmap != null) {
            if (isVideoOn) {
                if (!isVideoPaused) {
                    startPlay();
                }
                videoCloseView.setImageBitmap(null);
                videoCloseView.setVisibility(4);
            } else {
                stopPlay();
                videoCloseView.setVisibility(0);
                videoCloseView.setImageBitmap(pauseBitmap);
            }
        } else {
            loadVideoCloseBitmap();
        }
    }

    /**
     * Leaves lian mai: closes the PK panel, resets the audio seats back to the host, then returns
     * to the room's own stream. In Agora mode this switches the stream back to this room;
     * otherwise it restarts the player. All lian mai and PK flags are cleared last, with idle set
     * to true.
     */
    final void endLianMai() {
        LianMaiPkView view = lianMaiPkView;
        if (view != null) {
            view.close();
            layoutMsgArea();
        }
        AudioAUserView audioUserView = this.audioUserView;
        if (audioUserView != null) {
            audioUserView.reset();
            ZhuChiInfo info = zhuChiInfo;
            // After a reset, the host seat is filled again only if host info has been received.
            if (info != null) {
                this.audioUserView.setZhuChi(info.avatar, info.nickname);
            }
        }
        setLikeVisible(true);
        bottomIconView.setLinking(false);
        if (isAgoraMode) {
            switchStream(roomNumber);
        } else {
            startPlay();
            resumeRoomViews();
        }
        hideLianMaiViews();
        teamPkStartInfo = null;
        isLianMaiAccepted = false;
        isLianMaiPk = false;
        isTeamPking = false;
        clearPkState();
        isLianMaiIdle = true;
    }

    private void showMaskView() {
        maskView.setVisibility(0);
    }

    final void markUnfollowed() {
        // Stores "0" as the not-followed flag, then refreshes the follow button from it.
        roomInfo.isfav = "0";
        updateFollowState();
    }

    private void clearPkViews() {
        clearPkResultImages();
        clearPkState();
    }

    /**
     * The dialog is built once and reused on later calls.
     */
    private void showExplainDialog() {
        if (explainDialog == null) {
            explainDialog = new ExplainDialog(this);
            explainDialog.setMode(182);
            explainDialog.setListener(new ExplainDialogCallback(this));
        }
        explainDialog.show();
    }

    /**
     * Voicing is turned on only in the panel where the user currently holds a mic. In every case,
     * Agora's local audio is then unmuted and enabled.
     */
    final void startVoicing() {
        if (isLianMaiAccepted || isLianMaiPk || isTeamPking) {
            LianMaiPkView view = lianMaiPkView;
            if (view != null && view.isOnMic()) {
                lianMaiPkView.setVoicing(true);
                bottomIconView.setVoiceEnabled(true);
            }
        }
        if (isMarryApplying || isMarryMatching || isMarryLoving || isMarryEnding) {
            MarryLoveView view = marryLoveView;
            if (view != null && view.isOnMic()) {
                marryLoveView.setVoicing(true);
                bottomIconView.setVoiceEnabled(true);
            }
        }
        // In an audio room audioUserView is used without a null check, so it must exist there.
        if (isAudioRoom() && audioUserView.isOnMic()) {
            audioUserView.setVoicing(true);
            bottomIconView.setVoiceEnabled(true);
        }
        AgoraManager agoraManager = this.agoraManager;
        if (agoraManager != null) {
            agoraManager.muteLocalAudio(false);
            this.agoraManager.enableLocalAudio(true);
        }
    }

    private void hidePkResultImages() {
        ImageView view = pkResultImageLeft;
        if (view != null) {
            view.setImageBitmap(null);
            pkResultImageLeft.setVisibility(4);
        }
        ImageView view1 = pkResultImageRight;
        if (view1 != null) {
            view1.setImageBitmap(null);
            pkResultImageRight.setVisibility(4);
        }
    }

    final void showFaHongBao() {
        faHongBaoView.show(this, userCache);
    }

    /**
     * Draws the PK bar from the start info while a PK is running, or from the end info during the
     * punish phase. The timer and values are reset first so nothing from an earlier PK stays on
     * screen. pkStartInfo or pkEndInfo must be set to match isPkRunning.
     */
    private void showPkState(String leadingRoom) {
        resetPkTimer();
        resetPkValues();
        if (isPkRunning) {
            // The colour mode and opponent depend on whether this room started the PK ("from") or
            // received it ("to").
            if (roomNumber.equals(pkStartInfo.from)) {
                pkValueView.setColorMode(PKValueView.COLOR_MODE_FROM);
                pkOtherRoomNumber = pkStartInfo.to;
            } else {
                pkValueView.setColorMode(PKValueView.COLOR_MODE_TO);
                pkOtherRoomNumber = pkStartInfo.from;
            }
            PKValueView view = pkValueView;
            PKStartInfo info = pkStartInfo;
            view.setRoomNumbers(info.from, info.to);
            PKValueView view1 = pkValueView;
            PKStartInfo info1 = pkStartInfo;
            view1.setNickNames(info1.from_nickname, info1.to_nickname);
            // The mute target is always the opponent anchor, never this room's own anchor.
            if (this.pkMuteView != null) {
                if (roomNumber.equals(pkStartInfo.from)) {
                    PkMuteView pkMuteView = this.pkMuteView;
                    PKStartInfo info2 = pkStartInfo;
                    pkMuteView.setTarget(info2.to_userid, info2.to_nickname);
                } else {
                    PkMuteView pkMuteView = this.pkMuteView;
                    PKStartInfo info2 = pkStartInfo;
                    pkMuteView.setTarget(info2.from_userid, info2.from_nickname);
                }
            }
            pkValueView.setDoubleTime(pkStartInfo.double_time);
            PKValueView view2 = pkValueView;
            PKStartInfo info2 = pkStartInfo;
            view2.setLevelImages(info2.from_level_image, info2.to_level_image);
            showPkViews();
            long currentMS = DateUtil.getCurrentMS();
            Long pkTime = Long.valueOf(pkStartInfo.time);
            // Seconds from the PK start message minus the time since it arrived. For example, time
            // "300" received 20000 ms ago gives 300000 - 20000 = 280000 ms left. A late showing
            // still ends the countdown on schedule.
            pkValueView.startPkCountDown(pkTime.longValue() * 1000L - (currentMS - pkStartReceivedTime));
        } else {
            // The room names, colours and mute target are set up here only if the view has no PK
            // info yet. This covers a viewer who joins after the PK ended. Otherwise the values
            // from the running PK stay.
            if (!pkValueView.hasPkInfo()) {
                if (roomNumber.equals(pkEndInfo.from)) {
                    pkValueView.setColorMode(PKValueView.COLOR_MODE_FROM);
                    pkOtherRoomNumber = pkEndInfo.to;
                } else {
                    pkValueView.setColorMode(PKValueView.COLOR_MODE_TO);
                    pkOtherRoomNumber = pkEndInfo.from;
                }
                PKValueView view = pkValueView;
                PKEndInfo info = pkEndInfo;
                view.setRoomNumbers(info.from, info.to);
                PKValueView view1 = pkValueView;
                PKEndInfo info1 = pkEndInfo;
                view1.setNickNames(info1.from_nickname, info1.to_nickname);
                if (this.pkMuteView != null) {
                    if (roomNumber.equals(pkEndInfo.from)) {
                        PkMuteView pkMuteView = this.pkMuteView;
                        PKEndInfo info2 = pkEndInfo;
                        pkMuteView.setTarget(info2.to_userid, info2.to_nickname);
                    } else {
                        PkMuteView pkMuteView = this.pkMuteView;
                        PKEndInfo info2 = pkEndInfo;
                        pkMuteView.setTarget(info2.from_userid, info2.from_nickname);
                    }
                }
                showPkViews();
            }
            PKValueView view = pkValueView;
            PKEndInfo info = pkEndInfo;
            view.setValues(info.fromvalue, info.tovalue);
            PKValueView view1 = pkValueView;
            PKEndInfo info1 = pkEndInfo;
            view1.setTopUsers(info1.usersfrom, info1.usersto);
            PKValueView view2 = pkValueView;
            PKEndInfo info2 = pkEndInfo;
            view2.setLevelImages(info2.from_level_image, info2.to_level_image);
            // The leading room is matched against both sides. If it matches neither, for example
            // on a draw, no side is marked as winner.
            if (leadingRoom.equals(pkEndInfo.from)) {
                pkValueView.setResult(true, false);
            } else if (leadingRoom.equals(pkEndInfo.to)) {
                pkValueView.setResult(false, true);
            } else {
                pkValueView.setResult(false, false);
            }
            // With no end time in the message, the punish countdown falls back to 120000 ms (two
            // minutes) from now.
            long remainMs = 120000L;
            if (!StringUtil.isEmptyOrNull(pkEndInfo.time)) {
                long currentMS = DateUtil.getCurrentMS();
                // This uses the same arithmetic as the PK countdown: seconds from the end message
                // minus the time elapsed since it arrived. A "60" received 5000 ms ago leaves
                // 55000 ms.
                remainMs = Long.valueOf(pkEndInfo.time) * 1000L - (currentMS - pkEndReceivedTime);
            }
            pkValueView.startPunishCountDown(remainMs);
        }
        ImageView view = pkLeftImage;
        if (view != null) {
            view.setVisibility(0);
        }
        ImageView view1 = pkRightImage;
        if (view1 != null) {
            view1.setVisibility(0);
        }
    }
}
