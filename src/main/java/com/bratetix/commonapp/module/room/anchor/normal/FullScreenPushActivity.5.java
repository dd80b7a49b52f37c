package com.bratetix.commonapp.module.room.anchor.normal;

import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.agora.AgoraEngine;
import com.bratetix.beauty.BeautyHelper;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.screen.ScreenCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.anchor.AnchorActivity;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.morefunction.RoomFunctionDialog;
import com.bratetix.commonapp.module.room.dialog.pk.all.PkAllDialog;
import com.bratetix.commonapp.module.room.extra.PKValueView;
import com.bratetix.commonapp.module.room.extra.likeyy.dialog.LikeyyDialog;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonapp.module.room.extra.pk.PkDialog;
import com.bratetix.commonapp.module.room.extra.pk.muteview.PkMuteView;
import com.bratetix.commonapp.module.room.extra.wan.anchor.WanApplyStatus;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanListView;
import com.bratetix.commonapp.module.room.popup.RoomPopupDialog;
import com.bratetix.commonapp.module.room.applylist.ApplyListDialog;
import com.bratetix.commonapp.module.room.pkfriend.PkFriendDialog;
import com.bratetix.commonapp.module.room.pkfriend.RankDialog;
import com.bratetix.commonapp.module.yushang.view.product.RoomProductListView;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.widget.dialog.web.ChengfaDialog;
import com.bratetix.commonapp.widget.dialog.web.PkHelpDialog;
import com.bratetix.commonapp.widget.view.lianmai.LianMaiIconView;
import com.bratetix.commonapp.widget.view.redpack.FaHongBaoRL;
import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomflymsg.FirstMarqueeFlyView;
import com.bratetix.commonapp.widget.view.roomflymsg.NormalFlyMsgView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgame.Touch;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuIconView;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuListView;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuIconView;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuListView;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.AdminUserRL;
import com.bratetix.commonapp.widget.view.roomuser.normal.RoomUserListRL;
import com.bratetix.commonapp.widget.view.task.DayTaskFloatView;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.live.entity.TeamPkStartInfo;
import com.bratetix.live.entity.UserLianMaiApplyInfo;
import com.bratetix.live.entity.WanApplyInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.streamer.kit.KSYStreamerJava;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import lib.textview.AlwaysMarqueeTextView;
import lib.util.DateUtil;
import lib.util.DisplayUtil;
import lib.util.StringUtil;

public class FullScreenPushActivity extends AnchorActivity implements KSYStreamerJava.OnInfoListener,
        KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {

    private PkHelpDialog webDialog;
    Bitmap coverBitmap;
    AgoraEngine agoraEngine;
    private FaHongBaoRL faHongBaoView;
    BeautyHelper helper;
    private FloatAdvFL floatAdvLayout;
    private LinearLayout leftContainer;
    private ArrayList<Touch> touchList;
    private LinearLayout infoLayout;
    private TextView anchorNameTv;
    private int screenWidth;
    private TextView coinText;
    private int pkVideoHeight;
    private TextView shouHuNumText;
    private int pkVideoTop;
    private RelativeLayout topLayout;
    private int overlayOffsetY;
    private AvatarView avatarAnchor;
    private int muteOffsetY;
    private TextView enterCountTv;
    private int pkVideoBottom;
    private RoomUserListRL roomUserList;
    private int pkAreaTop;
    private GuiZuIconView guiZuIcon;
    private int pkAreaHeight;
    GuiZuListView guiZuList;
    private int pkValueTop;
    private ShouHuListView shouHuList;
    private int pkValueHeight;
    private ShouHuIconView shouHuIcon;
    private int pkStatusHeight;
    private View redPackTopView;
    private int pkPanelTop;
    private LikeyyDialog likeyyCallback;
    private View bottomDivider;
    private int pkPanelBottom;
    boolean isLianMaiOn;
    private ArrayList<UserLianMaiApplyInfo> lianMaiApplyList;
    private ImageView giftIcon;
    private int pkHalfWidth;
    private PKValueView pkValueView;
    private int pkFullWidth;
    LianMaiPkView lianMaiPkView;
    private PkDialog pkDialog;
    private MarryLoveView marryLoveView;
    Bitmap bitmap;
    UserCache userCache;
    private View overlayView;
    private ImageView imageView;
    private ImageView camImage;
    private ContentObserver volumeObserver;
    private boolean isWanOn;
    private LinearLayout bottomLayout;
    protected GLSurfaceView glSurfaceView;
    private ImageView backIcon;
    private double elapsedSeconds;
    private WanListView wanListView;
    private LinearLayout bottomContainer;
    private LinearLayout bottomSubLayout;
    private AlwaysMarqueeTextView marqueeText;
    private ImageView hintIcon;
    private ImageView closeImage;
    RoomFunctionDialog moreFunctionDialog;
    ImageView backgroundImage;
    private PkMuteView pkMuteView;
    RoomBottomIconView bottomIconView;
    private RoomPopupDialog roomDialog;
    RoomWebRL roomWebRL;
    private LianMaiIconView lianMaiIcon;
    private ArrayList<WanApplyInfo> wanApplyList;
    private FirstMarqueeFlyView firstMarqueeFly;
    TeamPkStartInfo teamPkStartInfo;
    private WanApplyStatus wanApplyStatus;
    RoomMsgRL roomMsgRL;
    private DayTaskFloatView dayTaskFloat;
    private PkFriendDialog pkFriendDialog;
    NormalFlyMsgView normalFlyMsg;
    private RankDialog rankDialog;
    private ImageView choujiangImage;
    private PkAllDialog pkAllDialog;
    private ImageView leftIcon;
    private ApplyListDialog applyListDialog;
    LuxGiftView luxGiftView;
    private RoomProductListView productListView;
    Bitmap blurBitmap;
    Bitmap frameBitmap;
    private AdminUserRL adminUserView;
    Bitmap tempBitmapY;
    private ChengfaDialog chengfaDialog;
    Bitmap avatarBitmap;

    private boolean isReady = false;
    private boolean isPrepared = false;
    private int enterCount = 0;
    boolean beautyOn = false;
    long lastFrameTime = 0;
    private long resumeTime = 0;
    private float scaleX = 0;
    private float scaleY = 0;
    private boolean screenOn = false;
    private boolean isTouchActive = false;
    private boolean isDragUp = false;
    private boolean isDragDown = false;
    private boolean isDragLeft = false;
    private boolean isDragRight = false;
    boolean flashOn = false;
    private boolean hasShangMai = false;
    private boolean isPkMode = false;
    private boolean isPkInvite = false;
    private boolean isPkLive = false;
    private boolean isMarryActive = false;
    private boolean giftBlocked = false;
    private boolean isMarryStarted = false;
    private boolean isMarryEnded = false;
    boolean danmuOn = false;
    private boolean canShowClose = false;

    /**
     * The layout is measured and copied before the panel is shown, so the panel receives real
     * positions. A follow-up task runs 500 ms later.
     */
    private void showMarryPanel() {
        if (marryLoveView != null) {
            if (marryLoveView.getVisibility() != View.VISIBLE) {
                updateLayoutPositions();
                calculateLayoutMetrics();
                marryLoveView.setLayoutPosition(pkValueTop, pkValueHeight);
                marryLoveView.showPanel(true);
                postDelayed(new MarryLayoutTask(this), 500);
            } else {
                // An already visible panel is refreshed only while isMarryActive is set.
                if (isMarryActive) {
                    marryLoveView.refreshPanel(true);
                }
            }
        }
        // These steps run whether or not marryLoveView exists.
        refreshPanels();
        applyRoomNumber(roomNumber);
        bottomIconView.setVideoVisible(true);
    }

    final boolean isBeautyEnabled() {
        if (helper != null) {
            return helper.isBeautyOn();
        }
        return false;
    }

    final void openPrivateRoom() {
        PageRouter.getActivity("ROOMPRIVATEACTIVITY").navigate(this, null);
    }

    /**
     * This assumes agoraEngine has been created. There is no null check here.
     */
    final boolean isFrontCamera() {
        return agoraEngine.getStreamer().isFrontCamera();
    }

    /**
     * The dialog is built once, but its toggles are refreshed from current state every time it
     * opens. The fly-message flag is read only at creation.
     */
    final void showMoreFunctionDialog() {
        if (moreFunctionDialog == null) {
            moreFunctionDialog = new RoomFunctionDialog(this);
            moreFunctionDialog.setAlternateSource(true);
            moreFunctionDialog.setFlyMsgEnabled(normalFlyMsg.getVisibility() == View.VISIBLE);
            moreFunctionDialog.setSourceType(0);
            moreFunctionDialog.setListener(new MoreFunctionListener(this));
        }
        moreFunctionDialog.setBeautyOn(isBeautyEnabled());
        moreFunctionDialog.setLightState(isScreenOn(), isFrontCamera());
        moreFunctionDialog.setGiftMusicOn(luxGiftView.isMp3Enabled());
        moreFunctionDialog.setAnimateOn(luxGiftView.isAnimEnabled());
        moreFunctionDialog.setMirrorOn(isMirrorOn());
        moreFunctionDialog.setPayModeOn(payMode);
        moreFunctionDialog.setSysMsgOn(autoReconnect);
        moreFunctionDialog.setLxgbOn(chatEnabled);
        moreFunctionDialog.setPasswordOn(hasRoomPassword());

        moreFunctionDialog.show();
    }

    /**
     * True while any link-mic, play, PK or marry interaction is in progress. It checks the same
     * flags as isPkLayoutShowing, plus link-mic and play.
     */
    final boolean hasActiveInteraction() {
        return isLianMaiOn || isWanOn || hasShangMai || isPkInvite || isPkMode || isPkLive
                || isMarryActive || isMarryStarted || giftBlocked || isMarryEnded;
    }

    final void showRoomPopupDialog() {
        // The user id is set once, at creation. The room data is refreshed on each show.
        if (roomDialog == null) {
            roomDialog = new RoomPopupDialog(this);
            roomDialog.setUserId(roomInfo.userid);
        }
        roomDialog.setRoomData(getRoomData());
        roomDialog.show();
    }

    /**
     * Visible PK or marry views count first. Failing that, any PK or marry state flag counts, even
     * while the views are hidden.
     */
    private boolean isPkLayoutShowing() {
        boolean showing = lianMaiPkView != null && lianMaiPkView.getVisibility() == View.VISIBLE;
        if (marryLoveView != null && !showing) {
            showing = marryLoveView.getVisibility() == View.VISIBLE;
        }
        if (!showing) {
            return isPkInvite || isPkMode || isPkLive || isMarryActive || giftBlocked || isMarryStarted || isMarryEnded;
        }
        return showing;
    }

    final void showPkAllDialog() {
        if (pkAllDialog == null) {
            pkAllDialog = new PkAllDialog(this);
            pkAllDialog.setActivity(this);
            pkAllDialog.setCallback(new PkAllListener(this));
        }
        pkAllDialog.show();
    }

    final boolean isScreenOn() {
        return screenOn;
    }

    private void showHelpDialog() {
        if (chengfaDialog == null) {
            chengfaDialog = new ChengfaDialog(this);
        }
        chengfaDialog.show();
    }

    /**
     * Team PK means pk_type 1. Without start info it is never team PK.
     */
    private boolean isTeamPkMode() {
        if (teamPkStartInfo == null) {
            return false;
        }
        return teamPkStartInfo.pk_type == 1;
    }

    final void openPkDialog() {
        showPkDialog(null, null);
    }

    final boolean isMirrorOn() {
        if (helper != null) {
            return helper.isMirror();
        }
        return false;
    }

    /**
     * If tempBitmapY is missing or recycled, a background load starts and nothing is shown yet.
     * The load task is expected to call this again.
     */
    private void showBackground() {
        if (tempBitmapY == null || tempBitmapY.isRecycled()) {
            runPkBgLoad();
            return;
        }
        if (closeImage != null) {
            // Recycled bitmaps are skipped. tempBitmapY is the shared fallback for both the cover
            // and the avatar slot.
            if (coverBitmap != null && !coverBitmap.isRecycled()) {
                closeImage.setImageBitmap(coverBitmap);
            } else {
                closeImage.setImageBitmap(tempBitmapY);
            }
            closeImage.setVisibility(View.VISIBLE);
        }

        if (hintIcon != null) {
            if (avatarBitmap != null && !avatarBitmap.isRecycled()) {
                hintIcon.setImageBitmap(avatarBitmap);
            } else {
                hintIcon.setImageBitmap(tempBitmapY);
            }
            hintIcon.setVisibility(View.VISIBLE);
        }

        if (backgroundImage != null) {
            backgroundImage.setImageBitmap(frameBitmap);
            backgroundImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null or empty password means the room has no password.
     */
    final boolean hasRoomPassword() {
        if (StringUtil.isEmptyOrNull(roomInfo.pwd)) {
            return false;
        }
        return true;
    }

    final void showRankDialog() {
        if (rankDialog == null) {
            rankDialog = new RankDialog(this);
            rankDialog.setCallback(new RoomControlListener(this));
        }
        rankDialog.show();
    }

    private void runRoomRefreshTask() {
        getExecutorService().submit(new RoomRefreshTask(this));
    }

    final void showWebDialog() {
        if (webDialog == null) {
            webDialog = new PkHelpDialog(this);
        }
        webDialog.show();
    }

    private void runRoomPrepareTask() {
        getExecutorService().submit(new RoomPrepareTask(this));
    }

    private void showPkFriendDialog() {
        if (pkFriendDialog == null) {
            pkFriendDialog = new PkFriendDialog(this);
            pkFriendDialog.setCallback(new PkMatchListener(this));
        }
        pkFriendDialog.show();
    }

    private void runPkBgLoad() {
        getExecutorService().submit(new PkBgLoadTask(this));
    }

    /**
     * The value view must be positioned by calculateLayoutMetrics before this runs. A follow-up
     * layout task runs 500 ms later.
     */
    private void showPkLayout() {
        pkValueView.setLayoutPosition(pkValueTop, pkValueHeight);
        pkValueView.setStatusHeight(pkStatusHeight);
        showBackground();
        if (pkMuteView != null) {
            pkMuteView.setMuteState(agoraEngine.muteState);
            pkMuteView.setVisibility(View.VISIBLE);
        }
        postDelayed(new PkLayoutTask(this), 500);
    }

    private void runRoomBgLoad() {
        getExecutorService().submit(new RoomBgLoadTask(this));
    }

    /**
     * For a non-PK game, the game URL is cleared and the bottom URL is rebuilt from the room
     * number and the user token.
     */
    private void refreshGameView() {
        if (roomWebRL.isPkGame()) {
            updateLayoutState();
        } else {
            roomWebRL.setPkValueView(pkValueView);
            roomInfo.game_url = "";
            roomInfo.bottom_url = RoomWebRL.buildGameUrl(roomNumber, userCache.token);
            roomInfo.bottom_url_height = RoomWebRL.getPKYuYanJiaHeight();
            roomWebRL.setRoomInfo(roomInfo);
        }
    }

    // Works out the main swipe direction from the first and last recorded touch points.
    private void detectTouchDirection() {
        if (isTouchActive) {
            return;
        }
        isDragLeft = false;
        isDragRight = false;
        isDragDown = false;
        isDragUp = false;

        // At least two recorded points are needed. With fewer, every direction flag stays false.
        if (touchList == null || touchList.size() < 2) {
            return;
        }
        float x = touchList.get(touchList.size() - 1).x - touchList.get(0).x;
        float y = touchList.get(touchList.size() - 1).y - touchList.get(0).y;

        // Movements under 10 px on both axes count as a tap, so every flag stays false and the
        // latch is not set.
        if (Math.abs(x) < 10 && Math.abs(y) < 10) {
            return;
        }

        if (x == 0) {
            if (y != 0) {
                if (y < 0) {
                    isDragUp = false;
                    isDragDown = true;
                    isDragLeft = false;
                    isDragRight = false;
                } else {
                    isDragUp = true;
                    isDragDown = false;
                    isDragLeft = false;
                    isDragRight = false;
                }
            }
        } else {
            if (y == 0) {
                if (x != 0) {
                    if (x < 0) {
                        isDragUp = false;
                        isDragDown = false;
                        isDragLeft = true;
                        isDragRight = false;
                    } else {
                        isDragUp = false;
                        isDragDown = false;
                        isDragLeft = false;
                        isDragRight = true;
                    }
                }
            } else {
                if (x != 0 && y != 0) {
                    // The larger displacement decides the direction. When |x| equals |y|, the
                    // vertical branch wins.
                    if (Math.abs(x) > Math.abs(y)) {
                        if (x < 0) {
                            isDragUp = false;
                            isDragDown = false;
                            isDragLeft = true;
                            isDragRight = false;
                        } else {
                            isDragUp = false;
                            isDragDown = false;
                            isDragLeft = false;
                            isDragRight = true;
                        }
                    } else {
                        // A negative y sets isDragDown and a positive y sets isDragUp. Code
                        // reading these flags relies on this mapping.
                        if (y < 0) {
                            isDragUp = false;
                            isDragDown = true;
                            isDragLeft = false;
                            isDragRight = false;
                        } else {
                            isDragUp = true;
                            isDragDown = false;
                            isDragLeft = false;
                            isDragRight = false;
                        }
                    }
                }
            }
        }
        isTouchActive = true;
    }

    private void openRoomRank() {
        Intent intent = new Intent();

        intent.putExtra("USERID", roomInfo.userid);
        intent.putExtra("ROOMNUMBER", roomNumber);
        PageRouter.getActivity("ROOMRANKACTIVITY").navigate(this, intent);
    }

    // Computes the PK video area and the offsets of the views placed around it.
    private void updateLayoutPositions() {
        if (screenWidth == 0 || pkVideoHeight == 0) {//如果未计算过

            DisplayMetrics displayMetrics = DisplayUtil.getDisplayMetrics(this);
            int finalWidth = displayMetrics.widthPixels;

            screenWidth = finalWidth;

            // Example: a 1080 px width at 1.125 gives a 960 px video height.
            pkVideoHeight = (int) (screenWidth / elapsedSeconds);

            if (pkValueView.isStyleB()) {
                pkVideoTop = (ScreenCache.getCache(getApplication()).screenHeight - pkVideoHeight) / 2;
            } else {
                if (bottomDivider != null) {
                    pkVideoTop = (int) DisplayUtil.getViewBottomY(bottomDivider);
                } else {
                    pkVideoTop = (int) DisplayUtil.getViewBottomY(shouHuIcon);
                }
            }

            int height = overlayView.getHeight();
            overlayOffsetY = pkVideoTop + height - ScreenCache.getCache(App.i()).screenHeight;
            pkVideoBottom = pkVideoTop + pkVideoHeight;

            if (pkMuteView != null) {
                muteOffsetY = pkVideoTop + pkMuteView.getHeight() - ScreenCache.getCache(App.i()).screenHeight;
            }

            // The PK area starts below bottomDivider, or 10 px below leftContainer when there is
            // no divider.
            int areaTop = 0;
            if (bottomDivider != null) {
                areaTop = (int) DisplayUtil.getViewBottomY(bottomDivider);
            } else {
                areaTop = (int) DisplayUtil.getViewBottomY(leftContainer);
                areaTop = areaTop + 10;
            }

            pkAreaTop = areaTop;

            float c = 1.125f;
            // The PK area's height also uses the fixed 1.125 ratio: 1080 / 1.125 = 960 px.
            pkAreaHeight = (int) (screenWidth / c);

            // The video is centred on the PK area. When the video is taller than the area, its top
            // sits above pkAreaTop by half the difference.
            pkVideoTop = pkAreaTop - (pkVideoHeight - pkAreaHeight) / 2;
            // These offsets are measured from the screen bottom, so they come out negative. With
            // the views docked at the bottom, the translations move them up to sit just under
            // pkAreaTop.
            overlayOffsetY = pkAreaTop + overlayView.getHeight() - ScreenCache.getCache(App.i()).screenHeight;
            pkVideoBottom = pkAreaTop + pkAreaHeight;

            if (pkMuteView != null) {
                muteOffsetY = pkAreaTop + pkMuteView.getHeight() - ScreenCache.getCache(App.i()).screenHeight;
            }

            if (hintIcon != null) {
                // hintIcon fills the band above the PK area, and closeImage fills the band below
                // it. Together with the area they cover the full screen height.
                hintIcon.getLayoutParams().height = pkAreaTop;
            }

            if (closeImage != null) {
                closeImage.getLayoutParams().height = ScreenCache.getCache(App.i()).screenHeight - pkAreaTop - pkAreaHeight;
            }

            if (backgroundImage != null) {
                backgroundImage.setTranslationY(pkAreaTop + pkAreaHeight);
            }
        }

        // These translations are applied on every call, including those that reuse the cached
        // values.
        if (pkMuteView != null) {
            pkMuteView.setTranslationY(muteOffsetY);
            pkMuteView.setTranslationX(screenWidth / 2);
        }

        overlayView.setTranslationY(overlayOffsetY);

        if (imageView != null) {
            imageView.setTranslationY(pkVideoBottom - ScreenCache.getCache(App.i()).screenHeight);
        }

        if (camImage != null) {
            // camImage sits one of its own heights below the video bottom, plus any extra height
            // the PK value view reserves beneath itself.
            camImage.setTranslationY(pkVideoBottom + camImage.getHeight() + pkValueView.getExtraBottomH() - ScreenCache.getCache(App.i()).screenHeight);
        }
    }

    /**
     * Nothing is shown while flashOn is set.
     */
    final void showMainPanels() {
        if (flashOn) {
            return;
        }

        topLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        shouHuIcon.setVisibility(View.VISIBLE);

        if (lianMaiIcon != null) {
            lianMaiIcon.setVisibility(View.VISIBLE);
        }

        guiZuIcon.setVisibility(View.VISIBLE);
        roomUserList.setVisibility(View.VISIBLE);
        bottomIconView.show();
        roomMsgRL.setVisibility(View.VISIBLE);
        backIcon.setVisibility(View.VISIBLE);
        bottomContainer.setVisibility(View.VISIBLE);
        if (bottomSubLayout != null) {
            bottomSubLayout.setVisibility(View.VISIBLE);
        }
        floatAdvLayout.setVisibility(View.VISIBLE);
        leftContainer.setVisibility(View.VISIBLE);
        if (choujiangImage != null) {
            choujiangImage.setVisibility(View.VISIBLE);
        }

        updateCoverVisibility();
        if (leftIcon != null) {
            leftIcon.setVisibility(View.VISIBLE);
        }

        if (dayTaskFloat != null) {
            dayTaskFloat.setVisibility(View.VISIBLE);
        }

        if (infoLayout != null) {
            infoLayout.setVisibility(View.VISIBLE);
        }

        if (firstMarqueeFly != null) {
            firstMarqueeFly.setVisibility(View.VISIBLE);
        }

        if (marqueeText != null) {
            marqueeText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This copies the results of updateLayoutPositions, so it must run after that method. If it
     * runs first, every PK panel value comes out 0.
     */
    private void calculateLayoutMetrics() {
        // The value panel and the status height both match the PK area exactly, so the panel
        // covers the same band as the video.
        pkPanelTop = pkValueTop = pkAreaTop;
        pkPanelBottom = (pkValueHeight = pkAreaHeight) + pkPanelTop;
        pkStatusHeight = pkValueHeight;
        DisplayMetrics displayMetrics = DisplayUtil.getDisplayMetrics(this);
        int finalWidth = displayMetrics.widthPixels;
        pkHalfWidth = finalWidth / 2;
        pkFullWidth = finalWidth;
    }

    /**
     * Without a blurred bitmap yet, only the load is started. The icon is left unchanged until
     * then.
     */
    private void showBlurBackground() {
        if (blurBitmap != null) {
            giftIcon.setImageBitmap(blurBitmap);
        } else {
            runRoomBgLoad();
        }
    }

    // Sizes and shifts the camera preview so it fills the screen at the chosen aspect ratio.
    private void resizeGlSurface() {
        if (glSurfaceView == null) {
            return;
        }
        DisplayMetrics displayMetrics = DisplayUtil.getDisplayMetrics(this);

        int finalWidth = displayMetrics.widthPixels;
        int finalHeight = ScreenCache.getCache(this.getApplication()).screenHeight;
        // The ratio is picked only once, on the first call: 1.125 when the screen's width/height
        // is nearer 0.5625 than 0.75, otherwise 1.5. For 1080x1920 the ratio is exactly 0.5625, so
        // 1.125 is used.
        if (elapsedSeconds == 0) {
            if (Math.abs(0.75f - (finalWidth / (float) finalHeight)) > Math.abs(0.5625f - (finalWidth / (float) finalHeight))) {
                elapsedSeconds = 1.125f;
            } else {
                elapsedSeconds = 1.5f;
            }

        }
        // Earlier translations are cleared first because only one axis gets a new offset below; a
        // stale offset on the other axis would otherwise remain.
        glSurfaceView.setTranslationY(0);
        glSurfaceView.setTranslationX(0);
        // Half of elapsedSeconds is the width/height ratio the preview must keep. If the full
        // height at that ratio is still narrower than the screen, the height grows instead and the
        // view is centred vertically.
        if ((finalHeight * (elapsedSeconds / 2)) < finalWidth) {
            int b = (int) (finalWidth / (elapsedSeconds / 2));
            // The offset is negative half the overflow, so the oversized view stays centred and
            // both edges are cropped equally.
            int mOffset = -(b - finalHeight) / 2;
            glSurfaceView.setTranslationY(mOffset);
            scaleX = 0;
            finalHeight = b;
        } else {
            int a = (int) (finalHeight * (elapsedSeconds / 2));
            int mOffset = -(a - finalWidth) / 2;
            glSurfaceView.setTranslationX(mOffset);

            // Integer division: an overflow of 236 px gives 59.
            scaleX = (a - finalWidth) / 4;
            finalWidth = a;
        }

        ViewGroup.LayoutParams layoutParams = glSurfaceView.getLayoutParams();
        layoutParams.height = finalHeight;
        layoutParams.width = finalWidth;

        // Also integer division, so an odd height drops its half pixel.
        scaleY = finalHeight / 2;

        glSurfaceView.setLayoutParams(layoutParams);
    }

    final void refreshShouHuList() {
        if (shouHuList != null) {
            shouHuList.loadData(roomNumber);
        }
    }

    final void postWanApplyStatus() {
        // The apply list is consumed first-in first-out, one entry per call. danmuOn is cleared
        // only when the list is empty.
        if (wanApplyList.size() <= 0) {
            danmuOn = false;
            return;
        }
        WanApplyInfo info = wanApplyList.remove(0);
        // A null entry is still removed, but nothing is posted for it.
        if (info == null) {
            return;
        }

        // One WanApplyStatus instance is reused for every post, so subscribers see the newest info
        // in the same object.
        if (wanApplyStatus == null) {
            wanApplyStatus = new WanApplyStatus();
        }

        wanApplyStatus.info = info;
        EventBus.getDefault().post(wanApplyStatus);
    }

    private void showLikeyyDialog() {
        if (likeyyCallback == null) {
            likeyyCallback = new LikeyyDialog(this);
            likeyyCallback.setCallback(new LikeYyStateListener(this));
        }
        likeyyCallback.show();
    }

    private void showDeviceConnectError() {
        getAlertInfo().setMsg(getResources().getString(com.bratetix.commonapp.R.string.device_connect_error));
        roomMsgRL.handleAlert(getAlertInfo());
    }

    private void showApplyListDialog() {
        if (applyListDialog == null) {
            applyListDialog = new ApplyListDialog(this);
            applyListDialog.setActivity(this);
            applyListDialog.setCallback(new PkDataListener(this));
        }
        // The dialog receives the current apply list each time it opens.
        applyListDialog.setApplies(lianMaiApplyList);
        applyListDialog.show();
    }

    private void showRtmpConnectError() {
        // The stream is stopped in both cases. The two cases differ only in whether a reconnect is
        // armed.
        stopAgoraStream();
        // When canShowClose is set, the closing message is shown and no reconnect is requested.
        if (canShowClose) {
            getAlertInfo().setMsg(getResources().getString(com.bratetix.commonapp.R.string.rtmp_connect_close));
        } else {
            // Both the service connection and the local helper connection get a new connect time
            // and the reconnect flag, if they exist.
            if (RoomService.isServiceActive()) {
                RoomService.getInstance().getConnection().setConnectTime(DateUtil.getCurrentMS());
                RoomService.getInstance().getConnection().setNeedReconnect(true);
            }
            if (roomConnectHelper != null) {
                roomConnectHelper.getConnection().setConnectTime(DateUtil.getCurrentMS());
                roomConnectHelper.getConnection().setNeedReconnect(true);
            }
            getAlertInfo().setMsg(getResources().getString(com.bratetix.commonapp.R.string.rtmp_connect_error));
        }
        roomMsgRL.handleAlert(getAlertInfo());
    }

    final void refreshWanList() {
        if (wanListView != null) {
            wanListView.loadData(true, roomNumber);
        }
    }

    /**
     * The admin query and the list display start together, so the list may appear before the query
     * completes.
     */
    final void openAdminList() {
        roomHelper.queryAdminList(adminIds, roomNumber);
        adminUserView.showList(true);
    }

    final void showProductList() {
        if (productListView != null) {
            productListView.setNowModule(77);
            productListView.setRoomShowId(roomInfo.showid);
            productListView.loadProducts(roomInfo.userid);
        }
    }
}
