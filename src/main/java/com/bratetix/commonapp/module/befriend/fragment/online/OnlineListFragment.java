/*
 * Shows online users in a pull-to-refresh list and reloads it on events from the default EventBus.
 * fetchUsers lazily builds a UserListController over a shared users list, then asks a
 * UserListLoader for the page at loadedCount. onSearchResult hands the list from each
 * PersonOnlineUsers event to that controller with the paging values. restartLoad starts from the
 * first page, while refreshUserCount, called from the adapter callback, continues from the list
 * held so far.
 */
package com.bratetix.commonapp.module.befriend.fragment.online;

import android.Manifest;
import android.os.Bundle;

import com.bratetix.amap.LocationResult;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.profile.UserListLoader;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.search.SearchParams;
import com.bratetix.commonapp.module.search.SearchSubmitData;
import com.bratetix.commonapp.module.search.UserListController;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OnlineListFragment extends BaseFragment {

    private MyRecyclerView recyclerView;
    private PullLayout pullLayout;

    private UserListLoader userLoader;
    private UserListController searchHelper;
    private ArrayList<User> users;
    /**
     * Read once, when the controller is built, after onCreate has replaced it with the is_grid
     * argument; later toggles go straight to the controller and leave this field unchanged.
     */
    private boolean gridMode = true;
    private EmptyStateAdapter adapter;

    private SearchParams searchParams;

    private RxPermissions permissions;

    private final int startIndex = 0;
    private final int pageSize = 100;
    /**
     * Example: restartLoad sets this to 0, so the request becomes loadOnlineUsers(0, 100,
     * searchParams).
     */
    private int loadedCount = startIndex;


    /**
     * Runs its setup once. The users list is shared by reference with onDataLoaded. findViews must
     * already have set recyclerView, since the controller is never rebuilt.
     */
    private void initSearchHelper() {
        if (users == null) {
            users = new ArrayList<>();
        }

        if (searchHelper == null) {
            searchHelper = new UserListController(getActivity());
            // list type of the online user list
            searchHelper.setMode(44);
            searchHelper.setUsers(users);
            searchHelper.setRecyclerView(recyclerView);
            searchHelper.setItemListener(getAdapter());
            searchHelper.setGrid(gridMode);
            searchHelper.initAdapters();
        }
    }

    /**
     * Does nothing until fetchUsers has created userLoader, so a reset before the first load sends
     * no request; otherwise the offset is derived from the users list and pageSize.
     */
    final void refreshUserCount() {
        if (userLoader == null) {
            return;
        }
        loadedCount = UserListLoader.countPages(users, pageSize);
        fetchUsers();
    }


    private EmptyStateAdapter getAdapter() {
        if (adapter == null) {
            adapter = new OnlineRefreshCallback(this);
        }
        return adapter;
    }


    private void fetchUsers() {
        initSearchHelper();

        if (userLoader == null) {
            userLoader = new UserListLoader(getActivity().getApplication());
        }
        userLoader.loadOnlineUsers(loadedCount, pageSize, searchParams);
    }


    final void restartLoad() {
        loadedCount = startIndex;
        fetchUsers();
    }

    private void requestLocationPermission() {
        if (permissions == null) {
            permissions = new RxPermissions(this);
        }
        permissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new OnlinePermissionObserver(this));
    }

    /**
     * No fetch starts here; within this class, loads begin only from a LocationResult or
     * SearchSubmitData event or from an adapter reset.
     */
    @Override
    protected void initData(Bundle bundle) {
        requestLocationPermission();

    }

    @Override
    protected void findViews(Bundle bundle) {
        pullLayout = (PullLayout) findView(R.id.pullView);
        recyclerView = (MyRecyclerView) findView(R.id.rv_list);
    }

    @Override
    protected void initViews(Bundle bundle) {
        super.initViews(bundle);

        pullLayout.setDelayDist(150);
        pullLayout.setPullableView(recyclerView);
        pullLayout.setCanPullFoot(false);
    }

    @Override
    protected void loadLayout(Bundle bundle) {
        setContentView(R.layout.fragment_onlinelist);
    }

    @Override
    protected void initListeners(Bundle bundle) {
        super.initListeners(bundle);

        pullLayout.setPullListener(new OnlinePullListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Paired with unregister in onDestroy. The arguments bundle must be present; a missing
        // is_grid key reads as false.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        gridMode = this.getArguments().getBoolean("is_grid");
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationReusult(LocationResult result) {
        restartLoad();
    }


    /**
     * Runs on the main thread, so fetchUsers and its lazy setup stay on the main thread here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onParamsChange(SearchSubmitData submitData) {
        searchParams = submitData.searchParams;
        restartLoad();
    }

    /**
     * Needs searchHelper to have been built by an earlier fetchUsers call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchResult(PersonOnlineUsers onlineUsers) {
        searchHelper.onDataLoaded(pullLayout, users, loadedCount, pageSize, startIndex, onlineUsers.list);
    }

    /**
     * Stores the filter without reloading; the next fetch uses it.
     */
    public void setSearchParams(SearchParams searchParams) {
        this.searchParams = searchParams;
    }


    /**
     * Every String posted on the bus arrives here; only the mode-switch string acts, and only once
     * the controller exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListModeChanged(String event) {
        switch (event) {
            //切换展示模式
            case "change_list_mode":
                if (searchHelper != null) {
                    searchHelper.toggleGrid();
                }
                break;
        }
    }
}
