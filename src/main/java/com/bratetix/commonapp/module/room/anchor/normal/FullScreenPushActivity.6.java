package com.bratetix.commonapp.module.room.anchor.normal;

import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.agora.AgoraEngine;
import com.bratetix.beauty.BeautyHelper;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.flavors.EmojiFlavorsHelper;
import com.bratetix.commonapp.module.room.anchor.AnchorActivity;
import com.bratetix.commonapp.module.room.anchor.start.StartPushView;
import com.bratetix.commonapp.module.room.common.RoomDialog;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.game.GameDialog;
import com.bratetix.commonapp.module.room.dialog.morefunction.MoreFunctionDialog;
import com.bratetix.commonapp.module.room.extra.PKValueView;
import com.bratetix.commonapp.module.room.extra.RoomUIInfoChangeData;
import com.bratetix.commonapp.module.room.extra.likeyy.VideoCoverChangeData;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.PKZhuanPanWebRL;
import com.bratetix.commonapp.module.room.extra.pk.muteview.PkMuteView;
import com.bratetix.commonapp.module.room.extra.shouhu.ShouHuLuxView;
import com.bratetix.commonapp.module.room.extra.wan.anchor.WanEditView;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanListView;
import com.bratetix.commonapp.module.room.extra.webgame.ChouJiangGameWebRL;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.yushang.view.product.RoomProductListView;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.widget.dialog.CommonDialog;
import com.bratetix.commonapp.widget.dialog.emoji.EmojiSvgaItem;
import com.bratetix.commonapp.widget.dialog.web.WebDialog;
import com.bratetix.commonapp.widget.view.edit.EditHelper;
import com.bratetix.commonapp.widget.view.edit.EditParentView;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;
import com.bratetix.commonapp.widget.view.redpack.ServiceRedPackFramLayout;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomedit.RoomEditView;
import com.bratetix.commonapp.widget.view.roomflymsg.FirstMarqueeFlyView;
import com.bratetix.commonapp.widget.view.roomflymsg.NormalFlyMsgView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgame.Touch;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuListView;
import com.bratetix.commonapp.widget.view.roomlqadv.RoomLQAdvListView;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;
import com.bratetix.commonapp.widget.view.roomlux.path.PathImageTouchView;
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
import com.bratetix.live.entity.AlertInfo;
import com.bratetix.live.entity.MarryEndInfo;
import com.bratetix.live.entity.MarryLoveResultInfo;
import com.bratetix.live.entity.TeamPkStartInfo;
import com.bratetix.live.entity.VerboseInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.streamer.kit.KSYStreamerJava;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.textview.AlwaysMarqueeTextView;
import lib.util.ListUtil;
import lib.util.StringUtil;

/**
 * Anchor (broadcaster) screen for full-screen push: it receives streamer info and error callbacks,
 * Agora callbacks and touch events, and owns every room overlay view created on it.
 */
public class FullScreenPushActivity extends AnchorActivity implements KSYStreamerJava.OnInfoListener, KSYStreamerJava
        .OnErrorListener, AgoraListener, View.OnTouchListener {

    RelativeLayout bottomRelativeLayout;
    private ImageView closeImage;
    RoomBottomIconView bottomIconView;
    private LinearLayout linearLayout;
    private TextView noticeText;
    private LinearLayout bottomContainer;
    private TextView rankText;
    private LinearLayout infoLayout;
    private FirstMarqueeFlyView firstMarqueeFly;
    private AlwaysMarqueeTextView marqueeText;
    NormalFlyMsgView normalFlyMsg;
    private WanListView wanListView;

    private LinearLayout leftContainer;
    private TextView statusText;
    private ImageView avatarImage;
    private LinearLayout bottomLayout2;
    AlwaysMarqueeTextView bulletinMarquee;

    private ChouJiangGameWebRL lotteryWebView;

    private PKZhuanPanWebRL pkWheelWebView;

    private PathImageTouchView pathImageView;
    LuxGiftView luxGiftView;
    ShouHuLuxView shouHuLuxView;
    private MicWaitUserRL micWaitUserRL;
    RoomGiftRL roomGiftRL;
    RoomWebRL roomWebRL;
    private ShouHuListView shouHuList;

    private RoomLQAdvListView lqAdvList;

    private EditParentView editParentView;
    RoomEditView roomEditView;
    WanEditView wanEditView;
    private EditHelper editHelper;

    private RoomProductListView productListView;

    private WebDialog webDialog2;
    private LinearLayout bottomLayout;
    private RoomUserListRL roomUserList;
    RoomMsgRL roomMsgRL;
    private UserCardRL userCardView;
    private AdminUserRL adminUserView;
    private BlackUserRL blackUserRL;
    MoreFunctionDialog moreFunctionDialog;
    GuiZuListView guiZuList;
    private RoomDialog roomDialog;
    MixUserListView mixUserList;
    private MarryLoveView marryLoveView;

    private DayTaskFloatView dayTaskFloat;

    private ShowingGiftRL showingGiftRL;
    private RedPackFramLayout redPackLayout;

    private ServiceRedPackFramLayout serviceRedPackLayout;

    private PKValueView pkValueView;
    private PkMuteView pkMuteView;

    private GameDialog gameDialog;

    private CommonDialog commonDialog;

    protected GLSurfaceView glSurfaceView;
    AgoraEngine agoraEngine;

    BeautyHelper beautyHelper;

    StartPushView beautyPanel;
    private VideoCoverChangeData videoCoverChangeData;
    private boolean isPreviewing = false;
    private boolean isReady = false;
    private boolean cameraFront = false;
    boolean beautyOn = false;
    boolean isLiving;

    long repushTime = 0L;
    long lastFrameTime = 0L;
    private long startTime2 = 0L;

    private long resumeTime = 0L;
    private boolean isConnecting;

    private ContentObserver volumeObserver;

    private NotifyUserData notifyUserData;
    private AlertInfo alertInfo;
    private VerboseInfo verboseInfo;

    private double scaleRatio;
    private float scaleX = 0.0F;
    private float scaleY = 0.0F;

    boolean firstFrame = true;

    UserCache userCache;

    Bitmap blurBitmap;
    Bitmap coverBitmap;
    Bitmap coverBitmap2;
    Bitmap frameBitmap;
    Bitmap tempBitmapY, avatarBitmap;

    private TextView readyHintText;
    private ImageView backgroundImage;
    ImageView iconImage;
    private ImageView bottomImage;
    private FrameLayout frameLayout;

    private boolean isTouchActive = false;
    private ArrayList<Touch> touchList;
    private RoomUIInfoChangeData roomUiChangeData;

    boolean flashOn = false;
    private boolean hasShangMai = false;
    private ExecutorService executorService;

    /**
     * With isPreviewing set, this adds the start-push panel and asks for location permission;
     * otherwise it adds only a tappable hint text whose clicks go to this activity's click
     * handler.
     */
    private void checkReady() {//准备开始直播
        if (isPreviewing) {
            // flashOn is set before the start panel exists, so anything that reads it sees true
            // from the moment the panel appears.
            flashOn = true;
            hideRedPack();
            beautyPanel = new StartPushView(this);
            beautyPanel.setActivity(this);
            beautyPanel.setListener(new PushStartListener(this));
            bottomRelativeLayout.addView(beautyPanel);
            beautyPanel.requestLocationPermission();
        } else {
            LayoutInflater inflater = LayoutInflater.from(this);
            readyHintText = (TextView) inflater.inflate(com.bratetix.commonapp.R.layout.layout_ready_push_txt,
                    bottomRelativeLayout, false);
            bottomRelativeLayout.addView(readyHintText);
            readyHintText.setOnClickListener(this);
        }
    }

    /**
     * Does nothing unless beautyOn is true, so calling it twice is harmless. Only the first call
     * restores the layout and clears the live flags.
     */
    private void resetPushState() {
        if (beautyOn) {
            // The main picture goes back to the full frame, 0 to 1 on both axes. The sub picture
            // shrinks to 0.01 by 0.01 at x 0.5, so it is kept but takes up almost no room.
            agoraEngine.setMainRect(0.0F, 0.0F, 1.0F, 1.0F, 0);
            agoraEngine.setSubRect(0.5F, 0.0F, 0.01F, 0.01F, 0);
            agoraEngine.setMode(1);
            agoraEngine.reset();
            resetLianMaiPk();
            if (beautyHelper != null) {
                beautyHelper.updateFaceunitParams();
            }
            resetFlyMsg();

            // The flags are cleared only after the engine and the views are reset. A callback that
            // checks isLiving during the reset still sees the old state.
            beautyOn = false;
            hasShangMai = false;
            isLiving = false;
            isConnecting = false;
            // The volume observer is registered on the application context, so it has to be
            // removed here. Otherwise it keeps receiving system settings changes after the
            // broadcast ends.
            unregisterVolumeObserver();
        }
    }

    /**
     * Created on first use and then reused, so every caller shares and changes the same AlertInfo.
     */
    private AlertInfo getAlertInfo() {
        if (alertInfo == null) {
            alertInfo = new AlertInfo();
        }
        return alertInfo;
    }

    private VerboseInfo getVerboseInfo() {
        if (verboseInfo == null) {
            verboseInfo = new VerboseInfo();
        }
        return verboseInfo;
    }

    /**
     * Posts the same VideoCoverChangeData every time. Subscribers must not keep it and expect it
     * to stay unchanged.
     */
    private void postVideoCoverChange() {
        if (videoCoverChangeData == null) {
            videoCoverChangeData = new VideoCoverChangeData();
        }
        EventBus.getDefault().post(videoCoverChangeData);
    }

    private void unregisterVolumeObserver() {
        if (volumeObserver != null) {
            getApplicationContext().getContentResolver().unregisterContentObserver(volumeObserver);
            volumeObserver = null;
        }
    }

    LianMaiPkView lianMaiPkView;
    private MarryEndInfo marryEndInfo;
    private MarryLoveResultInfo marryLoveResultInfo;
    TeamPkStartInfo teamPkStartInfo;

    private boolean isPkMode = false;
    private boolean isPkInvite = false;
    private boolean isMarryActive = false;
    private boolean giftBlocked = false;
    private boolean isMarryStarted = false;
    private boolean isMarryEnded = false;

    /**
     * The marry panels are hidden whenever any marry flag is set, even when marryLoveView is null.
     * After that, the first true flag in the order giftBlocked, isMarryStarted, isMarryEnded
     * decides the state shown.
     */
    private void updateMarryLove() {
        // isMarryActive on its own only hides the panels and shows no new state.
        if (isMarryActive || giftBlocked || isMarryStarted || isMarryEnded) {
            hideMarryPanels();
        }
        if (marryLoveView == null) {
            return;
        }
        if (giftBlocked) {
            marryLoveView.showDefault();
        } else if (isMarryStarted) {
            marryLoveView.showResult(marryLoveResultInfo);
        } else if (isMarryEnded) {
            marryLoveView.showEnd(marryEndInfo);
        }
    }

    /**
     * teamPkStartInfo must be non-null whenever isPkMode is true and the view exists, because its
     * fields are read without a check.
     */
    private void updateLianMaiPk() {
        // isPkInvite only hides the panels; only isPkMode starts the countdown and fills in the
        // levels.
        if (isPkMode || isPkInvite) {
            hideLianMaiPanels();
        }
        if (isPkMode) {
            if (lianMaiPkView == null) {
                return;
            }
            lianMaiPkView.startCountDown(teamPkStartInfo.time);
            lianMaiPkView.setCurrentLeftLevel(teamPkStartInfo.wuqileft);
            lianMaiPkView.setCurrentRightLevel(teamPkStartInfo.wuqiright);
            lianMaiPkView.setUserInfo(teamPkStartInfo.userinfo);
        }
    }

    private void openJoinFgActivity() {
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", roomNumber);
        intent.putExtra("USERID", roomInfo.userid);
        ActivityRouter.get("JOINFGACTIVITY").start(this, intent);
    }

    /**
     * The observer watches all of Settings.System with child URIs included, because volume keys
     * are stored as children of that URI. The null check stops a second registration.
     */
    private void registerVolumeObserver() {
        if (volumeObserver == null) {
            volumeObserver = new VolumeObserver(this, null);
            getApplicationContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true,
                    volumeObserver);
        }
    }

    private void resetTouchState() {
        isTouchActive = false;
        if (touchList != null) {
            touchList.clear();
        }
    }

    private void updateAvatar() {
        if (avatarImage == null) {
            return;
        }
        // INVISIBLE rather than GONE keeps the avatar's space, so the layout does not shift when
        // an avatar is added later.
        if (StringUtil.isEmptyOrNull(roomInfo.avatar_rb)) {
            avatarImage.setVisibility(View.INVISIBLE);
        } else {
            ImageUtil.loadImage(this, avatarImage, NetConfig.getImageUrl(roomInfo.avatar_rb));
            avatarImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A non-empty password is shown and also shared each time this runs, so repeated calls share
     * it again.
     */
    private void updatePassword() {
        if (StringUtil.isEmptyOrNull(roomInfo.pwd)) {
            linearLayout.setVisibility(View.INVISIBLE);
        } else {
            linearLayout.setVisibility(View.VISIBLE);
            noticeText.setText(roomInfo.pwd);
            sharePassword(roomInfo.pwd);
        }
    }

    /**
     * Each bitmap is recycled only if it is not recycled already, then set to null. This makes the
     * method safe to call more than once and stops any later use of a recycled bitmap through
     * these fields.
     */
    private void recycleBitmaps() {
        if (blurBitmap != null) {
            if (!blurBitmap.isRecycled()) {
                blurBitmap.recycle();
            }
            blurBitmap = null;
        }
        if (coverBitmap2 != null) {
            if (!coverBitmap2.isRecycled()) {
                coverBitmap2.recycle();
            }
            coverBitmap2 = null;
        }
        if (frameBitmap != null) {
            if (!frameBitmap.isRecycled()) {
                frameBitmap.recycle();
            }
            frameBitmap = null;
        }
        if (tempBitmapY != null) {
            if (!tempBitmapY.isRecycled()) {
                tempBitmapY.recycle();
            }
            tempBitmapY = null;
        }
        if (avatarBitmap != null) {
            if (!avatarBitmap.isRecycled()) {
                avatarBitmap.recycle();
            }
            avatarBitmap = null;
        }
        if (coverBitmap != null) {
            if (!coverBitmap.isRecycled()) {
                coverBitmap.recycle();
            }
            coverBitmap = null;
        }
    }

    /**
     * A cached thread pool, created on first use. It grows as needed and reuses idle threads.
     */
    private ExecutorService getExecutorService() {
        if (executorService == null) {
            executorService = Executors.newCachedThreadPool();
        }
        return executorService;
    }

    /**
     * isReady is set before startStream, so it means a start was requested, not that the stream is
     * confirmed.
     */
    private void startAgoraStream() {
        if (agoraEngine != null) {
            isReady = true;
            agoraEngine.getStreamer().startStream();
        }
    }

    /**
     * cameraFront is set to true whenever an engine exists, even when the stop is skipped because
     * the engine is not prepared.
     */
    private void stopAgoraStream() {
        if (agoraEngine != null) {
            cameraFront = true;
            if (agoraEngine.isPrepared()) {
                agoraEngine.getStreamer().stopStream();
            }
        }
    }

    /**
     * Repeating the last frame is switched on before pausing, so the stream keeps sending the
     * frozen picture instead of black while the preview is stopped.
     */
    private void pauseCameraPreview() {
        if (agoraEngine != null) {
            if (agoraEngine.isPrepared()) {
                agoraEngine.getStreamer().setEnableRepeatLastFrame(true);
                agoraEngine.getStreamer().onPause();
                agoraEngine.getStreamer().stopCameraPreview();
            }
        }
    }

    /**
     * The engine is released before its GL view is detached. Clearing glSurfaceView lets the next
     * setup add a fresh view.
     */
    private void removeGlView() {
        if (agoraEngine != null) {
            agoraEngine.release();
        }
        if (frameLayout != null && glSurfaceView != null) {
            frameLayout.removeView(glSurfaceView);
            glSurfaceView = null;
        }
    }

    /**
     * roomEditView and editParentView must already be inflated. userCache is read here and is
     * required by both connection paths below.
     */
    private void initRoomService() {
        userCache = UserCache.getInstance().getCache();
        editParentView.setEditView(roomEditView.getEt_content());
        initLeftContainer();
        initInfoLayout();

        // The service and roomConnectHelper are two separate connection paths, and either or both
        // may be present. Each one gets the same identity so that the one in use can sign in.
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().setNickname(userCache.nickname);
            RoomService.getInstance().setRoomUrl(NetConfig.roomServer);
            RoomService.getInstance().setRoomNumber(roomNumber);
            RoomService.getInstance().setToken(userCache.token);
            RoomService.getInstance().setUserId(userCache.userid);
            RoomService.getInstance().setUserNumber(userCache.usernumber);
        }
        if (roomConnectHelper != null) {
            roomConnectHelper.setNickname(userCache.nickname);
            roomConnectHelper.setRoomUrl(NetConfig.roomServer);
            roomConnectHelper.setRoomNumber(roomNumber);
            roomConnectHelper.setToken(userCache.token);
            roomConnectHelper.setUserId(userCache.userid);
            roomConnectHelper.setUserNumber(userCache.usernumber);
        }
    }

    private RoomUIInfoChangeData getRoomUiChangeData() {
        if (roomUiChangeData == null) {
            roomUiChangeData = new RoomUIInfoChangeData();
        }
        return roomUiChangeData;
    }

    // Reuses one instance and always refreshes it with the current user cache
    private NotifyUserData getNotifyUserData() {
        if (notifyUserData == null) {
            notifyUserData = new NotifyUserData();
        }
        notifyUserData.userCache = userCache;
        return notifyUserData;
    }

    private void resumePlayback() {
        showFirstMarquee();
        if (beautyHelper != null) {
            beautyHelper.onResume();
        }
        if (roomWebRL != null) {
            roomWebRL.reloadWeb();
        }
        if (luxGiftView != null) {
            luxGiftView.resumeAnimation();
        }
        if (marqueeText != null) {
            marqueeText.startMarquee();
        }
        if (bulletinMarquee != null) {
            bulletinMarquee.startMarquee();
        }
        // Room connections resume only after the show has started. Before that, resuming would
        // reconnect a room that was never joined.
        if (showStarted) {
            if (RoomService.isServiceActive()) {
                RoomService.getInstance().resume();
            }
            if (roomConnectHelper != null) {
                roomConnectHelper.resume();
            }
        }
    }

    /**
     * The bottom cover image is visible only while no start-push panel exists.
     */
    private void updateCoverVisibility() {
        if (bottomImage != null) {
            if (beautyPanel == null) {
                bottomImage.setVisibility(View.VISIBLE);
            } else {
                bottomImage.setVisibility(View.INVISIBLE);
            }
        }
    }

    final void initBlackUserView() {
        blackUserRL.setActivity(this);
        blackUserRL.setRoomNumber(roomNumber);
        blackUserRL.loadData();
    }

    final void openChouJiangGame() {
        if (lotteryWebView != null) {
            lotteryWebView.show(this, roomNumber);
        }
    }

    final void hideChouJiangGame() {
        if (lotteryWebView != null) {
            lotteryWebView.hide(this, roomNumber);
        }
    }

    /**
     * Does nothing when the emoji list is null or empty, which also keeps nextInt away from its
     * zero bound. The same random tag goes to every active channel.
     */
    final void sendRandomEmoji() {
        ArrayList<EmojiSvgaItem> list = EmojiFlavorsHelper.getEmojiList(getResources());
        if (!ListUtil.isEmptyOrNull(list)) {
            int index = new Random().nextInt(list.size());
            if (RoomService.isServiceActive()) {
                RoomService.getInstance().sendPublicMessage(list.get(index).tag);
            }
            if (roomConnectHelper != null) {
                roomConnectHelper.sendPublicMessage(list.get(index).tag);
            }
        }
    }

    /**
     * Despite its name, this starts the room on each connection path and then starts the Agora
     * stream.
     */
    final void stopLiveRoom() {
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().startRoom();
        }
        if (roomConnectHelper != null) {
            roomConnectHelper.startRoom();
        }
        startAgoraStream();
    }

    /**
     * Releases or unregisters every overlay view, each guarded against null. Views that were never
     * created are skipped, so this is safe to call early in teardown.
     */
    private void stopRoomViews() {
        if (roomGiftRL != null) {
            roomGiftRL.release();
        }
        if (roomWebRL != null) {
            roomWebRL.destroyWeb();
        }
        if (roomMsgRL != null) {
            roomMsgRL.release();
        }
        if (normalFlyMsg != null) {
            normalFlyMsg.destroy();
        }
        if (showingGiftRL != null) {
            showingGiftRL.release();
        }
        if (luxGiftView != null) {
            luxGiftView.release();
        }
        if (blackUserRL != null) {
            blackUserRL.release();
        }
        if (adminUserView != null) {
            adminUserView.unregisterEventBus();
        }
        if (userCardView != null) {
            userCardView.unregisterBus();
        }
        if (serviceRedPackLayout != null) {
            serviceRedPackLayout.release();
        }
        if (redPackLayout != null) {
            redPackLayout.unregister();
        }
        if (roomUserList != null) {
            roomUserList.onDestroy();
        }
        if (guiZuList != null) {
            guiZuList.unregisterEventBus();
        }
        if (shouHuList != null) {
            shouHuList.release();
        }
        if (mixUserList != null) {
            mixUserList.unregisterBus();
        }
        if (productListView != null) {
            productListView.unregisterEvents();
        }
        if (lqAdvList != null) {
            lqAdvList.release();
        }
        if (wanListView != null) {
            wanListView.release();
        }
        if (marqueeText != null) {
            marqueeText.stopMarquee();
        }
        if (bulletinMarquee != null) {
            bulletinMarquee.stopMarquee();
        }

        if (pkValueView != null) {
            pkValueView.destroy();
        }
        if (beautyPanel != null) {
            beautyPanel.unregisterBus();
        }
        if (firstMarqueeFly != null) {
            firstMarqueeFly.release();
        }
        if (lianMaiPkView != null) {
            lianMaiPkView.release();
        }
        if (micWaitUserRL != null) {
            micWaitUserRL.release();
        }
        if (pkWheelWebView != null) {
            pkWheelWebView.release();
        }
        if (marryLoveView != null) {
            marryLoveView.release();
        }
        if (shouHuLuxView != null) {
            shouHuLuxView.clear();
        }
        if (dayTaskFloat != null) {
            dayTaskFloat.release();
        }
        if (lotteryWebView != null) {
            lotteryWebView.release();
        }
        if (pkMuteView != null) {
            pkMuteView.unregister();
        }
    }

    /**
     * agoraEngine must be non-null here. beautyHelper is told about the camera switch so the face
     * processing follows the new camera.
     */
    final void switchCamera3() {
        agoraEngine.getStreamer().switchCamera();
        if (beautyHelper != null) {
            beautyHelper.onCameraToggle();
        }
    }

    /**
     * Flips the current beauty state. It does nothing when there is no beautyHelper.
     */
    final void toggleBeauty() {
        if (beautyHelper == null) {
            return;
        }
        if (beautyHelper.isBeautyOn()) {
            beautyHelper.turnOffBeauty();
        } else {
            beautyHelper.turnOnBeauty();
        }
    }

    final void syncEditText() {
        if (editHelper != null) {
            editHelper.setEditText(roomEditView.getEt_content());
        }
    }

    /**
     * roomEditView must be non-null; hide is called only while it is showing.
     */
    final void hideRoomEdit() {
        if (roomEditView.isShowing()) {
            roomEditView.hide();
        }
    }

    final void openShouHuActivity() {
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", roomNumber);
        ActivityRouter.get("KAISHOUHUACTIVITY").start(this, intent);
    }

    final void openGuiZuActivity() {
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", roomNumber);
        ActivityRouter.get("GUIZUACTIVITY").start(this, intent);
    }
}
