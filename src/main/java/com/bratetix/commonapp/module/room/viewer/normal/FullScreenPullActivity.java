package com.bratetix.commonapp.module.room.viewer.normal;

import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bratetix.agora.AgoraEngine;
import com.bratetix.beauty.BeautyHelper;
import com.bratetix.commonapp.cache.pushvideo.PushParamCache;
import com.bratetix.commonapp.cache.txt.TipCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.game.DaShangData;
import com.bratetix.commonapp.module.room.dialog.game.DaShangDialog;
import com.bratetix.commonapp.module.room.dialog.game.GameListDialog;
import com.bratetix.commonapp.module.room.dialog.morefunction.RoomFunctionDialog;
import com.bratetix.commonapp.module.room.dialog.paymode.PayBeginTipShowData;
import com.bratetix.commonapp.module.room.dialog.paymode.PayEndTipShowData;
import com.bratetix.commonapp.module.room.dialog.paymode.PayModeDialog;
import com.bratetix.commonapp.module.room.extra.AnchorLeaveData;
import com.bratetix.commonapp.module.room.extra.DianZanData;
import com.bratetix.commonapp.module.room.extra.LianMaiApplyData;
import com.bratetix.commonapp.module.room.extra.LianMaiApplyDialog;
import com.bratetix.commonapp.module.room.extra.NotifyMicUserData;
import com.bratetix.commonapp.module.room.extra.PKFromZhuBoData;
import com.bratetix.commonapp.module.room.extra.PKValueView;
import com.bratetix.commonapp.module.room.extra.PkEndData;
import com.bratetix.commonapp.module.room.extra.PkOverData;
import com.bratetix.commonapp.module.room.extra.PkStartData;
import com.bratetix.commonapp.module.room.extra.PkValueData;
import com.bratetix.commonapp.module.room.extra.RoomCloseView;
import com.bratetix.commonapp.module.room.extra.RoomUIInfoChangeData;
import com.bratetix.commonapp.module.room.extra.ShangMaiData;
import com.bratetix.commonapp.module.room.extra.SysInfoData;
import com.bratetix.commonapp.module.room.extra.VideoCloseView;
import com.bratetix.commonapp.module.room.extra.VideoPauseData;
import com.bratetix.commonapp.module.room.extra.VideoPauseView;
import com.bratetix.commonapp.module.room.extra.XiaMaiData;
import com.bratetix.commonapp.module.room.extra.audio.AudioBgBitmapData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryChooserStatusData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryEndData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryLoverResultData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryLoverValueData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryMvpData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryOverData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryReadyData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarrySelfLoveData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryStartData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPKReadyData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPKStartData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkDangerData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkDieData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkEndData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkLevelData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkLiveData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkMicStatusData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkOverData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkSkillData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkTeamData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkTimeAddData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkValueData;
import com.bratetix.commonapp.module.room.extra.likeyy.TimeAddApplyData;
import com.bratetix.commonapp.module.room.extra.likeyy.VideoCoverChangeData;
import com.bratetix.commonapp.module.room.extra.likeyy.ZhuChiChangeData;
import com.bratetix.commonapp.module.room.extra.likeyy.ZhuChiPushData;
import com.bratetix.commonapp.module.room.extra.likeyy.dialog.LikeYyDialog;
import com.bratetix.commonapp.module.room.extra.likeyy.dialog.LikeYyResultDialog;
import com.bratetix.commonapp.module.room.extra.likeyy.dialog.TeamPkTimeApplyDialog;
import com.bratetix.commonapp.module.room.extra.likeyy.view.AudioAUserView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.PKZhuanPanWebRL;
import com.bratetix.commonapp.module.room.extra.pk.PkApplyDialog;
import com.bratetix.commonapp.module.room.extra.pk.PkToDialog;
import com.bratetix.commonapp.module.room.extra.pk.muteview.PkMuteView;
import com.bratetix.commonapp.module.room.extra.shouhu.ShouHuLuxView;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanListView;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanRefuseDialog;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanRefuseStatus;
import com.bratetix.commonapp.module.room.extra.webgame.ChouJiangGameWebRL;
import com.bratetix.commonapp.module.room.popup.ManageDialog;
import com.bratetix.commonapp.module.room.popup.RoomPopupDialog;
import com.bratetix.commonapp.module.room.popup.apply.ApplyListDialog;
import com.bratetix.commonapp.module.room.popup.apply.ApplyListPanel;
import com.bratetix.commonapp.module.room.popup.gift.GiftSendDialog;
import com.bratetix.commonapp.module.room.offmic.ManageUserDialog;
import com.bratetix.commonapp.module.room.offmic.MicInviteDialog;
import com.bratetix.commonapp.module.room.offmic.OffMicConfirmDialog;
import com.bratetix.commonapp.module.room.popup.setting.RoomSettingsDialog;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.module.yushang.view.product.RoomProductListView;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.widget.dialog.ExplainDialog;
import com.bratetix.commonapp.widget.dialog.TipDialog;
import com.bratetix.commonapp.widget.dialog.web.ChengfaDialog;
import com.bratetix.commonapp.widget.view.PeriscopeLayout;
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
import com.bratetix.commonapp.widget.view.roomflymsg.FirstMarqueeFlyView;
import com.bratetix.commonapp.widget.view.roomflymsg.NormalFlyMsgView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgame.Touch;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuIconView;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuListView;
import com.bratetix.commonapp.widget.view.roomlqadv.RoomLQAdvListView;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;
import com.bratetix.commonapp.widget.view.roomlux.path.PathImageTouchView;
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
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.usercard.UserCardRL;
import com.bratetix.live.entity.AlertInfo;
import com.bratetix.live.entity.HBQInfo;
import com.bratetix.live.entity.LianMaiRequestInfo;
import com.bratetix.live.entity.MarryEndInfo;
import com.bratetix.live.entity.MarryLoveResultInfo;
import com.bratetix.live.entity.MarryLoverInfo;
import com.bratetix.live.entity.MarryLoverValueInfo;
import com.bratetix.live.entity.MarryMvpInfo;
import com.bratetix.live.entity.MicStatusInfo;
import com.bratetix.live.entity.PKEndInfo;
import com.bratetix.live.entity.PKStartInfo;
import com.bratetix.live.entity.PKValueInfo;
import com.bratetix.live.entity.TeamPKEndInfo;
import com.bratetix.live.entity.TeamPKLevellInfo;
import com.bratetix.live.entity.TeamPKSkillInfo;
import com.bratetix.live.entity.TeamPKUserDangerInfo;
import com.bratetix.live.entity.TeamPKUserDieInfo;
import com.bratetix.live.entity.TeamPKUserLiveInfo;
import com.bratetix.live.entity.TeamPKValueInfo;
import com.bratetix.live.entity.TeamPkStartInfo;
import com.bratetix.live.entity.TeamPkTeamMineInfo;
import com.bratetix.live.entity.TeamPkTeamNumInfo;
import com.bratetix.live.entity.TeamPkTimeChangeInfo;
import com.bratetix.live.entity.VerboseInfo;
import com.bratetix.live.entity.VideoCoverInfo;
import com.bratetix.live.entity.ZhuChiInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.diversity.agorastreamer.agora.SpeakUser;
import com.ksyun.media.player.KSYTextureView;
import com.ksyun.media.streamer.kit.KSYStreamerJava;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;

import lib.textview.AlwaysMarqueeTextView;
import lib.viewpager.VerticalViewPager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FullScreenPullActivity extends ViewerActivity implements ViewPager.OnPageChangeListener, KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {

    private static final String LOG_TAG = "RTMP_TAG";
    private AvatarView avatarView;
    private int liveLayoutX;
    private TeamPkLiveData teamPkLiveData;
    private GiftSendDialog giftSendDialog;
    private TextView nameText;
    private int pkHeight;
    private TeamPKLevellInfo teamPkLevelInfo;
    private ArrayList<SpeakUser> speakUsers;
    private TextView countText;
    private int pkPadding;
    private TeamPkLevelData teamPkLevelData;
    private TextView bottomText;
    private TeamPkTimeChangeInfo teamPkTimeChangeInfo;
    private AlertInfo alertInfo;
    private RoomUserListRL userListView;
    private int pageHeight;
    private TeamPkTimeAddData teamPkTimeAddData;
    private VerboseInfo verboseInfo;
    private GuiZuIconView guiZuIcon;
    private int pageWidth;
    private double aspectBase;
    private TeamPkTeamNumInfo teamPkTeamNumInfo;
    private NotifyUserData notifyUserData;
    GuiZuListView guiZuListView;
    private int pageTopOffset;
    private TeamPkTeamMineInfo teamPkTeamMineInfo;
    private RoomUIInfoChangeData roomUIInfoChangeData;
    private ArrayList<String> pendingIds;
    private ShouHuListView shouHuListView;
    private int redpackTopX;
    private ExecutorService executorService;
    private TeamPkTeamData teamPkTeamData;
    private AlwaysMarqueeTextView.MarqueeListener marqueeListener;
    private CoverPagerAdapter coverPagerAdapter;
    private ShouHuIconView shouHuIconView;
    private int redpackTopY;
    private PKFromZhuBoData pkFromZhuBoData;
    private TeamPKSkillInfo teamPkSkillInfo;
    private HashMap<String, String> avatarCache;
    UserCache userCache;
    private View touchView;
    private int lastLayoutTab;
    private PkToDialog pkToDialog;
    private TeamPkSkillData teamPkSkillData;
    private VideoCloseView videoCloseView;
    private int bitmapState;
    private TimeAddApplyData timeAddApplyData;
    private TeamPKEndInfo teamPkEndInfo;
    private VerticalViewPager verticalViewPager;
    private VideoPauseView videoPauseView;
    private int micWaitState;
    private TeamPkTimeApplyDialog timeAddApplyDialog;
    private TeamPkEndData teamPkEndData;
    private FrameLayout parentLayout;
    private RoomCloseView roomCloseView;
    private int moreDialogState;
    private PKStartInfo pkStartInfo;
    private ZhuChiChangeData zhuChiChangeData;
    private FrameLayout playerLayout;
    private ImageView bgImageView;
    private int giftPageIndex;
    private boolean isPkStarted;
    private TeamPkOverData teamPkOverData;
    private ZhuChiInfo zhuChiInfo;
    private GLSurfaceView glSurfaceView;
    private ImageView audioViewBgImage;
    private int pkStatus;
    private long pkStartTime;
    private LikeYyResultDialog likeYyResultDialog;
    private String lastSid;
    KSYTextureView playerView;
    private PKValueView pkValueView;
    private int pkState;
    private String pkRoomKey;
    private MarryReadyData marryReadyData;
    private ZhuChiPushData zhuChiPushData;
    ImageView coverView;
    LianMaiPkView lianMaiPkView;
    Bitmap blurBitmap;
    private PkStartData pkStartData;
    private MicInviteDialog micInviteDialog;
    private ImageView blurImageView;
    MarryLoveView marryLoveView;
    String pkRoomNumber;
    private MarryMvpInfo marryMvpInfo;
    private ManageUserDialog manageUserDialog;
    private TextView anchorNameText;
    private View redpackTopView;
    String pendingNumber;
    private PkEndData pkEndData;
    private MarryMvpData marryMvpData;
    private TextView anchorShouhuText;
    private ImageView avatarRbImage;
    private PKEndInfo pkEndInfo;
    private OffMicConfirmDialog offMicConfirmDialog;
    private TextView viewNumText;
    private ImageView lianMaiImageView;
    private SurfaceView leftSurfaceView;
    private boolean isPkEnded;
    private MarryStartData marryStartData;
    PkApplyDialog pkApplyDialog;
    private LinearLayout rightLayout;
    private RoomLQAdvListView lqAdvListView;
    private SurfaceView rightSurfaceView;
    private long pkEndTime;
    private MarryLoverInfo marryLoverInfo;
    private LinearLayout bottomLayout;
    private PathImageTouchView pathImageTouchView;
    private ContentObserver contentObserver;
    private String pkTargetId;
    private MarrySelfLoveData marrySelfLoveData;
    RoomGiftRL giftView;
    private WanListView wanListView;
    private ExplainDialog explainDialog;
    private PkOverData pkOverData;
    private MarryChooserStatusData marryChooserStatusData;
    private EditParentView editParentView;
    private AlwaysMarqueeTextView marqueeTextView;
    private GameListDialog gameListDialog;
    private PKValueInfo pkValueInfo;
    private ArrayList<Boolean> chooserStates;
    private EditDialog editDialog;
    private ImageView choujiangImage;
    private PkValueData pkValueData;
    private ImageView imageViewTop;
    RoomFunctionDialog moreFunctionDialog;
    private LianMaiApplyData lianMaiApplyData;
    private MarryLoveResultInfo marryLoveResultInfo;
    RoomEditView roomEditView;
    ImageView leftBadgeView;
    LianMaiRequestInfo lianMaiRequestInfo;
    private MarryLoverResultData marryLoverResultData;
    RoomBottomIconView bottomIconView;
    MixUserListView mixUserListView;
    private LianMaiApplyDialog lianMaiApplyDialog;
    private MarryLoverValueInfo marryLoverValueInfo;
    RoomWebRL roomWebView;
    private LianMaiIconView lianMaiIcon;
    private RoomPopupDialog roomPopupDialog;
    private ApplyListDialog applyListDialog;
    private MarryLoverValueData marryLoverValueData;
    private RelativeLayout infoLayout;
    private FirstMarqueeFlyView firstMarqueeFlyView;
    private LikeYyDialog likeYyDialog;
    ApplyListPanel applyListPanel;
    private View headerView;
    private View footerView;
    private ManageDialog manageDialog;
    private MarryEndInfo marryEndInfo;
    private PeriscopeLayout periscopeLayout;
    private PKZhuanPanWebRL pkZhuanPanView;
    Bitmap coverBitmap;
    private ShangMaiData shangMaiData;
    private MarryEndData marryEndData;
    RoomMsgRL roomMsgView;
    AudioAUserView audioUserView;
    private XiaMaiData xiaMaiData;
    private MarryOverData marryOverData;
    NormalFlyMsgView flyMsgView;
    private MicWaitUserRL micWaitUserRL;
    Bitmap videoPauseBitmap;
    private TeamPKReadyData teamPkReadyData;
    private VideoCoverInfo videoCoverInfo;
    AlwaysMarqueeTextView marqueeText;
    private DayTaskFloatView dayTaskFloatView;
    private VideoCoverChangeData videoCoverChangeData;
    private ShowingGiftRL showingGiftView;
    private ChouJiangGameWebRL chouJiangGameWebRL;
    Bitmap anchorLeaveBitmap;
    private VideoPauseData videoPauseData;
    LuxGiftView luxGiftView;
    private ImageView bottomIcon;
    Bitmap leftPkBitmap;
    private TeamPKStartData teamPkStartData;
    private AnchorLeaveData anchorLeaveData;
    ShouHuLuxView shouHuLuxView;
    private ImageView bottomRightIcon;
    Bitmap rightPkBitmap;
    TeamPkStartInfo teamPkStartInfo;
    private String viewNum;
    private RelativeLayout rootLayout;
    private ImageView imageViewBottom;
    Bitmap marryBitmap;
    private HashMap<Integer, MicStatusInfo.User> micStatusUsers;
    private WanRefuseStatus wanRefuseStatus;
    private UserCardRL userCardView;
    private RoomProductListView productListView;
    Bitmap teamPkBitmap;
    private ArrayList<MicStatusInfo.User> micUsers;
    private WanRefuseDialog wanRefuseDialog;
    private AdminUserRL adminUserView;
    private ImageView bottomImage;
    boolean isVideoOn;
    private NotifyMicUserData notifyMicUserData;
    private BlackUserRL blackUserView;
    private PkMuteView pkMuteView;
    private RoomSettingsDialog roomSettingsDialog;
    private HashMap<Integer, String> micPositionNames;
    private TipDialog reportDialog;
    private RedPackFramLayout redPackLayout;
    private User anchorUser;
    private ArrayList<String> micUserIds;
    private SysInfoData sysInfoData;
    private ServiceRedPackFramLayout serviceRedPackLayout;
    private ChengfaDialog webDialog;
    private UserManager userInfoHelper;
    private ArrayList<MicStatusInfo.User> teamPkMicUsers;
    private PayBeginTipShowData payBeginTipData;
    private FaHongBaoRL faHongBaoRL;
    private FollowTipView followGuideView;
    TipCache tipCache;
    private TeamPkMicStatusData teamPkMicStatusData;
    private PayModeDialog payModeDialog;
    private FloatAdvFL floatAdvLayout;
    private TeamPkValueData teamPkValueData;
    private LinearLayout bottomBar;
    AgoraEngine agoraEngine;
    private ArrayList<Touch> touchList;
    private TeamPKValueInfo teamPkValueInfo;
    private PayEndTipShowData payEndTipData;
    private LinearLayout bottomLayout2;
    private BeautyHelper beautyHelper;
    private TeamPKUserDangerInfo teamPkDangerInfo;
    private TipDialog payEndDialog;
    private TextView anchorFollowStatusText;
    private PushParamCache pushParamCache;
    private TeamPkDangerData teamPkDangerData;
    private DaShangData daShangData;
    private TextView shouhuNumText;
    private TeamPKUserDieInfo teamPkDieInfo;
    private DaShangDialog daShangDialog;
    private TextView roomNumberPrefixText;
    private TeamPkDieData teamPkDieData;
    private HBQInfo hbqInfo;
    private RelativeLayout pkLayout;
    private TeamPKUserLiveInfo teamPkLiveInfo;
    String pendingString;
    /**
     * Starts false; the pull state flags below also start off, so nothing is treated as playing
     * until the matching event or callback sets it.
     */
    private boolean hasStarted = false;
    private int currentPosition = 0;
    private boolean isP2pPull = false;
    /**
     * Defaults to true so that leaving the room normally also stops the RoomService. If a flow
     * needs the service to outlive this screen, it must clear this flag before finish() runs.
     */
    private boolean shouldStopService = true;
    private boolean isPushing = false;
    private boolean isLianMaiOn = false;
    private int lianMaiState = 0;
    /**
     * Starts true so that the first onResume can be told apart from a resume after the screen was
     * paused.
     */
    private boolean isFirstResume = true;
    /**
     * Counts retries and starts at zero. Any code that retries must compare against and reset this
     * value itself.
     */
    private int retryCount = 0;
    boolean isMuted = false;
    boolean isGiftEnabled = true;
    boolean isDanmuEnabled = true;
    boolean isFullScreen = false;
    private boolean isAnchorLeave = false;
    private boolean isAnchorPaused = false;
    /**
     * Interval in milliseconds used for the like (DianZan) handling, 150 ms by default.
     */
    long dianZanInterval = 150L;
    private boolean isPkShowing = false;
    private boolean isTeamPkShowing = false;
    private boolean isMarryShowing = false;
    private boolean isWebGameShowing = false;
    private boolean isZhuChiOn = false;
    private boolean isLianMaiLocked = false;
    boolean isTouching = false;
    boolean isDragging = false;
    /**
     * Size of the touch area in pixels, 150 by 150 by default. touchStartY holds the Y position
     * where the current touch began.
     */
    private float touchWidth = 150.0F;
    private float touchHeight = 150.0F;
    private float touchStartY = 0.0F;
    private boolean isMicOn = false;
    boolean isTeamPkReady = false;
    boolean isTeamPkStarted = false;
    boolean isTeamPkOver = false;
    boolean isMarryReady = false;
    boolean isMarryStarted = false;
    boolean isMarryEnded = false;
    boolean isMarryOver = false;
    /**
     * Created once with the activity and reused, so handlers can fill it in without allocating a
     * new object each time.
     */
    private DianZanData dianZanData = new DianZanData();
    boolean isPayMode = false;
    private boolean isZhuChiChanged = false;
    private boolean isAudioRoom = false;
    private boolean isVideoCoverShown = false;
    private boolean isVideoPaused = false;
    boolean isWanRefused = false;

    /**
     * Stops the room service only when it is running and this screen owns its lifetime
     * (shouldStopService). This check runs before super.finish(), so the service is stopped as
     * part of leaving and is not left running after the activity is gone.
     */
    @Override
    public void finish() {
        // isServiceActive() is checked first, so stopService is never sent to a service that is
        // not running.
        if (RoomService.isServiceActive() && shouldStopService) {
            Intent intent = new Intent(this, RoomService.class);
            stopService(intent);
        }
        super.finish();
    }

    /**
     * Runs on the main thread because it changes view state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnchorLeaveStatus(AnchorLeaveData data) {
        // The leave flag comes straight from the event. updateMainCover must run after the flag is
        // set, so the cover reflects the new value.
        isAnchorLeave = data.isLeave;
        updateMainCover();
    }

    /**
     * Runs on the main thread. The pause state is the inverse of data.isOn: a stream that is on is
     * not paused.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnchorPauseStatus(VideoPauseData data) {
        // This flag is the negation of data.isOn, so isOn == false marks the anchor as paused.
        isAnchorPaused = !data.isOn;
        // Uses the second cover, not the main one, so a pause and a leave can be shown
        // independently.
        updateSecondCover();
    }

    /**
     * Runs on the main thread. Sets the background of the audio view and then updates whether the
     * like button is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAudioBitmapData(AudioBgBitmapData data) {
        // The audio background view may not exist. In that case the event is ignored, and the like
        // visibility is left unchanged as well.
        if (audioViewBgImage == null) {
            return;
        }
        // The image comes from the anchorLeaveBitmap field, not from the event. If that field is
        // null, the view is shown with no image.
        audioViewBgImage.setImageBitmap(anchorLeaveBitmap);
        // The like control is shown only when no panel is on screen, so it does not overlap any
        // open panel.
        setLikeVisible(!isAnyPanelShowing());
    }
}
