/*
 * Runs the anchor's full-screen live push. A GLSurfaceView preview feeds the streamer inside
 * agoraEngine, which pushes to the user's push address and, for PK, link-mic and marry sessions,
 * joins a mixing channel that combines both pictures. Room server callbacks overridden from
 * AnchorActivity store their payload in fields and post reused EventBus marker objects. The
 * @Subscribe(MAIN) handlers then read those fields and update the PK, marry and link-mic panels on
 * the main thread. Room commands go to the RoomService singleton when it is active and also to
 * roomConnectHelper, and onDestroy releases views, bitmaps and the engine in a fixed order.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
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
import com.bratetix.beauty.controler.BeautyOptionDialog;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.pushvideo.PushParamCache;
import com.bratetix.commonapp.cache.screen.ScreenCache;
import com.bratetix.commonapp.cache.txt.TipCache;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.core.follow.event.AttentionUserResult;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.flavors.EmojiFlavorsHelper;
import com.bratetix.commonapp.module.message.TotalUnReadData;
import com.bratetix.commonapp.module.room.common.RoomEditListener;
import com.bratetix.commonapp.module.room.anchor.AnchorActivity;
import com.bratetix.commonapp.module.room.anchor.finish.ExitPushTip;
import com.bratetix.commonapp.module.room.anchor.start.ShowBeautyOpEvent;
import com.bratetix.commonapp.module.room.anchor.start.StartShowView;
import com.bratetix.commonapp.module.room.applylist.ApplyListDialog;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.manage.ManageDialog;
import com.bratetix.commonapp.module.room.dialog.game.GameListDialog;
import com.bratetix.commonapp.module.room.dialog.morefunction.RoomFunctionDialog;
import com.bratetix.commonapp.module.room.dialog.pk.all.PkAllDialog;
import com.bratetix.commonapp.module.room.dialog.pk.all.PkAllListData;
import com.bratetix.commonapp.module.room.extra.DianZanData;
import com.bratetix.commonapp.module.room.extra.LxgbResultData;
import com.bratetix.commonapp.module.room.extra.NotifyMicUserData;
import com.bratetix.commonapp.module.room.extra.PKFromZhuBoData;
import com.bratetix.commonapp.module.room.extra.PKValueView;
import com.bratetix.commonapp.module.room.extra.PkEndData;
import com.bratetix.commonapp.module.room.extra.PkOverData;
import com.bratetix.commonapp.module.room.extra.PkStartData;
import com.bratetix.commonapp.module.room.extra.PkTimeDownData;
import com.bratetix.commonapp.module.room.extra.PkValueData;
import com.bratetix.commonapp.module.room.extra.RoomUIInfoChangeData;
import com.bratetix.commonapp.module.room.extra.ScreenBgBitmapData;
import com.bratetix.commonapp.module.room.extra.ShangMaiData;
import com.bratetix.commonapp.module.room.extra.SysInfoData;
import com.bratetix.commonapp.module.room.extra.XiaMaiData;
import com.bratetix.commonapp.module.room.extra.audio.RoomSettingChangedData;
import com.bratetix.commonapp.module.room.extra.lianmai.LianMaiExtraBmData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryEndData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryExtraBmData;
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
import com.bratetix.commonapp.module.room.extra.likeyy.dialog.TeamPkTimeApplyDialog;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.PKZhuanPanWebRL;
import com.bratetix.commonapp.module.room.extra.pk.PkApplyDialog;
import com.bratetix.commonapp.module.room.extra.pk.PkDialog;
import com.bratetix.commonapp.module.room.extra.pk.PkExtraBmData;
import com.bratetix.commonapp.module.room.extra.pk.PkToDialog;
import com.bratetix.commonapp.module.room.extra.pk.muteview.PkMuteView;
import com.bratetix.commonapp.module.room.extra.shouhu.ShouHuLuxView;
import com.bratetix.commonapp.module.room.extra.wan.anchor.WanApplyDialog;
import com.bratetix.commonapp.module.room.extra.wan.anchor.WanApplyStatus;
import com.bratetix.commonapp.module.room.extra.wan.anchor.WanEditView;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanListView;
import com.bratetix.commonapp.module.room.extra.webgame.ChouJiangGameWebRL;
import com.bratetix.commonapp.module.room.dialog.gift.GiftSendDialog;
import com.bratetix.commonapp.module.room.pkfriend.PkFriendDialog;
import com.bratetix.commonapp.module.room.pkfriend.RankDialog;
import com.bratetix.commonapp.module.room.popup.RoomPopupDialog;
import com.bratetix.commonapp.module.room.roomconnection.event.RepushStatusData;
import com.bratetix.commonapp.module.shop.activity.fansgroup.ShowFGListEvent;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.userlist.roomuser.GuardListData;
import com.bratetix.commonapp.module.yushang.view.product.RoomProductListView;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonapp.pojo.room.RoomAdv;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.activity.share.RedPackShareResult;
import com.bratetix.commonapp.widget.dialog.ExplainDialog;
import com.bratetix.commonapp.widget.dialog.TipDialog;
import com.bratetix.commonapp.widget.dialog.emoji.EmojiSvgaItem;
import com.bratetix.commonapp.widget.dialog.web.ChengfaDialog;
import com.bratetix.commonapp.widget.dialog.web.PkHelpDialog;
import com.bratetix.commonapp.widget.dialog.web.WishDialog;
import com.bratetix.commonapp.widget.view.PeriscopeLayout;
import com.bratetix.commonapp.widget.view.edit.EditDialog;
import com.bratetix.commonapp.widget.view.edit.EditHelper;
import com.bratetix.commonapp.widget.view.edit.EditParentView;
import com.bratetix.commonapp.widget.view.lianmai.LianMaiIconView;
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
import com.bratetix.commonapp.widget.view.roomgift.GiftReceUser;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftInitOkEvent;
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
import com.bratetix.commonbase.config.UrlBuilder;
import com.bratetix.ksy.KsyStreamerHelper;
import com.bratetix.live.entity.AddAdmin;
import com.bratetix.live.entity.AlertInfo;
import com.bratetix.live.entity.ByeInfo;
import com.bratetix.live.entity.CostumFlyMsgExtra;
import com.bratetix.live.entity.DelAdmin;
import com.bratetix.live.entity.HBFInfo;
import com.bratetix.live.entity.HBQInfo;
import com.bratetix.live.entity.KaiShouHuInfo;
import com.bratetix.live.entity.MarryEndInfo;
import com.bratetix.live.entity.MarryLoveResultInfo;
import com.bratetix.live.entity.MarryLoverValueInfo;
import com.bratetix.live.entity.MarryMvpInfo;
import com.bratetix.live.entity.MicStatusInfo;
import com.bratetix.live.entity.PKApplyInfo;
import com.bratetix.live.entity.PKEndInfo;
import com.bratetix.live.entity.PKStartInfo;
import com.bratetix.live.entity.PKTimeAddApplyInfo;
import com.bratetix.live.entity.PKValueInfo;
import com.bratetix.live.entity.PkOverInfo;
import com.bratetix.live.entity.PublicMsg;
import com.bratetix.live.entity.RichTxtInfo;
import com.bratetix.live.entity.RoomSettingInfo;
import com.bratetix.live.entity.RoomTopUser;
import com.bratetix.live.entity.SANInfo;
import com.bratetix.live.entity.SFMInfo;
import com.bratetix.live.entity.SGGInfo;
import com.bratetix.live.entity.SKKInfo;
import com.bratetix.live.entity.SYSInfo;
import com.bratetix.live.entity.ShangMaiInfo;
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
import com.bratetix.live.entity.WelcomInfo;
import com.bratetix.live.entity.XiaMaiInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.diversity.agorastreamer.agora.MusicBgStatus;
import com.ksyun.media.diversity.agorastreamer.agora.SpeakUser;
import com.ksyun.media.streamer.filter.imgtex.ImgFilterBase;
import com.ksyun.media.streamer.kit.KSYStreamerJava;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import lib.textview.AlwaysMarqueeTextView;
import lib.util.DateUtil;
import lib.util.DisplayUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.bratetix.commonapp.module.room.RoomRequestManager;
import com.bratetix.commonapp.module.room.extra.likeyy.dialog.TeamPkResultDialog;
import com.bratetix.commonapp.module.room.panel.ManagePanel;
import com.bratetix.commonapp.module.room.panel.RankPanel;
import com.bratetix.commonapp.module.room.panel.apply.ApplyListPanel;
import com.bratetix.commonapp.module.room.panel.popup.RoomPopupPanel;
import com.bratetix.commonapp.module.room.panel.user.UserInfoDialog;
import com.bratetix.commonapp.module.room.panel.user.UserPanel;

/**
 * Listens to the streamer's info and error callbacks, the channel events of AgoraListener, and
 * touches on touchView. initAgoraEngine registers this activity for the streamer and channel
 * callbacks only when RoomService is inactive; when the service is active, it binds its own PK
 * listeners instead.
 */
public class FullScreenPushActivity extends AnchorActivity implements KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener
{
    private UserPanel userPanel;
    private UserInfoDialog userInfoDialog;
    private RoomPopupPanel roomPopupPanel;
    private ApplyListPanel applyListPanel;
    private RankPanel rankPanel;
    private ManagePanel managePanel;
    private TeamPkResultDialog teamPkResultDialog;

    /**
     * Tag used for every streamer info and error log line.
     */
    private static final String TAG = "RTMP_TAG";
    private RedPackFramLayout redPackLayout;
    private PkHelpDialog pkHelpDialog;
    /**
     * The PK cover bitmap. showCover and showBackground use it only when it is non-null and not
     * recycled, and recycleBitmaps frees it in onDestroy.
     */
    Bitmap coverBitmap;
    private TeamPKUserLiveInfo teamPkUserLiveInfo;
    private RoomUIInfoChangeData roomUIInfoChangeData;
    private ServiceRedPackFramLayout serviceRedPackLayout;
    /**
     * Taken from RoomService.initAgora when the service is active, otherwise from
     * AgoraEngine.getInstance. removeGlView releases it.
     */
    AgoraEngine agoraEngine;
    /**
     * Set by refreshShangMaiViews and cleared by refreshXiaMaiViews and disconnectPk. isBusy reads
     * it.
     */
    boolean isLianMaiConnected;
    private TeamPkLiveData teamPkLiveData;
    private AlwaysMarqueeTextView.MarqueeListener marqueeListener;
    private FaHongBaoRL faHongBaoView;
    /**
     * Created in initAgoraEngine around the streamer. Every use is null-checked, because the
     * creation is conditional.
     */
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
    //放的是守护者列表
    private ShouHuListView shouHuList;
    private int micVideoWidth;
    private ShouHuIconView shouHuIcon;
    private int micVideoHeight;
    /**
     * Background pool for bitmap loads and message tasks. getExecutorService creates it on first
     * use, and onDestroy shuts it down and nulls it.
     */
    private ExecutorService executorService;
    private TeamPkOverData teamPkOverData;
    private View topView;
    private int micVideoLeft;
    PKStartInfo pkStartInfo;
    private View bottomView;
    private int micVideoTop;
    boolean isPking;
    /**
     * Pending link-mic requests, at most one per userid because onUserLianMaiApply skips
     * duplicates. showApplyListDialog shows the list, and removeLianMaiApply and
     * removeLianMaiApplyUser trim it.
     */
    private ArrayList<UserLianMaiApplyInfo> lianMaiApplyList;
    private ImageView closeImage;
    private int mixVideoWidth;
    /**
     * Local time in ms when onPkStart accepted a PK this room takes part in. refreshPkInfo
     * subtracts the elapsed time from the PK length to get the time left.
     */
    private long pkStartTime;
    private MarryReadyData marryReadyData;
    private PKValueView pkValueView;
    private int mixVideoHeight;
    private String pkRoomNumber;
    //连麦PK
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
    ImageView backgroundImage;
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
    private TeamPKReadyData teamPkReadyData;
    private ExitPushTip exitPushTip;
    RoomWebRL roomWebRL;
    private LianMaiIconView lianMaiIcon;
    private TeamPkTimeApplyDialog likeyyDialog;
    private TeamPKStartData teamPkStartData;
    /**
     * FIFO of incoming wan requests. postWanApplyStatus takes them one at a time from the head.
     */
    private ArrayList<WanApplyInfo> wanApplyList;
    private RelativeLayout topLayout;
    private FirstMarqueeFlyView firstMarqueeFly;
    TeamPkStartInfo teamPkStartInfo;
    private View auxView;
    private MicWaitUserRL micWaitUserRL;
    PkToDialog pkToDialog;
    private HashMap<Integer, MicStatusInfo.User> micUserMap;
    private WanApplyStatus wanApplyStatus;
    private PeriscopeLayout periscopeLayout;
    private PKZhuanPanWebRL pkWheelWebView;
    /**
     * Mic users handed to the gift panel as receivers. In a two-room team PK it holds only this
     * room's four seats.
     */
    private ArrayList<MicStatusInfo.User> micUserList;
    private WanApplyDialog wanApplyDialog;
    RoomMsgRL roomMsgRL;
    private DayTaskFloatView dayTaskFloat;
    private NotifyMicUserData notifyMicUserData;
    NormalFlyMsgView normalFlyMsg;
    private ChouJiangGameWebRL lotteryWebView;
    /**
     * Users waiting for a seat, taken from the last onMicStatus. onMicUsersChange and
     * refreshMicWaitUsers pass it to micWaitUserRL.
     */
    private ArrayList<MicStatusInfo.User> micWaitList;
    private TipDialog tipDialog;
    AlwaysMarqueeTextView bulletinMarquee;
    private ImageView fansGroupImage;
    private PkAllDialog pkAllDialog;
    private HashMap<Integer, String> micPositionMap;
    private SysInfoData sysInfoData;
    private ShowingGiftRL showingGiftRL;
    private ImageView choujiangImage;
    private TeamPkMicStatusData teamPkMicStatusData;
    private HBQInfo hbqInfo;
    LuxGiftView luxGiftView;
    private ImageView giftIcon;
    private TeamPkValueData teamPkValueData;
    String lastMessage;
    //守护礼物特效
    ShouHuLuxView shouHuLuxView;
    private RoomProductListView productListView;
    //美颜面板
    private BeautyOptionDialog beautyOptionDialog;
    private TeamPKValueInfo teamPkValueInfo;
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
    private boolean isPushing = false;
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
    boolean isFirstResume = true;
    int lianMaiCount = 0;
    private boolean isPkMuted = false;
    long clickInterval = 150L;
    private boolean isActivityPaused = false;
    private boolean isCameraOpened = false;
    private boolean isAudioMuted = false;
    private boolean isMirror = false;
    private boolean isLianMaiStarted = false;
    private boolean isAgoraMode = false;
    boolean isPkConnected = false;
    boolean isShowStarted = false;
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
     * One shared instance that onSkk posts for every like. onShowHeart adds one heart per post.
     */
    private DianZanData dianZanData = new DianZanData();
    private boolean isExiting = false;

    /**
     * RoomService is stopped whenever this screen finishes, including the path through the exit
     * tip's confirm button.
     */
    @Override
    public void finish() {
        if (RoomService.isRunning()) {
            stopService(new Intent(this, RoomService.class));
        }
        super.finish();
    }

    /**
     * Results are forwarded to the start panel held in startShowView, if there is one, so requests
     * it started get their data back.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        StartShowView showView = startShowView;
        if (showView != null) {
            showView.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The follow state reaches the user info dialog only while that dialog is showing; results for
     * a closed dialog are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttentionUserResult(AttentionUserResult event) {
        Dialog dialog = userInfoDialog;
        if (dialog != null && dialog.isShowing()) {
            userInfoDialog.updateAttention(event.result);
        }
    }

    @Override
    public void onBackPressed() {
        // every open panel gets the back key first; it only leaves the screen when none consumed it
        boolean canBack;
        // The guard list handles the key first, and a false result from it means it consumed the
        // key. In each later line the panel call runs before the && with canBack, so every panel
        // still gets its hide call even after canBack has become false.
        ShouHuListView shouHuListView = shouHuList;
        if (shouHuListView != null && !shouHuListView.onBackPressed()) {
            canBack = false;
        } else {
            canBack = true;
        }
        if (adminUserView != null) {
            canBack = adminUserView.hideIfShowing() && canBack;
        }
        if (blackUserRL != null) {
            canBack = blackUserRL.onBackPressed() && canBack;
        }
        if (userCardView != null) {
            canBack = userCardView.handleBackPress() && canBack;
        }
        if (guiZuList != null) {
            canBack = guiZuList.handleBackPressed() && canBack;
        }
        if (faHongBaoView != null) {
            canBack = faHongBaoView.hideIfVisible() && canBack;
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
            canBack = mixUserList.handleBackPressed() && canBack;
        }
        if (productListView != null) {
            canBack = productListView.handleBackPressed() && canBack;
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

    /**
     * Opens the fan-group tab of the mixed user list for the anchor's user id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallToShowFGList(ShowFGListEvent event) {
        MixUserListView userListView = mixUserList;
        if (userListView != null) {
            userListView.showFg(roomInfo.userid);
        }
    }

    private int lastVolume;
    private int previewWidth;
    private int previewHeight;
    /**
     * True while a PK this room takes part in is running; onPkStart sets it. onPkEnd, onPkOver and
     * pauseRoomService move the state over to isConnecting, and resetPushState clears both flags.
     */
    boolean isLiving;
    private View topInfoView;
    private ImageView ivLianMaiBg;
    private ContentObserver volumeObserver;
    /**
     * True after a PK has ended while the mixing channel is still joined. resetPushState and
     * resetConnectingState clear it.
     */
    private boolean isConnecting;
    protected GLSurfaceView glSurfaceView;
    private LinearLayout pkInfoLL;
    /**
     * Winner room number from onPkEnd. onPkEnded shows it, and clearPkState nulls it.
     */
    private String pkWinner;
    private LinearLayout marryInfoLL;
    private LinearLayout bottomLL;
    private GameListDialog gameListDialog;
    private ImageView ivFansGroup;
    ImageView ivChouJiang;
    private RelativeLayout parentRL;
    /**
     * Maps each seat's panel position to its mic user. onMicStatus rebuilds it from the server
     * list.
     */
    private HashMap<Integer, MicStatusInfo.User> micStatusMap;
    private PKZhuanPanWebRL pkZhuanPanWebRL;
    /**
     * Maps each seat's panel position to a status code string. onMicStatus fills it from the
     * server list, and onWarnText, onHintText, onFlagChanged and onTextAction overwrite single
     * seats.
     */
    private HashMap<Integer, String> micNameMap;
    private ImageView ivYsMall;
    private UserCardRL userCardRL;
    /**
     * The ready prompt that checkReady inflates when no start panel is used. It is nulled once
     * tapped.
     */
    private TextView readyHintText;

    /**
     * Starts at zero on each activity instance.
     * Counts onRoomRestored calls; the first call is skipped and later ones re-init the room
     * service.
     * isReady starts false and enterCount starts at 0. enterCount only ever grows, and only while
     * the RoomService switch is on.
     */
    private int enterCount = 0;
    /**
     * Set at the end of applyRoomNumber once the mixing channel is joined. While it is true,
     * applyRoomNumber returns early and resetPushState undoes the mix and clears it again. onClick
     * and onKeyDown also use it as their "channel joined" test.
     */
    boolean beautyOn = false;
    /**
     * Counts the times applyRoomNumber joined a channel whose name contains "pk".
     */
    long repushTime = 0;
    long lastFrameTime = 0;
    /**
     * Counted up by applyRoomNumber for plain room channels and by onRoomRestored. onRoomRestored
     * resumes playback only once the count is above 1.
     */
    private long startTime2 = 0;
    // 是否曾有过上麦 / Whether the stream has hosted at least one guest co-stream
    private boolean hasShangMai = false;
    /**
     * Team PK running phase. onTeamPkStart sets it, and onTeamPkEnd, onTeamPkReady, onTeamPKOver
     * and the PK resets clear it.
     */
    private boolean isPkMode = false;
    private boolean hasWanPanel = false;
    /**
     * Team PK result phase. onTeamPkEnd sets it once the fight ends, and onTeamPKOver and the
     * resets clear it.
     */
    private boolean isPkLive = false;
    /**
     * Marry ready phase. onMicChanged sets it, and onPkChanged clears it when it moves marry on to
     * the giftBlocked step.
     */
    private boolean isMarryActive = false;
    /**
     * Marry step set by onPkChanged and cleared by onMarryLoveResult. While it is true,
     * updateMarryLove shows the panel's default state.
     */
    private boolean giftBlocked = false;
    /**
     * Copied from the last RepushStatusData. When true, a push failure shows the close message
     * instead of arming reconnect on the room channels.
     */
    private boolean canShowClose = false;

    /**
     * Dispatches clicks by view id; bindListeners wires the views to this method.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.shouhuIconView:
                showShouHuList();
                break;
            case R.id.shouhuLL:
                if (mixUserList != null) {
                    mixUserList.showShouHu(roomNumber);
                } else {
                    showShouHuList();
                }
                break;
            case R.id.renqiLL:
                if (mixUserList != null) {
                    mixUserList.showUser(roomNumber);
                } else if (guiZuList != null) {
                    guiZuList.showOnlineUsers(roomNumber);
                }
                break;
            case R.id.iv_close:
                // A flavor boolean resource decides whether closing needs the ExitPushTip
                // confirmation or finishes at once.
                if (getResources().getBoolean(R.bool.flav_live_exitwith_confirm)) {
                    showExitTip();// 确认退出再退出 / Confirm before exiting
                } else {
                    finish();
                }
                break;
            case R.id.anchorRL:
                bindAnchorCard(roomInfo.userid, null);
                break;
            case R.id.lianmaiIconView:
                showApplyListDialog();
                break;
            case R.id.pointLL:
                showRankDialog();
                break;
            case R.id.iv_pk_cf_help:
                showHelpDialog();
                break;
            case R.id.iv_pk_yuyanjia:
                showWebDialog();
                break;
            case R.id.iv_fansgroup:// 粉丝团 / Fan group
                openJoinFgActivity();
                break;
            case R.id.iv_ys_mall:
                showProductList();
                break;
            case R.id.iv_choujiang:
                openChouJiangGame();
                break;
            // The disconnect view (overlayView) acts only while the mixing channel is joined. It
            // ends a guest co-stream on both room channels, then leaves the channel if a PK is
            // running or has just ended.
            case R.id.tv_duankai:
                if (beautyOn) {
                    if (hasShangMai) {
                        if (RoomService.isServiceActive()) {
                            RoomService.getInstance().sendLianmaiEnd();
                        }
                        if (roomConnectHelper != null) {
                            roomConnectHelper.sendLianmaiEnd();
                        }
                    }
                    if (isLiving) {
                        disconnectPk();
                    }
                    if (isConnecting) {
                        disconnectPk();
                    }
                    if (isPkMode) {
                    }
                }
                break;
            // After the toggle, agoraEngine.muted is read back, so the icon shows the engine's
            // state rather than an assumed one.
            case R.id.pkMuteView:
                if (beautyOn) {
                    if (isLiving || isConnecting) {
                        agoraEngine.switchMute();
                        pkMuteView.setMuted(agoraEngine.muted);
                    }
                }
                break;
            // The ready prompt is removed and forgotten first. stopLiveRoom then tells both room
            // channels to start the room and starts the push.
            case R.id.tv_ready:
                bottomRelativeLayout.removeView(readyHintText);
                readyHintText = null;
                stopLiveRoom();
                break;
            default:
                break;
        }
    }

    /**
     * Link-mic cover bitmaps are taken off the top and bottom cover views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseBitmapData(LianMaiExtraBmData bmdata) {
        clearHintImages();
    }

    /**
     * Teardown runs in this order. Beauty settings are saved before the helper is destroyed, and
     * resetPushState runs while agoraEngine still exists. The mic end is sent while the room
     * channels are still up, and removeGlView releases the engine last, after the views and
     * bitmaps are freed.
     */
    @Override
    protected void onDestroy() {
        if (editHelper != null) {
            editHelper.release();
        }
        unregisterVolumeObserver();
        if (beautyHelper != null) {
            beautyHelper.saveRoomBeautyConfig(this);
        }
        if (beautyHelper != null) {
            beautyHelper.onDestory();
        }
        resetPushState();
        stopAgoraStream();
        if (hasShangMai) {
            if (RoomService.isServiceActive()) {
                RoomService.getInstance().sendLianmaiEnd();
            }
            if (roomConnectHelper != null) {
                roomConnectHelper.sendLianmaiEnd();
            }
        }

        if (executorService != null) {
            // shutdownNow after shutdown also interrupts tasks still running and drops any queued
            // ones.
            executorService.shutdown();
            executorService.shutdownNow();
            executorService = null;
        }
        stopRoomViews();
        recycleBitmaps();
        removeGlView();
        super.onDestroy();
    }

    /**
     * Any streamer error first reports a video stop on both room channels and stops the push; the
     * error code then picks the message. Encoder, camera and audio recorder codes show the device
     * error. Connect, publish, DNS, AV-sync and unknown codes go through showRtmpConnectError,
     * which may arm reconnect.
     */
    @Override
    public void onError(int i, int i1, int i2) {
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendVideoStop();
        }
        if (roomConnectHelper != null) {
            roomConnectHelper.sendVideoStop();
        }

        stopAgoraStream();

        switch (i) {
            case -1011:
                Log.d(TAG, "KSY_STREAMER_AUDIO_ENCODER_ERROR_UNKNOWN");
                showDeviceConnectError();
                break;
            case -1004:
                Log.d(TAG, "KSY_STREAMER_VIDEO_ENCODER_ERROR_UNSUPPORTED");
                showDeviceConnectError();
                break;
            case -1003:
                Log.d(TAG, "KSY_STREAMER_VIDEO_ENCODER_ERROR_UNKNOWN");
                showDeviceConnectError();
                break;
            case -1008:
                Log.d(TAG, "KSY_STREAMER_AUDIO_ENCODER_ERROR_UNSUPPORTED");
                showDeviceConnectError();
                break;
            case -2002:
                Log.d(TAG, "KSY_STREAMER_CAMERA_ERROR_START_FAILED");
                showDeviceConnectError();
                break;
            case -2007:
                Log.d(TAG, "KSY_STREAMER_CAMERA_ERROR_EVICTED");
                showDeviceConnectError();
                break;
            case -2001:
                Log.d(TAG, "KSY_STREAMER_CAMERA_ERROR_UNKNOWN");
                showDeviceConnectError();
                break;
            case -2006:
                Log.d(TAG, "KSY_STREAMER_CAMERA_ERROR_SERVER_DIED");
                showDeviceConnectError();
                break;
            case -1006:
                Log.d(TAG, "KSY_STREAMER_ERROR_CONNECT_FAILED");
                showRtmpConnectError();
                break;
            case -1007:
                Log.d(TAG, "KSY_STREAMER_ERROR_CONNECT_BREAKED");
                showRtmpConnectError();
                break;
            case -1010:
                Log.d(TAG, "KSY_STREAMER_ERROR_PUBLISH_FAILED");
                showRtmpConnectError();
                break;
            case -1009:
                Log.d(TAG, "KSY_STREAMER_ERROR_DNS_PARSE_FAILED");
                showRtmpConnectError();
                break;
            case -2004:
                // For this code the log line adds i1 as milliseconds.
                Log.d(TAG, "KSY_STREAMER_ERROR_AV_ASYNC " + i1 + "ms");
                showRtmpConnectError();
                break;
            case -2003:
                Log.d(TAG, "KSY_STREAMER_AUDIO_RECORDER_ERROR_START_FAILED");
                showDeviceConnectError();
                break;
            case -2005:
                Log.d(TAG, "KSY_STREAMER_AUDIO_RECORDER_ERROR_UNKNOWN");
                showDeviceConnectError();
                break;
            default:
                Log.d(TAG, "what=" + i + " msg1=" + i1 + " msg2=" + i2);
                showRtmpConnectError();
                break;
        }
    }

    /**
     * Only code 0, stream opened, changes state. It posts a success line in the chat, syncs the
     * room info, reports a video start and clears, on both room channels, the reconnect flag that
     * showRtmpConnectError may have armed. Every other code is only logged.
     */
    @Override
    public void onInfo(int i, int i1, int i2) {
        switch (i) {
            case 0:
                Log.d(TAG, "KSY_STREAMER_OPEN_STREAM_SUCCESS");
                getVerboseInfo().setMsg(getResources().getString(R.string.rtmp_connect_success));
                roomMsgRL.handleVerbose(getVerboseInfo());
                syncRoomInfo();
                if (RoomService.isServiceActive()) {
                    RoomService.getInstance().sendVideoStart();
                    RoomService.getInstance().getConnection().setNeedReconnect(false);
                }
                if (roomConnectHelper != null) {
                    roomConnectHelper.sendVideoStart();
                    roomConnectHelper.getConnection().setNeedReconnect(false);
                }
                break;
            case 3001:
                Log.d(TAG, "KSY_STREAMER_FRAME_SEND_SLOW " + i1 + "ms");
                break;
            case 1:
                Log.d(TAG, "KSY_STREAMER_OPEN_FILE_SUCCESS");
                break;
            case 1000:
                Log.d(TAG, "KSY_STREAMER_CAMERA_INIT_DONE");
                break;

            case 3002:
                // i1 is divided by 1000 before string concatenation, so 800000 logs as "800kbps".
                Log.d(TAG, "BW raise to " + i1 / 1000 + "kbps");
                break;
            case 3003:
                Log.d(TAG, "BW drop to " + i1 / 1000 + "kpbs");
                break;
            default:
                Log.d(TAG, "OnInfo: " + i + " msg1: " + i1 + " msg2: " + i2);
                break;
        }
    }

    /**
     * While the mixing channel is joined, the volume keys change STREAM_MUSIC directly and the
     * event is consumed; otherwise the keys fall through to the default handling. FLAG_SHOW_UI and
     * FLAG_PLAY_SOUND are separate bits, so adding them gives the same value as OR-ing them.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (agoraEngine != null && beautyOn) {
                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_SHOW_UI + AudioManager.FLAG_PLAY_SOUND);
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (agoraEngine != null && beautyOn) {
                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_SHOW_UI + AudioManager.FLAG_PLAY_SOUND);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Stores the new lxgb state, toasts it, and updates the more-function dialog and the user list
     * to match.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLxgbResult(LxgbResultData data) {
        lxgbOn = data.isLxgbOn;
        if (lxgbOn) {
            showToastShort(getResources().getString(R.string.Function_tip_lxgb_on));
        } else {
            showToastShort(getResources().getString(R.string.Function_tip_lxgb_off));

        }

        if (moreFunctionDialog != null) {
            moreFunctionDialog.setLxgbOn(lxgbOn);
        }
        if (roomUserList != null) {
            roomUserList.refresh();
        }
    }

    /**
     * The marry ready, start, lover-result and end events all go through updateMarryLove. It picks
     * the panel state from the marry flags that the callbacks set before posting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryEnded(MarryEndData data) {
        updateMarryLove();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryLoverResulted(MarryLoverResultData data) {
        updateMarryLove();
    }

    /**
     * marryLoverValueInfo was stored by onMarryLoverValue before this event was posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryLoverValueChanged(MarryLoverValueData data) {
        if (marryLoveView != null) {
            marryLoveView.setTeamValue(marryLoverValueInfo);
        }
    }

    /**
     * Reads the MVP list that onMarryMvp stored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryMvpChange(MarryMvpData data) {
        if (marryLoveView != null) {
            marryLoveView.setMvps(marryMvpInfo.mvps);
        }
    }

    /**
     * Posted by onRoomStart; it clears all marry state and marry flags.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryOvered(MarryOverData data) {
        resetMarryViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryReadyed(MarryReadyData data) {
        updateMarryLove();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryStarted(MarryStartData data) {
        updateMarryLove();
    }

    /**
     * Uses the lists built in onMicStatus. The gift panel gets the current mic users as receivers,
     * the PK and marry panels get seat users and statuses only during their own phases, and the
     * wait list goes to micWaitUserRL.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMicUsersChange(NotifyMicUserData data) {
        roomGiftRL.setReceiversFromRoom(roomInfo, micUserList);
        if (hasWanPanel || isPkMode || isPkLive) {
            if (lianMaiPkView != null) {
                lianMaiPkView.setMicUsers(micStatusMap, micNameMap);
                lianMaiPkView.setMicStatuses(micNameMap);
            }
        }
        if (isMarryActive || giftBlocked || isMarryStarted) {
            if (marryLoveView != null) {
                marryLoveView.setMicUsers(micStatusMap, micNameMap);
                marryLoveView.setMicStatuses(micNameMap);
            }
        }
        if (micWaitUserRL != null) {
            micWaitUserRL.setWaitUsers(micWaitList);
        }
    }

    /**
     * Remembers whether a later failure may show the close message, resumes the streamer and
     * starts pushing again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedRepush(RepushStatusData data) {
        canShowClose = data.canShowClose;
        agoraEngine.getStreamer().onResume();
        startAgoraStream();
    }

    /**
     * The marquees stop while paused; resumePlayback restarts them.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (marqueeText != null) {
            marqueeText.stopMarquee();
        }
        if (bulletinMarquee != null) {
            bulletinMarquee.stopMarquee();
        }
    }

    /**
     * PK list results are applied only while the dialog is showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkAllListResult(PkAllListData data) {
        if (pkAllDialog != null && pkAllDialog.isShowing()) {
            pkAllDialog.setUserList(data.list);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkEnded(PkEndData data) {
        // pkWinner was stored by onPkEnd. The winner is also handed to the prediction web game.
        showPkWinner(pkWinner);
        if (roomWebRL != null) {
            roomWebRL.setPKYuYanJiaWinner(pkWinner);
        }
        // The PK bar shows the result: the winner's side marked, the countdown to the PK's close.
        postLianMaiTask(pkWinner);
    }

    /**
     * Posted by onPkOver. It clears the PK phase flags and hides the score bar and the mute view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkOvered(PkOverData data) {
        clearPkState();
        hidePkViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkStarted(PkStartData data) {
        // A null winner plays no win animation.
        showPkWinner(null);

        // An open PK dialog is cancelled once the PK has started.
        if (pkDialog != null && pkDialog.isShowing()) {
            pkDialog.cancel();
        }
        // The PK bar shows both anchors' names and counts the PK's time down.
        postLianMaiTask(roomNumber.equals(pkStartInfo.from) ? pkStartInfo.to : pkStartInfo.from);
    }

    /**
     * isStartTime restarts the team PK countdown from teamPkStartInfo.time. isEndTime leaves the
     * channel and clears the PK flags. The two checks are independent, so one event can do both.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkTimeDone(PkTimeDownData data) {
        if (data.isStartTime) {
            startPkCountdown();
        }
        if (data.isEndTime) {
            disconnectPk();
            clearPkState();
        }
    }

    /**
     * The widths and top users come from pkValueInfo, which onPkValue stored before posting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkValueChange(PkValueData data) {
        pkValueView.setScoreWidths(pkValueInfo.from, pkValueInfo.to);
        pkValueView.setTopUsers(pkValueInfo.usersfrom, pkValueInfo.usersto);
    }

    /**
     * hbqInfo is the red pack stored by onHbQuestion. Status 0 reports a share for its sid, status
     * 1 credits the grab through onHongBaoGrabbed, and any other status is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedPackShared(RedPackShareResult shareResult) {
        int status = shareResult.status;
        if (status == 0) {
            roomHelper.sendRedPackShare(hbqInfo.sid);
        } else if (status == 1) {
            onHongBaoGrabbed(hbqInfo);
        }
    }

    /**
     * Showing gifts sit above whichever is higher, the gift panel or the chat top. For example,
     * 600 and 450 give 600.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomGiftInitOkEvent(RoomGiftInitOkEvent event) {
        int gifyHeight = roomGiftRL.getViewHeight();
        int msgHeight = roomMsgRL.getMsgTop();
        int top = msgHeight > gifyHeight ? msgHeight : gifyHeight;
        showingGiftRL.setGiftHeight(top);
    }

    /**
     * Posted by onRoomSetting after roomInfo.pwd may have changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomSettingChanged(RoomSettingChangedData data) {
        updatePassword();
    }

    private static final String rtmpLogTag = "RTMP_TAG";
    /**
     * The StartShowView that checkReady adds when a start panel is needed, and null otherwise.
     * updateCoverVisibility tests it to decide whether the mall icon shows.
     */
    StartShowView beautyPanel;
    private View bottomDivider;
    private AlwaysMarqueeTextView.AnimListener giftAnimListener;

    /**
     * Comes from the NEED_STARTSHOW_VIEW extra. checkReady reads it, and initPreviewLayout later
     * sets it to true.
     */
    private boolean isPreviewing = false;
    /**
     * Counts onResumeCheck calls while the RoomService switch is on; the first call is skipped.
     */
    private int pushState = 0;
    /**
     * Half of the preview height set by resizeGlSurface. applyRoomNumber subtracts it when it
     * shifts the preview.
     */
    private float scaleY = 0;
    /**
     * Direction flags chosen by detectTouchDirection from the first and last touch points. onTouch
     * reads them to pick the move and end handlers.
     */
    private boolean isDragUp = false;
    private boolean isDragDown = false;
    private boolean isDragLeft = false;
    private boolean isDragRight = false;
    /**
     * Points of the current gesture, first to last. resetTouchState empties it after every up or
     * cancel.
     */
    private ArrayList<Touch> touchList;

    /**
     * Set when checkReady adds the start panel. While it is true, showMainPanels leaves the room
     * widgets alone, and closing the beauty dialog brings back the start panel's buttons.
     */
    boolean flashOn = false;
    private TextView shouHuNumText;
    /**
     * The wan request dialog, created on first use. hasOpenDialog counts it as busy.
     */
    private WanApplyDialog wanAnchorHelper;
    /**
     * Team PK invite phase. onTeamPkReady sets it, and onTeamPkStart and resetLianMaiState clear
     * it.
     */
    private boolean isPkInvite = false;
    private TeamPKUserLiveInfo teamPkLiveUser;

    /**
     * Applies the shared RoomUIInfoChangeData. Several callbacks fill its fields one at a time and
     * repost the same object, so fields they do not touch keep their earlier values.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomUIChange(RoomUIInfoChangeData data) {
        if (StringUtil.isEmptyOrNull(data.viewnum)) {
            statusText.setText("0");
        } else {
            statusText.setText(formatViewNum(data.viewnum));
        }
        if (shouHuNumText != null) {
            shouHuNumText.setText(data.shouhunum);
        }

        if (mixUserList != null) {
            mixUserList.setShouHuNum(data.shouhunum);
            mixUserList.setUserNum(data.viewnum);
            mixUserList.setGuiZuNum(data.guizunum);
        }
        if (guiZuIcon != null) {
            guiZuIcon.setCount(data.guizunum);
        }

        if (guiZuList != null) {
            guiZuList.setCounts(data.viewnum, data.guizunum);
        }

        // Banners are laid out once and the list is then nulled, so later reposts of the same
        // shared object do not lay them out again.
        if (!ListUtil.isEmptyOrNull(data.roomadvs)) {
            floatAdvLayout.layoutBanners(data.roomadvs);
            data.roomadvs = null;
        }

        if (!StringUtil.isEmptyOrNull(data.roompoint)) {
            fansText.setText(data.roompoint);
        }

        updateAvatar();
    }

    /**
     * Acts only during or just after a PK: it reports a video stop and runs SelfLeaveRunnable on
     * the main thread, whatever thread called.
     */
    @Override
    public void onSelfLeave() {
        if (isLiving || isConnecting) {
            stopRoomService();
            runOnUiThread(new SelfLeaveRunnable(this));
        }
    }

    /**
     * Plays event.txt once in the bulletin marquee. The anim listener is created on first use and
     * reused after that.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendGift(SendGiftEvent event) {
        if (bulletinMarquee != null) {
            if (giftAnimListener == null) {
                giftAnimListener = new MarqueeAnimListener(this);
            }
            bulletinMarquee.setAnimListener(giftAnimListener);
            bulletinMarquee.startMarquee(event.txt, 1);
            bulletinMarquee.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A guest has come on mic. This joins the room's own mixing channel, which does nothing if a
     * channel is already joined, then marks the co-stream and moves the panels.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShangMai(ShangMaiData data) {
        applyRoomNumber(roomNumber);
        refreshShangMaiViews();
    }

    /**
     * Guard counts for other rooms are ignored. This room's count goes into the shared UI data and
     * is reposted to onRoomUIChange.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShouHuListResult(GuardListData data) {
        if (data.roomnumber.equals(roomNumber)) {
            getRoomUiChangeData().shouhunum = data.listNum();
            getRoomUiChangeData().post();
        }
    }

    /**
     * While the beauty dialog is open the bottom icons are hidden. When it closes and the start
     * panel is up, the panel's buttons come back.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowBeautyOp(ShowBeautyOpEvent event) {
        if (event.isDialogShow) {
            onBeautyDialogShown();
        } else {
            if (flashOn) {
                if (beautyPanel != null) {
                    beautyPanel.showOpButtons();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowHeart(DianZanData data) {
        periscopeLayout.addHeart();
    }

    /**
     * The apply dialog is built once and refilled with each request's info.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowPkApply(PKFromZhuBoData data) {
        if (pkApplyDialog == null) {
            pkApplyDialog = new PkApplyDialog(this);
            pkApplyDialog.setListener(new PkApplyListener(this));
        }
        pkApplyDialog.setApplyInfo(data.info);
        pkApplyDialog.show();
    }

    /**
     * Shows the head request that postWanApplyStatus took from the queue; the dialog is built
     * once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowWanApplyTip(WanApplyStatus status) {
        if (wanAnchorHelper == null) {
            wanAnchorHelper = new WanApplyDialog(this);
            wanAnchorHelper.setListener(new WanApplyListener(this));
        }
        wanAnchorHelper.setApplyInfo(status.info);
        wanAnchorHelper.show();
    }

    /**
     * Beauty processing pauses, and the camera preview stops with the streamer set to repeat its
     * last frame. Once the show has started, both room channels disconnect until resumePlayback
     * resumes them.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (beautyHelper != null) {
            beautyHelper.onPause();
        }
        pauseCameraPreview();

        if (luxGiftView != null) {
            luxGiftView.pause();
        }
        if (showStarted) {
            if (RoomService.isServiceActive()) {
                RoomService.getInstance().disconnect();
            }
            if (roomConnectHelper != null) {
                roomConnectHelper.disconnect();
            }
        }
    }

    /**
     * The tip dialog opens only while sysMsgEnabled is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSysInfoData(SysInfoData data) {
        showSysInfo(data.tip);
    }

    /**
     * teamPkEndInfo was stored by onTeamPkEnd. For pk_type 1, a winner of -1 is a draw and plays
     * the win animation without the wheel. A winner of 0 or 1 loads the wheel and animates only in
     * the winning room: winner 1 with right_roomnumber equal to this room animates here. Other PK
     * types go to showTeamPkResult.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKEnd(TeamPkEndData data) {
        if (lianMaiPkView != null) {
            lianMaiPkView.setEndInfo(teamPkEndInfo);
            lianMaiPkView.startCountDown(teamPkEndInfo.time);
            if (teamPkEndInfo.pk_type == 1) {
                lianMaiPkView.showRingEnd();
                if (teamPkEndInfo.winner != -1) {
                    // 没有平局
                    if (pkWheelWebView != null) {
                        pkWheelWebView.load(this, teamPkStartInfo.id);
                    }
                    if (teamPkEndInfo.winner == 0) {
                        // 左边赢
                        if (roomNumber.equals(teamPkEndInfo.left_roomnumber)) {
                            lianMaiPkView.showWinAnim();
                        }
                    } else if (teamPkEndInfo.winner == 1) {
                        // 右边赢
                        if (roomNumber.equals(teamPkEndInfo.right_roomnumber)) {
                            lianMaiPkView.showWinAnim();
                        }
                    }
                } else {
                    lianMaiPkView.showWinAnim();
                }
            } else {
                showTeamPkResult();
            }
        }
    }

    /**
     * Other kinds show the result in the panel itself: both sides' end values and the winner,
     * until the panel's countdown closes it.
     */
    private void showTeamPkResult() {
        lianMaiPkView.showWinAnim();
    }

    /**
     * Posted by onTeamPkOver. It clears the team PK phase flags and the mixing-channel state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKOver(TeamPkOverData data) {
        isPkMode = false;
        isPkLive = false;
        resetLianMaiState();
    }

    /**
     * The skill info comes from onTeamPkSkill.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKSkillChange(TeamPkSkillData data) {
        if (lianMaiPkView != null) {
            lianMaiPkView.setSkillInfo(teamPkSkillInfo);
        }
    }

    /**
     * Both the own-team info and the team-count info are applied, because onTeamPkTeamMine and
     * onTeamPkTeamNum both post this same event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKTeamChange(TeamPkTeamData data) {
        if (lianMaiPkView != null) {
            lianMaiPkView.setTeamInfo(teamPkTeamMineInfo);
            lianMaiPkView.setTeamInfo(teamPkTeamNumInfo);
        }
    }

    /**
     * The time-extension request dialog is built once and shown for each request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKTimeApply(TimeAddApplyData data) {
        if (likeyyDialog == null) {
            likeyyDialog = new TeamPkTimeApplyDialog(this);
            likeyyDialog.setListener(new LikeYyAnchorListener(this));
        }
        likeyyDialog.show();
    }

    /**
     * Restarts the countdown with the new time that onTeamPkTimeChange stored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKTimeChange(TeamPkTimeAddData data) {
        if (lianMaiPkView != null) {
            lianMaiPkView.startCountDown(teamPkTimeChangeInfo.newtime);
        }
    }

    /**
     * The server's seat pos is mapped to the panel's position before the seat is marked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKUserDie(TeamPkDieData data) {
        if (lianMaiPkView != null) {
            lianMaiPkView.showUserDie(lianMaiPkView.getMicPosition(teamPkDieInfo.pos));
        }
    }

    /**
     * Status 0 marks the seat as in danger and status 3 clears all danger marks; any other status
     * changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPkDangerChange(TeamPkDangerData data) {
        if (lianMaiPkView != null) {
            if (teamPkDangerInfo.status == 0) {
                lianMaiPkView.showUserDanger(lianMaiPkView.getMicPosition(teamPkDangerInfo.pos));
            } else if (teamPkDangerInfo.status == 3) {
                lianMaiPkView.clearDanger();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPkLevelChange(TeamPkLevelData data) {
        if (lianMaiPkView != null) {
            lianMaiPkView.setLevelInfo(teamPkLevelInfo);
        }
    }

    /**
     * teamPkLiveUser is stored by onTeamPkUserLive.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPkLive(TeamPkLiveData data) {
        if (lianMaiPkView != null) {
            lianMaiPkView.showUserLive(lianMaiPkView.getMicPosition(teamPkLiveUser.pos));
        }
    }

    /**
     * The ready and start events both refresh through updateLianMaiPk.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPkReadyed(TeamPKReadyData data) {
        updateLianMaiPk();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPkStarted(TeamPKStartData data) {
        updateLianMaiPk();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPkValueChange(TeamPkValueData data) {
        if (lianMaiPkView != null) {
            lianMaiPkView.setValueInfo(teamPkValueInfo);
        }
    }

    /**
     * Updates the unread count badge on the bottom icons.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTotalUnReadChanged(TotalUnReadData data) {
        if (bottomIconView != null) {
            bottomIconView.setUnreadCount(data.unread);
        }
    }

    /**
     * Handles touchView and consumes every event it receives, even before the room info exists.
     * Points are recorded on down, move and up. A move shifts the content by its distance from the
     * first point, and up or cancel finishes the swipe and then checks for a tap.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.touchView) {
            if (roomInfo == null) {
                return true;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    hideRoomEdit();
                    addTouch(event);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    addTouch(event);
                    // At least two points are needed for a direction; a down followed straight by
                    // an up gives exactly two.
                    if (touchList.size() >= 2) {
                        Touch last = touchList.get(0);
                        Touch end = touchList.get(touchList.size() - 1);
                        if (isDragRight) {
                            float endxSpeed = ((end.x - last.x));
                            long endTime = end.time - last.time;
                            onDragRightEnd(endxSpeed, endTime, touchList);
                        } else if (isDragLeft) {
                            float endxSpeed = ((end.x - last.x));
                            long endTime = end.time - last.time;
                            onDragLeftEnd(endxSpeed, endTime, touchList);
                        } else if (isDragUp) {
                            float endySpeed = ((end.y - last.y));
                            long endTime = end.time - last.time;
                            onDragUpEnd(endySpeed, endTime, touchList);
                        } else if (isDragDown) {
                            float endySpeed = ((end.y - last.y));
                            long endTime = end.time - last.time;
                            onDragDownEnd(endySpeed, endTime, touchList);
                        }
                        float endxSpeed = ((end.x - last.x));
                        float endySpeed = ((end.y - last.y));
                        // 移动距离很小时视为点击
                        if (Math.abs(endxSpeed) < 10 && Math.abs(endySpeed) < 10) {
                            // For example, down at (500,800) and up at (504,795) is a tap. The
                            // input closes, a heart floats up, and a tap inside the opponent's PK
                            // area opens the opponent's card.
                            hideInputPanels();
                            periscopeLayout.addHeart();
                            handleTouchBounds(event);
                        }
                    }
                    // The gesture state is cleared after every up or cancel, even when fewer than
                    // two points were recorded.
                    resetTouchState();
                    break;
                case MotionEvent.ACTION_MOVE:
                    addTouch(event);
                    // The edit text is synced on every move.
                    syncEditText();
                    if (touchList.size() >= 2) {
                        Touch last = touchList.get(0);
                        Touch end = touchList.get(touchList.size() - 1);
                        float endxSpeed = ((end.x - last.x));
                        float endySpeed = ((end.y - last.y));
                        // Right and left drags move by the x distance; up and down both move by
                        // the y distance through shiftContentByOffset.
                        if (isDragRight) {
                            shiftContentRight(endxSpeed);
                        } else if (isDragLeft) {
                            shiftContentLeft(endxSpeed);
                        } else if (isDragUp) {
                            shiftContentByOffset(endySpeed);
                        } else if (isDragDown) {
                            shiftContentByOffset(endySpeed);
                        }

                    }
                    break;
            }
        }
        return true;
    }

    /**
     * Acts only during or just after a PK: it reports a video stop and runs UserLeaveRunnable on
     * the main thread.
     */
    @Override
    public void onUserLeave(String s) {
        if (isLiving || isConnecting) {
            stopRoomService();
            runOnUiThread(new UserLeaveRunnable(this));
        }
    }

    /**
     * videoCoverInfo always has covers here, because onVideoCover does not post for an empty list.
     * In a two-room team PK, each cover goes to the side whose room number matches, the center
     * cover is cleared, and the method returns. Otherwise only this room's cover is used and both
     * side covers are cleared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoCoverChange(VideoCoverChangeData data) {
        if ((isPkInvite || isPkMode || isPkLive) && lianMaiPkView != null) {
            if (teamPkStartInfo != null && teamPkStartInfo.pk_type == 1) {
                for (VideoCoverInfo.VideoCover cover : videoCoverInfo.covers) {
                    if (!StringUtil.isEmptyOrNull(cover.roomnumber)) {
                        if (teamPkStartInfo.left_roomnumber.equals(cover.roomnumber)) {
                            lianMaiPkView.setLeftCover(cover.coverpath);
                        }
                        if (teamPkStartInfo.right_roomnumber.equals(cover.roomnumber)) {
                            lianMaiPkView.setRightCover(cover.coverpath);
                        }
                    }
                }
                lianMaiPkView.setCover("");
                return;
            } else {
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
        // In any marry phase, the marry panel takes this room's cover.
        if (isMarryActive || giftBlocked || isMarryStarted || isMarryEnded) {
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

    /**
     * A guest has left the mic. The mixing channel state is reset and the link flag is cleared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onXiaMai(XiaMaiData data) {
        resetPushState();
        refreshXiaMaiViews();
    }
    private PkHelpDialog webDialog;
    /**
     * Viewer avatar URLs by user id, filled by getAvatarUrl.
     */
    private HashMap<String, String> avatarUrls;
    private LinearLayout infoLayout;
    private int pkScoreRight;
    private int lianMaiSlot;
    private TextView roomTitleText;
    private int bitrate;
    private int teamPkRound;
    private int teamPkScore;
    private int marryScore;
    private int closeBitmapPanel;
    /**
     * Channel name of the running PK, from + "pk" + to, set by onPkStart.
     */
    private String pkKey;
    /**
     * Room number of the PK opponent. A tap inside the opponent area opens that room's user card.
     */
    private String pendingUserNumber;
    private ImageView imageView;
    /**
     * Local time of onPkEnd. The post-PK countdown in refreshPkInfo counts from it.
     */
    private long lastTickMillis;
    private ImageView backIcon;
    /**
     * Preview shape factor picked by resizeGlSurface: 1.125 or 1.5, and 0 before that runs. Half
     * of it is the preview width over its height, for example 0.5625 for 1.125.
     */
    private double elapsedSeconds;
    private LinearLayout bottomLayout2;
    private ImageView bottomCoverImage;
    private ImageView topCoverImage;
    private RelativeLayout contentLayout;
    private ImageView bottomImage;
    Bitmap altCoverBitmap;
    /**
     * Set when startAgoraStream starts the push.
     */
    private boolean isReady = false;
    /**
     * True while the gift or game panel is slid away. onVerticalSwipe sets it after closing the
     * panel, onSwipeVertical clears it after opening, and the restore and shift methods choose
     * their path by it.
     */
    boolean exitConfirmed = false;

    /**
     * Fills the PK score bar from the running PK while isLiving is true, else from the ended PK.
     * In the running case it joins the pkKey channel, colours this room's side, points
     * pendingUserNumber at the opponent and starts the timer with the time left. For example, a
     * time of 300 s with 40 s since pkStartTime gives 300000 - 40000 = 260000 ms.
     */
    void refreshPkInfo(String userid) {
        coverImage();
        calculateLayoutMetrics();
        if (isLiving) {
            applyRoomNumber(pkKey);
            if (roomNumber.equals(pkStartInfo.from)) {
                pkValueView.setColorMode(PKValueView.LEFT_BLUE_MODE);
                pendingUserNumber = pkStartInfo.to;
            } else {
                pkValueView.setColorMode(PKValueView.LEFT_RED_MODE);
                pendingUserNumber = pkStartInfo.from;
            }
            pkValueView.setUserIds(pkStartInfo.from, pkStartInfo.to);
            pkValueView.setScoreTexts(pkStartInfo.from_nickname, pkStartInfo.to_nickname);
            if (pkMuteView != null) {
                if (roomNumber.equals(pkStartInfo.from)) {
                    pkMuteView.setTarget(pkStartInfo.to_userid, pkStartInfo.to_nickname);
                } else {
                    pkMuteView.setTarget(pkStartInfo.from_userid, pkStartInfo.from_nickname);
                }
            }
            pkValueView.setDoubleTime(pkStartInfo.double_time);
            pkValueView.setPkLevels(pkStartInfo.from_level_image, pkStartInfo.to_level_image);
            refreshPkLayout();

            long currentMS = DateUtil.getCurrentMS();
            pkValueView.startPkTimer(Long.valueOf(pkStartInfo.time) * 1000 - (currentMS - pkStartTime));
        } else {


            // After the PK, the bar is set up only if it is not already showing; the scores, top
            // users and levels are refreshed every time.
            if (!pkValueView.isVisibleNow()) {
                if (roomNumber.equals(pkEndInfo.from)) {
                    pkValueView.setColorMode(PKValueView.LEFT_BLUE_MODE);
                    pendingUserNumber = pkEndInfo.to;
                } else {
                    pkValueView.setColorMode(PKValueView.LEFT_RED_MODE);
                    pendingUserNumber = pkEndInfo.from;
                }
                pkValueView.setUserIds(pkEndInfo.from, pkEndInfo.to);
                pkValueView.setScoreTexts(pkEndInfo.from_nickname, pkEndInfo.to_nickname);
                if (pkMuteView != null) {
                    if (roomNumber.equals(pkEndInfo.from)) {
                        pkMuteView.setTarget(pkEndInfo.to_userid, pkEndInfo.to_nickname);
                    } else {
                        pkMuteView.setTarget(pkEndInfo.from_userid, pkEndInfo.from_nickname);
                    }
                }
                refreshPkLayout();
            }
            pkValueView.setScoreWidths(pkEndInfo.fromvalue, pkEndInfo.tovalue);
            pkValueView.setTopUsers(pkEndInfo.usersfrom, pkEndInfo.usersto);
            pkValueView.setPkLevels(pkEndInfo.from_level_image, pkEndInfo.to_level_image);
            // userid decides which side shows the status icon: from, to, or neither.
            if (userid.equals(pkEndInfo.from)) {
                pkValueView.setStatusIcons(true, false);
            } else if (userid.equals(pkEndInfo.to)) {
                pkValueView.setStatusIcons(false, true);
            } else {
                pkValueView.setStatusIcons(false, false);
            }
            // The post-PK countdown defaults to 120000 ms. With a time of 60 and 5 s since
            // onPkEnd, it is 60000 - 5000 = 55000 ms.
            long delayTime = 120 * 1000;
            if (!StringUtil.isEmptyOrNull(pkEndInfo.time)) {
                long currentMS = DateUtil.getCurrentMS();
                delayTime = Long.valueOf(pkEndInfo.time) * 1000 - (currentMS - lastTickMillis);
            }
            pkValueView.showStartCountdown(delayTime);

            // The end timer is reset when no user is given or when the user is this room.
            if (StringUtil.isEmptyOrNull(userid)) {
                resetPkTimer();
            } else {
                if (userid.equals(roomNumber)) {
                    resetPkTimer();
                }
            }
        }
        // The help and prediction icons show whenever PK info is shown.
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
        }
        if (camImage != null) {
            camImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the room's top, bottom and side widgets; the optional ones are hidden only when
     * present.
     */
    final void hideRoomViews() {
        topLayout.setVisibility(View.INVISIBLE);
        bottomLayout.setVisibility(View.INVISIBLE);
        shouHuIcon.setVisibility(View.INVISIBLE);
        if (lianMaiIcon != null) {
            lianMaiIcon.setVisibility(View.INVISIBLE);
        }
        guiZuIcon.setVisibility(View.INVISIBLE);
        roomUserList.setVisibility(View.INVISIBLE);
        bottomIconView.hide();
        roomMsgRL.setVisibility(View.INVISIBLE);
        backIcon.setVisibility(View.INVISIBLE);
        bottomContainer.setVisibility(View.INVISIBLE);
        if (bottomLayout2 != null) {
            bottomLayout2.setVisibility(View.INVISIBLE);
        }
        floatAdvLayout.setVisibility(View.INVISIBLE);
        leftContainer.setVisibility(View.INVISIBLE);
        if (choujiangImage != null) {
            choujiangImage.setVisibility(View.INVISIBLE);
        }
        if (bottomImage != null) {
            bottomImage.setVisibility(View.INVISIBLE);
        }
        if (fansGroupImage != null) {
            fansGroupImage.setVisibility(View.INVISIBLE);
        }
        if (dayTaskFloat != null) {
            dayTaskFloat.setVisibility(View.INVISIBLE);
        }
        if (infoLayout != null) {
            infoLayout.setVisibility(View.INVISIBLE);
        }
        if (firstMarqueeFly != null) {
            firstMarqueeFly.setVisibility(View.INVISIBLE);
        }
        if (marqueeText != null) {
            marqueeText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows the ad list for the anchor's user id.
     */
    final void refreshLqAdv() {
        if (lqAdvList != null) {
            lqAdvList.show(roomInfo.userid);
        }
    }

    // The room owner's avatar follows its update time; other avatars are cached per user id
    private String getAvatarUrl(String userid) {
        String url;
        if (roomInfo.userid.equals(userid)) {
            url = ApiUrls.getAvatarUrl(userid, roomInfo.update_avatar_time);
        } else {
            if (avatarUrls == null) {
                avatarUrls = new HashMap<>();
            }
            url = avatarUrls.get(userid);
            if (StringUtil.isEmptyOrNull(url)) {
                // A viewer's first URL carries the current ms. Because the cache keeps that URL,
                // the same viewer loads the same address for the rest of the activity.
                url = ApiUrls.getAvatarUrl(userid, String.valueOf(DateUtil.getCurrentMS()));
            }
            avatarUrls.put(userid, url);
        }
        return url;
    }

    /**
     * Both paths move the room widgets back to x 0: animated when the panel is closed
     * (exitConfirmed is true), at once otherwise.
     */
    final void restoreContentLayout() {
        if (exitConfirmed) {
            showFullContent();
        } else {
            showNormalContent();
        }
    }

    /**
     * altCoverBitmap goes into the top and bottom cover views while it is present and not
     * recycled.
     */
    private void showAltCover() {
        if (altCoverBitmap != null && !altCoverBitmap.isRecycled()) {
            if (topCoverImage != null) {
                topCoverImage.setImageBitmap(altCoverBitmap);
                topCoverImage.setVisibility(View.VISIBLE);
            }
            if (bottomCoverImage != null) {
                bottomCoverImage.setImageBitmap(altCoverBitmap);
                bottomCoverImage.setVisibility(View.VISIBLE);
            }
        } else {
            showAltCover();
        }
    }

    /**
     * Queues the PK panel state task with the other room's number. Nothing is queued without the
     * panel.
     */
    final void postLianMaiTask(final String otherNumber) {
        if (lianMaiPkView != null) {
            post(new LianMaiPkStateTask(this, otherNumber));
        }
    }

    /**
     * While a game is showing, the bottom icons switch to game mode. The content then slides back
     * animated when the panel is closed, or jumps back first and then slides when the panel is
     * open.
     */
    final void applyWebGameState() {
        if (exitConfirmed) {
            if (roomWebRL.isGameVisible()) {
                bottomIconView.showGameMode();
            }
            showFullContent();
        } else {
            showNormalContent();
            if (roomWebRL.isGameVisible()) {
                bottomIconView.showGameMode();
                showFullContent();
            }
        }
    }

    /**
     * On first show, the PK area is measured, and the panel is sized, shown and fed the team PK
     * start or end info; a follow-up task runs after 500 ms. If the panel is already visible, it
     * only refreshes during the invite phase. The mixing channel is then joined: a team PK uses
     * left + "pk" + right, for example "1001pk2002", and anything else uses this room's number.
     */
    private void setupLianMaiPk() {
        if (lianMaiPkView != null) {
            if (lianMaiPkView.getVisibility() != View.VISIBLE) {
                coverImage();
                calculateLayoutMetrics();
                lianMaiPkView.setViewSize(teamPkRound, teamPkScore);
                lianMaiPkView.setStatusHeight(marryScore);
                lianMaiPkView.setPKMode(isTeamPkMode());
                lianMaiPkView.show(true);
                if (isTeamPkMode()) {
                    if (isPkMode) {
                        lianMaiPkView.setRoomInfo(teamPkStartInfo);
                    } else if (isPkLive) {
                        lianMaiPkView.setEndInfo(teamPkEndInfo);
                    }
                }
                int animDelay = 500;
                postDelayedSafe(new LianMaiPkShowTask(this), animDelay);
            } else {
                if (isPkInvite) {
                    lianMaiPkView.refresh(true);
                }
            }
        }
        showBackground();
        if (isTeamPkMode()) {
            applyRoomNumber(teamPkStartInfo.left_roomnumber + "pk" + teamPkStartInfo.right_roomnumber);
        } else {
            applyRoomNumber(roomNumber);
        }
        bottomIconView.setVideoVisible(true);
    }

    /**
     * Marks the wait list as seen by the anchor with admin rights, then fills it.
     */
    final void refreshMicWaitUsers(String pkState) {
        if (micWaitUserRL != null) {
            micWaitUserRL.setAdmin(true);
            micWaitUserRL.setAnchor(true);
            micWaitUserRL.setWaitUsers(micWaitList);
        }
    }

    /**
     * Same flow as applyWebGameState, except that the bottom icons switch to gift mode.
     */
    final void applyWebGameStateAlt() {
        if (exitConfirmed) {
            if (roomWebRL.isGameVisible()) {
                bottomIconView.showGiftMode();
            }
            showFullContent();
        } else {
            showNormalContent();
            if (roomWebRL.isGameVisible()) {
                bottomIconView.showGiftMode();
                showFullContent();
            }
        }
    }

    private void refreshAltCover() {
        coverImage();
        calculateLayoutMetrics();
        showAltCover();
    }

    /**
     * One tip dialog is reused, and each call replaces its text.
     */
    private void showTipDialog(String tip) {
        if (tipDialog == null) {
            tipDialog = new TipDialog(this);
        }
        tipDialog.setTipText(tip);
        tipDialog.show();
    }

    /**
     * Builds the push pipeline. It picks the engine, adds a full-size GLSurfaceView as the
     * preview, and takes resolution, frame rate, bitrates and key-frame interval from
     * PushParamCache. The preview height is the cached width divided by half of elapsedSeconds, so
     * 720 / 0.5625 = 1280 when the factor is 1.125.
     */
    private void initAgoraEngine() {
        pushParamCache = PushParamCache.getCache(getApplication());
        if (RoomService.isServiceActive()) {
            agoraEngine = RoomService.getInstance().initAgora();
        } else {
            agoraEngine = AgoraEngine.getInstance(getApplicationContext());
        }
        agoraEngine.init();
        agoraEngine.setAppId("YOUR_AGORA_APP_ID");
        glSurfaceView = new GLSurfaceView(this);
        glSurfaceView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        frameLayout.addView(glSurfaceView);

        // initPreviewLayout sets isPreviewing after checkReady has already read it.
        initPreviewLayout();
        agoraEngine.getStreamer().setDisplayPreview(glSurfaceView);


        agoraEngine.getStreamer().setPreviewResolution(pushParamCache.push_video_w, (int) (pushParamCache.push_video_w / (elapsedSeconds / 2)));
        //设置目标分辨率，如果采集的分辨率比目标的分辨率大，则最终会被缩放到目标分辨率
        agoraEngine.getStreamer().setTargetResolution(pushParamCache.push_video_w, (int) (pushParamCache.push_video_w / (elapsedSeconds / 2)));
        //设置预览帧率
        agoraEngine.getStreamer().setPreviewFps(pushParamCache.push_video_fps);
        //设置目标帧率
        agoraEngine.getStreamer().setTargetFps(pushParamCache.push_video_fps);
        // The three bitrates from the cache are passed in m, h, l order.
        agoraEngine.getStreamer().setVideoKBitrate(pushParamCache.push_video_KBitrate_m, pushParamCache.push_video_KBitrate_h, pushParamCache.push_video_KBitrate_l);
        // Audio is fixed at 44100 Hz and 48 kbps.
        agoraEngine.getStreamer().setAudioSampleRate(44100);
        agoraEngine.getStreamer().setAudioKBitrate(48);
        //编码方式
        agoraEngine.getStreamer().setEncodeMethod(3);
        agoraEngine.getStreamer().setRotateDegrees(0);
        //I帧间隔(秒)
        agoraEngine.getStreamer().setIFrameInterval(pushParamCache.push_video_IFrame);
        agoraEngine.getStreamer().setCameraFacing(1);
        // No image, audio or background-music filter is set at start.
        agoraEngine.getStreamer().getImgTexFilterMgt().setFilter((ImgFilterBase) null);
        agoraEngine.getStreamer().getAudioFilterMgt().setFilter((List) null);
        agoraEngine.getStreamer().getBGMAudioFilterMgt().setFilter((List) null);
        // With the service active, the service binds the PK listeners itself; otherwise this
        // activity receives the streamer info, the errors and the channel events.
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().bindPkListeners();
        } else {
            agoraEngine.getStreamer().setOnInfoListener(this);
            agoraEngine.getStreamer().setOnErrorListener(this);
            agoraEngine.setAgoraListener((AgoraListener) this);
        }
        // Pushes to the address taken from the user cache.
        agoraEngine.getStreamer().setUrl(userCache.push_video_add);
        if (StringUtil.isEmptyOrNull("") || DateUtil.getCurrentDayMS() <= DateUtil.formatDate("", "yyyy-MM-dd")) {
            beautyHelper = new BeautyHelper(agoraEngine.getStreamer());
            beautyHelper.initRoomBeauty(this);
            beautyHelper.initActivity(this);
        }
    }

    /**
     * Shows coverBitmap in the top and bottom cover views, or starts the background load when it
     * is missing or recycled.
     */
    void showCover() {
        if (coverBitmap != null && !coverBitmap.isRecycled()) {
            if (topCoverImage != null) {
                topCoverImage.setImageBitmap(coverBitmap);
                topCoverImage.setVisibility(View.VISIBLE);
            }
            if (bottomCoverImage != null) {
                bottomCoverImage.setImageBitmap(coverBitmap);
                bottomCoverImage.setVisibility(View.VISIBLE);
            }
        } else {
            loadCover();
        }
    }

    /**
     * A missing or recycled cover is loaded with the other PK backgrounds, off the main thread.
     */
    private void loadCover() {
        runPkBgLoad();
    }

    /**
     * Works out the PK area and the positions around it, which calculateLayoutMetrics then copies.
     */
    private void coverImage() {
        updateLayoutPositions();
    }

    /**
     * Joins the mixing channel named by the parameter and lays out the mixed picture. It does
     * nothing while beautyOn marks a channel as joined. A name containing "pk" uses the PK
     * background and starts the PK flow with its panel; a plain room number uses the room
     * background and starts the push.
     */
    final void applyRoomNumber(String phoneNumber) {
        if (beautyOn) {
            return;
        }
        boolean chatEnabled = this.chatEnabled;
        coverImage();
        boolean teamPk = isTeamPkMode();
        // With chatEnabled, the preview is shifted only for a two-room team PK, which also names
        // the remote room; without chatEnabled it is always shifted by the same amount.
        if (chatEnabled) {
            if (teamPk) {
                // The remote room is the team PK's other room, as seen from this room.
                agoraEngine.setRemoteRoomNumber(teamPkStartInfo.anotherRoomnumber(roomNumber));
                glSurfaceView.setTranslationY((lianMaiSlot + lianMaiSlot + pkScoreRight) / 2 - scaleY);
            }
        } else {
            glSurfaceView.setTranslationY((lianMaiSlot + lianMaiSlot + pkScoreRight) / 2 - scaleY);
        }
        // Each rect takes x, y, width and height. In the split layouts each side gets half the
        // width and half the height, starting a quarter of the way down. Without chatEnabled, this
        // room takes the left half.
        if (chatEnabled) {
            if (teamPk) {
                if (teamPkStartInfo.isLeft(roomNumber)) {
                    //如果是左边玩家，则左边是自己的画面
                    agoraEngine.setLocalRect(0f, 0.25f, 0.5f, 0.5f, 0);
                    agoraEngine.setRemoteRect(0.5f, 0.25f, 0.5f, 0.5f, 0);
                } else {
                    //如果是右边玩家，则左边是对方的画面
                    agoraEngine.setLocalRect(0.5f, 0.25f, 0.5f, 0.5f, 0);
                    agoraEngine.setRemoteRect(0f, 0.25f, 0.5f, 0.5f, 0);
                }
            } else {
                // This room's picture fills the frame and the remote picture shrinks to 0.01 by
                // 0.01.
                agoraEngine.setLocalRect(0f, 0f, 1.0f, 1.0f, 0);
                agoraEngine.setRemoteRect(0.0f, 0f, 0.01f, 0.01f, 0);
            }
        } else {
            agoraEngine.setLocalRect(0f, 0.25f, 0.5f, 0.5f, 0);
            agoraEngine.setRemoteRect(0.5f, 0.25f, 0.5f, 0.5f, 0);
        }
        agoraEngine.setVideoProfile(1);
        agoraEngine.setMixEnabled(true);
        // The room background is used only for a plain room name without chatEnabled; any "pk"
        // name, or chatEnabled, uses the PK background.
        if (!phoneNumber.contains("pk") && !chatEnabled) {
            agoraEngine.setBackgroundImage("assets://rtcbg/rtcbg.png");
        } else {
            agoraEngine.setBackgroundImage("assets://rtcbg/pkbg.png");
        }
        agoraEngine.joinChannel(this, phoneNumber, userCache.getAgoraUid());

        if (beautyHelper != null) {
            beautyHelper.updateFaceunitParams();
        }
        // Without chatEnabled, a "pk" name counts in repushTime and runs startPkFlow, and a plain
        // name counts in startTime2 and starts the push.
        if (phoneNumber.contains("pk")) {
            if (!chatEnabled) {
                repushTime++;
                resetPkTimer();
                startPkFlow();
            }
        } else {
            if (!chatEnabled) {
                startTime2++;
                resetPkTimer();
                startAgoraStream();
            }
        }
        // Playback volume is the current music volume over the maximum, so 7 of 15 gives about
        // 0.47. The observer registered below then watches the system settings.
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        float audioMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float audioNow = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        agoraEngine.setPlaybackVolume(audioNow / audioMax);
        // Marks the channel as joined, so repeat calls return early until resetPushState runs.
        beautyOn = true;
        registerVolumeObserver();
    }

    /**
     * Wires the room widgets to the room info. Gift receivers start with no mic users, the chat
     * sits above the bottom icons, and fly messages run between the chat top and the bottom of
     * leftContainer. Showing gifts sit above the higher of the chat and the gift panel.
     */
    private void initRoomViews() {
        fullWidth();
        roomGiftRL.attach(this);
        roomGiftRL.setReceiversFromRoom(roomInfo, null);
        roomWebRL.setActivity(this, contentLayout);
        roomWebRL.setRoomInfo(roomInfo);
        roomMsgRL.setRoomUerId(roomInfo.userid);
        roomMsgRL.unregister();
        roomMsgRL.setMarginBottom(bottomIconView.getViewHeight());
        roomMsgRL.setRoomTemMsgs(getMsgItems());
        normalFlyMsg.register();

        normalFlyMsg.setBottomY(roomMsgRL.getMsgTop());
        normalFlyMsg.setTopY((int) DisplayUtil.getViewBottomY(leftContainer));
        showingGiftRL.init();
        showingGiftRL.setGiftHeight(roomMsgRL.getMsgTop() > roomGiftRL.getViewHeight() ? roomMsgRL.getMsgTop() : roomGiftRL.getViewHeight());
        serviceRedPackLayout.init();
        redPackLayout.register();
        floatAdvLayout.setActivity(this);
        floatAdvLayout.setRoomShowId(roomInfo.showid);
        floatAdvLayout.showAdvs(roomInfo.img_list);
        fansText.setText(roomInfo.totalpoint);
        updateAvatar();
        roomUserList.onResume();
        roomUserList.setRoomNumber(roomNumber);
        roomUserList.refresh();
        if (guiZuList != null) {
            guiZuList.setActivity(this);
        }
        if (shouHuList != null) {
            shouHuList.setActivity(this);
            shouHuList.setAnchor(true);
        }
        if (mixUserList != null) {
            mixUserList.setActivity(this);
            mixUserList.setAnchor(true);
        }
        if (productListView != null) {
            productListView.setActivity(this);
        }
        if (lqAdvList != null) {
            lqAdvList.setActivity(this);
            lqAdvList.setAnchor(true);
        }

        luxGiftView.register();
        luxGiftView.setAnimEnabled(userCache.isgift_ani_on);
        if (marqueeText != null) {
            if (tipCache == null) {
                tipCache = TipCache.getCache(getApplication());
            }
            if (!StringUtil.isEmptyOrNull(tipCache.room_marquee_msg)) {
                marqueeText.setText(tipCache.room_marquee_msg);
            }
        }
        // The guard count goes through the shared UI data, so onRoomUIChange updates every counter
        // view.
        getRoomUiChangeData().shouhunum = roomInfo.allGuardNum();
        getRoomUiChangeData().post();
        if (firstMarqueeFly != null) {
            firstMarqueeFly.init();
        }
        if (pkValueView != null) {
            pkValueView.unregisterEvents();
        }

        if (lianMaiPkView != null) {
            lianMaiPkView.attach(this);
        }
        if (marryLoveView != null) {
            marryLoveView.attach(this);
        }
        if (dayTaskFloat != null) {
            dayTaskFloat.setActivity(this);
            dayTaskFloat.setRoomInfo(roomNumber, roomInfo.userid);
        }
        if (pkMuteView != null) {
            pkMuteView.setActivity(this);
        }
        updateCoverVisibility();
    }
    /**
     * Read by isBeautyEnabled and isMirrorOn, which both return false while it is null.
     */
    BeautyHelper helper;
    private TextView anchorNameTv;
    private int overlayOffsetY;
    private AvatarView avatarAnchor;
    private int muteOffsetY;
    private TextView enterCountTv;
    private int pkVideoBottom;
    private int pkAreaTop;
    private int pkAreaHeight;
    private int pkValueTop;
    private int pkValueHeight;
    private int pkStatusHeight;
    private int pkPanelTop;
    private int pkPanelBottom;
    boolean isLianMaiOn;
    private int pkHalfWidth;
    private int pkFullWidth;
    Bitmap bitmap;
    private View overlayView;
    private boolean isWanOn;
    private LinearLayout bottomSubLayout;
    private RoomPopupDialog roomDialog;
    private PkFriendDialog pkFriendDialog;
    private RankDialog rankDialog;
    private ImageView leftIcon;
    private ApplyListDialog applyListDialog;
    Bitmap tempBitmapY;
    private boolean isPrepared = false;
    private long resumeTime = 0;
    private float scaleX = 0;
    private boolean screenOn = false;
    private boolean isTouchActive = false;
    boolean danmuOn = false;

    /**
     * On first show, the PK area is measured, the panel is placed at pkValueTop with
     * pkValueHeight, and a layout task runs after 500 ms. If the panel is already visible, it
     * refreshes only while isMarryActive. This room's mixing channel is joined afterwards.
     */
    private void showMarryPanel() {
        if (marryLoveView != null) {
            if (marryLoveView.getVisibility() != View.VISIBLE) {
                updateLayoutPositions();
                calculateLayoutMetrics();
                marryLoveView.setLayoutPosition(pkValueTop, pkValueHeight);
                marryLoveView.showLove(true);
                postDelayedSafe(new MarryLayoutTask(this), 500);
            } else {
                if (isMarryActive) {
                    marryLoveView.refreshLove(true);
                }
            }
        }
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

    final boolean isFrontCamera() {
        return agoraEngine.getStreamer().isFrontCamera();
    }

    /**
     * The dialog and its listener are built once. Its switches are read from the current state on
     * every show, so changes made elsewhere appear the next time it opens.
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
     * True while any link-mic, wan, co-stream, team PK or marry phase flag is set.
     */
    final boolean hasActiveInteraction() {
        return isLianMaiOn || isWanOn || hasShangMai || isPkInvite || isPkMode || isPkLive
                || isMarryActive || isMarryStarted || giftBlocked || isMarryEnded;
    }

    final void showRoomPopupDialog() {
        if (roomDialog == null) {
            roomDialog = new RoomPopupDialog(this);
            roomDialog.setAnchorUserId(roomInfo.userid);
        }
        roomDialog.setTempMsgs(getMsgItems());
        roomDialog.show();
    }

    /**
     * A visible PK or marry panel counts first; without one, any team PK or marry phase flag
     * counts as showing.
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

    /**
     * The dialog and its action listener are built once and reused.
     */
    final void showPkAllDialog() {
        if (pkAllDialog == null) {
            pkAllDialog = new PkAllDialog(this);
            pkAllDialog.setActivity(this);
            pkAllDialog.setActionListener(new PkAllListener(this));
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
     * Only pk_type 1 counts as a two-room team PK, and no start info means none is running.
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
     * tempBitmapY is the fallback for both cover views, so without it the background load starts
     * and nothing is shown this time. The bottom view prefers coverBitmap, the top view prefers
     * avatarBitmap, and the extra view takes frameBitmap as it is.
     */
    private void showBackground() {
        if (tempBitmapY == null || tempBitmapY.isRecycled()) {
            runPkBgLoad();
            return;
        }
        if (closeImage != null) {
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

    /**
     * The loaders run on the shared pool, off the main thread.
     */
    private void runRoomRefreshTask() {
        getExecutorService().submit(new ActivityRefreshTaskTwo(this));
    }

    final void showWebDialog() {
        if (webDialog == null) {
            webDialog = new PkHelpDialog(this);
        }
        webDialog.show();
    }

    private void runRoomPrepareTask() {
        getExecutorService().submit(new RoomBgLoader(this));
    }

    void showPkFriendDialog() {
        if (pkFriendDialog == null) {
            pkFriendDialog = new PkFriendDialog(this);
            pkFriendDialog.setCallback(new PkMatchListener(this));
        }
        pkFriendDialog.show();
    }

    /**
     * showCover and showBackground fall back to this load when their bitmaps are missing.
     */
    private void runPkBgLoad() {
        getExecutorService().submit(new PkBgLoadTask(this));
    }

    /**
     * Places the score bar in the computed PK area, shows the covers, and shows the mute view with
     * the engine's mute state; PkLayoutTask then runs after 500 ms.
     */
    private void showPkLayout() {
        pkValueView.setLayoutPosition(pkValueTop, pkValueHeight);
        pkValueView.setStatusHeight(pkStatusHeight);
        showBackground();
        if (pkMuteView != null) {
            pkMuteView.setMuteState(agoraEngine.muteState);
            pkMuteView.setVisibility(View.VISIBLE);
        }
        postDelayedSafe(new PkLayoutTask(this), 500);
    }

    private void runRoomBgLoad() {
        getExecutorService().submit(new RoomBgLoadTask(this));
    }

    /**
     * A PK game only needs the layout recomputed. Otherwise the bottom web gets the prediction
     * game URL and its height, with game_url cleared, before setRoomInfo passes the new pair on.
     */
    void refreshGameView() {
        if (roomWebRL.isPkGame()) {
            updateLayoutPositions();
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
        // Once a direction is set, isTouchActive keeps it for the rest of the gesture, until
        // resetTouchState.
        if (isTouchActive) {
            return;
        }
        isDragLeft = false;
        isDragRight = false;
        isDragDown = false;
        isDragUp = false;

        if (touchList == null || touchList.size() < 2) {
            return;
        }
        float x = touchList.get(touchList.size() - 1).x - touchList.get(0).x;
        float y = touchList.get(touchList.size() - 1).y - touchList.get(0).y;

        // Moves under 10 px on both axes set no direction and leave isTouchActive false, so a
        // later call can still decide.
        if (Math.abs(x) < 10 && Math.abs(y) < 10) {
            return;
        }

        // y is last minus first, so a negative y, meaning the finger moved toward the top, sets
        // isDragDown, and a positive y sets isDragUp.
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
                    // The larger axis wins. A first point at (100,500) and a last at (400,420)
                    // give x 300 and y -80, so isDragRight is set.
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

            // Runs once: after this pass pkVideoHeight is non-zero, so later calls only reapply
            // the stored translations below.
            DisplayMetrics displayMetrics = DisplayUtil.getDisplayMetrics(this);
            int finalWidth = displayMetrics.widthPixels;

            screenWidth = finalWidth;

            // pkVideoHeight is the width over elapsedSeconds, for example 1080 / 1.125 = 960.
            pkVideoHeight = (int) (screenWidth / elapsedSeconds);

            // Style B centres the video vertically; other styles start it under the divider view
            // or the guard icon.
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
            // Each offset subtracts the screen height from the intended bottom edge. A top of 300,
            // a height of 100 and a 1920 screen give -1520.
            overlayOffsetY = pkVideoTop + height - ScreenCache.getCache(App.getApp()).screenHeight;
            pkVideoBottom = pkVideoTop + pkVideoHeight;

            if (pkMuteView != null) {
                muteOffsetY = pkVideoTop + pkMuteView.getHeight() - ScreenCache.getCache(App.getApp()).screenHeight;
            }

            // The PK area replaces that first estimate. It starts under the divider, or 10 px
            // below leftContainer, and is width / 1.125 tall.
            int areaTop = 0;
            if (bottomDivider != null) {
                areaTop = (int) DisplayUtil.getViewBottomY(bottomDivider);
            } else {
                areaTop = (int) DisplayUtil.getViewBottomY(leftContainer);
                areaTop = areaTop + 10;
            }

            pkAreaTop = areaTop;

            float c = 1.125f;
            pkAreaHeight = (int) (screenWidth / c);

            // The video is centred on the area. With elapsedSeconds at 1.5, a 1080 width gives a
            // 720 video and a 960 area, so the video top is 120 below the area top.
            pkVideoTop = pkAreaTop - (pkVideoHeight - pkAreaHeight) / 2;
            overlayOffsetY = pkAreaTop + overlayView.getHeight() - ScreenCache.getCache(App.getApp()).screenHeight;
            pkVideoBottom = pkAreaTop + pkAreaHeight;

            if (pkMuteView != null) {
                muteOffsetY = pkAreaTop + pkMuteView.getHeight() - ScreenCache.getCache(App.getApp()).screenHeight;
            }

            // The top cover fills the space above the area and the bottom cover the space below
            // it; the extra image starts at the area's bottom.
            if (hintIcon != null) {
                hintIcon.getLayoutParams().height = pkAreaTop;
            }

            if (closeImage != null) {
                closeImage.getLayoutParams().height = ScreenCache.getCache(App.getApp()).screenHeight - pkAreaTop - pkAreaHeight;
            }

            if (backgroundImage != null) {
                backgroundImage.setTranslationY(pkAreaTop + pkAreaHeight);
            }
        }

        // These translations are applied on every call, from the stored values.
        if (pkMuteView != null) {
            pkMuteView.setTranslationY(muteOffsetY);
            // The mute view sits at half the screen width.
            pkMuteView.setTranslationX(screenWidth / 2);
        }

        overlayView.setTranslationY(overlayOffsetY);

        if (imageView != null) {
            imageView.setTranslationY(pkVideoBottom - ScreenCache.getCache(App.getApp()).screenHeight);
        }

        if (camImage != null) {
            camImage.setTranslationY(pkVideoBottom + camImage.getHeight() + pkValueView.getExtraBottomH() - ScreenCache.getCache(App.getApp()).screenHeight);
        }
    }

    /**
     * Does nothing while the start panel is up (flashOn is set). Otherwise it shows the room
     * widgets, and shows the mall icon as updateCoverVisibility decides.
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
     * Copies the PK area into the score-bar and panel fields and splits the width; 1080 gives
     * halves of 540.
     */
    private void calculateLayoutMetrics() {
        pkPanelTop = pkValueTop = pkAreaTop;
        pkPanelBottom = (pkValueHeight = pkAreaHeight) + pkPanelTop;
        pkStatusHeight = pkValueHeight;
        DisplayMetrics displayMetrics = DisplayUtil.getDisplayMetrics(this);
        int finalWidth = displayMetrics.widthPixels;
        pkHalfWidth = finalWidth / 2;
        pkFullWidth = finalWidth;
    }

    /**
     * A missing blur bitmap starts the background load instead.
     */
    private void showBlurBackground() {
        if (blurBitmap != null) {
            giftIcon.setImageBitmap(blurBitmap);
        } else {
            runRoomBgLoad();
        }
    }

    // Sizes and shifts the camera preview so it fills the screen at the chosen aspect ratio.
    void resizeGlSurface() {
        if (glSurfaceView == null) {
            return;
        }
        DisplayMetrics displayMetrics = DisplayUtil.getDisplayMetrics(this);

        int finalWidth = displayMetrics.widthPixels;
        int finalHeight = ScreenCache.getCache(this.getApplication()).screenHeight;
        // The shape factor is picked once from the screen ratio, whichever of 0.75 (factor 1.5)
        // and 0.5625 (factor 1.125) is nearer. A 1080 x 1920 screen is exactly 0.5625, so the
        // factor is 1.125.
        if (elapsedSeconds == 0) {
            if (Math.abs(0.75f - (finalWidth / (float) finalHeight)) > Math.abs(0.5625f - (finalWidth / (float) finalHeight))) {
                elapsedSeconds = 1.125f;
            } else {
                elapsedSeconds = 1.5f;
            }

        }
        glSurfaceView.setTranslationY(0);
        glSurfaceView.setTranslationX(0);
        // Half the factor is the preview's width over its height. If the screen is wider than
        // that, the height grows and the view shifts up: 1080 x 1800 gives a height of 1920 and an
        // offset of -60. Otherwise the width grows and the view shifts left: 1080 x 2340 gives a
        // width of 1316, an offset of -118 and a scaleX of 59.
        if ((finalHeight * (elapsedSeconds / 2)) < finalWidth) {
            int b = (int) (finalWidth / (elapsedSeconds / 2));
            int mOffset = -(b - finalHeight) / 2;
            glSurfaceView.setTranslationY(mOffset);
            scaleX = 0;
            finalHeight = b;
        } else {
            int a = (int) (finalHeight * (elapsedSeconds / 2));
            int mOffset = -(a - finalWidth) / 2;
            glSurfaceView.setTranslationX(mOffset);

            scaleX = (a - finalWidth) / 4;
            finalWidth = a;
        }

        ViewGroup.LayoutParams layoutParams = glSurfaceView.getLayoutParams();
        layoutParams.height = finalHeight;
        layoutParams.width = finalWidth;

        // scaleY is half the final height, for example 960 for 1920.
        scaleY = finalHeight / 2;

        glSurfaceView.setLayoutParams(layoutParams);
    }

    final void refreshShouHuList() {
        if (shouHuList != null) {
            shouHuList.refresh();
        }
    }

    /**
     * Shows one queued request per call. With the queue empty, danmuOn is cleared so that the next
     * onWanApply starts the display again; a null entry is dropped and danmuOn stays set.
     */
    final void postWanApplyStatus() {
        if (wanApplyList.size() <= 0) {
            danmuOn = false;
            return;
        }
        WanApplyInfo info = wanApplyList.remove(0);
        if (info == null) {
            return;
        }

        if (wanApplyStatus == null) {
            wanApplyStatus = new WanApplyStatus();
        }

        wanApplyStatus.info = info;
        EventBus.getDefault().post(wanApplyStatus);
    }

    private LikeyyDialog likeyyCallback;

    private void showLikeyyDialog() {
        if (likeyyCallback == null) {
            likeyyCallback = new LikeyyDialog(this);
            likeyyCallback.setListener(new LikeYyStateListener(this));
        }
        likeyyCallback.show();
    }

    /**
     * Device errors show an alert line in the chat without arming reconnect.
     */
    private void showDeviceConnectError() {
        getAlertInfo().setMsg(getResources().getString(com.bratetix.commonapp.R.string.device_connect_error));
        roomMsgRL.handleAlert(getAlertInfo());
    }

    /**
     * The apply list is handed over on every show, so the dialog shows the current requests.
     */
    void showApplyListDialog() {
        if (applyListDialog == null) {
            applyListDialog = new ApplyListDialog(this);
            applyListDialog.setActivity(this);
            applyListDialog.setCallback(new PkDataListener(this));
        }
        applyListDialog.setApplies(lianMaiApplyList);
        applyListDialog.show();
    }

    /**
     * Stops the push. If canShowClose is set, the close message is shown. Otherwise both room
     * channels record the failure time and are marked to reconnect, and the error message is
     * shown; code 0 in onInfo clears that mark.
     */
    private void showRtmpConnectError() {
        stopAgoraStream();
        if (canShowClose) {
            getAlertInfo().setMsg(getResources().getString(com.bratetix.commonapp.R.string.rtmp_connect_close));
        } else {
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
            wanListView.loadList(true, roomNumber);
        }
    }

    /**
     * Requests the guard list for the admin ids, then shows the admin panel.
     */
    final void openAdminList() {
        roomHelper.requestGuardList(adminIds, roomNumber);
        adminUserView.show(true);
    }

    /**
     * Shows the anchor's products under module 77 with the current show id.
     */
    final void showProductList() {
        if (productListView != null) {
            productListView.setNowModule(77);
            productListView.setRoomShowId(roomInfo.showid);
            productListView.show(roomInfo.userid);
        }
    }
    /**
     * The password row; updatePassword and onPasswordSet show or hide it.
     */
    private LinearLayout linearLayout;

    private WishDialog webDialog2;

    private ExplainDialog commonDialog;
    private boolean cameraFront = false;

    private double scaleRatio;

    /**
     * resetLianMaiState and resetMarryState set it back to true.
     */
    boolean firstFrame = true;
    ImageView iconImage;
    private RoomUIInfoChangeData roomUiChangeData;

    private void checkReady() {//准备开始直播
        // With the start panel wanted, flashOn is set so showMainPanels stays out of the way, red
        // packs are hidden, and the panel is added and asks for location. Otherwise a tappable
        // ready prompt is inflated, and its click reaches stopLiveRoom through onClick.
        if (isPreviewing) {
            flashOn = true;
            hideRedPack();
            beautyPanel = new StartShowView(this);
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
     * The link-mic PK panel, which shows while the mixed PK picture is pushed, is cleared and closed.
     */
    private void resetLianMaiPk() {
        if (lianMaiPkView != null) {
            lianMaiPkView.close();
        }
    }

    /**
     * Undoes a joined mixing channel. Own video goes back to the full frame, the remote is shrunk,
     * the engine is reset, the PK panel is closed, fly messages are re-registered, and the join,
     * co-stream and PK link flags are cleared. It does nothing unless beautyOn is set, so repeat
     * calls after the first change nothing.
     */
    private void resetPushState() {
        if (beautyOn) {
            agoraEngine.setLocalVideoRect(0.0F, 0.0F, 1.0F, 1.0F, 0);
            agoraEngine.setRemoteVideoRect(0.5F, 0.0F, 0.01F, 0.01F, 0);
            agoraEngine.setRenderMode(1);
            agoraEngine.reset();
            resetLianMaiPk();
            if (beautyHelper != null) {
                beautyHelper.updateFaceunitParams();
            }
            resetFlyMsg();

            beautyOn = false;
            hasShangMai = false;
            isLiving = false;
            isConnecting = false;
            unregisterVolumeObserver();
        }
    }

    /**
     * One AlertInfo is reused, and each message overwrites the last one.
     */
    private AlertInfo getAlertInfo() {
        if (alertInfo == null) {
            alertInfo = new AlertInfo();
        }
        return alertInfo;
    }

    VerboseInfo getVerboseInfo() {
        if (verboseInfo == null) {
            verboseInfo = new VerboseInfo();
        }
        return verboseInfo;
    }

    private void postVideoCoverChange() {
        if (videoCoverChangeData == null) {
            videoCoverChangeData = new VideoCoverChangeData();
        }
        EventBus.getDefault().post(videoCoverChangeData);
    }

    /**
     * Unregisters and forgets the observer, so registerVolumeObserver can add it again later.
     */
    private void unregisterVolumeObserver() {
        if (volumeObserver != null) {
            getApplicationContext().getContentResolver().unregisterContentObserver(volumeObserver);
            volumeObserver = null;
        }
    }

    /**
     * In any marry phase the link-mic panels are hidden first. The marry panel then shows its
     * default while giftBlocked, the love result once started, or the end info once ended; the
     * ready phase alone changes nothing on the panel.
     */
    private void updateMarryLove() {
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
     * In the invite or running phase the wait list is hidden. While a team PK runs, the countdown,
     * both weapon levels and the starting users come from teamPkStartInfo.
     */
    private void updateLianMaiPk() {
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
            lianMaiPkView.setStartUsers(teamPkStartInfo.userinfo);
        }
    }

    private void openJoinFgActivity() {
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", roomNumber);
        intent.putExtra("USERID", roomInfo.userid);
        ActivityRouter.get("JOINFGACTIVITY").launch(this, intent);
    }

    /**
     * Registers once to watch all of Settings.System, sub-URIs included; a call while an observer
     * is registered does nothing.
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

    /**
     * The avatar corner badge shows only when avatar_rb is set.
     */
    private void updateAvatar() {
        if (avatarImage == null) {
            return;
        }
        if (StringUtil.isEmptyOrNull(roomInfo.avatar_rb)) {
            avatarImage.setVisibility(View.INVISIBLE);
        } else {
            ImageLoader.loadImage(this, avatarImage, NetConfig.getImageUrl(roomInfo.avatar_rb));
            avatarImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the password row when there is no password; otherwise it shows the password and shares
     * it.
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
     * Each bitmap is recycled only if it is not already recycled, then nulled, so the isRecycled
     * checks elsewhere see null afterwards.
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
     * A cached thread pool is created on first use; onDestroy shuts it down and nulls it.
     */
    private ExecutorService getExecutorService() {
        if (executorService == null) {
            executorService = Executors.newCachedThreadPool();
        }
        return executorService;
    }

    /**
     * Needs an engine; isReady records that pushing was started.
     */
    void startAgoraStream() {
        if (agoraEngine != null) {
            isReady = true;
            agoraEngine.getStreamer().startStream();
        }
    }

    /**
     * stopStream is called only on an engine that reports itself prepared.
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
     * The streamer is asked to repeat its last frame while the camera preview is stopped;
     * resumeCameraPreview turns this off again.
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
     * The engine is released before the preview view is removed and dropped.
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
     * Gives the room channels the user's nickname, token and ids and this room's number: the
     * service only while it is active, and roomConnectHelper whenever it is present.
     */
    private void initRoomService() {
        userCache = UserCache.getInstance().getCache();
        editParentView.setEditView(roomEditView.getEt_content());
        initLeftContainer();
        initInfoLayout();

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

    /**
     * Restarts what onPause and onStop stopped: beauty, the web view, luxury gifts, the marquees
     * and, once the show has started, the room channels.
     */
    private void resumePlayback() {
        showFirstMarquee();
        if (beautyHelper != null) {
            beautyHelper.onResume();
        }
        if (roomWebRL != null) {
            roomWebRL.reloadWeb();
        }
        if (luxGiftView != null) {
            luxGiftView.resume();
        }
        if (marqueeText != null) {
            marqueeText.startMarquee();
        }
        if (bulletinMarquee != null) {
            bulletinMarquee.startMarquee();
        }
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
     * The mall icon shows only when no start panel was created.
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
        blackUserRL.show();
    }

    final void openChouJiangGame() {
        if (lotteryWebView != null) {
            lotteryWebView.openDefault(this, roomNumber);
        }
    }

    final void hideChouJiangGame() {
        if (lotteryWebView != null) {
            lotteryWebView.open(this, roomNumber);
        }
    }

    /**
     * Sends a random emoji tag from the flavor list, with an index from 0 to size - 1; an empty
     * list sends nothing.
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
     * Tells both room channels to start the room and starts pushing; the ready prompt calls it.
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
     * Releases or unregisters every room widget that holds listeners, web views or animations; the
     * optional widgets are null-checked.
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
     * The beauty helper is told about the camera switch.
     */
    final void switchCamera3() {
        agoraEngine.getStreamer().switchCamera();
        if (beautyHelper != null) {
            beautyHelper.onCameraToggle();
        }
    }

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
            editHelper.showWith(roomEditView.getEt_content());
        }
    }

    final void hideRoomEdit() {
        if (roomEditView.isEditShowing()) {
            roomEditView.hideInput();
        }
    }

    final void openShouHuActivity() {
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", roomNumber);
        ActivityRouter.get("KAISHOUHUACTIVITY").launch(this, intent);
    }

    final void openGuiZuActivity() {
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", roomNumber);
        ActivityRouter.get("GUIZUACTIVITY").launch(this, intent);
    }
    private RedPackFramLayout redPackFramLayout;
    private RoomUserListRL roomUserListView;
    private GuiZuIconView guiZuIconView;
    GuiZuListView guiZuListView;
    private int pkValueCount;
    private TextView headerText;
    private TextView subText;
    RoomWebRL roomWebView;
    private LikeyyDialog likeYyDialog;
    private RelativeLayout headerLayout;
    private ManageDialog manageDialog;
    private View maskView;
    AlwaysMarqueeTextView noticeMarquee;
    private ImageView toolIcon;
    private ImageView menuIcon;
    private GiftSendDialog roomPanelD;
    RelativeLayout roomLayout;
    private ImageView extraIcon;
    private TextView tipText;
    private long lastTimestamp = 0L;
    int frameIndex = 0;
    private boolean torchOn = false;

    /**
     * 根据连麦PK、婚礼、PK值面板的位置，调整红包位置和消息区域高度
     */
    final void updateBottomOffsets() {
        int redPackTop = 0;
        int bottomY;
        int msgHeight;
        // The lowest visible panel decides, in this order: link-mic PK, then marry, then the score
        // bar while a PK runs. For example, a 1920 screen with the PK panel's bottom at 1200 gives
        // a chat height of 720, and red packs at 1200.
        if (lianMaiPkView != null && lianMaiPkView.getVisibility() == View.VISIBLE) {
            bottomY = (int) DisplayUtil.getViewBottomY(lianMaiPkView);
            msgHeight = ScreenCache.getCache(getApplication()).screenHeight - bottomY;
        } else {
            bottomY = 0;
            msgHeight = 0;
        }
        if (marryLoveView != null && msgHeight == 0 && marryLoveView.getVisibility() == View.VISIBLE) {
            bottomY = (int) DisplayUtil.getViewBottomY(marryLoveView.getBottomView());
            msgHeight = ScreenCache.getCache(getApplication()).screenHeight - bottomY;
        }
        if (pkValueView != null && msgHeight == 0 && pkValueView.getVisibility() == View.VISIBLE) {
            if (pkValueView.isPkEnded() || pkValueCount <= 0) {
                msgHeight = 0;
            } else {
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
        // A zero or too-tall height falls back to the cap, (int)(1920 * 0.333) = 639, so the 720
        // above becomes 639.
        if (msgHeight == 0 || msgHeight > maxHeight) {
            msgHeight = maxHeight;
        }
        if (roomMsgRL != null) {
            roomMsgRL.applyMaxHeight(msgHeight, true);
            if (normalFlyMsg != null) {
                // Fly messages follow the new chat top.
                normalFlyMsg.setBottomY(roomMsgRL.getMsgTop());
            }
        }
    }

    /**
     * Flips the torch flag and passes it to the streamer.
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

    /**
     * Reverses pauseCameraPreview: preview, resume, then stop repeating the last frame.
     */
    private void resumeCameraPreview() {
        if (agoraEngine != null) {
            agoraEngine.getStreamer().startCameraPreview();
            agoraEngine.getStreamer().onResume();
            agoraEngine.getStreamer().setEnableRepeatLastFrame(false);
        }
    }

    /**
     * After the flip, the front camera mirror follows isMirrorOn.
     */
    final void toggleMirror() {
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

    /**
     * With all-zero arguments and no points, onSwipeVertical takes its opening branch.
     */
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
     * Ignored before the show starts. It flips roomSwitchOn and reports a video start or stop to
     * match.
     */
    final void toggleRoomSwitch() {
        if (!showStarted) {
            return;
        }
        roomSwitchOn = !roomSwitchOn;
        if (roomSwitchOn) {
            if (RoomService.isServiceActive()) {
                RoomService.getInstance().sendVideoStart();
            }
            if (roomConnectHelper != null) {
                roomConnectHelper.sendVideoStart();
            }
        } else {
            if (RoomService.isServiceActive()) {
                RoomService.getInstance().sendVideoStop();
            }
            if (roomConnectHelper != null) {
                roomConnectHelper.sendVideoStop();
            }
        }
    }

    /**
     * With all-zero arguments, onVerticalSwipe takes its closing branch and slides an open gift or
     * game panel away.
     */
    final void resetContentTranslation() {
        onVerticalSwipe(0.0F, 0.0F, null);
    }

    /**
     * A running PK is marked as just ended before the video stop is reported.
     */
    private void pauseRoomService() {
        if (isLiving) {
            isLiving = false;
            isConnecting = true;
        }
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendVideoStop();
        }
        if (roomConnectHelper != null) {
            roomConnectHelper.sendVideoStop();
        }
    }

    /**
     * During the show, the password is set or cleared on both channels together with the category
     * id; before the show, only the flag is stored through setPwdFlag.
     */
    final void updateRoomPassword() {
        if (showStarted) {
            if (isPasswordSet()) {
                if (RoomService.isServiceActive()) {
                    RoomService.getInstance().setShowerCateId(roomInfo.showercateid);
                    RoomService.getInstance().sendSetRoomPassword();
                }
                if (roomConnectHelper != null) {
                    roomConnectHelper.setShowerCateId(roomInfo.showercateid);
                    roomConnectHelper.sendSetRoomPassword();
                }
            } else {
                if (RoomService.isServiceActive()) {
                    RoomService.getInstance().setShowerCateId(roomInfo.showercateid);
                    RoomService.getInstance().sendClearRoomPassword();
                }
                if (roomConnectHelper != null) {
                    roomConnectHelper.setShowerCateId(roomInfo.showercateid);
                    roomConnectHelper.sendClearRoomPassword();
                }
            }
        } else {
            setPwdFlag(isPasswordSet());
        }
    }

    private void resetShangMaiFlag() {
        boolean hasShangMai = this.hasShangMai;
    }

    /**
     * Needs the beauty helper. The dialog is built once, and its dismiss listener is set again on
     * every show.
     */
    final void showBeautyDialog() {
        if (beautyHelper == null) {
            return;
        }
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
     * Posts CountdownTask after 60000 ms, one minute, but only while a PK runs or team PK mode is
     * on.
     */
    private void scheduleCloseCheck() {
        if (isLiving || isPkMode) {
            postDelayedSafe(new CountdownTask(this), 60000L);
        }
    }

    private void showExplainDialog() {
        if (commonDialog == null) {
            commonDialog = new ExplainDialog(this);
            commonDialog.setMode(182);
            commonDialog.setListener(new ExplainDialogListener(this));
        }
        commonDialog.show();
    }

    /**
     * Clears the top and bottom cover views.
     */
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

    /**
     * The tip is built once. Its confirm button finishes the activity, and finish also stops
     * RoomService.
     */
    private void showExitTip() {
        if (exitPushTip == null) {
            exitPushTip = new ExitPushTip(this);
            exitPushTip.setListener(new ExitPushTip.Listener() {
                @Override
                public void onConfirm() {
                    super.onConfirm();
                    FullScreenPushActivity.this.finish();
                }
            });
        }
        exitPushTip.show();
    }

    /**
     * Ends a link-mic PK. The panel resets and the panels move back, resetPushState undoes the
     * mixing channel, the shared cover bitmaps are taken off the views, and the team PK info and
     * phase flags are dropped.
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
        firstFrame = true;
    }

    final void showFaHongBao() {
        faHongBaoView.show(this, userCache);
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
            gameDialog.setSelectListener(new GameSelectListener(this));
        }
        gameDialog.setRoomNumber(roomNumber);
        gameDialog.show();
    }

    /**
     * Same steps as resetLianMaiState, applied to the marry panel; the extra background view is
     * not cleared here.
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

    void showPkDialog2() {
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
            guiZuListView.show(roomNumber);
        }
    }

    /**
     * 重置连麦中的状态
     **/
    final void resetConnectingState() {
        // Only the just-ended PK case undoes the mix and resets the score bar. The help and
        // prediction icons hide and the panels move back in every case.
        if (isConnecting) {
            resetPushState();//重置推流状态
            isConnecting = false;
            pkValueView.resetView();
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

    /**
     * The red pack info stored by onHbQuestion is passed to the dialog on every show.
     */
    final void showGiftRecordDialog() {
        if (roomPanelD == null) {
            roomPanelD = new GiftSendDialog(this);
            roomPanelD.setListener(new ShareChooseListener(this));
        }
        roomPanelD.setRedPackInfo(hbqInfo);
        roomPanelD.show();
    }

    /**
     * Posts MarryOverData, whose handler clears all marry state.
     */
    @Override
    public void onRoomStart() {
        super.onRoomStart();
        if (marryOverData == null) {
            marryOverData = new MarryOverData();
        }
        EventBus.getDefault().post(marryOverData);
    }

    /**
     * Enters the marry ready phase and posts the ready event.
     */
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

    /**
     * Moves marry from the ready phase to the giftBlocked step and posts the start event.
     */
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

    /**
     * During or just after a PK, the PK is marked as ended and a video stop is reported; the UI
     * task runs on the main thread.
     */
    @Override
    public void onMarryChanged() {
        super.onMarryChanged();
        if (isLiving || isConnecting) {
            pauseRoomService();
            runOnUiThread(new ConnectingUiTask(this));
        }
    }

    /**
     * The first call only counts, and later calls redo initRoomService. handleResume also counts
     * up enterCount, and applyRoomNumber also counts up startTime2, so both counters can pass 1
     * through other paths.
     */
    @Override
    protected void onRoomRestored() {
        super.onRoomRestored();
        enterCount++;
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

    /**
     * A user list refresh also refreshes the guard list and the mixed list.
     */
    @Override
    public void onRoomUserRefresh() {
        super.onRoomUserRefresh();
        if (shouHuList != null) {
            shouHuList.refresh();
        }
        if (mixUserList != null) {
            mixUserList.refreshAll();
        }
    }

    /**
     * Posts TeamPkOverData, which onTeamPKOver handles.
     */
    @Override
    public void onTeamPkOver() {
        super.onTeamPkOver();
        if (teamPkOverData == null) {
            teamPkOverData = new TeamPkOverData();
        }
        EventBus.getDefault().post(teamPkOverData);
    }

    /**
     * Enters the invite phase of a team PK.
     */
    @Override
    public void onTeamPkReady() {
        super.onTeamPkReady();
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

    /**
     * The float ads learn the new show id.
     */
    @Override
    protected void onShowStarted() {
        super.onShowStarted();
        floatAdvLayout.setRoomShowId(roomInfo.showid);
    }
    //团队PK麦序状态
    private TeamPkMicStatusData teamPkMicStatus;
    private float touchOffset = 0.0F;

    /**
     * Several fields hold views whose ids name other things. overlayView is tv_duankai, imageView
     * is iv_pk_cf_help and camImage is iv_pk_yuyanjia. hintIcon is the top cover and closeImage
     * the bottom cover, and leftContainer is pointLL and infoLayout is shouhuLL. onClick switches
     * on these ids.
     */
    @Override
    protected void findViews(Bundle savedInstanceState) {
        frameLayout = (FrameLayout) findViewById(R.id.glViewFL);
        backIcon = findViewById(R.id.iv_close);
        rankText = findViewById(R.id.tv_roomnumber);
        statusText = findViewById(R.id.tv_viewnum);
        countText = findViewById(R.id.tv_haomapre);
        roomGiftRL = findViewById(R.id.roomgiftRL);
        bottomIconView = findViewById(R.id.bottomIconView);
        roomEditView = findViewById(R.id.roomEditView);
        editParentView = findViewById(R.id.editParentView);
        roomWebRL = findViewById(R.id.roomWebRL);
        contentLayout = findViewById(R.id.roomviewRL);
        auxView = findViewById(R.id.touchView);
        periscopeLayout = (PeriscopeLayout) findViewById(R.id.heartPL);
        roomMsgRL = findViewById(R.id.roomMsgRL);
        bottomContainer = findViewById(R.id.roomnumberLL);
        bottomLayout2 = findViewById(R.id.renqiLL);

        normalFlyMsg = findViewById(R.id.roomFlyMsgFL);
        bulletinMarquee = (AlwaysMarqueeTextView) findViewById(R.id.tv_send_gift_msg);
        showingGiftRL = findViewById(R.id.showingGiftRL);
        luxGiftView = findViewById(R.id.luxGiftView);
        shouHuLuxView = findViewById(R.id.shouhuLuxView);
        bottomRelativeLayout = findViewById(R.id.parentRL);
        userCardView = findViewById(R.id.userCardRL);
        adminUserView = findViewById(R.id.adminUserRL);
        blackUserRL = findViewById(R.id.blackUserRL);
        redPackLayout = findViewById(R.id.redpackFL);
        serviceRedPackLayout = findViewById(R.id.serviceredpackFL);
        faHongBaoView = findViewById(R.id.faHongBaoRL);
        floatAdvLayout = findViewById(R.id.floatAdvFL);
        leftContainer = findViewById(R.id.pointLL);
        infoLayout = findViewById(R.id.shouhuLL);
        shouHuNumText = findViewById(R.id.tv_shouhunum);
        fansText = findViewById(R.id.tv_point);
        coinText = findViewById(R.id.tv_pointname);
        topLayout = findViewById(R.id.anchorRL);
        anchorNameTv = findViewById(R.id.tv_anchorname);
        avatarAnchor = findViewById(R.id.avatarAnchor);
        roomUserList = findViewById(R.id.roomUserListRL);
        guiZuIcon = findViewById(R.id.guizuIconView);
        guiZuList = findViewById(R.id.guizuListView);
        shouHuIcon = findViewById(R.id.shouhuIconView);
        shouHuList = findViewById(R.id.shouhuListView);
        giftIcon = findViewById(R.id.iv_screenbg);
        pkValueView = findViewById(R.id.pkValueView);
        lianMaiPkView = findViewById(R.id.lianmaiPkView);
        marryLoveView = findViewById(R.id.marryLoveView);
        overlayView = findViewById(R.id.tv_duankai);
        bottomLayout = findViewById(R.id.roompwdLL);
        linearLayout = findViewById(R.id.roompwdinLL);
        noticeText = findViewById(R.id.tv_roompwd);
        lqAdvList = findViewById(R.id.roomLQAdvListView);
        pathImageView = findViewById(R.id.pathImageTouchView);//送礼路径
        imageView = findViewById(R.id.iv_pk_cf_help);
        camImage = findViewById(R.id.iv_pk_yuyanjia);
        wanListView = findViewById(R.id.wanListView);
        wanEditView = findViewById(R.id.wanEditView);
        marqueeText = (AlwaysMarqueeTextView) findViewById(R.id.roomMarqueeMsgView);
        hintIcon = findViewById(R.id.iv_push_above_top);
        closeImage = findViewById(R.id.iv_push_above_bottom);
        backgroundImage = findViewById(R.id.iv_pu_above_bottom_extra);
        pkMuteView = findViewById(R.id.pkMuteView);
        mixUserList = findViewById(R.id.mixuserListView);
        productListView = findViewById(R.id.roomProductListView);
        lianMaiIcon = findViewById(R.id.lianmaiIconView);
        firstMarqueeFly = findViewById(R.id.firstPaoDao);
        bottomDivider = findViewById(R.id.v_pkv_topy);
        redPackTopView = findViewById(R.id.v_redpack_topy);

        micWaitUserRL = findViewById(R.id.micWaitUserRL);
        pkWheelWebView = findViewById(R.id.pkzhuanpanView);
        dayTaskFloat = findViewById(R.id.dayTaskView);
        lotteryWebView = findViewById(R.id.choujiangView);
        choujiangImage = findViewById(R.id.iv_choujiang);

        fansGroupImage = findViewById(R.id.iv_fansgroup);

        bottomImage = findViewById(R.id.iv_ys_mall);
        avatarImage = findViewById(R.id.iv_avatar_rb);
    }


    /**
     * checkReady runs before initAgoraEngine, so it reads isPreviewing from the intent before
     * initPreviewLayout overwrites it. initRoomViews then needs the views found by findViews.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        checkReady();
        userCache = UserCache.getInstance().getCache();
        initAgoraEngine();
        initRoomViews();
        TxtCache cache = TxtCache.getCache(getApplication());
        countText.setText(cache.usernumber_name);
        coinText.setText(cache.point_name);
        rankText.setText(roomNumber);
        anchorNameTv.setText(roomInfo.nickname);
        avatarAnchor.setAvatarUrl(ApiUrls.getAvatarUrl(roomInfo.userid, roomInfo.update_avatar_time));
        avatarAnchor.setVipInfo(roomInfo.vip_vailddate, roomInfo.viplevel);
        avatarAnchor.setGuiZuLevel(roomInfo.guizhu);
        avatarAnchor.setLotId(roomInfo.avatar_frame);
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fullscreenpush);
    }

    @Override
    protected void setListeners(Bundle savedInstanceState) {
        super.setListeners(savedInstanceState);
        bindEditParentView(editParentView);


    }


    /**
     * With the RoomService switch on, the first call is skipped, and later ones resume only while
     * the service is active. With the switch off, every call resumes.
     */
    @Override
    protected void handleResume() {
        super.handleResume();
        if (RoomService.isServiceEnabled) {
            // 确保 RoomService 可见性开关已经开启的情况下，才判断后台服务是否存在
            enterCount++;
            if (RoomService.isServiceActive() && enterCount > 1) {
                resumePlayback();
            }
        } else {
            resumePlayback();
        }
    }

    /**
     * Marry cover bitmaps are taken off the cover views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseBitmapData(MarryExtraBmData data) {
        clearHintImages();
    }


    /**
     * The noble count goes through the shared UI data, and an open noble list refreshes.
     */
    @Override
    public void onNoticeText(String guizunum) {
        super.onNoticeText(guizunum);
        getRoomUiChangeData().guizunum = guizunum;
        getRoomUiChangeData().post();
        if (guiZuList != null) {
            guiZuList.refreshIfShown();
        }
    }

    /**
     * Writes code "1" for the seat named by micNumber at its panel position, then posts
     * TeamPkMicStatusData, whose handler pushes micNameMap to the panels. The PK panel's position
     * mapping is used when both panels exist, and a non-numeric micNumber throws from
     * Integer.valueOf.
     */
    @Override
    public void onWarnText(String micNumber) {
        super.onWarnText(micNumber);
        if (lianMaiPkView != null || marryLoveView != null) {
            if (micNameMap == null) {
                micNameMap = new HashMap<>();
            }
            if (teamPkMicStatus == null) {
                teamPkMicStatus = new TeamPkMicStatusData();
            }
            int micIndex = 0;
            if (lianMaiPkView != null) {
                micIndex = lianMaiPkView.getMicPosition(Integer.valueOf(micNumber));
            } else if (marryLoveView != null) {
                micIndex = marryLoveView.getMicPosition(Integer.valueOf(micNumber));
            }
            micNameMap.put(micIndex, "1");
            EventBus.getDefault().post(teamPkMicStatus);
        }

    }


    /**
     * Same as onWarnText, but writes code "-1".
     */
    @Override
    public void onHintText(String micNumber) {
        super.onHintText(micNumber);
        if (lianMaiPkView != null || marryLoveView != null) {
            if (micNameMap == null) {
                micNameMap = new HashMap<>();
            }
            if (teamPkMicStatus == null) {
                teamPkMicStatus = new TeamPkMicStatusData();
            }
            int micIndex = 0;
            if (lianMaiPkView != null) {
                micIndex = lianMaiPkView.getMicPosition(Integer.valueOf(micNumber));
            } else if (marryLoveView != null) {
                micIndex = marryLoveView.getMicPosition(Integer.valueOf(micNumber));
            }
            micNameMap.put(micIndex, "-1");
            EventBus.getDefault().post(teamPkMicStatus);
        }
    }


    @Override
    public void onMsgText(String avatar_rb) {
        super.onMsgText(avatar_rb);
        //头像昵称角标
        roomInfo.avatar_rb = avatar_rb;
        getRoomUiChangeData().post();
    }

    /**
     * The guard count from the server goes through the shared UI data.
     */
    @Override
    public void onErrorText(String shouhunum) {
        super.onErrorText(shouhunum);
        getRoomUiChangeData().shouhunum = shouhunum;
        getRoomUiChangeData().post();
    }


    /**
     * Stores the viewer count and shows it through the shared UI data; the guard and mixed lists
     * refresh as well.
     */
    @Override
    public void onPromptText(String command) {
        super.onPromptText(command);
        lastCommand = command;
        viewerCount = lastCommand;
        getRoomUiChangeData().viewnum = lastCommand;
        getRoomUiChangeData().post();
        if (shouHuList != null) {
            shouHuList.refresh();
        }
        if (mixUserList != null) {
            mixUserList.refreshAll();
        }

    }
    /**
     * Shows the new password in the password row.
     */
    @Override
    protected void onPasswordSet(String command) {
        super.onPasswordSet(command);
        linearLayout.setVisibility(View.VISIBLE);
        noticeText.setText(command);
    }

    /**
     * Puts blurBitmap into the screen background view, even when it is null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseBitmapData(ScreenBgBitmapData data) {
        giftIcon.setImageBitmap(blurBitmap);
    }

    final void startRoomChat(String userID, String nickName) {
        Intent intent = new Intent();
        intent.putExtra("USERID", userID);
        intent.putExtra("NICKNAME", nickName);
        PageRouter.getActivity("ROOMCHATACTIVITY").launch(this, intent);

    }
    private int beautyLevel;
    private int cameraIndex;
    private LikeyyDialog likeDialog;
    PkToDialog pkDialog2;
    /**
     * Duration in ms of every swipe animation.
     */
    long animDuration = 150L;
    /**
     * True while the room widgets are slid right by the side panel's width; onSwipeHorizontal sets
     * it and onHorizontalSwipe clears it.
     */
    private boolean leftOpen = false;
    /**
     * True while the web game is pushed aside in touch mode; onSwipeHorizontal sets it and
     * onHorizontalSwipe clears it.
     */
    boolean pushing = false;
    /**
     * A horizontal swipe of 150 px or more opens the side panel in onSwipeHorizontal, and one of
     * -150 or less closes it in onHorizontalSwipe.
     */
    private float horizontalThreshold = 150.0F;
    /**
     * Distance limit in px used by onSwipeVertical and onVerticalSwipe.
     */
    private float maxZoom = 150.0F;

    /**
     * Click views route to onClick, touchView's touches go to onTouch, and each room widget gets
     * its own listener built around this activity. editHelper is created here, so syncEditText
     * does nothing before this runs.
     */
    @Override
    protected void bindListeners(Bundle savedInstanceState) {
        super.bindListeners(savedInstanceState);
        backIcon.setOnClickListener(this);
        leftContainer.setOnClickListener(this);
        if (infoLayout != null) {
            infoLayout.setOnClickListener(this);
        }
        if (lianMaiIcon != null) {
            lianMaiIcon.setOnClickListener(this);
        }
        topLayout.setOnClickListener(this);
        overlayView.setOnClickListener(this);
        if (pkMuteView != null) {
            pkMuteView.setOnClickListener(this);
        }
        if (choujiangImage != null) {
            choujiangImage.setOnClickListener(this);
        }
        if (fansGroupImage != null) {
            fansGroupImage.setOnClickListener(this);
        }
        if (wanListView != null) {
            wanListView.setListener(new WanListListener(this));
        }
        if (imageView != null) {
            imageView.setOnClickListener(this);
        }
        if (camImage != null) {
            camImage.setOnClickListener(this);
        }
        if (bottomImage != null) {
            bottomImage.setOnClickListener(this);
        }
        shouHuIcon.setOnClickListener(this);
        auxView.setOnTouchListener(this);
        if (pathImageView != null) {
            pathImageView.setListener(new PathTouchListener(this));
        }
        if (bottomLayout2 != null) {
            bottomLayout2.setOnClickListener(this);
        }
        if (lqAdvList != null) {
            lqAdvList.setListener(new LQAdvListListener(this));
        }

        floatAdvLayout.setListener(new FloatAdvListener(this));
        if (productListView != null) {
            productListView.setListener(new ProductListListener(this));
        }

        if (mixUserList != null) {
            mixUserList.setListener(new OnlineUserMixListener(this));
        }
        if (shouHuList != null) {
            shouHuList.setListener(new OnlineUserSimpleListener(this));
        }

        if (guiZuList != null) {
            guiZuList.setListener(new OnlineUserPkListener(this));
        }


        guiZuIcon.setListener(new GuiZuIconListener(this));

        roomUserList.setListener(new RoomUserListListener(this));


        faHongBaoView.setListener(new FaHongBaoListener(this));

        redPackLayout.setListener(new RedPackSendListener(this));
        serviceRedPackLayout.setListener(new ServiceRedPackSendListener(this));

        blackUserRL.setListener(new BlackUserListener(this));

        adminUserView.setListener(new AdminUserListener(this));
        userCardView.setListener(new AnchorUserCardListener(this));

        roomWebRL.setListener(new RoomWebListener(this));

        bottomIconView.setListener(new BottomIconListener(this));
        roomMsgRL.setListener(new RoomMsgListener(this));

        roomGiftRL.setListener(new RoomGiftListener(this));

        editHelper = new EditDialog(this);
        editHelper.setListener(new EditDialogListener(this));
        roomEditView.setListener(new RoomEditListener(this));

        if (lianMaiPkView != null) {
            lianMaiPkView.setListener(new LianMaiPkListener(this));
        }

        if (marryLoveView != null) {
            marryLoveView.setListener(new MarryLoveListener(this));
        }
        if (micWaitUserRL != null) {
            micWaitUserRL.setListener(new MicWaitUserListener(this));
        }
        if (pkWheelWebView != null) {
            pkWheelWebView.setListener(new PkZhuanPanListener(this));
        }
        if (marqueeText != null) {
            marqueeText.setOnClickListener(new MarqueeClickListener(this));
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseBitmapData(PkExtraBmData data) {
        clearHintImages();
    }

    /**
     * Opens the user card for a user id or a number. The anchor flag compares whichever one is
     * given with the room owner's, and when neither is given the flag is not set.
     */
    final void bindAnchorCard(String userId, String number) {
        userCardView.setUserId(userId);
        userCardView.setUserNumber(number);
        userCardView.setIsMicUser(false);
        userCardView.setRoomNumber(roomNumber);
        userCardView.setAdmins(adminIds);
        userCardView.setActivity(this);
        userCardView.setIsAudioRoom(false);
        if (!StringUtil.isEmptyOrNull(userId)) {
            userCardView.setIsAnchor(userId.equals(roomInfo.userid));
        } else if (!StringUtil.isEmptyOrNull(number)) {
            userCardView.setIsAnchor(number.equals(roomInfo.usernumber));
        }

        userCardView.show();
    }

    /**
     * NEED_STARTSHOW_VIEW decides whether checkReady adds the start panel.
     */
    @Override
    protected void readIntentExtras(Intent intent) {
        super.readIntentExtras(intent);
        isPreviewing = intent.getBooleanExtra("NEED_STARTSHOW_VIEW", false);
    }

    void sendToRoomService(String token, String roomNumber, String did) {
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendAddFav(roomNumber, did);
        }
        if (roomConnectHelper != null) {
            roomConnectHelper.sendAddFav(roomNumber, did);
        }
    }

    /**
     * Follows a drag while the panel is closed. The bottom icons and chat move by the drag, and
     * the panel sits at its full height plus the drag. Nothing happens while startShowView is
     * held.
     */
    private void shiftContentByWebHeight(float turnHeight) {
        if (startShowView != null) {
            return;
        }
        if (roomWebRL.isGameVisible()) {
            if (exitConfirmed) {
                if (bottomIconView.isGiftMode()) {
                    if (roomWebRL.isTouchEnabled()) {
                        bottomIconView.translateY(turnHeight);
                        roomMsgRL.setOffsetY(turnHeight);
                    }
                    roomWebRL.setGameTranslationY(turnHeight + roomWebRL.getGameHeight());
                } else if (bottomIconView.isGameMode()) {
                    if (roomGiftRL.isSendAllowed()) {
                        bottomIconView.translateY(turnHeight);
                        roomMsgRL.setOffsetY(turnHeight);
                    }
                    roomGiftRL.setOffset(turnHeight + roomGiftRL.getViewHeight());
                }
            }
        } else if (roomWebRL.isTouchMode()) {
            if (exitConfirmed) {
                if (roomGiftRL.isSendAllowed()) {
                    bottomIconView.translateY(turnHeight);
                    roomMsgRL.setOffsetY(turnHeight);
                }
                roomGiftRL.setOffset(turnHeight + roomGiftRL.getViewHeight());
            }
        } else if (roomWebRL.isIdle()) {
            if (exitConfirmed) {
                if (roomGiftRL.isSendAllowed()) {
                    bottomIconView.translateY(turnHeight);
                    roomMsgRL.setOffsetY(turnHeight);
                }
                roomGiftRL.setOffset(turnHeight + roomGiftRL.getViewHeight());
            }
        }
    }

    /**
     * With the RoomService switch on, the first call is skipped and later ones set up the room
     * channels again; with the switch off, every call does.
     */
    @Override
    protected void onResumeCheck(Bundle savedInstanceState) {
        if (RoomService.isServiceEnabled) {
            pushState++;
            if (pushState > 1) {
                initRoomService();
            }
        } else {
            initRoomService();
        }
    }

    /**
     * Acts only during or just after a PK. A tap inside the opponent box (x between cameraIndex
     * and bitrate, y between lastVolume and beautyLevel) opens the card for pendingUserNumber. The
     * status bar height is added to the view-relative y before the check.
     */
    private void handleTouchBounds(MotionEvent event) {
        if (isLiving || isConnecting) {
            float touchX = event.getX();
            float touchY = event.getY() + DisplayUtil.getStatusBarHeight(this);
            if (touchX > cameraIndex && touchX < bitrate && (touchY > lastVolume && touchY < beautyLevel)) {
                bindAnchorCard(null, pendingUserNumber);
            }
        }
    }

    /**
     * Pushes the seat status map to whichever panel's phase is active.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMicUsersChange(TeamPkMicStatusData data) {
        if (isPkInvite || isPkMode || isPkLive) {
            if (lianMaiPkView != null) {
                lianMaiPkView.setMicStatuses(micNameMap);
            }
        }
        if (isMarryActive || giftBlocked || isMarryStarted || isMarryEnded) {
            if (marryLoveView != null) {
                marryLoveView.setMicStatuses(micNameMap);
            }
        }
    }


    /**
     * The dialog is built once, with the alternative constructor if frameIndex is 2 at that
     * moment. token is preset as the target number on every show.
     */
    final void showPkDialog(String number, String token) {
        if (pkDialog2 == null) {
            if (frameIndex == 2) {
                pkDialog2 = new PkToDialog(this, 0, 0, true);
            } else {
                pkDialog2 = new PkToDialog(this);
            }
            pkDialog2.setListener(new PkResultListener(this));
        }
        pkDialog2.setPresetNumber(token);
        pkDialog2.show();
    }


    /**
     * A null intent is created from scratch; a given intent keeps its extras and is retargeted to
     * this activity.
     */
    public static void start(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, FullScreenPushActivity.class);
        } else {
            intent.setClass(context, FullScreenPushActivity.class);
        }
        context.startActivity(intent);
    }

    /**
     * Follows a drag while the panel is open. The bottom icons and chat move by the drag minus the
     * panel height, and the panel itself moves by the drag.
     */
    void shiftContentLeft(float turnHeight) {
        if (roomWebRL.isGameVisible()) {
            if (!exitConfirmed) {
                if (bottomIconView.isGiftMode()) {
                    if (roomWebRL.isTouchEnabled()) {
                        bottomIconView.translateY(turnHeight - roomWebRL.getGameHeight());
                        roomMsgRL.setOffsetY(turnHeight - roomWebRL.getGameHeight());
                    }
                    roomWebRL.setGameTranslationY(turnHeight);
                } else if (bottomIconView.isGameMode()) {
                    if (roomGiftRL.isSendAllowed()) {
                        bottomIconView.translateY(turnHeight - roomGiftRL.getViewHeight());
                        roomMsgRL.setOffsetY(turnHeight - roomGiftRL.getViewHeight());
                    }
                    roomGiftRL.setOffset(turnHeight);
                }
            }
        } else if (roomWebRL.isTouchMode()) {
            if (!exitConfirmed) {
                if (roomGiftRL.isSendAllowed()) {
                    bottomIconView.translateY(turnHeight - roomGiftRL.getViewHeight());
                    roomMsgRL.setOffsetY(turnHeight - roomGiftRL.getViewHeight());
                }
                roomGiftRL.setOffset(turnHeight);
            }
        } else if (roomWebRL.isIdle()) {
            if (!exitConfirmed) {
                if (roomGiftRL.isSendAllowed()) {
                    bottomIconView.translateY(turnHeight - roomGiftRL.getViewHeight());
                    roomMsgRL.setOffsetY(turnHeight - roomGiftRL.getViewHeight());
                }
                roomGiftRL.setOffset(turnHeight);
            }
        }
    }


    /**
     * On a drag to the right, the room widgets follow unless the side panel is open. In touch mode
     * the game moves instead, until it is pushed aside.
     */
    private void shiftContentRight(float turnHeight) {
        if (roomWebRL.isGameVisible()) {
            if (!leftOpen) {
                setContentTranslationX(turnHeight);
                roomWebRL.moveGameX(turnHeight);
            }
        } else if (roomWebRL.isTouchMode()) {
            if (!pushing) {
                roomWebRL.moveGameX(turnHeight);
            } else {
                if (!leftOpen) {
                    setContentTranslationX(turnHeight);
                }
            }
        } else if (roomWebRL.isIdle()) {
            if (!leftOpen) {
                setContentTranslationX(turnHeight);
            }
        }
    }

    /**
     * Floating ads and the input close before the gift path view shows.
     */
    void showGiftAnim(Gift gift, String fromname, String ToName, ArrayList<GiftReceUser> users) {
        if (pathImageView == null) {
            return;
        }
        hideFloatPanels();
        hideInputPanels();
        pathImageView.show(gift, fromname, ToName, users);
    }

    /**
     * With the side panel open, the widgets follow the drag from the panel's width, so a width of
     * 300 and a drag of -50 give 250. In touch mode, a pushed game moves the same way.
     */
    private void shiftContentByOffset(float turnHeight) {
        if (roomWebRL.isGameVisible()) {
            if (leftOpen) {
                setContentTranslationX(turnHeight + auxView.getWidth());
                roomWebRL.moveGameX(turnHeight + auxView.getWidth());
            }
        } else if (roomWebRL.isTouchMode()) {
            if (leftOpen) {
                setContentTranslationX(turnHeight + auxView.getWidth());
            } else {
                if (pushing) {
                    roomWebRL.moveGameX(turnHeight + auxView.getWidth());
                }
            }
        } else if (roomWebRL.isIdle()) {
            if (leftOpen) {
                setContentTranslationX(turnHeight + auxView.getWidth());
            }
        }
    }

    /**
     * A positive height loads the URL, with token and room added, into the bottom web, and the
     * same URL again only refreshes it. A height of zero or less opens the URL in the lottery
     * view.
     */
    void openBottomUrl(String url, float height) {
        if (height > 0) {
            String webURL = UrlBuilder.withTokenAndRoom(url, userCache.token, roomNumber);
            if (webURL.equals(roomInfo.bottom_url)) {
                refreshBottomWeb();
            } else {
                roomInfo.game_url = "";
                roomInfo.bottom_url = webURL;
                roomInfo.bottom_url_height = String.valueOf(height);
                roomWebRL.setRoomInfo(roomInfo);
            }
        } else {
            if (lotteryWebView != null) {
                lotteryWebView.openWithSubtitle(this, roomNumber, url);
            }
        }
    }

    /**
     * Decides from the drag whether to close or open the bottom panel. All zeros with no points,
     * or a velocityX of -150 or less, opens it. Otherwise any step where y grows closes it, and if
     * there is none, a velocityX/velocityY ratio under -3 opens it and anything else closes it.
     */
    final void onSwipeVertical(float velocityX, float velocityY, ArrayList<Touch> list) {
        if (startShowView != null) {
            return;
        }
        boolean isUp = true;
        if (velocityX == 0 && velocityY == 0 && list == null) {
            isUp = false;
        } else if (velocityX <= -maxZoom) {
            isUp = false;
        } else {
            boolean isUp2 = false;
            for (int i = 1; i < list.size(); i++) {
                if (list.get(i).y > list.get(i - 1).y) {
                    isUp2 = true;
                }
            }
            if (isUp2) {
                isUp = true;
            } else {
                if ((double) velocityX / velocityY < -3) {
                    isUp = false;
                } else {
                    isUp = true;
                }
            }
        }
        // Closing slides the gift or game panel to its height and brings the icons and chat back
        // to 0; exitConfirmed is left as it is.
        if (isUp) {
            if (roomWebRL.isGameVisible()) {
                if (exitConfirmed) {
                    if (bottomIconView.isGiftMode()) {
                        if (roomWebRL.isTouchEnabled()) {
                            bottomIconView.animateTranslationY(0, animDuration);
                            roomMsgRL.animateOffsetY(0, animDuration);
                        } else {
                            bottomIconView.setVisibility(View.VISIBLE);
                            roomMsgRL.setVisibility(View.VISIBLE);
                        }
                        roomWebRL.slideGameY(roomWebRL.getGameHeight(), animDuration);

                    } else if (bottomIconView.isGameMode()) {
                        if (roomGiftRL.isSendAllowed()) {
                            bottomIconView.animateTranslationY(0, animDuration);
                            roomMsgRL.animateOffsetY(0, animDuration);
                        } else {
                            bottomIconView.setVisibility(View.VISIBLE);
                            roomMsgRL.setVisibility(View.VISIBLE);
                        }
                        roomGiftRL.animateTo(roomGiftRL.getViewHeight(), animDuration);
                    }
                }
            } else if (roomWebRL.isTouchMode()) {
                if (exitConfirmed) {
                    if (roomGiftRL.isSendAllowed()) {
                        bottomIconView.animateTranslationY(0, animDuration);
                        roomMsgRL.animateOffsetY(0, animDuration);
                    } else {
                        bottomIconView.setVisibility(View.VISIBLE);
                        roomMsgRL.setVisibility(View.VISIBLE);
                    }
                    roomGiftRL.animateTo(roomGiftRL.getViewHeight(), animDuration);
                }
            } else if (roomWebRL.isIdle()) {
                if (exitConfirmed) {
                    if (roomGiftRL.isSendAllowed()) {
                        bottomIconView.animateTranslationY(0, animDuration);
                        roomMsgRL.animateOffsetY(0, animDuration);
                    } else {
                        bottomIconView.setVisibility(View.VISIBLE);
                        roomMsgRL.setVisibility(View.VISIBLE);
                    }
                    roomGiftRL.animateTo(roomGiftRL.getViewHeight(), animDuration);
                }
            }
        } else {
            // Opening first defaults the gift target to the anchor. The panel then slides to 0,
            // the icons and chat rise by its height, and exitConfirmed goes false.
            RoomInfo roomInfo = this.roomInfo;
            if (StringUtil.isEmptyOrNull(roomGiftRL.getToId())) {
                roomGiftRL.setTarget(roomInfo.userid, roomInfo.nickname);
            }

            if (roomWebRL.isGameVisible()) {
                if (exitConfirmed) {
                    if (bottomIconView.isGiftMode()) {
                        if (roomWebRL.isTouchEnabled()) {
                            bottomIconView.animateTranslationY(-roomWebRL.getGameHeight(), animDuration);
                            roomMsgRL.animateOffsetY(-roomWebRL.getGameHeight(), animDuration);
                        } else {
                            bottomIconView.setVisibility(View.INVISIBLE);
                            roomMsgRL.setVisibility(View.INVISIBLE);
                        }
                        roomWebRL.slideGameY(0, animDuration);
                        exitConfirmed = false;

                    } else if (bottomIconView.isGameMode()) {
                        if (roomGiftRL.isSendAllowed()) {
                            bottomIconView.animateTranslationY(-roomGiftRL.getViewHeight(), animDuration);
                            roomMsgRL.animateOffsetY(-roomGiftRL.getViewHeight(), animDuration);
                        } else {
                            bottomIconView.setVisibility(View.INVISIBLE);
                            roomMsgRL.setVisibility(View.INVISIBLE);
                        }
                        roomGiftRL.animateTo(0, animDuration);
                        exitConfirmed = false;
                    }
                }
            } else if (roomWebRL.isTouchMode()) {
                if (exitConfirmed) {
                    if (roomGiftRL.isSendAllowed()) {
                        bottomIconView.animateTranslationY(-roomGiftRL.getViewHeight(), animDuration);
                        roomMsgRL.animateOffsetY(-roomGiftRL.getViewHeight(), animDuration);
                    } else {
                        bottomIconView.setVisibility(View.INVISIBLE);
                        roomMsgRL.setVisibility(View.INVISIBLE);
                    }
                    roomGiftRL.animateTo(0, animDuration);
                    exitConfirmed = false;
                }
            } else if (roomWebRL.isIdle()) {
                if (exitConfirmed) {
                    if (roomGiftRL.isSendAllowed()) {
                        bottomIconView.animateTranslationY(-roomGiftRL.getViewHeight(), animDuration);
                        roomMsgRL.animateOffsetY(-roomGiftRL.getViewHeight(), animDuration);
                    } else {
                        bottomIconView.setVisibility(View.INVISIBLE);
                        roomMsgRL.setVisibility(View.INVISIBLE);
                    }
                    roomGiftRL.animateTo(0, animDuration);
                    exitConfirmed = false;
                }
            }
        }
    }

    /**
     * Shows the link-mic seat menu again, for the seat given by its mic index.
     */
    void showSeatDialog(String micIndex) {
        if (likeDialog != null) {
            likeDialog.setMicIndex(micIndex);
            likeDialog.show();
        }
    }

    /**
     * In a two-room team PK the left room owns seats 0, 1, 4 and 5 and the right room owns 2, 3, 6
     * and 7, matching onMicStatus. So the right room tapping seat 1 returns without a dialog.
     */
    void showLianMaiDialog(String roomNumber, boolean isPk, boolean isMic, int flag) {
        if (isTeamPk()) {
            // Ignore mic positions that belong to the other team's side
            if (teamPkStartInfo.isLeft(this.roomNumber)) {
                if (flag == 2 || flag == 3 || flag == 6 || flag == 7) {
                    return;
                }
            } else {
                if (flag == 0 || flag == 1 || flag == 4 || flag == 5) {
                    return;
                }
            }
        }
        if (likeDialog == null) {
            likeDialog = new LikeyyDialog(this);
            likeDialog.setListener(new LikeYyListener(this));
        }
        likeDialog.setRoomNumber(roomNumber);
        likeDialog.setIsPk(isPk);
        likeDialog.setIsMic(isMic);
        likeDialog.setMicIndex(String.valueOf(flag));
        likeDialog.show();
    }


    /**
     * A velocityX of 150 or more opens the side panel. Below that, any leftward step closes it;
     * with none, a velocityX/velocityY ratio above 4 opens it, and anything else closes it.
     * Opening slides the widgets by auxView's width and sets leftOpen, or in touch mode first
     * pushes the game aside.
     */
    final void onSwipeHorizontal(float velocityX, float velocityY, ArrayList<Touch> list) {
        boolean isTurn = false;
        if (velocityX >= horizontalThreshold) {
            isTurn = false;
        } else {
            boolean isTurn2 = false;
            for (int i = 1; i < list.size(); i++) {
                if (list.get(i).x < list.get(i - 1).x) {
                    isTurn2 = true;
                }
            }
            if (isTurn2) {
                isTurn = true;
            } else {
                if ((double) velocityX / velocityY > 4) {
                    isTurn = false;
                } else {
                    isTurn = true;
                }
            }
        }

        if (isTurn) {
            if (roomWebRL.isGameVisible()) {
                if (!leftOpen) {
                    animateContentTranslationX(0, animDuration);
                    roomWebRL.slideGameX(0, animDuration);
                }
            } else if (roomWebRL.isTouchMode()) {
                if (pushing) {
                    if (!leftOpen) {
                        animateContentTranslationX(0, animDuration);
                    }
                } else {
                    roomWebRL.slideGameX(0, animDuration);
                }
            } else if (roomWebRL.isIdle()) {
                if (!leftOpen) {
                    animateContentTranslationX(0, animDuration);
                }
            }
        } else {
            if (roomWebRL.isGameVisible()) {
                if (!leftOpen) {
                    animateContentTranslationX(auxView.getWidth(), animDuration);
                    roomWebRL.slideGameX(auxView.getWidth(), animDuration);
                    leftOpen = true;
                }
            } else if (roomWebRL.isTouchMode()) {
                if (pushing) {
                    if (!leftOpen) {
                        animateContentTranslationX(auxView.getWidth(), animDuration);
                        leftOpen = true;
                    }
                } else {
                    roomWebRL.slideGameX(auxView.getWidth(), animDuration);
                    pushing = true;
                    hideRedPackView();
                }
            } else if (roomWebRL.isIdle()) {
                if (!leftOpen) {
                    animateContentTranslationX(auxView.getWidth(), animDuration);
                    leftOpen = true;
                }
            }
        }
    }
    private LinearLayout anchorLayout;
    private View coverLayout;

    /**
     * 左右滑动
     *
     * @param x         x轴距离
     * @param y         y轴距离
     * @param touchList 移动轨迹
     */
    private void onHorizontalSwipe(float x, float y, ArrayList<Touch> touchList) {
        boolean isLeft = false;
        // An x of -150 or less closes the side panel. Otherwise any rightward step, or an x/y
        // ratio not under -4, keeps the widgets at coverLayout's width.
        if (x <= -horizontalThreshold) {
            isLeft = false;
        } else {
            boolean isRight = false;
            for (int i = 1; i < touchList.size(); i++) {
                if (touchList.get(i).x > touchList.get(i - 1).x) {
                    isRight = true;
                }
            }
            if (isRight) {
                isLeft = true;
            } else {
                if ((double) x / y < -4) {
                    isLeft = false;
                } else {
                    isLeft = true;
                }
            }
        }

        if (isLeft) {//向右滑动
            if (roomWebRL.isGameVisible()) {
                if (leftOpen) {
                    animateContentTranslationX(coverLayout.getWidth(), animDuration);
                    roomWebRL.slideGameX(coverLayout.getWidth(), animDuration);
                }
            } else if (roomWebRL.isTouchMode()) {
                if (leftOpen) {
                    animateContentTranslationX(coverLayout.getWidth(), animDuration);
                } else if (pushing) {
                    roomWebRL.slideGameX(coverLayout.getWidth(), animDuration);
                }
            } else if (roomWebRL.isIdle()) {
                if (leftOpen) {
                    animateContentTranslationX(coverLayout.getWidth(), animDuration);
                }
            }
        } else {//向左滑动
            if (roomWebRL.isGameVisible()) {
                if (leftOpen) {
                    animateContentTranslationX(0, animDuration);
                    roomWebRL.slideGameX(0.0F, animDuration);
                    leftOpen = false;
                }
            } else if (roomWebRL.isTouchMode()) {
                if (leftOpen) {
                    animateContentTranslationX(0, animDuration);
                    leftOpen = false;
                } else if (pushing) {
                    roomWebRL.slideGameX(0.0F, animDuration);
                    pushing = false;
                    hideRedPackView();
                }
            } else if (roomWebRL.isIdle()) {
                if (leftOpen) {
                    animateContentTranslationX(0, animDuration);
                    leftOpen = false;
                }
            }
        }
    }

    /**
     * 上下滑动
     *
     * @param x         x轴距离
     * @param y         y轴距离
     * @param touchList 移动轨迹
     */
    void onVerticalSwipe(float x, float y, ArrayList<Touch> touchList) {
        boolean isUp = false;
        // With no input, the closing branch runs. Otherwise an x of 150 or more closes the panel,
        // and any step where y shrinks opens it. Failing both, an x/y ratio above 3 closes it and
        // anything else opens it.
        if (x != 0 || y != 0 || touchList != null) {
            if (x >= maxZoom) {
                isUp = false;
            } else {
                isUp = false;
                for (int i = 1; i < touchList.size(); i++) {
                    if (touchList.get(i).y < touchList.get(i - 1).y) {
                        isUp = true;
                    }
                }
                if (!isUp) {
                    if ((double) x / y > 3) {
                        isUp = false;
                    } else {
                        isUp = true;
                    }
                }
            }
        }
        if (isUp) {// 向上滑动
            if (roomWebRL.isGameVisible()) {
                if (!exitConfirmed) {
                    if (bottomIconView.isGameMode()) {
                        if (roomWebRL.isGameVisible()) {
                            bottomIconView.animateTranslationY(-roomWebRL.getGameHeight(), animDuration);
                            roomMsgRL.animateOffsetY(-roomWebRL.getGameHeight(), animDuration);
                        } else {
                            bottomIconView.setVisibility(View.INVISIBLE);
                            roomMsgRL.setVisibility(View.INVISIBLE);
                        }
                        roomWebRL.slideGameY(0.0F, animDuration);
                    } else if (bottomIconView.isGiftMode()) {
                        if (roomGiftRL.isOpen()) {
                            bottomIconView.animateTranslationY(-roomGiftRL.getViewHeight(), animDuration);
                            roomMsgRL.animateOffsetY(-roomGiftRL.getViewHeight(), animDuration);
                        } else {
                            bottomIconView.setVisibility(View.INVISIBLE);
                            roomMsgRL.setVisibility(View.INVISIBLE);
                        }
                        roomGiftRL.animateTo(0.0F, animDuration);
                    }
                }
            } else if (roomWebRL.isTouchMode()) {
                if (!exitConfirmed) {
                    if (roomGiftRL.isOpen()) {
                        bottomIconView.animateTranslationY(-roomGiftRL.getViewHeight(), animDuration);
                        roomMsgRL.animateOffsetY(-roomGiftRL.getViewHeight(), animDuration);
                    } else {
                        bottomIconView.setVisibility(View.INVISIBLE);
                        roomMsgRL.setVisibility(View.INVISIBLE);
                    }
                    roomGiftRL.animateTo(0.0F, animDuration);
                }
            } else if (roomWebRL.isIdle()) {
                if (!exitConfirmed) {
                    if (roomGiftRL.isOpen()) {
                        bottomIconView.animateTranslationY(-roomGiftRL.getViewHeight(), animDuration);
                        roomMsgRL.animateOffsetY(-roomGiftRL.getViewHeight(), animDuration);
                    } else {
                        bottomIconView.setVisibility(View.INVISIBLE);
                        roomMsgRL.setVisibility(View.INVISIBLE);
                    }
                    roomGiftRL.animateTo(0.0F, animDuration);
                }
            }

        } else {//向下滑动
            if (roomWebRL.isGameVisible()) {
                if (!exitConfirmed) {
                    if (bottomIconView.isGameMode()) {
                        if (roomWebRL.isGameVisible()) {
                            bottomIconView.animateTranslationY(0.0F, animDuration);
                            roomMsgRL.animateOffsetY(0.0F, animDuration);
                        } else {
                            bottomIconView.setVisibility(View.VISIBLE);
                            roomMsgRL.setVisibility(View.VISIBLE);
                        }
                        roomWebRL.slideGameY(roomWebRL.getGameHeight(), animDuration);
                        exitConfirmed = true;
                    } else if (bottomIconView.isGiftMode()) {
                        if (roomGiftRL.isOpen()) {
                            bottomIconView.animateTranslationY(0.0F, animDuration);
                            roomMsgRL.animateOffsetY(0.0F, animDuration);
                        } else {
                            bottomIconView.setVisibility(View.VISIBLE);
                            roomMsgRL.setVisibility(View.VISIBLE);
                        }
                        roomGiftRL.animateTo(roomGiftRL.getViewHeight(), animDuration);
                        exitConfirmed = true;
                    }
                }
            } else if (roomWebRL.isTouchMode()) {
                if (!exitConfirmed) {
                    if (roomGiftRL.isOpen()) {
                        bottomIconView.animateTranslationY(0.0F, animDuration);
                        roomMsgRL.animateOffsetY(0.0F, animDuration);
                    } else {
                        bottomIconView.setVisibility(View.VISIBLE);
                        roomMsgRL.setVisibility(View.VISIBLE);
                    }

                    roomGiftRL.animateTo(roomGiftRL.getViewHeight(), animDuration);
                    exitConfirmed = true;
                }
            } else if (roomWebRL.isIdle()) {
                if (!exitConfirmed) {
                    if (roomGiftRL.isOpen()) {
                        bottomIconView.animateTranslationY(0.0F, animDuration);
                        roomMsgRL.animateOffsetY(0.0F, animDuration);
                    } else {
                        bottomIconView.setVisibility(View.VISIBLE);
                        roomMsgRL.setVisibility(View.VISIBLE);
                    }

                    roomGiftRL.animateTo(roomGiftRL.getViewHeight(), animDuration);
                    exitConfirmed = true;
                }
            }

        }
    }


    /**
     * Each point keeps its x, y and the current ms; the list is created on first use.
     */
    private void addTouch(MotionEvent event) {
        if (touchList == null) {
            touchList = new ArrayList<>();
        }
        Touch touch = new Touch(event.getX(), event.getY(), DateUtil.getCurrentMS());
        touchList.add(touch);

    }

    private ManageDialog lianMaiDialog;

    /**
     * The manage dialog is built once and refilled for the chosen user, always as the anchor with
     * the current admins.
     */
    void showLianMaiDialog(String userNumber, boolean isShangMai, boolean isPK) {
        if (lianMaiDialog == null) {
            lianMaiDialog = new ManageDialog(this);
            lianMaiDialog.setListener(new RoomActionListener(this));
        }
        lianMaiDialog.setUserNumber(userNumber);
        lianMaiDialog.setIsMicUser(isShangMai);
        lianMaiDialog.setPk(isPK);
        lianMaiDialog.setAdmins(adminIds);
        lianMaiDialog.setIsAnchor(true);
        lianMaiDialog.show();
    }

    @Override
    public void onTopUsersReceived(final ArrayList<RoomTopUser> list) {
        super.onTopUsersReceived(list);
        if (roomUserList != null) {
            roomUserList.updateTopUsers(list);
        }
    }

    /**
     * Red pack follow-up work runs on the shared pool.
     */
    private void submitHongBaoTask(HBFInfo hbfInfo) {
        HbfSendTask hbfSendTask = new HbfSendTask(this, hbfInfo);
        getExecutorService().submit(hbfSendTask);
    }

    /**
     * For every such message, the sender's balance is updated and the follow-up task is queued;
     * only this room's packs are shown.
     */
    @Override
    public void onHbFinishedTip(HBFInfo info) {
        super.onHbFinishedTip(info);
        updateBalances(info.getFromid(), info.getFromyue(), null, "", "", "");
        submitHongBaoTask(info);
        if (roomNumber.equals(info.getRoomnumber()))// 房间号一致才显示
        {
            serviceRedPackLayout.setTopView(shouHuIcon);
            serviceRedPackLayout.addRedPack(info);
            roomMsgRL.handleHbf(info);
        }
    }

    /**
     * For the current user, the grab is added to the cached balance, and a value that does not
     * parse counts as 0. So a balance of "500" and a grab of "30" give "530", and an unreadable
     * balance gives "30". Every grab is announced in the chat.
     */
    private void onHongBaoGrabbed(HBQInfo hbqInfo)
    {
        if (hbqInfo.getUserid().equals(userCache.userid)) {
            long current_balance = 0;
            long get = 0;
            try {
                current_balance = Long.parseLong(userCache.balance);
            } catch (Exception e) {
            }
            try {
                get = Long.parseLong(hbqInfo.getGet());
            } catch (Exception e) {
            }
            long new_balance = current_balance + get;
            String new_balanceStr = String.valueOf(new_balance);
            updateBalances(hbqInfo.getUserid(), new_balanceStr, null, "", "", "");
        }
        getVerboseInfo().setMsg(String.format(getResources().getString(R.string.qianghongbao_tip_format), hbqInfo.getUsername(), hbqInfo.getGet(), TxtCache.getCache(getApplication()).balance_name));
        roomMsgRL.handleVerbose(getVerboseInfo());

    }

    private void handleSfmInfo(SFMInfo sfmInfo) {
        SfmSendTask sfmSendTask = new SfmSendTask(this, sfmInfo);
        getExecutorService().submit(sfmSendTask);
    }

    private void handleSanInfo(SANInfo sanInfo) {
        SanMessageTask sanMessageTask = new SanMessageTask(this, sanInfo);
        getExecutorService().submit(sanMessageTask);
    }

    /**
     * Moves the same widgets that animateContentTranslationX animates, but at once; a new widget
     * has to be added to both.
     */
    void setContentTranslationX(float x) {
        topLayout.setTranslationX(x);
        anchorLayout.setTranslationX(x);
        shouHuIcon.setTranslationX(x);
        if (lianMaiIcon != null) {
            lianMaiIcon.setTranslationX(x);
        }
        guiZuIcon.setTranslationX(x);
        roomUserList.setTranslationX(x);
        bottomIconView.translateX(x);
        roomMsgRL.setOffsetX(x);
        backIcon.setTranslationX(x);
        bottomContainer.setTranslationX(x);
        if (bottomLayout2 != null) {
            bottomLayout2.setTranslationX(x);
        }
        floatAdvLayout.setTranslationX(x);
        leftContainer.setTranslationX(x);
        if (fansGroupImage != null) {
            fansGroupImage.setTranslationX(x);
        }
        if (choujiangImage != null) {
            choujiangImage.setTranslationX(x);
        }
        if (bottomImage != null) {
            bottomImage.setTranslationX(x);
        }
        if (dayTaskFloat != null) {
            dayTaskFloat.setTranslationX(x);
        }
        if (infoLayout != null) {
            infoLayout.setTranslationX(x);
        }
        if (marqueeText != null) {
            marqueeText.setTranslationX(x);
        }
        if (bulletinMarquee != null) {
            bulletinMarquee.setTranslationX(x);
        }
        if (camImage != null) {
            camImage.setTranslationX(x);
        }
    }

    /**
     * Animates the same widgets that setContentTranslationX moves.
     */
    private void animateContentTranslationX(float value, long duration) {
        topLayout.animate().translationX(value).setDuration(duration);
        anchorLayout.animate().translationX(value).setDuration(duration);
        if (lianMaiIcon != null) {
            lianMaiIcon.animate().translationX(value).setDuration(duration);
        }
        shouHuIcon.animate().translationX(value).setDuration(duration);
        guiZuIcon.animate().translationX(value).setDuration(duration);
        roomUserList.animate().translationX(value).setDuration(duration);
        bottomIconView.animateTranslationX(value, duration);
        roomMsgRL.animateOffsetX(value, duration);
        backIcon.animate().translationX(value).setDuration(duration);
        bottomContainer.animate().translationX(value).setDuration(duration);
        if (bottomLayout2 != null) {
            bottomLayout2.animate().translationX(value).setDuration(duration);
        }
        floatAdvLayout.animate().translationX(value).setDuration(duration);
        leftContainer.animate().translationX(value).setDuration(duration);
        if (choujiangImage != null) {
            choujiangImage.animate().translationX(value).setDuration(duration);
        }
        if (bottomImage != null) {
            bottomImage.animate().translationX(value).setDuration(duration);
        }
        if (fansGroupImage != null) {
            fansGroupImage.animate().translationX(value).setDuration(duration);
        }
        if (dayTaskFloat != null) {
            dayTaskFloat.animate().translationX(value).setDuration(duration);
        }
        if (infoLayout != null) {
            infoLayout.animate().translationX(value).setDuration(duration);
        }
        if (marqueeText != null) {
            marqueeText.animate().translationX(value).setDuration(duration);
        }
        if (bulletinMarquee != null) {
            bulletinMarquee.animate().translationX(value).setDuration(duration);
        }
        if (camImage != null) {
            camImage.animate().translationX(value).setDuration(duration);
        }
    }

    /**
     * The ad list is stored in the shared UI data, and onRoomUIChange lays it out once.
     */
    @Override
    public void onAdvListReceived(ArrayList<RoomAdv> list) {
        super.onAdvListReceived(list);
        getRoomUiChangeData().roomadvs = list;
        getRoomUiChangeData().post();
    }

    // 移除该用户的连麦申请
    final void removeLianMaiApply(String userId, String extra) {
        ArrayList<UserLianMaiApplyInfo> list = lianMaiApplyList;
        if (list != null) {
            for (UserLianMaiApplyInfo info : list) {
                if (info.userid.equals(userId)) {
                    // Returning straight after the remove keeps the for-each from moving on over a
                    // changed list; only the first match is removed.
                    lianMaiApplyList.remove(info);
                    return;
                }
            }
        }
    }

    /**
     * agoraReady follows the product-PK flag. Only a PK this room takes part in is used: its start
     * time and info are stored, pkKey becomes from + "pk" + to, for example "1001pk2002", and the
     * start event is posted.
     */
    @Override
    public void onPkStart(PKStartInfo pkStartInfo) {
        super.onPkStart(pkStartInfo);
        if (pkStartInfo.getIsProductPk()) {
            agoraReady = true;
        } else {
            agoraReady = false;
        }

        if (roomNumber.equals(pkStartInfo.from) || roomNumber.equals(pkStartInfo.to)) {
            pkStartTime = DateUtil.getCurrentMS();
            isLiving = true;
            isConnecting = false;
            this.pkStartInfo = pkStartInfo;
            pkKey = pkStartInfo.from + "pk" + pkStartInfo.to;
            if (pkStartData == null) {
                pkStartData = new PkStartData();
            }
            EventBus.getDefault().post(pkStartData);
        }
    }

    /**
     * Stores the end info and its local time, marks the PK as just ended and keeps the winner; a
     * win for this room also counts in the day task.
     */
    @Override
    public void onPkEnd(PKEndInfo pkEndInfo) {
        super.onPkEnd(pkEndInfo);
        lastTickMillis = DateUtil.getCurrentMS();
        this.pkEndInfo = pkEndInfo;
        isConnecting = true;
        isLiving = false;
        pkWinner = pkEndInfo.winner;
        if (pkEndData == null) {
            pkEndData = new PkEndData();
        }
        EventBus.getDefault().post(pkEndData);
        // 任务：pk获胜
        if (dayTaskFloat != null && roomNumber.equals(pkWinner)) {
            dayTaskFloat.increasePk();
        }
    }

    /**
     * A running PK is marked as just ended before the over event clears the PK views.
     */
    @Override
    public void onPkOver(PkOverInfo pkOverInfo) {
        super.onPkOver(pkOverInfo);
        if (isLiving) {
            isLiving = false;
            isConnecting = true;
        }
        if (pkOverData == null) {
            pkOverData = new PkOverData();
        }
        EventBus.getDefault().post(pkOverData);
    }

    /**
     * Stores the scores for onPkValueChange.
     */
    @Override
    public void onPkValue(PKValueInfo pkValueInfo) {
        super.onPkValue(pkValueInfo);
        this.pkValueInfo = pkValueInfo;
        if (pkValueData == null) {
            pkValueData = new PkValueData();
        }
        EventBus.getDefault().post(pkValueData);
    }


    /**
     * A request that arrives while a PK or wan dialog is open is refused on both channels with its
     * time; otherwise it is posted to open the apply dialog.
     */
    @Override
    public void onPkApply(PKApplyInfo pkApplyInfo) {
        super.onPkApply(pkApplyInfo);
        if (hasOpenDialog()) {
            if (RoomService.isServiceActive()) {
                RoomService.getInstance().sendPkRefuse(pkApplyInfo.from, roomNumber, pkApplyInfo.time);
            }
            RoomService roomService = roomConnectHelper;
            if (roomService != null) {
                roomService.sendPkRefuse(pkApplyInfo.from, roomNumber, pkApplyInfo.time);
            }
        } else {
            if (pkFromAnchorData == null) {
                pkFromAnchorData = new PKFromZhuBoData();
            }
            pkFromAnchorData.info = pkApplyInfo;
            EventBus.getDefault().post(pkFromAnchorData);
        }

    }

    /**
     * The anchor's own mic-up is skipped. Anyone else's marks a co-stream, so later cleanup sends
     * the mic end.
     */
    @Override
    public void onShangMai2(ShangMaiInfo shangMaiInfo) {
        super.onShangMai2(shangMaiInfo);

        if (!shangMaiInfo.getUsernumber().equals(userCache.usernumber)) {//有人上麦
            hasShangMai = true;
            if (shangMaiData == null) {
                shangMaiData = new ShangMaiData();
            }
            EventBus.getDefault().post(shangMaiData);
        }

    }

    /**
     * Mic-down is ignored unless someone came on mic.
     */
    @Override
    public void onXiaMai2(XiaMaiInfo xiaMaiInfo) {
        super.onXiaMai2(xiaMaiInfo);
        if (!hasShangMai) {
            return;
        }
        if (xiaMaiData == null) {
            xiaMaiData = new XiaMaiData();
        }
        EventBus.getDefault().post(xiaMaiData);
    }

    /**
     * Starts the team PK: the invite phase ends, and the start info is stored for the panels.
     */
    @Override
    public void onTeamPkStart(TeamPkStartInfo teamPkStartInfo) {
        super.onTeamPkStart(teamPkStartInfo);
        isPkMode = true;
        isPkInvite = false;
        this.teamPkStartInfo = teamPkStartInfo;
        if (teamPkStartData == null) {
            teamPkStartData = new TeamPKStartData();
        }
        EventBus.getDefault().post(teamPkStartData);

    }


    boolean agoraReady;

    /**
     * Builds the seat data for the PK or marry panel. In a two-room team PK the gift receivers
     * keep only this side's seats, left 0, 1, 4, 5 and right 2, 3, 6, 7, so eight users give the
     * right room users 2, 3, 6 and 7. Otherwise the full list is used. Seat users and statuses are
     * keyed by panel position, with the PK panel's mapping preferred.
     */
    @Override
    public void onMicStatus(MicStatusInfo micStatusInfo) {
        super.onMicStatus(micStatusInfo);
        if (lianMaiPkView != null || marryLoveView != null) {
            micWaitList = micStatusInfo.waitusers;
            if (isTeamPkMode()) {
                if (micUserList == null) {
                    micUserList = new ArrayList<>();
                }
                micUserList.clear();
                if (!ListUtil.isEmptyOrNull(micStatusInfo.users)) {
                    boolean isleft = teamPkStartInfo.isLeft(roomNumber);
                    int len = micStatusInfo.users.size();
                    for (int i = 0; i < len; i++) {
                        if (isleft && (i == 0 || i == 1 || i == 4 || i == 5)) {
                            micUserList.add(micStatusInfo.users.get(i));
                        } else if (!isleft && (i == 2 || i == 3 || i == 6 || i == 7)) {
                            micUserList.add(micStatusInfo.users.get(i));
                        }
                    }
                }
            } else {
                micUserList = micStatusInfo.users;
            }
            if (notifyMicUserData == null) {
                notifyMicUserData = new NotifyMicUserData();
            }
            if (micStatusMap == null) {
                micStatusMap = new HashMap<>();
            }
            if (!ListUtil.isEmptyOrNull(micStatusInfo.users)) {
                int len = micStatusInfo.users.size();
                for (int i = 0; i < len; i++) {
                    if (lianMaiPkView != null) {
                        micStatusMap.put(lianMaiPkView.getMicPosition(i), micStatusInfo.users.get(i));
                    } else if (marryLoveView != null) {
                        micStatusMap.put(marryLoveView.getMicPosition(i), micStatusInfo.users.get(i));
                    }
                }
            }
            if (micNameMap == null) {
                micNameMap = new HashMap<>();
            }
            if (!ListUtil.isEmptyOrNull(micStatusInfo.status)) {
                int len = micStatusInfo.status.size();
                for (int i = 0; i < len; i++) {
                    if (lianMaiPkView != null) {
                        micNameMap.put(lianMaiPkView.getMicPosition(i), micStatusInfo.status.get(i));
                    } else if (marryLoveView != null) {
                        micNameMap.put(marryLoveView.getMicPosition(i), micStatusInfo.status.get(i));
                    }
                }
            }
            EventBus.getDefault().post(notifyMicUserData);
        }
    }


    /**
     * Writes "4" or "-4" for the seat, depending on flag, then posts the seat status event.
     */
    @Override
    public void onFlagChanged(String g_number, boolean flag) {
        super.onFlagChanged(g_number, flag);

        if (lianMaiPkView == null && marryLoveView == null) {
            return;
        }

        if (micNameMap == null) {
            micNameMap = new HashMap<>();
        }

        if (teamPkMicStatus == null) {
            teamPkMicStatus = new TeamPkMicStatusData();
        }
        if (flag) {
            int postion = 0;
            if (lianMaiPkView != null) {
                postion = lianMaiPkView.getMicPosition(Integer.valueOf(g_number));
            } else if (marryLoveView != null) {

                postion = marryLoveView.getMicPosition(Integer.valueOf(g_number));
            }
            micNameMap.put(postion, "4");
            EventBus.getDefault().post(teamPkMicStatus);
        } else {
            int postion = 0;
            if (lianMaiPkView != null) {
                postion = lianMaiPkView.getMicPosition(Integer.valueOf(g_number));
            } else if (marryLoveView != null) {
                postion = marryLoveView.getMicPosition(Integer.valueOf(g_number));
            }
            micNameMap.put(postion, "-4");
            EventBus.getDefault().post(teamPkMicStatus);
        }

    }

    /**
     * Parses userid as the seat number and writes "2" or "-2" depending on flag.
     */
    @Override
    public void onTextAction(String userid, String g_number, boolean flag) {
        super.onTextAction(userid, g_number, flag);
        if (lianMaiPkView == null && marryLoveView == null) {
            return;
        }

        if (micNameMap == null) {
            micNameMap = new HashMap<>();
        }

        if (teamPkMicStatus == null) {
            teamPkMicStatus = new TeamPkMicStatusData();
        }
        if (flag) {

            int postion = 0;
            if (lianMaiPkView != null) {
                postion = lianMaiPkView.getMicPosition(Integer.valueOf(userid));
            } else if (marryLoveView != null) {
                postion = marryLoveView.getMicPosition(Integer.valueOf(userid));
            }
            micNameMap.put(postion, "2");

            EventBus.getDefault().post(teamPkMicStatus);
        } else {
            int postion = 0;
            if (lianMaiPkView != null) {
                postion = lianMaiPkView.getMicPosition(Integer.valueOf(userid));
            } else if (marryLoveView != null) {
                postion = marryLoveView.getMicPosition(Integer.valueOf(userid));
            }

            micNameMap.put(postion, "-2");
            EventBus.getDefault().post(teamPkMicStatus);
        }
    }

    /**
     * The team PK callbacks from here on each store their info in a field and post a reused event;
     * the main-thread handler then reads the field.
     */
    @Override
    public void onTeamPkValue(TeamPKValueInfo info) {
        super.onTeamPkValue(info);
        teamPkValueInfo = info;
        if (teamPkValueData == null) {
            teamPkValueData = new TeamPkValueData();
        }
        EventBus.getDefault().post(teamPkValueData);
    }

    @Override
    public void onTeamPkUserDanger(TeamPKUserDangerInfo info) {
        super.onTeamPkUserDanger(info);
        teamPkDangerInfo = info;
        if (teamPkDangerData == null) {
            teamPkDangerData = new TeamPkDangerData();
        }
        EventBus.getDefault().post(teamPkDangerData);
    }

    @Override
    public void onTeamPkUserDie(TeamPKUserDieInfo info) {
        super.onTeamPkUserDie(info);
        teamPkDieInfo = info;
        if (teamPkDieData == null) {
            teamPkDieData = new TeamPkDieData();
        }
        EventBus.getDefault().post(teamPkDieData);
    }

    @Override
    public void onTeamPkUserLive(TeamPKUserLiveInfo info) {
        super.onTeamPkUserLive(info);
        teamPkLiveUser = info;
        if (teamPkLiveData == null) {
            teamPkLiveData = new TeamPkLiveData();
        }
        EventBus.getDefault().post(teamPkLiveData);
    }

    @Override
    public void onTeamPkLevel(TeamPKLevellInfo info) {
        super.onTeamPkLevel(info);
        teamPkLevelInfo = info;
        if (teamPkLevelData == null) {
            teamPkLevelData = new TeamPkLevelData();
        }
        EventBus.getDefault().post(teamPkLevelData);
    }

    @Override
    public void onTeamPkSkill(TeamPKSkillInfo info) {
        super.onTeamPkSkill(info);
        teamPkSkillInfo = info;
        if (teamPkSkillData == null) {
            teamPkSkillData = new TeamPkSkillData();
        }
        EventBus.getDefault().post(teamPkSkillData);
    }

    @Override
    public void onTeamPkTimeChange(TeamPkTimeChangeInfo info) {
        super.onTeamPkTimeChange(info);
        teamPkTimeChangeInfo = info;
        if (teamPkTimeAddData == null) {
            teamPkTimeAddData = new TeamPkTimeAddData();
        }
        EventBus.getDefault().post(teamPkTimeAddData);
    }

    /**
     * The time-add request travels inside the event object itself.
     */
    @Override
    public void onPkTimeAddApply(PKTimeAddApplyInfo info) {
        super.onPkTimeAddApply(info);
        if (timeAddApplyData == null) {
            timeAddApplyData = new TimeAddApplyData();
        }
        timeAddApplyData.info = info;
        EventBus.getDefault().post(timeAddApplyData);
    }

    @Override
    public void onTeamPkTeamNum(TeamPkTeamNumInfo info) {
        super.onTeamPkTeamNum(info);
        teamPkTeamNumInfo = info;
        if (teamPkTeamData == null) {
            teamPkTeamData = new TeamPkTeamData();
        }
        EventBus.getDefault().post(teamPkTeamData);
    }

    /**
     * Shares TeamPkTeamData with onTeamPkTeamNum.
     */
    @Override
    public void onTeamPkTeamMine(TeamPkTeamMineInfo info) {
        super.onTeamPkTeamMine(info);
        teamPkTeamMineInfo = info;
        if (teamPkTeamData == null) {
            teamPkTeamData = new TeamPkTeamData();
        }
        EventBus.getDefault().post(teamPkTeamData);
    }

    /**
     * The fight has ended: the result phase turns on and the running phase turns off.
     */
    @Override
    public void onTeamPkEnd(TeamPKEndInfo info) {
        super.onTeamPkEnd(info);
        teamPkEndInfo = info;
        isPkMode = false;
        isPkLive = true;
        if (teamPkEndData == null) {
            teamPkEndData = new TeamPkEndData();
        }
        EventBus.getDefault().post(teamPkEndData);
    }

    /**
     * A user's repeated request is kept only once, matched by userid.
     */
    @Override
    public void onUserLianMaiApply(UserLianMaiApplyInfo info) {
        super.onUserLianMaiApply(info);
        if (lianMaiApplyList == null) {
            lianMaiApplyList = new ArrayList<>();
        }
        boolean add = true;
        for (UserLianMaiApplyInfo ui : lianMaiApplyList) {
            if (ui.userid.equals(info.userid)) {
                add = false;
                break;
            }
        }
        if (add) {
            lianMaiApplyList.add(info);
        }
    }

    @Override
    public void onMarryMvp(MarryMvpInfo info) {
        super.onMarryMvp(info);
        marryMvpInfo = info;
        if (marryMvpData == null) {
            marryMvpData = new MarryMvpData();
        }
        EventBus.getDefault().post(marryMvpData);
    }

    /**
     * The marry love result has arrived: giftBlocked turns off and started turns on.
     */
    @Override
    public void onMarryLoveResult(MarryLoveResultInfo info) {
        super.onMarryLoveResult(info);
        giftBlocked = false;
        isMarryStarted = true;
        marryLoveResultInfo = info;
        if (marryLoverResultData == null) {
            marryLoverResultData = new MarryLoverResultData();
        }
        EventBus.getDefault().post(marryLoverResultData);
    }

    @Override
    public void onMarryLoverValue(MarryLoverValueInfo info) {
        super.onMarryLoverValue(info);
        marryLoverValueInfo = info;
        if (marryLoverValueData == null) {
            marryLoverValueData = new MarryLoverValueData();
        }
        EventBus.getDefault().post(marryLoverValueData);
    }

    /**
     * Marry ends: started turns off and ended turns on.
     */
    @Override
    public void onMarryEnd(MarryEndInfo info) {
        super.onMarryEnd(info);
        isMarryStarted = false;
        isMarryEnded = true;
        marryEndInfo = info;
        if (marryEndData == null) {
            marryEndData = new MarryEndData();
        }

        EventBus.getDefault().post(marryEndData);
    }

    /**
     * The covers are always stored, but the event is posted only when some exist.
     */
    @Override
    public void onVideoCover(VideoCoverInfo info) {
        super.onVideoCover(info);
        this.videoCoverInfo = info;
        if (ListUtil.isEmptyOrNull(videoCoverInfo.covers)) {
            return;
        }
        postVideoCoverChange();
    }

    /**
     * A changed password replaces roomInfo.pwd before the event updates the password row.
     */
    @Override
    public void onRoomSetting(RoomSettingInfo info) {
        super.onRoomSetting(info);
        if (info.pwdchanged) {
            roomInfo.pwd = info.pwdnew;
        }
        if (roomSettingChangedData == null) {
            roomSettingChangedData = new RoomSettingChangedData();
        }
        EventBus.getDefault().post(roomSettingChangedData);
    }


    /**
     * A welcome for the current user that carries a balance refreshes both cached balances. A
     * mount with a gift name plays its luxury animation.
     */
    @Override
    public void onWelcome(WelcomInfo info) {
        super.onWelcome(info);
        if (userCache.userid.equals(info.getUserinfo().getUserid()) && !StringUtil.isEmptyOrNull(info.getUserinfo().getBalance())) {
            userCache.balance = info.getUserinfo().getBalance();
            userCache.balance2 = info.getUserinfo().getBalance2();
            EventBus.getDefault().post(getNotifyUserData());
        }
        WelcomInfo.Car car = info.getCar();
        if (car != null) {
            if (!StringUtil.isEmptyOrNull(car.getGiftname())) {// 有豪华坐骑
                luxGiftView.playGiftIdOpt(car.getGiftid(), true);
            }
        }
        roomMsgRL.handleWelcome(info);
        roomUserList.addWelcome(info);
    }

    /**
     * A leaving user's link-mic requests are dropped, matched by id or number.
     */
    @Override
    public void onBye(ByeInfo info) {
        super.onBye(info);
        String userid = info.getUserid();
        String usernumber = info.getUsernumber();
        removeLianMaiApplyUser(userid, usernumber);
        roomMsgRL.handleBye(info);
        roomUserList.addOperateUser(userid);

    }

    /**
     * Queues the request. If none is being shown, danmuOn is set and the first one is shown.
     */
    @Override
    public void onWanApply(WanApplyInfo info) {
        super.onWanApply(info);
        if (wanApplyList == null) {
            wanApplyList = new ArrayList<>();
        }
        wanApplyList.add(info);
        if (danmuOn) {
            return;
        }
        danmuOn = true;
        postWanApplyStatus();
    }

    /**
     * The guard list refreshes and the guard effect is queued, then played by a task on the main
     * thread.
     */
    @Override
    public void onKaiShouHu(KaiShouHuInfo info) {
        refreshShouHuList();
        if (shouHuLuxView != null) {
            shouHuLuxView.enqueue(info);
            runOnUiThread(new ShouHuLuxTask(this));
        }
    }

    /**
     * Each like posts the shared DianZanData for one heart.
     */
    @Override
    public void onSkk(SKKInfo info) {
        super.onSkk(info);
        roomMsgRL.handleSkk(info);
        EventBus.getDefault().post(dianZanData);
    }

    /**
     * System messages are dropped unless autoReconnect is set. Tips open a dialog, and other
     * messages go to the chat.
     */
    @Override
    public void onSys(SYSInfo info) {
        super.onSys(info);
        if (!autoReconnect) {
            return;
        }
        if (info.isNeedTip()) {
            if (sysInfoData == null) {
                sysInfoData = new SysInfoData();
            }
            sysInfoData.tip = info.getMsg();
            EventBus.getDefault().post(sysInfoData);
        } else {
            roomMsgRL.handleSys(info);
        }
    }

    @Override
    public void onRichTxt(RichTxtInfo info) {
        super.onRichTxt(info);
        roomMsgRL.handleRichTxt(info);
    }

    @Override
    public void onAlert(AlertInfo info) {
        super.onAlert(info);
        roomMsgRL.handleAlert(info);
    }

    @Override
    public void onVerbose(VerboseInfo info) {
        super.onVerbose(info);
        roomMsgRL.handleVerbose(info);
    }

    /**
     * The admin flag is set from the sender before the message is shown.
     */
    @Override
    public void onPublicMsg(PublicMsg publicMsg) {
        super.onPublicMsg(publicMsg);
        publicMsg.isadmin = isAdmin(publicMsg.getFromid());
        roomMsgRL.handlePublicMsg(publicMsg);
    }

    /**
     * Balances are updated for every gift. Only valid gifts are shown, and luxury gifts are also
     * animated.
     */
    @Override
    public void onSgg(SGGInfo info) {
        super.onSgg(info);
        updateBalances(info.getFromid(), info.getFromyue(), info.getFrombalance2(), info.getToid(), info.getToyue(), info.getTopoint());
        if (info.isValiedGift()) {
            showingGiftRL.showGift(info);
            if (info.isLuxGift()) {
                luxGiftView.playGiftInfo(info);
            }
            roomMsgRL.handleSgg(info);
        }
        if (dayTaskFloat != null) {
            dayTaskFloat.onGiftSent(info);
        }
    }

    /**
     * 收到发送飞门消息
     */
    @Override
    public void onSfm(SFMInfo info) {
        super.onSfm(info);
        // The receiver is the anchor only when the message is for this room; otherwise toid stays
        // empty.
        String toid = "";
        if (roomNumber.equals(info.getRoomnumber())) {// 如果是本房间
            toid = roomInfo.userid;
        }
        updateBalances(info.getFromid(), info.getFromyue(), null, toid, info.getToyue(), info.getTopoint());
        handleSfmInfo(info);
        roomMsgRL.handleSfm(info);
    }


    /**
     * 收到发全麦消息
     */
    @Override
    public void onSan(SANInfo info) {
        super.onSan(info);
        String toid = "";
        if (roomNumber.equals(info.getRoomnumber())) {// 如果是本房间
            toid = roomInfo.userid;
        }
        updateBalances(info.getFromid(), info.getFromyue(), null, toid, info.getToyue(), info.getTopoint());
        handleSanInfo(info);
        roomMsgRL.handleSan(info);
    }

    /**
     * 添加管理员通知
     */
    @Override
    public void onAddAdmin(AddAdmin info) {
        super.onAddAdmin(info);
        if (info.getUserid().equals(userCache.userid)) {// 是本人的话，才进行处理
            roomMsgRL.refreshAll();
        }
    }

    /**
     * 删除管理员消息
     */
    @Override
    public void onDelAdmin(DelAdmin info) {
        super.onDelAdmin(info);
        if (info.getUserid().equals(userCache.userid)) {// 是本人的话才处理
            roomMsgRL.refresh();
        }
    }

    @Override
    public void onHbFinished(HBFInfo info) {
        super.onHbFinished(info);
        updateBalances(info.getFromid(), info.getFromyue(), null, "", "", "");
        if (redPackTopView != null) {
            redPackLayout.setTopView(redPackTopView);
        } else {
            redPackLayout.setTopView(shouHuIcon);
        }
        redPackLayout.postRedPack(info);
        roomMsgRL.handleHbf(info);
    }

    @Override
    public void onHbQuestion(HBQInfo info) {
        super.onHbQuestion(info);

        if (info.getUserid().equals(userCache.userid)) {// 是本人
            this.hbqInfo = info;
            if (StringUtil.isEmptyOrNull(hbqInfo.sid)) {
                hbqInfo.sid = lastMessage;
            }
            runOnUiThread(new HbQuestionTask(this));
        }
    }

    /**
     * The sender match is checked first, so a user who sends to themself gets the sender balance.
     * A receiver update sets only balance. The anchor's total points change only when toid is the
     * owner and topoint is non-empty, and they go to the shared UI data.
     */
    private void updateBalances(String fromid, String fromyue, String frombalance2, String toid, String toyue, String topoint) {
        if (fromid.equals(userCache.userid)) {// 更新本人钱数
            userCache.balance = fromyue;
            if (!StringUtil.isEmptyOrNull(frombalance2)) {
                userCache.balance2 = frombalance2;
            }
            EventBus.getDefault().post(getNotifyUserData());
            roomWebRL.refreshBalance();
            roomGiftRL.loadWanNengHuiBalance();
        } else if (toid.equals(userCache.userid)) {
            userCache.balance = toyue;
            EventBus.getDefault().post(getNotifyUserData());
            roomWebRL.refreshBalance();
        }

        if (toid.equals(roomInfo.userid)) {
            if (!StringUtil.isEmptyOrNull(topoint)) {
                roomInfo.totalpoint = topoint;
                getRoomUiChangeData().roompoint = topoint;
                getRoomUiChangeData().post();
            }
        }
    }

    /**
     * avatar is a user id. Zero, a negative value or non-numeric text gives no avatar; otherwise
     * getAvatarUrl supplies the URL. A textscroll of "1" also plays the text in the bulletin
     * marquee.
     */
    final void showFlyMsg(CostumFlyMsgExtra extra, int type, String txt, String avatar, String state) {
        FlyMsgItem flyMsgItem = new FlyMsgItem();
        flyMsgItem.msg = txt;
        flyMsgItem.type = type;
        flyMsgItem.state = state;
        try {
            if (Long.valueOf(avatar) <= 0) {
                flyMsgItem.avatar = null;
            } else {
                flyMsgItem.avatar = getAvatarUrl(avatar);
            }
        } catch (Exception e) {
            flyMsgItem.avatar = null;
        }

        normalFlyMsg.addMsg(extra, flyMsgItem);
        if (firstMarqueeFly != null) {
            firstMarqueeFly.addMsg(extra, flyMsgItem);
        }
        if ("1".equals(extra.getTextscroll())) {
            SendGiftEvent sendGiftEvent = new SendGiftEvent();
            sendGiftEvent.txt = txt;
            EventBus.getDefault().post(sendGiftEvent);
        }
    }


    final void resetPanel() {

    }

    @Override
    public void onUserJoin(String uid) {
    }

    @Override
    public void onUserEnableVideo(String uid, boolean enable) {

    }

    @Override
    public void onAudioMixingStatus(MusicBgStatus status) {

    }

    @Override
    public void onSpeakuserChange(ArrayList<SpeakUser> users) {
    }

    boolean lxgbEnabled;
    boolean lxgbOn;
    boolean payModeOn;
    boolean roomSwitchOn;
    boolean sysMsgEnabled = true;

    /**
     * Touches outside the chat box hide the keyboard.
     */
    private void bindEditParentView(EditParentView parent) {
        parent.setEditView(roomEditView.getEt_content());
    }

    /**
     * Clears the PK phase flags and the winner; the views are left as they are.
     */
    private void clearPkState() {
        isPkMode = false;
        isPking = false;
        isPkLive = false;
        isPkEnded = false;
        pkWinner = null;
    }

    /**
     * Before the show starts, back closes the start panel's side view only.
     */
    private void closeAuxView() {
        if (auxView != null) {
            auxView.setVisibility(View.GONE);
        }
    }

    /**
     * Leaves the mixing channel when there is an engine, and clears the link flags in every case.
     */
    private void disconnectPk() {
        if (agoraEngine != null) {
            agoraEngine.leaveChannel();
        }
        isLianMaiConnected = false;
        isPkConnected = false;
    }

    final void dismissWanApply() {
        if (wanAnchorHelper != null && wanAnchorHelper.isShowing()) {
            wanAnchorHelper.dismiss();
        }
    }

    /**
     * Counts of ten thousand and more are shown in units of ten thousand, e.g. 12345 as "1.2w".
     */
    private String formatViewNum(String viewnum) {
        try {
            long count = Long.parseLong(viewnum);
            // 9999 is returned as given, and so is any text that is not a number; Locale.US keeps
            // the decimal sign a dot.
            if (count >= 10000) {
                return String.format(Locale.US, "%.1fw", count / 10000f);
            }
        } catch (NumberFormatException e) {
        }
        return viewnum;
    }

    /**
     * The content spans the whole screen width.
     */
    private void fullWidth() {
        screenWidth = DisplayUtil.getDisplayMetrics(this).widthPixels;
        screenHeight = DisplayUtil.getDisplayMetrics(this).heightPixels;
    }

    /**
     * Builds the fly message on the main thread, whatever thread called.
     */
    final void sendTypedMessage(CostumFlyMsgExtra extra, int type, String msg, String userid, String state) {
        runOnUiThread(() -> showFlyMsg(extra, type, msg, userid, state));
    }

    final void handleSanMessage(CostumFlyMsgExtra extra, int type, String msg, String userid, String state) {
        sendTypedMessage(extra, type, msg, userid, state);
    }

    /**
     * A PK request is refused at once while a PK, link-mic or marry dialog is open.
     */
    private boolean hasOpenDialog() {
        // Checks the PK, PK apply, PK list and wan dialogs.
        return (pkDialog != null && pkDialog.isShowing()) || (pkApplyDialog != null && pkApplyDialog.isShowing())
                || (pkAllDialog != null && pkAllDialog.isShowing()) || (wanAnchorHelper != null && wanAnchorHelper.isShowing());
    }

    private void hideFloatPanels() {
        if (floatAdvLayout != null) {
            floatAdvLayout.setVisibility(View.INVISIBLE);
        }
        if (lqAdvList != null) {
            lqAdvList.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * An open gift panel is slid closed as well.
     */
    private void hideInputPanels() {
        hideRoomEdit();
        if (roomGiftRL != null && roomGiftRL.isOpen()) {
            resetContentTranslation();
        }
    }

    private void hideLianMaiPanels() {
        if (micWaitUserRL != null) {
            micWaitUserRL.setVisibility(View.GONE);
        }
    }

    private void hideMarryPanels() {
        if (lianMaiPkView != null) {
            lianMaiPkView.setVisibility(View.GONE);
        }
        hideLianMaiPanels();
    }

    private void hidePkViews() {
        if (pkValueView != null) {
            pkValueView.setVisibility(View.GONE);
        }
        if (pkMuteView != null) {
            pkMuteView.setVisibility(View.GONE);
        }
    }

    private void hideRedPack() {
        if (redPackLayout != null) {
            redPackLayout.setVisibility(View.INVISIBLE);
        }
    }

    private void hideRedPackView() {
        if (serviceRedPackLayout != null) {
            serviceRedPackLayout.setVisibility(View.INVISIBLE);
        }
    }

    final void hidePathView() {
        if (pathImageView != null) {
            pathImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the anchor's avatar, name and room number in the info block.
     */
    private void initInfoLayout() {
        avatarAnchor.setAvatarUrl(ApiUrls.getAvatarUrl(roomInfo.userid, roomInfo.update_avatar_time));
        anchorNameTv.setText(roomInfo.nickname);
        rankText.setText(roomNumber);
    }

    private void initLeftContainer() {
        if (leftContainer != null) {
            leftContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets isPreviewing to true after checkReady has read it.
     */
    private void initPreviewLayout() {
        isPreviewing = true;
        updateCoverVisibility();
    }

    /**
     * Busy while any team PK, marry or link-mic flag is set.
     */
    final boolean isBusy() {
        return isPkMode || isPkLive || isPkInvite || isMarryActive || isMarryStarted || isLianMaiConnected;
    }

    final boolean isLightOn() {
        return torchOn;
    }

    /**
     * A roomPwd of "1" or a non-empty roomInfo.pwd counts as set.
     */
    private boolean isPasswordSet() {
        return "1".equals(roomPwd) || hasRoomPassword();
    }

    final boolean isPkRefuseFlow() {
        return isPkMode || isPkLive;
    }

    private boolean isTeamPk() {
        return teamPkStartInfo != null && teamPkStartInfo.pk_type == 1;
    }

    private void onBeautyDialogShown() {
        if (bottomIconView != null) {
            bottomIconView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The drag-end handlers pass the distance as the velocity, with 0 for the other axis.
     */
    private void onDragLeftEnd(float speed, long time, ArrayList<Touch> touches) {
        onSwipeHorizontal(speed, 0F, touches);
    }

    private void onDragRightEnd(float speed, long time, ArrayList<Touch> touches) {
        onSwipeHorizontal(speed, 0F, touches);
    }

    private void onDragUpEnd(float speed, long time, ArrayList<Touch> touches) {
        onSwipeVertical(0F, speed, touches);
    }

    private void onDragDownEnd(float speed, long time, ArrayList<Touch> touches) {
        onSwipeVertical(0F, speed, touches);
    }

    /**
     * Sliding the gift panel to 0 opens it.
     */
    final void openGiftPanel() {
        if (roomGiftRL != null) {
            roomGiftRL.animateTo(0, animDuration);
        }
    }

    final void openGiftDialog() {
        openGiftPanel();
    }

    final void refreshActivityData() {
        refreshLqAdv();
        refreshShouHuList();
        refreshGuiZuList();
    }

    final void runScheduledTask() {
        refreshActivityData();
    }

    private void refreshBottomWeb() {
        roomWebRL.setRoomInfo(roomInfo);
    }

    final void refreshFollowState() {
        roomHelper.requestGuardList(adminIds, roomNumber);
    }

    private void refreshPanels() {
        updateBottomOffsets();
        updateCoverVisibility();
    }

    private void refreshPkLayout() {
        if (pkValueView != null) {
            pkValueView.setVisibility(View.VISIBLE);
        }
        updateBottomOffsets();
    }

    /**
     * Marks the co-stream and the link, then moves the panels.
     */
    private void refreshShangMaiViews() {
        hasShangMai = true;
        isLianMaiConnected = true;
        updateBottomOffsets();
    }

    private void refreshXiaMaiViews() {
        isLianMaiConnected = false;
        updateBottomOffsets();
    }

    /**
     * Drops every pending link-mic request of the user.
     */
    final void removeLianMaiApplyUser(String userid, String usernumber) {
        if (lianMaiApplyList == null) {
            return;
        }
        Iterator<UserLianMaiApplyInfo> it = lianMaiApplyList.iterator();
        while (it.hasNext()) {
            UserLianMaiApplyInfo info = it.next();
            if (userid.equals(info.userid) || usernumber.equals(info.usernumber)) {
                it.remove();
            }
        }
    }

    private void resetFlyMsg() {
        if (normalFlyMsg != null) {
            normalFlyMsg.destroy();
            normalFlyMsg.register();
        }
    }

    private void resetMarryViews() {
        resetMarryState();
        isMarryActive = false;
        isMarryStarted = false;
        isMarryEnded = false;
        giftBlocked = false;
    }

    final void resetPkState() {
        clearPkState();
        hidePkViews();
    }

    /**
     * pkStartTime stays: the running PK's countdown counts from it (refreshPkInfo resets the timer,
     * then starts the bar's countdown).
     */
    private void resetPkTimer() {
        pkEndTime = 0;
    }

    /**
     * The scrolling first-line messages start again when the room is shown.
     */
    private void showFirstMarquee() {
        if (firstMarqueeFly != null) {
            firstMarqueeFly.init();
        }
    }

    private void showFullContent() {
        animateContentTranslationX(0F, animDuration);
    }

    private void showNormalContent() {
        setContentTranslationX(0F);
    }

    private void showPkWinner(String winner) {
        if (lianMaiPkView != null && !StringUtil.isEmptyOrNull(winner)) {
            lianMaiPkView.showWinAnim();
        }
    }

    final void showRoomEdit() {
        syncEditText();
        roomEditView.showEdit();
    }

    private void showShouHuList() {
        if (shouHuList != null) {
            shouHuList.show(roomNumber);
        }
    }

    private void showSysInfo(String tip) {
        if (sysMsgEnabled) {
            showTipDialog(tip);
        }
    }

    /**
     * Sets up the PK panel before starting the push.
     */
    private void startPkFlow() {
        setupLianMaiPk();
        startAgoraStream();
    }

    private void startPkCountdown() {
        if (lianMaiPkView != null && teamPkStartInfo != null) {
            lianMaiPkView.startCountDown(teamPkStartInfo.time);
        }
    }

    private void stopRoomService() {
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendVideoStop();
        }
        if (roomConnectHelper != null) {
            roomConnectHelper.sendVideoStop();
        }
    }

    final void toggleBottomIcons() {
        if (bottomIconView.getVisibility() == View.VISIBLE) {
            bottomIconView.setVisibility(View.INVISIBLE);
        } else {
            bottomIconView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Flips the stored flag, then sends it or stores it through updateRoomPassword.
     */
    final void togglePassword() {
        setPwdFlag(!isPasswordSet());
        updateRoomPassword();
    }

    /**
     * Turns the timed pay mode of the running show on or off.
     */
    final void togglePayMode() {
        payModeOn = !payModeOn;
        if (RoomService.isServiceActive()) {
            if (payModeOn) {
                RoomService.getInstance().sendBeginPayMode();
            } else {
                RoomService.getInstance().sendEndPayMode();
            }
        }
        if (roomConnectHelper != null) {
            if (payModeOn) {
                roomConnectHelper.sendBeginPayMode();
            } else {
                roomConnectHelper.sendEndPayMode();
            }
        }
    }

    /**
     * Requests the lxgb ranking using lxgbEnabled.
     */
    final void updateLxgb() {
        roomHelper.requestLxgbRanking(lxgbEnabled);
    }
}
