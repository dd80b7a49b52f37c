/*
 * Shows one user's profile, chosen by the USERID intent extra, and adapts to whichever optional
 * views the inflated layout contains, so many view accesses are guarded by null checks. Startup
 * reads the extras and binds the views. initUserData then sends requests through UserManager,
 * RankListLoader and other managers. Their replies come back as EventBus events on the main
 * thread, where handlers match them by user id or by this activity's hashCode before touching
 * state. The loaded User drives updateUserViews, and the first user result triggers the bottom tag
 * request, whose reply builds the tab fragments inside a ConvenientBanner pager. Scrolling the
 * AppBarLayout swaps the header for a bitmap snapshot, shows a compact top bar and hides the
 * bottom bar, while one's own profile also gets a drawer with a cached function list and cover
 * upload through camera, gallery and crop.
 */
package com.bratetix.commonapp.module.user.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.upload.FileUploader;
import com.bratetix.commonapp.cache.function.PersonalFunCache;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.dynamic.UserDyanmicListStatus;
import com.bratetix.commonapp.module.dynamic.userlist.DynamicBaseFragment;
import com.bratetix.commonapp.module.dynamic.userlist.DynamicInputCallback;
import com.bratetix.commonapp.module.dynamic.userlist.FavDynamicFragment;
import com.bratetix.commonapp.module.dynamic.userlist.NormalDynamicFragment;
import com.bratetix.commonapp.module.dynamic.userlist.PicDynamicFragment;
import com.bratetix.commonapp.module.dynamic.userlist.UserDynamicListFragment;
import com.bratetix.commonapp.module.dynamic.userlist.UserLittleVideoListFragment;
import com.bratetix.commonapp.module.dynamic.userlist.UserProfileFragment;
import com.bratetix.commonapp.module.dynamic.user.skill.UserSkillFragment;
import com.bratetix.commonapp.module.personal.PersonalFuncData;
import com.bratetix.commonapp.module.personal.PersonalFunctionManager;
import com.bratetix.commonapp.module.personal.PersonalFunctionView;
import com.bratetix.commonapp.module.rank.data.ZhuBoTotalContribution;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.room.extra.pk.PKLevelData;
import com.bratetix.commonapp.module.room.RoomRequestManager;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.module.user.FollowUserData;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.OtherUserData;
import com.bratetix.commonapp.module.user.UserBottomListSizeEvent;
import com.bratetix.commonapp.module.user.UserOtoInfoData;
import com.bratetix.commonapp.module.user.UserVideoVoiceData;
import com.bratetix.commonapp.module.user.UserVoiceViewShowEvent;
import com.bratetix.commonapp.module.user.dialog.UserMoreDialog;
import com.bratetix.commonapp.module.user.activity.userbottomtag.ItemSelectData;
import com.bratetix.commonapp.module.user.activity.userbottomtag.UserBottomData;
import com.bratetix.commonapp.module.user.activity.userbottomtag.UserBottomTagLoader;
import com.bratetix.commonapp.module.user.activity.userbottomtag.UserBottomTagView;
import com.bratetix.commonapp.module.user.activity.userbottomtag.UserBottomTagView_B;
import com.bratetix.commonapp.module.user.userdetail.UserDetailFragment;
import com.bratetix.commonapp.module.user.gift.InfoGiftListView;
import com.bratetix.commonapp.module.user.gift.UserGiftPhotoData;
import com.bratetix.commonapp.module.user.guard.InfoGuardListView;
import com.bratetix.commonapp.module.user.view.UserOnMicData;
import com.bratetix.commonapp.module.user.view.UserStatusData;
import com.bratetix.commonapp.module.userlist.roomuser.GuardListData;
import com.bratetix.commonapp.module.userlist.roomuser.RoomUserRepository;
import com.bratetix.commonapp.module.gift.GiftManager;
import com.bratetix.commonapp.module.yushang.list.fragment.YuShangChuanboFragment;
import com.bratetix.commonapp.module.yushang.list.fragment.YuShangPeixunFragment;
import com.bratetix.commonapp.module.yushang.list.fragment.YuShangProductFragment;
import com.bratetix.commonapp.pojo.personalfunction.FunctionItem;
import com.bratetix.commonapp.pojo.user.OtoInfoResponse;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.pojo.user.UserLiveStatusResponse;
import com.bratetix.commonapp.pojo.user.UserOnMicResponse;
import com.bratetix.commonapp.pojo.user.bottomtag.UserBottomItem;
import com.bratetix.commonapp.pojo.user.pk.PKLevelInfo;
import com.bratetix.commonapp.pojo.user.videovoice.VideoVoiceData;
import com.bratetix.commonapp.rank.RankListLoader;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.activity.imagecrop.ImageCropActivity;
import com.bratetix.commonapp.widget.dialog.PhotoTypeDialog;
import com.bratetix.commonapp.widget.layout.AttrConstraintLayout;
import com.bratetix.commonapp.widget.view.live.GenderView;
import com.bratetix.commonapp.widget.view.live.StatusView;
import com.bratetix.commonapp.widget.view.number.NumTextView;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.user.LevelView;
import com.bratetix.commonapp.widget.view.user.SummaryView;
import com.bratetix.commonapp.widget.view.user.UserRoleView;
import com.bratetix.commonapp.widget.view.user.contribution.ContributionSimpleView;
import com.bratetix.commonapp.widget.view.user.detail.FollowView;
import com.bratetix.commonapp.widget.view.user.detail.biaoqian.BiaoQianView;
import com.bratetix.commonapp.widget.view.user.detail.uservoice.UserVoiceView;
import com.bratetix.commonbase.adapter.pager.BaseFragmentPagerAdapter;
import com.bratetix.commonbase.config.AppConfig;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.shapeview.ImageRatingBar;
import lib.util.DateUtil;
import lib.util.DisplayUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;
import lib.util.SysUtil;
import lib.viewpager.banner.ConvenientBanner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity registers itself in initListeners as the AppBarLayout offset listener, the bottom
 * banner's page-change listener and the click listener of its views. Header, tab and button
 * behaviour are therefore handled by the overrides near the end of the class, and they share the
 * fields declared below.
 */
public class UserInfoActivity extends BaseRouterActivity implements AppBarLayout.OnOffsetChangedListener, ViewPager.OnPageChangeListener {
    private AppBarLayout appBarLayout;
    private ImageView backImage;//返回
    private ImageView editImage;//编辑
    private ImageView moreImage;//更多
    private ImageView topDrawImage;
    private RelativeLayout bgContainer;//背景图和下面头像的面版
    private AvatarView topAvatarView;//顶部出现的头像
    private FollowView topFollowView;//顶部出现的关注按钮
    private TextView topNameText;//顶部出现的名字
    private AvatarView avatarView;//中间的大头像
    private TextView numberText;//中间的号码
    private TextView nameText;//中间的名称
    private GenderView genderView;//性别
    private UserRoleView roleView;
    private TextView roleText;
    private Toolbar toolbar;
    private LevelView levelView;
    private LevelView anchorLevelView;//中间的主播等级

    private StatusView statusView;//状态
    private FollowView followView;

    private LinearLayout bottomBtnLayout;

    private AttrConstraintLayout bottomBtnConstraint;

    private ImageView dynamicModeImage;//动态模式

    private ImageView videoModeImage;//视频模式

    private ImageView voiceCallImage;
    private View startCallLayout;
    private View inviteOtoLayout;
    private LinearLayout sendGiftLayout;
    private TextView settingOrChatText;

    private ImageView followImage;
    private TextView followText;
    private ImageView followTopRightImage;
    private ImageView coverEditImage;//封面编辑
    private ImageView privateImage;//私聊
    private TextView privateText;
    private TextView priceText;
    private TextView onlineTimeText;
    private TextView distanceText;
    private LinearLayout bottomFloatLayout;
    private ImageRatingBar ratingBar;//评分

    private TextView successRateText;
    private TextView priceNumText;
    private TextView priceDesText;
    /**
     * Target user id from the USERID extra. initUserData closes the page when it is empty. After
     * that, many methods call equals on it directly, so it must stay set for the page's whole
     * life.
     */
    String userId;

    private TextView costTipText;
    private TextView editText;//编辑
    private RelativeLayout giftParentLayout;
    private View liveIndicatorView;
    private RoomGiftRL roomGiftView;
    private View followHimView;
    private LinearLayout shopAgeLayout;
    private TextView shopAgeText;
    private ImageView pkLevelImage;

    private MyRecyclerView listView;
    DrawerLayout drawerLayout;
    private ContributionSimpleView contributionView;//用户贡献
    private NumTextView costText;
    private TextView fansNumText;
    private TextView friendNumText;
    private TextView favNumText;
    private LinearLayout fansLayout;
    private LinearLayout focusLayout;
    private LinearLayout friendLayout;
    private InfoGuardListView guardListView;//守护列表
    private InfoGiftListView giftListView;//赠送礼物列表
    private TextView haoMaPreText;

    private SummaryView summaryView;
    private BiaoQianView tagView;
    private UserVoiceView userVoiceView;

    /**
     * Up to two tag strip variants may be present. Both get the same bottomItems list and the same
     * selection, but only the B strip receives the list-size updates from
     * onUserBottomListSizeEvent.
     */
    UserBottomTagView bottomTagView;
    UserBottomTagView_B bottomTagViewB;
    /**
     * Pager host for the tab fragments built in setupBottomFragments. Its page positions line up
     * with mFragments and with bottomItems, and initViews calls setCanScroll(false) on it.
     */
    private ConvenientBanner bottomBanner;

    private PullLayout pullLayout;
    ImageView bgImage;
    View topHalfCover;
    private View contentLayout;
    private View bgLayout;
    private ViewGroup parentLayout;

    private PhotoTypeDialog coverEditDialog;

    /**
     * Read from the FOLLOWSOURCE extra and passed unchanged to followUser. The unfollow call does
     * not take it.
     */
    private String followSource;//关注来源
    /**
     * Cover path shown in bgImage. It starts from the THISCOVER extra and is cleared on each
     * matching user result or profile notice. loadCoverBanner then refills it from the user's
     * live_banner.
     */
    private String coverUrl;//设置封面的地址
    /**
     * Path returned by the crop screen under PICPATH. uploadPickedPic sends it as the new cover
     * when it is neither null nor empty.
     */
    private String pickedPicPath;//选中的图片地址
    /**
     * Set by takePhoto before the camera starts, and read back in onActivityResult for request
     * code 3, because that result is matched by code rather than by its data.
     */
    private String cameraPicPath;//拍摄的图片地址

    /**
     * From the ISFROMCHAT extra. When true, the private chat entry points close this page instead
     * of opening another chat.
     */
    private boolean fromChat;//是否从聊天界面过来
    /**
     * From the ISFROMROOM extra. When true, the follow-him link stays hidden even when a mic or
     * status result reports a room number.
     */
    private boolean fromRoom;
    /**
     * Created in initListeners and handed to each fragment in setupBottomFragments, so
     * initListeners must have run before the tag list arrives.
     */
    private DynamicInputCallback fragmentListener;
    private UserPagerAdapter pagerAdapter;

    /**
     * Tab fragments in pager order. onPageSelected, onTopItemClick and refreshCurrentFragment
     * index it by currentPosition. It stays null until the first tag result.
     */
    private ArrayList<DynamicBaseFragment> mFragments;
    /**
     * Index of the visible tab. It starts at 0 and is updated from the selected tag in
     * setupBottomFragments, from pager page changes and from tag clicks.
     */
    private int currentPosition;
    /**
     * Header snapshot taken from bgContainer's drawing cache while the app bar is scrolled away
     * from offset 0. releaseBitmaps recycles it and nulls the field.
     */
    private Bitmap drawingCache;
    /**
     * Filtered tag list from onGetTopList. The tag strips, setupBottomFragments and
     * onUserBottomListSizeEvent all work on this same list object, so a size written into one item
     * shows up everywhere.
     */
    private ArrayList<UserBottomItem> bottomItems;
    /**
     * Room number from the latest mic or live status result for this user. The follow-him click
     * opens it. Each result resets it to null first, so a result without a room clears an older
     * one.
     */
    private String liveRoomNumber;
    private GiftManager giftRequest;
    private RoomUserRepository roomUserRequest;
    private PersonalFunctionManager functionRequest;
    /**
     * OTO info for the shown user, from onOtoInfoResult. It feeds the prices and the status view,
     * and both call methods return early while it is still null.
     */
    private OtoInfoResponse otoInfo;
    /**
     * Video call price as a numeric string, with otoVoicePrice as the voice call counterpart. The
     * call methods compare each with the cached balance by parsing both as long.
     */
    private String otoPrice;
    private String otoVoicePrice;
    private RankListLoader userStatsRequest;
    private FileUploader photoUploader;
    private UserMoreDialog moreDialog;
    private PersonalFunctionView functionPanel;
    private RxPermissions rxPermissions;
    /**
     * Functions shown in the drawer list. The same list object is given to functionPanel and
     * passed to each filterFunctions call, so the panel and the filters share one list.
     */
    private ArrayList<FunctionItem> functionItems;
    /**
     * Delivers MSG_SHOW_BAR after a delay to bring the bottom bar back once scrolling stops. It is
     * created with the activity and holds it only weakly.
     */
    private UserInfoHandler uiHandler = new UserInfoHandler(this);
    /**
     * Bottom bar slide duration in milliseconds. The delayed re-show waits twice this, which is
     * 500 ms.
     */
    private int animDuration = 250;

    /**
     * Set by ensureBottomTagsLoaded the first time a user is available, so the tag list is
     * requested at most once per page instance.
     */
    private boolean bottomTagsRequested = false;
    UserManager userManager;
    private User user;
    /**
     * Logged-in user's id, read from UserCache in initUserData. Comparing it with userId decides
     * the own-profile behaviour of the edit button, toolbar, drawer and the setting-or-chat
     * button.
     */
    private String myUserId;
    private RoomRequestManager liveRoomHelper;
    private UserBottomTagLoader bottomTagLoader;


    /**
     * Opens the gallery with request code 2. onActivityResult resolves the returned Uri to a file
     * path and sends it to cropPhoto.
     */
    final void choosePhoto() {
        SysUtil.choosePhoto(this, 2);
    }

    /**
     * Nothing changes locally here. The follow buttons update only when onFollowUser receives a
     * FollowUserData event for this id, and a tap before the user is loaded is ignored.
     */
    private void toggleFollow() {
        if (user == null) {
            return;
        }
        if (user.isFollow()) {
            userManager.unfollow(this, userId);
        } else {
            userManager.followUser(this, userId, followSource);
        }
    }

    /**
     * The floating layout takes precedence over the constraint bar. A null result means the layout
     * has neither, and the show, hide and offset code then leaves the bar alone.
     */
    private View getBottomView() {
        if (bottomFloatLayout != null) {
            return bottomFloatLayout;
        }

        if (bottomBtnConstraint != null) {
            return bottomBtnConstraint;
        }
        return null;
    }

    float offsetValue;

    /**
     * Adds no behaviour of its own. The list it receives is mFragments itself, so the pager and
     * the activity index the same fragment list.
     */
    private class UserPagerAdapter extends BaseFragmentPagerAdapter<DynamicBaseFragment> {

        public UserPagerAdapter(Context context, FragmentManager fm, ArrayList<DynamicBaseFragment> list) {
            super(context, fm, list);
        }
    }

    private void openPrivateChat() {
        // Opened from a chat, the chat is already below this page, so closing returns to it
        // instead of opening a second one.
        if (fromChat) {//来自聊天
            finish();
            return;
        }
        if (user == null) return;
        // Chatting with yourself is refused. This depends on userId being non-null, which
        // initViews and initUserData already assume.
        if (userId.equals(UserCache.getInstance().getCache().userid)) {
            showToastShort(getResources().getString(R.string.private_self_tip));
            return;
        }

        // The chat screen is looked up by name through PageRouter and gets the target id and
        // nickname.
        Intent intent = new Intent();
        intent.putExtra("USERID", userId);
        intent.putExtra("NICKNAME", user.nickname);
        PageRouter.getActivity("CHATACTIVITY").start(this, intent);
    }


    /**
     * Runs only from initUserData on one's own profile, after loadFunctionList. Only toolbar is
     * checked for null, so a layout with a toolbar is expected to contain drawerLayout too.
     */
    private void setupToolbar() {
        if (toolbar == null) {
            return;
        }

        setSupportActionBar(toolbar);
        // The zero description resources are passed through unchanged. The navigation icon is then
        // made transparent, and a custom listener opens the drawer.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, 0, 0);
        drawerLayout.addDrawerListener(toggle);

        // syncState aligns the toggle's indicator with whether the drawer is currently open,
        // before the navigation icon is replaced below.
        toggle.syncState();

        toolbar.setNavigationIcon(R.drawable.shape_transparent);
        toolbar.setNavigationOnClickListener(new DrawerToggleClickListener(this));

        drawerLayout.setScrimColor(getResources().getColor(R.color.common_half_trans));

        //滑动监听
        drawerLayout.addDrawerListener(new DrawerStateListener(this));
    }

    private void setupFunctionPanel() {
        if (functionItems == null) {
            functionItems = new ArrayList<>();
        }
        // The panel is built once, and later calls only make sure it exists. initAdapters is
        // called last so it sees the page size, the shared item list and listView set just before.
        if (functionPanel == null) {
            functionPanel = new PersonalFunctionView(this);
            // Type 15 is passed through unchanged to PersonalFunctionView.
            functionPanel.setPageSize(15);
            functionPanel.setFunctionItems(functionItems);
            functionPanel.setRecyclerView(listView);
            functionPanel.initAdapters();
        }
    }

    private void loadBottomTags() {
        if (bottomTagLoader == null) {
            bottomTagLoader = new UserBottomTagLoader(getApplication(), this);
        }
        // The tag list comes back as a UserBottomData event and is handled by onGetTopList.
        bottomTagLoader.load();
    }


    private void loadUserStats() {
        if (userStatsRequest == null) {
            userStatsRequest = new RankListLoader(getApplication());
        }
        // This requests the top three contributors, from offset 0, for the shown user.
        userStatsRequest.loadZhuBoTotalContributionRank(0, 3, userId);

    }

    private void loadPersonalFunctions() {
        if (functionRequest == null) {
            functionRequest = new PersonalFunctionManager(getApplication());
        }
        // The hashCode tag lets onFunctionsResult recognise its own reply.
        functionRequest.setListHashCode(hashCode());
        functionRequest.requestFunctionList();
    }

    private void loadGifts() {
        if (giftRequest == null) {
            giftRequest = new GiftManager(getApplication());
        }
        // Gifts are requested for the shown user's id, and onGiftListResult accepts only results
        // carrying that same id.
        giftRequest.loadMyGifts(userId);
    }

    private void loadRoomUsers() {
        if (roomUserRequest == null) {
            roomUserRequest = new RoomUserRepository(getApplication());
        }
        // The guard list is keyed by room number, not user id.
        roomUserRequest.requestGuardList(user.haoma);
    }

    private void loadPkLevel() {
        // The PK level is queried only when the layout has a place to show it.
        if (pkLevelImage != null) {
            userManager.requestPkRankInfo(userId, null);
        }
    }

    private void loadUserInfo() {
        if (userManager == null) {
            userManager = new UserManager(getApplication());
        }
        // The tag is set before the requests so that the OtherUserData and UserOtoInfoData replies
        // carry this activity's hashCode, which their handlers compare before doing anything.
        userManager.setRequestHashCode(hashCode());
        userManager.requestUserDetail(userId);
        // The OTO status is fetched only when a statusView exists to show it. Its reply is taken
        // in onOtoInfoResult.
        if (statusView != null) {
            userManager.requestOneToOneStatus(userId);
        }
        // These three helpers each check the layout themselves, so only the requests whose views
        // exist are sent.
        loadOnMicInfo();
        refreshOnlineInfo();
        loadPkLevel();
    }

    private void loadUserExtra() {
        if (userManager == null) {
            userManager = new UserManager(getApplication());
        }
        // The voice record reply arrives as UserVideoVoiceData and is applied in onVoiceResult.
        userManager.loadUserVideo(userId);
    }

    private void refreshCurrentFragment() {
        if (!ensureBottomTagsLoaded()) {
            return;
        }
        try {
            // A position past the end falls back to the last fragment. For example, with 3
            // fragments and currentPosition 5, index 2 is refreshed. Any exception, including one
            // thrown by onRefresh, is swallowed.
            if (currentPosition > mFragments.size() - 1) {
                mFragments.get(mFragments.size() - 1).onRefresh();
            } else {
                mFragments.get(currentPosition).onRefresh();
            }
        } catch (Exception e) {

        }
    }

    final void loadAllData() {
        // On the first call from initUserData no user is loaded yet, so refreshCurrentFragment
        // returns at once. Fragment loading then waits until the tag list has built the tabs.
        loadUserInfo();
        loadUserStats();
        refreshCurrentFragment();
    }

    //释放图片内存占用
    private void releaseBitmaps() {
        // The bitmap is recycled only if it has not been already. The field is nulled so that a
        // second release is a no-op.
        if (drawingCache != null) {
            if (!drawingCache.isRecycled()) {
                drawingCache.recycle();
            }
            drawingCache = null;
        }
        if (bgContainer != null) {
            bgContainer.destroyDrawingCache();
        }
    }

    final void requestCameraPermission() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        // The permission result is handled by CameraPermissionConsumer. The RxPermissions instance
        // is created once and reused for later requests.
        rxPermissions
                .request(Manifest.permission.CAMERA)
                .subscribe(new CameraPermissionConsumer(this));
    }

    private void uploadPickedPic() {
        // An empty or null path, such as a crop result without PICPATH, uploads nothing.
        if (!StringUtil.isEmptyOrNull(pickedPicPath)) {
            uploadPhoto(pickedPicPath);
        }
    }


    @Override
    public void finish() {
        super.finish();

    }

    final void showBottomBar() {
        if (getBottomView() == null) {
            return;
        }
        // The flag makes repeated calls harmless, so repeated offset-0 callbacks do not restart
        // the animation. translationY 0 returns the bar to its laid-out position.
        if (!bottomBarHidden) {
            return;
        }
        bottomBarHidden = false;
        getBottomView().animate().translationY(0).setDuration(animDuration);
    }

    /**
     * True while the bottom bar is slid away. showBottomBar and hideBottomBar flip it so that each
     * animation starts once per change of state.
     */
    boolean bottomBarHidden = false;

    private void updateEditVisibility() {
        if (editImage == null) {
            return;
        }
        // Besides initUserData, onOffsetChanged calls this when the header expands again, which
        // restores the edit button it hid while the header was collapsed.
        if (userId.equals(myUserId)) {
            editImage.setVisibility(View.VISIBLE);
        } else {
            editImage.setVisibility(View.GONE);
        }
    }

    private void loadCoverBanner() {
        // An explicit cover, from the intent or the last upload, wins. The user's live banner is
        // used only when none is set.
        if (user != null && StringUtil.isEmptyOrNull(coverUrl)) {
            coverUrl = user.live_banner;
        }
        if (!StringUtil.isEmptyOrNull(coverUrl)) {
            ImageLoader.loadImage(this, bgImage, ApiUrls.getImgUrl(coverUrl));
        }
    }

    private void updateToolbarVisibility() {
        if (toolbar == null) {
            return;
        }
        if (userId.equals(myUserId)) {
            toolbar.setVisibility(View.VISIBLE);
            setDrawerLocked(false);
        } else {
            // INVISIBLE rather than GONE keeps the toolbar's space in the layout. onOffsetChanged
            // calls this again on expansion, which restores a toolbar it hid while collapsed.
            toolbar.setVisibility(View.INVISIBLE);
            setDrawerLocked(true);
        }
    }

    private void showMoreDialog() {
        if (user == null) {
            return;
        }
        // The dialog and its FollowActionListener are created on first use and reused afterwards.
        // The dialog opens only once a user is loaded.
        if (moreDialog == null) {
            moreDialog = new UserMoreDialog(this);
            moreDialog.setListener(new FollowActionListener(this));
        }
        moreDialog.show();
    }

    private void updateSettingOrChatText() {
        if (settingOrChatText == null) {
            return;
        }
        // The same button opens settings on one's own profile and a private chat otherwise, which
        // matches the branch in onClick.
        if (userId.equals(myUserId)) {
            settingOrChatText.setText(getText(R.string.userinfo_setting_txt));
        } else {
            settingOrChatText.setText(getText(R.string.userinfo_message_txt));
        }
    }

    //更新用户显示
    private void updateUserViews() {
        // Runs after each matching user, OTO or follow event, so every step rewrites its widget in
        // full. It also reissues the guard, gift and voice requests each time those views are
        // present.
        if (user == null) {
            return;
        }
        if (otoInfo != null) {
            // A price already set is kept; otoInfo fills it only while it is still empty.
            if (StringUtil.isEmptyOrNull(otoPrice)) {
                otoPrice = otoInfo.money;
            }
            if (StringUtil.isEmptyOrNull(otoVoicePrice)) {
                otoVoicePrice = otoInfo.voice_money;
            }
        }
        // For unverified users the stored own prices replace the OTO prices, so the price fields
        // show the viewer's cached values. This also overrides any otoInfo value taken above.
        if (!user.isVerified()) {
            otoPrice = UserCache.getInstance().getCache().otoprice;
            otoVoicePrice = UserCache.getInstance().getCache().otovoiceprice;
        }
        if (priceText != null) {
            // The format string receives the OTO price first and the balance name from TxtCache
            // second.
            priceText.setText(String.format(getResources().getString(R.string.OTO_txt_price_format), otoPrice, TxtCache.getCache(App.getApp()).balance_name));
        }
        if (priceNumText != null) {
            priceNumText.setText(otoPrice);
        }
        if (priceDesText != null) {
            priceDesText.setText(String.format(getResources().getString(R.string.userinfo_price_des), TxtCache.getCache(App.getApp()).balance_name));
        }
        loadCoverBanner();
        if (avatarView != null) {
            // Both avatars get the same URL, built from the id and update_avatar_time, plus the
            // same guizhu level and vip info.
            avatarView.setAvatarUrl(ApiUrls.getAvatarUrl(user.id, user.update_avatar_time));
            avatarView.setGuiZuLevel(user.guizhu);
            avatarView.setVipInfo(user.vip_util, user.viplevel);
        }
        if (topAvatarView != null) {
            topAvatarView.setAvatarUrl(ApiUrls.getAvatarUrl(user.id, user.update_avatar_time));
            topAvatarView.setGuiZuLevel(user.guizhu);
            topAvatarView.setVipInfo(user.vip_util, user.viplevel);
        }
        if (numberText != null) {
            numberText.setText(user.haoma);
        }
        nameText.setText(user.nickname);
        if (topNameText != null) {
            topNameText.setText(user.nickname);
        }
        if (genderView != null) {
            genderView.setGender(user.gender);
        }
        if (roleText != null) {
            if (StringUtil.isEmptyOrNull(user.role)) {
                roleText.setVisibility(View.GONE);
            } else {
                roleText.setVisibility(View.VISIBLE);
                roleText.setText(user.role);
            }
        }
        if (levelView != null) {
            levelView.setLevel(user.rank_id);
        }
        if (anchorLevelView != null) {
            anchorLevelView.setLevel(user.anchor_rank_id);
        }
        // When the layout has the follow view, it is shown and the edit text is hidden, so the two
        // do not appear together.
        if (followView != null) {
            followView.setVisibility(View.VISIBLE);
            followView.setData(user.isFollow());
            if (editText != null) {
                editText.setVisibility(View.INVISIBLE);
            }
        }
        if (topFollowView != null) {
            topFollowView.setData(user.isFollow());
        }
        // The follow text and both follow images switch together between the on and off resources,
        // all from the same isFollow value.
        if (user.isFollow()) {
            if (followText != null) {
                followText.setText(getResources().getString(R.string.user_follow_on));
            }
            if (followTopRightImage != null) {
                followTopRightImage.setImageResource(R.drawable.userdetail_follow_on);
            }
            if (followImage != null) {
                followImage.setImageResource(R.drawable.userdetail_follow_on);
            }
        } else {
            if (followText != null) {
                followText.setText(getResources().getString(R.string.user_follow_no));
            }
            if (followTopRightImage != null) {
                followTopRightImage.setImageResource(R.drawable.userdetail_follow_no);
            }
            if (followImage != null) {
                followImage.setImageResource(R.drawable.userdetail_follow_no);
            }
        }
        if (fansNumText != null) {
            fansNumText.setText(user.fans_num);
        }
        if (friendNumText != null) {
            friendNumText.setText(user.haoyou_num);
        }
        if (favNumText != null) {
            favNumText.setText(user.follow_num);
        }
        if (costText != null) {
            costText.setWanText(user.total_send_gift);
        }
        // The guard view is told whether the viewer is the shown user before loadRoomUsers
        // requests the list keyed by user.haoma.
        if (guardListView != null) {
            guardListView.setTartetUser(user);
            guardListView.setActivity(this);
            guardListView.setIsSelf(userId.equals(UserCache.getInstance().getCache().userid));
            loadRoomUsers();
        }
        if (giftListView != null) {
            giftListView.setActivity(this);
            loadGifts();
        }
        if (summaryView != null) {
            summaryView.setSummary(user.summary);
        }
        updateVoiceViewUser();
        // Playback is stopped before loadUserExtra fetches the record again, so a refresh starts
        // from a stopped view.
        if (userVoiceView != null) {
            userVoiceView.stopQuietly();
            loadUserExtra();
        }
        if (tagView != null) {
            tagView.setHobbys(user.hobby);
        }
        // The live indicator is driven from user data only in layouts without the follow-him view.
        // Otherwise the live-status query controls it.
        if (liveIndicatorView != null && followHimView == null) {
            if (user.isLiving()) {
                liveIndicatorView.setVisibility(View.VISIBLE);
            } else {
                liveIndicatorView.setVisibility(View.INVISIBLE);
            }
        }
        // Each existing tab fragment gets the new user object too. Fragments built later receive
        // it in setupBottomFragments.
        if (!ListUtil.isEmptyOrNull(mFragments)) {
            for (DynamicBaseFragment f : mFragments) {
                f.onUserChanged(user);
            }
        }
        if (onlineTimeText != null) {
            onlineTimeText.setText(user.getFormatOnlineTime1());
        }
        if (distanceText != null) {
            distanceText.setText(String.format(getResources().getString(R.string.befriend_distanceformat), user.getFormatDistance1()));
        }
        if (successRateText != null) {
            successRateText.setText(user.onetoone_success_percent);
        }
        if (roleView != null) {
            roleView.setRole(user.getUserRole());
        }

        // Role 4 alone shows the shop age and, below, the rating bar. Every other role hides both.
        if (shopAgeLayout != null) {
            if (4 == user.getUserRole()) {
                shopAgeLayout.setVisibility(View.VISIBLE);
                if (shopAgeText != null) {
                    shopAgeText.setText(user.getShopAge());
                }
            } else {
                shopAgeLayout.setVisibility(View.GONE);
            }
        }
        if (ratingBar != null) {
            if (4 == user.getUserRole()) {
                ratingBar.setVisibility(View.VISIBLE);
                ratingBar.setProgress(user.getShowPingFenF());
            } else {
                ratingBar.setVisibility(View.GONE);
            }
        }
        if (statusView != null) {
            statusView.setVerifyStatus(user.isVerified(), user.isPVerified());
            // When the OTO query failed or returned invalid data, the user record is used as a
            // fallback, and it may be stale.
            if (otoInfo == null || !otoInfo.validData()) {
                statusView.setOtoStatus(user.isOtoFree(),!user.isOTOOn());// 请求失败或者没数据时取用户数据中的值，有可能不准
            } else {
                statusView.setOtoStatus(otoInfo.isOtoFree(),otoInfo.isOtoOffLine());
            }
        }

        if (bottomBtnConstraint != null) {
            // Theme type 1 shows the bottom buttons only between a verified and an unverified
            // user. Pairs with the same verification state hide the whole bar. Other themes show
            // only the video call, and only for verified users with a price.
            if (bottomBtnConstraint.getAttrs().getType() != 1) {//其他主题
                if (user.isVerified()) {
                    if (startCallLayout != null) {
                        // An empty video price means no call can be billed, so the button is
                        // hidden.
                        if (StringUtil.isEmptyOrNull(otoPrice)) {//隐藏视频通话
                            startCallLayout.setVisibility(View.GONE);
                        } else {
                            startCallLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (startCallLayout != null) {
                        startCallLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                UserCache cache = UserCache.getInstance().getCache();
                if (user.isVerified() == cache.isVerified()) {//是同类人员
                    bottomBtnConstraint.setVisibility(View.INVISIBLE);
                } else {//异类人员
                    if (user.isVerified()) {
                        if (voiceCallImage != null) {
                            if (StringUtil.isEmptyOrNull(otoVoicePrice)) {
                                voiceCallImage.setVisibility(View.GONE);
                            } else {
                                voiceCallImage.setVisibility(View.VISIBLE);
                            }
                        }
                        sendGiftLayout.setVisibility(View.VISIBLE);
                        if (inviteOtoLayout != null) {
                            inviteOtoLayout.setVisibility(View.GONE);
                        }
                        if (startCallLayout != null) {
                            if (StringUtil.isEmptyOrNull(otoPrice)) {
                                startCallLayout.setVisibility(View.GONE);
                            } else {
                                startCallLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        if (voiceCallImage != null) {
                            voiceCallImage.setVisibility(View.GONE);
                        }
                        sendGiftLayout.setVisibility(View.GONE);
                        if (inviteOtoLayout != null) {
                            inviteOtoLayout.setVisibility(View.VISIBLE);
                        }
                        if (startCallLayout != null) {
                            startCallLayout.setVisibility(View.GONE);
                        }
                    }
                    bottomBtnConstraint.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * Does nothing when either the view or the user is missing. In updateUserViews it runs before
     * loadUserExtra, so the view has its user before the record request is sent.
     */
    private void updateVoiceViewUser() {
        if (userVoiceView != null) {
            if (user != null) {
                userVoiceView.setUser(user);
            }
        }
    }

    private void startVideoCall() {//视频通话
        if (user == null) {
            return;
        }
        // Calls need OTO info to have arrived, even though the price itself may come from the
        // cache.
        if (otoInfo == null) {
            return;
        }
        if (userId.equals(UserCache.getInstance().getCache().userid)) {
            showToastShort(getResources().getString(R.string.OTO_tip_7));
            return;
        }
        try {
            // Both values must parse as long. A non-numeric or empty balance or price is treated
            // the same as too little balance.
            if (Long.parseLong(UserCache.getInstance().getCache().balance) < Long.parseLong(otoPrice)) {//余额不足
                showToast(getResources().getString(R.string.OTO_tip_6));
                return;
            }
        } catch (NumberFormatException e) {
            showToast(getResources().getString(R.string.OTO_tip_6));
            return;
        }
        // The call screen gets the price with the balance name appended, the user, MODE2 value 5
        // and the user's haoma as the room number.
        Intent intent = new Intent();
        intent.putExtra("PRICE", otoPrice + TxtCache.getCache(getApplication()).balance_name);
        intent.putExtra("USERINFO", user);
        intent.putExtra("MODE2", 5);
        intent.putExtra("ROOMNUMBER", user.haoma);
        WatchLiveActivity.start(this, intent);
        overridePendingTransition(R.anim.activity_in_alpha, R.anim.activity_out_alpha);
    }

    private void startVoiceCall() {//语音通话
        if (user == null) {
            return;
        }
        if (otoInfo == null) {
            return;
        }
        if (userId.equals(UserCache.getInstance().getCache().userid)) {
            showToastShort(getResources().getString(R.string.OTO_tip_8));
            return;
        }
        try {
            // For example, a balance of "100" and a voice price of "30" starts the call, while
            // "20" against "30", or an empty price, shows the OTO_tip_6 text.
            if (Long.parseLong(UserCache.getInstance().getCache().balance) < Long.parseLong(otoVoicePrice)) {//余额不足
                showToast(getResources().getString(R.string.OTO_tip_6));
                return;
            }
        } catch (NumberFormatException e) {
            showToast(getResources().getString(R.string.OTO_tip_6));
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("PRICE", otoVoicePrice + TxtCache.getCache(getApplication()).balance_name);
        intent.putExtra("USERINFO", user);
        intent.putExtra("MODE2", 5);
        intent.putExtra("ROOMNUMBER", user.haoma);
        intent.putExtra("ONLYVOICE", true);//只启动语音流
        WatchLiveActivity.start(this, intent);
        overridePendingTransition(R.anim.activity_in_alpha, R.anim.activity_out_alpha);
    }

    /**
     * Each extra may be absent. The strings then become null and the two flags default to false.
     * Only an empty userId is acted on, when initUserData closes the page.
     */
    @Override
    protected void readIntentExtras(Intent intent) {
        super.readIntentExtras(intent);
        userId = intent.getStringExtra("USERID");
        followSource = intent.getStringExtra("FOLLOWSOURCE");
        coverUrl = intent.getStringExtra("THISCOVER");
        fromChat = intent.getBooleanExtra("ISFROMCHAT", false);
        fromRoom = intent.getBooleanExtra("ISFROMROOM", false);
    }

    /**
     * Views are looked up by id in the inflated activity_userinfo layout, so a view whose id is
     * not in that layout stays null, and much of the later code checks for that.
     */
    @Override
    protected void bindViews(Bundle savedInstanceState) {
        backImage = (ImageView) findViewById(R.id.iv_back);
        editImage = (ImageView) findViewById(R.id.iv_edit);
        moreImage = (ImageView) findViewById(R.id.iv_more);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        pullLayout = (PullLayout) findViewById(R.id.pullView);
        avatarView = (AvatarView) findViewById(R.id.avatarView);
        topAvatarView = (AvatarView) findViewById(R.id.avatarView_top);
        numberText = (TextView) findViewById(R.id.tv_number);
        nameText = (TextView) findViewById(R.id.tv_name);
        topNameText = (TextView) findViewById(R.id.tv_name_top);
        genderView = (GenderView) findViewById(R.id.iv_gender);
        roleText = (TextView) findViewById(R.id.tv_role);
        levelView = (LevelView) findViewById(R.id.levelView);
        anchorLevelView = (LevelView) findViewById(R.id.levelViewAnchor);
        statusView = (StatusView) findViewById(R.id.statusView);
        bottomFloatLayout = (LinearLayout) findViewById(R.id.bottomFloatLL);
        followText = (TextView) findViewById(R.id.tv_follow);
        followImage = (ImageView) findViewById(R.id.iv_follow);
        privateText = (TextView) findViewById(R.id.tv_private);
        contributionView = (ContributionSimpleView) findViewById(R.id.contributionView);
        costTipText = (TextView) findViewById(R.id.tv_costtip);
        costText = (NumTextView) findViewById(R.id.tv_cost);
        favNumText = (TextView) findViewById(R.id.tv_favnum);
        fansNumText = (TextView) findViewById(R.id.tv_fannum);
        friendNumText = (TextView) findViewById(R.id.tv_friendnum);
        fansLayout = (LinearLayout) findViewById(R.id.fansLL);
        focusLayout = (LinearLayout) findViewById(R.id.focusLL);
        friendLayout = (LinearLayout) findViewById(R.id.friendLL);
        bgImage = (ImageView) findViewById(R.id.iv_bg);
        topHalfCover = findViewById(R.id.v_top_half_cover);
        guardListView = (InfoGuardListView) findViewById(R.id.ugListView);
        giftListView = (InfoGiftListView) findViewById(R.id.ugfitListView);
        summaryView = (SummaryView) findViewById(R.id.tv_sumary);
        haoMaPreText = (TextView) findViewById(R.id.tv_haomapre);
        dynamicModeImage = (ImageView) findViewById(R.id.iv_mode_dynamic);
        videoModeImage = (ImageView) findViewById(R.id.iv_mode_video);
        bottomTagView = (UserBottomTagView) findViewById(R.id.userBottomTagView);
        bottomTagViewB = (UserBottomTagView_B) findViewById(R.id.userBottomTagView_B);
        bottomBanner = (ConvenientBanner) findViewById(R.id.cb_bottom);
        followView = (FollowView) findViewById(R.id.userFollowView);
        topFollowView = (FollowView) findViewById(R.id.userFollowView_top);
        bgContainer = (RelativeLayout) findViewById(R.id.ivbgRL);
        topView = findViewById(R.id.view_top);
        privateImage = (ImageView) findViewById(R.id.iv_private);
        tagView = (BiaoQianView) findViewById(R.id.biaoqianView);
        priceText = (TextView) findViewById(R.id.tv_price);
        bottomBtnLayout = (LinearLayout) findViewById(R.id.bottom_btnLL);
        bottomBtnConstraint = (AttrConstraintLayout) findViewById(R.id.bottom_btnCL);
        sendGiftLayout = (LinearLayout) findViewById(R.id.sendgiftLL);
        voiceCallImage = (ImageView) findViewById(R.id.iv_voice_call);
        startCallLayout = findViewById(R.id.startcallLL);
        inviteOtoLayout = findViewById(R.id.inviteOtoLL);
        roomGiftView = (RoomGiftRL) findViewById(R.id.roomgiftRL);
        giftParentLayout = (RelativeLayout) findViewById(R.id.giftParentRL);
        liveIndicatorView = findViewById(R.id.isshowView);
        followHimView = findViewById(R.id.followhim_view);
        followTopRightImage = (ImageView) findViewById(R.id.iv_follow_topright);
        coverEditImage = (ImageView) findViewById(R.id.iv_cover_edit);
        onlineTimeText = (TextView) findViewById(R.id.tv_time_online);
        distanceText = (TextView) findViewById(R.id.tv_distance);
        successRateText = (TextView) findViewById(R.id.tv_success_rate);
        priceNumText = (TextView) findViewById(R.id.tv_price_num);
        priceDesText = (TextView) findViewById(R.id.tv_price_des);
        topDrawImage = (ImageView) findViewById(R.id.iv_top_draw);
        pkLevelImage = (ImageView) findViewById(R.id.iv_pklevel);
        roleView = (UserRoleView) findViewById(R.id.iv_role);
        shopAgeLayout = (LinearLayout) findViewById(R.id.shopageLL);
        shopAgeText = (TextView) findViewById(R.id.tv_shopage);
        contentLayout = findViewById(R.id.contentRL);
        bgLayout = findViewById(R.id.ivbgLL);
        parentLayout = (ViewGroup) findViewById(R.id.parentRL);
        userVoiceView = (UserVoiceView) findViewById(R.id.userVoiceView);
        settingOrChatText = (TextView) findViewById(R.id.tv_setting_or_chat);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        listView = (MyRecyclerView) findViewById(R.id.rv_list);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        editText = (TextView) findViewById(R.id.tv_edit);
        ratingBar = (ImageRatingBar) findViewById(R.id.irb_pingfen);
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_userinfo);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // The cost label and the number prefix are built from format strings filled with the
        // balance and user number names kept in TxtCache.
        String hostCostText = getResources().getString(R.string.user_cost_txt);
        TxtCache cache = TxtCache.getCache(getApplication());
        if (costTipText != null) {
            costTipText.setText(String.format(hostCostText, cache.balance_name));
        }
        if (haoMaPreText != null) {
            haoMaPreText.setText(String.format(getResources().getString(R.string.user_haoma_pre), cache.usernumber_name));
        }
        // The pull layout is set to have no header and no foot pull, with a delay distance of 150.
        // Head pulling is switched on and off later by onOffsetChanged.
        pullLayout.setNeedHeader(false);
        pullLayout.setCanPullFoot(false);
        pullLayout.setDelayDist(150);
        bottomBanner.setCanScroll(false);
        if (followTopRightImage != null) {//头部跟随按钮，当前用户不显示
            if (userId.equals(UserCache.getInstance().getCache().userid)) {
                followTopRightImage.setVisibility(View.INVISIBLE);
            }
        }
        if (coverEditImage != null) {//封面编辑按钮，当前用户显示
            if (userId.equals(UserCache.getInstance().getCache().userid)) {
                coverEditImage.setVisibility(View.VISIBLE);
            }

        }
        // The cover from the THISCOVER extra is shown right away, before any user data arrives.
        loadCoverBanner();
        if (bottomBtnLayout != null) {
            ViewGroup.LayoutParams params = bottomBtnLayout.getLayoutParams();
            // The bar takes 90% of the screen width, and its height keeps a 0.2156 ratio to that
            // width. For example, a 1080px screen gives 972 × 209.
            params.width = (int) (DisplayUtil.getDisplayMetrics(this).widthPixels * 0.9f);
            params.height = (int) (params.width * 0.2156f);

            bottomBtnLayout.setLayoutParams(params);
        }
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        // Registering as offset listener ties the header layering, top bar, bottom bar and
        // snapshot updates to each change of the app bar offset.
        appBarLayout.addOnOffsetChangedListener(this);
        if (moreImage != null) {
            moreImage.setOnClickListener(this);
        }
        backImage.setOnClickListener(this);
        if (editImage != null) {
            editImage.setOnClickListener(this);
        }
        if (followText != null) {
            followText.setOnClickListener(this);
        }
        if (followImage != null) {
            followImage.setOnClickListener(this);
        }
        if (followTopRightImage != null) {
            followTopRightImage.setOnClickListener(this);
        }
        if (coverEditImage != null) {
            coverEditImage.setOnClickListener(this);
        }
        if (privateText != null) {
            privateText.setOnClickListener(this);
        }
        if (followView != null) {
            followView.setOnClickListener(this);
        }
        if (topFollowView != null) {
            topFollowView.setOnClickListener(this);
        }
        if (fansLayout != null) {
            fansLayout.setOnClickListener(this);
        }
        if (friendLayout != null) {
            friendLayout.setOnClickListener(this);
        }
        if (focusLayout != null) {
            focusLayout.setOnClickListener(this);
        }
        if (contributionView != null) {
            contributionView.setOnClickListener(this);
        }
        if (videoModeImage != null) {
            videoModeImage.setOnClickListener(this);
        }
        if (dynamicModeImage != null) {
            dynamicModeImage.setOnClickListener(this);
        }
        if (privateImage != null) {
            privateImage.setOnClickListener(this);
        }
        if (startCallLayout != null) {
            startCallLayout.setOnClickListener(this);
        }
        if (inviteOtoLayout != null) {
            inviteOtoLayout.setOnClickListener(this);
        }
        if (sendGiftLayout != null) {
            sendGiftLayout.setOnClickListener(this);
        }
        if (voiceCallImage != null) {
            voiceCallImage.setOnClickListener(this);
        }
        if (giftParentLayout != null) {
            giftParentLayout.setOnClickListener(this);
        }
        if (giftListView != null) {
            giftListView.setOnClickListener(this);
        }
        if (liveIndicatorView != null) {
            liveIndicatorView.setOnClickListener(this);
        }
        if (followHimView != null) {
            followHimView.setOnClickListener(this);
        }
        if (roomGiftView != null) {
            roomGiftView.setListener(new UserGiftSendListener(this));
        }
        // Pull gestures on the layout go to PullScaleListener. Head pulls are possible only while
        // onOffsetChanged has the bar at offset 0.
        pullLayout.setPullListener(new PullScaleListener(this));
        if (bottomBanner != null) {
            bottomBanner.setOnPageChangeListener(this);
        }
        fragmentListener = new UserInfoPanelListener(this);
        if (settingOrChatText != null) {
            settingOrChatText.setOnClickListener(this);
        }
        if (editText != null) {
            editText.setOnClickListener(this);
        }
    }

    /**
     * Only the first UserProfileFragment receives the count, and other fragment types are skipped.
     * Before the tabs exist the call does nothing.
     */
    private void updateDynamicTotal(String num) {
        if (!ListUtil.isEmptyOrNull(mFragments)) {
            for (DynamicBaseFragment f : mFragments) {
                if (f instanceof UserProfileFragment) {
                    ((UserProfileFragment) f).setDynamicNum(num);
                    break;
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Request codes: 3 is the camera result, read from the path saved before launch; 2 is
            // the gallery pick; 9 is the cropped image that is then uploaded. The crop step feeds
            // back into code 9.
            if (requestCode == 3) {
                String path = cameraPicPath;
                cropPhoto(path);
            } else if (requestCode == 2) {
                // The gallery returns a Uri, which SysUtil resolves to a file path before
                // cropping.
                String path = SysUtil.getRealpathFromUri(UserInfoActivity.this, data.getData());
                cropPhoto(path);
            } else if (requestCode == 9) {
                pickedPicPath = data.getStringExtra("PICPATH");
                uploadPickedPic();
            }
        }
    }

    private void setupBottomFragments(ArrayList<UserBottomItem> items) {
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }
        // Fragments are appended, never cleared. A second tag result would add a duplicate set,
        // and indices would then no longer match bottomItems.
        int size = items.size();
        for (int i = 0; i < size; i++) {
            UserBottomItem item = items.get(i);
            // With several selected items the last one sets currentPosition. With none, it keeps
            // its previous value, which is 0 on the first run.
            if (item.selected) {
                currentPosition = i;
            }
            DynamicBaseFragment f = null;
            // Each known type string maps to one fragment class. An unknown type creates no
            // fragment and is skipped.
            if ("normal".equals(item.type)) {
                f = new NormalDynamicFragment();
            } else if ("picdynamic".equals(item.type)) {
                f = new PicDynamicFragment();
            } else if ("videodynamic".equals(item.type)) {
                f = new UserDynamicListFragment();
            } else if ("profile".equals(item.type)) {
                f = new UserProfileFragment();
            } else if ("shouhu_mitu".equals(item.type)) {
                f = new UserDetailFragment();
            } else if ("littlevideodynamic".equals(item.type)) {
                f = new UserLittleVideoListFragment();
            } else if ("userskill".equals(item.type)) {
                f = new UserSkillFragment();
            } else if ("yuxutong_product".equals(item.type)) {
                f = new YuShangProductFragment();
            } else if ("yuxutong_chuanbo".equals(item.type)) {
                f = new YuShangChuanboFragment();
            } else if ("yuxutong_peixun".equals(item.type)) {
                f = new YuShangPeixunFragment();
            } else if ("fav".equals(item.type)) {
                f = new FavDynamicFragment();
            }
            if (f != null) {
                // Every fragment shares the activity's pullLayout and appBarLayout and is given
                // the target userId. Only the selected one is marked for a pending refresh.
                f.setPullLayout(pullLayout);
                f.setUserId(userId);
                f.setAppBarLayout(appBarLayout);
                f.setPendingRefresh(item.selected);
                // Fragments may load on their own only in layouts without a live indicator.
                f.setCanLoad(liveIndicatorView == null);
                f.setListener(fragmentListener);
                f.onUserChanged(user);
                mFragments.add(f);
            }
        }
        // A new adapter is built from the whole fragment list on each call and installed on the
        // banner.
        pagerAdapter = new UserPagerAdapter(this, this.getSupportFragmentManager(), mFragments);
        bottomBanner.setAdapter(pagerAdapter);
        // Every page is kept alive, so switching tabs never recreates a fragment and loses its
        // loaded list.
        bottomBanner.getViewPager().setOffscreenPageLimit(mFragments.size());
        bottomBanner.setCurrentItem(currentPosition);
        // This throws if no item type matched a known fragment, because mFragments is empty at
        // that point.
        mFragments.get(currentPosition).onSelected();
    }

    @Override
    protected void initUserData(Bundle savedInstanceState) {
        // Without a target user id nothing can be loaded, so the page closes straight away.
        if (StringUtil.isEmptyOrNull(userId)) {
            finish();
            return;
        }
        myUserId = UserCache.getInstance().getCache().userid;

        // myUserId is assumed non-null here. It is compared against the extra userId, which was
        // checked to be non-empty just above.
        if (myUserId.equals(userId)) {
            if (bottomFloatLayout != null) {
                bottomFloatLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            if (bottomFloatLayout != null) {
                bottomFloatLayout.setVisibility(View.VISIBLE);
            }
        }

        // The own-profile visibility rules are applied before any request starts, so the header
        // matches the viewer before a result arrives.
        updateEditVisibility();
        updateToolbarVisibility();
        updateSettingOrChatText();
        loadAllData();
        // The gift view is attached to this activity here and released in onDestroy.
        if (roomGiftView != null) {
            roomGiftView.attach(this);
        }

        // Toolbar visibility was just set by updateToolbarVisibility and is visible only on one's
        // own profile, so the drawer and function list are set up only for oneself.
        if (toolbar != null && toolbar.getVisibility() == View.VISIBLE) {//当前用户是自己
            loadFunctionList();
            setupToolbar();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFunctionsResult(PersonalFuncData data) {
        // Results are broadcast to every subscriber, so only replies tagged with this activity's
        // hashCode are taken; another open profile page would otherwise overwrite this one's
        // function list.
        if (this.hashCode() != data.hashCode) {
            return;
        }
        // The cache is rewritten only when the result has entries. An empty reply leaves earlier
        // cached functions in place, and they are shown without asking again.
        if (!ListUtil.isEmptyOrNull(data.list) || !ListUtil.isEmptyOrNull(data.list_top)) {
            PersonalFunCache cache = PersonalFunCache.getCache(getApplication());
            if (cache == null) {
                cache = new PersonalFunCache();
            }
            // Both lists are written together and stamped with the current time in milliseconds
            // before the cache is saved.
            cache.cacheFunctions = data.list;
            cache.cacheFunctions_top = data.list_top;
            cache.cacheTime = DateUtil.getCurrentMS();
            PersonalFunCache.saveCache(getApplication(), cache);
        } else {
            PersonalFunCache oldCache = PersonalFunCache.getCache(getApplication());
            if (oldCache != null) {
                functionPanel.filterFunctions(functionItems, oldCache.cacheFunctions);
            }
            return;
        }

        // After saving, loadFunctionList reads the cache back and again chooses, through
        // needRefresh, between filtering it and sending another request.
        loadFunctionList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTopList(UserBottomData data) {
        // A tag list that arrives while the page is inactive is dropped, and bottomTagsRequested
        // stays true, so this page does not request the tags again.
        if (!isActive) {
            return;
        }
        // A new list is built for each event. The items themselves come from the event, and their
        // selected flag is overwritten.
        ArrayList<UserBottomItem> list = new ArrayList<>();
        if (!ListUtil.isEmptyOrNull(data.items)) {
            boolean selectedFound = false;
            for (UserBottomItem item : data.items) {
                // Each of these tag types is shown only for one role: peixun for role 1, chuanbo
                // for role 2, product for role 4. Tags that do not match the role are dropped from
                // the list entirely.
                if (item.type.equals("yuxutong_peixun")) {
                    if (1 != user.getUserRole()) {
                        continue;
                    }
                    item.selected = true;
                    list.add(item);
                } else if (item.type.equals("yuxutong_chuanbo")) {
                    if (2 != user.getUserRole()) {
                        continue;
                    }
                    item.selected = true;
                    list.add(item);
                } else if (item.type.equals("yuxutong_product")) {
                    if (4 != user.getUserRole()) {
                        continue;
                    }
                    item.selected = true;
                    list.add(item);
                } else {
                    // Plain tags are marked selected only until some tag has been chosen. After
                    // the first plain tag, selectedFound is true because control falls through
                    // below. A later role-matched tag is marked selected as well, so
                    // setupBottomFragments ends on the last selected index. For example, with tags
                    // [normal, profile, yuxutong_product] and role 4, normal is true, profile is
                    // false, product is true, and the position becomes 2.
                    item.selected = !selectedFound;
                    list.add(item);
                }
                selectedFound = true;
            }
        }
        bottomItems = list;
        if (bottomTagView != null) {
            bottomTagView.setItems(this, bottomItems);
        }
        if (bottomTagViewB != null) {
            bottomTagViewB.setItems(this, bottomItems);
        }
        setupBottomFragments(bottomItems);
    }

    /**
     * A missing cache, or one whose needRefresh is true, triggers a request whose reply reaches
     * onFunctionsResult.
     */
    private void loadFunctionList() {
        setupFunctionPanel();//初始化view
        PersonalFunCache cache = PersonalFunCache.getCache(getApplication());
        if (cache == null) {
            loadPersonalFunctions();
        } else {
            if (cache.needRefresh()) {//需要刷新时，拉接口刷新列表
                loadPersonalFunctions();
            } else {//显示缓存数据
                // Fresh cached functions are shown without a network request. The cache decides
                // staleness through needRefresh.
                functionPanel.filterFunctions(functionItems, cache.cacheFunctions);
            }
        }
    }

    /**
     * This returns true only after tags have already been requested. The first call starts the
     * load and returns false, so refreshCurrentFragment skips fragments that do not exist yet.
     * With a null user it always returns false.
     */
    private boolean ensureBottomTagsLoaded() {
        if (user == null) {
            return false;
        }
        if (bottomTagsRequested) {
            return true;
        }
        bottomTagsRequested = true;
        loadBottomTags();
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicListResult(final UserDyanmicListStatus status) {
        // The total is taken only for the shown user and only while the page is active.
        if (!userId.equals(status.userid)) {
            return;
        }
        if (!isActive) {
            return;
        }
        this.updateDynamicTotal(status.dynamic_totalnum);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData followUserData) {
        if (userId.equals(followUserData.userid)) {
            // This assumes user is already loaded. A follow event for this id arriving before the
            // user info would throw here.
            user.is_follow = followUserData.isfollow;
            updateUserViews();
        }
    }

    private void refreshOnlineInfo() {
        if (followHimView != null) {
            // Live status is queried only when both the follow-him view and the live indicator
            // exist. Layouts without the indicator query mic status instead, in loadOnMicInfo.
            if (liveIndicatorView != null) {//如果有live视图，再继续查询
                userManager.requestOpenType(userId);
            }
        }
    }

    private void loadOnMicInfo() {
        if (followHimView != null) {
            if (liveIndicatorView == null) {//如果没有live视图，需要查询麦上情况
                userManager.requestOnMicStatus(userId);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoResult(OtherUserData otherUserData) {
        // The hashCode check keeps replies meant for another instance of this activity from
        // replacing the shown user. The userId check then guards against a late reply for a
        // different id.
        if (otherUserData.hashCode != hashCode()) {
            return;
        }
        if (userId.equals(otherUserData.userid)) {
            // The intent cover is dropped here so that loadCoverBanner falls back to the server's
            // live_banner of the freshly loaded user.
            coverUrl = null;
            if (bgImage != null) {
                ImageLoader.clear(bgImage);
            }
            // The event's user object replaces the previous one. The fragments receive it through
            // updateUserViews.
            user = otherUserData.user;
            updateUserViews();
            // Bottom tags can only be built once a user exists, because onGetTopList reads the
            // user's role. The first user result triggers that load, and later results return
            // early.
            ensureBottomTagsLoaded();
        }
    }

    /**
     * EventBus picks this overload by its PKLevelData parameter, so the method name shared with
     * the other handlers does not affect which events arrive.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoResult(PKLevelData pkLevelData) {
        if (!isActive) {
            return;
        }
        // Results for other users, or in layouts without the PK image, are ignored.
        if (userId.equals(pkLevelData.userid) && pkLevelImage != null) {
            PKLevelInfo info = pkLevelData.pkLevelInfo;
            // An empty level string hides the image, even if a level image URL is present.
            if (info != null && !StringUtil.isEmptyOrNull(info.level)) {
                pkLevelImage.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(this, pkLevelImage, ApiUrls.getImgUrl(info.level_img));
            } else {
                pkLevelImage.setVisibility(View.GONE);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuardListResult(GuardListData guardListData) {
        if (!isActive) {
            return;
        }
        // This dereferences user.haoma, so the guard list request is made only from
        // updateUserViews, after user is set.
        if (user.haoma.equals(guardListData.roomnumber)) {
            if (guardListView != null) {
                guardListView.setIsGuard(guardListData.isGuard);
                guardListView.setGuardList(guardListData.list, guardListView.getWidth());
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftListResult(UserGiftPhotoData userGiftPhotoData) {
        if (!isActive) {
            return;
        }
        if (userId.equals(userGiftPhotoData.userid)) {
            if (giftListView != null) {
                giftListView.setGiftList(userGiftPhotoData.gifts, giftListView.getWidth());
            }
        }
    }

    /**
     * This handler has no isActive check, so a record that arrives while the page is in the
     * background is still applied. A null data object is skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoiceResult(UserVideoVoiceData userVoiceData) {
        if (userVoiceData.userid.equals(userId)) {
            VideoVoiceData voiceData = userVoiceData.data;
            if (voiceData != null) {
                if (userVoiceView != null) {
                    userVoiceView.setVoiceData(userId, voiceData.record);
                }
            }
        }
    }

    /**
     * The result is not matched against userId or hashCode, so any ZhuBoTotalContribution event
     * received while active fills the view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRankListResult(ZhuBoTotalContribution rankListBase) {
        if (contributionView == null) {
            return;
        }
        if (!isActive) {
            return;
        }
        contributionView.setData(rankListBase.list);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserOnMicResult(UserOnMicData onMicData) {
        // The request is sent only from loadOnMicInfo when followHimView exists, and this handler
        // relies on that by using the view directly.
        if (onMicData.userid.equals(userId)) {
            liveRoomNumber = null;
            UserOnMicResponse.UserMicInfo data = onMicData.info;
            if (data != null) {
                liveRoomNumber = data.roomnumber;
            }
            // The follow-him link is hidden when the page was opened from a room, so the user
            // cannot jump into another room from inside one.
            if (!StringUtil.isEmptyOrNull(liveRoomNumber) && !fromRoom) {
                followHimView.setVisibility(View.VISIBLE);
            } else {
                followHimView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserStatusResult(UserStatusData userStatusData) {
        if (userStatusData.userid.equals(userId)) {
            liveRoomNumber = null;
            UserLiveStatusResponse data = userStatusData.status;
            if (data != null) {
                liveRoomNumber = data.roomnumber;
            }
            // A null status only clears liveRoomNumber. When neither living nor on mic, visibility
            // is left unchanged.
            if (data == null) {
                return;
            }
            // A user who is living shows the live indicator and hides the follow-him link. A user
            // on mic hides the indicator, and the link shows only with a room number and when the
            // page was not opened from a room.
            if (userStatusData.status.isLiving()) {
                liveIndicatorView.setVisibility(View.VISIBLE);
                followHimView.setVisibility(View.INVISIBLE);
            } else if (userStatusData.status.isOnMic()) {
                if (!StringUtil.isEmptyOrNull(liveRoomNumber) && !fromRoom) {
                    followHimView.setVisibility(View.VISIBLE);
                } else {
                    followHimView.setVisibility(View.INVISIBLE);
                }
                liveIndicatorView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserBottomListSizeEvent(UserBottomListSizeEvent event) {
        if (StringUtil.isEmptyOrNull(event.type)) {
            return;
        }
        // This assumes the tag list has arrived. Only the first tag of a matching type gets its
        // size.
        for (UserBottomItem item : bottomItems) {
            if (event.type.equals(item.type)) {
                item.listSize = event.listSize;
                break;
            }
        }
        bottomTagViewB.updateItems(bottomItems);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserVoiceViewShowEvent(UserVoiceViewShowEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData data) {
        if (!isActive) {
            return;
        }
        // A tag click moves the pager and notifies the chosen fragment. It assumes the position is
        // within mFragments.
        this.currentPosition = data.position;
        bottomBanner.setCurrentItem(currentPosition);
        mFragments.get(currentPosition).onSelected();
    }

    /**
     * The handler holds the activity weakly, so a pending delayed message cannot keep a finished
     * activity in memory. Stale messages are ignored once it is gone.
     */
    private class UserInfoHandler extends Handler {
        private WeakReference<UserInfoActivity> activityRef;

        public UserInfoHandler(UserInfoActivity activity) {
            activityRef = new WeakReference<UserInfoActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef == null) {
                return;
            }
            UserInfoActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case MSG_SHOW_BAR:
                    activity.showBottomBar();
                    break;
            }
        }
    }

    /**
     * The share request is handed to a RoomRequestManager that is created on first use and then
     * reused.
     */
    final void showShareDialog(String url, String title, String des) {
        if (liveRoomHelper == null) {
            liveRoomHelper = new RoomRequestManager(this);
        }
        liveRoomHelper.share(url, title, des);
    }

    //隐藏bottom
    void hideBottomBar(boolean delayShow) {
        if (getBottomView() == null) {
            return;
        }
        if (delayShow) {//延时显示
            // Message 0 is MSG_SHOW_BAR, so pending re-shows are cancelled and only the latest
            // delay applies.
            uiHandler.removeMessages(0);
            uiHandler.sendEmptyMessageDelayed(MSG_SHOW_BAR, animDuration * 2);
        }
        // Repeated hides only reschedule the re-show. The animation itself starts only on the
        // first hide.
        if (bottomBarHidden) {
            return;
        }
        bottomBarHidden = true;

        // Sliding by twice the bar's height makes sure it leaves the screen fully.
        getBottomView().animate().translationY(getBottomView().getHeight() * 2).setDuration(animDuration);

    }

    private final static int MSG_SHOW_BAR = 0;
    private float collapseOffset = 0;
    private boolean bitmapShown = false;

    //更新顶部图层
    private void updateTopDrawing(int verticalOffset) {
        // Layouts without topDrawImage or without bgContainer skip the snapshot swap entirely.
        if (topDrawImage != null) {//有drawimage的
            if (bgContainer != null) {
                // At offset 0 the header is fully expanded. The live container comes back and the
                // snapshot bitmap is freed.
                if (verticalOffset == 0) {
                    if (bitmapShown) {
                        bitmapShown = false;
                        topDrawImage.setImageBitmap(null);
                        releaseBitmaps();
                        topDrawImage.setVisibility(View.INVISIBLE);
                        bgContainer.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Once scrolling starts, a bitmap snapshot of the header is shown in place of
                    // the live views. The bitmapShown flag makes sure it is captured only once per
                    // collapse.
                    if (!bitmapShown) {
                        bitmapShown = true;
                        bgContainer.setDrawingCacheEnabled(true);
                        bgContainer.buildDrawingCache(false);
                        // The snapshot is read without autoscale. releaseBitmaps later recycles it
                        // and destroys bgContainer's cache.
                        drawingCache = bgContainer.getDrawingCache(false);
                        topDrawImage.setImageBitmap(drawingCache);
                        topDrawImage.setVisibility(View.VISIBLE);
                        bgContainer.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (bgLayout != null && contentLayout != null && parentLayout != null) {
            if (verticalOffset == 0) {
                // The content layer is raised above the background while scrolled, and lowered
                // again when fully expanded.
                parentLayout.bringChildToFront(bgLayout);
            } else {
                parentLayout.bringChildToFront(contentLayout);
            }
        }
        // Pull-to-scale is allowed only while the app bar is fully expanded.
        pullLayout.setCanPullHead(verticalOffset == 0);
        // The collapse threshold is read once, as the negative header image height, because
        // AppBarLayout offsets are zero or negative. For example, with a 300px dimension the
        // threshold is -300, and the top bar appears at verticalOffset <= -300.
        if (collapseOffset == 0) {
            collapseOffset = -getResources().getDimensionPixelOffset(R.dimen.dimen_userdetail_img_h);
        }

        if (topView != null) {
            // Past the threshold, the compact top bar shows, and the edit button and toolbar are
            // hidden. They come back only through the update methods in the other branch, which
            // again show them on one's own profile only.
            if (verticalOffset <= collapseOffset) {
                topView.setVisibility(View.VISIBLE);
                backImage.setImageResource(R.drawable.shape_top_back);
                if (editImage != null && editImage.getVisibility() == View.VISIBLE) {
                    editImage.setVisibility(View.GONE);
                }
                if (toolbar != null && toolbar.getVisibility() == View.VISIBLE) {
                    toolbar.setVisibility(View.GONE);
                }
            } else {
                // Above the threshold the compact bar is hidden again and the back button switches
                // back to its expanded drawable.
                topView.setVisibility(View.INVISIBLE);
                backImage.setImageResource(R.drawable.shape_top_back_1);
                updateEditVisibility();
                updateToolbarVisibility();
            }
        }
        if (topAvatarView != null) {
            if (verticalOffset <= collapseOffset) {
                topAvatarView.setVisibility(View.VISIBLE);
            } else {
                topAvatarView.setVisibility(View.INVISIBLE);
            }
        }
        if (topFollowView != null) {
            if (verticalOffset <= collapseOffset) {
                topFollowView.setVisibility(View.VISIBLE);
            } else {
                topFollowView.setVisibility(View.INVISIBLE);
            }
        }
        if (topNameText != null) {
            if (verticalOffset <= collapseOffset) {
                topNameText.setVisibility(View.VISIBLE);
            } else {
                topNameText.setVisibility(View.INVISIBLE);
            }
        }
        if (getBottomView() != null) {
            if (verticalOffset == 0) {//显示bottom
                showBottomBar();
            } else {
                // Each scroll hides the bar and pushes back the delayed re-show. The bar returns 2
                // × animDuration (500 ms) after scrolling stops, or at once when the header is
                // back at offset 0.
                hideBottomBar(true);
            }
        }
        updateTopDrawing(verticalOffset);

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // currentPosition follows the pager so that a later refresh targets the visible page.
        currentPosition = position;
        // Before the first tag result there are no fragments, so only the tag strips follow the
        // pager.
        if (mFragments != null) {
            mFragments.get(currentPosition).onSelected();
        }
        if (bottomTagView != null) {
            bottomTagView.setSelection(position);
        }
        if (bottomTagViewB != null) {
            bottomTagViewB.setSelection(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOtoInfoResult(UserOtoInfoData otoInfoData) {
        if (otoInfoData.hashCode != hashCode()) {
            return;
        }
        // The info is kept even when validData fails. updateUserViews then falls back to the user
        // record for the status view.
        if (userId.equals(otoInfoData.userid)) {
            otoInfo = otoInfoData.info;
            updateUserViews();
        }
    }

    /**
     * Sends the OTO invite for the shown user with the given flag, and the invite button passes
     * false. The manager is created here if loadUserInfo has not already done so.
     */
    private void setFollowState(boolean isInvite) {
        if (userManager == null) {
            userManager = new UserManager(getApplication());
        }
        userManager.inviteOneToOne(this, userId, isInvite);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoResult(NotifyUserData userData) {
        if (!isActive) {
            return;
        }
        // Notices for other users, or ones that arrive before the user is loaded, are ignored.
        if (userId.equals(userData.userCache.userid) && user != null) {
            coverUrl = null;
            if (bgImage != null) {
                ImageLoader.clear(bgImage);
            }
            UserCache cache = userData.userCache;
            // Only the cover changes on a profile update notice. Other fields wait for the next
            // full load.
            user.live_banner = cache.live_banner;//更新封面
            loadCoverBanner();
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, and then the view id picks the action. Only
        // views that were bound and given this listener can reach the switch.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_edit:
            case R.id.tv_edit:
                PageRouter.getActivity("EDITINFOACTIVITY").start(this,null);
                break;
            case R.id.iv_more:
                showMoreDialog();
                break;
            case R.id.userFollowView:
            case R.id.tv_follow:
            case R.id.iv_follow:
            case R.id.userFollowView_top:
            case R.id.iv_follow_topright:
                toggleFollow();
                break;
            case R.id.tv_private:
            case R.id.iv_private:
                openPrivateChat();
                break;
            // The fans, focus and friend entries open the same list screen and differ only in
            // FRIENDINDEX: 0 from the fans entry, 1 from the focus entry and -1 from the friend
            // entry.
            case R.id.fansLL:
                if (user == null) return;
                Intent data = new Intent();
                data.putExtra("USERID", userId);
                data.putExtra("ROOMNUMBER", user.haoma);
                data.putExtra("NICKNAME", user.nickname);
                data.putExtra("FRIENDINDEX", 0);
                PageRouter.getActivity("FRIENDLISTACTIVITY").start(this, data);
                break;
            case R.id.focusLL:
                if (user == null) return;
                Intent data1 = new Intent();
                data1.putExtra("USERID", userId);
                data1.putExtra("ROOMNUMBER", user.haoma);
                data1.putExtra("NICKNAME", user.nickname);
                data1.putExtra("FRIENDINDEX", 1);
                PageRouter.getActivity("FRIENDLISTACTIVITY").start(this, data1);
                break;
            case R.id.friendLL:
                if (user == null) return;
                Intent data2 = new Intent();
                data2.putExtra("USERID", userId);
                data2.putExtra("ROOMNUMBER", user.haoma);
                data2.putExtra("NICKNAME", user.nickname);
                data2.putExtra("FRIENDINDEX", -1);
                PageRouter.getActivity("FRIENDLISTACTIVITY").start(this, data2);
                break;
            case R.id.contributionView:
                if (user == null) return;
                Intent data3 = new Intent();
                data3.putExtra("USERID", userId);
                PageRouter.getActivity("USERCONTRIBUTIONACTIVITY").start(this, data3);
                break;
            case R.id.isshowView:
                Intent data4 = new Intent();
                // This is reachable only when the indicator exists. It assumes user is loaded.
                data4.putExtra("ROOMNUMBER", user.haoma);
                data4.putExtra("THISCOVER", user.live_banner);
                WatchLiveActivity.start(this, data4);
                break;
            case R.id.iv_voice_call:
                startVoiceCall();
                break;
            case R.id.inviteOtoLL:
                setFollowState(false);
                break;
            case R.id.startcallLL:
                startVideoCall();
                break;
            case R.id.sendgiftLL:
                if (user == null) {
                    return;
                }
                // The gift panel slides in from its hidden offset. Tapping the dim parent slides
                // it back down by its full height.
                giftParentLayout.setVisibility(View.VISIBLE);
                roomGiftView.animateTo(0, 150);
                break;
            case R.id.giftParentRL:
                giftParentLayout.setVisibility(View.INVISIBLE);
                roomGiftView.animateTo(roomGiftView.getViewHeight(), 150);
                break;
            // The link opens the room from the last mic or live status result. With no room
            // number, the tap does nothing.
            case R.id.followhim_view:
                if (!StringUtil.isEmptyOrNull(liveRoomNumber)) {
                    Intent data5 = new Intent();
                    data5.putExtra("ROOMNUMBER", liveRoomNumber);
                    WatchLiveActivity.start(this, data5);
                }
                break;
            case R.id.iv_cover_edit:
                showCoverEditDialog();
                break;
            case R.id.tv_setting_or_chat:
                if (userId.equals(myUserId)) {//进设置
                    PageRouter.getActivity("SETTINGACTIVITY").start(this, null);
                } else {
                    openPrivateChat();
                }
                break;
            // Tapping the gift list opens the full gift list page for the shown user.
            case R.id.ugfitListView:
                Intent intent = new Intent();
                intent.putExtra("USERID", userId);
                PageRouter.getActivity("USERGIFTLISTACTIVITY").start(this, intent);
                break;
        }
    }

    /**
     * Request code 9 brings the cropped path back to onActivityResult in the PICPATH extra. TYPE 0
     * is passed through unchanged.
     */
    private void cropPhoto(String path) {
        Intent intent = new Intent(this, ImageCropActivity.class);
        intent.putExtra("PICPATH", path);
        intent.putExtra("TYPE", 0);
        startActivityForResult(intent, 9);
    }

    //拍照
    final void takePhoto() {
        // Timestamped file names keep each capture distinct. The path is kept in a field because
        // the camera result carries no data for it.
        cameraPicPath = AppConfig.PHOTO_DIR + DateUtil.getCurrentMS() + ".jpg";
        // Request code 3 sends the camera result to cropPhoto, using cameraPicPath.
        SysUtil.startCamera(this, new File(cameraPicPath), 3);
    }

    /**
     * The uploader is created once and reused. The cover shown here changes when a NotifyUserData
     * event for this user is received.
     */
    private void uploadPhoto(String filePath) {
        if (photoUploader == null) {
            photoUploader = new FileUploader(getApplication());
        }
        photoUploader.uploadCover(this, filePath);
    }

    @Override
    protected void onDestroy() {

        // Views are released, voice is stopped and the bitmaps are freed before unregistering, and
        // super.onDestroy runs last.
        if (roomGiftView != null) {
            roomGiftView.release();
        }
        if (userVoiceView != null) {
            userVoiceView.stopQuietly();
        }
        releaseBitmaps();
        // Unregistering matches the registration in onCreate, so the bus drops its reference to
        // this activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration comes before super.onCreate because the base class runs the init steps
        // there, and those may trigger events that must be received.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStop() {
        // Voice playback stops whenever the page leaves the screen, not only on destroy.
        super.onStop();
        if (userVoiceView != null) {
            userVoiceView.stopQuietly();
        }
    }

    private void setDrawerLocked(boolean isLock) {
        if (drawerLayout == null) {
            return;
        }
        // Other users' profiles keep the drawer closed and non-swipeable.
        if (isLock) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    private View topView;

    /**
     * The dialog and its DialogActionListener are created once and reused. choosePhoto, takePhoto
     * and requestCameraPermission are the package-visible steps of the photo flow.
     */
    private void showCoverEditDialog() {
        if (coverEditDialog == null) {
            coverEditDialog = new PhotoTypeDialog(this);
            coverEditDialog.setListener(new DialogActionListener(this));
        }
        coverEditDialog.show();
    }

}
