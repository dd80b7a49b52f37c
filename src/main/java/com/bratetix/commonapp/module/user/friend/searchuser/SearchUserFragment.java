/*
 * Searches users by keyword and shows the matches in a paged list. setKeyword stores the keyword
 * and, once the views exist, restarts at page 0; requestData builds the controller and
 * UserListLoader on first use, counts the request as pending and asks for that page. Answers
 * arrive as KeySearchUsers events, and only the one that brings the pending count to zero reaches
 * the controller.
 */
package com.bratetix.commonapp.module.user.friend.searchuser;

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

public class SearchUserFragment extends BaseFragment {
    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;
    private UserListLoader userLoader;
    private ArrayList<User> users;
    private UserListController adapter;

    private EmptyStateAdapter refreshListener;
    private String keyword;
    /**
     * Raised by each request and lowered by each answer. For example, typing two keywords quickly
     * makes it 2; the first answer lowers it to 1 and is ignored, and only the second, at 0, is
     * shown.
     */
    private int pendingRequests = 0;// 待完成的请求数量

    private final int startIndex = 0;
    private final int pageSize = 100;
    /**
     * Page of the latest request, passed on with the answer that gets applied.
     */
    private int pageIndex = 0;

    private void initAdapter() {
        if (users == null) {
            users = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new UserListController(getActivity());
            adapter.setMode(5);
            adapter.setUsers(users);
            adapter.setRecyclerView(recyclerView);
            adapter.setItemListener(getRefreshListener());
            adapter.initAdapters();
        }
    }

    final void loadMore() {
        if (userLoader == null) {
            return;
        }

        // Next page derived from the users already loaded; skipped before the first request or
        // after onDestroyView cleared userLoader.
        this.pageIndex = UserListLoader.countPages(users, pageSize);
        requestData();
    }

    private EmptyStateAdapter getRefreshListener() {
        if (refreshListener == null) {
            refreshListener = new SearchUserRefreshAdapter(this);
        }
        return refreshListener;
    }

    private void requestData() {
        initAdapter();
        if (userLoader == null) {
            userLoader = new UserListLoader(getActivity().getApplication());
        }
        pendingRequests++;
        userLoader.searchFriends(pageIndex, pageSize, this.keyword);
    }

    final void refresh() {
        pageIndex = startIndex;
        requestData();
    }


    @Override
    protected void loadData(Bundle savedInstanceState) {
        // No search runs for an empty or null keyword.
        if (!StringUtil.isEmptyOrNull(this.keyword)) {
            refresh();
        }
    }


    @Override
    protected void findViews(Bundle savedInstanceState) {
        pullLayout = (PullLayout) findViewById(R.id.pullView);
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_list);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        pullLayout.setPullableView(recyclerView);
        pullLayout.setCanPullFoot(false);

    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_searchuser_friendlist);
    }


    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        pullLayout.setPullListener(new SearchUserPullListener(this));
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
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
        if (userLoader != null) {
            userLoader = null;
        }
        if (adapter != null) {
            adapter = null;
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData followUserData) {
        if (ListUtil.isEmptyOrNull(users)) {
            return;
        }
        // The first user with a matching id takes the new follow flag and the list redraws; a user
        // whose check throws is skipped.
        for (User user : users) {
            try {
                if (followUserData.userid.equals(user.id)) {
                    user.is_follow = followUserData.isfollow;
                    adapter.refresh();
                    break;
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchResult(KeySearchUsers data) {
        pendingRequests--;
        // Older answers and answers after onDestroyView cleared the adapter are dropped, but the
        // counter is still lowered.
        if (pendingRequests > 0 || adapter == null) {
            return;
        }
        adapter.onDataLoaded(pullLayout, users, pageIndex, pageSize, 0, data.list);
    }


    @Override
    public void onShow() {
        super.onShow();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        // Before findViews has run, the keyword is only stored, and loadData searches for it
        // later.
        if (recyclerView != null) {
            refresh();
        }
    }
}
