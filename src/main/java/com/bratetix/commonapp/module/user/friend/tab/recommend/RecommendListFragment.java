/*
 * Shows the server's recommended users in one list. refresh creates the user list, the list
 * controller bound to it and the loader on first use, then asks the loader for recommendations.
 * The answer arrives as a RecUsersStatus event on the main thread and is handed to the controller
 * together with the same list. The fragment registers on the event bus in onCreate and unregisters
 * in onDestroy.
 */
package com.bratetix.commonapp.module.user.friend.tab.recommend;

import android.os.Bundle;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.hot.special.users.RecUsersStatus;
import com.bratetix.commonapp.module.search.UserListController;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.profile.UserListLoader;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;

/**
 * The users the server recommends to follow, in one page; pull-down asks again.
 */
public class RecommendListFragment extends BaseFragment {
    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;
    private UserListLoader userLoader;
    private UserListController listController;
    private ArrayList<User> users;

    /**
     * The null checks let every pull-down reuse the same list, controller and loader. recyclerView
     * must already be set, because the controller is bound to it on the first call.
     */
    final void refresh() {
        if (users == null) {
            users = new ArrayList<>();
        }
        if (listController == null) {
            listController = new UserListController(getActivity());
            listController.setMode(5);
            listController.setUsers(users);
            listController.setRecyclerView(recyclerView);
            listController.initAdapters();
        }
        if (userLoader == null) {
            userLoader = new UserListLoader(getActivity().getApplication());
            // The fragment's hash code tags its requests, so onUsersResult can drop answers meant
            // for other instances.
            userLoader.setSourceId(hashCode());
        }
        userLoader.loadRecommendUsers();
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_friend_list);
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
        // Pull-up is turned off, so only the pull-down handler is ever used.
        pullLayout.setCanPullFoot(false);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        pullLayout.setPullListener(new RecommendPullListener(this));
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        refresh();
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUsersResult(RecUsersStatus status) {
        // Ignores events tagged for other sources. It also ignores any event that arrives before
        // refresh has built the controller.
        if (status.hashCode != hashCode() || listController == null) {
            return;
        }
        // Offset and page start are both 0 and the page size is Integer.MAX_VALUE, which fits a
        // list with no second page.
        listController.onDataLoaded(pullLayout, users, 0, Integer.MAX_VALUE, 0, status.list);
    }
}
