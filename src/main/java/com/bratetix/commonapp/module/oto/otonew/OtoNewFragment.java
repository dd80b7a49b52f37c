/*
 * Shows the one-to-one "new" live feed under an AppBarLayout. initData resets offset and subType
 * and then requests the first page. requestList builds the controller on first use, along with a
 * loader tagged with this fragment's hashCode, and calls loadOtoNewLive. OtoNewStatus results are
 * matched on that hash, so responses for other instances are ignored. Matching results go to the
 * controller with offset and subType. OtoNewLoadMore pages forward through loadMore. A head pull
 * refreshes the list only while the app bar is fully expanded. The EventBus subscription lasts
 * from onCreate to onDestroy.
 */
package com.bratetix.commonapp.module.oto.otonew;

import android.os.Bundle;

import com.google.android.material.appbar.AppBarLayout;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.livelist.LiveListLoader;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.hot.HotListController;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.refresh.header.WhiteRefreshHeader;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class OtoNewFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener {

    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;
    private AppBarLayout appBar;

    private ArrayList<LiveItem> liveItems;
    private HotListController adapter;
    private EmptyStateAdapter loadMoreListener;

    private LiveListLoader loader;

    private final int startOffset = 0;
    /**
     * Reset to startOffset on refresh. loadMore replaces it with the result of
     * countPagesWithOffset.
     */
    private int offset = 0;
    private final int pageSize = 100;

    /**
     * This class only ever sets it to 0, yet it is passed on to countPagesWithOffset and loadData.
     */
    private int subType = 0;

    public OtoNewFragment() {
    }

    private void initList() {
        if (liveItems == null) {
            liveItems = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new HotListController(getActivity());
            // Unlike the activity list, the controller also receives appBar as its header view.
            adapter.setLiveType(65);
            adapter.setLiveItems(liveItems);
            adapter.setRecyclerView(recyclerView);
            adapter.setHeaderView(appBar);
            adapter.setItemClickListener(createLoadMoreListener());

            adapter.initAdapters();
        }
    }

    /**
     * Does nothing until requestList has created the loader, which means at least one request has
     * run.
     */
    final void loadMore() {
        if (loader == null) {
            return;
        }
        offset = LiveListLoader.countPagesWithOffset(liveItems, pageSize,subType);
        requestList();
    }

    private EmptyStateAdapter createLoadMoreListener() {
        if (loadMoreListener == null) {
            loadMoreListener = new OtoNewLoadMore(this);
        }
        return loadMoreListener;
    }

    private void requestList() {
        initList();
        if (loader == null) {
            loader = new LiveListLoader(getActivity().getApplication());
            // The tag lets onHotLiveResult tell its own responses apart from those of other
            // fragment instances.
            loader.setRequestTag(hashCode());
        }
        loader.loadOtoNewLive(offset, pageSize);
    }

    final void refreshList() {
        resetList();
    }

    private void resetList() {
        offset = startOffset;
        subType = 0;
        requestList();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        refreshList();
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        pullLayout = (PullLayout) findView(R.id.pullView);
        recyclerView = (MyRecyclerView) findView(R.id.rv_list);
        appBar = (AppBarLayout) findView(R.id.appbar);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        pullLayout.setCanPullFoot(false);
        WhiteRefreshHeader header = new WhiteRefreshHeader();
        pullLayout.setHeader(header);
        // The head distance is 150 before a pull counts.
        pullLayout.setDelayDist(150.0f);
        if (appBar != null) {
            appBar.addOnOffsetChangedListener(this);
        }
        if (recyclerView != null) {
            pullLayout.setPullableView(recyclerView);
        }
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_otonew);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        pullLayout.setPullListener(new OtoNewPullListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy limits events to the fragment's
        // lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotLiveResult(OtoNewStatus status) {
        // Drops any result whose hash differs from this instance's, as set by setRequestTag in
        // requestList.
        if (status.hashCode != hashCode()) {
            return;
        }
        adapter.loadData(pullLayout, liveItems, offset, pageSize, 0, status.livelist,subType);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // An offset of 0 means the app bar is fully expanded. Any collapse, for example -50,
        // disables the head pull until the bar opens again.
        pullLayout.setCanPullHead(offset == 0);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onHide() {
        super.onHide();
    }
}
