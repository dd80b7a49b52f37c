/*
 * Shows one user's contribution ranking as period tabs over a pull-to-refresh list, fed by
 * EventBus events. initUserData closes the screen when no user id was passed, then sets the owner
 * state and requests the period tabs. onGetTopList shows those tabs, selects one and loads the
 * first page. onRankListResult passes the rows to the rank controller. Tab clicks and refreshes
 * reuse the same reload path. The owner can also switch whether the total ranking is shown.
 */
package com.bratetix.commonapp.module.user.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.rank.RankListController;
import com.bratetix.commonapp.rank.RankListLoader;
import com.bratetix.commonapp.module.rank.data.UserContributionData;
import com.bratetix.commonapp.module.rank.subtopview.RankSubTopController;
import com.bratetix.commonapp.module.rank.subtopview.RankSubTopView;
import com.bratetix.commonapp.module.rank.subtopview.UserContributionSubItemSelectData;
import com.bratetix.commonapp.module.rank.subtopview.UserContributionSubTopData;
import com.bratetix.commonapp.module.setting.switchhelper.RankTotalToggleData;
import com.bratetix.commonapp.module.setting.switchhelper.SwitchSettingManager;
import com.bratetix.commonapp.module.user.FollowUserData;
import com.bratetix.commonapp.pojo.rank.list.RankItem;
import com.bratetix.commonapp.pojo.rank.top.RankTopItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.DisplayUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户贡献榜 页面
 */
public class UserContributionActivity extends BaseTitleActivity {

    private ImageView backIcon;
    private RankSubTopView rankSubTopView;
    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;
    private TextView titleView;
    private View underListView;
    private RelativeLayout emptyLayout;
    private ImageView emptyImage;

    private RelativeLayout settingLayout;
    private SwitchButton totalRankSwitch;

    private RankListLoader rankRequest;
    private final int firstPage = 0;//从0开始的列表，所以第一页是0
    /**
     * Number of rows requested per load; passed to the loader and to onDataLoaded along with
     * pageIndex.
     */
    private final int pageSize = 100;
    /**
     * The shown code only ever resets this to firstPage, so every load asks for the first page.
     */
    private int pageIndex = firstPage;
    /**
     * True when the viewed user is the cached current user. In that case the total-rank setting is
     * shown and the total tab is never removed.
     */
    private boolean isSelf = false;
    private RankSubTopController subTopController;
    private RankTopItem selectedTop;
    private RankListController rankAdapter;
    /**
     * List shared with the rank controller and passed to onDataLoaded. Follow events edit its
     * items in place.
     */
    private ArrayList<RankItem> rankItems;
    private SwitchSettingManager switchHelper;


    private String userId;
    private String title;
    /**
     * From the HIDETOTALRANK extra. When it is set, the total tab is removed for users other than
     * the owner.
     */
    private boolean hideTotalRank;

    /**
     * Reads the viewed user's id, the total-rank flag (false by default) and an optional title.
     */
    @Override
    protected void readIntentExtras(Intent intent) {
        super.readIntentExtras(intent);
        userId = intent.getStringExtra("USERID");
        hideTotalRank = intent.getBooleanExtra("HIDETOTALRANK", false);
        title = intent.getStringExtra("TITLE");
    }

    @Override
    protected void bindViews(Bundle savedInstanceState) {
        backIcon = findViewById(R.id.iv_back);
        rankSubTopView = findViewById(R.id.rankSubTopView);
        pullLayout = findViewById(R.id.pullView);
        recyclerView = findViewById(R.id.rv_list);
        titleView = findViewById(R.id.tv_title);
        underListView = findViewById(R.id.v_under_list);
        emptyLayout = findViewById(R.id.emptyTxtRL);

        settingLayout = findViewById(R.id.settingRL);
        totalRankSwitch = findViewById(R.id.sb_total_on);
        emptyImage = findViewById(R.id.iv_rank_empty);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        pullLayout.setPullableView(recyclerView);
        pullLayout.setCanPullFoot(false);
        pullLayout.setDelayDist(150);
        if (!StringUtil.isEmptyOrNull(title)) {
            titleView.setText(title);
        }
        if (underListView != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) underListView.getLayoutParams();
            // Puts the area under the list 0.8 screen widths from the top, which is 864 pixels on
            // a 1080-pixel-wide screen.
            params.topMargin = (int) (DisplayUtil.getDisplayMetrics(this).widthPixels * 0.8f);
        }
        if (emptyLayout != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) emptyLayout.getLayoutParams();
            // Uses the same offset for the empty-state layout, so both start at the same height.
            params.topMargin = (int) (DisplayUtil.getDisplayMetrics(this).widthPixels * 0.8f);
        }
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_contribution);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backIcon.setOnClickListener(this);
        // A pull-down refresh restarts from the first page; pulling from the foot was turned off
        // in initViews.
        pullLayout.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onRefresh(PullLayout pullToRefreshLayout) {
                resetPageAndLoad();
            }
        });
        if (totalRankSwitch != null) {
            totalRankSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    applyTotalRankSwitch(isChecked);
                }
            });
        }
    }

    /**
     * Creates the setting manager on first use and passes it the new switch state.
     */
    private void applyTotalRankSwitch(boolean on) {
        if (switchHelper == null) {
            switchHelper = new SwitchSettingManager(getApplication());
        }
        switchHelper.setRankTotal(this, on);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so the @Subscribe handlers receive events
        // for the whole life of the activity.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Releases the loader and the controllers, and clears the adapter's bitmap, before
        // unregistering from the event bus.
        if (rankRequest != null) {
            rankRequest = null;
        }
        if (subTopController != null) {
            subTopController = null;
        }
        if (rankAdapter != null) {
            rankAdapter.setBitmap((Bitmap) null);
            rankAdapter = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initUserData(Bundle savedInstanceState) {
        // Without a user id there is nothing to rank, so the screen closes before any request is
        // made.
        if (StringUtil.isEmptyOrNull(userId)) {
            finish();
            return;
        }
        checkOwner();
        initSubTopController();
    }

    private void checkOwner() {
        // Compares with the cached current user's id. The owner sees the setting row, with the
        // switch set from the cached flag without firing its listener.
        if (userId.equals(UserCache.getInstance().getCache().userid)) {
            isSelf = true;//我自己的，可以设置是否显示总榜
            if (settingLayout != null) {
                settingLayout.setVisibility(View.VISIBLE);
            }
            if (totalRankSwitch != null) {
                totalRankSwitch.setCheckedNoEvent(UserCache.getInstance().getCache().totalrank_show);
            }
        } else {
            isSelf = false;
            if (settingLayout != null) {
                settingLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the rank controller once, shares rankItems with it and attaches it to the recycler
     * view. Later calls reuse the same controller.
     */
    private void ensureRankAdapter() {
        if (rankItems == null) {
            rankItems = new ArrayList<>();
        }
        if (rankAdapter == null) {
            rankAdapter = new RankListController(this);
            rankAdapter.setPageSize(17);
            rankAdapter.setPage(4);
            rankAdapter.setStyle(1);
            rankAdapter.setRankItems(rankItems);
            rankAdapter.setRecyclerView(recyclerView);
            rankAdapter.setupAdapters();
        }
    }


    /**
     * Picks the request from the selected tab's type: day, week, month and tatal each map to one
     * loader call, and any other type sends nothing.
     */
    private void loadRankList() {
        ensureRankAdapter();
        if (rankRequest == null) {
            rankRequest = new RankListLoader(getApplication());
        }
        // The adapter and the loader are created first. No request is sent until a period tab has
        // been chosen.
        if (selectedTop == null) {
            return;
        }
        if ("day".equals(selectedTop.type)) {
            rankRequest.loadPersonDayRank(pageIndex, pageSize, userId);
        } else if ("week".equals(selectedTop.type)) {
            rankRequest.loadPersonWeekRank(pageIndex, pageSize, userId);
        } else if ("month".equals(selectedTop.type)) {
            rankRequest.loadPersonMonthRank(pageIndex, pageSize, userId);
        } else if ("tatal".equals(selectedTop.type)) {
            rankRequest.loadPersonTotalRank(pageIndex, pageSize, userId);
        }
    }

    /**
     * Creates the controller once and requests the period tab list in user-contribution mode.
     */
    private void initSubTopController() {
        if (subTopController == null) {
            subTopController = new RankSubTopController(getApplication(), this);
        }
        subTopController.setMode(RankSubTopController.MODE_USER_CONTRIBUTION);
        subTopController.loadTopList();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData data) {
        // Sets the follow flag on the first row whose consumer id matches the event's user, then
        // refreshes the list. Nothing changes while no tab is selected.
        if (ListUtil.isEmptyOrNull(rankItems)) {
            return;
        }
        for (RankItem item : rankItems) {
            // A failure on one row, such as a null consumer, is swallowed and the scan moves on to
            // the next row.
            try {
                if (selectedTop == null) {
                    return;
                }
                User consumer = item.getConsumer();
                if (data.userid.equals(consumer.id)) {
                    consumer.is_follow = data.isfollow;
                    rankAdapter.refresh();
                    break;
                }
            } catch (Exception e) {

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTopList(UserContributionSubTopData data) {
        if (!isActive) {
            return;
        }
        // For another user with the hide flag set, the first tab of type tatal is removed.
        // Breaking right after the removal stops the loop from touching the list again during
        // iteration.
        if (!isSelf) {//不是自己的时候，判断是否隐藏了总榜
            if (hideTotalRank && !ListUtil.isEmptyOrNull(data.items)) {
                for (RankTopItem topItem : data.items) {
                    if (topItem.type.equals("tatal")) {
                        data.items.remove(topItem);
                        break;
                    }
                }
            }
        }

        rankSubTopView.setTopMode("user");
        rankSubTopView.setTopItems(this, data.items);
        // Takes whichever tab the view reports as selected and loads its first page.
        selectedTop = rankSubTopView.getSelectedTop();
        resetPageAndLoad();
    }

    /**
     * Shared by refresh, tab arrival and tab clicks: resets to the first page, then loads the list
     * for the current tab.
     */
    final void resetPageAndLoad() {
        pageIndex = firstPage;
        loadRankList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(UserContributionSubItemSelectData data) {
        if (!isActive) {
            return;
        }
        selectedTop = data.item;
        // Scrolls only when the list has rows; stopScroll first halts any fling so that the jump
        // to the top holds.
        scrollListToTop();
        resetPageAndLoad();
    }


    private void scrollListToTop() {
        if (!ListUtil.isEmptyOrNull(rankItems)) {
            if (recyclerView != null) {//滚动到最顶部
                recyclerView.stopScroll();
                recyclerView.scrollToPosition(0);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRankListResult(UserContributionData data) {
        if (!isActive) {
            return;
        }
        // Passes the new rows, the paging values and the pull layout to the controller. The area
        // under the list becomes visible once a result arrives.
        rankAdapter.onDataLoaded(pullLayout, rankItems, pageIndex, pageSize, firstPage, data.list);
        if (underListView != null) {
            underListView.setVisibility(View.VISIBLE);
        }
        if (emptyLayout != null) {
            // An empty or null result shows the empty layout and loads its image. Otherwise the
            // empty layout is made invisible but still takes up space.
            if (ListUtil.isEmptyOrNull(data.list)) {
                emptyLayout.setVisibility(View.VISIBLE);
                if (emptyImage != null) {
                    ImageLoader.loadImage(this, emptyImage, R.drawable.rank_empty);
                }
            } else {
                emptyLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushToggle(RankTotalToggleData data) {
        // Sets the switch without firing its listener, so applyTotalRankSwitch is not called
        // again. It also saves the flag to the user cache, which checkOwner reads.
        totalRankSwitch.setCheckedNoEvent(data.isOn);

        UserCache cache = UserCache.getInstance().getCache();
        cache.totalrank_show = data.isOn;
        UserCache.getInstance().saveCache(cache);
    }

}
