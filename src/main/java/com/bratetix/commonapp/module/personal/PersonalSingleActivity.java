/*
 * Shows the profile page of the user held in UserCache: header identity, counts, levels, a
 * contribution preview, a one-to-one call toggle and a list of function entries. initData draws
 * the header from the cached user straight away. On each start, refreshData posts a user query and
 * a contribution-rank request. Their results come back as EventBus events, handled on the main
 * thread, which rebind the header. Function lists are read from PersonalFunCache when it is fresh,
 * otherwise requested and cached when a PersonalFuncData event arrives. Scrolling fades the top
 * area and collapses the app bar, and the app bar offset decides whether pull-to-refresh is
 * allowed.
 */
package com.bratetix.commonapp.module.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.function.PersonalFunCache;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.cache.userlaunch.LaunchCheck;
import com.bratetix.commonapp.core.oto.event.OtoNeedToggleEvent;
import com.bratetix.commonapp.rank.RankListLoader;
import com.bratetix.commonapp.module.personal.special.FunctionHorView;
import com.bratetix.commonapp.module.personalfunc.mydaoju.DaoJuToVipEvent;
import com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia.MyZuoJiaToZuoJiaEvent;
import com.bratetix.commonapp.module.personalfunc.mytask.TaskToDynamicEvent;
import com.bratetix.commonapp.module.personalfunc.mytask.TaskToLiveEvent;
import com.bratetix.commonapp.module.personalfunc.widget.BindMobileTipView;
import com.bratetix.commonapp.module.rank.data.ZhuBoTotalContribution;
import com.bratetix.commonapp.module.setting.switchhelper.OneToOneData;
import com.bratetix.commonapp.module.setting.switchhelper.SwitchSettingManager;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.pojo.personalfunction.FunctionItem;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.widget.activity.largepic.PicItem;
import com.bratetix.commonapp.widget.view.live.GenderView;
import com.bratetix.commonapp.widget.view.number.NumTextView;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.user.LevelView;
import com.bratetix.commonapp.widget.view.user.UserRoleView;
import com.bratetix.commonapp.widget.view.user.contribution.ContributionSimpleView;
import com.bratetix.commonapp.widget.view.user.oto.OtoToggleView;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.pulllayout.PullListener;
import lib.pulllayout.extra.PullableScrollView;
import lib.util.DateUtil;
import lib.util.DisplayUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalSingleActivity extends BaseRouterActivity implements AppBarLayout.OnOffsetChangedListener {
    private PullLayout pullLayout;
    private AppBarLayout appBarLayout;
    private MyRecyclerView recyclerView;
    private LinearLayout listTopLayout;

    private AvatarView avatarView;
    private TextView nameView; //昵称
    private GenderView genderView; // 性别
    private TextView numberView; // 号码
    private LevelView levelView; // 用户等级
    private LevelView anchorLevelView; // 主播等级
    private UserRoleView roleView; //角色标识
    private ContributionSimpleView contributionView; // 贡献榜

    private TextView costTipView;
    private NumTextView costView;

    ImageView backgroundImage; // 背景图
    ImageView topBgImage; // 背景图

    private RelativeLayout infoLayout; // 信息区域可点击进编辑
    private PullableScrollView scrollView;
    private ImageView editImage; // 编辑按钮
    private ImageView editExtraImage; // 编辑按钮
    private ImageView settingImage; // 设置
    private ImageView backImage; // 返回按钮
    private ImageView backExtraImage; // 返回按钮
    private ImageView scanImage; // 扫描二维码
    private TextView titleTextView;

    private TextView nameTopTextView; //顶部显示的用户昵称
    private TextView fansNumView; // 粉丝数量
    private TextView followNumView; // 关注数量
    private TextView friendNumView; // 好友数量

    private LinearLayout fansLayout; // 粉丝区域
    private LinearLayout focusLayout; // 关注区域
    private LinearLayout homeLayout; // 主页区域
    private LinearLayout friendLayout; // 好友区域
    private LinearLayout costLayout;

    private TextView haomaPrefixView; // 号码前缀说明
    private FunctionHorView functionHorView;

    /**
     * Created on first use in requestUserRecords and reused for later refreshes.
     */
    private RankListLoader personalDataRequest;
    /**
     * Created on first use in loadUserData, though the query itself goes through the static
     * UserManager.postUserQuery.
     */
    private UserManager userInfoHelper;

    private BindMobileTipView bindMobileTipView;
    private OtoToggleView otoToggleView;
    /**
     * Created on first use in requestFunctions; its result arrives later as a PersonalFuncData
     * event, not as a return value.
     */
    private PersonalFunctionManager personalFunLoader;
    /**
     * Built once in initFunctionAdapter; onOneToOneStatus calls it without a null check, so it
     * relies on initData having run loadFunctions first.
     */
    private PersonalFunctionView personalFunAdapter;
    /**
     * The same list instance is handed to the adapter and later filled by filterFunctions, so the
     * adapter and this field always see the same contents.
     */
    private ArrayList<FunctionItem> functionItems;
    private ArrayList<FunctionItem> topFunctionItems;
    private UserCache userCache; // 用户缓存
    /**
     * Read once from the cache in initData; onUserInfoResult replaces userCache but does not
     * update this value.
     */
    private String userId;

    /**
     * Holds the negated scroll distance, so 0 means the page is at its very top and any scroll
     * makes it negative.
     */
    float scrollOffset;
    /**
     * A value of -1 means not measured yet; computeHeaderOffset keeps re-measuring while it is
     * negative and keeps the first non-negative result.
     */
    float headerOffset = -1;
    View topAlphaView; //背景渐变区域
    private View topAlphaLineView; //渐变区的分界线

    private SwitchSettingManager otoPriceHelper;
    /**
     * Set only when a OneToOneData event reports the mode as on; bindUserInfo lets it override the
     * price held in the cache.
     */
    private String otoPrice; // 已设置的定价
    /**
     * Used whenever a price is null or empty, both when showing the price dialog and when binding
     * the toggle.
     */
    private String defaultOtoPrice="15"; // 默认值

    @Override
    protected void findViews(Bundle savedInstanceState) {
        editImage = (ImageView) findViewById(R.id.iv_edit);
        editExtraImage = (ImageView) findViewById(R.id.iv_edit_extra);
        infoLayout = (RelativeLayout) findViewById(R.id.infoRL);
        settingImage = (ImageView) findViewById(R.id.iv_setting);

        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        listTopLayout = (LinearLayout) findViewById(R.id.list_top_LL);
        pullLayout = (PullLayout) findViewById(R.id.pullView);
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_list);

        avatarView = (AvatarView) findViewById(R.id.avatarView);
        numberView = (TextView) findViewById(R.id.tv_number);
        nameView = (TextView) findViewById(R.id.tv_name);
        genderView = (GenderView) findViewById(R.id.iv_gender);
        levelView = (LevelView) findViewById(R.id.levelView);
        anchorLevelView = (LevelView) findViewById(R.id.levelViewAnchor);

        contributionView = (ContributionSimpleView) findViewById(R.id.contributionView);

        costTipView = (TextView) findViewById(R.id.tv_costtip);
        costView = (NumTextView) findViewById(R.id.tv_cost);

        followNumView = (TextView) findViewById(R.id.tv_favnum);
        fansNumView = (TextView) findViewById(R.id.tv_fannum);

        friendNumView = (TextView) findViewById(R.id.tv_friendnum);
        fansLayout = (LinearLayout) findViewById(R.id.fansLL);
        focusLayout = (LinearLayout) findViewById(R.id.focusLL);
        homeLayout = (LinearLayout) findViewById(R.id.homeLL);
        friendLayout = (LinearLayout) findViewById(R.id.friendLL);
        costLayout = (LinearLayout) findViewById(R.id.costLL);
        backgroundImage = (ImageView) findViewById(R.id.iv_bg);
        topBgImage = (ImageView) findViewById(R.id.iv_top_bg);
        haomaPrefixView = (TextView) findViewById(R.id.tv_haomapre);
        functionHorView = (FunctionHorView) findViewById(R.id.functionHorView);

        scrollView = (PullableScrollView) findViewById(R.id.personal_scrollview);
        bindMobileTipView = (BindMobileTipView) findViewById(R.id.bindMobileTip);
        otoToggleView = (OtoToggleView) findViewById(R.id.otoTogView);

        backImage = (ImageView) findViewById(R.id.iv_back);
        backExtraImage = (ImageView) findViewById(R.id.iv_back_extra);
        roleView = (UserRoleView) findViewById(R.id.iv_role);
        scanImage = (ImageView) findViewById(R.id.iv_scan);
        nameTopTextView = (TextView) findViewById(R.id.tv_name_top);

        topAlphaView = findViewById(R.id.v_top_alpha);
        topAlphaLineView=findViewById(R.id.v_top_alpha_line);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The cost tip and the number prefix are format templates filled with app-wide names taken
        // from TxtCache.
        String costTip = getResources().getString(R.string.user_cost_txt);
        TxtCache cache = TxtCache.getCache(getApplication());
        if (costTipView != null) {
            costTipView.setText(String.format(costTip, cache.balance_name));
        }
        if (haomaPrefixView != null) {
            haomaPrefixView.setText(String.format(getResources().getString(R.string.user_haoma_pre), cache.usernumber_name));
        }

        // Header and footer visuals and footer pulling are turned off here; whether the header can
        // be pulled is switched later in onOffsetChanged.
        pullLayout.setNeedHeader(false);
        pullLayout.setNeedFooter(false);
        // The scroll view is the pull target when the layout has one; otherwise pulling is driven
        // by the recycler view.
        if (scrollView != null) {
            pullLayout.setPullableView(scrollView);
        } else {
            pullLayout.setPullableView(recyclerView);
        }
        pullLayout.setCanPullFoot(false);
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_personal_single);
    }

    @Override
    protected void bindListeners(Bundle savedInstanceState) {
        super.bindListeners(savedInstanceState);
        if (appBarLayout != null) {
            appBarLayout.addOnOffsetChangedListener(this);
        }
        if (editImage != null) {
            editImage.setOnClickListener(this);
        }

        if (editExtraImage != null) {
            editExtraImage.setOnClickListener(this);
        }

        if (backImage != null) {
            backImage.setOnClickListener(this);
        }

        if (backExtraImage != null) {
            backExtraImage.setOnClickListener(this);
        }

        if (titleTextView != null) {
            titleTextView.setOnClickListener(this);
        }
        if (infoLayout != null) {
            infoLayout.setOnClickListener(this);
        }
        if (homeLayout != null) {
            homeLayout.setOnClickListener(this);
        }
        if (friendLayout != null) {
            friendLayout.setOnClickListener(this);
        }
        if (settingImage != null) {
            settingImage.setOnClickListener(this);
        }
        if (scanImage != null) {
            scanImage.setOnClickListener(this);
        }
        if(avatarView!=null){
            avatarView.setOnClickListener(this);
        }
        // Unlike the views around them, these two layouts are used without a null check.
        fansLayout.setOnClickListener(this);
        focusLayout.setOnClickListener(this);
        if (contributionView != null) {
            contributionView.setOnClickListener(this);
        }
        if (costLayout != null) {
            costLayout.setOnClickListener(this);
        }
        if (bindMobileTipView != null) {
            bindMobileTipView.setListener(new BindMobileTipView.OnBindMobClickListener() {
                @Override
                public void onGoBindMob() {
                    PageRouter.getActivity("BINDMOBILEACTIVITY").navigate(PersonalSingleActivity.this, null);
                }
            });
        }
        // Only a header refresh has an effect: it calls refreshData, and the refresh spinner is
        // stopped later in onUserInfoResult when the user data event arrives.
        pullLayout.setPullListener(new PullListener() {
            @Override
            public void onHeaderPulling(PullLayout layout, float dy, float moved, float max) {

            }

            @Override
            public void onHeaderPullReleasing(PullLayout layout, float dy, float moved, float max) {

            }

            @Override
            public void onHeaderPullMovedY(PullLayout layout, float movedY) {

            }

            @Override
            public void onHeaderFreshing(PullLayout layout) {

            }

            @Override
            public void onFooterPulled(PullLayout layout, float movedY) {

            }

            @Override
            public void onFooterPulling(PullLayout layout, float dy, float moved, float max) {

            }

            @Override
            public void onFooterPullReleasing(PullLayout layout, float dy, float moved, float max) {

            }

            @Override
            public void onFooterPullMovedY(PullLayout layout, float movedY) {

            }

            @Override
            public void onHeaderMovedDistanceExceedMaxChanged(PullLayout layout, boolean exceed) {

            }

            @Override
            public void onFooterMovedDistanceExceedMaxChanged(PullLayout layout, boolean exceed) {

            }

            @Override
            public void onPullStatusChanged(PullLayout layout, PullLayout.PullStatus status, int type) {

            }

            @Override
            public void onHeaderRefresh(PullLayout layout) {
                refreshData();
            }

            @Override
            public void onFooterLoad(PullLayout layout) {

            }
        });

        // Flipping the toggle sends the cached price; showOtoPriceDialog replaces an empty price
        // with the default.
        if (otoToggleView != null) {
            otoToggleView.setListener(new OtoToggleView.OnOtoToggleListener() {
                @Override
                public void onToggleChange(boolean isOn) {
                    showOtoPriceDialog(isOn,userCache.otoprice);
                }
            });
        }

        // The fade runs only when the layout has both the fade view and the scroll view.
        if (topAlphaView != null && scrollView != null) { // 顶部渐变
            scrollView.setOnScrollListener(new PullableScrollView.OnScrollListener() {
                @Override
                public void onScroll(ScrollView scrollView, int x, int y, int oldx, int oldy) {
                    int scrollY = scrollView.getScrollY(); //滚动的距离
                    // Measured on every scroll as well as on resume. While headerOffset is still
                    // -1, any scrollY of 0 or more passes the test below, so the area is drawn
                    // fully opaque.
                    computeHeaderOffset();
                    // The scroll position is negated, and negated back when compared with
                    // headerOffset. For example, scrollY 150 gives scrollOffset -150.
                    scrollOffset = -scrollY;
                    // Past the fade range, the top area is fully opaque. For example, with
                    // headerOffset 300, a scrollY of 400 gives 400 >= 300, so alpha is 1.
                    if (-scrollOffset >= headerOffset) {// 滚动已超出渐变区域
                        topAlphaView.setAlpha(1f);
                    } else {
                        // Inside the range, alpha is the fraction of the range scrolled. For
                        // example, scrollY 150 with headerOffset 300 gives 150 / 300 = 0.5. At
                        // scrollY 0, alpha is 0.
                        topAlphaView.setAlpha(Math.abs(scrollOffset) / Math.abs(headerOffset));
                    }
                    // The app bar is expanded, with animation, only when the page is back at its
                    // very top; any scroll collapses it.
                    if(scrollOffset==0){
                        appBarLayout.setExpanded(true,true);
                    }else{
                        appBarLayout.setExpanded(false,true);
                    }
                }
            });
        }
    }


    @Override
    protected void onActivityStart() {
        super.onActivityStart();
        refreshData();
        if (bindMobileTipView != null) {
            if (LaunchCheck.needShowBindMobTip(getApplication())) {
                bindMobileTipView.showTip();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 8:
                    String oto_firstprice = data.getStringExtra("PRICE");
                    if (!StringUtil.isEmptyOrNull(oto_firstprice)) {
                        showOtoPriceDialog(true, oto_firstprice);
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The two edit buttons and the info area all open the same edit page.
            case R.id.iv_edit:
            case R.id.iv_edit_extra:
            case R.id.infoRL:
                PageRouter.getActivity("EDITINFOACTIVITY").navigate(this, null);
                break;
            // Opens the user's own info page, keyed by the userId read in initData.
            case R.id.homeLL:
                Intent intent = new Intent();
                intent.putExtra("USERID", userId);
                PageRouter.getActivity("USERINFOACTIVITY").navigate(this, intent);
                break;
            // The friend, fans and follow areas open the same list page with the same extras and
            // differ only in FRIENDINDEX: -1, 0 and 1 respectively.
            case R.id.friendLL:
                intent = new Intent();
                intent.putExtra("USERID", userId);
                intent.putExtra("ROOMNUMBER", userCache.usernumber);
                intent.putExtra("NICKNAME", userCache.nickname);
                intent.putExtra("FRIENDINDEX", -1);
                PageRouter.getActivity("FRIENDLISTACTIVITY").navigate(this, intent);
                break;
            case R.id.iv_setting:
                PageRouter.getActivity("SETTINGACTIVITY").navigate(this, null);
                break;
            case R.id.fansLL:
                intent = new Intent();
                intent.putExtra("USERID", userId);
                intent.putExtra("ROOMNUMBER", userCache.usernumber);
                intent.putExtra("NICKNAME", userCache.nickname);
                intent.putExtra("FRIENDINDEX", 0);
                PageRouter.getActivity("FRIENDLISTACTIVITY").navigate(this, intent);
                break;
            case R.id.focusLL:
                intent = new Intent();
                intent.putExtra("USERID", userId);
                intent.putExtra("ROOMNUMBER", userCache.usernumber);
                intent.putExtra("NICKNAME", userCache.nickname);
                intent.putExtra("FRIENDINDEX", 1);
                PageRouter.getActivity("FRIENDLISTACTIVITY").navigate(this, intent);
                break;
            case R.id.contributionView:
                // Returns silently when no user cache is loaded; the other cases read userCache
                // without this check.
                if (userCache == null) {
                    return;
                }
                intent = new Intent();
                intent.putExtra("USERID", userId);
                PageRouter.getActivity("USERCONTRIBUTIONACTIVITY").navigate(this, intent);
                break;
            case R.id.costLL:
                intent = new Intent();
                intent.putExtra("RECORDRECEIVEINDEX", 1);
                PageRouter.getActivity("BALANCERECORDACTIVITY").navigate(this, intent);
                break;
            // The large image is built from the same user id and avatar update time that
            // bindUserInfo uses for the small avatar, and the page is flagged as showing the
            // user's own avatar.
            case R.id.avatarView:
                intent = new Intent();
                PicItem item = new PicItem();
                item.large = ApiUrls.getImgUrl(ApiUrls.getAvatarUrl(userCache.userid, userCache.update_avatar_time));
                intent.putExtra("PICPATH", item);
                intent.putExtra("is_self_avatar", true);
                PageRouter.getActivity("LARGEPICACTIVITY").navigate(this, intent);
                break;

            case R.id.iv_back:
            case R.id.iv_back_extra:
                finish();
                break;
            case R.id.iv_scan:
                PageRouter.getActivity("QRSCANACTIVITY").navigate(this, null);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (personalFunLoader != null) {
            personalFunLoader = null;
        }
        if (personalFunAdapter != null) {
            personalFunAdapter = null;
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFunctionsResult(PersonalFuncData funcData) {
        if (!ListUtil.isEmptyOrNull(funcData.list) || !ListUtil.isEmptyOrNull(funcData.list_top)) {
            PersonalFunCache funCache = PersonalFunCache.getCache(getApplication());
            if (funCache == null) {
                funCache = new PersonalFunCache();
            }
            funCache.cacheFunctions = funcData.list;
            funCache.cacheFunctions_top = funcData.list_top;

            // The save time in milliseconds is stored alongside the lists, so a later needRefresh
            // check can judge the cache's age.
            funCache.cacheTime = DateUtil.getCurrentMS();
            PersonalFunCache.saveCache(getApplication(), funCache);
        }
        loadFunctions();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyDaoJuToShop(DaoJuToVipEvent event) {
        if (event.tag == 0) {
            Intent intent2 = new Intent();
            intent2.putExtra("SHOPINDEX", 2);
            PageRouter.getActivity("SHOPSINGLEACTIVITY").navigate(PersonalSingleActivity.this, intent2);
        } else if (event.tag == 2) {
            Intent intent2 = new Intent();
            intent2.putExtra("SHOPINDEX", 1);
            PageRouter.getActivity("SHOPSINGLEACTIVITY").navigate(PersonalSingleActivity.this, intent2);
        } else if (event.tag == 4) {
            Intent intent2 = new Intent();
            intent2.putExtra("SHOPINDEX", 3);
            PageRouter.getActivity("SHOPSINGLEACTIVITY").navigate(PersonalSingleActivity.this, intent2);
        } else if (event.tag == 5) {
            Intent intent2 = new Intent();
            intent2.putExtra("SHOPINDEX", 4);
            PageRouter.getActivity("SHOPSINGLEACTIVITY").navigate(PersonalSingleActivity.this, intent2);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyZuoJiaToZuoJia(MyZuoJiaToZuoJiaEvent event) {
        if (event.tag == 1) {
            Intent intent2 = new Intent();
            intent2.putExtra("SHOPINDEX", 0);
            PageRouter.getActivity("SHOPSINGLEACTIVITY").navigate(PersonalSingleActivity.this, intent2);
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        pullLayout.setCanPullHead(verticalOffset == 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOneToOneStatus(OneToOneData userOtoInfoData) {
        userCache.isotoon = userOtoInfoData.isOn;
        if (userCache.isotoon) {
            otoPrice=userOtoInfoData.price;
        }
        userCache.otoprice = userOtoInfoData.price; // 都保存定价
        UserCache.getInstance().saveCache(userCache);
        if (otoToggleView != null) {
            otoToggleView.setOtoStatus(userCache.isotoon, otoPrice);
        }
        personalFunAdapter.refresh(); // 刷新功能列表
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOtoNeedToggle(OtoNeedToggleEvent event) {
        showOtoPriceDialog(event.isOn,event.price);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRankListResult(ZhuBoTotalContribution totalContribution) {
        if (contributionView == null) {
            return;
        }
        if (!isActive) {
            return;
        }
        contributionView.setData(totalContribution.list);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskToDynamic(TaskToDynamicEvent event) {
        if (event.tag == 0) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskToLive(TaskToLiveEvent event) {
        if (event.tag == 0) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoResult(NotifyUserData data) {
        userCache = data.userCache;
        pullLayout.finishFresh();
        bindUserInfo();
        loadFunctions();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        userCache = UserCache.getInstance().getCache();
        userId = userCache.userid;
        bindUserInfo();
        loadFunctions();
    }

    private void showOtoPriceDialog(boolean isOn, String oto_firstprice) {
        // The helper is created on first use. An empty or null price falls back to the default, so
        // null becomes "15" before setOneToOne runs.
        if (otoPriceHelper == null) {
            otoPriceHelper = new SwitchSettingManager(getApplication());
        }
        if(StringUtil.isEmptyOrNull(oto_firstprice)){
            oto_firstprice=defaultOtoPrice;
        }
        otoPriceHelper.setOneToOne(this, isOn, oto_firstprice);
    }

    /**
     * Does not return data; the answer arrives as a NotifyUserData event handled in
     * onUserInfoResult.
     */
    private void loadUserData() {
        if (userInfoHelper == null) {
            userInfoHelper = new UserManager(getApplication());
        }
        UserManager.postUserQuery();
    }

    /**
     * Issues two independent requests whose results arrive separately, as NotifyUserData and
     * ZhuBoTotalContribution events, in no fixed order.
     */
    final void refreshData() {
        loadUserData();
        requestUserRecords();
    }

    private void bindUserInfo() {
        // Does nothing until a user cache is present; a null-checked view is skipped when the
        // layout lacks it.
        if (userCache == null) {
            return;
        }
        avatarView.setAvatarUrl(ApiUrls.getAvatarUrl(userCache.userid, userCache.update_avatar_time));
        avatarView.setGuiZuLevel(userCache.guizhu);
        avatarView.setVipInfo(userCache.vip_util, userCache.viplevel);
        avatarView.setLanV(userCache.pass3, false);
        numberView.setText(userCache.usernumber);
        nameView.setText(userCache.nickname);
        if (nameTopTextView != null) {
            nameTopTextView.setText(userCache.nickname);
        }
        genderView.setGender(userCache.gender);
        if (levelView != null) {
            levelView.setLevel(userCache.rank_id);
        }
        if (anchorLevelView != null) {
            anchorLevelView.setLevel(userCache.anchor_rank_id);
        }


        fansNumView.setText(userCache.fans_num);
        followNumView.setText(userCache.follow_num);
        if (friendNumView != null) {
            friendNumView.setText(userCache.haoyou_num);
        }
        if (costView != null) {
            costView.setWanText(userCache.total_send_gift);
        }
        // Sets the toggle's price in order of precedence: the price from the latest OneToOneData
        // event, then the cached price, then the default. For example, otoPrice "20" with a cached
        // "10" shows "20", and both empty shows "15".
        if (otoToggleView != null) {
            if (!StringUtil.isEmptyOrNull(otoPrice)) {
                userCache.otoprice = otoPrice;
            }
            if (StringUtil.isEmptyOrNull(userCache.otoprice)) {
                userCache.otoprice=defaultOtoPrice;
            }
            otoToggleView.setOtoStatus(userCache.isotoon, userCache.otoprice);
        }
        if (roleView != null) {
            roleView.setRole(userCache.user_role);
        }
    }

    private void loadFunctions() {
        // The adapter is set up first because both initData and the event handlers call this
        // method. A missing or stale cache triggers a request, whose PersonalFuncData event saves
        // the cache and calls back here to draw from it.
        initFunctionAdapter();
        PersonalFunCache funCache = PersonalFunCache.getCache(getApplication());
        if (funCache == null) {
            requestFunctions();
        } else if (funCache.needRefresh()) {
            requestFunctions();
        } else {
            personalFunAdapter.filterFunctions(functionItems, funCache.cacheFunctions);
            if (functionHorView != null) {
                functionHorView.setFunctions(this, funCache.cacheFunctions_top);
            }
        }
    }

    private float computeHeaderOffset() {
        // Measured lazily because view positions are known only after layout. The value is the
        // difference of the two DisplayUtil readings; for example, 600 minus 300 gives 300, and
        // that value is then kept for the life of the page.
        if (headerOffset < 0) {
            if (topAlphaLineView != null && topAlphaView != null) {
                headerOffset = DisplayUtil.getViewTopY(topAlphaLineView) - DisplayUtil.getViewBottomY(topAlphaView);
            }
        }
        return headerOffset;
    }

    private void initFunctionAdapter() {
        // The setup runs only once: the adapter gets a page size of 15, the shared item list and
        // the recycler view. The app bar is its empty view when present, otherwise the list top
        // layout.
        if (functionItems == null) {
            functionItems = new ArrayList<>();
        }

        if (personalFunAdapter == null) {
            personalFunAdapter = new PersonalFunctionView(this);
            personalFunAdapter.setPageSize(15);
            personalFunAdapter.setFunctionItems(functionItems);
            personalFunAdapter.setRecyclerView(recyclerView);
            if (appBarLayout == null) {
                if (listTopLayout != null) {
                    personalFunAdapter.setEmptyView(listTopLayout);
                }
            } else {
                personalFunAdapter.setEmptyView(appBarLayout);
            }
            personalFunAdapter.initAdapters();
        }
    }

    private void requestUserRecords() {
        if (personalDataRequest == null) {
            personalDataRequest = new RankListLoader(getApplication());
        }
        // Uses the userId captured in initData; the result is delivered to onRankListResult as an
        // event.
        personalDataRequest.loadZhuBoTotalContributionRank(0, 3, userId);
    }

    private void requestFunctions() {
        // The loader is created on first use and reused for later requests.
        if (personalFunLoader == null) {
            personalFunLoader = new PersonalFunctionManager(getApplication());
        }
        personalFunLoader.requestFunctionList();
    }

    /**
     * Public and takes a View, the shape of a layout onClick handler; it opens the same page as
     * the home area click.
     */
    public void goUserInfoActivity(View view) {
        Intent intent = new Intent();
        intent.putExtra("USERID", userId);
        PageRouter.getActivity("USERINFOACTIVITY").navigate(this, intent);
    }

    @Override
    protected void onActivityResume() {
        // Retries the header measurement on resume, since the first attempt may have run before
        // layout; once the value is non-negative this call changes nothing.
        super.onActivityResume();
        computeHeaderOffset();
    }
}
