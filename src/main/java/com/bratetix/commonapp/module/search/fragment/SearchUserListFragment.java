/*
 * Shows user search results for a keyword in a pull-to-refresh list. A search starts from
 * setKeyword once the views exist, or otherwise from onAfterInit. Both paths reset the offset and
 * call loadUsers, which counts the request and asks UserListLoader for a page. Results arrive as
 * KeySearchUsers events on the main thread and reach the UserListController only when no newer
 * request is still pending. Follow changes arrive as FollowUserData events and update the matching
 * row in place.
 */
package com.bratetix.commonapp.module.search.fragment;

import android.os.Bundle;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.profile.UserListLoader;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.search.UserListController;
import com.bratetix.commonapp.module.user.FollowUserData;
import com.bratetix.commonapp.module.userlist.search.KeySearchUsers;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchUserListFragment extends BaseFragment {
    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;

    /**
     * Requests sent but not yet answered; loadUsers raises it and onSearchResult lowers it.
     */
    private int pendingRequests = 0;
    private UserListController adapter;
    private String keyword;
    private final int firstPage = 0;
    private final int pageCount = 100;
    /**
     * Offset of the request in flight: firstPage on refresh, or the value
     * UserListLoader.countPages returns on load more.
     */
    private int offset = 0;
    private UserListLoader searchApi;
    private ArrayList<User> users;
    private EmptyStateAdapter loadListener;

    @Override
    protected void onAfterInit(Bundle savedInstanceState) {
        // setKeyword only stores the keyword before the views exist, so the first search runs
        // here; a null or empty keyword starts nothing.
        if (!StringUtil.isEmptyOrNull(keyword)) {
            refresh();
        }
    }

    @Override
    protected void onFindViews(Bundle savedInstanceState) {
        pullLayout = (PullLayout) findView(R.id.pullView);
        recyclerView = (MyRecyclerView) findView(R.id.rv_list);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        pullLayout.setPullableView(recyclerView);
        // Footer pulling is turned off; further pages are requested through the load listener
        // given to the controller in initAdapter.
        pullLayout.setCanPullFoot(false);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_searchuser_userlist);
    }

    @Override
    protected void onInitEvents(Bundle savedInstanceState) {
        super.onInitEvents(savedInstanceState);
        pullLayout.setPullListener(new SearchUserListPullListener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate so the fragment is already subscribed while the base
        // class sets up, and it stays registered until onDestroy, after the view is gone.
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
        // Dropping the loader and controller means loadUsers rebuilds both for a new view,
        // loadMore does nothing until then, and onSearchResult ignores late replies; the users
        // list is kept.
        if (searchApi != null) {
            searchApi = null;
        }
        if (adapter != null) {
            adapter = null;
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData data) {
        // Stops at the first user whose id matches; any exception on an entry, such as a null
        // userid, moves on to the next one.
        if (ListUtil.isEmptyOrNull(users)) {
            return;
        }
        for (User u : users) {
            try {
                if (data.userid.equals(u.id)) {
                    u.is_follow = data.isfollow;
                    adapter.refresh();
                    return;
                } else {
                    continue;
                }
            } catch (Exception e) {
                continue;
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchResult(KeySearchUsers searchResult) {
        // only the result of the latest outstanding request is shown
        pendingRequests--;
        // Example: two quick searches leave the count at 2; the first reply lowers it to 1 and is
        // dropped, and the second lowers it to 0 and is shown. A null adapter means the view was
        // destroyed.
        if (pendingRequests > 0 || adapter == null) {
            return;
        }
        adapter.onDataLoaded(pullLayout, users, offset, pageCount, firstPage, searchResult.list);
    }

    private void loadUsers() {
        // initAdapter runs first so the list and controller exist before any reply is handled.
        initAdapter();
        if (searchApi == null) {
            searchApi = new UserListLoader(getActivity().getApplication());
        }
        pendingRequests++;
        searchApi.searchUsers(offset, pageCount, keyword);
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    private void initAdapter() {
        if (users == null) {
            users = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new UserListController(getActivity());
            adapter.setMode(5);
            adapter.setUsers(users);
            adapter.setRecyclerView(recyclerView);
            adapter.setItemListener(getLoadListener());
            adapter.initAdapters();
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        if (recyclerView != null) {
            refresh();
        }
    }

    /**
     * Starts over from firstPage with the current keyword.
     */
    final void refresh() {
        offset = firstPage;
        loadUsers();
    }

    final void loadMore() {
        // No loader means no search has run yet, or the view was destroyed, so there is nothing to
        // page.
        if (searchApi == null) {
            return;
        }
        offset = UserListLoader.countPages(users, pageCount);
        loadUsers();
    }

    /**
     * Created once and reused, so the controller always gets the same listener instance.
     */
    private EmptyStateAdapter getLoadListener() {
        if (loadListener == null) {
            loadListener = new SearchUserLoadMoreListener(this);
        }
        return loadListener;
    }
}
