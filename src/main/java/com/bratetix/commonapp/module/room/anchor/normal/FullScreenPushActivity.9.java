package com.bratetix.commonapp.module.room.anchor.normal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.anchor.AnchorActivity;
import com.bratetix.commonapp.module.room.anchor.start.StartShowView;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkMicStatusData;
import com.bratetix.commonapp.module.room.extra.likeyy.dialog.LikeYyDialog;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.PKZhuanPanWebRL;
import com.bratetix.commonapp.module.room.extra.pk.PkExtraBmData;
import com.bratetix.commonapp.module.room.extra.pk.PkToDialog;
import com.bratetix.commonapp.module.room.extra.pk.muteview.PkMuteView;
import com.bratetix.commonapp.module.room.extra.wan.anchor.WanEditView;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanListView;
import com.bratetix.commonapp.module.room.extra.webgame.ChouJiangGameWebRL;
import com.bratetix.commonapp.module.yushang.view.product.RoomProductListView;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.widget.view.edit.EditDialog;
import com.bratetix.commonapp.widget.view.lianmai.LianMaiIconView;
import com.bratetix.commonapp.widget.view.redpack.FaHongBaoRL;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;
import com.bratetix.commonapp.widget.view.redpack.ServiceRedPackFramLayout;
import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomedit.RoomEditView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgame.Touch;
import com.bratetix.commonapp.widget.view.roomgift.GiftReceUser;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuIconView;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuListView;
import com.bratetix.commonapp.widget.view.roomlqadv.RoomLQAdvListView;
import com.bratetix.commonapp.widget.view.roomlux.path.PathImageTouchView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuIconView;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuListView;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.AdminUserRL;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.BlackUserRL;
import com.bratetix.commonapp.widget.view.roomuser.micwaituser.MicWaitUserRL;
import com.bratetix.commonapp.widget.view.roomuser.mix.MixUserListView;
import com.bratetix.commonapp.widget.view.roomuser.normal.RoomUserListRL;
import com.bratetix.commonapp.widget.view.usercard.UserCardRL;
import com.bratetix.commonbase.config.UrlBuilder;
import com.bratetix.live.entity.TeamPkStartInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.streamer.kit.KSYStreamerJava;

import java.util.ArrayList;
import java.util.HashMap;

import lib.textview.AlwaysMarqueeTextView;
import lib.util.DisplayUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Full-screen anchor (broadcaster) room screen. It wires every room panel to a listener in
 * bindListeners and moves the bottom bar, message list, gift panel and web game view in response
 * to horizontal and vertical swipes. exitConfirmed, leftOpen and pushing record which of those
 * panels are currently moved off their resting place.
 */
public class FullScreenPushActivity extends AnchorActivity implements KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {
    private RedPackFramLayout redPackLayout;
    private ServiceRedPackFramLayout serviceRedPackLayout;
    private FaHongBaoRL faHongBaoView;
    private FloatAdvFL floatAdvLayout;
    private LinearLayout leftContainer;
    private LinearLayout infoLayout;
    private RelativeLayout topLayout;
    private TextView anchorNameTv;
    private RoomUserListRL roomUserList;
    private int closeBitmapPanel;
    private GuiZuIconView guiZuIcon;
    GuiZuListView guiZuList;
    private ShouHuListView shouHuList;
    private ShouHuIconView shouHuIcon;
    private int lastVolume;
    private int beautyLevel;
    boolean isLiving;
    private int cameraIndex;
    private int bitrate;
    LianMaiPkView lianMaiPkView;
    private MarryLoveView marryLoveView;
    private String pendingUserNumber;
    UserCache userCache;
    private View overlayView;
    private ImageView imageView;
    private ImageView camImage;
    private boolean isConnecting;
    private ImageView backIcon;
    private RoomLQAdvListView lqAdvList;
    private PathImageTouchView pathImageView;
    private WanListView wanListView;
    WanEditView wanEditView;
    private LinearLayout bottomLayout2;
    private AlwaysMarqueeTextView marqueeText;
    RoomGiftRL roomGiftRL;
    private EditDialog editHelper;
    RoomEditView roomEditView;
    private PkMuteView pkMuteView;
    RoomBottomIconView bottomIconView;
    MixUserListView mixUserList;
    RoomWebRL roomWebRL;
    private LianMaiIconView lianMaiIcon;
    private LikeYyDialog likeDialog;
    private RelativeLayout contentLayout;
    TeamPkStartInfo teamPkStartInfo;
    private View auxView;
    private MicWaitUserRL micWaitUserRL;
    PkToDialog pkDialog2;
    private PKZhuanPanWebRL pkWheelWebView;
    RoomMsgRL roomMsgRL;
    private ChouJiangGameWebRL lotteryWebView;
    private ImageView choujiangImage;
    private HashMap<Integer, String> micNameMap;
    private ImageView fansGroupImage;
    private ImageView bottomImage;
    private RoomProductListView productListView;
    private UserCardRL userCardView;
    private AdminUserRL adminUserView;
    StartShowView startShowView;
    private BlackUserRL blackUserRL;
    int frameIndex = 0;
    long animDuration = 150L;
    private boolean leftOpen = false;
    boolean pushing = false;
    boolean exitConfirmed = false;
    /**
     * Velocity limit for onSwipeHorizontal. A swipe with velocityX at or above this value is never
     * treated as a turn.
     */
    private float horizontalThreshold = 150.0F;
    /**
     * Velocity limit for onSwipeVertical. A swipe with velocityX at or below the negative of this
     * value is never treated as "up".
     */
    private float maxZoom = 150.0F;
    private boolean isPkMode = false;
    private boolean isPkInvite = false;
    private boolean isPkLive = false;
    private boolean isMarryActive = false;
    private boolean giftBlocked = false;
    private boolean isMarryStarted = false;
    private boolean isMarryEnded = false;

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
        // auxView gets a touch listener rather than a click listener, so this activity's onTouch
        // sees the raw motion events. Its width is also the distance content slides when the side
        // area opens.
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
            mixUserList.setListener(new OnlineUserListener(this));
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
        userCardView.setListener(new UserCardListener(this));

        roomWebRL.setListener(new RoomWebListener(this));

        bottomIconView.setListener(new BottomIconListener(this));
        roomMsgRL.setListener(new RoomMsgListener(this));

        roomGiftRL.setListener(new RoomGiftListener(this));

        // editHelper is created here on every bind rather than in the field declaration, so it
        // always carries the current listener.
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
        closePkExtraBitmap();
    }

    final void bindAnchorCard(String userId, String number) {
        userCardView.setUserId(userId);
        userCardView.setUserNumber(number);
        userCardView.setIsMicUser(false);
        userCardView.setRoomNumber(roomNumber);
        userCardView.setAdmins(adminIds);
        userCardView.setActivity(this);
        userCardView.setIsAudioRoom(false);
        if (!StringUtil.isEmptyOrNull(userId)) {
            // The user id takes priority over the number when deciding whether the card belongs to
            // the anchor. If both are empty, setIsAnchor is never called and the card keeps
            // whatever value it had from the previous call.
            userCardView.setIsAnchor(userId.equals(roomInfo.userid));
        } else if (!StringUtil.isEmptyOrNull(number)) {
            userCardView.setIsAnchor(number.equals(roomInfo.usernumber));
        }

        userCardView.show();
    }

    private boolean isPreviewing = false;
    private int pushState = 0;

    @Override
    protected void readIntentExtras(Intent intent) {
        super.readIntentExtras(intent);
        // When true, the screen opens in preview mode. While startShowView is non-null, the swipe
        // and offset handlers return early.
        isPreviewing = intent.getBooleanExtra("NEED_STARTSHOW_VIEW", false);
    }

    /**
     * The favorite request goes to both the room service, if it is active, and roomConnectHelper,
     * if it exists. When both are present the request is sent twice.
     */
    private void sendToRoomService(String token, String roomNumber, String did) {
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendAddFavorite(roomNumber, did);
        }
        if (roomConnectHelper != null) {
            roomConnectHelper.sendAddFavorite(roomNumber, did);
        }
    }

    /**
     * Used while a drag is in progress, when the panels are hidden (exitConfirmed is true). The
     * bottom bar and message list follow the finger by turnHeight. The gift panel or game view is
     * placed turnHeight plus its own height down, so it starts fully hidden and rises as the drag
     * grows. For example, with a gift panel of height 300 and turnHeight -100, the offset is 200.
     */
    private void shiftContentByWebHeight(float turnHeight) {
        // This does nothing while the start-show preview is on screen.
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

    private void handleTouchBounds(MotionEvent event) {
        if (isLiving || isConnecting) {
            float touchX = event.getX();
            // The status bar height is added so the touch Y uses the same screen coordinates as
            // the stored bounds.
            float touchY = event.getY() + DisplayUtil.getStatusBarHeight(this);
            // The stored fields are reused as a hit rectangle. cameraIndex and bitrate are the
            // left and right edges, and lastVolume and beautyLevel are the top and bottom edges.
            // All comparisons are strict, so a touch exactly on an edge is ignored.
            if (touchX > cameraIndex && touchX < bitrate && (touchY > lastVolume && touchY < beautyLevel)) {
                bindAnchorCard(null, pendingUserNumber);
            }
        }
    }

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


    final void showPkDialog(String number, String token) {
        // The dialog is built once and reused. frameIndex is read only at creation, so a later
        // change to frameIndex does not change an already built dialog.
        if (pkDialog2 == null) {
            if (frameIndex == 2) {
                pkDialog2 = new PkToDialog(this, 0, 0, true);
            } else {
                pkDialog2 = new PkToDialog(this);
            }
            pkDialog2.setListener(new PkResultListener(this));
        }
        // Only the token is passed to the dialog. The number argument is not used.
        pkDialog2.setTarget(token);
        pkDialog2.show();
    }


    public static void start(Context context, Intent intent) {
        // A null intent is replaced by a fresh one. A non-null intent keeps its extras, such as
        // NEED_STARTSHOW_VIEW, and only has its target class reassigned.
        if (intent == null) {
            intent = new Intent(context, FullScreenPushActivity.class);
        } else {
            intent.setClass(context, FullScreenPushActivity.class);
        }
        context.startActivity(intent);
    }

    /**
     * This is the counterpart of shiftContentByWebHeight, used while the panels are shown
     * (exitConfirmed is false). The gift panel or game view moves by turnHeight. The bottom bar
     * and message list move by turnHeight minus the panel height, so they stay stacked on top of
     * it.
     */
    private void shiftContentLeft(float turnHeight) {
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
     * Horizontal drag while the side area is closed. Content follows the finger by turnHeight. In
     * touch mode, if the game has not been pushed aside yet, only the game moves.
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

    private void showGiftAnim(Gift gift, String fromname, String ToName, ArrayList<GiftReceUser> users) {
        if (pathImageView == null) {
            return;
        }
        // Floating and input panels are hidden first so they do not sit over the path-gift
        // animation.
        hideFloatPanels();
        hideInputPanels();
        pathImageView.show(gift, fromname, ToName, users);
    }

    /**
     * Horizontal drag while the side area is open. Positions are relative to auxView's width, the
     * open resting spot. For example, with a width of 300 and a drag of -50, content is placed at
     * 250.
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

    private void openBottomUrl(String url, float height) {
        // A positive height loads the URL into the bottom web area. Zero or a negative height
        // opens it in the lottery web view instead, and does nothing if that view is absent.
        if (height > 0) {
            String webURL = UrlBuilder.buildUrl(url, userCache.token, roomNumber);
            // If the built URL matches the current bottom URL, the page is only refreshed.
            // Otherwise game_url is cleared so the bottom page replaces any game page when
            // roomInfo is reapplied.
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
     * Decides on release whether the panels settle in the up (hidden) or down (shown) position. A
     * call with zero velocity and a null list means "show". Apart from that case and a fast
     * negative velocityX, list must be non-null or the loop throws a NullPointerException.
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
            // Any increase in y between consecutive touch points counts as downward movement and
            // sends the panels to the hidden side. This holds even if the rest of the path moved
            // the other way.
            for (int i = 1; i < list.size(); i++) {
                if (list.get(i).y > list.get(i - 1).y) {
                    isUp2 = true;
                }
            }
            if (isUp2) {
                isUp = true;
            } else {
                // With no y increase, the velocity ratio decides. Below -3 the panels are shown.
                // For example, 600 / -150 = -4 shows them. If velocityY is 0, the ratio becomes
                // infinite and the panels are hidden.
                if ((double) velocityX / velocityY < -3) {
                    isUp = false;
                } else {
                    isUp = true;
                }
            }
        }
        if (isUp) {
            // Hiding returns the bottom bar and message list to 0 and slides the gift panel or
            // game view down by its own height. If the panel is not interactive, the bar and list
            // are simply made visible instead of animated.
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
            // Before the gift panel is shown, an empty gift target defaults to the anchor.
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
                        // exitConfirmed is cleared only after the panels are animated into view.
                        // The show branches run again only after a hide sets it back to true.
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

    private void showLianMaiDialog(String roomNumber, boolean isPk, boolean isMic, int flag) {
        // In a team PK, mic slots that belong to the other side are ignored. Slots 0, 1, 4 and 5
        // belong to the left room, and slots 2, 3, 6 and 7 belong to the right room.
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
            likeDialog = new LikeYyDialog(this);
            likeDialog.setListener(new LikeYyListener(this));
        }
        likeDialog.setRoomNumber(roomNumber);
        likeDialog.setIsPk(isPk);
        likeDialog.setIsMic(isMic);
        likeDialog.setMicIndex(String.valueOf(flag));
        likeDialog.show();
    }


    /**
     * Decides on release whether horizontal content snaps back to 0 (turn) or out to auxView's
     * width (open). Unless velocityX reaches horizontalThreshold, list must be non-null.
     */
    final void onSwipeHorizontal(float velocityX, float velocityY, ArrayList<Touch> list) {
        boolean isTurn = false;
        if (velocityX >= horizontalThreshold) {
            isTurn = false;
        } else {
            boolean isTurn2 = false;
            for (int i = 1; i < list.size(); i++) {
                // Any leftward step between consecutive touch points forces a snap back to 0.
                if (list.get(i).x < list.get(i - 1).x) {
                    isTurn2 = true;
                }
            }
            if (isTurn2) {
                isTurn = true;
            } else {
                // With no leftward step, a ratio above 4 opens the side area. For example, 800 /
                // 150 is about 5.3, which opens it. A velocityY of 0 with a positive velocityX
                // also opens it.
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
                    setContentTranslationX(0, animDuration);
                    roomWebRL.slideGameX(0, animDuration);
                }
            } else if (roomWebRL.isTouchMode()) {
                if (pushing) {
                    if (!leftOpen) {
                        setContentTranslationX(0, animDuration);
                    }
                } else {
                    roomWebRL.slideGameX(0, animDuration);
                }
            } else if (roomWebRL.isIdle()) {
                if (!leftOpen) {
                    setContentTranslationX(0, animDuration);
                }
            }
        } else {
            if (roomWebRL.isGameVisible()) {
                if (!leftOpen) {
                    setContentTranslationX(auxView.getWidth(), animDuration);
                    roomWebRL.slideGameX(auxView.getWidth(), animDuration);
                    leftOpen = true;
                }
            } else if (roomWebRL.isTouchMode()) {
                if (pushing) {
                    if (!leftOpen) {
                        setContentTranslationX(auxView.getWidth(), animDuration);
                        leftOpen = true;
                    }
                } else {
                    // In touch mode, the first open slides only the game aside and sets pushing. A
                    // second open then moves the content and sets leftOpen.
                    roomWebRL.slideGameX(auxView.getWidth(), animDuration);
                    pushing = true;
                    onWebGameSlidAway();
                }
            } else if (roomWebRL.isIdle()) {
                if (!leftOpen) {
                    setContentTranslationX(auxView.getWidth(), animDuration);
                    leftOpen = true;
                }
            }
        }
    }
}
