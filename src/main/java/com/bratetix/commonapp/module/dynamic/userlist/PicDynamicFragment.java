/*
 * Shows one user's list fetched by DynamicListLoader.loadUserPics, 100 items per request, as a tab
 * whose PullLayout is shared with the host's other tabs. requestPage creates the loader on first
 * use, builds the DynamicListManager once and requests a page at offset. onDynamicListResult
 * accepts only UserDyanmicListStatus events with content_mode 1 and lets the binder merge them
 * into items. Delete and notify events edit items in place. Unlike the other two tabs, this one
 * publishes no list size.
 */
package com.bratetix.commonapp.module.dynamic.userlist;

import android.os.Bundle;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.dynamic.DynamicListLoader;
import com.bratetix.commonapp.module.dynamic.DynamicListManager;
import com.bratetix.commonapp.module.dynamic.UserDyanmicListStatus;
import com.bratetix.commonapp.module.dynamic.event.DeleteDynamicData;
import com.bratetix.commonapp.module.dynamic.event.NotifyDynamicData;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PicDynamicFragment extends DynamicBaseFragment {
    private String userId;
    private MyRecyclerView recyclerView;
    private PullLayout pullLayout;
    private View headerView;
    private boolean autoLoad = true;
    private DynamicListLoader loader;
    private DynamicListManager binder;
    private EmptyStateAdapter loadMoreCallback;

    /**
     * offset travels with the next request and is what bindPullPage gets when that page returns,
     * so onRefresh resets it to startOffset before requesting.
     */
    private final int startOffset = 0;
    private final int pageSize = 100;
    private int offset = startOffset;

    private ArrayList<DynamicItem> items;

    private void ensureAdapter() {
        if (items == null) {
            items = new ArrayList<>();
        }
        if (binder == null) {
            binder = new DynamicListManager(getActivity());
            // A boolean resource chooses between two list types, so the layout can vary by
            // resource configuration without code changes. The choice is fixed once the binder
            // exists.
            if (getResources().getBoolean(R.bool.flav_dynamic_pic_grid)) {
                binder.setListType(68);
            } else {
                binder.setListType(64);
            }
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
     * Returns early until a first request has made the loader. Otherwise the next offset comes
     * from the loader helper applied to items and pageSize.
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
            loadMoreCallback = new PicLoadMoreCallback(this);
        }
        return loadMoreCallback;
    }

    public PicDynamicFragment() {
    }

    private void requestPage() {
        if (loader == null) {
            loader = new DynamicListLoader(getActivity().getApplication());
        }
        ensureAdapter();
        // Sends the negation of autoLoad, which is true by default, so false goes out unless
        // setAutoLoad(false) came first.
        loader.loadUserPics(offset, pageSize, userId, !autoLoad);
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
            recyclerView.addOnScrollListener(new PicScrollListener(this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered for the fragment's whole life and unregistered in onDestroy, so the handlers
        // must cope with events before the view exists.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Removes the first item with a matching id and breaks at once, since an enhanced for loop
     * throws ConcurrentModificationException if it goes on after the ArrayList changed. An item
     * with a null id is skipped by the empty catch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteDynamic(DeleteDynamicData a_event) {
        if (!ListUtil.isEmptyOrNull(items)) {
            for (DynamicItem item : items) {
                try {
                    if (item.id.equals(a_event.id)) {
                        items.remove(item);
                        binder.refreshList();
                        break;
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicListResult(UserDyanmicListStatus a_status) {
        // content_mode 1 marks pages for this tab. NormalDynamicFragment takes content_mode 0 from
        // the same event type. Pages before the view exists are dropped.
        if (a_status.content_mode != 1) {
            return;
        }
        if (!viewCreated) {
            return;
        }
        binder.bindPullPage(pullLayout, items, offset, pageSize, 0, a_status.list);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicNotify(NotifyDynamicData a_event) {
        if (!ListUtil.isEmptyOrNull(items)) {
            for (DynamicItem item : items) {
                try {
                    if (item.id.equals(a_event.dynamicId)) {
                        // Counters are strings: "7" likes with an event delta of -1 become "6". A
                        // non-numeric value throws before any write, so the item is left
                        // untouched.
                        int like_num = Integer.valueOf(item.like_num);
                        int comment_num = Integer.valueOf(item.comment_num);

                        item.like_num = String.valueOf(like_num + a_event.like_num);
                        item.comment_num = String.valueOf(comment_num + a_event.comment_num);

                        // Flags are overwritten only by non-empty event values.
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
        // onSelected sets this when the tab was picked before its view was built, so the pull
        // layout is claimed here instead.
        if (pendingRefresh) {
            bindPullableView();
        }
    }
}
