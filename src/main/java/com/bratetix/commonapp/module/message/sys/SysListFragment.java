package com.bratetix.commonapp.module.message.sys;

import android.os.Bundle;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.message.MessageCache;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.message.SysMsgListData;
import com.bratetix.commonapp.module.message.MessageController;
import com.bratetix.commonapp.pojo.message.SysNewItem;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment form of the system notice list. Opening it marks the last system message as read.
 */
public class SysListFragment extends BaseFragment {

    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;
    private MessageController msgLoader;
    private ArrayList<SysNewItem> sysItems;
    private SysNewsListController controller;
    private final int initialOffset = 0;
    private final int pageSize = 100;
    private int offset = initialOffset;
    private EmptyStateAdapter adapter;

    private void initList() {
        if (sysItems == null) {
            sysItems = new ArrayList<>();
        }
        // The controller is built once. Its page size of 1 is separate from the request pageSize.
        if (controller == null) {
            controller = new SysNewsListController(getActivity());
            controller.setPageSize(1);
            controller.setItems(sysItems);
            controller.setRecyclerView(recyclerView);
            controller.setLoadMoreListener(getAdapter());
            controller.init();
        }
    }

    /**
     * Load-more. It does nothing before the first load has created msgLoader. The offset is
     * counted from the items already held.
     */
    void refresh() {
        if (msgLoader == null) {
            return;
        }
        offset = MessageController.sysPageCount(sysItems, pageSize);
        loadData();
    }

    private EmptyStateAdapter getAdapter() {
        if (adapter == null) {
            adapter = new SysListFragmentRefresher(this);
        }
        return adapter;
    }

    /**
     * getActivity() must not be null when this runs, so this may only be called while the fragment
     * is attached.
     */
    private void loadData() {
        initList();
        if (msgLoader == null) {
            msgLoader = new MessageController(getActivity().getApplication());
        }
        msgLoader.loadSysNotices(offset, pageSize);
    }

    /**
     * Saves the read flag before reloading from the first page, so the read state is written even
     * if the load fails.
     */
    void markReadAndReload() {
        MessageCache cache = MessageCache.getCache(getActivity().getApplication());
        cache.lastsysisread = true;
        MessageCache.saveCache(App.getApp(), cache);
        offset = initialOffset;
        loadData();
    }

    @Override
    protected void afterInit(Bundle savedInstanceState) {
        markReadAndReload();
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        pullLayout = (PullLayout) findView(R.id.pullView);
        recyclerView = (MyRecyclerView) findView(R.id.rv_list);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        pullLayout.setPullableView(recyclerView);
        pullLayout.setCanPullFoot(false);
    }

    @Override
    protected void loadLayout(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_syslist);
    }

    @Override
    protected void setListeners(Bundle savedInstanceState) {
        super.setListeners(savedInstanceState);

        pullLayout.setPullListener(new SysListFragmentPullListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registers before super.onCreate so results of the first load are delivered.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagLiveResult(SysMsgListData data) {
        // Events flagged isOnlyLast are not list pages and are skipped, so they do not change the
        // list.
        if (data.isOnlyLast) {
            return;
        }
        controller.onPageLoaded(pullLayout, sysItems, offset, pageSize, 0, data.list);
    }
}
