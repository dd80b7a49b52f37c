/*
 * Shows the user's cloud playlist in a pull-to-refresh list, fetched 100 items per page. refresh
 * resets the page to the start and loadMore derives the next page from how many entries are held;
 * both go through loadData, which lazily builds the view manager and loader and sends the request.
 * The reply arrives later as a CloudListData event on the main thread, and the view manager merges
 * it into the musicItems list that it shares with this fragment. The fragment registers with
 * EventBus in onCreate and unregisters in onDestroy, and it also redraws a single row when a
 * MusicLoadResult event names a song that is in the list.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud;

import android.os.Bundle;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud.download.MusicLoadResult;
import com.bratetix.commonapp.pojo.music.MusicItem;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的云端歌单
 */
public class CloudListFragment extends BaseFragment {
    private MyRecyclerView recyclerView;
    private PullLayout pullLayout;
    private final int pageStart = 0;
    private final int pageSize = 100;
    private int page = 0;
    private CloudListViewManager viewManager;
    private ArrayList<MusicItem> musicItems;
    private EmptyStateAdapter adapter;

    private CloudListLoader loader;

    private void loadData() {
        // The view manager is built before the first request so that onCloudListResult has one to
        // apply the reply to.
        initViewManager();
        if (loader == null) {
            loader = new CloudListLoader(getActivity().getApplication());
        }

        loader.loadMyPlaylist(page, pageSize);
    }

    private void initViewManager() {
        if (musicItems == null) {
            musicItems = new ArrayList<>();
        }
        if (viewManager == null) {
            viewManager = new CloudListViewManager(getActivity());
            // setGravity also turns grid mode off, so the list starts in the linear layout.
            viewManager.setGravity(53);
            // The same list instance is later passed to applyResult, so the adapters and this
            // fragment see the same entries.
            viewManager.setMusicItems(musicItems);
            viewManager.setRecyclerView(recyclerView);
            viewManager.setFooterListener(getAdapter());
            viewManager.init();
        }
    }

    /**
     * Before the first load has created a loader, a load-more request is ignored.
     */
    final void loadMore() {
        if (loader == null) {
            return;
        }
        // Integer division means a trailing null footer does not change the page. For example, 201
        // entries (200 songs plus the footer) give 201 / 100 = 2, so page 2 is requested.
        page = CloudListLoader.pageCount(musicItems, pageSize);
        loadData();
    }

    private EmptyStateAdapter getAdapter() {
        if (adapter == null) {
            adapter = new CloudLoadMoreListener(CloudListFragment.this);
        }
        return adapter;
    }

    final void refresh() {
        // Setting the start page makes applyResult clear the list instead of appending to it.
        page = pageStart;
        loadData();
    }


    @Override
    protected void initData(Bundle bundle) {
        refresh();
    }

    @Override
    protected void findViews(Bundle bundle) {
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_list);
        pullLayout = (PullLayout) findViewById(R.id.pullView);
    }

    @Override
    protected void initViews(Bundle bundle) {
        super.initViews(bundle);
        pullLayout.setDelayDist(150);
        pullLayout.setCanPullFoot(false);
        pullLayout.setPullableView(recyclerView);
    }

    @Override
    protected void setLayout(Bundle bundle) {
        setContentView(R.layout.fragment_cloudlist);
    }

    @Override
    protected void initListeners(Bundle bundle) {
        super.initListeners(bundle);
        pullLayout.setPullListener(new CloudPullListener(CloudListFragment.this));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloudListResult(CloudListData data) {
        // Type 0 is set by loadMyPlaylist; search replies use the same event class with type 1 and
        // are ignored here.
        if (data.type == 0) {
            viewManager.applyResult(pullLayout, musicItems, page, pageSize, pageStart, data.list);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册事件
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroy() {
        //取消注册
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadResult(MusicLoadResult result) {
        // If there is no item, or the list is empty or null, there is nothing to match.
        if (result.item == null || ListUtil.isEmptyOrNull(musicItems)) {
            return;
        }
        int find = -1;
        // The loop does not stop at the first hit, so when several rows share an address, the last
        // one is refreshed. Null entries are skipped because the list may end with the footer
        // placeholder.
        for (int i = 0, size = musicItems.size(); i < size; i++) {
            //列表末尾可能有用于显示底部的null
            if (musicItems.get(i) != null && musicItems.get(i).address.equals(result.item.address)) {
                find = i;
            }
        }
        if (find >= 0) {
            viewManager.refreshItem(find);
        }
    }
}
