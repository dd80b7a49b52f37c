/*
 * Shows a paged feed of dynamic items with a tag filter, an ad banner and pull-to-refresh, driven
 * by EventBus replies. onLoadData asks only for the tags of content mode 0. The matching
 * DynamicTagStatus lays out the tags and calls reloadFirstPage, which resets the page, fetches ads
 * if the banner has none, and calls loadDynamicList to request items for the current listMode and
 * selected tag. AllDyanmicListStatus replies whose queryMode equals listMode go to
 * DynamicListManager together with dynamicItems and currentPage. Add, delete, follow and notify
 * events edit dynamicItems in place and make the adapter redraw.
 */
package com.bratetix.commonapp.module.dynamic.feed;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.module.adv.AdvManager;
import com.bratetix.commonapp.module.adv.HotAdvStatus;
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

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.DisplayUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class DynamicFragment2 extends BaseFragment implements DynamicListMode, AppBarLayout.OnOffsetChangedListener {

    /**
     * Its selected tag supplies the id filter for every load, and the same view is handed to the
     * adapter as its empty view.
     */
    TagView tagView;
    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;
    private AppBarLayout appBarLayout;

    private HotBannerView bannerView;
    private TextView cityTextView;
    private LinearLayout cityLayout;


    /**
     * Item list shared with the adapter: setupAdapter passes this reference to DynamicListManager,
     * onListResult receives it with each reply, and the event handlers below change it in place.
     */
    private ArrayList<DynamicItem> dynamicItems;
    private DynamicListManager dynamicAdapter;
    private EmptyStateAdapter adapterListener;

    DyListScrollStatusData scrollStatus;
    private AdvManager advHelper;
    private DynamicListLoader listHelper;
    private TagListManager tagListHelper;

    private final int startPage = 0;
    private final int pageSize = 100;
    /**
     * Page index sent with each request and passed to onListResult; reloadFirstPage sets it to
     * startPage, and refreshList derives it from the items already held.
     */
    private int currentPage = 0;
    /**
     * 0, 1 and 2 map to loadAllList, loadPicList and loadVideoList; the same value is matched
     * against result queryMode.
     */
    private int listMode = 0;


    /**
     * Builds the request from listMode and the selected tag, sending an empty tag id when none is
     * selected; a listMode outside 0 to 2 sends nothing. The loader is created before setupAdapter
     * because the adapter takes listHelper as its controller, which would be null on the first
     * call otherwise.
     */
    private void loadDynamicList() {
        if (listHelper == null) {
            listHelper = new DynamicListLoader(getActivity().getApplication());
        }
        setupAdapter();
        if (tagView.getSelectedTag() == null) {
            if (listMode == 0) {
                listHelper.loadAllList(currentPage, pageSize, "");
            } else if (listMode == 1) {
                listHelper.loadPicList(currentPage, pageSize, "");
            } else if (listMode == 2) {
                listHelper.loadVideoList(currentPage, pageSize, "");
            }
        } else {
            if (listMode == 0) {
                listHelper.loadAllList(currentPage, pageSize, tagView.getSelectedTag().id);
            } else if (listMode == 1) {
                listHelper.loadPicList(currentPage, pageSize, tagView.getSelectedTag().id);
            } else if (listMode == 2) {
                listHelper.loadVideoList(currentPage, pageSize, tagView.getSelectedTag().id);
            }
        }
    }

    /**
     * Asks for the tags of content mode 0; the reply is handled by onTagListResult, which is what
     * starts the first list load.
     */
    private void initTagList() {
        if (tagListHelper == null) {
            tagListHelper = new TagListManager(getActivity().getApplication());
        }
        tagListHelper.loadDynamicTags(0);
    }

    /**
     * Restarts from startPage; ads are requested only while the banner has none, so later reloads
     * leave a filled banner alone.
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
     * stopScroll comes first so that a running fling does not move the list on after the jump to
     * position 0; nothing happens while no items are held.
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
    public int getMode() {
        return 0;
    }

    /**
     * Builds the adapter only once: list type 7, the items reference, the recycler view and the
     * controller stay as first set until onDestroyView clears dynamicAdapter and the next load
     * builds a new one.
     */
    private void setupAdapter() {
        if (dynamicItems == null) {
            dynamicItems = new ArrayList<>();
        }
        if (dynamicAdapter == null) {
            dynamicAdapter = new DynamicListManager(getActivity());
            dynamicAdapter.setListType(7);
            dynamicAdapter.setItems(dynamicItems);
            dynamicAdapter.setRecyclerView(recyclerView);
            dynamicAdapter.setEmptyView((View) tagView);
            dynamicAdapter.setHeaderAdapter(getAdapterListener());
            dynamicAdapter.setController(listHelper);
            dynamicAdapter.initAdapters();
        }
    }

    /**
     * Returns at once until a first load has created listHelper; after that it gets the page index
     * from getDynamicPageCount over the items held and requests that page with the current mode
     * and tag.
     */
    final void refreshList() {
        if (listHelper == null) {
            return;
        }
        currentPage = DynamicListLoader.getDynamicPageCount(dynamicItems, pageSize);
        loadDynamicList();
    }

    /**
     * One instance, kept across view rebuilds, so every adapter built by setupAdapter gets the
     * same header adapter.
     */
    private EmptyStateAdapter getAdapterListener() {
        if (adapterListener == null) {
            adapterListener = new FollowScrollToTopAdapter(this);
        }
        return adapterListener;
    }


    /**
     * The AdvManager is created once and kept until onDestroyView; the banner gets its ads when a
     * HotAdvStatus event reaches onHotAdvResult.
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


    @Override
    public void onPageSelected() {
        super.onPageSelected();
    }

    @Override
    protected void onCreateLayout(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_dynamic);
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
        // Loading by pulling the foot starts off; onOffsetChanged decides whether the head may be
        // pulled.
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
            // Clicks reach onClick, which opens the city chooser.
            cityLayout.setOnClickListener(this);
        }
        tagView.setTagClickListener(new DynamicTagListener(this));

        pullLayout.setPullListener(new DynamicPullListener(this));

        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new DynamicScrollListener(this));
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
        // Only tags are requested here; the list loads once the tag reply arrives.
        initTagList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration lasts until onDestroy, past onDestroyView, so handlers may run while
        // dynamicAdapter is null; the list result handler checks for that.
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
        // Replies for another mode are dropped: after switching to listMode 1, a late reply with
        // queryMode 0 never reaches this list.
        if (status.queryMode != listMode) {
            return;
        }
        if (dynamicAdapter == null) {
            return;
        }
        dynamicAdapter.onListResult(pullLayout, dynamicItems, currentPage, pageSize, 0, status.list);
    }

    /**
     * Only replies for content mode 0 are taken; each one lays the tags out again to the screen
     * width and reloads from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagListResult(DynamicTagStatus status) {
        if (status.dynamicContentMode != 0) {
            return;
        }
        tagView.setTags(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels, status.tags);
        reloadFirstPage();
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
        // ConcurrentModificationException from the loop header, outside the try. An item with a
        // null id throws inside the try and is skipped.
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
        // Only a top-bar selection of type "dynamic" scrolls this list.
        if ("dynamic".equals(data.item.type)) {
            scrollListToTop();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData data) {
        if (ListUtil.isEmptyOrNull(dynamicItems)) {
            return;
        }
        // Every item is checked, since one user may have several items; the adapter redraws once,
        // and only if some item changed. Items with no user or user id throw and are skipped.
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
                    // Counts are held as strings, so they are parsed, shifted by the event's
                    // deltas and written back: a like_num of "10" with data.like_num -1 becomes
                    // "9". A count that is not a number throws NumberFormatException, and the
                    // catch skips the item.
                    int like_num = Integer.valueOf(item.like_num);
                    int comment_num = Integer.valueOf(item.comment_num);
                    like_num = like_num + data.like_num;
                    comment_num = comment_num + data.comment_num;
                    item.like_num = String.valueOf(like_num);
                    item.comment_num = String.valueOf(comment_num);
                    // Flags are copied only when the event carries a non-empty value, so an event
                    // that changes only counts leaves them as they were.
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

    /**
     * Each setMode method sets listMode, jumps to the top and reloads from page 0; the Quiet forms
     * below only set listMode, so the next reloadFirstPage or refreshList uses it.
     */
    public void setModeAll() {
        listMode = 0;
        scrollListToTop();
        reloadFirstPage();
    }

    public void setModeSecond() {
        listMode = 1;
        scrollListToTop();
        reloadFirstPage();
    }

    public void setModeThird() {
        listMode = 2;
        scrollListToTop();
        reloadFirstPage();
    }

    /**
     * 不加载数据
     */
    public void setModeAllQuiet() {
        listMode = 0;
    }

    public void setModeSecondQuiet() {
        listMode = 1;
    }

    public void setModeThirdQuiet() {
        listMode = 2;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The head can be pulled only while the app bar is fully expanded, at offset 0; any
        // collapse, such as -40, turns it off.
        pullLayout.setCanPullHead(verticalOffset == 0);
    }

    /**
     * Drops the ad and tag managers and the adapter, so the next load builds a new adapter on the
     * current recycler view. listHelper, dynamicItems and adapterListener are kept, so a rebuilt
     * adapter starts from the items already held.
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
        // Banner autoplay runs while the page is visible and is paused in onPause.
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
