/*
 * Shows the banner-and-list layout as a nearby list keyed by the device's city code. onLoadData
 * only asks for location permissions through HotNearPermissionObserver. The list is loaded from
 * onLocationResult, which stores the city, or the fallback from resetLocation(), and calls
 * reload() while the view exists. reload() resets page, sets up the banner when it has no ad and
 * sends loadNearbyLive with the current cityCode. CityLiveStatus events then pass the items to
 * HotListController. EventBus stays registered from onCreate to onDestroy, so the list handler
 * guards against a controller released with the view.
 */
package com.bratetix.commonapp.nearlive;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.google.android.material.appbar.AppBarLayout;
import com.bratetix.amap.LocationResult;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.livelist.LiveListLoader;
import com.bratetix.commonapp.module.adv.AdvManager;
import com.bratetix.commonapp.module.adv.NewAdvStatus;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.home.topview.ItemSelectData;
import com.bratetix.commonapp.module.hot.HotListController;
import com.bratetix.commonapp.module.hot.bannerview.HotBannerView;
import com.bratetix.commonapp.module.livelist.city.CityLiveStatus;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.refresh.header.WhiteRefreshHeader;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.DisplayUtil;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HotNearFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener {

    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;
    /**
     * page holds the index of the latest request: startIndex after reload(), a count derived from
     * the held items after reloadFromAdapter(). onNewListResult hands its current value to
     * loadData.
     */
    private final int startIndex = 0;
    private final int pageSize = 100;
    private int page = startIndex;
    private LiveListLoader liveListRequest;
    private ArrayList<LiveItem> liveItems;
    private HotListController listController;
    private EmptyStateAdapter refreshAdapter;
    private AppBarLayout appBarLayout;
    private View topTransView;
    private HotBannerView bannerView;
    private ImageView modeChangeView;
    private RxPermissions permissions;
    /**
     * cityCode goes out with every list request and stays null until a location result or
     * resetLocation() sets it.
     */
    private String cityCode;
    private String cityName;
    private AdvManager advHelper;

    @Override
    protected void onLoadData(Bundle bundle) {
        // No list request here; the first load waits for a LocationResult event.
        requestLocationPermission();
    }

    /**
     * Creates items and controller on first use. Because onDestroyView nulls only the controller,
     * a later requestList() binds a new controller to recyclerView while the existing items are
     * kept.
     */
    private void initListAdapter() {
        if (liveItems == null) {
            liveItems = new ArrayList<>();
        }
        if (listController == null) {
            listController = new HotListController(getActivity());
            listController.setLiveType(2);
            listController.setLiveItems(liveItems);
            listController.setRecyclerView(recyclerView);
            // The controller's item click listener is the refresh adapter, whose reset() leads to
            // reloadFromAdapter().
            listController.setItemClickListener(getRefreshAdapter());
            listController.initAdapters();
        }
    }

    @Override
    public void onRelease() {
        super.onRelease();
    }

    @Override
    protected void findViews(Bundle bundle) {
        pullLayout = (PullLayout) findView(R.id.pullView);
        recyclerView = (MyRecyclerView) findView(R.id.rv_list);
        appBarLayout = (AppBarLayout) findView(R.id.appbar);
        topTransView = findView(R.id.recyclerTopTransView);
        bannerView = (HotBannerView) findView(R.id.advbanner);
        modeChangeView = (ImageView) findView(R.id.iv_mode_change);
    }

    @Override
    protected void initViews(Bundle bundle) {
        super.initViews(bundle);
        if(bannerView!=null) {
            DisplayMetrics dm = DisplayUtil.getDisplayMetrics(getActivity());
            int w = dm.widthPixels;
            // The banner is given the screen width in pixels before any ad is applied.
            bannerView.applyHeightRatio(w);
        }
        pullLayout.setPullableView(recyclerView);
        // The footer pull is off; only the header pull, with the white header, refreshes.
        pullLayout.setCanPullFoot(false);
        pullLayout.setHeader(new WhiteRefreshHeader());
        pullLayout.setDelayDist(150);
        if (modeChangeView != null) {
            modeChangeView.setSelected(false);
        }
    }

    @Override
    protected void onCreateLayout(Bundle bundle) {
        setContentView(R.layout.fragment_near);
    }

    @Override
    protected void initListeners(Bundle bundle) {
        super.initListeners(bundle);
        if (appBarLayout != null) {
            appBarLayout.addOnOffsetChangedListener(this);
        }
        if (modeChangeView != null) {
            modeChangeView.setOnClickListener(this);
        }
        // The listener is given this fragment; reload() and reloadFromAdapter() are
        // package-visible final methods it can reach.
        pullLayout.setPullListener(new HotNearPullListener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // The grid toggle is the only click handled; the icon's selection and the controller's
        // grid mode flip together.
        if (id == R.id.iv_mode_change) {
            modeChangeView.setSelected(!modeChangeView.isSelected());
            listController.toggleGridMode();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Subscriptions live from onCreate to onDestroy, longer than the view, so events can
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
        // Without a loader, reloadFromAdapter() returns early until requestList() makes a new one.
        if (liveListRequest != null) {
            liveListRequest = null;
        }
        if (listController != null) {
            listController.setPlaceholder((Bitmap) null);
            listController = null;
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotAdvResult(NewAdvStatus status) {
        if (bannerView == null) {
            return;
        }
        bannerView.setAdv(status.advResponse);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationResult(LocationResult result) {
        // Both outcomes end in reload() while the view exists, so every location result, success
        // or failure, restarts the list from the first page.
        if (result.isSuccess) {
            cityCode = result.cityCode;
            cityName = result.cityName;
        } else {
            resetLocation();
        }
        // Without this check, a location event after onDestroyView would send a request and build
        // a new controller on a recyclerView that is no longer shown.
        if (getView() != null) {
            reload();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewListResult(CityLiveStatus status) {
        // Results arriving while no controller exists (e.g. the view is destroyed) are ignored.
        if (listController == null) {
            return;
        }
        listController.loadData(pullLayout, liveItems, page, pageSize, startIndex, status.livelist);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // Offset 0 is the fully expanded app bar; only then may the refresh header be pulled, and
        // topTransView is hidden only in that state.
        pullLayout.setCanPullHead(i == 0);
        if (null != topTransView) {
            if (i == 0) {
                topTransView.setVisibility(View.INVISIBLE);
            } else {
                topTransView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bannerView != null) {
            bannerView.pauseAutoPlay();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData data) {
        // Reacts only to the "near" tab with a non-empty list: it stops scrolling, jumps to the
        // first item and expands the app bar so a pull-to-refresh is possible again.
        if ("near".equals(data.item.type) && !ListUtil.isEmptyOrNull(liveItems)) {
            if (recyclerView != null) {
                recyclerView.stopScroll();
                recyclerView.scrollToPosition(0);
                appBarLayout.setExpanded(true);
            }
        }
    }

    private EmptyStateAdapter getRefreshAdapter() {
        if (refreshAdapter == null) {
            refreshAdapter = new EmptyStateAdapter() {
                @Override
                public void reset() {
                    reloadFromAdapter();
                }
            };
        }
        return refreshAdapter;
    }

    /**
     * Does nothing before the first request or after onDestroyView. Otherwise page is derived from
     * the items already held by LiveListLoader.countPages rather than reset to startIndex.
     */
    final void reloadFromAdapter() {
        if (liveListRequest == null) {
            return;
        }
        page = LiveListLoader.countPages(liveItems, pageSize);
        requestList();
    }

    private void setupBanner() {
        if (bannerView == null) {
            return;
        }
        bannerView.setActivity(getActivity());
        // The AdvManager is created once and reused for each banner setup.
        if (advHelper == null) {
            advHelper = new AdvManager(getActivity().getApplication());
        }
        bannerView.setAdvHelper(advHelper);
        //请求广告
        advHelper.loadNewAdv();
    }

    @Override
    protected void onShow() {
        super.onShow();
        if (bannerView != null) {
            bannerView.startAutoPlay();
        }
    }


    private void requestList() {
        // The controller is created first so that a result event finds it and is not dropped.
        initListAdapter();
        if (liveListRequest == null) {
            liveListRequest = new LiveListLoader(getActivity().getApplication());
        }
        // The request carries cityCode, so after a failed location it is sent with the fallback
        // code from resetLocation().
        liveListRequest.loadNearbyLive(page, pageSize, cityCode);
    }

    final void reload() {
        page = startIndex;
        if (bannerView != null) {
            // Banner setup and the ad request run only while the banner reports no ad.
            if (!bannerView.isHasAdv()) {
                setupBanner();
            }
        }
        requestList();
    }

    final void resetLocation() {
        // Fallback city used after a failed location.
        cityCode = "0";
        cityName = getResources().getString(R.string.default_location_name);
    }

    private void requestLocationPermission() {
        if (permissions == null) {
            permissions = new RxPermissions(this);
        }
        permissions.request(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new HotNearPermissionObserver(this));
    }
}
