/*
 * Shows a pull-to-refresh list of users that is fetched page by page through
 * UserListLoader.loadBlueUsers and drawn by a UserListController. EventBus events drive it: a
 * LocationResult or a SearchSubmitData reloads from page 0, each PersonLanVPrinceUsers result goes
 * to the controller along with the current page state, and the string "change_list_mode" switches
 * the layout. The users list is created once and shared with the controller, which also receives
 * an OnlineRefreshCallback so it can ask for the next page. The bus registration lives from
 * onCreate to onDestroy, and location permissions are requested when data is initialised.
 */
package com.bratetix.commonapp.module.befriend.fragment.lanv;

import android.Manifest;
import android.os.Bundle;

import com.bratetix.amap.LocationResult;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.search.SearchParams;
import com.bratetix.commonapp.module.search.SearchSubmitData;
import com.bratetix.commonapp.module.search.UserListController;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.profile.UserListLoader;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OnlineListFragment extends BaseFragment {

    /**
     * Page number for the next request; refreshData sets it to 0, loadNextPage recomputes it, and
     * it is passed back to the controller with each result.
     */
    private int pageIndex = 0;

    /**
     * Created lazily and given to the controller once, so results and the controller work on the
     * same list instance.
     */
    private ArrayList<User> users;
    private MyRecyclerView recyclerView;
    private final int startIndex = 0;
    private final int pageSize = 100;
    private PullLayout pullLayout;
    private UserListLoader userLoader;
    private UserListController searchController;
    private SearchParams searchParams;
    private EmptyStateAdapter refreshCallback;

    private boolean isGridMode = true;

    /**
     * Called before every load but builds the list and controller only once; the callback and the
     * grid flag are fixed at that point, and later layout changes come only through
     * onListModeChanged.
     */
    private void initSearchController() {
        if (users == null) {
            users = new ArrayList<>();
        }
        if (searchController == null) {
            searchController = new UserListController(getActivity());
            searchController.setMode(44);
            searchController.setUsers(users);
            searchController.setRecyclerView(recyclerView);
            searchController.setItemListener(getRefreshCallback());
            searchController.setGrid(isGridMode);
            searchController.initAdapters();
        }
    }

    /**
     * Does nothing until loadData has run once, because userLoader is created only there; the page
     * number is computed by UserListLoader.countPages from the users already held and the page
     * size of 100, rather than incremented.
     */
    final void loadNextPage() {
        if (userLoader == null) {
            return;
        }
        pageIndex = UserListLoader.countPages(users, pageSize);
        loadData();
    }

    private EmptyStateAdapter getRefreshCallback() {
        if (refreshCallback == null) {
            refreshCallback = new OnlineRefreshCallback(this);
        }
        return refreshCallback;
    }

    /**
     * The controller has to exist before a request is sent, because onSearchResult passes each
     * result straight to it.
     */
    private void loadData() {
        initSearchController();
        if (userLoader == null) {
            userLoader = new UserListLoader(getActivity().getApplication());
        }
        userLoader.loadBlueUsers(pageIndex, pageSize, searchParams);
    }

    /**
     * Package-visible, like loadNextPage, so helper classes in this package can start a reload.
     */
    final void refreshData() {
        //定位成功后刷新页面数据
        pageIndex = 0;
        loadData();
    }


    private RxPermissions permissions;

    private void requestLocationPermission() {
        if (permissions == null) {
            permissions = new RxPermissions(this);
        }
        // RxPermissions is built once and reused; the grant result is handled by
        // OnlinePermissionConsumer, not here.
        permissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(new OnlinePermissionConsumer(this));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        requestLocationPermission();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        pullLayout = (PullLayout) findViewById(R.id.pullView);
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_list);
    }

    @Override
    protected void initViewAttribute(Bundle savedInstanceState) {
        super.initViewAttribute(savedInstanceState);
        pullLayout.setDelayDist(150.0F);  //头与footer缓冲
        pullLayout.setPullableView(recyclerView);
        pullLayout.setCanPullFoot(false);         //上拉事件只用于头部
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_onlinelist);
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        pullLayout.setPullListener(new OnlinePullListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate lets events arrive from the start; getArguments must
        // not be null, and a missing "is_grid" key reads as false, which replaces the default of
        // true.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        isGridMode = getArguments().getBoolean("is_grid");
    }


    @Override
    public void onDestroy() {
        // Matches the registration in onCreate so the bus stops delivering to this fragment once
        // it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationReusult(LocationResult locationResult) {
        // Every location result, whatever its content, reloads from the first page.
        refreshData();
    }

    /**
     * Runs on the main thread, so the controller setup and load it triggers also run there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onParamsChange(SearchSubmitData data) {
        this.searchParams = data.searchParams;
        refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchResult(PersonLanVPrinceUsers data) {
        // Passes the shared users list and the page state of the last request, with startIndex
        // always 0.
        searchController.onDataLoaded(pullLayout, users, pageIndex, pageSize, startIndex, data.list);
    }

    public void setSearchParams(SearchParams searchParams) {
        this.searchParams = searchParams;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListModeChanged(String mode) {
        // Any other string posted on the bus is ignored, and before the first load there is no
        // controller, so the toggle is dropped.
        switch (mode) {
            case "change_list_mode":
                if (searchController != null) {
                    searchController.toggleGrid();
                }
                break;
        }
    }
}
