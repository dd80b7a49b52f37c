/*
 * Shows a user's profile page, either the own cached user or another user named by the USERID
 * extra, and lets the viewer follow, chat, send gifts, start paid video or voice calls, or change
 * their cover. The base activity's hooks find the views, wire the listeners and start loadAllData.
 * Results come back as EventBus events handled on the main thread, and most handlers store into
 * user or otoInfo and call bindUserInfo to redraw. The first profile result triggers the
 * bottom-tag request, whose answer builds one fragment per tab inside a banner pager that does not
 * swipe. AppBarLayout offset changes drive the compact header, the floating bottom bar and a
 * bitmap snapshot of the background, while the own profile also gets a toolbar drawer of personal
 * functions backed by a cache.
 */
package com.bratetix.commonapp.module.personal;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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
import com.bratetix.commonapp.application.activity.BaseMainNoTitleActivity;
import com.bratetix.commonapp.cache.function.PersonalFunCache;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.dynamic.UserDyanmicListStatus;
import com.bratetix.commonapp.module.dynamic.user.skill.UserSkillFragment;
import com.bratetix.commonapp.module.dynamic.userlist.DynamicBaseFragment;
import com.bratetix.commonapp.module.dynamic.userlist.DynamicInputCallback;
import com.bratetix.commonapp.module.dynamic.userlist.FavDynamicFragment;
import com.bratetix.commonapp.module.dynamic.userlist.NormalDynamicFragment;
import com.bratetix.commonapp.module.dynamic.userlist.PicDynamicFragment;
import com.bratetix.commonapp.module.dynamic.userlist.UserDynamicListFragment;
import com.bratetix.commonapp.module.dynamic.userlist.UserLittleVideoListFragment;
import com.bratetix.commonapp.module.dynamic.userlist.UserProfileFragment;
import com.bratetix.commonapp.module.gift.GiftManager;
import com.bratetix.commonapp.module.main.bottom.MainBottomView_B;
import com.bratetix.commonapp.module.message.TotalUnReadData;
import com.bratetix.commonapp.module.personalfunc.mydaoju.DaoJuToVipEvent;
import com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia.MyZuoJiaToZuoJiaEvent;
import com.bratetix.commonapp.module.personalfunc.mytask.TaskToDynamicEvent;
import com.bratetix.commonapp.module.personalfunc.mytask.TaskToLiveEvent;
import com.bratetix.commonapp.module.rank.data.ZhuBoTotalContribution;
import com.bratetix.commonapp.module.room.RoomRequestManager;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.room.extra.pk.PKLevelData;
import com.bratetix.commonapp.module.user.FollowUserData;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.OtherUserData;
import com.bratetix.commonapp.module.user.UserBottomListSizeEvent;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.module.user.UserOtoInfoData;
import com.bratetix.commonapp.module.user.UserVideoVoiceData;
import com.bratetix.commonapp.module.user.UserVoiceViewShowEvent;
import com.bratetix.commonapp.module.user.dialog.UserMoreDialog;
import com.bratetix.commonapp.module.user.activity.userbottomtag.ItemSelectData;
import com.bratetix.commonapp.module.user.activity.userbottomtag.UserBottomData;
import com.bratetix.commonapp.module.user.activity.userbottomtag.UserBottomTagLoader;
import com.bratetix.commonapp.module.user.activity.userbottomtag.UserBottomTagView;
import com.bratetix.commonapp.module.user.activity.userbottomtag.UserBottomTagView_B;
import com.bratetix.commonapp.module.user.gift.InfoGiftListView;
import com.bratetix.commonapp.module.user.gift.UserGiftPhotoData;
import com.bratetix.commonapp.module.user.guard.InfoGuardListView;
import com.bratetix.commonapp.module.user.userdetail.UserDetailFragment;
import com.bratetix.commonapp.module.user.view.UserOnMicData;
import com.bratetix.commonapp.module.user.view.UserStatusData;
import com.bratetix.commonapp.module.userlist.roomuser.GuardListData;
import com.bratetix.commonapp.module.userlist.roomuser.RoomUserRepository;
import com.bratetix.commonapp.module.yushang.list.fragment.YuShangChuanboFragment;
import com.bratetix.commonapp.module.yushang.list.fragment.YuShangPeixunFragment;
import com.bratetix.commonapp.module.yushang.list.fragment.YuShangProductFragment;
import com.bratetix.commonapp.pojo.personalfunction.FunctionItem;
import com.bratetix.commonapp.pojo.user.OtoInfoResponse;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.pojo.user.bottomtag.UserBottomItem;
import com.bratetix.commonapp.rank.RankListLoader;
import com.bratetix.commonapp.upload.FileUploader;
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
import lib.util.DateUtil;
import lib.util.DisplayUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;
import lib.util.SysUtil;
import lib.viewpager.banner.ConvenientBanner;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainUserInfoActivity extends BaseMainNoTitleActivity implements AppBarLayout.OnOffsetChangedListener, ViewPager.OnPageChangeListener {
    /**
     * Message code answered by the handler, which calls hideBottomBar and so moves the floating
     * bar back to translationY 0.
     */
    private static final int MSG_SHOW_BAR = 0;

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        // findViewById returns null for ids that this layout lacks, which is why most bound views
        // are null-checked before use.
        setContentView(R.layout.activity_main_userinfo);
    }

    private ImageView editView;
    private ImageView moreView;

    private AppBarLayout appBarLayout;
    private PullLayout pullLayout;

    /**
     * Used only by initToolbarDrawer, which runs only when the toolbar is visible, that is, on the
     * own profile.
     */
    DrawerLayout drawerLayout;
    private Toolbar toolbar;
    private MyRecyclerView recyclerView;
    /**
     * Backing list given once to personalFunctionView; filterFunctions receives it together with
     * the cached functions.
     */
    private ArrayList<FunctionItem> functionItems;
    private PersonalFunctionView personalFunctionView;
    private PersonalFunctionManager functionManager;

    private AvatarView avatarView;
    private AvatarView topAvatarView;
    private TextView numberText;
    private TextView nameText;
    private TextView topNameText;
    private GenderView genderView;
    private TextView roleText;
    private LevelView levelView;
    private LevelView anchorLevelView;
    private StatusView statusView;
    private LinearLayout bottomFloatLayout;
    private TextView followText;
    private ImageView followIcon;
    private TextView privateText;
    private ContributionSimpleView contributionView;
    private NumTextView costText;
    private TextView favNumText;
    private TextView fanNumText;
    private TextView friendNumText;
    private LinearLayout fansLayout;
    private LinearLayout focusLayout;
    private LinearLayout friendLayout;

    ImageView bgImage;
    private InfoGuardListView guardListView;
    private InfoGiftListView giftListView;
    private SummaryView summaryView;

    private TextView haomaPrefixText;
    private TextView costTipText;

    /**
     * Id of the profile shown. It comes from the USERID extra and is replaced by selfUserId in
     * initAfterViews when empty. Many event handlers compare it with the event's userid to drop
     * results for other users.
     */
    String userId;
    /**
     * Own user id from UserCache, read in initAfterViews; comparing it with userId decides
     * own-profile behaviour such as the edit icon, the toolbar and the setting text.
     */
    private String selfUserId;
    /**
     * Room the viewed user is in, set by the on-mic and status events; null or empty hides
     * followHimView and makes its click return early.
     */
    private String roomNumber;
    /**
     * Latest profile from the user-detail event. It stays null until that arrives, and many click
     * paths return early while it is null.
     */
    private User user;

    UserManager userRelationController;
    private RoomUserRepository roomUserRepository;
    private ImageView dynamicModeIcon;
    private ImageView videoModeIcon;
    UserBottomTagView bottomTagView;
    UserBottomTagView_B bottomTagViewB;
    private ArrayList<UserBottomItem> bottomItems;
    /**
     * Pager pages in the same order as bottomItems once setupFragments has removed unknown types;
     * appended to and never cleared.
     */
    private ArrayList<DynamicBaseFragment> mFragments;
    private ConvenientBanner bannerView;
    private UserBottomTagLoader bottomTagLoader;

    private FollowView followView;
    private FollowView topFollowView;
    private RelativeLayout bgRelative;
    /**
     * Index of the shown page; set by setupFragments, onPageSelected and tag clicks.
     */
    private int currentIndex;
    private MainUserInfoActivity.UserInfoPagerAdapter pagerAdapter;
    private BiaoQianView tagView;
    private ImageView privateIcon;
    private View topView;
    private TextView priceText;
    private LinearLayout bottomButtonLayout;
    private LinearLayout sendGiftLayout;
    private AttrConstraintLayout bottomConstraintLayout;

    private View startCallView;
    private View inviteOtoView;

    private ImageView voiceCallIcon;
    private RoomGiftRL roomGiftView;
    private RelativeLayout giftParentLayout;
    private View liveShowView;
    private View followHimView;
    private ImageView topRightFollowIcon;
    private ImageView coverEditIcon;
    private PhotoTypeDialog photoTypeDialog;
    private FileUploader fileUploader;
    private RxPermissions rxPermissions;
    private ImageView pkLevelIcon;
    private UserRoleView roleView;
    private LinearLayout shopAgeLayout;
    private TextView shopAgeText;
    private MainBottomView_B mainBottomView;
    private View contentView;
    private View bgLayout;
    private ViewGroup parentGroup;
    View topHalfCover;
    private UserMoreDialog moreDialog;
    private DynamicInputCallback dynamicInputCallback;
    private UserVoiceView voiceView;
    private TextView settingOrChatText;
    private RankListLoader rankListLoader;
    /**
     * Prices shown and charged for paid video and voice calls, held as decimal strings.
     * bindUserInfo fills them from otoInfo while empty, or from the own cache when the viewed user
     * is not verified.
     */
    private String otoPrice, voicePrice;
    /**
     * Call info from onOtoInfoResult; the paid-call actions return early while it is null.
     */
    private OtoInfoResponse otoInfo;
    private GiftManager giftManager;
    private TextView editText;

    private RoomRequestManager roomRequestManager;

    private TextView onlineTimeText;
    private TextView distanceText;
    private TextView successRateText;
    private ImageView topDrawImage;

    /**
     * Snapshot of bgRelative shown in topDrawImage while the header is scrolled; releaseBitmap
     * recycles it and sets it to null.
     */
    private Bitmap drawingCache;
    private TextView priceNumText;
    private TextView priceDesText;

    private String followSource;

    /**
     * Background image path. It starts from the THISCOVER extra, and loadBanner falls back to
     * user.live_banner once a profile exists and this is empty.
     */
    private String coverUrl;
    /**
     * From the ISFROMCHAT extra; when true, the chat actions finish this screen instead of opening
     * a chat.
     */
    private boolean fromChat;
    /**
     * Handler created on the main thread at construction; it only serves the delayed bottom-bar
     * return.
     */
    private WeakActivityHandler handler = new WeakActivityHandler(this);

    /**
     * Negative height of the header image, computed on the first offset change. Offsets at or
     * below it count as collapsed.
     */
    private float expandedOffset = 0;

    /**
     * Handler that reacts only to MSG_SHOW_BAR, and only while its activity reference is still
     * set.
     */
    private class WeakActivityHandler extends Handler {
        private WeakReference<MainUserInfoActivity> activityRef;

        public WeakActivityHandler(MainUserInfoActivity activity) {
            activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            if (msg.what == MSG_SHOW_BAR) {
                hideBottomBar();
            }
        }
    }

    @Override
    protected void readExtras(Intent intent) {
        super.readExtras(intent);
        userId = intent.getStringExtra("USERID");
        followSource = intent.getStringExtra("FOLLOWSOURCE");
        coverUrl = intent.getStringExtra("THISCOVER");
        fromChat = intent.getBooleanExtra("ISFROMCHAT", false);
    }

    @Override
    protected void bindViews(Bundle savedInstanceState) {

        // Each lookup may give null for ids the layout lacks. appBarLayout, pullLayout, bannerView
        // and nameText are used elsewhere without a null check.
        editView = (ImageView) findViewById(R.id.iv_edit);
        moreView = (ImageView) findViewById(R.id.iv_more);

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
        followIcon = (ImageView) findViewById(R.id.iv_follow);
        privateText = (TextView) findViewById(R.id.tv_private);
        contributionView = (ContributionSimpleView) findViewById(R.id.contributionView);
        costTipText = (TextView) findViewById(R.id.tv_costtip);
        costText = (NumTextView) findViewById(R.id.tv_cost);
        favNumText = (TextView) findViewById(R.id.tv_favnum);
        fanNumText = (TextView) findViewById(R.id.tv_fannum);
        friendNumText = (TextView) findViewById(R.id.tv_friendnum);
        fansLayout = (LinearLayout) findViewById(R.id.fansLL);
        focusLayout = (LinearLayout) findViewById(R.id.focusLL);
        friendLayout = (LinearLayout) findViewById(R.id.friendLL);

        bgImage = (ImageView) findViewById(R.id.iv_bg);
        topHalfCover = findViewById(R.id.v_top_half_cover);
        guardListView = (InfoGuardListView) findViewById(R.id.ugListView);
        giftListView = (InfoGiftListView) findViewById(R.id.ugfitListView);
        summaryView = (SummaryView) findViewById(R.id.tv_sumary);

        haomaPrefixText = (TextView) findViewById(R.id.tv_haomapre);

        dynamicModeIcon = (ImageView) findViewById(R.id.iv_mode_dynamic);
        videoModeIcon = (ImageView) findViewById(R.id.iv_mode_video);

        bottomTagView = (UserBottomTagView) findViewById(R.id.userBottomTagView);
        bottomTagViewB = (UserBottomTagView_B) findViewById(R.id.userBottomTagView_B);
        bannerView = (ConvenientBanner) findViewById(R.id.cb_bottom);

        followView = (FollowView) findViewById(R.id.userFollowView);
        topFollowView = (FollowView) findViewById(R.id.userFollowView_top);
        bgRelative = (RelativeLayout) findViewById(R.id.ivbgRL);

        topView = findViewById(R.id.view_top);

        privateIcon = (ImageView) findViewById(R.id.iv_private);

        tagView = (BiaoQianView) findViewById(R.id.biaoqianView);

        priceText = (TextView) findViewById(R.id.tv_price);
        bottomButtonLayout = (LinearLayout) findViewById(R.id.bottom_btnLL);
        bottomConstraintLayout = (AttrConstraintLayout) findViewById(R.id.bottom_btnCL);

        sendGiftLayout = (LinearLayout) findViewById(R.id.sendgiftLL);
        voiceCallIcon = (ImageView) findViewById(R.id.iv_voice_call);
        startCallView = findViewById(R.id.startcallLL);
        inviteOtoView = findViewById(R.id.inviteOtoLL);

        roomGiftView = (RoomGiftRL) findViewById(R.id.roomgiftRL);
        giftParentLayout = (RelativeLayout) findViewById(R.id.giftParentRL);
        liveShowView = findViewById(R.id.isshowView);
        followHimView = findViewById(R.id.followhim_view);

        topRightFollowIcon = (ImageView) findViewById(R.id.iv_follow_topright);
        coverEditIcon = (ImageView) findViewById(R.id.iv_cover_edit);

        onlineTimeText = (TextView) findViewById(R.id.tv_time_online);
        distanceText = (TextView) findViewById(R.id.tv_distance);
        successRateText = (TextView) findViewById(R.id.tv_success_rate);
        priceNumText = (TextView) findViewById(R.id.tv_price_num);
        priceDesText = (TextView) findViewById(R.id.tv_price_des);
        topDrawImage = (ImageView) findViewById(R.id.iv_top_draw);
        pkLevelIcon = findViewById(R.id.iv_pklevel);
        roleView = findViewById(R.id.iv_role);

        shopAgeLayout = (LinearLayout) findViewById(R.id.shopageLL);
        shopAgeText = findViewById(R.id.tv_shopage);

        contentView = findViewById(R.id.contentRL);
        bgLayout = findViewById(R.id.ivbgLL);
        parentGroup = (ViewGroup) findViewById(R.id.parentRL);
        voiceView = (UserVoiceView) findViewById(R.id.userVoiceView);

        settingOrChatText = (TextView) findViewById(R.id.tv_setting_or_chat);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_list);

        mainBottomView = (MainBottomView_B) findViewById(R.id.mainBottom_B);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        editText = (TextView) findViewById(R.id.tv_edit);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Both labels are format strings filled with the currency name and the number name held in
        // TxtCache.
        String costTip = getResources().getString(R.string.user_cost_txt);
        TxtCache cache = TxtCache.getCache(getApplication());
        if (costTipText != null) {
            costTipText.setText(String.format(costTip, cache.balance_name));
        }

        if (haomaPrefixText != null) {
            haomaPrefixText.setText(String.format(getResources().getString(R.string.user_haoma_pre), cache.usernumber_name));
        }

        // No header and no footer pulling here. Head pulling is switched in onOffsetChanged and is
        // on only while the app bar is fully expanded.
        pullLayout.setNeedHeader(false);
        pullLayout.setCanPullFoot(false);
        pullLayout.setDelayDist(150.0f);

        // Swiping is turned off on the banner, so pages change through setCurrentItem from tag
        // clicks and from setupFragments.
        bannerView.setCanScroll(false);

        // On the own profile the top-right follow icon is hidden and the cover-edit icon is shown;
        // for other users both keep their layout visibility.
        if (topRightFollowIcon != null) {
            if (userId.equals(UserCache.getInstance().getCache().userid)) {
                topRightFollowIcon.setVisibility(View.INVISIBLE);
            }
        }
        if (coverEditIcon != null) {
            if (userId.equals(UserCache.getInstance().getCache().userid)) {
                coverEditIcon.setVisibility(View.VISIBLE);
            }
        }
        // Draws a cover from the THISCOVER extra at once, before any profile has arrived; with no
        // extra nothing loads yet.
        loadBanner();
        if (bottomButtonLayout != null) {
            ViewGroup.LayoutParams params = bottomButtonLayout.getLayoutParams();
            // The bar width is 90% of the screen and its height a fixed ratio of that width. For
            // example, a 1080 px wide screen gives width 972 and height (int)(972 × 0.2156) = 209.
            params.width = (int) (DisplayUtil.getDisplayMetrics(this).widthPixels * 0.9f);
            params.height = (int) (params.width * 0.2156f);//固定比例
            bottomButtonLayout.setLayoutParams(params);
        }
        if (mainBottomView != null) {
            // The bottom navigation needs the application and this activity before its tab state
            // and click listeners are applied.
            mainBottomView.init(getApplication(), this);
            mainBottomView.applyTabState(3);
        }
    }

    @Override
    protected void initAfterViews(Bundle savedInstanceState) {
        selfUserId = UserCache.getInstance().getCache().userid;
        // Opening without USERID means the own profile.
        if (StringUtil.isEmptyOrNull(userId)) {
            userId = selfUserId;
        }
        // INVISIBLE rather than GONE keeps the floating bar's space reserved on the own profile.
        if (selfUserId.equals(userId)) {
            if (bottomFloatLayout != null) {
                bottomFloatLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            if (bottomFloatLayout != null) {
                bottomFloatLayout.setVisibility(View.VISIBLE);
            }
        }
        // These three read userId and selfUserId, so they must run after the substitution above.
        updateEditVisibility();
        updateToolbarVisibility();
        updateSettingText();
        // Sends the first batch of requests; the answers arrive later as events.
        loadAllData();
        if (roomGiftView != null) {
            // The gift panel is attached to this activity before its listener is set in
            // setListeners.
            roomGiftView.attach(this);
        }
        // The drawer and the function list are set up only when updateToolbarVisibility left the
        // toolbar visible, which happens only on the own profile.
        if (toolbar != null && toolbar.getVisibility() == View.VISIBLE) {
            loadFunctions();
            initToolbarDrawer();
        }

    }

    /**
     * Makes sure the function view exists. It then requests a fresh list when there is no cache or
     * the cache reports needRefresh, and otherwise shows the cached functions. A requested list
     * comes back through onFunctionsResult, which saves the cache and calls this again.
     */
    private void loadFunctions() {
        initPersonalFunctions();
        PersonalFunCache cache = PersonalFunCache.getCache(getApplication());
        if (cache == null) {
            requestFunctions();
        } else {
            if (cache.needRefresh()) {
                requestFunctions();
            } else {
                personalFunctionView.filterFunctions(functionItems, cache.cacheFunctions);
            }
        }
    }

    private void initToolbarDrawer() {
        if (toolbar == null) {
            return;
        }
        setSupportActionBar(toolbar);
        // The toggle links the drawer to the toolbar's navigation button and syncs its state with
        // the drawer.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, 0, 0);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        // A transparent shape replaces the toggle's icon, so the navigation button keeps its click
        // handler without showing an icon.
        toolbar.setNavigationIcon(R.drawable.shape_transparent);
        toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
        // Dims the content behind the open drawer with the half-transparent colour.
        drawerLayout.setScrimColor(getResources().getColor(R.color.common_half_trans));//设置条暗黑色的背景色的

        // A second listener reloads the functions each time the drawer opens, so a cache that
        // became stale while the screen was open gets refreshed.
        drawerLayout.addDrawerListener(new DrawerSlideListener(this));
    }

    /**
     * Holds the activity weakly and acts only in onDrawerOpened; the other callbacks are empty.
     */
    private class DrawerSlideListener implements DrawerLayout.DrawerListener {
        private WeakReference<MainUserInfoActivity> contextWeakReference;

        public DrawerSlideListener(MainUserInfoActivity activity) {
            this.contextWeakReference = new WeakReference(activity);
        }

        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {

        }

        @Override
        public void onDrawerOpened(View drawerView) {
            // The activity may already be gone when the drawer callback fires.
            if (contextWeakReference.get() == null) {
                return;
            }
            contextWeakReference.get().loadFunctions();

        }

        @Override
        public void onDrawerClosed(View drawerView) {

        }

        @Override
        public void onDrawerStateChanged(int newState) {

        }
    }

    /**
     * Runs its body once: it creates the list and the function view, with page size 15, bound to
     * recyclerView. Later calls change nothing.
     */
    private void initPersonalFunctions() {
        if (functionItems == null) {
            functionItems = new ArrayList<>();
        }
        if (personalFunctionView == null) {
            personalFunctionView = new PersonalFunctionView(this);
            personalFunctionView.setPageSize(15);
            personalFunctionView.setFunctionItems(functionItems);
            personalFunctionView.setRecyclerView(recyclerView);
            personalFunctionView.initAdapters();
        }
    }

    @Override
    protected void setListeners(Bundle savedInstanceState) {
        super.setListeners(savedInstanceState);
        // Offset changes drive the compact header, the bottom bar and the background snapshot in
        // onOffsetChanged.
        appBarLayout.addOnOffsetChangedListener(this);
        if (moreView != null) {
            // Every view registered here is routed to onClick, which switches on the view id;
            // views absent from the layout are skipped.
            moreView.setOnClickListener(this);
        }
        if (editView != null) {
            editView.setOnClickListener(this);
        }
        if (followText != null) {
            followText.setOnClickListener(this);
        }
        if (followIcon != null) {
            followIcon.setOnClickListener(this);
        }
        if (topRightFollowIcon != null) {
            topRightFollowIcon.setOnClickListener(this);
        }

        if (coverEditIcon != null) {
            coverEditIcon.setOnClickListener(this);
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

        if (videoModeIcon != null) {
            videoModeIcon.setOnClickListener(this);
        }
        if (dynamicModeIcon != null) {
            dynamicModeIcon.setOnClickListener(this);
        }
        if (privateIcon != null) {
            privateIcon.setOnClickListener(this);
        }
        if (startCallView != null) {
            startCallView.setOnClickListener(this);
        }
        if (inviteOtoView != null) {
            inviteOtoView.setOnClickListener(this);
        }
        if (sendGiftLayout != null) {
            sendGiftLayout.setOnClickListener(this);
        }
        if (voiceCallIcon != null) {
            voiceCallIcon.setOnClickListener(this);
        }

        if (giftParentLayout != null) {
            giftParentLayout.setOnClickListener(this);
        }
        if (giftListView != null) {
            giftListView.setOnClickListener(this);
        }
        if (liveShowView != null) {
            liveShowView.setOnClickListener(this);
        }
        if (followHimView != null) {
            followHimView.setOnClickListener(this);
        }
        if (roomGiftView != null) {
            // Gift panel events go to a listener that receives this activity.
            roomGiftView.setListener(new UserInfoGiftListener(this));
        }
        // Pull events go to a listener that receives this activity.
        pullLayout.setPullListener(new PullRefreshListener(this));
        if (bannerView != null) {
            bannerView.setOnPageChangeListener(this);
        }
        // Created before any tabs exist, so setupFragments can give the same callback to every
        // page it builds.
        dynamicInputCallback = new DynamicInputListener(this);
        if (settingOrChatText != null) {
            settingOrChatText.setOnClickListener(this);
        }
        if (mainBottomView != null) {
            // The bottom navigation wires its own tabs after init has run in initData.
            mainBottomView.setClickListeners();
        }
        if (editText != null) {
            editText.setOnClickListener(this);
        }
    }

    private void loadBanner() {
        // A cover from the extra or an earlier load wins; the profile banner is used only while
        // coverUrl is empty. Handlers that set coverUrl to null first let the profile banner take
        // over.
        if (user != null && StringUtil.isEmptyOrNull(coverUrl)) {
            coverUrl = user.live_banner;
        }
        // With no cover and no banner the image view keeps whatever it showed.
        if (!StringUtil.isEmptyOrNull(coverUrl)) {
            ImageLoader.loadImage(this, bgImage, ApiUrls.getImgUrl(coverUrl));
        }

    }


    @Override
    public void onClick(View v) {
        // The base class handles the click first; the switch then maps view ids to actions, and
        // several cases return early while the profile has not loaded.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_more:
                showMoreDialog();
                break;
            case R.id.iv_edit:
            case R.id.tv_edit:
                // The edit screen opens with no extras.
                PageRouter.getActivity("EDITINFOACTIVITY").open(this, null);
                break;
            case R.id.tv_follow:
            case R.id.iv_follow:
            case R.id.iv_follow_topright:
            case R.id.userFollowView:
            case R.id.userFollowView_top:
                // All five follow controls share one toggle, which reads the loaded follow flag.
                toggleFollow();
                break;
            case R.id.iv_cover_edit:
                showCoverEditDialog();
                break;
            case R.id.tv_private:
            case R.id.iv_private:
                // Both private-chat controls use openChat, which finishes this screen when it was
                // opened from a chat.
                openChat();
                break;
            case R.id.contributionView:
                if (user == null) {
                    return;
                }
                Intent contributionIntent = new Intent();
                contributionIntent.putExtra("USERID", userId);
                PageRouter.getActivity("USERCONTRIBUTIONACTIVITY").open(this, contributionIntent);
                break;
            case R.id.focusLL:
                if (user == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("USERID", userId);
                intent.putExtra("ROOMNUMBER", user.haoma);
                intent.putExtra("NICKNAME", user.nickname);
                // FRIENDINDEX picks the tab of the list screen: 1 here, -1 for friends and 0 for
                // fans, each with the user's number and nickname.
                intent.putExtra("FRIENDINDEX", 1);
                PageRouter.getActivity("FRIENDLISTACTIVITY").open(this, intent);
                break;
            case R.id.friendLL:
                if (user == null) {
                    return;
                }
                Intent friendIntent = new Intent();
                friendIntent.putExtra("USERID", userId);
                friendIntent.putExtra("ROOMNUMBER", user.haoma);
                friendIntent.putExtra("NICKNAME", user.nickname);
                friendIntent.putExtra("FRIENDINDEX", -1);
                PageRouter.getActivity("FRIENDLISTACTIVITY").open(this, friendIntent);
                break;
            case R.id.fansLL:
                if (user == null) {
                    return;
                }
                Intent fanIntent = new Intent();
                fanIntent.putExtra("USERID", userId);
                fanIntent.putExtra("ROOMNUMBER", user.haoma);
                fanIntent.putExtra("NICKNAME", user.nickname);
                fanIntent.putExtra("FRIENDINDEX", 0);
                PageRouter.getActivity("FRIENDLISTACTIVITY").open(this, fanIntent);
                break;
            // The gift list opens even before the profile has loaded, because only userId is
            // needed.
            case R.id.ugfitListView:
                Intent giftIntent = new Intent();
                giftIntent.putExtra("USERID", userId);
                PageRouter.getActivity("USERGIFTLISTACTIVITY").open(this, giftIntent);
                break;
            case R.id.iv_voice_call:
                startPaidVoiceCall();
                break;
            case R.id.startcallLL:
                startPaidLive();
                break;
            case R.id.inviteOtoLL:
                inviteOto(false);
                break;
            case R.id.sendgiftLL:
                if (user == null) {
                    return;
                }
                // Shows the dimmed parent first, then slides the gift panel to offset 0 over 150
                // ms.
                giftParentLayout.setVisibility(View.VISIBLE);
                roomGiftView.animateTo(0, 150);
                break;
            case R.id.isshowView:
                if (user == null) {
                    return;
                }
                Intent liveIntent = new Intent();
                liveIntent.putExtra("ROOMNUMBER", user.haoma);
                liveIntent.putExtra("THISCOVER", user.live_banner);
                // Opens the viewed user's own room with the live banner as its cover.
                WatchLiveActivity.start(this, liveIntent);
                break;
            case R.id.followhim_view:
                // roomNumber is set only by the on-mic and status events, so this does nothing
                // until one of them reports a room.
                if (StringUtil.isEmptyOrNull(roomNumber)) {
                    return;
                }
                Intent micIntent = new Intent();
                micIntent.putExtra("ROOMNUMBER", roomNumber);
                WatchLiveActivity.start(this, micIntent);
                break;
            case R.id.giftParentRL:
                // Tapping outside the panel hides the parent and slides the panel down by its own
                // height.
                giftParentLayout.setVisibility(View.INVISIBLE);
                roomGiftView.animateTo(roomGiftView.getViewHeight(), 150);
                break;
            case R.id.tv_setting_or_chat:
                // The same button means settings on the own profile and chat on any other.
                if (userId.equals(selfUserId)) {
                    PageRouter.getActivity("SETTINGACTIVITY").open(this, null);
                } else {
                    openChat();
                }
                break;
            default:
                break;
        }

    }


    /**
     * Checks in order that the profile is loaded, the call info is loaded, the target is not
     * oneself and the balance is enough. Example: balance "30" and otoPrice "50" compare as whole
     * numbers, 30 < 50, so the shortage toast shows and no call starts.
     */
    private void startPaidLive() {
        if (user == null) {
            return;
        }
        if (otoInfo == null) {
            return;
        }
        if (userId.equals(UserCache.getInstance().getCache().userid)) {
            showToast(getResources().getString(R.string.OTO_tip_7));
            return;
        }
        try {
            // Long.parseLong throws NumberFormatException on null, empty or non-numeric text, so a
            // missing price or balance ends in the same shortage toast.
            if (Long.parseLong(UserCache.getInstance().getCache().balance) < Long.parseLong(otoPrice)) {
                showToast(getResources().getString(R.string.OTO_tip_6));
                return;
            }
        } catch (NumberFormatException e) {
            showToast(getResources().getString(R.string.OTO_tip_6));
            return;
        }
        Intent intent = new Intent();
        // PRICE is display text: the price followed by the currency name, for example "50" plus
        // the name from TxtCache.
        intent.putExtra("PRICE", otoPrice + TxtCache.getCache(getApplication()).balance_name);
        intent.putExtra("USERINFO", user);
        intent.putExtra("MODE2", 5);
        intent.putExtra("ROOMNUMBER", user.haoma);
        WatchLiveActivity.start(this, intent);
        // Fades between screens instead of using the default transition.
        overridePendingTransition(R.anim.activity_in_alpha, R.anim.activity_out_alpha);
    }

    private void inviteOto(boolean onlyVoice) {
        // Creates the manager if needed, since the invite can use it on its own.
        if (userRelationController == null) {
            userRelationController = new UserManager(getApplication());
        }
        userRelationController.inviteOneToOne(this, userId, onlyVoice);
    }

    /**
     * Works like startPaidLive, but it checks voicePrice, uses its own self-call message and adds
     * ONLYVOICE to the intent.
     */
    private void startPaidVoiceCall() {
        if (user == null) {
            return;
        }
        if (otoInfo == null) {
            return;
        }
        if (userId.equals(UserCache.getInstance().getCache().userid)) {
            showToast(getResources().getString(R.string.OTO_tip_8));
            return;
        }
        try {
            if (Long.parseLong(UserCache.getInstance().getCache().balance) < Long.parseLong(voicePrice)) {
                showToast(getResources().getString(R.string.OTO_tip_6));
                return;
            }
        } catch (NumberFormatException e) {
            showToast(getResources().getString(R.string.OTO_tip_6));
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("PRICE", voicePrice + TxtCache.getCache(getApplication()).balance_name);
        intent.putExtra("USERINFO", user);
        intent.putExtra("MODE2", 5);
        intent.putExtra("ROOMNUMBER", user.haoma);
        intent.putExtra("ONLYVOICE", true);
        WatchLiveActivity.start(this, intent);
        overridePendingTransition(R.anim.activity_in_alpha, R.anim.activity_out_alpha);
    }

    private void loadGiftPhotos() {
        // The answer arrives as UserGiftPhotoData in onGiftListResult.
        if (giftManager == null) {
            giftManager = new GiftManager(getApplication());
        }
        giftManager.loadMyGifts(userId);
    }

    private void showCoverEditDialog() {
        // The dialog and its listener are created once and reused on later taps.
        if (photoTypeDialog == null) {
            photoTypeDialog = new PhotoTypeDialog(this);
            photoTypeDialog.setListener(new UserInfoDialogListener(this));
        }
        photoTypeDialog.show();
    }

    final void takePhoto() {
        // The output path is built from the photo directory and the current milliseconds and kept
        // in cameraPath, because the result for request code 3 is read from this field, not from
        // the returned intent.
        cameraPath = AppConfig.PHOTO_DIR + DateUtil.getCurrentMS() + ".jpg";
        SysUtil.startCamera(this, new File(cameraPath), 3);
    }

    final void choosePhoto() {
        // Request code 2 makes onActivityResult read the chosen image's Uri.
        SysUtil.choosePhoto(this, 2);
    }

    final void requestCameraPermission() {
        // The permission helper is created once; its result goes to a listener that receives this
        // activity.
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        rxPermissions.request(Manifest.permission.CAMERA).subscribe(new CameraPermissionListener(this));
    }

    private void requestFunctions() {
        // Tags the request with this activity's hashCode so onFunctionsResult drops lists
        // requested by other instances.
        if (functionManager == null) {
            functionManager = new PersonalFunctionManager(getApplication());
        }
        functionManager.setListHashCode(hashCode());
        functionManager.requestFunctionList();
    }


    private void toggleFollow() {
        // The result comes back as FollowUserData, which updates is_follow and redraws.
        if (user == null) {
            return;
        }
        if (user.isFollow()) {
            userRelationController.unfollow(this, userId);
        } else {
            userRelationController.followUser(this, userId, followSource);
        }
    }

    private void openChat() {
        // Opened from a chat, going back returns to that chat instead of stacking a new one.
        if (fromChat) {
            finish();
            return;
        }
        if (user == null) {
            return;
        }
        // Chatting with oneself is refused with a toast.
        if (userId.equals(UserCache.getInstance().getCache().userid)) {
            showToast(getResources().getString(R.string.private_self_tip));
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("USERID", userId);
        intent.putExtra("NICKNAME", user.nickname);
        PageRouter.getActivity("CHATACTIVITY").open(this, intent);
    }

    private void showMoreDialog() {
        // Needs a loaded profile; the dialog is built once with a listener that receives this
        // activity.
        if (user == null) {
            return;
        }
        if (moreDialog == null) {
            moreDialog = new UserMoreDialog(this);
            moreDialog.setListener(new UserAttentionListener(this));
        }
        moreDialog.show();
    }

    /**
     * Set by takePhoto and read back when the camera returns with request code 3.
     */
    private String cameraPath;

    private void openCrop(String realPath) {
        // Request code 9 brings back the cropped file path in the PICPATH extra; TYPE 0 is passed
        // to the crop screen.
        Intent intent = new Intent(this, ImageCropActivity.class);
        intent.putExtra("PICPATH", realPath);
        intent.putExtra("TYPE", 0);
        startActivityForResult(intent, 9);
    }


    /**
     * Path of the last cropped image; set from the crop result before uploadCover reads it.
     */
    private String picPath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 3) {
                openCrop(cameraPath);
            } else if (requestCode == 2) {
                // The gallery Uri is turned into a file path before it goes to the cropper.
                Uri uri = data.getData();
                String path = SysUtil.getRealpathFromUri(this, uri);
                openCrop(path);
            } else if (requestCode == 9) {
                picPath = data.getStringExtra("PICPATH");
                uploadCover();
            }
        }
    }

    private void uploadCover() {
        // An empty crop path uploads nothing.
        if (!StringUtil.isEmptyOrNull(picPath)) {
            uploadPicture(picPath);
        }
    }

    private void uploadPicture(String path) {
        // The uploader is created once and reused for later covers.
        if (fileUploader == null) {
            fileUploader = new FileUploader(getApplication());
        }
        fileUploader.uploadCover(this, path);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoResult(OtherUserData data) {
        if (data.hashCode != hashCode()) {
            return;
        }
        if (userId.equals(data.userid)) {
            coverUrl = null;
            if (bgImage != null) {
                ImageLoader.clear(bgImage);
            }
            user = data.user;
            bindUserInfo();
            // For the first profile this sends the bottom-tag request; the pages are built only
            // when that answer arrives.
            checkUserReady();
        }
    }

    /**
     * Makes sure the bottom tags are requested only once per screen.
     */
    private boolean bottomTagsRequested = false;

    /**
     * Returns true only when a profile exists and an earlier call already sent the tag request.
     * The first call that sees a profile sends the request and returns false, so its caller skips
     * its own work that time.
     */
    private boolean checkUserReady() {
        if (user == null) {
            return false;
        }
        if (!bottomTagsRequested) {
            bottomTagsRequested = true;
            loadUserBottomTags();
            return false;
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuardListResult(GuardListData data) {
        // Result events are ignored while the inherited isActive flag is off.
        if (!isActive) {
            return;
        }
        // Matched by room number, because loadGuardList asks with user.haoma.
        if (user.haoma.equals(data.roomnumber)) {
            if (guardListView != null) {
                guardListView.setIsGuard(data.isGuard);
                // The list gets the view's current width to lay out its entries.
                guardListView.setList(data.list, guardListView.getWidth());
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftListResult(UserGiftPhotoData data) {
        if (!isActive) {
            return;
        }
        // Only gift lists for the shown user are drawn.
        if (userId.equals(data.userid)) {
            if (giftListView != null) {
                giftListView.setGifts(data.gifts, giftListView.getWidth());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicListResult(UserDyanmicListStatus status) {
        // Only the dynamic count of the shown user is passed on to the profile page.
        if (!userId.equals(status.userid)) {
            return;
        }
        if (!isActive) {
            return;
        }
        updateDynamicCount(status.dynamic_totalnum);
    }

    private void bindUserInfo() {
        // Redraws everything from user and otoInfo. It runs again on every profile, call-info and
        // follow event, so each branch sets both the shown and the hidden state. Each run also
        // sends the guard, gift and voice requests again.
        if (user == null) {
            return;
        }
        if (otoInfo != null) {
            // Prices are taken from otoInfo only while still empty, so later otoInfo events keep
            // the first values. For example, otoInfo.money "50" fills an empty otoPrice with "50".
            if (StringUtil.isEmptyOrNull(otoPrice)) {
                otoPrice = otoInfo.money;
            }
            if (StringUtil.isEmptyOrNull(voicePrice)) {
                voicePrice = otoInfo.voice_money;
            }
        }
        if (!user.isVerified()) {
            // When the viewed user is not verified the own cached prices are used instead, and
            // this override repeats on every call.
            otoPrice = UserCache.getInstance().getCache().otoprice;
            voicePrice = UserCache.getInstance().getCache().otovoiceprice;
        }
        if (priceText != null) {
            // The format string gets the price and the currency name.
            priceText.setText(String.format(getResources().getString(R.string.OTO_txt_price_format), otoPrice, TxtCache.getCache(App.getApp()).balance_name));
        }
        if (priceNumText != null) {
            priceNumText.setText(otoPrice);
        }
        if (priceDesText != null) {
            priceDesText.setText(String.format(getResources().getString(R.string.userinfo_price_des), TxtCache.getCache(App.getApp()).balance_name));
        }
        // Called after the event handler cleared coverUrl, so the profile's banner is used.
        loadBanner();
        if (avatarView != null) {
            // The avatar URL is built from the user id and the avatar update time.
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

        if (followView != null) {
            followView.setVisibility(View.VISIBLE);
            // Showing followView also hides editText.
            followView.setData(user.isFollow());
            if (editText != null) {
                editText.setVisibility(View.INVISIBLE);
            }
        }
        if (topFollowView != null) {
            topFollowView.setData(user.isFollow());
        }

        // Text and icons of every follow control follow the same is_follow flag.
        if (user.isFollow()) {
            if (followText != null) {
                followText.setText(getResources().getString(R.string.user_follow_on));
            }
            if (topRightFollowIcon != null) {
                topRightFollowIcon.setImageResource(R.drawable.userdetail_follow_on);
            }
            if (followIcon != null) {
                followIcon.setImageResource(R.drawable.userdetail_follow_on);
            }
        } else {
            if (followText != null) {
                followText.setText(getResources().getString(R.string.user_follow_no));
            }
            if (topRightFollowIcon != null) {
                topRightFollowIcon.setImageResource(R.drawable.userdetail_follow_no);
            }
            if (followIcon != null) {
                followIcon.setImageResource(R.drawable.userdetail_follow_no);
            }
        }
        if (fanNumText != null) {
            fanNumText.setText(user.fans_num);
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
        if (guardListView != null) {
            // The guard list gets the target user before loading, since loadGuardList reads
            // user.haoma and the view shows self-only parts by the isSelf flag.
            guardListView.setTartetUser(user);
            guardListView.setActivity(this);
            guardListView.setIsSelf(userId.equals(UserCache.getInstance().getCache().userid));
            loadGuardList();
        }
        if (giftListView != null) {
            giftListView.setActivity(this);
            loadGiftPhotos();
        }
        if (summaryView != null) {
            summaryView.setSummary(user.summary);
        }

        // The voice view gets the new user, stops any playing clip, and the clip is requested
        // again.
        bindVoiceView();
        if (voiceView != null) {
            voiceView.stopQuietly();
            loadVoiceData();
        }

        if (tagView != null) {
            tagView.setHobbys(user.hobby);
        }

        // The profile's live flag drives liveShowView only on layouts without followHimView; where
        // both exist, onUserStatusResult sets them.
        if (liveShowView != null && followHimView == null) {
            if (user.isLiving()) {
                liveShowView.setVisibility(View.VISIBLE);
            } else {
                liveShowView.setVisibility(View.INVISIBLE);
            }
        }
        // Pages built before this profile arrived get it here; setupFragments hands it to pages
        // built later.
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
        if (shopAgeLayout != null) {
            // Role 4 shows the shop-age row; other roles remove it.
            if (4 == user.getUserRole()) {
                shopAgeLayout.setVisibility(View.VISIBLE);
                if (shopAgeText != null) {
                    shopAgeText.setText(user.getShopAge());
                }
            } else {
                shopAgeLayout.setVisibility(View.GONE);
            }
        }
        if (statusView != null) {
            statusView.setVerifyStatus(user.isVerified(), user.isPVerified());
            // Call status from otoInfo is used when it passes validData. Otherwise the profile's
            // own flags apply, with offline being the inverse of isOTOOn.
            if (otoInfo != null && otoInfo.validData()) {
                statusView.setOtoStatus(otoInfo.isOtoFree(), otoInfo.isOtoOffLine());
            } else {
                statusView.setOtoStatus(user.isOtoFree(), !user.isOTOOn());
            }
        }

        if (bottomConstraintLayout != null) {
            // Bar type 1 compares the verification of the viewer and the viewed user. Other types
            // only switch startCallView.
            if (bottomConstraintLayout.getAttrs().getType() == 1) {
                UserCache cache = UserCache.getInstance().getCache();
                // Both verified or both unverified hides the whole bar; for example, two
                // unverified users see no call buttons.
                if (user.isVerified() == cache.isVerified()) {
                    bottomConstraintLayout.setVisibility(View.INVISIBLE);
                } else {
                    // A verified user shows voice call and video call only when their price is
                    // set, shows the gift button, and hides the invite.
                    if (user.isVerified()) {
                        if (voiceCallIcon != null) {
                            if (StringUtil.isEmptyOrNull(voicePrice)) {
                                voiceCallIcon.setVisibility(View.GONE);
                            } else {
                                voiceCallIcon.setVisibility(View.VISIBLE);
                            }
                        }
                        sendGiftLayout.setVisibility(View.VISIBLE);
                        if (inviteOtoView != null) {
                            inviteOtoView.setVisibility(View.GONE);
                        }
                        if (startCallView != null) {
                            if (StringUtil.isEmptyOrNull(otoPrice)) {
                                startCallView.setVisibility(View.GONE);
                            } else {
                                startCallView.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // An unverified viewed user offers only the invite.
                        if (voiceCallIcon != null) {
                            voiceCallIcon.setVisibility(View.GONE);
                        }
                        sendGiftLayout.setVisibility(View.GONE);
                        if (inviteOtoView != null) {
                            inviteOtoView.setVisibility(View.VISIBLE);
                        }
                        if (startCallView != null) {
                            startCallView.setVisibility(View.GONE);
                        }
                    }
                    bottomConstraintLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // Other bar types show startCallView only for a verified user with a video price.
                if (user.isVerified()) {
                    if (startCallView != null) {
                        if (StringUtil.isEmptyOrNull(otoPrice)) {
                            startCallView.setVisibility(View.GONE);
                        } else {
                            startCallView.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (startCallView != null) {
                        startCallView.setVisibility(View.GONE);
                    }

                }
            }
        }


    }

    private void bindVoiceView() {
        // Needs both the view and a loaded profile.
        if (voiceView != null && user != null) {
            voiceView.setUser(user);
        }
    }

    /**
     * Slides the floating bar down by twice its height. With autoHide it comes back after 2 ×
     * animDuration, and every call restarts that delay. Example: a 120 px bar moves to
     * translationY 240 over 250 ms and returns 500 ms after the last call.
     */
    void animateBottomBarOut(boolean autoHide) {
        if (getBottomFloatView() == null) {
            return;
        }
        if (autoHide) {
            // The delay restarts before the hidden check, so steady scrolling keeps putting off
            // the return even while the bar is already out.
            handler.removeMessages(MSG_SHOW_BAR);
            handler.sendEmptyMessageDelayed(MSG_SHOW_BAR, animDuration * 2);
        }
        if (bottomBarHidden) {
            return;
        }
        bottomBarHidden = true;
        int moveDis = getBottomFloatView().getHeight() * 2;
        getBottomFloatView().animate().translationY(moveDis).setDuration(animDuration);
    }

    /**
     * True while the bar is slid out; it keeps both animations from starting again.
     */
    boolean bottomBarHidden = false;
    /**
     * Slide time in milliseconds; twice it is the auto-return delay.
     */
    private int animDuration = 250;

    /**
     * Moves the bar back to translationY 0. It acts only after animateBottomBarOut slid it out, so
     * repeated calls do not restart the animation.
     */
    final void hideBottomBar() {
        if (getBottomFloatView() == null) {
            return;
        }

        if (!bottomBarHidden) {
            return;
        }
        bottomBarHidden = false;
        getBottomFloatView().animate().translationY(0).setDuration(animDuration);
    }

    @Override
    public void finish() {
        super.finish();
    }

    private View getBottomFloatView() {
        // bottomFloatLayout comes before bottomConstraintLayout; with neither in the layout this
        // gives null and the bar animations do nothing.
        if (bottomFloatLayout != null) {
            return bottomFloatLayout;
        }
        if (bottomConstraintLayout != null) {
            return bottomConstraintLayout;
        }
        return null;
    }

    /**
     * The edit icon shows only on the own profile; onOffsetChanged calls this again when the
     * header expands.
     */
    private void updateEditVisibility() {
        if (editView == null) {
            return;
        }
        if (userId.equals(selfUserId)) {
            editView.setVisibility(View.VISIBLE);
        } else {
            editView.setVisibility(View.GONE);
        }
    }

    /**
     * Own profile shows the toolbar; onOffsetChanged hides it while collapsed and calls this to
     * restore it.
     */
    private void updateToolbarVisibility() {
        if (toolbar == null) {
            return;
        }
        if (userId.equals(selfUserId)) {
            toolbar.setVisibility(View.VISIBLE);
        } else {
            toolbar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The text matches the action onClick takes for this button: settings on the own profile,
     * messages for others.
     */
    private void updateSettingText() {
        if (settingOrChatText == null) {
            return;
        }
        if (userId.equals(selfUserId)) {
            settingOrChatText.setText(getText(R.string.userinfo_setting_txt));
        } else {
            settingOrChatText.setText(getText(R.string.userinfo_message_txt));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoiceResult(UserVideoVoiceData data) {
        // No hashCode check here, so any voice result for this userId is applied.
        if (data.userid.equals(userId)) {
            if (data.data != null) {
                if (voiceView != null) {
                    voiceView.setVoiceData(userId, data.data.record);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOtoInfoResult(UserOtoInfoData data) {
        // Answers are taken only for this instance's request and userId; the stored info then
        // feeds the prices and the status in bindUserInfo.
        if (data.hashCode != hashCode()) {
            return;
        }
        if (userId.equals(data.userid)) {
            otoInfo = data.info;
            bindUserInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserOnMicResult(UserOnMicData data) {
        // roomNumber is cleared first, so a result without info also clears an earlier room.
        if (data.userid.equals(userId)) {
            roomNumber = null;
            if (data.info != null) {
                roomNumber = data.info.roomnumber;
            }
            if (StringUtil.isEmptyOrNull(roomNumber)) {
                followHimView.setVisibility(View.INVISIBLE);
            } else {
                followHimView.setVisibility(View.VISIBLE);
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserStatusResult(UserStatusData data) {
        if (data.userid.equals(userId)) {
            roomNumber = null;
            if (data.status != null) {
                roomNumber = data.status.roomnumber;
            }
            if (data.status == null) {
                return;
            }
            // Living shows the live entry and hides the follow-into-room entry; on mic shows the
            // follow entry only when a room number is known.
            if (data.status.isLiving()) {
                liveShowView.setVisibility(View.VISIBLE);
                followHimView.setVisibility(View.INVISIBLE);
            } else if (data.status.isOnMic()) {
                if (StringUtil.isEmptyOrNull(roomNumber)) {
                    followHimView.setVisibility(View.INVISIBLE);
                } else {
                    followHimView.setVisibility(View.VISIBLE);
                }
                liveShowView.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void refreshLiveStatus() {
        // Asks only when the layout has both views; the answer arrives as UserStatusData.
        if (followHimView == null) {
            return;
        }
        if (liveShowView == null) {
            return;
        }
        userRelationController.requestOpenType(userId);

    }

    private void refreshOnMicStatus() {
        // Asks only when followHimView exists and liveShowView does not; the answer arrives as
        // UserOnMicData.
        if (followHimView == null) {
            return;
        }
        if (liveShowView != null) {
            return;
        }
        userRelationController.requestOnMicStatus(userId);
    }

    private void loadGuardList() {
        // Guards are looked up by room number, so this needs a loaded profile; the answer arrives
        // as GuardListData.
        if (roomUserRepository == null) {
            roomUserRepository = new RoomUserRepository(getApplication());
        }
        roomUserRepository.requestGuardList(user.haoma);
    }

    private void loadVoiceData() {
        // The voice clip is requested for userId; the answer arrives as UserVideoVoiceData.
        if (userRelationController == null) {
            userRelationController = new UserManager(getApplication());
        }
        userRelationController.loadUserVideo(userId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRankListResult(ZhuBoTotalContribution data) {

        // Not filtered by user id or hashCode; any contribution result while active replaces the
        // list.
        if (contributionView == null) {
            return;
        }
        if (!isActive) {
            return;
        }
        contributionView.setData(data.list);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoResult(PKLevelData data) {
        if (!isActive) {
            return;
        }
        if (userId.equals(data.userid)) {
            if (pkLevelIcon == null) {
                return;
            }
            if (data.pkLevelInfo == null || StringUtil.isEmptyOrNull(data.pkLevelInfo.level)) {
                pkLevelIcon.setVisibility(View.GONE);
            } else {
                pkLevelIcon.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(this, pkLevelIcon, ApiUrls.getImgUrl(data.pkLevelInfo.level_img));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData data) {
        if (userId.equals(data.userid)) {
            user.is_follow = data.isfollow;
            bindUserInfo();
        }
    }

    /**
     * Requests the profile data and the contribution list again and refreshes the current page.
     * The page refresh is skipped until a profile exists and the tag request has been sent.
     */
    final void loadAllData() {
        loadUserInfoData();
        loadContribution();
        refreshCurrentFragment();
    }

    /**
     * Refreshes the current page, or the last page when currentIndex points past the end. Example:
     * three pages and currentIndex 5 refresh page 2.
     */
    private void refreshCurrentFragment() {
        if (!checkUserReady()) {
            return;
        }
        try {
            if (currentIndex > mFragments.size() - 1) {
                mFragments.get(mFragments.size() - 1).onRefresh();
            } else {
                mFragments.get(currentIndex).onRefresh();
            }
        } catch (Exception e) {

        }

    }

    private void loadContribution() {
        if (rankListLoader == null) {
            rankListLoader = new RankListLoader(getApplication());
        }
        rankListLoader.loadZhuBoTotalContributionRank(0, 3, userId);
    }

    private void loadUserInfoData() {
        // Requests are tagged with this instance's hashCode so onUserInfoResult and
        // onOtoInfoResult drop answers meant for other profile screens. The call-status request is
        // sent only when statusView exists.
        if (userRelationController == null) {
            userRelationController = new UserManager(getApplication());
        }
        userRelationController.setRequestHashCode(hashCode());
        userRelationController.requestUserDetail(userId);
        if (statusView != null) {
            userRelationController.requestOneToOneStatus(userId);
        }
        // These send the on-mic or status query for the layout's views and the PK level query.
        refreshOnMicStatus();
        refreshLiveStatus();
        loadPkRankInfo();
    }

    private void loadPkRankInfo() {
        // No PK badge in the layout means no request.
        if (pkLevelIcon == null) {
            return;
        }
        userRelationController.requestPkRankInfo(userId, null);
    }

    private void loadUserBottomTags() {
        // The loader is created once; its answer arrives as UserBottomData in onGetTopList.
        if (bottomTagLoader == null) {
            bottomTagLoader = new UserBottomTagLoader(getApplication(), this);
        }
        bottomTagLoader.loadTags();
    }

    final void openRoom(String roomnumber, String title, String cover) {
        if (roomRequestManager == null) {
            roomRequestManager = new RoomRequestManager(this);
        }
        roomRequestManager.sendGift(roomnumber, title, cover);
    }

    /**
     * Fragments are appended and never cleared, so calling this twice keeps the older pages in
     * front. currentIndex ends at the last selected item's position in dataList. Items with an
     * unknown type are removed from dataList and get no page.
     */
    private void setupFragments(ArrayList<UserBottomItem> dataList) {
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }
        for (int i = 0; i < dataList.size(); i++) {
            UserBottomItem data = dataList.get(i);
            DynamicBaseFragment itemFragment = null;
            if ("normal".equals(data.type)) {
                itemFragment = new NormalDynamicFragment();
            } else if ("picdynamic".equals(data.type)) {//图片动态
                itemFragment = new PicDynamicFragment();
            } else if ("videodynamic".equals(data.type)) {
                itemFragment = new UserDynamicListFragment();
            } else if ("profile".equals(data.type)) {//个人资料
                itemFragment = new UserProfileFragment();
            } else if ("shouhu_mitu".equals(data.type)) {
                itemFragment = new UserDetailFragment();
            } else if ("littlevideodynamic".equals(data.type)) {
                itemFragment = new UserLittleVideoListFragment();
            } else if ("userskill".equals(data.type)) {
                itemFragment = new UserSkillFragment();
            } else if ("yuxutong_product".equals(data.type)) {
                itemFragment = new YuShangProductFragment();
            } else if ("yuxutong_chuanbo".equals(data.type)) {
                itemFragment = new YuShangChuanboFragment();
            } else if ("yuxutong_peixun".equals(data.type)) {
                itemFragment = new YuShangPeixunFragment();
            } else if ("fav".equals(data.type)) {
                itemFragment = new FavDynamicFragment();
            }
            // Removing and decrementing i keeps the loop on the item that moved into this slot, so
            // positions in dataList stay equal to page positions.
            if (itemFragment == null) {
                dataList.remove(i);
                i--;
                continue;
            }
            if (data.selected) {
                currentIndex = i;
            }
            itemFragment.setPullLayout(pullLayout);
            itemFragment.setUserId(userId);
            itemFragment.setAppBarLayout(appBarLayout);
            // Only the selected page is marked to refresh when it first shows.
            itemFragment.setPendingRefresh(data.selected);
            // Pages may load on their own only on layouts without liveShowView.
            itemFragment.setCanLoad(liveShowView == null);
            // All pages share the callback built in setListeners.
            itemFragment.setListener(dynamicInputCallback);
            itemFragment.onUserChanged(user);
            mFragments.add(itemFragment);
        }
        // A new adapter wraps the shared page list each time tabs arrive.
        pagerAdapter = new UserInfoPagerAdapter(this, getSupportFragmentManager(), mFragments);
        bannerView.setAdapter(pagerAdapter);
        // Keeps every page alive, so switching tabs does not rebuild fragments.
        bannerView.getViewPager().setOffscreenPageLimit(mFragments.size());
        bannerView.setCurrentItem(currentIndex);
        // The first page is told it is shown here, because setCurrentItem to the current index
        // need not call onPageSelected.
        mFragments.get(currentIndex).onPageShow();
    }

    /**
     * Adapter over the page list; all behaviour comes from the base adapter.
     */
    private class UserInfoPagerAdapter extends BaseFragmentPagerAdapter<DynamicBaseFragment> {

        public UserInfoPagerAdapter(Context context, FragmentManager fragmentManager, ArrayList<DynamicBaseFragment> pageViews) {
            super(context, fragmentManager, pageViews);
        }

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps both tag views in step with the pager and tells the new page it is shown.
        this.currentIndex = position;
        if (mFragments != null) {
            mFragments.get(currentIndex).onPageShow();
        }
        if (bottomTagView != null) {
            bottomTagView.setSelectedIndex(position);
        }
        if (bottomTagViewB != null) {
            bottomTagViewB.setSelectedIndex(position);
        }

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (bgLayout != null) {
            if (contentView != null) {
                if (parentGroup != null) {
                    // Fully expanded puts the background layer above the content; any scroll puts
                    // the content above it.
                    if (verticalOffset == 0) {
                        parentGroup.bringChildToFront(bgLayout);
                    } else {
                        parentGroup.bringChildToFront(contentView);
                    }
                }
            }
        }

        // Pulling down is allowed only at the top, so pulling and collapsing do not compete.
        pullLayout.setCanPullHead(verticalOffset == 0);
        if (expandedOffset == 0) {
            // Computed once; a zero dimension would leave it 0 and compute it again on each
            // change.
            expandedOffset = -getResources().getDimensionPixelOffset(R.dimen.dimen_userdetail_img_h);
        }
        if (topView != null) {
            if (verticalOffset <= expandedOffset) {
                topView.setVisibility(View.VISIBLE);
                // Collapsed hides the edit icon and the toolbar, which would overlap the compact
                // bar; expanding restores them through the update methods.
                if (editView != null && editView.getVisibility() == View.VISIBLE) {
                    editView.setVisibility(View.GONE);
                }
                if (toolbar != null && toolbar.getVisibility() == View.VISIBLE) {
                    toolbar.setVisibility(View.GONE);
                }
            } else {
                topView.setVisibility(View.INVISIBLE);
                updateEditVisibility();
                updateToolbarVisibility();
            }
        }
        if (topAvatarView != null) {
            if (verticalOffset <= expandedOffset) {
                topAvatarView.setVisibility(View.VISIBLE);
            } else {
                topAvatarView.setVisibility(View.INVISIBLE);
            }
        }
        if (topFollowView != null) {
            if (verticalOffset <= expandedOffset) {
                topFollowView.setVisibility(View.VISIBLE);
            } else {
                topFollowView.setVisibility(View.INVISIBLE);
            }
        }
        if (topNameText != null) {
            if (verticalOffset <= expandedOffset) {
                topNameText.setVisibility(View.VISIBLE);
            } else {
                topNameText.setVisibility(View.INVISIBLE);
            }
        }
        // Any scroll away from fully expanded slides the bar out and schedules its return;
        // reaching 0 brings it back at once.
        if (getBottomFloatView() != null) {
            if (verticalOffset == 0) {
                hideBottomBar();
            } else {
                animateBottomBarOut(true);
            }
        }

        // Swaps between the live background and its snapshot.
        updateOffsetOverlay(verticalOffset);
    }

    private boolean overlayShown = false;

    // While the header is scrolled, a snapshot of the background replaces the live view
    private void updateOffsetOverlay(int verticalOffset) {
        if (topDrawImage == null || bgRelative == null) {
            return;
        }
        // The snapshot is taken once when scrolling starts and released when the header is back at
        // 0, so at most one bitmap is held.
        if (verticalOffset == 0) {
            if (overlayShown) {
                overlayShown = false;
                topDrawImage.setImageBitmap(null);
                releaseBitmap();
                topDrawImage.setVisibility(View.INVISIBLE);
                bgRelative.setVisibility(View.VISIBLE);
            }
        } else {
            if (!overlayShown) {
                overlayShown = true;
                // The drawing cache is built without high quality and shown in place of the live
                // background, which is made invisible.
                bgRelative.setDrawingCacheEnabled(true);
                bgRelative.buildDrawingCache(false);
                drawingCache = bgRelative.getDrawingCache(false);
                topDrawImage.setImageBitmap(drawingCache);
                topDrawImage.setVisibility(View.VISIBLE);
                bgRelative.setVisibility(View.INVISIBLE);

            }
        }
    }

    /**
     * Recycles the snapshot and drops the view's drawing cache. Calling it again does nothing
     * more, since drawingCache is set to null.
     */
    private void releaseBitmap() {
        if (drawingCache != null) {
            if (!drawingCache.isRecycled()) {
                drawingCache.recycle();
            }
            drawingCache = null;
        }
        if (bgRelative != null) {
            bgRelative.destroyDrawingCache();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoResult(NotifyUserData data) {
        // Reacts to updates of the own cached user. Only when this screen shows that user and a
        // profile is loaded does the new live banner replace the background.
        if (!isActive) {
            return;
        }
        if (userId.equals(data.userCache.userid) && user != null) {//用户信息有更新了
            coverUrl = null;
            if (bgImage != null) {
                ImageLoader.clear(bgImage);
            }
            user.live_banner = data.userCache.live_banner;
            loadBanner();
        }
    }


    /**
     * An empty response leaves the old cache untouched and shows whatever it holds without
     * requesting again. Otherwise the list is rebuilt from the updated cache.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFunctionsResult(PersonalFuncData data) {
        if (hashCode() != data.hashCode) {
            return;
        }
        if (ListUtil.isEmptyOrNull(data.list) && ListUtil.isEmptyOrNull(data.list_top)) {
            initPersonalFunctions();
            PersonalFunCache oldCache = PersonalFunCache.getCache(getApplication());
            if (oldCache != null) {
                personalFunctionView.filterFunctions(functionItems, oldCache.cacheFunctions);
            }
            return;
        } else {
            PersonalFunCache cache = PersonalFunCache.getCache(getApplication());
            if (cache == null) {
                cache = new PersonalFunCache();
            }
            // Both lists and the save time are written together and stored through saveCache
            // before loadFunctions reads the cache again.
            cache.cacheFunctions = data.list;
            cache.cacheFunctions_top = data.list_top;
            cache.cacheTime = DateUtil.getCurrentMS();
            PersonalFunCache.saveCache(getApplication(), cache);
        }
        // Rebuilds the function list from the newly saved cache.
        loadFunctions();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserVoiceViewShowEvent(UserVoiceViewShowEvent event) {
    }

    private void updateDynamicCount(String dynamic_totalnum) {
        // Only the first profile page gets the count; other page types ignore it.
        if (ListUtil.isEmptyOrNull(mFragments)) {
            return;
        }
        for (DynamicBaseFragment f : mFragments) {
            if (f instanceof UserProfileFragment) {
                ((UserProfileFragment) f).setDynamicNum(dynamic_totalnum);
                return;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserBottomListSizeEvent(UserBottomListSizeEvent event) {
        // Events without a type are ignored. Otherwise the first tab with the same type gets the
        // new size, and the B-style tag view is redrawn with all items.
        if (StringUtil.isEmptyOrNull(event.type)) {
            return;
        }

        for (UserBottomItem item : bottomItems) {
            if (event.type.equals(item.type)) {
                item.listSize = event.listSize;
                break;
            }
        }
        bottomTagViewB.updateItems(bottomItems);
    }

    /**
     * Role-bound tabs are kept only when the user's role matches: role 1 for peixun, 2 for chuanbo
     * and 4 for product. A kept role tab is always marked selected and sets hasSelect. Generic
     * tabs are marked selected only while no tab has been kept before them. For example,
     * [normal, profile, yuxutong_product] with role 4 gives flags true, false, true. With any other
     * role the product tab is dropped and the flags are true, false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTopList(UserBottomData data) {
        if (!isActive) {
            return;
        }
        // Tabs filtered out here get neither a tag nor a page.
        ArrayList<UserBottomItem> showlist = new ArrayList<>();
        if (!ListUtil.isEmptyOrNull(data.items)) {
            boolean hasSelect = false;
            for (UserBottomItem item : data.items) {
                if (item.type.equals("yuxutong_peixun")) {
                    if (1 != user.getUserRole()) {
                        continue;
                    }

                    item.selected = true;
                    showlist.add(item);
                } else if (item.type.equals("yuxutong_chuanbo")) {
                    if (2 != user.getUserRole()) {
                        continue;
                    }
                    item.selected = true;
                    showlist.add(item);
                } else if (item.type.equals("yuxutong_product")) {
                    if (4 != user.getUserRole()) {
                        continue;
                    }

                    item.selected = true;
                    showlist.add(item);
                } else {
                    // Generic tabs set hasSelect too, so only the first of them is selected.
                    item.selected = !hasSelect;
                    showlist.add(item);
                }
                hasSelect = true;
            }
        }
        // The pager is built from this list, and setupFragments may still drop unknown types. The
        // tag views get the list only after that, so tags and pages line up by position.
        this.bottomItems = showlist;
        setupFragments(bottomItems);
        if (bottomTagView != null) {
            bottomTagView.setItems(this, bottomItems);
        }
        if (bottomTagViewB != null) {
            bottomTagViewB.setItems(this, bottomItems);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData data) {
        // Tag clicks move the pager directly, so the page is told it is shown here as well.
        if (!isActive) {
            return;
        }
        currentIndex = data.position;
        bannerView.setCurrentItem(currentIndex);
        mFragments.get(currentIndex).onPageShow();
    }

    @Override
    protected void onStop() {
        // Voice playback stops whenever the screen leaves view.
        super.onStop();
        if (voiceView != null) {
            voiceView.stopQuietly();
        }
    }

    @Override
    protected void onDestroy() {
        // The gift panel and the voice player are released and the snapshot freed before the base
        // class tears down.
        if (roomGiftView != null) {
            roomGiftView.release();
        }
        if (voiceView != null) {
            voiceView.stopQuietly();
        }

        releaseBitmap();
        super.onDestroy();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTotalUnReadChanged(TotalUnReadData data) {
        // Shows the unread message count on the bottom navigation.
        if (mainBottomView != null) {
            mainBottomView.setMsgUnRead(data.unread);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskToLive(TaskToLiveEvent event) {
        // Only tag 0 switches the bottom navigation to tab 0; other tags are ignored.
        if (event.tag == 0) {//按照0直播   1动态  填写的参数
            if (mainBottomView != null) {
                mainBottomView.selectTab(0, null);
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskToDynamic(TaskToDynamicEvent event) {
        // Only tag 0 switches the bottom navigation to tab 1; other tags are ignored.
        if (event.tag == 0) {//按照0直播   1动态  填写的参数
            if (mainBottomView != null) {
                mainBottomView.selectTab(1, null);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyDaoJuToShop(DaoJuToVipEvent event) {
        // Maps tags to shop tabs: 0 to 2, 2 to 1, 4 to 3 and 5 to 4; any other tag opens nothing.
        if (event.tag == 0) {
            Intent intent = new Intent();
            intent.putExtra("SHOPINDEX", 2);
            PageRouter.getActivity("SHOPSINGLEACTIVITY").open(this, intent);
        } else if (event.tag == 2) {
            Intent intent = new Intent();
            intent.putExtra("SHOPINDEX", 1);
            PageRouter.getActivity("SHOPSINGLEACTIVITY").open(this, intent);
        } else if (event.tag == 4) {
            Intent intent = new Intent();
            intent.putExtra("SHOPINDEX", 3);
            PageRouter.getActivity("SHOPSINGLEACTIVITY").open(this, intent);
        } else if (event.tag == 5) {
            Intent intent = new Intent();
            intent.putExtra("SHOPINDEX", 4);
            PageRouter.getActivity("SHOPSINGLEACTIVITY").open(this, intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyZuoJiaToZuoJia(MyZuoJiaToZuoJiaEvent event) {
        // Only tag 1 opens the shop, at tab 0.
        if (event.tag == 1) {
            Intent intent = new Intent();
            intent.putExtra("SHOPINDEX", 0);
            PageRouter.getActivity("SHOPSINGLEACTIVITY").open(this, intent);
        }
    }
}
