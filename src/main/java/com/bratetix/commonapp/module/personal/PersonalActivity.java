/*
 * Runs the personal tab screen. It shows the signed-in user's cached profile (avatar, number,
 * nickname, levels, social counts and spending), a paged function list with a top row of function
 * icons, and a one-to-one toggle, and it opens other pages through PageRouter string keys.
 * initData draws from UserCache and the function cache. Every resume starts reloads of user info
 * and the contribution rank. Main-thread subscriber methods take the resulting events
 * (NotifyUserData, ZhuBoTotalContribution, PersonalFuncData, OneToOneData), update userCache or
 * PersonalFunCache and redraw. One-to-one changes go out through openOneToOneSwitch and are
 * applied to the cache and toggle only in onOneToOneStatus.
 */
package com.bratetix.commonapp.module.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.activity.BaseMainNoTitleActivity;
import com.bratetix.commonapp.cache.function.PersonalFunCache;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.cache.userlaunch.LaunchCheck;
import com.bratetix.commonapp.core.oto.event.OtoNeedToggleEvent;
import com.bratetix.commonapp.rank.RankListLoader;
import com.bratetix.commonapp.module.main.bottom.MainBottomView;
import com.bratetix.commonapp.module.main.bottom.MainBottomView_B;
import com.bratetix.commonapp.module.message.MessageController;
import com.bratetix.commonapp.module.message.TotalUnReadData;
import com.bratetix.commonapp.module.personal.special.FunctionHorView;
import com.bratetix.commonapp.module.personalfunc.mydaoju.DaoJuToVipEvent;
import com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia.MyZuoJiaToZuoJiaEvent;
import com.bratetix.commonapp.module.personalfunc.mytask.TaskToDynamicEvent;
import com.bratetix.commonapp.module.personalfunc.mytask.TaskToLiveEvent;
import com.bratetix.commonapp.module.personalfunc.widget.BindMobileTipView;
import com.bratetix.commonapp.module.rank.data.ZhuBoTotalContribution;
import com.bratetix.commonapp.module.setting.switchhelper.OneToOneData;
import com.bratetix.commonapp.module.setting.switchhelper.SwitchSettingManager;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.pojo.personalfunction.FunctionItem;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.widget.activity.largepic.PicItem;
import com.bratetix.commonapp.widget.view.live.GenderView;
import com.bratetix.commonapp.widget.view.number.NumTextView;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.user.LevelView;
import com.bratetix.commonapp.widget.view.user.contribution.ContributionSimpleView;
import com.bratetix.commonapp.widget.view.user.oto.OtoToggleView;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.pulllayout.extra.PullableScrollView;
import lib.util.DateUtil;
import lib.util.DisplayUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the app bar offset listener only to decide when the pull layout may pull its header,
 * see onOffsetChanged.
 */
public class PersonalActivity extends BaseMainNoTitleActivity implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Either bottom bar variant may be present in the layout; every use checks both for null and
     * drives them the same way.
     */
    private MainBottomView mainBottomView;//底部主标签页
    private MainBottomView_B mainBottomViewB;//底部主标签页
    private ImageView editImage;//编辑完善资料
    private ImageView editExtraImage;//编辑完善资料
    private TextView actionText;
    private RelativeLayout infoLayout;//持有头像和名字等
    private ImageView settingIcon;//更改个人设置
    private AppBarLayout appBarLayout;//监听滚动偏移
    private LinearLayout listTopLayout;// 列表页面头部布局
    private PullLayout pullLayout;//下拉刷新
    private MyRecyclerView listView;//展示功能列表
    private AvatarView avatarView;//用户头像
    private TextView numberText;//用户号码
    private TextView nameText;//用户昵称
    private TextView topNameText;//用户头部显示的昵称
    /**
     * Package-private; together with scrollView it decides whether a ScrollListener is installed,
     * and getTopOffset measures from its bottom edge.
     */
    View topAlphaView;//顶部透明布局
    private View topAlphaLineView;//顶部透明背景下面的线
    private GenderView genderView;//性别
    private LevelView levelView;//等级
    private LevelView anchorLevelView;//主播等级
    private ContributionSimpleView contributionView;//贡献值
    private TextView costTipText;//消费提示
    private NumTextView costText;//用户消费总额
    private TextView friendNumText;//好友数量
    private TextView fanNumText;//粉丝数量
    private TextView favNumText;//关注数量
    private LinearLayout fansLayout;//持有粉丝按钮
    private LinearLayout focusLayout;// 持有关注按钮
    private LinearLayout homeLayout;//个人主页
    private LinearLayout friendLayout;//好友列表
    private LinearLayout costLayout;//消费记录
    ImageView bgImage;//背景图
    ImageView topBgImage;//顶部背景
    private TextView haoMaPrefixText;
    private FunctionHorView functionHorView;//特殊功能icon页面
    private PullableScrollView scrollView;
    private BindMobileTipView bindMobileTipView;//绑定手机提示
    private OtoToggleView otoToggleView;//一对一开关
    private LinearLayout photoLayout;//持有照片按钮
    private LinearLayout videoLayout;//持有视频按钮
    private TextView photoNumText;//照片数量
    private TextView videoNumText;//视频数量
    float scrollOffset;
    /**
     * -1 marks the offset as not yet measured; getTopOffset keeps re-measuring until it gets a
     * value of zero or more.
     */
    float cachedTopOffset = -1;
    /**
     * Used whenever a one-to-one price is empty, both when drawing the toggle and when sending a
     * switch request.
     */
    private String defaultOtoPrice = "15";//默认的一对一价格
    private SwitchSettingManager oneToOneHelper;//一对一设置帮助类
    /**
     * Set only when a OneToOneData event reports the switch on, so it keeps the last price that
     * was in effect while on.
     */
    String oneToOnePrice;

    @Override
    protected void findViews(Bundle savedInstanceState) {
        mainBottomView = findViewById(R.id.mainBottom);
        mainBottomViewB = findViewById(R.id.mainBottom_B);
        editImage = findViewById(R.id.iv_edit);
        editExtraImage = findViewById(R.id.iv_edit_extra);
        infoLayout = findViewById(R.id.infoRL);
        settingIcon = findViewById(R.id.iv_setting);
        appBarLayout = findViewById(R.id.appbar);
        listTopLayout = findViewById(R.id.list_top_LL);
        pullLayout = findViewById(R.id.pullView);
        listView = findViewById(R.id.rv_list);
        avatarView = findViewById(R.id.avatarView);
        numberText = findViewById(R.id.tv_number);
        nameText = findViewById(R.id.tv_name);
        topNameText = findViewById(R.id.tv_name_top);
        topAlphaView = findViewById(R.id.v_top_alpha);
        topAlphaLineView = findViewById(R.id.v_top_alpha_line);
        genderView = findViewById(R.id.iv_gender);
        levelView = findViewById(R.id.levelView);
        anchorLevelView = findViewById(R.id.levelViewAnchor);
        contributionView = findViewById(R.id.contributionView);
        costTipText = findViewById(R.id.tv_costtip);
        costText = findViewById(R.id.tv_cost);
        favNumText = findViewById(R.id.tv_favnum);
        fanNumText = findViewById(R.id.tv_fannum);
        friendNumText = findViewById(R.id.tv_friendnum);
        fansLayout = findViewById(R.id.fansLL);
        focusLayout = findViewById(R.id.focusLL);
        homeLayout = findViewById(R.id.homeLL);
        friendLayout = findViewById(R.id.friendLL);
        costLayout = findViewById(R.id.costLL);
        bgImage = findViewById(R.id.iv_bg);
        topBgImage = findViewById(R.id.iv_top_bg);
        haoMaPrefixText = findViewById(R.id.tv_haomapre);
        functionHorView = findViewById(R.id.functionHorView);
        scrollView = findViewById(R.id.personal_scrollview);
        bindMobileTipView = findViewById(R.id.bindMobileTip);
        otoToggleView = findViewById(R.id.otoTogView);
        photoNumText = findViewById(R.id.tv_photo_num);
        videoNumText = findViewById(R.id.tv_video_num);
        photoLayout = findViewById(R.id.photoLL);
        videoLayout = findViewById(R.id.videoLL);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Both bar variants get identical setup and tab state so that either layout behaves the
        // same.
        if (mainBottomView != null) {
            mainBottomView.init(getApplication(), this);
            mainBottomView.applyTabState(3);
        }

        if (mainBottomViewB != null) {
            mainBottomViewB.init(getApplication(), this);
            mainBottomViewB.applyTabState(3);
        }

        // The cost label and number prefix are format strings whose placeholder is filled with
        // names held in TxtCache, so the wording follows that cache rather than fixed text.
        String userCostTxt = getResources().getString(R.string.user_cost_txt);
        TxtCache txtCache = TxtCache.getCache(getApplication());
        if (costTipText != null) {
            costTipText.setText(String.format(userCostTxt, txtCache.balance_name));
        }
        if (haoMaPrefixText != null) {
            haoMaPrefixText.setText(String.format(getResources().getString(R.string.user_haoma_pre), txtCache.usernumber_name));
        }

        // Header and footer are turned off and foot pulling is disabled; head pulling is switched
        // on and off later by onOffsetChanged.
        pullLayout.setNeedHeader(false);
        pullLayout.setNeedFooter(false);
        // The pull gesture is attached to the scroll view when the layout has one, otherwise to
        // the function list.
        if (scrollView != null) {
            pullLayout.setPullableView(scrollView);
        } else {
            pullLayout.setPullableView(listView);
        }

        pullLayout.setCanPullFoot(false);
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_personal);
    }


    @Override
    protected void initListeners(Bundle savedInstanceState) {
        // All clickable views share this activity as listener and are told apart by id in onClick.
        super.initListeners(savedInstanceState);
        if (mainBottomView != null) {
            mainBottomView.setClickListeners();
        }
        if (mainBottomViewB != null) {
            mainBottomViewB.setClickListeners();
        }

        if (appBarLayout != null) {
            appBarLayout.addOnOffsetChangedListener(this);
        }
        if (editImage != null) {
            editImage.setOnClickListener(this);
        }
        if (editExtraImage != null) {
            editExtraImage.setOnClickListener(this);
        }
        if (actionText != null) {
            actionText.setOnClickListener(this);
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
        if (settingIcon != null) {
            settingIcon.setOnClickListener(this);
        }
        if (avatarView != null) {
            avatarView.setOnClickListener(this);
        }
        if (fansLayout != null) {
            fansLayout.setOnClickListener(this);
        }
        if (focusLayout != null) {
            focusLayout.setOnClickListener(this);
        }
        if (contributionView != null) {
            contributionView.setOnClickListener(this);
        }
        if (costLayout != null) {
            costLayout.setOnClickListener(this);
        }
        if (photoLayout != null) {
            photoLayout.setOnClickListener(this);
        }
        if (videoLayout != null) {
            videoLayout.setOnClickListener(this);
        }
        if (bindMobileTipView != null) {
            bindMobileTipView.setListener(new BindMobileListener(this));
        }
        pullLayout.setPullListener(new PullListener(this));

        if (otoToggleView != null) {
            otoToggleView.setListener(new OtoToggleListener(this));
        }

        // The scroll listener needs both the alpha header and the scroll view, so it is skipped
        // when either is missing.
        if (topAlphaView != null && scrollView != null) {
            scrollView.setOnScrollListener(new ScrollListener(this));
        }
    }

    @Override
    protected void onPageResume() {
        // On every resume the unread count is queried, then user info and contribution rank are
        // reloaded. None of these return data here; the page changes only in the subscriber
        // methods.
        super.onPageResume();
        MessageController.queryUnRead();
        refreshData();

        // The bind-mobile tip is shown only when the view exists and LaunchCheck says the tip is
        // needed.
        if (bindMobileTipView != null && LaunchCheck.needShowBindMobTip(getApplication())) {
            bindMobileTipView.showTip();
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. Request code 8 carries a price under "PRICE", and a
        // non-empty price turns the one-to-one switch on with it. An empty price is ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 8://一对一价格选择
                    String price = data.getStringExtra("PRICE");
                    if (!StringUtil.isEmptyOrNull(price)) {
                        openOneToOneSwitch(true, price);
                    }
                    break;
            }
        }
    }

    /**
     * Opens the same user info page for userId as a tap on the home entry.
     */
    public void goUserInfoActivity(View view) {
        Intent intent = new Intent();
        intent.putExtra("USERID", userId);
        PageRouter.getActivity("USERINFOACTIVITY").start(this, intent);
    }

    @Override
    public void onClick(View view) {
        // The base handler runs first, then the id picks the target page; ids not listed fall
        // through with no effect.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.avatarView:
                Intent intent = new Intent();
                PicItem picItem = new PicItem();
                // The full-size avatar URL is built from the user id and the avatar update time,
                // the same inputs fillUserViews uses for the small avatar.
                picItem.large = ApiUrls.getImgUrl(ApiUrls.getAvatarUrl(userCache.userid, userCache.update_avatar_time));
                intent.putExtra("PICPATH", picItem);
                intent.putExtra("is_self_avatar", true);
                PageRouter.getActivity("LARGEPICACTIVITY").start(this, intent);
                break;
            case R.id.costLL:
                intent = new Intent();
                intent.putExtra("RECORDRECEIVEINDEX", 1);
                PageRouter.getActivity("BALANCERECORDACTIVITY").start(this, intent);
                break;
            // Fans, follows and friends all open the same friend list page with the user id,
            // number and nickname. Only FRIENDINDEX differs: 0 here, 1 for follows and -1 for
            // friends.
            case R.id.fansLL:
                intent = new Intent();
                intent.putExtra("USERID", userId);
                intent.putExtra("ROOMNUMBER", userCache.usernumber);
                intent.putExtra("NICKNAME", userCache.nickname);
                intent.putExtra("FRIENDINDEX", 0);
                PageRouter.getActivity("FRIENDLISTACTIVITY").start(this, intent);
                break;
            case R.id.focusLL:
                intent = new Intent();
                intent.putExtra("USERID", userId);
                intent.putExtra("ROOMNUMBER", userCache.usernumber);
                intent.putExtra("NICKNAME", userCache.nickname);
                intent.putExtra("FRIENDINDEX", 1);
                PageRouter.getActivity("FRIENDLISTACTIVITY").start(this, intent);
                break;
            case R.id.contributionView:
                // Only this branch returns early on a null userCache before building its intent.
                if (userCache == null) {
                    return;
                }
                intent = new Intent();
                intent.putExtra("USERID", userId);
                PageRouter.getActivity("USERCONTRIBUTIONACTIVITY").start(this, intent);
                break;
            // The two edit icons and the info block all lead to the profile edit page with no
            // extras.
            case R.id.iv_edit:
            case R.id.iv_edit_extra:
            case R.id.infoRL:
                PageRouter.getActivity("EDITINFOACTIVITY").start(this, null);
                break;
            case R.id.iv_setting:
                PageRouter.getActivity("SETTINGACTIVITY").start(this, null);
                break;
            case R.id.homeLL://个人主页
                intent = new Intent();
                intent.putExtra("USERID", userId);
                PageRouter.getActivity("USERINFOACTIVITY").start(this, intent);
                break;
            case R.id.friendLL:
                intent = new Intent();
                intent.putExtra("USERID", userId);
                intent.putExtra("ROOMNUMBER", userCache.usernumber);
                intent.putExtra("NICKNAME", userCache.nickname);
                intent.putExtra("FRIENDINDEX", -1);
                PageRouter.getActivity("FRIENDLISTACTIVITY").start(this, intent);
                break;
            // Photos and videos open the same dynamic list page. They differ only in title text
            // and MODE, 5 for photos and 6 for videos.
            case R.id.photoLL:
                intent = new Intent();
                intent.putExtra("TITLE", getResources().getString(R.string.personal_photo_txt));
                intent.putExtra("MODE", 5);
                PageRouter.getActivity("MYDYNAMICACTIVITY").start(this, intent);
                break;
            case R.id.videoLL:
                intent = new Intent();
                intent.putExtra("TITLE", getResources().getString(R.string.personal_video_txt));
                intent.putExtra("MODE", 6);
                PageRouter.getActivity("MYDYNAMICACTIVITY").start(this, intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the function loader and helper before the base teardown; a later showFunctions
        // call would build new ones.
        if (functionLoader != null) {
            functionLoader = null;
        }
        if (functionHelper != null) {
            functionHelper = null;
        }
        super.onDestroy();
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // userId is taken once here. onUserInfoResult later replaces userCache but not userId, so
        // requests keep using this id.
        userCache = UserCache.getInstance().getCache();
        userId = userCache.userid;
        fillUserViews();
        // Draws functions from a fresh cache or requests them; this also creates functionHelper,
        // which onOneToOneStatus relies on.
        showFunctions();
    }

    @Override
    protected void onViewsReady() {
        super.onViewsReady();
        // The header offset is measured here, and the value is kept once it is zero or more.
        getTopOffset();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // A vertical offset of 0 means the app bar is fully expanded. Head pulling is allowed only
        // then, so any collapse turns refresh off until the bar is expanded again.
        pullLayout.setCanPullHead(verticalOffset == 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskToDynamic(TaskToDynamicEvent taskToDynamicEvent) {
        // Only tag 0 is acted on; it moves both bars to tab 1. Other tags are ignored.
        switch (taskToDynamicEvent.tag) {
            case 0:
                if (mainBottomView != null) {
                    mainBottomView.selectTab(1, null);
                }
                if (mainBottomViewB != null) {
                    mainBottomViewB.selectTab(1, null);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskToLive(TaskToLiveEvent taskToLiveEvent) {
        // Only tag 0 is acted on; it moves both bars to tab 0.
        switch (taskToLiveEvent.tag) {
            case 0:
                if (mainBottomView != null) {
                    mainBottomView.selectTab(0, null);
                }
                if (mainBottomViewB != null) {
                    mainBottomViewB.selectTab(0, null);
                }
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTotalUnReadChanged(TotalUnReadData totalUnReadData) {
        // Forwards the total unread count to whichever bottom bar exists.
        if (mainBottomView != null) {
            mainBottomView.setMsgUnRead(totalUnReadData.unread);
        }
        if (mainBottomViewB != null) {
            mainBottomViewB.setMsgUnRead(totalUnReadData.unread);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRankListResult(ZhuBoTotalContribution data) {
        // A result is dropped when the contribution view is missing or rankShown is false.
        if (contributionView == null) {
            return;
        }
        if (!rankShown) {
            return;
        }
        contributionView.setData(data.list);
    }


    //用户信息刷新成功
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoResult(NotifyUserData notifyUserData) {
        // The event's cache replaces the local snapshot, the pull refresh is ended, and both the
        // profile and the functions are redrawn. showFunctions may send a new function request if
        // the cache is stale.
        userCache = notifyUserData.userCache;
        pullLayout.finishRefresh();
        fillUserViews();
        showFunctions();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFunctionsResult(PersonalFuncData personalFuncData) {
        // requestFunctions tags each request with this activity's hashCode, so results tagged for
        // another instance are ignored here.
        if (hashCode() != personalFuncData.hashCode) {
            return;
        }
        // The cache is overwritten only when at least one of the two lists has items. An empty
        // response keeps the previous cache, and whatever is already cached is shown without
        // asking again.
        if (!ListUtil.isEmptyOrNull(personalFuncData.list) || !ListUtil.isEmptyOrNull(personalFuncData.list_top)) {
            PersonalFunCache cache = PersonalFunCache.getCache(getApplication());
            // With no saved cache, a new one is created. Both lists are then stored as received,
            // even if one of them is empty.
            if (cache == null) {
                cache = new PersonalFunCache();
            }
            cache.cacheFunctions = personalFuncData.list;
            cache.cacheFunctions_top = personalFuncData.list_top;
            // The saved cache is stamped with the current time in milliseconds.
            cache.cacheTime = DateUtil.getCurrentMS();
            PersonalFunCache.saveCache(getApplication(), cache);
        } else {
            PersonalFunCache oldCache = PersonalFunCache.getCache(getApplication());
            if (oldCache != null) {
                functionHelper.filterFunctions(functionItems, oldCache.cacheFunctions);
                if (functionHorView != null) {
                    functionHorView.setFunctions(this, oldCache.cacheFunctions_top);
                }
            }
            return;
        }
        // Redraws by reading back the cache just saved.
        showFunctions();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyDaoJuToShop(DaoJuToVipEvent daoJuToVipEvent) {
        // Maps the tag to a shop tab: 0 opens index 2, 2 opens 1, 4 opens 3 and 5 opens 4. For
        // example, tag 4 starts the shop page with SHOPINDEX 3. Any other tag does nothing.
        int tag = daoJuToVipEvent.tag;
        Intent intent;
        if (tag == 0) {
            intent = new Intent();
            intent.putExtra("SHOPINDEX", 2);
            PageRouter.getActivity("SHOPSINGLEACTIVITY").start(this, intent);
        } else if (tag == 2) {
            intent = new Intent();
            intent.putExtra("SHOPINDEX", 1);
            PageRouter.getActivity("SHOPSINGLEACTIVITY").start(this, intent);
        } else if (tag == 4) {
            intent = new Intent();
            intent.putExtra("SHOPINDEX", 3);
            PageRouter.getActivity("SHOPSINGLEACTIVITY").start(this, intent);
        } else if (tag == 5) {
            intent = new Intent();
            intent.putExtra("SHOPINDEX", 4);
            PageRouter.getActivity("SHOPSINGLEACTIVITY").start(this, intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyZuoJiaToZuoJia(MyZuoJiaToZuoJiaEvent event) {
        // Only tag 1 opens the shop, at index 0.
        if (event.tag == 1) {
            Intent intent = new Intent();
            intent.putExtra("SHOPINDEX", 0);
            PageRouter.getActivity("SHOPSINGLEACTIVITY").start(this, intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOtoNeedToggle(OtoNeedToggleEvent otoNeedToggleEvent) {
        // Forwards the request unchanged; openOneToOneSwitch replaces an empty price with the
        // default.
        openOneToOneSwitch(otoNeedToggleEvent.isOn, otoNeedToggleEvent.price);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOneToOneStatus(OneToOneData oneToOneData) {
        // The cache always takes the reported on/off state and price, but oneToOnePrice changes
        // only when the state is on. Example: on at "20" sets oneToOnePrice to "20". A later off
        // with price "" stores "" in the cache, yet the toggle shows off with "20", and
        // fillUserViews copies "20" back into otoprice.
        userCache.isotoon = oneToOneData.isOn;
        if (userCache.isotoon) {
            oneToOnePrice = oneToOneData.price;
        }
        userCache.otoprice = oneToOneData.price;
        // The cache is saved here, unlike fillUserViews, which changes otoprice only in memory.
        UserCache.getInstance().saveCache(userCache);
        if (otoToggleView != null) {
            otoToggleView.setOtoState(userCache.isotoon, oneToOnePrice);
        }

        // Needs functionHelper, which initData creates through showFunctions.
        functionHelper.refresh();
    }

    ////////////////////////////////////////////////////////////////////私有方法
    private UserCache userCache;
    private UserManager userInfoLoader;
    /**
     * A single loader for the contribution rank, created on first use and reused on every resume.
     */
    private RankListLoader personalInfoRequest;
    /**
     * Nothing in this page sets it, so contribution results stay unused (see onRankListResult).
     */
    private boolean rankShown = false;
    private String userId;
    /**
     * This same list object is handed to functionHelper in initFunctionHelper, and both
     * filterFunctions calls write into it.
     */
    private ArrayList<FunctionItem> functionItems;
    private PersonalFunctionManager functionLoader;
    private PersonalFunctionView functionHelper;
    private ArrayList<FunctionItem> topFunctionItems;

    private void loadUserInfo() {
        // The loader is created once and reused; this method starts the load and returns nothing.
        if (userInfoLoader == null) {
            userInfoLoader = new UserManager(getApplication());
        }
        userInfoLoader.loadUserList();
    }

    /**
     * Sends both reloads together; each result reaches the page through its own event.
     */
    final void refreshData() {
        loadUserInfo();
        requestPersonalInfo();
    }

    private void fillUserViews() {
        // With no cached user nothing is drawn. The unchecked views below must exist once a user
        // is present.
        if (userCache == null) {
            return;
        }
        avatarView.setAvatarUrl(ApiUrls.getAvatarUrl(userCache.userid, userCache.update_avatar_time));
        avatarView.setGuiZuLevel(userCache.guizhu);
        avatarView.setVipInfo(userCache.vip_util, userCache.viplevel);
        avatarView.setLanV(userCache.pass3, false);
        avatarView.setLotId(userCache.avatar_frame);
        numberText.setText(userCache.usernumber);
        nameText.setText(userCache.nickname);
        if (topNameText != null) {
            topNameText.setText(userCache.nickname);
        }
        if (genderView != null) {
            genderView.setGender(userCache.gender);
        }
        if (levelView != null) {
            levelView.setLevel(userCache.rank_id);
        }
        if (anchorLevelView != null) {
            anchorLevelView.setLevel(userCache.anchor_rank_id);
        }

        if (fanNumText != null) {
            fanNumText.setText(userCache.fans_num);
        }

        if (favNumText != null) {
            favNumText.setText(userCache.follow_num);
        }
        if (friendNumText != null) {
            friendNumText.setText(userCache.haoyou_num);
        }
        if (videoNumText != null) {
            videoNumText.setText(userCache.getVideo_num());
        }

        if (photoNumText != null) {
            photoNumText.setText(userCache.getPhoto_num());
        }

        if (costText != null) {
            costText.setWanText(userCache.total_send_gift);
        }

        // Price precedence is oneToOnePrice, then the cached otoprice, then "15". Example:
        // oneToOnePrice null and otoprice "" gives "15", which is written into userCache in memory
        // only.
        if (otoToggleView != null) {
            if (!StringUtil.isEmptyOrNull(oneToOnePrice)) {
                userCache.otoprice = oneToOnePrice;
            }
            if (StringUtil.isEmptyOrNull(userCache.otoprice)) {
                userCache.otoprice = defaultOtoPrice;
            }
            otoToggleView.setOtoState(userCache.isotoon, userCache.otoprice);
        }

    }

    private void requestPersonalInfo() {
        if (personalInfoRequest == null) {
            personalInfoRequest = new RankListLoader(getApplication());
        }
        // The loader is created once and reused; the answer comes back as ZhuBoTotalContribution
        // in onRankListResult.
        personalInfoRequest.loadZhuBoTotalContributionRank(0, 3, userId);
    }

    private void requestFunctions() {
        if (functionLoader == null) {
            functionLoader = new PersonalFunctionManager(getApplication());
        }
        // The hash tag must be set before the request so onFunctionsResult can match the response
        // to this instance.
        functionLoader.setListHashCode(hashCode());
        functionLoader.requestFunctionList();
    }

    /**
     * Cached functions are drawn only while the cache is fresh. If the cache is missing or stale,
     * a request is sent, and onFunctionsResult calls this method again once functions arrive.
     */
    private void showFunctions() {
        // The helper and the shared item list must exist before any filterFunctions call below.
        initFunctionHelper();
        PersonalFunCache cache = PersonalFunCache.getCache(getApplication());
        if (cache == null) {
            requestFunctions();
        } else {
            if (cache.needRefresh()) {
                requestFunctions();
            } else {
                functionHelper.filterFunctions(functionItems, cache.cacheFunctions);
                if (functionHorView != null) {
                    functionHorView.setFunctions(this, cache.cacheFunctions_top);
                }
            }
        }

    }

    private void initFunctionHelper() {
        // Built once. The helper gets the shared item list, a page size of 15 and the recycler
        // view. It is linked to the app bar when one exists, otherwise to the list top layout if
        // present, otherwise to neither, before its adapters are created.
        if (functionItems == null) {
            functionItems = new ArrayList<>();
        }
        if (functionHelper == null) {
            functionHelper = new PersonalFunctionView(this);
            functionHelper.setPageSize(15);
            functionHelper.setFunctionItems(functionItems);
            functionHelper.setRecyclerView(listView);
            if (appBarLayout == null) {
                if (listTopLayout != null) {
                    functionHelper.setListTopLayout(listTopLayout);
                }
            } else {
                functionHelper.setAppBarLayout(appBarLayout);
            }

            functionHelper.initAdapters();
        }

    }


    float getTopOffset() {
        // Measured lazily as the gap from the bottom of the alpha header to the top of its line.
        // Example: line top 300 and header bottom 180 store 120. If either view is missing, -1 is
        // returned and nothing is stored.
        if (cachedTopOffset < 0) {
            if (topAlphaLineView == null || topAlphaView == null) {
                return cachedTopOffset;
            }
            float endY = DisplayUtil.getViewTopY(topAlphaLineView);
            float startY = DisplayUtil.getViewBottomY(topAlphaView);
            cachedTopOffset = endY - startY;
        }
        return cachedTopOffset;
    }


    void openOneToOneSwitch(boolean isOn, String price) {
        // The switch manager is created on first use; an empty price is sent as "15". Nothing here
        // changes the toggle or cache; onOneToOneStatus does that when OneToOneData arrives.
        if (oneToOneHelper == null) {
            oneToOneHelper = new SwitchSettingManager(getApplication());
        }
        String p = price;
        if (StringUtil.isEmptyOrNull(p)) {
            p = defaultOtoPrice;
        }
        oneToOneHelper.setOneToOne(this, isOn, p);
    }

}
