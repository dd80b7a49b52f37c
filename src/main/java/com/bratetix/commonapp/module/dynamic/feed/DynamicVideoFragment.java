/*
 * Shows the video feed: an ad banner, a tag row and an app bar above a pull-to-refresh list
 * requested 100 items at a time. Loading starts with the tags. When the tag result arrives,
 * refresh() reloads the banner if it has no ad and requests the first page for the selected tag,
 * and loadMore() later asks for further pages through the same requestData path. Pages, ads and
 * tags all come back as EventBus events on the main thread, and list and tag results are filtered
 * by mode 2. Add, delete, notify and follow events edit the shared items list in place, and the
 * fragment stays registered from onCreate to onDestroy.
 */
package com.bratetix.commonapp.module.dynamic.feed;

import android.os.Bundle;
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
import com.bratetix.commonapp.refresh.header.WhiteRefreshHeader;
import com.bratetix.commonapp.router.PageRouter;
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

public class DynamicVideoFragment
        extends BaseFragment
        implements DynamicListMode, AppBarLayout.OnOffsetChangedListener {

    private final int pageSize = 100;
    private final int startOffset = 0;
    DyListScrollStatusData scrollStatus;
    private AdvManager advHelper;
    private TagListManager tagListHelper;
    private DynamicListLoader requester;
    private ArrayList<DynamicItem> items;
    private DynamicListManager adapter;

    private HotBannerView bannerView;
    private AppBarLayout appBarLayout;
    private PullLayout pullLayout;
    private EmptyStateAdapter loadMoreCallback;
    private MyRecyclerView recyclerView;
    private int offset = 0;
    /**
     * The tag selected in this view decides which tag id requestData sends. The view is also
     * handed to the manager as its empty view.
     */
    TagView tagView;

    @Override
    public int getMode() {
        return 2;
    }

    private void initAdapter() {
        if (items == null) {
            items = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new DynamicListManager(getActivity());
            adapter.setListType(8);
            adapter.setItems(items);
            adapter.setRecyclerView(recyclerView);
            adapter.setEmptyView(tagView);
            adapter.setHeaderAdapter(getLoadMoreCallback());
            adapter.setController(requester);
            adapter.initAdapters();
        }
    }

    //加载更多
    final void loadMore() {
        if (requester == null) {
            return;
        }
        //重设加载页数
        int newOffset = DynamicListLoader.getDynamicPageCount(items, pageSize);
        offset = newOffset;
        requestData();
    }

    private EmptyStateAdapter getLoadMoreCallback() {
        if (loadMoreCallback == null) {
            loadMoreCallback = new VideoLoadMore(this);
        }
        return loadMoreCallback;
    }


    //首页轮播广告
    private void loadBanner() {

        // The banner is optional in the layout; without it, no ads are requested.
        if (bannerView == null) return;

        bannerView.setActivity(getActivity());
        // The ad manager is kept across refreshes and is only recreated after onDestroyView clears
        // it. Its ads arrive in onHotAdvResult.
        if (advHelper == null) {
            advHelper = new AdvManager(getActivity().getApplication());
        }

        bannerView.setAdvHelper(advHelper);
        advHelper.loadHotAdv();
    }

    private void requestData() {

        // Created before initAdapter because the manager receives it through setController.
        if (requester == null) {
            requester = new DynamicListLoader(getActivity().getApplication());
        }

        initAdapter();

        String tagid = null;
        TagItem selectTag = null;
        // With no tag view or no selected tag, an empty tag id is still sent; otherwise the
        // selected tag's id is used.
        if (tagView != null) {
            selectTag = tagView.getSelectedTag();
        }
        if (selectTag == null) {
            tagid = "";
        } else {
            tagid = selectTag.id;
        }

        requester.loadVideoList(offset, pageSize, tagid);
    }

    //加载标签
    private void requestTags() {
        if (tagListHelper == null) {
            tagListHelper = new TagListManager(getActivity().getApplication());
        }
        // Mode 2 matches the check in onTagListResult, which then triggers the first list refresh.
        tagListHelper.loadDynamicTags(2);
    }

    //刷新列表
    final void refresh() {
        offset = startOffset;

        // The banner is reloaded only while it has no ad, so pulling to refresh does not refetch
        // ads that are already shown.
        if (bannerView!=null && !bannerView.isHasAdv()) {
            loadBanner();
        }

        requestData();
    }

    //停止滚动并回到顶部
    final void scrollToTop() {
        if (!ListUtil.isEmptyOrNull(items) && recyclerView != null) {
            recyclerView.stopScroll();
            recyclerView.scrollToPosition(0);
            // The app bar is also expanded, because onOffsetChanged enables the pull header only
            // while the bar is fully open.
            if (appBarLayout != null) {
                appBarLayout.setExpanded(true);
            }
        }
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        tagView = (TagView) findView(R.id.tagView);
        pullLayout = (PullLayout) findView(R.id.pullView);
        recyclerView = (MyRecyclerView) findView(R.id.rv_list);
        appBarLayout = (AppBarLayout) findView(R.id.appbar);
        bannerView = (HotBannerView) findView(R.id.advbanner);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        if (bannerView != null) {
            // The banner height is set from the screen width in pixels.
            bannerView.applyHeightRatio(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels);
        }

        // Unlike the other views, pullLayout is used without a null check, so the layout must
        // contain R.id.pullView.
        pullLayout.setPullableView(recyclerView);
        pullLayout.setCanPullFoot(false);
        pullLayout.setHeader(new WhiteRefreshHeader());// 下拉刷新头部
        pullLayout.setDelayDist(150.0F);
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_dynamic_video);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);

        if (appBarLayout != null) {
            // This fragment itself handles the app bar offsets, in onOffsetChanged.
            appBarLayout.addOnOffsetChangedListener(this);
        }
        if (tagView != null) {
            tagView.setTagClickListener(new DynamicVideoTagListener(this)); //标签点击监听事件
        }

        pullLayout.setPullListener(new DynamicVideoPullListener(this)); //下拉刷新
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new DynamicVideoScrollListener(this));// 滚动监听事件
        }
    }

    //刷新动态列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddDynamic(AddDynamicData data) {
        scrollToTop();
        refresh();
    }

    @Override
    protected void loadData(Bundle bundle) {
        // Loading starts with the tags, not the list. onTagListResult calls refresh once the tag
        // row is filled, so the first list request comes after it.
        requestTags();
    }

    //城市选择页面启动方法
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.cityLL: {
                PageRouter.getActivity("CITYCHOOSEACTIVITY").start(getActivity(), null);
                break;
            }
        }

    }

    //注册Eventbus
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Paired with unregister in onDestroy rather than onDestroyView, so events still edit
        // items while the view is gone.
        EventBus.getDefault().register(this);// 注册
        super.onCreate(savedInstanceState);
    }

    //删除动态信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteDynamic(DeleteDynamicData data) {
        if (ListUtil.isEmptyOrNull(items)) {
            return;
        }
        for (DynamicItem item : items) {
            // A null id throws and is swallowed. Returning right after remove keeps the for-each
            // loop from failing on the modified list, and only the first match is removed.
            try {
                if (item.id.equals(data.id)) {
                    items.remove(item);
                    if (adapter != null) {
                        adapter.refreshList();
                    }
                    pullLayout.setCanPullFoot(false);
                    return;
                }
            } catch (Exception e) {
            }
        }
    }


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    //清除资源
    @Override
    public void onDestroyView() {
        // The helpers and the manager are dropped with the view; loadBanner, requestTags and
        // requestData rebuild them lazily, while items is kept and reused.
        if (advHelper != null) {
            advHelper = null;
        }
        if (tagListHelper != null) {// 清除
            tagListHelper = null;
        }
        if (adapter != null) {
            adapter = null;
        }
        super.onDestroyView();
    }

    //得到视频动态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicListResult(AllDyanmicListStatus status) {
        // Only mode-2 results are taken, and none once the manager has been dropped; there is no
        // tag id check here.
        if (status.queryMode != 2 || adapter == null) {
            return;
        }
        adapter.bindPullPage(pullLayout, items, offset, pageSize, startOffset, status.list);
    }

    //single
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicNotify(NotifyDynamicData data) {
        if (ListUtil.isEmptyOrNull(items)) {
            return;
        }
        for (DynamicItem item : items) {
            try {
                if (item.id.equals(data.dynamicId)) {
                    // Counters are strings, so they are parsed, shifted and written back. For
                    // example, comment_num "4" with data.comment_num -1 becomes "3". A non-numeric
                    // value throws before anything is written, so the item stays unchanged.
                    int like_num = Integer.valueOf(item.like_num);
                    int comment_num = Integer.valueOf(item.comment_num);

                    like_num = like_num + data.like_num;
                    comment_num = comment_num + data.comment_num;

                    item.like_num = String.valueOf(like_num);
                    item.comment_num = String.valueOf(comment_num);

                    // Flags are overwritten only when the event carries a non-empty value.
                    if (!StringUtil.isEmptyOrNull(data.islike)) {
                        item.iszan = data.islike;
                    }

                    if (!StringUtil.isEmptyOrNull(data.iscollect)) {
                        item.is_collect = data.iscollect;
                    }
                    if (!StringUtil.isEmptyOrNull(data.isbuy)) {
                        item.is_buy = data.isbuy;
                    }

                    adapter.refreshList();
                    return;
                }
            } catch (Exception e) {
            }
        }
    }

    //follow、unfollow用户关注情况
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData data) {
        if (ListUtil.isEmptyOrNull(items)) {
            return;
        }
        boolean changed = false;
        // Every item by that user is updated, not just the first, and the list then redraws once.
        for (DynamicItem item : items) {
            try {
                if (item.user.id.equals(data.userid)) {
                    changed = true;
                    item.user.is_follow = data.isfollow;
                }
            } catch (Exception e) {
            }
        }
        if (changed && adapter != null) {
            adapter.refreshList();
        }
    }

    //检查headerview的广告结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotAdvResult(HotAdvStatus data) {

        if (bannerView == null) return;

        // The event is not filtered by mode, so any hot-ad result posted is shown in this banner.
        bannerView.setAdv(data.advResponse);
    }


    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // AppBarLayout reports 0 when fully expanded and negative values as it collapses. At 0 the
        // pull header is enabled, and at -120 it is disabled, so pulling down refreshes only when
        // the bar is fully open.
        pullLayout.setCanPullHead(verticalOffset == 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Auto-play stops on pause and restarts in onVisible.
        if (bannerView != null) {
            bannerView.pauseAutoPlay();
        }
    }

    //得到头部标签列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagListResult(DynamicTagStatus data) {
        // Only mode-2 tag results are handled. Each accepted result resets the tags and triggers a
        // full refresh.
        if (data.dynamicContentMode != 2) {
            return;
        }

        if (tagView != null) {
            tagView.setTags(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels, data.tags);
        }

        refresh();
    }

    //点击顶部条目回到顶部
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData data) {
        // Only a top-bar item of type "dynamic_video" scrolls this list back up. Calling equals on
        // the constant also covers a null type.
        if ("dynamic_video".equals(data.item.type)) {
            scrollToTop();
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (bannerView != null) {
            // Paired with pauseAutoPlay in onPause.
            bannerView.startAutoPlay();
        }
    }
}
