package com.bratetix.commonapp.module.room.anchor.normal;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.module.room.anchor.AnchorActivity;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.PKValueView;
import com.bratetix.commonapp.module.room.extra.ScreenBgBitmapData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryExtraBmData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkMicStatusData;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.PKZhuanPanWebRL;
import com.bratetix.commonapp.module.room.extra.pk.muteview.PkMuteView;
import com.bratetix.commonapp.module.room.extra.shouhu.ShouHuLuxView;
import com.bratetix.commonapp.module.room.extra.wan.anchor.WanEditView;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanListView;
import com.bratetix.commonapp.module.room.extra.webgame.ChouJiangGameWebRL;
import com.bratetix.commonapp.module.yushang.view.product.RoomProductListView;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.widget.view.PeriscopeLayout;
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
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.streamer.kit.KSYStreamerJava;

import java.util.HashMap;

import lib.textview.AlwaysMarqueeTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FullScreenPushActivity extends AnchorActivity implements KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {
    private RedPackFramLayout redPackLayout;
    private ServiceRedPackFramLayout serviceRedPackLayout;
    private FaHongBaoRL faHongBaoView;
    private FloatAdvFL floatAdvLayout;
    private LinearLayout leftContainer;
    private LinearLayout infoLayout;
    private TextView shouHuNumText;
    private TextView fansText;
    private TextView coinText;
    private RelativeLayout topLayout;
    private AvatarView avatarAnchor;
    private TextView anchorNameTv;
    private RoomUserListRL roomUserList;
    private GuiZuIconView guiZuIcon;
    GuiZuListView guiZuList;
    //放的是守护者列表
    private ShouHuListView shouHuList;
    private ShouHuIconView shouHuIcon;
    private View redPackTopView;
    private View bottomDivider;
    private ImageView giftIcon;
    private PKValueView pkValueView;

    //连麦PK
    LianMaiPkView lianMaiPkView;
    private MarryLoveView marryLoveView;

    private View overlayView;
    private ImageView imageView;
    private FrameLayout frameLayout;
    private ImageView camImage;
    private LinearLayout bottomLayout;
    private LinearLayout linearLayout;
    private ImageView backIcon;
    private TextView noticeText;
    private TextView countText;
    private RoomLQAdvListView lqAdvList;
    private TextView rankText;
    private PathImageTouchView pathImageView;
    private TextView statusText;
    private WanListView wanListView;
    private LinearLayout bottomContainer;
    WanEditView wanEditView;
    private LinearLayout bottomLayout2;
    private AlwaysMarqueeTextView marqueeText;
    RoomGiftRL roomGiftRL;
    private ImageView hintIcon;
    private EditParentView editParentView;
    private ImageView closeImage;
    ImageView backgroundImage;
    RoomEditView roomEditView;

    private PkMuteView pkMuteView;
    private String lastCommand;
    RoomBottomIconView bottomIconView;

    MixUserListView mixUserList;
    RoomWebRL roomWebRL;
    private LianMaiIconView lianMaiIcon;


    private RelativeLayout contentLayout;
    private FirstMarqueeFlyView firstMarqueeFly;

    private View auxView;
    private MicWaitUserRL micWaitUserRL;
    private PeriscopeLayout periscopeLayout;
    private PKZhuanPanWebRL pkWheelWebView;
    RoomMsgRL roomMsgRL;

    private DayTaskFloatView dayTaskFloat;
    NormalFlyMsgView normalFlyMsg;

    private ChouJiangGameWebRL lotteryWebView;


    AlwaysMarqueeTextView bulletinMarquee;
    private ImageView choujiangImage;
    private HashMap<Integer, String> micNameMap;
    private ShowingGiftRL showingGiftRL;
    private ImageView fansGroupImage;
    //团队PK麦序状态
    private TeamPkMicStatusData teamPkMicStatus;
    LuxGiftView luxGiftView;
    private ImageView bottomImage;
    ShouHuLuxView shouHuLuxView;
    private RoomProductListView productListView;
    RelativeLayout bottomRelativeLayout;
    private ImageView avatarImage;
    Bitmap blurBitmap;
    private UserCardRL userCardView;
    private AdminUserRL adminUserView;
    private BlackUserRL blackUserRL;
    /**
     * isReady starts false and enterCount starts at 0. enterCount only ever grows, and only while
     * the RoomService switch is on.
     */
    private boolean isReady = false;
    private int enterCount = 0;
    private float touchOffset = 0.0F;

    @Override
    protected void findViews(Bundle savedInstanceState) {
        // Every view is looked up once here. Fields whose id is missing from
        // activity_fullscreenpush stay null, which is why some handlers check for null before use.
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


    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        checkReady();
        // The labels for the number prefix and the point name come from the text cache, not from
        // string resources.
        TxtCache cache = TxtCache.getCache(getApplication());
        countText.setText(cache.usernumber_name);
        coinText.setText(cache.point_name);
        rankText.setText(roomNumber);
        anchorNameTv.setText(roomInfo.nickname);
        // The avatar URL is built from the user id plus the avatar update time. A newer update
        // time therefore gives a different URL.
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
    protected void setListeners() {
        super.setListeners();
        bindEditParentView(editParentView);


    }


    /**
     * When the RoomService switch is on, the first resume after entering the room never resumes
     * playback, because enterCount is only 1 at that point. Later resumes restart playback only if
     * the background service is still active. When the switch is off, every resume restarts
     * playback, and enterCount stays untouched.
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
     * The two onCloseBitmapData subscribers are told apart only by their event type. A
     * MarryExtraBmData event hides the marry bitmap, while a ScreenBgBitmapData event sets the
     * screen background.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseBitmapData(MarryExtraBmData data) {
        hideMarryBitmap();
    }


    @Override
    public void onNoticeText(String guizunum) {
        super.onNoticeText(guizunum);
        // getRoomUiChangeData() is called once to set the field and once to post. This relies on
        // both calls returning the same object, or the value set here would not be the one posted.
        getRoomUiChangeData().guizunum = guizunum;
        getRoomUiChangeData().post();
        if (guiZuList != null) {
            guiZuList.refreshIfShown();
        }
    }

    @Override
    public void onWarnText(String micNumber) {
        super.onWarnText(micNumber);
        // The mic status is handled only when a PK view or a marry view is present. If both are
        // present, lianMaiPkView decides the mic index and marryLoveView is not asked.
        if (lianMaiPkView != null || marryLoveView != null) {
            // micNameMap and teamPkMicStatus are created lazily on the first mic event and then
            // reused for the rest of the activity's life.
            if (micNameMap == null) {
                micNameMap = new HashMap<>();
            }
            if (teamPkMicStatus == null) {
                teamPkMicStatus = new TeamPkMicStatusData();
            }
            // If neither branch below runs, the index stays 0. In practice one branch always runs,
            // because the outer check guarantees that at least one view is non-null.
            int micIndex = 0;
            if (lianMaiPkView != null) {
                // Integer.valueOf throws NumberFormatException when micNumber is null or not a
                // plain decimal integer. For example, "3" works but "3a" and "" throw. The
                // exception is not caught here.
                micIndex = lianMaiPkView.getMicIndex(Integer.valueOf(micNumber));
            } else if (marryLoveView != null) {
                micIndex = marryLoveView.getMicIndex(Integer.valueOf(micNumber));
            }
            // "1" records the mic at this index in the opposite state to the "-1" stored by
            // onHintText. A repeated call for the same index just overwrites the entry, so the map
            // keeps one state per index, with the most recent one winning.
            micNameMap.put(micIndex, "1");
            EventBus.getDefault().c(teamPkMicStatus);
        }

    }


    @Override
    public void onHintText(String micNumber) {
        super.onHintText(micNumber);
        // This mirrors onWarnText and must keep the same view priority, so that both marks for one
        // mic number land on the same index.
        if (lianMaiPkView != null || marryLoveView != null) {
            if (micNameMap == null) {
                micNameMap = new HashMap<>();
            }
            if (teamPkMicStatus == null) {
                teamPkMicStatus = new TeamPkMicStatusData();
            }
            int micIndex = 0;
            if (lianMaiPkView != null) {
                micIndex = lianMaiPkView.getMicIndex(Integer.valueOf(micNumber));
            } else if (marryLoveView != null) {
                micIndex = marryLoveView.getMicIndex(Integer.valueOf(micNumber));
            }
            // "-1" is the counterpart of the "1" stored by onWarnText for the same mic index.
            micNameMap.put(micIndex, "-1");
            EventBus.getDefault().c(teamPkMicStatus);
        }
    }


    @Override
    public void onMsgText(String avatar_rb) {
        // The corner badge text is stored on roomInfo itself rather than on the UI-change data.
        // The post below lets listeners read the new value from roomInfo.
        super.onMsgText(avatar_rb);
        //头像昵称角标
        roomInfo.avatar_rb = avatar_rb;
        getRoomUiChangeData().post();
    }

    @Override
    public void onErrorText(String shouhunum) {
        // The guardian count travels in the shared UI-change data, the same way as the noble and
        // viewer counts.
        super.onErrorText(shouhunum);
        getRoomUiChangeData().shouhunum = shouhunum;
        getRoomUiChangeData().post();
    }


    /**
     * The command string is copied into viewerCount and into the shared UI-change data as viewnum.
     * So any change to how this value is parsed affects both the inherited field and every
     * subscriber of the posted data.
     */
    @Override
    public void onPromptText(String command) {
        super.onPromptText(command);
        lastCommand = command;
        viewerCount = lastCommand;
        getRoomUiChangeData().viewnum = lastCommand;
        // The data is posted before the lists refresh, so views that listen for it see the new
        // count no later than the lists do.
        getRoomUiChangeData().post();
        // Each list is null-checked because its view may be absent from the layout that is
        // inflated.
        if (shouHuList != null) {
            shouHuList.refreshIfShown();
        }
        if (mixUserList != null) {
            mixUserList.refreshAll();
        }

    }
    @Override
    protected void onPasswordSet(String command) {
        super.onPasswordSet(command);
        linearLayout.setVisibility(View.VISIBLE);
        noticeText.setText(command);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseBitmapData(ScreenBgBitmapData data) {
        // blurBitmap may still be null here. In that case the ImageView shows no image.
        giftIcon.setImageBitmap(blurBitmap);
    }

    /**
     * The "USERID" and "NICKNAME" extra keys must match what the page registered as
     * "ROOMCHATACTIVITY" reads.
     */
    final void startRoomChat(String userID, String nickName) {
        Intent intent = new Intent();
        intent.putExtra("USERID", userID);
        intent.putExtra("NICKNAME", nickName);
        PageRouter.getActivity("ROOMCHATACTIVITY").launch(this, intent);

    }
}
