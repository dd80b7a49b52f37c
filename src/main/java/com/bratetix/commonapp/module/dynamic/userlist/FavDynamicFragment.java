/*
 * Shows one user's list fetched by DynamicListLoader.loadUserLikedVideos, 100 items per request,
 * inside a host whose tabs share one PullLayout. requestPage creates the loader on first use,
 * builds the DynamicListManager once and asks for a page at offset. onDynamicListResult takes
 * FavVideoListStatus events from the EventBus and lets the binder merge that page into items.
 * Delete and notify events edit items in place, and sizes go out through UserBottomListSizeEvent
 * under the tag "fav". onRefresh restarts at offset 0, and the header adapter's reset calls
 * loadMore for the next offset.
 */
package com.bratetix.commonapp.module.dynamic.userlist;

import android.os.Bundle;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.dynamic.DynamicListLoader;
import com.bratetix.commonapp.module.dynamic.DynamicListManager;
import com.bratetix.commonapp.module.dynamic.FavVideoListStatus;
import com.bratetix.commonapp.module.dynamic.event.DeleteDynamicData;
import com.bratetix.commonapp.module.dynamic.event.NotifyDynamicData;
import com.bratetix.commonapp.module.user.UserBottomListSizeEvent;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FavDynamicFragment extends DynamicBaseFragment {
    private String userId;
    private MyRecyclerView recyclerView;
    private PullLayout pullLayout;
    private View headerView;
    private boolean autoLoad = true;
    private DynamicListLoader loader;
    private DynamicListManager binder;
    private EmptyStateAdapter loadMoreCallback;

    /**
     * offset is sent with the next request and is also what bindPullPage gets when that page
     * returns, so onRefresh resets it to startOffset before asking again.
     */
    private final int startOffset = 0;
    private final int pageSize = 100;
    private int offset = startOffset;

    private ArrayList<DynamicItem> items;

    /**
     * Runs on every request but builds the binder only once, so recyclerView, headerView and
     * loader are captured at the first call. requestPage creates the loader just before calling
     * this, so the binder never gets a null controller.
     */
    private void ensureAdapter() {
        if (items == null) {
            items = new ArrayList<>();
        }
        if (binder == null) {
            binder = new DynamicListManager(getActivity());
            binder.setListType(38);
            binder.setItems(items);
            binder.setRecyclerView(recyclerView);
            binder.setEmptyView(headerView);
            binder.setShowHeader(true);
            binder.setHeaderAdapter(getLoadMoreCallback());
            binder.setController(loader);
            binder.initAdapters();
        }
    }

    /**
     * Does nothing until a first request has created the loader. The next offset is worked out by
     * the loader helper from the loaded items and pageSize.
     */
    void loadMore() {
        if (loader == null) {
            return;
        }
        offset = DynamicListLoader.getDynamicPageCount(items, pageSize);
        requestPage();
    }

    private EmptyStateAdapter getLoadMoreCallback() {
        if (loadMoreCallback == null) {
            loadMoreCallback = new FavLoadMoreCallback(this);
        }
        return loadMoreCallback;
    }

    public FavDynamicFragment() {
    }

    private void requestPage() {
        if (loader == null) {
            loader = new DynamicListLoader(getActivity().getApplication());
        }
        ensureAdapter();
        loader.loadUserLikedVideos(offset, pageSize, userId);
    }


    @Override
    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    @Override
    public void setHeaderView(View header) {
        super.setHeaderView(header);
        this.headerView = header;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        recyclerView = (MyRecyclerView) this.findViewById(R.id.rv_list);
    }

    @Override
    public void setUserId(String userId) {
        super.setUserId(userId);
        this.userId = userId;
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        this.setContentView(R.layout.fragment_userdynamic);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new FavScrollListener(this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered for the whole fragment lifetime and unregistered in onDestroy, so events can
        // arrive before the view exists. The handlers therefore check items or viewCreated first.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Removes the first item with a matching id. The break right after removal avoids the
     * ConcurrentModificationException an enhanced for loop throws once its ArrayList has changed.
     * An item whose id is null throws and is skipped by the empty catch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteDynamic(DeleteDynamicData a_event) {
        if (!ListUtil.isEmptyOrNull(items)) {
            boolean needAdd = false;
            for (DynamicItem item : items) {
                try {
                    if (item.id.equals(a_event.id)) {
                        items.remove(item);
                        needAdd = true;
                        binder.refreshList();
                        break;
                    }
                } catch (Exception e) {

                }
            }
            if (needAdd) {
                UserBottomListSizeEvent.setListSizeEvent(items.size(), "fav");
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Pages that arrive before the view is built are dropped, not queued.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicListResult(FavVideoListStatus a_status) {
        if (!viewCreated) {
            return;
        }
        binder.bindPullPage(pullLayout, items, offset, pageSize, 0, a_status.list);
        // Reports the size of the page just received, not of the merged list.
        UserBottomListSizeEvent.setListSizeEvent(a_status.list.size(), "fav");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicNotify(NotifyDynamicData a_event) {
        if (!ListUtil.isEmptyOrNull(items)) {
            for (DynamicItem item : items) {
                try {
                    if (item.id.equals(a_event.dynamicId)) {
                        // Counts are stored as strings: "12" likes plus an event delta of 1 gives
                        // "13". A non-numeric count throws before any field is written, so that
                        // item stays as it was and the loop moves on.
                        int like_num = Integer.valueOf(item.like_num);
                        int comment_num = Integer.valueOf(item.comment_num);

                        item.like_num = String.valueOf(like_num + a_event.like_num);
                        item.comment_num = String.valueOf(comment_num + a_event.comment_num);

                        // Flags change only when the event carries a non-empty value, so an event
                        // that changes only counts leaves them alone.
                        if (!StringUtil.isEmptyOrNull(a_event.islike)) {
                            item.iszan = a_event.islike;
                        }
                        if (!StringUtil.isEmptyOrNull(a_event.iscollect)) {
                            item.is_collect = a_event.iscollect;
                        }
                        if (!StringUtil.isEmptyOrNull(a_event.isbuy)) {
                            item.is_buy = a_event.isbuy;
                        }
                        binder.refreshList();
                        break;
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        offset = startOffset;
        requestPage();
    }

    @Override
    public void bindPullableView() {
        super.bindPullableView();

        if (pullLayout != null && recyclerView != null) {
            pullLayout.setPullableView(recyclerView);
        }
    }

    @Override
    public void setPullLayout(PullLayout pullLayout) {
        super.setPullLayout(pullLayout);
        this.pullLayout = pullLayout;
    }

    @Override
    protected void onLazyLoad(Bundle savedInstanceState) {
        requestPage();
        // onSelected sets pendingRefresh when the tab was chosen before its view existed, so the
        // pull layout is claimed here once the list is built.
        if (pendingRefresh) {
            bindPullableView();
        }
    }
}
