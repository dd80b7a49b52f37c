/*
 * Shows one user's profile for paid one-to-one calls inside a vertical pager with three pages.
 * Page 1 holds the full profile, and pages 0 and 2 show cover images of the neighbouring users
 * above and below. Profile, price, gift, guard, ranking and post data come back as EventBus
 * events, and most handlers check isActive and the current userId before binding. When a swipe
 * settles on page 0 or 2, the activity swaps in the neighbour's id and cover, clears per-user
 * state and reloads into the same page-1 view. Swiping stays disabled during each reload until the
 * neighbour status for the new user arrives.
 */
package com.bratetix.commonapp.module.oto.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.rank.RankListLoader;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.dynamic.UserDyanmicListStatus;
import com.bratetix.commonapp.module.dynamic.DynamicListLoader;
import com.bratetix.commonapp.module.dynamic.DynamicListManager;
import com.bratetix.commonapp.module.dynamic.event.DeleteDynamicData;
import com.bratetix.commonapp.module.dynamic.event.NotifyDynamicData;
import com.bratetix.commonapp.module.gift.GiftManager;
import com.bratetix.commonapp.module.rank.data.ZhuBoTotalContribution;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.module.user.FollowUserData;
import com.bratetix.commonapp.module.user.OtherUserData;
import com.bratetix.commonapp.module.user.UserOtoInfoData;
import com.bratetix.commonapp.module.user.dialog.UserMoreDialog;
import com.bratetix.commonapp.module.user.gift.InfoGiftListView;
import com.bratetix.commonapp.module.user.gift.UserGiftPhotoData;
import com.bratetix.commonapp.module.user.guard.InfoGuardListView;
import com.bratetix.commonapp.module.userlist.roomuser.GuardListData;
import com.bratetix.commonapp.module.userlist.roomuser.RoomUserRepository;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonapp.pojo.user.OtoInfoResponse;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.view.live.GenderView;
import com.bratetix.commonapp.widget.view.live.StatusView;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.user.GenderAgeView;
import com.bratetix.commonapp.widget.view.user.LevelView;
import com.bratetix.commonapp.widget.view.user.SummaryView;
import com.bratetix.commonapp.widget.view.user.contribution.ContributionSimpleView;
import com.bratetix.commonapp.widget.view.user.detail.biaoqian.BiaoQianView;
import com.bratetix.commonapp.widget.view.user.detail.uservoice.UserVoiceView;
import com.bratetix.commonapp.widget.view.user.oto.InfoVideoVoiceSwitch;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.ksyun.media.player.KSYHardwareDecodeWhiteList;
import com.ksyun.media.player.KSYMediaPlayer;
import com.ksyun.media.player.KSYTextureView;

import java.io.IOException;
import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;
import lib.util.StringUtil;
import lib.viewpager.VerticalViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own listener for app bar offset changes, pager page changes and clicks. All per-user
 * widgets live inside the page-1 view of the pager, not in the activity layout.
 */
public class OtoUserInfoActivity extends BaseRouterActivity implements AppBarLayout.OnOffsetChangedListener, ViewPager.OnPageChangeListener {

    private AppBarLayout appBarLayout;
    private PullLayout pullLayout;

    private AvatarView topAvatarView;
    private TextView tvNameTop;
    private MyRecyclerView recyclerView;
    private EmptyStateAdapter adapter;
    /**
     * Id of the profile being shown; a settled swipe replaces it, and most event handlers drop
     * results whose userid does not equal it.
     */
    String userId;

    ImageView bgImage;
    private TextView nicknameView;
    private TextView otoButton;
    private SummaryView summaryView;
    private TextView privateButton;
    private ImageView privateIcon;
    private TextView followButton;
    private GenderView genderView;
    private LevelView levelView;
    private ImageView moreButton, backButton;

    private InfoGuardListView guardListView;
    private InfoGiftListView giftListView;
    private StatusView statusView;
    private TextView fansNumView;
    private TextView priceView;

    ImageView coverImage;
    private ImageView coverVoiceImage;
    UserVoiceView voiceView;
    InfoVideoVoiceSwitch videoVoiceSwitch;
    KSYTextureView videoView;
    CardView voiceCoverCard;
    ImageView blurCoverImage;

    private ContributionSimpleView contributionView;
    private LinearLayout fansLayout;

    private GenderAgeView genderAgeView;
    private BiaoQianView tagView;

    private View startCallLayout;
    private View voiceCallButton;
    private View nextButton;
    private View pageView;

    /**
     * Stays -1 until the pager first reports a selected page, so scroll-state changes before that
     * are ignored.
     */
    private int currentPage = -1;
    /**
     * True until the first profile detail for the current userId arrives. That first arrival
     * recentres the pager and starts the profile video. A swipe sets it back to true.
     */
    private boolean firstLoad = true;

    /**
     * Ids and cover paths of the users above and below. It is null until the slide status for the
     * current user arrives and again right after each switch, so a swipe that settles while it is
     * null snaps back to page 1.
     */
    private ScrollUserInfo scrollInfo;
    float pageOffset;

    private UserMoreDialog moreDialog;
    private VerticalViewPager viewPager;
    private CoverPagerAdapter pagerAdapter;
    private ArrayList<String> pageCovers;

    UserManager followHelper;
    private User user;
    /**
     * pauseVideo and resumeVideo do nothing unless this is true.
     */
    boolean hasVideo = false;

    private GiftManager giftRequest;
    private RoomUserRepository guardRequest;
    private RankListLoader contributionRequest;
    private DynamicListLoader dynamicRequest;
    private DynamicListManager dynamicHelper;
    private ArrayList<DynamicItem> dynamicItems;
    /**
     * Passed to the dynamic helper together with pageSize and dynamicOffset when a page of posts
     * is bound.
     */
    private final int initialPage = 0;
    private final int pageSize = 100;
    /**
     * Offset of the next post request: 0 after resetPage, recomputed from the loaded items by
     * loadMoreDynamics.
     */
    private int dynamicOffset = 0;

    private OtoInfoResponse otoInfo;
    private String coverUrl;
    /**
     * Video and voice call prices. A price passed in the intent is kept. User detail or one-to-one
     * info only fill a price that is still empty, and a swipe clears both for the new user.
     */
    private String oneToOnePrice;
    private String voicePrice;
    private String followSource;

    /**
     * Set once page 2 has been instantiated. After that, initPage returns at once, so a page-1
     * view created later is not looked up or bound.
     */
    private boolean coverLoaded = false;
    /**
     * Image views of pager pages 0 and 2, captured by the adapter; the slide-status handler loads
     * the neighbours' covers into them.
     */
    private ImageView topCoverImage;
    private ImageView bottomCoverImage;

    @Override
    protected void onSetContentView(Bundle bundle) {
        // The activity layout only holds the vertical pager; the profile layout is inflated for
        // page 1 by CoverPagerAdapter.
        setContentView(R.layout.activity_viewerroom_pager);
    }


    @Override
    protected void onFindViews(Bundle bundle) {
        viewPager = findViewById(R.id.viewPager);
    }

    @Override
    protected void onInitListeners(Bundle bundle) {
        super.onInitListeners(bundle);
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    protected void onInitViews(Bundle bundle) {
        super.onInitViews(bundle);

    }

    @Override
    protected void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);
        // PRICE lets the caller preset the video call price, and THISCOVER lets the cover show
        // before the profile request returns.
        userId = intent.getStringExtra("USERID");
        oneToOnePrice = intent.getStringExtra("PRICE");
        followSource = intent.getStringExtra("FOLLOWSOURCE");
        coverUrl = intent.getStringExtra("THISCOVER");
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    protected void onInitData(Bundle bundle) {
        // Without a user id nothing can be requested, so the screen closes.
        if (StringUtil.isEmptyOrNull(userId)) {
            finish();
            return;
        }
        // The pager pages start from these three entries. Pages 0 and 2 show the cover_pre
        // placeholder until slide status supplies real covers through topCoverImage and
        // bottomCoverImage.
        pageCovers = new ArrayList<>();
        pageCovers.add("");
        pageCovers.add("");
        pageCovers.add("");
        pagerAdapter = new CoverPagerAdapter(this, pageCovers);
        viewPager.setAdapter(pagerAdapter);
        // Starting on the middle page leaves a page to swipe to in both directions. An offscreen
        // limit of 3 keeps all three pages alive, so the page-1 view and its captured widgets
        // survive a swipe.
        viewPager.setCurrentItem(1);
        viewPager.setOffscreenPageLimit(3);
    }

    @Override
    public void onPageSelected(int position) {
        // Only records the page; the switch itself waits until scrolling settles in
        // onPageScrollStateChanged.
        currentPage = position;

    }

    // 滑动停止后切换到上一个或下一个用户
    @Override
    public void onPageScrollStateChanged(int state) {
        if (currentPage == -1) {
            return;
        }
        // 0 is ViewPager's idle state, so the checks below run only once the swipe has fully
        // settled.
        if (state != 0) {
            return;
        }
        if (currentPage == 1) {
            return;
        }

        // No neighbour data yet means there is nowhere to go, so the pager snaps back to the
        // profile.
        if (scrollInfo == null) {
            viewPager.setCurrentItem(1);
            return;
        }

        // Settling on an edge page with no neighbour on that side also snaps back. For example,
        // the last user in the list has an empty user_bottom, so page 2 returns to page 1.
        if (currentPage == 0) {
            if (StringUtil.isEmptyOrNull(scrollInfo.user_top)) {
                viewPager.setCurrentItem(1);
                return;
            }
        }

        if (currentPage == 2) {
            if (StringUtil.isEmptyOrNull(scrollInfo.user_bottom)) {
                viewPager.setCurrentItem(1);
                return;
            }
        }

        // For example, settling on page 0 with user_top set makes that user current, with
        // user_top_img as the cover shown until the new profile arrives.
        if (currentPage == 0) {
            userId = scrollInfo.user_top;
            coverUrl = scrollInfo.user_top_img;
        } else if (currentPage == 2) {
            userId = scrollInfo.user_bottom;
            coverUrl = scrollInfo.user_bottom_img;
        }
        // Clearing the old neighbours makes any further swipe snap back until fresh slide status
        // arrives. Clearing the prices makes the new user's prices come from the server and not
        // from the previous user or the intent.
        scrollInfo = null;
        oneToOnePrice = null;
        voicePrice = null;

        // updateCover shows the neighbour's cover at once. resetPage then reloads everything; the
        // page stays on 0 or 2 until onUserInfoResult jumps back to 1 without animation.
        firstLoad = true;
        updateCover();
        resetPage();
    }

    /**
     * Fills the price label from oneToOnePrice and the currency name in TxtCache. It runs again
     * whenever user detail or one-to-one info may have filled the price.
     */
    private void updatePriceText() {
        if (priceView != null) {
            priceView.setText(String.format(getResources().getString(R.string.OTO_txt_price_format), oneToOnePrice, TxtCache.getCache(App.getApp()).balance_name));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // In voice mode playback is left running. A missing switch counts as video mode, so the
        // video is paused.
        if (videoVoiceSwitch == null || !videoVoiceSwitch.isVoiceMode()) {
            pauseVideo();
        }
    }

    @Override
    protected void onActivityResume() {
        super.onActivityResume();
        // Mirrors onPause: video resumes only outside voice mode.
        if (videoVoiceSwitch == null || !videoVoiceSwitch.isVoiceMode()) {
            resumeVideo();
        }
    }

    /**
     * Copies the loaded user into every widget that exists in the page-1 view. It also starts the
     * guard and gift requests, because the guard request needs user.haoma. It runs again on every
     * follow change, which reissues those two requests.
     */
    private void bindUserInfo() {
        if (user == null) {
            return;
        }
        // Images reload only when the known cover differs from the server's live_banner, so a
        // cover already shown from the intent or a swipe is not fetched twice.
        if (StringUtil.isEmptyOrNull(coverUrl) || !coverUrl.equals(user.live_banner)) {
            coverUrl = user.live_banner;
            if (coverImage != null) {
                ImageLoader.loadImage(this, coverImage, ApiUrls.getImgUrl(coverUrl));
            }
            if (coverVoiceImage != null) {
                ImageLoader.loadImage(this, coverVoiceImage, ApiUrls.getImgUrl(coverUrl));
            }
            if (blurCoverImage != null) {
                ImageLoader.displayBlurImage(this, blurCoverImage, ApiUrls.getImageUrl(coverUrl));
            }
        }
        if (voiceView != null) {
            voiceView.setVoiceData(userId, user.radio_intro);
        }
        // An empty price falls back to the user's own rates; a price already set is left alone.
        if (StringUtil.isEmptyOrNull(oneToOnePrice)) {
            oneToOnePrice = user.onetoone_money;
        }
        if (StringUtil.isEmptyOrNull(voicePrice)) {
            voicePrice = user.onetoone_voice_money;
        }
        if (bgImage != null) {
            bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.loadImage(this, bgImage, ApiUrls.getImgUrl(user.live_banner));
        }
        if (nicknameView != null) {
            nicknameView.setText(user.nickname);
        }

        if (genderView != null) {
            genderView.setGender(user.gender);
        }
        if (levelView != null) {
            levelView.setLevel(user.rank_id);
        }

        updatePriceText();

        if (followButton != null) {
            if (user.isFollow()) {
                followButton.setText(getResources().getString(R.string.user_follow_on));
            } else {
                followButton.setText(getResources().getString(R.string.user_follow_no));
            }
        }

        if (fansNumView != null) {
            fansNumView.setText(user.fans_num);
        }
        if (guardListView != null) {
            guardListView.setTartetUser(user);
            guardListView.setActivity(this);
            // Tells the guard list whether the profile belongs to the logged-in user, by comparing
            // ids from UserCache.
            guardListView.setIsSelf(userId.equals(UserCache.getInstance().getCache().userid));
            loadGuards();
        }
        if (giftListView != null) {
            giftListView.setActivity(this);
            loadGifts();
        }
        if (summaryView != null) {
            summaryView.setSummary(user.summary);
        }

        if (topAvatarView != null) {
            topAvatarView.setAvatarUrl(ApiUrls.getAvatarUrl(user.id, user.update_avatar_time));
            topAvatarView.setGuiZuLevel(user.guizhu);
            topAvatarView.setVipInfo(user.vip_util, user.viplevel);
        }
        if (tvNameTop != null) {
            tvNameTop.setText(user.nickname);
        }
        if (voiceView != null) {
            voiceView.setUser(user);
        }
        if (tagView != null) {
            tagView.setYingXiang(user.yinxiang);
        }
        if (genderAgeView != null) {
            genderAgeView.setAge(user.age);
            genderAgeView.setGender(user.gender);
        }
    }

    /**
     * Shows the cover known before the profile loads, then sets up the pull layout. Pull to
     * refresh and footer pulls are turned off, and the post list is the pullable view.
     */
    private void updateCover() {

        if (!StringUtil.isEmptyOrNull(coverUrl)) {
            if (coverImage != null) {
                ImageLoader.loadImage(this, coverImage, ApiUrls.getImgUrl(coverUrl));
                coverImage.setVisibility(View.VISIBLE);
            }
            if (coverVoiceImage != null) {
                ImageLoader.loadImage(this, coverVoiceImage, ApiUrls.getImgUrl(coverUrl));
            }
            if (blurCoverImage != null) {
                ImageLoader.displayBlurImage(this, blurCoverImage, ApiUrls.getImageUrl(coverUrl));
            }
        }
        if (pullLayout != null) {
            pullLayout.setNeedHeader(false);
            pullLayout.setPullableView(recyclerView);
            pullLayout.setCanPullFoot(false);
            pullLayout.setDelayDist(150.0F);
        }
    }

    @Override
    protected void onDestroy() {
        // The player is stopped and released before super.onDestroy, and the activity leaves
        // EventBus so no later event reaches a destroyed screen.
        if (videoView != null) {
            videoView.stop();
            videoView.release();
        }
        if (voiceView != null) {
            voiceView.unregister();
        }
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }


    /**
     * Routes clicks from every view wired in bindListeners. Actions that need profile data return
     * early while user is null.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_more:
                showMoreDialog();
                break;
            case R.id.iv_private:
            case R.id.tv_private: {
                if (user == null) {
                    return;
                }
                // Messaging yourself is refused with a toast; otherwise the chat page opens with
                // the id and nickname.
                if (userId.equals(UserCache.getInstance().getCache().userid)) {
                    showToast(getResources().getString(R.string.private_self_tip));
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("USERID", userId);
                    intent.putExtra("NICKNAME", user.nickname);
                    PageRouter.build("CHATACTIVITY").navigate(this, intent);
                }
                break;
            }
            case R.id.tv_oto:
            case R.id.startcallLL:
                startVideoChat();
                break;
            case R.id.tv_follow:
                toggleFollow();
                break;
            case R.id.contributionView: {
                if (user == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("USERID", userId);
                PageRouter.build("USERCONTRIBUTIONACTIVITY").navigate(this, intent);
                break;
            }
            case R.id.fansLL: {
                if (user == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("USERID", userId);
                intent.putExtra("ROOMNUMBER", user.haoma);
                intent.putExtra("NICKNAME", user.nickname);
                intent.putExtra("FRIENDINDEX", 0);
                PageRouter.build("FRIENDLISTACTIVITY").navigate(this, intent);
                break;
            }
            case R.id.avatarView_top: {
                Intent intent = new Intent();
                intent.putExtra("USERID", userId);
                intent.putExtra("USERINFO", user);
                PageRouter.build("USERINFOACTIVITY").navigate(this, intent);
                break;
            }
            case R.id.iv_voice_call:
                voiceCall();
                break;
            case R.id.iv_next:
                // The button is disabled first so a second tap cannot start another move. Moving
                // to page 2 ends in onPageScrollStateChanged, which loads the user below, and
                // slide status enables the button again.
                nextButton.setEnabled(false);
                viewPager.setCurrentItem(2);
        }
    }

    /**
     * Creates the UserManager on first use and tags its requests with this activity's hashCode;
     * the slide-status handler uses that tag to ignore other screens' responses. One-to-one status
     * is requested only when the layout has a status view.
     */
    private void loadUserInfo() {
        if (followHelper == null) {
            followHelper = new UserManager(getApplication());
        }
        followHelper.setRequestHashCode(hashCode());
        followHelper.requestUserDetail(userId);
        if (statusView != null) {
            followHelper.requestOneToOneStatus(userId);
        }
        followHelper.requestSlideUserStatus(userId);
    }


    /**
     * Results arrive as UserGiftPhotoData through onGiftListResult.
     */
    private void loadGifts() {
        if (giftListView != null) {
            if (giftRequest == null) {
                giftRequest = new GiftManager(getApplication());
            }
            giftRequest.loadMyGifts(userId);
        }

    }

    /**
     * Only called from bindUserInfo, where user is non-null, because the guard list is keyed by
     * room number.
     */
    private void loadGuards() {
        if (guardListView != null) {
            if (guardRequest == null) {
                guardRequest = new RoomUserRepository(getApplication());
            }
            guardRequest.requestGuardList(user.haoma);
        }
    }

    private void loadContribution() {
        if (contributionView != null) {
            if (contributionRequest == null) {
                contributionRequest = new RankListLoader(getApplication());
            }
            contributionRequest.loadZhuBoTotalContributionRank(0, 3, userId);
        }
    }

    /**
     * The helper and item list are prepared before the request so that onDynamicListResult has
     * both when the result arrives.
     */
    private void loadDynamics() {
        if (recyclerView != null) {
            if (dynamicRequest == null) {
                dynamicRequest = new DynamicListLoader(getApplication());
            }
            initDynamicHelper();
            dynamicRequest.loadUserDynamics(dynamicOffset, pageSize, userId);
        }
    }

    /**
     * Does nothing until a first load has created the loader. The next offset is derived from the
     * items already held and the page size of 100.
     */
    final void loadMoreDynamics() {
        if (dynamicRequest == null) {
            return;
        }
        dynamicOffset = DynamicListLoader.getDynamicPageCount(dynamicItems, pageSize);
        loadDynamics();
    }

    /**
     * The dialog and its listener are created once and reused for every later tap.
     */
    private void showMoreDialog() {
        if (user == null) {
            return;
        }
        if (moreDialog == null) {
            moreDialog = new UserMoreDialog(this);
            moreDialog.setListener(new OtoUserInfoListener(this));
        }
        moreDialog.show();

    }

    /**
     * Every view is looked up inside the page-1 view, not the activity. Any of them may be missing
     * from that layout, which is why the rest of the code null-checks them.
     */
    private void findViews() {

        backButton = pageView.findViewById(R.id.iv_back);
        moreButton = pageView.findViewById(R.id.iv_more);
        appBarLayout = pageView.findViewById(R.id.appbar);

        pullLayout = pageView.findViewById(R.id.pullView);
        recyclerView = pageView.findViewById(R.id.rv_list);
        nicknameView = pageView.findViewById(R.id.tv_name);
        genderView = pageView.findViewById(R.id.iv_gender);
        otoButton = pageView.findViewById(R.id.tv_oto);
        summaryView = pageView.findViewById(R.id.tv_sumary);
        levelView = pageView.findViewById(R.id.levelView);
        followButton = pageView.findViewById(R.id.tv_follow);
        privateButton = pageView.findViewById(R.id.tv_private);

        contributionView = pageView.findViewById(R.id.contributionView);
        fansNumView = pageView.findViewById(R.id.tv_fannum);
        fansLayout = pageView.findViewById(R.id.fansLL);

        bgImage = pageView.findViewById(R.id.iv_bg);
        guardListView = pageView.findViewById(R.id.ugListView);
        giftListView = pageView.findViewById(R.id.ugfitListView);

        priceView = pageView.findViewById(R.id.tv_price);
        tvNameTop = pageView.findViewById(R.id.tv_name_top);
        privateIcon = pageView.findViewById(R.id.iv_private);
        topAvatarView = pageView.findViewById(R.id.avatarView_top);
        statusView = pageView.findViewById(R.id.statusView);

        coverImage = pageView.findViewById(R.id.iv_cover);
        coverVoiceImage = pageView.findViewById(R.id.iv_cover_voice);
        voiceView = pageView.findViewById(R.id.userVoiceView);
        videoVoiceSwitch = pageView.findViewById(R.id.ivvSwitch);
        videoView = pageView.findViewById(R.id.vv_video);
        voiceCoverCard = pageView.findViewById(R.id.voice_coverCV);
        blurCoverImage = pageView.findViewById(R.id.iv_cover_blur);

        genderAgeView = pageView.findViewById(R.id.genderAgeView);
        tagView = pageView.findViewById(R.id.biaoqianView);

        startCallLayout = pageView.findViewById(R.id.startcallLL);
        voiceCallButton = pageView.findViewById(R.id.iv_voice_call);
        nextButton = pageView.findViewById(R.id.iv_next);
    }

    private void bindListeners() {
        if (appBarLayout != null) {
            appBarLayout.addOnOffsetChangedListener(this);
        }
        if (moreButton != null) {
            moreButton.setOnClickListener(this);
        }
        backButton.setOnClickListener(this);
        if (followButton != null) {
            followButton.setOnClickListener(this);
        }

        if (privateButton != null) {
            privateButton.setOnClickListener(this);
        }

        if (fansLayout != null) {
            fansLayout.setOnClickListener(this);
        }

        if (otoButton != null) {
            otoButton.setOnClickListener(this);
        }

        if (nextButton != null) {
            nextButton.setOnClickListener(this);
        }
        if (contributionView != null) {
            contributionView.setOnClickListener(this);
        }

        if (pullLayout != null) {
            pullLayout.setPullListener(new PullEventListener(this));
        }
        if (privateIcon != null) {
            privateIcon.setOnClickListener(this);
        }
        if (topAvatarView != null) {
            topAvatarView.setOnClickListener(this);
        }

        if (voiceCallButton != null) {
            voiceCallButton.setOnClickListener(this);
        }

        if (startCallLayout != null) {
            startCallLayout.setOnClickListener(this);
        }

        if (videoVoiceSwitch != null) {
            videoVoiceSwitch.setListener(new VoiceSwitchListener(this));
        }

        if (videoView != null) {
            videoView.setOnPreparedListener(new VideoPreparedListener(this));
        }
    }

    /**
     * Runs when page 1 is instantiated: it finds the views, applies status bar handling to the
     * page, and shows the cover. It then wires listeners before refreshPage starts the requests,
     * so clicks work as soon as data can arrive.
     */
    private void initPage() {
        if (coverLoaded) {
            return;
        }
        findViews();
        applyStatusBar(pageView);
        updateCover();
        bindListeners();
        refreshPage();
    }

    /**
     * The voice view registers here and unregisters in onDestroy.
     */
    public void refreshPage() {
        if (voiceView != null) {
            voiceView.register();
        }
        resetPage();
    }

    final void pauseVideo() {
        if (hasVideo) {
            if (videoView != null) {
                videoView.pause();
            }
        }
    }

    final void resumeVideo() {
        if (hasVideo) {
            if (videoView != null) {
                videoView.start();
            }
        }
    }

    private void stopVideo() {
        if (videoView != null) {
            videoView.stop();
        }
    }

    /**
     * An empty URL stops any current playback instead of loading, so a user without a video shows
     * no stale clip.
     */
    private void playVideo(String video_url) {
        if (StringUtil.isEmptyOrNull(video_url)) {
            stopVideo();
            return;
        }
        if (videoView == null) {
            return;
        }
        // The player is reset before a new data source is set, because the same view is reused
        // when the user changes.
        videoView.reset();
        try {
            videoView.setDataSource(video_url);
        } catch (IOException e) {
        }
        // Hardware decoding is chosen only when the decode white list reports that status and the
        // device supports H.264 or H.265; otherwise the player's default mode stays.
        if (KSYHardwareDecodeWhiteList.getInstance().getCurrentStatus() == 12) {
            if (KSYHardwareDecodeWhiteList.getInstance().supportHardwareDecodeH264()) {
                videoView.setDecodeMode(KSYMediaPlayer.KSYDecodeMode.KSY_DECODE_MODE_HARDWARE);
            }
            if (KSYHardwareDecodeWhiteList.getInstance().supportHardwareDecodeH265()) {
                videoView.setDecodeMode(KSYMediaPlayer.KSYDecodeMode.KSY_DECODE_MODE_HARDWARE);
            }
        }
        videoView.setVideoScalingMode(2);
        videoView.setTimeout(5, 30);
        // Preparation is asynchronous; VideoPreparedListener receives the prepared callback.
        videoView.prepareAsync();
    }

    /**
     * Locks swiping and the next button until slide status for the new user arrives. It restarts
     * the post list from offset 0, then requests profile, contribution and posts.
     */
    final void resetPage() {
        viewPager.setCanScroll(false);
        if (nextButton != null) {
            nextButton.setEnabled(false);
        }
        dynamicOffset = 0;
        loadUserInfo();
        loadContribution();
        loadDynamics();
    }


    /**
     * The follow state changes only when the FollowUserData event comes back. followHelper exists
     * here because user can only be set after loadUserInfo has created it.
     */
    private void toggleFollow() {
        if (user == null) {
            return;
        }
        if (user.isFollow()) {
            followHelper.unfollow(OtoUserInfoActivity.this, userId);
        } else {
            followHelper.followUser(OtoUserInfoActivity.this, userId);
        }
    }

    /**
     * Refuses calls to yourself and calls the balance cannot cover, then opens the live screen in
     * mode 5 with the user and room number.
     */
    private void startVideoChat() {
        if (user == null) {
            return;
        }
        if (userId.equals(UserCache.getInstance().getCache().userid)) {
            showToast(getResources().getString(R.string.OTO_tip_7));
            return;
        }
        try {
            // Balance and price are compared as whole numbers. For example, balance "50" against
            // price "100" shows the low-balance toast. A missing or non-numeric value makes
            // parseLong throw, which shows the same toast.
            if (Long.parseLong(UserCache.getInstance().getCache().balance) < Long.parseLong(oneToOnePrice)) {
                showToast(getResources().getString(R.string.OTO_tip_6));
                return;
            }
        } catch (NumberFormatException e) {
            showToast(getResources().getString(R.string.OTO_tip_6));
            return;
        }
        Intent intent = new Intent();
        // The price extra is display text: the number followed by the currency name, for example
        // "100" plus the balance name.
        intent.putExtra("PRICE", oneToOnePrice + TxtCache.getCache(getApplication()).balance_name);
        intent.putExtra("USERINFO", user);
        intent.putExtra("MODE2", 5);
        intent.putExtra("ROOMNUMBER", user.haoma);
        WatchLiveActivity.start(this, intent);
        overridePendingTransition(R.anim.activity_in_alpha, R.anim.activity_out_alpha);
    }

    /**
     * Same checks and launch as startVideoChat, but it uses voicePrice and adds ONLYVOICE so the
     * live screen opens as a voice call.
     */
    private void voiceCall() {
        if (user == null) {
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

    /**
     * Runs DelayedLoadTask after 500 ms through the base class's postDelayedSafe.
     */
    final void loadDelayed() {
        postDelayedSafe(new DelayedLoadTask(this), 500L);
    }


    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Pulling the header is allowed only while the app bar is fully expanded, that is at
        // offset 0, so pulls do not fight with collapsing.
        pullLayout.setCanPullHead(verticalOffset == 0);
    }

    /**
     * Created once and reused as the header adapter of the post list.
     */
    private EmptyStateAdapter getAdapter() {
        if (adapter == null) {
            adapter = new OtoUserInfoAdapterListener(this);
        }
        return adapter;
    }


    /**
     * Creates the item list and helper only once; later loads reuse them. The same dynamicItems
     * list is given to the helper, and the notify and delete handlers change it before calling
     * refreshList.
     */
    private void initDynamicHelper() {
        if (dynamicItems == null) {
            dynamicItems = new ArrayList<>();
        }

        if (dynamicHelper == null) {
            dynamicHelper = new DynamicListManager(this);
            dynamicHelper.setListType(7);
            dynamicHelper.setItems(dynamicItems);
            dynamicHelper.setRecyclerView(recyclerView);
            dynamicHelper.setAppBarLayout(appBarLayout);
            dynamicHelper.setHeaderAdapter(getAdapter());
            dynamicHelper.setController(dynamicRequest);
            dynamicHelper.initAdapters();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuardListResult(GuardListData guardListData) {
        if (!this.isActive) {
            return;
        }
        // Guard results are matched by room number rather than user id, so a result for another
        // room is ignored.
        if (user.haoma.equals(guardListData.roomnumber)) {
            if (guardListView != null) {
                guardListView.setIsGuard(guardListData.isGuard);
                guardListView.showGuards(guardListData.list, guardListView.getWidth());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData followUserData) {
        // Unlike the other handlers this one does not check isActive. A follow change for the
        // shown user updates the flag and rebinds the whole profile, including the button text.
        if (userId.equals(followUserData.userid)) {
            user.is_follow = followUserData.isfollow;
            bindUserInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoResult(OtherUserData otherUserData) {
        if (!this.isActive) {
            return;
        }


        // Only the detail for the current userId is kept, so a late reply for a user swiped away
        // from is dropped.
        if (userId.equals(otherUserData.userid)) {
            user = otherUserData.user;
            bindUserInfo();

            // On the first detail for this user, the pager returns to page 1 without animation and
            // the profile video starts.
            if (firstLoad) {
                firstLoad = false;
                viewPager.jumpToItem(1, false);

                playVideo(user.video_name);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftListResult(UserGiftPhotoData userGiftPhotoData) {
        if (!this.isActive) {
            return;
        }
        if (userId.equals(userGiftPhotoData.userid)) {
            if (giftListView != null) {
                giftListView.showGifts(userGiftPhotoData.gifts, giftListView.getWidth());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOtoInfoResult(UserOtoInfoData userOtoInfoData) {
        if (!this.isActive) {
            return;
        }
        // Stores the one-to-one info and updates the status view, then fills any still-empty price
        // before redrawing the price text.
        if (userId.equals(userOtoInfoData.userid)) {
            otoInfo = userOtoInfoData.info;
            if (statusView != null) {
                statusView.setOtoStatus(otoInfo.isOtoFree(), otoInfo.isOtoOffLine());
            }
            if (StringUtil.isEmptyOrNull(oneToOnePrice)) {
                oneToOnePrice = otoInfo.money;
            }
            if (StringUtil.isEmptyOrNull(voicePrice)) {
                voicePrice = otoInfo.voice_money;
            }
            updatePriceText();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicListResult(UserDyanmicListStatus userDynamicListStatus) {
        if (!this.isActive) {
            return;
        }
        // The helper merges the new list into dynamicItems using the current offset and page size
        // and updates the pull layout.
        dynamicHelper.bindPullPage(pullLayout, dynamicItems, dynamicOffset, pageSize, initialPage, userDynamicListStatus.list);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicNotify(NotifyDynamicData notifyDynamicData) {
        if (!ListUtil.isEmptyOrNull(dynamicItems)) {
            for (DynamicItem item : dynamicItems) {
                try {
                    // Like and comment counts are stored as strings, so the deltas are added as
                    // numbers. For example, like_num "5" with a delta of 1 becomes "6". Flags are
                    // replaced only when the event carries a value.
                    if (item.id.equals(notifyDynamicData.dynamicId)) {
                        int like = Integer.valueOf(item.like_num);
                        int comment = Integer.valueOf(item.comment_num);
                        item.like_num = String.valueOf(like + notifyDynamicData.like_num);
                        item.comment_num = String.valueOf(comment + notifyDynamicData.comment_num);
                        if (!StringUtil.isEmptyOrNull(notifyDynamicData.islike)) {
                            item.iszan = notifyDynamicData.islike;
                        }
                        if (!StringUtil.isEmptyOrNull(notifyDynamicData.iscollect)) {
                            item.is_collect = notifyDynamicData.iscollect;
                        }
                        if (!StringUtil.isEmptyOrNull(notifyDynamicData.isbuy)) {
                            item.is_buy = notifyDynamicData.isbuy;
                        }
                        dynamicHelper.refreshList();
                        // Only the first matching post is updated. A post whose counts cannot be
                        // parsed throws, the exception is swallowed, and the loop moves on.
                        return;
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteDynamic(DeleteDynamicData deleteDynamicData) {
        if (!ListUtil.isEmptyOrNull(dynamicItems)) {
            for (DynamicItem item : dynamicItems) {
                try {
                    if (item.id.equals(deleteDynamicData.id)) {
                        // The loop returns right after removing, so iteration never continues over
                        // the changed list, which would throw ConcurrentModificationException.
                        // Pulling for more is then turned off.
                        dynamicItems.remove(item);
                        dynamicHelper.refreshList();
                        pullLayout.setCanPullFoot(false);
                        return;
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRankListResult(ZhuBoTotalContribution zhuBoTotalContribution) {
        if (!this.isActive) {
            return;
        }
        // Binds the contribution ranking loaded in loadContribution.
        contributionView.setData(zhuBoTotalContribution.list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // EventBus registration comes before super.onCreate, so events posted during the base
        // class's create steps already reach this activity.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoResult(SlideUserStatus status) {

        // Drops status answering another screen's request, detected by the hashCode set in
        // loadUserInfo. It also drops status for a user no longer shown, for example after a quick
        // second swipe.
        if (status.hashCode != hashCode()) {
            return;
        }
        if (!status.userid.equals(userId)) {
            return;
        }
        if (status.data == null) {
            return;
        }

        // The neighbours are stored for onPageScrollStateChanged.
        scrollInfo = new ScrollUserInfo();
        scrollInfo.user_top = status.data.user_top;
        scrollInfo.user_top_img = status.data.user_top_upload_cover;
        scrollInfo.user_bottom = status.data.user_bottom;
        scrollInfo.user_bottom_img = status.data.user_bottom_upload_cover;

        // Each neighbour image is cleared before the new load so the previous neighbour's cover
        // does not linger while the new one downloads.
        ImageLoader.clearImage(topCoverImage);
        ImageLoader.load(this, topCoverImage, ApiUrls.getImgUrl(scrollInfo.user_top_img), R.drawable.cover_pre);
        ImageLoader.clearImage(bottomCoverImage);
        ImageLoader.load(this, bottomCoverImage, ApiUrls.getImgUrl(scrollInfo.user_bottom_img), R.drawable.cover_pre);

        // Neighbours are known now, so swiping and the next button are unlocked again.
        viewPager.setCanScroll(true);
        nextButton.setEnabled(true);
    }

    /**
     * Always has three pages. Pages 0 and 2 are plain cover images for the neighbours, and page 1
     * inflates the profile layout and initialises the whole screen through initPage.
     */
    private class CoverPagerAdapter extends PagerAdapter {
        private Context context;
        private ArrayList<String> urls;

        public CoverPagerAdapter(Context context, ArrayList<String> urls) {
            this.context = context;
            this.urls = urls;
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            if (position == 0 || position == 2) {
                String url = urls.get(position);
                view = LayoutInflater.from(context).inflate(R.layout.layout_room_cover, null);
                ImageView imageView = view.findViewById(R.id.iv_cover);
                ImageLoader.load(context, imageView, ApiUrls.getImgUrl(url), R.drawable.cover_pre);
                // The edge image views are kept so that later slide-status results can load new
                // covers into pages that already exist.
                if (position == 0) {
                    topCoverImage = imageView;
                }
                if (position == 2) {
                    bottomCoverImage = imageView;
                    // Marks setup as done so that initPage skips any later page-1 instantiation.
                    coverLoaded = true;
                }
            } else if (position == 1) {
                view = LayoutInflater.from(context).inflate(R.layout.activity_otouserinfo, null);
                // pageView must be set before initPage, because findViews looks up every widget
                // inside it.
                pageView = view;
                initPage();
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes exactly the view that instantiateItem added and returned as the page object.
            container.removeView((View) object);
        }
    }
}
