package com.bratetix.commonapp.module.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bratetix.amap.AMapTool;
import com.bratetix.amap.LocationResult;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.activity.BaseMainWithTitleActivity;
import com.bratetix.commonapp.cache.config.ConfigCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.gameshow.GameShowFragment;
import com.bratetix.commonapp.feature.live.LiveVideoFragment;
import com.bratetix.commonapp.feature.live.LocationLiveFragment;
import com.bratetix.commonapp.feature.live.NearbyFragment;
import com.bratetix.commonapp.feature.rank.list.fragment.RankFragment;
import com.bratetix.commonapp.module.attention.fragment.AttentionDynamicFragment;
import com.bratetix.commonapp.module.attention.fragment.AttentionFriendFragment;
import com.bratetix.commonapp.module.attention.fragment.AttentionLiveFragment;
import com.bratetix.commonapp.module.attention.fragment.AttentionUserFragment;
import com.bratetix.commonapp.module.attention.fragment.HomeAttentionToHomeHot;
import com.bratetix.commonapp.module.befriend.BefriendTab;
import com.bratetix.commonapp.module.befriend.fragment.BefriendFragment;
import com.bratetix.commonapp.module.dynamic.DynamicListLoader;
import com.bratetix.commonapp.module.dynamic.feed.DynamicFragment;
import com.bratetix.commonapp.module.dynamic.feed.DynamicListFragment2;
import com.bratetix.commonapp.module.dynamic.feed.DynamicListMode;
import com.bratetix.commonapp.module.dynamic.feed.DynamicVideoFragment;
import com.bratetix.commonapp.module.dynamic.feed.DynamicWithLocationFragment;
import com.bratetix.commonapp.module.dynamic.feed.FollowDynamicFragment;
import com.bratetix.commonapp.module.dynamic.feed.LittleVideoListFragment;
import com.bratetix.commonapp.module.dynamic.feed.NormalFragment;
import com.bratetix.commonapp.module.dynamic.feed.PicFragment;
import com.bratetix.commonapp.module.game.gameroom.GameRoomFragment;
import com.bratetix.commonapp.module.home.topview.HomeTopData;
import com.bratetix.commonapp.module.home.topview.HomeTopView;
import com.bratetix.commonapp.module.home.topview.HomeTopView_B;
import com.bratetix.commonapp.module.home.topview.ItemSelectData;
import com.bratetix.commonapp.module.home.topview.TopViewManager;
import com.bratetix.commonapp.module.hot.GuiZuRecommendFragment;
import com.bratetix.commonapp.module.hot.HotFragment2;
import com.bratetix.commonapp.module.hot.HotListCallback;
import com.bratetix.commonapp.module.hot.HotListener;
import com.bratetix.commonapp.module.hot.HotOnlyFragment;
import com.bratetix.commonapp.module.hot.HotVoiceFragment;
import com.bratetix.commonapp.module.livelist.hot.guide.HotFirstShowData;
import com.bratetix.commonapp.module.livelist.hot.guide.HotGuideView;
import com.bratetix.commonapp.module.main.bottom.MainBottomView;
import com.bratetix.commonapp.module.main.bottom.MainBottomView_B;
import com.bratetix.commonapp.module.message.MessageController;
import com.bratetix.commonapp.module.message.TotalUnReadData;
import com.bratetix.commonapp.module.oto.hot.OtoHotFragment;
import com.bratetix.commonapp.module.oto.otonew.OtoNewFragment;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.room.dialog.VerifyDialog;
import com.bratetix.commonapp.module.search.SearchToVip;
import com.bratetix.commonapp.module.sign.newsign.CheckSignData;
import com.bratetix.commonapp.module.sign.newsign.SignManager;
import com.bratetix.commonapp.module.skilluser.SkillUserMainFragment;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.pojo.dynamic.YxtNewDynamicEvent;
import com.bratetix.commonapp.pojo.home.top.HomeTopItem;
import com.bratetix.commonapp.pojo.room.RoomAdv;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.widget.fragment.web.WebFragment;
import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL;
import com.bratetix.commonbase.adapter.pager.BaseFragmentPagerAdapter;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.bratetix.commonbase.config.UrlBuilder;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYHardwareDecodeWhiteList;
import com.ksyun.media.player.KSYMediaPlayer;
import com.ksyun.media.player.KSYTextureView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import io.reactivex.functions.Consumer;
import lib.util.DateUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;
import lib.util.date.Lunar;
import lib.viewpager.banner.ConvenientBanner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends BaseMainWithTitleActivity implements ViewPager.OnPageChangeListener {
    private MainBottomView mainBottom;
    private MainBottomView_B mainBottomB;
    private HomeTopView homeTopView;
    private HomeTopView_B homeTopViewB;
    private ConvenientBanner homeBanner;
    private RelativeLayout leftLayout;
    private RelativeLayout rightLayout;
    private ImageView ivStartLive;
    private ImageView ivStartAudio;
    private TextView tvStartLive;
    private ImageView ivBefriendMore;
    private RelativeLayout topRankLayout;
    private TextView msgCountText;
    private TextView weatherText;
    private TextView lunarDateText;
    RelativeLayout parentLayout;
    HotGuideView hotGuideView;
    KSYTextureView topVideoView;
    private FloatAdvFL floatAdvView;
    private String cityCode;
    private String cityName;
    private VerifyDialog verifyDialog;
    private SignManager signManager;
    private TopViewManager topViewManager;
    ArrayList<HomeTopItem> topItems;
    private HomePagerAdapter pagerAdapter;
    private int selectedIndex;
    private ImageView ivTopPublish;
    private RxPermissions permissions;
    private WeatherManager weatherManager;
    private UserManager nearbyUserManager;
    private DynamicListLoader dynamicManager;
    public int dynamicMode = 0;
    private ImageView ivShowFunction;
    private int hotIndex = -1;
    private ArrayList<BaseFragment> mFragments;
    private View sendCityView;
    private String districtName;
    private boolean lazyLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_home);
    }

    @Override
    protected void initBottomViews(Bundle savedInstanceState) {
        super.initBottomViews(savedInstanceState);
        if (mainBottom != null) {
            mainBottom.init(getApplication(), this);
            mainBottom.applyTabState(0);
        }
        if (mainBottomB != null) {
            mainBottomB.init(getApplication(), this);
            mainBottomB.applyTabState(0);
        }

        initVideoPlayer();
    }

    @Override
    protected void initHomeContent(Bundle savedInstanceState) {

        loadTopView();
        loadSignInfo();
        onPrepareData();
        if (lunarDateText != null) {
            // Builds the header text from today's month and day, the weekday label, then the lunar
            // cyclical year and lunar month and day.
            String datetext = DateUtil.getCurrentDate("MM月dd日") + " ";
            datetext += getWeekName(DateUtil.getDayInWeek(DateUtil.getCurrentMS())) + " ";
            Lunar lunar = DateUtil.getNowNongLi();
            datetext += lunar.cyclical() + "年 ";
            datetext += lunar.getYM();
            lunarDateText.setText(datetext);
        }
        // Location is requested once when the flavour needs it, or otherwise only when the layout
        // has a weather label; the two checks never both request it.
        boolean needLocation = getResources().getBoolean(R.bool.flav_config_home_needlocation);
        if (needLocation) {
            requestLocationPermission();
        }
        if (weatherText != null) {
            if (!needLocation) {
                requestLocationPermission();
            }
        }

        if (floatAdvView != null) {
            floatAdvView.loadAdvs(getApplication());
        }
    }

    private void loadTopView() {
        if (topViewManager == null) {
            topViewManager = new TopViewManager(getApplication(), this);
        }
        topViewManager.requestTopList();
    }

    /**
     * Asks whether today is signed; onSignCheckResult opens the sign page when it is not.
     */
    private void loadSignInfo() {
        if (signManager == null) {
            signManager = new SignManager(getApplication());
        }
        signManager.loadSignInfo();
    }

    private void refreshTopViewCity() {
        if (homeTopView != null) {
            homeTopView.setLocation(cityName, districtName);
        }
        if (homeTopViewB != null) {
            homeTopViewB.setLocation(cityName, districtName);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTopList(HomeTopData data) {
        if (homeTopView != null) {
            homeTopView.setTopItems(this, data.items);
        }
        if (homeTopViewB != null) {
            homeTopViewB.setTopItems(this, data.items);
        }
        topItems = data.items;
        loadFragments(topItems);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData data) {
        HomeTopItem item = data.item;
        // The "hot_top" tab is ignored here so that tapping it never moves the pager.
        if (item != null && "hot_top".equals(item.type)) {
            return;
        }
        // A negative position means the caller only knows the item, so the index is found by
        // matching type; if no type matches, index ends equal to the list size. This path needs
        // item and topItems to be non-null.
        int index = data.position;
        if (index < 0) {
            index = 0;
            for (HomeTopItem tmp : topItems) {
                if (item.type.equals(tmp.type)) {
                    break;
                }
                index++;
            }
            homeBanner.setCurrentItem(index);
        } else {
            homeBanner.setCurrentItem(index);
        }
    }

    private void loadFragments(ArrayList<HomeTopItem> items) {
        // With the lazy flag on, the first call only schedules a repeat 50 ms later and returns;
        // the repeat sees lazyLoaded already true and builds the pages, reading topItems at that
        // moment rather than the list passed here.
        if (getResources().getBoolean(R.bool.home_load_lazy)) {
            if (!lazyLoaded) {
                lazyLoaded = true;
                postDelayedSafe(new LazyLoadRunnable(this), 50);
                return;
            }
        }
        // The list is created once and only ever appended to, so a second HomeTopData event adds a
        // full new set of fragments after the old ones and the indexes no longer line up with the
        // top items.
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }
        // Fragment order must match the order of items, because a tab's position is used directly
        // as the pager index. An item whose type matches no branch adds no fragment, which shifts
        // every later page one slot away from its tab.
        for (int i = 0; i < items.size(); i++) {
            HomeTopItem item = items.get(i);
            // If several items are marked selected, the last one wins; if none is, selectedIndex
            // keeps its previous value, which starts at 0.
            if (item.selected) {
                selectedIndex = i;
            }
            if ("attention".equals(item.type)) {//关注直播
                AttentionLiveFragment fragment = new AttentionLiveFragment();
                mFragments.add(fragment);
            } else if ("attention_withdynamic".equals(item.type)) {//关注去重
                AttentionDynamicFragment fragment = new AttentionDynamicFragment();
                mFragments.add(fragment);
            } else if ("oto_live".equals(item.type)) {//熟人1对1
                HotFragment2 fragment = new HotFragment2();
                mFragments.add(fragment);
            } else if ("attention_user".equals(item.type)) {//关注人
                AttentionUserFragment fragment = new AttentionUserFragment();
                mFragments.add(fragment);
            } else if ("hot".equals(item.type)) {//热门
                BaseFragment fragment = PageRouter.getFragment("HOTFRAGMENT").create();
                mFragments.add(fragment);
                // hotIndex is the item's position in the list, not the fragment count, so it only
                // points at the hot page when every earlier item produced a fragment.
                hotIndex = i;
            } else if ("hot_voice".equals(item.type)) {//热门
                HotVoiceFragment fragment = new HotVoiceFragment();
                mFragments.add(fragment);
            } else if ("hot_only".equals(item.type)) {//专享
                HotOnlyFragment fragment = new HotOnlyFragment();
                mFragments.add(fragment);
            } else if ("guizu_tuijian".equals(item.type)) {//贵族推荐
                GuiZuRecommendFragment fragment = new GuiZuRecommendFragment();
                mFragments.add(fragment);
            } else if ("oto_hot".equals(item.type)) {//同城最佳
                OtoHotFragment fragment = new OtoHotFragment();
                mFragments.add(fragment);
            } else if ("oto_new".equals(item.type)) {//同城最新
                OtoNewFragment fragment = new OtoNewFragment();
                mFragments.add(fragment);
            } else if ("near".equals(item.type)) {//附近的人、地址位移
                NearbyFragment fragment = new NearbyFragment();
                mFragments.add(fragment);
            } else if ("location_live".equals(item.type)) {//位置直播
                LocationLiveFragment fragment = new LocationLiveFragment();
                mFragments.add(fragment);
            } else if ("live_video".equals(item.type)) {//视频直播
                LiveVideoFragment fragment = new LiveVideoFragment();
                mFragments.add(fragment);
            } else if ("dynamic".equals(item.type)) {//动态-最新
                NormalFragment fragment = new NormalFragment();
                mFragments.add(fragment);
            } else if ("dynamic_pic".equals(item.type)) {//动态-图文
                PicFragment fragment = new PicFragment();
                mFragments.add(fragment);
            } else if ("dynamic_video".equals(item.type)) {//动态-视频。
                DynamicVideoFragment fragment = new DynamicVideoFragment();
                mFragments.add(fragment);
            } else if ("video_hot".equals(item.type)) {//视频-热门
                DynamicListFragment2 fragment = new DynamicListFragment2();
                mFragments.add(fragment);
            } else if ("video_random".equals(item.type)) {//视频-随机
                DynamicWithLocationFragment fragment = new DynamicWithLocationFragment();
                mFragments.add(fragment);
            } else if ("dynamic_attention".equals(item.type)) {//动态-关注
                FollowDynamicFragment fragment = new FollowDynamicFragment();
                mFragments.add(fragment);
            } else if ("video_attention".equals(item.type)) {//视频-关注
                DynamicFragment fragment = new DynamicFragment();
                mFragments.add(fragment);
            } else if ("littlevideo".equals(item.type)) {//小视频
                LittleVideoListFragment fragment = new LittleVideoListFragment();
                mFragments.add(fragment);
            } else if ("gameshow".equals(item.type)) {//嗨聊
                GameShowFragment fragment = new GameShowFragment();
                mFragments.add(fragment);
            } else if ("gameroom".equals(item.type)) {//电竞
                GameRoomFragment fragment = new GameRoomFragment();
                mFragments.add(fragment);
            } else if ("rank".equals(item.type)) {//排行榜
                RankFragment fragment = new RankFragment();
                mFragments.add(fragment);
            } else if ("befriend".equals(item.type)) {//征友
                BefriendFragment fragment = new BefriendFragment();
                mFragments.add(fragment);
            } else if ("attention_befriend".equals(item.type)) {//征友关注
                AttentionFriendFragment fragment = new AttentionFriendFragment();
                mFragments.add(fragment);
            } else if ("webview".equals(item.type)) {//webview
                WebFragment fragment = new WebFragment();
                Bundle args = new Bundle();
                // The user's token is appended to the configured url before the page is handed to
                // the web fragment under the "URL" key.
                String url = UrlBuilder.appendToken(item.url, UserCache.getInstance().getCache().token);
                args.putString("URL", url);
                fragment.setArguments(args);
                mFragments.add(fragment);
            } else if ("skill_user".equals(item.type)) {//技能
                SkillUserMainFragment fragment = new SkillUserMainFragment();
                mFragments.add(fragment);
            }


        }
        pagerAdapter = new HomePagerAdapter(this, getSupportFragmentManager(), mFragments);
        homeBanner.setAdapter(pagerAdapter);
        // Keeping as many offscreen pages as there are items means every page stays alive once
        // created, so switching tabs never rebuilds a fragment.
        homeBanner.getViewPager().setOffscreenPageLimit(items.size());
        homeBanner.setCurrentItem(selectedIndex);
        // Called by hand because setting the current item to the page already shown does not fire
        // the listener, and the top buttons still need their visibility set for the first page.
        onPageSelected(selectedIndex);

    }

    // Runs the deferred first fragment load when lazy loading is enabled
    static class LazyLoadRunnable implements Runnable {
        WeakReference<HomeActivity> mWeakActivity;

        public LazyLoadRunnable(HomeActivity activity) {
            mWeakActivity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            HomeActivity activity = mWeakActivity.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            activity.loadFragments(activity.topItems);
        }
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        mainBottom = (MainBottomView) findViewById(R.id.mainBottom);
        mainBottomB = findViewById(R.id.mainBottom_B);
        homeTopView = (HomeTopView) findViewById(R.id.homeTopView);
        homeTopViewB = findViewById(R.id.homeTopView_B);
        homeBanner = (ConvenientBanner) findViewById(R.id.cb_home);
        leftLayout = (RelativeLayout) findViewById(R.id.leftRL);
        rightLayout = (RelativeLayout) findViewById(R.id.rightRL);
        ivStartLive = (ImageView) findViewById(R.id.iv_start_live);
        ivStartAudio = (ImageView) findViewById(R.id.iv_start_audio);
        ivBefriendMore = (ImageView) findViewById(R.id.iv_befriend_more);
        ivTopPublish = (ImageView) findViewById(R.id.iv_top_publish);
        tvStartLive = (TextView) findViewById(R.id.tv_start_live);
        ivShowFunction = (ImageView) findViewById(R.id.iv_show_function);

        topRankLayout = (RelativeLayout) findViewById(R.id.rl_home_top_rank);
        msgCountText = (TextView) findViewById(R.id.tv_msg_count);
        parentLayout = (RelativeLayout) findViewById(R.id.parentRL);
        hotGuideView = (HotGuideView) findViewById(R.id.hotGuideView);
        weatherText = (TextView) findViewById(R.id.tv_location_weather);
        lunarDateText = (TextView) findViewById(R.id.tv_nongli_date);
        topVideoView = findViewById(R.id.vv_top);
        floatAdvView = findViewById(R.id.floatAdvFL);
        sendCityView = findViewById(R.id.v_send_city);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        if (mainBottom != null) {
            mainBottom.setClickListeners();
        }
        if (mainBottomB != null) {
            mainBottomB.setClickListeners();
        }
        homeBanner.setOnPageChangeListener(this);
        if (leftLayout != null) {
            leftLayout.setOnClickListener(this);
        }
        if (rightLayout != null) {
            rightLayout.setOnClickListener(this);
        }
        if (ivStartLive != null) {
            ivStartLive.setOnClickListener(this);
        }
        if (ivStartAudio != null) {
            ivStartAudio.setOnClickListener(this);
        }
        if (ivTopPublish != null) {
            ivTopPublish.setOnClickListener(this);
        }
        if (tvStartLive != null) {
            tvStartLive.setOnClickListener(this);
        }
        if (ivShowFunction != null) {
            ivShowFunction.setOnClickListener(this);
        }
        if (topRankLayout != null) {
            topRankLayout.setOnClickListener(this);
        }
        if (ivBefriendMore != null) {
            ivBefriendMore.setOnClickListener(this);
        }
        if (hotGuideView != null) {
            hotGuideView.setListener(new HotGuideListener(this));
        }
    }

    private boolean isAllowed() {
        return true;
    }

    public void goLive(View v) {
        Intent hdata = new Intent();
        hdata.putExtra("ROOMNUMBER", "42932707");
        hdata.putExtra("THISCOVER", "/apis/avatar.php?uid=29896");
        hdata.putExtra("ROOMQUICKSKIP", false);
        hdata.putExtra("VIEWERSOURCE", "来自热门的");
        WatchLiveActivity.start(this, hdata);
    }

    public void goTuiGuang(View v) {
        Intent hdata = new Intent();
        String url = "http://www.promo.example/iumobile_beibei/apis/help_page.php?type=reg&id=102";
        String userToken = UserCache.getInstance().token;
        String toUrl = UrlBuilder.appendToken(url, userToken);
        hdata.putExtra("URL", toUrl);
        PageRouter.getActivity("WEBACTIVITY").open(this, hdata);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttentionToHot(HomeAttentionToHomeHot event) {
        // The bounds check guards against hotIndex being set from a list longer than the fragments
        // actually built.
        if (hotIndex >= 0 && hotIndex < mFragments.size()) {
            homeBanner.setCurrentItem(hotIndex);
        }

    }

    private void showHotGuide() {
        if (hotGuideView != null) {
            hotGuideView.startGuide();
            hotGuideView.setVisibility(View.VISIBLE);
        }
    }

    class HotGuideListener implements HotGuideView.HotGuideListener {
        WeakReference<HomeActivity> mWeakActivity;

        public HotGuideListener(HomeActivity hotActivity) {
            mWeakActivity = new WeakReference<>(hotActivity);
        }


        @Override
        public void onIgnore() {
            // The guide's ignore action jumps to the hot page, and does nothing when no "hot" item
            // was loaded.
            if (hotIndex >= 0) {
                homeBanner.setCurrentItem(hotIndex);
            }
        }

        @Override
        public void onEnter() {

        }

        @Override
        public void onHelp() {
            openHelpPage();
        }
    }

    private void openHelpPage() {
        Intent data = new Intent();
        String url = ApiUrls.WEB_HOST + "iumobile_beibei/apis/help_page.php?type=new&id=6";
        data.putExtra("URL", url);
        PageRouter.getActivity("WEBACTIVITY").open(this, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestTuiguangEvent(TuiGuangData data) {
        ArrayList<RoomAdv> list = data.img_list;
        // The advert view is only filled when the list has at least one entry; an empty or null
        // list leaves any earlier adverts as they are.
        if (list != null && list.size() > 0) {
            floatAdvView.setActivity(this);
            floatAdvView.showAdvs(data.img_list);
        }
    }


    private void showVerifyDialog() {
        if (verifyDialog == null) {
            verifyDialog = new VerifyDialog(this);
            verifyDialog.setListener(new VerifyDialogListener(this));
        }
        verifyDialog.show();
    }

    static class VerifyDialogListener extends VerifyDialog.VerifyDialogListener {

        WeakReference<HomeActivity> mWeakActivity;

        public VerifyDialogListener(HomeActivity activity) {
            mWeakActivity = new WeakReference<>(activity);
        }

        @Override
        public void onCancel(VerifyDialog dialog) {

        }

        @Override
        public void onConfirm(VerifyDialog dialog) {
            HomeActivity activity = mWeakActivity.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            PageRouter.getActivity("FACEVERIFYACTIVITY").open(activity, null);
            activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_alpha_out);
        }
    }

    private void requestLocationPermission() {
        if (permissions == null) {
            permissions = new RxPermissions(this);
        }

        permissions.request(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new LocationPermissionCallback(this));
    }

    static class LocationPermissionCallback implements Consumer<Boolean> {

        WeakReference<HomeActivity> mWeakActivity;

        public LocationPermissionCallback(HomeActivity activity) {
            mWeakActivity = new WeakReference<>(activity);
        }

        @Override
        public void accept(Boolean granted) {
            HomeActivity activity = mWeakActivity.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // Location is requested whether or not the permission was granted
            AMapTool.getInstance().startLocation();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationResult(LocationResult result) {
        // Nearby users are loaded only in layouts with the send-city view, and only after a
        // successful fix.
        if (sendCityView != null) {
            if (result.isSuccess) {
                cityCode = result.cityCode;
                cityName = result.cityName;
                loadNearbyUsers();
            }
        }
        if (weatherText != null) {
            if (result.isSuccess) {
                cityCode = result.cityCode;
                cityName = result.cityName;
                String disName = result.disName;
                // A district name replaces the city name unless it ends in "区", so for example a
                // county name is shown while an urban district falls back to the city.
                if (!StringUtil.isEmptyOrNull(disName)) {
                    if (!disName.endsWith("区")) {
                        cityName = disName;
                    }
                }
                weatherText.setText(cityName);
            }
            // Weather is requested even after a failed fix, using whatever city name was last
            // stored, which may still be null.
            loadWeather();
        }

    }

    private void loadNearbyUsers() {
        if (nearbyUserManager == null) {
            nearbyUserManager = new UserManager(getApplication());
        }
        nearbyUserManager.setCity(cityName);
    }


    private void loadWeather() {
        if (weatherManager == null) {
            weatherManager = new WeatherManager(getApplication());
        }
        weatherManager.requestWeather(cityName);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityWeatherResult(CityWeatherData data) {
        if (weatherText != null) {
            weatherText.setText(data.city + " " + data.wea + " " + data.tmp);
        }
    }

    private void initVideoPlayer() {
        if (topVideoView == null) {
            return;
        }
        try {
            // The clip is played from the app's own raw resources through an android.resource uri.
            String url = "android.resource://" + getPackageName() + "/" + R.raw.spring;
            // Hardware decoding is switched on only when the whitelist reports status 12 and the
            // device supports H.264 or H.265; otherwise the player keeps its default decode mode.
            if (KSYHardwareDecodeWhiteList.getInstance().getCurrentStatus() == 12) {
                if (KSYHardwareDecodeWhiteList.getInstance().supportHardwareDecodeH264()) {
                    //支持硬解H264
                    topVideoView.setDecodeMode(KSYMediaPlayer.KSYDecodeMode.KSY_DECODE_MODE_HARDWARE);
                }
                if (KSYHardwareDecodeWhiteList.getInstance().supportHardwareDecodeH265()) {
                    //支持硬解H265
                    topVideoView.setDecodeMode(KSYMediaPlayer.KSYDecodeMode.KSY_DECODE_MODE_HARDWARE);
                }
            }
            Uri uri = Uri.parse(url);
            topVideoView.setDataSource(this, uri);
            topVideoView.setVideoScalingMode(2);
            topVideoView.setOnPreparedListener(new VideoPreparedListener(this));
            // Preparation is asynchronous; playback begins in VideoPreparedListener once the
            // player is ready.
            topVideoView.prepareAsync();
        } catch (Exception e) {

        }

    }

    static class VideoPreparedListener implements IMediaPlayer.OnPreparedListener {
        WeakReference<HomeActivity> mWeakActivity;

        public VideoPreparedListener(HomeActivity activity) {
            mWeakActivity = new WeakReference<>(activity);
        }

        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {
            HomeActivity activity = mWeakActivity.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            if (activity.topVideoView != null) {
                activity.topVideoView.start();
            }
        }
    }

    private void loadDynamicNotice() {
        if (dynamicManager == null) {
            dynamicManager = new DynamicListLoader(getApplication());
        }
        dynamicManager.loadNewestTime();
    }


    /**
     * Maps the day number from DateUtil to a label: 1 and any value outside 1 to 7 both give
     * Sign_txt_8, 2 to 7 give Sign_txt_2 to Sign_txt_7.
     */
    public String getWeekName(int week) {

        String str = getResources().getString(R.string.Sign_txt_8);
        switch (week) {
            case 1:
                str = getResources().getString(R.string.Sign_txt_8);
                break;
            case 2:
                str = getResources().getString(R.string.Sign_txt_2);
                break;
            case 3:
                str = getResources().getString(R.string.Sign_txt_3);
                break;
            case 4:
                str = getResources().getString(R.string.Sign_txt_4);
                break;
            case 5:
                str = getResources().getString(R.string.Sign_txt_5);
                break;
            case 6:
                str = getResources().getString(R.string.Sign_txt_6);
                break;
            case 7:
                str = getResources().getString(R.string.Sign_txt_7);
                break;

        }
        return str;
    }


    private class HomePagerAdapter extends BaseFragmentPagerAdapter<BaseFragment> {

        public HomePagerAdapter(Context context, FragmentManager fm, ArrayList<BaseFragment> mFragments) {
            super(context, fm, mFragments);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_start_live:
            case R.id.tv_start_live: {
                Intent data = new Intent();
                data.putExtra("STARTSHOWNOW", true);
                data.putExtra("MODE", 0);
                PageRouter.getActivity("PLUSFUNCTIONACTIVITY").open(this, data);

                overridePendingTransition(R.anim.activity_in_alpha, R.anim.activity_out_alpha);
                break;
            }
            case R.id.iv_start_audio: {
                Intent data = new Intent();
                data.putExtra("STARTSHOWNOW", true);
                data.putExtra("MODE", 1);
                PageRouter.getActivity("PLUSFUNCTIONACTIVITY").open(this, data);
                break;
            }
            case R.id.leftRL:
                PageRouter.getActivity("HOMETOPLEFTACTIVITY").open(this, null);
                break;
            case R.id.rightRL:
                PageRouter.getActivity("HOMETOPRIGHTACTIVITY").open(this, null);
                break;
            case R.id.iv_show_function:
                PageRouter.getActivity("PLUSFUNCTIONACTIVITY").open(this, null);
                overridePendingTransition(R.anim.activity_in_alpha, R.anim.activity_out_alpha);
                break;
            case R.id.iv_top_publish: {
                Intent data = new Intent();
                // Mode 2 from the current dynamic page opens the publisher straight into video
                // choosing.
                if (dynamicMode == 2) {
                    data.putExtra("CHOOSEVIDEONOW", true);
                }
                PageRouter.getActivity("PLUSFUNCTIONACTIVITY").open(this, data);
                overridePendingTransition(R.anim.activity_in_alpha, R.anim.activity_out_alpha);
                break;
            }
            case R.id.rl_home_top_rank:
                PageRouter.getActivity("RANKLISTACTIVITY").open(this, null);
                break;
            case R.id.iv_befriend_more:
                EventBus.getDefault().post("befriend_more");
                break;
        }
    }

    /**
     * Blocked users and users still under review get a toast and close this screen; unverified
     * users get the verify dialog only when the config requires personal verification, and
     * otherwise pass.
     */
    private boolean checkPlayPermission(boolean pushToStart) {
        UserCache cache = UserCache.getInstance().getCache();

        if (cache.isNoPlay()) {
            showToast(getResources().getString(R.string.plusfunction_txt_jinbo));
            finish();
            return false;
        }
        if (cache.isVerified()) {
            if (pushToStart) {
                return isAllowed();
            }
            return true;
        }
        if (cache.isVerifing()) {
            showToast(getResources().getString(R.string.plusfunction_txt_verifing));
            finish();
            return false;
        } else {
            if (ConfigCache.getCache(getApplication()).need_person_verify) {
                showVerifyDialog();
                return false;
            }
        }
        return true;
    }

    private void onPrepareData() {
    }


    @Override
    protected void afterResume() {
        super.afterResume();
        MessageController.queryUnRead();
        loadDynamicNotice();
        // The clip is resumed on every resume and paused in onPause, so it only plays while the
        // screen is in front.
        if (topVideoView != null) {
            topVideoView.start();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (topVideoView != null) {
            topVideoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released before the base teardown so its native resources are freed while
        // the view still exists.
        if (topVideoView != null) {
            topVideoView.release();
        }
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (homeTopView != null) {
            homeTopView.setSelectedPosition(position);
        }
        if (homeTopViewB != null) {
            homeTopViewB.setSelectedPosition(position);
        }
        if (ivTopPublish != null) {
            // Every button below reads mFragments at the selected position, so the position must
            // be inside the fragment list; before fragments load, the buttons keep their current
            // visibility.
            if (!ListUtil.isEmptyOrNull(mFragments)) {
                BaseFragment fragment = mFragments.get(position);
                if (fragment instanceof DynamicListMode) {
                    dynamicMode = ((DynamicListMode) fragment).getMode();
                    ivTopPublish.setVisibility(View.VISIBLE);
                } else {
                    ivTopPublish.setVisibility(View.INVISIBLE);
                }
            }
        }
        if (ivStartLive != null) {
            // In the app store build the live and audio buttons are removed from layout entirely,
            // regardless of the page.
            if (ConfigCache.getCache(getApplication()).isInAppSotre) {
                ivStartLive.setVisibility(View.GONE);
            } else {
                if (!ListUtil.isEmptyOrNull(mFragments)) {
                    BaseFragment fragment = mFragments.get(position);
                    if (fragment instanceof HotListCallback) {
                        ivStartLive.setVisibility(View.VISIBLE);
                    } else {
                        ivStartLive.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
        if (ivStartAudio != null) {
            if (ConfigCache.getCache(getApplication()).isInAppSotre) {
                ivStartAudio.setVisibility(View.GONE);
            } else {
                if (!ListUtil.isEmptyOrNull(mFragments)) {
                    BaseFragment fragment = mFragments.get(position);
                    if (fragment instanceof HotListener) {
                        ivStartAudio.setVisibility(View.VISIBLE);
                    } else {
                        ivStartAudio.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
        if (tvStartLive != null) {
            if (ConfigCache.getCache(getApplication()).isInAppSotre) {
                tvStartLive.setVisibility(View.GONE);
            } else {
                if (!ListUtil.isEmptyOrNull(mFragments)) {
                    BaseFragment fragment = mFragments.get(position);
                    if (fragment instanceof HotListCallback) {
                        tvStartLive.setVisibility(View.VISIBLE);
                    } else {
                        tvStartLive.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
        if (ivBefriendMore != null) {
            if (!ListUtil.isEmptyOrNull(mFragments)) {
                BaseFragment fragment = mFragments.get(position);
                if (fragment instanceof BefriendTab) {
                    ivBefriendMore.setVisibility(View.VISIBLE);
                } else {
                    ivBefriendMore.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotFirstShow(HotFirstShowData data) {
        showHotGuide();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignCheckResult(CheckSignData data) {
        if (!data.isSignToday) {
            Intent hdata = new Intent();
            hdata.putExtra("SIGN", data.signResponse);
            PageRouter.getActivity("SIGNACTIVITY").open(this, hdata);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchToVip(SearchToVip event) {
        if (event.tag == 0) {
            Intent data = new Intent();
            data.putExtra("SHOPINDEX", 2);
            PageRouter.getActivity("SHOPSINGLEACTIVITY").open(this, data);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTotalUnReadChanged(TotalUnReadData data) {
        if (msgCountText != null) {
            // Zero or a negative count hides the badge rather than showing a number.
            if (data.unread > 0) {
                msgCountText.setText(String.valueOf(data.unread));
                msgCountText.setVisibility(View.VISIBLE);
            } else {
                msgCountText.setVisibility(View.INVISIBLE);
            }
        }
        if (mainBottom != null) {
            mainBottom.setMsgUnRead(data.unread);
        }
        if (mainBottomB != null) {
            mainBottomB.setMsgUnRead(data.unread);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onYxtNewDynamicEvent(YxtNewDynamicEvent event) {
        if (mainBottomB != null) {
            // The dynamic badge shows when either kind of new content is flagged.
            mainBottomB.setDynamicUnRead(event.noticeHasNew || event.guideHasNew);
        }
    }

}
