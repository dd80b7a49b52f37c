/*
 * Shows one user's list fetched by DynamicListLoader.loadUserDynamics, 100 items per request, as a
 * tab in a host whose tabs share one PullLayout. requestPage makes the loader on first use, builds
 * the DynamicListManager once and asks for a page at offset. onDynamicListResult takes
 * UserDyanmicListStatus events with content_mode 0 from the EventBus and lets the binder merge the
 * page into items. Delete and notify events edit items in place, and sizes go out through
 * UserBottomListSizeEvent under the tag "normal". onRefresh starts over at offset 0, and the
 * header adapter's reset calls loadMore for the next offset.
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

public class NormalDynamicFragment extends DynamicBaseFragment {
    private String userId;
    private MyRecyclerView recyclerView;
    private PullLayout pullLayout;
    private View headerView;
    private boolean autoLoad = true;
    private DynamicListLoader loader;
    private DynamicListManager binder;
    private EmptyStateAdapter loadMoreCallback;

    /**
     * offset goes out with the next request and is handed to bindPullPage when that page comes
     * back, so onRefresh puts it back to startOffset first.
     */
    private final int startOffset = 0;
    private final int pageSize = 100;
    private int offset = startOffset;

    private ArrayList<DynamicItem> items;

    /**
     * Called before every request but builds the binder once, capturing recyclerView, headerView
     * and loader at that first call. setHeaderView therefore has to come before the first request
     * to reach the binder.
     */
    private void ensureAdapter() {
        if (items == null) {
            items = new ArrayList<>();
        }
        if (binder == null) {
            binder = new DynamicListManager(getActivity());
            binder.setListType(7);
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
     * Ignored until a first request has created the loader. The next offset is computed by the
     * loader helper from the current items and pageSize.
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
            loadMoreCallback = new NormalLoadMoreCallback(this);
        }
        return loadMoreCallback;
    }

    public NormalDynamicFragment() {
    }

    private void requestPage() {
        if (loader == null) {
            loader = new DynamicListLoader(NormalDynamicFragment.this.getActivity().getApplication());
        }
        ensureAdapter();
        // The last argument is the negation of autoLoad. autoLoad defaults to true, so false is
        // sent unless setAutoLoad(false) ran before this request.
        loader.loadUserDynamics(offset, pageSize, userId, !autoLoad);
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
            recyclerView.addOnScrollListener(new NormalScrollListener(this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered for the whole fragment lifetime and paired with unregister in onDestroy.
        // Events may therefore come before the view exists, which the handlers check for.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Removes the first item with a matching id. Breaking straight after the removal keeps the
     * enhanced for loop from throwing ConcurrentModificationException. A null id throws and is
     * swallowed, so that item is skipped.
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
                UserBottomListSizeEvent.setListSizeEvent(items.size(), "normal");
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * PicDynamicFragment subscribes to the same event type. content_mode 0 marks pages for this
     * tab and 1 pages for that one, so each tab ignores the other's results. Pages arriving before
     * the view is built are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicListResult(UserDyanmicListStatus a_status) {
        if (a_status.content_mode != 0) {
            return;
        }
        if (!viewCreated) {
            return;
        }
        binder.bindPullPage(pullLayout, items, offset, pageSize, 0, a_status.list);
        UserBottomListSizeEvent.setListSizeEvent(a_status.list.size(), "normal");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicNotify(NotifyDynamicData a_event) {
        if (!ListUtil.isEmptyOrNull(items)) {
            for (DynamicItem item : items) {
                try {
                    if (item.id.equals(a_event.dynamicId)) {
                        // Counters are strings: a comment_num of "4" plus an event delta of 2
                        // becomes "6". A non-numeric value throws before anything is assigned,
                        // leaving the item unchanged.
                        int like_num = Integer.valueOf(item.like_num);
                        int comment_num = Integer.valueOf(item.comment_num);

                        item.like_num = String.valueOf(like_num + a_event.like_num);
                        item.comment_num = String.valueOf(comment_num + a_event.comment_num);

                        // Each flag is copied only when the event holds a non-empty value for it.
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
        // Set by onSelected if the tab was chosen before its view existed. The pull layout is
        // taken over here once the list is in place.
        if (pendingRefresh) {
            bindPullableView();
        }
    }
}
