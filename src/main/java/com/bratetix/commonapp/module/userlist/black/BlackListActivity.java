/*
 * Shows the current user's blacklist as a pulled, paged list. refresh (from onLoadData) builds the
 * controller on first use and asks BlackListManager for page 0 of up to pageSize entries. Replies
 * come back as BlackListData events on the main thread and go to the controller, which merges them
 * into the shared userItems list. loadMore asks for later pages, and removals arrive as
 * BlackUserRemoveData events.
 */
package com.bratetix.commonapp.module.userlist.black;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.pojo.user.black.BlackUserItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 黑名单
 */
public class BlackListActivity extends BaseTitleActivity {
    private ImageView backButton;
    private PullLayout pullLayout;

    private final int firstPage = 0;

    private BlackListController listController;
    private ArrayList<BlackUserItem> userItems;
    private int pageIndex = 0;
    private final int pageSize = 100;
    private BlackListManager listManager;

    private MyRecyclerView recyclerView;

    /**
     * Runs its setup once: every setter must come before setupAdapters, which reads them to build
     * the adapters. The controller's page size of 16 is given to its adapters, while the requests
     * below ask for pageSize items.
     */
    private void initController() {
        if (userItems == null) {
            userItems = new ArrayList<>();
        }

        if (listController == null) {
            listController = new BlackListController(this);
            UserCache cache = UserCache.getInstance().getCache();
            listController.setKey(cache.usernumber);
            listController.setPageSize(16);
            listController.setUserItems(userItems);
            listController.setRecyclerView(recyclerView);
            listController.setItemClickListener(getAdapter());
            listController.setupAdapters();
        }
    }

    /**
     * Does nothing until a first request has created the manager. The next index is the number of
     * whole pages held: 200 entries plus the trailing null footer give 201 / 100 = page 2.
     */
    final void loadMore() {
        if (listManager == null) {
            return;
        }
        pageIndex = BlackListManager.pageCount(userItems, pageSize);
        requestPage();
    }

    private EmptyStateAdapter adapter;

    private EmptyStateAdapter getAdapter() {
        if (adapter == null) {
            adapter = new BlackListRefreshAdapter(this);
        }
        return adapter;
    }

    private void requestPage() {
        initController();
        if (listManager == null) {
            listManager = new BlackListManager(getApplication());
        }
        // No result is returned here; the manager posts it later from publishList as a
        // BlackListData event, handled in onUserResult.
        listManager.loadBlackList(pageIndex, pageSize);
    }

    final void refresh() {
        pageIndex = firstPage;
        requestPage();
    }

    @Override
    protected void onLoadData(Bundle savedInstanceState) {
        refresh();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        backButton = findViewById(R.id.iv_back);
        pullLayout = (PullLayout) findViewById(R.id.pullView);
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_list);

    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        pullLayout.setPullableView(recyclerView); //设置可拉动的列表
        pullLayout.setCanPullFoot(false);//设置不能上拉
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_blacklist);
    }

    @Override
    protected void onInitListeners(Bundle savedInstanceState) {
        super.onInitListeners(savedInstanceState);
        backButton.setOnClickListener(this);
        pullLayout.setPullListener(new BlackListPullListener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (listManager != null) {
            listManager = null;
        }

        if (listController != null) {
            listController = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserRemove(BlackUserRemoveData dataResult) {
        // Only type 3 events, posted after a blacklist delete succeeds, change this list; type 0
        // and type 1 events are ignored.
        if (ListUtil.isEmptyOrNull(userItems) || 3 != dataResult.type) {
            return;
        }
        for (BlackUserItem userItem : userItems) {
            try {
                if (userItem.user.id.equals(dataResult.userid)) {
                    // Returning right after the removal stops the for-each loop from going on over
                    // a changed list, which would throw ConcurrentModificationException. The catch
                    // lets the loop pass the null footer entry, whose field read throws.
                    userItems.remove(userItem);
                    listController.refresh();
                    pullLayout.setCanPullFoot(false);
                    return;
                }
            } catch (Exception e) {

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserResult(BlackListData dataResult) {
        if (!isActive){
            return;
        }
        // Passing pageIndex with firstPage lets the controller tell a refresh (clear, then add)
        // from a later page (drop the footer, then append). Replies that arrive while isActive is
        // false are dropped.
        listController.loadResult(pullLayout, userItems, pageIndex, pageSize, firstPage, dataResult.list);
    }

}
