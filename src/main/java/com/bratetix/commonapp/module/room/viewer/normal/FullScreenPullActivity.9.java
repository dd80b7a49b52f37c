package com.bratetix.commonapp.module.room.viewer.normal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import com.bratetix.agora.AgoraEngine;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.txt.TipCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.game.GameListDialog;
import com.bratetix.commonapp.module.room.dialog.paymode.PayEndTipShowData;
import com.bratetix.commonapp.module.room.extra.AnchorLeaveBitmapData;
import com.bratetix.commonapp.module.room.extra.AnchorPauseBitmapData;
import com.bratetix.commonapp.module.room.extra.ScreenBgBitmapData;
import com.bratetix.commonapp.module.room.extra.VideoCloseBitmapData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryExtraBmData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryOverData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryReadyData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryStartData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPKReadyData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkMicStatusData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkOverData;
import com.bratetix.commonapp.module.room.extra.likeyy.ZhuChiChangeData;
import com.bratetix.commonapp.module.room.extra.likeyy.ZhuChiPushData;
import com.bratetix.commonapp.module.room.extra.likeyy.view.AudioAUserView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonapp.module.room.extra.pk.PkExtraBmData;
import com.bratetix.commonapp.module.room.extra.shouhu.ShouHuLuxView;
import com.bratetix.commonapp.module.room.extra.webgame.ChouJiangGameWebRL;
import com.bratetix.commonapp.module.room.seat.SeatHelper;
import com.bratetix.commonapp.module.room.seat.manage.SeatManageDialog;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.widget.dialog.ExplainDialog;
import com.bratetix.commonapp.widget.dialog.TipDialog;
import com.bratetix.commonapp.widget.view.PeriscopeLayout;
import com.bratetix.commonapp.widget.view.edit.EditParentView;
import com.bratetix.commonapp.widget.view.followtip.FollowTipView;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomflymsg.NormalFlyMsgView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgame.Touch;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuListView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuListView;
import com.bratetix.commonapp.widget.view.roomuser.micwaituser.MicWaitUserRL;
import com.bratetix.commonapp.widget.view.roomuser.mix.MixUserListView;
import com.bratetix.commonapp.widget.view.task.DayTaskFloatView;
import com.bratetix.live.entity.TeamPkStartInfo;
import com.bratetix.live.entity.ZhuChiInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.streamer.kit.KSYStreamerJava;
import java.util.ArrayList;
import java.util.HashMap;

import lib.textview.AlwaysMarqueeTextView;
import lib.util.StringUtil;
import lib.viewpager.VerticalViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FullScreenPullActivity extends ViewerActivity implements ViewPager.OnPageChangeListener, KSYStreamerJava.OnInfoListener
        , KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {

    private static final String LOG_TAG = "RTMP_TAG";
    GuiZuListView guiZuListView;
    private ArrayList<String> coverUrls;
    private ShouHuListView shouHuListView;
    private CoverPagerAdapter coverAdapter;
    private int currentPosition;
    UserCache userCache;
    private VerticalViewPager verticalPager;
    private FrameLayout parentLayout;
    private ZhuChiChangeData zhuChiChangeData;
    private ImageView screenBgImage;
    private boolean screenBgNeedsApply;
    private TeamPkOverData teamPkOverData;
    private ZhuChiInfo zhuChiInfo;
    private GLSurfaceView glSurfaceView;
    private ImageView maskImage;
    private String zhuChiPushMsg;
    private MarryReadyData marryReadyData;
    private ZhuChiPushData zhuChiPushData;
    ImageView coverView;
    LianMaiPkView lianMaiPkView;
    Bitmap coverBitmap;
    private ImageView closeImage;
    MarryLoveView marryLoveView;
    private SeatManageDialog seatManageDialog;
    private TextView nameText;
    String currentStreamId;
    private TextView countText;
    private TextView viewNumText;
    private boolean screenBgNeedsRefresh;
    private MarryStartData marryStartData;
    private LinearLayout bottomLayout;
    RoomGiftRL giftView;
    private ExplainDialog explainDialog;
    private EditParentView editParentView;
    private GameListDialog gameDialog;
    private ImageView blurImageView;
    private ImageView bgImageView;
    ImageView bottomImage;
    RoomBottomIconView bottomIconView;
    MixUserListView mixUserListView;
    RoomWebRL roomWebRL;
    private SeatHelper seatHelper;
    private PeriscopeLayout periscopeLayout;
    Bitmap screenBgBitmap;
    RoomMsgRL roomMsgView;
    AudioAUserView audioUserView;
    private MarryOverData marryOverData;
    NormalFlyMsgView flyMsgView;
    private MicWaitUserRL micWaitUserView;
    private TeamPKReadyData teamPkReadyData;
    AlwaysMarqueeTextView roomTitle;
    private DayTaskFloatView dayTaskFloatView;
    private ChouJiangGameWebRL chouJiangGameWebRL;
    Bitmap anchorLeaveBitmap;
    private ImageView choujiangImage;
    ShouHuLuxView shouHuLuxView;
    TeamPkStartInfo teamPkStartInfo;
    private String viewNum;
    Bitmap anchorPauseBitmap;
    boolean isVideoOn;
    private HashMap<Integer, String> micStatusMap;
    private TipDialog tipDialog;
    private FollowTipView followTipView;
    TipCache tipCache;
    private TeamPkMicStatusData teamPkMicStatusData;
    AgoraEngine agoraEngine;
    private ArrayList<Touch> touchList;
    private PayEndTipShowData payEndTipShowData;
    private LinearLayout bottomLayout2;
    private TextView titleText;
    private TextView subTitleText;
    private RelativeLayout anchorLayout;
    private boolean hasPager = false;
    private int connectCount = 0;
    private boolean isPlayStarted = false;
    private boolean isPaused = false;
    private int pauseCount = 0;
    private int resumeCount = 0;
    boolean beautyRunning = false;
    boolean isMicIdle = true;
    boolean enabled = false;
    private boolean isAnchorLeave = false;
    long animDuration = 150L;
    boolean backPressConfirmed = false;
    boolean isChatPanelOpen = false;
    boolean isLianMaiLocked = false;
    boolean isMarryReady = false;
    boolean isMarryStarted = false;
    boolean isMarryRunning = false;
    boolean isMarryDone = false;
    private boolean isPagerMode = false;

    /**
     * Clears the audio room panels, shows the mask over the video, and resets every marriage flag
     * plus the mic idle flag, so the next marriage round starts from the ready state.
     */
    private void resetAudioRoomState() {
        MarryLoveView view = marryLoveView;
        if (view != null) {
            view.reset();
            adjustOverlayPositions();
        }
        AudioAUserView userView = this.audioUserView;
        if (userView != null) {
            userView.clear();
            ZhuChiInfo info = zhuChiInfo;
            if (info != null) {
                // The host stays shown after the seats are cleared, as long as host info is known.
                this.audioUserView.showZhuChi(info.avatar, info.nickname);
            }
        }
        showMaskImage(true);
        bottomIconView.setVideoVisible(false);
        // The mic and anchor-leave state is reset only when this user is not on the mic.
        if (!enabled) {
            resetMicState();
            updateAnchorLeave();
        }
        updateMicLayout();
        isMarryReady = false;
        isMarryStarted = false;
        isMarryRunning = false;
        isMarryDone = false;
        isMicIdle = true;
    }

    final void showFollowTip() {
        // The follow tip is never shown for a room that is already followed or while the anchor is
        // away, and it is created at most once per activity; it is dismissed after 10 seconds.
        if (roomInfo.isFav()) {
            return;
        }
        if (isAnchorLeave) {
            return;
        }
        if (followTipView == null) {
            followTipView = new FollowTipView(this);
            followTipView.setInfo(roomInfo);
            parentLayout.addView(followTipView);
            runDelayed(new FollowTipDismissTask(this), 10000L);
            followTipView.setListener(new FollowTipListener(this));
        }
    }

    private void playStream(String streamId) {
        if (beautyRunning) {
            // While the engine is running, a request for the same stream is ignored; a new stream
            // leaves the current channel and restarts after one second, giving the leave time to
            // finish.
            if (!streamId.equals(currentStreamId)) {
                currentStreamId = streamId;
                agoraEngine.leaveChannel();
                runDelayed(new RestartStreamTask(this), 1000L);
            }
        } else {
            // When the engine is not running, the preview starts at once without leaving any
            // channel.
            startPreviewStream(streamId);
        }
    }

    private void clearOverlayImages() {
        if (bgImageView != null) {
            bgImageView.setImageBitmap((Bitmap) null);
            bgImageView.setVisibility(View.INVISIBLE);
        }
        if (blurImageView != null) {
            blurImageView.setImageBitmap(null);
            blurImageView.setVisibility(View.INVISIBLE);
        }

        if (bottomImage != null) {
            bottomImage.setVisibility(View.INVISIBLE);
            bottomImage.setImageBitmap(null);
        }

    }

    final void showGameDialog() {
        if (gameDialog == null) {
            gameDialog = new GameListDialog(this);
            gameDialog.setListener(new GameDialogListener(this));
        }
        gameDialog.setRoomNumber(roomNumber);
        gameDialog.show();
    }

    @Override
    protected void onRoomResume() {
        super.onRoomResume();
        // The leave flag is cleared at once, but it is posted only after 2 seconds by
        // AnchorBackTask, which delays removal of the leave cover.
        this.getAnchorLeaveData().isLeave = false;
        runDelayed(new AnchorBackTask(this), 2000L);
    }

    @Override
    protected void onRoomPause() {
        super.onRoomPause();
        // Unlike resume, pause posts the leave state at once so the cover shows without delay.
        this.getAnchorLeaveData().isLeave = true;
        EventBus.getDefault().post(this.getAnchorLeaveData());
    }

    @Override
    public void onMarryOver() {
        super.onMarryOver();
        if (marryOverData == null) {
            marryOverData = new MarryOverData();
        }
        EventBus.getDefault().post(marryOverData);
    }

    @Override
    public void onMarryReady() {
        super.onMarryReady();
        isMarryDone = false;
        isMarryReady = true;
        if (marryReadyData == null) {
            marryReadyData = new MarryReadyData();
        }
        EventBus.getDefault().post(marryReadyData);
    }

    @Override
    public void onMarryStart() {
        super.onMarryStart();
        isMarryReady = false;
        isMarryStarted = true;
        if (marryStartData == null) {
            marryStartData = new MarryStartData();
        }
        EventBus.getDefault().post(marryStartData);
    }

    @Override
    protected void onRoomConnected() {
        super.onRoomConnected();
        // The first connection is the normal entry, so the room is re-entered only from the second
        // connection on, after a reconnect.
        connectCount++;
        if (connectCount > 1) {
            reenterRoom();
        }
        // resumeCount is shared with onNetworkRestored, so the player is reattached only once the
        // count passes 1 through either path.
        resumeCount++;
        if (resumeCount > 1) {
            reattachPlayer();
        }
    }

    @Override
    protected void onWindowReady() {
        super.onWindowReady();
        runDelayed(new WindowReadyTask(this), 10000L);
    }

    @Override
    public void onRefreshLists() {
        super.onRefreshLists();
        if (shouHuListView != null) {
            shouHuListView.refresh();
        }
        if (mixUserListView != null) {
            mixUserListView.refreshUsers();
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
        // A new team PK clears the last start info, locks linked mic and closes the chat panel
        // before listeners are told.
        teamPkStartInfo = null;
        isLianMaiLocked = true;
        isChatPanelOpen = false;
        if (teamPkReadyData == null) {
            teamPkReadyData = new TeamPKReadyData();
        }
        EventBus.getDefault().post(teamPkReadyData);
    }

    @Override
    public void onVideoOff() {
        super.onVideoOff();
        // Video off is posted at once, while video on is posted after a 2 second delay so the
        // pause cover stays until the stream is back.
        this.getVideoPauseData().isOn = false;
        EventBus.getDefault().post(this.getVideoPauseData());
    }

    @Override
    public void onVideoOn() {
        super.onVideoOn();
        this.getVideoPauseData().isOn = true;
        runDelayed(new VideoOnTask(this), 2000L);
    }

    @Override
    public void onDayTaskUpdate() {
        super.onDayTaskUpdate();
        if (dayTaskFloatView != null) {
            dayTaskFloatView.refresh();
        }
    }

    @Override
    public void onMicDown() {
        super.onMicDown();
        // The earlier enabled value is read before being cleared, so isSelf tells listeners
        // whether this user was the one who left the mic.
        boolean wasSelf = this.enabled;
        this.enabled = false;
        if (zhuChiChangeData == null) {
            zhuChiChangeData = new ZhuChiChangeData();
        }
        ZhuChiChangeData data = zhuChiChangeData;
        data.isXiaMai = true;
        data.isSelf = wasSelf;
        EventBus.getDefault().post(zhuChiChangeData);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        // Only one of verticalPager and parentLayout is assigned, depending on the layout chosen
        // in chooseLayout, so code using either must check hasPager or null first.
        if (hasPager) {
            this.verticalPager = (VerticalViewPager) findViewById(R.id.viewPager);
        } else {
            this.parentLayout = (FrameLayout) findViewById(R.id.parentFL);
            bindViews(this.parentLayout);
        }

    }

    @Override
    protected void initHelpers(Bundle savedInstanceState) {
        super.initHelpers(savedInstanceState);
        // In pager mode the room views are not bound yet, so room info is bound here only for the
        // plain full-screen layout.
        if (!hasPager) {
            this.bindRoomInfo();
        }

    }

    @Override
    protected void chooseLayout(Bundle savedInstanceState) {
        // Either a top or a bottom cover field makes the pager layout apply, and hasPager must be
        // set here because findViews, initHelpers, setupPager, initData and bindPageListener all
        // branch on it afterwards.
        if (!StringUtil.isEmptyOrNull(this.roomInfo.room_top) || !StringUtil.isEmptyOrNull(this.roomInfo.room_bottom)) {
            this.setContentView(R.layout.activity_viewerroom_pager);
            hasPager = true;
        } else {
            this.setContentView(R.layout.activity_fullscreenpull);
            hasPager = false;
        }

    }

    @Override
    protected void setupPager() {
        super.setupPager();
        if (hasPager) {
            this.setTouchView(this.verticalPager);
            isPagerMode = true;
            initPagerMode();
        } else {
            this.setTouchView(this.editParentView);
        }
    }

    @Override
    protected void onNetworkRestored() {
        super.onNetworkRestored();
        // With the service enabled, the player is reattached only when the service runs and this
        // is not the first count; without the service it is always reattached.
        if (RoomService.isServiceEnabled) {
            ++resumeCount;
            if (RoomService.isRunning()) {
                if (this.resumeCount > 1) {
                    this.reattachPlayer();
                }
            }
        } else {
            this.reattachPlayer();
        }
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onCloseBitmapData(MarryExtraBmData marryExtraBmData) {
        this.showBlurBackground2();
    }

    @Override
    public void onGuiZuNumChange(String guizunum) {
        super.onGuiZuNumChange(guizunum);
        getRoomUiChangeData().guizunum = guizunum;
        getRoomUiChangeData().post();
        if (guiZuListView != null) {
            guiZuListView.refresh();
        }
    }

    @Override
    public void onMicStatusOn(String position) {
        super.onMicStatusOn(position);
        if (micStatusMap == null) {
            micStatusMap = new HashMap<>();
        }
        if (teamPkMicStatusData == null) {
            teamPkMicStatusData = new TeamPkMicStatusData();
        }
        // The seat index maps through whichever panel is active, and falls back to 0 when none is,
        // so several panel-less updates overwrite key 0.
        int index = 0;
        if (hasLianMaiPanel()) {
            // Integer.valueOf throws NumberFormatException for a non-numeric position, so position
            // must be a decimal seat number.
            index = lianMaiPkView.toSeatIndex(Integer.valueOf(position).intValue());
        } else if (hasMarryPanel()) {
            index = marryLoveView.toSeatIndex(Integer.valueOf(position).intValue());
        } else if (hasPkPanel()) {
            index = Integer.valueOf(position);
        }
        // A status of "1" marks the seat mic as on; onMicStatusOff stores "-1" for the same key.
        micStatusMap.put(index, "1");
        EventBus.getDefault().post(teamPkMicStatusData);
    }

    @Override
    public void onMicStatusOff(String position) {
        super.onMicStatusOff(position);
        if (micStatusMap == null) {
            micStatusMap = new HashMap<>();
        }
        if (teamPkMicStatusData == null) {
            teamPkMicStatusData = new TeamPkMicStatusData();
        }
        int index = 0;
        if (hasLianMaiPanel()) {
            index = lianMaiPkView.toSeatIndex(Integer.valueOf(position).intValue());
        } else if (hasMarryPanel()) {
            index = marryLoveView.toSeatIndex(Integer.valueOf(position).intValue());
        } else if (hasPkPanel()) {
            index = Integer.valueOf(position);
        }
        micStatusMap.put(index, "-1");
        EventBus.getDefault().post(teamPkMicStatusData);
    }

    @Override
    public void onAvatarRbChange(String avatar_rb) {
        super.onAvatarRbChange(avatar_rb);
        roomInfo.avatar_rb = avatar_rb;
        getRoomUiChangeData().post();
    }

    @Override
    public void onShouHuNumChange(String shouhunum) {
        super.onShouHuNumChange(shouhunum);
        getRoomUiChangeData().shouhunum = shouhunum;
        getRoomUiChangeData().post();
    }

    @Override
    public void onViewNumChange(String viewNum) {
        super.onViewNumChange(viewNum);
        this.viewNum = viewNum;
        getRoomUiChangeData().viewnum = this.viewNum;
        getRoomUiChangeData().post();
        if (shouHuListView != null) {
            shouHuListView.refresh();
        }
        if (mixUserListView != null) {
            mixUserListView.updateViewNum();
        }
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onCloseBitmapData(VideoCloseBitmapData videoCloseBitmapData) {
        this.updateKaCover();
    }

    @Override
    public void refreshRoom() {
        super.refreshRoom();
        // The refresh is sent both to the shared running service and to the bound roomService if
        // there is one, so it may be sent twice when both exist.
        if (RoomService.isRunning()) {
            RoomService.getInstance().refreshRoom(roomNumber);
        }
        if (roomService != null) {
            roomService.refreshRoom(roomNumber);
        }
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onCloseBitmapData(AnchorPauseBitmapData anchorPauseBitmapData) {
        this.updateSecondCover();
    }

    final void onSeatClick(String seat) {
        // Plain viewers only open the user panel for a guest seat that is empty while they are not
        // on the mic, and never for the host seat.
        if (!isAnchor(userCache.userid) && !isManager(userCache.userid)) {
            if (!AudioAUserView.hostSeatIndex.equals(seat) && !audioUserView.isSelfOnMic()
                    && !audioUserView.hasUserOnSeat(seat)) {
                showUserInfoPanel();
            }
        } else if (AudioAUserView.hostSeatIndex.equals(seat)) {
            if (!audioUserView.isSelfOnMic()) {
                if (RoomService.isRunning()) {
                    RoomService.getInstance().upMic();
                }
                if (roomService != null) {
                    roomService.upMic();
                }
            }
        } else {
            if (seatManageDialog == null) {
                seatManageDialog = new SeatManageDialog(this);
                seatManageDialog.setListener(new SeatManageListener(this));
            }
            // The dialog is reused, so its seat, occupancy and self-on-mic state are set again
            // before every show.
            seatManageDialog.setHasUser(audioUserView.hasUserOnSeat(seat));
            seatManageDialog.setSeat(seat);
            seatManageDialog.setSelfOnMic(audioUserView.isSelfOnMic());
            seatManageDialog.show();
        }
    }

    private void showTipDialog(String tip) {
        if (tipDialog == null) {
            tipDialog = new TipDialog(this);
        }
        tipDialog.setTip(tip);
        tipDialog.show();
    }

    final void goOtherRoom(String otherRoomNumber, String source) {
        hideMicWaitPanel();
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", otherRoomNumber);
        // This flag is sent with every hop to another room from here.
        intent.putExtra("ROOMQUICKSKIP", true);
        // An empty or null source falls back to the fly message source string.
        if (StringUtil.isEmptyOrNull(source)) {
            intent.putExtra("VIEWERSOURCE", getResources().getString(R.string.viewer_source_flymsg));
        } else {
            intent.putExtra("VIEWERSOURCE", source);
        }
        WatchLiveActivity.startFrom(this, intent);
        overridePendingTransition(R.anim.activity_in_alpha, R.anim.activity_out_alpha);
    }

    final void startRoomChat(String userId, String nickname) {
        Intent intent = new Intent();
        intent.putExtra("USERID", userId);
        intent.putExtra("NICKNAME", nickname);
        PageRouter.route("ROOMCHATACTIVITY").start(this, intent);
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onCloseBitmapData(AnchorLeaveBitmapData anchorLeaveBitmapData) {
        this.updateMainCover();
    }

    @Override
    public void onPayEndTip() {
        super.onPayEndTip();
        if (payEndTipShowData == null) {
            payEndTipShowData = new PayEndTipShowData();
        }
        EventBus.getDefault().post(payEndTipShowData);
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onCloseBitmapData(ScreenBgBitmapData screenBgBitmapData) {
        screenBgImage.setImageBitmap(screenBgBitmap);
        // The bitmap is always set, but the pending background is applied only when one of the two
        // flags asks for it.
        if (screenBgNeedsApply || screenBgNeedsRefresh) {
            this.applyPendingScreenBg();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        this.userCache = UserCache.getInstance().getCache();
        if (hasPager) {
            coverUrls = new ArrayList<String>();
            // The pager always holds three pages: the top cover, an empty middle slot for the live
            // room itself, and the bottom cover, so the room starts on page 1.
            coverUrls.add(this.roomInfo.room_top_upload_cover);
            coverUrls.add("");
            coverUrls.add(this.roomInfo.room_bottom_upload_cover);
            coverAdapter = new CoverPagerAdapter(this, this.coverUrls);
            verticalPager.setAdapter(this.coverAdapter);
            // Starting on the middle page lets the viewer swipe either up or down to reach a
            // cover, since index 1 sits between 0 and 2.
            verticalPager.setCurrentItem(1);
        } else {
            initMixUserList();
        }
    }

    private void onFavChanged(String type, String touserid, String roomnumber) {
        if (RoomService.isRunning()) {
            RoomService.getInstance().sendAddFavorite(touserid, roomnumber);
        }
        if (roomService != null) {
            roomService.sendAddFavorite(touserid, roomnumber);
        }

        // Only the local fav state is updated when the followed id matches this room's number; the
        // favourite is still sent to the service in any case.
        if (this.roomNumber.equals(touserid)) {
            this.roomInfo.isfav = "1";
            this.refreshFavStatus();
        }
    }

    @Override
    protected void bindPageListener(Bundle savedInstanceState) {
        super.bindPageListener(savedInstanceState);
        if (hasPager) {
            verticalPager.setOnPageChangeListener(this);
        } else {
            bindListeners();
        }

    }

    @Override
    public void onZhuChiPush(String msg) {
        super.onZhuChiPush(msg);
        zhuChiPushMsg = msg;
        if (zhuChiPushData == null) {
            zhuChiPushData = new ZhuChiPushData();
        }
        EventBus.getDefault().post(zhuChiPushData);
    }

    private void showMaskImage(boolean show) {
        ImageView view = maskImage;
        if (view == null) {
            return;
        }
        if (show) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.INVISIBLE);
        }
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onCloseBitmapData(PkExtraBmData pkExtraBmData) {
        this.releasePkBitmaps();
    }

    // Moves the bottom icons, the message list and the open game or gift panel by the given offset.
    private void adjustViewsByOffset(float dy) {
        // Only one panel moves with the offset: the game panel in gift mode, or the gift panel
        // otherwise; bottom icons and messages move too only when that panel allows it.
        if (roomWebRL.isGameVisible()) {
            // While the game is visible, nothing moves until back press has been confirmed.
            if (!backPressConfirmed) {
                return;
            }
            if (bottomIconView.isGiftMode()) {
                if (roomWebRL.isTouchEnabled()) {
                    bottomIconView.translateY(dy);
                    roomMsgView.setOffsetY(dy);
                }
                // Adding the game height to the offset keeps the game panel just below the moved
                // icons; at offset 0 it sits one full game height down, off screen.
                roomWebRL.setGameTranslationY(dy + roomWebRL.getGameHeight());
            } else if (bottomIconView.isGameMode()) {
                if (giftView.isSendAllowed()) {
                    bottomIconView.translateY(dy);
                    roomMsgView.setOffsetY(dy);
                }
                // The same rule holds for the gift panel: an offset of -200 with a 600 high view
                // gives 400.
                giftView.setOffset(dy + giftView.getViewHeight());
            }
        } else {
            if (roomWebRL.isTouchMode()) {
                if (!backPressConfirmed) {
                    return;
                }
                if (giftView.isSendAllowed()) {
                    bottomIconView.translateY(dy);
                    roomMsgView.setOffsetY(dy);
                }
                giftView.setOffset(dy + giftView.getViewHeight());
            } else if (roomWebRL.isIdle()) {
                if (backPressConfirmed) {
                    if (giftView.isSendAllowed()) {
                        bottomIconView.translateY(dy);
                        roomMsgView.setOffsetY(dy);
                    }
                    giftView.setOffset(dy + giftView.getViewHeight());
                }
            }
        }
    }

    private void setPagerScrollable(boolean able) {
        // In the plain layout there is no pager, so this call does nothing there.
        if (verticalPager == null) {
            return;
        }
        verticalPager.setCanScroll(able);
    }
}
