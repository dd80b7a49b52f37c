package com.bratetix.commonapp.module.room.anchor.normal;

import android.app.Dialog;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.agora.AgoraEngine;
import com.bratetix.beauty.BeautyHelper;
import com.bratetix.beauty.controler.BeautyOptionDialog;
import com.bratetix.commonapp.cache.pushvideo.PushParamCache;
import com.bratetix.commonapp.cache.txt.TipCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.core.follow.event.AttentionUserResult;
import com.bratetix.commonapp.module.room.anchor.AnchorActivity;
import com.bratetix.commonapp.module.room.anchor.finish.ExitPushTip;
import com.bratetix.commonapp.module.room.anchor.start.StartShowView;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.game.GameListDialog;
import com.bratetix.commonapp.module.room.dialog.morefunction.RoomFunctionDialog;
import com.bratetix.commonapp.module.room.dialog.pk.all.PkAllDialog;
import com.bratetix.commonapp.module.room.extra.DianZanData;
import com.bratetix.commonapp.module.room.extra.NotifyMicUserData;
import com.bratetix.commonapp.module.room.extra.PKFromZhuBoData;
import com.bratetix.commonapp.module.room.extra.PKValueView;
import com.bratetix.commonapp.module.room.extra.PkEndData;
import com.bratetix.commonapp.module.room.extra.PkOverData;
import com.bratetix.commonapp.module.room.extra.PkStartData;
import com.bratetix.commonapp.module.room.extra.PkValueData;
import com.bratetix.commonapp.module.room.extra.RoomUIInfoChangeData;
import com.bratetix.commonapp.module.room.extra.ShangMaiData;
import com.bratetix.commonapp.module.room.extra.SysInfoData;
import com.bratetix.commonapp.module.room.extra.XiaMaiData;
import com.bratetix.commonapp.module.room.extra.audio.RoomSettingChangedData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryEndData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryLoverResultData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryLoverValueData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryMvpData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryOverData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryReadyData;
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
import com.bratetix.commonapp.module.room.extra.likeyy.dialog.LikeyyDialog;
import com.bratetix.commonapp.module.room.extra.likeyy.dialog.TeamPkResultDialog;
import com.bratetix.commonapp.module.room.extra.likeyy.dialog.TeamPkTimeApplyDialog;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.PKZhuanPanWebRL;
import com.bratetix.commonapp.module.room.extra.pk.PkApplyDialog;
import com.bratetix.commonapp.module.room.extra.pk.PkDialog;
import com.bratetix.commonapp.module.room.extra.pk.PkToDialog;
import com.bratetix.commonapp.module.room.extra.pk.muteview.PkMuteView;
import com.bratetix.commonapp.module.room.extra.shouhu.ShouHuLuxView;
import com.bratetix.commonapp.module.room.extra.wan.anchor.WanApplyDialog;
import com.bratetix.commonapp.module.room.extra.wan.anchor.WanApplyStatus;
import com.bratetix.commonapp.module.room.extra.wan.anchor.WanEditView;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanListView;
import com.bratetix.commonapp.module.room.extra.webgame.ChouJiangGameWebRL;
import com.bratetix.commonapp.module.room.panel.ManagePanel;
import com.bratetix.commonapp.module.room.panel.RankPanel;
import com.bratetix.commonapp.module.room.panel.apply.ApplyListPanel;
import com.bratetix.commonapp.module.room.panel.popup.RoomPopupPanel;
import com.bratetix.commonapp.module.room.panel.user.UserInfoDialog;
import com.bratetix.commonapp.module.room.panel.user.UserPanel;
import com.bratetix.commonapp.module.shop.activity.fansgroup.ShowFGListEvent;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.yushang.view.product.RoomProductListView;
import com.bratetix.commonapp.widget.dialog.ExplainDialog;
import com.bratetix.commonapp.widget.dialog.TipDialog;
import com.bratetix.commonapp.widget.dialog.web.ChengfaDialog;
import com.bratetix.commonapp.widget.dialog.web.PkHelpDialog;
import com.bratetix.commonapp.widget.dialog.web.WishDialog;
import com.bratetix.commonapp.widget.view.PeriscopeLayout;
import com.bratetix.commonapp.widget.view.edit.EditDialog;
import com.bratetix.commonapp.widget.view.edit.EditParentView;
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
import com.bratetix.live.entity.MarryEndInfo;
import com.bratetix.live.entity.MarryLoveResultInfo;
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
import com.bratetix.live.entity.UserLianMaiApplyInfo;
import com.bratetix.live.entity.VerboseInfo;
import com.bratetix.live.entity.VideoCoverInfo;
import com.bratetix.live.entity.WanApplyInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.streamer.kit.KSYStreamerJava;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;

import lib.textview.AlwaysMarqueeTextView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Anchor-side live room screen that pushes the camera stream full screen. It receives streamer
 * info and error callbacks, Agora callbacks and raw touches on its views, and holds the state of
 * PK, team PK, marriage, mic and red packet features while the show runs.
 */
public class FullScreenPushActivity extends AnchorActivity implements KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener
{

    private static final String TAG = "RTMP_TAG";
    private RedPackFramLayout redPackLayout;
    private PkHelpDialog pkHelpDialog;
    Bitmap coverBitmap;
    private TeamPKUserLiveInfo teamPkUserLiveInfo;
    private RoomUIInfoChangeData roomUIInfoChangeData;
    private ServiceRedPackFramLayout serviceRedPackLayout;
    AgoraEngine agoraEngine;
    boolean isLianMaiConnected;
    private TeamPkLiveData teamPkLiveData;
    private AlwaysMarqueeTextView.MarqueeListener marqueeListener;
    private FaHongBaoRL faHongBaoView;
    BeautyHelper beautyHelper;
    TipCache tipCache;
    private TeamPKLevellInfo teamPkLevelInfo;
    private HashMap<String, String> extraParams;
    private FloatAdvFL floatAdvLayout;
    private PushParamCache pushParamCache;
    private TeamPkLevelData teamPkLevelData;
    private LinearLayout topInfoLayout;
    private ArrayList<Touch> touches;
    private TeamPKSkillInfo teamPkSkillInfo;
    private LinearLayout anchorInfoLayout;
    private TeamPkSkillData teamPkSkillData;
    private TextView roomNumberText;
    private int screenWidth;
    private TeamPkTimeChangeInfo teamPkTimeChangeInfo;
    private TextView anchorNameText;
    private int screenHeight;
    private TeamPkTimeAddData teamPkTimeAddData;
    private TextView pointText;
    private int smallVideoWidth;
    private TimeAddApplyData timeAddApplyData;
    private RelativeLayout anchorInfoRL;
    private int smallVideoHeight;
    private TeamPkTimeApplyDialog teamPkTimeApplyDialog;
    private AvatarView anchorAvatar;
    private int smallVideoMarginTop;
    private TeamPkTeamNumInfo teamPkTeamNumInfo;
    private TextView fansText;
    private int smallVideoMarginRight;
    private TeamPkTeamMineInfo teamPkTeamMineInfo;
    private RoomUserListRL roomUserList;
    private int pkVideoWidth;
    private TeamPkTeamData teamPkTeamData;
    private GuiZuIconView guiZuIcon;
    private int pkVideoHeight;
    private TeamPKEndInfo teamPkEndInfo;
    GuiZuListView guiZuList;
    private int pkVideoTop;
    private TeamPkEndData teamPkEndData;
    private ShouHuListView shouHuList;
    private int micVideoWidth;
    private ShouHuIconView shouHuIcon;
    private int micVideoHeight;
    private ExecutorService executorService;
    private TeamPkOverData teamPkOverData;
    private View topView;
    private int micVideoLeft;
    PKStartInfo pkStartInfo;
    private TeamPkResultDialog teamPkResultDialog;
    private View bottomView;
    private int micVideoTop;
    boolean isPking;
    private ArrayList<UserLianMaiApplyInfo> lianMaiApplyList;
    private ImageView closeImage;
    private int mixVideoWidth;
    private long pkStartTime;
    private MarryReadyData marryReadyData;
    private PKValueView pkValueView;
    private int mixVideoHeight;
    private String pkRoomNumber;
    LianMaiPkView lianMaiPkView;
    private PkApplyDialog pkApplyDialog;
    private PkStartData pkStartData;
    private MarryMvpInfo marryMvpInfo;
    private MarryLoveView marryLoveView;
    Bitmap coverBitmap2;
    private String pkUserId;
    private MarryMvpData marryMvpData;
    UserCache userCache;
    private View redPackTopView;
    private PkEndData pkEndData;
    private ImageView shareImage;
    private PKEndInfo pkEndInfo;
    private MarryStartData marryStartData;
    private FrameLayout frameLayout;
    private ImageView giftImage;
    private ContentObserver rotationObserver;
    private boolean isPkEnded;
    private LinearLayout bottomLayout;
    private long pkEndTime;
    private MarryLoveResultInfo marryLoveResultInfo;
    protected GLSurfaceView cameraPreview;
    private LinearLayout rightLayout;
    private String pkResult;
    private MarryLoverResultData marryLoverResultData;
    private ImageView backgroundImage;
    private TextView noticeText;
    private PkOverData pkOverData;
    private MarryLoverValueInfo marryLoverValueInfo;
    private TextView coinText;
    private RoomLQAdvListView lqAdvList;
    private PKValueInfo pkValueInfo;
    private MarryLoverValueData marryLoverValueData;
    private TextView statusText;
    private PathImageTouchView pathImageView;
    private double zoomScale;
    private PkValueData pkValueData;
    private TextView countText;
    private WanListView wanListView;
    private PKFromZhuBoData pkFromAnchorData;
    private MarryEndInfo marryEndInfo;
    private LinearLayout leftContainer;
    WanEditView wanEditView;
    private PkDialog pkDialog;
    private MarryEndData marryEndData;
    private LinearLayout bottomContainer;
    private AlwaysMarqueeTextView marqueeText;
    private ExplainDialog explainDialog;
    private ShangMaiData shangMaiData;
    private MarryOverData marryOverData;
    RoomGiftRL roomGiftRL;
    private ImageView camImage;
    private GameListDialog gameDialog;
    private VideoCoverInfo videoCoverInfo;
    private EditParentView editParentView;
    private ImageView hintIcon;
    RoomFunctionDialog moreFunctionDialog;
    private XiaMaiData xiaMaiData;
    private VideoCoverChangeData videoCoverChangeData;
    private EditDialog editHelper;
    ImageView avatarImage;
    private RoomSettingChangedData roomSettingChangedData;
    RoomEditView roomEditView;
    private PkMuteView pkMuteView;
    private WishDialog wishDialog;
    private String lastCommand;
    RoomBottomIconView bottomIconView;
    MixUserListView mixUserList;
    private RankPanel rankPanel;
    private TeamPKReadyData teamPkReadyData;
    private ExitPushTip exitPushTip;
    RoomWebRL roomWebRL;
    private LianMaiIconView lianMaiIcon;
    private LikeyyDialog likeyyDialog;
    private TeamPKStartData teamPkStartData;
    private ArrayList<WanApplyInfo> wanApplyList;
    private RelativeLayout topLayout;
    private FirstMarqueeFlyView firstMarqueeFly;
    private ManagePanel managePanel;
    TeamPkStartInfo teamPkStartInfo;
    private View auxView;
    private MicWaitUserRL micWaitUserRL;
    PkToDialog pkToDialog;
    private HashMap<Integer, MicStatusInfo.User> micUserMap;
    private WanApplyStatus wanApplyStatus;
    private PeriscopeLayout periscopeLayout;
    private PKZhuanPanWebRL pkWheelWebView;
    private ArrayList<MicStatusInfo.User> micUserList;
    private WanApplyDialog wanApplyDialog;
    RoomMsgRL roomMsgRL;
    private DayTaskFloatView dayTaskFloat;
    private UserPanel userPanel;
    private NotifyMicUserData notifyMicUserData;
    NormalFlyMsgView normalFlyMsg;
    private ChouJiangGameWebRL lotteryWebView;
    private UserInfoDialog userInfoDialog;
    private ArrayList<MicStatusInfo.User> micWaitList;
    private TipDialog tipDialog;
    AlwaysMarqueeTextView bulletinMarquee;
    private ImageView fansGroupImage;
    private PkAllDialog pkAllDialog;
    private HashMap<Integer, String> micPositionMap;
    private SysInfoData sysInfoData;
    private ShowingGiftRL showingGiftRL;
    private ImageView choujiangImage;
    private ApplyListPanel applyListPanel;
    private TeamPkMicStatusData teamPkMicStatusData;
    private HBQInfo hbqInfo;
    LuxGiftView luxGiftView;
    private ImageView giftIcon;
    private TeamPkValueData teamPkValueData;
    String lastMessage;
    ShouHuLuxView shouHuLuxView;
    private RoomProductListView productListView;
    private BeautyOptionDialog beautyOptionDialog;
    private TeamPKValueInfo teamPkValueInfo;
    private RoomPopupPanel roomPopupPanel;
    RelativeLayout bottomRelativeLayout;
    private ImageView camSmallImage;
    Bitmap avatarBitmap;
    private TeamPKUserDangerInfo teamPkDangerInfo;
    private AlertInfo alertInfo;
    private UserCardRL userCardView;
    private TextView rankText;
    Bitmap frameBitmap;
    private TeamPkDangerData teamPkDangerData;
    private VerboseInfo verboseInfo;
    private AdminUserRL adminUserView;
    StartShowView startShowView;
    Bitmap tempBitmap;
    private TeamPKUserDieInfo teamPkDieInfo;
    private BlackUserRL blackUserRL;
    private ChengfaDialog chengfaDialog;
    Bitmap blurBitmap;
    private TeamPkDieData teamPkDieData;
    private NotifyUserData notifyUserData;
    /**
     * Push state flags. All of them start false or zero, so a freshly created screen is treated as
     * not streaming, not in PK and not linked to a mic.
     */
    private boolean isPushing = false;
    /**
     * Count of push retries, starting at 0 for each new activity.
     */
    private int retryCount = 0;
    private boolean isBeautyShowing = false;
    private boolean isFlashOn = false;
    private int rotation = 0;
    boolean isRecording = false;
    long lastClickTime = 0L;
    long lastDianZanTime = 0L;
    private long touchDownTime = 0L;
    private long touchUpTime = 0L;
    private float touchStartX = 0.0F;
    private float touchStartY = 0.0F;
    /**
     * True until the first onResume has run, so first-start work can be told apart from a return
     * from the background.
     */
    boolean isFirstResume = true;
    int lianMaiCount = 0;
    private boolean isPkMuted = false;
    /**
     * Minimum gap in milliseconds between clicks that count, compared against lastClickTime.
     */
    long clickInterval = 150L;
    private boolean isActivityPaused = false;
    private boolean isCameraOpened = false;
    private boolean isAudioMuted = false;
    private boolean isMirror = false;
    private boolean isLianMaiStarted = false;
    private boolean isAgoraMode = false;
    boolean isPkConnected = false;
    boolean isShowStarted = false;
    /**
     * Default top-left offset of the draggable small video window, in pixels.
     */
    private float smallWindowX = 150.0F;
    private float smallWindowY = 150.0F;
    boolean isDragging = false;
    private boolean isShangMai = false;
    private boolean isWanOpen = false;
    private boolean isTeamPkReady = false;
    private boolean isTeamPkOver = false;
    private boolean isMarryReady = false;
    private boolean isMarryMvp = false;
    private boolean isMarryStarted = false;
    private boolean isMarryEnded = false;
    private boolean isWanApplying = false;
    /**
     * Created eagerly so like (dianzan) handling never sees a null data object.
     */
    private DianZanData dianZanData = new DianZanData();
    /**
     * Set once exit begins, so exit handling is not repeated.
     */
    private boolean isExiting = false;

    @Override
    public void finish() {
        if (RoomService.isRunning()) {
            stopService(new Intent(this, RoomService.class));
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The field is copied to a local so the null check and the call use the same reference.
        StartShowView showView = startShowView;
        if (showView != null) {
            showView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttentionUserResult(AttentionUserResult event) {
        // The field is read as a Dialog for the isShowing check, but updateAttention is called
        // through the field itself.
        Dialog dialog = userInfoDialog;
        if (dialog != null && dialog.isShowing()) {
            userInfoDialog.updateAttention(event.result);
        }
    }

    @Override
    public void onBackPressed() {
        // every open panel gets the back key first; it only leaves the screen when none consumed it
        boolean canBack;
        ShouHuListView shouHuListView = shouHuList;
        if (shouHuListView != null && !shouHuListView.onBackPressed()) {
            canBack = false;
        } else {
            canBack = true;
        }
        if (adminUserView != null) {
            canBack = adminUserView.onBackPressed() && canBack;
        }
        if (blackUserRL != null) {
            canBack = blackUserRL.onBackPressed() && canBack;
        }
        if (userCardView != null) {
            canBack = userCardView.onBackPressed() && canBack;
        }
        if (guiZuList != null) {
            canBack = guiZuList.onBackPressed() && canBack;
        }
        if (faHongBaoView != null) {
            canBack = faHongBaoView.onBackPressed() && canBack;
        }
        if (lqAdvList != null) {
            canBack = lqAdvList.onBackPressed() && canBack;
        }
        if (wanListView != null) {
            canBack = wanListView.onBackPressed() && canBack;
        }
        if (wanEditView != null) {
            canBack = wanEditView.onBackPressed() && canBack;
        }
        if (mixUserList != null) {
            canBack = mixUserList.onBackPressed() && canBack;
        }
        if (productListView != null) {
            canBack = productListView.onBackPressed() && canBack;
        }
        if (roomGiftRL != null) {
            canBack = roomGiftRL.onBackPressed() && canBack;
        }
        // before the show has started, back only closes the auxiliary view
        if (!isShowStarted) {
            closeAuxView();
            canBack = false;
        }
        if (canBack) {
            super.onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallToShowFGList(ShowFGListEvent event) {
        MixUserListView userListView = mixUserList;
        if (userListView != null) {
            userListView.showFansGroupList(anchorUserId);
        }
    }
}
