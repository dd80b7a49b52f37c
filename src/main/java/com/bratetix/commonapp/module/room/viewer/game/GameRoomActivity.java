/*
 * Runs the viewer side of a live room that also hosts a web game. Room messages arrive through the
 * handleX overrides, which update the chat, gift, red-pack and user-list views and the cached
 * balances. UI work is handed to the main thread by posting event objects of the types that this
 * class's @Subscribe(MAIN) methods take. A full-screen touch overlay records points in touchList,
 * latches one swipe direction per gesture, drags panels while the finger moves and settles them on
 * release; gameOpen, rightPanelOpen and secondPanelOpen record where the panels rest.
 * startRoomService sets up the views and then configures and starts RoomService and
 * roomConnectHelper, and enterCount and resumeCount decide which lifecycle callback triggers that
 * and the view restart.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.cache.txt.TipCache;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.message.TotalUnReadData;
import com.bratetix.commonapp.module.room.common.RoomEditListener;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.game.GameListDialog;
import com.bratetix.commonapp.module.room.dialog.morefunction.RoomFunctionDialog;
import com.bratetix.commonapp.module.room.dialog.paymode.PayBeginTipShowData;
import com.bratetix.commonapp.module.room.dialog.paymode.PayEndTipShowData;
import com.bratetix.commonapp.module.room.dialog.paymode.PayModeTipDialog;
import com.bratetix.commonapp.module.room.extra.AnchorLeaveData;
import com.bratetix.commonapp.module.room.extra.DianZanData;
import com.bratetix.commonapp.module.room.extra.RoomUIInfoChangeData;
import com.bratetix.commonapp.module.room.extra.ScreenBgBitmapData;
import com.bratetix.commonapp.module.room.extra.SysInfoData;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanListView;
import com.bratetix.commonapp.module.room.manage.ManageDialog;
import com.bratetix.commonapp.module.room.dialog.gift.GiftSendDialog;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.activity.share.RedPackShareResult;
import com.bratetix.commonapp.widget.dialog.TipDialog;
import com.bratetix.commonapp.widget.view.PeriscopeLayout;
import com.bratetix.commonapp.widget.view.edit.EditParentView;
import com.bratetix.commonapp.widget.view.redpack.FaHongBaoRL;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;
import com.bratetix.commonapp.widget.view.redpack.ServiceRedPackFramLayout;
import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomedit.RoomEditView;
import com.bratetix.commonapp.widget.view.roomflymsg.FlyMsgItem;
import com.bratetix.commonapp.widget.view.roomflymsg.NormalFlyMsgView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgame.Touch;
import com.bratetix.commonapp.widget.view.roomgift.GiftReceUser;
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
import com.bratetix.commonapp.widget.view.roomuser.normal.RoomUserListRL;
import com.bratetix.commonapp.widget.view.showinggift.ShowingGiftRL;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.usercard.UserCardRL;
import com.bratetix.commonbase.config.UrlBuilder;
import com.bratetix.live.entity.AddAdmin;
import com.bratetix.live.entity.AlertInfo;
import com.bratetix.live.entity.BeginPayInfo;
import com.bratetix.live.entity.ByeInfo;
import com.bratetix.live.entity.CostumFlyMsgExtra;
import com.bratetix.live.entity.DelAdmin;
import com.bratetix.live.entity.HBFInfo;
import com.bratetix.live.entity.HBQInfo;
import com.bratetix.live.entity.PublicMsg;
import com.bratetix.live.entity.RichTxtInfo;
import com.bratetix.live.entity.SANInfo;
import com.bratetix.live.entity.SFMInfo;
import com.bratetix.live.entity.SGGInfo;
import com.bratetix.live.entity.SKKInfo;
import com.bratetix.live.entity.SYSInfo;
import com.bratetix.live.entity.VerboseInfo;
import com.bratetix.live.entity.WelcomInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.textview.AlwaysMarqueeTextView;
import lib.util.DateUtil;
import lib.util.DisplayUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own OnTouchListener for the touch overlay, wired in setListeners, and as the click
 * listener for the views given this there. onClick lets ViewerActivity handle every click first.
 */
public class GameRoomActivity extends ViewerActivity implements View.OnTouchListener {
    private GameListDialog gameDialog;
    RoomFunctionDialog moreFunctionDialog;
    private ManageDialog privateChatDialog;
    Bitmap screenBgBitmap;
    private TipCache tipCache;
    UserCache userCache;
    /**
     * Points of the current gesture from ACTION_DOWN to ACTION_UP or CANCEL, so index 0 is the
     * down point. It is created on the first touch and then cleared, not replaced, after each
     * gesture.
     */
    private ArrayList<Touch> touchList;
    private FrameLayout parentLayout;
    ImageView coverView;
    private ImageView closeView;
    private TextView numberPrefixView;
    private TextView roomNumberView;
    private TextView viewNumView;
    private LinearLayout roomNumberLayout;
    private LinearLayout renqiLayout;
    RoomGiftRL giftView;
    private EditParentView editParentView;
    RoomEditView roomEditView;
    /**
     * Created lazily by getExecutor. onDestroy shuts it down and sets it to null, so any later
     * getExecutor call would build a new pool.
     */
    private ExecutorService executor;
    RoomBottomIconView bottomIconView;
    private AnchorLeaveData anchorLeaveData;
    RoomWebRL gameWebView;
    private String viewNum;
    private RelativeLayout roomViewLayout;
    private View touchView;
    private TipDialog errorDialog;
    private PeriscopeLayout heartLayout;
    private SysInfoData sysInfoData;
    RoomMsgRL msgView;
    private PayBeginTipShowData payBeginTipData;
    private NormalFlyMsgView flyMsgView;
    private PayModeTipDialog payBeginDialog;
    private ShowingGiftRL showingGiftView;
    private PayEndTipShowData payEndTipData;
    private TipDialog payEndDialog;
    LuxGiftView luxGiftView;
    /**
     * Latest red-pack grab result for the current user, set in handleHBQ and read by
     * onRedPackShared and showRedPackDialog.
     */
    private HBQInfo redPackInfo;
    private RelativeLayout parentLayoutRL;
    /**
     * Red-pack id that handleHBQ copies into redPackInfo when the incoming grab result carries
     * none. It is package-visible, so code outside this class can set it.
     */
    String pendingSid;
    private UserCardRL userCardView;
    private GiftSendDialog redPackDialog;
    private AdminUserRL adminUserView;
    private AlertInfo alertInfo;
    private BlackUserRL blackUserView;
    private VerboseInfo verboseInfo;
    private RedPackFramLayout redPackLayout;
    private NotifyUserData notifyUserData;
    private ServiceRedPackFramLayout serviceRedPackLayout;
    private RoomUIInfoChangeData roomUIInfoData;
    private FaHongBaoRL faHongBaoView;
    /**
     * Per-user avatar URL cache for fly messages, kept for the life of the activity; the anchor is
     * never stored here.
     */
    private HashMap<String, String> avatarUrlCache;
    private FloatAdvFL floatAdvLayout;
    private LinearLayout pointLayout;
    private TextView pointView;
    private TextView pointNameView;
    private RelativeLayout anchorLayout;
    private AvatarView anchorAvatarView;
    private TextView anchorNameView;
    private RoomUserListRL userListView;
    private GuiZuIconView guiZuIconView;
    GuiZuListView guiZuListView;
    private ShouHuListView shouHuListView;
    private ShouHuIconView shouHuIconView;
    private ImageView screenBgView;
    private RoomLQAdvListView lqAdvListView;
    private PathImageTouchView pathTouchView;
    private WanListView wanListView;
    private AlwaysMarqueeTextView marqueeView;
    /**
     * When RoomService.isServiceEnabled, beforeOnCreate and onServiceBound each add one, and the
     * room starts on the call that brings the count to 2 or more. The later of the two callbacks
     * therefore starts the room.
     */
    private int enterCount = 0;
    /**
     * Incremented by onActivityResume (only with the service enabled) and by onServiceBound.
     * pauseRoomViews runs only once the count is above 1, so the first of these calls after
     * creation skips it.
     */
    private int resumeCount = 0;
    /**
     * Duration handed to every settle animation after a release, and to the resets that reuse
     * those handlers.
     */
    long animDuration = 150L;
    // gesture state of the touch overlay
    private boolean gestureDetected = false;
    /**
     * Once detectSwipeDirection latches a direction, exactly one of these four is true. They
     * follow the sign of the change: swipeUp means the finger moved to a larger y, swipeDown to a
     * smaller y, swipeRight to a larger x and swipeLeft to a smaller x.
     */
    private boolean swipeUp = false;
    private boolean swipeDown = false;
    private boolean swipeLeft = false;
    private boolean swipeRight = false;
    /**
     * True after a committed rightward swipe moved the room content by the full touchView width. A
     * committed leftward swipe moves it back to 0 and clears the flag.
     */
    private boolean rightPanelOpen = false;
    /**
     * Only used while the game web view is in touch mode. It becomes true once a rightward swipe
     * has slid the game by the touchView width and called showPanels, and only after that can the
     * next rightward swipe move the content.
     */
    boolean secondPanelOpen = false;
    /**
     * True when the bottom icons and messages sit at offset 0 and the gift view (or the game, if
     * it is visible in gift mode) is pushed out by its height. False when those views are raised
     * by that height and the gift view or game sits at 0. Each vertical drag direction acts from
     * only one of these states.
     */
    boolean gameOpen = false;
    /**
     * Drag length in pixels at or beyond which a release commits the move, whatever its speed.
     * minDistanceY is used by both vertical handlers.
     */
    private float minDistanceX = 150.0F;
    private float minDistanceY = 150.0F;
    /**
     * One instance, reused for every like event that handleSKK posts.
     */
    private DianZanData dianZanData = new DianZanData();

    /**
     * Stops RoomService when it is active, so the service is not left running after this screen
     * closes. The close button and enterRoom's stop path both lead here or to stopRoomService.
     */
    @Override
    public void finish() {
        if (RoomService.isServiceActive()) {
            Intent intent = new Intent(this, RoomService.class);
            stopService(intent);
        }

        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Every open panel gets a chance to consume the press. The handler call is the left
        // operand of &&, so it runs for each non-null panel even after an earlier one returned
        // false, and the activity only goes back when all of them returned true.
        boolean canBack = true;
        if (shouHuListView != null) {
            canBack = shouHuListView.onBackPressed() && canBack;
        }

        if (adminUserView != null) {
            canBack = adminUserView.hideIfShowing() && canBack;
        }
        if (blackUserView != null) {
            canBack = blackUserView.onBackPressed() && canBack;
        }
        if (userCardView != null) {
            canBack = userCardView.handleBackPress() && canBack;
        }
        if (guiZuListView != null) {
            canBack = guiZuListView.handleBackPressed() && canBack;
        }
        if (faHongBaoView != null) {
            canBack = faHongBaoView.hideIfVisible() && canBack;
        }
        if (lqAdvListView != null) {
            canBack = lqAdvListView.onBackPressed() && canBack;
        }
        if (wanListView != null) {
            canBack = wanListView.onBackPressed() && canBack;
        }
        if (canBack) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.roomMarqueeMsgView:
                if (tipCache != null) {
                    // The marquee link opens only when a URL is configured. The user token is
                    // appended with UrlBuilder before the web page is routed to.
                    if (!StringUtil.isEmptyOrNull(tipCache.room_marquee_msg_url)) {
                        Intent intent = new Intent();
                        intent.putExtra("URL", UrlBuilder.appendToken(tipCache.room_marquee_msg_url, userCache.token));
                        PageRouter.getActivity("WEBACTIVITY").start(this, intent);
                    }
                }
                break;
            case R.id.shouhuIconView:
                showShouHuList();
                break;
            case R.id.pointLL:
                openRankActivity();
                break;
            case R.id.renqiLL:
                if (guiZuListView != null) {
                    // The online-user list is opened for the current roomNumber. It is skipped
                    // when the view is missing from the layout.
                    guiZuListView.showOnlineUsers(roomNumber);
                }
                break;
            case R.id.iv_close:

                // finish also stops an active RoomService.
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * The event's own fields are not used here. It only signals that the package-visible
     * screenBgBitmap field was set, and the image view is updated from that field on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseBitmapData(ScreenBgBitmapData data) {
        screenBgView.setImageBitmap(screenBgBitmap);
    }

    @Override
    protected void onDestroy() {
        // shutdown stops new submissions and shutdownNow then interrupts running tasks. Views are
        // released before the background bitmap is recycled, and super.onDestroy runs last.
        if (executor != null) {
            executor.shutdown();
            executor.shutdownNow();
            executor = null;
        }
        releaseViews();
        recycleBitmap();
        super.onDestroy();

    }


    @Override
    protected void onPause() {
        super.onPause();
        if (marqueeView != null) {
            // The marquee is restarted in pauseRoomViews on a later resume.
            marqueeView.stopMarquee();
        }
    }

    /**
     * Runs on the main thread, as the result is shown in the views. Status 0 grabs the red pack
     * after a share and status 1 shows the stored result. Both use redPackInfo, which is set in
     * handleHbq.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedPackShared(RedPackShareResult result) {
        // Status 0 sends the share for redPackInfo's sid through roomHelper. Any status other than
        // 0 or 1 is ignored.
        if (result.status == 0) {
            roomHelper.sendRedPackShare(redPackInfo.sid);
        } else if (result.status == 1) {
            showRedPackResult(redPackInfo);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomUIChange(RoomUIInfoChangeData data) {
        // An empty viewer count shows "0" instead of blank text. The room point keeps its previous
        // text when the update carries none.
        if (StringUtil.isEmptyOrNull(data.viewnum)) {
            viewNumView.setText("0");
        } else {
            viewNumView.setText(data.viewnum);
        }
        // The guizu count goes both to the icon badge and to the list, which also gets the viewer
        // count.
        guiZuIconView.setCount(data.guizunum);
        guiZuListView.setCounts(data.viewnum, data.guizunum);
        if (!StringUtil.isEmptyOrNull(data.roompoint)) {
            pointView.setText(data.roompoint);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowHeart(DianZanData data) {
        heartLayout.addHeart();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowPayModeEnd(PayEndTipShowData d) {
        // The end-of-pay dialog is built once with its fixed text and reused on later events.
        if (payEndDialog == null) {
            payEndDialog = new TipDialog(this);
            payEndDialog.setTipText(getResources().getString(R.string.payroom_end_tip));
        }
        payEndDialog.show();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowPayModeTipBegin(PayBeginTipShowData d) {
        // Built once with a PayModeTipListener; only the tip text is refreshed on each event.
        if (payBeginDialog == null) {
            payBeginDialog = new PayModeTipDialog(this);
            payBeginDialog.setListener(new PayModeTipListener(this));
        }
        // The text is read from payBeginTipData, the same object handleBeginPay fills and posts,
        // and is formatted with its price and the currency name from TxtCache.
        payBeginDialog.setTip(String.format(getResources().getString(R.string.payroom_begin_tip), payBeginTipData.price, TxtCache.getCache(getApplication()).balance_name));
        payBeginDialog.show();
    }


    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // The lux gift player paused here is resumed in pauseRoomViews.
        if (luxGiftView != null) {
            luxGiftView.pause();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSysInfoData(SysInfoData data) {
        // handleSys posts this only for messages that need a tip, so those appear as a dialog
        // instead of a chat line.
        showTipDialog(data.tip);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTotalUnReadChanged(TotalUnReadData data) {
        if (bottomIconView != null) {
            // The unread badge is only updated once the bottom bar exists.
            bottomIconView.setUnreadCount(data.unread);
        }
    }

    /**
     * Only the touch overlay is handled. Returning true for every event keeps the later move and
     * up events of the gesture coming to this listener, and until roomInfo is set touches are
     * swallowed without being recorded.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.touchView) {
            if (roomInfo == null) {
                return true;
            }
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Touching down closes the chat input before the gesture starts, then stores
                    // the down point as touchList's first entry.
                    hideEditView();
                    recordTouch(event);

                    break;
                case MotionEvent.ACTION_MOVE:
                    recordTouch(event);
                    // The direction is decided once per gesture, and later moves keep it even if
                    // the finger turns. Until it is decided all four flags are false, so no branch
                    // below drags anything.
                    detectSwipeDirection();

                    // Dragging follows the total distance from the down point to the newest point;
                    // for example, down at y=400 and now at y=520 gives lengthY=120 with swipeUp
                    // set. The finger-right flag goes to dragPanelsLeft and the finger-left flag
                    // to dragPanelsRight.
                    if (touchList.size() >= 2) {
                        Touch touchbegin = touchList.get(0);
                        Touch touchend = touchList.get(touchList.size() - 1);
                        float lengthX = touchend.x - touchbegin.x;
                        float lengthY = touchend.y - touchbegin.y;
                        if (swipeUp) {
                            dragPanelsUp(lengthY);
                        } else if (swipeDown) {
                            dragPanelsDown(lengthY);
                        } else if (swipeRight) {
                            dragPanelsLeft(lengthX);
                        } else if (swipeLeft) {
                            dragPanelsRight(lengthX);
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:

                    // The final point is recorded and the panels are settled before the list and
                    // the direction latch are cleared, ready for the next gesture.
                    recordTouch(event);
                    // The release point is part of the distance. A tap that never left the 10 px
                    // box reaches here with gestureDetected false and settles nothing. time is the
                    // gap between the first and last recorded timestamps and is passed as each
                    // handler's second argument.
                    if (gestureDetected && touchList.size() >= 2) {
                        Touch touchbegin = touchList.get(0);
                        Touch touchend = touchList.get(touchList.size() - 1);
                        float lengthX = touchend.x - touchbegin.x;
                        float lengthY = touchend.y - touchbegin.y;
                        long time = touchend.time - touchbegin.time;
                        if (swipeUp) {
                            // The vertical handlers get the signed y distance as their first
                            // parameter. For example, swipeDown (finger moved to a smaller y)
                            // sends a negative lengthY to handleVerticalFling.
                            handleSwipeUp(lengthY, time, touchList);
                        } else if (swipeDown) {
                            handleVerticalFling(lengthY, time, touchList);
                        } else if (swipeRight) {
                            handleRightSwipe(lengthX, time, touchList);
                        } else if (swipeLeft) {
                            handleLeftSwipe(lengthX, time, touchList);
                        }
                    }
                    clearTouches();
                    break;
            }
        }
        return true;
    }


    /**
     * Clearing the latch lets the next gesture's first moves decide afresh. The four flags are
     * left as they are, since detectSwipeDirection resets them before deciding.
     */
    private void clearTouches() {
        gestureDetected = false;
        if (touchList != null) {
            touchList.clear();
        }
    }

    /**
     * The current room connection is stopped first. The new intent carries the room number,
     * ROOMQUICKSKIP=true and the fly-message viewer source string for WatchLiveActivity.
     */
    final void enterRoom(String roomNumber) {

        stopRoomService();

        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", roomNumber);
        intent.putExtra("ROOMQUICKSKIP", true);
        intent.putExtra("VIEWERSOURCE", getResources().getString(R.string.viewer_source_flymsg));

        WatchLiveActivity.start(this, intent);
    }

    final void openPrivateRoom() {
        PageRouter.getActivity("ROOMPRIVATEACTIVITY").start(this, null);

    }

    /**
     * The dialog is built once. Its gift-sound and animation toggles are re-read from luxGiftView
     * on every show, so they match the current player settings.
     */
    final void showMoreFunctionDialog() {
        if (moreFunctionDialog == null) {
            moreFunctionDialog = new RoomFunctionDialog(this);
            moreFunctionDialog.setAlternateSource(false);
            moreFunctionDialog.setListener(new GameMoreFunctionListener(this));
        }
        moreFunctionDialog.setGiftMusicOn(luxGiftView.isMp3Enabled());
        moreFunctionDialog.setAnimateOn(luxGiftView.isAnimEnabled());
        moreFunctionDialog.show();
    }

    private void openRankActivity() {
        Intent intent = new Intent();
        // The rank page is keyed by the anchor's user id from roomInfo.
        intent.putExtra("USERID", roomInfo.userid);
        PageRouter.getActivity("ROOMRANKACTIVITY").start(this, intent);
    }

    /**
     * Shows the same set of views that translateContent and animateContent move. renqiLayout is
     * null-checked because findViewById can leave it null.
     */
    final void showPanels() {
        anchorLayout.setVisibility(View.VISIBLE);
        shouHuIconView.setVisibility(View.VISIBLE);
        guiZuIconView.setVisibility(View.VISIBLE);
        userListView.setVisibility(View.VISIBLE);
        bottomIconView.show();
        msgView.setVisibility(View.VISIBLE);
        closeView.setVisibility(View.VISIBLE);
        roomNumberLayout.setVisibility(View.VISIBLE);
        if (renqiLayout != null) {
            renqiLayout.setVisibility(View.VISIBLE);
        }
        floatAdvLayout.setVisibility(View.VISIBLE);
        pointLayout.setVisibility(View.VISIBLE);
    }

    final void showShouHuList() {
        // Opens the shouhu list for the current room. onBackPressed can close it again.
        shouHuListView.show(roomNumber);
    }

    final void showWanList() {
        // wanListView may be absent from the layout, so it is null-checked before being shown for
        // the room.
        if (wanListView != null) {
            wanListView.show(false, roomNumber);
        }
    }

    private AlertInfo getAlertInfo() {
        // The following getters each build their object on first use and then return the same
        // instance, so repeated posts or messages reuse one object.
        if (alertInfo == null) {
            alertInfo = new AlertInfo();
        }
        return alertInfo;
    }

    private AnchorLeaveData getAnchorLeaveData() {
        if (anchorLeaveData == null) {
            anchorLeaveData = new AnchorLeaveData();
        }
        return anchorLeaveData;
    }

    private ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        return executor;
    }

    private NotifyUserData getNotifyUserData() {
        if (notifyUserData == null) {
            notifyUserData = new NotifyUserData();
        }
        // The cache reference is reassigned on every call, so the posted object carries the
        // current userCache even if the field was replaced.
        notifyUserData.userCache = userCache;
        return notifyUserData;
    }

    private RoomUIInfoChangeData getRoomUIInfoData() {
        if (roomUIInfoData == null) {
            roomUIInfoData = new RoomUIInfoChangeData();
        }
        return roomUIInfoData;
    }

    VerboseInfo getVerboseInfo() {
        if (verboseInfo == null) {
            verboseInfo = new VerboseInfo();
        }
        return verboseInfo;
    }

    final void openGuiZuActivity() {
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", roomNumber);
        PageRouter.getActivity("GUIZUACTIVITY").start(this, intent);
    }

    final void openShouHuActivity() {
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", roomNumber);
        PageRouter.getActivity("KAISHOUHUACTIVITY").start(this, intent);
    }

    final void hideEditView() {
        if (roomEditView.isEditShowing()) {
            roomEditView.hideInput();
        }
    }

    /**
     * Compares the newest point with the down point. Nothing is latched while both |dx| and |dy|
     * are under 10 px, so small jitter keeps the gesture undecided. Moves along a single axis are
     * handled first; otherwise the larger absolute change picks the axis, with ties going to
     * vertical. Example: dx=30 and dy=-40 gives |dy|>|dx| with dy<0, so swipeDown is set and
     * latched.
     */
    private void detectSwipeDirection() {
        if (gestureDetected) {
            return;
        }

        // The flags are cleared on every call until a direction is latched, so an undecided
        // gesture leaves all four false.
        swipeLeft = false;
        swipeRight = false;
        swipeDown = false;
        swipeUp = false;
        if (touchList != null && touchList.size() >= 2) {
            float lengthX = touchList.get(touchList.size() - 1).x - touchList.get(0).x;
            float lengthY = touchList.get(touchList.size() - 1).y - touchList.get(0).y;
            if (Math.abs(lengthX) < 10 && Math.abs(lengthY) < 10) {
                return;
            }

            //四轴
            if (lengthX == 0 && lengthY != 0) {
                if (lengthY < 0) {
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
            } else if (lengthX != 0 && lengthY == 0) {
                if (lengthX < 0) {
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
            }

            //四象限
            else if (lengthX != 0 && lengthY != 0) {
                if (Math.abs(lengthX) > Math.abs(lengthY)) {
                    if (lengthX < 0) {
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
                    if (lengthY < 0) {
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
            // The latch is set only after a direction has been chosen; clearTouches resets it at
            // the end of the gesture.
            gestureDetected = true;
        }

    }

    /**
     * Calls handleSwipeUp with zeros and no touch list, which always takes its non-fling branch.
     * If gameOpen is false, it animates the bottom icons and messages to 0, moves the gift view
     * (or game) out to its height, and sets gameOpen; otherwise nothing changes.
     */
    final void resetHorizontalOffset() {
        handleSwipeUp(0, 0, null);
    }

    /**
     * Calls handleVerticalFling with zeros and no list, which always takes its commit branch. If
     * gameOpen is true, it raises the bottom icons and messages by the panel height, animates the
     * gift view (or game) to 0 and clears gameOpen, first making the anchor the gift target when
     * none is set.
     */
    final void resetVerticalOffset() {
        handleVerticalFling(0, 0, null);
    }

    private void schedulePanelUpdate() {
        // Runs PanelUpdateRunnable after a 500 delay through postDelayedSafe.
        postDelayedSafe(new PanelUpdateRunnable(this), 500L);
    }


    /**
     * Live move while the finger goes right, by a positive distance. With the game visible,
     * content and game move together; in touch mode the game moves until secondPanelOpen is set
     * and then the content moves; idle mode moves only the content. Nothing moves once
     * rightPanelOpen is set.
     */
    private void dragPanelsLeft(float distance) {
        if (gameWebView.isGameVisible()) {
            if (!rightPanelOpen) {
                translateContent(distance);
                gameWebView.moveGameX(distance);
            }
        } else if (gameWebView.isTouchMode()) {
            if (!secondPanelOpen) {

                gameWebView.moveGameX(distance);
            } else {
                if (!rightPanelOpen) {
                    translateContent(distance);
                }
            }
        } else if (gameWebView.isIdle()) {
            if (!rightPanelOpen) {
                translateContent(distance);
            }
        }
    }

    /**
     * Hides the same views showPanels shows. INVISIBLE keeps their layout space, so translations
     * and heights stay valid.
     */
    final void hidePanels() {
        anchorLayout.setVisibility(View.INVISIBLE);
        shouHuIconView.setVisibility(View.INVISIBLE);
        guiZuIconView.setVisibility(View.INVISIBLE);
        userListView.setVisibility(View.INVISIBLE);
        bottomIconView.hide();
        msgView.setVisibility(View.INVISIBLE);
        closeView.setVisibility(View.INVISIBLE);
        roomNumberLayout.setVisibility(View.INVISIBLE);
        if (renqiLayout != null) {
            renqiLayout.setVisibility(View.INVISIBLE);
        }
        floatAdvLayout.setVisibility(View.INVISIBLE);
        pointLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Live move while the finger goes up (negative distance), and only from gameOpen. The bottom
     * icons and messages follow the distance while the gift view or game sits at height plus
     * distance; for example, height 600 and distance -200 gives 400. With the game visible, gift
     * mode moves the game and game mode moves the gift view.
     */
    private void dragPanelsDown(float distance) {
        if (gameWebView.isGameVisible()) {
            if (gameOpen) {
                if (bottomIconView.isGiftMode()) {
                    bottomIconView.translateY(distance);
                    msgView.setOffsetY(distance);
                    gameWebView.setGameTranslationY(distance + gameWebView.getGameHeight());
                } else if (bottomIconView.isGameMode()) {
                    bottomIconView.translateY(distance);
                    msgView.setOffsetY(distance);
                    giftView.setOffset(distance + giftView.getViewHeight());
                }
            }
        } else if (gameWebView.isTouchMode()) {
            if (gameOpen) {
                bottomIconView.translateY(distance);
                msgView.setOffsetY(distance);
                giftView.setOffset(distance + giftView.getViewHeight());
            }
        } else if (gameWebView.isIdle()) {
            if (gameOpen) {
                bottomIconView.translateY(distance);
                msgView.setOffsetY(distance);
                giftView.setOffset(distance + giftView.getViewHeight());
            }
        }
    }

    /**
     * Flips the vertical state with animation. From gameOpen, resetVerticalOffset clears it;
     * otherwise resetHorizontalOffset sets it.
     */
    final void restorePanels() {
        if (gameOpen) {
            resetVerticalOffset();
        } else {
            resetHorizontalOffset();
        }
    }

    final void closeGamePanel() {
        // When gameOpen is set, the bottom bar switches to gift mode (only while the game is
        // visible) and the reset then opens the panel in that mode.
        if (gameOpen) {
            if (gameWebView.isGameVisible()) {
                bottomIconView.showGiftMode();
            }
            resetVerticalOffset();
        } else {
            // When gameOpen is clear, the first reset collapses the panel in the old mode and sets
            // gameOpen; if the game is visible, the mode is then switched and the second reset
            // reopens it in gift mode.
            resetHorizontalOffset();
            if (gameWebView.isGameVisible()) {
                bottomIconView.showGiftMode();
                resetVerticalOffset();
            }
        }
    }


    /**
     * Mirrors closeGamePanel with showGameMode: switch and reset when gameOpen is set, or
     * collapse, switch and reopen when it is not.
     */
    final void openGamePanel() {
        if (gameOpen) {
            if (gameWebView.isGameVisible()) {
                bottomIconView.showGameMode();
            }
            resetVerticalOffset();
        } else {
            resetHorizontalOffset();
            if (gameWebView.isGameVisible()) {
                bottomIconView.showGameMode();
                resetVerticalOffset();
            }
        }
    }

    /**
     * Needs roomInfo to be set. The label texts come from TxtCache, and the anchor avatar URL
     * includes update_avatar_time.
     */
    void updateUserInfo() {
        TxtCache txtCache = TxtCache.getCache(getApplication());
        numberPrefixView.setText(txtCache.usernumber_name);
        pointNameView.setText(txtCache.point_name);

        roomNumberView.setText(roomNumber);
        anchorNameView.setText(roomInfo.nickname);
        anchorAvatarView.setAvatarUrl(ApiUrls.getAvatarUrl(roomInfo.userid, roomInfo.update_avatar_time));
        anchorAvatarView.setVipInfo(roomInfo.vip_vailddate, roomInfo.viplevel);
        anchorAvatarView.setGuiZuLevel(roomInfo.guizhu);
    }

    /**
     * Requires roomInfo, because the game view, message list, points and user info all read from
     * it.
     */
    private void initViews() {

        giftView.attach(this);
        gameWebView.setActivity(this, roomViewLayout);
        gameWebView.setRoomInfo(roomInfo);
        msgView.setRoomUerId(roomInfo.userid);
        msgView.unregister();
        // The message list's bottom margin is set from the bottom bar height before getMsgTop is
        // read, because the fly-message band and the showing-gift height below are derived from
        // that top.
        msgView.setMarginBottom(bottomIconView.getViewHeight());

        flyMsgView.register();
        flyMsgView.setBottomY(msgView.getMsgTop());
        // Fly messages are kept between the bottom of the points row and the top of the message
        // list.
        flyMsgView.setTopY((int) DisplayUtil.getViewBottomY(pointLayout));

        showingGiftView.init();
        showingGiftView.setGiftHeight(msgView.getMsgTop());

        serviceRedPackLayout.init();
        redPackLayout.register();

        pointView.setText(roomInfo.totalpoint);

        userListView.onResume();
        userListView.setRoomNumber(roomNumber);
        userListView.refresh();

        guiZuListView.setActivity(this);
        shouHuListView.setActivity(this);
        shouHuListView.setAnchor(false);

        if (lqAdvListView != null) {
            lqAdvListView.setActivity(this);
            lqAdvListView.setAnchor(false);
        }
        luxGiftView.unregister();
        // Without a marquee text the marquee is hidden and not clickable. Otherwise onClick
        // handles it and may open room_marquee_msg_url.
        if (marqueeView != null) {
            if (tipCache == null) {
                tipCache = TipCache.getCache(getApplication());
            }
            if (StringUtil.isEmptyOrNull(tipCache.room_marquee_msg)) {
                marqueeView.setVisibility(View.GONE);
                marqueeView.setOnClickListener(null);
            } else {
                marqueeView.setVisibility(View.VISIBLE);
                marqueeView.setOnClickListener(this);
                marqueeView.setText(tipCache.room_marquee_msg);
            }
        }
        updateUserInfo();

    }

    private void runBackgroundTask() {
        // Submits BackgroundTask to the shared pool, creating the pool if it is needed.
        getExecutor().submit(new BackgroundTask(this));
    }

    private void startRoomIfReady() {
        // With the service enabled, the room only starts on the second counted callback (see
        // enterCount). Without it, the room starts right away.
        if (RoomService.isServiceEnabled) {
            enterCount++;
            if (enterCount > 1) {
                startRoomService();
            }
        } else {
            startRoomService();
        }
    }

    final void loadAdminList() {
        // The guard list is requested for the current admin ids and room before the admin view is
        // shown.
        roomHelper.requestGuardList(adminIds, roomNumber);
        adminUserView.show(false);
    }

    final void setupBlackUsers() {
        // The black-list view gets the activity and the room before it is shown.
        blackUserView.setActivity(this);
        blackUserView.setRoomNumber(roomNumber);
        blackUserView.show();
    }

    private void stopRoomService() {
        // The user info is refreshed first; then both the service room and the helper room are
        // stopped if present.
        updateUserInfo();
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().stopRoom();
        }
        if (roomConnectHelper != null) {
            roomConnectHelper.stopRoom();
        }
    }

    /**
     * The edit view, cover and views are prepared before any connection starts. Both the service
     * and the helper receive the same source, nickname, WS_HOST, room number, token, user id and
     * user number before startRoom, and either one is skipped when it is inactive or null.
     */
    private void startRoomService() {
        editParentView.setEditView(roomEditView.getEt_content());

        loadCover();
        initViews();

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
    }

    /**
     * Reloads the game page, resumes the lux gift player paused in onStop and restarts the marquee
     * stopped in onPause.
     */
    private void pauseRoomViews() {
        if (gameWebView != null) {
            gameWebView.reloadWeb();
        }
        if (luxGiftView != null) {
            luxGiftView.resume();
        }

        if (marqueeView != null) {
            marqueeView.startMarquee();
        }
    }

    private void recycleBitmap() {
        // The isRecycled check avoids a second recycle, and the field is nulled so later code sees
        // no bitmap.
        if (screenBgBitmap != null) {
            if (!screenBgBitmap.isRecycled()) {
                screenBgBitmap.recycle();
            }
            screenBgBitmap = null;
        }
    }

    /**
     * Each view is null-checked, so this can run even if some views were never bound or are
     * missing from the layout.
     */
    private void releaseViews() {
        if (giftView != null) {
            giftView.release();
        }
        if (gameWebView != null) {
            gameWebView.destroyWeb();
        }

        if (msgView != null) {
            msgView.release();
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

        if (shouHuListView != null) {
            shouHuListView.release();
        }
        if (lqAdvListView != null) {
            lqAdvListView.release();
        }

        if (wanListView != null) {
            wanListView.release();
        }
        if (marqueeView != null) {
            marqueeView.release();
        }
    }

    private void setListeners() {
        closeView.setOnClickListener(this);
        pointLayout.setOnClickListener(this);
        anchorLayout.setOnClickListener(this);
        if (wanListView != null) {
            wanListView.setListener(new WanListListener(this));
        }
        shouHuIconView.setOnClickListener(this);
        // This links the overlay to onTouch. Most of the listener objects below are given this
        // activity.
        touchView.setOnTouchListener(this);
        if (pathTouchView != null) {
            pathTouchView.setListener(new PathTouchListener(this));
        }

        if (renqiLayout != null) {
            renqiLayout.setOnClickListener(this);
        }

        if (lqAdvListView != null) {
            lqAdvListView.setListener(new LQAdvListener(this));
        }

        floatAdvLayout.setListener(new FloatAdvListener(this));
        shouHuListView.setListener(new ShouHuListListener(this));
        guiZuListView.setListener(new GuiZuListListener(this));
        guiZuIconView.setListener(new GuiZuIconListener(this));
        userListView.setListener(new UserListListener(this));

        faHongBaoView.setListener(new FaHongBaoListener(this));
        redPackLayout.setListener(new RedPackListener(this));
        serviceRedPackLayout.setListener(new ServiceRedPackListener(this));
        blackUserView.setListener(new BlackUserListener(this));
        adminUserView.setListener(new AdminUserListener(this));
        userCardView.setListener(new UserCardListener(this));
        flyMsgView.setListener(new FlyMsgListener(this));
        gameWebView.setListener(new GameWebListener(this));
        bottomIconView.setListener(new GameBottomIconListener(this));
        msgView.setListener(new MsgListener(this));
        giftView.setListener(new GameGiftListener(this));
        editParentView.setEditListener(new EditParentListener(this));
        roomEditView.setListener(new RoomEditListener(this));

    }

    private void loadCover() {
        // The cover image is loaded from roomInfo's upload_cover and shown at once.
        ImageLoader.loadImage(this, coverView, ApiUrls.getImgUrl(roomInfo.upload_cover));
        coverView.setVisibility(View.VISIBLE);
    }

    final void showFaHongBaoDialog() {
        // The red-pack sending view needs userCache.
        faHongBaoView.show(this, userCache);
    }

    final void showGameDialog() {
        // Built once with a GameSelectListener. The room number is refreshed before each show.
        if (gameDialog == null) {
            gameDialog = new GameListDialog(this);
            gameDialog.setSelectListener(new GameSelectListener(this));
        }
        gameDialog.setRoomNumber(roomNumber);
        gameDialog.show();
    }

    final void refreshGuiZuList() {
        guiZuListView.showGuiZuUsers(roomNumber);
    }

    /**
     * The anchor's URL uses update_avatar_time. Any other user gets a URL built once with the
     * current time and then cached, so repeated fly messages from the same user reuse that URL
     * instead of a new timestamp each time.
     */
    private String getAvatarUrl(String userid) {
        String url;
        if (roomInfo.userid.equals(userid)) {
            url = ApiUrls.getAvatarUrl(userid, roomInfo.update_avatar_time);
        } else {
            if (avatarUrlCache == null) {
                avatarUrlCache = new HashMap<>();
            }
            url = avatarUrlCache.get(userid);
            if (StringUtil.isEmptyOrNull(url)) {
                url = ApiUrls.getAvatarUrl(userid, String.valueOf(DateUtil.getCurrentMS()));
            }
            avatarUrlCache.put(userid, url);
        }
        return url;
    }

    final void showRedPackDialog() {
        // Built once. It is given the current redPackInfo each time it is shown.
        if (redPackDialog == null) {
            redPackDialog = new GiftSendDialog(this);
            redPackDialog.setListener(new RedPackDialogListener(this));
        }
        redPackDialog.setRedPackInfo(redPackInfo);
        redPackDialog.show();
    }

    private void showTipDialog(String tip) {
        // One tip dialog is reused, and each call replaces its text.
        if (errorDialog == null) {
            errorDialog = new TipDialog(this);

        }
        errorDialog.setTipText(tip);
        errorDialog.show();
    }


    final void refreshLQAdvList() {
        // Shows the list for the anchor's user id when the view exists.
        if (lqAdvListView != null) {
            lqAdvListView.show(roomInfo.userid);
        }
    }

    @Override
    public void onPayEndTip() {
        super.onPayEndTip();
        // A single reused event object; onShowPayModeEnd shows the dialog on the main thread.
        if (payEndTipData == null) {
            payEndTipData = new PayEndTipShowData();
        }
        EventBus.getDefault().post(payEndTipData);
    }

    @Override
    protected void onServiceBound() {
        super.onServiceBound();
        // See enterCount and resumeCount: binding counts towards both the room start and the view
        // restart.
        enterCount++;
        if (enterCount > 1) {
            startRoomService();
        }
        resumeCount++;
        if (resumeCount > 1) {
            pauseRoomViews();
        }
    }

    @Override
    protected void onServiceUnbound() {
        super.onServiceUnbound();
    }

    @Override
    public void onRefreshLists() {
        super.onRefreshLists();
        shouHuListView.refresh();
    }

    @Override
    protected void findViews(Bundle bundle) {
        // parentFL is the root that bindViews searches for every view.
        parentLayout = (FrameLayout) findViewById(R.id.parentFL);
        bindViews(parentLayout);
    }

    @Override
    protected void initViewData(Bundle bundle) {
        super.initViewData(bundle);
        // The anchor and room labels are filled once the base data has been set up.
        updateUserInfo();
    }

    @Override
    protected void setContentLayout(Bundle bundle) {
        setContentView(R.layout.activity_gameroom);
    }

    @Override
    protected void afterFindViews() {
        super.afterFindViews();
        // Touches outside the chat input on editParentView act on the content field of
        // roomEditView.
        setEditParent(editParentView);
    }

    @Override
    protected void onActivityResume() {
        super.onActivityResume();
        // With the service enabled, the views are restarted only once it is active and resumeCount
        // has passed 1. Without the service, they restart on every resume.
        if (RoomService.isServiceEnabled) {
            resumeCount++;
            if (RoomService.isServiceActive() && resumeCount > 1) {
                pauseRoomViews();
            }
        } else {
            pauseRoomViews();
        }
    }

    @Override
    public void onGuiZuNumChange(String guizunum) {
        super.onGuiZuNumChange(guizunum);
        // The shared data object keeps its other fields, so this post also carries the last viewer
        // count and room point.
        getRoomUIInfoData().guizunum = guizunum;
        getRoomUIInfoData().post();
        guiZuListView.refreshIfShown();
    }

    @Override
    public void onViewNumChange(String viewnum) {
        super.onViewNumChange(viewnum);
        // The viewer count is stored, published through the shared UI data, and the shouhu list is
        // refreshed.
        viewNum = viewnum;
        getRoomUIInfoData().viewnum = viewNum;
        getRoomUIInfoData().post();
        shouHuListView.refresh();
    }

    @Override
    protected void beforeOnCreate(Bundle bundle) {
        // The user cache is read first, because startRoomIfReady may start the room, which reads
        // the nickname, token, ids and user number from it.
        userCache = UserCache.getInstance().getCache();
        startRoomIfReady();
    }

    @Override
    protected void initListeners(Bundle bundle) {
        super.initListeners(bundle);
        // The base listeners are set before this screen's own.
        setListeners();
    }

    final void openChat(String userid, String nickname) {
        // The chat page receives the user id and nickname.
        Intent intent = new Intent();
        intent.putExtra("USERID", userid);
        intent.putExtra("NICKNAME", nickname);
        PageRouter.getActivity("ROOMCHATACTIVITY").start(this, intent);
    }

    final void showUserCard(String userid, String usernumber) {
        // The card is set for a viewer room with the current admins. The anchor is recognised by
        // user id when one is given, otherwise by user number.
        userCardView.setUserId(userid);
        userCardView.setUserNumber(usernumber);
        userCardView.setIsMicUser(false);
        userCardView.setRoomNumber(roomNumber);
        userCardView.setAdmins(adminIds);
        userCardView.setActivity(this);
        userCardView.setIsAudioRoom(false);
        if (!StringUtil.isEmptyOrNull(userid)) {
            userCardView.setIsAnchor(userid.equals(roomInfo.userid));
        } else if (!StringUtil.isEmptyOrNull(usernumber)) {
            userCardView.setIsAnchor(usernumber.equals(roomInfo.usernumber));
        }
        userCardView.show();
    }

    /**
     * Live move while the finger goes left (negative distance), and only from an open state. The
     * position is width plus distance; for example, width 1080 and distance -300 gives 780. In
     * touch mode the content moves while rightPanelOpen is set, and the game moves once only
     * secondPanelOpen is set.
     */
    private void dragPanelsRight(float distance) {
        if (gameWebView.isGameVisible()) {
            if (rightPanelOpen) {
                translateContent(touchView.getWidth() + distance);
                gameWebView.moveGameX(distance + touchView.getWidth());
            }
        } else if (gameWebView.isTouchMode()) {
            if (rightPanelOpen) {
                translateContent(distance + touchView.getWidth());
            } else if (secondPanelOpen) {
                gameWebView.moveGameX(distance + touchView.getWidth());
            }
        } else if (gameWebView.isIdle()) {
            if (rightPanelOpen) {
                translateContent(distance + touchView.getWidth());
            }
        }
    }

    /**
     * A caller's intent keeps its extras and only gets this class as its target; with null, an
     * empty intent is used.
     */
    public static void start(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, GameRoomActivity.class);
        } else {
            intent.setClass(context, GameRoomActivity.class);
        }
        context.startActivity(intent);
    }

    /**
     * Every view is looked up under the given root. Views that are missing from the layout stay
     * null, which the null checks elsewhere allow for.
     */
    private void bindViews(FrameLayout parentLayout) {
        this.parentLayout = parentLayout;
        coverView = parentLayout.findViewById(R.id.iv_cover);

        closeView = parentLayout.findViewById(R.id.iv_close);
        roomNumberView = parentLayout.findViewById(R.id.tv_roomnumber);
        viewNumView = parentLayout.findViewById(R.id.tv_viewnum);
        numberPrefixView = parentLayout.findViewById(R.id.tv_haomapre);
        giftView = parentLayout.findViewById(R.id.roomgiftRL);

        bottomIconView = parentLayout.findViewById(R.id.bottomIconView);

        roomEditView = parentLayout.findViewById(R.id.roomEditView);
        editParentView = parentLayout.findViewById(R.id.editParentView);
        gameWebView = parentLayout.findViewById(R.id.roomWebRL);
        roomViewLayout = parentLayout.findViewById(R.id.roomviewRL);
        touchView = parentLayout.findViewById(R.id.touchView);
        heartLayout = parentLayout.findViewById(R.id.heartPL);

        msgView = parentLayout.findViewById(R.id.roomMsgRL);
        roomNumberLayout = parentLayout.findViewById(R.id.roomnumberLL);
        renqiLayout = parentLayout.findViewById(R.id.renqiLL);
        flyMsgView = parentLayout.findViewById(R.id.roomFlyMsgFL);

        showingGiftView = parentLayout.findViewById(R.id.showingGiftRL);

        luxGiftView = parentLayout.findViewById(R.id.luxGiftView);


        parentLayoutRL = parentLayout.findViewById(R.id.parentRL);
        userCardView = parentLayout.findViewById(R.id.userCardRL);
        adminUserView = parentLayout.findViewById(R.id.adminUserRL);
        blackUserView = parentLayout.findViewById(R.id.blackUserRL);

        redPackLayout = parentLayout.findViewById(R.id.redpackFL);
        serviceRedPackLayout = parentLayout.findViewById(R.id.serviceredpackFL);

        faHongBaoView = parentLayout.findViewById(R.id.faHongBaoRL);
        floatAdvLayout = parentLayout.findViewById(R.id.floatAdvFL);


        pointLayout = parentLayout.findViewById(R.id.pointLL);
        pointView = parentLayout.findViewById(R.id.tv_point);
        pointNameView = parentLayout.findViewById(R.id.tv_pointname);

        anchorLayout = parentLayout.findViewById(R.id.anchorRL);
        anchorNameView = parentLayout.findViewById(R.id.tv_anchorname);
        anchorAvatarView = parentLayout.findViewById(R.id.avatarAnchor);

        userListView = parentLayout.findViewById(R.id.roomUserListRL);
        guiZuIconView = parentLayout.findViewById(R.id.guizuIconView);
        guiZuListView = parentLayout.findViewById(R.id.guizuListView);
        shouHuIconView = parentLayout.findViewById(R.id.shouhuIconView);
        shouHuListView = parentLayout.findViewById(R.id.shouhuListView);
        screenBgView = parentLayout.findViewById(R.id.iv_screenbg);
        lqAdvListView = parentLayout.findViewById(R.id.roomLQAdvListView);
        pathTouchView = parentLayout.findViewById(R.id.pathImageTouchView);
        wanListView = parentLayout.findViewById(R.id.wanListView);
        marqueeView = parentLayout.findViewById(R.id.roomMarqueeMsgView);
    }

    /**
     * Settles an upward finger drag (swipeDown): the first parameter gets the signed y distance
     * and the second the elapsed time. fling=true snaps back to the gameOpen layout; false commits
     * and clears gameOpen. It commits when the distance is -150 or less, or when no step moved
     * down and distance/time is below -3, while any downward step forces a snap back. Example:
     * -100 over 20 gives -5 and commits; -100 over 50 gives -2 and snaps back.
     */
    final void handleVerticalFling(float lengthX, float lengthY, ArrayList<Touch> touchList) {
        boolean fling = true;

        // Zeros with a null list, as sent by resetVerticalOffset, skip the checks and force the
        // commit branch.
        if (lengthX != 0 || lengthY != 0 || touchList != null) {
            if (lengthX <= -minDistanceY) {
                fling = false;
            } else {
                boolean isMoveToBottom = false;
                for (int i = 1; i < touchList.size(); i++) {
                    if (touchList.get(i).y > touchList.get(i - 1).y) {
                        isMoveToBottom = true;
                    }
                }
                if (isMoveToBottom) {
                    fling = true;
                } else {
                    // The ratio is the y distance divided by elapsed time; a fast upward flick
                    // gives a large negative value.
                    double k = (double) lengthX / lengthY;
                    if (k < -3) {
                        fling = false;
                    }
                }
            }
        } else {
            fling = false;
        }


        if (fling) {
            if (gameWebView.isGameVisible()) {
                if (gameOpen) {
                    if (bottomIconView.isGiftMode()) {
                        bottomIconView.animateTranslationY(0, animDuration);
                        msgView.animateOffsetY(0, animDuration);
                        gameWebView.slideGameY(gameWebView.getGameHeight(), animDuration);
                    } else if (bottomIconView.isGameMode()) {
                        bottomIconView.animateTranslationY(0, animDuration);
                        msgView.animateOffsetY(0, animDuration);
                        giftView.animateTo(giftView.getViewHeight(), animDuration);
                    }
                }
            } else if (gameWebView.isTouchMode()) {
                if (gameOpen) {
                    bottomIconView.animateTranslationY(0, animDuration);
                    msgView.animateOffsetY(0, animDuration);
                    giftView.animateTo(giftView.getViewHeight(), animDuration);
                }
            } else if (gameWebView.isIdle()) {
                if (gameOpen) {
                    bottomIconView.animateTranslationY(0, animDuration);
                    msgView.animateOffsetY(0, animDuration);
                    giftView.animateTo(giftView.getViewHeight(), animDuration);
                }
            }
        } else {
            // Before committing, the gift view is given the anchor as recipient when it has no
            // target yet.
            if (StringUtil.isEmptyOrNull(giftView.getToId())) {
                giftView.setTarget(roomInfo.userid, roomInfo.nickname);
            }

            if (gameWebView.isGameVisible()) {
                if (gameOpen) {
                    if (bottomIconView.isGiftMode()) {
                        bottomIconView.animateTranslationY(-gameWebView.getGameHeight(), animDuration);
                        msgView.animateOffsetY(-gameWebView.getGameHeight(), animDuration);
                        gameWebView.slideGameY(0, animDuration);
                        gameOpen = false;
                    } else if (bottomIconView.isGameMode()) {

                        bottomIconView.animateTranslationY(-giftView.getViewHeight(), animDuration);
                        msgView.animateOffsetY(-giftView.getViewHeight(), animDuration);
                        giftView.animateTo(0, animDuration);
                        gameOpen = false;
                    }
                }
            } else if (gameWebView.isTouchMode()) {
                if (gameOpen) {
                    bottomIconView.animateTranslationY(-giftView.getViewHeight(), animDuration);
                    msgView.animateOffsetY(-giftView.getViewHeight(), animDuration);
                    giftView.animateTo(0, animDuration);
                    gameOpen = false;
                }
            } else if (gameWebView.isIdle()) {
                if (gameOpen) {
                    bottomIconView.animateTranslationY(-giftView.getViewHeight(), animDuration);
                    msgView.animateOffsetY(-giftView.getViewHeight(), animDuration);
                    giftView.animateTo(0, animDuration);
                    gameOpen = false;
                }
            }
        }
    }

    /**
     * Live move while the finger goes down (positive distance), and only from the state where
     * gameOpen is false. The gift view or game sits at the distance while the bottom icons and
     * messages sit at distance minus height; for example, height 600 and distance 200 gives -400
     * and 200.
     */
    void dragPanelsUp(float distance) {
        if (gameWebView.isGameVisible()) {
            if (!gameOpen) {
                if (bottomIconView.isGiftMode()) {
                    bottomIconView.translateY(distance - gameWebView.getGameHeight());
                    msgView.setOffsetY(distance - gameWebView.getGameHeight());
                    gameWebView.setGameTranslationY(distance);
                } else if (bottomIconView.isGameMode()) {
                    bottomIconView.translateY(distance - giftView.getViewHeight());
                    msgView.setOffsetY(distance - giftView.getViewHeight());
                    giftView.setOffset(distance);
                }
            }
        } else if (gameWebView.isTouchMode()) {

            if (!gameOpen) {

                bottomIconView.translateY(distance - giftView.getViewHeight());
                msgView.setOffsetY(distance - giftView.getViewHeight());
                giftView.setOffset(distance);
            }
        } else if (gameWebView.isIdle()) {
            if (!gameOpen) {
                bottomIconView.translateY(distance - giftView.getViewHeight());
                msgView.setOffsetY(distance - giftView.getViewHeight());
                giftView.setOffset(distance);
            }
        }
    }

    /**
     * Settles a finger move to the right. isRight=true snaps back to 0; false commits to the full
     * touchView width. It commits when the distance is 150 or more, or when no step moved left and
     * distance/time is above 4, while any leftward step snaps back. Example: 120 over 20 gives 6
     * and commits; 120 over 40 gives 3 and snaps back.
     */
    final void handleRightSwipe(float lengthX, float lengthY, ArrayList<Touch> touchList) {

        boolean isRight = false;

        if (!(lengthX >= minDistanceX)) {
            boolean isMoveToRight = false;
            for (int i = 1; i < touchList.size(); i++) {
                if (touchList.get(i).x < touchList.get(i - 1).x) {
                    isMoveToRight = true;
                }
            }
            if (isMoveToRight) {
                isRight = true;
            } else {
                double k = (double) lengthX / lengthY;
                if (!(k > 4)) {
                    isRight = true;
                }
            }
        }

        if (isRight) {
            if (gameWebView.isGameVisible()) {
                if (!rightPanelOpen) {
                    animateContent(0, animDuration);
                    gameWebView.slideGameX(0, animDuration);
                }
            } else if (gameWebView.isTouchMode()) {
                if (!secondPanelOpen) {
                    gameWebView.slideGameX(0, animDuration);
                } else {

                    if (!rightPanelOpen) {

                        animateContent(0, animDuration);
                    }
                }
            } else if (gameWebView.isIdle()) {
                if (!rightPanelOpen) {

                    animateContent(0, animDuration);
                }
            }
        } else {
            if (gameWebView.isGameVisible()) {
                if (!rightPanelOpen) {
                    animateContent(touchView.getWidth(), animDuration);
                    gameWebView.slideGameX(touchView.getWidth(), animDuration);
                    rightPanelOpen = true;
                }
            } else if (gameWebView.isTouchMode()) {
                // In touch mode opening takes two stages: the first commit slides the game and
                // shows the panels, and the next one moves the content.
                if (!secondPanelOpen) {
                    gameWebView.slideGameX(touchView.getWidth(), animDuration);
                    secondPanelOpen = true;
                    showPanels();
                } else {

                    if (!rightPanelOpen) {

                        animateContent(touchView.getWidth(), animDuration);
                        rightPanelOpen = true;
                    }
                }
            } else if (gameWebView.isIdle()) {
                if (!rightPanelOpen) {

                    animateContent(touchView.getWidth(), animDuration);
                    rightPanelOpen = true;
                }
            }
        }
    }

    /**
     * Mirror of handleRightSwipe for a finger move to the left. isLeft=true snaps back to the open
     * width; false commits back to 0. It commits at a distance of -150 or less, or when no step
     * moved right and the ratio is below -4; for example, -120 over 20 gives -6 and commits.
     */
    private void handleLeftSwipe(float lengthX, float lengthY, ArrayList<Touch> touchList) {
        boolean isLeft = true;

        if (lengthX <= -minDistanceX) {
            isLeft = false;
        } else {
            boolean isMoveToLeft = false;
            for (int i = 1; i < touchList.size(); i++) {
                if (touchList.get(i).x > touchList.get(i - 1).x) {
                    isMoveToLeft = true;
                }
            }
            if (!isMoveToLeft) {
                double k = (double) lengthX / lengthY;
                if (k < -4) {
                    isLeft = false;
                }
            }
        }

        if (isLeft) {
            if (gameWebView.isGameVisible()) {
                if (rightPanelOpen) {
                    animateContent(touchView.getWidth(), animDuration);
                    gameWebView.slideGameX(touchView.getWidth(), animDuration);
                }
            } else if (gameWebView.isTouchMode()) {
                if (rightPanelOpen) {
                    animateContent(touchView.getWidth(), animDuration);
                } else if (secondPanelOpen) {
                    gameWebView.slideGameX(touchView.getWidth(), animDuration);
                }
            } else if (gameWebView.isIdle()) {
                if (rightPanelOpen) {
                    animateContent(touchView.getWidth(), animDuration);
                }
            }
        } else {
            if (gameWebView.isGameVisible()) {
                if (rightPanelOpen) {
                    animateContent(0, animDuration);
                    gameWebView.slideGameX(0, animDuration);
                    rightPanelOpen = false;
                }
            } else if (gameWebView.isTouchMode()) {
                if (rightPanelOpen) {
                    animateContent(0, animDuration);
                    rightPanelOpen = false;
                } else if (secondPanelOpen) {
                    gameWebView.slideGameX(0, animDuration);
                    secondPanelOpen = false;
                    hidePanels();
                }
            } else if (gameWebView.isIdle()) {
                if (rightPanelOpen) {
                    animateContent(0, animDuration);
                    rightPanelOpen = false;
                }
            }
        }
    }

    private void submitRedPackFetch(final HBFInfo msg) {
        // Fetching the sent red pack runs on the background pool.
        getExecutor().submit(new RedPackFetchTask(this, msg));
    }

    final void showGiftAnimation(Gift gift, String toname, String tonumber, ArrayList<GiftReceUser> targets) {
        // When the path view is missing from the layout, nothing is reset or hidden.
        if (pathTouchView == null) {
            return;
        }
        // The panels are reset and hidden before the path view opens, so it covers the content as
        // it rests.
        resetHorizontalOffset();
        hidePanels();
        pathTouchView.show(gift, toname, tonumber, targets);
    }

    void showAudienceDialog(String userid, boolean hasVideo, boolean hasAudio) {
        // Built once with its listener. User, media flags, admins and room are refreshed on each
        // show.
        if (privateChatDialog == null) {
            privateChatDialog = new ManageDialog(this);
            privateChatDialog.setListener(new ManageDialogListener(this));
        }
        privateChatDialog.setUserId(userid);
        privateChatDialog.setHasVideo(hasVideo);
        privateChatDialog.setHasAudio(hasAudio);
        privateChatDialog.setAdmins(adminIds);
        privateChatDialog.setRoomExtra(getRoomExtra());
        privateChatDialog.show();
    }

    /**
     * Each point is timestamped with DateUtil.getCurrentMS at the moment it is recorded, and these
     * timestamps give the elapsed time used by the settle ratios.
     */
    private void recordTouch(MotionEvent event) {
        if (touchList == null) {
            touchList = new ArrayList<>();
        }
        touchList.add(new Touch(event.getX(), event.getY(), DateUtil.getCurrentMS()));
    }

    @Override
    public void onRedPackSent(HBFInfo msg) {
        // The sender's balance is updated and the fetch is queued. The red pack is shown here only
        // when it belongs to this room.
        super.onRedPackSent(msg);
        updateBalances(msg.getFromid(), msg.getFromyue(), null, "", "", "");
        submitRedPackFetch(msg);
        if (roomNumber.equals(msg.getRoomnumber())) {
            serviceRedPackLayout.addRedPack(msg);
            msgView.handleHbf(msg);
        }
    }

    /**
     * Settles a downward finger drag (swipeUp). fling=true snaps back to the raised layout where
     * gameOpen is false; false commits and sets gameOpen. It commits when the distance is 150 or
     * more, or when no step moved up and distance/time is above 3, while any upward step snaps
     * back. Example: 100 over 20 gives 5 and commits; 100 over 50 gives 2 and snaps back.
     */
    void handleSwipeUp(float lengthX, float lengthY, ArrayList<Touch> touchList) {
        boolean fling = true;

        // Zeros with a null list, as sent by resetHorizontalOffset, skip the checks and force the
        // commit branch.
        if (lengthX != 0 || lengthY != 0 || touchList != null) {
            if (lengthX >= minDistanceY) {
                fling = false;
            } else {
                boolean isMoveToTop = false;
                for (int i = 1; i < touchList.size(); i++) {
                    if (touchList.get(i).y < touchList.get(i - 1).y) {
                        isMoveToTop = true;
                    }
                }
                if (isMoveToTop) {
                    fling = true;
                } else {
                    double k = (double) lengthX / lengthY;
                    if (k > 3) {
                        fling = false;
                    }
                }
            }
        } else {
            fling = false;
        }


        if (fling) {

            if (gameWebView.isGameVisible()) {
                if (!gameOpen) {
                    if (bottomIconView.isGiftMode()) {
                        bottomIconView.animateTranslationY(-gameWebView.getGameHeight(), animDuration);
                        msgView.animateOffsetY(-gameWebView.getGameHeight(), animDuration);
                        gameWebView.slideGameY(0, animDuration);
                    } else if (bottomIconView.isGameMode()) {
                        bottomIconView.animateTranslationY(-giftView.getViewHeight(), animDuration);
                        msgView.animateOffsetY(-giftView.getViewHeight(), animDuration);
                        giftView.animateTo(0, animDuration);
                    }
                }
            } else if (gameWebView.isTouchMode()) {
                if (!gameOpen) {
                    bottomIconView.animateTranslationY(-giftView.getViewHeight(), animDuration);
                    msgView.animateOffsetY(-giftView.getViewHeight(), animDuration);
                    giftView.animateTo(0, animDuration);
                }
            } else if (gameWebView.isIdle()) {
                if (!gameOpen) {
                    bottomIconView.animateTranslationY(-giftView.getViewHeight(), animDuration);
                    msgView.animateOffsetY(-giftView.getViewHeight(), animDuration);
                    giftView.animateTo(0, animDuration);
                }
            }
        } else {
            if (gameWebView.isGameVisible()) {
                if (!gameOpen) {
                    if (bottomIconView.isGiftMode()) {
                        bottomIconView.animateTranslationY(0, animDuration);
                        msgView.animateOffsetY(0, animDuration);
                        gameWebView.slideGameY(gameWebView.getGameHeight(), animDuration);
                        gameOpen = true;
                    } else if (bottomIconView.isGameMode()) {
                        bottomIconView.animateTranslationY(0, animDuration);
                        msgView.animateOffsetY(0, animDuration);
                        giftView.animateTo(giftView.getViewHeight(), animDuration);
                        gameOpen = true;
                    }
                }
            } else if (gameWebView.isTouchMode()) {
                if (!gameOpen) {
                    bottomIconView.animateTranslationY(0, animDuration);
                    msgView.animateOffsetY(0, animDuration);
                    giftView.animateTo(giftView.getViewHeight(), animDuration);
                    gameOpen = true;
                }
            } else if (gameWebView.isIdle()) {
                if (!gameOpen) {
                    bottomIconView.animateTranslationY(0, animDuration);
                    msgView.animateOffsetY(0, animDuration);
                    giftView.animateTo(giftView.getViewHeight(), animDuration);
                    gameOpen = true;
                }
            }
        }
    }

    void showRedPackResult(HBQInfo redpackInfo) {
        // Only the grabber's own balance changes. A value that fails to parse counts as 0; for
        // example, balance "500" with get "30" gives 530, and an unparsable balance with get "30"
        // gives 30.
        if (redpackInfo.getUserid().equals(userCache.userid)) {
            long yue = 0;
            try {
                yue = Long.parseLong(userCache.balance);
            } catch (Exception e) {
            }
            long get = 0;
            try {
                get = Long.parseLong(redpackInfo.getGet());
            } catch (Exception e) {
            }
            yue += get;
            updateBalances(redpackInfo.getUserid(), String.valueOf(yue), null, "", "", "");
        }

        // Every grab is shown as a chat line with the grabber's name, the amount and the currency
        // name.
        getVerboseInfo().setMsg(String.format(getResources().getString(R.string.qianghongbao_tip_format), redpackInfo.getUsername(), redpackInfo.getGet(), TxtCache.getCache(getApplication()).balance_name));
        msgView.handleVerbose(getVerboseInfo());
    }

    private void submitFlyMsgTask(SFMInfo msg) {
        getExecutor().submit(new FlyMsgTask(this, msg));
    }

    private void submitSANTask(SANInfo msg) {
        getExecutor().submit(new SanMsgTask(this, msg));
    }

    /**
     * Moves the room content at once during a drag. animateContent does the same with an animation
     * when a gesture settles, on the same views as showPanels.
     */
    void translateContent(float distance) {
        anchorLayout.setTranslationX(distance);
        shouHuIconView.setTranslationX(distance);
        guiZuIconView.setTranslationX(distance);
        userListView.setTranslationX(distance);
        bottomIconView.translateX(distance);
        msgView.setOffsetX(distance);
        closeView.setTranslationX(distance);
        roomNumberLayout.setTranslationX(distance);
        if (renqiLayout != null) {
            renqiLayout.setTranslationX(distance);
        }
        floatAdvLayout.setTranslationX(distance);
        pointLayout.setTranslationX(distance);
    }

    private void animateContent(float distance, long duration) {
        // Each view animates independently for the same duration, so they arrive together without
        // a shared animator.
        anchorLayout.animate().translationX(distance).setDuration(duration);
        shouHuIconView.animate().translationX(distance).setDuration(duration);
        guiZuIconView.animate().translationX(distance).setDuration(duration);
        userListView.animate().translationX(distance).setDuration(duration);


        bottomIconView.animateTranslationX(distance, duration);
        msgView.animateOffsetX(distance, duration);
        closeView.animate().translationX(distance).setDuration(duration);
        roomNumberLayout.animate().translationX(distance).setDuration(duration);
        if (renqiLayout != null) {
            renqiLayout.animate().translationX(distance).setDuration(duration);
        }
        floatAdvLayout.animate().translationX(distance).setDuration(duration);
        pointLayout.animate().translationX(distance).setDuration(duration);
    }


    @Override
    public void handleWelcome(WelcomInfo msg) {
        super.handleWelcome(msg);
        // The cached balances are replaced only for the current user and only when the welcome
        // carries a balance; listeners are then notified.
        if (userCache.userid.equals(msg.getUserinfo().getUserid())) {
            if (!StringUtil.isEmptyOrNull(msg.getUserinfo().getBalance())) {
                userCache.balance = msg.getUserinfo().getBalance();
                userCache.balance2 = msg.getUserinfo().getBalance2();
                EventBus.getDefault().post(getNotifyUserData());
            }
        }
        WelcomInfo.Car car = msg.getCar();
        if (car != null) {
            // A welcome with a named car plays that car's gift animation by id.
            if (!StringUtil.isEmptyOrNull(car.getGiftname())) {
                luxGiftView.playGiftIdOpt(car.getGiftid(), true);
            }
        }
        msgView.handleWelcome(msg);
        userListView.addWelcome(msg);
    }

    @Override
    public void handleBye(ByeInfo msg) {
        super.handleBye(msg);
        msgView.handleBye(msg);
        // The user list records the leaving user as an operated user.
        userListView.addOperateUser(msg.getUserid());
    }

    @Override
    public void handleSKK(SKKInfo msg) {
        super.handleSKK(msg);
        msgView.handleSkk(msg);
        // Posting the shared like event makes onShowHeart add a heart on the main thread.
        EventBus.getDefault().post(dianZanData);
    }

    @Override
    public void handleSys(SYSInfo msg) {
        super.handleSys(msg);
        // A system message becomes either a dialog, via the posted SysInfoData, or a chat line,
        // never both.
        if (msg.isNeedTip()) {
            if (sysInfoData == null) {
                sysInfoData = new SysInfoData();
            }
            sysInfoData.tip = msg.getMsg();
            EventBus.getDefault().post(sysInfoData);
        } else {
            msgView.handleSys(msg);
        }
    }

    @Override
    public void handleRichTxt(RichTxtInfo msg) {
        super.handleRichTxt(msg);
        msgView.handleRichTxt(msg);
    }

    @Override
    public void handleAlert(AlertInfo msg) {
        super.handleAlert(msg);
        msgView.handleAlert(msg);
    }

    @Override
    public void handleVerbose(VerboseInfo msg) {
        super.handleVerbose(msg);
        msgView.handleVerbose(msg);
    }

    @Override
    public void handlePublicMsg(PublicMsg msg) {
        super.handlePublicMsg(msg);
        msgView.handlePublicMsg(msg);
    }

    @Override
    public void handleBeginPay(BeginPayInfo msg) {
        super.handleBeginPay(msg);
        if (payBeginTipData == null) {
            payBeginTipData = new PayBeginTipShowData();
        }
        // Only the price is filled in; onShowPayModeTipBegin formats it on the main thread.
        payBeginTipData.price = msg.getPrice();
        EventBus.getDefault().post(payBeginTipData);
    }

    @Override
    public void handleSGG(SGGInfo msg) {
        super.handleSGG(msg);
        // Balances and points are updated for every gift message. Invalid gifts are then dropped
        // from display, and only lux gifts reach the full-screen player.
        updateBalances(msg.getFromid(), msg.getFromyue(), msg.getFrombalance2(), msg.getToid(), msg.getToyue(), msg.getTopoint());
        if (msg.isValiedGift()) {
            showingGiftView.showGift(msg);
            if (msg.isLuxGift()) {
                luxGiftView.playGiftInfo(msg);
            }
            msgView.handleSgg(msg);
        }
    }

    @Override
    public void handleSFM(SFMInfo msg) {
        super.handleSFM(msg);
        String targetUserId = "";
        // Points count for this room's anchor only when the message names this room; otherwise an
        // empty recipient id is passed, so the anchor's total is not changed.
        if (roomNumber.equals(msg.getRoomnumber())) {
            targetUserId = roomInfo.userid;
        }
        updateBalances(msg.getFromid(), msg.getFromyue(), null, targetUserId, msg.getToyue(), msg.getTopoint());
        submitFlyMsgTask(msg);
        msgView.handleSfm(msg);
    }

    @Override
    public void handleSAN(SANInfo msg) {
        super.handleSAN(msg);
        String targetUserId = "";
        // Same room check as handleSFM before balances and points are updated.
        if (roomNumber.equals(msg.getRoomnumber())) {
            targetUserId = roomInfo.userid;
        }
        updateBalances(msg.getFromid(), msg.getFromyue(), null, targetUserId, msg.getToyue(), msg.getTopoint());

        submitSANTask(msg);
        msgView.handleSan(msg);
    }

    @Override
    public void handleAddAdmin(AddAdmin msg) {
        super.handleAddAdmin(msg);

        // Only the current user's own admin change refreshes the message list: fully when the role
        // is added, normally when it is removed.
        if (msg.getUserid().equals(userCache.userid)) {
            msgView.refreshAll();
        }
    }

    @Override
    public void handleDelAdmin(DelAdmin msg) {
        super.handleDelAdmin(msg);
        if (msg.getUserid().equals(userCache.userid)) {
            msgView.refresh();
        }
    }

    @Override
    public void handleHBF(HBFInfo msg) {
        super.handleHBF(msg);
        // Unlike onRedPackSent, the red pack is always posted to the red-pack layout here, with no
        // room check and no fetch task.
        updateBalances(msg.getFromid(), msg.getFromyue(), null, "", "", "");
        redPackLayout.postRedPack(msg);
        msgView.handleHbf(msg);
    }

    @Override
    public void handleHBQ(HBQInfo msg) {
        super.handleHBQ(msg);
        // Only the current user's grab results are kept. The result is shown on the UI thread
        // through ShowRedPackRunnable.
        if (msg.getUserid().equals(userCache.userid)) {
            redPackInfo = msg;
            if (StringUtil.isEmptyOrNull(redPackInfo.sid)) {//之前没有拿到过，就传入pending的sid
                redPackInfo.sid = pendingSid;
            }
            runOnUiThread(new ShowRedPackRunnable(this));
        }
    }

    /**
     * The sender is checked before the recipient, so a self-transfer updates only the sender
     * fields. The sender's second balance is replaced only when one is given. Room points change
     * only when the recipient is the anchor and a point value is present; for example, toId equal
     * to roomInfo.userid with toPoint "1200" sets totalpoint and posts "1200" as roompoint.
     */
    private void updateBalances(String fromId, String fromB1, String fromB2, String toId, String toB1, String toPoint) {
        if (fromId.equals(userCache.userid)) {
            userCache.balance = fromB1;
            if (!StringUtil.isEmptyOrNull(fromB2)) {
                userCache.balance2 = fromB2;
            }
            EventBus.getDefault().post(getNotifyUserData());
            // Both balance branches tell the game page to refresh its balance; only the sender
            // branch also reloads the WanNengHui balance.
            gameWebView.refreshBalance();
            giftView.loadWanNengHuiBalance();
        } else if (toId.equals(userCache.userid)) {
            userCache.balance = toB1;
            EventBus.getDefault().post(getNotifyUserData());
            gameWebView.refreshBalance();
        }


        if (toId.equals(roomInfo.userid)) {

            if (!StringUtil.isEmptyOrNull(toPoint)) {
                roomInfo.totalpoint = toPoint;
                getRoomUIInfoData().roompoint = toPoint;
                getRoomUIInfoData().post();
            }
        }
    }

    /**
     * The user id must parse as a long for an avatar to be added; a null or non-numeric id throws
     * and is caught, and the message is then shown without an avatar.
     */
    final void showFlyMsg(CostumFlyMsgExtra extra, int type, String msg, String userid, String state) {
        FlyMsgItem item = new FlyMsgItem();
        item.msg = msg;
        item.type = type;
        item.state = state;
        try {
            // non-positive ids carry no avatar
            if (Long.valueOf(userid) <= 0L) {
                item.avatar = null;
            } else {
                item.avatar = getAvatarUrl(userid);
            }
        } catch (Exception e) {
            item.avatar = null;
        }
        flyMsgView.addMsg(extra, item);
    }

    /**
     * The room a user menu is opened in (its number), handed to the menu with the user.
     */
    private String getRoomExtra() {
        return roomNumber;
    }

    /**
     * Shows the user and room data again.
     */

    /**
     * Touches outside the chat box hide the keyboard.
     */
    private void setEditParent(EditParentView parent) {
        parent.setEditView(roomEditView.getEt_content());
    }

    /**
     * An open list is hidden directly with GONE; otherwise showWanList opens it for the room.
     */
    final void toggleWanList() {
        if (wanListView.getVisibility() == View.VISIBLE) {
            wanListView.setVisibility(View.GONE);
        } else {
            showWanList();
        }
    }
}
