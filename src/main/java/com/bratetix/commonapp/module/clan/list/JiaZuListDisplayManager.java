/*
 * Chooses between an empty-state adapter, a grid adapter and a linear adapter for one
 * RecyclerView, and merges paged results into the caller's item list. The owner calls the setters,
 * then initAdapters once, and afterwards passes every loaded page to onPageLoaded. onPageLoaded
 * clears or trims the list, appends the page and calls updateItems. updateItems reattaches the
 * right adapter through applyAdapter, adds a null footer entry when more pages may follow, and
 * re-arms the adapters' load-more trigger. currentState records which adapter is attached, so the
 * grid and linear adapters are swapped in only when the mode changes.
 */
package com.bratetix.commonapp.module.clan.list;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonapp.data.clan.JiaZuListLoader;
import com.bratetix.commonapp.module.clan.list.adapter.JiaZuGridAdapter;
import com.bratetix.commonapp.module.clan.list.adapter.JiaZuLinearAdapter;
import com.bratetix.commonapp.module.common.adapter.AdapterCallback;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.pojo.clan.JiaZuItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.recyclerview.StaggeredGridLayoutManager;
import lib.util.ListUtil;

public class JiaZuListDisplayManager {
    private EmptyDataAdapter emptyAdapter;
    private JiaZuLinearAdapter linearAdapter;
    private JiaZuGridAdapter gridAdapter;
    private Activity activity;
    /**
     * The same list object as the activity's; it may end in a null footer entry.
     */
    private ArrayList<JiaZuItem> items;

    /**
     * 29 selects the staggered layout for the grid; any other value uses the regular grid layout.
     */
    private int listType = 35;
    private boolean showGrid = false;
    private int spanCount = 0;//列数
    /**
     * Single-entry backing list for the empty adapter; it holds EmptyData() until an empty result
     * replaces it with EmptyData(1).
     */
    private ArrayList<EmptyData> emptyData;
    private Bitmap emptyBitmap;
    private EmptyStateAdapter loadMoreListener;
    private AdapterCallback headerAdapter;
    private View headerView;

    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private StaggeredGridLayoutManager staggeredLayoutManager;

    private MyRecyclerView recyclerView;

    private final int stateEmpty = 0;
    private final int stateLinear = 1;
    private final int stateGrid = 2;
    /**
     * Starts as empty, so the first non-empty load always attaches the grid or linear adapter.
     */
    private int currentState = stateEmpty;

    public JiaZuListDisplayManager(Activity activity) {
        this.activity = activity;
        this.spanCount = 2;//默认列数2
        emptyData = new ArrayList<>();
        emptyData.add(new EmptyData());
    }

    /**
     * An empty or null list always reattaches the empty adapter. The grid and linear adapters are
     * set only when switching into their mode, so repeated calls with data keep the attached
     * adapter and layout manager.
     */
    private void applyAdapter() {
        if (ListUtil.isEmptyOrNull(items)) {
            emptyAdapter.setRecyclerView(recyclerView);
            emptyAdapter.setEmptyView(headerView);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(emptyAdapter);
            this.currentState = stateEmpty;
        } else {
            if (showGrid) {
                if (currentState != stateGrid) {//与上次不是一样的
                    // The RecyclerView itself is passed as the header view, so the adapter sizes
                    // its columns and footer from the list's width.
                    gridAdapter.setHeaderView(recyclerView);
                    if (listType == 29) {//瀑布流样式
                        recyclerView.setLayoutManager(staggeredLayoutManager);
                    } else {
                        recyclerView.setLayoutManager(gridLayoutManager);
                    }
                    recyclerView.setAdapter(gridAdapter);
                }
                this.currentState = stateGrid;
            } else {
                if (currentState != stateLinear) {
                    linearAdapter.setHeaderView(recyclerView);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    recyclerView.setAdapter(linearAdapter);
                }
                this.currentState = stateLinear;
            }

        }

    }

    /**
     * Must be called before initAdapters, which copies listType and spanCount into the adapters
     * and layout managers.
     */
    public void enableGrid(int listType) {//使用Grid列表样式
        this.listType = listType;
        this.showGrid = true;//显示成Grid格式

        this.spanCount = 2;
    }

    /**
     * Needs items, recyclerView and any header, bitmap and load-more listener to be set already.
     * The three layout managers are built once here with the current spanCount and reused by
     * applyAdapter.
     */
    public void initAdapters() {
        emptyAdapter = new EmptyDataAdapter(activity, emptyData);
        emptyAdapter.setCallback(headerAdapter);
        emptyAdapter.setViewType(listType);
        emptyAdapter.setBitmap(emptyBitmap);
        gridAdapter = new JiaZuGridAdapter(activity, items);
        gridAdapter.setSpanCount(spanCount);
        gridAdapter.setLoadMoreListener(loadMoreListener);
        gridAdapter.setActivity(activity);
        gridAdapter.setListType(listType);
        linearAdapter = new JiaZuLinearAdapter(activity, items);
        linearAdapter.setLoadMoreListener(loadMoreListener);
        linearAdapter.setActivity(activity);
        linearAdapter.setListType(listType);

        gridLayoutManager = new GridLayoutManager(activity, spanCount);
        staggeredLayoutManager = new StaggeredGridLayoutManager(spanCount, 1);
        linearLayoutManager = new LinearLayoutManager(activity);

        applyAdapter();
    }

    /**
     * Reattaches the right adapter and notifies it, turning an empty list into the EmptyData(1)
     * state; any exception thrown on the way is discarded.
     */
    public void refreshData() {
        try {
            applyAdapter();
            if (ListUtil.isEmptyOrNull(items)) {
                emptyData.clear();
                emptyData.add(new EmptyData(1));
                emptyAdapter.notifyDataSetChanged();
            } else {
                if (showGrid) {
                    gridAdapter.notifyDataSetChanged();
                } else {
                    linearAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
        }
    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setItems(ArrayList<JiaZuItem> items) {
        this.items = items;
    }

    public void setEmptyBitmap(Bitmap bitmap) {
        emptyBitmap = bitmap;
        if (emptyAdapter != null) {
            emptyAdapter.setBitmap(bitmap);
        }
    }

    public void toggleGrid() {
        showGrid = !showGrid;
        applyAdapter();
    }

    /**
     * The items are assigned before applyAdapter, so the empty check and the attached adapter
     * match the new list.
     */
    private void updateItems(ArrayList<JiaZuItem> items, boolean canPullFoot) {
        this.items = items;
        applyAdapter();
        if (ListUtil.isEmptyOrNull(this.items)) {
            emptyData.clear();
            emptyData.add(new EmptyData(1));
            emptyAdapter.notifyDataSetChanged();
        } else {
            if (canPullFoot) {//这里加一个null进去，主要是为了能在recylerview显示一个<item>，用来加载流程
                // The null entry renders as the loading footer, and binding it fires the load-more
                // listener.
                this.items.add(null);
            }
            if (showGrid) {
                // Re-arming here lets the footer of the new page trigger one more load; without it
                // only the first footer would ever fire.
                gridAdapter.setLoadTriggered(false);//还原状态，加载完成了，处于未加载的状态。
                gridAdapter.notifyDataSetChanged();
            } else {
                linearAdapter.setLoadTriggered(false);
                linearAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * tempItems is edited in place. Example with pageSize 100: a reload clears the list and adds
     * the 100 returned items, and if hasMorePage reports more, a null footer is appended whose
     * binding sends the next request. If that request returns nothing, the footer is dropped, no
     * new footer is added, and pull-up is enabled only if hasMorePage still reports more.
     */
    public void onPageLoaded(PullLayout pullLayout, ArrayList<JiaZuItem> tempItems, int nextPosition, int pageSize, int pageStart, ArrayList<JiaZuItem> responseList) {
        if (nextPosition == pageStart) {//当前是重新加载
            tempItems.clear();
        } else { // 如果是加载更多，判断最后是不是一个null，null是用来显示加载进度的。需要清理掉
            // On a load-more the list is expected to be non-empty, since the request came from its
            // footer; only a trailing null is removed, and real items stay.
            int lastIndex = tempItems.size() - 1;
            JiaZuItem item = tempItems.get(lastIndex);
            if (item == null) {
                tempItems.remove(lastIndex);
            }
        }
        if (!ListUtil.isEmptyOrNull(responseList)) {//加载到了数据
            // With fresh data, the footer entry handles further loading instead of the pull
            // gesture.
            pullLayout.setCanPullFoot(false);
            tempItems.addAll(responseList);
            boolean canLoad = JiaZuListLoader.hasMorePage(tempItems, pageSize);
            updateItems(tempItems, canLoad);
        } else {
            boolean canLoad = JiaZuListLoader.hasMorePage(tempItems, pageSize);
            pullLayout.setCanPullFoot(canLoad);
            updateItems(tempItems, false);
        }
        // Runs on every result, empty or not, so the pull indicator always finishes.
        pullLayout.finishPull();
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public void setHeaderAdapter(AdapterCallback headerAdapter) {
        this.headerAdapter = headerAdapter;
    }

    public void setLoadMoreListener(EmptyStateAdapter loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }
}
