/*
 * Shows a paged list of users from loadRecentUsers in a pull-to-refresh recycler view, with
 * AnchorResponse items. fetchUsers lazily builds an AnchorListController over a shared list, then
 * requests the page at loadedCount. The list from each PersonRecentUsers event goes to the
 * controller together with the paging values. restartLoad starts over from offset 0, while
 * refreshUserCount, called through the adapter callback, continues from what is already loaded.
 */
package com.bratetix.commonapp.module.befriend.fragment.recent;

import android.Manifest;
import android.os.Bundle;

import com.bratetix.amap.LocationResult;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.profile.UserListLoader;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.search.AnchorListController;
import com.bratetix.commonapp.module.search.SearchParams;
import com.bratetix.commonapp.module.search.SearchSubmitData;
import com.bratetix.commonapp.pojo.user.AnchorResponse;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecentVisitorFragment extends BaseFragment {
    private MyRecyclerView recyclerView;
    private PullLayout pullLayout;
    private UserListLoader userLoader;
    private AnchorListController searchHelper;
    private ArrayList<AnchorResponse> users;
    /**
     * Fixed at false: this fragment reads no is_grid argument and has no mode-switch handler, so
     * the controller stays non-grid.
     */
    private boolean gridMode = false;
    private EmptyStateAdapter adapter;
    private SearchParams searchParams;
    private RxPermissions permissions;

    private final int startIndex = 0;
    private final int pageSize = 100;
    /**
     * Example: after restartLoad the request is loadRecentUsers(0, 100, searchParams, "who").
     */
    private int loadedCount = startIndex;

    /**
     * Built once. The list is shared by reference with onDataLoaded. findViews must have set
     * recyclerView first, because the controller is never rebuilt.
     */
    private void initSearchHelper() {
        if (users == null) {
            users = new ArrayList<>();
        }

        if (searchHelper == null) {
            searchHelper = new AnchorListController(getActivity());
            // list type of the visitor lists
            searchHelper.setMode(45);
            searchHelper.setAnchors(users);
            searchHelper.setRecyclerView(recyclerView);
            searchHelper.setItemListener(getAdapter());
            searchHelper.setGrid(gridMode);
            searchHelper.initAdapters();
        }
    }

    /**
     * Does nothing until fetchUsers has created userLoader; otherwise countAnchorPages derives the
     * next offset from the loaded list and pageSize before fetching.
     */
    final void refreshUserCount() {
        if (userLoader == null) {
            return;
        }
        loadedCount = UserListLoader.countAnchorPages(users, pageSize);
        fetchUsers();
    }

    private EmptyStateAdapter getAdapter() {
        if (adapter == null) {
            adapter = new RecentVisitorRefreshCallback(this);
        }
        return adapter;
    }

    private void fetchUsers() {
        initSearchHelper();

        if (userLoader == null) {
            userLoader = new UserListLoader(getActivity().getApplication());
        }
        userLoader.loadRecentUsers(loadedCount, pageSize, searchParams, "who");
    }

    final void restartLoad() {
        loadedCount = startIndex;
        fetchUsers();
    }


    /**
     * The result goes to LocationPermissionObserver, which calls LocationHelper.startLocation only
     * on a true result; the permission request itself loads nothing.
     */
    private void requestLocationPermission() {
        if (permissions == null) {
            permissions = new RxPermissions(this);
        }
        permissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new LocationPermissionObserver(this));
    }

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
        // The recycler view is the pullable content, and pulling at the foot is disabled.
        pullLayout.setDelayDist(150);
        pullLayout.setPullableView(recyclerView);
        pullLayout.setCanPullFoot(false);
    }

    @Override
    protected void loadLayout(Bundle bundle) {
        setContentView(R.layout.fragment_recent_visitor);
    }

    @Override
    protected void initListeners(Bundle bundle) {
        super.initListeners(bundle);
        pullLayout.setPullListener(new RecentVisitorPullListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Paired with unregister in onDestroy. One posted LocationResult or SearchSubmitData event
        // also reaches CheckVisitorFragment, so both lists restart while both are registered.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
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
     * Runs on the main thread, so the fetch and lazy setup run where the views live.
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
    public void onSearchResult(PersonRecentUsers recentUsers) {
        searchHelper.onDataLoaded(pullLayout, users, loadedCount, pageSize, startIndex, recentUsers.list);
    }

    /**
     * Stores the filter without reloading; the next fetch uses it.
     */
    public void setSearchParams(SearchParams searchParams) {
        this.searchParams = searchParams;
    }
}
