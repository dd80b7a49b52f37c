/*
 * Shows a pull-to-refresh list of hot live items under an app bar with an advert banner. Loading
 * runs refresh, then resetAndLoad, then requestPage, which builds the list controller and loader
 * on first use and asks the loader for a page at the current offset. The result arrives later as
 * an OtoHotStatus event on the main thread. It is used only when its hash code matches this
 * fragment's, and it goes to the controller with the same offset, page size and page index. Banner
 * autoplay follows visibility and pause, and head pulls are allowed only while the app bar is
 * fully expanded.
 */
package com.bratetix.commonapp.module.oto.hot;

import android.os.Bundle;

import com.google.android.material.appbar.AppBarLayout;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.livelist.LiveListLoader;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.hot.HotListController;
import com.bratetix.commonapp.module.hot.bannerview.SuperBannerView;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.refresh.header.WhiteRefreshHeader;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OtoHotFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener {


    private PullLayout pullLayout;

    private AppBarLayout appBarLayout;
    private MyRecyclerView recyclerView;
    private SuperBannerView bannerView;

    private HotListController liveListHelper;
    private LiveListLoader hotLoader;
    private ArrayList<LiveItem> liveItems;

    private EmptyStateAdapter adapter;

    /**
     * pageIndex and offset are the paging position passed to both the loader and the controller;
     * resetAndLoad sets both back to the start.
     */
    private int pageIndex = 0;
    private final int initialOffset = 0;// 默认为0
    private final int pageSize = 100;
    private int offset = initialOffset;

    @Override
    protected void setLayoutContent(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_otohot);
    }

    @Override
    protected void bindViews(Bundle savedInstanceState) {
        bannerView = (SuperBannerView) findView(R.id.hotBannerView);
        pullLayout = (PullLayout) findView(R.id.pullView);
        recyclerView = (MyRecyclerView) findView(R.id.rv_list);
        appBarLayout = (AppBarLayout) findView(R.id.appbar);
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);
        // Footer pulls are turned off, so the pull layout is used only for head refresh.
        pullLayout.setCanPullFoot(false);
        pullLayout.setHeader(new WhiteRefreshHeader());
        pullLayout.setDelayDist(150);

        if (appBarLayout != null) {
            appBarLayout.addOnOffsetChangedListener(this);
        }
        if (recyclerView != null) {
            pullLayout.setPullableView(recyclerView);
        }

        if (bannerView != null) {
            bannerView.bindActivity(getActivity());
        }

    }

    @Override
    public void onViewDestroyed() {
        super.onViewDestroyed();
    }

    @Override
    protected void bindListeners(Bundle savedInstanceState) {
        super.bindListeners(savedInstanceState);
        pullLayout.setPullListener(new OtoHotPullListener(this));

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (bannerView != null) {
            bannerView.unregister();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, across view visibility changes.
        EventBus.getDefault().register(this);
    }

    void loadData() {
        // Does nothing until requestPage has created the loader, which first happens during the
        // initial refresh.
        if (hotLoader == null) {
            return;
        }
        // The next offset is derived by LiveListLoader from the items already held, the page size
        // and the page index.
        offset = LiveListLoader.countPagesWithOffset(liveItems, pageSize, pageIndex);
        requestPage();
    }

    private void requestPage() {
        // setupList must run first, because onHotLiveResult uses liveListHelper without a null
        // check.
        setupList();
        if (hotLoader == null) {
            hotLoader = new LiveListLoader(getActivity().getApplication());
            // The request tag is this fragment's hashCode, the same value onHotLiveResult requires
            // in status.hashCode.
            hotLoader.setRequestTag(hashCode());
        }
        hotLoader.loadOtoHotLive(offset, pageSize);
    }

    /**
     * 列表绑定。
     * 创建解析网络返回数据的处理类，创建展示列表数据的适配器
     */
    private void setupList() {
        if (liveItems == null) {
            liveItems = new ArrayList<>();
        }
        if (liveListHelper == null) {
            liveListHelper = new HotListController(getActivity());
            // The controller is configured only once, and it receives the same liveItems list that
            // onHotLiveResult later passes back to it.
            liveListHelper.setLiveType(61);
            liveListHelper.setLiveItems(liveItems);
            liveListHelper.setRecyclerView(recyclerView);
            liveListHelper.setHeaderView(appBarLayout);
            liveListHelper.setItemClickListener(getAdapter());
            liveListHelper.initAdapters();
        }
    }

    private EmptyStateAdapter getAdapter() {
        if (adapter == null) {
            adapter = new OtoHotAdapterListener(this);
        }
        return adapter;
    }

    /**
     * @param status 通过EventBus返回的对象
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotLiveResult(OtoHotStatus status) {
        // Results whose hash code belongs to another requester are ignored.
        if (status.hashCode != hashCode()) {
            return;
        }
        liveListHelper.loadData(pullLayout, liveItems, offset, pageSize, 0, status.livelist, pageIndex);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Head pulls are allowed only at verticalOffset 0, meaning the app bar is fully expanded;
        // any collapse, for example -40, disables them.
        pullLayout.setCanPullHead(verticalOffset == 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bannerView != null) {
            bannerView.stopAutoPlay();
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (bannerView != null) {
            bannerView.startAutoPlay();
        }
    }

    /**
     * Reloads the banner adverts and then restarts the list from the first page; initData runs
     * this on startup.
     */
    final void refresh() {
        if (bannerView != null) {
            bannerView.loadAdv();
        }
        resetAndLoad();
    }

    private void resetAndLoad() {
        // Resets paging to initialOffset and page 0 before requesting, unlike loadData, which
        // continues from the items already held.
        offset = initialOffset;
        pageIndex = 0;
        requestPage();
    }
}
