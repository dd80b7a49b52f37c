package com.bratetix.commonapp.module.attention.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseMainWithTitleActivity;
import com.bratetix.commonapp.livelist.LiveListLoader;
import com.bratetix.commonapp.core.livelist.event.AttentionLiveEvent;
import com.bratetix.commonapp.module.adv.AdvManager;
import com.bratetix.commonapp.module.adv.FavAdvStatus;
import com.bratetix.commonapp.module.attention.sp_live.LiveUserView;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.dynamic.DynamicListLoader;
import com.bratetix.commonapp.module.dynamic.DynamicListManager;
import com.bratetix.commonapp.module.dynamic.FollowDyanmicListStatus;
import com.bratetix.commonapp.module.dynamic.event.AddDynamicData;
import com.bratetix.commonapp.module.dynamic.event.DeleteDynamicData;
import com.bratetix.commonapp.module.dynamic.event.NotifyDynamicData;
import com.bratetix.commonapp.module.hot.bannerview.HotBannerView;
import com.bratetix.commonapp.module.main.bottom.MainBottomView;
import com.bratetix.commonapp.module.message.MessageController;
import com.bratetix.commonapp.module.message.TotalUnReadData;
import com.bratetix.commonapp.pojo.adv.AdvResponse;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.DisplayUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Follow screen with an ad banner, a row of followed users who are live now, and a paged list of
 * followed users' dynamics. Each result arrives as an EventBus event handled on the main thread.
 */
public class AttentionSpMainActivity extends BaseMainWithTitleActivity implements AppBarLayout.OnOffsetChangedListener {

    private MainBottomView bottomView;
    private AppBarLayout appBar;
    private HotBannerView advBanner;
    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;
    private LiveUserView liveUserView;
    private TextView titleView;
    private LinearLayout titleLayout;

    private AdvManager advHelper;
    private LiveListLoader liveLoader;
    private DynamicListLoader dynamicLoader;
    private DynamicListManager dynamicAdapter;

    private EmptyStateAdapter loadCallback;

    private ArrayList<DynamicItem> dynamicItems;

    private final int startOffset = 0;
    private final int pageSize = 100;
    /**
     * Offset of the dynamics page being requested. reload resets it, and loadNextPage derives it
     * from the items held. The live-user request ignores it.
     */
    private int currentOffset = 0;


    @Override
    protected void findViews(Bundle savedInstanceState) {
        bottomView = findViewById(R.id.mainBottom);
        appBar = findViewById(R.id.appbar);
        advBanner = findViewById(R.id.advbanner);
        pullLayout = findViewById(R.id.pullView);
        recyclerView = findViewById(R.id.rv_list);
        liveUserView = findViewById(R.id.liveUserView);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleLayout = findViewById(R.id.attentionltitleLL);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        bottomView.init(getApplication(), this);
        bottomView.applyTabState(2);

        // The banner and live-user row heights follow the screen width in pixels, so they scale
        // with the device.
        advBanner.applyHeightRatio(DisplayUtil.getDisplayMetrics(this).widthPixels);
        liveUserView.setFixedHeight(DisplayUtil.getDisplayMetrics(this).widthPixels);
        pullLayout.setPullableView(recyclerView);
        // Pulling the foot is off. Further pages come through AttentionSpPageLoader.reset().
        pullLayout.setCanPullFoot(false);
        pullLayout.setDelayDist(150);
    }


    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_attention_sp_main);
    }


    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        bottomView.setClickListeners();
        appBar.addOnOffsetChangedListener(this);
        titleView.setOnClickListener(this);

        pullLayout.setPullListener(new AttentionSpPullListener(this));

    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        reload();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // Pull-to-refresh is allowed only while the app bar is fully expanded (offset 0).
        // Otherwise, dragging down to expand the header would also start a refresh.
        pullLayout.setCanPullHead(i == 0);
    }

    @Override
    protected void onActivityResume() {
        super.onActivityResume();
        MessageController.queryUnRead();
        if (advBanner != null) {
            // Banner auto-play runs only while the screen is in front. It starts on resume and
            // pauses in onPause.
            advBanner.startAutoPlay();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (advBanner != null) {
            advBanner.pauseAutoPlay();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_title:
                if (ListUtil.isEmptyOrNull(dynamicItems)) {
                    return;
                }
                if (recyclerView != null) {
                    recyclerView.stopScroll();
                    recyclerView.scrollToPosition(0);
                }
                break;
        }

    }

    @Override
    protected void onDestroy() {
        if (dynamicAdapter != null) {
            dynamicAdapter = null;
        }

        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Restarts at the first page of dynamics and refreshes the live-user row. Ads are requested
     * only while the banner has none, so repeated refreshes do not fetch them again.
     */
    final void reload() {

        currentOffset = startOffset;

        if (!advBanner.isHasAdv()) {
            initAdvHelper();
        }

        loadDynamic();

        loadLiveUsers();
    }

    final void loadNextPage() {
        // No-op until the first loadDynamic has created the loader.
        if (dynamicLoader == null) {
            return;
        }
        currentOffset = DynamicListLoader.getDynamicPageCount(dynamicItems, pageSize);
        loadDynamic();
    }

    private void loadDynamic() {

        // The loader must exist before initDynamicAdapter, which hands it to the adapter through
        // setController. Swapping these steps would pass null.
        if (dynamicLoader == null) {
            dynamicLoader = new DynamicListLoader(this.getApplication());
        }

        initDynamicAdapter();
        dynamicLoader.loadDefaultFollowList(currentOffset, pageSize);
    }

    private void initDynamicAdapter() {
        // Built once. The same dynamicItems list is given to the adapter and to every bindPullPage
        // call, so it is never replaced.
        if (dynamicItems == null) {
            dynamicItems = new ArrayList<>();
        }

        if (dynamicAdapter == null) {
            dynamicAdapter = new DynamicListManager(this);
            dynamicAdapter.setListType(7);
            dynamicAdapter.setItems(dynamicItems);
            dynamicAdapter.setRecyclerView(recyclerView);
            dynamicAdapter.setEmptyView(appBar);
            dynamicAdapter.setHeaderAdapter(getLoadCallback());
            dynamicAdapter.setController(dynamicLoader);
            dynamicAdapter.initAdapters();
        }
    }

    private EmptyStateAdapter getLoadCallback() {
        if (loadCallback == null) {
            loadCallback = new AttentionSpPageLoader(this);
        }
        return loadCallback;
    }

    private void initAdvHelper() {
        advBanner.setActivity(this);
        if (advHelper == null) {
            advHelper = new AdvManager(this.getApplication());
        }

        advBanner.setAdvHelper(advHelper);
        advHelper.loadFavAdv();
    }

    private void loadLiveUsers() {
        liveUserView.setActivity(this);
        if (liveLoader == null) {
            liveLoader = new LiveListLoader(this.getApplication());
        }
        // Always requests from offset 0, independent of currentOffset and pageSize.
        liveLoader.refreshFollowLive(0, 1000);//只拉取最前1000条
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTotalUnReadChanged(TotalUnReadData data) {
        bottomView.setMsgUnRead(data.unread);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddDynamic(AddDynamicData data) {
        // Scroll first so the list is at the top when the first page replaces it. reload also
        // resets the offset.
        scrollToTop();
        reload();
    }

    private void scrollToTop() {
        if (ListUtil.isEmptyOrNull(dynamicItems)) {
            return;
        }
        if (recyclerView != null) {
            recyclerView.stopScroll();
            recyclerView.scrollToPosition(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttentionUserResult(AttentionLiveEvent event) {
        liveUserView.setData(event.list);
        // The title row above the live users is hidden when none of the followed users is live.
        if (ListUtil.isEmptyOrNull(event.list)) {
            titleLayout.setVisibility(View.GONE);
        } else {
            titleLayout.setVisibility(View.VISIBLE);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicListResult(FollowDyanmicListStatus status) {
        // dynamicAdapter is used without a null check. loadDynamic builds it before any request.
        dynamicAdapter.bindPullPage(pullLayout, dynamicItems, currentOffset, pageSize, 0, status.list);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicNotify(NotifyDynamicData data) {
        if (ListUtil.isEmptyOrNull(dynamicItems)) {
            return;
        }

        // Applies the change to the first item with a matching id, then stops. Counts are stored
        // as strings and changed by a delta: like_num "12" with data.like_num 3 becomes "15".
        for (DynamicItem item : dynamicItems) {
            try {
                // An item with a null id throws here and is skipped by the catch.
                if (item.id.equals(data.dynamicId)) {
                    // Both counts are parsed before anything is written. A non-numeric or null
                    // count therefore throws and leaves the item unchanged, and the catch moves on
                    // to the next item.
                    int like = Integer.valueOf(item.like_num);
                    int comment = Integer.valueOf(item.comment_num);

                    item.like_num = (like + data.like_num) + "";
                    item.comment_num = (comment + data.comment_num) + "";

                    // Flags are copied only when the event carries them, so a count-only event
                    // keeps the current flags.
                    if (!StringUtil.isEmptyOrNull(data.islike)) {
                        item.iszan = data.islike;
                    }
                    if (!StringUtil.isEmptyOrNull(data.iscollect)) {
                        item.is_collect = data.iscollect;
                    }
                    if (!StringUtil.isEmptyOrNull(data.isbuy)) {
                        item.is_buy = data.isbuy;
                    }
                    dynamicAdapter.refreshList();
                    return;
                }
            } catch (Exception e) {

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteDynamic(DeleteDynamicData data) {
        if (ListUtil.isEmptyOrNull(dynamicItems)) {
            return;
        }

        for (DynamicItem item : dynamicItems) {
            try {
                if (item.id.equals(data.id)) {
                    // Removing inside the for-each loop works only because the method returns at
                    // once. Iterating further would throw ConcurrentModificationException.
                    dynamicItems.remove(item);
                    dynamicAdapter.refreshList();
                    pullLayout.setCanPullFoot(false);
                    return;
                }
            } catch (Exception e) {

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFavAdvResult(FavAdvStatus status) {
        AdvResponse advResponse = status.advResponse;
        advBanner.setAdv(advResponse);
    }


}
