/*
 * Picks which adapter and layout manager a MyRecyclerView shows for a friend list, and merges
 * paged results into the shared item list. Callers first set the activity, recycler view, items,
 * listeners, placeholder and empty view, then call initAdapters, which builds all four adapters
 * over the current items and applies a first layout. After that, refresh, toggleCompact and
 * onPullResult re-run updateLayout and notify whichever adapter is attached. The state field
 * records the attached adapter, so a layout switch only happens when the target changes. A null
 * entry at the end of the items marks a loading footer row.
 */
package com.bratetix.commonapp.module.user.friend;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonapp.module.common.adapter.AdapterCallback;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.user.friend.adapter.FriendListAdapter;
import com.bratetix.commonapp.module.user.friend.adapter.LoadMoreAdapter;
import com.bratetix.commonapp.module.user.friend.adapter.MsgFriendAdapter;
import com.bratetix.commonapp.pojo.user.friend.FanFavItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class FriendListController {

    private Activity activity;
    /**
     * Backing list for emptyAdapter. It holds a single EmptyData, so the empty adapter draws one
     * placeholder row. refresh and applyItems swap that entry for EmptyData(1).
     */
    private ArrayList<EmptyData> emptyList;
    private int listType = 14;
    private boolean isCompact = false;
    int spanCount = 2;
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private MyRecyclerView recyclerView;
    private EmptyDataAdapter emptyAdapter;
    private FriendListAdapter fanAdapter;
    private MsgFriendAdapter msgAdapter;
    private LoadMoreAdapter loadMoreAdapter;

    ArrayList<FanFavItem> items;
    private View emptyView;
    private EmptyStateAdapter itemListener;
    private Bitmap placeholder;
    private AdapterCallback headerListener;
    private androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup spanSizeLookup;

    /**
     * The three state values name the attached adapter: stateEmpty for emptyAdapter, stateNormal
     * for the friend or message adapter, and stateRest for loadMoreAdapter. The controller starts
     * in stateEmpty.
     */
    private final int stateEmpty = 0;
    private final int stateNormal = 1;
    private final int stateRest = 2;

    private int state = stateEmpty;

    public FriendListController(Activity activity) {
        this.activity = activity;

        emptyList = new ArrayList<>();
        emptyList.add(new EmptyData());
    }

    /**
     * Built on first call and cached, so repeated calls return the same lookup instance.
     */
    private androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        if (spanSizeLookup == null) {
            spanSizeLookup = new FriendSpanSizeLookup(this);
        }
        return spanSizeLookup;
    }

    /**
     * With null or empty items, emptyAdapter is reattached with the linear manager on every call.
     * Otherwise compact mode uses the grid manager with loadMoreAdapter, and normal mode uses the
     * linear manager with msgAdapter for list types 21 and 19, or fanAdapter for any other type.
     * The non-empty branches skip setAdapter when state already matches, so repeated calls leave
     * the attached adapter in place. initAdapters must have created the adapters and managers
     * first.
     */
    private void updateLayout() {
        if (ListUtil.isEmptyOrNull(items)) {
            emptyAdapter.setRecyclerView(recyclerView);
            emptyAdapter.setEmptyView(emptyView);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(emptyAdapter);
            state = stateEmpty;
        } else {
            if (isCompact) {
                if (state != stateRest) {
                    // The recycler view itself is passed as loadMoreAdapter's emptyView, and that
                    // adapter reads its width to size the footer row.
                    loadMoreAdapter.setEmptyView(recyclerView);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    recyclerView.setAdapter(loadMoreAdapter);
                }
                state = stateRest;
            } else {
                if (state != stateNormal) {
                    // 列表类型 21、19 使用按首字母分组的适配器
                    if (listType == 21 || listType == 19) {
                        // msgAdapter sizes its null rows from the width of this view in the same
                        // way.
                        msgAdapter.setHeaderView(recyclerView);
                        recyclerView.setLayoutManager(linearLayoutManager);
                    } else {
                        fanAdapter.setEmptyView(recyclerView);
                        recyclerView.setLayoutManager(linearLayoutManager);
                    }

                    if (listType == 21 || listType == 19) {
                        recyclerView.setAdapter(msgAdapter);
                    } else {
                        recyclerView.setAdapter(fanAdapter);
                    }
                }
                state = stateNormal;
            }
        }
    }

    /**
     * Re-applies the layout and notifies the attached adapter. With no items, the placeholder
     * entry is first replaced by EmptyData(1). Any exception is caught and ignored, so a call made
     * before initAdapters has no effect.
     */
    public void refresh() {
        try {
            updateLayout();
            if (ListUtil.isEmptyOrNull(items)) {
                emptyList.clear();
                emptyList.add(new EmptyData(1));
                emptyAdapter.notifyDataSetChanged();
            } else {
                if (isCompact) {
                    loadMoreAdapter.notifyDataSetChanged();
                } else {
                    if (listType == 21 || listType == 19) {
                        msgAdapter.notifyDataSetChanged();
                    } else {
                        fanAdapter.notifyDataSetChanged();
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    public void setListType(int listType) {
        // updateLayout, refresh and applyItems use this value to pick an adapter, and initAdapters
        // passes it to each adapter, so set it before initAdapters. isCompact ends up false for
        // any type given.
        this.listType = listType;
        if (this.listType == 14) {
            isCompact = false;
        } else {
            isCompact = false;
        }
    }

    /**
     * Each adapter is constructed with the current items, so setItems should run first. The
     * listeners, placeholder, list type and spanCount are read here, so their setters must also
     * run before this call. The closing updateLayout needs recyclerView, and also emptyView when
     * the list is empty.
     */
    public void initAdapters() {
        emptyAdapter = new EmptyDataAdapter(activity, emptyList);
        emptyAdapter.setCallback(headerListener);
        emptyAdapter.setViewType(listType);
        emptyAdapter.setBitmap(placeholder);


        loadMoreAdapter = new LoadMoreAdapter(activity, items);
        loadMoreAdapter.setSpanCount(spanCount);
        loadMoreAdapter.setListener(itemListener);
        loadMoreAdapter.setActivity(activity);
        loadMoreAdapter.setListType(listType);

        fanAdapter = new FriendListAdapter(activity, items);
        fanAdapter.setListener(itemListener);
        fanAdapter.setActivity(activity);
        fanAdapter.setListType(listType);

        msgAdapter = new MsgFriendAdapter(activity, items);
        msgAdapter.setActivity(activity);
        msgAdapter.setListType(listType);

        // The grid has spanCount columns (2 by default) and uses the cached span lookup. The
        // linear manager serves the empty state and every non-compact layout.
        gridLayoutManager = new GridLayoutManager(activity, spanCount);
        gridLayoutManager.setSpanSizeLookup(getSpanSizeLookup());

        linearLayoutManager = new LinearLayoutManager(activity);

        updateLayout();
    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setItems(ArrayList<FanFavItem> items) {
        this.items = items;
    }


    public void setPlaceholder(Bitmap placeholder) {
        // Also pushes the bitmap to emptyAdapter if it already exists, so this works before or
        // after initAdapters.
        this.placeholder = placeholder;
        if (emptyAdapter != null) {
            emptyAdapter.setBitmap(placeholder);
        }
    }

    public void toggleCompact() {
        // Flips between the grid and linear layouts; updateLayout swaps the adapter, but no notify
        // is issued here.
        isCompact = !isCompact;
        updateLayout();
    }

    public void setItemListener(EmptyStateAdapter emptyStateAdapter) {
        this.itemListener = emptyStateAdapter;
    }

    public void setHeaderListener(AdapterCallback headerListener) {
        this.headerListener = headerListener;
    }

    public void setEmptyView(View v) {
        this.emptyView = v;
    }

    // 将 loadMore 结果应用到列表并刷新
    private void applyItems(ArrayList<FanFavItem> newList, boolean fullPages) {
        // Installs newList as the items and redraws. When fullPages is true, a null is appended
        // after the data: the adapters show a null as the loading footer, and binding it fires the
        // listener's reset once. Clearing loadMoreTriggered lets the next footer bind fire again.
        // Example: 20 items with fullPages true become 21 entries, the last one being the footer.
        this.items = newList;
        updateLayout();

        if (ListUtil.isEmptyOrNull(this.items)) {
            emptyList.clear();
            emptyList.add(new EmptyData(1));
            emptyAdapter.notifyDataSetChanged();
        } else {
            if (fullPages) {
                this.items.add(null); // 作为 footer 的占位
            }
            if (isCompact) {
                loadMoreAdapter.setLoadMoreTriggered(false);
                loadMoreAdapter.notifyDataSetChanged();
            } else {
                if (listType == 21 || listType == 19) {
                    msgAdapter.notifyDataSetChanged();
                } else {
                    fanAdapter.setLoadMoreTriggered(false);
                    fanAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    // 封装 loadMore 回调逻辑
    public void onPullResult(PullLayout pullLayout, ArrayList<FanFavItem> items, int pageIndex, int pageSize, int firstPageNum, ArrayList<FanFavItem> pageItems) {
        // Merges one page into the caller's list. When pageIndex equals firstPageNum the list is
        // cleared; on later pages a trailing null footer is dropped, which needs a non-empty list.
        // A non-empty page disables foot-pulling, is appended, and FriendListManager.hasFullPages
        // decides whether a footer is added. An empty page adds nothing and enables foot-pulling
        // only when hasFullPages allows it. Example: page 2 with 20 items over 20 items plus a
        // footer drops the footer and ends with 40 items.
        ArrayList<FanFavItem> newList;
        if (pageIndex == firstPageNum) {
            items.clear();
        } else {
            int lastIndex = items.size() - 1;
            FanFavItem lastItem = items.get(lastIndex);
            if (lastItem == null) items.remove(lastIndex);
        }

        if (!ListUtil.isEmptyOrNull(pageItems)) {
            if (pullLayout != null) pullLayout.setCanPullFoot(false);
            items.addAll(pageItems);
            newList = items;
            boolean full = FriendListManager.hasFullPages(items, pageSize);
            applyItems(newList, full);
        } else {
            if (pullLayout != null) pullLayout.setCanPullFoot(FriendListManager.hasFullPages(items, pageSize));
            newList = items;
            applyItems(newList, false);
        }
        // The pull is finished on both paths, after the list has been applied.
        if (pullLayout != null) pullLayout.finishPull();
    }
}
