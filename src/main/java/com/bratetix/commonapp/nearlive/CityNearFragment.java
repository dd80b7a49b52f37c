/*
 * Shows a pull-to-refresh list of live items under an ad banner, with a city selector in the
 * collapsing app bar. onLoadData asks for location permissions and at once calls reload().
 * reload() resets page to startIndex, sets up the banner when it has no ad, and calls
 * requestList(). The list is requested through loadNewLive, which takes no location, so location
 * results only update cityCode, cityName and the city label. List results come back as EventBus
 * events, which stay registered from onCreate to onDestroy, and are handed to HotListController
 * with the page and pageSize last set.
 */
package com.bratetix.commonapp.nearlive;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.bratetix.amap.LocationHelper;
import com.bratetix.amap.LocationResult;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.livelist.LiveListLoader;
import com.bratetix.commonapp.module.adv.AdvManager;
import com.bratetix.commonapp.module.adv.NewAdvStatus;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.home.topview.ItemSelectData;
import com.bratetix.commonapp.module.hot.HotListCallback;
import com.bratetix.commonapp.module.hot.HotListController;
import com.bratetix.commonapp.module.hot.bannerview.HotBannerView;
import com.bratetix.commonapp.module.livelist.near.NewLiveListStatus;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.refresh.header.WhiteRefreshHeader;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.DisplayUtil;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CityNearFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener, HotListCallback {

    private LinearLayout cityLayout;
    private TextView cityText;
    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;
    /**
     * page is the index of the latest request: reload() sets it back to startIndex and
     * reloadFromAdapter() derives it from the items already held. onNewListResult passes its
     * current value to loadData, so a result is read against whichever call set page last.
     */
    private final int startIndex = 0;
    private final int pageSize = 100;
    private int page = startIndex;
    private LiveListLoader liveListRequest;
    /**
     * Created once by initListAdapter and never replaced; the same instance is given to
     * HotListController through setLiveItems and passed again to loadData on every result.
     */
    private ArrayList<LiveItem> liveItems;
    private HotListController listController;
    private EmptyStateAdapter refreshAdapter;
    private AppBarLayout appBarLayout;
    private View topTransView;
    private HotBannerView bannerView;
    private ImageView modeChangeView;
    private RxPermissions permissions;
    /**
     * Both stay null until a location result or resetLocation() sets them, and onClick forwards
     * them as they are to the city page.
     */
    private String cityCode;
    private String cityName;
    private AdvManager advHelper;

    @Override
    protected void onLoadData(Bundle bundle) {
        // The permission request and the list load run independently; the list call does not wait
        // for a location because loadNewLive takes no city.
        requestLocationPermission();
        reload();
    }

    /**
     * Builds the list and controller lazily. After onDestroyView nulls listController, the next
     * requestList() builds a fresh controller on the current recyclerView, while liveItems
     * survives and is handed over with whatever items it already holds.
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
            // The refresh adapter serves as the controller's item click listener; its reset()
            // calls reloadFromAdapter().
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
        cityLayout = (LinearLayout) findView(R.id.cityLL);
        cityText = (TextView) findView(R.id.tv_city);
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
        if (bannerView != null) {
            // The banner is given the display width in pixels through applyHeightRatio before any
            // ad is set on it.
            DisplayMetrics dm = DisplayUtil.getDisplayMetrics(getActivity());
            int w = dm.widthPixels;
            bannerView.applyHeightRatio(w);
        }
        pullLayout.setPullableView(recyclerView);
        // Only the header pull is enabled; pulls go to CityNearPullListener, which is given this
        // fragment.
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
        if (cityLayout != null) {
            cityLayout.setOnClickListener(this);
        }
        if (modeChangeView != null) {
            modeChangeView.setOnClickListener(this);
        }
        pullLayout.setPullListener(new CityNearPullListener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Opens the city page with the current city code and name as extras; before any location
        // result or permission refusal both extras are null.
        if (id == R.id.cityLL) {
            Intent intent = new Intent();
            intent.putExtra("CITYCODE", cityCode);
            intent.putExtra("CITYNAME", cityName);
            PageRouter.getActivity("CITYLIVEACTIVITY").startActivity(getActivity(), intent);
        } else if (id == R.id.iv_mode_change) {
            // The icon starts unselected in initViews and flips together with the controller's
            // grid mode, so the two stay in step while only this click toggles them.
            modeChangeView.setSelected(!modeChangeView.isSelected());
            listController.toggleGridMode();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registering here and unregistering in onDestroy keeps the subscribers active after
        // onDestroyView, which is why the list handler checks listController for null.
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
        // With no loader, reloadFromAdapter() does nothing until requestList() creates a new one.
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

        // A success changes only the city fields and label and does not reload the list. A failure
        // stores the fallback city from resetLocation() but leaves cityText as it was.
        if (result.isSuccess) {
            cityCode = result.cityCode;
            cityName = result.cityName;
            if (cityText != null) {
                cityText.setText(cityName);
            }
        } else {
            resetLocation();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewListResult(NewLiveListStatus status) {
        // listController is null after onDestroyView; results arriving then are dropped.
        if (listController == null) {
            return;
        }
        listController.loadData(pullLayout, liveItems, page, pageSize, startIndex, status.livelist);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // An offset of 0 means the app bar is fully expanded. The refresh header can be pulled
        // only then, and topTransView shows as soon as the bar collapses at all.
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
        // Only the "near" tab reacts, and only once items are loaded. The list stops any fling,
        // jumps to position 0 and expands the app bar, which lets the refresh header be pulled
        // again.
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
     * Unlike reload(), page comes from LiveListLoader.countPages over the items already held
     * instead of startIndex. Nothing happens while no loader exists, as before the first request
     * or after onDestroyView.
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
        // One AdvManager is created per fragment and reused on later calls.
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
        // The controller must exist before the request goes out; otherwise onNewListResult would
        // drop the result.
        initListAdapter();
        if (liveListRequest == null) {
            liveListRequest = new LiveListLoader(getActivity().getApplication());
        }
        liveListRequest.loadNewLive(page, pageSize);
    }

    final void reload() {
        page = startIndex;
        if (bannerView != null) {
            // The banner is set up and an ad requested only while it has no ad, so reloads after
            // an ad has arrived skip this step.
            if (!bannerView.isHasAdv()) {
                setupBanner();
            }
        }
        requestList();
    }

    final void resetLocation() {
        // Fallback values used when location fails or permission is refused.
        cityCode = "0";
        cityName = getResources().getString(R.string.default_location_name);
    }

    private void requestLocationPermission() {
        // When the layout has no city selector, no permission is requested and location is never
        // started.
        if (cityLayout == null) {
            return;
        }
        if (permissions == null) {
            permissions = new RxPermissions(this);
        }
        permissions.request(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean granted) {
                        // RxPermissions emits true only if both permissions are granted, which
                        // starts location. A refusal stores the fallback city without updating the
                        // label and shows a toast.
                        if (granted) {
                            LocationHelper.startLocation();
                        } else {
                            resetLocation();
                            showToastLong(getResources().getString(R.string.Permission_tip_location_failure));
                        }
                    }
                });
    }
}
