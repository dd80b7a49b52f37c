/*
 * Shows a pull-to-refresh list of dynamic items for one topic tag, requested 100 at a time.
 * refresh() and loadMore() set offset and call requestData(), which lazily builds the loader and
 * the list manager and then asks for a page. The page comes back later as an AllDyanmicListStatus
 * event, and onDynamicListResult binds it into the shared items list. Other EventBus events add,
 * delete or patch entries in that same list in place and ask the manager to redraw. All handlers
 * run on the main thread, and the fragment stays registered from onCreate to onDestroy.
 */
package com.bratetix.commonapp.module.dynamic.feed;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.dynamic.AllDyanmicListStatus;
import com.bratetix.commonapp.module.dynamic.DynamicListLoader;
import com.bratetix.commonapp.module.dynamic.DynamicListManager;
import com.bratetix.commonapp.module.dynamic.activity.event.DyListScrollStatusData;
import com.bratetix.commonapp.module.dynamic.event.AddDynamicData;
import com.bratetix.commonapp.module.dynamic.event.DeleteDynamicData;
import com.bratetix.commonapp.module.dynamic.event.NotifyDynamicData;
import com.bratetix.commonapp.module.user.FollowUserData;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint({"ValidFragment"})
public class DynamicListFragment extends BaseFragment {
    private final int pageSize = 100;
    private final int startOffset = 0;
    DyListScrollStatusData scrollStatus;
    private String tagId;//话题标签
    private DynamicListLoader requester;
    // Shared by this fragment and the list manager. It outlives onDestroyView, so a manager
    // rebuilt for a new view reuses the items already loaded.
    private ArrayList<DynamicItem> items;
    private DynamicListManager adapter;
    private PullLayout pullLayout;
    private EmptyStateAdapter loadMoreCallback;
    private MyRecyclerView recyclerView;
    // Offset sent with the latest request and handed to bindPullPage along with the result.
    // refresh() resets it to startOffset.
    private int offset = 0;

    // tagId is set only here. It is sent with every request and compared with each result's tagid,
    // so results for other tags are dropped.
    public DynamicListFragment(String tagid) {
        this.tagId = tagid;
    }

    //初始化列表
    private void initAdapter() {
        if (items == null) {
            items = new ArrayList<>();
        }
        // Built once per view. requester must already exist because it is passed to setController,
        // which is why requestData creates the loader before calling here.
        if (adapter == null) {
            adapter = new DynamicListManager(getActivity());
            adapter.setListType(7);
            adapter.setItems(items);
            adapter.setRecyclerView(recyclerView);
            adapter.setHeaderAdapter(getLoadMoreCallback());
            adapter.setController(requester);
            adapter.initAdapters();
        }
    }

    //加载更多
    final void loadMore() {
        // Before the first refresh there is no loader, so a load-more request is ignored.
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
            loadMoreCallback = new DynamicListLoadMore(this);
        }
        return loadMoreCallback;
    }

    private void requestData() {
        if (requester == null) {
            requester = new DynamicListLoader(getActivity().getApplication());
        }
        initAdapter();
        // This only sends the request; the page arrives later through onDynamicListResult.
        requester.loadAllList(offset, pageSize, tagId);
    }

    //刷新列表
    final void refresh() {
        offset = startOffset;

        requestData();
    }

    //停止滚动并回到顶部
    private void scrollToTop() {
        // There is nothing to scroll when the list is empty or the view is gone.
        if (!ListUtil.isEmptyOrNull(items) && recyclerView != null) {
            recyclerView.stopScroll();
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        pullLayout = (PullLayout) findView(R.id.pullView);
        recyclerView = (MyRecyclerView) findView(R.id.rv_list);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        if (pullLayout != null) {
            pullLayout.setPullableView(recyclerView);
            // Footer pulling is off; further pages are requested through the load-more header
            // adapter.
            pullLayout.setCanPullFoot(false);
            pullLayout.setDelayDist(150.0F);
        }
        if (pullLayout != null) {
            pullLayout.setPullListener(new DynamicListPullListener(this)); //下拉刷新
        }
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new DynamicListScrollListener(this));// 滚动监听事件
        }
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_taglist);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddDynamic(AddDynamicData data) {
        // A new item was posted, so the list jumps to the top and then reloads from offset 0.
        scrollToTop();
        refresh();
    }

    //注册eventbus
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Paired with unregister in onDestroy rather than onDestroyView, so events still edit
        // items while the view is gone.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    //删除动态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteDynamic(DeleteDynamicData data) {
        if (ListUtil.isEmptyOrNull(items)) {
            return;
        }
        for (DynamicItem item : items) {
            // An item with a null id throws here; the exception is swallowed and the scan moves on
            // to the next item.
            try {
                if (item.id.equals(data.id)) {
                    // Returning right after remove keeps the for-each loop from calling next() on
                    // a modified list, which would throw ConcurrentModificationException. Only the
                    // first item with a matching id is removed.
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
        // Once the manager is dropped, the result, delete and follow handlers skip redraws until
        // requestData builds a new one for the new view.
        if (adapter != null) {
            adapter = null;
        }
        super.onDestroyView();
    }

    //动态接口结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicListResult(AllDyanmicListStatus status) {
        // Results from other query modes, such as the video feed's mode 2, are ignored.
        if (status.queryMode != 0) {
            return;
        }
        //过滤
        if (tagId.equals(status.tagid) && adapter != null) {
            // adapter is set to null in onDestroyView, so a result arriving after that is
            // ignored here.
            adapter.bindPullPage(pullLayout, items, offset, pageSize, startOffset, status.list);
        }
    }

    //同步单个动态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicNotify(NotifyDynamicData data) {
        if (ListUtil.isEmptyOrNull(items)) {
            return;
        }
        for (DynamicItem item : items) {
            try {
                if (item.id.equals(data.dynamicId)) { // 定位

                    // Counters are stored as strings, so they are parsed, shifted by the event's
                    // deltas and written back. For example, like_num "12" with data.like_num 1
                    // becomes "13". If either string is not a number, parsing throws before
                    // anything is written, and the item stays unchanged.
                    int like_num = Integer.valueOf(item.like_num);
                    int comment_num = Integer.valueOf(item.comment_num);

                    like_num = like_num + data.like_num;
                    comment_num = comment_num + data.comment_num;

                    item.like_num = String.valueOf(like_num);
                    item.comment_num = String.valueOf(comment_num);

                    // Flags are overwritten only when the event carries a non-empty value, so an
                    // event can change counts without touching them.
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

    //同步用户的关注状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData data) {
        if (ListUtil.isEmptyOrNull(items)) {
            return;
        }
        boolean changed = false;
        // Unlike delete and notify, this loop does not stop at the first hit. Every item by that
        // user gets the new follow state, and the list then redraws once.
        for (DynamicItem item : items) {
            try {
                if (item.user.id.equals(data.userid)) {// 定位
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

    @Override
    protected void loadData(Bundle bundle) {
        // The initial load is a full refresh from offset 0.
        refresh();
    }
}
