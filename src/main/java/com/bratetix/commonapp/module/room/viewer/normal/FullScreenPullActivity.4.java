package com.bratetix.commonapp.module.room.viewer.normal;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import com.bratetix.agora.AgoraEngine;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.module.message.TotalUnReadData;
import com.bratetix.commonapp.module.room.dialog.ManageDialog;
import com.bratetix.commonapp.module.room.dialog.applylist.ApplyListDialog;
import com.bratetix.commonapp.module.room.dialog.redpack.RedPackDialog;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.PKValueView;
import com.bratetix.commonapp.module.room.extra.RoomCloseView;
import com.bratetix.commonapp.module.room.extra.XiaMaiData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkValueData;
import com.bratetix.commonapp.module.room.extra.likeyy.VideoCoverChangeData;
import com.bratetix.commonapp.module.room.extra.likeyy.ZhuChiChangeData;
import com.bratetix.commonapp.module.room.extra.likeyy.view.AudioAUserView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonapp.module.room.extra.pk.muteview.PkMuteView;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanListView;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.module.user.OtherUserData;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.view.lianmai.LianMaiIconView;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;
import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgame.Touch;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuIconView;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuListView;
import com.bratetix.commonapp.widget.view.roomlqadv.RoomLQAdvListView;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;
import com.bratetix.commonapp.widget.view.roomlux.path.PathImageTouchView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuIconView;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.BlackUserRL;
import com.bratetix.commonapp.widget.view.roomuser.normal.RoomUserListRL;
import com.bratetix.commonapp.widget.view.task.DayTaskFloatView;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.usercard.UserCardRL;
import com.bratetix.live.entity.HBQInfo;
import com.bratetix.live.entity.TeamPKEndInfo;
import com.bratetix.live.entity.TeamPKValueInfo;
import com.bratetix.live.entity.TeamPkStartInfo;
import com.bratetix.live.entity.VideoCoverInfo;
import com.bratetix.live.entity.ZhuChiInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.streamer.kit.KSYStreamerJava;
import java.util.ArrayList;
import java.util.HashMap;
import lib.util.DateUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Full-screen viewer room screen. It routes touches on the touch view into side, bottom and
 * whole-page drags, reacts to room events delivered on the main thread, and switches the layout
 * between the normal room, link-mic PK, team PK and marry modes.
 */
public class FullScreenPullActivity extends ViewerActivity implements ViewPager.f_2,KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {

    private static final String LOG_TAG = "RTMP_TAG";


    private boolean initialized = true;

    private RedPackDialog redPackDialog;

    boolean panelShown = false;

    private int pageWidth;
    private int pageHeight;
    private int pageBottomOffset;
    private boolean isMuted = false;
    private boolean streamStarted = false;
    private boolean pkShowing;
    private boolean firstPageShown = false;

    private ApplyListDialog roomPanelDialog;

    private RoomUserListRL userListView;
    AudioAUserView audioUserView;

    RoomWebRL roomWebRL;

    boolean selfOnMic = false;

    private RelativeLayout overlayLayout;

    private RelativeLayout anchorLayout;
    private ShouHuIconView shouHuIconView;
    private TextView shouhuNumText;
    private TextView anchorNameText;
    private TextView anchorFollowStatusText;
    private AvatarView avatarView;
    private TextView anchorShouhuText;
    private int pkWidth;

    private GuiZuIconView guiZuIcon;//贵族icon
    GuiZuListView guiZuListView;//贵族列表

    private PKValueView pkValueView;

    private ImageView bottomRightIcon;
    private ImageView sideImageView;
    private ImageView imageViewTop;
    private ImageView imageViewBottom;

    private ImageView lianMaiImageView;

    private UserCardRL userCardView;
    boolean enabled = false;

    private int pkHeight;

    private ArrayList<Touch> touchList;//触点列表
    private int pkPadding;
    private boolean swipeDown = false;
    private boolean swipeRight = false;
    private boolean swipeBottomArea = false;

    private int pageTopOffset;
    private boolean swipeLeft = false;

    private RoomCloseView roomCloseView;

    private LinearLayout rightLayout;
    RoomBottomIconView bottomIconView;
    private LinearLayout bottomLayout;
    private LinearLayout bottomLayout2;

    private LinearLayout bottomBar;
    RoomMsgRL roomMsgView;
    private FloatAdvFL floatAdvLayout;
    private BlackUserRL blackUserView;
    private DayTaskFloatView dayTaskFloatView;
    private RoomLQAdvListView lqAdvListView;
    private WanListView wanListView;

    LuxGiftView luxGiftView;
    private PathImageTouchView pathImageTouchView;

    private User currentUser;

    boolean teamPkStarted = false;

    private ZhuChiInfo zhuChiInfo;
    private ManageDialog manageDialog;
    TeamPkStartInfo teamPkStartInfo;

    ImageView coverView;

    private VideoCoverInfo videoCoverInfo;
    Bitmap coverBitmap;
    private ImageView bgImageView;
    private ImageView blurImageView;

    LianMaiPkView lianMaiPkView;

    private LianMaiIconView lianMaiIcon;
    private PkMuteView pkMuteView;
    private TeamPKEndInfo teamPkEndInfo;

    private ImageView choujiangImage;

    private TeamPKValueInfo teamPkValueInfo;
    Bitmap blurBitmap;

    boolean lianMaiOn = false;

    MarryLoveView marryLoveView;

    AgoraEngine agoraEngine;

    boolean teamPkEnded = false;
    private int statusBarHeight;

    private RedPackFramLayout redPackLayout;

    private HBQInfo hbqInfo;

    boolean isMarryReady = false;
    boolean isMarryStarted = false;
    boolean isMarryRunning = false;
    boolean isMarryDone = false;

    boolean coverShown = false;

    

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPkValueChange(TeamPkValueData teamPkValueData) {
        if (lianMaiPkView != null) {
            lianMaiPkView.setPkValue(teamPkValueInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTotalUnReadChanged(TotalUnReadData totalUnReadData) {
        if (bottomIconView != null){
            bottomIconView.setUnReadCount(totalUnReadData.unread);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only touches on the touch view are handled. Every path still returns true, so touches on
        // any other view that has this listener are consumed too.
        if (view.getId() == com.bratetix.commonapp.R.id.touchView) {
            // Until the user info is loaded, gestures are swallowed, because the tap path below
            // needs userInfo.userid to send a like.
            if (userInfo == null) {
                return true;
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // onTouchDown runs before the first point is recorded, so it can reset the
                    // touch list and choose the swipe direction before index 0 holds the new
                    // press.
                    onTouchDown();
                    recordTouch(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    recordTouch(event);
                    onTouchMoving();

                    // At least two recorded points are needed, because the first point is the
                    // origin and the last is the current position; a single point gives no delta.
                    if (touchList.size() >= 2) {
                        Touch down = touchList.get(0);//原始触点
                        Touch up = touchList.get(touchList.size() - 1);//当前触点
                        // Only one drag mode applies per gesture, in the order left, right, bottom
                        // area, whole page down. Whichever flag onTouchDown or onTouchMoving set
                        // wins.
                        if (swipeLeft) {
                            dragLeftSide(up.x - down.x);
                            return true;
                        } else if (swipeRight) {
                            dragRightSide(up.x - down.x);
                            return true;
                        } else if (swipeBottomArea) {
                            moveBottomViews(up.y - down.y);
                            return true;
                        } else if (swipeDown) {
                            adjustViewsByOffset(up.y - down.y);
                            return true;
                        }
                    }
                    return true;
                // CANCEL is settled the same way as UP, so an interrupted drag still snaps back or
                // completes instead of being left part way.
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    recordTouch(event);
                    if (touchList.size() >= 2) {
                        Touch down = touchList.get(0);
                        Touch up = touchList.get(touchList.size() - 1);
                        if (swipeLeft) {//左边
                            // The settle methods get the total distance, the elapsed time between
                            // the first and last points, and the full touch list, so they can base
                            // the decision on speed as well as distance.
                            settleHorizontal(up.x - down.x, up.time - down.time, touchList);
                        } else if (swipeRight) {//右边
                            settleHorizontalBack(up.x - down.x, up.time - down.time, touchList);
                        } else if (swipeBottomArea) {//底部区域
                            settleVerticalBack(up.y - down.y, up.time - down.time, touchList);
                        } else if (swipeDown) {//整体向下
                            settleVertical(up.y - down.y, up.time - down.time, touchList);
                        }

                        // The tap test runs after settling, so a short drag in one of the modes is
                        // settled and also counts as a tap. For example, dx = 6 and dy = -4 both
                        // stay under 10 pixels and count as a tap.
                        float dx = up.x - down.x;
                        float dy = up.y - down.y;
                        // barely moved: treat it as a tap
                        if (Math.abs(dx) < 10 && Math.abs(dy) < 10) {
                            showPanel();
                            // A like can go through both the shared RoomService instance and this
                            // activity's roomService when both exist, so a single tap may send two
                            // likes.
                            if (RoomService.isServiceActive()) {
                                RoomService.getInstance().sendLike(userInfo.userid, roomNumber);
                            }
                            if (roomService != null) {
                                roomService.sendLike(userInfo.userid, roomNumber);
                            }
                            handleTouchArea(event);
                        }
                    }
                    // Runs for both UP and CANCEL, even when fewer than two points were recorded.
                    onTouchFinished();
                    break;
            }
        }
        return true;
    }

    

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoResult(OtherUserData otherUserData) {
        // userInfo is dereferenced with no null check. Results for other users are ignored, so
        // only the current user's profile refreshes the header.
        if (otherUserData.userid.equals(userInfo.userid)) {
            User user = otherUserData.user;
            if (user != null) {
                this.currentUser = user;
                showUserInfo();
            }
        }
    }




    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoCoverChange(VideoCoverChangeData data) {
        // The event payload is not read. Covers come from the videoCoverInfo field, which must be
        // non-null whenever a link-mic, PK or marry state is active, or the loops throw.
        if (lianMaiOn || teamPkStarted || teamPkEnded) {
            if (lianMaiPkView != null) {
                // Team PK with pk_type 1 fills the left and right covers by matching each cover's
                // room number, then clears the single cover. Other PK types do the opposite.
                if (teamPkStartInfo != null && teamPkStartInfo.pk_type == 1) { //团队pk
                    for (VideoCoverInfo.VideoCover cover : videoCoverInfo.covers) {
                        if (!StringUtil.isEmptyOrNull(cover.roomnumber)) {
                            // Covers with no room number are skipped. A cover whose room is both
                            // the left and the right room fills both sides.
                            if (teamPkStartInfo.left_roomnumber.equals(cover.roomnumber)) {
                                lianMaiPkView.setLeftCover(cover.coverpath);
                            }
                            if (teamPkStartInfo.right_roomnumber.equals(cover.roomnumber)) {
                                lianMaiPkView.setRightCover(cover.coverpath);
                            }
                        }
                    }
                    lianMaiPkView.setCover("");
                    // Returning here skips the marry cover update, even when a marry state is also
                    // set.
                    return;
                } else { //连麦pk
                    for (VideoCoverInfo.VideoCover cover : videoCoverInfo.covers) {
                        if (!StringUtil.isEmptyOrNull(cover.roomnumber)) {
                            if (roomNumber.equals(cover.roomnumber)) {
                                lianMaiPkView.setCover(cover.coverpath);
                            }
                        }
                    }
                    lianMaiPkView.setLeftCover("");
                    lianMaiPkView.setRightCover("");
                }
            }
        }

        if (isMarryReady || isMarryStarted || isMarryRunning || isMarryDone) {

            if (marryLoveView != null) {
                for (VideoCoverInfo.VideoCover cover : videoCoverInfo.covers) {
                    if (!StringUtil.isEmptyOrNull(cover.roomnumber)) {
                        if (roomNumber.equals(cover.roomnumber)) {
                            marryLoveView.setCover(cover.coverpath);
                        }
                    }
                }
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onXiaMai(XiaMaiData xiaMaiData) {
        resetLinkMicViews();
        // Link-mic views are always reset. Only a viewer who was on the mic stops their own link
        // and returns to normal playback.
        if (selfOnMic) {
            stopLinkMic();
            resumePlay();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onZhuChiChanged(ZhuChiChangeData zhuChiChangeData) {
        // When the host leaves the mic, the seat view is cleared. If the current user was the
        // host, their own mic is also reset and stopped. Nothing happens when audioUserView is
        // null.
        if (zhuChiChangeData.isXiaMai) { //主持人下麦
            if (audioUserView != null) {
                audioUserView.clear();

                if (zhuChiChangeData.isSelf) {
                    resetHostMic();
                    stopLinkMic();
                }
            }
        } else {
            // hasZhuChi is expected to guarantee that zhuChiInfo and audioUserView are non-null
            // before they are used.
            if (hasZhuChi()) {
                audioUserView.setHostUser(zhuChiInfo.userid, "");
                audioUserView.showHostInfo(zhuChiInfo.avatar, zhuChiInfo.nickname);
            }
        }
    }

    private HashMap<String,String> avatarCache;

    private String getAvatarUrl(String userid){
        String res;
        // The current user's avatar URL is keyed by their recorded update time. Other users get
        // the current time as a cache-busting value. The first URL is then cached and reused, so
        // that avatar is not reloaded on every call.
        if (userInfo.userid.equals(userid)){
            res=ApiUrls.getAvatarUrl(userid,userInfo.update_avatar_time);
        }else {
            if (avatarCache==null){
                avatarCache=new HashMap<>();
            }

            res=avatarCache.get(userid);
            if (StringUtil.isEmptyOrNull(res)){
                res=ApiUrls.getAvatarUrl(userid,String.valueOf(DateUtil.getCurrentMS()));
            }

            avatarCache.put(userid,res);
        }

        return res;
    }

    private void resetRoomView() {
        // PK state is only reset if a PK was showing. The top and bottom images and the overlay
        // refresh are reset every time.
        if (pkShowing) {
            pkShowing = false;
            pkValueView.reset();

            resetPkState();

            if (pkMuteView != null) {
                pkMuteView.setVisibility(View.INVISIBLE);
            }
        }

        if (imageViewTop != null) {
            imageViewTop.setVisibility(View.INVISIBLE);
        }
        if (imageViewBottom != null) {
            imageViewBottom.setVisibility(View.INVISIBLE);
        }
        refreshOverlayLayout();
        onPkLayoutHidden();
    }

    final void refreshGuiZuList() {
        if (guiZuListView != null) {
            guiZuListView.loadList(roomNumber);
        }
    }

    final void notifyPkView(String data) {
        if (lianMaiPkView != null) {
            // Posted to the main thread, so this can be called from stream or network callback
            // threads.
            runOnMain(new NotifyPkRunnable(this,data));
        }
    }

    private void resetAgoraLayout() {
        // The local and remote video areas are shrunk to 0.01 of the frame instead of removed,
        // which keeps the engine's layout valid while hiding both.
        agoraEngine.setLocalRect(0, 0, 0.01f, 0.01f, 0);
        agoraEngine.setRemoteRect(0, 0, 0.01f, 0.01f, 0);
        agoraEngine.setLayoutMode(1);
    }

    final void showRedPackDialog() {
        // The dialog and its listener are created once and reused. hbqInfo is refreshed on every
        // show.
        if (redPackDialog == null) {
            redPackDialog = new RedPackDialog(this);
            redPackDialog.setListener(new RedPackDialogListener(this));
        }
        redPackDialog.setInfo(hbqInfo);
        redPackDialog.show();
    }

    final void hideRoomViews() {
        // The views without null checks are required parts of the layout. The checked ones may be
        // absent in some layouts.
        anchorLayout.setVisibility(View.INVISIBLE);
        if (lianMaiIcon != null) {
            lianMaiIcon.setVisibility(View.INVISIBLE);
        }
        shouHuIconView.setVisibility(View.INVISIBLE);

        guiZuIcon.setVisibility(View.INVISIBLE);

        userListView.setVisibility(View.INVISIBLE);
        bottomIconView.hideIcons();
        roomMsgView.setVisibility(View.INVISIBLE);

        sideImageView.setVisibility(View.INVISIBLE);
        bottomLayout.setVisibility(View.INVISIBLE);

        if (bottomBar != null) {
            bottomBar.setVisibility(View.INVISIBLE);
        }

        floatAdvLayout.setVisibility(View.INVISIBLE);

        rightLayout.setVisibility(View.INVISIBLE);

        if (choujiangImage != null) {
            choujiangImage.setVisibility(View.INVISIBLE);
        }

        if (lianMaiImageView != null) {
            lianMaiImageView.setVisibility(View.INVISIBLE);
        }

        if (bottomRightIcon != null) {
            bottomRightIcon.setVisibility(View.INVISIBLE);
        }

        if (dayTaskFloatView != null) {
            dayTaskFloatView.setVisibility(View.INVISIBLE);
        }

        if (bottomLayout2 != null) {
            bottomLayout2.setVisibility(View.INVISIBLE);
        }
    }

    final void refreshLqAdvList() {
        if (lqAdvListView != null) {
            lqAdvListView.loadList(userInfo.userid);
        }
    }

    final void clearCoverImage(){
        coverShown =false;
        // The pending load is cleared before the bitmap is set to null, so a late load cannot put
        // the old cover back.
        ImageLoader.clear(coverView);
        coverView.setImageBitmap(null);
        coverView.setVisibility(View.INVISIBLE);
    }

    private void showRoomPanelDialog() {
        if (roomPanelDialog == null) {
            roomPanelDialog = new ApplyListDialog(FullScreenPullActivity.this);
            roomPanelDialog.setListener(new RoomPanelDialogListener(this ));
        }
        roomPanelDialog.show();
    }

    final void joinRoomStream(String rn) {
        enterWatchLive(rn,null);
    }

    final void togglePanel(){
        if (panelShown) {
            hidePanel();
        } else {
            showPanel();
        }
    }

    private void showBlurBackground() {
        // A recycled bitmap cannot be drawn, so it is handled the same as a missing one and the
        // background is loaded again.
        if (coverBitmap != null && !coverBitmap.isRecycled()) {
            if (bgImageView != null) {
                bgImageView.setImageBitmap(coverBitmap);
                bgImageView.setVisibility(View.VISIBLE);
            }
            if (blurImageView != null) {
                blurImageView.setImageBitmap(coverBitmap);
                blurImageView.setVisibility(View.VISIBLE);
            }
        }
        else {
            loadBlurBackground();
        }
    }

    private void startPullStream(String url) {
        if (agoraEngine != null) {
            // The flag is set only when an engine exists to start the stream.
            streamStarted=true;
            agoraEngine.getStreamer().setUrl(url);
            agoraEngine.getStreamer().startStream();
        }
    }

    final void refreshRoomState() {
        // With the panel shown, an open game is closed and the panel is hidden. Otherwise the
        // panel is shown, and if a game is open the game is closed and the panel is hidden again.
        if (panelShown) {
            if (roomWebRL.isShowing()) {
                bottomIconView.onGameClosed();
            }
            hidePanel();
        } else {
            showPanel();
            if (roomWebRL.isShowing()) {
                bottomIconView.onGameClosed();
                hidePanel();
            }
        }
    }

    private void showPkLayout() {
        if (lianMaiPkView != null) {
            // Full setup runs only on the first show. When the PK view is already visible, it is
            // only refreshed, and only while link-mic is on.
            if (lianMaiPkView.getVisibility() != View.VISIBLE) {
                preparePkLayout();

                hideNormalLayout();

                lianMaiPkView.setViewSize(pkWidth, pkHeight);
                lianMaiPkView.setStatusHeight(statusBarHeight);
                // Team mode must be set before show so that the room info set next matches the
                // mode. Start info takes priority over end info.
                lianMaiPkView.setPKMode(isTeamPkMode());
                lianMaiPkView.show(enabled);
                if (isTeamPkMode()) { //将获取到的pk信息交给pk view显示
                    if (teamPkStarted) {
                        lianMaiPkView.setRoomInfo(teamPkStartInfo);
                    } else if (teamPkEnded) {
                        lianMaiPkView.setRoomInfo(teamPkEndInfo);
                    }
                }
                // The follow-up full-screen step is delayed by 500 ms, which gives the newly shown
                // PK view time to be laid out.
                postDelayed(new FullScreenPkRunnable(this),500);
            } else {
                if (lianMaiOn) {
                    lianMaiPkView.refresh(enabled);
                }
            }
        }
        refreshOverlayLayout();
        onPkLayoutShown();
        if (audioUserView != null) {
            audioUserView.onPkShown();
        }
        setLikeVisible(false);
        if (enabled){
            if (isTeamPkMode()){
                // In team PK the stream name is both room numbers joined by "pk", for example
                // "100pk200". This needs teamPkStartInfo to be non-null.
                switchStream(teamPkStartInfo.left_roomnumber + "pk" + teamPkStartInfo.right_roomnumber);
            }else {
                switchStream(roomNumber);
            }
            bottomIconView.setLinkMode(true);
        }
    }

    
}
