/*
 * Plays one video dynamic at a time inside a three-page vertical pager, where the middle page
 * holds the player and its overlays and the outer pages show the covers of the previous and next
 * dynamics. A dynamic id set from outside, or taken from a neighbour after a swipe, goes through
 * resetPage, which asks for the detail and like status; the answers come back as EventBus events
 * on the main thread. The first detail answer for an id binds the texts, loads the neighbour
 * covers, prepares the player and unlocks scrolling. User and one-to-one status answers are
 * matched to this instance by hashCode, and they decide whether the paid video chat entry is
 * shown. The player and the gift views follow the fragment lifecycle: they resume, pause and are
 * released in onFragmentResume, onStop and onDestroy.
 */
package com.bratetix.commonapp.module.dynamic.video;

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
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.dynamic.CheckLikeData;
import com.bratetix.commonapp.module.dynamic.DynamicDetailData;
import com.bratetix.commonapp.module.dynamic.DynamicListLoader;
import com.bratetix.commonapp.module.dynamic.comments.AddCommentOK;
import com.bratetix.commonapp.module.dynamic.comments.CommentsManager;
import com.bratetix.commonapp.module.dynamic.event.NotifyDynamicData;
import com.bratetix.commonapp.module.message.chat.GiftSendHttpResult;
import com.bratetix.commonapp.module.network.NetworkTipDialog;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.room.RoomRequestManager;
import com.bratetix.commonapp.module.room.extra.ScreenBgBitmapData;
import com.bratetix.commonapp.module.room.viewer.video.dialog.ReportDialog;
import com.bratetix.commonapp.module.room.viewer.video.VideoAnchorAvatar;
import com.bratetix.commonapp.module.room.viewer.video.VideoRoomActivity;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.module.user.FollowUserData;
import com.bratetix.commonapp.module.user.OtherUserData;
import com.bratetix.commonapp.module.user.UserOtoInfoData;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonapp.pojo.user.OtoInfoResponse;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.util.BitmapHelper;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.layout.AttrConstraintLayout;
import com.bratetix.commonapp.widget.view.edit.EditParentView;
import com.bratetix.commonapp.widget.view.live.StatusView;
import com.bratetix.commonapp.widget.view.roomgift.GiftReceUser;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;
import com.bratetix.commonapp.widget.view.roomlux.path.PathImageTouchView;
import com.bratetix.commonapp.widget.view.showinggift.ShowingGiftRL;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.user.detail.biaoqian.BiaoQianView;
import com.bratetix.commonapp.widget.view.videocomment.CommentListRL;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.bratetix.live.entity.SGGInfo;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYHardwareDecodeWhiteList;
import com.ksyun.media.player.KSYMediaPlayer;
import com.ksyun.media.player.KSYTextureView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.DateUtil;
import lib.util.DisplayUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;
import lib.util.SysUtil;
import lib.viewpager.VerticalViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as listener for the pager's page changes and for touches on the overlay, and takes clicks
 * for every button through onClick.
 */
public class DynamicVideoFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnTouchListener {
    private ImageView topCoverImage;
    public TextView contentText;// 声明动态内容

    private RoomRequestManager roomShareDialog;

    Bitmap screenBitmap;
    private LuxGiftView luxGiftView;// 声明豪华礼物
    private RoomGiftRL roomGiftView;// 声明送礼物
    private ShowingGiftRL showingGiftView;
    private NetworkTipDialog networkTipDialog;
    private LinearLayout commentLayout;// 声明评论布局
    private ImageView screenBgImage;
    private RelativeLayout parentLayout;// 声明父布局
    private PathImageTouchView pathImageView;

    private RelativeLayout roomViewLayout;
    private View screenBgView;
    private EditParentView editParentView;// 声明父编辑
    private View touchView;
    private AvatarView avatarView;
    private EditText commentEdit;// 声明评论编辑

    private TextView publishText;// 发表文本视图
    private CommentListRL commentListView; // 评论列表布局
    private StatusView otoStatusView;
    private AttrConstraintLayout videoLayout;
    public ImageView coverImage; // 封面视图
    private String coverUrl;
    private ImageView shareButton;// 分享按钮
    private ImageView giftButton;// 礼物按钮
    private ImageView likeButton;// 喜欢按钮
    private ImageView commentButton;// 评论按钮
    private ImageView otoButton;
    private ImageView privateButton;// 私聊按钮
    private TextView likeNumText;// 喜欢文本视图
    private TextView commentNumText;// 评论文本视图
    private VideoAnchorAvatar anchorAvatar;
    private ImageView closeButton;
    /**
     * When true, the host activity is cast to VideoRoomActivity for prepare and close callbacks,
     * and the close button is shown.
     */
    private boolean inVideoRoom;
    private LinearLayout editLayout;
    // viewpager
    private VerticalViewPager viewPager;
    /**
     * Holds the three cover urls handed to the adapter; all three start as empty strings.
     */
    private ArrayList<String> pageUrls;
    private PageAdapter pagerAdapter;
    private String videoUrl;
    KSYTextureView player;
    /**
     * Set to 1 after each prepareAsync call and lowered by stopPlayer, so prepareVideo can tell
     * whether the player must be stopped and reset before it gets a new source.
     */
    private int playerOpenCount;
    /**
     * Created lazily by getExecutor as a cached pool and shut down in onDestroy.
     */
    private ExecutorService executor;
    private LinearLayout infoLayout;
    private ImageView reportButton;
    /**
     * Last page index reported by onPageSelected; -1 until the first selection, and
     * onPageScrollStateChanged ignores idle states while it is -1.
     */
    private int currentPage = -1;
    /**
     * Becomes true once the adapter has built page 2; after that, setDynamicData and
     * setDynamicItem reset the page themselves, and initVideoPage no longer runs its setup.
     */
    private boolean pageReady;
    /**
     * True from the first onPrepared callback onward; onFragmentResume starts playback only when
     * it is set.
     */
    boolean playerReady;
    private ImageView bottomCoverImage;
    private ImageView likersButton;
    private TextView aboutMeText;
    private TextView timeText;
    DynamicListLoader dynamicRequest;
    /**
     * Lets requestDetail bind an item given through setDynamicItem at once, one time only, before
     * the network answer arrives.
     */
    private boolean firstLoad = true;
    /**
     * True while the current id still needs its video and neighbour covers loaded; the first
     * matching detail answer clears it, and a swipe to a neighbour sets it again.
     */
    private boolean needLoad = true;
    private FrameLayout fragmentView;
    String dynamicId;
    /**
     * Keeps showGiftViews to a single run for the life of the fragment.
     */
    private boolean giftShown;
    private UserManager userRequest;
    /**
     * Latest one-to-one info for the author; when its data is valid it takes precedence over the
     * user's own flags in updateOtoStatus.
     */
    private OtoInfoResponse otoInfo;
    /**
     * Author profile delivered by onUserInfoResult; startOtoChat and the private chat button do
     * nothing while it is null.
     */
    private User user;
    private TextView nickText;

    /**
     * Copied from otoInfo in updateOtoStatus; it decides whether the video chat layout is shown
     * and is compared against the balance in startOtoChat.
     */
    private String money;//价格
    private BiaoQianView tagView;
    private ReportDialog reportDialog;
    private CommentsManager commentRequest; // 声明评论请求
    private CheckLikeData checkLikeData; //当前数据的喜欢信息

    /**
     * Attaches the gift panel to the host activity and starts the showing and luxury gift views;
     * the size of the showing gift area is given as 120 dp and turned into pixels for the current
     * screen.
     */
    private void showGiftViews() {
        if (giftShown) {
            return;
        }
        giftShown = true;
        roomGiftView.attach((BaseActivity) getActivity());
        showingGiftView.init();
        showingGiftView.setGiftHeight(DisplayUtil.dip2px(120.0f, getActivity()));
        luxGiftView.register();
    }


    /**
     * Decodes the screen background off the main thread on the shared executor; the image view is
     * updated later by onCloseBitmapData.
     */
    private void loadScreenBg() {
        ScreenBgLoader screenBgLoader = new ScreenBgLoader(this);
        getExecutor().submit(screenBgLoader);
    }


    /**
     * True when the layout holds any of the one-to-one views (status view, video chat layout or
     * button), which is when the author's user info is worth requesting.
     */
    private boolean hasOverlayViews() {
        if(otoStatusView != null) {
            return true;
        }
        if(videoLayout != null){
            return true;
        }
        return otoButton != null;
    }

    /**
     * Wires the video page once, after the adapter has inflated it into fragmentView; the order
     * matters because bindListeners and resetPage use views that findViews looks up.
     */
    private void initVideoPage() {
        if (pageReady) {
            return;
        }
        findViews();
        applyStatusBarPaddingTo(fragmentView);
        showCommentLayout();
        bindListeners();
        if (luxGiftView != null) {
            luxGiftView.resume();
        }
        resetPage();
    }

    /**
     * Does nothing without an id. On the very first call, an item already passed in is shown at
     * once, so the screen is filled before the detail answer arrives in onDynanmicDetialResult.
     */
    private void requestDetail() {
        if (StringUtil.isEmptyOrNull(dynamicId)) {
            return;
        }
        if (dynamicRequest == null) {
            dynamicRequest = new DynamicListLoader(getActivity().getApplication());
        }

        if (firstLoad) {
            firstLoad = false;
            if (dynamicItem != null) {
                bindDynamicData();
            }
        }
        // The last argument tells the loader whether this layout has a tag view.
        dynamicRequest.loadDynamicDetail((BaseActivity) getActivity(), dynamicId, tagView != null);
    }

    /**
     * Sets the request hash code first so that the user detail and one-to-one answers carry it
     * back, and onUserInfoResult and onOtoInfoResult drop answers meant for other instances.
     */
    private void requestUserInfo() {
        if (userRequest == null) {
            userRequest = new UserManager(getActivity().getApplication());
        }
        userRequest.setRequestHashCode(hashCode());
        userRequest.requestUserDetail(dynamicItem.user.id);
        userRequest.requestOneToOneStatus(dynamicItem.user.id);
    }

    /**
     * Used for detail answers after the first one, so only the numbers change and the rest of the
     * bound views stay as they are.
     */
    private void updateCounts() {
        commentNumText.setText(dynamicItem.comment_num);
        likeNumText.setText(dynamicItem.like_num);
    }

    /**
     * Fetches the detail and then the like status for the current id; both answer through
     * EventBus.
     */
    private void refreshDynamic() {
        requestDetail();
        requestDynamic();
    }

    /**
     * The isRecycled check avoids recycling twice, and the field is cleared so that updateScreenBg
     * decodes a new bitmap next time.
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
     * Each gift view is checked for null because the views are only looked up once the video page
     * has been built.
     */
    private void releaseViews() {
        if (roomGiftView != null) {
            roomGiftView.release();
        }
        if (showingGiftView != null) {
            showingGiftView.release();
        }
        if (luxGiftView != null) {
            luxGiftView.release();
        }
        if (commentListView != null) {
            commentListView.unregisterEventBus();
        }
    }

    /**
     * Creates the dialog on first use with a listener bound to this fragment, then reuses it.
     */
    private void showReportDialog() {
        if (StringUtil.isEmptyOrNull(dynamicId)) {
            return;
        }
        if (reportDialog == null) {
            reportDialog = new ReportDialog(getActivity());
            reportDialog.setListener(new ReportListener(this));
        }
        reportDialog.show();
    }

    /**
     * Registers the player's prepared callback and routes all button clicks to onClick; the
     * optional buttons are checked for null because some layouts do not contain them.
     */
    private void bindListeners() {

        player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(final IMediaPlayer mp) {
                // Marks the player ready so that a later onFragmentResume can start it.
                playerReady = true;
                int width = mp.getVideoWidth();
                int height = mp.getVideoHeight();
                // Chooses scaling mode 1 for landscape or square video and 2 for portrait; for
                // example a 720x1280 stream gets mode 2.
                if (width >= height) {
                    player.setVideoScalingMode(1);
                } else {
                    player.setVideoScalingMode(2);
                }

                // Starts at once only while the fragment is resumed; otherwise onFragmentResume
                // starts it later.
                if (resumed) {
                    player.start();
                }
                player.setLooping(true);
                updateScreenBg();
                // Posts a PlayerStartTask 500 ms after preparation, besides the direct start
                // above.
                delayStartPlayer();
                // The cast holds only while the fragment sits inside VideoRoomActivity, which
                // setInVideoRoom records.
                if (inVideoRoom) {
                    ((VideoRoomActivity) getActivity()).onVideoPrepared();
                }
                checkNetworkTip();
            }
        });


        if (closeButton != null) {
            closeButton.setOnClickListener(this);
        }
        shareButton.setOnClickListener(this);
        likeButton.setOnClickListener(this);
        giftButton.setOnClickListener(this);
        commentButton.setOnClickListener(this);
        if (otoButton != null) {
            otoButton.setOnClickListener(this);
        }
        if (privateButton != null) {
            privateButton.setOnClickListener(this);
        }
        if (reportButton != null) {
            reportButton.setOnClickListener(this);
        }
        if (likersButton != null) {
            likersButton.setOnClickListener(this);
        }
        if(videoLayout!=null){
            videoLayout.setOnClickListener(this);
        }
        // touchView takes all touches and is used only to close the gift panel; see onTouch.
        touchView.setOnTouchListener(this);
        publishText.setOnClickListener(this);
        if (pathImageView != null) {
            pathImageView.setListener(new PathGiftListener(this));
        }
        anchorAvatar.setListener(new AnchorAvatarListener(this));
        if (infoLayout != null) {
            infoLayout.setOnClickListener(this);
        }
        roomGiftView.setListener(new GiftListener(this));


        editParentView.setEditListener(new EditParentListener(this));

    }


    /**
     * Builds the dialog and its listener once, then shows the same instance each time.
     */
    private void showNetworkTip() {
        if(networkTipDialog == null){
            networkTipDialog = new NetworkTipDialog(getActivity());
            networkTipDialog.setListener(new NetworkListener(this));
        }

        networkTipDialog.show();
    }

    /**
     * Opens the author's profile page with a right-to-left slide in; nothing happens before a
     * dynamic item is known.
     */
    void openUserInfo() {
        if (dynamicItem == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("USERID", dynamicItem.getUser_id());
        PageRouter.getActivity("USERINFOACTIVITY").start(getActivity(), intent);
        getActivity().overridePendingTransition(R.anim.activity_in_rtl, R.anim.activity_out_stay);
    }


    /**
     * Hands the edit row to the comment list before it opens its panel over the pager.
     */
    private void showComments() {
        commentListView.setEditLL(editLayout);
        commentListView.showPanel(viewPager);
    }

    /**
     * Shows the cover while the video is loading; cover_pre is the placeholder until the image
     * arrives.
     */
    private void loadCover() {
        ImageLoader.load(this, coverImage, ApiUrls.getImgUrl(coverUrl), R.drawable.cover_pre);
        coverImage.setVisibility(View.VISIBLE);
    }

    /**
     * Fills every text and avatar view from dynamicItem and binds the comment list to the current
     * id; the optional views (nick, about-me, time, tags) are checked for null.
     */
    private void bindDynamicData() {
        // The author's user info and one-to-one status are requested only when the layout can show
        // them.
        if (hasOverlayViews()) {
            requestUserInfo();
        }
        contentText.setText(dynamicItem.content);
        commentNumText.setText(dynamicItem.comment_num);
        likeNumText.setText(dynamicItem.like_num);
        anchorAvatar.setUserInfo(dynamicItem.user);

        if (nickText != null) {
            nickText.setText(dynamicItem.user.nickname);
        }
        commentListView.bind(dynamicId, (BaseActivity) getActivity());
        UserCache.getInstance().getCache().userid.equals(dynamicItem.getUser_id());
        bindTags();
        if (aboutMeText != null) {
            aboutMeText.setText("@"+dynamicItem.user.nickname);
        }
        if(timeText != null){
            timeText.setText(DateUtil.getFixedTime(App.getApp().getResources(), dynamicItem.getCreateTimeMS(), "yyyy-MM-dd HH:mm:ss"));
        }
    }

    /**
     * Starts loading the current id from a clean state: paging stays locked until the detail
     * answer arrives and onDynanmicDetialResult unlocks it, so a swipe cannot move to a neighbour
     * that is not yet known.
     */
    private void resetPage() {
        viewPager.setCanScroll(false);
        loadCover();
        editParentView.setEditView(commentEdit);
        showGiftViews();
        bindUserAvatar();
        refreshDynamic();
    }

    /**
     * Needs the user profile; otoInfo is optional and only replaces the user's own flags when it
     * holds valid data.
     */
    private void updateOtoStatus() {
        if (user == null) {
            return;
        }
        if (otoStatusView != null) {
            if (otoInfo != null && otoInfo.validData()) {
                otoStatusView.setStatus(otoInfo.isOtoFree(), otoInfo.isOtoOffLine());
            } else {
                otoStatusView.setStatus(user.isOtoFree(), !user.isOTOOn());
            }
        }

        if (otoInfo != null) {
            money = otoInfo.money;
        }
        // Visibility is managed only for layouts whose attribute mode is 0; the chat entry shows
        // only for a verified author with a non-empty price, for example verified with money "50"
        // gives VISIBLE, and verified with an empty money gives INVISIBLE.
        if(videoLayout != null && videoLayout.getAttrs().getMode() == 0){
            if(user.isVerified()){
                if(StringUtil.isEmptyOrNull(money)){
                    videoLayout.setVisibility(View.INVISIBLE);
                }else {
                    videoLayout.setVisibility(View.VISIBLE);
                }
            }else {
                videoLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Uses the cached bitmap if there is one, otherwise starts a background decode; the plain
     * background view is set to black either way.
     */
    private void updateScreenBg() {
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
     * Shows the signed-in user's own avatar, noble level and VIP info from the local user cache,
     * not the author's.
     */
    private void bindUserAvatar() {
        UserCache cache = UserCache.getInstance().getCache();
        avatarView.setAvatarUrl(ApiUrls.getAvatarUrl(cache.userid, cache.update_avatar_time));
        avatarView.setGuiZuLevel(cache.guizhu);
        avatarView.setVipInfo(cache.vip_util, cache.viplevel);
    }

    /**
     * Does nothing without a video url. The player is stopped and reset only when it was opened
     * before; a failed setDataSource is ignored and preparation goes on.
     */
    private void prepareVideo() {
        if (StringUtil.isEmptyOrNull(videoUrl)) {
            return;
        }
        if (playerOpenCount > 0) {
            stopPlayer();
            player.reset();
        }
        try {
            player.setDataSource(videoUrl);
        } catch (IOException e) {
        }
        // Hardware decoding is switched on only when the whitelist reports status 12 and supports
        // H.264 or H.265; otherwise the player's default decode mode stays.
        if (KSYHardwareDecodeWhiteList.getInstance().getCurrentStatus() == 12) {
            if (KSYHardwareDecodeWhiteList.getInstance().supportHardwareDecodeH264()) {
                player.setDecodeMode(KSYMediaPlayer.KSYDecodeMode.KSY_DECODE_MODE_HARDWARE);
            }
            if (KSYHardwareDecodeWhiteList.getInstance().supportHardwareDecodeH265()) {
                player.setDecodeMode(KSYMediaPlayer.KSYDecodeMode.KSY_DECODE_MODE_HARDWARE);
            }
        }
        player.setVideoScalingMode(2);
        player.setTimeout(5, 30);
        player.setRotateDegree(0);
        // Preparation is asynchronous; playback settings that depend on the video size are applied
        // in the onPrepared callback set in bindListeners.
        player.prepareAsync();
        playerOpenCount = 1;
    }


    /**
     * Starts a paid one-to-one video session with the author after checking, in order, that the
     * info and profile are loaded, that the author is not the signed-in user, and that the balance
     * covers the price.
     */
    private void startOtoChat() {
        if (otoInfo == null) {
            return;
        }
        if (user == null) {
            return;
        }
        if (dynamicItem.user.id.equals(UserCache.getInstance().getCache().userid)) {
            showToastShort(getResources().getString(R.string.OTO_tip_7));
            return;
        }

        // Both values are parsed as whole numbers: balance "100" with money "120" is refused
        // because 100 < 120, and a price such as "12.5" throws NumberFormatException, which shows
        // the same insufficient-balance toast.
        try {
            if (Long.parseLong(UserCache.getInstance().getCache().balance) < Long.parseLong(money)) {//是否够钱
                showToastShort(getResources().getString(R.string.OTO_tip_6));
                return;
            }
        } catch (NumberFormatException e) {
            showToastShort(getResources().getString(R.string.OTO_tip_6));
            return;
        }

        // The price text sent on is the raw money string followed by the balance unit name from
        // the text cache.
        Intent intent = new Intent();
        intent.putExtra("PRICE", money + TxtCache.getCache(getActivity().getApplication()).balance_name);
        intent.putExtra("USERINFO", user);
        intent.putExtra("MODE2", 5);
        intent.putExtra("ROOMNUMBER", user.haoma);
        WatchLiveActivity.start(getActivity(), intent);
        getActivity().overridePendingTransition(R.anim.activity_in_alpha, R.anim.activity_out_alpha);
    }


    /**
     * Lowers the open count so that prepareVideo's check stays in step; after a stop and a new
     * prepare the count goes 1, 0, then back to 1.
     */
    final void stopPlayer() {
        if (player != null) {
            player.stop();
            playerOpenCount--;
        }
    }

    /**
     * Creates the pool on first use only, and onDestroy clears it again.
     */
    private ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        return executor;
    }

    /**
     * Creates the loader if requestDetail has not done so; the answer arrives as a CheckLikeData
     * event.
     */
    private void requestDynamic() {
        if (StringUtil.isEmptyOrNull(dynamicId)) {
            return;
        }
        if (dynamicRequest == null) {
            dynamicRequest = new DynamicListLoader(getActivity().getApplication());
        }
        dynamicRequest.checkLikeStatus(dynamicId);
    }

    /**
     * Fills the impression tags from the item, or passes false to handleOtoChange when no item is
     * loaded; layouts without a tag view are skipped.
     */
    private void bindTags() {
        if (tagView != null ) {
            if(dynamicItem != null){
                tagView.setYingXiang(dynamicItem.getYinxiang());
                handleOtoChange(!ListUtil.isEmptyOrNull(dynamicItem.getYinxiang()));
            }else {
                handleOtoChange(false);
            }

        }
    }

    private void handleOtoChange(boolean hasTag) {
    }

    /**
     * The comment manager is created on first use; the edit box is cleared after sending, and the
     * refresh happens once the AddCommentOK event for this id arrives.
     */
    private void publishComment() {
        if (commentRequest == null) {
            commentRequest = new CommentsManager(getActivity().getApplication());
        }
        String content = commentEdit.getText().toString();
        commentRequest.addComment((BaseActivity) getActivity(), dynamicId, content, null);
        hideKeyboard(commentEdit);
        commentEdit.setText("");
    }

    /**
     * Needs the like state from onCheckResult; the button stays disabled until an onNotifyDynamic
     * or onAddComment event for this id enables it again, which blocks repeated taps while a
     * request is in flight.
     */
    private void toggleLike() {
        if (checkLikeData == null) {
            return;
        }
        likeButton.setEnabled(false);
        if (checkLikeData.islike) {
            dynamicRequest.unlikeDynamic((BaseActivity) getActivity(), dynamicId);
        } else {
            dynamicRequest.likeDynamic((BaseActivity) getActivity(), dynamicId);
        }
    }


    /**
     * Looks up every view inside the inflated video page, not the fragment root; views absent from
     * a given layout come back null, and later code checks for that.
     */
    private void findViews() {
        player = fragmentView.findViewById(R.id.vv_live);

        closeButton = (ImageView) fragmentView.findViewById(R.id.iv_close);
        shareButton = (ImageView) fragmentView.findViewById(R.id.iv_share);
        roomGiftView=(RoomGiftRL) fragmentView.findViewById(R.id.roomgiftRL);
        editParentView = (EditParentView) fragmentView.findViewById(R.id.editParentView);
        roomViewLayout = (RelativeLayout) fragmentView.findViewById(R.id.roomviewRL);
        touchView = fragmentView.findViewById(R.id.touchView);
        showingGiftView = (ShowingGiftRL) fragmentView.findViewById(R.id.showingGiftRL);

        luxGiftView = (LuxGiftView) fragmentView.findViewById(R.id.luxGiftView);

        parentLayout = (RelativeLayout) fragmentView.findViewById(R.id.parentRL);
        avatarView = (AvatarView) fragmentView.findViewById(R.id.avatarViewMin);
        commentEdit = (EditText) fragmentView.findViewById(R.id.et_comment);
        publishText = (TextView) fragmentView.findViewById(R.id.tv_publish);
        coverImage = (ImageView) fragmentView.findViewById(R.id.iv_cover);
        contentText = (TextView) fragmentView.findViewById(R.id.tv_content);
        editLayout = (LinearLayout) fragmentView.findViewById(R.id.editLL);

        giftButton = (ImageView) fragmentView.findViewById(R.id.iv_gift);
        likeButton = (ImageView) fragmentView.findViewById(R.id.iv_like);
        commentButton = (ImageView) fragmentView.findViewById(R.id.iv_comment);
        otoButton = (ImageView) fragmentView.findViewById(R.id.iv_oto);
        privateButton = (ImageView) fragmentView.findViewById(R.id.iv_private);
        likeNumText = (TextView) fragmentView.findViewById(R.id.tv_like_num);
        commentNumText = (TextView) fragmentView.findViewById(R.id.tv_comment_num);
        anchorAvatar = (VideoAnchorAvatar) fragmentView.findViewById(R.id.anchorAvatar);
        infoLayout = (LinearLayout) fragmentView.findViewById(R.id.infoLL);
        commentListView = (CommentListRL) fragmentView.findViewById(R.id.commentListRL);


        screenBgImage = (ImageView) fragmentView.findViewById(R.id.iv_screenbg);
        screenBgView = fragmentView.findViewById(R.id.v_screenbg);

        otoStatusView = (StatusView) fragmentView.findViewById(R.id.otoStatusView);
        nickText = (TextView) fragmentView.findViewById(R.id.tv_nick);
        reportButton = (ImageView) fragmentView.findViewById(R.id.iv_report);

        pathImageView = (PathImageTouchView) fragmentView.findViewById(R.id.pathImageTouchView);

        commentLayout = (LinearLayout) fragmentView.findViewById(R.id.commentLL);
        likersButton = (ImageView) fragmentView.findViewById(R.id.iv_likers);
        aboutMeText = (TextView) fragmentView.findViewById(R.id.tv_about_me);
        timeText = (TextView) fragmentView.findViewById(R.id.tv_time);

        tagView = (BiaoQianView) fragmentView.findViewById(R.id.biaoqianView);
        videoLayout = (AttrConstraintLayout) fragmentView.findViewById(R.id.videoCL);
    }

    /**
     * Only the pager is found here; the video page views are found later by findViews, once the
     * adapter has inflated page 1.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        viewPager = (VerticalViewPager) findView(R.id.viewPager);
    }


    /**
     * Resumes the luxury gift animation and restarts playback only after the player has been
     * prepared at least once.
     */
    @Override
    protected void onFragmentResume() {
        super.onFragmentResume();
        if (luxGiftView != null) {
            luxGiftView.resume();
        }
        if (player != null && playerReady) {
            player.start();
        }
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_viewerroom_pager);
    }

    /**
     * The pager reports selection and scroll state to this fragment, which drives the swipe
     * between dynamics.
     */
    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        viewPager.setOnPageChangeListener(this);
    }

    /**
     * Handles a comment added to the current dynamic: the counts and like state are fetched again,
     * the like button is enabled, and the comment list reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddComment(AddCommentOK commentOK) {
        if (dynamicId.equals(commentOK.dynamicid)) {
            refreshDynamic();
            likeButton.setEnabled(true);
            commentListView.refresh();
        }
    }

    /**
     * Returns true when the comment list is missing or has consumed the back press itself, so the
     * caller should not go on with its own back handling.
     */
    public boolean onBackPressed() {
        if (commentListView == null || commentListView.handleBackPressed()) {
            return true;
        }
        return false;
    }

    /**
     * Stores the like state for the current id only and switches the heart icon to match it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckResult(CheckLikeData result) {
        if (dynamicId.equals(result.dynamicid)) {
            checkLikeData = result;
            if (result.islike) {
                likeButton.setImageBitmap(BitmapHelper.getInstance().getBitmap(R.drawable.watch_video_like_on));
            } else {
                likeButton.setImageBitmap(BitmapHelper.getInstance().getBitmap(R.drawable.watch_video_like_no));
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_gift:
                showGiftPanel();
                break;
            case R.id.iv_like:
                if (dynamicItem != null) {
                    toggleLike();
                }
                break;
            // The one-to-one button and the video chat layout start the same paid chat flow.
            case R.id.iv_oto:
            case R.id.videoCL:
                startOtoChat();
                break;
            case R.id.iv_private:
                if (user == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("USERID", user.id);
                intent.putExtra("NICKNAME", user.nickname);
                PageRouter.getActivity("CHATACTIVITY").start(getActivity(), intent);

                break;
            case R.id.iv_close:
                if (inVideoRoom) {
                    ((VideoRoomActivity) getActivity()).closeRoom();
                }
                break;
            case R.id.iv_share:
                if (dynamicItem == null) {
                    return;
                }
                intent = new Intent();
                intent.putExtra("ROOMNUMBER", dynamicItem.user.haoma);
                intent.putExtra("NICKNAME", dynamicItem.user.nickname);
                // The cover is the default share picture; a non-empty share image on the item
                // replaces it below.
                intent.putExtra("SHAREPIC", ApiUrls.getImgUrl(coverUrl));
                if (dynamicItem != null) {
                    if (StringUtil.isEmptyOrNull(dynamicItem.post_share_name) == false) {
                        intent.putExtra("SHARETITLE", dynamicItem.post_share_name);
                    }
                    if (StringUtil.isEmptyOrNull(dynamicItem.post_share_desc) == false) {
                        intent.putExtra("SHAREDES", dynamicItem.post_share_desc);
                    }
                    if (StringUtil.isEmptyOrNull(dynamicItem.post_share_url) == false) {
                        intent.putExtra("SHAREURL", dynamicItem.post_share_url);
                    }
                    if (StringUtil.isEmptyOrNull(dynamicItem.post_share_image) == false) {
                        intent.putExtra("SHAREPIC", ApiUrls.getImgUrl(dynamicItem.post_share_image));
                    }
                }
                intent.putExtra("DYNAMICID", dynamicId);
                intent.putExtra("MODE", 4);
                PageRouter.getActivity("SHARECHOOSEACTIVITY").start(getActivity(), intent);
                break;
            case R.id.iv_comment:
                showComments();
                break;
            case R.id.tv_publish:
                publishComment();
                break;
            case R.id.iv_report:
                showReportDialog();
                break;
            case R.id.iv_likers:
                intent = new Intent();
                intent.putExtra("DYNAMICID", dynamicId);
                PageRouter.getActivity("DYNAMICLIKERSACTIVITY").start(getActivity(), intent);
                break;
            case R.id.infoLL:
                if (dynamicItem == null) {
                    return;
                }
                intent = new Intent();
                intent.putExtra("USERID", dynamicItem.getUser_id());
                PageRouter.getActivity("USERINFOACTIVITY").start(getActivity(), intent);
                break;

        }
    }

    /**
     * The event's fields are not read; the image is taken from the screenBitmap field.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseBitmapData(ScreenBgBitmapData result) {
        if (screenBgImage == null) {
            return;
        }
        screenBgImage.setImageBitmap(screenBitmap);
    }

    /**
     * Registers with EventBus before the base setup so that no answer sent during creation is
     * missed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Unregisters first so that no event reaches views that are being released, then frees the
     * player, the background threads, the gift views and the bitmap.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (player != null) {
            player.stop();
            player.release();
        }
        // shutdownNow after shutdown also interrupts tasks still running, such as a background
        // decode.
        if (executor != null) {
            executor.shutdown();
            executor.shutdownNow();
            executor = null;
        }
        releaseViews();
        recycleScreenBitmap();
        super.onDestroy();
    }

    /**
     * Ignores empty answers and answers for other ids. The first answer for an id binds
     * everything, and later ones only update the counts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynanmicDetialResult(DynamicDetailData result) {
        if (result.dynamic == null) {
            return;
        }
        if (result.dynamicid.equals(dynamicId)) {
            if (dynamicItem == null) {
                dynamicItem = result.dynamic;
                bindDynamicData();
            }else {
                dynamicItem = result.dynamic;
                updateCounts();
            }
            // vod_id is used directly as the player's data source.
            videoUrl = dynamicItem.vod_id;
            // Runs once per id: the pager goes back to the middle page without animation, the
            // neighbour covers are loaded from the item's top and bottom images, the video is
            // prepared, and paging is unlocked.
            if (needLoad) {
                needLoad = false;
                viewPager.setCurrentItem(1, false);
                ImageLoader.clear(topCoverImage);
                ImageLoader.load(this, topCoverImage, ApiUrls.getImgUrl(dynamicItem.post_top_img), R.drawable.cover_pre);
                ImageLoader.clear(bottomCoverImage);
                ImageLoader.load(this, bottomCoverImage, ApiUrls.getImgUrl(dynamicItem.post_bottom_img), R.drawable.cover_pre);
                prepareVideo();
                viewPager.setCanScroll(true);
            }
        }
    }

    /**
     * Updates the follow flag in place and redraws the author avatar, but only when the answer is
     * about this dynamic's author.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUserResult(FollowUserData result) {
        if (dynamicItem == null) {
            return;
        }
        if (result.userid.equals(dynamicItem.getUser_id())) {
            dynamicItem.user.is_follow = result.isfollow;
            anchorAvatar.setUserInfo(dynamicItem.user);
        }
    }

    /**
     * Runs on the main thread, since it calls into the gift views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftResult(GiftSendHttpResult result) {
        if (result.success) {
            SGGInfo sggInfo = new SGGInfo();
            sggInfo.setGiftid(result.giftid);
            // Only gifts whose id passes the validity check are shown and animated.
            if (sggInfo.isValiedGift()) {
                showingGiftView.showGift(sggInfo);
                luxGiftView.playGiftInfo(sggInfo);
            }
        }
    }

    /**
     * Sent for this id when something changed, for example after a like or unlike; the fresh state
     * is fetched again and the like button can be used again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyDynamic(NotifyDynamicData data) {
        if (dynamicId.equals(data.dynamicId)) {
            refreshDynamic();
            likeButton.setEnabled(true);
        }
    }


    /**
     * Accepts only answers tagged with this instance's hash code by requestUserInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOtoInfoResult(UserOtoInfoData result) {
        if (result.hashCode == hashCode()) {
            otoInfo = result.info;
            updateOtoStatus();
        }
    }


    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * Acts only when the pager comes to rest. Resting on the middle page does nothing; resting on
     * an outer page either snaps back to the middle or loads that neighbour.
     */
    @Override
    public void onPageScrollStateChanged(int i) {
        if (currentPage == -1) {
            return;
        }
        if (i == ViewPager.SCROLL_STATE_IDLE) {
            if (currentPage == 1) {// 已经在正中间
                return;
            } else if (dynamicItem == null) {
                viewPager.setCurrentItem(1);
                return;
            } else if (0 == currentPage && StringUtil.isEmptyOrNull(dynamicItem.post_top)) {
                viewPager.setCurrentItem(1);
                return;
            } else if (2 == currentPage && StringUtil.isEmptyOrNull(dynamicItem.post_bottom)) {
                viewPager.setCurrentItem(1);
                return;
            }

            // 切换到上一条或下一条动态
            if (currentPage == 0) {
                // For example, resting on page 0 with post_top "abc" makes "abc" the current id
                // and its top image the cover; the new detail answer then moves the pager back to
                // page 1.
                dynamicId = dynamicItem.post_top;
                coverUrl = dynamicItem.post_top_img;
            } else if (currentPage == 2) {
                dynamicId = dynamicItem.post_bottom;
                coverUrl = dynamicItem.post_bottom_img;
            }
            // Clearing the item makes the next detail answer bind everything instead of only the
            // counts.
            dynamicItem = null;
            needLoad = true;
            resetPage();
        }
    }

    @Override
    public void onPageSelected(int i) {
        currentPage = i;
    }

    /**
     * Pauses the animation and playback while the fragment is not visible; onFragmentResume
     * resumes them.
     */
    @Override
    public void onStop() {
        super.onStop();

        if (luxGiftView != null) {
            luxGiftView.pause();
        }
        if (player != null) {
            player.pause();
        }
    }

    /**
     * Always returns true, so touchView consumes the whole gesture; a finished or cancelled
     * gesture closes the gift panel if it is open.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (roomGiftView.isOpen()) {
                roomGiftView.hide();
            }
        }
        return true;
    }

    /**
     * Accepts only profile answers tagged with this instance's hash code.
     */
    @Subscribe(threadMode =ThreadMode.MAIN)
    public void onUserInfoResult(OtherUserData data) {
        if (data.hashCode == hashCode()) {
            user = data.user;
            updateOtoStatus();
        }
    }

    /**
     * The data-usage dialog appears only on a non-WiFi connection and when the user cache says the
     * tip should still be shown.
     */
    protected final void checkNetworkTip() {
        if (!SysUtil.isWifi(getActivity()) && UserCache.getInstance().getCache().shouldShow4GTip()) {
            showNetworkTip();
        }
    }

    /**
     * Three placeholder entries match the adapter's fixed count; the pager starts on the middle
     * (video) page.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        pageUrls = new ArrayList<>();
        pageUrls.add("");
        pageUrls.add("");
        pageUrls.add("");
        pagerAdapter = new PageAdapter(getActivity(), pageUrls);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(1);
        // With three pages and a limit of 3, all pages stay instantiated, so the video page and
        // its player are not destroyed when a neighbour is shown.
        viewPager.setOffscreenPageLimit(3);
    }

    /**
     * Builds the cover pages at 0 and 2 and the video page at 1; each page's view doubles as its
     * key object.
     */
    private class PageAdapter extends PagerAdapter {
        private Context context;
        private ArrayList<String> pageUrls;

        public PageAdapter(Context context, ArrayList<String> urls) {
            this.context = context;
            this.pageUrls = urls;
        }

        /**
         * The count is fixed at 3 and does not follow the size of pageUrls.
         */
        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        /**
         * Outer pages store their image views in topCoverImage and bottomCoverImage for later
         * loads, and building page 2 sets pageReady; page 1 stores its root in fragmentView and
         * runs initVideoPage.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            if (position == 0 || position == 2) {
                String url = pageUrls.get(position);
                view = LayoutInflater.from(context).inflate(R.layout.layout_room_cover, null);
                ImageView coverView = (ImageView) view.findViewById(R.id.iv_cover);
                ImageLoader.load((Object) context, coverView, ApiUrls.getImgUrl(url), R.drawable.cover_pre);
                if (position == 0) {
                    topCoverImage = coverView;
                }
                if (position == 2) {
                    bottomCoverImage = coverView;
                    pageReady = true;
                }
            } else if (position == 1) {
                view = LayoutInflater.from(context).inflate(R.layout.fragment_videoplay, null);
                fragmentView = (FrameLayout) view.findViewById(R.id.parentFL);
                initVideoPage();
            }

            container.addView(view);
            return view;
        }

        /**
         * Only removes the view; with the offscreen limit set in initData this is not expected for
         * these three pages.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public void setInVideoRoom(boolean b) {
        inVideoRoom = b;
    }

    /**
     * Sets the id and cover before the pager is built, or reloads at once if the pages are ready;
     * until then, initVideoPage calls resetPage when page 1 is built.
     */
    public void setDynamicData(String dynamicId, String coverUrl) {
        this.coverUrl = coverUrl;
        this.dynamicId = dynamicId;
        if (pageReady) {
            resetPage();
        }
    }

    /**
     * Creates the request manager on first use and forwards the three values to its sendGift call.
     */
    final void showRoomShareDialog(String videosenduserid,String videosendusername,String videosenduserpicurl) {
        if (roomShareDialog == null) {
            roomShareDialog = new RoomRequestManager((BaseActivity) getActivity());
        }
        roomShareDialog.sendGift(videosenduserid, videosendusername, videosenduserpicurl);
    }

    /**
     * The edit row's layout params must be RelativeLayout params, so its parent has to be a
     * RelativeLayout.
     */
    void setEditBottomMargin(int margin) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) editLayout.getLayoutParams();
        params.bottomMargin = margin;
        editLayout.setLayoutParams(params);
    }

    DynamicItem dynamicItem;

    /**
     * The item must not be null; its video cover and id become the current values, and
     * requestDetail shows the item at once on the first load.
     */
    public void setDynamicItem(DynamicItem dynamicItem) {
        this.dynamicItem = dynamicItem;
        coverUrl = this.dynamicItem.getVideoCover();
        dynamicId = this.dynamicItem.id;
        if (pageReady) {
            resetPage();
        }
    }

    /**
     * Skipped when the layout has no path gift view.
     */
    final void showGiftAnimation(Gift giftInfo, String sendUserId, String itemCount, ArrayList<GiftReceUser> receiveUserArray) {
        if (pathImageView == null) {
            return;
        }

        pathImageView.show(giftInfo, sendUserId, itemCount, receiveUserArray);

    }


    /**
     * Follows the current author through the user manager, creating it if needed; the answer comes
     * back as a FollowUserData event.
     */
    final void requestFollow() {
        if (dynamicItem == null) {
            return;
        }
        if (userRequest == null) {
            userRequest = new UserManager(getActivity().getApplication());
        }
        userRequest.followUser((BaseActivity) getActivity(), dynamicItem.getUser_id(),"3");
    }


    /**
     * Points the gift panel at the author, then toggles it open or closed.
     */
    private void showGiftPanel() {
        if (dynamicItem == null) {
            return;
        }
        roomGiftView.setTarget(dynamicItem.getUser_id(), dynamicItem.user.nickname);
        if (roomGiftView.isOpen()) {
            roomGiftView.hide();
        } else {
            roomGiftView.show();
        }
    }

    /**
     * Hands the start to a PlayerStartTask posted 500 ms later.
     */
    private void delayStartPlayer() {
        postDelayed(new PlayerStartTask(this), 500L);
    }

    /**
     * The close button is shown only inside VideoRoomActivity, which matches onClick closing the
     * room only there.
     */
    private void showCommentLayout() {
        if (commentLayout != null) {
            commentLayout.setVisibility(View.VISIBLE);
        }
        if (inVideoRoom) {
            if (closeButton != null) {
                closeButton.setVisibility(View.VISIBLE);
            }
        }

    }
}
