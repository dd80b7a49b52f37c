/*
 * Shows the city-filtered feed of all posts in a pull-to-refresh list under a collapsing app bar,
 * with an ad banner and a tag strip. Loading is a chain of EventBus round trips. initData asks
 * TagListManager for tags of mode 3, and the matching DynamicTagStatus fills the tag views and
 * starts the location-permission request. Each LocationResult stores the city and requests a page
 * through DynamicListLoader. Pages come back as AllDyanmicListStatus with queryMode 3 and are
 * bound into dynamicItems, the one list shared with DynamicListManager, which add, delete, count
 * and follow events also edit in place.
 */
package com.bratetix.commonapp.module.dynamic.feed;

import android.Manifest;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.bratetix.amap.LocationResult;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.adv.AdvManager;
import com.bratetix.commonapp.module.adv.HotAdvStatus;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.dynamic.AllDyanmicListStatus;
import com.bratetix.commonapp.module.dynamic.DynamicListLoader;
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
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.widget.view.dynamic.dynamictagview.TagView;
import com.bratetix.commonapp.widget.view.dynamic.dynamictagview.TagView_B;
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
 * 全部动态
 */
public class AllDynamicFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener, DynamicListMode {

    private MyRecyclerView recyclerView;
    private AppBarLayout appBar;
    private PullLayout pullLayout;
    /**
     * offset is the paging position sent with each request: refreshAll resets it to startOffset
     * (0), updateOffset recomputes it from the items already held, and every request asks for
     * pages of 100.
     */
    private final int startOffset = 0;
    private final int pageSize = 100;
    private int offset = 0;
    /**
     * Owned by the fragment and handed to both the adapter and bindPullPage, so in-place edits
     * show after refreshList; onDestroyView does not clear it, so a rebuilt adapter starts from
     * the items already loaded.
     */
    private ArrayList<DynamicItem> dynamicItems;
    private AdvManager advHelper;
    private HotBannerView banner;
    /**
     * Built lazily by initAdapter and set to null in onDestroyView; onDynamicListResult drops
     * pages that arrive while it is null.
     */
    private com.bratetix.commonapp.module.dynamic.DynamicListManager listAdapter;
    private com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter adapterCallback;
    private TagListManager tagHelper;
    private DynamicListLoader pageRequest;
    private View transView;
    DyListScrollStatusData scrollStatus;
    private RxPermissions permissionRequest;

    /**
     * The layout may hold either tag view, so every use null-checks both; when both exist,
     * tagViewB is consulted last and its value wins.
     */
    TagView tagView;
    TagView_B tagViewB;
    /**
     * Set by onLocationResult or setDefaultLocation; cityCode is the value requestDynamicList
     * sends, and it stays null until one of them runs.
     */
    private String cityCode;
    private String cityName;
    private String latitude;
    private String longitude;

    // 加载下一页
    final void updateOffset() {
        // Does nothing until requestDynamicList has created the loader, so no next-page request
        // goes out before the first one.
        if (pageRequest == null) {
            return;
        }
        // The new offset comes from DynamicListLoader.getDynamicPageCount over the items held and
        // the page size.
        offset = DynamicListLoader.getDynamicPageCount(dynamicItems, pageSize);
        requestDynamicList();
    }

    /**
     * Builds the adapter only once, wiring in the shared list, the recycler, the tag view as empty
     * view, the header callback and the loader. setController needs pageRequest already set, which
     * is why requestDynamicList creates the loader before calling this.
     */
    private void initAdapter() {
        if (dynamicItems == null) {
            dynamicItems = new ArrayList<>();
        }
        if (listAdapter == null) {
            listAdapter = new com.bratetix.commonapp.module.dynamic.DynamicListManager(getActivity());
            listAdapter.setListType(8);
            listAdapter.setItems(dynamicItems);
            listAdapter.setRecyclerView(recyclerView);
            if (tagView != null) {
                listAdapter.setEmptyView(tagView);
            }
            if (tagViewB != null) {
                listAdapter.setEmptyView(tagViewB);
            }
            listAdapter.setHeaderAdapter(getAdapterCallback());
            listAdapter.setController(pageRequest);
            listAdapter.initAdapters();
        }
    }

    /**
     * Created on first call with this fragment and reused afterwards, so the adapter always gets
     * the same callback instance.
     */
    private EmptyStateAdapter getAdapterCallback() {
        if (adapterCallback == null) {
            adapterCallback = new ListRefreshListener(this);
        }
        return adapterCallback;
    }

    /**
     * Without a banner view nothing happens; otherwise the banner is bound to the activity and a
     * lazily created AdvManager, and the ad load's HotAdvStatus result arrives in onHotAdvResult.
     */
    private void loadBannerAdv() {
        if (banner == null) {
            return;
        }
        banner.setActivity(getActivity());
        if (advHelper == null) {
            advHelper = new AdvManager(getActivity().getApplication());
        }
        banner.setAdvHelper(advHelper);
        advHelper.loadHotAdv();
    }

    @Override
    protected void bindViews(Bundle savedInstanceState) {
        // Any of these may be missing from the layout; later code null-checks each of them except
        // pullLayout, which is used directly.
        tagView = (TagView) findViewById(R.id.tagView);
        tagViewB = (TagView_B) findViewById(R.id.tagView_B);
        pullLayout = (PullLayout) findViewById(R.id.pullView);
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_list);
        appBar = (AppBarLayout) findViewById(R.id.appbar);
        banner = (HotBannerView) findViewById(R.id.advbanner);
        transView = findViewById(R.id.recyclerTopTransView);
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);
        if (banner != null) {
            // The banner height is derived from the screen width in pixels.
            int displayWidth = DisplayUtil.getDisplayMetrics(getActivity()).widthPixels;
            banner.applyHeightRatio(displayWidth);
        }
        pullLayout.setPullableView(recyclerView);
        // Pulling at the foot starts disabled, so only pull-down is active at first.
        pullLayout.setCanPullFoot(false);
        pullLayout.setDelayDist(150);
    }

    /**
     * The loader is created before initAdapter so the adapter receives a non-null controller. The
     * selected tag's id filters the page and an empty string is sent when none is selected;
     * cityCode goes along as stored.
     */
    private void requestDynamicList() {
        if (pageRequest == null) {
            pageRequest = new DynamicListLoader(getActivity().getApplication());
        }
        initAdapter();
        TagItem selectedTag = null;
        if (tagView != null) {
            selectedTag = tagView.getSelectedTag();
        }
        if (tagViewB != null) {
            selectedTag = tagViewB.getSelectedTag();
        }
        if (selectedTag == null) {
            pageRequest.loadCityVideoList(offset, pageSize, "", cityCode);
        } else {
            pageRequest.loadCityVideoList(offset, pageSize, selectedTag.id, cityCode);
        }
    }

    /**
     * Mode 3 matches the dynamicContentMode that onTagListResult accepts, so only tag results for
     * this feed are consumed.
     */
    private void requestTagList() {
        if (tagHelper == null) {
            tagHelper = new TagListManager(getActivity().getApplication());
        }
        tagHelper.loadDynamicTags(3);
    }

    /**
     * Restarts from the first page: offset returns to 0, banner ads are fetched only if the banner
     * has none yet, then the list is requested.
     */
    final void refreshAll() {
        offset = startOffset;
        if (banner != null && !banner.isHasAdv()) {
            loadBannerAdv();
        }
        requestDynamicList();
    }


    final void scrollToTop() {
        // Only scrolls when items exist; stopScroll cancels a running fling that would otherwise
        // carry the list away from position 0 after the jump.
        if (!ListUtil.isEmptyOrNull(dynamicItems)) {
            if (recyclerView != null) {
                recyclerView.stopScroll();
                recyclerView.scrollToPosition(0);
            }
        }
    }

    final void setDefaultLocation() {
        // Fallback city code and localized name used when location fails.
        cityCode = "0";
        cityName = getResources().getString(R.string.default_location_name);
    }

    private void requestLocationPermission() {
        // RxPermissions is created once for this fragment; fine and coarse location are requested
        // together and the outcome goes to LocationPermissionListener.
        if (permissionRequest == null) {
            permissionRequest = new RxPermissions(this);
        }
        permissionRequest.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new LocationPermissionListener(this));
    }

    /**
     * For a newly added post the list jumps to the top, then reloads from offset 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddDynamic(AddDynamicData event) {
        scrollToTop();
        refreshAll();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the city row is handled here; it opens the city chooser through its router key.
        if (v.getId() == R.id.cityLL) {
            PageRouter.getActivity("CITYCHOOSEACTIVITY").startActivity(getActivity(), null);
        }
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_dynamic);
    }

    @Override
    protected void setListeners(Bundle savedInstanceState) {
        super.setListeners(savedInstanceState);
        if (appBar != null) {
            // Offset changes come back to onOffsetChanged, which gates pull-to-refresh.
            appBar.addOnOffsetChangedListener(this);
        }
        if (tagView != null) {
            tagView.setTagClickListener(new TagClickListenerAllTop(this));
        }
        if (tagViewB != null) {
            tagViewB.setTagClickListener(new TagSelectListener(this));
        }
        pullLayout.setPullListener(new PullListenerAll(this));

        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new ScrollListenerAll(this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration spans onCreate to onDestroy, so events can arrive while no view exists;
        // handlers check banner, the list and the adapter before use.
        EventBus.getDefault().register(this);// 注册
        super.onCreate(savedInstanceState);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteDynamic(DeleteDynamicData event) {
        // Removes the first item whose id equals the event id. Returning right after remove ends
        // the for-each at once, so the iterator never advances over the changed list. An item with
        // a null id throws inside the try and is skipped.
        if (!ListUtil.isEmptyOrNull(dynamicItems)) {
            for (DynamicItem item : dynamicItems) {
                try {
                    if (item.id.equals(event.id)) {
                        dynamicItems.remove(item);
                        if (listAdapter != null) {
                            listAdapter.refreshList();
                        }
                        pullLayout.setCanPullFoot(false);
                        return;
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);// 注销
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Drops the helpers and adapter but keeps dynamicItems, pageRequest and adapterCallback;
        // the next initAdapter, loadBannerAdv or requestTagList call recreates what was dropped.
        if (advHelper != null) {
            advHelper = null;
        }
        if (tagHelper != null) {
            tagHelper = null;
        }
        if (listAdapter != null) {
            listAdapter = null;
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicListResult(AllDyanmicListStatus event) {
        // Results with any queryMode other than 3 are ignored, as are pages that arrive after
        // onDestroyView.
        if (event.queryMode != 3 || listAdapter == null) {
            return;
        }
        // Hands the returned list to the manager together with pullLayout, the shared list, the
        // current offset and pageSize.
        listAdapter.bindPullPage(pullLayout, dynamicItems, offset, pageSize, 0, event.list);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicNotify(NotifyDynamicData event) {
        // Counts are stored as strings, so they are parsed, shifted by the event's deltas and
        // written back: like_num "12" with a delta of 1 becomes "13". Each flag changes only when
        // the event carries a non-empty value. A null id or a non-numeric count throws inside the
        // try and the loop moves on.
        if (!ListUtil.isEmptyOrNull(dynamicItems)) {
            for (DynamicItem item : dynamicItems) {
                try {
                    if (item.id.equals(event.dynamicId)) {
                        int like_num = Integer.valueOf(item.like_num);
                        int comment_num = Integer.valueOf(item.comment_num);
                        item.like_num = String.valueOf(like_num + event.like_num);
                        item.comment_num = String.valueOf(comment_num + event.comment_num);
                        if (!StringUtil.isEmptyOrNull(event.islike)) {
                            item.iszan = event.islike;
                        }
                        if (!StringUtil.isEmptyOrNull(event.iscollect)) {
                            item.is_collect = event.iscollect;
                        }
                        if (!StringUtil.isEmptyOrNull(event.isbuy)) {
                            item.is_buy = event.isbuy;
                        }
                        listAdapter.refreshList();
                        return;
                    }
                } catch (Exception e) {
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData event) {
        // Unlike delete and notify, this walks the whole list and updates every item by that user,
        // then refreshes once and only if something matched. Items without a user throw inside the
        // try and are skipped.
        if (!ListUtil.isEmptyOrNull(dynamicItems)) {
            boolean isfind = false;
            for (DynamicItem item : dynamicItems) {
                try {
                    if (item.user.id.equals(event.userid)) {
                        item.user.is_follow = event.isfollow;
                        isfind = true;
                    }
                } catch (Exception e) {
                }
            }
            if (isfind && listAdapter != null) {
                listAdapter.refreshList();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotAdvResult(HotAdvStatus event) {
        // Ad results are ignored when the layout has no banner.
        if (banner == null) {
            return;
        }
        banner.setAdv(event.advResponse);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationResult(LocationResult event) {
        // On success all four location fields come from the event; on failure the default city is
        // used. Either way a page is requested at the current offset, which is not reset here.
        if (event.isSuccess) {
            cityCode = event.cityCode;
            cityName = event.cityName;
            latitude = event.lat;
            longitude = event.lng;
        } else {
            setDefaultLocation();
        }
        requestDynamicList();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // A vertical offset of 0 means the app bar is fully expanded; only then may the list be
        // pulled down, so the pull gesture does not compete with collapsing the bar.
        pullLayout.setCanPullHead(i == 0);

        // The overlay at the top of the list is hidden at offset 0 and shown at any other offset.
        if (transView != null) {
            if (i == 0) {
                transView.setVisibility(View.INVISIBLE);
            } else {
                transView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getMode() {
        return MODE_ALL;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Auto-play stops while paused; onStopBanner starts it again.
        if (banner != null) {
            banner.pauseAutoPlay();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagListResult(DynamicTagStatus event) {
        // Only tag lists loaded with mode 3 are used. Both tag views lay out with the screen
        // width. No page is requested here; the permission request follows, and the list request
        // comes from onLocationResult.
        if (event.dynamicContentMode != 3) {
            return;
        }
        if (tagView != null) {
            tagView.setTags(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels, event.tags);
        }
        if (tagViewB != null) {
            tagViewB.setTags(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels, event.tags);
        }
        requestLocationPermission();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData event) {
        // Tapping the top-bar item of type "dynamic" scrolls to the top without reloading.
        if ("dynamic".equals(event.item.type)) {
            scrollToTop();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The whole load chain starts with this tag request.
        requestTagList();
    }

    @Override
    public void onVisible() {
        super.onVisible();
    }

    @Override
    protected void onStopBanner() {
        super.onStopBanner();
        // After the base handling, the banner's auto-play starts again.
        if (banner != null) {
            banner.startAutoPlay();
        }
    }

}
