package com.bratetix.commonapp.module.message.sys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.message.SysMsgListData;
import com.bratetix.commonapp.module.message.MessageController;
import com.bratetix.commonapp.pojo.message.SysNewItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists system notices in pages of pageSize, fed by SysMsgListData events posted on the EventBus
 * after each load request.
 */
public class SysListActivity extends BaseTitleActivity {

    private ImageView backButton;
    private MyRecyclerView recyclerView;
    private PullLayout pullLayout;
    private MessageController msgLoader;
    private ArrayList<SysNewItem> sysItems;
    private SysNewsListController controller;
    /**
     * offset starts at initialOffset and is set back to it on a full reload. On load-more it is
     * recomputed from the items already held.
     */
    private final int initialOffset = 0;
    private final int pageSize = 100;
    private int offset = initialOffset;
    private EmptyStateAdapter adapter;

    /**
     * Builds the item list and controller once. Later calls keep both, so items survive across
     * reloads and the controller always works on this same list.
     */
    private void initList() {
        if (sysItems == null) {
            sysItems = new ArrayList<>();
        }
        if (controller == null) {
            controller = new SysNewsListController(this);
            // The controller gets its own page size here, separate from the pageSize used for
            // requests and for offset math.
            controller.setPageSize(13);
            controller.setItems(sysItems);
            controller.setRecyclerView(recyclerView);
            controller.setLoadMoreListener(getAdapter());
            controller.init();
        }
    }

    /**
     * Load-more path. It does nothing until loadData has created msgLoader, so a load-more request
     * that comes before the first load is dropped.
     */
    void refresh() {
        if (msgLoader == null) {
            return;
        }
        // The next offset comes from how many items are already loaded, not from an incremented
        // counter, so the offset follows what was actually received.
        offset = MessageController.sysPageCount(sysItems, pageSize);
        loadData();
    }

    private EmptyStateAdapter getAdapter() {
        if (adapter == null) {
            adapter = new SysListActivityRefresher(this);
        }
        return adapter;
    }

    /**
     * initList must run before any request so that the controller and sysItems exist when the
     * result event arrives.
     */
    private void loadData() {
        initList();
        if (msgLoader == null) {
            msgLoader = new MessageController(getApplication());
        }
        msgLoader.loadSysNotices(offset, pageSize);
    }

    /**
     * Full reload from the first page, used by afterInit.
     */
    void reloadData() {
        offset = initialOffset;
        loadData();
    }

    @Override
    protected void handleIntent(Intent data) {
        super.handleIntent(data);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backButton = findViewById(R.id.iv_back);
        pullLayout = findViewById(R.id.pullView);
        recyclerView = findViewById(R.id.rv_list);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        pullLayout.setPullableView(recyclerView);
        pullLayout.setCanPullFoot(false);
    }

    @Override
    protected void loadLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_syslist);
    }

    @Override
    protected void setListeners(Bundle savedInstanceState) {
        super.setListeners(savedInstanceState);

        backButton.setOnClickListener(this);
        pullLayout.setPullListener(new SysListPullListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registers before super.onCreate so the subscriber is live before the base class runs its
        // init steps, which end in afterInit and the first load.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The result is handled against the current offset. If a second request changes offset before
     * the first reply arrives, the page is applied with the newer offset.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagLiveResult(SysMsgListData data) {
        // the newest notice alone, fetched for the conversation list, is not a page of this list
        if (data.isOnlyLast) {
            return;
        }
        controller.onPageLoaded(pullLayout, sysItems, offset, pageSize, 0, data.list);
    }

    @Override
    protected void afterInit(Bundle savedInstanceState) {
        reloadData();
    }
}
