/*
 * Shows the followed-dynamics feed: optional tag bars, an ad banner and a pull-to-refresh
 * RecyclerView. loadData asks TagListManager for tag list 4, and the matching DynamicTagStatus
 * event fills the tag bars and calls refreshList. refreshList requests page 0 through
 * DynamicListLoader with the selected tag, and FollowDyanmicListStatus replies are bound into
 * dynamicItems by DynamicListManager. DynamicLoadMoreListener and DynamicTagListener call back
 * into loadMore, scrollToTop and refreshList, while EventBus events for added, deleted,
 * count-changed or followed items edit dynamicItems in place and redraw. EventBus registration
 * runs from onCreate to onDestroy, longer than the views last, so several handlers check for a
 * null helper or view.
 */
package com.bratetix.commonapp.module.dynamic.feed;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.adv.AdvManager;
import com.bratetix.commonapp.module.adv.HotAdvStatus;
import com.bratetix.commonapp.module.dynamic.DynamicListLoader;
import com.bratetix.commonapp.module.dynamic.DynamicListManager;
import com.bratetix.commonapp.module.dynamic.FollowDyanmicListStatus;
import com.bratetix.commonapp.module.dynamic.activity.event.DyListScrollStatusData;
import com.bratetix.commonapp.module.dynamic.event.AddDynamicData;
import com.bratetix.commonapp.module.dynamic.event.DeleteDynamicData;
import com.bratetix.commonapp.module.dynamic.event.NotifyDynamicData;
import com.bratetix.commonapp.module.home.topview.ItemSelectData;
import com.bratetix.commonapp.module.hot.bannerview.HotBannerView;
import com.bratetix.commonapp.module.taglist.TagListManager;
import com.bratetix.commonapp.module.taglist.dynamictag.DynamicTagStatus;
import com.bratetix.commonapp.module.user.FollowUserData;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonapp.pojo.tag.TagItem;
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

/**
 * 关注动态页面
 */
public class DynamicFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener, DynamicListMode {
    /**
     * Start offset handed to bindPullPage with every result; nothing in this class changes it from
     * 0.
     */
    private final int startIndex = 0;
    private final int pageSize = 100;
    /**
     * Page to request next: refreshList resets it to 0 and loadMore derives it from the items
     * already held. onDynamicListResult reads it when a reply arrives, not when the request was
     * sent.
     */
    private int pageIndex = 0;
    private MyRecyclerView recyclerView;
    private PullLayout pullLayout;
    /**
     * Either tag bar may be missing from the layout, so every use is null-checked. Package-visible
     * because DynamicTagListener sets tagViewB's selection directly.
     */
    TagView tagView;
    TagView_B tagViewB;

    private DynamicListManager dynamicListHelper;
    /**
     * Created once and passed to DynamicListManager.setItems and bindPullPage; event handlers edit
     * it in place and then call the manager's refreshList. It is not cleared in onDestroyView, so
     * a rebuilt manager is handed the same list object.
     */
    private ArrayList<DynamicItem> dynamicItems;

    private DynamicListLoader dynamicLoader;
    private TagListManager tagListLoader;

    private com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter adapterListener;
    private AppBarLayout appBarLayout;// 用来更改下拉刷新可以刷新的时机
    private HotBannerView bannerView;

    private View transparentView;
    DyListScrollStatusData scrollStatus;

    /**
     * Builds the list manager at most once per view, because the helper is null on first use and
     * again after onDestroyView. The dynamicLoader given as controller must already exist, and
     * requestDynamicList guarantees this by creating it first.
     */
    private void initAdapter() {
        if (dynamicItems == null) {
            dynamicItems = new ArrayList<>();
        }
        if (dynamicListHelper == null) {
            dynamicListHelper = new DynamicListManager(getActivity());
            dynamicListHelper.setListType(8);
            dynamicListHelper.setItems(dynamicItems);
            dynamicListHelper.setRecyclerView(recyclerView);
            // When both tag bars exist, setEmptyView is called twice and tagViewB is passed last.
            if (tagView != null) {
                dynamicListHelper.setEmptyView(tagView);
            }
            if (tagViewB != null) {
                dynamicListHelper.setEmptyView(tagViewB);
            }
            dynamicListHelper.setHeaderAdapter(getAdapterListener());
            dynamicListHelper.setController(dynamicLoader);
            dynamicListHelper.initAdapters();
        }
    }

    /**
     * Called through DynamicLoadMoreListener. While the loader is null no request has been made
     * yet, so there is no page to continue from.
     */
    final void loadMore() {
        if (dynamicLoader == null) {
            return;
        }
        // The next index depends on the current contents of dynamicItems, which onDeleteDynamic
        // can shrink, rather than on a running counter.
        pageIndex = DynamicListLoader.getDynamicPageCount(dynamicItems, pageSize);
        requestDynamicList();
    }


    /**
     * Lazily creates the DynamicLoadMoreListener that is given to the manager as header adapter
     * and links its reset back to loadMore.
     */
    private com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter getAdapterListener() {
        if (adapterListener == null) {
            adapterListener = new DynamicLoadMoreListener(this);
        }
        return adapterListener;
    }

    /**
     * 加载广告
     */
    private void initBanner() {
        // Does nothing when the layout has no banner. The AdvManager is created once and reused by
        // later retries, and the ad that arrives is applied in onHotAdvResult.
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

    /**
     * Created by the first initBanner call and cleared in onDestroyView, so the next view creates
     * a new one.
     */
    private AdvManager advHelper;

    private void requestDynamicList() {
        if (dynamicLoader == null) {
            dynamicLoader = new DynamicListLoader(getActivity().getApplication());
        }
        // Must run after the loader exists, since initAdapter passes dynamicLoader to
        // setController; swapping the order would give a new manager a null controller on first
        // use.
        initAdapter();

        TagItem tagItem = null;
        if (tagView != null) {
            tagItem = tagView.getSelectedTag();
        }
        // When both bars exist, tagViewB's selection replaces tagView's.
        if (tagViewB != null) {
            tagItem = tagViewB.getSelectedTag();
        }

        // With no selection, for example before any tags have arrived, an empty tag id is sent.
        if (tagItem == null) {
            dynamicLoader.loadFollowList(pageIndex, pageSize, "");
        } else {
            dynamicLoader.loadFollowList(pageIndex, pageSize, tagItem.id);
        }
    }

    /**
     * Tag list 4 is the only one onTagListResult accepts; replies for any other mode are ignored
     * there.
     */
    private void requestTagList() {
        if (tagListLoader == null) {
            tagListLoader = new TagListManager(getActivity().getApplication());
        }
        tagListLoader.loadDynamicTags(4);
    }

    /**
     * Restarts from page 0. It is called from onTagListResult, onAddDynamic and
     * DynamicTagListener, so the tag bar must already hold any new selection when this runs.
     */
    final void refreshList() {
        pageIndex = 0;
        if (bannerView != null && !bannerView.isHasAdv()) {//上次没有广告内容时，再次请求
            initBanner();
        }
        requestDynamicList();
    }

    /**
     * Only scrolls when items exist and the RecyclerView was found.
     */
    final void scrollToTop() {
        if (!ListUtil.isEmptyOrNull(dynamicItems)) {
            if (recyclerView != null) {
                recyclerView.stopScroll();
                recyclerView.scrollToPosition(0);
            }
        }
    }

    /**
     * Returns 2, the same value onDynamicListResult requires in status.content_mode.
     */
    @Override
    public int getMode() {
        return 2;
    }

    @Override
    public void onHide() {
        super.onHide();
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        // tagView, tagViewB, bannerView, appBarLayout and transparentView may be absent and are
        // null-checked later, but pullLayout is dereferenced without a check, so the layout must
        // contain it.
        tagView = (TagView) findView(R.id.tagView);
        tagViewB = (TagView_B) findView(R.id.tagView_B);
        pullLayout = (PullLayout) findView(R.id.pullView);
        recyclerView = (MyRecyclerView) findView(R.id.rv_list);
        appBarLayout = (AppBarLayout) findView(R.id.appbar);
        bannerView = (HotBannerView) findView(R.id.advbanner);
        transparentView = findView(R.id.recyclerTopTransView);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // The banner height is derived from the screen width in pixels.
        if (bannerView != null) {
            bannerView.applyHeightRatio(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels);
        }
        // Footer pulling starts disabled, and onDeleteDynamic disables it again; header pulling is
        // switched in onOffsetChanged.
        pullLayout.setPullableView(recyclerView);
        pullLayout.setCanPullFoot(false);
        pullLayout.setDelayDist(150);
    }

    @Override
    protected void setContent(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_dynamic);
    }

    @Override
    protected void setListeners(Bundle savedInstanceState) {
        super.setListeners(savedInstanceState);
        // App bar offsets drive onOffsetChanged, which controls when the header can be pulled.
        if (appBarLayout != null) {
            appBarLayout.addOnOffsetChangedListener(this);
        }
        if (tagView != null) {
            tagView.setTagClickListener(new DynamicTagClickListener(this));
        }
        // tagViewB gets a DynamicTagListener, which sets the selection, scrolls to the top and
        // calls refreshList in that order.
        if (tagViewB != null) {
            tagViewB.setTagClickListener(new DynamicTagListener(this));
        }
        pullLayout.setPullListener(new DynamicPullListener(this));

        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new DynamicScrollListener(this));
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Only the cityLL view opens the city chooser page; every other click is handled by the
        // base class alone.
        if (view.getId() == R.id.cityLL) {
            PageRouter.getActivity("CITYCHOOSEACTIVITY").startActivity(getActivity(), null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddDynamic(AddDynamicData data) {
        scrollToTop();
        refreshList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteDynamic(DeleteDynamicData data) {
        if (!ListUtil.isEmptyOrNull(dynamicItems)) {
            for (DynamicItem item : dynamicItems) {
                try {
                    if (item.id.equals(data.id)) {
                        // The break right after remove is required, because continuing the
                        // for-each over the modified ArrayList would throw
                        // ConcurrentModificationException. Only the first item with a matching id
                        // is removed, and an item with a null id throws inside the try, is
                        // swallowed and skipped.
                        dynamicItems.remove(item);
                        if (dynamicListHelper != null) {
                            dynamicListHelper.refreshList();
                        }
                        pullLayout.setCanPullFoot(false);
                        break;
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and unregistered only in onDestroy, so @Subscribe
        // handlers can run between onDestroyView and the next view.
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
        // Only the ad manager, tag loader and list manager are dropped. dynamicItems and
        // dynamicLoader are kept, and initAdapter rebuilds the manager for the next view.
        if (advHelper != null) {
            advHelper = null;
        }
        if (tagListLoader != null) {
            tagListLoader = null;
        }
        if (dynamicListHelper != null) {
            dynamicListHelper = null;
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicListResult(FollowDyanmicListStatus status) {
        // Skips replies whose content_mode is not 2 and replies that arrive after onDestroyView
        // has cleared the helper.
        if (status.content_mode != 2 || dynamicListHelper == null) {
            return;
        }
        // bindPullPage receives the list, the pageIndex current at arrival and the new
        // status.list.
        dynamicListHelper.bindPullPage(pullLayout, dynamicItems, pageIndex, pageSize, startIndex, status.list);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicNotify(NotifyDynamicData data) {
        if (!ListUtil.isEmptyOrNull(dynamicItems)) {
            for (DynamicItem item : dynamicItems) {
                try {
                    if (item.id.equals(data.dynamicId)) {
                        // Counts are stored as strings, so they are parsed, the event's counts are
                        // added as deltas and the sums are written back: a like_num of "10" with
                        // data.like_num 1 becomes "11". A non-numeric count throws
                        // NumberFormatException before anything is written, so that item is left
                        // unchanged.
                        int like_num = Integer.valueOf(item.like_num);
                        int comment_num = Integer.valueOf(item.comment_num);
                        item.like_num = String.valueOf(like_num + data.like_num);
                        item.comment_num = String.valueOf(comment_num + data.comment_num);
                        // Flags are overwritten only when the event carries a non-empty value, so
                        // an event can change the counts alone.
                        if (!StringUtil.isEmptyOrNull(data.islike)) {
                            item.iszan = data.islike;
                        }
                        if (!StringUtil.isEmptyOrNull(data.iscollect)) {
                            item.is_collect = data.iscollect;
                        }
                        if (!StringUtil.isEmptyOrNull(data.isbuy)) {
                            item.is_buy = data.isbuy;
                        }
                        dynamicListHelper.refreshList();
                        break;
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData data) {
        boolean change = false;
        if (!ListUtil.isEmptyOrNull(dynamicItems)) {
            for (DynamicItem item : dynamicItems) {
                try {
                    // There is no break here: every item posted by that user gets the new follow
                    // state, and the adapter is refreshed once, and only if at least one item
                    // matched.
                    if (item.user.id.equals(data.userid)) {
                        item.user.is_follow = data.isfollow;
                        change = true;
                    }
                } catch (Exception e) {
                }
            }

            if (change && dynamicListHelper != null) {
                dynamicListHelper.refreshList();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotAdvResult(HotAdvStatus status) {
        if (bannerView == null) {
            return;
        }
        // Applies whatever ad response arrives; refreshList later checks isHasAdv to decide
        // whether to request ads again.
        bannerView.setAdv(status.advResponse);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // An offset of 0 means the app bar is fully expanded. Only then can the list header be
        // pulled to refresh, and the transparent overlay is hidden at that point and shown once
        // the bar starts to collapse.
        pullLayout.setCanPullHead(i == 0);
        if (transparentView != null) {
            if (i == 0) {
                transparentView.setVisibility(View.INVISIBLE);
            } else {
                transparentView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Banner autoplay is paused here and restarted in onShow.
        if (bannerView != null) {
            bannerView.pauseAutoPlay();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagListResult(DynamicTagStatus status) {
        // Only replies for tag list 4, the one requested in requestTagList, are applied, and each
        // accepted reply restarts the feed from page 0.
        if (status.dynamicContentMode != 4) {
            return;
        }
        if (tagView != null) {
            tagView.setTags(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels, status.tags);
        }
        if (tagViewB != null) {
            tagViewB.setTags(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels, status.tags);
        }
        refreshList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData data) {
        if ("dynamic".equals(data.item.type)) { //动态点击，回到顶部
            scrollToTop();
        }
    }

    /**
     * The feed is not requested here; it starts from onTagListResult once the tags arrive.
     */
    @Override
    protected void loadData(Bundle savedInstanceState) {
        requestTagList();
    }

    @Override
    protected void onShow() {
        super.onShow();
        if (bannerView != null) {
            bannerView.startAutoPlay();
        }
    }
}
