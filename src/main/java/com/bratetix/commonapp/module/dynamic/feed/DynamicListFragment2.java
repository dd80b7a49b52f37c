/*
 * Shows a feed of DynamicItem entries in a pull-to-refresh list below a collapsing app bar, with
 * an ad banner and a tag filter, driven by EventBus results. initData only asks for tags.
 * onTagListResult (mode 5) fills the tag views and calls reloadList, which requests page zero
 * through DynamicListLoader, and the matching AllDyanmicListStatus (queryMode 5) is bound into the
 * shared dynamicItems list. Add, delete, like/comment and follow events edit that list in place
 * and refresh the adapter. The bus registration spans onCreate to onDestroy, while the adapter and
 * helpers live only as long as the view.
 */
package com.bratetix.commonapp.module.dynamic.feed;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.bratetix.commonapp.R;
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
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.widget.view.dynamic.dynamictagview.TagView;
import com.bratetix.commonapp.widget.view.dynamic.dynamictagview.TagView_B;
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

public class DynamicListFragment2 extends BaseFragment implements AppBarLayout.OnOffsetChangedListener, DynamicListMode {

    private final int startPage = 0;
    private final int pageSize = 100;
    /**
     * Page to request next: reloadList resets it to startPage (0), and loadNextPage recomputes it
     * from the items already loaded, with pageSize 100.
     */
    private int currentPage = startPage;

    /**
     * Cached by createAdapterListener so that every adapter built by initAdapter reuses one
     * DynamicTabLoadMoreListener.
     */
    private EmptyStateAdapter adapterListener;

    /**
     * Either tag view may be absent from the layout, so each use is null-checked; when both exist,
     * tagViewB is applied second and its selected tag wins in requestList.
     */
    TagView tagView;
    TagView_B tagViewB;
    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;
    private AppBarLayout appBarLayout;
    private HotBannerView bannerView;
    private View topTransView;
    private DynamicListManager adapter;
    private AdvManager advHelper;
    private TagListManager tagHelper;
    private DynamicListLoader listLoader;
    /**
     * Shared list handed to the adapter by setItems and to bindPullPage; event handlers edit it in
     * place and then call refreshList. It outlives onDestroyView, so a rebuilt adapter gets the
     * same items.
     */
    private ArrayList<DynamicItem> dynamicItems;

    DyListScrollStatusData scrollStatus;

    @Override
    public int getMode() {
        return 2;
    }

    /**
     * Builds the adapter at most once per view: onDestroyView nulls it, and the next requestList
     * rebuilds it around the retained dynamicItems.
     */
    private void initAdapter() {
        if (dynamicItems == null) {
            dynamicItems = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new DynamicListManager(getActivity());
            adapter.setListType(8);
            adapter.setItems(dynamicItems);
            adapter.setRecyclerView(recyclerView);
            // If both tag views exist, setEmptyView is called twice and tagViewB is passed last.
            if (tagView != null) {
                adapter.setEmptyView(tagView);
            }
            if (tagViewB != null) {
                adapter.setEmptyView(tagViewB);
            }
            adapter.setHeaderAdapter(createAdapterListener());
            adapter.setController(listLoader);
            adapter.initAdapters();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initTagLoader();
    }

    private EmptyStateAdapter createAdapterListener() {
        if (adapterListener == null) {
            adapterListener = new DynamicTabLoadMoreListener(this);
        }
        return adapterListener;
    }


    /**
     * Does nothing when the layout has no banner. AdvManager is created again after onDestroyView
     * clears it, and loadHotAdv's result arrives as a HotAdvStatus in onHotAdvResult.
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
        advHelper.loadHotAdv();
    }

    private void requestList() {
        // The loader is created before initAdapter so that adapter.setController receives a
        // non-null loader on first use.
        if (listLoader == null) {
            listLoader = new DynamicListLoader(getActivity().getApplication());
        }
        initAdapter();
        // tagViewB's selection overrides tagView's; with no selection the request uses an empty
        // tag id, and the result comes back as an AllDyanmicListStatus event.
        TagItem tagItem = null;
        if (tagView != null) {
            tagItem = tagView.getSelectedTag();
        }
        if (tagViewB != null) {
            tagItem = tagViewB.getSelectedTag();
        }
        if (tagItem == null) {
            listLoader.loadHotList(currentPage, pageSize, "");
        } else {
            listLoader.loadHotList(currentPage, pageSize, tagItem.id);
        }
    }

    private void initTagLoader() {
        if (tagHelper == null) {
            tagHelper = new TagListManager(getActivity().getApplication());
        }
        // onTagListResult accepts only DynamicTagStatus with dynamicContentMode 5, the same value
        // passed here.
        tagHelper.loadDynamicTags(5);
    }


    /**
     * Returns before any list request has created listLoader; otherwise the next page number is
     * derived from how many items are already held.
     */
    final void loadNextPage() {
        if (listLoader == null) {
            return;
        }
        currentPage = DynamicListLoader.getDynamicPageCount(dynamicItems, pageSize);
        requestList();
    }

    /**
     * Starts again from page 0 and retries the banner only while it still has no ad.
     */
    final void reloadList() {
        currentPage = startPage;
        if (bannerView != null && !bannerView.isHasAdv()) {
            initBanner();
        }
        requestList();
    }

    /**
     * Nothing to scroll when the list is empty or the recycler view is absent; stopScroll halts
     * any fling in progress before the jump to position 0.
     */
    final void scrollToTop() {
        if (ListUtil.isEmptyOrNull(dynamicItems)) {
            return;
        }
        if (recyclerView == null) {
            return;
        }

        recyclerView.stopScroll();
        recyclerView.scrollToPosition(0);
    }


    @Override
    protected void bindViews(Bundle savedInstanceState) {
        // tagView, tagViewB, appBarLayout, bannerView and topTransView are null-checked wherever
        // they are used, so the layout may omit them; pullLayout is used without a check.
        tagView = (TagView) findView(R.id.tagView);
        tagViewB = (TagView_B) findView(R.id.tagView_B);
        pullLayout = (PullLayout) findView(R.id.pullView);
        recyclerView = (MyRecyclerView) findView(R.id.rv_list);
        appBarLayout = (AppBarLayout) findView(R.id.appbar);
        bannerView = (HotBannerView) findView(R.id.advbanner);
        topTransView = findView(R.id.recyclerTopTransView);
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);
        if (bannerView != null) {
            // Banner height is derived from the screen width in pixels.
            DisplayMetrics dm = DisplayUtil.getDisplayMetrics(getActivity());
            bannerView.applyHeightRatio(dm.widthPixels);
        }
        pullLayout.setPullableView(recyclerView);
        // Footer pull starts disabled here and is disabled again after a delete.
        pullLayout.setCanPullFoot(false);
        pullLayout.setDelayDist(150.0F);
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_dynamic);
    }

    @Override
    protected void setListeners(Bundle savedInstanceState) {
        super.setListeners(savedInstanceState);
        if (appBarLayout != null) {
            // Offset changes go to this fragment's onOffsetChanged, which gates pull-to-refresh.
            appBarLayout.addOnOffsetChangedListener(this);
        }
        if (tagView != null) {
            // Each tag view variant gets its own listener class.
            tagView.setTagClickListener(new TagViewClickListener(this));
        }
        if (tagViewB != null) {
            tagViewB.setTagClickListener(new DynamicTabTagListener(this));
        }
        pullLayout.setPullListener(new PullListener(this));
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new ListScrollListener(this));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddDynamic(AddDynamicData addDynamicData) {
        // Jumps to the top and reloads from the first page after a dynamic is added.
        scrollToTop();
        reloadList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.cityLL) {
            PageRouter.getActivity("CITYCHOOSEACTIVITY").open(getActivity(), null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The subscription lasts from onCreate to onDestroy, so events keep arriving across view
        // recreation.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteDynamic(DeleteDynamicData deleteDynamicData) {
        if (ListUtil.isEmptyOrNull(dynamicItems)) {
            return;
        }
        for (DynamicItem dynamicItem : dynamicItems) {
            try {
                // The loop breaks right after remove, because continuing a for-each over a list
                // just modified would throw ConcurrentModificationException; an item that throws,
                // such as one with a null id, is skipped.
                if (dynamicItem.id.equals(deleteDynamicData.id)) {
                    dynamicItems.remove(dynamicItem);
                    if (adapter != null) {
                        adapter.refreshList();
                    }
                    pullLayout.setCanPullFoot(false);
                    break;
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Unregistering here, not in onDestroyView, means events can arrive after the view is gone
     * while adapter is null; the handlers check adapter before using it, or catch the failure
     * inside their item loop.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Drops the ad helper, tag helper and adapter with the view; listLoader and dynamicItems
        // stay, and the init methods recreate the others on next use.
        if (advHelper != null) {
            advHelper = null;
        }
        if (tagHelper != null) {
            tagHelper = null;
        }
        if (adapter != null) {
            adapter = null;
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicListResult(AllDyanmicListStatus allDyanmicListStatus) {
        // Only queryMode 5 results are taken, and none while the view's adapter is gone.
        if (allDyanmicListStatus.queryMode != 5 || adapter == null) {
            return;
        }
        // The page numbers and pageSize used for the request are passed along with the received
        // list and the shared dynamicItems.
        adapter.bindPullPage(pullLayout, dynamicItems, currentPage, pageSize, startPage, allDyanmicListStatus.list);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicNotify(NotifyDynamicData notifyDynamicData) {
        if (ListUtil.isEmptyOrNull(dynamicItems)) {
            return;
        }
        for (DynamicItem dynamicItem : dynamicItems) {
            try {
                if (dynamicItem.id.equals(notifyDynamicData.dynamicId)) {
                    // Counts are stored as strings, so both are parsed before any write: like_num
                    // "12" with a delta of 1 becomes "13". A non-numeric count throws before
                    // either field changes.
                    int likeNum = Integer.valueOf(dynamicItem.like_num);
                    int commentNum = Integer.valueOf(dynamicItem.comment_num);
                    dynamicItem.like_num = String.valueOf(likeNum + notifyDynamicData.like_num);
                    dynamicItem.comment_num = String.valueOf(commentNum + notifyDynamicData.comment_num);
                    // Each flag is overwritten only when the event carries a non-empty value.
                    if (!StringUtil.isEmptyOrNull(notifyDynamicData.islike)) {
                        dynamicItem.iszan = notifyDynamicData.islike;
                    }
                    if (!StringUtil.isEmptyOrNull(notifyDynamicData.iscollect)) {
                        dynamicItem.is_collect = notifyDynamicData.iscollect;
                    }
                    if (!StringUtil.isEmptyOrNull(notifyDynamicData.isbuy)) {
                        dynamicItem.is_buy = notifyDynamicData.isbuy;
                    }
                    adapter.refreshList();
                    break;
                }
            } catch (Exception e) {
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData followUserData) {
        if (ListUtil.isEmptyOrNull(dynamicItems)) {
            return;
        }
        boolean done = false;
        // There is no break, because several items can belong to the same user; each match is
        // updated, and the list is refreshed once at the end, only if something changed.
        for (DynamicItem dynamicItem : dynamicItems) {
            try {
                if (dynamicItem.user.id.equals(followUserData.userid)) {
                    dynamicItem.user.is_follow = followUserData.isfollow;
                    done = true;
                }
            } catch (Exception e) {
            }
        }
        if (done && adapter != null) {
            adapter.refreshList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotAdvResult(HotAdvStatus hotAdvStatus) {
        if (bannerView == null) {
            return;
        }
        bannerView.setAdv(hotAdvStatus.advResponse);
    }

    // Pull-to-refresh is only allowed while the app bar is fully expanded
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        pullLayout.setCanPullHead(i == 0);
        // The overlay view shows whenever the app bar has moved away from offset 0, and hides when
        // it is fully expanded.
        if (topTransView != null) {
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
            // Autoplay is restarted in onStopBanner.
            bannerView.pauseAutoPlay();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagListResult(DynamicTagStatus dynamicTagStatus) {
        // Both tag views are laid out against the screen width, and then reloadList issues the
        // list request that initData deferred.
        if (dynamicTagStatus.dynamicContentMode != 5) {
            return;
        }
        if (tagView != null) {
            DisplayMetrics dm = DisplayUtil.getDisplayMetrics(getActivity());
            tagView.setTags(dm.widthPixels, dynamicTagStatus.tags);
        }
        if (tagViewB != null) {
            DisplayMetrics dm = DisplayUtil.getDisplayMetrics(getActivity());
            tagViewB.setTags(dm.widthPixels, dynamicTagStatus.tags);
        }
        reloadList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData itemSelectData) {
        // Only a top-bar item of type "dynamic" scrolls this list to the top.
        if ("dynamic".equals(itemSelectData.item.type)) {
            scrollToTop();
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
    }

    @Override
    protected void onStopBanner() {
        super.onStopBanner();
        if (bannerView != null) {
            bannerView.startAutoPlay();
        }
    }
}
