/*
 * Shows a paged list of the fans of the user whose id is given to the constructor. refresh and
 * loadMore set pageIndex and call requestData, which lazily builds the list controller and the
 * FriendListManager, then asks for that page of fans. Answers arrive as FanListData events on the
 * main thread, and onUserResult passes those for the same userId to the controller with items and
 * the current page. The fragment stays registered with the default EventBus from onCreate to
 * onDestroy.
 */
package com.bratetix.commonapp.module.user.friend.fragment.fan;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.user.FollowUserData;
import com.bratetix.commonapp.module.user.friend.FriendListManager;
import com.bratetix.commonapp.module.user.friend.FriendListController;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.pojo.user.friend.FanFavItem;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment takes the user id through its only constructor, which is why the
 * default-constructor lint check is suppressed.
 */
@SuppressLint("ValidFragment")
public class FanFragment extends BaseFragment {
    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;
    private FriendListManager userLoader;

    private ArrayList<FanFavItem> items;
    private FriendListController adapter;


    private EmptyStateAdapter refreshListener;

    private String userId;

    private final int startIndex = 0;
    private final int pageSize = 100;
    /**
     * Holds the page of the most recent request; onUserResult hands this value on with every
     * answer.
     */
    private int pageIndex = 0;

    public FanFragment(String user_id) {
        this.userId = user_id;
    }

    /**
     * Runs before every request but builds only once; items is kept across onDestroyView, so a
     * controller rebuilt later gets the same list and the new recyclerView.
     */
    private void initAdapter() {
        if (items == null) {
            items = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new FriendListController(getActivity());
            adapter.setListType(14);
            adapter.setItems(items);
            adapter.setRecyclerView(recyclerView);
            adapter.setItemListener(getRefreshListener());
            adapter.initAdapters();
        }
    }

    /**
     * Reached through FanRefreshAdapter.reset. Does nothing before the first request has created
     * userLoader or after onDestroyView cleared it; otherwise the next page is derived from the
     * items already loaded.
     */
    final void loadMore() {
        if (userLoader == null) {
            return;
        }

        this.pageIndex = FriendListManager.pageCount(items, pageSize);
        requestData();
    }

    private EmptyStateAdapter getRefreshListener() {
        if (refreshListener == null) {
            refreshListener = new FanRefreshAdapter(this);
        }
        return refreshListener;
    }

    private void requestData() {
        initAdapter();
        if (userLoader == null) {
            userLoader = new FriendListManager(getActivity().getApplication());
        }
        userLoader.loadFans(pageIndex, pageSize, userId);
    }

    /**
     * Restarts at page 0; loadData uses this for the first load.
     */
    final void refresh() {
        pageIndex = startIndex;
        requestData();
    }


    @Override
    protected void loadData(Bundle savedInstanceState) {
        refresh();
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
        // Footer pull is off; later pages are requested through the controller's item listener
        // instead.
        pullLayout.setCanPullFoot(false);
        pullLayout.setDelayDist((float) 150);
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_friend_list);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        pullLayout.setPullListener(new FanPullListener(this));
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
        // Clearing both makes the next requestData bind a new controller to the recreated views,
        // and makes loadMore a no-op until then.
        if (userLoader != null) {
            userLoader = null;
        }
        if (adapter != null) {
            adapter = null;
        }
        super.onDestroyView();
    }

    /**
     * Copies the follow flag to the first listed user with the same id and redraws; an item whose
     * check throws is skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData followUserData) {
        if (ListUtil.isEmptyOrNull(items)) {
            return;
        }
        for (FanFavItem item : items) {
            try {
                User user = item.getUser();
                if (followUserData.userid.equals(user.id)) {
                    user.is_follow = followUserData.isfollow;
                    adapter.refresh();
                    break;
                }
            } catch (Exception e) {

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserResult(FanListData data) {
        // Answers that arrive before the view is created, or that belong to another user id, are
        // ignored.
        if (!viewCreated) {
            return;
        }
        if (data.userid.equals(userId)) {
            adapter.onPullResult(pullLayout, items, pageIndex, pageSize, 0, data.list);
        }
    }


}
