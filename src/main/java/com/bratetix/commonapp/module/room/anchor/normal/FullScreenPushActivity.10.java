package com.bratetix.commonapp.module.room.anchor.normal;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.anchor.AnchorActivity;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.NotifyMicUserData;
import com.bratetix.commonapp.module.room.extra.PKFromZhuBoData;
import com.bratetix.commonapp.module.room.extra.PkEndData;
import com.bratetix.commonapp.module.room.extra.PkOverData;
import com.bratetix.commonapp.module.room.extra.PkStartData;
import com.bratetix.commonapp.module.room.extra.PkValueData;
import com.bratetix.commonapp.module.room.extra.ShangMaiData;
import com.bratetix.commonapp.module.room.extra.XiaMaiData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPKStartData;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonapp.pojo.room.RoomAdv;
import com.bratetix.commonapp.widget.view.edit.EditParentView;
import com.bratetix.commonapp.widget.view.lianmai.LianMaiIconView;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;
import com.bratetix.commonapp.widget.view.redpack.ServiceRedPackFramLayout;
import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgame.Touch;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuIconView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuIconView;
import com.bratetix.commonapp.widget.view.roomuser.normal.RoomUserListRL;
import com.bratetix.commonapp.widget.view.task.DayTaskFloatView;
import com.bratetix.commonapp.module.room.dialog.ManageDialog;
import com.bratetix.commonapp.widget.dialog.ExplainDialog;
import com.bratetix.live.entity.HBFInfo;
import com.bratetix.live.entity.HBQInfo;
import com.bratetix.live.entity.MicStatusInfo;
import com.bratetix.live.entity.PKApplyInfo;
import com.bratetix.live.entity.PKEndInfo;
import com.bratetix.live.entity.PKStartInfo;
import com.bratetix.live.entity.PKValueInfo;
import com.bratetix.live.entity.PkOverInfo;
import com.bratetix.live.entity.RoomTopUser;
import com.bratetix.live.entity.SANInfo;
import com.bratetix.live.entity.SFMInfo;
import com.bratetix.live.entity.ShangMaiInfo;
import com.bratetix.live.entity.TeamPkStartInfo;
import com.bratetix.live.entity.UserLianMaiApplyInfo;
import com.bratetix.live.entity.XiaMaiInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.streamer.kit.KSYStreamerJava;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import lib.textview.AlwaysMarqueeTextView;
import lib.util.DateUtil;
import lib.util.ListUtil;

/**
 * Full-screen anchor push room. Swipe gestures slide the overlay content sideways or raise and
 * lower the gift or game panel. PK, mic and red-pack events are forwarded as reused EventBus
 * payload objects.
 */
public class FullScreenPushActivity extends AnchorActivity implements KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {
    private float scaleY = 0;
    long animDuration = 150;
    private ArrayList<Touch> touchList;
    private boolean leftOpen = false;
    private LinearLayout infoLayout;
    private LinearLayout leftContainer;
    private LinearLayout anchorLayout;
    private TextView anchorNameTv;
    private TextView coinText;
    private RelativeLayout topLayout;
    private View coverLayout;
    private RoomUserListRL roomUserList;

    private ImageView backIcon;
    private ExplainDialog commonDialog;
    private LinearLayout bottomContainer;
    private LinearLayout bottomLayout2;
    private DayTaskFloatView dayTaskFloat;
    private ImageView fansGroupImage;
    private ImageView bottomImage;
    private GuiZuIconView guiZuIcon;
    private ShouHuIconView shouHuIcon;
    AlwaysMarqueeTextView bulletinMarquee;
    private AlwaysMarqueeTextView marqueeText;
    private ImageView choujiangImage;
    private ImageView camImage;
    private FloatAdvFL floatAdvLayout;
    private EditParentView editParentView;

    PKStartInfo pkStartInfo;
    boolean isLiving;

    private float horizontalThreshold = 150;

    /**
     * 左右滑动
     *
     * @param x         x轴距离
     * @param y         y轴距离
     * @param touchList 移动轨迹
     */
    private void onHorizontalSwipe(float x, float y, ArrayList<Touch> touchList) {
        // A swipe of at least horizontalThreshold (150) to the left goes straight to the close
        // branch. Any other swipe opens if any sampled step moved right. Failing that, it closes
        // only when x/y is below -4, e.g. x=-120, y=20 gives -6.
        boolean isLeft = false;
        if (x <= -horizontalThreshold) {
            isLeft = false;
        } else {
            boolean isRight = false;
            // A single rightward step anywhere in the trail is enough to count the swipe as
            // rightward.
            for (int i = 1; i < touchList.size(); i++) {
                if (touchList.get(i).x > touchList.get(i - 1).x) {
                    isRight = true;
                }
            }
            if (isRight) {
                isLeft = true;
            } else {
                // When y is 0 the division gives an infinity, not an exception. A negative x gives
                // -Infinity and a close; a positive x gives +Infinity and an open. If x and y are
                // both 0 the result is NaN, the test is false and the swipe opens.
                if ((double) x / y < -4) {
                    isLeft = false;
                } else {
                    isLeft = true;
                }
            }
        }

        // Rightward swipes only slide content out to the cover width and never set leftOpen to
        // true. Only the leftward branch changes leftOpen or pushing.
        if (isLeft) {//向右滑动
            if (roomWebRL.isGameShowing()) {
                if (leftOpen) {
                    animateContentTranslationX(coverLayout.getWidth(), animDuration);
                    roomWebRL.animateTranslationX(coverLayout.getWidth(), animDuration);
                }
            } else if (roomWebRL.isWebShowing()) {
                if (leftOpen) {
                    animateContentTranslationX(coverLayout.getWidth(), animDuration);
                } else if (pushing) {
                    roomWebRL.animateTranslationX(coverLayout.getWidth(), animDuration);
                }
            } else if (roomWebRL.isClosed()) {
                if (leftOpen) {
                    animateContentTranslationX(coverLayout.getWidth(), animDuration);
                }
            }
        } else {//向左滑动
            // Each leftward case resets leftOpen so that the next swipe starts from the closed
            // state.
            if (roomWebRL.isGameShowing()) {
                if (leftOpen) {
                    animateContentTranslationX(0, animDuration);
                    roomWebRL.animateTranslationX(0.0F, animDuration);
                    leftOpen = false;
                }
            } else if (roomWebRL.isWebShowing()) {
                if (leftOpen) {
                    animateContentTranslationX(0, animDuration);
                    leftOpen = false;
                } else if (pushing) {
                    roomWebRL.animateTranslationX(0.0F, animDuration);
                    pushing = false;
                    // The red pack view is hidden whenever the web panel is pulled back in.
                    hideRedPackView();
                }
            } else if (roomWebRL.isClosed()) {
                if (leftOpen) {
                    animateContentTranslationX(0, animDuration);
                    leftOpen = false;
                }
            }
        }
    }

    private float maxZoom = 150;
    boolean exitConfirmed = false;

    /**
     * 上下滑动
     *
     * @param x         x轴距离
     * @param y         y轴距离
     * @param touchList 移动轨迹
     */
    private void onVerticalSwipe(float x, float y, ArrayList<Touch> touchList) {
        boolean isUp = false;
        // This guard passes whenever touchList is non-null, even when both distances are 0. When x
        // and y are both 0 and touchList is null it is skipped and isUp stays false. If x or y is
        // nonzero but touchList is null, the loop below throws.
        if (x != 0 || y != 0 || touchList != null) {
            // A swipe with x at or beyond maxZoom (150) always counts as down.
            if (x >= maxZoom) {
                isUp = false;
            } else {
                isUp = false;
                for (int i = 1; i < touchList.size(); i++) {
                    // Screen y grows downward, so any step with a smaller y than the step before
                    // marks the swipe as upward.
                    if (touchList.get(i).y < touchList.get(i - 1).y) {
                        isUp = true;
                    }
                }
                if (!isUp) {
                    // When no upward step was seen, the swipe is treated as down only if x/y
                    // exceeds 3, e.g. x=90, y=20 gives 4.5. Otherwise it is treated as up.
                    if ((double) x / y > 3) {
                        isUp = false;
                    } else {
                        isUp = true;
                    }
                }
            }
        }
        // Upward swipes show a panel only while exitConfirmed is false. A downward swipe sets it
        // to true, so after one dismissal later swipes in either direction do nothing here.
        if (isUp) {// 向上滑动
            if (roomWebRL.isGameShowing()) {
                if (!exitConfirmed) {
                    if (bottomIconView.isGameOpened()) {
                        if (roomWebRL.isGameReady()) {
                            // Once the game view is measured, the bottom icons and messages slide
                            // up by its height so they sit above it. Before that they are hidden,
                            // because the height is not yet usable.
                            bottomIconView.animateTranslationY(-roomWebRL.getGameHeight(), animDuration);
                            roomMsgRL.animateTranslationY(-roomWebRL.getGameHeight(), animDuration);
                        } else {
                            bottomIconView.setVisibility(View.INVISIBLE);
                            roomMsgRL.setVisibility(View.INVISIBLE);
                        }
                        // Translation 0 brings the panel fully into view. The downward branch
                        // pushes it back out by its own height.
                        roomWebRL.animateTranslationY(0.0F, animDuration);
                    } else if (bottomIconView.isGiftOpened()) {
                        if (roomGiftRL.isGiftReady()) {
                            bottomIconView.animateTranslationY(-roomGiftRL.getViewHeight(), animDuration);
                            roomMsgRL.animateTranslationY(-roomGiftRL.getViewHeight(), animDuration);
                        } else {
                            bottomIconView.setVisibility(View.INVISIBLE);
                            roomMsgRL.setVisibility(View.INVISIBLE);
                        }
                        roomGiftRL.animateTranslationY(0.0F, animDuration);
                    }
                }
            } else if (roomWebRL.isWebShowing()) {
                // Web and closed states both use the gift panel. Only the game state checks which
                // bottom panel is open.
                if (!exitConfirmed) {
                    if (roomGiftRL.isGiftReady()) {
                        bottomIconView.animateTranslationY(-roomGiftRL.getViewHeight(), animDuration);
                        roomMsgRL.animateTranslationY(-roomGiftRL.getViewHeight(), animDuration);
                    } else {
                        bottomIconView.setVisibility(View.INVISIBLE);
                        roomMsgRL.setVisibility(View.INVISIBLE);
                    }
                    roomGiftRL.animateTranslationY(0.0F, animDuration);
                }
            } else if (roomWebRL.isClosed()) {
                if (!exitConfirmed) {
                    if (roomGiftRL.isGiftReady()) {
                        bottomIconView.animateTranslationY(-roomGiftRL.getViewHeight(), animDuration);
                        roomMsgRL.animateTranslationY(-roomGiftRL.getViewHeight(), animDuration);
                    } else {
                        bottomIconView.setVisibility(View.INVISIBLE);
                        roomMsgRL.setVisibility(View.INVISIBLE);
                    }
                    roomGiftRL.animateTranslationY(0.0F, animDuration);
                }
            }

        } else {//向下滑动
            if (roomWebRL.isGameShowing()) {
                if (!exitConfirmed) {
                    if (bottomIconView.isGameOpened()) {
                        if (roomWebRL.isGameReady()) {
                            bottomIconView.animateTranslationY(0.0F, animDuration);
                            roomMsgRL.animateTranslationY(0.0F, animDuration);
                        } else {
                            bottomIconView.setVisibility(View.VISIBLE);
                            roomMsgRL.setVisibility(View.VISIBLE);
                        }
                        roomWebRL.animateTranslationY(roomWebRL.getGameHeight(), animDuration);
                        // This flag blocks every later panel movement from swipes in this
                        // activity.
                        exitConfirmed = true;
                    } else if (bottomIconView.isGiftOpened()) {
                        if (roomGiftRL.isGiftReady()) {
                            bottomIconView.animateTranslationY(0.0F, animDuration);
                            roomMsgRL.animateTranslationY(0.0F, animDuration);
                        } else {
                            bottomIconView.setVisibility(View.VISIBLE);
                            roomMsgRL.setVisibility(View.VISIBLE);
                        }
                        roomGiftRL.animateTranslationY(roomGiftRL.getViewHeight(), animDuration);
                        exitConfirmed = true;
                    }
                }
            } else if (roomWebRL.isWebShowing()) {
                if (!exitConfirmed) {
                    if (roomGiftRL.isGiftReady()) {
                        bottomIconView.animateTranslationY(0.0F, animDuration);
                        roomMsgRL.animateTranslationY(0.0F, animDuration);
                    } else {
                        bottomIconView.setVisibility(View.VISIBLE);
                        roomMsgRL.setVisibility(View.VISIBLE);
                    }

                    roomGiftRL.animateTranslationY(roomGiftRL.getViewHeight(), animDuration);
                    exitConfirmed = true;
                }
            } else if (roomWebRL.isClosed()) {
                if (!exitConfirmed) {
                    if (roomGiftRL.isGiftReady()) {
                        bottomIconView.animateTranslationY(0.0F, animDuration);
                        roomMsgRL.animateTranslationY(0.0F, animDuration);
                    } else {
                        bottomIconView.setVisibility(View.VISIBLE);
                        roomMsgRL.setVisibility(View.VISIBLE);
                    }

                    roomGiftRL.animateTranslationY(roomGiftRL.getViewHeight(), animDuration);
                    exitConfirmed = true;
                }
            }

        }
    }


    private void addTouch(MotionEvent event) {
        // The touch trail is created lazily. Each sample records position and timestamp for the
        // swipe direction checks.
        if (touchList == null) {
            touchList = new ArrayList<>();
        }
        Touch touch = new Touch(event.getX(), event.getY(), DateUtil.getCurrentMS());
        touchList.add(touch);

    }

    private ManageDialog lianMaiDialog;

    private void showLianMaiDialog(String userNumber, boolean isShangMai, boolean isPK) {
        // One dialog instance is reused. Every field is set again before each show so values from
        // the previous target do not carry over.
        if (lianMaiDialog == null) {
            lianMaiDialog = new ManageDialog(this);
            lianMaiDialog.setListener(new RoomActionListener(this));
        }
        lianMaiDialog.setUserNumber(userNumber);
        lianMaiDialog.setShangMai(isShangMai);
        lianMaiDialog.setPk(isPK);
        lianMaiDialog.setAdminIds(adminIds);
        lianMaiDialog.setFromAnchor(true);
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
     * Red pack follow-up work runs on the shared executor, off the calling thread.
     */
    private void submitHongBaoTask(HBFInfo hbfInfo) {
        HbfSendTask hbfSendTask = new HbfSendTask(this, hbfInfo);
        getExecutorService().submit(hbfSendTask);
    }

    @Override
    public void onHbFinishedTip(HBFInfo info) {
        super.onHbFinishedTip(info);
        // The sender's balance is updated for every finished red pack, even one from another room.
        updateUserBalance(info.getFromid(), info.getFromyue(), null, "", "", "");
        submitHongBaoTask(info);
        // The red pack is shown only for this room. roomNumber must be non-null here or this
        // throws.
        if (roomNumber.equals(info.getRoomnumber()))// 房间号一致才显示
        {
            serviceRedPackLayout.setTopView(shouHuIcon);
            serviceRedPackLayout.postRedPack(info);
            roomMsgRL.handleHbf(info);
        }
    }

    private void onHongBaoGrabbed(HBQInfo hbqInfo)
    {
        // Only the current user's own grab changes the local balance. Every grab still produces a
        // chat line below.
        if (hbqInfo.getUserid().equals(userCache.userid)) {
            long current_balance = 0;
            long get = 0;
            try {
                // A missing or non-numeric value is read as 0. Bad cached balance data resets the
                // base to 0 rather than failing.
                current_balance = Long.parseLong(userCache.balance);
            } catch (Exception e) {
            }
            try {
                get = Long.parseLong(hbqInfo.getGet());
            } catch (Exception e) {
            }
            // For example, a balance of "100" plus a grab of "25" stores "125". With the same
            // inputs, an unparseable balance would store "25".
            long new_balance = current_balance + get;
            String new_balanceStr = String.valueOf(new_balance);
            updateUserBalance(hbqInfo.getUserid(), new_balanceStr, null, "", "", "");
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

    private PkStartData pkStartData;

    /**
     * Instant counterpart of animateContentTranslationX. Both must move the same set of views, or
     * some overlay elements would be left behind after a swipe. The optional views depend on the
     * layout and may be null.
     */
    private void setContentTranslationX(float x) {
        topLayout.setTranslationX(x);
        anchorLayout.setTranslationX(x);
        shouHuIcon.setTranslationX(x);
        if (lianMaiIcon != null) {
            lianMaiIcon.setTranslationX(x);
        }
        guiZuIcon.setTranslationX(x);
        roomUserList.setTranslationX(x);
        bottomIconView.translateX(x);
        roomMsgRL.translateX(x);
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
     * Keep this view list in step with setContentTranslationX. Each animation replaces any running
     * translation animation on the same view.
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
        roomMsgRL.animateTranslationX(value, duration);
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


    private RedPackFramLayout redPackLayout;
    private ServiceRedPackFramLayout serviceRedPackLayout;

    @Override
    public void onAdvListReceived(ArrayList<RoomAdv> list) {
        super.onAdvListReceived(list);
        // The advert list is passed on through the shared UI change data rather than being applied
        // here.
        getRoomUiChangeData().roomadvs = list;
        getRoomUiChangeData().post();
    }

    // 移除该用户的连麦申请
    final void removeLianMaiApply(String userId, String extra) {
        ArrayList<UserLianMaiApplyInfo> list = lianMaiApplyList;
        if (list != null) {
            // Only the first matching application is removed. Returning right away stops the
            // enhanced-for loop from touching the list after it has been changed. A null userid in
            // the list would throw.
            for (UserLianMaiApplyInfo info : list) {
                if (info.userid.equals(userId)) {
                    lianMaiApplyList.remove(info);
                    return;
                }
            }
        }
    }

    private PKEndInfo pkEndInfo;
    private PkEndData pkEndData;

    private String pkWinner;

    private PkOverData pkOverData;
    private boolean isConnecting;

    @Override
    public void onPkStart(PKStartInfo pkStartInfo) {
        super.onPkStart(pkStartInfo);
        // agoraReady follows whether this PK is a product PK. It is set even when the PK does not
        // involve this room.
        if (pkStartInfo.getIsProductPk()) {
            agoraReady = true;
        } else {
            agoraReady = false;
        }

        // PK state is recorded only when this room is one of the two sides.
        if (roomNumber.equals(pkStartInfo.from) || roomNumber.equals(pkStartInfo.to)) {
            pkStartTime = DateUtil.getCurrentMS();
            isLiving = true;
            isConnecting = false;
            this.pkStartInfo = pkStartInfo;
            // The key joins sender and receiver around "pk", e.g. rooms 1001 and 2002 give
            // "1001pk2002".
            pkKey = pkStartInfo.from + "pk" + pkStartInfo.to;
            if (pkStartData == null) {
                pkStartData = new PkStartData();
            }
            // The same payload object is posted every time. Receivers read state from this
            // activity, not from the event.
            EventBus.c().c(pkStartData);
        }
    }

    @Override
    public void onPkEnd(PKEndInfo pkEndInfo) {
        super.onPkEnd(pkEndInfo);
        // This marks when the PK ended. isConnecting is set to true, which lasts until the next PK
        // start from this room clears it.
        lastTickMillis = DateUtil.getCurrentMS();
        this.pkEndInfo = pkEndInfo;
        isConnecting = true;
        isLiving = false;
        pkWinner = pkEndInfo.winner;
        if (pkEndData == null) {
            pkEndData = new PkEndData();
        }
        EventBus.c().c(pkEndData);
        // 任务：pk获胜
        if (dayTaskFloat != null && roomNumber.equals(pkWinner)) {
            dayTaskFloat.onPkWin();
        }
    }

    @Override
    public void onPkOver(PkOverInfo pkOverInfo) {
        super.onPkOver(pkOverInfo);
        // The end-of-PK state change is applied only if a PK was live, so a repeated or late over
        // event does nothing.
        if (isLiving) {
            isLiving = false;
            isConnecting = true;
        }
        if (pkOverData == null) {
            pkOverData = new PkOverData();
        }
        EventBus.c().c(pkOverData);
    }

    private PkValueData pkValueData;
    private PKValueInfo pkValueInfo;
    private double elapsedSeconds;
    private long lastTickMillis;
    private long pkStartTime;
    private String pkKey;

    @Override
    public void onPkValue(PKValueInfo pkValueInfo) {
        super.onPkValue(pkValueInfo);
        this.pkValueInfo = pkValueInfo;
        if (pkValueData == null) {
            pkValueData = new PkValueData();
        }
        EventBus.c().c(pkValueData);
    }


    @Override
    public void onPkApply(PKApplyInfo pkApplyInfo) {
        super.onPkApply(pkApplyInfo);
        // While any dialog is open, incoming PK requests are refused right away. The refusal goes
        // through the shared service when it is active, and also through this room's own
        // connection.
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
            // The request is carried on a reused event object, so only the latest one is kept.
            pkFromAnchorData.info = pkApplyInfo;
            EventBus.c().c(pkFromAnchorData);
        }

    }

    private PKFromZhuBoData pkFromAnchorData;

    private ShangMaiData shangMaiData;

    @Override
    public void onShangMai2(ShangMaiInfo shangMaiInfo) {
        super.onShangMai2(shangMaiInfo);

        // The anchor's own mic-up is ignored. Only other users set hasShangMai.
        if (!shangMaiInfo.getUsernumber().equals(userCache.usernumber)) {//有人上麦
            hasShangMai = true;
            if (shangMaiData == null) {
                shangMaiData = new ShangMaiData();
            }
            EventBus.c().c(shangMaiData);
        }

    }

    @Override
    public void onXiaMai2(XiaMaiInfo xiaMaiInfo) {
        super.onXiaMai2(xiaMaiInfo);
        // Mic-down events are passed on only after some other user has gone on mic. hasShangMai is
        // never reset here.
        if (!hasShangMai) {
            return;
        }
        if (xiaMaiData == null) {
            xiaMaiData = new XiaMaiData();
        }
        EventBus.c().c(xiaMaiData);
    }

    private XiaMaiData xiaMaiData;


    private boolean isPkMode = false;
    private boolean isPkInvite = false;
    TeamPkStartInfo teamPkStartInfo;
    private TeamPKStartData teamPkStartData;

    @Override
    public void onTeamPkStart(TeamPkStartInfo teamPkStartInfo) {
        super.onTeamPkStart(teamPkStartInfo);
        isPkMode = true;
        isPkInvite = false;
        this.teamPkStartInfo = teamPkStartInfo;
        if (teamPkStartData == null) {
            teamPkStartData = new TeamPKStartData();
        }
        EventBus.c().c(teamPkStartData);

    }


    RoomMsgRL roomMsgRL;
    RoomGiftRL roomGiftRL;
    RoomBottomIconView bottomIconView;

    RoomWebRL roomWebRL;
    private ArrayList<UserLianMaiApplyInfo> lianMaiApplyList;
    UserCache userCache;
    private LianMaiIconView lianMaiIcon;
    LianMaiPkView lianMaiPkView;
    private MarryLoveView marryLoveView;

    boolean pushing = false;


    boolean agoraReady;

    @Override
    public void onMicStatus(MicStatusInfo micStatusInfo) {
        super.onMicStatus(micStatusInfo);
        // Mic state is tracked only when a multi-seat view exists. lianMaiPkView takes priority
        // over marryLoveView.
        if (lianMaiPkView != null || marryLoveView != null) {
            micWaitList = micStatusInfo.waitusers;
            if (isTeamPkMode()) {
                if (micUserList == null) {
                    micUserList = new ArrayList<>();
                }
                micUserList.clear();
                if (!ListUtil.isEmptyOrNull(micStatusInfo.users)) {
                    // In team PK, user indexes 0,1,4,5 belong to the left team and 2,3,6,7 to the
                    // right. Only this room's side is kept. Indexes from 8 up are dropped.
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
                // Outside team PK, the server list is used directly rather than copied.
                micUserList = micStatusInfo.users;
            }
            if (notifyMicUserData == null) {
                notifyMicUserData = new NotifyMicUserData();
            }
            // Entries are overwritten by seat position but never cleared, so seats missing from a
            // shorter update keep their old values.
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
            EventBus.c().c(notifyMicUserData);
        }
    }

    private NotifyMicUserData notifyMicUserData;
    private ArrayList<MicStatusInfo.User> micUserList;
    private ArrayList<MicStatusInfo.User> micWaitList;
    private HashMap<Integer, MicStatusInfo.User> micStatusMap;
    private HashMap<Integer, String> micNameMap;

    private boolean hasShangMai = false;

}
