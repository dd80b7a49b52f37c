/*
 * Lists the current user's friends, requested in pages of 1000 through
 * FriendListManager.loadFriends. requestPage sends each request for the cached user id. The answer
 * arrives on the main thread as a FriendListData event, and FriendListController.onPullResult
 * merges it into friendItems with the same lastId and pageSize. reload starts again at lastId 0,
 * and FriendLoadCallback.reset calls loadMore for the following page.
 */
package com.bratetix.commonapp.module.message.friend;

import android.os.Bundle;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.user.friend.FriendListManager;
import com.bratetix.commonapp.module.user.friend.friend.FriendListData;
import com.bratetix.commonapp.module.user.friend.FriendListController;
import com.bratetix.commonapp.pojo.user.friend.FanFavItem;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendListFragment extends BaseFragment {
    private MyRecyclerView recyclerView;
    private PullLayout pullLayout;
    private FriendListController listAdapter;
    private EmptyStateAdapter itemAdapter;
    private FriendListManager friendRequest;
    private ArrayList<FanFavItem> friendItems;

    /**
     * These paging values are constant and passed to onPullResult; only lastId varies.
     */
    private final int initialIndex = 0;
    private final int pageSize = 1000;
    private int lastId = 0;

    public FriendListFragment() {
    }

    private void ensureListAdapter() {
        if (recyclerView == null) {
            return;
        }
        if (friendItems == null) {
            friendItems = new ArrayList<>();
        }
        if (listAdapter == null) {
            listAdapter = new FriendListController(this.getActivity());
            // Selects list type 21; FavListFragment passes 22 to the same controller.
            listAdapter.setListType(21);
            listAdapter.setItems(friendItems);
            listAdapter.setRecyclerView(recyclerView);
            listAdapter.setItemListener(getItemAdapter());
            listAdapter.initAdapters();
        }
    }


    /**
     * Returns early before the first request and after onDestroyView set friendRequest to null.
     * Otherwise it computes lastId from the items already loaded and the page size.
     */
    final void loadMore() {
        if (friendRequest == null) {
            return;
        }
        lastId = FriendListManager.pageCount(friendItems, pageSize);
        requestPage();
    }

    private EmptyStateAdapter getItemAdapter() {
        if (itemAdapter == null) {
            itemAdapter = new FriendLoadCallback(this);
        }
        return itemAdapter;
    }

    private void requestPage() {
        if (recyclerView == null) {
            return;
        }
        // Creates the controller the first time and again after onDestroyView dropped it;
        // friendItems is kept and handed to the new controller.
        ensureListAdapter();

        if (friendRequest == null) {
            friendRequest = new FriendListManager(getActivity().getApplication());
        }
        // The user id is read from the user cache on each call.
        UserCache uc = UserCache.getInstance().getCache();
        friendRequest.loadFriends(lastId, pageSize, uc.userid);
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
        // Footer pulling is disabled; further pages are requested through
        // FriendLoadCallback.reset, which calls loadMore.
        pullLayout.setCanPullFoot(false);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_msg_friend_list);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        pullLayout.setPullListener(new FriendPullListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and unregistered in onDestroy, not in onDestroyView, so
        // events may still come in while no view exists.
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
        // Dropping both makes loadMore return early and forces ensureListAdapter to rebuild the
        // controller on the next requestPage.
        if (friendRequest != null) {
            friendRequest = null;
        }
        if (listAdapter != null) {
            listAdapter = null;
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFriendListResult(FriendListData data) {
        if (pullLayout == null) {
            return;
        }
        // Without a created view the result is ignored, because onDestroyView clears the
        // controller used below.
        if (!viewCreated) {
            return;
        }
        // The controller gets the current items, paging values and received list and updates
        // pullLayout itself.
        listAdapter.onPullResult(pullLayout, friendItems, lastId, pageSize, initialIndex, data.list);
    }
}
