package com.bratetix.commonapp.module.room.viewer.normal;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.dialog.ManageDialog;
import com.bratetix.commonapp.module.room.extra.RoomCloseView;
import com.bratetix.commonapp.module.room.extra.likeyy.dialog.LikeYyDialog;
import com.bratetix.commonapp.module.room.extra.pk.PkToDialog;
import com.bratetix.commonapp.module.room.extra.webgame.ChouJiangGameWebRL;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonapp.pojo.room.RoomAdv;
import com.bratetix.commonapp.widget.view.lianmai.LianMaiIconView;
import com.bratetix.commonapp.widget.view.redpack.FaHongBaoRL;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;
import com.bratetix.commonapp.widget.view.redpack.ServiceRedPackFramLayout;
import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgame.Touch;
import com.bratetix.commonapp.widget.view.roomgift.GiftReceUser;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuIconView;
import com.bratetix.commonapp.widget.view.roomlux.path.PathImageTouchView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuIconView;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.BlackUserRL;
import com.bratetix.commonapp.widget.view.roomuser.normal.RoomUserListRL;
import com.bratetix.commonapp.widget.view.task.DayTaskFloatView;
import com.bratetix.commonbase.config.UrlBuilder;
import com.bratetix.live.entity.HBFInfo;
import com.bratetix.live.entity.HBQInfo;
import com.bratetix.live.entity.RoomTopUser;
import com.bratetix.live.entity.SANInfo;
import com.bratetix.live.entity.SFMInfo;
import com.bratetix.live.entity.TeamPkStartInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYTextureView;
import com.ksyun.media.streamer.kit.KSYStreamerJava;
import java.util.ArrayList;

import lib.textview.AlwaysMarqueeTextView;
import lib.util.DateUtil;
import lib.util.StringUtil;

public class FullScreenPullActivity extends ViewerActivity implements ViewPager.f_2,
        KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {
    private TextView countTv;
    private RoomUserListRL roomUserListRelLayout;
    private GuiZuIconView guiZuIconView;
    private ShouHuIconView shouHuIconView;
    UserCache userCache;
    private RoomCloseView roomCloseView;
    private GLSurfaceView playerGlSurfaceView;
    KSYTextureView playerView;
    private ImageView sideImageView;
    private ImageView imageViewBottom;
    PkToDialog pkDialog;
    private LinearLayout bottomLayout;
    private SurfaceView rightSurfaceView;
    private LinearLayout bottomBar;
    private PathImageTouchView pathImageTouchView;
    RoomGiftRL bottomGiftRLView;
    private AlwaysMarqueeTextView marqueeRoomAdvTextView;
    RoomBottomIconView bottomIconView;
    RoomWebRL roomWebRL;
    private LianMaiIconView lianMaiIconView;
    private LikeYyDialog likeYyDialog;
    private View touchView;
    private ManageDialog manageDialog;
    RoomMsgRL roomMsgView;
    AlwaysMarqueeTextView alwaysMarqueeTextView;
    private DayTaskFloatView dayTaskFloatView;
    private ChouJiangGameWebRL webLayout;
    private ImageView choujiangImage;
    Bitmap coverBitmap;
    private ImageView bottomRightIcon;
    TeamPkStartInfo teamPkStartInfo;
    private ImageView lianMaiImageView;
    Bitmap shareBitmap;
    Bitmap resultBitmap;
    private BlackUserRL blackUserRL;
    private RedPackFramLayout redPackFramLayout;
    private ServiceRedPackFramLayout serviceRedPackLayout;
    private FaHongBaoRL faHongBaoRL;
    private FloatAdvFL floatAdvLayout;
    private LinearLayout rightLayout;
    private ArrayList<Touch> touchList;
    private LinearLayout bottomLayout2;
    private TextView rightTopText;
    private RelativeLayout anchorLayout;
    private boolean initialized = true;
    long animDuration = 150L;
    private boolean leftOpen = false;
    boolean rightOpen = false;
    boolean backPressConfirmed = false;
    private float horizontalThreshold = 150.0F;
    private float scaleMax = 150.0F;

    // ===========================================================
    // vertical swipe
    // ===========================================================

    final void settleVertical(float totalX, float totalTime, ArrayList<Touch> elements) {
        boolean shouldContinue = true;
        // An all-zero call with null elements forces a collapse without reading the touch list. So
        // does a drag of at least scaleMax (150) in the negative direction, whatever its speed.
        if ((totalX == 0 && totalTime == 0 && elements == null) || totalX <= -scaleMax) {
            shouldContinue = false;
        } else {
            boolean movedDown = false;
            // Any single step in the positive y direction counts as a downward move, even if the
            // total drag is negative.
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
            // The game, touch and idle states of roomWebRL each move a different panel. Only the
            // first state that matches is handled.
            if (roomWebRL.isGameVisible()) {
                if (backPressConfirmed) {
                    if (bottomIconView.isGiftMode()) {
                        // When touch is enabled, the icons and messages animate back to rest.
                        // Otherwise they are only made visible again, which matches the branch
                        // that hid them.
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
            // A collapse may open the gift panel for sending, so give it a target. The room owner
            // is used when no recipient is set yet.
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
                        // Clearing the flag records that the panel is collapsed. From now on only
                        // settleVerticalBack and moveBottomViews act on this gesture axis.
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
        // A drag of at least horizontalThreshold (150) always takes the open branch.
        if (totalX >= horizontalThreshold) {
            shouldContinue = false;
        } else {
            shouldContinue = false;
            // One step with decreasing x is enough to snap back, even when the overall drag was
            // long.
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
                // In touch mode the first swipe slides the game out and shows the room views. Only
                // a second swipe, once rightOpen is set, moves the other content.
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
                    // The content and the game slide by the same width so they stay lined up.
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

    private void moveBottomViews(float offsetY) {
        if (roomWebRL.isGameVisible()) {
            if (!backPressConfirmed) {
                if (bottomIconView.isGiftMode()) {
                    if (roomWebRL.isTouchEnabled()) {
                        // The icons and messages sit above the panel. They are offset by the
                        // finger offset minus the panel height, so they stay just above its top
                        // edge as it moves.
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

    private void settleHorizontalBack(float totalX, float totalTime,
                                      ArrayList<Touch> elements) {
        boolean shouldContinue = true;
        // A drag of at least the threshold in the negative direction always closes.
        if (totalX <= -horizontalThreshold) {
            shouldContinue = false;
        } else {
            shouldContinue = false;
            for (int i = 1; i < elements.size(); i++) {
                // One step with increasing x keeps the content open. With no such step, it closes
                // only when faster than -4 per time unit.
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
                // Closing undoes the opens in reverse order. leftOpen is checked before rightOpen,
                // so the content returns first and the game slides back on a later swipe.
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
                    // Hiding the room views here matches the showRoomViews call made when
                    // rightOpen was set.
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
        getExecutor().submit(new HbfInfoRunnable(this, hbfInfo));
    }

    @Override
    public void onRoomAdvsUpdated(ArrayList<RoomAdv> adv) {
        super.onRoomAdvsUpdated(adv);

        getRoomAdvsEvent().roomadvs = adv;
        getRoomAdvsEvent().post();
    }

    @Override
    public void onRedPackSent(HBFInfo hbfInteract) {
        super.onRedPackSent(hbfInteract);
        // Applies the sender's new balance from the event before queueing the fetch.
        applyBalanceUpdate(hbfInteract.getFromid(), hbfInteract.getFromyue(),
                null, "", "", "");
        submitHongBaoFetch(hbfInteract);
        // The red packet UI is shown only for events whose room number matches this room. Events
        // from other rooms still update the balance and are fetched.
        if (roomNumber.equals(hbfInteract.getRoomnumber())) {
            serviceRedPackLayout.setTopView(shouHuIconView);
            serviceRedPackLayout.addRedPack(hbfInteract);
            roomMsgView.handleHbf(hbfInteract);
        }
    }

    private void showRedPackResult(HBQInfo hbqInfo) {
        // Only the grabbing user's own cached balance is raised. If either value fails to parse,
        // it counts as 0. For example, a balance of "120" plus a get of "30" becomes "150", while
        // an unparsable balance with "30" becomes "30".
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
        // The tip is posted for every grab, not only the current user's.
        buildVerboseInfo().setMsg(String.format(getResources().getString(com.bratetix.commonapp.R.string.qianghongbao_tip_format),
                hbqInfo.getUsername(), hbqInfo.getGet(), TxtCache.getCache(getApplication()).balance_name));
        roomMsgView.handleVerbose(buildVerboseInfo());
    }

    /**
     * Video that is landscape or square clears initialized, and portrait video sets it. The layout
     * is then rebuilt from the new value.
     */
    private void onVideoSizeChanged(IMediaPlayer mp) {
        if (mp.getVideoWidth() >= mp.getVideoHeight()) {
            initialized = false;
        } else {
            initialized = true;
        }
        adjustVideoLayout();
    }

    private void showGift(Gift gift, String touid, String tousername, ArrayList<GiftReceUser> giftReceUsers) {
        if (pathImageTouchView == null) {
            return;
        }
        // Paging is turned off and the overlay is cleared before the room views are hidden, so a
        // swipe cannot change rooms while a path gift is being drawn.
        setPagerScrollable(false);
        clearPathOverlay();
        hideRoomViews();
        pathImageTouchView.show(gift, touid, tousername, giftReceUsers);
    }


    private void onSfmInfo(SFMInfo sfmInfo) {
        getExecutor().submit(new SfmInfoRunnable(this, sfmInfo));
    }

    private void onSanInfo(SANInfo sanInfo) {
        getExecutor().submit(new SanInfoRunnable(this, sanInfo));
    }

    private void showPkDialog(String userid, String peerNumberStr) {
        // Built once and reused. Only the preset number changes between shows.
        if (pkDialog == null) {
            pkDialog = new PkToDialog(this);
            pkDialog.setListener(new PkInputCallback(this));
        }
        pkDialog.setPresetNumber(peerNumberStr);
        pkDialog.show();
    }

    private void handleBottomUrl(String url, float bottom_url_height) {
        // A positive height loads the page into the room's bottom area. A height of zero or less
        // opens it in webLayout, and nothing happens if that layout is absent.
        if (bottom_url_height > 0) {
            String newUrl = UrlBuilder.build(url, userCache.token, roomNumber);
            // If the built URL is already loaded, the room state is only refreshed and the web
            // view is not reloaded.
            if (newUrl.equals(roomInfo.bottom_url)) {
                refreshRoomState();
                return;
            }
            // The game URL is cleared so that roomWebRL shows the bottom page in its place.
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

    private void showLikeYyDialog(String userid, boolean isAttented, boolean isRoomFang, int liuhang_status) {
        // During a team PK, statuses 3 and below belong to the left side and higher ones to the
        // right. Users on the other side are ignored.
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
        // Only the anchor or a room admin gets the action dialog. Everyone else sees the member
        // card.
        if (isAnchor(userCache.userid) || isRoomAdmin(userCache.userid)) {
            if (likeYyDialog == null) {
                likeYyDialog = new LikeYyDialog(this);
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

    private void showManageDialog(String userid, boolean isRoomFang, boolean isSendSms) {
        // Created lazily and reused. All its fields are set again before each show.
        if (manageDialog == null) {
            manageDialog = new ManageDialog(this);
            manageDialog.setListener(new RoomMessageListener(this));
        }

        manageDialog.setUserId(userid);
        manageDialog.setRoomFang(isRoomFang);
        manageDialog.setSendSms(isSendSms);
        manageDialog.setManageLevel(manageLevel);
        manageDialog.setManageOptions(getManageOptions());
        manageDialog.show();
    }

    private void recordTouch(MotionEvent ev) {
        // The list is created lazily and keeps growing here. Whoever settles the gesture owns
        // clearing it.
        if (touchList == null) {
            touchList = new ArrayList<>();
        }
        // Each sample stores its position and the current time. The settle methods compare
        // neighbouring samples to find direction changes.
        Touch e = new Touch(ev.getX(), ev.getY(), DateUtil.getCurrentMS());
        touchList.add(e);
    }

    /**
     * Reverse of settleVertical. "Continue" keeps the panel collapsed, and the other branch shows
     * it again and sets backPressConfirmed.
     */
    private void settleVerticalBack(float totalX, float totalTime, ArrayList<Touch> elements) {
        boolean shouldContinue = true;
        // A drag of at least scaleMax (150) in the positive direction always shows the panel.
        if ((totalX == 0 && totalTime == 0 && elements == null) || totalX >= scaleMax) {
            shouldContinue = false;
        } else {
            shouldContinue = false;
            for (int i = 1; i < elements.size(); i++) {
                // One step with decreasing y keeps the panel collapsed.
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
     * Shifts every horizontally sliding overlay by the same offset. Views that may be absent are
     * null-checked, and the rest must exist before any swipe.
     */
    private void setContentTranslationX(float offsetX) {
        anchorLayout.setTranslationX(offsetX);
        shouHuIconView.setTranslationX(offsetX);
        if (lianMaiIconView != null) {
            lianMaiIconView.setTranslationX(offsetX);
        }
        guiZuIconView.setTranslationX(offsetX);
        roomUserListRelLayout.setTranslationX(offsetX);

        // These two views use their own offset methods rather than setTranslationX.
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


}
