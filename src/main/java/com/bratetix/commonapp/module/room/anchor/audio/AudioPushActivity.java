/*
 * Runs the anchor side of a voice room: it builds the room screen, drives an Agora-backed streamer
 * and RTC channel, and turns room-socket callbacks into view updates. Socket callbacks store seat,
 * waiting and balance data in fields, then post reused EventBus objects whose main-thread
 * subscribers redraw seats, counters and panels. Outgoing messages go through RoomService when it
 * runs and through roomConnectHelper when it exists, often both. Setup runs findViews, initData,
 * initRoom (initStreamer, initRoomViews, connectRoom) and then delayed start tasks. onDestroy
 * tears everything down unless minimizeToFloat set exiting. Swipes on touchView move the user
 * list, message, game and gift panels.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.agora.AgoraEngine;
import com.bratetix.beauty.BeautyHelper;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.cache.music.MusicPlayCache;
import com.bratetix.commonapp.cache.pushvideo.PushParamCache;
import com.bratetix.commonapp.cache.screen.ScreenCache;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.flavors.EmojiFlavorsHelper;
import com.bratetix.commonapp.module.message.TotalUnReadData;
import com.bratetix.commonapp.module.rank.room.view.RoomRankMiniView;
import com.bratetix.commonapp.module.room.anchor.AnchorActivity;
import com.bratetix.commonapp.module.room.common.RoomActivity;
import com.bratetix.commonapp.module.room.common.RoomEditListener;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.game.GameListDialog;
import com.bratetix.commonapp.module.room.dialog.morefunction.RoomFunctionDialog;
import com.bratetix.commonapp.module.room.extra.DianZanData;
import com.bratetix.commonapp.module.room.extra.NotifyMicUserData;
import com.bratetix.commonapp.module.room.extra.NotifyMicValueData;
import com.bratetix.commonapp.module.room.extra.RoomUIInfoChangeData;
import com.bratetix.commonapp.module.room.extra.RtcVolumeStatus;
import com.bratetix.commonapp.module.room.extra.SysInfoData;
import com.bratetix.commonapp.module.room.extra.audio.ChangeRoomSettingData;
import com.bratetix.commonapp.module.room.extra.audio.ExitRoomClickData;
import com.bratetix.commonapp.module.room.extra.audio.OpenAdminClickData;
import com.bratetix.commonapp.module.room.extra.audio.OpenBlacklistClickData;
import com.bratetix.commonapp.module.room.extra.audio.RoomSettingChangedData;
import com.bratetix.commonapp.module.room.extra.audio.dialog.AudioMicApplyDialog;
import com.bratetix.commonapp.module.room.extra.audio.dialog.AudioOperateDialog;
import com.bratetix.commonapp.module.room.extra.audio.dialog.AudioPaiDanSuccessDialog;
import com.bratetix.commonapp.module.room.extra.audio.event.OrderPaiResultData;
import com.bratetix.commonapp.module.room.extra.audio.userview.OrderUserView;
import com.bratetix.commonapp.module.room.extra.audio.userview.ShouHuModeView;
import com.bratetix.commonapp.module.room.extra.audio.userview.VoiceMarryView;
import com.bratetix.commonapp.module.room.extra.audio.userview.control.AudioUserControl;
import com.bratetix.commonapp.module.room.extra.audio.userview.control.RoomVoiceTypeChangeData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryChooserStatusData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryEndData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryLoverResultData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryLoverValueData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryMvpData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryOverData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryReadyData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarrySelfLoveData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryStartData;
import com.bratetix.commonapp.module.room.extra.likeyy.view.AudioAUserView;
import com.bratetix.commonapp.module.room.extra.music.playlist.MusicControlData;
import com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local.MusicLocalSelectData;
import com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local.MusicPlayItem;
import com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local.PlayListChangeData;
import com.bratetix.commonapp.module.room.extra.webgame.ChouJiangGameWebRL;
import com.bratetix.commonapp.module.room.intro.RoomIntroDialog;
import com.bratetix.commonapp.module.room.manage.ManageDialog;
import com.bratetix.commonapp.module.room.offmic.ManageUserDialog;
import com.bratetix.commonapp.module.room.offmic.MicOperateDialog;
import com.bratetix.commonapp.module.room.offmic.OffMicConfirmDialog;
import com.bratetix.commonapp.module.room.dialog.gift.GiftSendDialog;
import com.bratetix.commonapp.module.room.roomconnection.event.RepushStatusData;
import com.bratetix.commonapp.module.room.viewer.audio.AudioRoomManager;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.userlist.roomuser.GuardListData;
import com.bratetix.commonapp.pojo.room.RoomAdv;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.util.ClickUtil;
import com.bratetix.commonapp.widget.activity.share.RedPackShareResult;
import com.bratetix.commonapp.widget.activity.web.H5SingleActivity;
import com.bratetix.commonapp.widget.dialog.TipDialog;
import com.bratetix.commonapp.widget.dialog.emoji.EmojiDialog;
import com.bratetix.commonapp.widget.dialog.emoji.EmojiSvgaItem;
import com.bratetix.commonapp.widget.view.PeriscopeLayout;
import com.bratetix.commonapp.widget.view.audioroom.AudioUserView;
import com.bratetix.commonapp.widget.view.edit.EditDialog;
import com.bratetix.commonapp.widget.view.edit.EditParentView;
import com.bratetix.commonapp.widget.view.redpack.FaHongBaoRL;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;
import com.bratetix.commonapp.widget.view.redpack.ServiceRedPackFramLayout;
import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomedit.RoomEditView;
import com.bratetix.commonapp.widget.view.roomflymsg.FirstMarqueeFlyView;
import com.bratetix.commonapp.widget.view.roomflymsg.FlyMsgItem;
import com.bratetix.commonapp.widget.view.roomflymsg.NormalFlyMsgView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgame.Touch;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;
import com.bratetix.commonapp.widget.view.roommsg.RoomHIndexView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgFullRL;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.AdminUserRL;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.BlackUserRL;
import com.bratetix.commonapp.widget.view.roomuser.micwaituser.MicWaitUserRL;
import com.bratetix.commonapp.widget.view.roomuser.mix.MixUserListView;
import com.bratetix.commonapp.widget.view.roomuser.onlineuser.AudioRoomUserListRL;
import com.bratetix.commonapp.widget.view.showinggift.ShowingGiftRL;
import com.bratetix.commonapp.widget.view.usercard.UserCardRL;
import com.bratetix.commonbase.config.UrlBuilder;
import com.bratetix.live.entity.AddAdmin;
import com.bratetix.live.entity.AlertInfo;
import com.bratetix.live.entity.ByeInfo;
import com.bratetix.live.entity.CostumFlyMsgExtra;
import com.bratetix.live.entity.DelAdmin;
import com.bratetix.live.entity.HBFInfo;
import com.bratetix.live.entity.HBQInfo;
import com.bratetix.live.entity.LiveEvent;
import com.bratetix.live.entity.MarryEndInfo;
import com.bratetix.live.entity.MarryLoveResultInfo;
import com.bratetix.live.entity.MarryLoverInfo;
import com.bratetix.live.entity.MarryLoverValueInfo;
import com.bratetix.live.entity.MarryMvpInfo;
import com.bratetix.live.entity.MicStatusInfo;
import com.bratetix.live.entity.PublicMsg;
import com.bratetix.live.entity.RichTxtInfo;
import com.bratetix.live.entity.RoomSettingInfo;
import com.bratetix.live.entity.SANInfo;
import com.bratetix.live.entity.SFMInfo;
import com.bratetix.live.entity.SGGInfo;
import com.bratetix.live.entity.SKKInfo;
import com.bratetix.live.entity.SYSInfo;
import com.bratetix.live.entity.VerboseInfo;
import com.bratetix.live.entity.VoiceTypeInfo;
import com.bratetix.live.entity.WelcomInfo;
import com.bratetix.rtcowt.OWTHelper;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.diversity.agorastreamer.agora.MusicBgStatus;
import com.ksyun.media.diversity.agorastreamer.agora.SpeakUser;
import com.ksyun.media.streamer.filter.imgtex.ImgFilterBase;
import com.ksyun.media.streamer.kit.KSYStreamerJava;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.textview.AlwaysMarqueeTextView;
import lib.util.BitmapUtil;
import lib.util.DateUtil;
import lib.util.DisplayUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Two listener roles meet here. When RoomService.isServiceEnabled is false, initStreamer registers
 * this activity for the streamer's info and error callbacks and for the Agora callbacks. When it
 * is true, that binding is left to RoomService.bindAudioListeners. onTouch is attached to
 * touchView alone, in initListeners.
 */
public class AudioPushActivity extends AnchorActivity implements KSYStreamerJava.OnInfoListener,
        KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {
    private static final String TAG = "RTMP_TAG";
    private RoomHIndexView roomIndexView;
    //头部
    private ImageView backgroundImage;
    private ImageView closeIcon;
    private ImageView shareIcon;
    private ImageView settingIcon;
    private TextView roomNumberText;
    private TextView roomNameText;
    private TextView viewNumText;
    private TextView haomaPrefixText;
    private LinearLayout viewNumLayout;
    private LinearLayout roomBaseInfoLayout;

    private RelativeLayout roomProfileLayout;
    private TextView roomTypeText;
    private AlwaysMarqueeTextView roomProfileText;
    private View roomProfileBase;
    private ImageView roomProfileIcon;

    private ImageView chouJiangIcon;//抽奖图标
    private ImageView diceIcon;//摇色骰子
    private ImageView emojiIcon;

    RoomGiftRL roomGiftView;//礼物
    RoomBottomIconView bottomIconView;
    /**
     * Fallback session id that onHbQuestion copies into an HBQInfo that arrives with an empty sid.
     */
    String sid;

    RoomMsgRL roomMsgView;//公聊区
    private NormalFlyMsgView flyMsgView;
    private FirstMarqueeFlyView firstMarqueeView;
    private ShowingGiftRL showingGiftView;
    LuxGiftView luxGiftView;//豪华礼物

    private RoomRankMiniView roomRankMiniView;//房间排行榜

    private RelativeLayout parentLayout;
    private UserCardRL userCardView;
    private TextView orderListText;
    private ImageView orderEditIcon;
    MixUserListView mixUserListView;

    VoiceMarryView voiceMarryView;//语音相亲
    AudioAUserView audioAUserView;
    private OrderUserView orderUserView;
    private ShouHuModeView shouHuModeView;//守护模式
    AudioUserView audioUserView;//语音聊天

    private MicWaitUserRL micWaitUserView;//排麦
    private AdminUserRL adminUserView;//房管
    private BlackUserRL blackUserView;//黑名单

    private FaHongBaoRL faHongBaoView;//发红包

    private RedPackFramLayout redPackLayout;
    private ServiceRedPackFramLayout serviceRedPackLayout;
    private FloatAdvFL floatAdvView;
    private LinearLayout pointLayout;
    private TextView roomPointText;
    private TextView pointNameText;
    private LinearLayout roomPwdLayout;
    private LinearLayout roomPwdInLayout;
    private TextView roomPwdText;
    RoomWebRL roomWebView;
    private ChouJiangGameWebRL chouJiangGameView;
    AudioRoomUserListRL userListLayout;
    private RoomMsgFullRL roomMsgFullView;

    private PeriscopeLayout heartView;//点赞的爱心显示区域
    private EditParentView editParentView;
    RoomEditView roomEditView;//编辑消息
    private TextView readyText;

    private RoomVoiceTypeChangeData roomVoiceTypeChangeData;
    private RoomUIInfoChangeData roomUiInfoChangeData;//房间UI改变
    /**
     * The current user's cache, assigned at the start of initRoom. updateBalance, onWelcome and
     * showRedPackGrabResult write balances into this same object and then post NotifyUserData that
     * carries it.
     */
    UserCache userCache;
    private OWTHelper owtHelper;
    AgoraEngine agoraEngine;
    private PushParamCache pushParamCache;
    /**
     * Zero until resizeGlSurface picks 1.125 or 1.5. Half of it (0.5625 or 0.75) is the
     * width-to-height ratio used for the preview surface and for the streamer resolution set in
     * initStreamer.
     */
    private double aspectRatio;
    private FrameLayout glViewLayout;
    private GLSurfaceView glSurface;
    private EditDialog editDialog;
    private EmojiDialog emojiDialog;//表情
    private GameListDialog gameDialog;//游戏弹窗
    private MusicPlayItem musicPlayItem;
    RoomFunctionDialog moreDialog;//更多弹窗
    /**
     * Set by onHbQuestion only when the grab belongs to the current user. onRedPackShared,
     * showRedPackShare and showHongBaoResultDialog all read it without a null check, so they
     * expect that call to have happened first.
     */
    private HBQInfo hbqInfo;//抢到的红包
    /**
     * Latest online count text from onPromptText. It is also handed to AudioRoomManager when the
     * room is minimised to the floating window.
     */
    private String viewNum;//观众人数
    String roomViewNum;
    private AudioMicApplyDialog micSettingDialog;
    AudioPaiDanSuccessDialog waitDialog;
    private RoomIntroDialog roomProfilePopup;//房间简介弹窗
    private AudioOperateDialog userDialog;
    private OffMicConfirmDialog myInfoDialog;
    private ManageDialog userMenuDialog;
    private ManageUserDialog manageUserDialog;
    private MicOperateDialog blockDialog;
    private GiftSendDialog hongBaoDialog;

    private PlayListChangeData playListChangeData;//更改歌曲列表数据
    private RoomSettingChangedData roomSettingChangedData;

    /**
     * Reused carrier for the background bitmap. loadBgBitmap swaps new bitmaps into it and posts
     * it, onLoadBitmap shows it, and releaseBitmaps recycles its bitmaps and sets it to null.
     */
    BitmapData bitmapData;

    private MarryReadyData marryReadyData;
    private MarryStartData marryStartData;
    private MarryLoverResultData marryLoverResultData;
    private MarryEndData marryEndData;
    private MarryOverData marryOverData;
    private MarryMvpData marryMvpData;
    private MarrySelfLoveData marrySelfLoveData;
    private MarryChooserStatusData marryChooserStatusData;
    private MarryLoverValueData marryLoverValueData;

    private RelativeLayout roomViewLayout;
    private View touchView;
    private BeautyHelper beautyHelper;
    private ContentObserver settingsObserver;
    /**
     * Incremented by initData in service mode and by every onRoomRestored. initRoom runs only when
     * the count exceeds 1, so in service mode it waits until both have happened.
     */
    private int initCount = 0;
    /**
     * Set to true only by minimizeToFloat. While it is true, onDestroy keeps the RTC channel, the
     * stream, the engine and the OWT helper alive for the floating window. finish() sets it back
     * to false.
     */
    private boolean exiting = false;
    private boolean pushStarted = false;
    private boolean stopRequested = false;
    /**
     * Counted by onRoomRestored and, in service mode, by onActivityResume. Both call resumeRoom
     * only once the count exceeds 1.
     */
    private int resumeCount = 0;

    private SysInfoData sysInfoData;
    private TipDialog tipDialog;
    private AlertInfo alertInfo;
    private VerboseInfo verboseInfo;
    private NotifyUserData notifyUserData;
    private RtcVolumeStatus rtcVolumeStatus;

    /**
     * Seat occupants from the last onMicStatus, in seat order. An entry may be null or have an
     * empty userid, which marks an empty seat (see notifyMicUserView).
     */
    private ArrayList<MicStatusInfo.User> micUsers;//在麦上的用户
    private ArrayList<MicStatusInfo.User> waitUsers;//排麦的用户
    private ArrayList<SpeakUser> speakUsers;
    /**
     * Status strings that line up with micUsers by index and are replaced by onMicStatus. Without
     * user control, onWarnText, onHintText, onFlagChanged and onTextAction overwrite one entry at
     * a time in place.
     */
    private ArrayList<String> micStatus;
    private ArrayList<String> micValues;

    /**
     * Set by startPush and cleared by stopRtc. It blocks a second startPush and gates the volume
     * keys and showMicApply.
     */
    boolean streamStarted = false;
    /**
     * True between showVideo and hideVideo. onStop and resumeRoom send video stop or start to the
     * server only while it is true.
     */
    boolean micShown = false;
    AudioUserControl audioUserControl;
    /**
     * Index into MusicPlayCache of the current track, -1 until one is chosen. playNextMusic
     * computes the next value and onMusicBGSelected overwrites it from the event it receives.
     */
    private int musicIndex = -1;
    boolean lockFlag = false;
    private ExecutorService singleExecutor;
    private ExecutorService cachedExecutor;
    /**
     * Duration in milliseconds of every slide animation started by the swipe handlers and by
     * slideUserListIn/Out.
     */
    long scrollDuration = 150L;

    /**
     * Samples of the current gesture on touchView, in arrival order. The first and last samples
     * give the offsets, and resetTouch empties the list when the finger lifts.
     */
    private ArrayList<Touch> touchList;
    /**
     * Once set, checkTouchDirection keeps the first direction it chose for the rest of the gesture
     * instead of deciding again on each move.
     */
    private boolean touchDirectionSet = false;
    private boolean swipeUp = false;
    private boolean swipeDown = false;
    private boolean swipeLeft = false;
    private boolean swipeRight = false;

    /**
     * Horizontal panel state, each toggled by a completed swipe. listShown is true after the user
     * list was animated to touchView's width. msgFullHidden is true after the full message panel
     * was animated to offset 0. gameShown is true after the touch-mode game was slid to
     * touchView's width.
     */
    private boolean listShown = false;
    private boolean msgFullHidden = false;
    boolean gameShown = false;
    /**
     * True while the bottom toolbar is in its resting place. A completed down swipe moves the
     * toolbar up by the open panel's height, moves the panel to offset 0 and clears this flag. A
     * completed up swipe reverses that and sets it again.
     */
    boolean bottomVisible = true;

    /**
     * Pixel distance past which a swipe completes whatever its speed. A shorter swipe completes
     * only if it never reverses and is fast enough (see endSwipeDown, endSwipeUp, endSwipeLeft and
     * endSwipeRight).
     */
    private float maxDragX = 150.0F;
    private float maxDragY = 150.0F;
    /**
     * The activity's own mic switch, used only when audioUserView exists. With user control the
     * state lives in audioUserControl instead (see isMicOn).
     */
    private boolean micOn = true;//麦克风
    /**
     * Event objects created once and posted repeatedly. They carry no data here, so subscribers
     * such as notifyMicUserView read the activity's current fields when they run.
     */
    private NotifyMicUserData notifyMicUserData = new NotifyMicUserData();
    private NotifyMicValueData notifyMicValueData = new NotifyMicValueData();
    private DianZanData dianZanData = new DianZanData();
    /**
     * Speaking state last reported to the server. Voice-on is sent only on a false-to-true change
     * and voice-off only on a true-to-false change, so a steady level sends nothing.
     */
    private boolean speakingFlag = false;
    /**
     * Avatar URLs of users other than the owner, created lazily by getAvatar so that each user
     * keeps one cache-busting timestamp.
     */
    private HashMap<String, String> avatarCache;
    /**
     * Copied from the latest RepushStatusData. When true, showPushError only reports the closed
     * stream and does not arm the repush and reconnect flags.
     */
    private boolean canShowClose = false;

    /**
     * Clears exiting, so the onDestroy that follows a plain finish stops RTC, the stream and the
     * engine. Only minimizeToFloat leaves the flag set.
     */
    @Override
    public void finish() {
        exiting = false;
        super.finish();
    }

    /**
     * Redraws the seats and the waiting count from micUsers, micStatus and waitUsers after
     * onMicStatus or a single-seat status change posts notifyMicUserData. With user control the
     * controller refreshes itself. Otherwise audioUserView is cleared and refilled seat by seat.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyMicUserView(NotifyMicUserData event) {
        boolean isconwait = false;
        // The second argument of updateWaitingCount is the controller's hasWaitConnect result;
        // without user control it stays false.
        if (useUserControl()) {
            isconwait = audioUserControl.hasWaitConnect();
        }
        if (ListUtil.isEmptyOrNull(waitUsers)) {
            bottomIconView.updateWaitingCount(0, isconwait);
        } else {
            bottomIconView.updateWaitingCount(waitUsers.size(), isconwait);
        }
        micWaitUserView.setWaitUsers(waitUsers);
        roomGiftView.setReceiversFromRoom(roomInfo, micUsers);

        if (useUserControl()) {
            micWaitUserView.updateMicUsers(audioUserControl.getMicUserList());
            audioUserControl.refreshMicUsers();
            audioUserControl.refreshMicStatus();
        } else {
            audioUserView.clear();
            int i = 0;
            if (micUsers != null && micUsers.size() != 0) {
                for (MicStatusInfo.User micUser : micUsers) {
                    // i is incremented only after a seat is handled, so once it reaches 8 every
                    // later entry is skipped. At most eight seats (indices 0 to 7) are drawn from
                    // micUsers.
                    if (i == 8) {
                        continue;
                    }
                    String status = null;
                    // micStatus may be null or shorter than micUsers. Any failure of the lookup
                    // leaves status null, and the seat is then drawn with that null status.
                    try {
                        status = micStatus.get(i);
                    } catch (Exception e) {
                        status = null;
                    }
                    // A null user or an empty userid marks an empty seat. It is drawn as a
                    // placeholder whose lock state comes from its status string.
                    if (micUser != null && !StringUtil.isEmptyOrNull(micUser.userid)) {
                        audioUserView.addUser(micUser.userid, micUser.usernumber, micUser.getAvatar(), micUser.nickname);
                        if (MicStatusInfo.isMute(status)) {
                            audioUserView.setMute(micUser.userid);
                        } else {
                            audioUserView.setUnMute(micUser.userid);
                        }
                        if (MicStatusInfo.isVoice(status)) {
                            audioUserView.setVoice(micUser.userid);
                        } else {
                            audioUserView.setNoVoice(micUser.userid);
                        }
                    } else {
                        audioUserView.addEmpty(MicStatusInfo.isLock(status));
                    }

                    ++i;
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Status 2 and status 3 from the mixing callback both advance to the next track through
     * playNextMusic; any other status is ignored.
     */
    @Override
    public void onAudioMixingStatus(MusicBgStatus status) {
        if (status.status == 2) {
            playNextMusic();
        } else if (status.status == 3) {
            playNextMusic();
        }
    }

    /**
     * Each panel's back handler is called in turn, even after one has returned false, because the
     * call sits on the left of &&. The room closes through closeIcon only if every handler
     * returned true and the bottom toolbar is in place. A missing adminUserView counts as true.
     */
    @Override
    public void onBackPressed() {
        boolean dim = adminUserView == null || adminUserView.hideIfShowing();
        if (blackUserView != null) {
            dim = blackUserView.onBackPressed() && dim;
        }
        if (userCardView != null) {
            dim = userCardView.handleBackPress() && dim;
        }
        if (userListLayout != null) {
            dim = userListLayout.handleBackPressed() && dim;
        }
        if (roomMsgFullView != null) {
            dim = roomMsgFullView.checkBack() && dim;
        }
        if (faHongBaoView != null) {
            dim = faHongBaoView.hideIfVisible() && dim;
        }

        // With the toolbar moved away, Back first restores it through resetSwipeUp and does not
        // close the room.
        if (!bottomVisible) {//没有底部工具条
            resetSwipeUp();
            dim = false;
        }

        if (dim) {
            closeIcon.callOnClick();
        }
    }

    /**
     * Dispatches clicks from the header icons, the points bar, the online counter and the ready
     * prompt. The base class handles the click first.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_choujiang:
                showChouJiang();
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_dtbq:
                showEmojiDialog();
                break;
            case R.id.iv_setting: {
                // ClickUtil drops fast repeated taps on the settings icon, keyed by the view id.
                if (ClickUtil.isFastClick(Integer.valueOf(view.getId()))) {
                    return;
                }
                // Only the owner or an admin reaches room settings; anyone else gets the admin
                // list instead.
                if (!isCurrentUserOwner() && !isCurrentUserAdmin()) {
                    showAdminList();
                    break;
                }
                // The current title, intro, voice type, category, number and whether a password is
                // set are passed, so the settings page starts from the room's present values.
                Intent intent = new Intent();
                intent.putExtra("SHOWTITLE", roomInfo.getRoomTitle());
                intent.putExtra("ROOMPROFILE", roomInfo.room_intro);
                intent.putExtra("ROOMTYPE", roomInfo.voice_type);
                intent.putExtra("CATEID", roomInfo.showercateid);
                intent.putExtra("ROOMNUMBER", roomNumber);
                intent.putExtra("ROOM_HAS_PWD", !StringUtil.isEmptyOrNull(roomInfo.pwd));
                PageRouter.get("ROOMSETTINGACTIVITY").start(this, intent);
                break;
            }
            case R.id.iv_shaizi:
                sendDice();
                break;
            case R.id.iv_share:
                share();
                break;
            case R.id.pointLL:
                openRoomRank();
                break;
            // The ready prompt added by addReadyText removes itself, reconnects whichever room
            // connection exists, and then starts the stream.
            case R.id.tv_ready: {
                parentLayout.removeView(readyText);
                if (RoomService.isRunning()) {
                    RoomService.getInstance().connect();
                }
                if (roomConnectHelper != null) {
                    roomConnectHelper.connect();
                }
                startStream();
                break;
            }
            case R.id.viewnumLL:
                slideUserListOut();
                break;
            default:
                break;
        }
    }

    /**
     * Reuses the caller's intent and its extras when one is given, only retargeting it at this
     * activity. A null intent is replaced by a fresh one.
     */
    public static void start(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, AudioPushActivity.class);
        } else {
            intent.setClass(context, AudioPushActivity.class);
        }
        context.startActivity(intent);
    }

    /**
     * isAudioRoom is set before super.onCreate, so it is already true while the base class sets
     * up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isAudioRoom = true;
        super.onCreate(savedInstanceState);
    }

    /**
     * Teardown order: the edit dialog, the volume observer, and the beauty config (saved before
     * the helper is destroyed). Then the channel and stream unless minimised, the worker pool, the
     * views, the bitmaps, and finally the engine.
     */
    @Override
    protected void onDestroy() {
        if (editDialog != null) {
            editDialog.release();
        }
        unregisterVolumeObserver();

        if (beautyHelper != null) {
            beautyHelper.saveRoomBeautyConfig(this);
        }
        if (beautyHelper != null) {
            beautyHelper.onDestory();
        }

        // Skipped when minimizeToFloat has set exiting, because the floating window keeps using
        // the channel and the engine.
        if (!exiting) {
            stopRtc();
            stopStream();
        }

        if (cachedExecutor != null) {
            cachedExecutor.shutdown();
            cachedExecutor.shutdownNow();
            cachedExecutor = null;
        }

        // releaseBitmaps detaches the bitmaps from their views before recycling them, and it runs
        // after releaseViews has stopped the views.
        releaseViews();
        releaseBitmaps();
        if (!exiting) {
            releaseStreamer();
        }

        if (!exiting && isOwt()) {
            OWTHelper.getInstance().release();
        }

        super.onDestroy();
    }

    /**
     * Streamer error callback: the server is told the video stopped and the stream is stopped
     * before the code is classified. Connection, DNS, publish and A/V sync codes, and unknown
     * codes, go to showPushError, which may arm a repush. Camera, recorder and encoder codes go to
     * showDeviceError, which only shows a chat alert.
     */
    @Override
    public void onError(int what, int msg1, int msg2) {
        if (RoomService.isRunning()) {
            RoomService.getInstance().sendVideoStop();
        }
        if (roomConnectHelper != null) {
            roomConnectHelper.sendVideoStop();
        }

        stopStream();
        switch (what) {
            case -1007:
                Log.d(TAG, "KSY_STREAMER_ERROR_CONNECT_BREAKED");
                showPushError();
                break;
            case -1006:
                Log.d(TAG, "KSY_STREAMER_ERROR_CONNECT_FAILED");
                showPushError();
                break;
            case -2004:
                Log.d(TAG, "KSY_STREAMER_ERROR_AV_ASYNC " + msg1 + "ms");
                showPushError();
                break;
            case -1009:
                Log.d(TAG, "KSY_STREAMER_ERROR_DNS_PARSE_FAILED");
                showPushError();
                break;
            case -1010:
                Log.d(TAG, "KSY_STREAMER_ERROR_PUBLISH_FAILED");
                showPushError();
                break;
            case -2001:
                Log.d(TAG, "KSY_STREAMER_CAMERA_ERROR_UNKNOWN");
                showDeviceError();
                break;
            case -2002:
                Log.d(TAG, "KSY_STREAMER_CAMERA_ERROR_START_FAILED");
                showDeviceError();
                break;
            case -2006:
                Log.d(TAG, "KSY_STREAMER_CAMERA_ERROR_SERVER_DIED");
                showDeviceError();
                break;
            case -2007:
                Log.d(TAG, "KSY_STREAMER_CAMERA_ERROR_EVICTED");
                showDeviceError();
                break;
            case -2003:
                Log.d(TAG, "KSY_STREAMER_AUDIO_RECORDER_ERROR_START_FAILED");
                showDeviceError();
                break;
            case -2005:
                Log.d(TAG, "KSY_STREAMER_AUDIO_RECORDER_ERROR_UNKNOWN");
                showDeviceError();
                break;
            case -1008:
                Log.d(TAG, "KSY_STREAMER_AUDIO_ENCODER_ERROR_UNSUPPORTED");
                showDeviceError();
                break;
            case -1011:
                Log.d(TAG, "KSY_STREAMER_AUDIO_ENCODER_ERROR_UNKNOWN");
                showDeviceError();
                break;
            case -1004:
                Log.d(TAG, "KSY_STREAMER_VIDEO_ENCODER_ERROR_UNSUPPORTED");
                showDeviceError();
                break;
            case -1003:
                Log.d(TAG, "KSY_STREAMER_VIDEO_ENCODER_ERROR_UNKNOWN");
                showDeviceError();
                break;
            default:
                Log.d(TAG, "what=" + what + " msg1=" + msg1 + " msg2=" + msg2);
                showPushError();
                break;
        }
    }

    /**
     * Streamer info callback. Only code 0, logged as stream open success, changes state; every
     * other code is only logged.
     */
    @Override
    public void onInfo(int what, int msg1, int msg2) {
        switch (what) {
            // A successful open clears the repush and reconnect flags that showPushError set, so a
            // restarted stream ends the retry cycle. The chat notice and enterVoiceMode run first.
            case 0:
                Log.d(TAG, "KSY_STREAMER_OPEN_STREAM_SUCCESS");
                getVerboseInfo().setMsg(getResources().getString(R.string.rtmp_connect_success));
                roomMsgView.handleVerbose(getVerboseInfo());
                enterVoiceMode();
                if (RoomService.isRunning()) {
                    RoomService.getInstance().sendVideoStart();
                    RoomService.getInstance().getRepushHelper().setNeedRepush(false);
                }
                if (roomConnectHelper != null) {
                    roomConnectHelper.sendVideoStart();
                    roomConnectHelper.getConnection().setNeedReconnect(false);
                }
                break;
            case 1:
                Log.d(TAG, "KSY_STREAMER_OPEN_FILE_SUCCESS");
                break;
            case 3001:
                Log.d(TAG, "KSY_STREAMER_FRAME_SEND_SLOW " + msg1 + "ms");
                break;
            case 3002:
                // msg1 is divided by 1000 with integer division before logging, so 2500000 logs as
                // 2500 and 999 logs as 0.
                Log.d(TAG, "BW raise to " + msg1 / 1000 + "kbps");
                break;
            case 3003:
                Log.d(TAG, "BW drop to " + msg1 / 1000 + "kpbs");
                break;
            case 1000:
                Log.d(TAG, "KSY_STREAMER_CAMERA_INIT_DONE");
                break;
            default:
                Log.d(TAG, "OnInfo: " + what + " msg1: " + msg1 + " msg2: " + msg2);
                break;
        }
    }

    /**
     * While the engine is streaming, the volume keys change the music stream with the system UI
     * and sound and are consumed. Otherwise they fall through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP && agoraEngine != null && streamStarted) {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                    AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN && agoraEngine != null && streamStarted) {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                    AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows the posted background bitmaps and skips any that were already recycled. bitmap1
     * becomes the background of the user list and of the full message panel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData data) {
        if (data == null) {
            return;
        }
        Bitmap bitmap = data.bitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            backgroundImage.setImageBitmap(bitmap);
        }

        Bitmap bitmap1 = data.bitmap1;
        if (bitmap1 != null && !bitmap1.isRecycled()) {
            if (userListLayout != null) {
                userListLayout.setBgBm(bitmap1);
            }

            if (roomMsgFullView != null) {
                roomMsgFullView.setBgBm(bitmap1);
            }
        }
    }

    /**
     * Each marry subscriber below only redraws through audioUserControl. The matching onMarry*
     * socket callback stored the data in the controller before posting the event, so no event
     * fields are read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryEnded(MarryEndData event) {
        if (audioUserControl != null) {
            audioUserControl.refreshMarry();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryLoverResulted(MarryLoverResultData event) {
        if (audioUserControl != null) {
            audioUserControl.refreshMarry();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryLoverValueChanged(MarryLoverValueData event) {
        if (audioUserControl != null) {
            audioUserControl.refreshLoverValue();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryLoversStatusChange(MarryChooserStatusData event) {
        if (audioUserControl != null) {
            audioUserControl.refreshChooserStatus();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryMvpChange(MarryMvpData event) {
        if (audioUserControl != null) {
            audioUserControl.refreshMvp();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryOvered(MarryOverData event) {
        if (audioUserControl != null) {
            audioUserControl.refreshMarry();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryReadyed(MarryReadyData event) {
        if (audioUserControl != null) {
            audioUserControl.refreshMarry();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryStarted(MarryStartData event) {
        if (audioUserControl != null) {
            audioUserControl.refreshMarry();
        }
    }

    /**
     * Seat values were stored by onLiveEvent. Without user control nothing is redrawn here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMicValueChanged(NotifyMicValueData event) {
        if (useUserControl()) {
            audioUserControl.refreshMicValues();
        }
    }

    /**
     * Runs on an EventBus background thread, so the engine's playMusic is called off the main
     * thread. A null item leaves musicIndex and the engine unchanged. This handler and
     * playNextMusic together keep musicIndex in step with what plays.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMusicBGSelected(MusicLocalSelectData event) {
        musicPlayItem = event.item;
        if (RoomService.isRunning()) {
            RoomService.getInstance().currentMusicItem = musicPlayItem;
        }
        if (musicPlayItem != null) {
            String path = musicPlayItem.file;
            if (isOwt()) {
                OWTHelper.getInstance().playMusic(path);
            } else {
                agoraEngine.playMusic(path);
            }

            musicIndex = event.index;
            if (RoomService.isRunning()) {
                RoomService.getInstance().currentMusicIndex = musicIndex;
            }
        }
    }

    /**
     * Runs on a background thread. Type 2 skips to the next track, 1 resumes, 0 pauses and 3 sets
     * the volume from event.volumn. Resume and pause also record the state on musicPlayItem, which
     * onMusicBGSelected must already have set.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMusicControl(MusicControlData event) {
        if (event.type == 2) {
            playNextMusic();
        } else if (event.type == 1) {
            musicPlayItem.ispause = false;
            if (isOwt()) {
                OWTHelper.getInstance().resumeMusic();
            } else {
                agoraEngine.resumeMusic();
            }
        } else if (event.type == 0) {
            musicPlayItem.ispause = true;
            if (isOwt()) {
                OWTHelper.getInstance().pauseMusic();
            } else {
                agoraEngine.pauseMusic();
            }
        } else if (event.type == 3) {
            if (isOwt()) {
                OWTHelper.getInstance().setMusicVolume(event.volumn);
            } else {
                agoraEngine.setMusicVolume(event.volumn);
            }
        }
    }

    /**
     * Restarts pushing when the repush logic asks for it: the streamer is resumed first, then
     * startStream runs. canShowClose from the event decides how a later failure is reported.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedRepush(RepushStatusData data) {
        canShowClose = data.canShowClose;
        agoraEngine.getStreamer().onResume();
        startStream();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenBlackList(OpenBlacklistClickData event) {
        showBlackList();
    }

    /**
     * A successful order shows the success dialog; a failed one that is marked recreate opens the
     * order page again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaiDanResult(OrderPaiResultData event) {
        if (event.success) {
            showPaiDanSuccess();
        } else if (event.recreate) {
            openOrderH5();
        }
    }

    /**
     * Only the marquee pauses here; the streamer is paused in onStop.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (roomProfileText != null) {
            roomProfileText.pauseMarquee();
        }
    }

    /**
     * Main thread: status 0 grabs the red pack through roomHelper, and status 1 shows the result.
     * Both rely on hbqInfo having been set by onHbQuestion.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedPackShared(RedPackShareResult event) {
        if (event.status == 0) {
            roomHelper.sendRedPackShare(hbqInfo.sid);
        } else if (event.status == 1) {
            showRedPackGrabResult(hbqInfo);
        }
    }

    /**
     * onRoomSetting has already written the new title, intro and password into roomInfo; this
     * applies them to the header on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomSettingChanged(RoomSettingChangedData event) {
        roomNameText.setText(roomInfo.getRoomTitle());
        if (roomProfileText != null) {
            roomProfileText.setText(roomInfo.room_intro);
        }
        updateRoomPwd();
    }

    /**
     * Applies the shared RoomUIInfoChangeData to the header and the mixed user list. An empty
     * count shows as 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomUIChange(RoomUIInfoChangeData event) {
        if (StringUtil.isEmptyOrNull(event.viewnum)) {
            viewNumText.setText("0");
        } else {
            viewNumText.setText(event.viewnum);
        }

        if (mixUserListView != null) {
            mixUserListView.setShouHuNum(event.shouhunum);
            mixUserListView.setUserNum(event.viewnum);
            mixUserListView.setGuiZuNum(event.guizunum);
        }

        if (!ListUtil.isEmptyOrNull(event.roomadvs)) {
            floatAdvView.showAdvs(event.roomadvs);
            // The same object from getRoomUIData is posted again for every later change, so the
            // ads are cleared after showing to keep them from being shown again on each post.
            event.roomadvs = null;
        }

        if (!StringUtil.isEmptyOrNull(event.roompoint)) {
            if (roomPointText != null) {
                roomPointText.setText(event.roompoint);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelfLover(MarrySelfLoveData event) {
        if (audioUserControl != null) {
            audioUserControl.refreshSelfLover();
        }
    }

    /**
     * Guard list results for other rooms are ignored. The count is stored in the shared UI data
     * and posted, so onRoomUIChange updates the mixed user list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShouHuListResult(GuardListData event) {
        if (event.roomnumber.equals(roomNumber)) {
            getRoomUIData().shouhunum = event.listNum();
            getRoomUIData().post();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowHeart(DianZanData event) {
        heartView.addHeart();
    }

    /**
     * Agora speaker callback that acts only on the entry whose uid is "0". With user control it
     * acts only while isSelfOnMic. Both branches send a message only when getMicPosition finds a
     * seat for the user's number. This is the same edge-triggered rule as onLocalVolume.
     */
    @Override
    public void onSpeakuserChange(ArrayList<SpeakUser> list) {
        speakUsers = list;
        if (useUserControl()) {
            if (audioUserControl.isSelfOnMic()) {
                if (!ListUtil.isEmptyOrNull(speakUsers)) {
                    for (SpeakUser speakUser : speakUsers) {
                        if ("0".equals(speakUser.uid)) {
                            if (speakUser.volume > 0) {
                                // Sends only on the rising edge. For example, volumes 0, 12, 30, 0
                                // produce one voice-on at 12 and one voice-off at the final 0.
                                if (!speakingFlag && getMicPosition(userCache.usernumber) != null) {
                                    roomConnectHelper.sendMicVoiceOn(userCache.usernumber, getMicPosition(userCache.usernumber));
                                }
                                speakingFlag = true;
                            } else {
                                if (speakingFlag && getMicPosition(userCache.usernumber) != null) {
                                    roomConnectHelper.sendMicVoiceOff(userCache.usernumber, getMicPosition(userCache.usernumber));
                                }
                                speakingFlag = false;
                            }
                        }
                    }
                }
            }
        } else {
            if (!ListUtil.isEmptyOrNull(speakUsers)) {
                for (SpeakUser speakUser : speakUsers) {
                    if ("0".equals(speakUser.uid)) {
                        if (speakUser.volume > 0) {
                            if (!speakingFlag && getMicPosition(userCache.usernumber) != null) {
                                roomConnectHelper.sendMicVoiceOn(userCache.usernumber, getMicPosition(userCache.usernumber));
                            }
                            speakingFlag = true;
                        } else {
                            if (speakingFlag && getMicPosition(userCache.usernumber) != null) {
                                roomConnectHelper.sendMicVoiceOff(userCache.usernumber, getMicPosition(userCache.usernumber));
                            }
                            speakingFlag = false;
                        }
                    }
                }
            }
        }
    }

    /**
     * Stopping keeps the last frame repeating, so viewers see a frozen picture rather than a
     * dropped stream. The service is only told the push stopped while the video is shown.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (beautyHelper != null) {
            beautyHelper.onPause();
        }

        pauseStreamer();

        if (luxGiftView != null) {
            luxGiftView.pause();
        }

        if (micShown) {
            if (RoomService.isRunning()) {
                RoomService.getInstance().sendVideoStop();
            }
            if (roomConnectHelper != null) {
                roomConnectHelper.sendVideoStop();
            }
        }
    }

    /**
     * Runs on a background thread. The category is stored locally, then the whole change goes to
     * the server over every available connection.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onSureChangeRoomSetting(ChangeRoomSettingData event) {
        roomInfo.showercateid = event.cateid;

        if (RoomService.isRunning()) {
            RoomService.getInstance().sendRoomSetting(event);
        }
        if (roomConnectHelper != null) {
            roomConnectHelper.sendRoomSetting(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSureExitRoom(ExitRoomClickData event) {
        Log.d("CrashReport", "finish: ");
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSureOpenAdminList(OpenAdminClickData event) {
        showAdminList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSysInfoData(SysInfoData event) {
        showTip(event.tip);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTotalUnReadChanged(TotalUnReadData event) {
        if (bottomIconView != null) {
            bottomIconView.setUnreadCount(event.unread);
        }
    }

    /**
     * Handles gestures on touchView only and always consumes the event. The gesture is recorded in
     * touchList. Each move drags the panel for the locked direction, and the lift lets the
     * endSwipe* methods decide between completing and snapping back.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (view.getId() == R.id.touchView) {
            // Before roomInfo exists, gestures are swallowed, because the swipe handlers read room
            // state.
            if (roomInfo == null) {
                return true;
            }
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    hideEditView();
                    addTouch(event);
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    addTouch(event);
                    checkTouchDirection();
                    if (touchList.size() >= 2) {
                        Touch start = touchList.get(0);
                        Touch end = touchList.get(touchList.size() - 1);
                        if (swipeRight) {
                            moveSwipeRight(end.x - start.x);
                        } else if (swipeLeft) {
                            moveSwipeLeft(end.x - start.x);
                        } else if (swipeUp) {
                            moveSwipeUp(end.y - start.y);
                        } else if (swipeDown) {
                            moveSwipeDown(end.y - start.y);
                        }
                    }
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    addTouch(event);
                    if (touchList.size() >= 2) {
                        Touch start = touchList.get(0);
                        Touch end = touchList.get(touchList.size() - 1);
                        if (swipeRight) {
                            endSwipeRight(end.x - start.x, end.time - start.time, touchList);
                        } else if (swipeLeft) {
                            endSwipeLeft(end.x - start.x, end.time - start.time, touchList);
                        } else if (swipeUp) {
                            endSwipeUp(end.y - start.y, end.time - start.time, touchList);
                        } else if (swipeDown) {
                            endSwipeDown(end.y - start.y, end.time - start.time, touchList);
                        }

                        //判断是否为点击状态
                        float maxDiviceX = end.x - start.x;
                        float maxDiviceY = end.y - start.y;
                        // A tap also resets the bottom toolbar and adds a like heart. For example,
                        // a start of (200,900) and an end of (204,895) differ by 4 and -5 px, so
                        // the gesture counts as a tap.
                        if (Math.abs(maxDiviceX) < 10.0F && Math.abs(maxDiviceY) < 10.0F) {
                            resetSwipeUp();
                            heartView.addHeart();
                        }
                    }
                    // Cleared after every lift or cancel, so the next gesture decides its
                    // direction afresh.
                    resetTouch();
                    break;
                }
                default:
                    break;
            }
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoiceTypeChanged(RoomVoiceTypeChangeData event) {
        if (audioUserControl != null) {
            audioUserControl.changeVoiceType(roomInfo.voice_type);
        }

        updateMsgHeight();
    }

    /**
     * Without user control the anchor always counts as seated.
     */
    final boolean isOnMic() {
        if (useUserControl()) {
            return audioUserControl.isSelfOnMic();
        }
        return true;
    }

    private VerboseInfo getVerboseInfo() {
        if (verboseInfo == null) {
            verboseInfo = new VerboseInfo();
        }
        return verboseInfo;
    }

    /**
     * The owner's URL uses roomInfo.update_avatar_time. Any other user gets the current time once
     * and then the cached URL, so repeated fly messages from one user reuse one image URL.
     */
    private String getAvatar(String userid) {
        String avatar;
        if (roomInfo.userid.equals(userid)) {
            avatar = ApiUrls.getAvatarUrl(userid, roomInfo.update_avatar_time);
        } else {
            if (avatarCache == null) {
                avatarCache = new HashMap<>();
            }
            avatar = avatarCache.get(userid);
            if (StringUtil.isEmptyOrNull(avatar)) {
                avatar = ApiUrls.getAvatarUrl(userid, String.valueOf(DateUtil.getCurrentMS()));
            }
            avatarCache.put(userid, avatar);
        }
        return avatar;
    }

    final boolean isMicOn() {
        if (useUserControl()) {
            return audioUserControl.isMicOn();
        }
        return micOn;
    }

    final void openKaiShouHu() {
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", roomNumber);
        PageRouter.get("KAISHOUHUACTIVITY").start(this, intent);
    }

    private boolean isMicLocked(String micnumber) {
        if (useUserControl()) {
            return audioUserControl.isMicLock(micnumber);
        }
        return audioUserView.isMicLock(micnumber);
    }

    /**
     * Decoding runs on the cached thread pool through RoomBgLoader, not on the main thread.
     */
    private void loadRoomBg() {
        getCachedExecutor().submit(new RoomBgLoader(this));
    }

    final void openLaBaList() {
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", roomNumber);
        intent.putExtra("ISONMAI", isOnMic());
        PageRouter.get("LABALISTACTIVITY").start(this, intent);
    }

    /**
     * Without user control, seat "8" is the anchor's; with it, the controller names the anchor's
     * seat.
     */
    private boolean isAnchorMic(String micnumber) {
        if (useUserControl()) {
            return audioUserControl.getAnchorMicNumber().equals(micnumber);
        }
        return "8".equals(micnumber);
    }

    /**
     * Locks one direction per gesture from the overall offset between the first and the latest
     * sample. Below 10 px on both axes nothing is set, and the next move tries again. The larger
     * axis wins, and a tie between nonzero values picks the vertical axis. Y grows downward, so a
     * negative dy sets swipeDown.
     */
    private void checkTouchDirection() {
        if (!touchDirectionSet) {
            swipeLeft = false;
            swipeRight = false;
            swipeDown = false;
            swipeUp = false;
            if (touchList != null && touchList.size() >= 2) {
                float maxDiviceX = touchList.get(touchList.size() - 1).x - touchList.get(0).x;
                float maxDiviceY = touchList.get(touchList.size() - 1).y - touchList.get(0).y;

                //判断是否为点击状态
                if (Math.abs(maxDiviceX) < 10.0F && Math.abs(maxDiviceY) < 10.0F) {
                    return;
                }

                if (maxDiviceX == 0 && maxDiviceY != 0) {
                    if (maxDiviceY < 0) {
                        swipeUp = false;
                        swipeDown = true;
                        swipeLeft = false;
                        swipeRight = false;
                    } else {
                        swipeUp = true;
                        swipeDown = false;
                        swipeLeft = false;
                        swipeRight = false;
                    }
                } else if (maxDiviceX != 0 && maxDiviceY == 0) {
                    if (maxDiviceX < 0) {
                        swipeUp = false;
                        swipeDown = false;
                        swipeLeft = true;
                        swipeRight = false;
                    } else {
                        swipeUp = false;
                        swipeDown = false;
                        swipeLeft = false;
                        swipeRight = true;
                    }
                } else if (maxDiviceX != 0 && maxDiviceY != 0) {
                    // For example, with a start of (100,500) and a latest sample of (130,420), dx
                    // is 30 and dy is -80. Since |dx| < |dy| and dy < 0, swipeDown is chosen, and
                    // moveSwipeDown later receives -80.
                    if (Math.abs(maxDiviceX) > Math.abs(maxDiviceY)) {
                        if (maxDiviceX < 0) {
                            swipeUp = false;
                            swipeDown = false;
                            swipeLeft = true;
                            swipeRight = false;
                        } else {
                            swipeUp = false;
                            swipeDown = false;
                            swipeLeft = false;
                            swipeRight = true;
                        }
                    } else {
                        if (maxDiviceY < 0) {
                            swipeUp = false;
                            swipeDown = true;
                            swipeLeft = false;
                            swipeRight = false;
                        } else {
                            swipeUp = true;
                            swipeDown = false;
                            swipeLeft = false;
                            swipeRight = false;
                        }
                    }
                }
                // Reached only after the 10 px dead zone is passed, so a tap never locks a
                // direction.
                touchDirectionSet = true;
            }
        }
    }

    /**
     * Does nothing when canOpenMic refuses. Otherwise it stores the on state in the controller or
     * in micOn and lights the icon. It then unmutes the RTC audio and, once the streamer is ready,
     * the streamer's own audio as well.
     */
    final void openMic() {
        if (canOpenMic()) {
            if (useUserControl()) {
                audioUserControl.setMicOn(true);
            } else {
                micOn = true;
            }
            bottomIconView.setMicActive(true);
            if (isOwt()) {
                OWTHelper.getInstance().setAudioMuted(false);
                return;
            }
            if (agoraEngine != null) {
                agoraEngine.muteAudio(false);
                if (agoraEngine.isStreamerReady()) {
                    agoraEngine.getStreamer().setMuteAudio(false);
                }
            }
        }
    }

    /**
     * The previous bitmaps are still shown, so they are recycled on the main thread only after
     * onLoadBitmap has given the views the new one; if it could not be decoded, the views keep
     * them and they are not recycled. bitmap1 is set to the same object as bitmap, so both views
     * share one bitmap. The isRecycled checks here and in releaseBitmaps stop it being recycled
     * twice.
     */
    final void loadBgBitmap(String defaultImgPath) {
        if (bitmapData == null) {
            bitmapData = new BitmapData();
        }
        BitmapData data = bitmapData;
        Bitmap oldBm = data.bitmap;
        Bitmap oldBlurBm = data.bitmap1;
        Bitmap defaultBm = BitmapUtil.getBitmapHD(defaultImgPath);
        data.bitmap = defaultBm;
        data.bitmap1 = defaultBm;

        runOnUiThread(() -> {
            EventBus.getDefault().post(data);
            if (defaultBm == null) {
                return;
            }
            if (oldBm != null && !oldBm.isRecycled()) {
                oldBm.recycle();
            }
            if (oldBlurBm != null && !oldBlurBm.isRecycled()) {
                oldBlurBm.recycle();
            }
        });
    }

    /**
     * Sizes the preview surface to fill the screen at the chosen ratio and centres it with a
     * negative translation, cropping the overflow. Example 1080x2340: 1080/2340 = 0.46 is nearer
     * 9/16 than 3/4, so aspectRatio is 1.125 and halfRatio 0.5625. 2340 x 0.5625 = 1316 is not
     * below 1080, so the width becomes 1316 and translationX is -(1316-1080)/2 = -118.
     */
    private void resizeGlSurface() {
        if (glSurface == null) {
            return;
        }
        int screenWidth = DisplayUtil.getDisplayMetrics(this).widthPixels;
        int screenHeight = ScreenCache.getCache(getApplication()).screenHeight;
        // Chosen once per activity; later calls keep the first result.
        if (aspectRatio == 0d) {
            float suggest = (float) screenWidth / screenHeight;
            float ratio1_33 = 3f / 4;
            float ratio9_16 = 9f / 16;
            if (Math.abs(ratio1_33 - suggest) > Math.abs(ratio9_16 - suggest)) {
                aspectRatio = 1.125;
            } else {
                aspectRatio = 1.5;
            }
        }
        glSurface.setTranslationY(0);
        glSurface.setTranslationX(0);
        double halfRatio = aspectRatio / 2.0;
        int widthbyheight = (int) (screenHeight * halfRatio);
        // If the surface would be too narrow at full height, it keeps the full width and grows the
        // height instead, shifting up by half the overflow.
        if (widthbyheight < screenWidth) {
            int realheight = (int) (screenWidth / halfRatio);
            glSurface.setTranslationY(-(realheight - screenHeight) / 2);
            screenHeight = realheight;
        } else {
            glSurface.setTranslationX(-(widthbyheight - screenWidth) / 2);
            screenWidth = widthbyheight;
        }
        ViewGroup.LayoutParams layoutParams = glSurface.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = screenHeight;
        glSurface.setLayoutParams(layoutParams);
    }

    /**
     * Returns false, so every isOwt branch in this class is passed over and every path uses
     * agoraEngine.
     */
    final boolean isOwt() {
        boolean enabled = OWTHelper.enabled;
        return false;
    }

    /**
     * A tap on the anchor's own seat asks to take that seat. Any other seat opens the seat
     * management dialog with its lock state and number.
     */
    final void onMicClick(String micnumber) {
        if (isAnchorMic(micnumber)) {
            if (RoomService.isRunning()) {
                RoomService.getInstance().sendMicApplyToPos(userCache.usernumber, userCache.nickname, micnumber);
            }
            if (roomConnectHelper != null) {
                roomConnectHelper.sendMicApplyToPos(userCache.usernumber, userCache.nickname, micnumber);
            }
        } else {
            if (manageUserDialog == null) {
                manageUserDialog = new ManageUserDialog(this);
                manageUserDialog.setListener(new ManageUserDialogListener(this));
            }
            manageUserDialog.setMicLock(isMicLocked(micnumber));
            manageUserDialog.setPosition(micnumber);
            manageUserDialog.setIsAnchor(true);
            manageUserDialog.show();
        }
    }

    /**
     * Marks the activity as exiting so that onDestroy keeps the engine, tells the connection the
     * user is still in the room, and then opens the floating window.
     */
    private void minimizeToFloat() {
        exiting = true;
        if (RoomService.isRunning()) {
            RoomService.getInstance().setInRoom(true);
        }
        if (roomConnectHelper != null) {
            roomConnectHelper.setInRoom(true);
        }
        showFloatWindow();

        showNetworkTip();
    }

    // 没有单独的麦位视图时，由麦位控制器管理麦上用户
    final boolean useUserControl() {
        return audioUserView == null;
    }

    private void showTip(String msg) {
        if (tipDialog == null) {
            tipDialog = new TipDialog(this);
        }
        tipDialog.setTip(msg);
        tipDialog.show();
    }

    /**
     * Device failures only add an alert line to the chat; unlike showPushError, they arm no retry.
     */
    private void showDeviceError() {
        getAlertInfo().setMsg(getResources().getString(R.string.device_connect_error));
        roomMsgView.handleAlert(getAlertInfo());
    }

    /**
     * Joins the RTC channel named by rtmpUrl (startStream passes roomNumber) and seats the owner,
     * once per stream. Pushing starts with the video hidden. When resumed from the floating window
     * the channel is already joined, so it is not joined again.
     */
    private void startPush(String rtmpUrl) {
        if (streamStarted) {
            return;
        }
        if (isOwt()) {
            if (!resumed) {
                if (RoomService.isRunning()) {
                    RoomService.getInstance().startRtcPush();
                }
                if (roomConnectHelper != null) {
                    getSingleExecutor().execute(new PublishStartRunnable(this));
                }
            }

            if (useUserControl()) {
                if (audioUserControl.isMicOn()) {
                    openMic();
                } else {
                    closeMic(true);
                }
            } else {
                closeMic(true);
            }
            streamStarted = true;
            return;
        }
        hideVideo();
        if (!resumed) {
            agoraEngine.joinChannel(rtmpUrl, userCache.getAgoraUid(), true);
        }

        if (beautyHelper != null) {
            beautyHelper.updateFaceunitParams();
        }

        // The engine's volume gain follows the music stream's current level: 9 of 15 gives 0.6,
        // and 0 gives a gain of 0.
        AudioManager audioService = (AudioManager) getSystemService(Context.AUDIO_SERVICE); // 音量
        float maxStreamVolume = audioService.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float streamVolume = audioService.getStreamVolume(AudioManager.STREAM_MUSIC);
        agoraEngine.setVolumeGain(streamVolume / maxStreamVolume);

        // Puts the owner in the anchor seat, with the avatar URL stamped by update_avatar_time.
        if (useUserControl()) {
            audioUserControl.setAnchor(roomInfo.userid, roomNumber);
            audioUserControl.setAnchorInfo(ApiUrls.getAvatarUrl(roomInfo.userid, roomInfo.update_avatar_time), roomInfo.nickname);
        } else {
            audioUserView.setAnchor(roomInfo.userid, roomNumber);
            audioUserView.setAnchorInfo(ApiUrls.getAvatarUrl(roomInfo.userid, roomInfo.update_avatar_time), roomInfo.nickname);
        }

        // Set before the observer is registered. stopRtc later clears it and unregisters the
        // observer.
        streamStarted = true;

        registerVolumeObserver();
    }

    /**
     * Stops the stream, then takes one of two paths. With canShowClose it only reports the closed
     * stream. Otherwise it stamps the connect time and sets the repush and reconnect flags so the
     * connection layer retries. The alert goes to the chat in both cases, and onInfo's success
     * case clears those flags.
     */
    private void showPushError() {
        stopStream();
        if (canShowClose) {
            getAlertInfo().setMsg(getResources().getString(R.string.rtmp_connect_close));
        } else {
            if (RoomService.isRunning()) {
                RoomService.getInstance().getConnection().setConnectTime(DateUtil.getCurrentMS());
                RoomService.getInstance().getRepushHelper().setNeedRepush(true);
            }
            if (roomConnectHelper != null) {
                roomConnectHelper.getConnection().setConnectTime(DateUtil.getCurrentMS());
                roomConnectHelper.getConnection().setNeedReconnect(true);
            }
            getAlertInfo().setMsg(getResources().getString(R.string.rtmp_connect_error));
        }
        roomMsgView.handleAlert(getAlertInfo());
    }

    /**
     * Asks the server for the guard list of adminIds and shows the admin panel while the list
     * loads.
     */
    final void showAdminList() {
        roomHelper.requestGuardList(adminIds, roomNumber);
        adminUserView.show(true);
    }

    final void showBlackList() {
        blackUserView.setActivity(this);
        blackUserView.setRoomNumber(roomNumber);
        blackUserView.show();
    }

    final void showChouJiang() {
        if (chouJiangGameView != null) {
            chouJiangGameView.open(this, roomNumber);
        }
    }

    final void reopenChouJiang() {
        if (chouJiangGameView != null) {
            chouJiangGameView.openDefault(this, roomNumber);
        }
    }

    /**
     * Created on first use and shared by publish tasks, so those tasks run one at a time, in
     * order.
     */
    private ExecutorService getSingleExecutor() {
        if (singleExecutor == null) {
            singleExecutor = Executors.newSingleThreadExecutor();
        }
        return singleExecutor;
    }

    /**
     * Acts only once the streamer is ready. Repeating the last frame is enabled before pausing,
     * and the camera preview is stopped afterwards.
     */
    private void pauseStreamer() {
        if (agoraEngine != null && agoraEngine.isStreamerReady()) {
            agoraEngine.getStreamer().setEnableRepeatLastFrame(true);
            agoraEngine.getStreamer().onPause();
            agoraEngine.getStreamer().stopCameraPreview();
        }
    }

    /**
     * Picks one dice animation uniformly and sends its tag; with 6 entries, nextInt(6) gives 0 to
     * 5. An empty list sends nothing.
     */
    final void sendDice() {
        ArrayList<EmojiSvgaItem> diceEmojiSvga = EmojiFlavorsHelper.getDiceList(getResources());
        if (!ListUtil.isEmptyOrNull(diceEmojiSvga)) {
            int i = new Random().nextInt(diceEmojiSvga.size());
            if (RoomService.isRunning()) {
                RoomService.getInstance().sendDice(diceEmojiSvga.get(i).tag);
            }
            if (roomConnectHelper != null) {
                roomConnectHelper.sendDice(diceEmojiSvga.get(i).tag);
            }
        }
    }

    /**
     * Order matters here. The streamer is set up before the views. The seat controller is built
     * and wired to the header views before a floating-window restore copies old state into it. The
     * room connection is opened last. initRoomViews posts StartPushTask 500 ms ahead, and by then
     * audioUserControl exists.
     */
    private void initRoom() {
        userCache = UserCache.getInstance().getCache();
        initStreamer();
        initRoomViews();
        audioUserControl = new AudioUserControl();
        audioUserControl.setRoomTypeView(roomTypeText);
        audioUserControl.setAudioAUserView(audioAUserView);
        audioUserControl.setOrderUserView(orderUserView);
        audioUserControl.setShouHuModeView(shouHuModeView);
        // The marry view is anchored to the first profile view that exists: the layout, then the
        // text, then the base view.
        View view = roomProfileLayout;
        if (view == null) {
            view = roomProfileText;
            if (view == null) {
                view = roomProfileBase;
            }
        }
        audioUserControl.setVoiceMarryView(voiceMarryView, view);

        audioUserControl.setOrderEditView(orderEditIcon);
        audioUserControl.setOrderListView(orderListText);
        audioUserControl.setPointView(pointLayout);

        audioUserControl.initVoiceType(roomInfo.voice_type);
        if (RoomService.isRunning()) {
            RoomService.getInstance().setVoiceControl(audioUserControl);
        }
        // When returning from the floating window, the seats, the waiting list and the chat are
        // taken over from the surviving controller and message view.
        if (resumed) {
            restoreFromFloat();
        }
        connectRoom();
    }

    /**
     * Mirror of onStop. The repeat-last-frame mode is turned off inside resumeStreamer, and the
     * service gets the video start under the same micShown flag.
     */
    private void resumeRoom() {
        resumeStreamer();
        if (beautyHelper != null) {
            beautyHelper.onResume();
        }
        roomWebView.reloadWeb();
        if (luxGiftView != null) {
            luxGiftView.resume();
        }
        if (micShown) {
            if (RoomService.isRunning()) {
                RoomService.getInstance().sendVideoStart();
            }
            if (roomConnectHelper != null) {
                roomConnectHelper.sendVideoStart();
            }
        }

        updateGame();

        if (roomProfileText != null) {
            roomProfileText.resumeMarquee();
        }

        if (owtHelper != null) {
            owtHelper.refreshAudioRoute();
        }
    }

    /**
     * Runs only when minimising and when overlay permission is granted on API 23 or later. It
     * hands the cover, title, seat controller, chat view and engines to RoomService or
     * AudioRoomManager, whichever path is live, and starts its floating service.
     */
    private void showFloatWindow() {
        if (exiting && needOverlayPermission() && Settings.canDrawOverlays(this)) {
            if (RoomService.isRunning()) {
                RoomService.getInstance().setPicPath(ApiUrls.getImgUrl(getShareCover()));
                RoomService.getInstance().setDisplayName(getShowTitle());
                RoomService.getInstance().setRoomId(roomNumber);
                // The service drops its reference to this activity.
                RoomService.getInstance().setRoomActivity(null);
                if (useUserControl()) {
                    RoomService.getInstance().setVoiceControl(audioUserControl);
                }
                if (roomMsgView != null) {
                    RoomService.getInstance().setRoomMsgView(roomMsgView);
                }
                RoomService.getInstance().setScreenType(0);
                RoomService.getInstance().startVoiceService(getApplicationContext());
            }
            //开启音频房悬浮窗
            if (roomConnectHelper != null) {
                AudioRoomManager.getInstance().setPicPath(ApiUrls.getImgUrl(getShareCover()));
                AudioRoomManager.getInstance().setUserName(getShowTitle());
                AudioRoomManager.getInstance().setRoomNumber(roomNumber);
                AudioRoomManager.getInstance().setActivity(this);
                roomConnectHelper.setRoomActivity((RoomActivity) null);
                AudioRoomManager.getInstance().setConnectHelper(roomConnectHelper);
                AudioRoomManager.getInstance().setAgoraEngine(agoraEngine);
                AudioRoomManager.getInstance().setOwtEngine(owtHelper);
                AudioRoomManager.getInstance().setViewNum(viewNum);
                if (useUserControl()) {
                    AudioRoomManager.getInstance().setUserViewControl(audioUserControl);
                }
                if (roomMsgView != null) {
                    AudioRoomManager.getInstance().setMsgView(roomMsgView);
                }
                AudioRoomManager.getInstance().setScreenType(0);
                AudioRoomManager.getInstance().startFloatService(getApplicationContext());
            }
        }
    }

    /**
     * Registers only once, and the observer covers all of Settings.System with descendants
     * included. stopRtc and onDestroy unregister it.
     */
    private void registerVolumeObserver() {
        if (isOwt()) {
            return;
        }
        if (settingsObserver == null) {
            settingsObserver = new VolumeObserver(this, null);
            getApplicationContext().getContentResolver()
                    .registerContentObserver(Settings.System.CONTENT_URI, true, settingsObserver);
        }
    }

    /**
     * Detaches the bitmaps from all three views first, so nothing draws a recycled bitmap, then
     * recycles them and drops bitmapData.
     */
    private void releaseBitmaps() {
        if (backgroundImage != null) {
            backgroundImage.setImageBitmap(null);
        }
        if (userListLayout != null) {
            userListLayout.setBgBm(null);
        }

        if (roomMsgFullView != null) {
            roomMsgFullView.setBgBm(null);
        }
        if (bitmapData != null) {
            Bitmap bitmap = bitmapData.bitmap;
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            Bitmap bitmap1 = bitmapData.bitmap1;
            if (bitmap1 != null && !bitmap1.isRecycled()) {
                bitmap1.recycle();
            }
            bitmapData = null;
        }
    }

    /**
     * Releases the engine, then removes the preview surface from its parent.
     */
    private void releaseStreamer() {
        if (agoraEngine != null) {
            agoraEngine.release();
        }
        if (glViewLayout != null && glSurface != null) {
            glViewLayout.removeView(glSurface);
            glSurface = null;
        }
    }

    /**
     * Stops the animations, web views and bus registrations of every panel. Views dereferenced
     * here without a check are expected to be set by findViews; the others may be null and are
     * checked.
     */
    private void releaseViews() {
        roomGiftView.release();
        roomWebView.destroyWeb();
        roomMsgView.release();
        flyMsgView.destroy();
        if (firstMarqueeView != null) {
            firstMarqueeView.release();
        }
        showingGiftView.release();
        luxGiftView.release();
        blackUserView.release();
        adminUserView.unregisterEventBus();
        micWaitUserView.release();
        userCardView.unregisterBus();
        serviceRedPackLayout.release();
        redPackLayout.unregister();
        userListLayout.unregisterBus();

        if (chouJiangGameView != null) {
            chouJiangGameView.release();
        }
        if (userListLayout != null) {
            userListLayout.unregisterBus();
        }

        if (roomProfileText != null) {
            roomProfileText.release();
        }

        if (audioAUserView != null) {
            audioAUserView.releaseBitmaps();
        }
        if (orderUserView != null) {
            orderUserView.release();
        }
        if (shouHuModeView != null) {
            shouHuModeView.releaseBitmaps();
        }
        if (voiceMarryView != null) {
            voiceMarryView.release();
        }

        if (mixUserListView != null) {
            mixUserListView.unregisterBus();
        }

        if (roomRankMiniView != null) {
            roomRankMiniView.unregister();
        }
    }

    private void unregisterVolumeObserver() {
        if (settingsObserver != null) {
            getApplicationContext().getContentResolver().unregisterContentObserver(settingsObserver);
            settingsObserver = null;
        }
    }

    /**
     * Opens the system overlay permission screen for this package, with request code 24.
     */
    private void requestOverlayPermission() {
        //开启应用内悬浮窗权限
        Uri uri = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri);
        startActivityForResult(intent, 24);
    }

    /**
     * Caps the chat height at the space below the seat panel, or at a third of the screen if that
     * is smaller or no panel is shown. Example with a 2000 px screen: a panel bottom of 1500
     * leaves 500, which is below 666, so 500 is used; a panel bottom of 1200 leaves 800, so 666 is
     * kept. The fly-message bottom then moves to the new chat top.
     */
    final void updateMsgHeight() {
        int height;
        if (useUserControl()) {
            if (audioUserControl.getBottomView() == null) {
                height = 0;
            } else {
                height = (int) DisplayUtil.getViewBottomY(audioUserControl.getBottomView());
                height = ScreenCache.getCache(getApplication()).screenHeight - height;
            }
        } else {
            if (audioUserView == null || audioUserView.getVisibility() != View.VISIBLE) {
                height = 0;
            } else {
                height = (int) DisplayUtil.getViewBottomY(audioUserView);
                height = ScreenCache.getCache(getApplication()).screenHeight - height;
            }
        }

        int defHeight = (int) (ScreenCache.getCache(getApplication()).screenHeight * 0.333f);
        if (height != 0 && height <= defHeight) {
            defHeight = height;
        }
        if (roomMsgView != null) {
            roomMsgView.applyMaxHeight(defHeight, true);
            if (flyMsgView != null) {
                flyMsgView.setBottomY(roomMsgView.getMsgTop());
            }
        }
    }

    /**
     * Takes the old controller and message view from RoomService when it runs, else from
     * AudioRoomManager. Copying into the new objects and then calling restore and refresh redraws
     * the carried-over state. The waiting count, online count and gift receivers are refreshed
     * from it too.
     */
    private void restoreFromFloat() {
        AudioUserControl oldUserControl;
        if (RoomService.isRunning()) {
            oldUserControl = RoomService.getInstance().getVoiceControl();
        } else {
            oldUserControl = AudioRoomManager.getInstance().getUserViewControl();
        }
        if (oldUserControl != null) {
            oldUserControl.copyTo(audioUserControl);
            audioUserControl.restore();
            waitUsers = audioUserControl.getWaitUsers();
        }
        if (bottomIconView != null) {
            boolean isconwait = false;
            if (useUserControl()) {
                isconwait = audioUserControl.hasWaitConnect();
            }
            if (ListUtil.isEmptyOrNull(waitUsers)) {
                bottomIconView.updateWaitingCount(0, isconwait);
            } else {
                bottomIconView.updateWaitingCount(waitUsers.size(), isconwait);
            }
        }

        RoomMsgRL oldMsgView;
        if (RoomService.isRunning()) {
            oldMsgView = RoomService.getInstance().getMsgView();
            onPromptText(RoomService.getInstance().getTotalPeople());
        } else {
            oldMsgView = AudioRoomManager.getInstance().getMsgView();
            onPromptText(AudioRoomManager.getInstance().getViewNum());
        }
        if (oldMsgView != null) {
            oldMsgView.copyTo(roomMsgView);
            roomMsgView.refresh();
        }

        if (roomGiftView != null) {
            roomGiftView.setReceiversFromRoom(roomInfo, micUsers);
        }
    }

    /**
     * Counterpart of pauseStreamer: resumes the streamer and stops repeating the last frame.
     */
    private void resumeStreamer() {
        if (agoraEngine != null) {
            agoraEngine.getStreamer().onResume();
            agoraEngine.getStreamer().setEnableRepeatLastFrame(false);
        }
    }

    /**
     * Fills in identity and host, then connects through RoomService (only when it is running) or
     * through roomConnectHelper. AudioPushTaskRunner is posted to run one second later in both
     * cases.
     */
    private void connectRoom() {
        if (RoomService.isServiceEnabled) {
            if (RoomService.isRunning()) {
                RoomService.getInstance().setNickname(userCache.nickname);
                RoomService.getInstance().setRoomUrl(ApiUrls.WS_YUYIN_HOST);
                RoomService.getInstance().setRoomNumber(roomNumber);
                RoomService.getInstance().setToken(userCache.token);
                RoomService.getInstance().setUserId(userCache.userid);
                RoomService.getInstance().setUserNumber(userCache.usernumber);
                RoomService.getInstance().connect();
            }
        } else {
            roomConnectHelper.setNickname(userCache.nickname);
            roomConnectHelper.setRoomUrl(ApiUrls.WS_YUYIN_HOST);
            roomConnectHelper.setRoomNumber(roomNumber);
            roomConnectHelper.setToken(userCache.token);
            roomConnectHelper.setUserId(userCache.userid);
            roomConnectHelper.setUserNumber(userCache.usernumber);
            roomConnectHelper.connect();
        }
        postDelayedSafe(new AudioPushTaskRunner(this), 1000L);
    }

    /**
     * Seated users, shown to an admin with list mode 1; showWaitMicList shows the waiting queue to
     * the anchor with list mode 0.
     */
    final void showAdminMicList() {
        micWaitUserView.setAnchor(false);
        micWaitUserView.setAdmin(true);
        micWaitUserView.setListMode(1);
        micWaitUserView.show(audioUserControl.getMicUserList());
    }

    final void showEmojiDialog() {
        if (emojiDialog == null) {
            emojiDialog = new EmojiDialog(this);
            emojiDialog.setListener(new EmojiDialogListener(this));
        }
        emojiDialog.show();
    }

    /**
     * Inflates the tap-to-start prompt over the room; onClick removes it and starts the stream.
     */
    private void addReadyText() {
        readyText = (TextView) LayoutInflater.from(this).inflate(R.layout.layout_ready_push_txt, parentLayout, false);
        parentLayout.addView(readyText);
        readyText.setOnClickListener(this);
    }

    final void showFaHongBao() {
        faHongBaoView.show(this, userCache);
    }

    void setRoomIndex(int index) {
        if (roomIndexView != null) {
            roomIndexView.setIndex(index);
        }
    }

    /**
     * Chooses the next track by play mode and marks it as playing. Mode 0 steps and wraps: index 4
     * of 5 goes to 0, and -1 goes to 0. Mode 2 repeats the current track, or the first one when
     * none has played. Mode 1 picks at random, and any other mode keeps the index. The chosen item
     * is posted as MusicLocalSelectData, which onMusicBGSelected plays, and the list is saved with
     * the new flags.
     */
    final void playNextMusic() {
        ArrayList<MusicPlayItem> items = MusicPlayCache.getCache(getApplication());
        if (!ListUtil.isEmptyOrNull(items)) {
            int size = items.size();
            if (playListChangeData == null) {
                playListChangeData = new PlayListChangeData();
            }
            playListChangeData.old_index = musicIndex;
            int playmode = MusicPlayCache.getPlayMode(getApplication()).playmode;
            if (playmode == 0) {
                musicIndex = (musicIndex + 1) % size;
            } else if (playmode == 2) {
                if (musicIndex < 0) {
                    musicIndex = 0;
                }
            } else if (playmode == 1) {
                musicIndex = new Random().nextInt(size);
            }
            playListChangeData.new_index = musicIndex;
            for (int i = 0; i < size; i++) {
                MusicPlayItem item = items.get(i);
                if (i == musicIndex) {
                    item.isplaying = true;
                    MusicLocalSelectData data = new MusicLocalSelectData();
                    data.index = i;
                    data.item = item;
                    EventBus.getDefault().post(data);
                } else {
                    item.isplaying = false;
                }
            }
            EventBus.getDefault().post(playListChangeData);
            MusicPlayCache.saveCache(getApplication(), items);
        }
    }

    /**
     * On API 23 or later it minimises to the floating window if overlay drawing is allowed, and
     * asks for the permission otherwise. Older versions simply finish.
     */
    private void checkFloatPermission() {
        if (needOverlayPermission()) {
            if (!Settings.canDrawOverlays(this)) {
                requestOverlayPermission();
            } else {
                minimizeToFloat();
            }
        } else {
            finish();
        }
    }

    /**
     * Users who are neither the owner nor an admin get nothing.
     */
    private void showMicOperate(int position) {
        if (isCurrentUserOwner() || isCurrentUserAdmin()) {
            if (blockDialog == null) {
                blockDialog = new MicOperateDialog(this);
                blockDialog.setListener(new MicOperateListener(this));
            }
            blockDialog.setPosition(position);
            blockDialog.show();
        }
    }

    /**
     * INVISIBLE keeps the layout's space, so the header does not shift when a password is added or
     * removed.
     */
    private void updateRoomPwd() {
        if (StringUtil.isEmptyOrNull(roomInfo.pwd)) {
            roomPwdInLayout.setVisibility(View.INVISIBLE);
        } else {
            roomPwdInLayout.setVisibility(View.VISIBLE);
            roomPwdText.setText(roomInfo.pwd);
        }
    }

    final void showGameDialog() {
        if (gameDialog == null) {
            gameDialog = new GameListDialog(this);
            gameDialog.setSelectListener(new GameListListener(this));
        }
        gameDialog.setRoomNumber(roomNumber);
        gameDialog.show();
    }

    /**
     * Shows the grabbed red pack from hbqInfo; RedPackShareListener receives the result.
     */
    final void showRedPackShare() {
        if (hongBaoDialog == null) {
            hongBaoDialog = new GiftSendDialog(this);
            hongBaoDialog.setListener(new RedPackShareListener(this));
        }
        hongBaoDialog.setRedPack(hbqInfo);
        hongBaoDialog.show();
    }

    final void hideEditView() {
        if (roomEditView.isEditShowing()) {
            roomEditView.hideInput();
        }
    }

    final void openRoomPrivate() {
        PageRouter.get("ROOMPRIVATEACTIVITY").start(this, null);
    }

    final void showEditDialog() {
        if (editDialog != null) {
            editDialog.showWith(roomEditView.getEt_content());
        }
    }

    final void showWaitMicList() {
        micWaitUserView.setAdmin(true);
        micWaitUserView.setAnchor(true);
        micWaitUserView.setListMode(0);
        micWaitUserView.show(waitUsers);
    }

    private void resetTouch() {
        touchDirectionSet = false;
        if (touchList != null) {
            touchList.clear();
        }
    }

    /**
     * The dialog is built once, and its toggles are refreshed from the gift view and the OWT state
     * on every show.
     */
    final void showMoreDialog() {
        if (moreDialog == null) {
            moreDialog = new RoomFunctionDialog(this);
            moreDialog.setAlternateSource(true);
            moreDialog.setSourceType(1);
            moreDialog.setListener(new MoreFunctionCallback(this));
        }
        moreDialog.setAnimateOn(luxGiftView.isAnimEnabled());
        moreDialog.setGiftMusicOn(luxGiftView.isMp3Enabled());
        moreDialog.setBeautyOn(!isOwt());
        moreDialog.show();
    }

    /**
     * Calling endSwipeUp with zero offset, zero duration and no samples skips the threshold test
     * and runs its completing branch, which puts the bottom toolbar back. The other resetSwipe*
     * methods complete their own direction in the same way.
     */
    final void resetSwipeUp() {
        endSwipeUp(0.0F, 0.0F, null);
    }

    /**
     * The current track comes from RoomService when it runs, and the engine's mixing volume is
     * passed along with it.
     */
    final void openMusicShare() {
        Intent intent = new Intent();
        if (RoomService.isRunning()) {
            musicPlayItem = RoomService.getInstance().currentMusicItem;
        }
        intent.putExtra("MUSICPLAYING", musicPlayItem);
        intent.putExtra("AUDIOMIXVOLUMN", isOwt() ? OWTHelper.getInstance().getMusicVolume() : agoraEngine.getMusicVolume());
        PageRouter.get("MUSICSHAREACTIVITY").start(this, intent);
    }

    final void resetSwipeLeft() {
        endSwipeLeft(0.0F, 0.0F, null);
    }

    /**
     * The success dialog closes itself 1.5 s later through PaiDanDismissRunnable.
     */
    private void showPaiDanSuccess() {
        if (waitDialog == null) {
            waitDialog = new AudioPaiDanSuccessDialog(this);
        }
        waitDialog.show();
        postDelayedSafe(new PaiDanDismissRunnable(this), 1500L);
    }

    final void resetSwipeRight() {
        endSwipeRight(0.0F, 0.0F, null);
    }

    private void openRoomRank() {
        Intent intent = new Intent();
        intent.putExtra("USERID", roomInfo.userid);
        intent.putExtra("ROOMNUMBER", roomNumber);
        intent.putExtra("ISAUDIOROOM", true);
        PageRouter.get("ROOMRANKACTIVITY").start(this, intent);
    }

    final void resetSwipeDown() {
        endSwipeDown(0.0F, 0.0F, null);
    }

    /**
     * An empty intro is replaced with two spaces before showing. The popup width comes from the
     * profile text, then the base view, then the screen. The anchor view is the profile layout,
     * then the text, then the base view; with none of them nothing is shown. The popup keeps the
     * width it was first built with.
     */
    final void showRoomIntro() {
        if (StringUtil.isEmptyOrNull(roomInfo.room_intro)) {
            roomInfo.room_intro = "  ";
        }
        int width;
        View popupAnchor;
        if (roomProfileText != null) {
            width = roomProfileText.getWidth();
            popupAnchor = roomProfileText;
        } else {
            popupAnchor = roomProfileBase;
            if (popupAnchor != null) {
                width = popupAnchor.getWidth();
            } else {
                width = DisplayUtil.getDisplayMetrics(this).widthPixels;
                popupAnchor = null;
            }
        }

        if (roomProfileLayout != null) {
            popupAnchor = roomProfileLayout;
        }

        if (popupAnchor == null) {
            return;
        }
        if (roomProfilePopup == null) {
            roomProfilePopup = new RoomIntroDialog(this, width);
        }
        roomProfilePopup.setIntro(roomInfo.room_intro);
        roomProfilePopup.showAt(popupAnchor, 0, 0, 1);
    }

    /**
     * Falls back to the header text when roomInfo has no title.
     */
    private String getShowTitle() {
        if (StringUtil.isEmptyOrNull(roomInfo.getRoomTitle())) {
            if (roomNameText != null) {
                return roomNameText.getText().toString();
            }
        }
        return roomInfo.getRoomTitle();
    }

    /**
     * Animates the user list's content to an offset equal to its own width.
     */
    void slideUserListOut() {
        if (userListLayout != null) {
            userListLayout.animateContentTo(userListLayout.getWidth(), scrollDuration);
        }
    }

    /**
     * Needs a boss seat; without one, a toast explains and nothing opens. The guest may be null.
     * The URL is built from the web host, the token, the room and both ids.
     */
    final void openOrderH5() {
        MicStatusInfo.User bossUser = audioUserControl.getBossUser();
        if (bossUser == null) {
            showToast(getResources().getString(R.string.orderroom_tip_noboss));
            return;
        }
        String boss = bossUser.userid;
        MicStatusInfo.User guestUser = audioUserControl.getGuestUser();
        String guest = guestUser != null ? guestUser.userid : null;

        Intent intent = new Intent();
        UserCache cache = UserCache.getInstance().getCache();
        intent.putExtra("URL", ApiUrls.WEB_HOST + ApiUrls.getOrderPageUrl(null, cache.token, roomNumber, guest, boss, null));
        H5SingleActivity.start(this, intent);
    }

    /**
     * Restores the header. When the toolbar is moved away, the chat stays hidden unless the game
     * or gift panel that replaced the toolbar is open.
     */
    final void showTopViews() {
        bottomIconView.show();
        if (bottomVisible) {//底部工具条显示着
            roomMsgView.setVisibility(View.VISIBLE);
        } else {
            boolean showMsg;
            if (bottomIconView.isGameMode()) {//底部是游戏
                showMsg = roomWebView.isGameVisible();
            } else {
                showMsg = roomGiftView.isOpen();
            }
            if (showMsg) {
                roomMsgView.setVisibility(View.VISIBLE);
            } else {
                roomMsgView.setVisibility(View.INVISIBLE);
            }
        }

        roomNameText.setVisibility(View.VISIBLE);
        closeIcon.setVisibility(View.VISIBLE);
        shareIcon.setVisibility(View.VISIBLE);
        settingIcon.setVisibility(View.VISIBLE);
        roomBaseInfoLayout.setVisibility(View.VISIBLE);
        floatAdvView.setVisibility(View.VISIBLE);
        pointLayout.setVisibility(View.VISIBLE);
        roomPwdLayout.setVisibility(View.VISIBLE);
    }

    final void slideUserListIn() {
        if (userListLayout != null) {
            userListLayout.animateContentTo(0.0F, scrollDuration);
        }
    }

    /**
     * Uses a full-screen local view and a tiny remote view, and hides the background image so the
     * preview shows.
     */
    final void showVideo() {
        micShown = true;
        agoraEngine.setLocalViewRect(0.0F, 0.0F, 1.0F, 1.0F, 0);
        agoraEngine.setRemoteViewRect(0.0F, 0.0F, 0.01F, 0.01F, 0);
        agoraEngine.setLayoutMode(1);
        agoraEngine.showVideo(true);
        if (backgroundImage != null) {
            backgroundImage.setVisibility(View.INVISIBLE);
        }
        bottomIconView.setVideoOn(micShown);
    }

    final void hideTopViews() {
        bottomIconView.hide();
        roomMsgView.setVisibility(View.INVISIBLE);
        closeIcon.setVisibility(View.INVISIBLE);
        roomNameText.setVisibility(View.INVISIBLE);
        shareIcon.setVisibility(View.INVISIBLE);
        settingIcon.setVisibility(View.INVISIBLE);
        roomBaseInfoLayout.setVisibility(View.INVISIBLE);
        floatAdvView.setVisibility(View.INVISIBLE);
        pointLayout.setVisibility(View.INVISIBLE);
        roomPwdLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Blocked until the stream has started.
     */
    final void showMicApply() {
        if (!streamStarted) {
            return;
        }
        if (micSettingDialog == null) {
            micSettingDialog = new AudioMicApplyDialog(this);
            micSettingDialog.setListener(new MicApplyListener(this));
        }
        micSettingDialog.show();
    }

    final void hideVideo() {
        //不需要画面
        micShown = false;
        // The local view shrinks to 1% and the background image comes back; startPush calls this
        // first, so pushing starts with the video hidden.
        agoraEngine.setLocalViewRect(0.0F, 0.0F, 0.01F, 0.01F, 0);
        agoraEngine.setRemoteViewRect(0.0F, 0.0F, 0.01F, 0.01F, 0);
        agoraEngine.setLayoutMode(1);
        agoraEngine.showVideo(false);
        if (backgroundImage != null) {
            backgroundImage.setVisibility(View.VISIBLE);
        }
        bottomIconView.setVideoOn(micShown);
    }

    final void showOffMicConfirm() {
        if (myInfoDialog == null) {
            myInfoDialog = new OffMicConfirmDialog(this);
            myInfoDialog.setListener(new LiveStateListener(this));
        }
        myInfoDialog.show();
    }

    /**
     * Flips the toolbar state: when the toolbar is in place it completes a down swipe, otherwise
     * it completes an up swipe.
     */
    void resetSwipe() {
        if (bottomVisible) {
            resetSwipeDown();
        } else {
            resetSwipeUp();
        }
    }

    /**
     * Starts the streamer, then joins the channel named by roomNumber through startPush. Does
     * nothing without an engine.
     */
    final void startStream() {
        if (isOwt()) {
            return;
        }

        if (agoraEngine != null) {
            pushStarted = true;
            agoraEngine.getStreamer().startStream();
            startPush(roomNumber);
        }
    }

    /**
     * With the toolbar in place, it switches to game mode when the game is visible, then completes
     * a down swipe. If the toolbar was moved away, it is brought back first.
     */
    final void showGameTab() {
        if (bottomVisible) {
            if (roomWebView.isGameVisible()) {//如果是游戏
                bottomIconView.showGameMode();
            }
            resetSwipeDown();
        } else {
            resetSwipeUp();
            if (roomWebView.isGameVisible()) {//如果是游戏
                bottomIconView.showGameMode();
                resetSwipeDown();
            }
        }
    }

    /**
     * Records the request, but asks the streamer to stop only when it is ready.
     */
    private void stopStream() {
        if (isOwt()) {
            return;
        }

        if (agoraEngine != null) {
            stopRequested = true;
            if (agoraEngine.isStreamerReady()) {
                agoraEngine.getStreamer().stopStream();
            }
        }
    }

    final void showGiftTab() {
        if (bottomVisible) {
            if (roomWebView.isGameVisible()) {//如果是游戏
                bottomIconView.showGiftMode();
            }
            resetSwipeDown();
        } else {
            resetSwipeUp();
            if (roomWebView.isGameVisible()) {//如果是游戏
                bottomIconView.showGiftMode();
                resetSwipeDown();
            }
        }
    }

    /**
     * Leaves the channel only if startPush ran. Clearing streamStarted lets a later startPush join
     * again.
     */
    private void stopRtc() {
        if (streamStarted) {
            if (isOwt()) {
                OWTHelper.getInstance().leaveRoom();
                streamStarted = false;
                return;
            }
            if (agoraEngine != null) {
                agoraEngine.leaveChannel();
            }
            streamStarted = false;
            unregisterVolumeObserver();
        }
    }

    /**
     * Picks the engine, from RoomService in service mode or the shared instance otherwise, and
     * configures it: preview surface, resolution, fps, bitrates, audio, filters, listeners and
     * push URL. It returns early when there is no glViewLayout or no engine, so agoraEngine can
     * stay null; several callers check for that.
     */
    private void initStreamer() {
        if (isOwt()) {
            if (!resumed) {
                if (RoomService.isServiceEnabled) {
                    if (RoomService.isRunning()) {
                        RoomService.getInstance().getRtcHelper();
                        RoomService.getInstance().startRoomInfo(roomInfo);
                    }
                } else {
                    OWTHelper.init(getApplicationContext());
                    OWTHelper.getInstance().initConference(getApplicationContext());
                    OWTHelper.getInstance().setServerUrl(ApiUrls.RTC_HOST);
                    getSingleExecutor().execute(new RtcPublishRunnable(this));
                }
            }

            if (RoomService.isServiceEnabled) {
                if (RoomService.isRunning()) {
                    RoomService.getInstance().initRtc();
                }
            } else {
                owtHelper = OWTHelper.getInstance();
                OWTHelper.getInstance().setClientObserver(new AudioPushOwtObserver(this));
            }
            return;
        }

        // glViewLayout is looked up in findViews only when isOwt is false.
        if (glViewLayout == null) {
            return;
        }
        if (RoomService.isServiceEnabled) {
            if (RoomService.isRunning()) {
                agoraEngine = RoomService.getInstance().getAgoraEngine();
            }
        } else {
            agoraEngine = AgoraEngine.getInstance(getApplicationContext());
        }

        if (agoraEngine == null) {
            return;
        }
        agoraEngine.init();
        pushParamCache = PushParamCache.getCache(getApplication());
        agoraEngine.setAppId("YOUR_AGORA_APP_ID");
        // The surface is added and sized before it is handed to the streamer as its preview.
        glSurface = new GLSurfaceView(this);
        glSurface.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        glViewLayout.addView(glSurface);
        resizeGlSurface();
        if (glSurface != null) {
            agoraEngine.getStreamer().setDisplayPreview(glSurface);
        }
        // The height is the width divided by half the ratio: push_video_w 720 with aspectRatio
        // 1.125 gives 720 / 0.5625 = 1280.
        agoraEngine.getStreamer().setPreviewResolution(pushParamCache.push_video_w,
                (int) (pushParamCache.push_video_w / (aspectRatio / 2.0)));
        agoraEngine.getStreamer().setTargetResolution(pushParamCache.push_video_w,
                (int) (pushParamCache.push_video_w / (aspectRatio / 2.0)));
        agoraEngine.getStreamer().setPreviewFps(pushParamCache.push_video_fps);
        agoraEngine.getStreamer().setTargetFps(pushParamCache.push_video_fps);
        agoraEngine.getStreamer().setVideoKBitrate(pushParamCache.push_video_KBitrate_m,
                pushParamCache.push_video_KBitrate_h, pushParamCache.push_video_KBitrate_l);
        // Audio is fixed at 44100 Hz and 48 kbps.
        agoraEngine.getStreamer().setAudioSampleRate(44100);
        agoraEngine.getStreamer().setAudioKBitrate(48);
        agoraEngine.getStreamer().setEncodeMethod(3);
        agoraEngine.getStreamer().setRotateDegrees(0);
        agoraEngine.getStreamer().setIFrameInterval(pushParamCache.push_video_IFrame);
        agoraEngine.getStreamer().setCameraFacing(1);
        // Any filters left on a shared engine are cleared.
        if (agoraEngine.getStreamer().getImgTexFilterMgt() != null) {
            agoraEngine.getStreamer().getImgTexFilterMgt().setFilter((ImgFilterBase) null);
        }
        if (agoraEngine.getStreamer().getAudioFilterMgt() != null) {
            agoraEngine.getStreamer().getAudioFilterMgt().setFilter((List) null);
        }
        if (agoraEngine.getStreamer().getBGMAudioFilterMgt() != null) {
            agoraEngine.getStreamer().getBGMAudioFilterMgt().setFilter((List) null);
        }
        // Callbacks go to the service in service mode, and to this activity otherwise.
        if (RoomService.isServiceEnabled) {
            if (RoomService.isRunning()) {
                RoomService.getInstance().bindAudioListeners();
            }
        } else {
            agoraEngine.getStreamer().setOnInfoListener(this);
            agoraEngine.getStreamer().setOnErrorListener(this);
            agoraEngine.setAgoraListener(this);
        }

        agoraEngine.setMirror(true);
        agoraEngine.getStreamer().setAudioOnly(false);
        agoraEngine.showVideo(false);
        agoraEngine.getStreamer().setUrl(userCache.push_video_add);

        if (StringUtil.isEmptyOrNull("") || DateUtil.getCurrentDayMS() <= DateUtil.formatDate("", "yyyy-MM-dd")) {
            beautyHelper = new BeautyHelper(agoraEngine.getStreamer());
            beautyHelper.initRoomBeauty(this);
            beautyHelper.initActivity(this);
        }
    }

    private AlertInfo getAlertInfo() {
        if (alertInfo == null) {
            alertInfo = new AlertInfo();
        }
        return alertInfo;
    }

    /**
     * Binds every panel to this room. Gift receivers start with the owner only, and the chat is
     * capped at a third of the screen above the toolbar. Fly messages fit between the header and
     * the chat top, and the ads and points come from roomInfo. It ends by posting the guard count
     * and scheduling StartPushTask.
     */
    private void initRoomViews() {
        roomGiftView.attach(this);
        roomGiftView.setReceiversFromRoom(roomInfo, null);
        roomWebView.setActivity(this, roomViewLayout);
        roomWebView.setRoomInfo(roomInfo);
        roomMsgView.setRoomUerId(roomInfo.userid);
        roomMsgView.unregister();
        roomMsgView.setMarginBottom(bottomIconView.getViewHeight());
        roomMsgView.setMaxHeight(DisplayUtil.getScreenHeight(this) / 3);
        if (roomMsgFullView != null) {
            roomMsgView.setRelativeView(roomMsgFullView.getRecyclerView());
        }
        flyMsgView.register();
        flyMsgView.setBottomY(roomMsgView.getMsgTop());
        flyMsgView.setTopY((int) DisplayUtil.getViewBottomY(roomBaseInfoLayout));
        if (firstMarqueeView != null) {
            firstMarqueeView.init();
        }
        if (audioAUserView != null) {
            audioAUserView.setRoomInfo(roomInfo);
        }
        showingGiftView.init();
        showingGiftView.setGiftHeight(roomMsgView.getMsgTop());
        serviceRedPackLayout.init();
        redPackLayout.register();
        floatAdvView.setActivity(this);
        floatAdvView.showAdvs(roomInfo.img_list);
        if (roomPointText != null) {
            roomPointText.setText(roomInfo.getRoom_totalpoint());
        }
        if (userListLayout != null) {
            userListLayout.registerBus();
            userListLayout.setActivity(this);
            userListLayout.setRoomnumber(roomNumber);
            userListLayout.setRoomUserid(roomInfo.userid);
        }
        bottomIconView.initView(false);
        if (luxGiftView != null) {
            luxGiftView.register();
            luxGiftView.setAnimEnabled(userCache.isgift_ani_on);
        }
        if (mixUserListView != null) {
            mixUserListView.setActivity(this);
            mixUserListView.setAnchor(true);
        }
        if (voiceMarryView != null) {
            voiceMarryView.attach(this);
        }
        if (audioAUserView != null) {
            audioAUserView.setActivity(this);
        }
        if (shouHuModeView != null) {
            shouHuModeView.setActivity(this);
        }
        if (orderUserView != null) {
            orderUserView.setActivity(this);
        }
        if (roomRankMiniView != null) {
            roomRankMiniView.bindActivity(this);
            roomRankMiniView.setRoomId(roomNumber);
        }
        setRoomIndex(1);
        getRoomUIData().shouhunum = roomInfo.allGuardNum();
        getRoomUIData().post();
        postDelayedSafe(new StartPushTask(this), 500L);
    }

    private ExecutorService getCachedExecutor() {
        if (cachedExecutor == null) {
            cachedExecutor = Executors.newCachedThreadPool();
        }
        return cachedExecutor;
    }

    /**
     * The overlay permission check applies from API 23 (M) on.
     */
    private boolean needOverlayPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Reuses one NotifyUserData and refreshes its userCache reference on each call.
     */
    private NotifyUserData getNotifyUserData() {
        if (notifyUserData == null) {
            notifyUserData = new NotifyUserData();
        }
        notifyUserData.userCache = userCache;
        return notifyUserData;
    }

    private boolean canOpenMic() {
        if (useUserControl()) {
            return audioUserControl.canOpenMic();
        }
        return true;
    }

    private RoomUIInfoChangeData getRoomUIData() {
        if (roomUiInfoChangeData == null) {
            roomUiInfoChangeData = new RoomUIInfoChangeData();
        }
        return roomUiInfoChangeData;
    }

    /**
     * Seat of the given user number, or null when the user is not seated; the voice-on/off senders
     * skip null.
     */
    public String getMicPosition(String usernumber) {
        if (useUserControl()) {
            return audioUserControl.getMicPosition(usernumber);
        }
        return audioUserView.getMicPosition(usernumber);
    }

    /**
     * The socket marry callbacks share one pattern: the controller stores the state first, then a
     * reused event is posted so the main-thread subscribers redraw.
     */
    @Override
    public void onMarryReady() {
        super.onMarryReady();
        if (audioUserControl != null) {
            audioUserControl.marryReady();
        }
        if (marryReadyData == null) {
            marryReadyData = new MarryReadyData();
        }
        EventBus.getDefault().post(marryReadyData);
    }

    @Override
    public void onMarryStart() {
        super.onMarryStart();
        if (audioUserControl != null) {
            audioUserControl.marryStart();
        }
        if (marryStartData == null) {
            marryStartData = new MarryStartData();
        }
        EventBus.getDefault().post(marryStartData);
    }

    /**
     * Counts alongside initData and onActivityResume; see initCount and resumeCount.
     */
    @Override
    protected void onRoomRestored() {
        super.onRoomRestored();
        initCount++;
        if (initCount > 1) {
            initRoom();
        }

        resumeCount++;
        if (resumeCount > 1) {
            resumeRoom();
        }
    }

    @Override
    public void onRoomUserRefresh() {
        super.onRoomUserRefresh();
        if (mixUserListView != null) {
            mixUserListView.refreshAll();
        }
    }

    /**
     * glViewFL is looked up only for the Agora path. Several views may come back null, and later
     * code checks those before use.
     */
    @Override
    protected void findViews(Bundle savedInstanceState) {
        if (!isOwt()) {
            glViewLayout = (FrameLayout) findViewById(R.id.glViewFL);
        }
        backgroundImage = (ImageView) findViewById(R.id.iv_bg);
        closeIcon = (ImageView) findViewById(R.id.iv_close);
        roomNameText = (TextView) findViewById(R.id.tv_roomname);
        roomNumberText = (TextView) findViewById(R.id.tv_roomnumber);
        viewNumText = (TextView) findViewById(R.id.tv_viewnum);
        viewNumLayout = (LinearLayout) findViewById(R.id.viewnumLL);
        haomaPrefixText = (TextView) findViewById(R.id.tv_haomapre);
        shareIcon = (ImageView) findViewById(R.id.iv_share);
        roomGiftView = (RoomGiftRL) findViewById(R.id.roomgiftRL);
        bottomIconView = (RoomBottomIconView) findViewById(R.id.bottomIconView);
        roomEditView = (RoomEditView) findViewById(R.id.roomEditView);
        editParentView = (EditParentView) findViewById(R.id.editParentView);
        roomWebView = (RoomWebRL) findViewById(R.id.roomWebRL);
        roomViewLayout = (RelativeLayout) findViewById(R.id.roomviewRL);
        touchView = findViewById(R.id.touchView);
        heartView = (PeriscopeLayout) findViewById(R.id.heartPL);
        roomMsgView = (RoomMsgRL) findViewById(R.id.roomMsgRL);
        settingIcon = (ImageView) findViewById(R.id.iv_setting);
        roomBaseInfoLayout = (LinearLayout) findViewById(R.id.room_baseinfo_ll);
        flyMsgView = (NormalFlyMsgView) findViewById(R.id.roomFlyMsgFL);
        showingGiftView = (ShowingGiftRL) findViewById(R.id.showingGiftRL);
        luxGiftView = (LuxGiftView) findViewById(R.id.luxGiftView);
        parentLayout = (RelativeLayout) findViewById(R.id.parentRL);
        audioUserView = (AudioUserView) findViewById(R.id.audioUserView);
        audioAUserView = (AudioAUserView) findViewById(R.id.audioAUserView);
        orderUserView = (OrderUserView) findViewById(R.id.orderUserView);
        shouHuModeView = (ShouHuModeView) findViewById(R.id.shouhuModeView);
        voiceMarryView = (VoiceMarryView) findViewById(R.id.voiceMarryView);
        userCardView = (UserCardRL) findViewById(R.id.userCardRL);
        micWaitUserView = (MicWaitUserRL) findViewById(R.id.micWaitUserRL);
        adminUserView = (AdminUserRL) findViewById(R.id.adminUserRL);
        roomIndexView = (RoomHIndexView) findViewById(R.id.roomIndexView);
        roomMsgFullView = (RoomMsgFullRL) findViewById(R.id.roomMsgFullRL);
        firstMarqueeView = (FirstMarqueeFlyView) findViewById(R.id.firstPaoDao);
        blackUserView = (BlackUserRL) findViewById(R.id.blackUserRL);
        redPackLayout = (RedPackFramLayout) findViewById(R.id.redpackFL);
        serviceRedPackLayout = (ServiceRedPackFramLayout) findViewById(R.id.serviceredpackFL);
        faHongBaoView = (FaHongBaoRL) findViewById(R.id.faHongBaoRL);
        floatAdvView = (FloatAdvFL) findViewById(R.id.floatAdvFL);
        pointLayout = (LinearLayout) findViewById(R.id.pointLL);
        roomPointText = (TextView) findViewById(R.id.tv_point);
        pointNameText = (TextView) findViewById(R.id.tv_pointname);
        userListLayout = (AudioRoomUserListRL) findViewById(R.id.roomUserListRL);
        roomPwdLayout = (LinearLayout) findViewById(R.id.roompwdLL);
        roomPwdInLayout = (LinearLayout) findViewById(R.id.roompwdinLL);
        roomPwdText = (TextView) findViewById(R.id.tv_roompwd);
        chouJiangGameView = (ChouJiangGameWebRL) findViewById(R.id.choujiangView);
        chouJiangIcon = (ImageView) findViewById(R.id.iv_choujiang);
        diceIcon = (ImageView) findViewById(R.id.iv_shaizi);
        emojiIcon = (ImageView) findViewById(R.id.iv_dtbq);
        roomProfileText = (AlwaysMarqueeTextView) findViewById(R.id.room_profileView);
        roomProfileBase = findViewById(R.id.v_roomprofile_base);
        roomProfileIcon = (ImageView) findViewById(R.id.iv_roomprofile);
        roomProfileLayout = (RelativeLayout) findViewById(R.id.room_profileRL);
        roomTypeText = (TextView) findViewById(R.id.tv_room_type);
        mixUserListView = (MixUserListView) findViewById(R.id.mixuserListView);
        orderEditIcon = (ImageView) findViewById(R.id.iv_order_edit);
        orderListText = (TextView) findViewById(R.id.tv_order_list);
        roomRankMiniView = (RoomRankMiniView) findViewById(R.id.roomMiniRankView);
    }

    /**
     * Without a title, the room name is a formatted string that includes the owner's nickname.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        //设置房间名
        if (StringUtil.isEmptyOrNull(title)) {
            roomNameText.setText(String.format(getResources().getString(R.string.audioroom_room_name), roomInfo.nickname));
        } else {
            roomNameText.setText(title);
        }
        TxtCache txtCache = TxtCache.getCache(getApplication());
        haomaPrefixText.setText(txtCache.usernumber_name);
        if (pointNameText != null) {
            pointNameText.setText(txtCache.point_name);
        }
        roomNumberText.setText(roomNumber);

        //设置房间简介
        if (roomProfileText != null && !StringUtil.isEmptyOrNull(roomInfo.room_intro)) {
            roomProfileText.setText(roomInfo.room_intro);
        }
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_audiopush);
    }

    @Override
    protected void initWindow() {
        super.initWindow();
        setEditParent(editParentView);
    }

    /**
     * In service mode, resumeRoom waits for a running service and for the second counted resume;
     * otherwise every resume runs it.
     */
    @Override
    protected void onActivityResume() {
        super.onActivityResume();
        if (RoomService.isServiceEnabled) {
            resumeCount++;
            if (RoomService.isRunning() && resumeCount > 1) {
                resumeRoom();
            }
        } else {
            resumeRoom();
        }
    }

    /**
     * Without the service, clears the playing and paused flags of every saved track and saves the
     * list again.
     */
    @Override
    protected void onPrepare(Bundle savedInstanceState) {
        super.onPrepare(savedInstanceState);
        if (!RoomService.isServiceEnabled) {
            ArrayList<MusicPlayItem> items = MusicPlayCache.getCache(getApplication());
            if (!ListUtil.isEmptyOrNull(items)) {
                for (MusicPlayItem item : items) {
                    item.ispause = false;
                    item.isplaying = false;
                }
                MusicPlayCache.saveCache(getApplication(), items);
            }
        }
    }

    /**
     * Seat status change from the socket. With user control the controller updates the seat;
     * otherwise the entry at that index in micStatus is replaced. position must be a numeric index
     * inside micStatus.
     */
    @Override
    public void onWarnText(String position) {
        super.onWarnText(position);
        if (useUserControl()) {
            audioUserControl.updateMicStatus(position, "1");
        } else if (!ListUtil.isEmptyOrNull(micStatus)) {
            // pos is an int, so remove(int) removes by index, and remove followed by add at the
            // same index replaces the entry: [a,b,c] with pos 1 becomes [a,"1",c].
            int pos = Integer.valueOf(position);
            micStatus.remove(pos);
            micStatus.add(pos, "1");
        }
        EventBus.getDefault().post(notifyMicUserData);
    }

    @Override
    public void onHintText(String position) {
        super.onHintText(position);
        if (useUserControl()) {
            audioUserControl.updateMicStatus(position, "-1");
        } else if (!ListUtil.isEmptyOrNull(micStatus)) {
            int pos = Integer.valueOf(position);
            micStatus.remove(pos);
            micStatus.add(pos, "");
        }
        EventBus.getDefault().post(notifyMicUserData);
    }

    /**
     * Stores the new background name and reloads the background off the main thread.
     */
    @Override
    public void onStatusText(String room_bg) {
        super.onStatusText(room_bg);
        roomInfo.room_bg = room_bg;
        loadRoomBg();
    }

    /**
     * Copies the count into both fields, into the shared UI data (which is posted), and into the
     * user list title.
     */
    @Override
    public void onPromptText(String viewNum) {
        super.onPromptText(viewNum);
        this.viewNum = viewNum;
        roomViewNum = this.viewNum;
        getRoomUIData().viewnum = this.viewNum;
        getRoomUIData().post();
        if (userListLayout != null) {
            userListLayout.setTitleArg(this.viewNum);
        }
    }

    /**
     * Shows the new password at once; updateRoomPwd is the path that can also hide it.
     */
    @Override
    protected void onPasswordSet(String pwd) {
        super.onPasswordSet(pwd);
        roomPwdInLayout.setVisibility(View.VISIBLE);
        roomPwdText.setText(pwd);
    }

    /**
     * Live drag to the right, by mode. With the game visible, either the full message panel
     * follows the finger with the game shifted left by touchView's width, or the user list and the
     * game follow it. In touch mode the game or the user list follows; when idle, the message
     * panel or the user list does. No state changes until endSwipeRight.
     */
    private void moveSwipeRight(float xOffset) {
        if (roomWebView.isGameVisible()) {//游戏
            if (msgFullHidden) {
                if (roomMsgFullView != null) {
                    roomMsgFullView.setOffsetX(xOffset);
                    roomWebView.moveGameX(xOffset - touchView.getWidth());
                }
            } else if (!listShown) {
                moveUserList(xOffset);
                roomWebView.moveGameX(xOffset);
            }
        } else if (roomWebView.isTouchMode()) {//抽奖
            if (!gameShown) {
                roomWebView.moveGameX(xOffset);
            } else if (!listShown) {
                moveUserList(xOffset);
            }
        } else if (roomWebView.isIdle()) {//投票
            if (msgFullHidden) {
                if (roomMsgFullView != null) {
                    roomMsgFullView.setOffsetX(xOffset);
                }
            } else if (!listShown) {
                moveUserList(xOffset);
            }
        }
    }

    /**
     * Live drag with the finger moving up (negative yOffset) while the toolbar is in place. The
     * toolbar and chat follow only if the gift or game panel is open. The panel's offset is its
     * height plus the drag, reaching 0 when it has been dragged its full height.
     */
    void moveSwipeDown(float yOffset) {
        if (roomWebView.isGameVisible()) {//游戏
            if (bottomVisible) {//底部工具条还显示着
                if (bottomIconView.isGameMode()) {
                    if (roomWebView.isGameVisible()) {
                        bottomIconView.translateY(yOffset);
                        roomMsgView.setOffsetY(yOffset);
                    }
                    roomWebView.setGameTranslationY(yOffset + roomWebView.getGameHeight());
                } else if (bottomIconView.isGiftMode()) {
                    if (roomGiftView.isOpen()) {
                        bottomIconView.translateY(yOffset);
                        roomMsgView.setOffsetY(yOffset);
                    }
                    roomGiftView.setOffset(yOffset + roomGiftView.getViewHeight());
                }
            }
        } else if (roomWebView.isTouchMode()) {//抽奖
            if (bottomVisible) {//底部工具条还显示着
                if (roomGiftView.isOpen()) {
                    bottomIconView.translateY(yOffset);
                    roomMsgView.setOffsetY(yOffset);
                }
                roomGiftView.setOffset(yOffset + roomGiftView.getViewHeight());
            }
        } else if (roomWebView.isIdle() && bottomVisible) {//投票
            if (roomGiftView.isOpen()) {
                bottomIconView.translateY(yOffset);
                roomMsgView.setOffsetY(yOffset);
            }
            roomGiftView.setOffset(yOffset + roomGiftView.getViewHeight());
        }
    }

    /**
     * Every click goes to this activity's onClick, and each panel gets its own listener object
     * that holds this activity.
     */
    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);

        closeIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        settingIcon.setOnClickListener(this);
        pointLayout.setOnClickListener(this);

        if (chouJiangIcon != null) {
            chouJiangIcon.setOnClickListener(this);
        }
        if (diceIcon != null) {
            diceIcon.setOnClickListener(this);
        }

        if (viewNumLayout != null) {
            viewNumLayout.setOnClickListener(this);
        }

        if (emojiIcon != null) {
            emojiIcon.setOnClickListener(this);
        }

        touchView.setOnTouchListener(this);

        floatAdvView.setListener(new FloatAdvListener(this));
        if (roomMsgFullView != null) {
            roomMsgFullView.setListener(new MsgFullListener(this));
        }

        if (userListLayout != null) {
            userListLayout.setListener(new OnlineUserListener(this));
        }

        faHongBaoView.setListener(new FaHongBaoListener(this));

        redPackLayout.setListener(new RedPackListener(this));

        serviceRedPackLayout.setListener(new ServiceRedPackListener(this));

        blackUserView.setListener(new BlackUserListener(this));

        adminUserView.setListener(new AdminUserListener(this));

        micWaitUserView.setListener(new MicWaitUserListener(this));

        userCardView.setListener(new UserCardListener(this));

        if (audioUserView != null) {
            audioUserView.setListener(new AudioUserViewListener(this));
        }

        roomWebView.setListener(new RoomWebListener(this));

        bottomIconView.setListener(new BottomIconListener(this));

        roomMsgView.setListener(new RoomMsgListener(this));
        roomGiftView.setListener(new GiftListener(this));
        editDialog = new EditDialog(this);
        editDialog.setListener(new EditDialogListener(this));
        roomEditView.setListener(new RoomEditListener(this));

        // Exactly one profile view gets a click listener, chosen in the order layout, text, icon.
        if (roomProfileLayout != null) {
            roomProfileLayout.setOnClickListener(new AudioPushNbClickListener(this));
        } else {
            if (roomProfileText != null) {
                roomProfileText.setOnClickListener(new AudioPushNbSecondClickListener(this));
            } else {
                if (roomProfileIcon != null) {
                    roomProfileIcon.setOnClickListener(new AudioPushNbThirdClickListener(this));
                }
            }
        }

        if (audioAUserView != null) {
            audioAUserView.setListener(new AudioAUserViewCallback(this));
        }
        if (orderUserView != null) {
            orderUserView.setListener(new OrderUserViewCallback(this));
        }
        if (shouHuModeView != null) {
            shouHuModeView.setListener(new ShouHuModeViewCallback(this));
        }
        if (voiceMarryView != null) {
            voiceMarryView.setListener(new VoiceMarryViewCallback(this));
        }

        if (mixUserListView != null) {
            mixUserListView.setListener(new OnlineUserCallback(this));
        }
    }

    /**
     * The background loads first. In service mode initRoom waits for the second count (see
     * initCount); otherwise it runs here.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        loadRoomBg();
        if (RoomService.isServiceEnabled) {
            initCount++;
            if (initCount > 1) {
                initRoom();
            }
        } else {
            initRoom();
        }
    }

    final void openRoomChat(String userid, String nickname) {
        Intent intent = new Intent();
        intent.putExtra("USERID", userid);
        intent.putExtra("NICKNAME", nickname);
        PageRouter.get("ROOMCHATACTIVITY").start(this, intent);
    }

    /**
     * The anchor flag is decided by user id when one is given, and by user number otherwise.
     */
    void showUserCard(String userId, String userNumber, boolean isSpeekUser) {
        userCardView.setUserId(userId);
        userCardView.setUserNumber(userNumber);
        userCardView.setIsMicUser(isSpeekUser);
        userCardView.setRoomNumber(roomNumber);
        userCardView.setAdmins(adminIds);
        userCardView.setActivity(this);
        userCardView.setIsAudioRoom(true);
        if (!StringUtil.isEmptyOrNull(userId)) {
            userCardView.setIsAnchor(userId.equals(roomInfo.userid));
        } else if (!StringUtil.isEmptyOrNull(userNumber)) {
            userCardView.setIsAnchor(userNumber.equals(roomInfo.usernumber));
        }
        userCardView.show();
    }

    /**
     * Mirror of moveSwipeRight for a leftward drag (negative xOffset). Offsets start from
     * touchView's width, so the list or panel moves from its shown position toward 0.
     */
    private void moveSwipeLeft(float xOffset) {
        if (roomWebView.isGameVisible()) {//游戏
            if (listShown) {
                moveUserList(touchView.getWidth() + xOffset);
                roomWebView.moveGameX(xOffset + touchView.getWidth());
            } else if (!msgFullHidden) {
                if (roomMsgFullView != null) {
                    roomMsgFullView.setOffsetX(touchView.getWidth() + xOffset);
                    roomWebView.moveGameX(xOffset);
                }
            }
        } else if (roomWebView.isTouchMode()) {//抽奖
            if (listShown) {
                moveUserList(xOffset + touchView.getWidth());
            } else if (gameShown) {
                roomWebView.moveGameX(xOffset + touchView.getWidth());
            }
        } else if (roomWebView.isIdle()) {//投票
            if (listShown) {
                moveUserList(xOffset + touchView.getWidth());
            } else if (!msgFullHidden) {
                if (roomMsgFullView != null) {
                    roomMsgFullView.setOffsetX(xOffset + touchView.getWidth());
                }
            }
        }
    }

    /**
     * A positive height means a bottom game page. If its URL matches the current one, the game tab
     * is simply shown; a new URL replaces bottom_url and its height and hands roomInfo to the web
     * view. A height of zero or less opens chouJiangGameView with the type.
     */
    void openBottomGame(String type, float height) {
        if (height > 0.0F) {//有游戏，则显示游戏
            String url = UrlBuilder.buildGameUrl(type, userCache.token, roomNumber);
            if (url.equals(roomInfo.bottom_url)) {
                showGameTab();
            } else {
                roomInfo.game_url = "";
                roomInfo.bottom_url = url;
                roomInfo.bottom_url_height = String.valueOf(height);
                roomWebView.setRoomInfo(roomInfo);
            }
        } else {
            if (chouJiangGameView != null) {
                chouJiangGameView.openWithSubtitle(this, roomNumber, type);
            }
        }
    }

    /**
     * For plain users, an empty seat acts as a seat tap and a seated user opens the user card. The
     * owner and admins get the seat operation dialog with lock, mute, seat and voice type.
     * Switching is disallowed while the anchor is seated and the current user's number equals the
     * room number.
     */
    private void showUserOperate(String userId, boolean isMicLock, boolean isMicMute, int position) {
        if (!isCurrentUserOwner() && !isCurrentUserAdmin()) {
            if (StringUtil.isEmptyOrNull(userId)) {
                onMicClick(String.valueOf(position));
            } else {
                showUserCard(userId, null, false);
            }
        } else {
            if (userDialog == null) {
                userDialog = new AudioOperateDialog(this);
                userDialog.setListener(new MicUserListener(this));
            }
            userDialog.setUserId(userId);
            userDialog.setMicLock(isMicLock);
            userDialog.setMicMute(isMicMute);
            userDialog.setPosition(String.valueOf(position));
            userDialog.setVoiceType(roomInfo.voice_type);
            userDialog.setSelfOnMic(isOnMic());
            if (audioAUserView != null) {
                userDialog.setCanSwitch(!(audioAUserView.isAnchorOnMic() && userCache.usernumber.equals(roomNumber)));
            } else {
                userDialog.setCanSwitch(true);
            }
            userDialog.show();
        }
    }

    /**
     * Decides whether a down swipe (finger moving up, negative yOffset) completes. It completes at
     * 150 px or more, or when no sample moved back down and the speed is below -3 px per ms. For
     * example, -90 px over 25 ms is -3.6, so it completes, while -90 px over 60 ms is -1.5, so the
     * panels snap back. The zero arguments from resetSwipeDown skip the test and complete.
     */
    final void endSwipeDown(float yOffset, float duration, ArrayList<Touch> touches) {
        boolean restore = true;
        if ((yOffset != 0.0F || duration != 0.0F || touches != null) && !(yOffset <= -maxDragY)) {
            boolean reversed = false;
            for (int i = 1; i < touches.size(); i++) {
                if (touches.get(i).y > touches.get(i - 1).y) {
                    reversed = true;
                }
            }
            if (!reversed && (double) yOffset / duration < -3.0) {
                restore = false;
            }
        } else {
            restore = false;
        }
        if (restore) {
            if (roomWebView.isGameVisible()) {//游戏
                if (bottomVisible) {
                    if (bottomIconView.isGameMode()) {
                        if (roomWebView.isGameVisible()) {
                            bottomIconView.animateTranslationY(0.0F, scrollDuration);
                            roomMsgView.animateOffsetY(0.0F, scrollDuration);
                        } else {
                            roomMsgView.setVisibility(View.VISIBLE);
                            bottomIconView.setVisibility(View.VISIBLE);
                        }
                        roomWebView.slideGameY(roomWebView.getGameHeight(), scrollDuration);
                    } else if (bottomIconView.isGiftMode()) {
                        if (roomGiftView.isOpen()) {
                            bottomIconView.animateTranslationY(0.0F, scrollDuration);
                            roomMsgView.animateOffsetY(0.0F, scrollDuration);
                        } else {
                            roomMsgView.setVisibility(View.VISIBLE);
                            bottomIconView.setVisibility(View.VISIBLE);
                        }
                        roomGiftView.animateTo(roomGiftView.getViewHeight(), scrollDuration);
                    }
                }
            } else if (roomWebView.isTouchMode()) {//抽奖
                if (bottomVisible) {
                    if (roomGiftView.isOpen()) {
                        bottomIconView.animateTranslationY(0.0F, scrollDuration);
                        roomMsgView.animateOffsetY(0.0F, scrollDuration);
                    } else {
                        roomMsgView.setVisibility(View.VISIBLE);
                        bottomIconView.setVisibility(View.VISIBLE);
                    }
                    roomGiftView.animateTo(roomGiftView.getViewHeight(), scrollDuration);
                }
            } else if (roomWebView.isIdle() && bottomVisible) {//投票
                if (roomGiftView.isOpen()) {
                    bottomIconView.animateTranslationY(0.0F, scrollDuration);
                    roomMsgView.animateOffsetY(0.0F, scrollDuration);
                } else {
                    roomMsgView.setVisibility(View.VISIBLE);
                    bottomIconView.setVisibility(View.VISIBLE);
                }
                roomGiftView.animateTo(roomGiftView.getViewHeight(), scrollDuration);
            }
        } else {
            // A completed down swipe sets the gift target to the owner when none has been chosen
            // yet.
            if (StringUtil.isEmptyOrNull(roomGiftView.getToId())) {
                roomGiftView.setTarget(roomInfo.userid, roomInfo.nickname);
            }
            if (roomWebView.isGameVisible()) {//游戏
                if (bottomVisible) {//底部工具条还显示着
                    if (bottomIconView.isGameMode()) {//底部是游戏
                        if (roomWebView.isGameVisible()) {
                            bottomIconView.animateTranslationY(-roomWebView.getGameHeight(), scrollDuration);
                            roomMsgView.animateOffsetY(-roomWebView.getGameHeight(), scrollDuration);
                        } else {
                            roomMsgView.setVisibility(View.INVISIBLE);
                            bottomIconView.setVisibility(View.INVISIBLE);
                        }
                        roomWebView.slideGameY(0.0F, scrollDuration);
                        bottomVisible = false;
                    } else if (bottomIconView.isGiftMode()) {//底部是礼物
                        if (roomGiftView.isOpen()) {
                            bottomIconView.animateTranslationY(-roomGiftView.getViewHeight(), scrollDuration);
                            roomMsgView.animateOffsetY(-roomGiftView.getViewHeight(), scrollDuration);
                        } else {
                            roomMsgView.setVisibility(View.INVISIBLE);
                            bottomIconView.setVisibility(View.INVISIBLE);
                        }
                        roomGiftView.animateTo(0.0F, scrollDuration);
                        bottomVisible = false;
                    }
                }
            } else if (roomWebView.isTouchMode()) {//抽奖
                if (bottomVisible) {
                    if (roomGiftView.isOpen()) {
                        bottomIconView.animateTranslationY(-roomGiftView.getViewHeight(), scrollDuration);
                        roomMsgView.animateOffsetY(-roomGiftView.getViewHeight(), scrollDuration);
                    } else {
                        roomMsgView.setVisibility(View.INVISIBLE);
                        bottomIconView.setVisibility(View.INVISIBLE);
                    }
                    roomGiftView.animateTo(0.0F, scrollDuration);
                    bottomVisible = false;
                }
            } else if (roomWebView.isIdle() && bottomVisible) {//投票
                if (roomGiftView.isOpen()) {
                    bottomIconView.animateTranslationY(-roomGiftView.getViewHeight(), scrollDuration);
                    roomMsgView.animateOffsetY(-roomGiftView.getViewHeight(), scrollDuration);
                } else {
                    roomMsgView.setVisibility(View.INVISIBLE);
                    bottomIconView.setVisibility(View.INVISIBLE);
                }
                roomGiftView.animateTo(0.0F, scrollDuration);
                bottomVisible = false;
            }
        }
    }

    /**
     * Writes the new title, the intro and, if it changed, the password into roomInfo. The post
     * then lets onRoomSettingChanged update the header. A non-empty title is also kept in the user
     * cache.
     */
    @Override
    public void onRoomSetting(RoomSettingInfo data) {
        super.onRoomSetting(data);
        roomInfo.setRoomTitle(data.showtitle);
        roomInfo.room_intro = data.roomprofile;
        if (data.pwdchanged) {
            roomInfo.pwd = data.pwdnew;
        }

        if (roomSettingChangedData == null) {
            roomSettingChangedData = new RoomSettingChangedData();
        }
        EventBus.getDefault().post(roomSettingChangedData);

        //缓存房间名
        if (!StringUtil.isEmptyOrNull(roomInfo.getRoomTitle())) {
            userCache.cacheKaiboTitle = roomInfo.getRoomTitle();
            UserCache.getInstance().saveCache(userCache);
        }
    }

    /**
     * Turns the current user's mic off. If the user is seated, the state and icon change and, when
     * isMenuChanged is true, the server is told the voice is off. The engine is muted whether or
     * not the user is seated, whenever an engine exists.
     */
    void closeMic(boolean isMenuChanged) {
        if (isOnMic()) {
            if (useUserControl()) {
                audioUserControl.setMicOn(false);
            } else {
                micOn = false;
            }
            bottomIconView.setMicActive(false);
            if (isMenuChanged) {
                if (RoomService.isRunning()) {
                    RoomService.getInstance().sendMicVoiceOff(userCache.usernumber, getMicPosition(userCache.usernumber));
                    RoomService.getInstance().userSpeaking = false;
                }
                if (roomConnectHelper != null) {
                    roomConnectHelper.sendMicVoiceOff(userCache.usernumber, getMicPosition(userCache.usernumber));
                    // Cleared together with the message, so the next speech sends voice-on again.
                    speakingFlag = false;
                }
            }
        }

        if (isOwt()) {
            OWTHelper.getInstance().setAudioMuted(true);
            return;
        }
        if (agoraEngine != null) {
            agoraEngine.muteAudio(true);
            if (agoraEngine.isStreamerReady()) {
                agoraEngine.getStreamer().setMuteAudio(true);
            }
        }
    }

    /**
     * Right-swipe decision: it completes at 150 px or more, or with no leftward sample and a speed
     * above 4 px per ms. For example, 200 px in 40 ms is 5, so it completes, while 120 px in 60 ms
     * is 2, so it snaps back. Completing slides the panel to touchView's width and updates
     * listShown, gameShown or msgFullHidden; cancelling animates it back.
     */
    final void endSwipeRight(float xOffset, float duration, ArrayList<Touch> touches) {
        boolean cancel;
        if ((xOffset != 0.0F || duration != 0.0F || touches != null) && !(xOffset >= maxDragX)) {
            cancel = false;
            for (int i = 1; i < touches.size(); i++) {
                if (touches.get(i).x < touches.get(i - 1).x) {
                    cancel = true;
                }
            }
            if (!cancel) {
                cancel = !((double) xOffset / duration > 4.0);
            }
        } else {
            cancel = false;
        }
        if (cancel) {
            if (roomWebView.isGameVisible()) {//游戏
                if (msgFullHidden) {
                    if (roomMsgFullView != null) {
                        roomMsgFullView.animOffsetX(0.0F, scrollDuration);
                        roomWebView.slideGameX(-touchView.getWidth(), scrollDuration);
                    }
                } else if (!listShown) {
                    animUserList(0.0F, scrollDuration);
                    roomWebView.slideGameX(0.0F, scrollDuration);
                }
            } else if (roomWebView.isTouchMode()) {//抽奖
                if (!gameShown) {
                    roomWebView.slideGameX(0.0F, scrollDuration);
                } else if (!listShown) {
                    animUserList(0.0F, scrollDuration);
                }
            } else if (roomWebView.isIdle()) {//投票
                if (msgFullHidden) {
                    if (roomMsgFullView != null) {
                        roomMsgFullView.animOffsetX(0.0F, scrollDuration);
                    }
                } else if (!listShown) {
                    animUserList(0.0F, scrollDuration);
                }
            }
        } else if (roomWebView.isGameVisible()) {//游戏
            if (msgFullHidden) {
                if (roomMsgFullView != null) {
                    roomMsgFullView.animOffsetX(touchView.getWidth(), scrollDuration);
                    roomWebView.slideGameX(0.0F, scrollDuration);
                }
                msgFullHidden = false;
            } else if (!listShown) {
                animUserList(touchView.getWidth(), scrollDuration);
                roomWebView.slideGameX(touchView.getWidth(), scrollDuration);
                listShown = true;
            }
        } else if (roomWebView.isTouchMode()) {//抽奖
            if (!gameShown) {
                roomWebView.slideGameX(touchView.getWidth(), scrollDuration);
                gameShown = true;
                showTopViews();
            } else if (!listShown) {
                animUserList(touchView.getWidth(), scrollDuration);
                listShown = true;
            }
        } else if (roomWebView.isIdle()) {//投票
            if (msgFullHidden) {
                if (roomMsgFullView != null) {
                    roomMsgFullView.animOffsetX(touchView.getWidth(), scrollDuration);
                }
                msgFullHidden = false;
            } else if (!listShown) {
                animUserList(touchView.getWidth(), scrollDuration);
                listShown = true;
            }
        }
    }

    @Override
    public void onMarryOver() {
        super.onMarryOver();
        if (audioUserControl != null) {
            audioUserControl.marryOver();
        }
        if (marryOverData == null) {
            marryOverData = new MarryOverData();
        }
        EventBus.getDefault().post(marryOverData);
    }

    /**
     * Stores the new voice type and permissions before posting, so onVoiceTypeChanged sees them.
     */
    @Override
    public void onVoiceType(VoiceTypeInfo data) {
        super.onVoiceType(data);
        roomInfo.voice_type = data.type;
        if (audioUserControl != null) {
            audioUserControl.setAuths(data.auths);
        }
        if (roomVoiceTypeChangeData == null) {
            roomVoiceTypeChangeData = new RoomVoiceTypeChangeData();
        }
        EventBus.getDefault().post(roomVoiceTypeChangeData);
    }

    /**
     * Live drag with the finger moving down while the toolbar is away. The panel follows from
     * offset 0, and when the panel is open the toolbar and chat follow from minus its height.
     */
    void moveSwipeUp(float yOffset) {
        if (roomWebView.isGameVisible()) {//游戏
            if (!bottomVisible) {//底部工具条没有显示着
                if (bottomIconView.isGameMode()) {
                    if (roomWebView.isGameVisible()) {
                        bottomIconView.translateY(yOffset - roomWebView.getGameHeight());
                        roomMsgView.setOffsetY(yOffset - roomWebView.getGameHeight());
                    }
                    roomWebView.setGameTranslationY(yOffset);
                } else if (bottomIconView.isGiftMode()) {
                    if (roomGiftView.isOpen()) {
                        bottomIconView.translateY(yOffset - roomGiftView.getViewHeight());
                        roomMsgView.setOffsetY(yOffset - roomGiftView.getViewHeight());
                    }
                    roomGiftView.setOffset(yOffset);
                }
            }
        } else if (roomWebView.isTouchMode()) {//抽奖
            if (!bottomVisible) {
                if (roomGiftView.isOpen()) {
                    bottomIconView.translateY(yOffset - roomGiftView.getViewHeight());
                    roomMsgView.setOffsetY(yOffset - roomGiftView.getViewHeight());
                }
                roomGiftView.setOffset(yOffset);
            }
        } else if (roomWebView.isIdle() && !bottomVisible) {//投票
            if (roomGiftView.isOpen()) {
                bottomIconView.translateY(yOffset - roomGiftView.getViewHeight());
                roomMsgView.setOffsetY(yOffset - roomGiftView.getViewHeight());
            }
            roomGiftView.setOffset(yOffset);
        }
    }

    /**
     * Tapping one's own seat asks to leave it. Any other seat, empty or not, goes to
     * showUserOperate with the seat's lock and mute state from the controller.
     */
    final void onMicUserClick(String userId, boolean isAdmin, boolean isSpeekUser, int position) {
        if (!StringUtil.isEmptyOrNull(userId)) {
            if (userId.equals(userCache.userid)) {//自己
                showOffMicConfirm();
            } else {
                showUserOperate(userId, audioUserControl.isMicLock(String.valueOf(position)),
                        audioUserControl.isMicMute(String.valueOf(position)), position);
            }
        } else {
            showUserOperate(userId, audioUserControl.isMicLock(String.valueOf(position)),
                    audioUserControl.isMicMute(String.valueOf(position)), position);
        }
    }

    /**
     * The menu dialog is reused, and its target is reset on every call.
     */
    void showManageDialog(String userId, boolean isAdmin, boolean isSpeekUser) {
        if (userMenuDialog == null) {
            userMenuDialog = new ManageDialog(this);
            userMenuDialog.setListener(new RoomUserListener(this));
        }
        userMenuDialog.setUserId(userId);
        userMenuDialog.setIsAdmin(isAdmin);
        userMenuDialog.setIsMicUser(isSpeekUser);
        userMenuDialog.setAdmins(adminIds);
        userMenuDialog.setIsAnchor(true);
        userMenuDialog.show();
    }

    /**
     * Left-swipe decision, the mirror of endSwipeRight: it completes at -150 px or beyond, or with
     * no rightward sample and a speed below -4 px per ms. Completing slides the list, the game or
     * the message panel to 0 and clears listShown or gameShown, or sets msgFullHidden. Hiding the
     * touch-mode game also hides the header.
     */
    private void endSwipeLeft(float xOffset, float duration, ArrayList<Touch> touches) {
        boolean cancel;
        if ((xOffset != 0.0F || duration != 0.0F || touches != null) && !(xOffset <= -maxDragX)) {
            cancel = false;
            for (int i = 1; i < touches.size(); i++) {
                if (touches.get(i).x > touches.get(i - 1).x) {
                    cancel = true;
                }
            }
            if (!cancel) {
                cancel = !((double) xOffset / duration < -4.0);
            }
        } else {
            cancel = false;
        }
        if (cancel) {
            if (roomWebView.isGameVisible()) {//游戏
                if (listShown) {
                    animUserList(touchView.getWidth(), scrollDuration);
                    roomWebView.slideGameX(touchView.getWidth(), scrollDuration);
                } else if (!msgFullHidden) {
                    if (roomMsgFullView != null) {
                        roomMsgFullView.animOffsetX(touchView.getWidth(), scrollDuration);
                        roomWebView.slideGameX(0.0F, scrollDuration);
                    }
                }
            } else if (roomWebView.isTouchMode()) {//抽奖
                if (listShown) {
                    animUserList(touchView.getWidth(), scrollDuration);
                } else if (gameShown) {
                    roomWebView.slideGameX(touchView.getWidth(), scrollDuration);
                }
            } else if (roomWebView.isIdle()) {//投票
                if (listShown) {
                    animUserList(touchView.getWidth(), scrollDuration);
                } else if (!msgFullHidden) {
                    if (roomMsgFullView != null) {
                        roomMsgFullView.animOffsetX(touchView.getWidth(), scrollDuration);
                    }
                }
            }
        } else if (roomWebView.isGameVisible()) {//游戏
            if (listShown) {
                animUserList(0.0F, scrollDuration);
                roomWebView.slideGameX(0.0F, scrollDuration);
                listShown = false;
            } else if (!msgFullHidden) {
                if (roomMsgFullView != null) {
                    roomMsgFullView.animOffsetX(0.0F, scrollDuration);
                    roomWebView.slideGameX(-touchView.getWidth(), scrollDuration);
                }
                msgFullHidden = true;
            }
        } else if (roomWebView.isTouchMode()) {//抽奖
            if (listShown) {
                animUserList(0.0F, scrollDuration);
                listShown = false;
            } else if (gameShown) {
                roomWebView.slideGameX(0.0F, scrollDuration);
                gameShown = false;
                hideTopViews();
            }
        } else if (roomWebView.isIdle()) {//投票
            if (listShown) {
                animUserList(0.0F, scrollDuration);
                listShown = false;
            } else if (!msgFullHidden) {
                if (roomMsgFullView != null) {
                    roomMsgFullView.animOffsetX(0.0F, scrollDuration);
                }
                msgFullHidden = true;
            }
        }
    }

    /**
     * Timestamps come from DateUtil.getCurrentMS rather than from the event, so speeds are based
     * on arrival time.
     */
    private void addTouch(MotionEvent event) {
        if (touchList == null) {
            touchList = new ArrayList<>();
        }
        touchList.add(new Touch(event.getX(), event.getY(), DateUtil.getCurrentMS()));
    }

    /**
     * Up-swipe decision: it completes at 150 px or more, or with no sample moving back up and a
     * speed above 3 px per ms. Completing brings the toolbar and chat back to 0, returns the panel
     * to its height and sets bottomVisible. Cancelling keeps them at the pulled-up position.
     */
    void endSwipeUp(float yOffset, float duration, ArrayList<Touch> touches) {
        boolean cancel;
        if ((yOffset != 0.0F || duration != 0.0F || touches != null) && !(yOffset >= maxDragY)) {
            cancel = false;
            for (int i = 1; i < touches.size(); i++) {
                if (touches.get(i).y < touches.get(i - 1).y) {
                    cancel = true;
                }
            }
            if (!cancel) {
                cancel = !((double) yOffset / duration > 3.0);
            }
        } else {
            cancel = false;
        }

        if (cancel) {
            if (roomWebView.isGameVisible()) {//游戏
                if (!bottomVisible) {//底部工具条没有显示着
                    if (bottomIconView.isGameMode()) {
                        if (roomWebView.isGameVisible()) {
                            bottomIconView.animateTranslationY(-roomWebView.getGameHeight(), scrollDuration);
                            roomMsgView.animateOffsetY(-roomWebView.getGameHeight(), scrollDuration);
                        } else {
                            roomMsgView.setVisibility(View.INVISIBLE);
                            bottomIconView.setVisibility(View.INVISIBLE);
                        }
                        roomWebView.slideGameY(0.0F, scrollDuration);
                    } else if (bottomIconView.isGiftMode()) {
                        if (roomGiftView.isOpen()) {
                            bottomIconView.animateTranslationY(-roomGiftView.getViewHeight(), scrollDuration);
                            roomMsgView.animateOffsetY(-roomGiftView.getViewHeight(), scrollDuration);
                        } else {
                            roomMsgView.setVisibility(View.INVISIBLE);
                            bottomIconView.setVisibility(View.INVISIBLE);
                        }
                        roomGiftView.animateTo(0.0F, scrollDuration);
                    }
                }
            } else if (roomWebView.isTouchMode()) {//抽奖
                if (!bottomVisible) {
                    if (roomGiftView.isOpen()) {
                        bottomIconView.animateTranslationY(-roomGiftView.getViewHeight(), scrollDuration);
                        roomMsgView.animateOffsetY(-roomGiftView.getViewHeight(), scrollDuration);
                    } else {
                        roomMsgView.setVisibility(View.INVISIBLE);
                        bottomIconView.setVisibility(View.INVISIBLE);
                    }
                    roomGiftView.animateTo(0.0F, scrollDuration);
                }
            } else if (roomWebView.isIdle() && !bottomVisible) {//投票
                if (roomGiftView.isOpen()) {
                    bottomIconView.animateTranslationY(-roomGiftView.getViewHeight(), scrollDuration);
                    roomMsgView.animateOffsetY(-roomGiftView.getViewHeight(), scrollDuration);
                } else {
                    roomMsgView.setVisibility(View.INVISIBLE);
                    bottomIconView.setVisibility(View.INVISIBLE);
                }
                roomGiftView.animateTo(0.0F, scrollDuration);
            }
        } else if (roomWebView.isGameVisible()) {//游戏
            if (!bottomVisible) {//底部工具条没有显示着
                if (bottomIconView.isGameMode()) {//底部是游戏，拉出
                    if (roomWebView.isGameVisible()) {
                        bottomIconView.animateTranslationY(0.0F, scrollDuration);
                        roomMsgView.animateOffsetY(0.0F, scrollDuration);
                    } else {
                        roomMsgView.setVisibility(View.VISIBLE);
                        bottomIconView.setVisibility(View.VISIBLE);
                    }
                    roomWebView.slideGameY(roomWebView.getGameHeight(), scrollDuration);
                    bottomVisible = true;
                } else if (bottomIconView.isGiftMode()) {//底部是礼物，拉出
                    if (roomGiftView.isOpen()) {
                        bottomIconView.animateTranslationY(0.0F, scrollDuration);
                        roomMsgView.animateOffsetY(0.0F, scrollDuration);
                    } else {
                        roomMsgView.setVisibility(View.VISIBLE);
                        bottomIconView.setVisibility(View.VISIBLE);
                    }
                    roomGiftView.animateTo(roomGiftView.getViewHeight(), scrollDuration);
                    bottomVisible = true;
                }
            }
        } else if (roomWebView.isTouchMode()) {//抽奖
            if (!bottomVisible) {
                if (roomGiftView.isOpen()) {
                    bottomIconView.animateTranslationY(0.0F, scrollDuration);
                    roomMsgView.animateOffsetY(0.0F, scrollDuration);
                } else {
                    roomMsgView.setVisibility(View.VISIBLE);
                    bottomIconView.setVisibility(View.VISIBLE);
                }
                roomGiftView.animateTo(roomGiftView.getViewHeight(), scrollDuration);
                bottomVisible = true;
            }
        } else if (roomWebView.isIdle() && !bottomVisible) {//投票
            if (roomGiftView.isOpen()) {
                bottomIconView.animateTranslationY(0.0F, scrollDuration);
                roomMsgView.animateOffsetY(0.0F, scrollDuration);
            } else {
                roomMsgView.setVisibility(View.VISIBLE);
                bottomIconView.setVisibility(View.VISIBLE);
            }
            roomGiftView.animateTo(roomGiftView.getViewHeight(), scrollDuration);
            bottomVisible = true;
        }
    }

    /**
     * Work for the finished red pack runs on the cached thread pool.
     */
    private void handleServiceRedPack(HBFInfo data) {
        getCachedExecutor().submit(new ServiceRedPackTask(this, data));
    }

    @Override
    public void onAdvListReceived(ArrayList<RoomAdv> roomadvs) {
        super.onAdvListReceived(roomadvs);
        getRoomUIData().roomadvs = roomadvs;
        getRoomUIData().post();
    }

    /**
     * Updates the sender's balance and queues the fly message. The pack is shown only when it
     * belongs to this room.
     */
    @Override
    public void onHbFinishedTip(HBFInfo data) {
        super.onHbFinishedTip(data);
        updateBalance(data.getFromid(), data.getFromyue(), null, "", "", "");
        handleServiceRedPack(data);
        if (roomNumber.equals(data.getRoomnumber())) {
            serviceRedPackLayout.addRedPack(data);
            roomMsgView.handleHbf(data);
        }
    }

    /**
     * If the grabber is the current user, the amount is added to the cached balance, and
     * unparseable values count as 0. A balance of "120" plus "30" gives 150, and an unparseable
     * balance plus "30" gives 30. The chat line is shown for any grabber.
     */
    private void showRedPackGrabResult(HBQInfo data) {
        if (data.getUserid().equals(userCache.userid)) {
            long getNum = 0L;
            long balance = 0L;
            try {
                balance = Long.parseLong(userCache.balance);
            } catch (Exception e) {
                balance = 0L;
            }
            try {
                getNum = Long.parseLong(data.getGet());
            } catch (Exception e) {
                getNum = 0L;
            }
            updateBalance(data.getUserid(), String.valueOf(balance + getNum), null, "", "", "");
        }

        getVerboseInfo().setMsg(String.format(getResources().getString(R.string.qianghongbao_tip_format),
                data.getUsername(), data.getGet(), TxtCache.getCache(getApplication()).balance_name));
        roomMsgView.handleVerbose(getVerboseInfo());
    }

    private void handleSfmFly(SFMInfo data) {
        getCachedExecutor().submit(new SfmFlyMsgTask(this, data));
    }

    private void handleSanFly(SANInfo data) {
        getCachedExecutor().submit(new SanFlyMsgTask(this, data));
    }

    /**
     * Both user list movers do nothing when the list is absent or when isAttrEnabled is false.
     */
    void moveUserList(float xOffset) {
        if (userListLayout != null && userListLayout.isAttrEnabled()) {
            userListLayout.setContentOffset(xOffset);
        }
    }

    private void animUserList(float xOffset, long duration) {
        if (userListLayout != null && userListLayout.isAttrEnabled()) {
            userListLayout.animateContentTo(xOffset, duration);
        }
    }

    @Override
    public void onMarryLoveResult(MarryLoveResultInfo data) {
        super.onMarryLoveResult(data);
        if (audioUserControl != null) {
            audioUserControl.setMarryLoveResult(data);
        }
        if (marryLoverResultData == null) {
            marryLoverResultData = new MarryLoverResultData();
        }
        EventBus.getDefault().post(marryLoverResultData);
    }

    @Override
    public void onMarryEnd(MarryEndInfo marryEndInfo) {
        super.onMarryEnd(marryEndInfo);
        if (audioUserControl != null) {
            audioUserControl.setMarryEnd(marryEndInfo);
        }
        if (marryEndData == null) {
            marryEndData = new MarryEndData();
        }
        EventBus.getDefault().post(marryEndData);
    }

    @Override
    public void onMarryMvp(MarryMvpInfo data) {
        super.onMarryMvp(data);
        if (audioUserControl != null) {
            audioUserControl.setMarryMvp(data);
        }
        if (marryMvpData == null) {
            marryMvpData = new MarryMvpData();
        }
        EventBus.getDefault().post(marryMvpData);
    }

    @Override
    public void onMarryLover(MarryLoverInfo data) {
        super.onMarryLover(data);
        if (audioUserControl != null) {
            audioUserControl.setMarryLover(data);
        }
        if (marrySelfLoveData == null) {
            marrySelfLoveData = new MarrySelfLoveData();
        }
        EventBus.getDefault().post(marrySelfLoveData);
    }

    @Override
    public void onMarryChooserStatus(ArrayList<Boolean> lovers) {
        super.onMarryChooserStatus(lovers);
        if (audioUserControl != null) {
            audioUserControl.setChooserStatus(lovers);
        }
        if (marryChooserStatusData == null) {
            marryChooserStatusData = new MarryChooserStatusData();
        }
        EventBus.getDefault().post(marryChooserStatusData);
    }

    @Override
    public void onMarryLoverValue(MarryLoverValueInfo data) {
        super.onMarryLoverValue(data);
        if (audioUserControl != null) {
            audioUserControl.setMarryLoverValue(data);
        }
        if (marryLoverValueData == null) {
            marryLoverValueData = new MarryLoverValueData();
        }
        EventBus.getDefault().post(marryLoverValueData);
    }

    /**
     * Replaces the seat, status and waiting lists from the socket and passes them to the
     * controller. The waiting list is emptied when the controller says waiting is not allowed.
     * notifyMicUserView then redraws.
     */
    @Override
    public void onMicStatus(MicStatusInfo data) {
        super.onMicStatus(data);
        micUsers = data.users;
        micStatus = data.status;

        waitUsers = data.waitusers;
        if (useUserControl()) {
            audioUserControl.setMicUsers(micUsers, micStatus);
            audioUserControl.setWaitUsers(waitUsers);
            audioUserControl.setWaitPos(data.waitspos);

            if (!audioUserControl.canWait()) {
                if (waitUsers != null) {
                    waitUsers.clear();
                }
            }
        }
        EventBus.getDefault().post(notifyMicUserData);
    }

    /**
     * Per-seat values are stored and passed to the controller; onMicValueChanged redraws.
     */
    @Override
    public void onLiveEvent(LiveEvent event) {
        super.onLiveEvent(event);
        micValues = event.values;
        if (useUserControl()) {
            audioUserControl.setMicValues(micValues);
        }
        EventBus.getDefault().post(notifyMicValueData);
    }

    /**
     * Admin flag changes update the seat status. The controller gets "4" or "-4"; without it,
     * micStatus gets "4" or an empty entry at that index.
     */
    @Override
    public void onFlagChanged(String oldNumber, boolean isSetAdmin) {
        super.onFlagChanged(oldNumber, isSetAdmin);

        if (useUserControl()) {
            if (isSetAdmin) {
                audioUserControl.updateMicStatus(oldNumber, "4");
            } else {
                audioUserControl.updateMicStatus(oldNumber, "-4");
            }
        } else {
            if (isSetAdmin) {
                if (!ListUtil.isEmptyOrNull(micStatus)) {
                    int position = Integer.valueOf(oldNumber);
                    micStatus.remove(position);
                    micStatus.add(position, "4");
                }
            } else {
                if (!ListUtil.isEmptyOrNull(micStatus)) {
                    int position = Integer.valueOf(oldNumber);
                    micStatus.remove(position);
                    micStatus.add(position, "");
                }
            }
        }

        EventBus.getDefault().post(notifyMicUserData);
    }

    /**
     * isReplace writes "2"; otherwise the entry is cleared, as in onFlagChanged.
     */
    @Override
    public void onTextAction(String position, String micnumber, boolean isReplace) {
        super.onTextAction(position, micnumber, isReplace);
        if (useUserControl()) {
            if (isReplace) {
                audioUserControl.updateMicStatus(position, "2");
            } else {
                audioUserControl.updateMicStatus(position, "-2");
            }
        } else {
            if (isReplace) {
                if (!ListUtil.isEmptyOrNull(micStatus)) {
                    int pos = Integer.valueOf(position);
                    micStatus.remove(pos);
                    micStatus.add(pos, "2");
                }
            } else {
                if (!ListUtil.isEmptyOrNull(micStatus)) {
                    int pos = Integer.valueOf(position);
                    String oldValue = micStatus.get(pos);
                    // 状态为"4"时不覆盖
                    if (!"4".equals(oldValue)) {
                        micStatus.remove(pos);
                        micStatus.add(pos, "");
                    }
                }
            }
        }
        EventBus.getDefault().post(notifyMicUserData);
    }

    /**
     * A welcome for the current user that carries a balance refreshes both balances. A welcome
     * with a named car plays its gift animation. The chat always gets the welcome line.
     */
    @Override
    public void onWelcome(WelcomInfo data) {
        super.onWelcome(data);
        if (userCache.userid.equals(data.getUserinfo().getUserid())
                && !StringUtil.isEmptyOrNull(data.getUserinfo().getBalance())) {
            userCache.balance = data.getUserinfo().getBalance();
            userCache.balance2 = data.getUserinfo().getBalance2();
            EventBus.getDefault().post(getNotifyUserData());
        }
        WelcomInfo.Car car = data.getCar();
        if (car != null && !StringUtil.isEmptyOrNull(car.getGiftname())) {
            luxGiftView.playGiftIdOpt(car.getGiftid(), true);
        }
        roomMsgView.handleWelcome(data);
    }

    @Override
    public void onBye(ByeInfo data) {
        super.onBye(data);
        roomMsgView.handleBye(data);
    }

    /**
     * Also fires a like heart, through dianZanData and onShowHeart.
     */
    @Override
    public void onSkk(SKKInfo data) {
        super.onSkk(data);
        roomMsgView.handleSkk(data);
        EventBus.getDefault().post(dianZanData);
    }

    /**
     * Messages that need a tip open a dialog, through SysInfoData and onSysInfoData; the rest go
     * to the chat.
     */
    @Override
    public void onSys(SYSInfo data) {
        super.onSys(data);
        if (data.isNeedTip()) {
            if (sysInfoData == null) {
                sysInfoData = new SysInfoData();
            }
            sysInfoData.tip = data.getMsg();
            EventBus.getDefault().post(sysInfoData);
        } else {
            roomMsgView.handleSys(data);
        }
    }

    @Override
    public void onRichTxt(RichTxtInfo data) {
        super.onRichTxt(data);
        roomMsgView.handleRichTxt(data);
    }

    @Override
    public void onAlert(AlertInfo data) {
        super.onAlert(data);
        roomMsgView.handleAlert(data);
    }

    @Override
    public void onVerbose(VerboseInfo data) {
        super.onVerbose(data);
        roomMsgView.handleVerbose(data);
    }

    /**
     * Marks admin senders, then maps emoji and dice messages to their animation assets. A seated
     * sender's animation plays on the seat instead of in the chat. Unseated senders and plain text
     * go to the chat.
     */
    @Override
    public void onPublicMsg(PublicMsg data) {
        super.onPublicMsg(data);
        data.isadmin = isAdmin(data.getFromid());

        String fromid = data.getFromid();

        //显示表情
        EmojiSvgaItem emojiSvgaItem;
        if (data.isEmojiSvga()) {
            emojiSvgaItem = EmojiFlavorsHelper.getEmoji(getResources(), data.getContent());
        } else if (data.isShaiziSvga()) {
            emojiSvgaItem = EmojiFlavorsHelper.getDice(getResources(), data.getContent());
        } else {
            emojiSvgaItem = null;
        }
        if (emojiSvgaItem != null) {
            data.svga_assets_path = emojiSvgaItem.svgaassetspath;
            data.svga_assets_png = emojiSvgaItem.pngassetspath;
            if (useUserControl()) {
                if (audioUserControl.containsUser(fromid)) {
                    audioUserControl.showEmoji(fromid, data.svga_assets_path);
                } else {
                    roomMsgView.handlePublicMsg(data);
                }
            } else if (audioUserView.containsUser(fromid)) {
                audioUserView.showEmoji(fromid, data.svga_assets_path);
            } else {
                roomMsgView.handlePublicMsg(data);
            }
        } else {
            roomMsgView.handlePublicMsg(data);
        }
    }

    /**
     * Balances and room points update for every gift. Only valid gifts are shown, and luxury ones
     * also play the large animation.
     */
    @Override
    public void onSgg(SGGInfo data) {
        super.onSgg(data);
        updateBalance(data.getFromid(), data.getFromyue(), data.getFrombalance2(), data.getToid(), data.getToyue(),
                data.getRoomuserpoint());
        if (data.isValiedGift()) {
            showingGiftView.showGift(data);
            if (data.isLuxGift()) {
                luxGiftView.playGiftInfo(data);
            }
            roomMsgView.handleSgg(data);
        }
    }

    /**
     * The receiver used for balances is the owner only when the event is for this room.
     */
    @Override
    public void onSfm(SFMInfo data) {
        super.onSfm(data);
        String toid = roomNumber.equals(data.getRoomnumber()) ? roomInfo.userid : "";
        updateBalance(data.getFromid(), data.getFromyue(), null, toid, data.getToyue(), data.getRoomuserspoint());
        handleSfmFly(data);
        roomMsgView.handleSfm(data);
    }

    /**
     * Same receiver rule as onSfm.
     */
    @Override
    public void onSan(SANInfo data) {
        super.onSan(data);
        String toid = roomNumber.equals(data.getRoomnumber()) ? roomInfo.userid : "";
        updateBalance(data.getFromid(), data.getFromyue(), null, toid, data.getToyue(), data.getRoomuserspoint());
        handleSanFly(data);
        roomMsgView.handleSan(data);
    }

    @Override
    public void onAddAdmin(AddAdmin data) {
        super.onAddAdmin(data);
        if (data.getUserid().equals(userCache.userid)) {//如果是自己被设置为管理员
            roomMsgView.onSelfAdminAdded();
        }
    }

    @Override
    public void onDelAdmin(DelAdmin data) {
        super.onDelAdmin(data);
        if (data.getUserid().equals(userCache.userid)) {//如果是自己被取消管理员
            roomMsgView.onSelfAdminRemoved();
        }
    }

    /**
     * Updates the sender's balance, passes the pack to the red-pack layout, and adds the chat
     * line.
     */
    @Override
    public void onHbFinished(HBFInfo data) {
        super.onHbFinished(data);
        updateBalance(data.getFromid(), data.getFromyue(), null, "", "", "");
        redPackLayout.postRedPack(data);
        roomMsgView.handleHbf(data);
    }

    /**
     * Only the current user's grab is kept. An empty sid is filled from sid, and RefreshTask runs
     * on the UI thread.
     */
    @Override
    public void onHbQuestion(HBQInfo data) {
        super.onHbQuestion(data);
        if (data.getUserid().equals(userCache.userid)) {
            hbqInfo = data;
            if (StringUtil.isEmptyOrNull(hbqInfo.sid)) {
                hbqInfo.sid = sid;
            }
            runOnUiThread(new RefreshTask(this));
        }
    }

    /**
     * Same edge-triggered rule as onSpeakuserChange, driven by a local volume value; with user
     * control it applies only while the user is seated. Any positive volume counts as speaking.
     */
    void onLocalVolume(double volume) {
        if (useUserControl()) {
            if (audioUserControl.isSelfOnMic()) {
                if (volume > 0.0) {
                    if (!speakingFlag && getMicPosition(userCache.usernumber) != null) {
                        roomConnectHelper.sendMicVoiceOn(userCache.usernumber, getMicPosition(userCache.usernumber));
                    }
                    speakingFlag = true;
                } else {
                    if (speakingFlag && getMicPosition(userCache.usernumber) != null) {
                        roomConnectHelper.sendMicVoiceOff(userCache.usernumber, getMicPosition(userCache.usernumber));
                    }
                    speakingFlag = false;
                }
            }
        } else {
            if (volume > 0.0) {
                if (!speakingFlag && getMicPosition(userCache.usernumber) != null) {
                    roomConnectHelper.sendMicVoiceOn(userCache.usernumber, getMicPosition(userCache.usernumber));
                }
                speakingFlag = true;
            } else {
                if (speakingFlag && getMicPosition(userCache.usernumber) != null) {
                    roomConnectHelper.sendMicVoiceOff(userCache.usernumber, getMicPosition(userCache.usernumber));
                }
                speakingFlag = false;
            }
        }
    }

    /**
     * The sender is checked first. When the current user sent, both balances update and the gift
     * and web views refresh; when they received, only the balance updates. A non-empty points
     * value updates roomInfo and the posted UI data. fromid must not be null.
     */
    private void updateBalance(String fromid, String fromyue, String fromcaifu, String toid, String toyue, String userspoints) {
        if (fromid.equals(userCache.userid)) {
            userCache.balance = fromyue;//花费后的余额
            if (!StringUtil.isEmptyOrNull(fromcaifu)) {
                userCache.balance2 = fromcaifu;
            }

            EventBus.getDefault().post(getNotifyUserData());
            roomWebView.refreshBalance();

            roomGiftView.refreshBalance();
        } else if (toid.equals(userCache.userid)) {
            userCache.balance = toyue;
            EventBus.getDefault().post(getNotifyUserData());
            roomWebView.refreshBalance();
        }

        if (!StringUtil.isEmptyOrNull(userspoints)) {
            roomInfo.totalpoint = userspoints;
            getRoomUIData().roompoint = userspoints;
            getRoomUIData().post();
        }
    }

    /**
     * Builds a fly message. userid must parse as a positive number to get an avatar, so "0" or
     * "abc" gives none. The message goes to the normal fly view and, when present, to the first
     * marquee.
     */
    final void showFlyMsg(CostumFlyMsgExtra extra, int type, String msg, String userid, String state) {
        FlyMsgItem item = new FlyMsgItem();
        item.msg = msg;
        item.type = type;
        item.state = state;
        try {
            if (Long.valueOf(userid) <= 0L) {
                item.avatar = null;
            } else {
                item.avatar = getAvatar(userid);
            }
        } catch (Exception e) {
            item.avatar = null;
        }
        flyMsgView.addMsg(extra, item);
        if (firstMarqueeView != null) {
            firstMarqueeView.addMsg(extra, item);
        }
    }

    private void updateGame() {
    }

    @Override
    public void onSelfLeave() {
    }

    @Override
    public void onUserEnableVideo(String uid, boolean enabled) {
    }

    @Override
    public void onUserJoin(String uid) {
    }

    @Override
    public void onUserLeave(String uid) {
    }
    /**
     * A seat of the voice panel was tapped, given as its user (null when empty), its lock and mute
     * state and its index: onMicUserClick opens the leave confirmation or the seat's menu.
     */
    final void handleSeatClick(String userId, boolean isLocked, boolean isMuted, int index) {
        onMicUserClick(userId, isAdmin(userId), !StringUtil.isEmptyOrNull(userId), index);
    }

    /**
     * The owner or an admin tapped a seat's points: they are cleared on the server.
     */
    final void handleSeatIndex(int index) {
        if (!isCurrentUserOwner() && !isCurrentUserAdmin()) {
            return;
        }
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendClearPosPoint(index);
        }
        if (roomConnectHelper != null) {
            roomConnectHelper.sendClearPosPoint(index);
        }
    }

    /**
     * Applies the current mic state again to the engine and the bottom icon.
     */
    final void refreshMicState(boolean isMenuChanged) {
        if (isMicOn()) {
            openMic();
        } else {
            closeMic(isMenuChanged);
        }
    }

    /**
     * Touches outside the chat box hide the keyboard.
     */
    private void setEditParent(EditParentView parent) {
        parent.setEditView(roomEditView.getEt_content());
    }

    /**
     * Uses the hbqInfo stored by onHbQuestion.
     */
    final void showHongBaoResultDialog() {
        showRedPackGrabResult(hbqInfo);
    }

    /**
     * An empty user id opens the seat apply dialog; otherwise the management menu opens for that
     * user, not flagged as a mic user.
     */
    final void showUserMenu(String userid) {
        if (StringUtil.isEmptyOrNull(userid)) {
            showMicApply();
        } else {
            showManageDialog(userid, isAdmin(userid), false);
        }
    }
}
