/*
 * Shows the users this account follows as a pull-to-refresh list under a collapsing app bar, with
 * a LiveUserCardView used as the empty view. reloadUsers asks the card view for its data and
 * restarts the user load at offset 0. UserListLoader is tagged with this fragment's hashCode, and
 * the result comes back as a YinXiangUserEvent that reaches UserListController only when the tag
 * matches. The refresh callback's reset requests again from an offset derived from the users
 * already loaded.
 */
package com.bratetix.commonapp.module.attention.fragment;

import android.os.Bundle;

import com.google.android.material.appbar.AppBarLayout;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.profile.UserListLoader;
import com.bratetix.commonapp.module.attention.sp_live.LiveUserCardView;
import com.bratetix.commonapp.module.befriend.fragment.YinXiangUserEvent;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.search.UserListController;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AttentionFriendFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener {
    private LiveUserCardView userCardView;

    /**
     * Shared with userHelper through setUsers and passed to onDataLoaded with each result.
     */
    private ArrayList<User> users;
    private UserListController userHelper;
    private final int firstPage = 0;
    private final int pageSize = 100;
    private int offset = 0;
    private int loadedCount = 0;

    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;
    private AppBarLayout appBar;
    private UserListLoader userLoader;
    private EmptyStateAdapter refreshAdapter;


    public AttentionFriendFragment() {
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_attention_friend);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        pullLayout.setPullableView(recyclerView);
        pullLayout.setCanPullFoot(false);
        pullLayout.setDelayDist(150);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        appBar.addOnOffsetChangedListener(this);
        pullLayout.setPullListener(new FriendPullListener(this));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The card view is bound to the activity before reloadUsers asks it for data.
        userCardView.bindActivity((BaseActivity) getActivity());
        reloadUsers();
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        userCardView = (LiveUserCardView) findView(R.id.liveUserView);
        pullLayout = (PullLayout) findView(R.id.pullView);
        recyclerView = (MyRecyclerView) findView(R.id.rv_list);
        appBar = (AppBarLayout) findView(R.id.appbar);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The card view's own event handling is released here, together with the fragment's
        // registration.
        userCardView.unregisterEvents();
        super.onDestroy();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        pullLayout.setCanPullHead(offset == 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onYinXiangUserEvent(YinXiangUserEvent event) {
        if (event.hashCode != hashCode()) {
            return;
        }
        userHelper.onDataLoaded(pullLayout, users, offset, pageSize, firstPage, event.list);
    }

    /**
     * Does nothing before the first request has created userLoader; after that it requests from an
     * offset computed from the users already loaded.
     */
    final void refreshUsers() {
        if (userLoader == null) {
            return;
        }
        offset = UserListLoader.countPages(users, pageSize);
        requestUsers();
    }

    private void initUserHelper() {
        if (users == null) {
            users = new ArrayList<>();
        }
        if (userHelper == null) {
            userHelper = new UserListController(getActivity());
            userHelper.setMode(44);
            userHelper.setUsers(users);
            userHelper.setRecyclerView(recyclerView);
            userHelper.setEmptyView(userCardView);
            userHelper.setItemListener(getRefreshAdapter());
            userHelper.initAdapters();
        }
        // Runs on every request, outside the one-time setup, so the list is put back into non-grid
        // mode each time.
        userHelper.setGrid(false);
    }

    private EmptyStateAdapter getRefreshAdapter() {
        if (refreshAdapter == null) {
            refreshAdapter = new FriendRefreshCallback(this);
        }
        return refreshAdapter;
    }

    private void requestUsers() {
        initUserHelper();
        if (userLoader == null) {
            userLoader = new UserListLoader(getActivity().getApplication());
        }
        // The source id is set before each load so onYinXiangUserEvent can recognise the matching
        // result.
        userLoader.setSourceId(hashCode());
        userLoader.loadFollowUsers(offset, pageSize);
    }

    final void reloadUsers() {
        userCardView.requestData();
        resetAndLoad();
    }

    private void resetAndLoad() {
        // Paging is reset so the request starts at 0.
        offset = 0;
        loadedCount = 0;
        requestUsers();
    }
}
