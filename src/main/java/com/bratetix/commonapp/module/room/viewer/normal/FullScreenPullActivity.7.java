package com.bratetix.commonapp.module.room.viewer.normal;

import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.provider.Settings;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bratetix.agora.AgoraEngine;
import com.bratetix.beauty.BeautyHelper;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.flavors.EmojiFlavorsHelper;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.ManageDialog;
import com.bratetix.commonapp.module.room.dialog.RoomPopupDialog;
import com.bratetix.commonapp.module.room.offmic.OffMicConfirmDialog;
import com.bratetix.commonapp.module.room.dialog.settings.RoomSettingsDialog;
import com.bratetix.commonapp.module.room.extra.AnchorLeaveData;
import com.bratetix.commonapp.module.room.extra.PKValueView;
import com.bratetix.commonapp.module.room.extra.RoomUIInfoChangeData;
import com.bratetix.commonapp.module.room.extra.VideoPauseData;
import com.bratetix.commonapp.module.room.extra.likeyy.dialog.LikeYyDialog;
import com.bratetix.commonapp.module.room.extra.likeyy.view.AudioAUserView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.PKZhuanPanWebRL;
import com.bratetix.commonapp.module.room.extra.pk.muteview.PkMuteView;
import com.bratetix.commonapp.module.room.extra.shouhu.ShouHuLuxView;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanListView;
import com.bratetix.commonapp.module.room.extra.webgame.ChouJiangGameWebRL;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.module.yushang.view.product.RoomProductListView;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.dialog.emoji.EmojiSvgaItem;
import com.bratetix.commonapp.widget.dialog.web.ChengfaDialog;
import com.bratetix.commonapp.widget.view.PeriscopeLayout;
import com.bratetix.commonapp.widget.view.edit.EditDialog;
import com.bratetix.commonapp.widget.view.followtip.FollowTipView;
import com.bratetix.commonapp.widget.view.redpack.FaHongBaoRL;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;
import com.bratetix.commonapp.widget.view.redpack.ServiceRedPackFramLayout;
import com.bratetix.commonapp.widget.view.roomedit.RoomEditView;
import com.bratetix.commonapp.widget.view.roomflymsg.FirstMarqueeFlyView;
import com.bratetix.commonapp.widget.view.roomflymsg.NormalFlyMsgView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgame.Touch;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuListView;
import com.bratetix.commonapp.widget.view.roomlqadv.RoomLQAdvListView;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuIconView;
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
import com.bratetix.live.entity.VerboseInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.player.KSYHardwareDecodeWhiteList;
import com.ksyun.media.player.KSYMediaPlayer;
import com.ksyun.media.player.KSYTextureView;
import com.ksyun.media.streamer.kit.KSYStreamerJava;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.textview.AlwaysMarqueeTextView;
import lib.util.ListUtil;
import lib.util.StringUtil;

public class FullScreenPullActivity extends ViewerActivity implements ViewPager.OnPageChangeListener, KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {

    private int skipCount = 0;
    private int currentItem = 0;
    KSYTextureView playerView;
    private View redpackTopView;
    LuxGiftView luxGiftView;
    GuiZuListView guiZuListView;
    MixUserListView mixUserListView;
    private ShowingGiftRL showingGiftView;

    RoomWebRL roomWebRL;
    RoomEditView roomEditView;
    private UserManager userInfoHelper;

    private DayTaskFloatView dayTaskFloatView;
    private View choujiangView;
    private ImageView choujiangImage;
    private ChouJiangGameWebRL chouJiangGameWebRL;

    private RoomPopupDialog userListDialog;
    private RedPackFramLayout redPackLayout;
    private ServiceRedPackFramLayout serviceRedPackLayout;
    private User currentUser;
    private WanListView wanListView;
    AudioAUserView audioUserView;
    private RoomLQAdvListView lqAdvListView;
    private MicWaitUserRL micWaitUserRL;
    ShouHuLuxView shouHuLuxView;
    private ManageDialog inviteDialog;
    private ShouHuIconView shouHuIconView;
    private ShouHuListView shouHuListView;
    private RoomUserListRL userListView;

    private boolean isCameraEnabled = true;
    private BlackUserRL blackUserView;
    private AdminUserRL adminUserView;
    private UserCardRL userCardView;
    private RoomSettingsDialog roomSettingsHelper;

    private LikeYyDialog likeYyDialog;

    private FollowTipView followGuideView;
    boolean isFirstShown;
    private NotifyUserData notifyUserData;
    private ExecutorService executorService;

    private RoomUIInfoChangeData roomUIInfoChangeData;

    RoomGiftRL giftView;//礼物列表

    private ChengfaDialog webDialog;
    private PeriscopeLayout periscopeLayout;
    private FrameLayout glViewLayout;
    private GLSurfaceView glSurfaceView;

    private ArrayList<Touch> touchList;//触屏特效的数据
    private TextView shouhuNumText;
    private ImageView avatarRbImage;
    private BeautyHelper beautyHelper;
    RoomMsgRL roomMsgView;

    boolean isLinkMicShowing = false;
    boolean isOnMic = false;
    UserCache userCache;
    AlwaysMarqueeTextView alwaysMarqueeTextView;
    private AlwaysMarqueeTextView marqueeText;
    NormalFlyMsgView flyMsgView;
    private OffMicConfirmDialog offMicDialog;
    private EditDialog editDialog;
    private PKValueView pkValueView;
    AgoraEngine agoraEngine;
    private FrameLayout parentLayout;

    private PkMuteView pkMuteView;
    private ImageView leftBadgeView;
    private ImageView lianMaiImageView;
    private ImageView bottomRightIcon;
    LianMaiPkView lianMaiPkView;
    MarryLoveView marryLoveView;
    private PKZhuanPanWebRL pkZhuanPanView;

    private SurfaceView leftSurfaceView;
    private SurfaceView rightSurfaceView;
    private AnchorLeaveData anchorLeaveData;
    private FirstMarqueeFlyView firstMarqueeFlyView;
    private RelativeLayout overlayLayout;
    private RelativeLayout roomTopLayout;
    private View touchView;
    private boolean isAnchorLeave = false;
    private boolean isAnchorPaused = false;
    private boolean isLianMaiActive = false;
    private boolean isVideoOn = false;
    boolean isChatPanelOpen = false;
    boolean isLianMaiLocked = false;
    boolean isMicWaiting = false;
    boolean isMarryReady = false;
    boolean isMarryStarted = false;
    boolean isMarryRunning = false;
    boolean isMarryDone = false;

    private boolean isPagerMode = false;
    private boolean pageOneInflated = false;
    private boolean isInitDone = false;
    private VerboseInfo verboseInfo;
    private AlertInfo alertInfo;
    private FaHongBaoRL faHongBaoRL;

    private VideoPauseData videoPauseData;

    /**
     * Runs the view setup only once, and only after pager mode is on and the first page has been
     * inflated. Both flags are needed because bindViews looks up children of parentLayout, which
     * exist only after that inflation. isInitDone is set before the work so a call made during
     * setup does not run it a second time.
     */
    private void checkInitReady() {
        if (isPagerMode && pageOneInflated && !isInitDone) {
            isInitDone = true;
            // The order matters: views are bound first, then filled from roomInfo, and only then
            // get listeners, so no listener fires against an unbound or empty view.
            bindViews(parentLayout);
            initBaseViews(parentLayout);
            bindRoomInfo();
            bindListeners();
            // The gift animation is resumed here because resumeAll may already have run while
            // luxGiftView was still null.
            if (luxGiftView != null) {
                luxGiftView.resumeAnimation();
            }
            initOverlayViews();
        }
    }


    private ContentObserver contentObserver;

    /**
     * Watches all system settings with descendants, since volume keys are stored there. The null
     * check stops a second registration, which would deliver each change twice.
     */
    private void registerVolumeObserver() {
        if (contentObserver == null) {
            contentObserver = new SettingsObserver(this, null);
            getApplicationContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, contentObserver);
        }
    }

    /**
     * Setting the field back to null lets registerVolumeObserver register again after a later
     * link-mic session.
     */
    private void unregisterVolumeObserver() {
        if (contentObserver != null) {
            getApplicationContext().getContentResolver().unregisterContentObserver(contentObserver);
            contentObserver = null;
        }
    }

    /**
     * Beauty processing is resumed only while the link-mic preview is showing, since it runs only
     * on that camera path.
     */
    private void resumeAll() {
        resumeRoomMedia();
        if (beautyHelper != null && isLinkMicShowing) {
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
        if (alwaysMarqueeTextView != null) {
            alwaysMarqueeTextView.startMarquee();
        }
    }

    /**
     * The camera flag is cleared first, so nothing reached during the teardown tries to bring the
     * camera back.
     */
    private void releasePlayer() {
        isCameraEnabled = false;
        onReleaseViewer();
        stopPlayer();
        if (playerView != null) {
            playerView.release();
        }
        // The room connection may be the shared service singleton, the local roomService, or both;
        // each one that exists is stopped so that neither stays connected after the player is
        // gone.
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().stopRoom();
        }
        if (roomService != null) {
            roomService.stopRoom();
        }
    }

    /**
     * Passes the room number and the anchor's user id to the page registered under this router
     * key.
     */
    private void openJoinFgActivity() {
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", roomNumber);
        intent.putExtra("USERID", roomInfo.userid);
        PageRouter.getActivity("JOINFGACTIVITY").launch(this, intent);
    }

    /**
     * User details are requested only when the link-mic icon exists, since that icon is what the
     * reply updates; the manager is created once and reused.
     */
    private void requestUserInfo() {
        if (lianMaiImageView != null) {
            if (userInfoHelper == null) {
                userInfoHelper = new UserManager(getApplication());
            }
            userInfoHelper.requestUserDetail(roomInfo.userid);
        }
    }

    private RoomUIInfoChangeData getRoomUIInfoChangeData() {
        if (roomUIInfoChangeData == null) {
            roomUIInfoChangeData = new RoomUIInfoChangeData();
        }
        return roomUIInfoChangeData;
    }

    /**
     * The icon stays INVISIBLE rather than GONE, so it keeps its space in the layout until a user
     * has loaded.
     */
    private void updateLianMaiIcon() {
        if (lianMaiImageView != null) {
            if (currentUser == null) {
                lianMaiImageView.setVisibility(View.INVISIBLE);
            } else {
                lianMaiImageView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Counts as running only when the link-mic PK view exists and at least one of the lock,
     * chat-panel or mic-wait flags is set.
     */
    private boolean isLianMaiRunning() {
        if (lianMaiPkView == null) {
            return false;
        }
        return isLianMaiLocked || isChatPanelOpen || isMicWaiting;
    }

    private boolean isMarryActive() {
        return marryLoveView != null && isMarryReady || isMarryStarted || isMarryRunning || isMarryDone;
    }


    /**
     * Without an avatar_rb value the image is hidden and keeps its space; otherwise the relative
     * path is resolved with ApiUrls before it is loaded.
     */
    private void updateAvatarRb() {
        if (avatarRbImage != null) {
            if (StringUtil.isEmptyOrNull(roomInfo.avatar_rb)) {
                avatarRbImage.setVisibility(View.INVISIBLE);
            } else {
                ImageLoader.display(this, avatarRbImage, ApiUrls.getImgUrl(roomInfo.avatar_rb));
                avatarRbImage.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Empties both web addresses and hands roomInfo back, so the web layer drops its game and
     * bottom pages.
     */
    private void clearRoomUrls() {
        roomInfo.game_url = "";
        roomInfo.bottom_url = "";
        roomWebRL.setRoomInfo(roomInfo);
    }

    /**
     * Clears the touch-effect data; the list object is kept and reused.
     */
    private void resetTouchList() {
        isVideoOn = false;
        if (touchList != null) {
            touchList.clear();
        }
    }

    /**
     * A cached pool that is created on first use and reused by later tasks.
     */
    private ExecutorService getExecutorService() {
        if (executorService == null) {
            executorService = Executors.newCachedThreadPool();
        }
        return executorService;
    }

    /**
     * Releases every room view that exists and unregisters its event bus listeners; views that
     * were never inflated stay null and are skipped.
     */
    private void releaseViews() {
        if (giftView != null) {
            giftView.release();
        }
        if (roomWebRL != null) {
            roomWebRL.destroyWeb();
        }
        if (roomMsgView != null) {
            roomMsgView.release();
        }
        if (flyMsgView != null) {
            flyMsgView.destroy();
        }
        if (showingGiftView != null) {
            showingGiftView.destroy();
        }
        if (luxGiftView != null) {
            luxGiftView.release();
        }
        if (blackUserView != null) {
            blackUserView.release();
        }
        if (adminUserView != null) {
            adminUserView.unregisterEventBus();
        }
        if (userCardView != null) {
            userCardView.unregisterBus();
        }
        if (serviceRedPackLayout != null) {
            serviceRedPackLayout.unregister();
        }
        if (redPackLayout != null) {
            redPackLayout.unregister();
        }
        if (userListView != null) {
            userListView.onDestroy();
        }
        if (guiZuListView != null) {
            guiZuListView.unregisterEventBus();
        }
        if (mixUserListView != null) {
            mixUserListView.unregisterBus();
        }
        if (shouHuListView != null) {
            shouHuListView.unregisterEventBus();
        }
        if (lqAdvListView != null) {
            lqAdvListView.release();
        }
        if (wanListView != null) {
            wanListView.release();
        }
        if (marqueeText != null) {
            marqueeText.stopMarquee();
        }
        if (alwaysMarqueeTextView != null) {
            alwaysMarqueeTextView.stopMarquee();
        }
        if (pkValueView != null) {
            pkValueView.destroy();
        }
        if (firstMarqueeFlyView != null) {
            firstMarqueeFlyView.release();
        }
        if (lianMaiPkView != null) {
            lianMaiPkView.release();
        }
        if (marryLoveView != null) {
            marryLoveView.release();
        }
        if (shouHuLuxView != null) {
            shouHuLuxView.clear();
        }
        if (pkZhuanPanView != null) {
            pkZhuanPanView.release();
        }
        if (audioUserView != null) {
            audioUserView.releaseBitmaps();
        }
        if (micWaitUserRL != null) {
            micWaitUserRL.release();
        }
        if (dayTaskFloatView != null) {
            dayTaskFloatView.release();
        }
        if (chouJiangGameWebRL != null) {
            chouJiangGameWebRL.release();
        }
        if (roomProductListView != null) {
            roomProductListView.unregisterEvents();
        }
        if (pkMuteView != null) {
            pkMuteView.unregister();
        }
    }

    private RoomProductListView roomProductListView;
    Bitmap blurBitmap;
    Bitmap cacheBitmap;
    Bitmap coverBitmap;
    Bitmap coverBitmap2;
    Bitmap coverBitmap3;
    Bitmap shareBitmap;
    Bitmap resultBitmap;
    Bitmap anchorLeaveBitmap;

    /**
     * Each bitmap is recycled at most once and then set to null, so calling this again is harmless
     * and later code cannot draw a recycled bitmap.
     */
    private void recycleBitmaps() {
        if (coverBitmap != null){
            if (!coverBitmap.isRecycled()) {
                coverBitmap.recycle();
            }
            coverBitmap = null;
        }
        if (blurBitmap != null){
            if (!blurBitmap.isRecycled()) {
                blurBitmap.recycle();
            }
            blurBitmap = null;
        }
        if (cacheBitmap != null){
            if (!cacheBitmap.isRecycled()) {
                cacheBitmap.recycle();
            }
            cacheBitmap = null;
        }
        if (coverBitmap2 != null){
            if (!coverBitmap2.isRecycled()) {
                coverBitmap2.recycle();
            }
            coverBitmap2 = null;
        }
        if (coverBitmap3 != null){
            if (!coverBitmap3.isRecycled()) {
                coverBitmap3.recycle();
            }
            coverBitmap3 = null;
        }
        if (shareBitmap != null){
            if (!shareBitmap.isRecycled()) {
                shareBitmap.recycle();
            }
            shareBitmap = null;
        }
        if (resultBitmap != null){
            if (!resultBitmap.isRecycled()) {
                resultBitmap.recycle();
            }
            resultBitmap = null;
        }
        if (anchorLeaveBitmap != null){
            if (!anchorLeaveBitmap.isRecycled()) {
                anchorLeaveBitmap.recycle();
            }
            anchorLeaveBitmap = null;
        }
    }

    /**
     * The dialog and its listener are built once and then shown again on later calls.
     */
    final void showOffMicDialog() {
        if (offMicDialog == null) {
            offMicDialog = new OffMicConfirmDialog(this);
            offMicDialog.setListener(new OffMicDialogListener(this));
        }
        offMicDialog.show();
    }

    final void hideRoomEdit() {
        if (roomEditView.isEditing()) {
            roomEditView.hideEdit();
        }
    }

    /**
     * The activity and room number are set before loadBlacklist, which uses them.
     */
    final void showBlackUsers() {
        blackUserView.setActivity(FullScreenPullActivity.this);
        blackUserView.setRoomNumber(roomNumber);
        blackUserView.loadBlacklist();
    }

    final void showEditDialog() {
        if (editDialog != null) {
            editDialog.bindEditText(roomEditView.getEt_content());
        }
    }

    final void openChouJiang() {
        if (chouJiangGameWebRL != null) {
            chouJiangGameWebRL.openDefault(this, roomNumber);
        }
    }

    /**
     * The module code and show id are set before show, which loads the products for the anchor.
     */
    final void showProductList() {
        if (roomProductListView != null) {
            roomProductListView.setNowModule(78);
            roomProductListView.setRoomShowId(roomInfo.showid);
            roomProductListView.show(roomInfo.userid);
        }
    }

    final void showChouJiang() {
        if (chouJiangGameWebRL != null) {
            chouJiangGameWebRL.open(this, roomNumber);
        }
    }

    /**
     * Plays the room stream in the pull player. It does nothing while this viewer is on the mic,
     * because the link-mic preview then owns the screen, and nothing when the room has no download
     * address.
     */
    final void startVideoPlayback() {
        if (isOnMic) {
            return;
        }
        if (StringUtil.isEmptyOrNull(roomInfo.download_video_add)) {
            return;
        }
        // skipCount stays above zero only after a successful prepare in this method, so a repeat
        // call stops and resets the same player before giving it a new source; stopPlayer lowers
        // the count by one each time it runs.
        if (skipCount > 0) {//已在播放，先停止再重置
            stopPlayer();
            playerView.reset();
        }
        try {
            playerView.setDataSource(roomInfo.download_video_add);
        } catch (IOException e) {
        }
        // Hardware decoding is chosen only when the white list reports this status. If both H.264
        // and H.265 are supported the same mode is set twice; otherwise the player keeps its
        // default decoder.
        if (KSYHardwareDecodeWhiteList.getInstance().getCurrentStatus() == 12) {
            if (KSYHardwareDecodeWhiteList.getInstance().supportHardwareDecodeH264()) {
                playerView.setDecodeMode(KSYMediaPlayer.KSYDecodeMode.KSY_DECODE_MODE_HARDWARE);
            }
            if (KSYHardwareDecodeWhiteList.getInstance().supportHardwareDecodeH265()) {
                playerView.setDecodeMode(KSYMediaPlayer.KSYDecodeMode.KSY_DECODE_MODE_HARDWARE);
            }
        }
        playerView.setVideoScalingMode(2);
        playerView.setTimeout(5, 30);
        playerView.prepareAsync();
        // Set to exactly 1 rather than incremented, so several calls in a row still leave one stop
        // pending; after stopPlayer the count is back to 0 and the next start skips the stop and
        // reset.
        skipCount = 1;
    }

    /**
     * Undoes the link-mic preview in reverse order: the pull player is shown again, video and
     * camera are stopped, and the GL and remote surfaces are detached. The early check makes a
     * second call do nothing.
     */
    final void tearDownPreview() {
        if (isLinkMicShowing) {
            playerView.setVisibility(View.VISIBLE);
            agoraEngine.stopVideo();
            agoraEngine.getStreamer().stopCameraPreview();
            agoraEngine.getStreamer().onPause();
            glSurfaceView.onPause();
            glSurfaceView.setVisibility(View.INVISIBLE);
            glViewLayout.setVisibility(View.INVISIBLE);
            glViewLayout.removeView(glSurfaceView);
            if (leftSurfaceView != null) {
                glViewLayout.removeView(leftSurfaceView);
                leftSurfaceView = null;
            }
            if (rightSurfaceView != null) {
                glViewLayout.removeView(rightSurfaceView);
                rightSurfaceView = null;
            }

            hideOverlayView();
            // Cleared only after removeView, because removeView needs the live reference; the
            // volume observer is dropped at the end so it no longer reacts once the preview is
            // gone.
            glSurfaceView = null;
            isLinkMicShowing = false;
            unregisterVolumeObserver();
        }
    }

    /**
     * A room that is no longer live is handled as a pause; a null roomInfo changes nothing.
     */
    private void checkRoomLiving() {
        RoomInfo info = roomInfo;
        if (info != null && !info.isLiving()) {
            onRoomPause();
        }
    }

    /**
     * One index is drawn per call and used for both connections, so the service and the local
     * roomService send the same emoji. An empty or null list sends nothing.
     */
    final void sendRandomEmoji() {
        ArrayList<EmojiSvgaItem> list = EmojiFlavorsHelper.getRoomEmojis(getResources());
        if (!ListUtil.isEmptyOrNull(list)) {
            // nextInt takes an exclusive bound: with 5 emojis the index is 0 to 4.
            int index = new Random().nextInt(list.size());
            if (RoomService.isServiceActive()) {
                RoomService.getInstance().sendEmoji(list.get(index).tag);
            }
            if (roomService != null) {
                roomService.sendEmoji(list.get(index).tag);
            }
        }
    }

    /**
     * Marks the anchor as paused before the stream stops; nothing happens without an engine.
     */
    private void stopStreaming() {
        if (agoraEngine != null) {
            isAnchorPaused = true;
            agoraEngine.getStreamer().stopStream();
        }
    }


    private void resumeStreaming() {
        if (agoraEngine != null) {
            agoraEngine.resume();
        }
    }

    final boolean isAudioUserBound() {
        if (audioUserView != null) {
            return audioUserView.isBound();
        }
        return false;
    }

    /**
     * While a link-mic stream is active the streamer repeats its last frame before pausing, so
     * remote viewers keep a still picture instead of a blank one. The video-stop message is sent
     * only when this user is on the mic.
     */
    private void pauseStreaming() {
        if (agoraEngine != null) {
            if (agoraEngine.isActive()) {
                agoraEngine.getStreamer().setEnableRepeatLastFrame(true);
                agoraEngine.getStreamer().onPause();
                agoraEngine.getStreamer().stopCameraPreview();
            }
        }
        if (isOnMic) {//视频媒体暂停
            if (RoomService.isServiceActive()) {
                RoomService.getInstance().sendVideoStop();
            }
            if (roomService != null) {
                roomService.sendVideoStop();
            }
        }
    }

    final AnchorLeaveData getAnchorLeaveData() {
        if (anchorLeaveData == null) {
            anchorLeaveData = new AnchorLeaveData();
        }
        return anchorLeaveData;
    }

    final VideoPauseData getVideoPauseData() {
        if (videoPauseData == null) {
            videoPauseData = new VideoPauseData();
        }
        return videoPauseData;
    }

    /**
     * Moves the content back to the zero offset without passing a callback.
     */
    final void resetContentTranslation() {
        settleVerticalBack(0.0F, 0.0F, null);
    }

    final void resetContentLayout() {
        settleVertical(0.0F, 0.0F, null);
    }

    /**
     * Lowers skipCount on every call, even when the player was not playing, so repeated calls can
     * push it below zero; startVideoPlayback then treats the player as idle until it sets the
     * count back to 1.
     */
    final void stopPlayer() {
        if (playerView != null) {
            playerView.stop();
            skipCount--;
        }
    }

    private void startRoomWork() {
        submitPreviewTask();
        loadCoverImage();
        initStreamer();
        bindRoomViews();
        // The same session values go to whichever room connection exists. Each setter runs before
        // startRoom, because startRoom connects with the values already set.
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().setSource(roomSource);
            RoomService.getInstance().setNickname(userCache.nickname);
            RoomService.getInstance().setRoomUrl(ApiUrls.WS_HOST);
            RoomService.getInstance().setRoomNumber(roomNumber);
            RoomService.getInstance().setToken(userCache.token);
            RoomService.getInstance().setUserId(userCache.userid);
            RoomService.getInstance().setUserNumber(userCache.usernumber);
            RoomService.getInstance().startRoom();
        }
        if (roomService != null) {
            roomService.setSource(roomSource);
            roomService.setNickname(userCache.nickname);
            roomService.setRoomUrl(ApiUrls.WS_HOST);
            roomService.setRoomNumber(roomNumber);
            roomService.setToken(userCache.token);
            roomService.setUserId(userCache.userid);
            roomService.setUserNumber(userCache.usernumber);
            roomService.startRoom();
        }
        // Playback starts after the room connection and the preview work have been started; it
        // returns at once if this viewer is already on the mic.
        startVideoPlayback();
        requestUserInfo();
    }


    /**
     * The cached object is reused, but userCache is assigned again on every call so it always
     * carries the current value.
     */
    private NotifyUserData getNotifyUserData() {
        if (notifyUserData == null) {
            notifyUserData = new NotifyUserData();
        }
        notifyUserData.userCache = userCache;
        return notifyUserData;
    }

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
}
