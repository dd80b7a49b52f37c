/*
 * Shows the feed of posts from followed users, with a pull-to-refresh list, ad banner and tag
 * strip but no location step. initData asks TagListManager for tags of mode 7. The matching
 * DynamicTagStatus fills the tag views and calls refreshAll, which resets paging and requests the
 * first page through loadFollowList. Pages return as FollowDyanmicListStatus with content_mode 0
 * and are bound into dynamicItems, the list shared with DynamicListManager, while add, delete,
 * count and follow events edit it in place.
 */
package com.bratetix.commonapp.module.dynamic.feed;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.adv.AdvManager;
import com.bratetix.commonapp.module.adv.HotAdvStatus;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.dynamic.DynamicListLoader;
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

public class FollowDynamicFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener, DynamicListMode {
    private MyRecyclerView recyclerView;
    private AppBarLayout appBar;
    private PullLayout pullLayout;
    /**
     * offset is reset to startOffset (0) by refreshAll and recomputed by updateOffset; each
     * request asks for 100 items.
     */
    private final int startOffset = 0;
    private final int pageSize = 100;
    private int offset = 0;
    /**
     * Shared with the adapter and bindPullPage; it survives onDestroyView, so a new adapter reuses
     * the loaded items.
     */
    private ArrayList<DynamicItem> dynamicItems;
    private AdvManager advHelper;
    private HotBannerView banner;
    /**
     * Created by initAdapter, cleared in onDestroyView; list results are dropped while it is null.
     */
    private com.bratetix.commonapp.module.dynamic.DynamicListManager listAdapter;
    private com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter adapterCallback;
    private TagListManager tagHelper;
    private DynamicListLoader pageRequest;
    DyListScrollStatusData scrollStatus;

    /**
     * Either tag view may be absent; where both exist, tagViewB is read last and overrides
     * tagView.
     */
    TagView tagView;
    TagView_B tagViewB;

    // 加载下一页
    final void updateOffset() {
        // No loader means no first request has been made yet, so there is no next page to fetch.
        if (pageRequest == null) {
            return;
        }
        // Offset is derived by DynamicListLoader.getDynamicPageCount from the held items and page
        // size.
        offset = DynamicListLoader.getDynamicPageCount(dynamicItems, pageSize);
        requestDynamicList();
    }

    /**
     * Runs its setup only once; pageRequest must already exist because it is passed to
     * setController. This feed uses list type 7.
     */
    private void initAdapter() {
        if (dynamicItems == null) {
            dynamicItems = new ArrayList<>();
        }
        if (listAdapter == null) {
            listAdapter = new com.bratetix.commonapp.module.dynamic.DynamicListManager(getActivity());
            listAdapter.setListType(7);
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

    private EmptyStateAdapter getAdapterCallback() {
        if (adapterCallback == null) {
            // Created once with this fragment and reused on later calls.
            adapterCallback = new ChildRefreshListener(this);
        }
        return adapterCallback;
    }

    /**
     * Skipped when the layout has no banner; the AdvManager is created lazily and its result
     * arrives as HotAdvStatus.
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
        // pullLayout is the one view used later without a null check.
        tagView = (TagView) findViewById(R.id.tagView);
        tagViewB =(TagView_B) findViewById(R.id.tagView_B);
        pullLayout = (PullLayout) findViewById(R.id.pullView);
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_list);
        appBar = (AppBarLayout) findViewById(R.id.appbar);
        banner = (HotBannerView) findViewById(R.id.advbanner);
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);
        if (banner != null) {
            int displayWidth = DisplayUtil.getDisplayMetrics(getActivity()).widthPixels;
            // Banner height is set from the screen width in pixels.
            banner.applyHeightRatio(displayWidth);
        }
        pullLayout.setPullableView(recyclerView);
        // Only pull-down is enabled at start.
        pullLayout.setCanPullFoot(false);
        pullLayout.setDelayDist(150);
    }

    /**
     * The loader is created before initAdapter so the adapter gets it as controller. The request
     * carries the selected tag's id, or an empty string with no tag, and no city.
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
            pageRequest.loadFollowList(offset, pageSize, "");
        } else {
            pageRequest.loadFollowList(offset, pageSize, selectedTag.id);
        }
    }

    private void requestTagList() {
        if (tagHelper == null) {
            tagHelper = new TagListManager(getActivity().getApplication());
        }
        // Mode 7 is the dynamicContentMode that onTagListResult accepts.
        tagHelper.loadDynamicTags(7);
    }

    final void refreshAll() {
        // Goes back to the first page, fetches ads only while the banner has none, then requests
        // the list.
        offset = startOffset;
        if (banner != null && !banner.isHasAdv()) {
            loadBannerAdv();
        }
        requestDynamicList();
    }


    final void scrollToTop() {
        // Does nothing on an empty list; stopScroll halts a fling before jumping to position 0.
        if (!ListUtil.isEmptyOrNull(dynamicItems)) {
            if (recyclerView != null) {
                recyclerView.stopScroll();
                recyclerView.scrollToPosition(0);
            }
        }
    }


    /**
     * After a post is added the list jumps to the top and reloads from offset 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddDynamic(AddDynamicData event) {
        scrollToTop();
        refreshAll();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The city row opens the city chooser through its router key.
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
            // Offset changes are handled in onOffsetChanged.
            appBar.addOnOffsetChangedListener(this);
        }
        if (tagView != null) {
            tagView.setTagClickListener(new TagClickListenerAll(this));
        }
        if (tagViewB != null) {
            tagViewB.setTagClickListener(new ChildTagSelectListener(this));
        }
        pullLayout.setPullListener(new PullListenerFollow(this));

        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new ScrollListenerFollow(this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The subscriber stays on the bus until onDestroy, so handlers may run while the view is
        // gone.
        EventBus.getDefault().register(this);// 注册
        super.onCreate(savedInstanceState);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteDynamic(DeleteDynamicData event) {
        // Only the first matching item is removed, and returning at once stops the for-each before
        // it advances over the changed list. Items with a null id throw in the try and are
        // skipped.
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
        // Helpers and adapter are dropped; dynamicItems, pageRequest and adapterCallback stay, and
        // the dropped parts are rebuilt on next use.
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
    public void onDynamicListResult(FollowDyanmicListStatus event) {
        // Only content_mode 0 belongs to this feed; other results are ignored.
        if (event.content_mode != 0) {
            return;
        }
        if (listAdapter == null) {
            return;
        }
        // The returned list is passed on with pullLayout, the shared list, offset and pageSize.
        listAdapter.bindPullPage(pullLayout, dynamicItems, offset, pageSize, 0, event.list);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicNotify(NotifyDynamicData event) {
        // String counts are parsed and shifted by the event deltas, e.g. comment_num "5" with
        // delta 2 becomes "7"; flags change only for non-empty event values. Parse failures or a
        // null id are swallowed and the loop continues.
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
        // All items by the user are updated, not just the first, and the adapter refreshes once if
        // any matched; items without a user are skipped.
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
        // Ad results need a banner view to show in.
        if (banner == null) {
            return;
        }
        banner.setAdv(event.advResponse);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // The list can be pulled down only while the app bar is fully expanded (offset 0).
        pullLayout.setCanPullHead(i == 0);
    }

    @Override
    public int getMode() {
        return MODE_FOLLOW;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Auto-play pauses here and is restarted from onStopBanner.
        if (banner != null) {
            banner.pauseAutoPlay();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagListResult(DynamicTagStatus event) {
        // Tag results for other modes are ignored. Unlike the all-posts feed, the first page is
        // requested right away through refreshAll.
        if (event.dynamicContentMode != 7) {
            return;
        }
        if (tagView != null) {
            tagView.setTags(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels, event.tags);
        }
        if (tagViewB != null) {
            tagViewB.setTags(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels, event.tags);
        }
        refreshAll();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData event) {
        // A top-bar tap on the "dynamic" item only scrolls to the top.
        if ("dynamic".equals(event.item.type)) {
            scrollToTop();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Everything starts with the tag request.
        requestTagList();
    }

    @Override
    public void onVisible() {
        super.onVisible();
    }

    @Override
    protected void onStopBanner() {
        super.onStopBanner();
        // The banner's auto-play is started after the base handling.
        if (banner != null) {
            banner.startAutoPlay();
        }
    }

}
