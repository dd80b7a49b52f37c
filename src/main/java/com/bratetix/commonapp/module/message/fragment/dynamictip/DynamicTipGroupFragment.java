/*
 * Shows a pull-to-refresh list of notices fetched through MessageController.loadPostTips, 100 per
 * page. onLoadData starts a refresh, which lazily builds the list helper and the loader and then
 * sends the request. Results come back as DynamicTipListData events on the main thread, and only
 * those with listMode 2 are passed to the helper. When the footer entry is bound,
 * GroupRefreshLoader calls loadNextPage, which derives the next page from the notices already held
 * and requests it.
 */
package com.bratetix.commonapp.module.message.fragment.dynamictip;

import android.os.Bundle;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.message.MessageController;
import com.bratetix.commonapp.pojo.message.NoticeItem;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DynamicTipGroupFragment extends BaseFragment {
    private PullLayout pullLayout;

    private MyRecyclerView recyclerView;

    private DynamicTipListHelper listHelper;
    private ArrayList<NoticeItem> noticeList;
    private final int startPage = 0;
    private final int pageSize = 100;
    private int currentPage = 0;
    private EmptyStateAdapter adapter;
    private MessageController messageLoader;


    @Override
    protected void onSetLayout(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_dynamictiplist);
    }

    @Override
    protected void onFindViews(Bundle savedInstanceState) {
        pullLayout = (PullLayout) findViewById(R.id.pullView);

        recyclerView = (MyRecyclerView) findViewById(R.id.rv_list);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        pullLayout.setPullableView(recyclerView);
        // Foot pulling starts disabled, and handlePullResult decides after each result whether to
        // turn it on.
        pullLayout.setCanPullFoot(false);
    }

    @Override
    protected void onLoadData(Bundle savedInstanceState) {
        refreshData();
    }


    @Override
    protected void onInitListeners(Bundle savedInstanceState) {
        super.onInitListeners(savedInstanceState);
        pullLayout.setPullListener(new GroupPullListener(this));
    }

    private void initList() {
        if (noticeList == null) {
            noticeList = new ArrayList<>();
        }
        if (listHelper == null) {
            listHelper = new DynamicTipListHelper(getActivity());
            // All setters run before init, because init copies the gap, list and load callback
            // into the adapters it creates. setItemGap also sets grid mode back to off.
            listHelper.setItemGap(43);
            listHelper.setNoticeList(noticeList);
            listHelper.setRecyclerView(recyclerView);
            listHelper.setLoadCallback(getAdapter());
            listHelper.init();
        }
    }

    final void loadNextPage() {
        // Before the first request there is no loader, so a footer binding at that point loads
        // nothing.
        if (messageLoader == null) {
            return;
        }

        // The next page index is derived from the notices already held and the page size rather
        // than incremented.
        currentPage = MessageController.noticePageCount(noticeList, pageSize);

        requestData();
    }

    private EmptyStateAdapter getAdapter() {
        if (adapter == null) {
            adapter = new GroupRefreshLoader(this);
        }
        return adapter;
    }

    private void requestData() {
        initList();
        if (messageLoader == null) {
            messageLoader = new MessageController(getActivity().getApplication());
        }
        messageLoader.loadPostTips(currentPage,pageSize);
    }

    final void refreshData() {
        // Page 0 equals startPage, so handlePullResult empties the list instead of appending to
        // it.
        currentPage = 0;
        requestData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration lasts from onCreate to onDestroy, so results arriving during that span
        // reach onTagLiveResult.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagLiveResult(DynamicTipListData data) {
        // Events with another listMode are ignored here. listHelper exists by now because a
        // request is sent only after initList.
        if (data.listMode == 2) {
            listHelper.handlePullResult(pullLayout, noticeList, currentPage, pageSize, startPage, data.list);
        }
    }
}
