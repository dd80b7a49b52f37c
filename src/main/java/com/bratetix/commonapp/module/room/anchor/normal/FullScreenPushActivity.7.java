package com.bratetix.commonapp.module.room.anchor.normal;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.agora.AgoraEngine;
import com.bratetix.beauty.BeautyHelper;
import com.bratetix.beauty.controler.BeautyOptionDialog;
import com.bratetix.commonapp.cache.screen.ScreenCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.anchor.AnchorActivity;
import com.bratetix.commonapp.module.room.anchor.finish.ExitPushTip;
import com.bratetix.commonapp.module.room.anchor.start.StartShowView;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.game.GameListDialog;
import com.bratetix.commonapp.module.room.extra.PKValueView;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryOverData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryReadyData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryStartData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPKReadyData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkOverData;
import com.bratetix.commonapp.module.room.extra.likeyy.dialog.LikeYyDialog;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.PKZhuanPanWebRL;
import com.bratetix.commonapp.module.room.extra.pk.PkDialog;
import com.bratetix.commonapp.module.room.extra.pk.PkToDialog;
import com.bratetix.commonapp.module.room.extra.pk.muteview.PkMuteView;
import com.bratetix.commonapp.module.room.extra.shouhu.ShouHuLuxView;
import com.bratetix.commonapp.module.room.extra.wan.anchor.WanEditView;
import com.bratetix.commonapp.module.room.extra.webgame.ChouJiangGameWebRL;
import com.bratetix.commonapp.module.room.panel.ManageDialog;
import com.bratetix.commonapp.module.room.panel.gift.GiftSendDialog;
import com.bratetix.commonapp.module.yushang.view.product.RoomProductListView;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.widget.dialog.ExplainDialog;
import com.bratetix.commonapp.widget.dialog.web.ChengfaDialog;
import com.bratetix.commonapp.widget.dialog.web.WishDialog;
import com.bratetix.commonapp.widget.view.PeriscopeLayout;
import com.bratetix.commonapp.widget.view.lianmai.LianMaiIconView;
import com.bratetix.commonapp.widget.view.redpack.FaHongBaoRL;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;
import com.bratetix.commonapp.widget.view.redpack.ServiceRedPackFramLayout;
import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomflymsg.FirstMarqueeFlyView;
import com.bratetix.commonapp.widget.view.roomflymsg.NormalFlyMsgView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuIconView;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuListView;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuListView;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.AdminUserRL;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.BlackUserRL;
import com.bratetix.commonapp.widget.view.roomuser.micwaituser.MicWaitUserRL;
import com.bratetix.commonapp.widget.view.roomuser.mix.MixUserListView;
import com.bratetix.commonapp.widget.view.roomuser.normal.RoomUserListRL;
import com.bratetix.commonapp.widget.view.showinggift.ShowingGiftRL;
import com.bratetix.commonapp.widget.view.task.DayTaskFloatView;
import com.bratetix.commonapp.widget.view.usercard.UserCardRL;
import com.bratetix.ksy.KsyStreamerHelper;
import com.bratetix.live.entity.HBQInfo;
import com.bratetix.live.entity.TeamPkStartInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.streamer.kit.KSYStreamerJava;

import org.greenrobot.eventbus.EventBus;

import lib.textview.AlwaysMarqueeTextView;
import lib.util.DisplayUtil;

/**
 * Full-screen anchor push screen. Streams through the Agora engine's streamer and lays out room
 * overlays (red packets, message list, PK, wedding and link-mic panels) around the camera preview.
 */
public class FullScreenPushActivity extends AnchorActivity implements KSYStreamerJava.OnInfoListener,
        KSYStreamerJava.OnErrorListener,
        AgoraListener,
        View.OnTouchListener {
    private RedPackFramLayout redPackFramLayout;
    private ServiceRedPackFramLayout redPackLayout;
    AgoraEngine agoraEngine;
    private FaHongBaoRL faHongBaoView;
    BeautyHelper beautyHelper;
    private FloatAdvFL floatAdvLayout;
    private RoomUserListRL roomUserListView;
    private GuiZuIconView guiZuIconView;
    GuiZuListView guiZuListView;
    private ShouHuListView shouHuList;
    private int pkValueCount;
    private TeamPkOverData teamPkOverData;
    boolean isLiving;
    private MarryReadyData marryReadyData;
    private PKValueView pkValueView;
    LianMaiPkView lianMaiPkView;
    private PkDialog pkDialog;
    private MarryLoveView marryLoveView;
    UserCache userCache;
    private View overlayView;
    private ImageView imageView;
    private MarryStartData marryStartData;
    private FrameLayout contentLayout;
    private ImageView camImage;
    private boolean isConnecting;
    private TextView headerText;
    private TextView subText;
    WanEditView wanEditView;
    private AlwaysMarqueeTextView marqueeText;
    private ExplainDialog commonDialog;
    private MarryOverData marryOverData;
    private ImageView hintIcon;
    private GameListDialog gameDialog;
    private ImageView closeImage;
    ImageView backgroundImage;
    private PkMuteView pkMuteView;
    private WishDialog webDialog2;
    RoomBottomIconView bottomIconView;
    MixUserListView mixUserList;
    private TeamPKReadyData teamPkReadyData;
    private ExitPushTip exitPushTip;
    RoomWebRL roomWebView;
    private LianMaiIconView lianMaiIcon;
    private LikeYyDialog likeYyDialog;
    private RelativeLayout headerLayout;
    private FirstMarqueeFlyView firstMarqueeFly;
    private ManageDialog manageDialog;
    TeamPkStartInfo teamPkStartInfo;
    private View maskView;
    private MicWaitUserRL micWaitUserRL;
    PkToDialog pkToDialog;
    private PeriscopeLayout periscopeLayout;
    private PKZhuanPanWebRL pkWheelWebView;
    RoomMsgRL roomMsgView;
    private DayTaskFloatView dayTaskFloat;
    NormalFlyMsgView normalFlyMsg;
    private ChouJiangGameWebRL lotteryWebView;
    AlwaysMarqueeTextView noticeMarquee;
    private ImageView choujiangImage;
    private ShowingGiftRL showingGiftRL;
    private ImageView toolIcon;
    private HBQInfo hbqInfo;
    LuxGiftView luxGiftView;
    private ImageView menuIcon;
    ShouHuLuxView shouHuLuxView;//守护礼物特效
    private RoomProductListView productListView;
    private BeautyOptionDialog beautyOptionDialog;//美颜面板
    private GiftSendDialog roomPanelD;
    RelativeLayout roomLayout;
    private ImageView extraIcon;
    private UserCardRL userCardView;
    private TextView tipText;
    private AdminUserRL adminUserView;
    StartShowView startShowView;
    private BlackUserRL blackUserRL;
    private ChengfaDialog chengfaDialog;
    /**
     * Counts onRoomRestored calls; the first call is skipped and later ones re-init the room
     * service.
     */
    private int enterCount = 0;
    /**
     * Counts onRoomRestored calls; the first call is skipped and later ones resume playback.
     */
    private int startTime2 = 0;
    private long lastTimestamp = 0L;
    boolean firstFrame = true;
    int frameIndex = 0;
    private boolean torchOn = false;
    private boolean hasShangMai = false;
    private boolean isPkMode = false;
    private boolean isPkInvite = false;
    private boolean isPkLive = false;
    private boolean isMarryActive = false;
    private boolean giftBlocked = false;
    private boolean isMarryStarted = false;
    private boolean isMarryEnded = false;

    /**
     * 根据连麦PK、婚礼、PK值面板的位置，调整红包位置和消息区域高度
     */
    final void updateBottomOffsets() {
        int redPackTop = 0;
        int bottomY;
        int msgHeight;
        if (lianMaiPkView != null && lianMaiPkView.getVisibility() == View.VISIBLE) {
            // Message area height is the screen height minus the panel's bottom edge, e.g. a 1920
            // px screen with the panel ending at 1200 px gives 720 px before clamping.
            bottomY = (int) DisplayUtil.getViewBottomY(lianMaiPkView);
            msgHeight = ScreenCache.getCache(getApplication()).screenHeight - bottomY;
        } else {
            bottomY = 0;
            msgHeight = 0;
        }
        // Only consulted when the link-mic PK panel did not already set a height (msgHeight still
        // 0), so the link-mic panel takes priority over the wedding panel.
        if (marryLoveView != null && msgHeight == 0 && marryLoveView.getVisibility() == View.VISIBLE) {
            bottomY = (int) DisplayUtil.getViewBottomY(marryLoveView.getBottomView());
            msgHeight = ScreenCache.getCache(getApplication()).screenHeight - bottomY;
        }
        // Checked only if neither earlier panel set a height. When it is skipped, the red packets
        // follow bottomY from the link-mic or wedding panel, or 0 if none is visible.
        if (pkValueView != null && msgHeight == 0 && pkValueView.getVisibility() == View.VISIBLE) {
            // An ended PK or a non-positive PK value leaves msgHeight at 0, which the clamp below
            // turns into the one-third default; redPackTop stays 0 in that case.
            if (pkValueView.isPkEnded() || pkValueCount <= 0) {
                msgHeight = 0;
            } else {
                // Red packets are placed under the PK value bar, and the message area fills the
                // space from there to the screen bottom.
                redPackTop = (int) DisplayUtil.getViewBottomY(pkValueView.getBottomView());
                msgHeight = ScreenCache.getCache(getApplication()).screenHeight - redPackTop;
            }
        } else {
            redPackTop = bottomY;
        }
        if (redPackFramLayout != null) {
            redPackFramLayout.setTopY(redPackTop);
        }
        if (redPackLayout != null) {
            redPackLayout.setTopY(redPackTop);
        }
        // 消息区域最多占屏幕高度的三分之一
        int maxHeight = (int) (ScreenCache.getCache(getApplication()).screenHeight * 0.333F);
        // A height of 0 means no panel set one, so the default is the maximum; any larger value is
        // clamped to it.
        if (msgHeight == 0 || msgHeight > maxHeight) {
            msgHeight = maxHeight;
        }
        if (roomMsgView != null) {
            roomMsgView.setBottomHeight(msgHeight, true);
            // The fly message view is positioned from the message area's top, so it must be
            // updated after setBottomHeight has changed that top.
            if (normalFlyMsg != null) {
                normalFlyMsg.setBottomY(roomMsgView.getMsgTop());
            }
        }
    }

    /**
     * Flips the stored flag first and passes the new value, so the flag and the torch stay in step
     * only while every toggle goes through here.
     */
    final void toggleTorch() {
        torchOn = !torchOn;
        agoraEngine.getStreamer().toggleTorch(torchOn);
    }

    private void clearRoomGameUrls() {
        RoomInfo info = roomInfo;
        info.game_url = "";
        info.bottom_url = "";
        roomWebView.setRoomInfo(info);
    }

    private void resumeCameraPreview() {
        if (agoraEngine != null) {
            agoraEngine.getStreamer().startCameraPreview();
            agoraEngine.getStreamer().onResume();
            // Stops showing a repeated last frame once the live camera preview is running again.
            agoraEngine.getStreamer().setEnableRepeatLastFrame(false);
        }
    }

    final void toggleMirror() {
        // Mirror state is read back from isMirrorOn() after the toggle, so the front-camera mirror
        // follows the helper's new state; with no helper the streamer is still updated.
        KsyStreamerHelper helper = beautyHelper;
        if (helper != null) {
            if (helper.isMirror()) {
                helper.turnOffMirror();
            } else {
                helper.turnOnMirror();
            }
        }
        agoraEngine.getStreamer().setFrontCameraMirror(isMirrorOn());
    }

    final void resetContentX() {
        onSwipeVertical(0.0F, 0.0F, null);
    }

    private void reGetRoomInfo() {
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().reGetRoomInfo();
        }
        if (roomConnectHelper != null) {
            roomConnectHelper.reGetRoomInfo();
        }
    }

    /**
     * Has no effect before the show has started; afterwards the new state is sent both to the room
     * service, if it is running, and to the connect helper.
     */
    final void toggleRoomSwitch() {
        if (!showStarted) {
            return;
        }
        roomSwitchOn = !roomSwitchOn;
        if (roomSwitchOn) {
            if (RoomService.isServiceActive()) {
                RoomService.getInstance().turnOn();
            }
            if (roomConnectHelper != null) {
                roomConnectHelper.turnOn();
            }
        } else {
            if (RoomService.isServiceActive()) {
                RoomService.getInstance().turnOff();
            }
            if (roomConnectHelper != null) {
                roomConnectHelper.turnOff();
            }
        }
    }

    final void resetContentTranslation() {
        onVerticalSwipe(0.0F, 0.0F, null);
    }

    /**
     * Marks the room as connecting only when it was live, so a later resetConnectingState knows to
     * clear push state; the service and helper are notified either way.
     */
    private void pauseRoomService() {
        if (isLiving) {
            isLiving = false;
            isConnecting = true;
        }
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().notifyConnecting();
        }
        if (roomConnectHelper != null) {
            roomConnectHelper.notifyConnecting();
        }
    }

    /**
     * Once the show has started, the lock state goes to the servers along with the category id;
     * before that it is only stored locally through setRoomLocked.
     */
    final void updateRoomPassword() {
        if (showStarted) {
            if (isPasswordSet()) {
                if (RoomService.isServiceActive()) {
                    RoomService.getInstance().setShowerCateId(roomInfo.showercateid);
                    RoomService.getInstance().lockRoom();
                }
                if (roomConnectHelper != null) {
                    roomConnectHelper.setShowerCateId(roomInfo.showercateid);
                    roomConnectHelper.lockRoom();
                }
            } else {
                if (RoomService.isServiceActive()) {
                    RoomService.getInstance().setShowerCateId(roomInfo.showercateid);
                    RoomService.getInstance().unlockRoom();
                }
                if (roomConnectHelper != null) {
                    roomConnectHelper.setShowerCateId(roomInfo.showercateid);
                    roomConnectHelper.unlockRoom();
                }
            }
        } else {
            setRoomLocked(isPasswordSet());
        }
    }

    private void resetShangMaiFlag() {
        boolean hasShangMai = this.hasShangMai;
    }

    final void showBeautyDialog() {
        if (beautyHelper == null) {
            return;
        }
        // The dialog is created and wired once and then reused, but the dismiss listener is set
        // again on every show.
        if (beautyOptionDialog == null) {
            beautyOptionDialog = new BeautyOptionDialog(this);
            beautyOptionDialog.setBeautyConfig(beautyHelper.getBeautyConfig());
            beautyOptionDialog.setBeautyHelper(beautyHelper);
            beautyOptionDialog.setListener(new BeautyParamListener(this));
        }
        beautyOptionDialog.setOnDismissListener(new BeautyDismissListener(this));
        beautyOptionDialog.show();
    }

    final void hideOverlay() {
        overlayView.setVisibility(View.INVISIBLE);
    }

    private void showOverlay() {
        overlayView.setVisibility(View.VISIBLE);
    }

    /**
     * Schedules the countdown task one minute later, and only while live or in PK mode.
     */
    private void scheduleCloseCheck() {
        if (isLiving || isPkMode) {
            runDelayed(new CountdownTask(this), 60000L);
        }
    }

    private void showExplainDialog() {
        if (commonDialog == null) {
            commonDialog = new ExplainDialog(this);
            // Mode value as used by ExplainDialog.
            commonDialog.setMode(182);
            commonDialog.setListener(new ExplainDialogListener(this));
        }
        commonDialog.show();
    }

    private void clearHintImages() {
        if (closeImage != null) {
            closeImage.setImageBitmap(null);
            closeImage.setVisibility(View.INVISIBLE);
        }
        if (hintIcon != null) {
            hintIcon.setImageBitmap(null);
            hintIcon.setVisibility(View.INVISIBLE);
        }
    }

    private void showExitTip() {
        if (exitPushTip == null) {
            exitPushTip = new ExitPushTip(this);
            exitPushTip.setListener(new ExitPushTip.Listener() {
                @Override
                public void onConfirm() {
                    super.onConfirm();
                    // Confirming the exit tip finishes this screen.
                    FullScreenPushActivity.this.finish();
                }
            });
        }
        exitPushTip.show();
    }

    /**
     * Clears link-mic PK state and every shared background image; the layout is recomputed only
     * when the panel exists.
     */
    final void resetLianMaiState() {
        if (lianMaiPkView != null) {
            lianMaiPkView.reset();
            updateBottomOffsets();
        }
        resetPushState();//重置推流状态
        clearAllImages();//清除所有公用背景图片
        teamPkStartInfo = null;
        isPkInvite = false;
        isPkMode = false;
        isPkLive = false;
        bottomIconView.setPkState(false);
        // Set back to true so the next push session handles its first frame again.
        firstFrame = true;
    }

    final void showFaHongBao() {
        faHongBaoView.setup(this, userCache);
    }

    private void clearImagesNow() {
        clearHintImages();
    }

    final void showWishDialog() {
        if (webDialog2 == null) {
            webDialog2 = new WishDialog(this);
        }
        webDialog2.setParam(roomNumber);
        webDialog2.show();
    }

    private void resetHintImages() {
        if (closeImage != null) {
            closeImage.setImageBitmap(null);
            closeImage.setVisibility(View.INVISIBLE);
        }
        if (hintIcon != null) {
            hintIcon.setImageBitmap(null);
            hintIcon.setVisibility(View.INVISIBLE);
        }
    }

    final void showGameDialog() {
        if (gameDialog == null) {
            gameDialog = new GameListDialog(this);
            gameDialog.setSelectListener(new RoomGameListDialogSelectListener(this));
        }
        gameDialog.setRoomNumber(roomNumber);
        gameDialog.show();
    }

    /**
     * Mirror of resetLianMaiState for the wedding panel; it clears only the close and hint images,
     * leaving the background image in place.
     */
    private void resetMarryState() {
        if (marryLoveView != null) {
            marryLoveView.reset();
            updateBottomOffsets();
        }
        resetPushState();
        resetHintImages();
        isMarryActive = false;
        giftBlocked = false;
        isMarryStarted = false;
        isMarryEnded = false;
        bottomIconView.setPkState(false);
        firstFrame = true;
    }

    private void showPkDialog2() {
        if (pkDialog == null) {
            pkDialog = new PkDialog(this);
            pkDialog.setListener(new PkResultListener2(this));
        }
        pkDialog.show();
    }

    private void clearAllImages() {
        if (closeImage != null) {
            closeImage.setImageBitmap(null);
            closeImage.setVisibility(View.INVISIBLE);
        }
        if (hintIcon != null) {
            hintIcon.setImageBitmap(null);
            hintIcon.setVisibility(View.INVISIBLE);
        }
        if (backgroundImage != null) {
            backgroundImage.setVisibility(View.INVISIBLE);
            backgroundImage.setImageBitmap(null);
        }
    }

    final void refreshGuiZuList() {
        if (guiZuListView != null) {
            guiZuListView.refresh(roomNumber);
        }
    }

    /**
     * 重置连麦中的状态
     **/
    final void resetConnectingState() {
        // Push state, the PK value bar and images are reset only if a connection was in progress;
        // the camera placeholder images are hidden and offsets recomputed every time.
        if (isConnecting) {
            resetPushState();//重置推流状态
            isConnecting = false;
            // pkValueView is used without a null check here, so it must already be set up whenever
            // isConnecting is true.
            pkValueView.reset();
            clearAllImages();//清除所有公用背景图片
            if (pkMuteView != null) {
                pkMuteView.setVisibility(View.INVISIBLE);
            }
        }
        if (imageView != null) {
            imageView.setVisibility(View.INVISIBLE);
        }
        if (camImage != null) {
            camImage.setVisibility(View.INVISIBLE);
        }
        updateBottomOffsets();
    }

    final void showGiftRecordDialog() {
        if (roomPanelD == null) {
            roomPanelD = new GiftSendDialog(this);
            roomPanelD.setListener(new ShareChooseListener(this));
        }
        roomPanelD.setHbqInfo(hbqInfo);
        roomPanelD.show();
    }

    @Override
    public void onRoomStart() {
        super.onRoomStart();
        // Each event object is created lazily and reused for every post, so subscribers receive
        // the same instance on each call.
        if (marryOverData == null) {
            marryOverData = new MarryOverData();
        }
        EventBus.getDefault().post(marryOverData);
    }

    @Override
    public void onMicChanged() {
        super.onMicChanged();
        isMarryEnded = false;
        isMarryActive = true;
        if (marryReadyData == null) {
            marryReadyData = new MarryReadyData();
        }
        EventBus.getDefault().post(marryReadyData);
    }

    @Override
    public void onPkChanged() {
        super.onPkChanged();
        isMarryActive = false;
        giftBlocked = true;
        if (marryStartData == null) {
            marryStartData = new MarryStartData();
        }
        EventBus.getDefault().post(marryStartData);
    }

    @Override
    public void onMarryChanged() {
        super.onMarryChanged();
        // Pauses the room service and switches the UI to connecting only if the room is live or
        // already connecting; the UI work is posted to the main thread.
        if (isLiving || isConnecting) {
            pauseRoomService();
            runOnUiThread(new ConnectingUiTask(this));
        }
    }

    @Override
    protected void onRoomRestored() {
        super.onRoomRestored();
        enterCount++;
        // The first restore is skipped because setup has already happened; only later restores
        // re-init the service or resume playback.
        if (enterCount > 1) {
            initRoomService();
        }
        startTime2++;
        if (startTime2 > 1) {
            resumePlayback();
        }
    }

    @Override
    protected void onCloseClick() {
        super.onCloseClick();
    }

    @Override
    public void onRoomUserRefresh() {
        super.onRoomUserRefresh();
        if (shouHuList != null) {
            shouHuList.refresh();
        }
        if (mixUserList != null) {
            mixUserList.refresh();
        }
    }

    @Override
    public void onTeamPkOver() {
        super.onTeamPkOver();
        if (teamPkOverData == null) {
            teamPkOverData = new TeamPkOverData();
        }
        EventBus.getDefault().post(teamPkOverData);
    }

    @Override
    public void onTeamPkReady() {
        super.onTeamPkReady();
        // A team PK invite is pending but PK mode is not yet active.
        isPkInvite = true;
        isPkMode = false;
        if (teamPkReadyData == null) {
            teamPkReadyData = new TeamPKReadyData();
        }
        EventBus.getDefault().post(teamPkReadyData);
    }

    @Override
    public void onDayTaskRefresh() {
        super.onDayTaskRefresh();
        if (dayTaskFloat != null) {
            dayTaskFloat.refresh();
        }
    }

    @Override
    protected void onShowStarted() {
        super.onShowStarted();
        // floatAdvLayout must be set up before the show starts, since it is used here without a
        // null check.
        floatAdvLayout.setRoomShowId(roomInfo.showid);
    }
}
