/*
 * Runs a viewer's live room: a KSY texture player pulls the room's stream, and an Agora engine
 * takes over the picture when this viewer joins a mic seat or hosts. Room callbacks from
 * ViewerActivity mostly store their payload in a field and post a reused event on EventBus; the
 * matching @Subscribe handler reads that field on the main thread, so each field is set before its
 * post. Shared boolean flags choose the layout for PK, team PK, the marry game and audio seats.
 * With neighbouring rooms, a three-page vertical pager holds the room on its middle page; a swipe
 * to a side page opens that room.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.bratetix.agora.AgoraEngine;
import com.bratetix.beauty.BeautyHelper;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.pushvideo.PushParamCache;
import com.bratetix.commonapp.cache.screen.ScreenCache;
import com.bratetix.commonapp.cache.txt.TipCache;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.flavors.EmojiFlavorsHelper;
import com.bratetix.commonapp.module.message.TotalUnReadData;
import com.bratetix.commonapp.module.room.common.RoomEditListener;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.room.WatchliveClearData;
import com.bratetix.commonapp.module.room.anchor.normal.SendGiftEvent;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.manage.ManageDialog;
import com.bratetix.commonapp.module.room.offmic.ManageUserDialog;
import com.bratetix.commonapp.module.room.popup.RoomPopupDialog;
import com.bratetix.commonapp.module.room.applylist.dialog.ApplyUserDialog;
import com.bratetix.commonapp.module.room.applylist.ApplyListDialog;
import com.bratetix.commonapp.module.room.dialog.game.DaShangData;
import com.bratetix.commonapp.module.room.dialog.game.GameListDialog;
import com.bratetix.commonapp.module.room.dialog.game.RewardTipDialog;
import com.bratetix.commonapp.module.room.dialog.morefunction.RoomFunctionDialog;
import com.bratetix.commonapp.module.room.dialog.paymode.PayBeginTipShowData;
import com.bratetix.commonapp.module.room.dialog.paymode.PayEndTipShowData;
import com.bratetix.commonapp.module.room.dialog.paymode.PayModeDialog;
import com.bratetix.commonapp.module.room.extra.AnchorLeaveBitmapData;
import com.bratetix.commonapp.module.room.extra.AnchorLeaveData;
import com.bratetix.commonapp.module.room.extra.AnchorPauseBitmapData;
import com.bratetix.commonapp.module.room.extra.DianZanData;
import com.bratetix.commonapp.module.room.extra.LianMaiApplyData;
import com.bratetix.commonapp.module.room.extra.LianMaiApplyDialog;
import com.bratetix.commonapp.module.room.extra.NotifyMicUserData;
import com.bratetix.commonapp.module.room.extra.PKFromZhuBoData;
import com.bratetix.commonapp.module.room.extra.PKValueView;
import com.bratetix.commonapp.module.room.extra.PkEndData;
import com.bratetix.commonapp.module.room.extra.PkOverData;
import com.bratetix.commonapp.module.room.extra.PkStartData;
import com.bratetix.commonapp.module.room.extra.PkTimeDownData;
import com.bratetix.commonapp.module.room.extra.PkValueData;
import com.bratetix.commonapp.module.room.extra.RoomCloseView;
import com.bratetix.commonapp.module.room.extra.RoomUIInfoChangeData;
import com.bratetix.commonapp.module.room.extra.ScreenBgBitmapData;
import com.bratetix.commonapp.module.room.extra.ShangMaiData;
import com.bratetix.commonapp.module.room.extra.SysInfoData;
import com.bratetix.commonapp.module.room.extra.VideoCloseBitmapData;
import com.bratetix.commonapp.module.room.extra.VideoCloseView;
import com.bratetix.commonapp.module.room.extra.VideoPauseData;
import com.bratetix.commonapp.module.room.extra.VideoPauseView;
import com.bratetix.commonapp.module.room.extra.XiaMaiData;
import com.bratetix.commonapp.module.room.extra.audio.AudioBgBitmapData;
import com.bratetix.commonapp.module.room.extra.lianmai.LianMaiExtraBmData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryChooserStatusData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryEndData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryExtraBmData;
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
import com.bratetix.commonapp.module.room.extra.likeyy.dialog.LikeyyDialog;
import com.bratetix.commonapp.module.room.extra.likeyy.dialog.TeamPkTimeApplyDialog;
import com.bratetix.commonapp.module.room.extra.likeyy.view.AudioAUserView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.PKZhuanPanWebRL;
import com.bratetix.commonapp.module.room.extra.pk.PkApplyDialog;
import com.bratetix.commonapp.module.room.extra.pk.PkExtraBmData;
import com.bratetix.commonapp.module.room.extra.pk.PkToDialog;
import com.bratetix.commonapp.module.room.extra.pk.muteview.PkMuteView;
import com.bratetix.commonapp.module.room.extra.shouhu.ShouHuLuxView;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanListView;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanRefuseDialog;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanRefuseStatus;
import com.bratetix.commonapp.module.room.extra.webgame.ChouJiangGameWebRL;
import com.bratetix.commonapp.module.room.offmic.MicInviteDialog;
import com.bratetix.commonapp.module.room.offmic.OffMicConfirmDialog;
import com.bratetix.commonapp.module.room.panel.menu.RoomMenuDialog;
import com.bratetix.commonapp.module.room.dialog.gift.GiftSendDialog;
import com.bratetix.commonapp.module.room.seat.manage.SeatManageDialog;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.module.shop.activity.fansgroup.ShowFGListEvent;
import com.bratetix.commonapp.module.shop.activity.shouhu.ShouHuBuyResult;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.OtherUserData;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.module.userlist.roomuser.GuardListData;
import com.bratetix.commonapp.module.yushang.view.product.RoomProductListView;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonapp.pojo.room.RoomAdv;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.activity.share.RedPackShareResult;
import com.bratetix.commonapp.widget.dialog.ExplainDialog;
import com.bratetix.commonapp.widget.dialog.TipDialog;
import com.bratetix.commonapp.widget.dialog.emoji.EmojiSvgaItem;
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
import com.bratetix.live.entity.BeginPayInfo;
import com.bratetix.live.entity.ByeInfo;
import com.bratetix.live.entity.CostumFlyMsgExtra;
import com.bratetix.live.entity.DelAdmin;
import com.bratetix.live.entity.GameWinInfo;
import com.bratetix.live.entity.HBFInfo;
import com.bratetix.live.entity.HBQInfo;
import com.bratetix.live.entity.KaiShouHuInfo;
import com.bratetix.live.entity.LianMaiRequestInfo;
import com.bratetix.live.entity.MarryEndInfo;
import com.bratetix.live.entity.MarryLoveResultInfo;
import com.bratetix.live.entity.MarryLoverInfo;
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
import com.bratetix.live.entity.RoomTopUser;
import com.bratetix.live.entity.SANInfo;
import com.bratetix.live.entity.SFMInfo;
import com.bratetix.live.entity.SGGInfo;
import com.bratetix.live.entity.SKKInfo;
import com.bratetix.live.entity.SYSInfo;
import com.bratetix.live.entity.ShangMaiInfo;
import com.bratetix.live.entity.ShowPaySuccessInfo;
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
import com.bratetix.live.entity.WanRefuseInfo;
import com.bratetix.live.entity.WelcomInfo;
import com.bratetix.live.entity.XiaMaiInfo;
import com.bratetix.live.entity.ZhuChiInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.diversity.agorastreamer.agora.MusicBgStatus;
import com.ksyun.media.diversity.agorastreamer.agora.SpeakUser;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYHardwareDecodeWhiteList;
import com.ksyun.media.player.KSYMediaPlayer;
import com.ksyun.media.player.KSYTextureView;
import com.ksyun.media.streamer.filter.imgtex.ImgFilterBase;
import com.ksyun.media.streamer.kit.KSYStreamerJava;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import lib.textview.AlwaysMarqueeTextView;
import lib.util.DateUtil;
import lib.util.DisplayUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;
import lib.viewpager.VerticalViewPager;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.bratetix.commonapp.module.room.RoomRequestManager;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgItem;
import com.bratetix.commonapp.module.room.assist.RoomAssistant;
import com.bratetix.commonapp.module.room.extra.likeyy.dialog.LikeYyResultDialog;
import com.bratetix.commonapp.module.room.popup.apply.ApplyListPanel;
import com.bratetix.commonapp.module.room.seat.SeatHelper;

/**
 * Besides ViewerActivity's room callbacks, it listens to pager page changes, to the KSY streamer's
 * info and error reports and the Agora speaker volumes (these three only when initStreamer wires
 * them here rather than to the service), and to touches on the touch view.
 */
public class FullScreenPullActivity extends ViewerActivity implements ViewPager.OnPageChangeListener, KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {
    private SeatHelper seatHelper;
    ApplyListPanel applyListPanel;
    private LikeYyResultDialog likeYyResultDialog;
    private RoomAssistant roomAssistant;

    /**
     * Tag of every streamer log line written by onInfo and onError.
     */
    private static final String LOG_TAG = "RTMP_TAG";
    private AvatarView avatarView;
    /**
     * Top y of the PK and marry area; resetLayoutMetrics copies it from lastLayoutTab, and it
     * positions pkValueView and sizes marryLoveView.
     */
    private int liveLayoutX;
    private TeamPkLiveData teamPkLiveData;
    private GiftSendDialog giftSendDialog;
    private TextView nameText;
    /**
     * Height of the PK and marry area, copied from bitmapState by resetLayoutMetrics; the
     * user-card tap area spans the same height.
     */
    private int pkHeight;
    private TeamPKLevellInfo teamPkLevelInfo;
    /**
     * The latest per-user volume list from onSpeakuserChange.
     */
    private ArrayList<SpeakUser> speakUsers;
    private TextView countText;
    /**
     * Bottom y of the video area, lastLayoutTab plus bitmapState; the two PK help images are
     * placed from it.
     */
    private int pkPadding;
    private TeamPkLevelData teamPkLevelData;
    private TextView bottomText;
    private TeamPkTimeChangeInfo teamPkTimeChangeInfo;
    private AlertInfo alertInfo;
    private RoomUserListRL userListView;
    /**
     * Height of the video page, pageWidth divided by aspectBase; computed once, while it or
     * pageWidth is still 0.
     */
    private int pageHeight;
    private TeamPkTimeAddData teamPkTimeAddData;
    private VerboseInfo verboseInfo;
    private GuiZuIconView guiZuIcon;
    /**
     * Screen width in pixels, taken by calculateLayoutMetrics on its first pass and used for every
     * page-sized view.
     */
    private int pageWidth;
    /**
     * Either 1.125 or 1.5, chosen by adjustPlayerSize from the screen's ratio and kept once set; 0
     * means not chosen yet. Page height and push resolution are both derived from it.
     */
    private double aspectBase;
    private TeamPkTeamNumInfo teamPkTeamNumInfo;
    private NotifyUserData notifyUserData;
    GuiZuListView guiZuListView;
    /**
     * Top y of the video page; the player, the GL preview and the side surface views are moved
     * down by it.
     */
    private int pageTopOffset;
    private TeamPkTeamMineInfo teamPkTeamMineInfo;
    private RoomUIInfoChangeData roomUIInfoChangeData;
    private ArrayList<String> pendingIds;
    private ShouHuListView shouHuListView;
    private int redpackTopX;
    /**
     * Cached thread pool for the cover and background loaders, created on demand by
     * getExecutorService; cancelTasks and onDestroy shut it down and set it to null, so a later
     * request builds a new one.
     */
    private ExecutorService executorService;
    private TeamPkTeamData teamPkTeamData;
    private AlwaysMarqueeTextView.MarqueeListener marqueeListener;
    private CoverPagerAdapter coverPagerAdapter;
    private ShouHuIconView shouHuIconView;
    private int redpackTopY;
    private PKFromZhuBoData pkFromZhuBoData;
    private TeamPKSkillInfo teamPkSkillInfo;
    /**
     * User id to avatar URL, filled by getAvatarUrl so each other user keeps one URL for the life
     * of the screen.
     */
    private HashMap<String, String> avatarCache;
    /**
     * The logged-in user's cache, set in initData; onTouch swallows touches while it is still
     * null.
     */
    UserCache userCache;
    /**
     * View whose touches onTouch handles; setTouchView puts a placeholder here and bindViews
     * replaces it with the page's own touch view.
     */
    private View touchView;
    /**
     * Y where the PK video area starts: the bottom of choujiangView, or 10 px below rightLayout
     * when that view is absent.
     */
    private int lastLayoutTab;
    private PkToDialog pkToDialog;
    private TeamPkSkillData teamPkSkillData;
    private VideoCloseView videoCloseView;
    /**
     * Height of the PK video area, pageWidth / 1.125; e.g. 960 on a 1080 px wide screen.
     */
    private int bitmapState;
    private TimeAddApplyData timeAddApplyData;
    private TeamPKEndInfo teamPkEndInfo;
    private VerticalViewPager verticalViewPager;
    private VideoPauseView videoPauseView;
    /**
     * Copy of pkHeight handed to pkValueView as its status height.
     */
    private int micWaitState;
    private TeamPkTimeApplyDialog timeAddApplyDialog;
    private TeamPkEndData teamPkEndData;
    private FrameLayout parentLayout;
    private RoomCloseView roomCloseView;
    /**
     * Top y of the user-card tap area, equal to liveLayoutX.
     */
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
    /**
     * Left x of the user-card tap area, half the screen width; with pkState as the right edge, the
     * area covers the right half of the PK picture.
     */
    private int pkStatus;
    /**
     * Time in ms at which onPkStart arrived, kept for the PK countdown.
     */
    private long pkStartTime;
    /**
     * Red packet id given to a grab result that arrives without a sid of its own.
     */
    String lastSid;
    KSYTextureView playerView;
    private PKValueView pkValueView;
    /**
     * Right x of the user-card tap area: the full screen width.
     */
    private int pkState;
    /**
     * Stream key of the current PK, the two room numbers joined by "pk".
     */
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
    /**
     * Winning room of the last PK end, passed on to notifyPkView.
     */
    String pkRoomNumber;
    private MarryMvpInfo marryMvpInfo;
    private ManageUserDialog manageUserDialog;
    private TextView anchorNameText;
    private View redpackTopView;
    /**
     * User number the tap area opens a card for; afterUserCardShown clears it after each use.
     */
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
    /**
     * Time in ms at which onPkEnd arrived, kept for the punish-phase countdown.
     */
    private long pkEndTime;
    private MarryLoverInfo marryLoverInfo;
    private LinearLayout bottomLayout;
    private PathImageTouchView pathImageTouchView;
    /**
     * Settings observer registered by registerVolumeObserver; null while none is registered.
     */
    private ContentObserver contentObserver;
    private String pkTargetId;
    private MarrySelfLoveData marrySelfLoveData;
    RoomGiftRL giftView;
    private WanListView wanListView;
    private ExplainDialog explainDialog;
    private ExplainDialog exitDialog;
    private PkOverData pkOverData;
    private MarryChooserStatusData marryChooserStatusData;
    private EditParentView editParentView;
    private AlwaysMarqueeTextView marqueeTextView;
    private GameListDialog gameListDialog;
    private PKValueInfo pkValueInfo;
    /**
     * Marry game chooser states from onMarryChooserStatus, read by its event handler.
     */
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
    private RoomFunctionDialog roomSettingsHelper;//房间设置
    private LikeyyDialog likeYyDialog;//游戏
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
    /**
     * Seat index to seated user, rebuilt by onMicStatus; the key is the view's seat position in
     * link PK or marry mode and the list index otherwise.
     */
    private HashMap<Integer, MicStatusInfo.User> micStatusUsers;
    private WanRefuseStatus wanRefuseStatus;
    private UserCardRL userCardView;
    private RoomProductListView productListView;
    Bitmap teamPkBitmap;
    private ArrayList<MicStatusInfo.User> micUsers;
    private WanRefuseDialog wanRefuseDialog;
    private AdminUserRL adminUserView;
    ImageView bottomImage;
    /**
     * Set by onPkStart from the product-PK flag and cleared by resetTouchList; the room-close,
     * pause and video-close handlers read it before starting playback again.
     */
    boolean isVideoOn;
    private NotifyMicUserData notifyMicUserData;
    private BlackUserRL blackUserView;
    private PkMuteView pkMuteView;
    private RoomFunctionDialog roomSettingsDialog;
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
    /**
     * Points of the gesture; recordTouch appends one per event, and the first and last give the
     * offset and duration the settle methods use.
     */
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
    private RewardTipDialog daShangDialog;//打赏view
    private TextView roomNumberPrefixText;
    private TeamPkDieData teamPkDieData;
    /**
     * This user's last red packet grab from handleHBQ, used by the share result and the red packet
     * dialog.
     */
    HBQInfo hbqInfo;
    private RelativeLayout pkLayout;
    private TeamPKUserLiveInfo teamPkLiveInfo;
    /**
     * The stream address of the last host push; onGetRoomPushAdded starts pulling it.
     */
    String pendingString;
    private boolean hasStarted = false;
    private int currentPosition = 0;
    private boolean isP2pPull = false;
    /**
     * Whether finish and releasePlayer stop the room service; leaveRoom clears it once the service
     * has passed to the next room, and startRoomWork clears it on older room screens.
     */
    private boolean shouldStopService = true;
    private boolean isPushing = false;
    private boolean isLianMaiOn = false;
    private int lianMaiState = 0;
    private boolean isFirstResume = true;
    private int retryCount = 0;
    boolean isMuted = false;
    boolean isGiftEnabled = true;
    boolean isDanmuEnabled = true;
    boolean isFullScreen = false;
    private boolean isAnchorLeave = false;
    private boolean isAnchorPaused = false;
    long dianZanInterval = 150L;
    private boolean isPkShowing = false;
    private boolean isTeamPkShowing = false;
    private boolean isMarryShowing = false;
    private boolean isWebGameShowing = false;
    private boolean isZhuChiOn = false;
    /**
     * Set by onTeamPkReady and cleared by onTeamPkStart; with isChatPanelOpen and isMicWaiting it
     * marks the team PK view as in use.
     */
    boolean isLianMaiLocked = false;
    boolean isTouching = false;
    boolean isDragging = false;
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
     * One event object reused for every like that handleSKK reports.
     */
    private DianZanData dianZanData = new DianZanData();
    boolean isPayMode = false;
    private boolean isZhuChiChanged = false;
    /**
     * Read by isAudioRoom and isAudioMode to switch on the audio seat handling.
     */
    private boolean isAudioRoom = false;
    private boolean isVideoCoverShown = false;
    private boolean isVideoPaused = false;
    boolean isWanRefused = false;

    /**
     * Stops the room service on the way out unless shouldStopService was cleared because the
     * service now belongs to another room screen.
     */
    @Override
    public void finish() {
        if (RoomService.isServiceActive() && shouldStopService) {
            Intent intent = new Intent(this, RoomService.class);
            stopService(intent);
        }
        super.finish();
    }

    /**
     * Keeps whether the anchor is away, which showFollowTip checks, and puts the fee cover image
     * up over the picture.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnchorLeaveStatus(AnchorLeaveData data) {
        isAnchorLeave = data.isLeave;
        showCoverImage();
    }

    /**
     * The pause flag is the inverse of the video switch in the event; the PK cover backgrounds are
     * then drawn, or loaded when missing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnchorPauseStatus(VideoPauseData data) {
        isAnchorPaused = !data.isOn;
        refreshCoverBitmaps();
    }

    /**
     * Puts the anchor-leave bitmap behind the audio seats; the like hearts show only while no PK,
     * seat, team PK or marry state holds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAudioBitmapData(AudioBgBitmapData data) {
        if (audioViewBgImage == null) {
            return;
        }
        audioViewBgImage.setImageBitmap(anchorLeaveBitmap);
        setLikeVisible(!isAnyPanelShowing());
    }
    private boolean firstPageShown = false;//第一个滑动页是否已显示了
    boolean beautyRunning = false;//当前是否已在推流
    private View choujiangView;
    boolean isCoverShowing = true;//当前是否有封面显示
    private ImageView pkIconImage;
    private RoomProductListView roomProductListView;//宝贝
    private int viewMode;
    /**
     * Set by onPkStart for a PK that involves this room and cleared by onPkEnd and onPkOver;
     * showPkState reads it to choose the running display or the punish display.
     */
    private boolean hasOverlayOpen;//是否有浮层显示
    // bounds of the touch area that opens the user card
    boolean enabled = false;
    private boolean hasRequestPkPlay = false;
    String currentStreamId;//当前streamid
    /**
     * Set by onPkEnd, and by onPkOver while a PK was open, cleared by onPkStart; with
     * hasOverlayOpen it means a PK bar is in play.
     */
    private boolean isPlayingFlag;//当前是否有观众在播放流
    private RelativeLayout parentLayout2;//父view
    private HashMap<Integer, String> micStatusMap;//麦序情况（旧，兼容旧接口）
    private ArrayList<MicStatusInfo.User> micUsers2;//排麦用户(新)

    /**
     * The activity goes back only when no panel kept the press and backPressConfirmed is set;
     * otherwise the exit question is shown, whose OK finishes the screen.
     */
    @Override
    public void onBackPressed() {
        // every panel is asked in turn, so each open one gets to close itself
        boolean can = true;
        if (shouHuListView != null) {
            can = shouHuListView.onBackPressed();
        }
        if (adminUserView != null) {
            // The panel's call comes first in the && so it is still made once can has turned
            // false.
            can = adminUserView.hideIfShowing() && can;
        }
        if (blackUserView != null) {
            can = blackUserView.onBackPressed() && can;
        }
        if (userCardView != null) {
            can = userCardView.handleBackPress() && can;
        }
        if (guiZuListView != null) {
            can = guiZuListView.handleBackPressed() && can;
        }
        if (faHongBaoRL != null) {
            can = faHongBaoRL.hideIfVisible() && can;
        }
        if (lqAdvListView != null) {
            can = lqAdvListView.onBackPressed() && can;
        }
        if (mixUserListView != null) {
            can = mixUserListView.handleBackPressed() && can;
        }
        if (wanListView != null) {
            can = wanListView.onBackPressed() && can;
        }
        if (roomProductListView != null) {
            can = roomProductListView.handleBackPressed() && can;
        }
        if (giftView != null) {
            // the panel closes here: its icons and messages back at rest, as settleVerticalBack does
            if (giftView.isOpen()) {
                bottomIconView.animateTranslationY(0f, animDuration);
                roomMsgView.animateOffsetY(0f, animDuration);
            }
            can = giftView.allowBackPress() && can;
        }
        // While no swipe has closed the bottom panel, back never leaves directly; it asks first.
        if (!backPressConfirmed) {
            can = false;
            showExitConfirm();
        }
        if (can) {
            super.onBackPressed();
        }
    }

    /**
     * Set true when a swipe closes the bottom panel (settleVerticalBack) and false when one opens
     * it (settleVertical, syncCameraState). Each swipe handler acts in only one of the two states,
     * and onBackPressed asks before leaving while it is false.
     */
    boolean backPressConfirmed = false;

    /**
     * Teardown order: the edit dialog, pending loaders and beauty settings first, then an active
     * mic link is ended, then the player and room connections, the thread pool and the views, and
     * last the bitmaps and the Agora engine.
     */
    @Override
    protected void onDestroy() {
        if (editDialog != null) {
            editDialog.release();
        }
        cancelTasks();
        if (beautyHelper != null) {
            beautyHelper.saveRoomBeautyConfig(this);
        }
        // The beauty helper is torn down through its KsyStreamerHelper type.
        KsyStreamerHelper streamerHelper = beautyHelper;
        if (streamerHelper != null) {
            streamerHelper.onDestory();
        }
        // With a preview running and this user on a seat (isGiftPanelOpen, set by onShangMai3),
        // the link end goes out on both connections before they are stopped below.
        if (beautyRunning) {
            if (isGiftPanelOpen) {
                if (RoomService.isServiceActive()) {
                    RoomService.getInstance().sendLianmaiEnd();
                }
                if (roomConnectHelper != null) {
                    roomConnectHelper.sendLianmaiEnd();
                }
            }
        }
        releasePlayer();
        if (playerView != null) {
            playerView.stop();
            playerView.release();
        }
        if (executorService != null) {
            executorService.shutdown();
            executorService.shutdownNow();
            executorService = null;
        }
        releaseViews();
        recycleBitmaps();
        releaseAgora();
        super.onDestroy();
    }

    /**
     * Only the host switches streams here: the pull player stops, the cover fades, and the Agora
     * streamer is pointed at the address onZhuChiPush stored in pendingString and started.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetRoomPushAdded(ZhuChiPushData data) {
        if (enabled) {
            stopPlayer();
            hideCoverAnimated();
            startPullStream(pendingString);
        }
    }

    /**
     * The room becomes guarded and the shared UI data is posted again, so onRoomUIChange rebinds
     * the header and refreshFavState hides the guard button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyShouHuResult(ShouHuBuyResult result) {
        roomInfo.isGuard = true;
        getRoomUIInfoChangeData().post();
    }

    /**
     * Opens the fans group tab of the mixed user list when the layout has one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallToShowFGList(ShowFGListEvent event) {
        if (mixUserListView != null) {
            mixUserListView.showFg(roomNumber);
        }
    }

    /**
     * The dialog is built on first use and kept; each game win sets the gift id, image and price
     * from the stored info before it shows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedDaShang(DaShangData data) {
        if (daShangDialog == null) {
            daShangDialog = new RewardTipDialog(FullScreenPullActivity.this);
            daShangDialog.setOnConfirmListener(new FullScreenGameDialogListener(this));
        }
        GameWinInfo winInfo = data.info;
        daShangDialog.setGiftInfo(winInfo.getGiftid(), winInfo.getGiftimg(), winInfo.getGiftprice());
        daShangDialog.show();
    }

    /**
     * Posted by onMarryLoverValue, which stores marryLoverValueInfo first; the event itself
     * carries nothing read here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryLoverValueChanged(MarryLoverValueData data) {
        if (marryLoveView != null) {
            marryLoveView.setTeamValue(marryLoverValueInfo);
        }
    }

    /**
     * Reads chooserStates, stored by onMarryChooserStatus before the post.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryLoversStatusChange(MarryChooserStatusData data) {
        if (marryLoveView != null) {
            marryLoveView.setChooserStates(chooserStates);
        }
    }

    /**
     * Reads the MVP list from marryMvpInfo, set by onMarryMvp before the post.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryMvpChange(MarryMvpData data) {
        if (marryLoveView != null) {
            marryLoveView.setMvps(marryMvpInfo.mvps);
        }
    }

    /**
     * The ready, start, result and end events of the marry game each just make the marry view
     * visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryReadyed(MarryReadyData data) {
        refreshMarryViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryStarted(MarryStartData data) {
        refreshMarryViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryLoverResulted(MarryLoverResultData data) {
        refreshMarryViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryEnded(MarryEndData data) {
        refreshMarryViews();
    }

    /**
     * Game over returns the audio room to normal: marry view reset, host shown again and the marry
     * flags cleared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryOvered(MarryOverData data) {
        resetAudioRoomState();
    }

    /**
     * Posted by onMicStatus after micUsers, micUsers2, micStatusUsers and micStatusMap are
     * rebuilt. The gift panel's receivers follow the seated users, each seat view in use gets the
     * users and statuses, and the bottom icon shows how many wait, 0 for a null or empty list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMicUsersChange(NotifyMicUserData data) {
        giftView.setReceiversFromRoom(roomInfo, micUsers);
        if (isLianMaiLocked || isChatPanelOpen || isMicWaiting) {
            if (lianMaiPkView != null) {
                lianMaiPkView.setSeatUsers(micStatusUsers, micStatusMap);
                lianMaiPkView.setMicStatuses(micStatusMap);
            }
        }
        if (isMarryReady || isMarryStarted || isMarryRunning) {
            if (marryLoveView != null) {
                marryLoveView.setSeatUsers(micStatusUsers, micStatusMap);
                marryLoveView.setMicStatuses(micStatusMap);
            }
        }
        if (ListUtil.isEmptyOrNull(micUsers2)) {
            bottomIconView.setWaitingCount(0);
        } else {
            bottomIconView.setWaitingCount(micUsers2.size());
        }
        // In an audio room the seat view is used without a null check, so it must exist there.
        if (isAudioRoom()) {
            audioUserView.setSeatUsers(micStatusUsers, micStatusMap);
            audioUserView.setMicStatuses(micStatusMap);
            if (micWaitUserRL != null) {
                micWaitUserRL.setWaitUsers(micUsers2);
            }
        }
    }

    /**
     * Selections are ignored until the pager has once settled on the middle page. After that, page
     * 0 opens the room above and page 2 the room below; page 1 leaves number null, so nothing
     * happens.
     */
    @Override
    public void onPageSelected(int index) {
        if (!firstPageShown) {
            if (index == 1) {
                firstPageShown = true;
            }
            return;
        }
        String number = null;
        String cover = null;
        if (index == 0) {
            number = roomInfo.room_top;
            cover = roomInfo.room_top_upload_cover;
        } else if (index == 2) {
            number = roomInfo.room_bottom;
            cover = roomInfo.room_bottom_upload_cover;
        }

        // An empty neighbour number opens nothing.
        if (!StringUtil.isEmptyOrNull(number)) {
            // This room leaves first so that the service started for the next room is not stopped
            // by this screen.
            leaveRoom();

            Intent intent = new Intent();
            intent.putExtra("ROOMNUMBER", number);
            intent.putExtra("ROOMQUICKSKIP", true);
            intent.putExtra("THISCOVER", cover);
            WatchLiveActivity.start(this, intent);
            overridePendingTransition(R.anim.activity_in_alpha, R.anim.activity_out_alpha);
        }
    }

    /**
     * The base class handles the click first; the ids below then route to the lists, dialogs and
     * pages of this room.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // The audience bar opens the mixed list when the layout has it, and the noble list
            // otherwise.
            case R.id.renqiLL:
                if (mixUserListView != null) {
                    mixUserListView.showUser(roomNumber);
                } else if (guiZuListView != null) {
                    guiZuListView.showOnlineUsers(roomNumber);
                }
                break;
            case R.id.lianmaiIconView:
                showRoomDialog();
                break;
            case R.id.iv_fansgroup:
                openJoinFgActivity();
                break;
            case R.id.iv_pk_cf_help:
                showWebDialog();
                break;
            case R.id.iv_pk_yuyanjia:
                showWebDialog();
                break;
            case R.id.tv_anchor_shouhu:
                openShouHuActivity();
                break;
            case R.id.shouhuIconView://守护列表
                showShouHuList();
                break;
            case R.id.shouhuLL:
                if (mixUserListView != null) {
                    mixUserListView.showShouHu(roomNumber);
                } else {
                    showShouHuList();

                }
                break;
            case R.id.tv_anchor_follow_status:
                onFavChanged(roomInfo.userid, roomNumber, roomInfo.nickname);
                break;
            // Disconnecting sends the link end only while a preview runs, on both connections.
            case R.id.tv_duankai:
                if (beautyRunning) {
                    if (RoomService.isServiceActive()) {
                        RoomService.getInstance().sendLianmaiEnd();
                    }
                    if (roomConnectHelper != null) {
                        roomConnectHelper.sendLianmaiEnd();
                    }
                }

                break;
            case R.id.anchorRL:
                showUserCard(roomInfo.userid, null, false);
                break;
            case R.id.pkMuteView:
                if (!hasOverlayOpen) {
                    if (isPlayingFlag) {
                    }
                }
                break;
            case R.id.pointLL:
                openRankPage();
                break;
            case R.id.iv_ys_mall:
                showProductList();//宝贝列表
                break;
            case R.id.iv_choujiang:
                showChouJiang();
                break;
            case R.id.iv_close:
                finish();

                break;
        }
    }

    /**
     * Both backgrounds behind the PK area show the cover bitmap, or it is loaded when missing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseBitmapData(LianMaiExtraBmData data) {
        showBlurBackground();
    }

    /**
     * Each streamer error code is logged by name; recorder, encoder and camera failures put the
     * device alert in the message list, and connection, DNS, publish, sync and unknown codes the
     * network alert.
     */
    @Override
    public void onError(int what, int msg1, int msg2) {
        switch (what) {
            case -2003:
                Log.d(LOG_TAG, "KSY_STREAMER_AUDIO_RECORDER_ERROR_START_FAILED");
                onDeviceError();
                break;
            case -2005:
                Log.d(LOG_TAG, "KSY_STREAMER_AUDIO_RECORDER_ERROR_UNKNOWN");
                onDeviceError();
                break;
            case -1011:
                Log.d(LOG_TAG, "KSY_STREAMER_AUDIO_ENCODER_ERROR_UNKNOWN");
                onDeviceError();
                break;
            case -1008:
                Log.d(LOG_TAG, "KSY_STREAMER_AUDIO_ENCODER_ERROR_UNSUPPORTED");
                onDeviceError();
                break;
            case -1003:
                Log.d(LOG_TAG, "KSY_STREAMER_VIDEO_ENCODER_ERROR_UNKNOWN");
                onDeviceError();
                break;
            case -1004:
                Log.d(LOG_TAG, "KSY_STREAMER_VIDEO_ENCODER_ERROR_UNSUPPORTED");
                onDeviceError();
                break;
            case -2002:
                Log.d(LOG_TAG, "KSY_STREAMER_CAMERA_ERROR_START_FAILED");
                onDeviceError();
                break;
            case -2001:
                Log.d(LOG_TAG, "KSY_STREAMER_CAMERA_ERROR_UNKNOWN");
                onDeviceError();
                break;
            case -1006:
                Log.d(LOG_TAG, "KSY_STREAMER_ERROR_CONNECT_FAILED");
                onNetworkError();
                break;
            case -1009:
                Log.d(LOG_TAG, "KSY_STREAMER_ERROR_DNS_PARSE_FAILED");
                onNetworkError();
                break;
            case -1010:
                Log.d(LOG_TAG, "KSY_STREAMER_ERROR_PUBLISH_FAILED");
                onNetworkError();
                break;
            case -1007:
                Log.d(LOG_TAG, "KSY_STREAMER_ERROR_CONNECT_BREAKED");
                onNetworkError();
                break;
            case -2004:
                // For this code msg1 is logged in ms.
                Log.d(LOG_TAG, "KSY_STREAMER_ERROR_AV_ASYNC " + msg1 + "ms");
                onNetworkError();
                break;
            case -2006:
                Log.d(LOG_TAG, "KSY_STREAMER_CAMERA_ERROR_SERVER_DIED");
                onDeviceError();
                break;
            case -2007:
                Log.d(LOG_TAG, "KSY_STREAMER_CAMERA_ERROR_EVICTED");
                onDeviceError();
                break;
            default:
                Log.d(LOG_TAG, "what=" + what + " msg1=" + msg1 + " msg2=" + msg2);
                onNetworkError();
        }
    }

    /**
     * Streamer info codes are only logged. For the two bandwidth codes msg1 is divided by 1000 in
     * integer arithmetic, so 2500999 logs as 2500.
     */
    @Override
    public void onInfo(int what, int msg1, int msg2) {
        switch (what) {
            case 0:
                Log.d(LOG_TAG, "KSY_STREAMER_OPEN_STREAM_SUCCESS");
                break;
            case 1000:
                Log.d(LOG_TAG, "KSY_STREAMER_CAMERA_INIT_DONE");
                break;
            case 3001:
                Log.d(LOG_TAG, "KSY_STREAMER_FRAME_SEND_SLOW " + msg1 + "ms");
                break;
            case 3002:
                Log.d(LOG_TAG, "BW raise to " + msg1 / 1000 + "kbps");
                break;
            case 3003:
                Log.d(LOG_TAG, "BW drop to " + msg1 / 1000 + "kpbs");
                break;
            case 1:
                Log.d(LOG_TAG, "KSY_STREAMER_OPEN_FILE_SUCCESS");
                break;
            default:
                Log.d(LOG_TAG, "OnInfo: " + what + " msg1: " + msg1 + " msg2: " + msg2);
        }
    }

    /**
     * While the Agora preview runs, the volume keys change the music stream here, with the system
     * volume bar and a click; otherwise the default key handling applies.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (agoraEngine != null && beautyRunning) {
                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                return true;
            }
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (agoraEngine != null && beautyRunning) {
                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Set by onShangMai3 and cleared by onXiaMai3, which ignores a mic-down while it is false;
     * onDestroy ends the link only while it is set.
     */
    private boolean isGiftPanelOpen = false;
    Bitmap shareBitmap;

    /**
     * True from onTeamPkStart until onTeamPkEnd; onTeamPKOver clears it as well.
     */
    boolean isChatPanelOpen = false;
    /**
     * Set by onTeamPkEnd for the phase after a team PK ends, cleared by onTeamPKOver.
     */
    boolean isMicWaiting = false;
    /**
     * Set by onMarryLoveResult, cleared by onMarryEnd and resetAudioRoomState.
     */
    boolean isMarryRunning = false;
    boolean hasLianMai = false;
    boolean hasLikeyyPanel = false;

    /**
     * Last known talking state of this user, so onSpeakuserChange sends voice-on and voice-off
     * only when it changes.
     */
    private boolean selfSpeaking = false;

    AlwaysMarqueeTextView alwaysMarqueeTextView;
    boolean audioOpen = true;
    Bitmap cacheBitmap;

    RoomMenuDialog roomDialog;
    private AlwaysMarqueeTextView.AnimListener giftAnimListener;

    private boolean isMlive = false;

    private GameListDialog gameDialog;

    /**
     * Runs on the UI thread, as the result is shown in the views. It needs hbqInfo to already hold
     * the red packet that was shared. Status 0 grabs the packet by its sid, status 1 shows the
     * result, and any other status does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedPackShared(RedPackShareResult result) {
        // hbqInfo.sid may be the fallback from lastSid that handleHBQ filled in.
        if (result.status == 0) {
            roomHelper.sendRedPackShare(hbqInfo.sid);
        } else if (result.status == 1) {
            showRedPackResult(hbqInfo);
        }
    }

    /**
     * Uses teamPkSkillInfo, stored by onTeamPkSkill before the post.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKSkillChange(TeamPkSkillData data) {
        if (lianMaiPkView != null) {
            lianMaiPkView.setSkillInfo(teamPkSkillInfo);
        }
    }

    /**
     * Restarts the team PK countdown from the new time in teamPkTimeChangeInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKTimeChange(TeamPkTimeAddData data) {
        if (lianMaiPkView != null) {
            lianMaiPkView.startCountDown(teamPkTimeChangeInfo.newtime);
        }
    }

    /**
     * onTeamPkTeamNum and onTeamPkTeamMine share this event, so both stored infos are applied each
     * time; the one not yet received is still null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKTeamChange(TeamPkTeamData data) {
        if (lianMaiPkView != null) {
            lianMaiPkView.setTeamInfo(teamPkTeamMineInfo);
            lianMaiPkView.setTeamInfo(teamPkTeamNumInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKTimeApply(TimeAddApplyData data) {
        if (timeAddApplyDialog == null) {
            timeAddApplyDialog = new TeamPkTimeApplyDialog(this);
            timeAddApplyDialog.setListener(new FullScreenLikeYyListener(this));
        }
        timeAddApplyDialog.show();
    }

    /**
     * The server's seat number goes through getMicPosition to the view's own seat index.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKUserDie(TeamPkDieData data) {
        if (lianMaiPkView != null) {
            lianMaiPkView.showUserDie(lianMaiPkView.getMicPosition(teamPkDieInfo.pos));
        }

    }

    /**
     * Status 0 marks the seat in danger and status 3 clears all danger marks; other statuses
     * change nothing.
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
     * Marks the seat of teamPkLiveInfo as alive again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPkLive(TeamPkLiveData data) {
        if (lianMaiPkView != null) {
            lianMaiPkView.showUserLive(lianMaiPkView.getMicPosition(teamPkLiveInfo.pos));
        }

    }

    /**
     * Ready and start both re-apply the team PK layout and data from the current flags.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPkReadyed(TeamPKReadyData data) {
        refreshLianMaiState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPkStarted(TeamPKStartData data) {
        refreshLianMaiState();
    }

    /**
     * A positive remaining time re-applies the layout; the view then gets the end info and a
     * countdown from that time. For pk_type 1 with a winner other than -1 the wheel page loads for
     * the start info's id. On the host's screen, pk_type 1 stops the link and plays the win
     * animation when this room won, e.g. winner 0 with left_roomnumber equal to roomNumber, or on
     * a draw; any other type ends the team PK.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKEnd(TeamPkEndData data) {
        if (lianMaiPkView != null) {
            if (teamPkEndInfo.time > 0) {
                refreshLianMaiState();
            }
            lianMaiPkView.setEndInfo(teamPkEndInfo);
            lianMaiPkView.startCountDown(teamPkEndInfo.time);
            if (teamPkEndInfo.pk_type == 1 && teamPkEndInfo.winner != -1) {
                if (pkZhuanPanView != null) {
                    pkZhuanPanView.load(this, teamPkStartInfo.id);
                }
            }
            if (enabled) {
                if (teamPkEndInfo.pk_type == 1) {
                    lianMaiPkView.stopLink();
                    if (teamPkEndInfo.winner != -1) {
                        if (teamPkEndInfo.winner == 0) {
                            if (roomNumber.equals(teamPkEndInfo.left_roomnumber)) {
                                lianMaiPkView.showWinAnim();
                            }
                        } else if (teamPkEndInfo.winner == 1) {
                            if (roomNumber.equals(teamPkEndInfo.right_roomnumber)) {
                                lianMaiPkView.showWinAnim();
                            }
                        }
                    } else {
                        lianMaiPkView.showWinAnim();
                    }
                } else {
                    finishTeamPk();
                }
            }
        }
    }

    /**
     * Team PK over: its flags are cleared, the PK views and mic state reset, and a mic cancel for
     * this user goes out on the connections when enabled is false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKOver(TeamPkOverData data) {
        isChatPanelOpen = false;
        isMicWaiting = false;
        resetRoomState();
        if (!enabled) {
            if (RoomService.isServiceActive()) {
                RoomService.getInstance().sendMicCancel(userCache.usernumber);
            }
            if (roomConnectHelper != null) {
                roomConnectHelper.sendMicCancel(userCache.usernumber);
            }
        }

    }

    /**
     * Both marquees stop while the screen is paused; resumeAll starts them again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (marqueeText != null) {
            marqueeText.stopMarquee();
        }
        if (alwaysMarqueeTextView != null) {
            alwaysMarqueeTextView.stopMarquee();
        }
    }

    /**
     * Pairs with onStop, which switches the player to background mode.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (playerView != null) {
            playerView.runInForeground();
        }
    }

    /**
     * The beauty filter pauses only while a preview runs; streaming pauses and the player stops,
     * queued luxury gift animations are dropped, and the player goes into background mode.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (beautyHelper != null && beautyRunning) {
            beautyHelper.onPause();
        }
        pauseRoom();
        if (luxGiftView != null) {
            luxGiftView.clearQueue();
        }
        if (playerView != null) {
            playerView.runInBackground(true);
        }
    }

    /**
     * Posted by onPkApply only on the host's screen and only when no panel is busy; the dialog is
     * reused with the new apply info.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowPkApply(PKFromZhuBoData data) {
        if (pkApplyDialog == null) {
            pkApplyDialog = new PkApplyDialog(this);
            pkApplyDialog.setListener(new FullScreenPkApplyListener(this));
        }
        pkApplyDialog.setApplyInfo(data.info);
        pkApplyDialog.show();
    }

    /**
     * The dialog and its listener are built from the first event only. Mode "2" uses the second
     * tip format, and onPayModeTwoBegin writes the same text again; the price comes from
     * payBeginTipData, the very object handleBeginPay posts as this event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowPayModeTipBegin(PayBeginTipShowData data) {
        if (payModeDialog == null) {
            payModeDialog = new PayModeDialog(this);
            payModeDialog.setListener(new FullScreenPayBeginTipListener(this, data));
        }
        if ("2".equals(data.mode)) {
            payModeDialog.setTip(String.format(getResources().getString(R.string.payroom_begin_tip_2), payBeginTipData.price, TxtCache.getCache(getApplication()).balance_name));
            onPayModeTwoBegin();
        } else {
            payModeDialog.setTip(String.format(getResources().getString(R.string.payroom_begin_tip), payBeginTipData.price, TxtCache.getCache(getApplication()).balance_name));
        }

        payModeDialog.show();
    }

    /**
     * The end tip text is set once, when the dialog is built.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowPayModeEnd(PayEndTipShowData data) {
        if (payEndDialog == null) {
            payEndDialog = new TipDialog(this);
            payEndDialog.setTip(getResources().getString(R.string.payroom_end_tip));
        }
        payEndDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSysInfoData(SysInfoData data) {
        showTipDialog(data.tip);
    }

    /**
     * The refuse dialog is reused; each event brings the info to show.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowWanRefuseTip(WanRefuseStatus s) {
        if (wanRefuseDialog == null) {
            wanRefuseDialog = new WanRefuseDialog(this);
        }
        wanRefuseDialog.setInfo(s.info);
        wanRefuseDialog.show();
    }

    /**
     * Posted by showFlyMsg for messages marked to scroll at the top; the listener is built once
     * and the banner becomes visible as it starts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendGift(SendGiftEvent e) {
        if (alwaysMarqueeTextView != null) {
            if (giftAnimListener == null) {
                giftAnimListener = new MarqueeAnimationListener(this);
            }
            alwaysMarqueeTextView.setAnimListener(giftAnimListener);
            alwaysMarqueeTextView.startMarquee(e.txt, 1);
            alwaysMarqueeTextView.setVisibility(View.VISIBLE);
        }
    }

    //人数，积分等的改变
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomUIChange(RoomUIInfoChangeData data) {
        // One shared RoomUIInfoChangeData gathers the counts the change callbacks set, and each
        // post refreshes all of them. An empty view count shows "0"; others go through
        // formatCount, so "12345" shows as "1.2w".
        if (StringUtil.isEmptyOrNull(data.viewnum)) {
            viewNumText.setText("0");
        } else {
            viewNumText.setText(formatCount(data.viewnum));
        }
        if (shouhuNumText != null) {
            shouhuNumText.setText(data.shouhunum);
        }
        if (mixUserListView != null) {
            mixUserListView.setShouHuNum(data.shouhunum);
            mixUserListView.setUserNum(data.viewnum);
            mixUserListView.setGuiZuNum(data.guizunum);
        }
        if (guiZuIcon != null) {
            guiZuIcon.setCount(data.guizunum);
        }
        if (guiZuListView != null) {
            guiZuListView.setCounts(data.viewnum, data.guizunum);
        }
        if (!StringUtil.isEmptyOrNull(data.roompoint)) {
            countText.setText(data.roompoint);
        }
        // The adverts are cleared after showing, so a later post for another count does not show
        // them again.
        if (!ListUtil.isEmptyOrNull(data.roomadvs)) {
            floatAdvLayout.showAdvs(data.roomadvs);
            data.roomadvs = null;
        }
        // The header is rebound each time, which also picks up a changed guard or follow state.
        bindRoomInfo();
        refreshFavState();
    }

    // 守护列表数量
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShouHuListResult(GuardListData data) {
        // Guard lists of other rooms are ignored.
        if (data.roomnumber.equals(roomNumber)) {
            getRoomUIInfoChangeData().shouhunum = data.listNum();
            getRoomUIInfoChangeData().post();
        }
    }

    // 上麦
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShangMai(ShangMaiData data) {
        // The layout is recomputed for anyone going on a seat; for this user the mic menu entry is
        // disabled, the pull player stops and the preview joins this room's channel.
        refreshLayoutViews();
        if (data.isSelf) {
            if (roomDialog != null) {
                roomDialog.setMicEnabled(false);
            }
            prepareMicSwitch();
            startPreviewStream(roomNumber);
        }
    }

    /**
     * The apply dialog is built once and shown for each request; the request itself is kept in
     * lianMaiRequestInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowLianMaiApply(LianMaiApplyData data) {
        if (lianMaiApplyDialog == null) {
            lianMaiApplyDialog = new LianMaiApplyDialog(this);
            lianMaiApplyDialog.setListener(new FullScreenUserStateListener(this));
        }
        lianMaiApplyDialog.show();
    }

    /**
     * notifyPkView posts its runnable only when the link PK view exists; start passes no winner,
     * end passes the winning room.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkStarted(PkStartData data) {
        notifyPkView(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkEnded(PkEndData data) {
        notifyPkView(pkRoomNumber);
    }

    /**
     * PK over: the PK layout is undone and the bar hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkOvered(PkOverData data) {
        resetRoomView();
        hidePkViews();
    }

    /**
     * Only a countdown marked isEndTime resets the view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkTimeDone(PkTimeDownData data) {
        if (data.isEndTime) {
            resetRoomView();
        }
    }

    /**
     * Bar widths and top users come from pkValueInfo, stored by onPkValue.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkValueChange(PkValueData data) {
        pkValueView.setScoreWidths(pkValueInfo.from, pkValueInfo.to);
        pkValueView.setTopUsers(pkValueInfo.usersfrom, pkValueInfo.usersto);
    }

    /**
     * One floating heart per like reported by handleSKK.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowHeart(DianZanData data) {
        periscopeLayout.addHeart();
    }

    /**
     * Marks the seat from marryLoverInfo.mic_no, mapped to the view's seat index.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelfLover(MarrySelfLoveData data) {
        if (marryLoveView != null) {
            marryLoveView.showSelfLove(marryLoveView.getMicPosition(marryLoverInfo.mic_no));
        }
    }

    /**
     * The showing-gift area is sized to the larger of the message list top and the gift panel
     * height, e.g. 900 and 600 give 900.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomGiftInitOkEvent(RoomGiftInitOkEvent e) {
        showingGiftView.setGiftHeight(roomMsgView.getMsgTop() > giftView.getViewHeight() ? roomMsgView.getMsgTop() : giftView.getViewHeight());
    }

    /**
     * For each seat view in use that has this user seated, the entry with uid "0" decides the
     * talking state. Voice-on is sent only when going from silent to speaking and voice-off only
     * on the way back, so volumes 0, 5, 7, 0 send one of each. The three blocks share
     * selfSpeaking.
     */
    @Override
    public void onSpeakuserChange(ArrayList<SpeakUser> volumes) {
        this.speakUsers = volumes;
        if (hasLianMai || isChatPanelOpen || isMicWaiting) {
            if (lianMaiPkView != null) {
                if (lianMaiPkView.isSelfOnMic()) {
                    if (!ListUtil.isEmptyOrNull(speakUsers)) {
                        for (SpeakUser su : speakUsers) {
                            // uid "0" is the local user
                            if ("0".equals(su.uid)) {
                                if (su.volume > 0) {
                                    if (!selfSpeaking) {
                                        roomConnectHelper.sendMicVoiceOn(userCache.usernumber, lianMaiPkView.getSelfIndex());
                                    }
                                    selfSpeaking = true;
                                } else {
                                    if (selfSpeaking) {
                                        roomConnectHelper.sendMicVoiceOff(userCache.usernumber, lianMaiPkView.getSelfIndex());
                                    }
                                    selfSpeaking = false;
                                }
                            }
                        }
                    }
                }
            }
        }
        // The marry view also counts here while the likeyy panel flag is set.
        if (isMarryReady || isMarryStarted || isMarryRunning || hasLikeyyPanel) {
            if (marryLoveView != null) {
                if (marryLoveView.isSelfOnMic()) {
                    if (!ListUtil.isEmptyOrNull(speakUsers)) {
                        for (SpeakUser su : speakUsers) {
                            if ("0".equals(su.uid)) {
                                if (su.volume > 0) {
                                    if (!selfSpeaking) {
                                        roomConnectHelper.sendMicVoiceOn(userCache.usernumber, marryLoveView.getSelfIndex());
                                    }
                                    selfSpeaking = true;
                                } else {
                                    if (selfSpeaking) {
                                        roomConnectHelper.sendMicVoiceOff(userCache.usernumber, marryLoveView.getSelfIndex());
                                    }
                                    selfSpeaking = false;
                                }
                            }
                        }
                    }
                }
            }
        }
        if (isAudioRoom()) {
            if (audioUserView.isSelfOnMic()) {
                if (!ListUtil.isEmptyOrNull(speakUsers)) {
                    for (SpeakUser su : speakUsers) {
                        if ("0".equals(su.uid)) {
                            if (su.volume > 0) {
                                if (!selfSpeaking) {
                                    roomConnectHelper.sendMicVoiceOn(userCache.usernumber, audioUserView.getSelfIndex());
                                }
                                selfSpeaking = true;
                            } else {
                                if (selfSpeaking) {
                                    roomConnectHelper.sendMicVoiceOff(userCache.usernumber, audioUserView.getSelfIndex());
                                }
                                selfSpeaking = false;
                            }
                        }
                    }
                }
            }
        }

    }


    /**
     * True for portrait video, false once onVideoSizeChanged sees width at least height;
     * applyPlayerLayout then fits the video to the screen width instead of filling the screen.
     */
    private boolean initialized = true;

    private GiftSendDialog redPackDialog;

    /**
     * Set by showPanel and cleared by hidePanel; togglePanel and refreshRoomState flip the room
     * views by it.
     */
    boolean panelShown = false;
    private int pageBottomOffset;
    /**
     * Set once startPullStream hands a URL to the streamer.
     */
    private boolean streamStarted = false;
    /**
     * True from showPkViews until resetRoomView or clearPkState; the mic status callbacks take raw
     * seat numbers while it is set.
     */
    private boolean pkShowing;

    private ApplyUserDialog roomPanelDialog;

    RoomWebRL roomWebRL;

    boolean selfOnMic = false;

    private RelativeLayout overlayLayout;

    private RelativeLayout anchorLayout;
    private int pkWidth;
    private ImageView sideImageView;
    private boolean swipeDown = false;
    private boolean swipeRight = false;
    private boolean swipeBottomArea = false;
    private boolean swipeLeft = false;

    private User currentUser;

    boolean teamPkStarted = false;

    boolean lianMaiOn = false;

    boolean teamPkEnded = false;
    private int statusBarHeight;
    /**
     * Set by onMarryEnd, cleared by onMarryReady and resetAudioRoomState.
     */
    boolean isMarryDone = false;

    boolean coverShown = false;

    

    /**
     * Uses teamPkValueInfo from onTeamPkValue; the parameter shadows the field of the same name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPkValueChange(TeamPkValueData teamPkValueData) {
        if (lianMaiPkView != null) {
            lianMaiPkView.setValueInfo(teamPkValueInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTotalUnReadChanged(TotalUnReadData totalUnReadData) {
        if (bottomIconView != null){
            bottomIconView.setUnreadCount(totalUnReadData.unread);
        }
    }

    /**
     * Handles only the touch view and consumes every event. Down and move are recorded; a move
     * drags the panel chosen by the direction flags by the offset from the first point. Up or
     * cancel settles that panel, then counts as a tap when both offsets are under 10 px: e.g. down
     * at (100, 500) and up at (104, 506) shows the room views, sends a like on both connections
     * and checks the user-card area.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (view.getId() == com.bratetix.commonapp.R.id.touchView) {
            // Until initData has loaded the user cache, touches are swallowed.
            if (userCache == null) {
                return true;
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    onTouchDown();
                    recordTouch(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    recordTouch(event);
                    onTouchMoving();

                    // Two points are needed for an offset.
                    if (touchList.size() >= 2) {
                        Touch down = touchList.get(0);//原始触点
                        Touch up = touchList.get(touchList.size() - 1);//当前触点
                        // The first set flag wins; with none set the move is still consumed.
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
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    recordTouch(event);
                    if (touchList.size() >= 2) {
                        Touch down = touchList.get(0);
                        Touch up = touchList.get(touchList.size() - 1);
                        if (swipeLeft) {//左边
                            settleHorizontal(up.x - down.x, up.time - down.time, touchList);
                        } else if (swipeRight) {//右边
                            settleHorizontalBack(up.x - down.x, up.time - down.time, touchList);
                        } else if (swipeBottomArea) {//底部区域
                            settleVerticalBack(up.y - down.y, up.time - down.time, touchList);
                        } else if (swipeDown) {//整体向下
                            settleVertical(up.y - down.y, up.time - down.time, touchList);
                        }

                        float dx = up.x - down.x;
                        float dy = up.y - down.y;
                        // barely moved: treat it as a tap
                        if (Math.abs(dx) < 10 && Math.abs(dy) < 10) {
                            showPanel();
                            if (RoomService.isServiceActive()) {
                                RoomService.getInstance().sendLike(userCache.userid, roomNumber);
                            }
                            if (roomConnectHelper != null) {
                                roomConnectHelper.sendLike(userCache.userid, roomNumber);
                            }
                            handleTouchArea(event);
                        }
                    }
                    onTouchFinished();
                    break;
            }
        }
        return true;
    }

    

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoResult(OtherUserData otherUserData) {
        // roomInfo is dereferenced with no null check. Results for other users are ignored, so
        // only the anchor's profile (the one requestUserInfo asks for) refreshes the header.
        if (otherUserData.userid.equals(roomInfo.userid)) {
            User user = otherUserData.user;
            if (user != null) {
                this.currentUser = user;
                showUserInfo();
            }
        }
    }




    /**
     * Team PK sets each side's cover from the entry whose room number matches that side, then
     * clears the middle cover and returns, so the marry view is left alone; a link PK sets its own
     * room's cover and clears both sides. The marry view then takes this room's cover. The covers
     * come from videoCoverInfo, set by handleVideoCover.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoCoverChange(VideoCoverChangeData data) {
        if (lianMaiOn || teamPkStarted || teamPkEnded) {
            if (lianMaiPkView != null) {
                if (teamPkStartInfo != null && teamPkStartInfo.pk_type == 1) { //团队pk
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

    /**
     * Ends the link layout; when this user was on the mic, the preview is taken down and pull
     * playback starts again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onXiaMai(XiaMaiData xiaMaiData) {
        endLianMai();
        if (selfOnMic) {
            tearDownPreview();
            startVideoPlayback();
        }
    }

    /**
     * Posted by onMicDown with isXiaMai true and by handleZhuChi with it false. A host leaving
     * clears the audio seats and, when it was this user, the host seat and the preview; otherwise
     * the new host is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onZhuChiChanged(ZhuChiChangeData zhuChiChangeData) {
        if (zhuChiChangeData.isXiaMai) { //主持人下麦
            if (audioUserView != null) {
                audioUserView.clear();

                if (zhuChiChangeData.isSelf) {
                    resetHostMic();
                    tearDownPreview();
                }
            }
        } else {
            if (hasZhuChi()) {
                audioUserView.setHost(zhuChiInfo.userid, "");
                audioUserView.showHost(zhuChiInfo.avatar, zhuChiInfo.nickname);
            }
        }
    }

    /**
     * The own avatar URL carries the last upload time, so it changes after a new upload. Another
     * user's URL is built once with the current time and kept in avatarCache, so later calls
     * return the same string.
     */
    private String getAvatarUrl(String userid){
        String res;
        if (userCache.userid.equals(userid)){
            res=ApiUrls.getAvatarUrl(userid,userCache.update_avatar_time);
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

    /**
     * While a PK bar shows, its view and flags are reset and the mute view hidden; the help images
     * hide either way, the layout is re-applied, and the hearts return when no panel is left.
     */
    private void resetRoomView() {
        if (pkShowing) {
            pkShowing = false;
            pkValueView.resetView();

            clearPkState();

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
        refreshLayoutViews();
        onPkLayoutHidden();
    }

    final void refreshGuiZuList() {
        if (guiZuListView != null) {
            guiZuListView.show(roomNumber);
        }
    }

    /**
     * The runnable is posted only when the link PK view exists; null marks a start, a room number
     * the winner after an end.
     */
    final void notifyPkView(String data) {
        if (lianMaiPkView != null) {
            post(new NotifyPkRunnable(this,data));
        }
    }

    /**
     * Shrinks both the local and the remote picture to a 0.01 square in the corner.
     */
    private void resetAgoraLayout() {
        agoraEngine.setLocalRect(0, 0, 0.01f, 0.01f, 0);
        agoraEngine.setRemoteRect(0, 0, 0.01f, 0.01f, 0);
        agoraEngine.setLayoutMode(1);
    }

    /**
     * The dialog is built once; it shows the red packet in hbqInfo, which must already be set.
     */
    final void showRedPackDialog() {
        if (redPackDialog == null) {
            redPackDialog = new GiftSendDialog(this);
            redPackDialog.setListener(new ShareActionCallback(this));
        }
        redPackDialog.setRedPackInfo(hbqInfo);
        redPackDialog.show();
    }

    /**
     * Hides the room's chrome; showRoomViews brings the same views back. The bottom icons collapse
     * instead of hiding.
     */
    final void hideRoomViews() {
        anchorLayout.setVisibility(View.INVISIBLE);
        if (lianMaiIcon != null) {
            lianMaiIcon.setVisibility(View.INVISIBLE);
        }
        shouHuIconView.setVisibility(View.INVISIBLE);

        guiZuIcon.setVisibility(View.INVISIBLE);

        userListView.setVisibility(View.INVISIBLE);
        bottomIconView.collapseIcons();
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
            lqAdvListView.show(userCache.userid);
        }
    }

    /**
     * Stops any load into the cover, drops its image and hides it.
     */
    final void clearCoverImage(){
        coverShown =false;
        ImageLoader.clear(coverView);
        coverView.setImageBitmap(null);
        coverView.setVisibility(View.INVISIBLE);
    }

    /**
     * The apply-user dialog is built once and reused.
     */
    private void showRoomPanelDialog() {
        if (roomPanelDialog == null) {
            roomPanelDialog = new ApplyUserDialog(FullScreenPullActivity.this);
            roomPanelDialog.setListener(new FullScreenUserInfoListener(this ));
        }
        roomPanelDialog.show();
    }

    /**
     * Opens another room with the default fly-message source.
     */
    final void joinRoomStream(String rn) {
        goOtherRoom(rn, null);
    }

    final void togglePanel(){
        if (panelShown) {
            hidePanel();
        } else {
            showPanel();
        }
    }

    /**
     * Shows coverBitmap on both backgrounds when it is loaded and not recycled; otherwise a
     * background load is started. The LianMaiExtraBmData and MarryExtraBmData handlers call this
     * again.
     */
    private void showBlurBackground() {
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
            submitCoverTask();
        }
    }

    /**
     * Needs the engine; the streamer starts on the given URL and streamStarted is set.
     */
    private void startPullStream(String url) {
        if (agoraEngine != null) {
            streamStarted=true;
            agoraEngine.getStreamer().setUrl(url);
            agoraEngine.getStreamer().startStream();
        }
    }

    /**
     * Toggles the room views. While a game page is visible the icons switch to gift mode and the
     * views end hidden in both branches.
     */
    final void refreshRoomState() {
        if (panelShown) {
            if (roomWebRL.isGameVisible()) {
                bottomIconView.showGiftMode();
            }
            hidePanel();
        } else {
            showPanel();
            if (roomWebRL.isGameVisible()) {
                bottomIconView.showGiftMode();
                hidePanel();
            }
        }
    }

    /**
     * The first time the link PK view appears, layout metrics are computed, the normal bottom row
     * hidden, the view sized and shown in team or link mode, and the stored team PK start or end
     * info handed to it, with a task posted 500 ms later; later calls only refresh it during a
     * link. The host then plays the PK channel, e.g. left "100" and right "200" give "100pk200",
     * or its own room in a link PK.
     */
    private void showPkLayout() {
        if (lianMaiPkView != null) {
            if (lianMaiPkView.getVisibility() != View.VISIBLE) {
                calculateLayoutMetrics();

                hideNormalLayout();

                lianMaiPkView.setViewSize(pkWidth, pkHeight);
                lianMaiPkView.setStatusHeight(statusBarHeight);
                lianMaiPkView.setPKMode(isTeamPkMode());
                lianMaiPkView.show(enabled);
                if (isTeamPkMode()) { //将获取到的pk信息交给pk view显示
                    if (teamPkStarted) {
                        lianMaiPkView.setRoomInfo(teamPkStartInfo);
                    } else if (teamPkEnded) {
                        lianMaiPkView.setEndInfo(teamPkEndInfo);
                    }
                }
                postDelayedSafe(new FullScreenPkRunnable(this),500);
            } else {
                if (lianMaiOn) {
                    lianMaiPkView.refresh(enabled);
                }
            }
        }
        refreshLayoutViews();
        onPkLayoutShown();
        if (audioUserView != null) {
            audioUserView.onPkShown();
        }
        setLikeVisible(false);
        if (enabled){
            if (isTeamPkMode()){
                playStream(teamPkStartInfo.left_roomnumber + "pk" + teamPkStartInfo.right_roomnumber);
            }else {
                playStream(roomNumber);
            }
            bottomIconView.setLinking(true);
        }
    }
    private int screenWidth;
    private int screenHeight;
    private ArrayList<String> coverUrls;
    private int navigationBarHeight;
    private int liveLayoutY;
    private FrameLayout glViewLayout;
    private ImageView coverImage;
    private int pkTop;
    private ImageView anchorBg;
    private int bottomHeight;
    private int touchSlop;
    private RoomPopupDialog userListDialog;
    AlwaysMarqueeTextView topMarqueeText;
    Bitmap snapshotBitmap;
    private ImageView logoImageView;
    private ArrayList<MicStatusInfo.User> waitMicUsers;
    private boolean isViewsInited = false;
    boolean isKeyboardShowing = false;
    /**
     * Half the GL view's height from adjustPlayerSize; startPreviewStream subtracts it to centre
     * the view on the page.
     */
    private float scaleCurrent = 0.0F;

    /**
     * Starts the Agora preview once: it returns while beautyRunning is set. The pull player hides,
     * a GLSurfaceView is added on first use, the beauty filter is set up, the camera starts, and
     * then the host or seat layout below places the pictures. Last, the playback volume is the
     * music stream's ratio, e.g. 7 of 15 gives about 0.47, and beautyRunning is set.
     */
    final void startPreviewStream(String streamId) {
        if (beautyRunning) {
            return;
        }
        currentStreamId = streamId;
        // Read before any view changes: true when a link, marry or audio seat view is visible or a
        // team PK or marry flag is set.
        boolean overlayVisible = isOverlayVisible();

        playerView.setVisibility(View.INVISIBLE);
        glViewLayout.setVisibility(View.VISIBLE);

        if (glSurfaceView == null) {
            glSurfaceView = new GLSurfaceView(this);
            glSurfaceView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
            glViewLayout.addView(glSurfaceView);
            adjustPlayerSize();
            glSurfaceView.setZOrderMediaOverlay(true);
            glSurfaceView.setZOrderOnTop(false);
            agoraEngine.getStreamer().setDisplayPreview(glSurfaceView);
        }

        if (beautyHelper == null) {
            // the beauty filter is only set up while no end date has passed
            boolean canInit = true;
            String beautyEndTime = "";
            if (!StringUtil.isEmptyOrNull(beautyEndTime) && DateUtil.getCurrentDayMS()>DateUtil.formatDate(beautyEndTime, "yyyy-MM-dd") ) {
                canInit = false;
            }
            if (canInit) {
                beautyHelper = new BeautyHelper(agoraEngine.getStreamer());
                beautyHelper.initRoomBeauty(this);
                beautyHelper.initActivity(this);
            }
        }
        // The camera preview starts for both the host and a seated viewer.
        agoraEngine.getStreamer().startCameraPreview();
        agoraEngine.getStreamer().onResume();
        agoraEngine.getStreamer().setAudioOnly(false);
        applyPlayerLayout();
        final boolean teamPkMode = isTeamPkMode();
        // Host: the local picture fills the left half of a middle band (x 0, y 0.25, w 0.5, h 0.5)
        // and the remote the right half; in team PK the local side follows which side this room is
        // on. Without overlays the GL view is centred on the page: e.g. top 200, height 800 and
        // scaleCurrent 1000 give 600 - 1000 = -400.
        if (enabled) {
            if (overlayVisible) {
                if (teamPkMode) {
                    agoraEngine.setLeftRoomNumber(teamPkStartInfo.anotherRoomnumber(roomNumber));
                    glSurfaceView.setTranslationY((pageTopOffset + pageTopOffset + pageHeight) / 2 - scaleCurrent);
                }
            } else {
                glSurfaceView.setTranslationY((pageTopOffset + pageTopOffset + pageHeight) / 2 - scaleCurrent);
            }

            if (overlayVisible) {
                if (teamPkMode) {
                    if (teamPkStartInfo.isLeft(roomNumber)) {
                        agoraEngine.setLocalVideoRect(0F, 0.25f, 0.5f,0.5f,0);
                        agoraEngine.setRemoteVideoRect(0.5F, 0.25f, 0.5f,0.5f,0);
                    } else {
                        agoraEngine.setLocalVideoRect(0.5F, 0.25f, 0.5f,0.5f,0);
                        agoraEngine.setRemoteVideoRect(0F, 0.25f, 0.5f,0.5f,0);
                    }
                } else {
                    agoraEngine.setLocalVideoRect(0, 0, 1, 1,0);
                    agoraEngine.setRemoteVideoRect(0, 0, 0.01f, 0.01f,0);
                }
            } else {
                agoraEngine.setLocalVideoRect(0F, 0.25f, 0.5f,0.5f,0);
                agoraEngine.setRemoteVideoRect(0.5F, 0.25f, 0.5f,0.5f,0);
            }

            agoraEngine.setRenderMode(1);
            agoraEngine.setRemoteMixEnabled(true);
            agoraEngine.setLocalMixEnabled(true);
            agoraEngine.setAudioMuted(false);
            // PK stream ids and overlay layouts get the PK background.
            if (streamId.contains("pk") || overlayVisible) {
                agoraEngine.setBackgroundImage("assets://rtcbg/pkbg.png");
            } else {
                agoraEngine.setBackgroundImage("assets://rtcbg/rtcbg.png");
            }
            // The host joins with preview; a seated viewer joins without it below.
            agoraEngine.joinChannelWithPreview(this, streamId, userCache.getAgoraUid());
            if (beautyHelper != null) {
                beautyHelper.updateFaceunitParams();
            }
        } else {
            if (teamPkMode) {
                agoraEngine.setSingleMode(false);
                agoraEngine.setLeftRoomNumber(teamPkStartInfo.left_roomnumber);
                agoraEngine.setRightRoomNumber(teamPkStartInfo.right_roomnumber);

                if (leftSurfaceView==null){
                    leftSurfaceView = agoraEngine.createLeftSurfaceView(this);
                }
                if (leftSurfaceView != null) {
                    FrameLayout.LayoutParams leftSurfaceViewLayoutParams = new FrameLayout.LayoutParams(pageWidth / 2, pageHeight);
                    glViewLayout.addView(leftSurfaceView, leftSurfaceViewLayoutParams);
                    leftSurfaceView.setTranslationY(pageTopOffset);
                    leftSurfaceView.setZOrderMediaOverlay(true);
                    leftSurfaceView.setZOrderOnTop(false);
                }
                if (rightSurfaceView==null) {
                    rightSurfaceView = agoraEngine.createRightSurfaceView(this);
                }
                if (rightSurfaceView != null) {
                    FrameLayout.LayoutParams rightSurfaceViewLayoutParams = new FrameLayout.LayoutParams(pageWidth / 2, pageHeight);
                    glViewLayout.addView(rightSurfaceView, rightSurfaceViewLayoutParams);
                    rightSurfaceView.setZOrderMediaOverlay(true);
                    rightSurfaceView.setZOrderOnTop(false);
                    rightSurfaceView.setTranslationX(pageWidth / 2);
                    rightSurfaceView.setTranslationY(pageTopOffset);
                }

            } else {
                agoraEngine.setSingleMode(true);
            }

            if (overlayVisible) {
                if (teamPkMode) {
                    ViewGroup.LayoutParams layoutParams = glSurfaceView.getLayoutParams();
                    layoutParams.width = pageWidth;
                    layoutParams.height = pageHeight;
                    glSurfaceView.setLayoutParams(layoutParams);
                    glSurfaceView.setTranslationY(pageTopOffset);
                    glSurfaceView.setTranslationX(0);
                }
            } else {
                ViewGroup.LayoutParams layoutParams = glSurfaceView.getLayoutParams();
                layoutParams.width = pageWidth;
                layoutParams.height = pageHeight;
                glSurfaceView.setLayoutParams(layoutParams);
                glSurfaceView.setTranslationY(pageTopOffset);
                glSurfaceView.setTranslationX(0);
            }

            if (overlayVisible) {
                agoraEngine.setLocalVideoRect(0, 0, 0.01f, 0.01f,0);
                agoraEngine.setRemoteVideoRect(0, 0, 1, 1,0);
            } else {
                agoraEngine.setLocalVideoRect(0.5F, 0, 0.5f, 1,0);
                agoraEngine.setRemoteVideoRect(0, 0, 0.5f, 1,0);
            }
            agoraEngine.setRenderMode(1);
            agoraEngine.setRemoteMixEnabled(true);
            if (overlayVisible) {
                agoraEngine.setLocalMixEnabled(false);
            } else {
                agoraEngine.setLocalMixEnabled(true);
            }
            agoraEngine.joinChannel(streamId, userCache.getAgoraUid());
            // The overlay layer appears when it was not already showing.
            if (!overlayVisible) {
                showOverlayView();
            }
        }
        // Playback volume follows the phone's music volume as a 0 to 1 ratio.
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        float maxVolume = (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float volume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        agoraEngine.setPlaybackVolume(volume / maxVolume);
        beautyRunning = true;
        onPreviewStarted();
    }

    final void closeTopPanel() {
        if (isKeyboardShowing) {
            if (roomWebRL.isGameVisible()) {
                bottomIconView.collapseIcons();
            }
            showBottomViews();
        } else {
            hideRoomEdit();
            if (roomWebRL.isGameVisible()) {
                bottomIconView.collapseIcons();
                showBottomViews();
            }
        }
    }

    void showRoomDialog() {
        if (this.roomDialog == null) {
            this.roomDialog = new RoomMenuDialog(this);
            this.roomDialog.setListener(new FullScreenGiftSendListener(this));
        }
        this.roomDialog.show();
    }

    void bindRoomInfo() {
        TxtCache txtCache = TxtCache.getCache(getApplication());
        this.roomNumberPrefixText.setText(txtCache.usernumber_name);
        this.nameText.setText(txtCache.point_name);
        this.bottomText.setText(roomNumber);
        this.anchorNameText.setText(roomInfo.nickname);
        refreshFavState();
        this.avatarView.setAvatarUrl(ApiUrls.getAvatarUrl(roomInfo.userid, roomInfo.update_avatar_time));
        this.avatarView.setVip(roomInfo.vip_vailddate, roomInfo.viplevel);
        this.avatarView.setGuiZuLevel(roomInfo.guizhu);
        this.avatarView.setLotId(roomInfo.avatar_frame);
        if (this.audioUserView != null) {
            this.audioUserView.updateAnchor();
        }
    }

    void refreshLayoutViews() {
        applyPlayerLayout();
        layoutMsgArea();
        showBlurBackground();
        refreshLiveLayout();
    }

    /**
     * Takes the service's engine when the service is active, so both share it. adjustPlayerSize
     * runs first because it sets aspectBase, which the resolution divides by: width 540 with
     * aspectBase 1.125 gives height 540 / 0.5625 = 960, and with 1.5 gives 720. All filters are
     * cleared, and the push URL starts as the user's own address.
     */
    private void initStreamer() {
        this.pushParamCache = PushParamCache.getCache(getApplication());
        if (RoomService.isServiceActive()) {
            agoraEngine = RoomService.getInstance().getAgoraEngine();
        } else {
            agoraEngine = AgoraEngine.getInstance(getApplicationContext());
        }
        agoraEngine.init();
        agoraEngine.setAppId("YOUR_AGORA_APP_ID");
        adjustPlayerSize();
        int pushVideoWidth = this.pushParamCache.push_video_w;
        agoraEngine.getStreamer().setPreviewResolution(pushVideoWidth, (int) (pushVideoWidth / (aspectBase / 2.0)));
        agoraEngine.getStreamer().setTargetResolution(pushVideoWidth, (int) (pushVideoWidth / (aspectBase / 2.0)));
        agoraEngine.getStreamer().setPreviewFps(this.pushParamCache.push_video_fps);
        agoraEngine.getStreamer().setTargetFps(this.pushParamCache.push_video_fps);
        agoraEngine.getStreamer().setVideoKBitrate(pushParamCache.push_video_KBitrate_m, pushParamCache.push_video_KBitrate_h, pushParamCache.push_video_KBitrate_l);
        agoraEngine.getStreamer().setAudioSampleRate(44100);
        agoraEngine.getStreamer().setAudioKBitrate(48);
        agoraEngine.getStreamer().setEncodeMethod(3);
        agoraEngine.getStreamer().setRotateDegrees(0);
        agoraEngine.getStreamer().setIFrameInterval(this.pushParamCache.push_video_IFrame);
        agoraEngine.getStreamer().setCameraFacing(1);
        agoraEngine.getStreamer().getImgTexFilterMgt().setFilter((ImgFilterBase) null);
        agoraEngine.getStreamer().getAudioFilterMgt().setFilter((List) null);
        agoraEngine.getStreamer().getBGMAudioFilterMgt().setFilter((List) null);
        if (RoomService.isServiceEnabled) {
            // the service keeps the streamer listeners when it owns the engine
            if (RoomService.isServiceActive()) {
                RoomService.getInstance().bindPkListeners();
            }
        } else {
            agoraEngine.getStreamer().setOnInfoListener(this);
            agoraEngine.getStreamer().setOnErrorListener(this);
            agoraEngine.setAgoraListener((AgoraListener) this);
        }
        agoraEngine.setLocalMixEnabled(false);
        agoraEngine.getStreamer().setUrl(userCache.push_video_add);
    }

    /**
     * Shows blurBitmap on both backgrounds when loaded and not recycled; otherwise it refreshes
     * the screen background instead.
     */
    private void showCoverBitmap() {
        if (blurBitmap != null && !blurBitmap.isRecycled()) {
            if (bgImageView != null) {
                bgImageView.setImageBitmap(blurBitmap);
                bgImageView.setVisibility(View.VISIBLE);
            }
            if (blurImageView != null) {
                blurImageView.setImageBitmap(blurBitmap);
                blurImageView.setVisibility(View.VISIBLE);
            }
        } else {
            refreshCoverImage();
        }
    }

    /**
     * Wires every room view to this activity and the room: the gift panel sends to the room first,
     * the message list takes the kept messages with a bottom margin above the icons, fly messages
     * run between the right layout's bottom and the message list top, and the guard count is
     * seeded from roomInfo and posted.
     */
    private void bindRoomViews() {
        initUserViews();

        this.giftView.attach(this);
        this.giftView.setReceiversFromRoom(roomInfo, null);
        this.roomWebRL.setActivity(this, this.overlayLayout);


        this.roomWebRL.setRoomInfo(roomInfo);

        this.roomMsgView.setRoomUerId(roomInfo.userid);
        this.roomMsgView.unregister();
        this.roomMsgView.setMarginBottom(this.bottomIconView.getViewHeight());
        this.roomMsgView.setRoomTemMsgs(getMsgItems());
        layoutMsgArea();

        this.flyMsgView.register();
        this.flyMsgView.setBottomY(this.roomMsgView.getMsgTop());
        this.flyMsgView.setTopY((int) DisplayUtil.getViewBottomY(this.rightLayout));

        this.showingGiftView.init();
        this.showingGiftView.setGiftHeight(this.roomMsgView.getMsgTop() > this.giftView.getViewHeight() ? this.roomMsgView.getMsgTop() : this.giftView.getViewHeight());

        this.serviceRedPackLayout.init();
        this.redPackLayout.register();
        this.floatAdvLayout.setActivity(this);
        this.floatAdvLayout.setRoomShowId(roomInfo.showid);
        this.floatAdvLayout.showAdvs(roomInfo.img_list);

        this.countText.setText(roomInfo.totalpoint);
        updateAvatarRb();
        this.userListView.onResume();
        this.userListView.setRoomNumber(roomNumber);
        this.userListView.refresh();

        if (this.guiZuListView != null) {
            this.guiZuListView.setActivity(this);
        }
        if (this.shouHuListView != null) {
            this.shouHuListView.setActivity(this);
            this.shouHuListView.setAnchor(false);
        }
        if (this.lqAdvListView != null) {
            this.lqAdvListView.setActivity(this);
            this.lqAdvListView.setAnchor(false);
        }
        this.luxGiftView.register();
        this.luxGiftView.setAnimEnabled(userCache.isgift_ani_on);
        if (this.marqueeText != null) {
            if (this.tipCache == null) {
                this.tipCache = TipCache.getCache(getApplication());
            }
            if (!StringUtil.isEmptyOrNull(this.tipCache.room_marquee_msg)) {
                this.marqueeText.setText(this.tipCache.room_marquee_msg);
            }
        }
        if (this.mixUserListView != null) {
            this.mixUserListView.setActivity(this);
            this.mixUserListView.setAnchor(false);
        }

        getRoomUIInfoChangeData().shouhunum = roomInfo.allGuardNum();
        getRoomUIInfoChangeData().post();

        if (this.firstMarqueeFlyView != null) {
            this.firstMarqueeFlyView.init();
        }

        if (this.pkValueView != null) {
            this.pkValueView.init();
        }
        if (this.lianMaiPkView != null) {
            this.lianMaiPkView.attach(this);
        }
        if (this.marryLoveView != null) {
            this.marryLoveView.attach(this);
        }
        if (this.dayTaskFloatView != null) {
            this.dayTaskFloatView.setActivity(this);

            this.dayTaskFloatView.setRoomInfo(roomNumber, roomInfo.userid);
        }
        if (this.roomProductListView != null) {
            this.roomProductListView.setActivity(this);
        }
        if (this.pkMuteView != null) {
            this.pkMuteView.setActivity(this);
        }
    }

    /**
     * On the marry view's first showing it is sized and shown, with a task 500 ms later; while
     * already visible and in the ready phase it only refreshes. The cover bitmap and audio seats
     * then reset, hearts hide, and the host plays its own room's channel.
     */
    private void refreshLiveLayout() {
        if (this.marryLoveView != null) {
            if (this.marryLoveView.getVisibility() != View.VISIBLE) {
                applyPlayerLayout();
                layoutMsgArea();
                this.marryLoveView.setViewSize(liveLayoutX, pkHeight);
                this.marryLoveView.showLove(enabled);
                postDelayedSafe(new ShowLoveViewTask(this), 500L);
            } else if (this.isMarryReady) {
                this.marryLoveView.refreshLove(enabled);

            }
        }

        showCoverBitmap();
        if (this.audioUserView != null) {
            this.audioUserView.resetAllMics();
        }
        setLikeVisible(false);
        if (enabled) {
            playStream(roomNumber);
            this.bottomIconView.setLinking(true);
        }
    }

    /**
     * True while any PK, punish, seated, team PK or marry state holds; onPkApply refuses applies
     * and the hearts hide while it holds.
     */
    final boolean isAnyPanelShowing() {
        return hasOverlayOpen || isPlayingFlag || isGiftPanelOpen || isLianMaiLocked ||
                isChatPanelOpen || isMicWaiting || isMarryReady || isMarryRunning
                || isMarryStarted || isMarryDone;
    }

    final void openPrivateRoom() {
        PageRouter.getActivity("ROOMPRIVATEACTIVITY").launch(this, null);
    }

    /**
     * A visible link, marry or audio seat view counts first; without one, the team PK and marry
     * flags decide.
     */
    private boolean isOverlayVisible() {
        boolean visible = false;
        if (this.lianMaiPkView != null && this.lianMaiPkView.getVisibility() == View.VISIBLE) {
            visible = true;
        }
        if (this.marryLoveView != null && !visible) {
            if (this.marryLoveView.getVisibility() == View.VISIBLE) {
                visible = true;
            } else {
                visible = false;
            }
        }
        if (this.audioUserView != null && !visible) {
            if (this.audioUserView.getVisibility() == View.VISIBLE) {
                visible = true;
            } else {
                visible = false;
            }
        }
        if (visible) {
            return visible;
        }
        visible = this.isLianMaiLocked || this.isChatPanelOpen || this.isMicWaiting || this.isMarryReady || this.isMarryStarted || this.isMarryRunning || this.isMarryDone;
        return visible;
    }

    /**
     * Admin rights on the wait list come from being a room admin or a root user.
     */
    final void refreshMicWaitList() {
        if (this.micWaitUserRL != null) {
            this.micWaitUserRL.setAnchor(enabled);
            this.micWaitUserRL.setAdmin(isCurrentUserAdmin() || isSuperAdmin());
            this.micWaitUserRL.setWaitUsers(this.waitMicUsers);
        }
    }

    /**
     * No start info counts as a link PK, not a team PK.
     */
    final boolean isTeamPkMode() {
        TeamPkStartInfo teamPkStartInfo = this.teamPkStartInfo;
        if (teamPkStartInfo == null) {
            return false;
        }
        return teamPkStartInfo.pk_type == 1;
    }

    /**
     * The dialog and its fly-message switch are set when built; each show refreshes the cover,
     * animation, gift sound and link states, 1 for the host.
     */
    final void showMoreDialog() {
        if(moreFunctionDialog == null){
            moreFunctionDialog = new RoomFunctionDialog(this);
            moreFunctionDialog.setAlternateSource(false);
            moreFunctionDialog.setFlyMsgEnabled(this.flyMsgView.getVisibility() == View.VISIBLE);
            moreFunctionDialog.setSourceType(0);
            moreFunctionDialog.setListener(new MoreFunctionListener(this));
        }
        moreFunctionDialog.setCoverShowing(this.isCoverShowing);
        moreFunctionDialog.setAnimateOn(this.luxGiftView.isAnimEnabled());
        moreFunctionDialog.setGiftMusicOn(this.luxGiftView.isMp3Enabled());
        moreFunctionDialog.setLinkState(this.enabled? 1:0);
        moreFunctionDialog.show();
    }

    /**
     * Runs the loader only when the anchor background view exists.
     */
    private void loadAnchorCoverBg() {
        if (this.anchorBg == null) {
            return;
        }
        getExecutorService().submit(new AudioBgLoader(this));
    }

    /**
     * Each show passes the current message items.
     */
    final void showUserListDialog() {
        if (this.userListDialog == null) {
            this.userListDialog = new RoomPopupDialog(this);
            this.userListDialog.setAnchorUserId(roomInfo.userid);
        }
        this.userListDialog.setTempMsgs(getMsgItems());
        this.userListDialog.show();
    }

    private void submitRankTask() {
        getExecutorService().submit(new AnchorLeaveBgLoader(this));
    }

    private void showWebDialog() {
        if (this.webDialog == null) {
            this.webDialog = new ChengfaDialog(this);
        }
        this.webDialog.show();
    }

    private void submitGuardTask() {
        getExecutorService().submit(new VideoCloseBgLoader(this));
    }

    final void resetUserTarget() {
        setUserTarget(null, null);
    }

    private void loadVideoPauseBg() {
        getExecutorService().submit(new VideoPauseBgLoader(this));
    }
    private int micOrderIndex;
    private int touchBottom;
    private boolean hasLpc;
    private LikeyyDialog likeyyDialog;
    Bitmap pauseBitmap;
    private ImageView bottomLeftIcon;
    private View anchorView;
    String coverUrl;
    private SurfaceView localSurfaceView;
    private SurfaceView remoteSurfaceView;
    Bitmap coverBitmap2;
    Bitmap coverBitmap3;
    Bitmap resultBitmap;
    private int pageCreateCount = 0;
    private int resumeCount = 0;
    boolean firstPlay = true;
    boolean firstResume = true;
    private boolean isLianMaiActive = false;
    private boolean isTeamPkActive = false;
    private boolean pkSwipeDown = false;
    private boolean pkSwipeRight = false;
    private boolean pkSwipeHorizontal = false;
    boolean blurShown = false;

    /**
     * When coverBitmap3 is loaded, the bottom background prefers resultBitmap over it and the top
     * prefers shareBitmap, and the extra bottom image shows coverBitmap2; otherwise the PK
     * background is loaded. The anchor pause handlers call this again.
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
                bottomImage.setImageBitmap(coverBitmap2);
                bottomImage.setVisibility(View.VISIBLE);
            }
        } else {
            submitPkBgTask();
        }
    }

    private void submitCoverTask() {
        getExecutorService().submit(new LianMaiBgLoader(this));
    }

    /**
     * Places the PK bar at the top of the video area with its height, draws the backgrounds, shows
     * the mute view and re-applies the player size, with a task 500 ms later.
     */
    void applyPkLayout() {
        pkValueView.setLayoutPosition(liveLayoutX, pkHeight);
        pkValueView.setStatusHeight(micWaitState);
        refreshCoverBitmaps();
        if (pkMuteView != null) {
            pkMuteView.setVisibility(View.VISIBLE);
        }
        applyPlayerLayout();
        postDelayedSafe(new PkLayoutTask(this), 500L);
    }

    private void submitAnchorPauseTask() {
        AnchorPauseBgLoader worker = new AnchorPauseBgLoader(this);
        getExecutorService().submit(worker);
    }

    /**
     * A PK game page that is already loaded only toggles the panel; otherwise the PK game page,
     * built from the room and token, becomes the bottom web page and the game URL is dropped.
     */
    private void updateRoomWebGame() {
        if (roomWebRL.isPkGame()) {
            refreshRoomState();
        } else {
            roomWebRL.setPkValueView(pkValueView);
            roomInfo.game_url = "";
            roomInfo.bottom_url = RoomWebRL.buildGameUrl(roomNumber, userCache.token);
            roomInfo.bottom_url_height = RoomWebRL.getPKYuYanJiaHeight();
            roomWebRL.setRoomInfo(roomInfo);
        }
    }

    private void submitPkBgTask() {
        PkBgLoader worker = new PkBgLoader(this);
        getExecutorService().submit(worker);
    }

    /**
     * The rank page gets the anchor, the room and whether the total rank is hidden.
     */
    private void openRankPage() {
        Intent intent = new Intent();
        intent.putExtra("USERID", roomInfo.userid);
        intent.putExtra("ROOMNUMBER", roomNumber);
        intent.putExtra("HIDETOTALRANK", roomInfo.isHideTotalRank());
        PageRouter.getActivity("ROOMRANKACTIVITY").startActivity(this, intent);
    }

    private void submitScreenBgTask() {
        ScreenBgLoader worker = new ScreenBgLoader(this);
        getExecutorService().submit(worker);
    }

    /**
     * The remote picture fills the view and the local one shrinks to a 0.01 square.
     */
    private void resetAgoraZoom() {
        agoraEngine.setLocalRect(0.0F, 0.0F, 0.01F, 0.01F, 0);
        agoraEngine.setRemoteRect(0.0F, 0.0F, 1.0F, 1.0F, 0);
        agoraEngine.setLayoutMode(1);
    }

    private void analyzeTouchGesture() {
        // Work out the swipe direction from the first and last recorded touch points
        if (!isLianMaiActive) {
            // Decides once per gesture, as isLianMaiActive latches after a decision. Moves under
            // 10 px in both axes set nothing. Otherwise the larger axis wins: up sets pkSwipeDown,
            // down isTeamPkActive, left pkSwipeRight and right pkSwipeHorizontal; e.g. dx -40 and
            // dy 15 set pkSwipeRight.
            pkSwipeRight = false;
            pkSwipeHorizontal = false;
            pkSwipeDown = false;
            isTeamPkActive = false;
            ArrayList<Touch> tempList = touchList;
            if (tempList != null && tempList.size() >= 2) {
                float offsetX = touchList.get(touchList.size() - 1).x - touchList.get(0).x;
                float offsetY = touchList.get(touchList.size() - 1).y - touchList.get(0).y;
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
                isLianMaiActive = true;
            }
        }
    }

    /**
     * Shows the room's chrome again and resumes the luxury gift view.
     */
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
     * On the first pass, while pageWidth or pageHeight is 0, the page is pageWidth / aspectBase
     * high, e.g. 1080 / 1.125 = 960, and the PK area bitmapState is pageWidth / 1.125. The offsets
     * used afterwards come from lastLayoutTab, centring the page on the PK area: with aspectBase
     * 1.5 the page is 720 high, so pageTopOffset is lastLayoutTab + 120. Every call re-applies the
     * translations.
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
            // Translations are measured from the screen height, e.g. top 300, an anchor view 100
            // high and a 2000 px screen give -1600.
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

            bitmapState = (int) (pageWidth / 1.125f);
            pageTopOffset = lastLayoutTab - ((pageHeight - bitmapState) / 2);
            micOrderIndex = lastLayoutTab + anchorView.getHeight() - ScreenCache.getCache(App.getApp()).screenHeight;
            pkPadding = lastLayoutTab + bitmapState;
            if (pkMuteView != null) {
                giftPageIndex = lastLayoutTab + pkMuteView.getHeight() - ScreenCache.getCache(App.getApp()).screenHeight;
            }
            // The top background covers the space above the PK area and the bottom one the space
            // below it.
            if (blurImageView != null) {
                ViewGroup.LayoutParams params = blurImageView.getLayoutParams();
                params.height = lastLayoutTab;
            }
            if (bgImageView != null) {
                ViewGroup.LayoutParams params = bgImageView.getLayoutParams();
                params.height = ScreenCache.getCache(App.getApp()).screenHeight - lastLayoutTab - bitmapState;
            }
            if (bottomImage != null) {
                bottomImage.setTranslationY(lastLayoutTab + bitmapState);
            }
        }

        if (pkMuteView != null) {
            pkMuteView.setTranslationY(giftPageIndex);
            pkMuteView.setTranslationX(pageWidth / 2);
        }
        anchorView.setTranslationY(micOrderIndex);

        if (imageViewTop != null) {
            imageViewTop.setTranslationY(pkPadding - ScreenCache.getCache(App.getApp()).screenHeight);
        }
        if (imageViewBottom != null) {
            imageViewBottom.setTranslationY(pkPadding + imageViewBottom.getHeight() + pkValueView.getExtraBottomH() - ScreenCache.getCache(App.getApp()).screenHeight);
        }
    }

    /**
     * Shows coverBitmap in the screen background view, or loads the screen background.
     */
    final void refreshCoverImage() {
        if (coverBitmap != null) {
            leftBadgeView.setImageBitmap(coverBitmap);
        } else {
            submitScreenBgTask();
        }
    }

    /**
     * Derives the user-card tap area, from lastLayoutTab down by bitmapState and from half the
     * screen width to its edge: 1080 wide with lastLayoutTab 300 and bitmapState 960 gives x 540
     * to 1080 and y 300 to 1260.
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
        if (micInviteDialog == null) {
            micInviteDialog = new MicInviteDialog(this);
            micInviteDialog.setListener(new OnlineUserActionCallback(this));
        }
        micInviteDialog.show();
    }

    /**
     * The follow button hides once the room is followed; the guard button then shows only for an
     * unguarded room, and while not followed it is invisible but keeps its space.
     */
    private void refreshFavState() {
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

    /**
     * Picks aspectBase once by which ratio the screen is nearer: 1080 x 1920 is 0.5625, so 1.125;
     * 1536 x 2048 is 0.75, so 1.5. Then the GL view covers the screen: with 1080 x 2340 and 1.125,
     * the width 2340 x 0.5625 = 1316 is wide enough, so the view is 1316 wide and shifted left by
     * 118.
     */
    void adjustPlayerSize() {
        int width = DisplayUtil.getDisplayMetrics(this).widthPixels;
        int height = ScreenCache.getCache(getApplication()).screenHeight;

        if (aspectBase == 0) {
            float sizeCheck = (float) width / height;
            if (Math.abs(0.75f - sizeCheck) > Math.abs(0.5625f - sizeCheck)) {
                aspectBase = 1.125;
            } else {
                aspectBase = 1.5;
            }

        }

        if (glSurfaceView == null) {
            return;
        }
        glSurfaceView.setTranslationY(0);
        glSurfaceView.setTranslationX(0);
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
        scaleCurrent = height / 2;//它的一半
        glSurfaceView.setLayoutParams(params);
    }

    /**
     * Shows the fee cover fully opaque, cancelling any fade in progress.
     */
    final void showCoverImage() {
        blurShown = true;
        ImageLoader.clear(coverView);
        ImageLoader.loadRes(this, coverView, R.drawable.shoufei_cover);
        coverView.clearAnimation();
        coverView.setAlpha(1.0F);
        coverView.setVisibility(View.VISIBLE);
    }

    /**
     * Any team PK flag shows the PK layout. While it runs, the start info feeds the countdown,
     * levels and users; after it ends, the end info feeds levels and users.
     */
    private void refreshLianMaiState() {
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

    /**
     * For each seat view in use where this user is talking, talking stops and voice-off goes out
     * on both connections.
     */
    final void stopVoicing() {
        if ((isLianMaiLocked || isChatPanelOpen || isMicWaiting) && lianMaiPkView != null ? (lianMaiPkView.isVoicing()) : (false)) {
            lianMaiPkView.setVoicing(false);
            bottomIconView.setMicActive(false);
            if (RoomService.isServiceActive()) {
                RoomService.getInstance().sendMicVoiceOff(userCache.usernumber, lianMaiPkView.getSelfIndex());
            }
            RoomService service = roomConnectHelper;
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
            RoomService service = roomConnectHelper;
            if (service != null) {
                service.sendMicVoiceOff(userCache.usernumber, marryLoveView.getSelfIndex());
            }
        }
        if (isAudioMode() && audioUserView.isVoicing()) {
            audioUserView.setVoicing(false);
            bottomIconView.setMicActive(false);
            if (RoomService.isServiceActive()) {
                RoomService.getInstance().sendMicVoiceOff(userCache.usernumber, audioUserView.getSelfIndex());
            }
            RoomService service = roomConnectHelper;
            if (service != null) {
                service.sendMicVoiceOff(userCache.usernumber, audioUserView.getSelfIndex());
            }
        }
        // Local audio is disabled; the host keeps hearing the remote side and everyone else mutes
        // it.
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
            shouHuListView.show(roomNumber);
        }
    }

    /**
     * Drops the manage-user dialog once it is dismissed; the next use builds a new one.
     */
    void dismissCustomDialog() {
        manageUserDialog = null;
    }

    /**
     * Built once and reused.
     */
    private void showRoomSettingsDialog() {
        if (roomSettingsHelper == null) {
            roomSettingsHelper = new RoomFunctionDialog(this);
            roomSettingsHelper.setListener(new MoreFunctionListener(this));
        }
        roomSettingsHelper.show();
    }

    /**
     * Re-lays the marry area while the game runs, then shows the countdown, the result or the end
     * by phase.
     */
    private void refreshMarryState() {//刷新山盟海誓数据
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
        if (likeyyDialog == null) {
            likeyyDialog = new LikeyyDialog(this);
            likeyyDialog.setListener(new FullScreenLikeYyFlagListener(this));
        }
        likeyyDialog.show();
    }

    /**
     * Three cases: with any of the listed PK, team PK or marry states the player is page-sized at
     * pageTopOffset; otherwise portrait video fills the screen, and landscape video takes the
     * screen width with height from its ratio, e.g. 1280 x 720 on 1080 px gives 607, placed at
     * pageTopOffset with the GL layer hidden.
     */
    private void applyPlayerLayout() {
        if (hasLpc || isPlayingFlag ||
                hasOverlayOpen || isChatPanelOpen || isMicWaiting || isMarryReady || isMarryStarted || isMarryRunning || isMarryDone) {
            calculateLayoutMetrics();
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
     * Without the service, playback starts every time; with it, the first call is skipped and
     * later ones start playback.
     */
    private void handleStreamSwitch() {
        if (!RoomService.isServiceEnabled) {
            startVideoPlayback();
        } else {
            pageCreateCount++;
            if (pageCreateCount > 1) {
                startVideoPlayback();
            }
        }
    }

    final void refreshWanList() {
        if (wanListView != null) {
            wanListView.loadList(false, roomNumber);
        }
    }

    /**
     * One reused event; onVideoCoverChange reads videoCoverInfo, not the event.
     */
    private void postVideoCoverChange() {
        if (videoCoverChangeData == null) {
            videoCoverChangeData = new VideoCoverChangeData();
        }
        EventBus.getDefault().post(videoCoverChangeData);
    }

    /**
     * Requests the guard list for the admin ids, then hides the admin view.
     */
    final void hideAdminUser() {
        roomHelper.requestGuardList(adminIds, roomNumber);
        adminUserView.show(false);
    }

    /**
     * Started playbacks minus stops: startVideoPlayback sets 1 and stopPlayer subtracts one, so a
     * positive value means the player is stopped and reset before taking a new source.
     */
    private int skipCount = 0;
    private int currentItem = 0;
    private ManageDialog inviteDialog;

    private boolean isCameraEnabled = true;
    boolean isFirstShown;

    boolean isLinkMicShowing = false;
    boolean isOnMic = false;
    private OffMicConfirmDialog offMicDialog;
    private RelativeLayout roomTopLayout;

    private boolean isPagerMode = false;
    private boolean pageOneInflated = false;
    private boolean isInitDone = false;

    /**
     * Binding needs both the pager mode from setupPager and the inflated middle page, which may
     * come in either order; whichever comes last runs it, and isInitDone keeps it to one run.
     */
    private void checkInitReady() {
        if (isPagerMode && pageOneInflated && !isInitDone) {
            isInitDone = true;
            bindViews(parentLayout);
            initBaseViews(parentLayout);
            bindRoomInfo();
            initListeners();
            if (luxGiftView != null) {
                luxGiftView.resume();
            }
            initOverlayViews();
        }
    }

    /**
     * Watches all system settings through SettingsObserver; a call while one is registered does
     * nothing.
     */
    private void registerVolumeObserver() {
        if (contentObserver == null) {
            contentObserver = new SettingsObserver(this, null);
            getApplicationContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, contentObserver);
        }
    }

    private void unregisterVolumeObserver() {
        if (contentObserver != null) {
            getApplicationContext().getContentResolver().unregisterContentObserver(contentObserver);
            contentObserver = null;
        }
    }

    /**
     * Resumes the streams, the beauty filter while the link preview shows, the web page, the
     * luxury gifts and both marquees.
     */
    private void resumeAll() {
        resumeStreams();
        if (beautyHelper != null && isLinkMicShowing) {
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
        if (alwaysMarqueeTextView != null) {
            alwaysMarqueeTextView.startMarquee();
        }
    }

    private void releasePlayer() {
        isCameraEnabled = false;
        stopPlayer();
        stopPlayer();
        if (playerView != null) {
            playerView.release();
        }
        // The room connection may be the shared service singleton, the local roomService, or both;
        // each one that exists is stopped so that neither stays connected after the player is
        // gone. A room left for another (leaveRoom: a swipe, goOtherRoom) has left the service
        // already, which is the next room's now.
        if (RoomService.isServiceActive() && shouldStopService) {
            RoomService.getInstance().stopRoom();
        }
        if (roomConnectHelper != null) {
            roomConnectHelper.stopRoom();
        }
    }

    private void openJoinFgActivity() {
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", roomNumber);
        intent.putExtra("USERID", roomInfo.userid);
        PageRouter.getActivity("JOINFGACTIVITY").launch(this, intent);
    }

    /**
     * Asks for the anchor's profile only when the view in lianMaiImageView exists;
     * onUserInfoResult receives it.
     */
    void requestUserInfo() {
        if (lianMaiImageView != null) {
            if (userInfoHelper == null) {
                userInfoHelper = new UserManager(getApplication());
            }
            userInfoHelper.requestUserDetail(roomInfo.userid);
        }
    }

    /**
     * One shared object: fields set by earlier callbacks stay, so each post shows the latest value
     * of every count.
     */
    private RoomUIInfoChangeData getRoomUIInfoChangeData() {
        if (roomUIInfoChangeData == null) {
            roomUIInfoChangeData = new RoomUIInfoChangeData();
        }
        return roomUIInfoChangeData;
    }

    /**
     * The icon shows once the anchor's profile has arrived.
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
     * Needs the view as well as a team PK flag.
     */
    private boolean isLianMaiRunning() {
        if (lianMaiPkView == null) {
            return false;
        }
        return isLianMaiLocked || isChatPanelOpen || isMicWaiting;
    }

    /**
     * && binds tighter than ||, so the view check applies to the ready flag only; a started,
     * running or done game counts even without the view.
     */
    private boolean isMarryActive() {
        return marryLoveView != null && isMarryReady || isMarryStarted || isMarryRunning || isMarryDone;
    }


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
     * Drops both web URLs and reloads the web layer with none.
     */
    private void clearRoomUrls() {
        roomInfo.game_url = "";
        roomInfo.bottom_url = "";
        roomWebRL.setRoomInfo(roomInfo);
    }

    /**
     * Also clears isVideoOn.
     */
    private void resetTouchList() {
        isVideoOn = false;
        if (touchList != null) {
            touchList.clear();
        }
    }

    /**
     * Creates the pool on demand; a shut-down pool is nulled, so a new one is made.
     */
    private ExecutorService getExecutorService() {
        if (executorService == null) {
            executorService = Executors.newCachedThreadPool();
        }
        return executorService;
    }

    /**
     * Releases or unregisters every room view that exists.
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
            showingGiftView.release();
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
            serviceRedPackLayout.release();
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
            shouHuListView.release();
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

    /**
     * Recycles each loaded bitmap once and nulls the field, so the null checks elsewhere treat it
     * as missing and load it again.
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

    final void showOffMicDialog() {
        if (offMicDialog == null) {
            offMicDialog = new OffMicConfirmDialog(this);
            offMicDialog.setListener(new RoomActionCallback(this));
        }
        offMicDialog.show();
    }

    final void hideRoomEdit() {
        if (roomEditView.isEditShowing()) {
            roomEditView.hideInput();
        }
    }

    /**
     * The activity and room number are set before show, which uses them.
     */
    final void showBlackUsers() {
        blackUserView.setActivity(FullScreenPullActivity.this);
        blackUserView.setRoomNumber(roomNumber);
        blackUserView.show();
    }

    /**
     * Does nothing until initListeners has created the edit dialog.
     */
    final void showEditDialog() {
        if (editDialog != null) {
            editDialog.showWith(roomEditView.getEt_content());
        }
    }

    final void openChouJiang() {
        if (chouJiangGameWebRL != null) {
            chouJiangGameWebRL.openDefault(this, roomNumber);
        }
    }

    /**
     * The product list opens for this room's show id and anchor.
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
     * Skipped while this user is on the mic or the room has no pull URL. A running player is
     * stopped and reset first. A failing setDataSource is ignored and preparation goes on.
     * Hardware decoding is chosen when the decode whitelist reports status 12 and supports H.264
     * or H.265.
     */
    final void startVideoPlayback() {
        if (isOnMic) {
            return;
        }
        if (StringUtil.isEmptyOrNull(roomInfo.download_video_add)) {
            return;
        }
        if (skipCount > 0) {//已在播放，先停止再重置
            stopPlayer();
            playerView.reset();
        }
        try {
            playerView.setDataSource(roomInfo.download_video_add);
        } catch (IOException e) {
        }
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
        skipCount = 1;
    }

    /**
     * Acts only while the link preview shows: the player returns, camera and video stop, and the
     * GL and side surface views are removed and nulled, so the next preview creates new ones.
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
            glSurfaceView = null;
            isLinkMicShowing = false;
            unregisterVolumeObserver();
        }
    }

    /**
     * A room that is not live gets the pause handling.
     */
    private void checkRoomLiving() {
        RoomInfo info = roomInfo;
        if (info != null && !info.isLiving()) {
            onRoomPause();
        }
    }

    /**
     * One random index is picked so both connections send the same emoji.
     */
    final void sendRandomEmoji() {
        ArrayList<EmojiSvgaItem> list = EmojiFlavorsHelper.getEmojiList(getResources());
        if (!ListUtil.isEmptyOrNull(list)) {
            int index = new Random().nextInt(list.size());
            if (RoomService.isServiceActive()) {
                RoomService.getInstance().sendEmoji(list.get(index).tag);
            }
            if (roomConnectHelper != null) {
                roomConnectHelper.sendEmoji(list.get(index).tag);
            }
        }
    }

    /**
     * Marks the anchor paused and stops pushing.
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
     * The streamer keeps repeating its last frame while paused; a seated user also reports the
     * video stop on both connections.
     */
    private void pauseStreaming() {
        if (agoraEngine != null) {
            if (agoraEngine.isStreaming()) {
                agoraEngine.getStreamer().setEnableRepeatLastFrame(true);
                agoraEngine.getStreamer().onPause();
                agoraEngine.getStreamer().stopCameraPreview();
            }
        }
        if (isOnMic) {//视频媒体暂停
            if (RoomService.isServiceActive()) {
                RoomService.getInstance().sendVideoStop();
            }
            if (roomConnectHelper != null) {
                roomConnectHelper.sendVideoStop();
            }
        }
    }

    /**
     * One shared object, so the leave flag set by the room callbacks is what the handlers read.
     */
    final AnchorLeaveData getAnchorLeaveData() {
        if (anchorLeaveData == null) {
            anchorLeaveData = new AnchorLeaveData();
        }
        return anchorLeaveData;
    }

    final AnchorLeaveData createRoomEvent() {
        return getAnchorLeaveData();
    }

    final VideoPauseData getVideoPauseData() {
        if (videoPauseData == null) {
            videoPauseData = new VideoPauseData();
        }
        return videoPauseData;
    }

    final VideoPauseData createUiEvent() {
        return getVideoPauseData();
    }

    /**
     * All zeros and no touch list send settleVerticalBack down its closing path: the gift or game
     * panel slides away and the icons return to rest.
     */
    final void resetContentTranslation() {
        settleVerticalBack(0.0F, 0.0F, null);
    }

    /**
     * All zeros and no touch list send settleVertical down its opening path when the panel is
     * closed: the gift panel opens on the anchor and the icons move above it.
     */
    final void resetContentLayout() {
        settleVertical(0.0F, 0.0F, null);
    }

    /**
     * Does nothing without a player view; otherwise stops it and lowers skipCount.
     */
    final void stopPlayer() {
        if (playerView != null) {
            playerView.stop();
            skipCount--;
        }
    }

    /**
     * Room work waits for the service to be bound.
     */
    @Override
    protected void onServiceBound() {
        super.onServiceBound();
        startRoomWork();
    }

    /**
     * Order: the cover loads and shows, the streamer is set up before the views, the service gets
     * the user and room before it starts, the connection helper starts the same way, then playback
     * and the anchor profile request.
     */
    private void startRoomWork() {
        submitCoverTask();
        showCoverImage();
        initStreamer();
        bindRoomViews();
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().setSource(viewerSource);
            RoomService.getInstance().setNickname(userCache.nickname);
            RoomService.getInstance().setRoomUrl(ApiUrls.WS_HOST);
            RoomService.getInstance().setRoomNumber(roomNumber);
            RoomService.getInstance().setToken(userCache.token);
            RoomService.getInstance().setUserId(userCache.userid);
            RoomService.getInstance().setUserNumber(userCache.usernumber);
            RoomService.getInstance().startRoom();
        }
        if (resumed) {// on the service of a room kept behind: that room closes without stopping it, as leaveRoom leaves it
            for (Activity screen : App.getApp().getActivityList()) {
                if (screen instanceof FullScreenPullActivity && screen != this) {
                    ((FullScreenPullActivity) screen).shouldStopService = false;
                }
            }
        }
        EventBus.getDefault().post(new WatchliveClearData());// the WatchLiveActivity that opened this room closes the screens it kept
        if (roomConnectHelper != null) {
            roomConnectHelper.setSource(viewerSource);
            roomConnectHelper.setNickname(userCache.nickname);
            roomConnectHelper.setRoomUrl(ApiUrls.WS_HOST);
            roomConnectHelper.setRoomNumber(roomNumber);
            roomConnectHelper.setToken(userCache.token);
            roomConnectHelper.setUserId(userCache.userid);
            roomConnectHelper.setUserNumber(userCache.usernumber);
            roomConnectHelper.startRoom();
        }
        startVideoPlayback();
        requestUserInfo();
    }


    /**
     * One reused event, pointed at the current user cache each time.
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

    VerboseInfo getVerboseInfo() {
        if (verboseInfo == null) {
            verboseInfo = new VerboseInfo();
        }
        return verboseInfo;
    }
    private AvatarView anchorAvatarView;
    private TextView favButtonText;
    private TextView anchorInfoText;
    private RoomUserListRL roomUserListView;
    private GuiZuIconView guiZuIconView;
    private int pkBarHeight;
    private ImageView roomIconView;
    /**
     * Same view as playerView, set in bindViews.
     */
    KSYTextureView videoView;
    private ImageView closeImageView;
    String pkOtherRoomNumber;
    private TextView roomTitleText;
    private View maskView;
    private ImageView pkLeftImage;
    private ImageView pkRightImage;
    private LinearLayout rankLayout;
    RoomGiftRL roomGiftView;
    private ImageView pkResultImageRight;
    private ImageView pkResultImageLeft;
    private LianMaiIconView lianMaiIconView;
    private RelativeLayout contentLayout;
    private MicWaitUserRL micWaitUserView;
    Bitmap roomCloseBitmap;
    private ImageView moreImageView;
    private ImageView rankImageView;
    private ImageView gameImageView;
    private ChengfaDialog chengfaDialog;
    private UserManager userManager;
    private FaHongBaoRL faHongBaoView;
    private FollowTipView followTipView;
    private FloatAdvFL floatAdvView;
    private LinearLayout anchorInfoLayout;
    private LinearLayout topUserLayout;
    private TextView roomNumberText;
    private TextView viewerCountText;
    private boolean isReleased = false;
    private boolean isGameShowing = false;
    private boolean isFirstLoad = true;
    private boolean isBeautyOn = false;
    boolean isCameraStarted = false;
    boolean isLianMaiIdle = true;
    boolean isAgoraMode = false;
    private boolean isRoomClosed = false;
    long touchDelay = 150L;
    private boolean isMoving = false;
    boolean isLianMaiPk = false;
    boolean isLianMaiAccepted = false;
    boolean isTeamPking = false;
    boolean isMarryApplying = false;
    boolean isMarryMatching = false;
    boolean isMarryLoving = false;
    boolean isMarryEnding = false;
    boolean keepCover = false;

    // Places the red packets below the lowest visible top panel and sizes the message area
    // to the space left under it, at most a third of the screen.
    final void layoutMsgArea() {
        // Only the first visible panel in the order link PK, marry, audio seats counts: e.g. a
        // 2000 px screen with the link view's bottom at 1300 gives 700, capped to 666. A visible
        // PK bar with none of those puts the red packets under the bar, and a collapsed bar leaves
        // 0.
        View layout = lianMaiPkView;
        int redPackTop = 0;
        int bottomY;
        int msgHeight;
        if (layout != null && layout.getVisibility() == 0) {
            bottomY = (int) DisplayUtil.getViewBottomY(lianMaiPkView);
            msgHeight = ScreenCache.getCache(getApplication()).screenHeight - bottomY;
        } else {
            bottomY = 0;
            msgHeight = 0;
        }
        View layout1 = marryLoveView;
        if (layout1 != null && msgHeight == 0 && layout1.getVisibility() == 0) {
            bottomY = (int) DisplayUtil.getViewBottomY(marryLoveView.getBottomView());
            msgHeight = ScreenCache.getCache(getApplication()).screenHeight - bottomY;
        }
        RelativeLayout audioUserView = this.audioUserView;
        if (audioUserView != null && msgHeight == 0 && audioUserView.getVisibility() == 0) {
            bottomY = (int) DisplayUtil.getViewBottomY(this.audioUserView);
            msgHeight = ScreenCache.getCache(getApplication()).screenHeight - bottomY;
        }
        LinearLayout layout2 = pkValueView;
        if (layout2 != null && msgHeight == 0 && layout2.getVisibility() == 0) {
            if (pkValueView.isCollapsed() || pkBarHeight <= 0) {
                msgHeight = 0;
            } else {
                redPackTop = (int) DisplayUtil.getViewBottomY(pkValueView.getBottomView());
                msgHeight = ScreenCache.getCache(getApplication()).screenHeight - redPackTop;
            }
        } else {
            redPackTop = bottomY;
        }
        RedPackFramLayout redPack = redPackLayout;
        if (redPack != null) {
            redPack.setTopY(redPackTop);
        }
        ServiceRedPackFramLayout serviceRedPack = serviceRedPackLayout;
        if (serviceRedPack != null) {
            serviceRedPack.setTopY(redPackTop);
        }
        // Zero means no panel sized the list, so it takes the cap.
        int maxMsgHeight = (int) (ScreenCache.getCache(getApplication()).screenHeight * 0.333F);
        if (msgHeight == 0 || msgHeight > maxMsgHeight) {
            msgHeight = maxMsgHeight;
        }
        RoomMsgRL msgView = roomMsgView;
        if (msgView != null) {
            msgView.applyMaxHeight(msgHeight, true);
            NormalFlyMsgView flyView = flyMsgView;
            if (flyView != null) {
                flyView.setBottomY(roomMsgView.getMsgTop());
            }
        }
    }

    final void openGuiZuActivity() {
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", roomNumber);
        PageRouter.getActivity("GUIZUACTIVITY").startActivity(this, intent);
    }

    /**
     * Fades the cover out over 500 ms unless keepCover is set.
     */
    final void hideCoverAnimated() {
        if (keepCover) {
            return;
        }
        coverView.animate().alpha(0.0F).setDuration(500L).setListener(new AnimatorEndListener(this));
    }

    /**
     * The camera restarts only if it had been started; the room connections resume in Agora mode.
     */
    void resumeStreams() {
        AgoraEngine agoraManager = this.agoraEngine;
        if (agoraManager != null && isCameraStarted) {
            agoraManager.getStreamer().startCameraPreview();
            this.agoraEngine.getStreamer().onResume();
            this.agoraEngine.getStreamer().setEnableRepeatLastFrame(false);
        }
        if (isAgoraMode) {
            if (RoomService.isServiceActive()) {
                RoomService.getInstance().resume();
            }
            RoomService service = roomConnectHelper;
            if (service != null) {
                service.resume();
            }
        }
    }

    /**
     * The gift button's and the user card's "Gift": the gift panel opens on its target (the room
     * owner while none is set), the bottom icons and messages moving above it, as a collapse of the
     * room opens it.
     */
    final void syncCameraState() {
        if (StringUtil.isEmptyOrNull(giftView.getToId())) {
            giftView.setTarget(roomInfo.userid, roomInfo.nickname);
        }
        // When sending is not allowed the icons and messages hide rather than move.
        if (giftView.isSendAllowed()) {
            bottomIconView.animateTranslationY(-giftView.getViewHeight(), animDuration);
            roomMsgView.animateOffsetY(-giftView.getViewHeight(), animDuration);
        } else {
            bottomIconView.setVisibility(View.INVISIBLE);
            roomMsgView.setVisibility(View.INVISIBLE);
        }
        giftView.animateTo(0, animDuration);
        // Cleared so the next downward swipe closes the panel; settleVerticalBack acts only while
        // it is false.
        backPressConfirmed = false;
    }

    final void openShouHuActivity() {
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", roomNumber);
        PageRouter.getActivity("KAISHOUHUACTIVITY").startActivity(this, intent);
    }

    void hideMaskView() {
        maskView.setVisibility(4);
    }

    /**
     * Sets one listener object per view. The edit dialog is created here, so showEditDialog does
     * nothing before this has run.
     */
    private void initListeners() {
        closeIcon.setOnClickListener(this);
        anchorInfoLayout.setOnClickListener(this);
        LinearLayout userLayout = topUserLayout;
        if (userLayout != null) {
            userLayout.setOnClickListener(this);
        }
        View lianMaiIconView = this.lianMaiIconView;
        if (lianMaiIconView != null) {
            lianMaiIconView.setOnClickListener(this);
        }
        anchorLayout.setOnClickListener(this);
        maskView.setOnClickListener(this);
        ImageView moreImageView = this.moreImageView;
        if (moreImageView != null) {
            moreImageView.setOnClickListener(this);
        }
        ImageView gameImageView = this.gameImageView;
        if (gameImageView != null) {
            gameImageView.setOnClickListener(this);
        }
        ViewGroup pkMuteView = this.pkMuteView;
        if (pkMuteView != null) {
            pkMuteView.setOnClickListener(this);
        }
        WanListView view = wanListView;
        if (view != null) {
            view.setListener(new WanListCallback(this));
        }
        ImageView view1 = pkLeftImage;
        if (view1 != null) {
            view1.setOnClickListener(this);
        }
        ImageView view2 = pkRightImage;
        if (view2 != null) {
            view2.setOnClickListener(this);
        }
        shouHuIconView.setOnClickListener(this);
        anchorInfoText.setOnClickListener(this);
        if (anchorShouhuText != null) {
            anchorShouhuText.setOnClickListener(this);
        }
        TextView view3 = favButtonText;
        if (view3 != null) {
            view3.setOnClickListener(this);
        }
        ImageView rankImageView = this.rankImageView;
        if (rankImageView != null) {
            rankImageView.setOnClickListener(this);
        }
        if (bottomRightIcon != null) {
            bottomRightIcon.setOnClickListener(this);
        }
        touchView.setOnTouchListener(this);
        PathImageTouchView view4 = pathImageTouchView;
        if (view4 != null) {
            view4.setListener(new PathImageCallback(this));
        }
        LinearLayout layout = rankLayout;
        if (layout != null) {
            layout.setOnClickListener(this);
        }
        RoomLQAdvListView view5 = lqAdvListView;
        if (view5 != null) {
            view5.setListener(new LqAdvCallback(this));
        }
        roomCloseView.setListener(new RoomCloseCallback(this));
        floatAdvView.setListener(new FullScreenFloatAdvListener(this));
        ShouHuListView view6 = shouHuListView;
        if (view6 != null) {
            view6.setListener(new FullScreenOnlineUserListener(this));
        }
        RoomProductListView productListView = this.productListView;
        if (productListView != null) {
            productListView.setListener(new ProductListCallback(this));
        }
        MixUserListView mixUserListView = this.mixUserListView;
        if (mixUserListView != null) {
            mixUserListView.setListener(new OnlineUserListCallback(this));
        }
        GuiZuListView view7 = guiZuListView;
        if (view7 != null) {
            view7.setListener(new ViewerOnlineUserListener(this));
        }
        guiZuIconView.setListener(new FullScreenGuiZuListener(this));
        roomUserListView.setListener(new RoomUserListCallback(this));
        faHongBaoView.setListener(new FaHongBaoCallback(this));
        redPackLayout.setListener(new FullScreenRedPackListener(this));
        serviceRedPackLayout.setListener(new FullScreenServiceRedPackListener(this));
        blackUserView.setListener(new BlackUserCallback(this));
        adminUserView.setListener(new FullScreenAdminUserListener(this));
        userCardView.setListener(new FullScreenUserCardListener(this));
        flyMsgView.setListener(new FlyMsgCallback(this));
        videoView.setOnVideoSizeChangedListener(new FullScreenVideoSizeListener(this));
        videoView.setOnPreparedListener(new FullScreenPreparedListener(this));
        roomWebView.setListener(new FullScreenRoomWebListener(this));
        bottomIconView.setListener(new FullScreenBottomIconListener(this));
        roomMsgView.setListener(new RoomMsgCallback(this));
        roomGiftView.setListener(new FullScreenGiftListener(this));
        editDialog = new EditDialog(this);
        editDialog.setListener(new EditCallback(this));
        roomEditView.setListener(new RoomEditListener(this));
        LianMaiPkView view8 = lianMaiPkView;
        if (view8 != null) {
            view8.setListener(new LianMaiPkCallback(this));
        }
        MarryLoveView view9 = marryLoveView;
        if (view9 != null) {
            view9.setListener(new MarryLoveCallback(this));
        }
        PKZhuanPanWebRL pkZhuanPanView = this.pkZhuanPanView;
        if (pkZhuanPanView != null) {
            pkZhuanPanView.setListener(new PkZhuanPanCallback(this));
        }
        AudioAUserView audioUserView = this.audioUserView;
        if (audioUserView != null) {
            audioUserView.setListener(new AudioUserCallback(this));
        }
        MicWaitUserRL micWaitUserView = this.micWaitUserView;
        if (micWaitUserView != null) {
            micWaitUserView.setListener(new MicWaitCallback(this));
        }
        AlwaysMarqueeTextView view10 = marqueeTextView;
        if (view10 != null) {
            view10.setOnClickListener(new MarqueeClickCallback(this));
        }
    }

    /**
     * With the closed-room bitmap, a closed room stops playback and shows it, and a reopened one
     * hides it and restarts playback if isVideoOn; without the bitmap, it is loaded.
     */
    private void updateRoomCloseView() {
        if (roomCloseBitmap != null) {
            if (isRoomClosed) {
                stopPlayer();
                roomCloseView.setVisibility(0);
                roomCloseView.setImageBitmap(roomCloseBitmap);
            } else {
                if (isVideoOn) {
                    startVideoPlayback();
                }
                roomCloseView.setImageBitmap(null);
                roomCloseView.setVisibility(4);
            }
        } else {
            submitRankTask();
        }
    }

    final void removeFollowTipView() {
        FollowTipView followTipView = this.followTipView;
        if (followTipView != null) {
            parentLayout.removeView(followTipView);
            this.followTipView = null;
        }
    }

    private void openUserInfoActivity() {
        Intent intent = new Intent();
        intent.putExtra("USERID", roomInfo.userid);
        PageRouter.getActivity("USERINFOACTIVITY").startActivity(this, intent);
        overridePendingTransition(com.bratetix.commonapp.R.anim.activity_in_rtl,
                com.bratetix.commonapp.R.anim.activity_out_stay);
    }

    private void updateVideoPauseView() {
        if (pauseBitmap != null) {
            if (isVideoPaused) {
                stopPlayer();
                videoPauseView.setVisibility(0);
                videoPauseView.setImageBitmap(pauseBitmap);
            } else {
                if (isVideoOn) {
                    startVideoPlayback();
                }
                videoPauseView.setImageBitmap(null);
                videoPauseView.setVisibility(4);
            }
        } else {
            loadVideoPauseBg();
        }
    }

    private void clearPkResultImages() {
        ImageView view = pkResultImageLeft;
        if (view != null) {
            view.setImageBitmap(null);
            pkResultImageLeft.setVisibility(4);
        }
        ImageView view1 = pkResultImageRight;
        if (view1 != null) {
            view1.setImageBitmap(null);
            pkResultImageRight.setVisibility(4);
        }
    }

    /**
     * With video on, playback restarts unless paused and the close image hides; with video off,
     * playback stops and the image shows; without the bitmap, it is loaded.
     */
    final void updateVideoCloseView() {
        if (pauseBitmap != null) {
            if (isVideoOn) {
                if (!isVideoPaused) {
                    startVideoPlayback();
                }
                videoCloseView.setImageBitmap(null);
                videoCloseView.setVisibility(4);
            } else {
                stopPlayer();
                videoCloseView.setVisibility(0);
                videoCloseView.setImageBitmap(pauseBitmap);
            }
        } else {
            submitGuardTask();
        }
    }

    /**
     * Ends the link: the link view closes and the messages are re-laid, the audio seats reset
     * keeping the host, the hearts and link icon return to normal, and the room's own picture
     * comes back through Agora in Agora mode or the pull player otherwise; the PK flags clear
     * last.
     */
    final void endLianMai() {
        LianMaiPkView view = lianMaiPkView;
        if (view != null) {
            view.close();
            layoutMsgArea();
        }
        AudioAUserView audioUserView = this.audioUserView;
        if (audioUserView != null) {
            audioUserView.reset();
            ZhuChiInfo info = zhuChiInfo;
            if (info != null) {
                this.audioUserView.showHost(info.avatar, info.nickname);
            }
        }
        setLikeVisible(true);
        bottomIconView.setLinking(false);
        if (isAgoraMode) {
            playStream(roomNumber);
        } else {
            startVideoPlayback();
            showRoomViews();
        }
        hideLianMaiViews();
        teamPkStartInfo = null;
        isLianMaiAccepted = false;
        isLianMaiPk = false;
        isTeamPking = false;
        clearPkState();
        isLianMaiIdle = true;
    }

    private void showMaskView() {
        maskView.setVisibility(0);
    }

    /**
     * Local state only; nothing is sent.
     */
    final void markUnfollowed() {
        roomInfo.isfav = "0";
        refreshFavState();
    }

    private void clearPkViews() {
        clearPkResultImages();
        clearPkState();
    }

    /**
     * Asks before the back key leaves the room; OK leaves it as the close button does.
     */
    private void showExitConfirm() {
        if (exitDialog == null) {
            exitDialog = new ExplainDialog(this);
            exitDialog.setListener(new ExitConfirmListener());
        }
        exitDialog.show();
        ((TextView) exitDialog.findViewById(R.id.tv_content)).setText(R.string.exit_watch_tip);
    }

    /**
     * OK in the exit question: the base handling, then finish, which stops the service when this
     * screen still owns it.
     */
    private class ExitConfirmListener extends ExplainDialog.ExplainListener {
        @Override
        public void onConfirm() {
            super.onConfirm();
            finish();// as the close button leaves the room
        }
    }

    private void showExplainDialog() {
        if (explainDialog == null) {
            explainDialog = new ExplainDialog(this);
            explainDialog.setMode(182);
            explainDialog.setListener(new ExplainDialogCallback(this));
        }
        explainDialog.show();
    }

    /**
     * The mirror of stopVoicing: each seat view in use where this user sits starts talking and the
     * mic button shows; the engine unmutes and enables local audio whenever it exists.
     */
    final void startVoicing() {
        if (isLianMaiAccepted || isLianMaiPk || isTeamPking) {
            LianMaiPkView view = lianMaiPkView;
            if (view != null && view.isSelfOnMic()) {
                lianMaiPkView.setVoicing(true);
                bottomIconView.setMicVisible(true);
            }
        }
        if (isMarryApplying || isMarryMatching || isMarryLoving || isMarryEnding) {
            MarryLoveView view = marryLoveView;
            if (view != null && view.isSelfOnMic()) {
                marryLoveView.setVoicing(true);
                bottomIconView.setMicVisible(true);
            }
        }
        if (isAudioRoom() && audioUserView.isSelfOnMic()) {
            audioUserView.setVoicing(true);
            bottomIconView.setMicVisible(true);
        }
        AgoraEngine agoraManager = this.agoraEngine;
        if (agoraManager != null) {
            agoraManager.muteLocalAudio(false);
            this.agoraEngine.enableLocalAudio(true);
        }
    }

    private void hidePkResultImages() {
        ImageView view = pkResultImageLeft;
        if (view != null) {
            view.setImageBitmap(null);
            pkResultImageLeft.setVisibility(4);
        }
        ImageView view1 = pkResultImageRight;
        if (view1 != null) {
            view1.setImageBitmap(null);
            pkResultImageRight.setVisibility(4);
        }
    }

    final void showFaHongBao() {
        faHongBaoView.show(this, userCache);
    }

    /**
     * Draws the PK bar from the start info while a PK is running, or from the end info during the
     * punish phase. The timer and values are reset first so nothing from an earlier PK stays on
     * screen. pkStartInfo or pkEndInfo must be set to match hasOverlayOpen.
     */
    void showPkState(String leadingRoom) {
        resetPkTimer();
        resetPkValues();
        // Running PK: the colours and the other room follow which side this room is on.
        if (hasOverlayOpen) {
            if (roomNumber.equals(pkStartInfo.from)) {
                pkValueView.setColorMode(PKValueView.COLOR_MODE_FROM);
                pkOtherRoomNumber = pkStartInfo.to;
            } else {
                pkValueView.setColorMode(PKValueView.COLOR_MODE_TO);
                pkOtherRoomNumber = pkStartInfo.from;
            }
            PKValueView view = pkValueView;
            PKStartInfo info = pkStartInfo;
            view.setUserIds(info.from, info.to);
            PKValueView view1 = pkValueView;
            PKStartInfo info1 = pkStartInfo;
            view1.setScoreTexts(info1.from_nickname, info1.to_nickname);
            if (this.pkMuteView != null) {
                if (roomNumber.equals(pkStartInfo.from)) {
                    PkMuteView pkMuteView = this.pkMuteView;
                    PKStartInfo info2 = pkStartInfo;
                    pkMuteView.setTarget(info2.to_userid, info2.to_nickname);
                } else {
                    PkMuteView pkMuteView = this.pkMuteView;
                    PKStartInfo info2 = pkStartInfo;
                    pkMuteView.setTarget(info2.from_userid, info2.from_nickname);
                }
            }
            pkValueView.setDoubleTime(pkStartInfo.double_time);
            PKValueView view2 = pkValueView;
            PKStartInfo info2 = pkStartInfo;
            view2.setPkLevels(info2.from_level_image, info2.to_level_image);
            showPkViews();
            long currentMS = DateUtil.getCurrentMS();
            Long pkTime = Long.valueOf(pkStartInfo.time);
            pkValueView.startPkTimer(pkTime.longValue() * 1000L - (currentMS - pkStartTime));
        } else {
            // Punish phase: names and sides are set only when the bar is not yet visible; scores,
            // top users and levels are set every time.
            if (!pkValueView.isVisibleNow()) {
                if (roomNumber.equals(pkEndInfo.from)) {
                    pkValueView.setColorMode(PKValueView.COLOR_MODE_FROM);
                    pkOtherRoomNumber = pkEndInfo.to;
                } else {
                    pkValueView.setColorMode(PKValueView.COLOR_MODE_TO);
                    pkOtherRoomNumber = pkEndInfo.from;
                }
                PKValueView view = pkValueView;
                PKEndInfo info = pkEndInfo;
                view.setUserIds(info.from, info.to);
                PKValueView view1 = pkValueView;
                PKEndInfo info1 = pkEndInfo;
                view1.setScoreTexts(info1.from_nickname, info1.to_nickname);
                if (this.pkMuteView != null) {
                    if (roomNumber.equals(pkEndInfo.from)) {
                        PkMuteView pkMuteView = this.pkMuteView;
                        PKEndInfo info2 = pkEndInfo;
                        pkMuteView.setTarget(info2.to_userid, info2.to_nickname);
                    } else {
                        PkMuteView pkMuteView = this.pkMuteView;
                        PKEndInfo info2 = pkEndInfo;
                        pkMuteView.setTarget(info2.from_userid, info2.from_nickname);
                    }
                }
                showPkViews();
            }
            PKValueView view = pkValueView;
            PKEndInfo info = pkEndInfo;
            view.setScoreWidths(info.fromvalue, info.tovalue);
            PKValueView view1 = pkValueView;
            PKEndInfo info1 = pkEndInfo;
            view1.setTopUsers(info1.usersfrom, info1.usersto);
            PKValueView view2 = pkValueView;
            PKEndInfo info2 = pkEndInfo;
            view2.setPkLevels(info2.from_level_image, info2.to_level_image);
            // The leading room marks the left side when it is from, the right when it is to, and
            // neither otherwise.
            if (leadingRoom.equals(pkEndInfo.from)) {
                pkValueView.setStatusIcons(true, false);
            } else if (leadingRoom.equals(pkEndInfo.to)) {
                pkValueView.setStatusIcons(false, true);
            } else {
                pkValueView.setStatusIcons(false, false);
            }
            // Without an end time the countdown runs two minutes.
            long remainMs = 120000L;
            if (!StringUtil.isEmptyOrNull(pkEndInfo.time)) {
                long currentMS = DateUtil.getCurrentMS();
                remainMs = Long.valueOf(pkEndInfo.time) * 1000L - (currentMS - pkEndTime);
            }
            pkValueView.showStartCountdown(remainMs);
        }
        ImageView view = pkLeftImage;
        if (view != null) {
            view.setVisibility(0);
        }
        ImageView view1 = pkRightImage;
        if (view1 != null) {
            view1.setVisibility(0);
        }
    }
    private CoverPagerAdapter coverAdapter;
    private VerticalViewPager verticalPager;
    private ImageView screenBgImage;
    private boolean screenBgNeedsApply;
    private ImageView maskImage;
    private ImageView closeImage;
    private SeatManageDialog seatManageDialog;
    private boolean screenBgNeedsRefresh;
    Bitmap screenBgBitmap;
    AlwaysMarqueeTextView roomTitle;
    Bitmap anchorPauseBitmap;
    private TipDialog tipDialog;
    private PayEndTipShowData payEndTipShowData;
    private TextView titleText;
    private TextView subTitleText;
    /**
     * Chosen in chooseLayout: true when the room has a neighbour above or below.
     */
    private boolean hasPager = false;
    private int connectCount = 0;
    private boolean isPlayStarted = false;
    private boolean isPaused = false;
    private int pauseCount = 0;
    boolean isMicIdle = true;
    /**
     * Duration of every panel slide, in ms.
     */
    long animDuration = 150L;

    /**
     * Resets the marry view and the audio seats keeping the host, shows the mask and hides the
     * video button; a non-host also drops its mic state and re-posts the anchor leave state. The
     * marry flags clear last.
     */
    private void resetAudioRoomState() {
        MarryLoveView view = marryLoveView;
        if (view != null) {
            view.reset();
            layoutMsgArea();
        }
        AudioAUserView userView = this.audioUserView;
        if (userView != null) {
            userView.clear();
            ZhuChiInfo info = zhuChiInfo;
            if (info != null) {
                this.audioUserView.showHost(info.avatar, info.nickname);
            }
        }
        showMaskImage(true);
        bottomIconView.setVideoVisible(false);
        if (!enabled) {
            resetMicState();
            updateAnchorLeave();
        }
        layoutMsgArea();
        isMarryReady = false;
        isMarryStarted = false;
        isMarryRunning = false;
        isMarryDone = false;
        isMicIdle = true;
    }

    /**
     * Skipped for a followed room or an away anchor; the tip is added once, with a task posted for
     * 10 s later.
     */
    final void showFollowTip() {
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
            postDelayedSafe(new FollowTipDismissTask(this), 10000L);
            followTipView.setListener(new ViewerPanelListener(this));
        }
    }

    /**
     * With a preview running, only a new stream id switches: the channel is left and a restart
     * task runs 1 s later. Without a preview, one starts on the id.
     */
    void playStream(String streamId) {
        if (beautyRunning) {
            if (!streamId.equals(currentStreamId)) {
                currentStreamId = streamId;
                agoraEngine.leaveChannel();
                postDelayedSafe(new RestartStreamTask(this), 1000L);
            }
        } else {
            startPreviewStream(streamId);
        }
    }

    /**
     * Clears and hides all three background images.
     */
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
            gameDialog.setSelectListener(new ViewerGameItemSelectListener(this));
        }
        gameDialog.setRoomNumber(roomNumber);
        gameDialog.show();
    }

    /**
     * The leave flag clears now; a runnable is posted for 2 s later.
     */
    @Override
    protected void onRoomResume() {
        super.onRoomResume();
        this.getAnchorLeaveData().isLeave = false;
        postDelayedSafe(new FullScreenPostRoomEventRunnable(this), 2000L);
    }

    /**
     * Posts the away state at once.
     */
    @Override
    protected void onRoomPause() {
        super.onRoomPause();
        this.getAnchorLeaveData().isLeave = true;
        EventBus.getDefault().post(this.getAnchorLeaveData());
    }

    /**
     * Each marry callback sets its flags before posting, since the handlers read them.
     */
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

    /**
     * The first connection does nothing more; reconnects ask for the anchor profile again and
     * restart playback. resumeCount is shared with onNetworkRestored.
     */
    @Override
    protected void onRoomConnected() {
        super.onRoomConnected();
        connectCount++;
        if (connectCount > 1) {
            requestUserInfo();
        }
        resumeCount++;
        if (resumeCount > 1) {
            startVideoPlayback();
        }
    }

    /**
     * A follow guide runnable is posted for 10 s later.
     */
    @Override
    protected void onWindowReady() {
        super.onWindowReady();
        postDelayedSafe(new FullScreenFollowGuideRunnable(this), 10000L);
    }

    @Override
    public void onRefreshLists() {
        super.onRefreshLists();
        if (shouHuListView != null) {
            shouHuListView.refresh();
        }
        if (mixUserListView != null) {
            mixUserListView.refreshAll();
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

    /**
     * A new team PK drops the old start info and locks the link until it starts.
     */
    @Override
    public void onTeamPkReady() {
        super.onTeamPkReady();
        teamPkStartInfo = null;
        isLianMaiLocked = true;
        isChatPanelOpen = false;
        if (teamPkReadyData == null) {
            teamPkReadyData = new TeamPKReadyData();
        }
        EventBus.getDefault().post(teamPkReadyData);
    }

    /**
     * Video off posts at once; video on is posted 2 s later.
     */
    @Override
    public void onVideoOff() {
        super.onVideoOff();
        this.getVideoPauseData().isOn = false;
        EventBus.getDefault().post(this.getVideoPauseData());
    }

    @Override
    public void onVideoOn() {
        super.onVideoOn();
        this.getVideoPauseData().isOn = true;
        postDelayedSafe(new FullScreenPostUiEventRunnable(this), 2000L);
    }

    @Override
    public void onDayTaskUpdate() {
        super.onDayTaskUpdate();
        if (dayTaskFloatView != null) {
            dayTaskFloatView.refresh();
        }
    }

    /**
     * enabled is read before it is cleared, so isSelf tells whether this user was the host.
     */
    @Override
    public void onMicDown() {
        super.onMicDown();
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

    /**
     * With the pager the room views live on its middle page and are bound when it inflates;
     * without it they are bound here.
     */
    @Override
    protected void findViews(Bundle savedInstanceState) {
        if (hasPager) {
            this.verticalPager = (VerticalViewPager) findViewById(R.id.viewPager);
        } else {
            this.parentLayout = (FrameLayout) findViewById(R.id.parentFL);
            bindViews(this.parentLayout);
        }

    }

    /**
     * The pager layout binds room info later, in checkInitReady.
     */
    @Override
    protected void initHelpers(Bundle savedInstanceState) {
        super.initHelpers(savedInstanceState);
        if (!hasPager) {
            this.bindRoomInfo();
        }

    }

    /**
     * The pager layout is used when either neighbour room number exists.
     */
    @Override
    protected void chooseLayout(Bundle savedInstanceState) {
        if (!StringUtil.isEmptyOrNull(this.roomInfo.room_top) || !StringUtil.isEmptyOrNull(this.roomInfo.room_bottom)) {
            this.setContentView(R.layout.activity_viewerroom_pager);
            hasPager = true;
        } else {
            this.setContentView(R.layout.activity_fullscreenpull);
            hasPager = false;
        }

    }

    /**
     * In pager mode the pager itself takes the touches.
     */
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

    /**
     * With the service, resumeCount, shared with onRoomConnected, must pass 1 before playback
     * restarts; without it, playback restarts each time.
     */
    @Override
    protected void onNetworkRestored() {
        super.onNetworkRestored();
        if (RoomService.isServiceEnabled) {
            ++resumeCount;
            if (RoomService.isServiceActive()) {
                if (this.resumeCount > 1) {
                    this.startVideoPlayback();
                }
            }
        } else {
            this.startVideoPlayback();
        }
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onCloseBitmapData(MarryExtraBmData marryExtraBmData) {
        this.showBlurBackground();
    }

    @Override
    public void onGuiZuNumChange(String guizunum) {
        super.onGuiZuNumChange(guizunum);
        getRoomUIInfoChangeData().guizunum = guizunum;
        getRoomUIInfoChangeData().post();
        if (guiZuListView != null) {
            guiZuListView.refreshIfShown();
        }
    }

    /**
     * The seat number is parsed from the string, then mapped to the view's seat index in link PK
     * or marry mode, taken as is while a PK bar shows, and 0 otherwise; the seat is marked "1".
     */
    @Override
    public void onMicStatusOn(String position) {
        super.onMicStatusOn(position);
        if (micStatusMap == null) {
            micStatusMap = new HashMap<>();
        }
        if (teamPkMicStatusData == null) {
            teamPkMicStatusData = new TeamPkMicStatusData();
        }
        int index = 0;
        if (isLianMaiPkMode()) {
            index = lianMaiPkView.getMicPosition(Integer.valueOf(position).intValue());
        } else if (isMarryLoveMode()) {
            index = marryLoveView.getMicPosition(Integer.valueOf(position).intValue());
        } else if (hasPkPanel()) {
            index = Integer.valueOf(position);
        }
        micStatusMap.put(index, "1");
        EventBus.getDefault().post(teamPkMicStatusData);
    }

    /**
     * As onMicStatusOn, with the seat marked "-1".
     */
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
        if (isLianMaiPkMode()) {
            index = lianMaiPkView.getMicPosition(Integer.valueOf(position).intValue());
        } else if (isMarryLoveMode()) {
            index = marryLoveView.getMicPosition(Integer.valueOf(position).intValue());
        } else if (hasPkPanel()) {
            index = Integer.valueOf(position);
        }
        micStatusMap.put(index, "-1");
        EventBus.getDefault().post(teamPkMicStatusData);
    }

    /**
     * Stored on roomInfo; the next header bind reads it.
     */
    @Override
    public void onAvatarRbChange(String avatar_rb) {
        super.onAvatarRbChange(avatar_rb);
        roomInfo.avatar_rb = avatar_rb;
        getRoomUIInfoChangeData().post();
    }

    @Override
    public void onShouHuNumChange(String shouhunum) {
        super.onShouHuNumChange(shouhunum);
        getRoomUIInfoChangeData().shouhunum = shouhunum;
        getRoomUIInfoChangeData().post();
    }

    /**
     * Also refreshes the guard and mixed lists.
     */
    @Override
    public void onViewNumChange(String viewNum) {
        super.onViewNumChange(viewNum);
        this.viewNum = viewNum;
        getRoomUIInfoChangeData().viewnum = this.viewNum;
        getRoomUIInfoChangeData().post();
        if (shouHuListView != null) {
            shouHuListView.refresh();
        }
        if (mixUserListView != null) {
            mixUserListView.refreshAll();
        }
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onCloseBitmapData(VideoCloseBitmapData videoCloseBitmapData) {
        this.refreshCoverImage();
    }

    @Override
    public void refreshRoom() {
        super.refreshRoom();
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().refreshRoom(roomNumber);
        }
        if (roomConnectHelper != null) {
            roomConnectHelper.refreshRoom(roomNumber);
        }
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onCloseBitmapData(AnchorPauseBitmapData anchorPauseBitmapData) {
        this.refreshCoverBitmaps();
    }

    /**
     * Ordinary users tapping an empty seat other than the host's, while not seated, run
     * showUserInfo. The owner or an admin tapping the host seat applies for it when not seated;
     * any other seat opens the seat dialog with its state.
     */
    final void onSeatClick(String seat) {
        if (!isOwner(userCache.userid) && !isAdmin(userCache.userid)) {
            if (!AudioAUserView.hostSeatIndex.equals(seat) && !audioUserView.isSelfOnMic()
                    && !audioUserView.hasUserOnSeat(seat)) {
                showUserInfo();
            }
        } else if (AudioAUserView.hostSeatIndex.equals(seat)) {
            if (!audioUserView.isSelfOnMic()) {
                if (RoomService.isServiceActive()) {
                    RoomService.getInstance().sendMicApplyToPos(userCache.usernumber, userCache.nickname, seat);
                }
                if (roomConnectHelper != null) {
                    roomConnectHelper.sendMicApplyToPos(userCache.usernumber, userCache.nickname, seat);
                }
            }
        } else {
            if (seatManageDialog == null) {
                seatManageDialog = new SeatManageDialog(this);
                seatManageDialog.setListener(new SeatManageListener(this));
            }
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

    /**
     * Hides the wait list and leaves this room before opening the other; an empty source is
     * replaced by the fly-message source.
     */
    final void goOtherRoom(String otherRoomNumber, String source) {
        hideMicWaitPanel();
        leaveRoom();
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", otherRoomNumber);
        intent.putExtra("ROOMQUICKSKIP", true);
        if (StringUtil.isEmptyOrNull(source)) {
            intent.putExtra("VIEWERSOURCE", getResources().getString(R.string.viewer_source_flymsg));
        } else {
            intent.putExtra("VIEWERSOURCE", source);
        }
        WatchLiveActivity.start(this, intent);
        overridePendingTransition(R.anim.activity_in_alpha, R.anim.activity_out_alpha);
    }

    final void startRoomChat(String userId, String nickname) {
        Intent intent = new Intent();
        intent.putExtra("USERID", userId);
        intent.putExtra("NICKNAME", nickname);
        PageRouter.getActivity("ROOMCHATACTIVITY").start(this, intent);
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onCloseBitmapData(AnchorLeaveBitmapData anchorLeaveBitmapData) {
        this.showCoverImage();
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
        // Applies the background; while either flag asks for it, the load runs again.
        screenBgImage.setImageBitmap(screenBgBitmap);
        if (screenBgNeedsApply || screenBgNeedsRefresh) {
            this.submitScreenBgTask();
        }
    }

    /**
     * The cover list matches the pager pages; index 1 is never read, as that page inflates the
     * room. The pager starts on the middle page.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        this.userCache = UserCache.getInstance().getCache();
        if (hasPager) {
            coverUrls = new ArrayList<String>();
            coverUrls.add(this.roomInfo.room_top_upload_cover);
            coverUrls.add("");
            coverUrls.add(this.roomInfo.room_bottom_upload_cover);
            coverAdapter = new CoverPagerAdapter(this, this.coverUrls);
            verticalPager.setAdapter(this.coverAdapter);
            verticalPager.setCurrentItem(1);
        } else {
            initMixUserList();
        }
    }

    /**
     * Sends the follow with the second and third arguments on both connections; the room is marked
     * followed when the second one equals this room's number.
     */
    void onFavChanged(String type, String touserid, String roomnumber) {
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendAddFav(touserid, roomnumber);
        }
        if (roomConnectHelper != null) {
            roomConnectHelper.sendAddFav(touserid, roomnumber);
        }

        if (this.roomNumber.equals(touserid)) {
            this.roomInfo.isfav = "1";
            this.refreshFavState();
        }
    }

    @Override
    protected void bindPageListener(Bundle savedInstanceState) {
        super.bindPageListener(savedInstanceState);
        if (hasPager) {
            verticalPager.setOnPageChangeListener(this);
            // initData already settled the pager on page 1, before this listener could see it
            firstPageShown = verticalPager.getCurrentItem() == 1;
        } else {
            initListeners();
        }

    }

    /**
     * Stores the pushed address for onGetRoomPushAdded before posting.
     */
    @Override
    public void onZhuChiPush(String msg) {
        super.onZhuChiPush(msg);
        pendingString = msg;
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
        this.clearPkResultImages();
    }

    // Moves the bottom icons, the message list and the open game or gift panel by the given offset.
    private void adjustViewsByOffset(float dy) {
        // Acts only while backPressConfirmed is set, and follows the finger from the closed
        // offset: dy -100 with a 600 px panel puts it at 500.
        if (roomWebRL.isGameVisible()) {
            if (!backPressConfirmed) {
                return;
            }
            if (bottomIconView.isGiftMode()) {
                if (roomWebRL.isTouchEnabled()) {
                    bottomIconView.translateY(dy);
                    roomMsgView.setOffsetY(dy);
                }
                roomWebRL.setGameTranslationY(dy + roomWebRL.getGameHeight());
            } else if (bottomIconView.isGameMode()) {
                if (giftView.isSendAllowed()) {
                    bottomIconView.translateY(dy);
                    roomMsgView.setOffsetY(dy);
                }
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

    void setPagerScrollable(boolean able) {
        if (verticalPager == null) {
            return;
        }
        verticalPager.setCanScroll(able);
    }

    /**
     * Reuses a given intent, pointing it at this activity.
     */
    public static void launch(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, FullScreenPullActivity.class);
        } else {
            intent.setClass(context, FullScreenPullActivity.class);
        }
        context.startActivity(intent);
    }

    final void showMemberCard(String user_id, String usernumber) {
        showUserCard(user_id, usernumber, false);
    }
    /**
     * Needs a user id or number; the card marks the anchor by id, or by number when no id is
     * given.
     */
    void showUserCard(String user_id, String usernumber, boolean isMic) {
        if (StringUtil.isEmptyOrNull(user_id) && StringUtil.isEmptyOrNull(usernumber)) {
            return;
        }
        userCardView.setUserId(user_id);
        userCardView.setUserNumber(usernumber);
        userCardView.setIsMicUser(isMic);
        userCardView.setRoomNumber(roomNumber);
        userCardView.setAdmins(adminIds);
        userCardView.setActivity(this);
        userCardView.setIsAudioRoom(false);
        if (!StringUtil.isEmptyOrNull(user_id)) {
            userCardView.setIsAnchor(user_id.equals(roomInfo.userid));
        } else if (!StringUtil.isEmptyOrNull(usernumber)) {
            userCardView.setIsAnchor(usernumber.equals(roomInfo.usernumber));
        }
        userCardView.show();
    }

    /**
     * Moves the room chrome with the finger; in touch mode the game page moves instead until
     * rightOpen is set.
     */
    private void dragLeftSide(float dx) {
        if (roomWebRL.isGameVisible()) {
            if (!mainBitmap) {
                setContentTranslationX(dx);
                roomWebRL.moveGameX(dx);
            }
        } else if (roomWebRL.isTouchMode()) {
            if (!rightOpen) {
                roomWebRL.moveGameX(dx);
            } else {
                if (!mainBitmap) {
                    setContentTranslationX(dx);
                }
            }
        } else if (roomWebRL.isIdle()) {
            if (!mainBitmap) {
                setContentTranslationX(dx);
            }
        }

    }

    /**
     * Offsets start from the full width: dx -200 on a 1080 px view gives 880.
     */
    private void dragRightSide(float dx) {
        if (roomWebRL.isGameVisible()) {
            if (mainBitmap) {
                setContentTranslationX(touchView.getWidth() + dx);
                roomWebRL.moveGameX(dx + touchView.getWidth());
            }
        } else if (roomWebRL.isTouchMode()) {
            if (mainBitmap) {
                setContentTranslationX(dx + touchView.getWidth());
            } else if (rightOpen) {
                roomWebRL.moveGameX(dx + touchView.getWidth());
            }
        } else if (roomWebRL.isIdle()) {
            if (mainBitmap) {
                setContentTranslationX(dx + touchView.getWidth());
            }
        }
    }

    /**
     * While set, drags move the chrome from the full width instead of from 0.
     */
    private boolean mainBitmap = false;
    private View duankaiView;
    private ImageView closeIcon;
    /**
     * Set when a touch-mode game page slides out, cleared when it slides back.
     */
    boolean rightOpen = false;


    /**
     * Status-only update: each seat view in use gets the new statuses.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMicUsersChange(TeamPkMicStatusData data) {
        if (isLianMaiLocked || isChatPanelOpen || isMicWaiting) {
            if (lianMaiPkView != null) {
                lianMaiPkView.setMicStatuses(micStatusMap);
            }
        }

        if (isMarryReady || isMarryStarted || isMarryRunning || isMarryDone) {
            if (marryLoveView != null) {
                marryLoveView.setMicStatuses(micStatusMap);
            }
        }

        if (isAudioMode()) {
            audioUserView.setMicStatuses(micStatusMap);
        }
    }

    /**
     * Finds every room view under the given root, the activity's parentFL or the pager's middle
     * page, so both layouts share this code.
     */
    private void bindViews(FrameLayout parentLayout) {
        this.parentLayout = parentLayout;

        glViewLayout = parentLayout.findViewById(R.id.glViewFL);
        playerView = parentLayout.findViewById(R.id.vv_live);
        coverView = parentLayout.findViewById(R.id.iv_cover);
        closeIcon = parentLayout.findViewById(R.id.iv_close);
        bottomLeftIcon = parentLayout.findViewById(R.id.iv_close);

        bottomText = parentLayout.findViewById(R.id.tv_roomnumber);

        viewNumText = parentLayout.findViewById(R.id.tv_viewnum);
        roomNumberPrefixText = parentLayout.findViewById(R.id.tv_haomapre);

        giftView = parentLayout.findViewById(R.id.roomgiftRL);
        bottomIconView = parentLayout.findViewById(R.id.bottomIconView);
        roomEditView = parentLayout.findViewById(R.id.roomEditView);
        editParentView = parentLayout.findViewById(R.id.editParentView);

        roomWebRL = parentLayout.findViewById(R.id.roomWebRL);
        overlayLayout = parentLayout.findViewById(R.id.roomviewRL);
        touchView = parentLayout.findViewById(R.id.touchView);
        periscopeLayout = parentLayout.findViewById(R.id.heartPL);
        roomMsgView = parentLayout.findViewById(R.id.roomMsgRL);

        bottomLayout = parentLayout.findViewById(R.id.roomnumberLL);
        bottomBar = parentLayout.findViewById(R.id.renqiLL);
        flyMsgView = parentLayout.findViewById(R.id.roomFlyMsgFL);
        alwaysMarqueeTextView = findViewById(R.id.tv_send_gift_msg);
        showingGiftView = parentLayout.findViewById(R.id.showingGiftRL);
        luxGiftView = parentLayout.findViewById(R.id.luxGiftView);
        shouHuLuxView = parentLayout.findViewById(R.id.shouhuLuxView);

        parentLayout2 = parentLayout.findViewById(R.id.parentRL);

        userCardView = parentLayout.findViewById(R.id.userCardRL);
        adminUserView = parentLayout.findViewById(R.id.adminUserRL);
        blackUserView = parentLayout.findViewById(R.id.blackUserRL);


        redPackLayout = parentLayout.findViewById(R.id.redpackFL);

        serviceRedPackLayout = parentLayout.findViewById(R.id.serviceredpackFL);
        faHongBaoRL = parentLayout.findViewById(R.id.faHongBaoRL);
        floatAdvLayout = parentLayout.findViewById(R.id.floatAdvFL);
        rightLayout = parentLayout.findViewById(R.id.pointLL);
        bottomLayout2 = parentLayout.findViewById(R.id.shouhuLL);
        shouhuNumText = parentLayout.findViewById(R.id.tv_shouhunum);
        countText = parentLayout.findViewById(R.id.tv_point);
        nameText = parentLayout.findViewById(R.id.tv_pointname);

        anchorLayout = parentLayout.findViewById(R.id.anchorRL);

        anchorNameText = parentLayout.findViewById(R.id.tv_anchorname);
        anchorFollowStatusText = parentLayout.findViewById(R.id.tv_anchor_follow_status);
        anchorShouhuText = parentLayout.findViewById(R.id.tv_anchor_shouhu);

        avatarView = parentLayout.findViewById(R.id.avatarAnchor);
        userListView = parentLayout.findViewById(R.id.roomUserListRL);
        guiZuIcon = parentLayout.findViewById(R.id.guizuIconView);
        guiZuListView = parentLayout.findViewById(R.id.guizuListView);

        shouHuIconView = parentLayout.findViewById(R.id.shouhuIconView);
        shouHuListView = parentLayout.findViewById(R.id.shouhuListView);

        videoCloseView = parentLayout.findViewById(R.id.videoCloseView);
        videoPauseView = parentLayout.findViewById(R.id.videoPauseView);
        roomCloseView = parentLayout.findViewById(R.id.roomCloseView);
        leftBadgeView = parentLayout.findViewById(R.id.iv_screenbg);
        pkValueView = parentLayout.findViewById(R.id.pkValueView);
        duankaiView = parentLayout.findViewById(R.id.tv_duankai);
        anchorView = parentLayout.findViewById(R.id.tv_duankai);
        lqAdvListView = parentLayout.findViewById(R.id.roomLQAdvListView);
        pathImageTouchView = parentLayout.findViewById(R.id.pathImageTouchView);

        imageViewTop = parentLayout.findViewById(R.id.iv_pk_cf_help);
        imageViewBottom = parentLayout.findViewById(R.id.iv_pk_yuyanjia);
        wanListView = parentLayout.findViewById(R.id.wanListView);
        marqueeText = parentLayout.findViewById(R.id.roomMarqueeMsgView);
        blurImageView = parentLayout.findViewById(R.id.iv_push_above_top);
        bgImageView = parentLayout.findViewById(R.id.iv_push_above_bottom);
        bottomImage = parentLayout.findViewById(R.id.iv_pu_above_bottom_extra);

        mixUserListView = parentLayout.findViewById(R.id.mixuserListView);
        lianMaiIcon = parentLayout.findViewById(R.id.lianmaiIconView);
        firstMarqueeFlyView = parentLayout.findViewById(R.id.firstPaoDao);
        choujiangView = parentLayout.findViewById(R.id.v_pkv_topy);

        lianMaiPkView = parentLayout.findViewById(R.id.lianmaiPkView);
        marryLoveView = parentLayout.findViewById(R.id.marryLoveView);

        redpackTopView = parentLayout.findViewById(R.id.v_redpack_topy);

        pkZhuanPanView = parentLayout.findViewById(R.id.pkzhuanpanView);

        audioViewBgImage = parentLayout.findViewById(R.id.iv_audioview_bg);
        audioUserView = parentLayout.findViewById(R.id.audioUserView);
        micWaitUserRL = parentLayout.findViewById(R.id.micWaitUserRL);
        dayTaskFloatView = parentLayout.findViewById(R.id.dayTaskView);

        chouJiangGameWebRL = parentLayout.findViewById(R.id.choujiangView);
        choujiangImage = parentLayout.findViewById(R.id.iv_choujiang);
        bottomRightIcon = parentLayout.findViewById(R.id.iv_fansgroup);
        lianMaiImageView = parentLayout.findViewById(R.id.iv_ys_mall);
        productListView = roomProductListView = parentLayout.findViewById(R.id.roomProductListView);
        avatarRbImage = parentLayout.findViewById(R.id.iv_avatar_rb);
        pkMuteView = parentLayout.findViewById(R.id.pkMuteView);
        // the listeners and handlers read these views under their other names
        videoView = playerView;
        roomWebView = roomWebRL;
        roomGiftView = bottomGiftRLView = giftView;
        guiZuIconView = guiZuIcon;
        roomUserListView = roomUserListRelLayout = userListView;
        faHongBaoView = faHongBaoRL;
        floatAdvView = floatAdvLayout;
        lianMaiIconView = lianMaiIcon;
        anchorInfoLayout = rightLayout;
        anchorInfoText = anchorFollowStatusText;
        maskView = duankaiView;
    }

    /**
     * Acts only during a PK or its punish phase. The status bar height is added to the y before it
     * is compared with the tap area from resetLayoutMetrics; a hit opens the card for
     * pendingNumber and clears it.
     */
    private void handleTouchArea(MotionEvent ev) {
        if (!hasOverlayOpen && !isPlayingFlag) {
            return;
        }
        float rawX = ev.getX();
        float rawY = ev.getY();
        float realY = rawY + DisplayUtil.getStatusBarHeight(this);
        if (rawX > pkStatus && rawX < pkState && realY > moreDialogState && realY < touchBottom) {
            showMemberCard(null, pendingNumber);
            afterUserCardShown();
        }
    }
    private TextView countTv;
    private RoomUserListRL roomUserListRelLayout;
    private GLSurfaceView playerGlSurfaceView;
    PkToDialog pkDialog;
    RoomGiftRL bottomGiftRLView;
    private AlwaysMarqueeTextView marqueeRoomAdvTextView;
    private ChouJiangGameWebRL webLayout;
    private BlackUserRL blackUserRL;
    private RedPackFramLayout redPackFramLayout;
    private TextView rightTopText;
    /**
     * Set when the chrome slides out by a side swipe, cleared when it comes back.
     */
    private boolean leftOpen = false;
    /**
     * Horizontal distance that settles a side swipe regardless of speed.
     */
    private float horizontalThreshold = 150.0F;
    /**
     * Vertical distance that settles a bottom swipe regardless of speed.
     */
    private float scaleMax = 150.0F;

    // ===========================================================
    // vertical swipe
    // ===========================================================

    final void settleVertical(float totalX, float totalTime, ArrayList<Touch> elements) {
        boolean shouldContinue = true;
        if ((totalX == 0 && totalTime == 0 && elements == null) || totalX <= -scaleMax) {
            shouldContinue = false;
        } else {
            boolean movedDown = false;
            for (int i = 1; i < elements.size(); i++) {
                if (elements.get(i).y > elements.get(i - 1).y) {
                    movedDown = true;
                }
            }
            // without a downward step, a fast upward fling collapses the panel
            if (!movedDown && (double) totalX / totalTime < -3) {
                shouldContinue = false;
            }
        }
        if (shouldContinue) {
            if (roomWebRL.isGameVisible()) {
                if (backPressConfirmed) {
                    if (bottomIconView.isGiftMode()) {
                        if (roomWebRL.isTouchEnabled()) {
                            bottomIconView.animateTranslationY(
                                    0f, animDuration);
                            roomMsgView.animateOffsetY(0f, animDuration);
                        } else {
                            bottomIconView.setVisibility(View.VISIBLE);
                            roomMsgView.setVisibility(View.VISIBLE);
                        }
                        roomWebRL.slideGameY(
                                roomWebRL.getGameHeight(), animDuration);
                    } else if (bottomIconView.isGameMode()) {
                        if (bottomGiftRLView.isSendAllowed()) {
                            bottomIconView.animateTranslationY(
                                    0f, animDuration);
                            roomMsgView.animateOffsetY(0f, animDuration);
                        } else {
                            bottomIconView.setVisibility(View.VISIBLE);
                            roomMsgView.setVisibility(View.VISIBLE);
                        }
                        bottomGiftRLView.animateTo(bottomGiftRLView.getViewHeight(), animDuration);
                    }
                }
            } else if (roomWebRL.isTouchMode()) {
                if (backPressConfirmed) {
                    if (bottomGiftRLView.isSendAllowed()) {
                        bottomIconView.animateTranslationY(0f, animDuration);
                        roomMsgView.animateOffsetY(0f, animDuration);
                    } else {
                        bottomIconView.setVisibility(View.VISIBLE);
                        roomMsgView.setVisibility(View.VISIBLE);
                    }
                    bottomGiftRLView.animateTo(bottomGiftRLView.getViewHeight(), animDuration);
                }
            } else if (roomWebRL.isIdle()) {
                if (backPressConfirmed) {
                    if (bottomGiftRLView.isSendAllowed()) {
                        bottomIconView.animateTranslationY(0f, animDuration);
                        roomMsgView.animateOffsetY(0f, animDuration);
                    } else {
                        bottomIconView.setVisibility(View.VISIBLE);
                        roomMsgView.setVisibility(View.VISIBLE);
                    }
                    bottomGiftRLView.animateTo(bottomGiftRLView.getViewHeight(), animDuration);
                }
            }
        } else {
            if (StringUtil.isEmptyOrNull(bottomGiftRLView.getToId())) {
                bottomGiftRLView.setTarget(roomInfo.userid, roomInfo.nickname);
            }
            if (roomWebRL.isGameVisible()) {
                if (backPressConfirmed) {
                    if (bottomIconView.isGiftMode()) {
                        if (roomWebRL.isTouchEnabled()) {
                            bottomIconView.animateTranslationY(
                                    -roomWebRL.getGameHeight(), animDuration);
                            roomMsgView.animateOffsetY(-roomWebRL.getGameHeight(), animDuration);
                        } else {
                            bottomIconView.setVisibility(View.INVISIBLE);
                            roomMsgView.setVisibility(View.INVISIBLE);
                        }
                        roomWebRL.slideGameY(0, animDuration);
                        backPressConfirmed = false;
                    } else if (bottomIconView.isGameMode()) {
                        if (bottomGiftRLView.isSendAllowed()) {
                            bottomIconView.animateTranslationY(
                                    -bottomGiftRLView.getViewHeight(), animDuration);
                            roomMsgView.animateOffsetY(-bottomGiftRLView.getViewHeight(), animDuration);
                        } else {
                            bottomIconView.setVisibility(View.INVISIBLE);
                            roomMsgView.setVisibility(View.INVISIBLE);
                        }
                        bottomGiftRLView.animateTo(0, animDuration);
                        backPressConfirmed = false;
                    }
                }
            } else if (roomWebRL.isTouchMode()) {
                if (backPressConfirmed) {
                    if (bottomGiftRLView.isSendAllowed()) {
                        bottomIconView.animateTranslationY(
                                -bottomGiftRLView.getViewHeight(),
                                animDuration);
                        roomMsgView.animateOffsetY(
                                -bottomGiftRLView.getViewHeight(), animDuration);
                    } else {
                        bottomIconView.setVisibility(View.INVISIBLE);
                        roomMsgView.setVisibility(View.INVISIBLE);
                    }
                    bottomGiftRLView.animateTo(0, animDuration);
                    backPressConfirmed = false;
                }
            } else if (roomWebRL.isIdle()) {
                if (backPressConfirmed) {
                    if (bottomGiftRLView.isSendAllowed()) {
                        bottomIconView.animateTranslationY(
                                -bottomGiftRLView.getViewHeight(),
                                animDuration);
                        roomMsgView.animateOffsetY(
                                -bottomGiftRLView.getViewHeight(), animDuration);
                    } else {
                        bottomIconView.setVisibility(View.INVISIBLE);
                        roomMsgView.setVisibility(View.INVISIBLE);
                    }
                    bottomGiftRLView.animateTo(0, animDuration);
                    backPressConfirmed = false;
                }
            }
        }
    }

    // ===========================================================
    // horizontal swipe
    // ===========================================================

    final void settleHorizontal(float totalX, float totalTime,
                                ArrayList<Touch> elements) {
        boolean shouldContinue = false;
        if (totalX >= horizontalThreshold) {
            shouldContinue = false;
        } else {
            shouldContinue = false;
            for (int i = 1; i < elements.size(); i++) {
                if (elements.get(i).x < elements.get(i - 1).x) {
                    shouldContinue = true;
                }
            }
            if (!shouldContinue) {
                // without a leftward step, only a slow swipe snaps back
                if (!((double) totalX / totalTime > 4)) {
                    shouldContinue = true;
                }
            }
        }

        if (shouldContinue) {
            if (roomWebRL.isGameVisible()) {
                if (!leftOpen) {
                    translateViews(0, animDuration);
                    roomWebRL.slideGameX(0, animDuration);
                }
            } else if (roomWebRL.isTouchMode()) {
                if (!rightOpen) {
                    roomWebRL.slideGameX(0, animDuration);
                } else {
                    if (!leftOpen) {
                        translateViews(0, animDuration);
                    }
                }
            } else if (roomWebRL.isIdle()) {
                if (!leftOpen) {
                    translateViews(0, animDuration);
                }
            }
        } else {
            if (roomWebRL.isGameVisible()) {
                if (!leftOpen) {
                    translateViews(touchView.getWidth(), animDuration);
                    roomWebRL.slideGameX(touchView.getWidth(), animDuration);
                    leftOpen = true;
                }
            } else if (roomWebRL.isTouchMode()) {
                if (!rightOpen) {
                    roomWebRL.slideGameX(touchView.getWidth(), animDuration);
                    rightOpen = true;
                    showRoomViews();
                } else {
                    if (!leftOpen) {
                        translateViews(touchView.getWidth(), animDuration);
                        leftOpen = true;
                    }
                }
            } else if (roomWebRL.isIdle()) {
                if (!leftOpen) {
                    translateViews(touchView.getWidth(), animDuration);
                    leftOpen = true;
                }
            }
        }
    }

    /**
     * Follows the finger while the panel is open (backPressConfirmed false): dy 100 with a 600 px
     * panel puts the icons at -500 and the panel at 100.
     */
    void moveBottomViews(float offsetY) {
        if (roomWebRL.isGameVisible()) {
            if (!backPressConfirmed) {
                if (bottomIconView.isGiftMode()) {
                    if (roomWebRL.isTouchEnabled()) {
                        bottomIconView.translateY(
                                offsetY - roomWebRL.getGameHeight());
                        roomMsgView.setOffsetY(offsetY - roomWebRL.getGameHeight());
                    }
                    roomWebRL.setGameTranslationY(offsetY);
                } else if (bottomIconView.isGameMode()) {
                    if (bottomGiftRLView.isSendAllowed()) {
                        bottomIconView.translateY(
                                offsetY - bottomGiftRLView.getViewHeight());
                        roomMsgView.setOffsetY(
                                offsetY - bottomGiftRLView.getViewHeight());
                    }
                    bottomGiftRLView.setOffset(offsetY);
                }
            }
        } else if (roomWebRL.isTouchMode()) {
            if (!backPressConfirmed) {
                if (bottomGiftRLView.isSendAllowed()) {
                    bottomIconView.translateY(
                            offsetY - bottomGiftRLView.getViewHeight());
                    roomMsgView.setOffsetY(
                            offsetY - bottomGiftRLView.getViewHeight());
                }
                bottomGiftRLView.setOffset(offsetY);
            }
        } else if (roomWebRL.isIdle()) {
            if (!backPressConfirmed) {
                if (bottomGiftRLView.isSendAllowed()) {
                    bottomIconView.translateY(
                            offsetY - bottomGiftRLView.getViewHeight());
                    roomMsgView.setOffsetY(
                            offsetY - bottomGiftRLView.getViewHeight());
                }
                bottomGiftRLView.setOffset(offsetY);
            }
        }
    }

    /**
     * shouldContinue keeps the chrome out. A left drag of 150 px or more brings it back; otherwise
     * any rightward step keeps it out, and with none it comes back only faster than 4 px per ms
     * leftward.
     */
    private void settleHorizontalBack(float totalX, float totalTime,
                                      ArrayList<Touch> elements) {
        boolean shouldContinue = true;
        if (totalX <= -horizontalThreshold) {
            shouldContinue = false;
        } else {
            shouldContinue = false;
            for (int i = 1; i < elements.size(); i++) {
                if (elements.get(i).x > elements.get(i - 1).x) {
                    shouldContinue = true;
                }
            }
            if (!shouldContinue) {
                if ((double) totalX / totalTime < -4) {
                    shouldContinue = false;
                } else {
                    shouldContinue = true;
                }
            }
        }

        if (shouldContinue) {
            if (roomWebRL.isGameVisible()) {
                if (leftOpen) {
                    translateViews(touchView.getWidth(), animDuration);
                    roomWebRL.slideGameX(touchView.getWidth(), animDuration);
                }
            } else if (roomWebRL.isTouchMode()) {
                if (leftOpen) {
                    translateViews(touchView.getWidth(), animDuration);
                } else if (rightOpen) {
                    roomWebRL.slideGameX(touchView.getWidth(), animDuration);
                }
            } else if (roomWebRL.isIdle()) {
                if (leftOpen) {
                    translateViews(touchView.getWidth(), animDuration);
                }
            }
        } else {
            if (roomWebRL.isGameVisible()) {
                if (leftOpen) {
                    translateViews(0, animDuration);
                    roomWebRL.slideGameX(0, animDuration);
                    leftOpen = false;
                }
            } else if (roomWebRL.isTouchMode()) {
                if (leftOpen) {
                    translateViews(0, animDuration);
                    leftOpen = false;
                } else if (rightOpen) {
                    roomWebRL.slideGameX(0, animDuration);
                    rightOpen = false;
                    hideRoomViews();
                }
            } else if (roomWebRL.isIdle()) {
                if (leftOpen) {
                    translateViews(0, animDuration);
                    leftOpen = false;
                }
            }
        }
    }

    @Override
    public void onTopUsersUpdated(ArrayList<RoomTopUser> list) {
        super.onTopUsersUpdated(list);
        if (roomUserListRelLayout != null) {
            roomUserListRelLayout.updateTopUsers(list);
        }
    }

    private void submitHongBaoFetch(HBFInfo hbfInfo) {
        getExecutorService().submit(new HbfInfoRunnable(this, hbfInfo));
    }

    /**
     * The adverts ride on the shared UI data and show at this post.
     */
    @Override
    public void onRoomAdvsUpdated(ArrayList<RoomAdv> adv) {
        super.onRoomAdvsUpdated(adv);

        getRoomUIInfoChangeData().roomadvs = adv;
        getRoomUIInfoChangeData().post();
    }

    /**
     * The sender's balance updates first; red packets for this room join the service red pack
     * layer under the guard icon and the message list.
     */
    @Override
    public void onRedPackSent(HBFInfo hbfInteract) {
        super.onRedPackSent(hbfInteract);
        applyBalanceUpdate(hbfInteract.getFromid(), hbfInteract.getFromyue(),
                null, "", "", "");
        submitHongBaoFetch(hbfInteract);
        if (roomNumber.equals(hbfInteract.getRoomnumber())) {
            serviceRedPackLayout.setTopView(shouHuIconView);
            serviceRedPackLayout.addRedPack(hbfInteract);
            roomMsgView.handleHbf(hbfInteract);
        }
    }

    /**
     * For this user's grab the amount is added to the balance, unreadable values counting as 0, so
     * "100" and "25" give "125". The grab message then goes to the list.
     */
    void showRedPackResult(HBQInfo hbqInfo) {
        if (hbqInfo.getUserid().equals(userCache.userid)) {
            long uyue = 0;
            long uget = 0;
            try {
                uyue = Long.parseLong(userCache.balance);
            } catch (Exception e) {
            }
            try {
                uget = Long.parseLong(hbqInfo.getGet());
            } catch (Exception e) {
            }
            long sum = uyue + uget;
            applyBalanceUpdate(hbqInfo.getUserid(), String.valueOf(sum), null, "", "", "");

        }
        getVerboseInfo().setMsg(String.format(getResources().getString(com.bratetix.commonapp.R.string.qianghongbao_tip_format),
                hbqInfo.getUsername(), hbqInfo.getGet(), TxtCache.getCache(getApplication()).balance_name));
        roomMsgView.handleVerbose(getVerboseInfo());
    }

    /**
     * Width at least height counts as landscape.
     */
    void onVideoSizeChanged(IMediaPlayer mp) {
        if (mp.getVideoWidth() >= mp.getVideoHeight()) {
            initialized = false;
        } else {
            initialized = true;
        }
        applyPlayerLayout();
    }

    /**
     * Blocks paging and hides the chrome while the path gift view shows.
     */
    void showGift(Gift gift, String touid, String tousername, ArrayList<GiftReceUser> giftReceUsers) {
        if (pathImageTouchView == null) {
            return;
        }
        setPagerScrollable(false);
        clearPathOverlay();
        hideRoomViews();
        pathImageTouchView.show(gift, touid, tousername, giftReceUsers);
    }


    private void onSfmInfo(SFMInfo sfmInfo) {
        getExecutorService().submit(new SfmInfoRunnable(this, sfmInfo));
    }

    private void onSanInfo(SANInfo sanInfo) {
        getExecutorService().submit(new SanInfoRunnable(this, sanInfo));
    }

    private void showPkDialog(String userid, String peerNumberStr) {
        if (pkDialog == null) {
            pkDialog = new PkToDialog(this);
            pkDialog.setListener(new PkInputCallback(this));
        }
        pkDialog.setPresetNumber(peerNumberStr);
        pkDialog.show();
    }

    /**
     * A positive height loads the page with token and room as the bottom web; the same URL again
     * only toggles the panel. Otherwise the lottery layout opens it.
     */
    void handleBottomUrl(String url, float bottom_url_height) {
        if (bottom_url_height > 0) {
            String newUrl = UrlBuilder.withTokenAndRoom(url, userCache.token, roomNumber);
            if (newUrl.equals(roomInfo.bottom_url)) {
                refreshRoomState();
                return;
            }
            roomInfo.game_url = "";
            roomInfo.bottom_url = newUrl;
            roomInfo.bottom_url_height = String.valueOf(bottom_url_height);
            roomWebRL.setRoomInfo(roomInfo);
        } else {
            if (webLayout != null) {
                webLayout.openWithSubtitle(this, roomNumber, url);
            }
        }
    }

    /**
     * During a team PK the left room handles statuses up to 3 and the right room those above 3.
     * Owners and admins get the dialog; others see the user card.
     */
    void showLikeYyDialog(String userid, boolean isAttented, boolean isRoomFang, int liuhang_status) {
        if (isTeamPkMode()) {
            // 当前是pk中, 则只能查看自己的
            if (teamPkStartInfo.isLeft(roomNumber)) {
                if (liuhang_status > 3) {
                    return;
                }
            } else {
                if (liuhang_status <= 3) {
                    return;
                }
            }
        }
        if (isOwner(userCache.userid) || isAdmin(userCache.userid)) {
            if (likeYyDialog == null) {
                likeYyDialog = new LikeyyDialog(this);
                likeYyDialog.setListener(new LikeYyListener(this));
            }
            likeYyDialog.setUserId(userid);
            likeYyDialog.setAttented(isAttented);
            likeYyDialog.setRoomFang(isRoomFang);
            likeYyDialog.setStatus(String.valueOf(liuhang_status));
            likeYyDialog.show();
        } else {
            showMemberCard(userid, null);
        }
    }

    void showManageDialog(String userid, boolean isRoomFang, boolean isSendSms) {
        if (manageDialog == null) {
            manageDialog = new ManageDialog(this);
            manageDialog.setListener(new RoomMessageListener(this));
        }

        manageDialog.setUserId(userid);
        manageDialog.setRoomFang(isRoomFang);
        manageDialog.setSendSms(isSendSms);
        manageDialog.setAdmins(adminIds);
        manageDialog.show();
    }

    /**
     * Each point keeps x, y and the time in ms.
     */
    private void recordTouch(MotionEvent ev) {
        if (touchList == null) {
            touchList = new ArrayList<>();
        }
        Touch e = new Touch(ev.getX(), ev.getY(), DateUtil.getCurrentMS());
        touchList.add(e);
    }

    /**
     * shouldContinue means the panel stays open. It closes on all-zero arguments, on a downward
     * drag of 150 px or more, or when no sample moved up and the speed is above 3 px per ms. Both
     * paths act only while backPressConfirmed is false; closing sets it.
     */
    void settleVerticalBack(float totalX, float totalTime, ArrayList<Touch> elements) {
        boolean shouldContinue = true;
        if ((totalX == 0 && totalTime == 0 && elements == null) || totalX >= scaleMax) {
            shouldContinue = false;
        } else {
            shouldContinue = false;
            for (int i = 1; i < elements.size(); i++) {
                if (elements.get(i).y < elements.get(i - 1).y) {
                    shouldContinue = true;
                }
            }
            if (!shouldContinue) {
                // without an upward step, only a slow swipe keeps the panel hidden
                if (!((double) totalX / totalTime > 3)) {
                    shouldContinue = true;
                } else {
                    shouldContinue = false;
                }
            }
        }

        if (shouldContinue) {
            if (roomWebRL.isGameVisible()) {
                if (!backPressConfirmed) {
                    if (bottomIconView.isGiftMode()) {
                        if (roomWebRL.isTouchEnabled()) {
                            bottomIconView.animateTranslationY(
                                    -roomWebRL.getGameHeight(), animDuration);
                            roomMsgView.animateOffsetY(-roomWebRL.getGameHeight(), animDuration);
                        } else {
                            bottomIconView.setVisibility(View.INVISIBLE);
                            roomMsgView.setVisibility(View.INVISIBLE);
                        }
                        roomWebRL.slideGameY(0, animDuration);
                    } else if (bottomIconView.isGameMode()) {
                        if (bottomGiftRLView.isSendAllowed()) {
                            bottomIconView.animateTranslationY(
                                    -bottomGiftRLView.getViewHeight(),
                                    animDuration);
                            roomMsgView.animateOffsetY(-bottomGiftRLView.getViewHeight(), animDuration);
                        } else {
                            bottomIconView.setVisibility(View.INVISIBLE);
                            roomMsgView.setVisibility(View.INVISIBLE);
                        }
                        bottomGiftRLView.animateTo(0, animDuration);
                    }
                }
            } else if (roomWebRL.isTouchMode()) {
                if (!backPressConfirmed) {
                    if (bottomGiftRLView.isSendAllowed()) {
                        bottomIconView.animateTranslationY(
                                -bottomGiftRLView.getViewHeight(),
                                animDuration);
                        roomMsgView.animateOffsetY(
                                -bottomGiftRLView.getViewHeight(), animDuration);
                    } else {
                        bottomIconView.setVisibility(View.INVISIBLE);
                        roomMsgView.setVisibility(View.INVISIBLE);
                    }
                    bottomGiftRLView.animateTo(0, animDuration);
                }
            } else if (roomWebRL.isIdle()) {
                if (!backPressConfirmed) {
                    if (bottomGiftRLView.isSendAllowed()) {
                        bottomIconView.animateTranslationY(
                                -bottomGiftRLView.getViewHeight(),
                                animDuration);
                        roomMsgView.animateOffsetY(
                                -bottomGiftRLView.getViewHeight(), animDuration);
                    } else {
                        bottomIconView.setVisibility(View.INVISIBLE);
                        roomMsgView.setVisibility(View.INVISIBLE);
                    }
                    bottomGiftRLView.animateTo(0, animDuration);
                }
            }
        } else {
            if (roomWebRL.isGameVisible()) {
                if (!backPressConfirmed) {
                    if (bottomIconView.isGiftMode()) {
                        if (roomWebRL.isTouchEnabled()) {
                            bottomIconView.animateTranslationY(
                                    0f, animDuration);
                            roomMsgView.animateOffsetY(0f, animDuration);
                        } else {
                            bottomIconView.setVisibility(View.VISIBLE);
                            roomMsgView.setVisibility(View.VISIBLE);
                        }
                        roomWebRL.slideGameY(
                                roomWebRL.getGameHeight(), animDuration);
                        backPressConfirmed = true;
                    } else if (bottomIconView.isGameMode()) {
                        if (bottomGiftRLView.isSendAllowed()) {
                            bottomIconView.animateTranslationY(
                                    0f, animDuration);
                            roomMsgView.animateOffsetY(0f, animDuration);
                        } else {
                            bottomIconView.setVisibility(View.VISIBLE);
                            roomMsgView.setVisibility(View.VISIBLE);
                        }
                        bottomGiftRLView.animateTo(bottomGiftRLView.getViewHeight(), animDuration);
                        backPressConfirmed = true;
                    }
                }
            } else if (roomWebRL.isTouchMode()) {
                if (!backPressConfirmed) {
                    if (bottomGiftRLView.isSendAllowed()) {
                        bottomIconView.animateTranslationY(0f, animDuration);
                        roomMsgView.animateOffsetY(0f, animDuration);
                    } else {
                        bottomIconView.setVisibility(View.VISIBLE);
                        roomMsgView.setVisibility(View.VISIBLE);
                    }
                    bottomGiftRLView.animateTo(bottomGiftRLView.getViewHeight(), animDuration);
                    backPressConfirmed = true;
                }
            } else if (roomWebRL.isIdle()) {
                if (!backPressConfirmed) {
                    if (bottomGiftRLView.isSendAllowed()) {
                        bottomIconView.animateTranslationY(0f, animDuration);
                        roomMsgView.animateOffsetY(0f, animDuration);
                    } else {
                        bottomIconView.setVisibility(View.VISIBLE);
                        roomMsgView.setVisibility(View.VISIBLE);
                    }
                    bottomGiftRLView.animateTo(bottomGiftRLView.getViewHeight(), animDuration);
                    backPressConfirmed = true;
                }
            }
        }
    }

    /**
     * Moves the chrome at once, as a drag does; translateViews animates the same kind of move.
     */
    void setContentTranslationX(float offsetX) {
        anchorLayout.setTranslationX(offsetX);
        shouHuIconView.setTranslationX(offsetX);
        if (lianMaiIconView != null) {
            lianMaiIconView.setTranslationX(offsetX);
        }
        guiZuIconView.setTranslationX(offsetX);
        roomUserListRelLayout.setTranslationX(offsetX);

        bottomIconView.translateX(offsetX);
        roomMsgView.setOffsetX(offsetX);

        sideImageView.setTranslationX(offsetX);

        bottomLayout.setTranslationX(offsetX);
        if (bottomBar != null) {
            bottomBar.setTranslationX(offsetX);
        }
        floatAdvLayout.setTranslationX(offsetX);
        rightLayout.setTranslationX(offsetX);
        if (bottomRightIcon != null) {
            bottomRightIcon.setTranslationX(offsetX);
        }
        if (choujiangImage != null) {
            choujiangImage.setTranslationX(offsetX);
        }
        if (lianMaiImageView != null) {
            lianMaiImageView.setTranslationX(offsetX);
        }
        if (dayTaskFloatView != null) {
            dayTaskFloatView.setTranslationX(offsetX);
        }

        if (bottomLayout2 != null) {
            bottomLayout2.setTranslationX(offsetX);
        }
        if (marqueeRoomAdvTextView != null) {
            marqueeRoomAdvTextView.setTranslationX(offsetX);
        }
        if (alwaysMarqueeTextView != null) {
            alwaysMarqueeTextView.setTranslationX(offsetX);
        }
        if (imageViewBottom != null) {
            imageViewBottom.setTranslationX(offsetX);
        }
    }


    private RelativeLayout headerLayout;

    private ImageView overlayIcon;

    /**
     * Animates the chrome to the given x over the duration.
     */
    private void translateViews(float tx, long duration) {
        float delta = tx;
        headerLayout.animate().translationX(delta).setDuration(duration);

        shouHuIconView.animate().translationX(delta).setDuration(duration);
        if (lianMaiIcon != null) {
            lianMaiIcon.animate().translationX(delta).setDuration(duration);
        }
        guiZuIcon.animate().translationX(delta).setDuration(duration);
        userListView.animate().translationX(delta).setDuration(duration);
        bottomIconView.animateTranslationX(delta, duration);
        roomMsgView.animateOffsetX(delta, duration);
        overlayIcon.animate().translationX(delta).setDuration(duration);
        bottomLayout.animate().translationX(delta).setDuration(duration);
        if (bottomBar != null) {
            bottomBar.animate().translationX(delta).setDuration(duration);
        }

        floatAdvLayout.animate().translationX(delta).setDuration(duration);
        rightLayout.animate().translationX(delta).setDuration(duration);
        if (pkMuteView != null) {
            pkMuteView.animate().translationX(delta).setDuration(duration);
        }
        if (lianMaiImageView != null) {
            lianMaiImageView.animate().translationX(delta).setDuration(duration);
        }

        if (bottomRightIcon != null) {
            bottomRightIcon.animate().translationX(delta).setDuration(duration);
        }

        if (dayTaskFloatView != null) {
            dayTaskFloatView.animate().translationX(delta).setDuration(duration);
        }

        if (bottomLayout2 != null) {
            bottomLayout2.animate().translationX(delta).setDuration(duration);
        }

        if (marqueeText != null) {
            marqueeText.animate().translationX(delta).setDuration(duration);
        }

        if (alwaysMarqueeTextView != null) {
            alwaysMarqueeTextView.animate().translationX(delta).setDuration(duration);
        }

        if (imageViewBottom != null) {
            imageViewBottom.animate().translationX(delta).setDuration(duration);
        }
    }

    private PKFromZhuBoData pkFromZhuBoEvent;

    /**
     * Only the host handles applies; a busy host refuses on both connections, and otherwise the
     * apply dialog event is posted.
     */
    @Override
    public void onPkApply(PKApplyInfo info) {
        super.onPkApply(info);

        if (!enabled) {
            return;
        }

        if (isAnyPanelShowing()) {
            if (RoomService.isServiceActive()) {
                RoomService.getInstance().sendPkRefuse(info.from, roomNumber, info.time);
            }
            if (roomConnectHelper != null) {
                roomConnectHelper.sendPkRefuse(info.from, roomNumber, info.time);
            }
            return;
        }

        if (pkFromZhuBoEvent == null) {
            pkFromZhuBoEvent = new PKFromZhuBoData();
        }
        pkFromZhuBoEvent.info = info;
        EventBus.getDefault().post(pkFromZhuBoEvent);
    }

    private TimeAddApplyData timeAddApplyEvent;

    @Override
    public void onPkTimeAddApply(PKTimeAddApplyInfo info) {
        super.onPkTimeAddApply(info);
        if (timeAddApplyEvent == null) {
            timeAddApplyEvent = new TimeAddApplyData();
        }
        timeAddApplyEvent.info = info;
        EventBus.getDefault().post(timeAddApplyEvent);
    }

    /**
     * isVideoOn follows the product-PK flag even for PKs of other rooms.
     */
    @Override
    public void onPkStart(PKStartInfo info) {
        super.onPkStart(info);

        if (info.getIsProductPk()) {
            this.isVideoOn = true;
        } else {
            this.isVideoOn = false;
        }

        // only PKs that involve this room are tracked
        if (!roomNumber.equals(info.from) && !roomNumber.equals(info.to)) {
            return;
        }
        pkStartTime = DateUtil.getCurrentMS();

        hasOverlayOpen = true;
        isPlayingFlag = false;

        pkStartInfo = info;

        pkRoomKey = info.from + "pk" + info.to;

        if (pkStartData == null) {
            pkStartData = new PkStartData();
        }
        EventBus.getDefault().post(pkStartData);
    }

    /**
     * The day task counts a PK when this room won.
     */
    @Override
    public void onPkEnd(PKEndInfo info) {
        super.onPkEnd(info);

        pkEndTime = DateUtil.getCurrentMS();

        pkEndInfo = info;
        isPlayingFlag = true;
        hasOverlayOpen = false;
        pkRoomNumber = info.winner;
        if (pkEndData == null) {
            pkEndData = new PkEndData();
        }
        EventBus.getDefault().post(pkEndData);
        if (dayTaskFloatView != null&&roomNumber.equals(pkRoomNumber)) {
            dayTaskFloatView.increasePk();
        }
    }

    @Override
    public void onPkOver(PkOverInfo info) {
        super.onPkOver(info);
        if (hasOverlayOpen) {
            hasOverlayOpen = false;
            isPlayingFlag = true;
        }
        if (pkOverData == null) {
            pkOverData = new PkOverData();
        }
        EventBus.getDefault().post(pkOverData);
    }

    @Override
    public void onPkValue(PKValueInfo info) {
        super.onPkValue(info);
        pkValueInfo = info;
        if (pkValueData == null) {
            pkValueData = new PkValueData();
        }
        EventBus.getDefault().post(pkValueData);
    }
    private LianMaiApplyData lianMaiApplyEvent;

    @Override
    public void onLianMaiRequest(LianMaiRequestInfo request) {
        super.onLianMaiRequest(request);
        this.lianMaiRequestInfo = request;
        if (lianMaiApplyEvent == null) {
            lianMaiApplyEvent = new LianMaiApplyData();
        }
        EventBus.getDefault().post(lianMaiApplyEvent);
    }
    private ShangMaiData shangMaiEvent;

    /**
     * The event tells whether the user going on a seat is this user.
     */
    @Override
    public void onShangMai3(ShangMaiInfo info) {
        super.onShangMai3(info);
        isGiftPanelOpen = true;
        if (shangMaiEvent == null) {
            shangMaiEvent = new ShangMaiData();
        }


        if (info.getUsernumber().equals(userCache.usernumber)) {
            shangMaiEvent.isSelf = true;
        } else {
            shangMaiEvent.isSelf = false;
        }

        EventBus.getDefault().post(shangMaiEvent);
    }

    private XiaMaiData xiaMaiEvent;

    /**
     * A mic-down while no one is seated is ignored.
     */
    @Override
    public void onXiaMai3(XiaMaiInfo info) {
        super.onXiaMai3(info);

        if (!isGiftPanelOpen) {
            return;
        }
        isGiftPanelOpen = false;
        if (xiaMaiEvent == null) {
            xiaMaiEvent = new XiaMaiData();
        }
        EventBus.getDefault().post(xiaMaiEvent);
    }

    private TeamPKStartData teamPkStartEvent;

    @Override
    public void onTeamPkStart(TeamPkStartInfo info) {
        super.onTeamPkStart(info);

        this.isChatPanelOpen = true;
        this.isLianMaiLocked = false;

        this.teamPkStartInfo = info;
        if (teamPkStartEvent == null) {
            teamPkStartEvent = new TeamPKStartData();
        }
        EventBus.getDefault().post(teamPkStartEvent);

    }

    private NotifyMicUserData notifyMicEvent;

    /**
     * Seat users and statuses are keyed by the view's seat index in link PK or marry mode and by
     * list index otherwise, e.g. users[2] at key 2. Entries are overwritten, not cleared, so a
     * seat keeps its last value until a later list covers its index.
     */
    @Override
    public void onMicStatus(MicStatusInfo info) {
        super.onMicStatus(info);
        this.micUsers = info.users;
        this.micUsers2 = info.waitusers;


        if (notifyMicEvent == null) {
            notifyMicEvent = new NotifyMicUserData();
        }

        if (this.micStatusUsers == null) {
            micStatusUsers = new HashMap<>();
        }
        if (!ListUtil.isEmptyOrNull(info.users)) {
            for (int i = 0, size = info.users.size(); i < size; i++) {
                if (isLianMaiPkMode()) {
                    micStatusUsers.put(lianMaiPkView.getMicPosition(i), info.users.get(i));
                } else if (isMarryLoveMode()) {
                    micStatusUsers.put(marryLoveView.getMicPosition(i), info.users.get(i));
                } else if (isDefaultMode()) {
                    micStatusUsers.put(i, info.users.get(i));
                }

            }
        }

        if (this.micStatusMap == null) {
            micStatusMap = new HashMap<>();
        }
        if (!ListUtil.isEmptyOrNull(info.status)) {
            for (int i = 0, size = info.status.size(); i < size; i++) {
                if (isLianMaiPkMode()) {
                    micStatusMap.put(lianMaiPkView.getMicPosition(i), info.status.get(i));
                } else if (isMarryLoveMode()) {
                    micStatusMap.put(marryLoveView.getMicPosition(i), info.status.get(i));
                } else if (isDefaultMode()) {
                    micStatusMap.put(i, info.status.get(i));
                }

            }
        }
        EventBus.getDefault().post(notifyMicEvent);
    }

    private TeamPkMicStatusData micStatusEvent;

    /**
     * The user number is parsed as the seat number; apply marks the seat "4", withdrawing "-4".
     */
    @Override
    public void onMicUserToggled(String userNumber, boolean apply) {
        super.onMicUserToggled(userNumber, apply);
        if (this.micStatusMap == null) {
            micStatusMap = new HashMap<>();
        }

        if (micStatusEvent == null) {
            micStatusEvent = new TeamPkMicStatusData();
        }

        if (apply) {
            int position = 0;
            if (isLianMaiPkMode()) {
                position = lianMaiPkView.getMicPosition(Integer.valueOf(userNumber));
            } else if (isMarryLoveMode()) {
                position = marryLoveView.getMicPosition(Integer.valueOf(userNumber));
            } else if (isDefaultMode()) {
                position = Integer.valueOf(userNumber);
            }
            micStatusMap.put(position, "4");
            EventBus.getDefault().post(micStatusEvent);
        } else {
            int position = 0;
            if (isLianMaiPkMode()) {
                position = lianMaiPkView.getMicPosition(Integer.valueOf(userNumber));
            } else if (isMarryLoveMode()) {
                position = marryLoveView.getMicPosition(Integer.valueOf(userNumber));
            } else if (isDefaultMode()) {
                position = Integer.valueOf(userNumber);
            }

            micStatusMap.put(position, "-4");
            EventBus.getDefault().post(micStatusEvent);
        }
    }

    /**
     * fromChange marks the seat "2", otherwise "-2".
     */
    @Override
    public void onMicUserUpdated(String fromNumber, String toNumber, boolean fromChange) {
        super.onMicUserUpdated(fromNumber, toNumber, fromChange);
        if (this.micStatusMap == null) {
            micStatusMap = new HashMap<>();
        }

        if (micStatusEvent == null) {
            micStatusEvent = new TeamPkMicStatusData();
        }

        if (fromChange) {
            int position = 0;
            if (isLianMaiPkMode()) {
                position = lianMaiPkView.getMicPosition(Integer.valueOf(fromNumber));
            } else if (isMarryLoveMode()) {
                position = marryLoveView.getMicPosition(Integer.valueOf(fromNumber));
            } else if (isDefaultMode()) {
                position = Integer.valueOf(fromNumber);
            }
            micStatusMap.put(position, "2");
            EventBus.getDefault().post(micStatusEvent);
        } else {
            int position = 0;
            if (isLianMaiPkMode()) {
                position = lianMaiPkView.getMicPosition(Integer.valueOf(fromNumber));
            } else if (isMarryLoveMode()) {
                position = marryLoveView.getMicPosition(Integer.valueOf(fromNumber));
            } else if (isDefaultMode()) {
                position = Integer.valueOf(fromNumber);
            }
            micStatusMap.put(position, "-2");
            EventBus.getDefault().post(micStatusEvent);
        }
    }

    private TeamPkValueData teamPkValueEvent;

    /**
     * Each team PK callback below stores its info before posting, as the handler reads the field.
     */
    @Override
    public void onTeamPkValue(TeamPKValueInfo info) {
        super.onTeamPkValue(info);
        this.teamPkValueInfo = info;
        if (teamPkValueEvent == null) {
            teamPkValueEvent = new TeamPkValueData();
        }
        EventBus.getDefault().post(teamPkValueEvent);
    }
    private TeamPkDangerData teamPkDangerEvent;

    @Override
    public void onTeamPkDanger(TeamPKUserDangerInfo info) {
        super.onTeamPkDanger(info);
        this.teamPkDangerInfo = info;
        if (teamPkDangerEvent == null) {
            teamPkDangerEvent = new TeamPkDangerData();
        }
        EventBus.getDefault().post(teamPkDangerEvent);
    }

    private TeamPkDieData teamPkDieEvent;

    @Override
    public void onTeamPkDie(TeamPKUserDieInfo info) {
        super.onTeamPkDie(info);
        this.teamPkDieInfo = info;
        if (teamPkDieEvent == null) {
            teamPkDieEvent = new TeamPkDieData();
        }
        EventBus.getDefault().post(teamPkDieEvent);
    }

    @Override
    public void onTeamPkLive2(TeamPKUserLiveInfo info) {
        super.onTeamPkLive2(info);
        this.teamPkLiveInfo = info;
        if (teamPkLiveData == null) {
            teamPkLiveData = new TeamPkLiveData();
        }
        EventBus.getDefault().post(teamPkLiveData);
    }

    @Override
    public void onTeamPkLevel(TeamPKLevellInfo info) {
        super.onTeamPkLevel(info);
        this.teamPkLevelInfo = info;
        if (teamPkLevelData == null) {
            teamPkLevelData = new TeamPkLevelData();
        }
        EventBus.getDefault().post(teamPkLevelData);
    }

    @Override
    public void onTeamPkTimeChange(TeamPkTimeChangeInfo info) {
        super.onTeamPkTimeChange(info);
        this.teamPkTimeChangeInfo = info;
        if (teamPkTimeAddData == null) {
            teamPkTimeAddData = new TeamPkTimeAddData();
        }
        EventBus.getDefault().post(teamPkTimeAddData);
    }

    /**
     * Count and own-team info share one event.
     */
    @Override
    public void onTeamPkTeamNum(TeamPkTeamNumInfo info) {
        super.onTeamPkTeamNum(info);
        teamPkTeamNumInfo = info;

        if (teamPkTeamData == null) {
            teamPkTeamData = new TeamPkTeamData();
        }
        EventBus.getDefault().post(teamPkTeamData);
    }

    @Override
    public void onTeamPkTeamMine(TeamPkTeamMineInfo info) {
        super.onTeamPkTeamMine(info);
        teamPkTeamMineInfo = info;

        if (teamPkTeamData == null) {
            teamPkTeamData = new TeamPkTeamData();
        }
        EventBus.getDefault().post(teamPkTeamData);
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

    /**
     * End moves from the running phase to the after-end phase.
     */
    @Override
    public void onTeamPkEnd(TeamPKEndInfo info) {
        super.onTeamPkEnd(info);

        teamPkEndInfo = info;
        this.isChatPanelOpen = false;

        isMicWaiting = true;
        if (teamPkEndData == null) {
            teamPkEndData = new TeamPkEndData();
        }
        EventBus.getDefault().post(teamPkEndData);
    }
    private MarryMvpData marryMvpEvent;

    @Override
    public void onMarryMvp(MarryMvpInfo info) {
        super.onMarryMvp(info);

        marryMvpInfo = info;
        if (marryMvpEvent == null) {
            marryMvpEvent = new MarryMvpData();
        }
        EventBus.getDefault().post(marryMvpEvent);
    }

    @Override
    public void onMarryLover(MarryLoverInfo info) {
        super.onMarryLover(info);
        marryLoverInfo = info;
        if (marrySelfLoveData == null) {
            marrySelfLoveData = new MarrySelfLoveData();
        }
        EventBus.getDefault().post(marrySelfLoveData);
    }

    private MarryChooserStatusData marryChooserEvent;

    @Override
    public void onMarryChooserStatus(ArrayList<Boolean> states) {
        super.onMarryChooserStatus(states);
        chooserStates = states;

        if (marryChooserEvent == null) {
            marryChooserEvent = new MarryChooserStatusData();
        }
        EventBus.getDefault().post(marryChooserEvent);

    }

    @Override
    public void onMarryLoveResult(MarryLoveResultInfo info) {
        super.onMarryLoveResult(info);
        isMarryStarted = false;
        isMarryRunning = true;
        marryLoveResultInfo = info;


        if (marryLoverResultData == null) {
            marryLoverResultData = new MarryLoverResultData();
        }
        EventBus.getDefault().post(marryLoverResultData);
    }

    @Override
    public void onMarryLoverValue(MarryLoverValueInfo info) {
        super.onMarryLoverValue(info);

        this.marryLoverValueInfo = info;
        if (marryLoverValueData == null) {
            marryLoverValueData = new MarryLoverValueData();
        }
        EventBus.getDefault().post(marryLoverValueData);

    }

    @Override
    public void onMarryEnd(MarryEndInfo info) {
        super.onMarryEnd(info);
        isMarryRunning = false;
        isMarryDone = true;
        this.marryEndInfo = info;
        if (marryEndData == null) {
            marryEndData = new MarryEndData();
        }
        EventBus.getDefault().post(marryEndData);
    }
    boolean extraState = false;
    /**
     * Empty cover lists are ignored.
     */
    @Override
    public void handleVideoCover(VideoCoverInfo videoCoverInfo) {
        super.handleVideoCover(videoCoverInfo);
        this.videoCoverInfo = videoCoverInfo;
        if (ListUtil.isEmptyOrNull(this.videoCoverInfo.covers)) {
            return;
        }
        refreshCoverBitmaps();
        postVideoCoverChange();
    }

    /**
     * This user's welcome updates the guard flag on the anchor profile when loaded, the UI data
     * and the balances; a car in any welcome plays its gift.
     */
    @Override
    public void handleWelcome(WelcomInfo welcomInfo) {
        super.handleWelcome(welcomInfo);
        if (userCache.userid.equals(welcomInfo.getUserinfo().getUserid())) {
            if (currentUser != null) currentUser.isGuard = welcomInfo.isGuard();// the anchor's profile may come after the welcome
            getRoomUIInfoChangeData().post();
            if (!StringUtil.isEmptyOrNull(welcomInfo.getUserinfo().getBalance())) {
                userCache.balance = welcomInfo.getUserinfo().getBalance();
                userCache.balance2 = welcomInfo.getUserinfo().getBalance2();
                EventBus.getDefault().post(getNotifyUserData());
            }
        }

        WelcomInfo.Car car = welcomInfo.getCar();
        if (car != null) {
            if (!StringUtil.isEmptyOrNull(car.getGiftname())) {
                luxGiftView.playGiftIdOpt(car.getGiftid(), true);
            }
        }
        roomMsgView.handleWelcome(welcomInfo);
        userListView.addWelcome(welcomInfo);
    }

    /**
     * When the host leaves and this user is not the host, a running team PK or marry game is ended
     * here.
     */
    @Override
    public void handleBye(ByeInfo byeInfo) {
        super.handleBye(byeInfo);
        roomMsgView.handleBye(byeInfo);
        userListView.addOperateUser(byeInfo.getUserid());
        if (!enabled) {
            if (zhuChiInfo != null && zhuChiInfo.userid.equals(byeInfo.getUserid())) {
                if (isTeamPkRunning()) {
                    onTeamPkOver();
                }
                if (isMarryRunning()) {
                    onMarryOver();
                }
            }
        }
    }

    @Override
    public void handleWanRefuse(WanRefuseInfo wanRefuseInfo) {
        super.handleWanRefuse(wanRefuseInfo);
        if (wanRefuseStatus == null) {
            wanRefuseStatus = new WanRefuseStatus();
        }
        wanRefuseStatus.info = wanRefuseInfo;
        EventBus.getDefault().post(wanRefuseStatus);
    }

    /**
     * Queues the guard animation and plays it on the UI thread.
     */
    @Override
    public void handleKaiShouHu(KaiShouHuInfo kaiShouHuInfo) {
        super.onRefreshLists();
        if (shouHuLuxView != null) {
            shouHuLuxView.enqueue(kaiShouHuInfo);
            runOnUiThread(new FullScreenShouHuLuxRunnable(this));
        }
    }

    @Override
    public void handleSKK(SKKInfo skkInfo) {
        super.handleSKK(skkInfo);
        roomMsgView.handleSkk(skkInfo);
        EventBus.getDefault().post(dianZanData);
    }

    /**
     * Tips that need a dialog go there; others go to the message list.
     */
    @Override
    public void handleSys(SYSInfo sysInfo) {
        super.handleSys(sysInfo);
        if (sysInfo.isNeedTip()) {
            if (sysInfoData == null) {
                sysInfoData = new SysInfoData();
            }
            sysInfoData.tip = sysInfo.getMsg();
            EventBus.getDefault().post(sysInfoData);
        } else {
            roomMsgView.handleSys(sysInfo);
        }
    }

    @Override
    public void handleRichTxt(RichTxtInfo richTxtInfo) {
        super.handleRichTxt(richTxtInfo);
        roomMsgView.handleRichTxt(richTxtInfo);
    }

    @Override
    public void handleAlert(AlertInfo alertInfo) {
        super.handleAlert(alertInfo);
        roomMsgView.handleAlert(alertInfo);
    }

    @Override
    public void handleVerbose(VerboseInfo verboseInfo) {
        super.handleVerbose(verboseInfo);
        roomMsgView.handleVerbose(verboseInfo);
    }

    @Override
    public void handlePublicMsg(PublicMsg publicMsg) {
        super.handlePublicMsg(publicMsg);
        publicMsg.isadmin = isAdmin(publicMsg.getFromid());
        roomMsgView.handlePublicMsg(publicMsg);
    }

    /**
     * Stored on the posted event, which the begin-tip handler reads.
     */
    @Override
    public void handleBeginPay(BeginPayInfo beginPayInfo) {
        super.handleBeginPay(beginPayInfo);
        if (payBeginTipData == null) {
            payBeginTipData = new PayBeginTipShowData();
        }
        payBeginTipData.price = beginPayInfo.getPrice();
        payBeginTipData.mode = beginPayInfo.mode;
        EventBus.getDefault().post(payBeginTipData);
    }

    @Override
    public void handlePaySuccess(ShowPaySuccessInfo info) {
        super.handlePaySuccess(info);
        userCache.balance = info.balance;
        EventBus.getDefault().post(getNotifyUserData());
        runOnUiThread(new PaySuccessRunnable(this));
    }

    /**
     * Balances first; valid gifts show, and luxury ones also animate.
     */
    @Override
    public void handleSGG(SGGInfo sggInfo) {
        super.handleSGG(sggInfo);
        applyBalanceUpdate(sggInfo.getFromid(), sggInfo.getFromyue(), sggInfo.getFrombalance2(), sggInfo.getToid(), sggInfo.getToyue(), sggInfo.getTopoint());
        if (sggInfo.isValiedGift()) { //如果可显示礼物
            showingGiftView.showGift(sggInfo);
            if (sggInfo.isLuxGift()) { //是豪华礼物
                luxGiftView.playGiftInfo(sggInfo);
            }
            roomMsgView.handleSgg(sggInfo);
        }
        if (dayTaskFloatView != null) {
            dayTaskFloatView.onGiftSent(sggInfo);
        }
    }

    /**
     * The receiver is the anchor for this room; other rooms pass an empty id.
     */
    @Override
    public void handleSFM(SFMInfo sfmInfo) {
        super.handleSFM(sfmInfo);
        String touid = "";
        if (roomNumber.equals(sfmInfo.getRoomnumber())) {
            touid = currentUser.userid;
        }
        applyBalanceUpdate(sfmInfo.getFromid(), sfmInfo.getFromyue(), null, touid, sfmInfo.getToyue(), sfmInfo.getTopoint());
        onSfmInfo(sfmInfo);
        roomMsgView.handleSfm(sfmInfo);
    }

    @Override
    public void handleSAN(SANInfo sanInfo) {
        super.handleSAN(sanInfo);
        String touid = "";
        if (roomNumber.equals(sanInfo.getRoomnumber())) {
            touid = currentUser.userid;
        }
        applyBalanceUpdate(sanInfo.getFromid(), sanInfo.getFromyue(), null, touid, sanInfo.getToyue(), sanInfo.getTopoint());
        onSanInfo(sanInfo);
        roomMsgView.handleSan(sanInfo);
    }

    @Override
    public void handleGameWin(GameWinInfo gameWinInfo) {
        super.handleGameWin(gameWinInfo);
        if (daShangData == null) {
            daShangData = new DaShangData();
        }
        daShangData.info = gameWinInfo;
        EventBus.getDefault().post(daShangData);
    }

    @Override
    public void handleAddAdmin(AddAdmin addAdmin) {
        super.handleAddAdmin(addAdmin);
        if (addAdmin.getUserid().equals(userCache.userid)) {
            roomMsgView.refreshAll();
        }
    }

    @Override
    public void handleDelAdmin(DelAdmin delAdmin) {
        super.handleDelAdmin(delAdmin);
        if (delAdmin.getUserid().equals(userCache.userid)) {
            roomMsgView.refresh();
        }
    }

    /**
     * Red packets fall from redpackTopView, or from the guard icon when there is none.
     */
    @Override
    public void handleHBF(HBFInfo hbfInfo) {
        super.handleHBF(hbfInfo);
        applyBalanceUpdate(hbfInfo.getFromid(), hbfInfo.getFromyue(), null, "", "", "");
        if (redpackTopView != null) {
            redPackLayout.setTopView(redpackTopView);
        } else {
            redPackLayout.setTopView(shouHuIconView);
        }
        redPackLayout.postRedPack(hbfInfo);
        roomMsgView.handleHbf(hbfInfo);
    }

    /**
     * Only this user's grabs are kept.
     */
    @Override
    public void handleHBQ(HBQInfo hbqInfo) {
        super.handleHBQ(hbqInfo);
        if (hbqInfo.getUserid().equals(userCache.userid)) {
            this.hbqInfo = hbqInfo;
            if (StringUtil.isEmptyOrNull(this.hbqInfo.sid)) {
                this.hbqInfo.sid = lastSid;
            }
            runOnUiThread(new HbqResultRunnable(this));
        }
    }

    /**
     * The sender's balance applies when it is this user, otherwise the receiver's; points update
     * the anchor profile and UI data when the receiver is the anchor and points were given.
     */
    private void applyBalanceUpdate(String fromId, String fromBalance, String fromBalance2, String toId, String toBalance, String topoint) {
        if (fromId.equals(userCache.userid)) {
            userCache.balance = fromBalance;
            if (!StringUtil.isEmptyOrNull(fromBalance2)) {
                userCache.balance2 = fromBalance2;
            }
            EventBus.getDefault().post(getNotifyUserData());
            roomWebRL.refreshBalance();
            giftView.loadWanNengHuiBalance();
        } else if (toId.equals(userCache.userid)) {
            userCache.balance = toBalance;
            EventBus.getDefault().post(getNotifyUserData());
            roomWebRL.refreshBalance();
        }

        if (toId.equals(currentUser.userid) && !StringUtil.isEmptyOrNull(topoint)) {
            currentUser.totalpoint = topoint;
            getRoomUIInfoChangeData().roompoint = topoint;
            getRoomUIInfoChangeData().post();
        }
    }

    /**
     * Avatars only for positive numeric ids: "0" and non-numbers give none.
     */
    final void showFlyMsg(CostumFlyMsgExtra costumFlyMsgExtra, int type, String msg, String fromid, String state) {
        FlyMsgItem item = new FlyMsgItem();
        item.msg = msg;
        item.type = type;
        item.state = state;
        try {

            if (Long.valueOf(fromid) <= 0) {
                item.avatar = null;
            } else {
                item.avatar = getAvatarUrl(fromid);
            }

        } catch (Exception e) {
            item.avatar = null;
        }

        flyMsgView.addMsg(costumFlyMsgExtra, item);
        if (firstMarqueeFlyView != null) {
            firstMarqueeFlyView.addMsg(costumFlyMsgExtra, item);
        }
        if ("1".equals(costumFlyMsgExtra.getTextscroll())) { //顶部滚动
            SendGiftEvent sendGiftEvent = new SendGiftEvent();
            sendGiftEvent.txt = msg;
            EventBus.getDefault().post(sendGiftEvent);
        }
    }

    /**
     * When this user becomes host, enabled is set and both connections are released.
     */
    @Override
    public void handleZhuChi(ZhuChiInfo zhuChi) {
        super.handleZhuChi(zhuChi);
        zhuChiInfo = zhuChi;
        if (userCache.userid.equals(zhuChi.userid)) {
            enabled = true;
            if (RoomService.isServiceActive()) {
                RoomService.getInstance().release();
            }
            if (roomConnectHelper != null) {
                roomConnectHelper.release();
            }
        }
        if (zhuChiChangeData == null) {
            zhuChiChangeData = new ZhuChiChangeData();
        }
        zhuChiChangeData.isXiaMai = false;
        EventBus.getDefault().post(zhuChiChangeData);
    }

    // Intentionally empty.
    private void emptyHook() {
    }

    // Intentionally empty.
    private void spareHook() {
    }

    /**
     * These listener callbacks are left empty; nothing here reacts to them.
     */
    @Override
    public void onAudioMixingStatus(MusicBgStatus musicBgStatus) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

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


    ImageView topImageView;
    Bitmap topBitmap;

    // Three pages: covers at 0 and 2, the live room layout at 1.
    private class CoverPagerAdapter extends PagerAdapter {
        private Context context;
        private ArrayList<String> covers;

        public CoverPagerAdapter(Context context, ArrayList<String> covers) {
            this.context = context;
            this.covers = covers;
        }

        /**
         * Side pages show a placeholder, then the cover when it has a URL. The middle page
         * inflates the room layout, keeps its parentFL and tries the one-time binding.
         */
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {

            View view = null;
            if (position == 0 || position == 2) {
                String url = covers.get(position);

                view = LayoutInflater.from(context).inflate(R.layout.layout_room_cover, null);

                ImageView imageView = view.findViewById(R.id.iv_cover);
                ImageLoader.loadRes(context, imageView, R.drawable.cover_pre);
                if (!StringUtil.isEmptyOrNull(url)) {
                    ImageLoader.loadUrl(context, imageView, ApiUrls.getImgUrl(url));
                }
            } else if (position == 1) {
                view = LayoutInflater.from(context).inflate(R.layout.activity_fullscreenpull, null);
                parentLayout = view.findViewById(R.id.parentFL);
                pageOneInflated = true;
                checkInitReady();
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Always three pages: above, this room, below.
            return 3;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }


    boolean isFirstEnter;
    boolean offMicRequested;

    private void afterUserCardShown() {
        pendingNumber = null;
    }

    /**
     * The blurred cover stays behind the picture after the fade.
     */
    final void applyBlurCover() {
        if (blurImageView != null && blurBitmap != null && !blurBitmap.isRecycled()) {
            blurImageView.setImageBitmap(blurBitmap);
            blurImageView.setVisibility(View.VISIBLE);
        }
        // The cover hides at full opacity, ready for showCoverImage.
        coverView.setVisibility(View.INVISIBLE);
        coverView.setAlpha(1F);
    }

    private void cancelTasks() {
        if (executorService != null) {
            executorService.shutdownNow();
            executorService = null;
        }
    }

    private void clearPathOverlay() {
        if (pathImageTouchView != null) {
            pathImageTouchView.setVisibility(View.VISIBLE);
        }
        hideRoomEdit();
    }

    private void clearPkState() {
        isPkStarted = false;
        isPkEnded = false;
        pkShowing = false;
        pkRoomNumber = null;
    }

    private void finishTeamPk() {
        teamPkStarted = false;
        teamPkEnded = true;
        endLianMai();
    }

    /**
     * Counts of ten thousand and more are shown in units of ten thousand, e.g. 12345 as "1.2w".
     */
    private String formatCount(String count) {
        try {
            long value = Long.parseLong(count);
            if (value >= 10000) {
                // Locale.US keeps the dot as the decimal mark.
                return String.format(Locale.US, "%.1fw", value / 10000f);
            }
        } catch (NumberFormatException e) {
        }
        return count;
    }

    /**
     * Follow on the anchor's card: follows as the top bar's Follow does, with the card's three
     * values in the order it gets them.
     */
    static void handleFollowAdded(FullScreenPullActivity activity, String usernumber, String nickname, String showid) {
        activity.onFavChanged(usernumber, nickname, showid);
    }

    private boolean isLianMaiPkMode() {
        return lianMaiPkView != null && lianMaiPkView.getVisibility() == View.VISIBLE;
    }

    private boolean isMarryLoveMode() {
        return marryLoveView != null && marryLoveView.getVisibility() == View.VISIBLE;
    }

    private boolean hasPkPanel() {
        return pkShowing;
    }

    private boolean hasZhuChi() {
        return zhuChiInfo != null && audioUserView != null;
    }

    private void hideLianMaiViews() {
        if (lianMaiIcon != null) {
            lianMaiIcon.setVisibility(View.GONE);
        }
    }

    private void hideMicWaitPanel() {
        if (micWaitUserRL != null) {
            micWaitUserRL.setVisibility(View.GONE);
        }
    }

    private void hideNormalLayout() {
        if (bottomLayout != null) {
            bottomLayout.setVisibility(View.INVISIBLE);
        }
    }

    final void hideOtherPanels() {
        hideMicWaitPanel();
        if (productListView != null) {
            productListView.setVisibility(View.GONE);
        }
    }

    void hideOverlayView() {
        if (overlayLayout != null) {
            overlayLayout.setVisibility(View.INVISIBLE);
        }
    }

    void hideOverlay() {
        hideOverlayView();
    }

    private void hidePanel() {
        panelShown = false;
        hideRoomViews();
    }

    private void showPanel() {
        panelShown = true;
        showRoomViews();
    }

    private void hidePkViews() {
        clearPkViews();
        if (pkValueView != null) {
            pkValueView.setVisibility(View.GONE);
        }
    }

    private void showPkViews() {
        pkShowing = true;
        if (pkValueView != null) {
            pkValueView.setVisibility(View.VISIBLE);
        }
    }

    final void hideRightSurface() {
        if (rightSurfaceView != null) {
            rightSurfaceView.setVisibility(View.INVISIBLE);
        }
    }

    final void resetRightSurface() {
        if (rightSurfaceView != null) {
            rightSurfaceView.setVisibility(View.VISIBLE);
        }
    }

    private void initBaseViews(FrameLayout parent) {
        parent.setVisibility(View.VISIBLE);
    }

    private void initOverlayViews() {
        if (overlayLayout != null) {
            overlayLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The room list under and above this room is shown while swiping.
     */
    private void initMixUserList() {
        if (mixUserListView != null) {
            mixUserListView.refreshAll();
        }
    }

    private void setTouchView(View view) {
        // a placeholder until bindViews finds the page's touch view, which initListeners listens to; a listener
        // here would take the pager's own touches, and no swipe would turn a page
        touchView = view;
    }

    private void initPagerMode() {
        setPagerScrollable(true);
    }

    private void initUserViews() {
        bindRoomInfo();
        refreshFavState();
    }

    /**
     * Root users administrate every room.
     */
    private boolean isSuperAdmin() {
        return userCache.isRootUser();
    }

    final boolean isAudioRoom() {
        return isAudioRoom;
    }

    final boolean isAudioMode() {
        return isAudioRoom && audioUserView != null;
    }

    private boolean isDefaultMode() {
        return !isLianMaiPkMode() && !isMarryLoveMode();
    }

    private boolean isTeamPkRunning() {
        return teamPkStarted && !teamPkEnded;
    }

    /**
     * The method, not the flag of the same name: started and not over.
     */
    private boolean isMarryRunning() {
        return isMarryStarted && !isMarryOver;
    }

    /**
     * Before the next room opens, this one stops playing and leaves its connection.
     */
    private void leaveRoom() {
        stopPlayer();
        if (roomConnectHelper != null) {
            roomConnectHelper.stopRoom();
        }
        stopService(new Intent(this, RoomService.class));// as finish() leaves it
        shouldStopService = false;// the next room's service is its own
    }

    private void onDeviceError() {
        getAlertInfo().setMsg(getResources().getString(R.string.device_connect_error));
        roomMsgView.handleAlert(getAlertInfo());
    }

    private void onNetworkError() {
        getAlertInfo().setMsg(getResources().getString(R.string.rtmp_connect_error));
        roomMsgView.handleAlert(getAlertInfo());
    }

    /**
     * Leaving the mic: the own voice stops and the picture of the room comes back.
     */
    final void onMicLeave() {
        stopVoicing();
        tearDownPreview();
    }

    private void onPayModeTwoBegin() {
        payModeDialog.setTip(String.format(getResources().getString(R.string.payroom_begin_tip_2), payBeginTipData.price, TxtCache.getCache(getApplication()).balance_name));
    }

    private void onPkLayoutShown() {
        setLikeVisible(false);
    }

    private void onPkLayoutHidden() {
        setLikeVisible(!isAnyPanelShowing());
    }

    private void onPreviewStarted() {
        playerView.setVisibility(View.INVISIBLE);
    }

    private void onTouchDown() {
        isTouching = true;
    }

    private void onTouchMoving() {
        isDragging = true;
    }

    private void onTouchFinished() {
        isTouching = false;
        isDragging = false;
    }

    private void pauseRoom() {
        pauseStreaming();
        stopPlayer();
    }

    /**
     * Before going on the mic the pull player stops, so the own stream can take its place.
     */
    final void prepareMicSwitch() {
        stopPlayer();
        isOnMic = true;
    }

    private void refreshLuxGiftView() {
        if (luxGiftView != null) {
            luxGiftView.resume();
        }
    }

    private void refreshMarryViews() {
        if (marryLoveView != null) {
            marryLoveView.setVisibility(View.VISIBLE);
        }
    }

    final void refreshMessages() {
        roomMsgView.refresh();
    }

    private void releaseAgora() {
        if (agoraEngine != null) {
            agoraEngine.release();
            agoraEngine = null;
        }
    }

    private void resetHostMic() {
        if (audioUserView != null) {
            audioUserView.setHost("", "");
        }
    }

    /**
     * Leaves the mic and the host role.
     */
    private void resetMicState() {
        isOnMic = false;
        enabled = false;
    }

    private void resetPkTimer() {
        pkStartTime = 0;
        pkEndTime = 0;
    }

    private void resetPkValues() {
        if (pkValueView != null) {
            pkValueView.resetView();
        }
    }

    final void resetRoomState() {
        resetRoomView();
        resetMicState();
    }

    private void setLikeVisible(boolean visible) {
        if (periscopeLayout != null) {
            periscopeLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * The user the gift panel sends to; nulls send to the anchor.
     */
    private void setUserTarget(String userid, String nickname) {
        if (giftView != null) {
            if (userid == null) {
                giftView.setReceiversFromRoom(roomInfo, null);
            } else {
                giftView.setTarget(userid, nickname);
            }
        }
    }

    /**
     * Manages the anchor, with owner rights when this user owns the room.
     */
    final void showAdminDialog() {
        showManageDialog(roomInfo.userid, isCurrentUserOwner(), false);
    }

    private void showBottomViews() {
        if (bottomIconView != null) {
            bottomIconView.setVisibility(View.VISIBLE);
        }
        roomMsgView.setVisibility(View.VISIBLE);
    }

    private void showOverlayView() {
        if (overlayLayout != null) {
            overlayLayout.setVisibility(View.VISIBLE);
        }
    }

    final void showPlayerUi() {
        playerView.setVisibility(View.VISIBLE);
    }

    private void showShouHuList() {
        if (shouHuListView != null) {
            shouHuListView.show(roomNumber);
        }
    }

    private void showUserInfo() {
        updateLianMaiIcon();
    }

    /**
     * The bottom PK button toggles the PK layout.
     */
    final void switchPkMode() {
        if (pkShowing) {
            hidePkViews();
        } else {
            showPkLayout();
        }
    }

    private void updateAnchorLeave() {
        EventBus.getDefault().post(getAnchorLeaveData());
    }

}
