package com.bratetix.commonapp.module.room.viewer.normal;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.dialog.morefunction.RoomFunctionDialog;
import com.bratetix.commonapp.module.room.extra.PKValueView;
import com.bratetix.commonapp.module.room.extra.RoomCloseView;
import com.bratetix.commonapp.module.room.extra.VideoCloseView;
import com.bratetix.commonapp.module.room.extra.VideoPauseView;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkMicStatusData;
import com.bratetix.commonapp.module.room.extra.likeyy.view.AudioAUserView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.PKZhuanPanWebRL;
import com.bratetix.commonapp.module.room.extra.pk.muteview.PkMuteView;
import com.bratetix.commonapp.module.room.extra.shouhu.ShouHuLuxView;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanListView;
import com.bratetix.commonapp.module.room.extra.webgame.ChouJiangGameWebRL;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.module.yushang.view.product.RoomProductListView;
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
import com.ksyun.media.player.KSYTextureView;
import com.ksyun.media.streamer.kit.KSYStreamerJava;
import java.util.HashMap;

import lib.textview.AlwaysMarqueeTextView;
import lib.util.DisplayUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FullScreenPullActivity extends ViewerActivity implements ViewPager.f_2, KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {

    /**
     * A null intent gets a new one; an existing intent keeps its extras and only has its target
     * class set. Either way, the given context starts the activity.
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
     * The room number, admin list and activity are pushed to the card on every show, so the card
     * reflects the current room state. The audio-room flag is always false on this screen.
     */
    private void showUserCard(String user_id, String usernumber, boolean isMic) {
        // A card needs either an id or a number. It is skipped only when both are empty or null.
        if (StringUtil.isEmptyOrNull(user_id) && StringUtil.isEmptyOrNull(usernumber)) {
            return;
        }
        userCardView.setUserId(user_id);
        userCardView.setUserNumber(usernumber);
        userCardView.setIsMicUser(isMic);
        userCardView.setRoomNumber(roomNumber);
        userCardView.setAdmins(admins);
        userCardView.setActivity(this);
        userCardView.setIsAudioRoom(false);
        // The anchor check prefers the user id. The number is compared only when no id is given,
        // so an id that does not match the anchor's id never falls back to the number.
        if (!StringUtil.isEmptyOrNull(user_id)) {
            userCardView.setIsAnchor(user_id.equals(anchorInfo.userid));
        } else if (!StringUtil.isEmptyOrNull(usernumber)) {
            userCardView.setIsAnchor(usernumber.equals(anchorInfo.usernumber));
        }
        userCardView.show();
    }

    /**
     * The move modes are checked in a fixed order: sync, then panel, then screen. Only the first
     * mode that reports true is applied for a given dx.
     */
    private void dragLeftSide(float dx) {
        if (roomWebRL.isSyncMove()) {
            // The left side moves content only while mainBitmap is clear. This mirrors
            // dragRightSide, which acts only while it is set.
            if (!mainBitmap) {
                setContentTranslationX(dx);
                roomWebRL.setPanelOffset(dx);
            }
        } else if (roomWebRL.isPanelMove()) {
            // In panel mode the panel follows the finger while the right side is closed. Once
            // rightOpen is set, the content slides instead, again only while mainBitmap is clear.
            if (!rightOpen) {
                roomWebRL.setPanelOffset(dx);
            } else {
                if (!mainBitmap) {
                    setContentTranslationX(dx);
                }
            }
        } else if (roomWebRL.isScreenMove()) {
            if (!mainBitmap) {
                setContentTranslationX(dx);
            }
        }

    }

    private void dragRightSide(float dx) {
        if (roomWebRL.isSyncMove()) {
            // In sync mode both the content and the panel move, but only while mainBitmap is set.
            // While it is clear, dragLeftSide handles the sync move instead.
            if (mainBitmap) {
                // On the right side, the drag offset dx is shifted by the touch view's width. For
                // example, with a width of 1080 and dx of -200, the content and panel move to 880,
                // measured from the closed-right position.
                setContentTranslationX(touchView.getWidth() + dx);
                roomWebRL.setPanelOffset(dx + touchView.getWidth());
            }
        } else if (roomWebRL.isPanelMove()) {
            if (mainBitmap) {
                setContentTranslationX(dx + touchView.getWidth());
            } else if (rightOpen) {
                roomWebRL.setPanelOffset(dx + touchView.getWidth());
            }
        } else if (roomWebRL.isScreenMove()) {
            if (mainBitmap) {
                setContentTranslationX(dx + touchView.getWidth());
            }
        }
    }

    /**
     * This decides which side a horizontal drag may move. The right side acts while it is set and
     * the left side while it is clear.
     */
    private boolean mainBitmap = false;

    private TextView bottomText;
    private TextView anchorNameText;
    private TextView anchorFollowStatusText;
    private TextView anchorShouhuText;
    private RoomCloseView roomCloseView;
    private AvatarView avatarView;
    private RoomUserListRL userListView;
    private ShouHuListView shouHuListView;
    private View redpackTopView;
    private GuiZuIconView guiZuIcon;
    private ShouHuIconView shouHuIconView;
    private ServiceRedPackFramLayout serviceRedPackLayout;

    private ImageView bgImageView;
    private RedPackFramLayout redPackLayout;
    private TextView shouhuNumText;
    private TextView viewNumText;
    private View duankaiView;
    private TextView roomNumberPrefixText;

    GuiZuListView guiZuListView;
    private ImageView closeIcon;

    private ImageView imageViewTop;
    private ImageView imageViewBottom;
    RoomEditView roomEditView;
    private EditParentView editParentView;
    /**
     * Set while the right panel is open. In panel mode this selects between moving the panel and
     * moving the content.
     */
    boolean rightOpen = false;
    private TextView countText;
    private TextView nameText;
    private PathImageTouchView pathImageTouchView;
    private RoomLQAdvListView lqAdvListView;

    RoomWebRL roomWebRL;
    private RelativeLayout anchorLayout;
    private ImageView avatarRbImage;

    RoomFunctionDialog moreFunctionDialog;

    RoomMsgRL roomMsgView;
    private VideoCloseView videoCloseView;
    private VideoPauseView videoPauseView;
    private FirstMarqueeFlyView firstMarqueeFlyView;
    private DayTaskFloatView dayTaskFloatView;
    private BlackUserRL blackUserView;
    private AdminUserRL adminUserView;
    AlwaysMarqueeTextView alwaysMarqueeTextView;
    private WanListView wanListView;
    private FrameLayout glViewLayout;
    private RelativeLayout parentLayout2;
    NormalFlyMsgView flyMsgView;
    AudioAUserView audioUserView;
    private RelativeLayout overlayLayout;
    private FrameLayout parentLayout;
    MixUserListView mixUserListView;
    private LinearLayout rightLayout;
    private LinearLayout bottomLayout;
    private LinearLayout bottomBar;
    private LinearLayout bottomLayout2;
    RoomGiftRL giftView;
    private UserCardRL userCardView;
    private MicWaitUserRL micWaitUserRL;
    private PeriscopeLayout periscopeLayout;
    private View touchView;
    ImageView bottomImage;
    private ImageView bottomRightIcon;
    private RoomProductListView roomProductListView;
    RoomBottomIconView bottomIconView;
    private FaHongBaoRL faHongBaoRL;
    private AlwaysMarqueeTextView marqueeText;
    private ShowingGiftRL showingGiftView;
    private LianMaiIconView lianMaiIcon;
    private ImageView lianMaiImageView;
    private ImageView blurImageView;
    private ChouJiangGameWebRL chouJiangGameWebRL;
    private ImageView choujiangImage;
    private View choujiangView;
    LuxGiftView luxGiftView;
    private PKZhuanPanWebRL pkZhuanPanView;

    private FloatAdvFL floatAdvLayout;

    private PkMuteView pkMuteView;

    private PKValueView pkValueView;

    /**
     * Shared mic-status map handed to the PK, marry and audio user views when mic users change.
     */
    private HashMap<Integer, String> micStatusMap;

    private ImageView leftBadgeView;
    private ImageView audioViewBgImage;

    private boolean isPlayingFlag;
    KSYTextureView playerView;
    ImageView coverView;

    ShouHuLuxView shouHuLuxView;

    LianMaiPkView lianMaiPkView;
    MarryLoveView marryLoveView;
    /**
     * Together with isPlayingFlag, this decides whether a tap is checked against the user card
     * area.
     */
    private boolean hasOverlayOpen;
    // bounds of the touch area that opens the user card
    private int pkState;
    private int touchBottom;
    private int pkStatus;
    private int moreDialogState;

    boolean isChatPanelOpen = false;
    boolean isLianMaiLocked = false;
    boolean isMicWaiting = false;
    boolean isMarryReady = false;
    boolean isMarryStarted = false;
    boolean isMarryRunning = false;
    boolean isMarryDone = false;

    /**
     * The user number shown when the touch area is tapped. It may be empty, in which case no card
     * appears.
     */
    String pendingNumber;


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMicUsersChange(TeamPkMicStatusData data) {
        if (isLianMaiLocked || isChatPanelOpen || isMicWaiting) {
            // The view may be null if the layout lacks it, so a missing view is skipped rather
            // than failing the event.
            if (lianMaiPkView != null) {
                lianMaiPkView.setMicStatuses(micStatusMap);
            }
        }

        if (isMarryReady || isMarryStarted || isMarryRunning || isMarryDone) {
            if (marryLoveView != null) {
                marryLoveView.setMicStatuses(micStatusMap);
            }
        }

        // audioUserView is not null-checked here, unlike the PK and marry views.
        if (isAudioUserMode()) {
            audioUserView.setMicStatuses(micStatusMap);
        }
    }

    /**
     * All lookups search within the given parent layout, so it must already be inflated. A view id
     * missing from it leaves the matching field null.
     */
    private void bindViews(FrameLayout parentLayout) {
        this.parentLayout = parentLayout;

        glViewLayout = parentLayout.findViewById(R.id.glViewFL);
        playerView = parentLayout.findViewById(R.id.vv_live);
        coverView = parentLayout.findViewById(R.id.iv_cover);
        closeIcon = parentLayout.findViewById(R.id.iv_close);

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
        // This lookup goes through the activity's view tree, not through the parent layout like
        // the others.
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
        roomProductListView = parentLayout.findViewById(R.id.roomProductListView);
        avatarRbImage = parentLayout.findViewById(R.id.iv_avatar_rb);
        pkMuteView = parentLayout.findViewById(R.id.pkMuteView);
    }

    private void handleTouchArea(MotionEvent ev) {
        // This returns early only when there is no open overlay and the playing flag is off. If
        // either one is set, the tap is tested against the rectangle.
        if (!hasOverlayOpen && !isPlayingFlag) {
            return;
        }
        float rawX = ev.getX();
        float rawY = ev.getY();
        // The event y is measured from the top of the view, so the status bar height is added to
        // compare it with screen-based bounds. For example, with a 72px status bar, a touch at
        // y=300 is tested as 372.
        float realY = rawY + DisplayUtil.getStatusBarHeight(this);
        // The tap must fall strictly inside the rectangle: pkStatus is the left edge, pkState the
        // right edge, moreDialogState the top and touchBottom the bottom. An x or y exactly on an
        // edge does not count, and if a left edge is not below its right edge, no tap matches.
        if (rawX > pkStatus && rawX < pkState && realY > moreDialogState && realY < touchBottom) {
            // The user card opens by number only, with a null id. If pendingNumber is also empty
            // or null, showUserCard returns and nothing is shown, but afterUserCardShown still
            // runs.
            showMemberCard(null, pendingNumber);
            afterUserCardShown();
        }
    }
}
