/*
 * Lists the users the current user follows, requested in pages of 1000 through
 * FriendListManager.loadFollows. requestPage sends each request for the cached user id. The reply
 * comes back on the main thread as a FavListData event, and FriendListController.onPullResult
 * merges it into favItems using the same paging values. reload restarts at lastId 0, while
 * FavLoadCallback.reset calls loadMore for the next page.
 */
package com.bratetix.commonapp.module.message.favorite;

import android.os.Bundle;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.user.friend.FriendListManager;
import com.bratetix.commonapp.module.user.friend.fragment.fav.FavListData;
import com.bratetix.commonapp.module.user.friend.FriendListController;
import com.bratetix.commonapp.pojo.user.friend.FanFavItem;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FavListFragment extends BaseFragment {
    private MyRecyclerView recyclerView;
    private PullLayout pullLayout;
    private FriendListController listAdapter;
    private EmptyStateAdapter itemAdapter;
    private FriendListManager favRequest;
    private ArrayList<FanFavItem> favItems;

    /**
     * These paging values are fixed and handed to onPullResult; lastId is the only one that
     * changes.
     */
    private final int initialIndex = 0;
    private final int pageSize = 1000;
    private int lastId = 0;

    public FavListFragment() {
    }

    private void ensureListAdapter() {
        if (recyclerView == null) {
            return;
        }
        if (favItems == null) {
            favItems = new ArrayList<>();
        }
        if (listAdapter == null) {
            listAdapter = new FriendListController(this.getActivity());
            // Selects list type 22; FriendListFragment passes 21 to the same controller.
            listAdapter.setListType(22);
            listAdapter.setItems(favItems);
            listAdapter.setRecyclerView(recyclerView);
            listAdapter.setItemListener(getItemAdapter());
            listAdapter.initAdapters();
        }
    }


    /**
     * Skips when no request has been made yet or after onDestroyView cleared favRequest. Otherwise
     * it derives lastId from the items already held and the page size.
     */
    final void loadMore() {
        if (favRequest == null) {
            return;
        }

        lastId = FriendListManager.pageCount(favItems, pageSize);
        requestPage();
    }

    private EmptyStateAdapter getItemAdapter() {
        if (itemAdapter == null) {
            itemAdapter = new FavLoadCallback(this);
        }
        return itemAdapter;
    }

    private void requestPage() {
        if (recyclerView == null) {
            return;
        }
        // Builds the controller on first use and again after onDestroyView cleared it; favItems
        // survives that and is handed to the new controller.
        ensureListAdapter();

        if (favRequest == null) {
            favRequest = new FriendListManager(getActivity().getApplication());
        }
        UserCache uc = UserCache.getInstance().getCache();
        // The user id comes from the user cache on every call, not from a stored field.
        favRequest.loadFollows(lastId, pageSize, uc.userid);
    }

    final void reload() {
        lastId = 0;
        requestPage();
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        requestPage();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_list);
        pullLayout = (PullLayout) findViewById(R.id.pullView);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        pullLayout.setPullableView(recyclerView);
        // Footer pulling is off; later pages are loaded through FavLoadCallback.reset, which calls
        // loadMore.
        pullLayout.setCanPullFoot(false);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_msg_focus_list);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        pullLayout.setPullListener(new FavPullListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and unregistered only in onDestroy, so events can still
        // arrive after onDestroyView.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Clearing both turns loadMore into a no-op and makes ensureListAdapter rebuild the
        // controller on the next requestPage.
        if (favRequest != null) {
            favRequest = null;
        }
        if (listAdapter != null) {
            listAdapter = null;
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFavListResult(FavListData result) {
        if (pullLayout == null) {
            return;
        }
        // Results are dropped while no view is created, because onDestroyView clears the
        // controller used below.
        if (!viewCreated) {
            return;
        }
        // The controller receives the current items, paging values and new list and updates
        // pullLayout itself.
        listAdapter.onPullResult(pullLayout, favItems, lastId, pageSize, initialIndex, result.list);
    }
}
