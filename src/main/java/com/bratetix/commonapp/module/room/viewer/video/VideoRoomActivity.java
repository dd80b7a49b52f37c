/*
 * Shows one posted video as a viewer room. It plays the video, loads the post's text and counts,
 * connects to the room's live channel, and reacts to gift, red-pack, fly-message and balance
 * events from that channel and from the event bus. The screen has three layouts: a resource flag
 * in onCreate picks a flavour that hands everything to DynamicVideoFragment, and otherwise
 * setLayout picks between a three-page vertical pager, whose outer pages show the neighbouring
 * posts' covers, and a single page. Touches on the touch view are recorded into a list and
 * resolved to one swipe direction. That direction then slides the gift panel or the web panel,
 * whose state lives in shared flags.
 */
package com.bratetix.commonapp.module.room.viewer.video;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.dynamic.CheckLikeData;
import com.bratetix.commonapp.module.dynamic.DynamicDetailData;
import com.bratetix.commonapp.module.dynamic.DynamicListLoader;
import com.bratetix.commonapp.module.dynamic.comments.AddCommentOK;
import com.bratetix.commonapp.module.dynamic.comments.CommentsManager;
import com.bratetix.commonapp.module.dynamic.event.NotifyDynamicData;
import com.bratetix.commonapp.module.dynamic.video.DynamicVideoFragment;
import com.bratetix.commonapp.module.message.chat.GiftSendHttpResult;
import com.bratetix.commonapp.module.room.RoomRequestManager;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.room.WatchliveClearData;
import com.bratetix.commonapp.module.room.extra.RoomUIInfoChangeData;
import com.bratetix.commonapp.module.room.extra.ScreenBgBitmapData;
import com.bratetix.commonapp.module.room.dialog.gift.GiftSendDialog;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.module.room.viewer.video.dialog.ReportDialog;
import com.bratetix.commonapp.module.user.FollowUserData;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.OtherUserData;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.module.user.UserOtoInfoData;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonapp.pojo.user.OtoInfoResponse;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.util.BitmapHelper;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.activity.share.RedPackShareResult;
import com.bratetix.commonapp.widget.view.edit.EditParentView;
import com.bratetix.commonapp.widget.view.live.StatusView;
import com.bratetix.commonapp.widget.view.redpack.FaHongBaoRL;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;
import com.bratetix.commonapp.widget.view.redpack.ServiceRedPackFramLayout;
import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL;
import com.bratetix.commonapp.widget.view.roomflymsg.FlyMsgItem;
import com.bratetix.commonapp.widget.view.roomflymsg.NormalFlyMsgView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgame.Touch;
import com.bratetix.commonapp.widget.view.roomgift.GiftReceUser;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;
import com.bratetix.commonapp.widget.view.roomlux.path.PathImageTouchView;
import com.bratetix.commonapp.widget.view.showinggift.ShowingGiftRL;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.videocomment.CommentListRL;
import com.bratetix.commonbase.helper.FragmentSwitcher;
import com.bratetix.live.entity.AlertInfo;
import com.bratetix.live.entity.CostumFlyMsgExtra;
import com.bratetix.live.entity.HBFInfo;
import com.bratetix.live.entity.HBQInfo;
import com.bratetix.live.entity.SANInfo;
import com.bratetix.live.entity.SFMInfo;
import com.bratetix.live.entity.SGGInfo;
import com.bratetix.live.entity.WelcomInfo;
import com.ksyun.media.player.KSYHardwareDecodeWhiteList;
import com.ksyun.media.player.KSYMediaPlayer;
import com.ksyun.media.player.KSYTextureView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.DateUtil;
import lib.util.DisplayUtil;
import lib.util.StringUtil;
import lib.viewpager.VerticalViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.roomconnection.RoomConnectHelper;

public class VideoRoomActivity extends ViewerActivity implements View.OnTouchListener, ViewPager.OnPageChangeListener {

    /**
     * Page indexes of the three-page pager: the post above, the current room in the middle, the
     * post below. They also index coverImages.
     */
    private static final int PRE = 0;
    private static final int CENTER = 1;
    private static final int AFTER = 2;

    private RelativeLayout parentRelative;
    /**
     * Id of the post being shown, read from the DYNAMICID extra. Event subscribers compare
     * incoming ids with it so that only results for this post are applied.
     */
    String dynamicId;
    /**
     * Source handed to the player. It comes from VIDEOPATH, or from the post's vod_id when that
     * extra is empty.
     */
    private String videoPath;
    /**
     * Cover path from VIDEOCOVER. When it is empty, loadCover falls back to the room's upload
     * cover.
     */
    private String videoCover;
    /**
     * Texture-backed player bound from vv_live. It is prepared in prepareVideo and released in
     * onDestroy or releaseRoom.
     */
    KSYTextureView playerView;
    UserCache userCache;
    private VideoRoomActivity.CoverPagerAdapter coverAdapter;
    private VerticalViewPager viewPager;
    private ArrayList<String> coverImages;
    /**
     * Set by setLayout. It is true only when the passed post has a neighbour above or below, and
     * then the room views live inside the pager's center page.
     */
    private boolean usePager = false;

    /**
     * Until a selection of the center page has been seen, onPageSelected ignores selections, so
     * the initial move to CENTER cannot open another room.
     */
    private boolean pagerPageSelected = false;

    private ImageView closeView;
    private ImageView shareView;
    private RoomGiftRL giftView;
    private EditParentView editParentView;
    private RoomWebRL roomWebView;
    private RelativeLayout roomViewLayout;
    private View touchView;

    /**
     * Points of the current gesture from ACTION_DOWN to UP or CANCEL. The first and last entries
     * give the distance and elapsed time used for every drag and release. It is created lazily and
     * cleared by resetTouchList.
     */
    private ArrayList<Touch> touchList;
    private NormalFlyMsgView flyMsgView;
    private ShowingGiftRL showingGiftView;
    private LuxGiftView luxGiftView;
    private ExecutorService executorService;
    /**
     * Direction of the current gesture, chosen once per gesture by resolveSwipe. When a direction
     * is chosen, exactly one of the four flags below is true.
     */
    private boolean directionResolved = false;
    private boolean swipeDown = false;
    private boolean swipeUp = false;
    private boolean swipeLeft = false;
    private boolean swipeRight = false;
    /**
     * True after a right release has opened the video panel. Left drags and left releases only act
     * on the video panel while it is true.
     */
    private boolean videoPanelShown = false;
    /**
     * True after a right release has slid the web panel in while the web view is in touch mode. In
     * that mode the video panel opens only after this is set.
     */
    private boolean webPanelShown = false;
    private UserManager userManager;
    private User authorUser;
    private RedPackFramLayout redPackLayout;
    private OtoInfoResponse otoInfo;
    private ServiceRedPackFramLayout serviceRedPackLayout;
    private FaHongBaoRL faHongBaoView;
    DynamicListLoader dynamicLoader;
    private FloatAdvFL floatAdvLayout;
    private ReportDialog reportDialog;
    private AvatarView avatarView;
    private EditText commentEdit;
    private TextView publishText;
    DynamicItem dynamicItem;
    public ImageView coverView;
    public TextView contentText;
    private LinearLayout editLayout;
    private ImageView giftIcon;
    private ImageView likeView;
    private ImageView commentView;
    private ImageView otoView;
    private ImageView privateView;
    private TextView likeNumText;
    private TextView commentNumText;
    private VideoAnchorAvatar anchorAvatar;
    private CommentsManager commentsManager;
    private CheckLikeData checkLikeData;
    private LinearLayout infoLayout;
    private CommentListRL commentListView;
    private ImageView screenBgImage;
    Bitmap screenBitmap;
    private NotifyUserData notifyUserData;
    private AlertInfo alertInfo;
    private RoomUIInfoChangeData roomUiInfoChange;
    private HashMap<String, String> avatarCache;
    private TextView haomaPrefixText;
    private TextView roomNumberText;
    private StatusView otoStatusView;
    private TextView nickText;
    private ImageView reportView;
    private PathImageTouchView pathImageView;
    private FrameLayout parentLayout;
    /**
     * Makes loadDynamicDetail bind the post passed in the intent only on its first call. Later
     * calls rely on the detail result instead.
     */
    private boolean firstLoad = true;
    private LinearLayout commentLayout;
    private ImageView likersView;
    private RelativeLayout videoPlayLayout;
    private GiftSendDialog giftDialog;
    /**
     * Pager setup gate. Room views can only be bound once the center page has been inflated
     * (centerPageReady) and onViewsReady has run (pagerCreated); pagerInitDone makes that setup
     * happen once.
     */
    private boolean pagerCreated = false;
    private boolean centerPageReady = false;
    private boolean pagerInitDone = false;
    private FragmentSwitcher fragmentSwitcher;
    private DynamicVideoFragment dynamicFragment;
    private View screenBgView;

    /**
     * Both the adapter, when it builds CENTER, and onViewsReady call this; whichever comes second
     * does the work. Views are bound first because the layout sizing, room info, listeners and
     * initRoom all use the fields that bindViews fills.
     */
    private void checkPagerReady() {
        if (centerPageReady && pagerCreated && !pagerInitDone) {
            pagerInitDone = true;
            bindViews(parentLayout);
            initRoomLayout(parentLayout);
            bindRoomInfo();
            bindListeners();
            if (luxGiftView != null) {
                luxGiftView.resume();
            }
            initRoom();
        }
    }

    /**
     * Fixed three-page adapter. The outer pages show the neighbour posts' covers. The center page
     * inflates the full room layout and reports through centerPageReady.
     */
    private class CoverPagerAdapter extends PagerAdapter {
        private Context context;
        private ArrayList<String> urls;

        public CoverPagerAdapter(Context context, ArrayList<String> urls) {
            this.context = context;
            this.urls = urls;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View view = null;
            // Pages 0 and 2 take their cover from urls at the same index. Entry 1 is the empty
            // placeholder added in initData and is never read.
            if (position == PRE || position == AFTER) {
                String cover = urls.get(position);
                view = LayoutInflater.from(context).inflate(R.layout.layout_room_cover, null);
                ImageView coverView = (ImageView) view.findViewById(R.id.iv_cover);
                // The cover_pre drawable shows until the neighbour's cover has loaded.
                ImageLoader.load((Object) context, coverView, ApiUrls.getImgUrl(cover), R.drawable.cover_pre);
            } else if (position == CENTER) {
                // Inflated without a parent, which is why checkPagerReady later gives parentFL
                // match-parent params through initRoomLayout.
                view = LayoutInflater.from(context).inflate(R.layout.activity_videoroom, null);
                parentLayout = view.findViewById(R.id.parentFL);
                centerPageReady = true;
                checkPagerReady();
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Fixed at three pages. initData always puts three entries into coverImages to match.
            return 3;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Settling on an outer page opens that post's room. Example: page 0 reads post_top, haoma_top
     * and post_top_img. If haoma_top is empty nothing is opened and the pager simply rests on the
     * cover page.
     */
    @Override
    public void onPageSelected(int position) {
        if (!pagerPageSelected) {
            if (position == CENTER) {
                pagerPageSelected = true;
            }
            return;
        }
        String dyid = null;
        String haomaDy = null;
        String cover = null;
        if (position == PRE) {
            dyid = dynamicItem.post_top;
            haomaDy = dynamicItem.haoma_top;
            cover = dynamicItem.post_top_img;
        } else if (position == AFTER) {
            dyid = dynamicItem.post_bottom;
            haomaDy = dynamicItem.haoma_bottom;
            cover = dynamicItem.post_bottom_img;
        }
        if (!StringUtil.isEmptyOrNull(haomaDy)) {
            // The current room is left, the screen finished and the player stopped and released
            // before WatchLiveActivity starts on the neighbour's room number and cover.
            releaseRoom();
            Intent intent = new Intent();
            intent.putExtra("MODE2", 2);
            intent.putExtra("ROOMNUMBER", haomaDy);
            intent.putExtra("DYNAMICID", dyid);
            intent.putExtra("VIDEOCOVER", cover);
            intent.putExtra("THISCOVER", cover);
            intent.putExtra("PWDENTRY", true);
            intent.putExtra("ROOMQUICKSKIP", true);
            WatchLiveActivity.start(this, intent);
            overridePendingTransition(R.anim.activity_in_alpha, R.anim.activity_out_alpha);

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Set to 1 after each prepare and lowered by stopPlayer. prepareVideo treats a positive value
     * as a player that must be stopped and reset before it is reused.
     */
    private int playerOpenCount = 0;

    /**
     * resumePlayer only calls start while this is true.
     */
    boolean playerReady = false;

    /**
     * Delay handed to postDelayedSafe when enterRoomDelay schedules the enter task.
     */
    private long enterDelay = 0;

    /**
     * Duration given to every panel animation and game slide in this screen.
     */
    private long animDuration = 150;

    /**
     * Undoes the overlay registrations made in initRoomViews. Each view is null-checked because in
     * the fragment flavour, or before the pager's center page is bound, bindViews has not run and
     * these fields are null.
     */
    private void releaseViews() {
        if (giftView != null) {
            giftView.release();
        }
        if (roomWebView != null) {
            roomWebView.destroyWeb();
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

        if (serviceRedPackLayout != null) {
            serviceRedPackLayout.release();
        }

        if (redPackLayout != null) {
            redPackLayout.unregister();
        }

        if (commentListView != null) {
            commentListView.unregisterEventBus();
        }
    }

    /**
     * Used before jumping to another room. leaveRoom stops the room and finishes the screen, then
     * the player is stopped and released, then the channel is disconnected. playerView must
     * already be bound, as it is used without a check.
     */
    private void releaseRoom() {
        leaveRoom();
        stopPlayer();
        playerView.release();
        if (roomConnectHelper != null) {
            roomConnectHelper.disconnect();
        }
    }

    /**
     * When another screen reports a change to this post, its detail and like status are reloaded.
     * The like button is re-enabled because toggleLike disables it while a request is pending.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyDynamic(NotifyDynamicData event) {
        if (dynamicId.equals(event.dynamicId)) {
            startDynamicLoad();
            likeView.setEnabled(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddComment(AddCommentOK event) {
        // Does the same reload as onNotifyDynamic and also refreshes the comment list.
        if (dynamicId.equals(event.dynamicid)) {
            //收到评论成功,刷新当前的评论
            startDynamicLoad();
            likeView.setEnabled(true);
            commentListView.refresh();
        }
    }

    /**
     * Only touchView gestures are handled, and none until roomInfo is set. DOWN and UP return
     * false so the touch view's click handling still sees them, which lets a tap pause the video.
     * MOVE drags a panel live by the distance from the first point to the latest one. Other views
     * given this listener, the pager or edit parent, have their touches consumed.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (view.getId() == R.id.touchView) {
            if (roomInfo == null) {
                return true;
            }

            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    recordTouch(motionEvent);
                    return false;
                case MotionEvent.ACTION_CANCEL:
                    endTouch(motionEvent);
                    break;
                case MotionEvent.ACTION_MOVE:
                    recordTouch(motionEvent);
                    resolveSwipe();
                    // A drag needs a start point and an end point. The first MOVE after DOWN
                    // already provides two.
                    if (touchList.size() >= 2) {

                        Touch start = touchList.get(0);
                        Touch end = touchList.get(touchList.size() - 1);
                        // Horizontal directions move the video or web panel by dx, vertical ones
                        // move the gift panel by dy. Example: a down-drag from y=400 to y=460
                        // offsets an open gift panel by 60.
                        if (swipeRight) {
                            moveVideoPanel(end.x - start.x);
                        } else if (swipeLeft) {
                            moveVideoPanelLeft(end.x - start.x);
                        } else if (swipeDown) {
                            moveGiftPanel(end.y - start.y);
                        } else if (swipeUp) {
                            moveGiftPanelFromBottom(end.y - start.y);
                        }
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    endTouch(motionEvent);
                    return false;
            }
        }
        return true;
    }

    /**
     * Release distances, in touch coordinates, that decide the outcome on their own. A right
     * release of 150 or more opens a panel and a left one of -150 or less closes it. Vertically,
     * 150 down hides the gift panel and -150 up shows it.
     */
    private float swipeThresholdX = 150f;//水平滑动的触发距离
    private float swipeThresholdY = 150f;//竖直滑动的触发距离

    /**
     * Ends a gesture, so the next gesture's MOVE picks its direction again.
     */
    private void resetTouchList() {
        directionResolved = false;
        if (touchList != null) {
            touchList.clear();
        }
    }

    /**
     * Fixes the gesture's direction once, from the first point to the latest. Moves under 10 on
     * both axes resolve nothing, so small jitters drag no panel. Otherwise the longer axis wins
     * and its sign picks the side, and equal lengths go vertical. Example: dx=-40, dy=25 gives
     * swipeLeft; dx=30, dy=-30 gives swipeUp.
     */
    private void resolveSwipe() {
        if (!directionResolved) {
            swipeLeft = false;
            swipeRight = false;
            swipeUp = false;
            swipeDown = false;
            if (touchList != null && touchList.size() >= 2) {
                float distanceX = touchList.get(touchList.size() - 1).x - touchList.get(0).x;
                float distanceY = touchList.get(touchList.size() - 1).y - touchList.get(0).y;
                // With all flags cleared and directionResolved still false, the next MOVE tries
                // again with the longer path.
                if (Math.abs(distanceX) < 10 && Math.abs(distanceY) < 10) {
                    return;
                }
                if (distanceX == 0 && distanceY != 0) {
                    if (distanceY < 0) {
                        swipeLeft = false;
                        swipeRight = false;
                        swipeUp = true;
                        swipeDown = false;
                    } else {
                        swipeLeft = false;
                        swipeRight = false;
                        swipeUp = false;
                        swipeDown = true;
                    }
                } else if (distanceX != 0 && distanceY == 0) {
                    if (distanceX < 0) {
                        swipeLeft = true;
                        swipeRight = false;
                        swipeUp = false;
                        swipeDown = false;
                    } else {
                        swipeLeft = false;
                        swipeRight = true;
                        swipeUp = false;
                        swipeDown = false;
                    }
                } else if (distanceX != 0 && distanceY != 0) {

                    if (Math.abs(distanceX) > Math.abs(distanceY)) {
                        if (distanceX < 0) {
                            swipeLeft = true;
                            swipeRight = false;
                            swipeUp = false;
                            swipeDown = false;
                        } else {
                            swipeLeft = false;
                            swipeRight = true;
                            swipeUp = false;
                            swipeDown = false;
                        }
                    } else {
                        if (distanceY < 0) {
                            swipeLeft = false;
                            swipeRight = false;
                            swipeUp = true;
                            swipeDown = false;
                        } else {
                            swipeLeft = false;
                            swipeRight = false;
                            swipeUp = false;
                            swipeDown = true;
                        }
                    }

                }
                // Set only once a direction is chosen, so the rest of the gesture keeps it even if
                // the finger turns.
                directionResolved = true;
            }
        }
    }

    /**
     * Stores the point relative to the view, together with the current time from DateUtil. The
     * times give the release speed used by the fling and slide methods.
     */
    private void recordTouch(MotionEvent motionEvent) {
        if (touchList == null) {
            touchList = new ArrayList<>();
        }
        Touch touch = new Touch(motionEvent.getX(), motionEvent.getY(), DateUtil.getCurrentMS());
        touchList.add(touch);
    }

    /**
     * Adds the release point, then settles whichever panel the resolved direction names, using the
     * total distance and elapsed time. The list is cleared only at the end because those methods
     * read it.
     */
    private void endTouch(MotionEvent motionEvent) {
        recordTouch(motionEvent);
        if (touchList.size() >= 2) {
            Touch start = touchList.get(0);
            Touch end = touchList.get(touchList.size() - 1);
            if (swipeRight) {
                flingVideoPanelRight(end.x - start.x, end.time - start.time, touchList);
            } else if (swipeLeft) {
                flingVideoPanelLeft(end.x - start.x, end.time - start.time, touchList);
            } else if (swipeDown) {
                slideGiftPanelDown(end.y - start.y, end.time - start.time, touchList);
            } else if (swipeUp) {
                slideGiftPanelUp(end.y - start.y, end.time - start.time, touchList);
            }

            float distanceX = end.x - start.x;
            float distanceY = end.y - start.y;

            // A gesture under 10 on both axes counts as a tap, and an open gift panel is closed.
            if (Math.abs(distanceX) < 10 && Math.abs(distanceY) < 10) {//点击了
                if (!giftHidden) {
                    hideGiftPanel();
                }
            }


        }
        resetTouchList();
    }

    /**
     * 手指往下滑松手
     *
     * @param distanceY
     * @param timeY
     * @param touchList
     */
    private void slideGiftPanelDown(float distanceY, float timeY, ArrayList<Touch> touchList) {
        //没有手势参数时直接收起
        boolean hide = (distanceY == 0 && timeY == 0 && touchList == null) || distanceY >= swipeThresholdY;
        // hideGiftPanel passes a zero distance, a zero time and a null list, which hides the panel
        // outright. Otherwise a drag of 150 or more hides it. A shorter drag hides it only if the
        // finger never moved back up and distance over time exceeds 3. Example: 90 over 20 gives
        // 4.5 and hides; 90 over 60 gives 1.5 and the panel springs back.
        boolean hasBack = false;


        if (!hide) {
            for (int i = 1; i < touchList.size(); i++) {
                if (touchList.get(i).y < touchList.get(i - 1).y) {
                    hasBack = true;
                }
            }
            if (!hasBack) {
                double speed = (double) distanceY / timeY;
                if (speed > 3) {
                    hide = true;
                }
            }
        }


        // Not hiding: an open panel animates back to offset 0. All three web-view states do the
        // same here.
        if (!hide) {
            if (roomWebView.isGameVisible()) {
                if (!giftHidden) {
                    giftView.animateTo(0, animDuration);
                }
            } else if (roomWebView.isTouchMode()) {
                if (!giftHidden) {
                    giftView.animateTo(0, animDuration);
                }
            } else if (roomWebView.isIdle()) {
                if (!giftHidden) {
                    giftView.animateTo(0, animDuration);
                }
            }
        } else {
            // Hiding moves the panel down by its own height and records giftHidden. A panel that
            // is already hidden is left alone.
            if (roomWebView.isGameVisible()) {
                if (!giftHidden) {
                    giftView.animateTo(giftView.getViewHeight(), animDuration);
                    giftHidden = true;
                }
            } else if (roomWebView.isTouchMode()) {
                if (!giftHidden) {
                    giftView.animateTo(giftView.getViewHeight(), animDuration);
                    giftHidden = true;
                }
            } else if (roomWebView.isIdle()) {
                if (!giftHidden) {
                    giftView.animateTo(giftView.getViewHeight(), animDuration);
                    giftHidden = true;
                }
            }
        }


    }


    /**
     * 滑动 展示 送礼面板。
     */
    private void slideGiftPanelUp(float distanceY, float timeY, ArrayList<Touch> touchList) {
        //判断 滑动情况， 显示出最终动画位置
        boolean show = (distanceY == 0 && timeY == 0 && touchList == null) || distanceY <= -swipeThresholdY;
        // Mirror of slideGiftPanelDown. A null list shows the panel outright, and an upward drag
        // of 150 or more shows it. A shorter drag shows it only with no downward step and a speed
        // below -3. Example: -60 over 10 gives -6 and shows.
        boolean hasBack = false;

        if (!show) {
            for (int i = 1; i < touchList.size(); i++) {
                if (touchList.get(i).y > touchList.get(i - 1).y) {
                    hasBack = true;
                }
            }
            if (!hasBack) {
                double speed = (double) distanceY / timeY;
                if (speed < -3) {
                    show = true;
                }
            }
        }


        // Not showing: a hidden panel that was dragged partly up returns to its full-height
        // offset.
        if (!show) {
            if (roomWebView.isGameVisible()) {
                if (giftHidden) {
                    giftView.animateTo(giftView.getViewHeight(), animDuration);
                }
            } else if (roomWebView.isTouchMode()) {
                if (giftHidden) {
                    giftView.animateTo(giftView.getViewHeight(), animDuration);
                }
            } else if (roomWebView.isIdle()) {
                if (giftHidden) {
                    giftView.animateTo(giftView.getViewHeight(), animDuration);
                }
            }
        } else {
            // With no recipient chosen yet, the room owner becomes the gift target before the
            // panel opens.
            if (StringUtil.isEmptyOrNull(giftView.getToId())) {
                giftView.setTarget(roomInfo.userid, roomInfo.nickname);
            }


            if (roomWebView.isGameVisible()) {
                if (giftHidden) {
                    giftView.animateTo(0, animDuration);
                    giftHidden = false;
                }
            } else if (roomWebView.isTouchMode()) {
                if (giftHidden) {
                    giftView.animateTo(0, animDuration);
                    giftHidden = false;
                }
            } else if (roomWebView.isIdle()) {
                if (giftHidden) {
                    giftView.animateTo(0, animDuration);
                    giftHidden = false;
                }
            }
        }


    }

    /**
     * 滑动 展示 视频面板。
     *
     * @param cuLeftMargin 当前视频面板左边距
     */
    private void moveVideoPanel(float cuLeftMargin) {
        // Receives the horizontal drag distance. With a game visible, video and game follow the
        // finger together. In touch mode the web panel follows until it is shown, and only after
        // that does the video panel. When idle, only the video follows. A panel that is already
        // shown does not follow.
        if (roomWebView.isGameVisible()) {
            if (!videoPanelShown) {
                moveVideo(cuLeftMargin);
                roomWebView.moveGameX(cuLeftMargin);
            }
        } else if (roomWebView.isTouchMode()) {
            if (!webPanelShown) {
                roomWebView.moveGameX(cuLeftMargin);
            } else {
                if (!videoPanelShown) {
                    moveVideo(cuLeftMargin);
                }
            }
        } else if (roomWebView.isIdle()) {
            if (!videoPanelShown) {
                moveVideo(cuLeftMargin);
            }
        }
    }

    /**
     * 滑动 展示 视频面板。
     *
     * @param cuLeftMargin 当前视频面板左边距
     */
    private void moveVideoPanelLeft(float cuLeftMargin) {
        // Leftward drags carry a negative dx, so an open panel is placed at width plus dx.
        // Example: a width of 1080 and dx of -200 put it at 880. In touch mode the video panel is
        // moved before the web panel.
        if (roomWebView.isGameVisible()) {
            if (videoPanelShown) {
                moveVideo(touchView.getWidth() + cuLeftMargin);
                roomWebView.moveGameX(cuLeftMargin + touchView.getWidth());
            }
        } else if (roomWebView.isTouchMode()) {
            if (videoPanelShown) {
                moveVideo(cuLeftMargin + touchView.getWidth());
            } else {
                if (webPanelShown) {
                    roomWebView.moveGameX(cuLeftMargin + touchView.getWidth());
                }
            }
        } else if (roomWebView.isIdle()) {
            if (videoPanelShown) {
                moveVideo(cuLeftMargin + touchView.getWidth());
            }
        }
    }


    /**
     * 滑动 面板
     *
     * @param cuTopMargin
     */
    private void moveGiftPanel(float cuTopMargin) {
        // Drag down: an open gift panel follows dy from offset 0, while a hidden one ignores the
        // drag. All three web-view states behave the same.
        if (roomWebView.isGameVisible()) {
            if (!giftHidden) {
                giftView.setOffset(cuTopMargin);
            }
        } else if (roomWebView.isTouchMode()) {
            if (!giftHidden) {
                giftView.setOffset(cuTopMargin);
            }
        } else if (roomWebView.isIdle()) {

            if (!giftHidden) {
                giftView.setOffset(cuTopMargin);
            }
        }
    }

    /**
     * 根据 每次移动速度 手松开的 滑动事件参数 计算滑动事件
     *
     * @param distanceX
     * @param timeX
     * @param touchList
     */
    private void flingVideoPanelLeft(float distanceX, float timeX, ArrayList<Touch> touchList) {
        // Here, show means the open panel stays open. A left release shorter than 150 keeps it
        // open unless the finger never moved right and the speed is below -4. Example: -120 over
        // 20 gives -6 and closes it; -150 or less always closes.
        boolean show = distanceX > -swipeThresholdX;//初定判定
        boolean hasBack = false;//在返回
        //判断手指是否 有往回反的动作
        if (show) {
            for (int i = 1; i < touchList.size(); i++) {
                if (touchList.get(i).x > touchList.get(i - 1).x) {
                    hasBack = true;
                }
            }
        }

        if (show) {
            if (!hasBack) {
                double speed = (double) distanceX / timeX;
                if (speed < -4) {//手指向左快速移动。
                    show = false;
                }
            }
        }


        // Staying open snaps the panel back to the full width. Closing animates it to 0 and clears
        // the matching flag, and in touch mode the video panel closes before the web panel.
        if (show) {
            if (roomWebView.isGameVisible()) {
                if (videoPanelShown) {
                    animateVideo(touchView.getWidth(), animDuration);
                    roomWebView.slideGameX(touchView.getWidth(), animDuration);
                }
            } else if (roomWebView.isTouchMode()) {
                if (videoPanelShown) {
                    animateVideo(touchView.getWidth(), animDuration);
                } else {
                    if (webPanelShown) {
                        roomWebView.slideGameX(touchView.getWidth(), animDuration);
                    }
                }
            } else if (roomWebView.isIdle()) {
                if (videoPanelShown) {
                    animateVideo(touchView.getWidth(), animDuration);
                }
            }
        } else {
            if (roomWebView.isGameVisible()) {
                if (videoPanelShown) {
                    animateVideo(0, animDuration);
                    roomWebView.slideGameX(0, animDuration);
                    videoPanelShown = false;
                }
            } else if (roomWebView.isTouchMode()) {
                if (videoPanelShown) {
                    animateVideo(0, animDuration);
                    videoPanelShown = false;
                } else {
                    if (webPanelShown) {
                        roomWebView.slideGameX(0, animDuration);
                        webPanelShown = false;
                    }
                }
            } else if (roomWebView.isIdle()) {
                if (videoPanelShown) {
                    animateVideo(0, animDuration);
                    videoPanelShown = false;
                }
            }
        }
    }

    /**
     * 根据 每次移动速度 手松开的 滑动事件参数 计算滑动事件
     *
     * @param distanceX
     * @param timeX
     * @param touchList
     */
    private void flingVideoPanelRight(float distanceX, float timeX, ArrayList<Touch> touchList) {
        // Opening counterpart of flingVideoPanelLeft. A right release of 150 or more opens a
        // panel. A shorter one opens it only with no leftward step and a speed above 4, for
        // example 100 over 20 gives 5.
        boolean show = distanceX >= swipeThresholdX;
        boolean hasBack = false;
        if (!show) {
            for (int i = 1; i < touchList.size(); i++) {
                if (touchList.get(i).x < touchList.get(i - 1).x) {
                    hasBack = true;//判定是往回走
                }
            }
        }

        if (!show) {
            if (!hasBack) {
                double speed = (double) distanceX / timeX;
                if (speed > 4) {//手指向右快速移动。
                    show = true;
                }
            }
        }

        // Not opening returns a dragged panel to 0. In touch mode the web panel is handled first,
        // so the video panel can only open once the web panel is shown.
        if (!show) {
            if (roomWebView.isGameVisible()) {
                if (!videoPanelShown) {
                    animateVideo(0, animDuration);
                    roomWebView.slideGameX(0, animDuration);
                }
            } else if (roomWebView.isTouchMode()) {
                if (!webPanelShown) {
                    roomWebView.slideGameX(0, animDuration);
                } else {
                    if (!videoPanelShown) {
                        animateVideo(0, animDuration);
                    }
                }
            } else if (roomWebView.isIdle()) {
                if (!videoPanelShown) {
                    animateVideo(0, animDuration);
                }
            }
        } else {
            // With a game visible, video and game slide in together and share the videoPanelShown
            // flag.
            if (roomWebView.isGameVisible()) {
                if (!videoPanelShown) {
                    animateVideo(touchView.getWidth(), animDuration);
                    roomWebView.slideGameX(touchView.getWidth(), animDuration);
                    videoPanelShown = true;
                }
            } else if (roomWebView.isTouchMode()) {
                if (!webPanelShown) {
                    roomWebView.slideGameX(touchView.getWidth(), animDuration);
                    webPanelShown = true;
                } else {
                    if (!videoPanelShown) {
                        animateVideo(touchView.getWidth(), animDuration);
                        videoPanelShown = true;
                    }
                }
            } else if (roomWebView.isIdle()) {
                if (!videoPanelShown) {
                    animateVideo(touchView.getWidth(), animDuration);
                    videoPanelShown = true;
                }
            }
        }
    }

    private void moveVideo(float x) {
    }

    private void animateVideo(float x, long durationMillis) {
    }


    /**
     * Moves the comment input row. The cast requires editLL to sit in a RelativeLayout.
     */
    void setEditBottomMargin(int bottomMargin) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) editLayout.getLayoutParams();
        params.bottomMargin = bottomMargin;
        editLayout.setLayoutParams(params);
    }

    /**
     * Gift panel state, hidden at start. Only the release and show/hide paths change it, never a
     * live drag, so a drag released short restores the previous position.
     */
    private boolean giftHidden = true;

    /**
     * 滑动面板从底部滑动出来。
     *
     * @param cuTopMargin 当前顶部边距
     */
    private void moveGiftPanelFromBottom(float cuTopMargin) {
        // Drag up while hidden: the offset is the full height plus the negative dy. Example: a
        // height of 600 and dy of -150 gives 450, so the panel rises with the finger.
        if (roomWebView.isGameVisible()) {
            if (giftHidden) {
                giftView.setOffset(cuTopMargin + giftView.getViewHeight());
            }
        } else if (roomWebView.isTouchMode()) {
            if (giftHidden) {
                giftView.setOffset(cuTopMargin + giftView.getViewHeight());
            }
        } else if (roomWebView.isIdle()) {
            if (giftHidden) {
                giftView.setOffset(cuTopMargin + giftView.getViewHeight());
            }
        }
    }

    /**
     * The dialog is built once and reused. The latest red-pack question is set on every show.
     */
    final void showGiftDialog() {
        if (giftDialog == null) {
            giftDialog = new GiftSendDialog(this);
            giftDialog.setListener(new ShareChooseCallback(this));
        }
        giftDialog.setRedPackInfo(redPackInfo);
        giftDialog.show();
    }

    /**
     * The zero and null arguments select the unconditional hide branch of slideGiftPanelDown.
     */
    private void hideGiftPanel() {
        slideGiftPanelDown(0, 0, null);
    }

    private void showGiftPanel() {
        slideGiftPanelUp(0, 0, null);
    }

    /**
     * Used by the gift icon; giftHidden decides the direction.
     */
    private void toggleGiftPanel() {
        if (giftHidden) {
            showGiftPanel();
        } else {
            hideGiftPanel();
        }
    }

    /**
     * Lazily creates a cached pool for the background dispatch tasks and the screen background
     * load. onDestroy shuts it down and clears the field.
     */
    private ExecutorService getExecutor() {
        if (executorService == null) {
            executorService = Executors.newCachedThreadPool();
        }
        return executorService;
    }

    private AlertInfo getAlertInfo() {
        if (alertInfo == null) {
            alertInfo = new AlertInfo();
        }
        return alertInfo;
    }

    private RoomUIInfoChangeData getRoomUiInfoChange() {
        if (roomUiInfoChange == null) {
            roomUiInfoChange = new RoomUIInfoChangeData();
        }
        return roomUiInfoChange;
    }

    /**
     * One event object is reused; its userCache is refreshed on every call, before posting, so
     * listeners see the current balances.
     */
    private NotifyUserData getNotifyUserData() {
        if (notifyUserData == null) {
            notifyUserData = new NotifyUserData();
        }
        notifyUserData.userCache = userCache;
        return notifyUserData;
    }

    /**
     * Works like a neighbour-page jump, but passes only the room number and the quick-skip flag.
     */
    final void enterRoomByNumber(String roomnumber) {
        releaseRoom();
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", roomnumber);
        intent.putExtra("ROOMQUICKSKIP", true);
        WatchLiveActivity.start(this, intent);
        overridePendingTransition(R.anim.activity_in_alpha, R.anim.activity_out_alpha);
    }

    /**
     * The request manager is created on first use; onRedPackShared uses the same field.
     */
    void sendGift(String userid, String giftid, String giftnum) {
        if (roomRequestManager == null) {
            roomRequestManager = new RoomRequestManager(this);
        }
        roomRequestManager.sendGift(userid, giftid, giftnum);
    }

    /**
     * Keeps the caller's extras and only retargets the intent at this screen. A null intent starts
     * the screen with no extras.
     */
    public static void start(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, VideoRoomActivity.class);
        } else {
            intent.setClass(context, VideoRoomActivity.class);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flavour flag is read before super.onCreate so that dynamicFragment exists when the
        // setup hooks below test it.
        isVideoRoom = true;
        if (getResources().getBoolean(R.bool.flav_videoroom_fragment)) {
            fragmentSwitcher = new FragmentSwitcher(this, R.id.framelayout);
            dynamicFragment = new DynamicVideoFragment();
            dynamicFragment.setInVideoRoom(true);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onServiceBound() {
        super.onServiceBound();
        EventBus.getDefault().post(new WatchliveClearData());// the WatchLiveActivity that opened this video closes
    }

    /**
     * In the fragment flavour the fragment decides whether back closes the screen. Otherwise the
     * screen closes only when there is no comment list or its handleBackPressed returns true.
     */
    @Override
    public void onBackPressed() {
        boolean canBack = true;
        if (dynamicFragment != null) {
            canBack = dynamicFragment.onBackPressed();
        } else if (commentListView != null && !commentListView.handleBackPressed()) {
            canBack = false;
        }
        if (canBack) {
            super.onBackPressed();
        }
    }

    /**
     * DYNAMIC carries a serialized post. Its vod_id becomes the video source when VIDEOPATH is
     * empty.
     */
    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        videoPath = intent.getStringExtra("VIDEOPATH");
        dynamicId = intent.getStringExtra("DYNAMICID");
        videoCover = intent.getStringExtra("VIDEOCOVER");
        dynamicItem = (DynamicItem) intent.getSerializableExtra("DYNAMIC");
        if (StringUtil.isEmptyOrNull(videoPath)) {
            if (dynamicItem != null) {
                videoPath = dynamicItem.vod_id;
            }
        }

    }

    /**
     * Pager mode only finds the pager here, and its room views are bound later by checkPagerReady.
     * Single-page mode binds every view now.
     */
    @Override
    protected void findViews(Bundle savedInstanceState) {
        if (dynamicFragment != null) {
            return;
        }
        if (usePager) {
            viewPager = findViewById(R.id.viewPager);
        } else {
            parentLayout = findViewById(R.id.parentFL);
            bindViews(parentLayout);

        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        if (dynamicFragment != null) {
            return;
        }
        // In pager mode the room info is filled by checkPagerReady once the center page exists.
        if (!usePager) {
            bindRoomInfo();
        }
    }

    /**
     * haomaPrefixText must exist in the layout. The room number and comment row are optional.
     */
    private void bindRoomInfo() {
        TxtCache txtCache = TxtCache.getCache(getApplication());
        haomaPrefixText.setText(txtCache.usernumber_name);
        if (roomNumberText != null) {
            roomNumberText.setText(roomNumber);
        }
        if (commentLayout != null) {
            commentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The pager layout is used when the passed post has at least one neighbour id. The usePager
     * flag set here steers findViews, initListeners, initData and onViewsReady.
     */
    @Override
    protected void setLayout(Bundle savedInstanceState) {
        if (dynamicFragment != null) {
            setContentView(R.layout.activity_videoroom_fragment);
            return;
        }
        if (dynamicItem != null) {
            if (!(StringUtil.isEmptyOrNull(dynamicItem.post_top) && StringUtil.isEmptyOrNull(dynamicItem.post_bottom))) {
                setContentView(R.layout.activity_viewerroom_pager);
                usePager = true;
                return;
            }
        }
        setContentView(R.layout.activity_videoroom);
        usePager = false;
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        if (dynamicFragment != null) {
            return;
        }
        super.initListeners(savedInstanceState);
        // In pager mode only the page listener is set now; button listeners wait until the center
        // page is bound.
        if (usePager) {
            viewPager.setOnPageChangeListener(this);
        } else {
            bindListeners();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        userCache = UserCache.getInstance().getCache();
        // The fragment flavour passes the whole post when one came with the intent, else the id
        // and cover.
        if (dynamicFragment != null) {
            fragmentSwitcher.switchTo(dynamicFragment);
            if (dynamicItem != null) {
                dynamicFragment.setDynamicItem(dynamicItem);
            } else {
                dynamicFragment.setDynamicData(dynamicId, videoCover);
            }
            return;
        }
        if (usePager) {
            // Three covers: previous, an empty placeholder for the center room page, and next.
            coverImages = new ArrayList<>();
            coverImages.add(dynamicItem.post_top_img);
            coverImages.add("");
            coverImages.add(dynamicItem.post_bottom_img);
            coverAdapter = new CoverPagerAdapter(this, coverImages);
            viewPager.setAdapter(coverAdapter);
            // Starting on the middle page puts the room on screen with covers above and below.
            viewPager.setCurrentItem(CENTER);
        } else {
            initRoom();
        }

    }

    /**
     * Order: cover, edit view, overlay views, then the live connection with the user's nickname,
     * token and ids, then the avatar, player and post data. The connection is only made when
     * roomConnectHelper is set.
     */
    private void initRoom() {
        loadCover();

        editParentView.setEditView(commentEdit);
        initRoomViews();
        if (roomConnectHelper != null) {
            roomConnectHelper.setNickname(userCache.nickname);
            roomConnectHelper.setRoomUrl(ApiUrls.WS_HOST);
            roomConnectHelper.setRoomNumber(roomNumber);
            roomConnectHelper.setToken(userCache.token);
            roomConnectHelper.setUserId(userCache.userid);
            roomConnectHelper.setUserNumber(userCache.usernumber);
            roomConnectHelper.connect();
        }
        bindAvatarView();
        prepareVideo();

        startDynamicLoad();
    }

    /**
     * Requests the post detail and the like status. The subscribers below apply only results that
     * match this post, or this screen's hash code.
     */
    private void startDynamicLoad() {
        loadDynamicDetail();

        requestDynamicList();

    }

    private void requestDynamicList() {
        if (dynamicLoader == null) {
            dynamicLoader = new DynamicListLoader(getApplication());
        }
        // Tags the request with this activity's hashCode, which onCheckResult compares so that
        // only this screen takes the like status.
        dynamicLoader.setHashCode(hashCode());
        dynamicLoader.checkLikeStatus(dynamicId);
    }

    @Override
    protected void onViewsReady() {
        super.onViewsReady();
        if (dynamicFragment != null) {
            return;
        }
        // In pager mode touch handling goes to the pager, and this is one of the two signals
        // checkPagerReady waits for.
        if (usePager) {
            attachRootView(viewPager);
            pagerCreated = true;
            checkPagerReady();
        } else {
            attachRootView(editParentView);
        }
    }

    /**
     * Reloads the web panel and resumes the lux animations and the player. resumePlayer also hides
     * the play overlay.
     */
    @Override
    protected void afterResume() {
        super.afterResume();
        if (roomWebView != null) {
            roomWebView.reloadWeb();
        }
        if (luxGiftView != null) {
            luxGiftView.resume();
        }

        resumePlayer();
    }

    /**
     * Without a source there is no playback. A player prepared before is stopped and reset first.
     * Hardware decoding is chosen only when the decoder whitelist reports the checked status and
     * supports H.264 or H.265; otherwise the player keeps its default mode.
     */
    private void prepareVideo() {
        if (StringUtil.isEmptyOrNull(videoPath)) {
            return;
        }
        if (playerOpenCount > 0) {
            stopPlayer();//防止重复配置
            playerView.reset();
        }
        try {
            playerView.setDataSource(videoPath);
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
        // Returns at once. The prepared listener attached in bindListeners, which runs before
        // initRoom in both layouts, takes over when preparation finishes.
        playerView.prepareAsync();
        // Marks the player as configured so that a later call resets it first.
        playerOpenCount = 1;
    }

    private void stopPlayer() {
        if (playerView != null) {
            playerView.stop();
            playerOpenCount--;
        }
    }

    /**
     * Shows the play overlay; tapping that overlay calls resumePlayer.
     */
    private void pausePlayer() {
        if (playerView != null) {
            playerView.pause();
        }
        if (videoPlayLayout != null) {
            videoPlayLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * start is skipped until playerReady is set, but the overlay is hidden either way.
     */
    private void resumePlayer() {
        if (playerView != null) {
            if (playerReady) {
                playerView.start();
            }
        }
        if (videoPlayLayout != null) {
            videoPlayLayout.setVisibility(View.INVISIBLE);
        }
    }

    private void loadCover() {
        // With no cover extra, roomInfo must already be loaded, as its upload cover is used.
        if (StringUtil.isEmptyOrNull(videoCover)) {
            //没有封面，使用视频上传时传递的缩略图
            ImageLoader.loadImage(this, coverView, ApiUrls.getImgUrl(roomInfo.upload_cover));
        } else {
            ImageLoader.loadImage(this, coverView, ApiUrls.getImgUrl(videoCover));
        }

        // The cover stays visible until hideLoadingView hides it.
        coverView.setVisibility(View.VISIBLE);
    }

    /**
     * All buttons share this activity's onClick. Views that some layouts omit are null-checked.
     * touchView gets both a click and a touch listener; onTouch returns false on DOWN and UP so
     * the click still fires. Each callback object receives this activity.
     */
    private void bindListeners() {
        closeView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        likeView.setOnClickListener(this);
        giftIcon.setOnClickListener(this);
        commentView.setOnClickListener(this);

        if (otoView != null) {
            otoView.setOnClickListener(this);
        }

        if (privateView != null) {
            privateView.setOnClickListener(this);
        }

        if (reportView != null) {
            reportView.setOnClickListener(this);
        }

        if (likersView != null) {
            likersView.setOnClickListener(this);
        }

        publishText.setOnClickListener(this);

        if (videoPlayLayout != null) {
            videoPlayLayout.setOnClickListener(this);
        }

        touchView.setOnClickListener(this);
        touchView.setOnTouchListener(this);

        if (pathImageView != null) {
            pathImageView.setListener(new PathDrawCallback(this));
        }

        anchorAvatar.setListener(new AnchorAvatarCallback(this));
        if (infoLayout != null) {
            infoLayout.setOnClickListener(this);
        }

        faHongBaoView.setListener(new FaHongBaoCallback(this));
        redPackLayout.setListener(new RedPackCallback(this));
        serviceRedPackLayout.setListener(new ServiceRedPackCallback(this));
        flyMsgView.setListener(new FlyMsgCallback(this));

        playerView.setOnPreparedListener(new PlayerPreparedListener(this));
        giftView.setListener(new GiftCallback(this));
        editParentView.setEditListener(new InputCallback(this));
    }

    /**
     * Looks every view up inside the given frame, so the same code serves the single layout and
     * the pager's center page. Views absent from a layout stay null.
     */
    private void bindViews(FrameLayout layout) {
        parentLayout = layout;
        playerView = parentLayout.findViewById(R.id.vv_live);
        closeView = parentLayout.findViewById(R.id.iv_close);
        shareView = parentLayout.findViewById(R.id.iv_share);
        giftView = parentLayout.findViewById(R.id.roomgiftRL);
        editParentView = parentLayout.findViewById(R.id.editParentView);
        roomWebView = parentLayout.findViewById(R.id.roomWebRL);
        roomViewLayout = parentLayout.findViewById(R.id.roomviewRL);
        touchView = parentLayout.findViewById(R.id.touchView);
        flyMsgView = parentLayout.findViewById(R.id.roomFlyMsgFL);
        showingGiftView = parentLayout.findViewById(R.id.showingGiftRL);
        luxGiftView = parentLayout.findViewById(R.id.luxGiftView);
        parentRelative = parentLayout.findViewById(R.id.parentRL);
        redPackLayout = parentLayout.findViewById(R.id.redpackFL);
        serviceRedPackLayout = parentLayout.findViewById(R.id.serviceredpackFL);
        faHongBaoView = parentLayout.findViewById(R.id.faHongBaoRL);
        floatAdvLayout = parentLayout.findViewById(R.id.floatAdvFL);
        avatarView = parentLayout.findViewById(R.id.avatarViewMin);
        commentEdit = parentLayout.findViewById(R.id.et_comment);
        publishText = parentLayout.findViewById(R.id.tv_publish);
        coverView = parentLayout.findViewById(R.id.iv_cover);
        contentText = parentLayout.findViewById(R.id.tv_content);
        editLayout = parentLayout.findViewById(R.id.editLL);
        giftIcon = parentLayout.findViewById(R.id.iv_gift);
        likeView = parentLayout.findViewById(R.id.iv_like);
        commentView = parentLayout.findViewById(R.id.iv_comment);
        otoView = parentLayout.findViewById(R.id.iv_oto);
        privateView = parentLayout.findViewById(R.id.iv_private);
        likeNumText = parentLayout.findViewById(R.id.tv_like_num);
        commentNumText = parentLayout.findViewById(R.id.tv_comment_num);
        anchorAvatar = parentLayout.findViewById(R.id.anchorAvatar);
        infoLayout = parentLayout.findViewById(R.id.infoLL);
        commentListView = parentLayout.findViewById(R.id.commentListRL);
        screenBgImage = parentLayout.findViewById(R.id.iv_screenbg);
        screenBgView = parentLayout.findViewById(R.id.v_screenbg);
        haomaPrefixText = parentLayout.findViewById(R.id.tv_haomapre);
        roomNumberText = parentLayout.findViewById(R.id.tv_roomnumber);
        otoStatusView = parentLayout.findViewById(R.id.otoStatusView);
        nickText = parentLayout.findViewById(R.id.tv_nick);
        reportView = parentLayout.findViewById(R.id.iv_report);
        pathImageView = parentLayout.findViewById(R.id.pathImageTouchView);
        commentLayout = parentLayout.findViewById(R.id.commentLL);
        likersView = parentLayout.findViewById(R.id.iv_likers);
        videoPlayLayout = parentLayout.findViewById(R.id.videoPlayRL);
    }

    /**
     * On the first call, a post passed in the intent is shown at once. The detail is fetched on
     * every call.
     */
    private void loadDynamicDetail() {
        if (dynamicLoader == null) {
            dynamicLoader = new DynamicListLoader(getApplication());
        }

        if (firstLoad) {
            firstLoad = false;
            if (dynamicItem != null) {
                bindDynamicData();
            }
        }
        dynamicLoader.loadDynamicDetail(this, dynamicId);
    }

    /**
     * Author details are only requested when the layout has the call status view.
     */
    private void bindDynamicData() {
        if (otoStatusView != null) {
            requestAuthorInfo();
        }
        contentText.setText(dynamicItem.content);
        commentNumText.setText(dynamicItem.comment_num);
        likeNumText.setText(dynamicItem.like_num);
    }

    /**
     * onUserInfoResult and onOtoInfoResult keep only results for this author id.
     */
    void requestAuthorInfo() {
        if (userManager == null) {
            userManager = new UserManager(getApplication());
        }
        userManager.requestUserDetail(dynamicItem.user.id);
        userManager.requestOneToOneStatus(dynamicItem.user.id);
    }

    /**
     * Frees the pixels once and clears the field, so resetScreenBg loads a new bitmap next time.
     */
    private void recycleScreenBitmap() {
        if (screenBitmap != null) {
            if (!screenBitmap.isRecycled()) {
                screenBitmap.recycle();
            }
            screenBitmap = null;
        }
    }

    /**
     * Used when a post is already bound: only the counts change, and the text stays.
     */
    private void refreshCounts() {
        commentNumText.setText(dynamicItem.comment_num);
        likeNumText.setText(dynamicItem.like_num);
    }

    /**
     * Registers the overlay views; releaseViews undoes each registration. Fly messages get limits
     * of 90 dp and 70 dp, and shown gifts a height of 120 dp, converted to pixels for this screen.
     */
    private void initRoomViews() {
        giftView.attach(this);
        roomWebView.setActivity(this, roomViewLayout);
        roomWebView.setRoomInfo(null);

        flyMsgView.register();
        flyMsgView.setBottomY(DisplayUtil.dip2px(90, this));
        flyMsgView.setTopY(DisplayUtil.dip2px(70, this));

        showingGiftView.init();
        showingGiftView.setGiftHeight(DisplayUtil.dip2px(120, this));

        serviceRedPackLayout.init();
        redPackLayout.register();

        floatAdvLayout.setActivity(this);
        anchorAvatar.setUserInfo(roomInfo);
        if (nickText != null) {
            nickText.setText(roomInfo.nickname);
        }
        commentListView.bind(dynamicId, this);

        luxGiftView.register();
        boolean isMyHaoma = roomNumber.equals(userCache.usernumber);
    }

    /**
     * onFollowUserResult applies the follow result for roomInfo.userid to the avatar.
     */
    final void followAuthor() {
        if (userManager == null) {
            userManager = new UserManager(getApplication());
        }
        userManager.followUser(this, roomInfo.userid, "3");
    }

    final void enterRoomDelay() {
        // The task is kept in enterRunnable.
        enterRunnable = new RoomEnterTask(this);
        postDelayedSafe(enterRunnable, enterDelay);
    }

    final void postDelayedAction() {
        postDelayedSafe(new VideoRoomInitTask(this), 500L);
    }

    /**
     * Opens the owner's profile with a slide-in transition.
     */
    private void openUserInfo() {
        Intent intent = new Intent();
        intent.putExtra("USERID", roomInfo.userid);
        PageRouter.getActivity("USERINFOACTIVITY").start(this, intent);
        overridePendingTransition(R.anim.activity_in_rtl, R.anim.activity_out_stay);
    }

    /**
     * Builds the signed-in user's avatar URL from their id and update_avatar_time, then adds the
     * noble level and VIP badges.
     */
    private void bindAvatarView() {
        UserCache cache = UserCache.getInstance().getCache();
        avatarView.setAvatarUrl(ApiUrls.getAvatarUrl(cache.userid, cache.update_avatar_time));
        avatarView.setGuiZuLevel(cache.guizhu);
        avatarView.setVip(cache.vip_util, cache.viplevel);
    }

    /**
     * Releases the player first, then the executor, the overlay views and the screen bitmap, and
     * only then lets the base class tear down.
     */
    @Override
    protected void onDestroy() {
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
        recycleScreenBitmap();
        super.onDestroy();
    }

    /**
     * Uses the cached bitmap when there is one, else starts a background load.
     */
    final void resetScreenBg() {
        if (screenBgImage != null) {
            if (screenBitmap != null) {
                screenBgImage.setImageBitmap(screenBitmap);
            } else {
                loadScreenBg();
            }
        }

        if (screenBgView != null) {
            screenBgView.setBackgroundColor(getResources().getColor(R.color.black));
        }
    }

    /**
     * Runs on the executor. onCloseBitmapData sets screenBitmap on the image when a
     * ScreenBgBitmapData event arrives.
     */
    private void loadScreenBg() {
        getExecutor().submit(new RoomBgLoader(this));
    }

    /**
     * Pauses rather than stops, so afterResume can continue the same playback.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (luxGiftView != null) {
            luxGiftView.pause();
        }
        pausePlayer();
    }

    /**
     * The edit row is handed to the list before it opens. viewPager is null outside pager mode.
     */
    private void showCommentLayout() {
        commentListView.setEditLL(editLayout);
        commentListView.showPanel(viewPager);
    }

    /**
     * Nothing happens until a like status is known. The button stays disabled until a notify or
     * comment event for this post enables it again.
     */
    private void toggleLike() {
        if (checkLikeData == null) {
            return;
        }
        likeView.setEnabled(false);
        if (checkLikeData.islike) {
            dynamicLoader.unlikeDynamic(this, dynamicId);
        } else {
            dynamicLoader.likeDynamic(this, dynamicId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckResult(CheckLikeData checkLikeData) {
        // The hashCode match keeps like checks made by other screens out.
        if (checkLikeData.hashCode == hashCode()) {
            this.checkLikeData = checkLikeData;
            if (checkLikeData.islike) {
                likeView.setImageBitmap(BitmapHelper.getInstance().getBitmap(R.drawable.watch_video_like_on));
            } else {
                likeView.setImageBitmap(BitmapHelper.getInstance().getBitmap(R.drawable.watch_video_like_no));
            }
        }
    }

    /**
     * The box is cleared and the keyboard hidden right after sending, without waiting for the
     * result. onAddComment reacts when the comment succeeds.
     */
    private void publishComment() {
        if (commentsManager == null) {
            commentsManager = new CommentsManager(getApplication());
        }
        String comment = commentEdit.getText().toString();
        commentsManager.addComment(this, dynamicId, comment, null);
        hideKeyboard(commentEdit);
        commentEdit.setText("");
    }

    public void closeRoom() {
        finish();
    }

    public void quitRoom() {
        leaveRoom();
    }

    public void testClick(View v) {
        showToast("hahhaa");
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first. Several cases return early when the data they
        // need has not arrived.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_close:
                closeRoom();
                break;
            case R.id.iv_share:
                Intent share = new Intent();
                share.putExtra("ROOMNUMBER", roomNumber);
                share.putExtra("SHOWTITLE", roomInfo.showtitle);
                share.putExtra("NICKNAME", roomInfo.nickname);
                // SHAREPIC starts as the video cover and is replaced by the post's share image
                // when one is set. The other share fields are only added when present.
                share.putExtra("SHAREPIC", ApiUrls.getImgUrl(videoCover));
                if (dynamicItem != null) {
                    if (!StringUtil.isEmptyOrNull(dynamicItem.post_share_name)) {
                        share.putExtra("SHARETITLE", dynamicItem.post_share_name);
                    }
                    if (!StringUtil.isEmptyOrNull(dynamicItem.post_share_desc)) {
                        share.putExtra("SHAREDES", dynamicItem.post_share_desc);
                    }

                    if (!StringUtil.isEmptyOrNull(dynamicItem.post_share_url)) {
                        share.putExtra("SHAREURL", dynamicItem.post_share_url);
                    }
                    if (!StringUtil.isEmptyOrNull(dynamicItem.post_share_image)) {
                        share.putExtra("SHAREPIC", ApiUrls.getImgUrl(dynamicItem.post_share_image));
                    }
                }
                share.putExtra("DYNAMICID", dynamicId);
                share.putExtra("MODE", 4);
                PageRouter.getActivity("SHARECHOOSEACTIVITY").start(this, share);
                break;
            case R.id.iv_gift:
                toggleGiftPanel();
                break;
            case R.id.iv_comment:
                showCommentLayout();
                break;
            case R.id.iv_like:
                if (dynamicItem != null) {
                    //防止双击
                    toggleLike();
                }
                break;
            case R.id.iv_oto:
                // Calling the author needs both their call info and their profile. Own posts get a
                // tip instead.
                if (otoInfo == null) {
                    return;
                }
                if (authorUser == null) {
                    return;
                }
                if (dynamicItem.user.id.equals(UserCache.getInstance().getCache().userid)) {
                    //是自己作品
                    showToast(getResources().getString(R.string.OTO_tip_7));
                } else {
                    //判断是否余额够
                    try {
                        // Balance and price are compared as longs, and a non-numeric value counts
                        // as too low. Example: a balance of 50 and a price of 80 shows the
                        // low-balance tip.
                        if (Long.parseLong(UserCache.getInstance().getCache().balance) < Long.parseLong(otoInfo.money)) {
                            //余额不足
                            showToast(getResources().getString(R.string.OTO_tip_6));
                            return;
                        }
                    } catch (NumberFormatException e) {
                        //余额不足
                        showToast(getResources().getString(R.string.OTO_tip_6));
                        return;
                    }
                    //进入到CALL 页面
                    Intent watch = new Intent();
                    // The price label joins the price with the balance unit name.
                    watch.putExtra("PRICE", otoInfo.money + TxtCache.getCache(getApplication()).balance_name);
                    watch.putExtra("USERINFO", authorUser);
                    watch.putExtra("MODE2", 5);
                    watch.putExtra("ROOMNUMBER", authorUser.haoma);
                    WatchLiveActivity.start(this, watch);
                    overridePendingTransition(R.anim.activity_in_alpha, R.anim.activity_out_alpha);
                    // This screen closes once the call screen has started.
                    finish();
                }
                break;
            case R.id.iv_private:
                if (authorUser == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("USERID", authorUser.id);
                intent.putExtra("NICKNAME", authorUser.nickname);
                PageRouter.getActivity("CHATACTIVITY").start(this, intent);
                break;
            case R.id.iv_report:
                showReportDialog();
                break;
            case R.id.iv_likers:
                Intent likers = new Intent();
                likers.putExtra("DYNAMICID", dynamicId);
                PageRouter.getActivity("DYNAMICLIKERSACTIVITY").start(this, likers);
                break;
            case R.id.tv_publish:
                publishComment();
                break;
            // Tapping the play overlay resumes playback; tapping the video area pauses it.
            case R.id.videoPlayRL:
                resumePlayer();
                break;
            case R.id.infoLL:
                Intent userInfo = new Intent();
                userInfo.putExtra("USERID", roomInfo.userid);
                PageRouter.getActivity("USERINFOACTIVITY").start(this, userInfo);
                break;
            case R.id.touchView:
                pausePlayer();
                break;
        }
    }

    /**
     * Needs a post id. The dialog is created once and reused.
     */
    private void showReportDialog() {
        if (StringUtil.isEmptyOrNull(dynamicId)) {
            return;
        }
        if (reportDialog == null) {
            reportDialog = new ReportDialog(this);
            reportDialog.setListener(new DynamicSendCallback(this));
        }
        reportDialog.show();
    }

    final void showFaHongBao() {
        faHongBaoView.show(this, userCache);
    }

    /**
     * The gift panel is closed before the path drawing view appears.
     */
    final void showPathGift(Gift gift, String userid, String nickname, ArrayList<GiftReceUser> receivers) {
        if (pathImageView == null) {
            return;
        }
        hideGiftPanel();
        pathImageView.show(gift, userid, nickname, receivers);
    }

    /**
     * Only for the current user. The won amount is added to the cached balance, and a part that
     * cannot be parsed counts as 0. Example: a balance of 100 and a gain of 25 give 125. The empty
     * recipient means only the sender branch of updateBalances runs.
     */
    private void updateRedPackBalance(HBQInfo info) {
        if (info.getUserid().equals(userCache.userid)) {
            long jinbi = 0;
            long huodejine = 0;
            try {
                jinbi = Long.parseLong(userCache.balance);
            } catch (Exception e) {
            }
            try {
                huodejine = Long.parseLong(info.getGet());
            } catch (Exception e) {
            }
            String convert = String.valueOf(jinbi + huodejine);
            updateBalances(info.getUserid(), convert, null, "", "", "");
        }
    }

    /**
     * The dispatch tasks for these channel events run on the shared pool.
     */
    private void submitHbfTask(HBFInfo mInfo) {
        getExecutor().submit(new HbfDispatchTask(this, mInfo));
    }

    private void submitSfmTask(SFMInfo sfmInfo) {
        getExecutor().submit(new SfmDispatchTask(this, sfmInfo));
    }

    private void submitSanTask(SANInfo sanInfo) {
        getExecutor().submit(new SanDispatchTask(this, sanInfo));
    }

    /**
     * A null post closes the screen, whichever post the result belongs to. Otherwise only this
     * post's result is taken: the first binds everything, later ones update only the counts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynanmicDetialResult(DynamicDetailData detailData) {
        if (detailData.dynamic == null) {
            finish();
            return;
        }
        if (detailData.dynamicid.equals(dynamicId)) {
            if (dynamicItem == null) {
                dynamicItem = detailData.dynamic;
                bindDynamicData();
            } else {
                dynamicItem = detailData.dynamic;
                refreshCounts();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUserResult(FollowUserData data) {
        // Keeps the owner's follow state in roomInfo and redraws the avatar.
        if (data.userid.equals(roomInfo.userid)) {
            roomInfo.isfav = data.isfollow;
            anchorAvatar.setUserInfo(roomInfo);
        }
    }

    /**
     * Stores the price and status that the call button needs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOtoInfoResult(UserOtoInfoData otoInfoData) {
        if (dynamicItem == null) {
            return;
        }
        if (dynamicItem.user.id.equals(otoInfoData.userid)) {
            otoInfo = otoInfoData.info;
            if (otoStatusView != null) {
                otoStatusView.setStatus(otoInfo.isOtoFree(), otoInfo.isOtoOffLine());
            }
        }
    }

    /**
     * Runs on a background thread and only stores the author; no views are touched.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onUserInfoResult(OtherUserData data) {
        if (dynamicItem == null) {
            return;
        }
        if (dynamicItem.user.id.equals(data.userid)) {
            authorUser = data.user;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseBitmapData(ScreenBgBitmapData event) {
        if (screenBgImage == null) {
            return;
        }
        // Shows whatever screenBitmap holds when the event arrives.
        screenBgImage.setImageBitmap(screenBitmap);
    }

    @Override
    public void onWelcome(WelcomInfo info) {
        super.onWelcome(info);
        // When the welcome is for this user and carries a balance, both balances are cached and
        // broadcast.
        if (userCache.userid.equals(info.getUserinfo().getUserid())) {
            if (!StringUtil.isEmptyOrNull(info.getUserinfo().getBalance())) {
                userCache.balance = info.getUserinfo().getBalance();
                userCache.balance2 = info.getUserinfo().getBalance2();
                EventBus.getDefault().post(getNotifyUserData());
            }
        }
    }

    @Override
    public void onSgg(SGGInfo ggInfo) {
        super.onSgg(ggInfo);
        // Balances are updated first; valid gifts are then shown, and lux gifts also play their
        // effect.
        updateBalances(ggInfo.getFromid(), ggInfo.getFromyue(), ggInfo.getFrombalance2(), ggInfo.getToid(), ggInfo.getToyue(), ggInfo.getTopoint());
        if (ggInfo.isValiedGift()) {
            showingGiftView.showGift(ggInfo);
            if (ggInfo.isLuxGift()) {
                luxGiftView.playGiftInfo(ggInfo);
            }
        }
    }

    @Override
    public void onSfm(SFMInfo sfmInfo) {
        super.onSfm(sfmInfo);
        String toid = "";
        // The recipient counts as the room owner only when the message belongs to this room.
        // Otherwise toid stays empty and only the sender can be updated.
        if (roomNumber.equals(sfmInfo.getRoomnumber())) {
            toid = roomInfo.userid;
        }
        updateBalances(sfmInfo.getFromid(), sfmInfo.getFromyue(), null, toid, sfmInfo.getToyue(), sfmInfo.getTopoint());
        submitSfmTask(sfmInfo);

    }

    @Override
    public void onSan(SANInfo sanInfo) {
        super.onSan(sanInfo);
        String toid = "";
        // Same room check as onSfm.
        if (roomNumber.equals(sanInfo.getRoomnumber())) {
            toid = roomInfo.userid;
        }
        updateBalances(sanInfo.getFromid(), sanInfo.getFromyue(), null, toid, sanInfo.getToyue(), sanInfo.getTopoint());
        submitSanTask(sanInfo);

    }

    @Override
    public void onHbFinished(HBFInfo info) {
        super.onHbFinished(info);
        // Only the sender's balance changes; the red pack itself goes to redPackLayout.
        updateBalances(info.getFromid(), info.getFromyue(), null, "", "", "");
        redPackLayout.postRedPack(info);
    }

    /**
     * Latest red-pack question for this user. showGiftDialog and onRedPackShared read it.
     */
    private HBQInfo redPackInfo;

    /**
     * Fallback sid, copied into a question that arrives without one.
     */
    String redPackSid;

    @Override
    public void onHbQuestion(HBQInfo info) {
        super.onHbQuestion(info);
        if (info.getUserid().equals(userCache.userid)) {
            redPackInfo = info;
            if (StringUtil.isEmptyOrNull(redPackInfo.sid)) {
                redPackInfo.sid = redPackSid;
            }
            // The result task is posted with runOnUiThread.
            runOnUiThread(new RedPackResultTask(this));
        }
    }

    @Override
    public void onHbFinishedTip(HBFInfo info) {
        super.onHbFinishedTip(info);
        updateBalances(info.getFromid(), info.getFromyue(), null, "", "", "");
        submitHbfTask(info);
        // The service red pack is only added for this room.
        if (roomNumber.equals(info.getRoomnumber())) {
            serviceRedPackLayout.addRedPack(info);
        }
    }

    /**
     * On a successful send, builds a gift event from the gift id and shows it like a received
     * gift. Runs on a background thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onGiftResult(GiftSendHttpResult event) {
        if (event.success) {
            SGGInfo sggInfo = new SGGInfo();
            sggInfo.setGiftid(event.giftid);
            if (sggInfo.isValiedGift()) {
                showingGiftView.showGift(sggInfo);
                luxGiftView.playGiftInfo(sggInfo);
            }
        }
    }

    /**
     * The sender is matched first: balance, and balance2 when given, are cached, broadcast and
     * shown in the web and gift panels. Otherwise, if the current user is the recipient, only
     * balance is updated. Separately, a non-empty point total for the room owner updates roomInfo
     * and is posted. Callers pass empty strings to skip the recipient parts, and fromid must not
     * be null.
     */
    private void updateBalances(String fromid, String fromyue, String frombalance2, String toid, String toyue, String topoint) {
        if (fromid.equals(userCache.userid)) {
            userCache.balance = fromyue;
            if (!StringUtil.isEmptyOrNull(frombalance2)) {
                userCache.balance2 = frombalance2;
            }
            EventBus.getDefault().post(getNotifyUserData());
            roomWebView.refreshBalance();
            giftView.refreshBalance();
        } else if (toid.equals(userCache.userid)) {
            userCache.balance = toyue;
            EventBus.getDefault().post(getNotifyUserData());
            roomWebView.refreshBalance();
        }

        //刷新房间总分
        if (toid.equals(roomInfo.userid)) {
            if (!StringUtil.isEmptyOrNull(topoint)) {
                roomInfo.totalpoint = topoint;
                getRoomUiInfoChange().roompoint = topoint;
                getRoomUiInfoChange().post();
            }
        }
    }

    private Runnable enterRunnable;

    /**
     * The owner's URL uses their avatar update time. Anyone else gets a URL stamped with the time
     * they were first seen, cached so that each user keeps one URL for the life of this screen.
     */
    private String resolveAvatar(String userid) {
        String avatar;
        if (roomInfo.userid.equals(userid)) {
            avatar = ApiUrls.getAvatarUrl(userid, roomInfo.update_avatar_time);
        } else {
            if (avatarCache == null) {
                avatarCache = new HashMap<String, String>();
            }
            avatar = avatarCache.get(userid);
            if (StringUtil.isEmptyOrNull(avatar)) {
                avatar = ApiUrls.getAvatarUrl(userid, String.valueOf(DateUtil.getCurrentMS()));
            }
            avatarCache.put(userid, avatar);
        }
        return avatar;
    }

    /**
     * A user id of 0 or below, or one that is not numeric, marks a system message, which gets no
     * avatar. Example: "0" gives no avatar, while "1234" resolves one.
     */
    final void addFlyMsg(CostumFlyMsgExtra extra, int type, String msg, String userid, String state) {

        FlyMsgItem flyMsgItem = new FlyMsgItem();
        flyMsgItem.msg = msg;
        flyMsgItem.type = type;
        flyMsgItem.state = state;
        try {
            Long aLong = Long.valueOf(userid);
            if (aLong <= 0) {
                //系统消息
                flyMsgItem.avatar = null;
            } else {
                //用户消息或者其他消息
                flyMsgItem.avatar = resolveAvatar(userid);
            }
        } catch (Exception e) {
            flyMsgItem.avatar = null;
        }
        flyMsgView.addMsg(extra, flyMsgItem);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedPackShared(RedPackShareResult result) {
        //分享结果回调
        if (result.status == 0) {
            //分享成功,领红包
            roomRequestManager.sendRedPackShare(redPackInfo.sid);
        } else if (result.status == 1) {
            // Status 1 credits the question's amount to the local balance through
            // updateRedPackBalance.
            updateRedPackBalance(redPackInfo);
        }
    }
    /**
     * Set by onVideoPrepared when the fragment reports a ready video.
     */
    boolean videoPrepared;
    Bitmap screenBgBitmap;
    /**
     * Created lazily in sendGift; onRedPackShared uses it as it is.
     */
    RoomRequestManager roomRequestManager;

    /**
     * The page (pager or edit parent) gets the room's swipe handling.
     */
    private void attachRootView(View root) {
        root.setOnTouchListener(this);
    }

    /**
     * The center page is inflated without a parent, so its room layout is given the page's full
     * size here.
     */
    private void initRoomLayout(FrameLayout layout) {
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Leaving the video room closes its connection and the screen.
     */
    private void leaveRoom() {
        if (roomConnectHelper != null) {
            roomConnectHelper.stopRoom();
        }
        // The screen finishes whether or not a connection exists.
        finish();
    }

    final void showVideoLayout() {
        playerView.setVisibility(View.VISIBLE);
    }

    final void hideLoadingView() {
        coverView.setVisibility(View.GONE);
    }

    /**
     * Told by the feed fragment (flavour with the video in a fragment) that its video is ready:
     * the screen's own cover is taken away as when the own player is prepared.
     */
    public void onVideoPrepared() {
        videoPrepared = true;
        // coverView is null in the fragment flavour, where bindViews never runs.
        if (coverView != null) {
            hideLoadingView();
        }
    }
}
