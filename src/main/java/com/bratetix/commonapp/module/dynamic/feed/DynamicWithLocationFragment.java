/*
 * Shows a feed of dynamic items under a city header, with a tag filter, an ad banner and
 * pull-to-refresh. onLoadData asks for location permission and for the tags of content mode 6. The
 * matching DynamicTagStatus lays out the tags and calls reloadFirstPage, which fetches ads if none
 * are shown and requests items through loadUpsetList. Only AllDyanmicListStatus replies with
 * queryMode 6 reach DynamicListManager, along with the shared dynamicItems and currentPage.
 * Location and city-choice events update cityCode, cityName and the city label; add, delete,
 * follow and notify events edit dynamicItems in place.
 */
package com.bratetix.commonapp.module.dynamic.feed;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.bratetix.amap.LocationResult;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.module.adv.AdvManager;
import com.bratetix.commonapp.module.adv.HotAdvStatus;
import com.bratetix.commonapp.module.city.activity.ChooseCityData;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.dynamic.AllDyanmicListStatus;
import com.bratetix.commonapp.module.dynamic.DynamicListLoader;
import com.bratetix.commonapp.module.dynamic.DynamicListManager;
import com.bratetix.commonapp.module.dynamic.activity.event.DyListScrollStatusData;
import com.bratetix.commonapp.module.dynamic.event.AddDynamicData;
import com.bratetix.commonapp.module.dynamic.event.DeleteDynamicData;
import com.bratetix.commonapp.module.dynamic.event.NotifyDynamicData;
import com.bratetix.commonapp.module.home.topview.ItemSelectData;
import com.bratetix.commonapp.module.hot.bannerview.HotBannerView;
import com.bratetix.commonapp.module.taglist.TagListManager;
import com.bratetix.commonapp.module.taglist.dynamictag.DynamicTagStatus;
import com.bratetix.commonapp.module.user.FollowUserData;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonapp.widget.view.dynamic.dynamictagview.TagView;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.DisplayUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 带定位的动态列表页
 */
@SuppressLint("ValidFragment")
public class DynamicWithLocationFragment extends BaseFragment implements DynamicListMode, AppBarLayout.OnOffsetChangedListener {

    /**
     * Its selected tag gives the id filter for each load, and the adapter also gets it as its
     * empty view.
     */
    TagView tagView;
    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;
    private AppBarLayout appBarLayout;

    private HotBannerView bannerView;
    private TextView cityTextView;
    private LinearLayout cityLayout;


    /**
     * Item list passed to the adapter by setupAdapter and to onListResult with each reply; the
     * event handlers edit it in place.
     */
    private ArrayList<DynamicItem> dynamicItems;
    private DynamicListManager dynamicAdapter;
    private EmptyStateAdapter adapterListener;

    DyListScrollStatusData scrollStatus;
    /**
     * Created on the first permission request and bound to this fragment.
     */
    private RxPermissions permissionHelper;
    private AdvManager advHelper;
    private DynamicListLoader listHelper;
    private TagListManager tagListHelper;

    private final int startPage = 0;
    private final int pageSize = 100;
    /**
     * Sent with each request: reloadFirstPage sets it to startPage, and refreshList derives it
     * from the items held.
     */
    private int currentPage = 0;
    /**
     * Coordinates and city are filled by location and city-choice events; resetLocation sets only
     * the city fields, so latitude and longitude keep their last values.
     */
    private String longitude;
    private String latitude;
    private String cityCode;
    private String cityName;

    /**
     * Built once with list type 8; the items, recycler view and controller stay as first set until
     * onDestroyView clears dynamicAdapter and a later load builds a new one.
     */
    private void setupAdapter() {
        if (dynamicItems == null) {
            dynamicItems = new ArrayList<>();
        }
        if (dynamicAdapter == null) {
            dynamicAdapter = new DynamicListManager(getActivity());
            dynamicAdapter.setListType(8);
            dynamicAdapter.setItems(dynamicItems);
            dynamicAdapter.setRecyclerView(recyclerView);
            dynamicAdapter.setEmptyView((View) tagView);
            dynamicAdapter.setHeaderAdapter(getAdapterListener());
            dynamicAdapter.setController(listHelper);
            dynamicAdapter.initAdapters();
        }
    }

    @Override
    public int getMode() {
        return 2;
    }

    /**
     * Returns at once until the first load has created listHelper; otherwise it gets the page
     * index from getDynamicPageCount over the items held and requests that page for the selected
     * tag.
     */
    final void refreshList() {
        if (listHelper == null) {
            return;
        }
        currentPage = DynamicListLoader.getDynamicPageCount(dynamicItems, pageSize);
        loadDynamicList();
    }

    /**
     * One instance, kept across view rebuilds, so each new adapter gets the same header adapter.
     */
    private EmptyStateAdapter getAdapterListener() {
        if (adapterListener == null) {
            adapterListener = new AllDynamicReloadAdapter(this);
        }
        return adapterListener;
    }


    /**
     * The AdvManager lives until onDestroyView; ads reach the banner when a HotAdvStatus event
     * arrives in onHotAdvResult.
     */
    private void initBanner() {
        if (bannerView == null) {
            return;
        }
        bannerView.setActivity(getActivity());
        if (advHelper == null) {
            advHelper = new AdvManager(getActivity().getApplication());
        }
        bannerView.setAdvHelper(advHelper);
        advHelper.loadDynamicAdv();
    }


    /**
     * Fine and coarse location are requested in one call; the outcome goes to a
     * LocationPermissionListener holding this fragment.
     */
    private void requestLocationPermission() {
        if (permissionHelper == null) {
            permissionHelper = new RxPermissions(this);
        }
        permissionHelper.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new LocationPermissionListener(this));
    }

    /**
     * Always requests the upset list; only the tag id changes, and it is empty when no tag is
     * selected. listHelper is created before setupAdapter because the adapter takes it as its
     * controller and would otherwise get null on the first call.
     */
    private void loadDynamicList() {
        if (listHelper == null) {
            listHelper = new DynamicListLoader(getActivity().getApplication());
        }
        setupAdapter();

        if (tagView.getSelectedTag() == null) {
            listHelper.loadUpsetList(currentPage, pageSize, "");
        } else {
            listHelper.loadUpsetList(currentPage, pageSize, tagView.getSelectedTag().id);
        }
    }

    /**
     * Asks for the tags of content mode 6; onTagListResult accepts only that mode and then starts
     * the first list load.
     */
    private void initTagList() {
        if (tagListHelper == null) {
            tagListHelper = new TagListManager(getActivity().getApplication());
        }
        tagListHelper.loadDynamicTags(6);
    }

    /**
     * Restarts from startPage and requests ads only while the banner has none, so a filled banner
     * is not fetched again.
     */
    final void reloadFirstPage() {
        currentPage = startPage;
        if (bannerView != null) {
            if (!bannerView.isHasAdv()) {
                initBanner();
            }
        }
        loadDynamicList();
    }

    /**
     * Fallback after a failed location fix: city code "0" and the default location name from
     * resources.
     */
    final void resetLocation() {
        cityCode = "0";
        cityName = getResources().getString(R.string.default_location_name);
        if (cityTextView != null) {
            cityTextView.setText(cityName);
        }
    }

    /**
     * stopScroll first so that a running fling does not carry the list off position 0; skipped
     * while no items are held.
     */
    final void scrollListToTop() {
        if (!ListUtil.isEmptyOrNull(dynamicItems)) {
            if (recyclerView != null) {
                recyclerView.stopScroll();
                recyclerView.scrollToPosition(0);
            }
        }
    }

    @Override
    protected void onCreateLayout(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_dynamic_withlocation);
    }

    @Override
    protected void onFindViews(Bundle savedInstanceState) {
        tagView = (TagView) findView(R.id.tagView);
        pullLayout = (PullLayout) findView(R.id.pullView);
        recyclerView = (MyRecyclerView) findView(R.id.rv_list);
        appBarLayout = (AppBarLayout) findView(R.id.appbar);
        bannerView = (HotBannerView) findView(R.id.advbanner);
        cityTextView = (TextView) findView(R.id.tv_city);
        cityLayout = (LinearLayout) findView(R.id.cityLL);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        if (bannerView != null) {
            bannerView.applyHeightRatio(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels);
        }
        pullLayout.setPullableView(recyclerView);
        // Pulling the foot starts off; whether the head may be pulled is set by onOffsetChanged.
        pullLayout.setCanPullFoot(false);
        pullLayout.setDelayDist(150.0F);
    }

    @Override
    protected void onInitListeners(Bundle savedInstanceState) {
        super.onInitListeners(savedInstanceState);
        if (appBarLayout != null) {
            appBarLayout.addOnOffsetChangedListener(this);
        }
        if (cityLayout != null) {
            cityLayout.setOnClickListener(this);
        }
        tagView.setTagClickListener(new LocationTagListener(this));

        pullLayout.setPullListener(new LocationPullListener(this));

        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new LocationScrollListener(this));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.cityLL) {
            PageRouter.getActivity("CITYCHOOSEACTIVITY").startActivity(getActivity(), null);
        }
    }

    @Override
    protected void onLoadData(Bundle savedInstanceState) {
        // Permission and tags are requested side by side; the list itself waits for the tag reply.
        requestLocationPermission();
        initTagList();
    }

    @Override
    public void onPageSelected() {
        super.onPageSelected();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered until onDestroy, past onDestroyView, so handlers can run while dynamicAdapter
        // is null; the list handler checks for that.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicListResult(AllDyanmicListStatus status) {
        // Only replies with queryMode 6 are taken; one with queryMode 0, for example, is ignored.
        if (status.queryMode != 6) {
            return;
        }
        if (dynamicAdapter == null) {
            return;
        }
        dynamicAdapter.onListResult(pullLayout, dynamicItems, currentPage, pageSize, 0, status.list);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagListResult(DynamicTagStatus status) {
        // Each accepted tag reply lays the tags out again to the screen width and reloads from the
        // first page.
        if (status.dynamicContentMode != 6) {
            return;
        }
        tagView.setTags(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels, status.tags);
        reloadFirstPage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationResult(LocationResult data) {
        // A successful fix updates the city and coordinates but does not reload the list; a failed
        // one falls back through resetLocation and leaves the coordinates alone.
        if (data.isSuccess) {
            cityCode = data.cityCode;
            cityName = data.cityName;
            if (cityTextView != null) {
                cityTextView.setText(cityName);
            }

            latitude = data.lat;
            longitude = data.lng;
        } else {
            resetLocation();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityChooseResult(ChooseCityData data) {
        // Only a confirmed choice is applied, and unlike a location fix it reloads from page 0;
        // latitude and longitude are left unchanged.
        if (data.isChoosed) {
            cityCode = data.cityCode;
            cityName = data.cityName;
            if (cityTextView != null) {
                cityTextView.setText(cityName);
            }
            reloadFirstPage();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotAdvResult(HotAdvStatus status) {
        if (bannerView == null) {
            return;
        }
        bannerView.setAdv(status.advResponse);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddDynamic(AddDynamicData item) {
        scrollListToTop();
        reloadFirstPage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteDynamic(DeleteDynamicData data) {
        if (ListUtil.isEmptyOrNull(dynamicItems)) {
            return;
        }
        // Removes the first item with a matching id. The break right after remove is needed,
        // because carrying on with the for-each loop over a changed ArrayList can throw
        // ConcurrentModificationException from the loop header, outside the try. Items with a null
        // id are skipped by the catch.
        for (DynamicItem item : dynamicItems) {
            try {
                if (item.id.equals(data.id)) {
                    dynamicItems.remove(item);
                    if (dynamicAdapter != null) {
                        dynamicAdapter.refreshList();
                    }
                    pullLayout.setCanPullFoot(false);
                    break;
                }
            } catch (Exception e) {
                continue;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData data) {
        if ("dynamic".equals(data.item.type)) {
            scrollListToTop();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData data) {
        if (ListUtil.isEmptyOrNull(dynamicItems)) {
            return;
        }
        // Every item is checked, since one user may own several; the adapter redraws once, and
        // only if something changed.
        boolean neednotify = false;
        for (DynamicItem item : dynamicItems) {
            try {
                if (item.user.id.equals(data.userid)) {
                    item.user.is_follow = data.isfollow;
                    neednotify = true;
                }
            } catch (Exception e) {
                continue;
            }
        }
        if (neednotify && dynamicAdapter != null)
            dynamicAdapter.refreshList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicNotify(NotifyDynamicData data) {
        if (ListUtil.isEmptyOrNull(dynamicItems)) {
            return;
        }
        for (DynamicItem item : dynamicItems) {
            try {
                if (item.id.equals(data.dynamicId)) {
                    // Counts are stored as strings, so they are parsed, shifted by the event's
                    // deltas and written back: comment_num "3" with data.comment_num 2 becomes
                    // "5". A non-numeric count throws NumberFormatException, and the catch skips
                    // the item.
                    int like_num = Integer.valueOf(item.like_num);
                    int comment_num = Integer.valueOf(item.comment_num);
                    like_num = like_num + data.like_num;
                    comment_num = comment_num + data.comment_num;
                    item.like_num = String.valueOf(like_num);
                    item.comment_num = String.valueOf(comment_num);
                    // A flag is overwritten only when the event carries a non-empty value for it.
                    if (!StringUtil.isEmptyOrNull(data.islike)) {
                        item.iszan = data.islike;
                    }
                    if (!StringUtil.isEmptyOrNull(data.iscollect)) {
                        item.is_collect = data.iscollect;
                    }
                    if (!StringUtil.isEmptyOrNull(data.isbuy)) {
                        item.is_buy = data.isbuy;
                    }
                    dynamicAdapter.refreshList();
                    break;
                }
            } catch (Exception e) {
                continue;
            }
        }

    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Head pulling is allowed only at offset 0, with the app bar fully expanded; any collapse,
        // such as -40, turns it off.
        pullLayout.setCanPullHead(verticalOffset == 0);
    }

    /**
     * Drops the ad and tag managers and the adapter, so the next load builds a new adapter on the
     * current recycler view; listHelper, permissionHelper, dynamicItems and adapterListener are
     * kept.
     */
    @Override
    public void onDestroyView() {
        if (advHelper != null) {
            advHelper = null;
        }
        if (tagListHelper != null) {
            tagListHelper = null;
        }
        if (dynamicAdapter != null) {
            dynamicAdapter = null;
        }
        super.onDestroyView();
    }

    @Override
    protected void onVisible() {
        // Banner autoplay runs while the page is visible and pauses in onPause.
        super.onVisible();
        if (bannerView != null) {
            bannerView.startAutoPlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bannerView != null) {
            bannerView.pauseAutoPlay();
        }
    }
}
