package com.bratetix.commonapp.module.room.viewer.normal;

import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Bitmap;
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
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.screen.ScreenCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.game.GameListDialog;
import com.bratetix.commonapp.module.room.dialog.morefunction.RoomFunctionDialog;
import com.bratetix.commonapp.module.room.extra.PKValueView;
import com.bratetix.commonapp.module.room.extra.likeyy.VideoCoverChangeData;
import com.bratetix.commonapp.module.room.extra.likeyy.dialog.LikeyyDialog;
import com.bratetix.commonapp.module.room.extra.likeyy.view.AudioAUserView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonapp.module.room.extra.pk.muteview.PkMuteView;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanListView;
import com.bratetix.commonapp.module.room.extra.webgame.ChouJiangGameWebRL;
import com.bratetix.commonapp.module.room.offmic.MicInviteDialog;
import com.bratetix.commonapp.module.room.popup.settings.RoomSettingsDialog;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.dialog.ExplainDialog;
import com.bratetix.commonapp.widget.view.PeriscopeLayout;
import com.bratetix.commonapp.widget.view.edit.EditDialog;
import com.bratetix.commonapp.widget.view.edit.EditParentView;
import com.bratetix.commonapp.widget.view.lianmai.LianMaiIconView;
import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomedit.RoomEditView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgame.Touch;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuIconView;
import com.bratetix.commonapp.widget.view.roomlqadv.RoomLQAdvListView;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;
import com.bratetix.commonapp.widget.view.roomlux.path.PathImageTouchView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuIconView;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuListView;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.AdminUserRL;
import com.bratetix.commonapp.widget.view.roomuser.mix.MixUserListView;
import com.bratetix.commonapp.widget.view.roomuser.normal.RoomUserListRL;
import com.bratetix.commonapp.widget.view.task.DayTaskFloatView;
import com.bratetix.live.entity.MarryEndInfo;
import com.bratetix.live.entity.MarryLoveResultInfo;
import com.bratetix.live.entity.TeamPKEndInfo;
import com.bratetix.live.entity.TeamPkStartInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.player.KSYTextureView;
import com.ksyun.media.streamer.kit.KSYStreamerJava;
import java.util.ArrayList;
import org.greenrobot.eventbus.EventBus;

import lib.textview.AlwaysMarqueeTextView;
import lib.util.DisplayUtil;

public class FullScreenPullActivity extends ViewerActivity implements ViewPager.OnPageChangeListener,
        KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener,
        View.OnTouchListener {

    private int pageWidth;
    private int pageHeight;
    private TextView anchorShouhuText;
    private int pageTopOffset;
    private TextView anchorFollowStatusText;
    private RoomUserListRL userListView;
    private int micOrderIndex;
    private GuiZuIconView guiZuIcon;
    private int pkPadding;
    private double aspectBase;
    private int giftPageIndex;
    private ShouHuListView shouHuListView;
    private int lastLayoutTab;
    private FullScreenPullActivity.RoomPagerAdapter pagerAdapter;
    private ShouHuIconView shouHuIconView;
    private int bitmapState;
    UserCache userCache;
    private int liveLayoutX;
    private int pkHeight;
    private TeamPKEndInfo teamPkEndInfo;
    private int micWaitState;
    private int moreDialogState;
    private FrameLayout glViewLayout;
    private ImageView leftBadgeView;
    private int touchBottom;
    private boolean hasLpc;
    private GLSurfaceView glSurfaceView;
    private int pkStatus;
    private LikeyyDialog likeyyDialog;
    KSYTextureView playerView;
    private PKValueView pkValueView;
    private int pkState;
    ImageView coverView;
    LianMaiPkView lianMaiPkView;
    Bitmap pauseBitmap;
    private MicInviteDialog micInviteDialog;
    private ImageView bottomLeftIcon;
    MarryLoveView marryLoveView;
    private View anchorView;
    String coverUrl;
    private ImageView imageViewTop;
    private ImageView imageViewBottom;
    private SurfaceView localSurfaceView;
    private boolean isPlayingFlag;
    private LinearLayout bottomLayout;
    private RoomLQAdvListView lqAdvListView;
    private SurfaceView remoteSurfaceView;
    private LinearLayout bottomBar;
    private PathImageTouchView pathImageTouchView;
    private ContentObserver contentObserver;
    RoomGiftRL giftView;
    private WanListView wanListView;
    private ExplainDialog explainDialog;
    private EditParentView editParentView;
    private AlwaysMarqueeTextView marqueeTextView;
    private GameListDialog gameDialog;
    private EditDialog editDialog;
    private ImageView blurImageView;
    private ImageView bgImageView;
    RoomFunctionDialog moreFunctionDialog;
    private MarryLoveResultInfo marryLoveResultInfo;
    RoomEditView roomEditView;
    ImageView bottomImage;
    RoomBottomIconView bottomIconView;
    MixUserListView mixUserListView;
    RoomWebRL roomWebRL;
    private LianMaiIconView lianMaiIcon;
    private View choujiangView;
    private MarryEndInfo marryEndInfo;
    private PeriscopeLayout periscopeLayout;
    Bitmap coverBitmap;
    RoomMsgRL roomMsgView;
    AudioAUserView audioUserView;
    private DayTaskFloatView dayTaskFloatView;
    private VideoCoverChangeData videoCoverChangeData;
    private ChouJiangGameWebRL chouJiangGameWebRL;
    LuxGiftView luxGiftView;
    private ImageView choujiangImage;
    Bitmap coverBitmap2;
    private ImageView bottomRightIcon;
    Bitmap coverBitmap3;
    TeamPkStartInfo teamPkStartInfo;
    Bitmap shareBitmap;
    Bitmap resultBitmap;
    private AdminUserRL adminUserView;
    private PkMuteView pkMuteView;
    private RoomSettingsDialog roomSettingsHelper;
    private FloatAdvFL floatAdvLayout;
    private LinearLayout rightLayout;
    AgoraEngine agoraEngine;
    private ArrayList<Touch> touchList;
    private LinearLayout bottomLayout2;
    private RelativeLayout anchorLayout;
    private int pageCreateCount = 0;
    private boolean initialized = true;
    private int resumeCount = 0;
    boolean isGiftPanelOpen = false;
    boolean firstPlay = true;
    boolean firstResume = true;
    boolean enabled = false;
    private boolean isLianMaiActive = false;
    private boolean isTeamPkActive = false;
    private boolean pkSwipeDown = false;
    private boolean pkSwipeRight = false;
    private boolean pkSwipeHorizontal = false;
    private float scaleCurrent = 0.0F;
    private boolean hasOverlayOpen = false;
    boolean isChatPanelOpen = false;
    boolean isLianMaiLocked = false;
    boolean isMicWaiting = false;
    boolean isMarryReady = false;
    boolean isMarryStarted = false;
    boolean isMarryRunning = false;
    boolean isMarryDone = false;
    boolean blurShown = false;

    /**
     * Nothing is drawn until coverBitmap3 exists and is not recycled. Drawing a recycled bitmap
     * throws. Otherwise the background is loaded off the main thread. Processed bitmaps are
     * preferred, and coverBitmap3 is the fallback for each view.
     */
    private void refreshCoverBitmaps() {
        if (coverBitmap3 != null && !coverBitmap3.isRecycled()) {
            if (bgImageView != null) {
                if (resultBitmap != null && !resultBitmap.isRecycled()) {
                    bgImageView.setImageBitmap(resultBitmap);
                } else {
                    bgImageView.setImageBitmap(coverBitmap3);
                }
                bgImageView.setVisibility(View.VISIBLE);
            }
            if (blurImageView != null) {
                if (shareBitmap != null && !shareBitmap.isRecycled()) {
                    blurImageView.setImageBitmap(shareBitmap);
                } else {
                    blurImageView.setImageBitmap(coverBitmap3);
                }
                blurImageView.setVisibility(View.VISIBLE);
            }
            if (bottomImage != null) {//底部
                // coverBitmap2 is set as is, even when null, which clears the image.
                bottomImage.setImageBitmap(coverBitmap2);
                bottomImage.setVisibility(View.VISIBLE);
            }
        } else {
            submitPkBgTask();
        }
    }

    private void submitCoverTask() {
        getExecutor().submit(new CoverBitmapLoader(this));
    }

    /**
     * setVideoArea and setStatusHeight take the values left by the last resetLayoutMetrics.
     * applyPlayerLayout recomputes them afterwards, so on the first call they may still be 0. The
     * follow-up task runs 500 ms later, after the layout pass.
     */
    private void applyPkLayout() {
        pkValueView.setVideoArea(liveLayoutX, pkHeight);
        pkValueView.setStatusHeight(micWaitState);
        refreshCoverBitmaps();
        if (pkMuteView != null) {
            pkMuteView.setVisibility(View.VISIBLE);
        }
        applyPlayerLayout();
        runDelayed(new PkLayoutTask(this), 500L);
    }

    private void submitAnchorPauseTask() {
        AnchorPauseBgLoader worker = new AnchorPauseBgLoader(this);
        getExecutor().submit(worker);
    }

    private void updateRoomWebGame() {
        if (roomWebRL.isPkGame()) {
            refreshRoomState();
        } else {
            roomWebRL.setPkValueView(pkValueView);
            // game_url is cleared before the bottom game URL is built, so only the bottom game is
            // shown for a non-PK game. The URL carries the room number and the user token.
            roomInfo.game_url = "";
            roomInfo.bottom_url = RoomWebRL.buildGameUrl(roomNumber, userCache.token);
            roomInfo.bottom_url_height = RoomWebRL.getPKYuYanJiaHeight();
            roomWebRL.setRoomInfo(roomInfo);
        }
    }

    private void submitPkBgTask() {
        PkBgLoader worker = new PkBgLoader(this);
        getExecutor().submit(worker);
    }

    private void openRankPage() {
        Intent intent = new Intent();
        intent.putExtra("USERID", roomInfo.userid);
        intent.putExtra("ROOMNUMBER", roomNumber);
        intent.putExtra("HIDETOTALRANK", roomInfo.isHideTotalRank());
        PageRouter.getActivity("ROOMRANKACTIVITY").startActivity(this, intent);
    }

    private void submitScreenBgTask() {
        ScreenBgLoader worker = new ScreenBgLoader(this);
        getExecutor().submit(worker);
    }

    private void resetAgoraZoom() {
        // The rectangles use fractions of the view. The local picture shrinks to a 1% corner, and
        // the remote one fills 0..1 on both axes.
        agoraEngine.setLocalRect(0.0F, 0.0F, 0.01F, 0.01F, 0);
        agoraEngine.setRemoteRect(0.0F, 0.0F, 1.0F, 1.0F, 0);
        agoraEngine.setLayoutMode(1);
    }

    /**
     * Reads the gesture only once per latch: after a swipe is classified, isLianMaiActive stays
     * true and later calls do nothing until something else clears it. The four direction flags are
     * cleared first, so each pass leaves at most one of them set.
     */
    private void analyzeTouchGesture() {
        // Work out the swipe direction from the first and last recorded touch points
        if (!isLianMaiActive) {
            pkSwipeRight = false;
            pkSwipeHorizontal = false;
            pkSwipeDown = false;
            isTeamPkActive = false;
            ArrayList<Touch> tempList = touchList;
            // At least two recorded points are needed. With a null or one-point list, all flags
            // stay false and the latch is not set.
            if (tempList != null && tempList.size() >= 2) {
                float offsetX = touchList.get(touchList.size() - 1).x - touchList.get(0).x;
                float offsetY = touchList.get(touchList.size() - 1).y - touchList.get(0).y;
                // Dead zone: a move under 10 px on both axes counts as a tap. It returns before
                // the latch, so the next call tries again. For example, a drift of (6, -9) is
                // ignored, but (6, -12) is classified.
                if (Math.abs(offsetX) < 10 && Math.abs(offsetY) < 10) {
                    return;
                }
                if (offsetX == 0f && offsetY != 0f) {
                    if (offsetY < 0) {
                        isTeamPkActive = false; pkSwipeDown = true; pkSwipeRight = false; pkSwipeHorizontal = false;
                    } else {
                        isTeamPkActive = true; pkSwipeDown = false; pkSwipeRight = false; pkSwipeHorizontal = false;
                    }
                } else if (offsetX != 0f && offsetY == 0f) {
                    if (offsetX < 0) {
                        isTeamPkActive = false; pkSwipeDown = false; pkSwipeRight = true; pkSwipeHorizontal = false;
                    } else {
                        isTeamPkActive = false; pkSwipeDown = false; pkSwipeRight = false; pkSwipeHorizontal = true;
                    }
                } else if (offsetX != 0f && offsetY != 0f) {
                    // Diagonal moves go by the larger axis. Equal magnitudes, such as (20, 20),
                    // fall to the vertical branch.
                    if (Math.abs(offsetX) > Math.abs(offsetY)) {
                        if (offsetX < 0) {
                            isTeamPkActive = false; pkSwipeDown = false; pkSwipeRight = true; pkSwipeHorizontal = false;
                        } else {
                            isTeamPkActive = false; pkSwipeDown = false; pkSwipeRight = false; pkSwipeHorizontal = true;
                        }
                    } else {
                        if (offsetY < 0) {
                            isTeamPkActive = false; pkSwipeDown = true; pkSwipeRight = false; pkSwipeHorizontal = false;
                        } else {
                            isTeamPkActive = true; pkSwipeDown = false; pkSwipeRight = false; pkSwipeHorizontal = false;
                        }
                    }
                }
                // Set only after a move passes the dead zone, so it marks a classified swipe.
                isLianMaiActive = true;
            }
        }
    }

    final void showRoomViews() {
        anchorLayout.setVisibility(View.VISIBLE);
        if (lianMaiIcon != null) {
            lianMaiIcon.setVisibility(View.VISIBLE);
        }
        shouHuIconView.setVisibility(View.VISIBLE);
        guiZuIcon.setVisibility(View.VISIBLE);
        userListView.setVisibility(View.VISIBLE);

        bottomIconView.show();
        roomMsgView.setVisibility(View.VISIBLE);
        bottomLeftIcon.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        if (bottomBar != null) {
            bottomBar.setVisibility(View.VISIBLE);
        }
        floatAdvLayout.setVisibility(View.VISIBLE);
        rightLayout.setVisibility(View.VISIBLE);
        if (choujiangImage != null) {
            choujiangImage.setVisibility(View.VISIBLE);
        }
        refreshLuxGiftView();
        if (bottomRightIcon != null) {
            bottomRightIcon.setVisibility(View.VISIBLE);
        }
        if (dayTaskFloatView != null) {
            dayTaskFloatView.setVisibility(View.VISIBLE);
        }
        if (bottomLayout2 != null) {
            bottomLayout2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The body runs only while pageWidth or pageHeight is still 0, so the sizes are fixed on the
     * first call. Later calls only reapply the translations below. aspectBase must already be set
     * by adjustPlayerSize. With 0, the division gives Infinity and pageHeight becomes
     * Integer.MAX_VALUE.
     */
    private void calculateLayoutMetrics() {
        if (pageWidth == 0 || pageHeight == 0) {
            pageWidth = DisplayUtil.getDisplayMetrics(this).widthPixels;
            pageHeight = (int) (pageWidth / aspectBase);
            if (pkValueView.isStyleB()) {
                pageTopOffset = (ScreenCache.getCache(getApplication()).screenHeight - pageHeight) / 2;
            } else if (choujiangView != null) {
                pageTopOffset = (int) (DisplayUtil.getViewBottomY(choujiangView));
            } else {
                pageTopOffset = (int) (DisplayUtil.getViewBottomY(shouHuIconView));
            }
            micOrderIndex = pageTopOffset + anchorView.getHeight() - ScreenCache.getCache(App.getApp()).screenHeight;
            pkPadding = pageTopOffset + pageHeight;
            if (pkMuteView != null) {
                giftPageIndex = pageTopOffset + pkMuteView.getHeight() - ScreenCache.getCache(App.getApp()).screenHeight;
            }
            if (choujiangView != null) {
                lastLayoutTab = (int) DisplayUtil.getViewBottomY(choujiangView);
            } else {
                lastLayoutTab = (int) DisplayUtil.getViewBottomY(rightLayout) + 10;
            }

            // The second pass overwrites pageTopOffset, micOrderIndex, pkPadding and
            // giftPageIndex, so these are the values that take effect. bitmapState is a box of
            // width / 1.125. For example, 1080 px wide gives 960. With aspectBase 1.125,
            // pageHeight is also 960, so pageTopOffset = lastLayoutTab. With 1.5, pageHeight is
            // 720, so pageTopOffset = lastLayoutTab + 120, which centres the shorter picture in
            // the 960 box.
            bitmapState = (int) (pageWidth / 1.125f);
            pageTopOffset = lastLayoutTab - ((pageHeight - bitmapState) / 2);
            // The shift is measured from the screen bottom. For a view whose bottom edge rests at
            // screenHeight, moving it by lastLayoutTab + height - screenHeight puts its top at
            // lastLayoutTab. For example, 300 + 200 - 2340 = -1840.
            micOrderIndex = lastLayoutTab + anchorView.getHeight() - ScreenCache.getCache(App.getApp()).screenHeight;
            pkPadding = lastLayoutTab + bitmapState;
            if (pkMuteView != null) {
                giftPageIndex = lastLayoutTab + pkMuteView.getHeight() - ScreenCache.getCache(App.getApp()).screenHeight;
            }
            if (blurImageView != null) {
                ViewGroup.LayoutParams params = blurImageView.getLayoutParams();
                // The upper image covers everything above the video box.
                params.height = lastLayoutTab;
            }
            if (bgImageView != null) {
                ViewGroup.LayoutParams params = bgImageView.getLayoutParams();
                // The lower image fills from the bottom of the video box to the screen bottom. For
                // example, 2340 - 300 - 960 = 1080 px.
                params.height = ScreenCache.getCache(App.getApp()).screenHeight - lastLayoutTab - bitmapState;
            }
            if (bottomImage != null) {
                // The bottom image starts where the video box ends.
                bottomImage.setTranslationY(lastLayoutTab + bitmapState);
            }
        }

        if (pkMuteView != null) {
            pkMuteView.setTranslationY(giftPageIndex);
            // Moves the view by half the page width, into the right half.
            pkMuteView.setTranslationX(pageWidth / 2);
        }
        anchorView.setTranslationY(micOrderIndex);

        if (imageViewTop != null) {
            imageViewTop.setTranslationY(pkPadding - ScreenCache.getCache(App.getApp()).screenHeight);
        }
        if (imageViewBottom != null) {
            // Places the view below the box bottom (pkPadding), plus its own height and the extra
            // height reported by pkValueView, again measured from the screen bottom.
            imageViewBottom.setTranslationY(pkPadding + imageViewBottom.getHeight() + pkValueView.getExtraBottomH() - ScreenCache.getCache(App.getApp()).screenHeight);
        }
    }

    final void refreshCoverImage() {
        // Shows the cached bitmap if present. Otherwise it is loaded in the background.
        if (coverBitmap != null) {
            leftBadgeView.setImageBitmap(coverBitmap);
        } else {
            submitScreenBgTask();
        }
    }

    /**
     * Copies the box from calculateLayoutMetrics. The top is lastLayoutTab, the height is
     * bitmapState, and touchBottom is their sum. For example, 300 + 960 = 1260. pkStatus and
     * pkState are half and full display width.
     */
    private void resetLayoutMetrics() {
        liveLayoutX = lastLayoutTab;
        moreDialogState = liveLayoutX;
        pkHeight = bitmapState;
        touchBottom = moreDialogState + pkHeight;
        micWaitState = pkHeight;
        pkStatus = DisplayUtil.getDisplayMetrics(this).widthPixels / 2;
        pkState = DisplayUtil.getDisplayMetrics(this).widthPixels;
    }

    final void showMicInviteDialog() {
        // Created once and reused. The listener is attached only at creation.
        if (micInviteDialog == null) {
            micInviteDialog = new MicInviteDialog(this);
            micInviteDialog.setListener(new MicInviteListener(this));
        }
        micInviteDialog.show();
    }

    private void refreshFavState() {
        // A follower sees no follow text. The guard text shows only if the follower is not yet a
        // guard. Non-followers get INVISIBLE rather than GONE, so the text keeps its space.
        if (roomInfo.isFav()) {
            anchorFollowStatusText.setVisibility(View.GONE);
            if (anchorShouhuText != null) {
                if (roomInfo.isGuard) {
                    anchorShouhuText.setVisibility(View.GONE);
                } else {
                    anchorShouhuText.setVisibility(View.VISIBLE);
                }
            }
        } else {
            anchorFollowStatusText.setVisibility(View.VISIBLE);
            if (anchorShouhuText != null) {
                anchorShouhuText.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void adjustPlayerSize() {
        int width = DisplayUtil.getDisplayMetrics(this).widthPixels;
        int height = ScreenCache.getCache(getApplication()).screenHeight;

        // Chosen once per activity. The screen ratio is compared with 3:4 (0.75) and 9:16
        // (0.5625). A screen nearer 9:16 gets 1.125, otherwise 1.5. For example, 1080x2340 gives
        // 0.46. That is 0.29 from 0.75 and 0.10 from 0.5625, so the result is 1.125.
        if (aspectBase == 0) {
            float sizeCheck = (float) width / height;
            if (Math.abs(0.75f - sizeCheck) > Math.abs(0.5625f - sizeCheck)) {
                aspectBase = 1.125;
            } else {
                aspectBase = 1.5;
            }

        }

        // aspectBase is still computed when there is no GL view, because calculateLayoutMetrics
        // depends on it.
        if (glSurfaceView == null) {
            return;
        }
        // Translations are reset first so repeated calls do not add up.
        glSurfaceView.setTranslationY(0);
        glSurfaceView.setTranslationX(0);
        // val is the target width/height ratio, for example 1.125 / 2 = 0.5625. With 1080x2340,
        // the matching width is 2340 * 0.5625 = 1316 ≥ 1080. The view becomes 1316 wide and is
        // shifted left by 118 so the overflow is split evenly.
        double val = aspectBase / 2;
        int resultWidth = (int) (height * val);
        // Fill the screen: grow whichever side falls short and centre the overflow
        if (resultWidth < width) {
            int resultHeight = (int) (width / val);
            glSurfaceView.setTranslationY(-(resultHeight - height) / 2);
            height = resultHeight;
        } else {
            glSurfaceView.setTranslationX(-(resultWidth - width) / 2);
            width = resultWidth;
        }
        ViewGroup.LayoutParams params = glSurfaceView.getLayoutParams();
        params.width = width;
        params.height = height;
        // Integer division: an odd height loses its half pixel before widening to float.
        scaleCurrent = height / 2;//它的一半
        glSurfaceView.setLayoutParams(params);
    }

    final void showCoverImage() {
        blurShown = true;
        // Clears any pending load first so a late result cannot replace the fixed cover. The
        // animation is cleared and the alpha reset so the cover shows fully at once.
        ImageLoader.clear(coverView);
        ImageLoader.loadImage(this, coverView, R.drawable.shoufei_cover);
        coverView.clearAnimation();
        coverView.setAlpha(1.0F);
        coverView.setVisibility(View.VISIBLE);
    }

    private void refreshLianMaiState() {
        // teamPkStartInfo must be non-null whenever isChatPanelOpen is true, and teamPkEndInfo
        // whenever isMicWaiting is true. Both are read without a check.
        if (isChatPanelOpen || isLianMaiLocked || isMicWaiting) {
            showPkLayout();
        }
        if (isChatPanelOpen) {
            if (lianMaiPkView != null) {
                lianMaiPkView.startCountDown(teamPkStartInfo.time);
                lianMaiPkView.setCurrentLeftLevel(teamPkStartInfo.wuqileft);
                lianMaiPkView.setCurrentRightLevel(teamPkStartInfo.wuqiright);
                lianMaiPkView.setStartUsers(teamPkStartInfo.userinfo);
            }
        } else {
            if (isMicWaiting) {
                if (lianMaiPkView != null) {
                    lianMaiPkView.setCurrentLeftLevel(teamPkEndInfo.wuqileft);
                    lianMaiPkView.setCurrentRightLevel(teamPkEndInfo.wuqiright);
                    lianMaiPkView.setEndUsers(teamPkEndInfo.userinfo);
                }
            }
        }
    }

    final void stopVoicing() {
        // The ternary keeps the isVoicing call off a null view. A view that is not voicing skips
        // the whole block.
        if ((isLianMaiLocked || isChatPanelOpen || isMicWaiting) && lianMaiPkView != null ? (lianMaiPkView.isVoicing()) : (false)) {
            lianMaiPkView.setVoicing(false);
            bottomIconView.setMicActive(false);
            // The mic-off message goes through the running service instance and through the
            // roomService field, when each is present.
            if (RoomService.isServiceActive()) {
                RoomService.getInstance().sendMicVoiceOff(userCache.usernumber, lianMaiPkView.getSelfIndex());
            }
            RoomService service = roomService;
            if (service != null) {
                service.sendMicVoiceOff(userCache.usernumber, lianMaiPkView.getSelfIndex());
            }
        }

        if ((isMarryReady || isMarryStarted || isMarryRunning || isMarryDone) && marryLoveView != null ? (marryLoveView.isVoicing()) : (false)) {
            marryLoveView.setVoicing(false);
            bottomIconView.setMicActive(false);
            if (RoomService.isServiceActive()) {
                RoomService.getInstance().sendMicVoiceOff(userCache.usernumber, marryLoveView.getSelfIndex());
            }
            RoomService service = roomService;
            if (service != null) {
                service.sendMicVoiceOff(userCache.usernumber, marryLoveView.getSelfIndex());
            }
        }
        if (isAudioMode() && audioUserView.isVoicing()) {
            audioUserView.setVoicing(false);
            bottomIconView.setMicActive(false);
            if (RoomService.isServiceActive()) {
                RoomService.getInstance().sendMicVoiceOff(userCache.usernumber, marryLoveView.getSelfIndex());
            }
            RoomService service = roomService;
            if (service != null) {
                service.sendMicVoiceOff(userCache.usernumber, marryLoveView.getSelfIndex());
            }
        }
        // Local audio is always turned off here. Remote audio stays audible only while enabled is
        // true.
        if (agoraEngine != null) {
            if (enabled) {
                agoraEngine.muteRemoteAudio(false);
            } else {
                agoraEngine.muteRemoteAudio(true);
            }
            agoraEngine.enableLocalAudio(false);
        }
    }

    final void refreshShouHuList() {
        if (shouHuListView != null) {
            shouHuListView.loadList(roomNumber);
        }
    }

    private void showRoomSettingsDialog() {
        // Created once and reused, same as the invite dialog.
        if (roomSettingsHelper == null) {
            roomSettingsHelper = new RoomSettingsDialog(this);
            roomSettingsHelper.setListener(new RoomSettingsListener(this));
        }
        roomSettingsHelper.show();
    }

    private void refreshMarryState() {//刷新山盟海誓数据
        // isMarryDone alone does not refresh the layout. It only shows the end state.
        if (isMarryReady || isMarryStarted || isMarryRunning) {
            refreshLiveLayout();
        }
        if (marryLoveView != null) {
            if (isMarryStarted) {
                marryLoveView.startCountDown();//开始倒计时
            } else if (isMarryRunning) {
                marryLoveView.showResult(marryLoveResultInfo);
            } else if (isMarryDone) {
                marryLoveView.showEnd(marryEndInfo);
            }
        }
    }

    private void showLikeyyDialog() {
        // Created once and reused, same as the invite dialog.
        if (likeyyDialog == null) {
            likeyyDialog = new LikeyyDialog(this);
            likeyyDialog.setListener(new FullScreenLikeYyFlagListener(this));
        }
        likeyyDialog.show();
    }

    /**
     * Any of the listed room modes forces the fixed video box from calculateLayoutMetrics, scaling
     * mode 2. Otherwise the player is full screen while initialized is true. When initialized is
     * false, the GL layer is hidden and the player height follows the stream's own aspect, scaling
     * mode 1.
     */
    private void applyPlayerLayout() {
        if (hasLpc || isPlayingFlag ||
                hasOverlayOpen || isChatPanelOpen || isMicWaiting || isMarryReady || isMarryStarted || isMarryRunning || isMarryDone) {
            calculateLayoutMetrics();
            // Must follow calculateLayoutMetrics, since it copies lastLayoutTab and bitmapState.
            resetLayoutMetrics();
            ViewGroup.LayoutParams params = playerView.getLayoutParams();
            params.width = pageWidth;
            params.height = pageHeight;
            playerView.setLayoutParams(params);
            playerView.setTranslationY(pageTopOffset);
            playerView.setVideoScalingMode(2);
        } else {
            if (initialized) {
                playerView.setTranslationY(0);
                ViewGroup.LayoutParams params = playerView.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                playerView.setLayoutParams(params);
                playerView.setVideoScalingMode(2);
            } else {
                glViewLayout.setVisibility(View.INVISIBLE);
                calculateLayoutMetrics();
                ViewGroup.LayoutParams params = playerView.getLayoutParams();
                // Float division: a video height of 0 gives Infinity or NaN. The height below then
                // casts to 0 instead of throwing.
                float videoAspect = (float) playerView.getVideoWidth() / playerView.getVideoHeight();
                params.width = pageWidth;
                params.height = (int) (pageWidth / videoAspect);
                playerView.setLayoutParams(params);
                playerView.setTranslationY(pageTopOffset);
                playerView.setVideoScalingMode(1);
            }
        }
    }

    /**
     * With the room service enabled, the first call is skipped and playback starts from the second
     * call on. The counter is never reset here, so every later call plays again.
     */
    private void handleStreamSwitch() {
        if (!RoomService.isServiceEnabled) {
            playStream();
        } else {
            pageCreateCount++;
            if (pageCreateCount > 1) {
                playStream();
            }
        }
    }

    final void refreshWanList() {
        if (wanListView != null) {
            wanListView.loadList(false, roomNumber);
        }
    }

    private void postVideoCoverChange() {
        // One event instance is created lazily and reused for every post.
        if (videoCoverChangeData == null) {
            videoCoverChangeData = new VideoCoverChangeData();
        }
        EventBus.getDefault().post(videoCoverChangeData);
    }

    final void hideAdminUser() {
        // The admin list is queried again while the view is hidden.
        adminHelper.queryAdminList(adminListData, roomNumber);
        adminUserView.setShow(false);
    }
}
