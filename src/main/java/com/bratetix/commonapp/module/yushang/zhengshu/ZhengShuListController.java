/*
 * Drives a MyRecyclerView that shows certificate items in one of three states: an empty-state
 * adapter when the items are null or empty, a grid adapter, or a list adapter. Callers first
 * supply the recycler view, items, listeners, header view and placeholder through the setters,
 * then call initAdapters, which builds all three adapters and both layout managers once and
 * attaches one of them via applyAdapter. Paged results arrive through onDataLoaded, which merges
 * them into the caller's list in place and appends a null entry as a loading footer when more
 * pages may follow. It then calls updateItems to switch or notify the matching adapter.
 */
package com.bratetix.commonapp.module.yushang.zhengshu;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonapp.module.common.adapter.AdapterCallback;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.yushang.YuShangDataManager;
import com.bratetix.commonapp.module.yushang.zhengshu.adapter.ZhengShuGridAdapter;
import com.bratetix.commonapp.module.yushang.zhengshu.adapter.ZhengShuListAdapter;
import com.bratetix.commonapp.pojo.yushang.YXTZhengShuItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

/**
 * 证书列表控制器：负责证书列表的展示
 */
public class ZhengShuListController {

    /**
     * Read into all three adapters only in initAdapters; it stays 58 unless setItemSize is called
     * first.
     */
    private int itemSize = 58;

    private boolean gridMode = false;//true:grid  false:list

    private int spanCount = 2;//grid的时候的列数

    private final int MODE_EMPTY = 0;
    private final int MODE_LIST = 1;
    private final int MODE_GRID = 2;
    /**
     * Records which adapter is attached, so applyAdapter can skip setting the same adapter and
     * layout manager again.
     */
    private int currentMode = 0;//0:空状态 1:列表 2:方格

    private Activity activity;
    private ArrayList<EmptyData> emptyData;

    private MyRecyclerView recyclerView;
    /**
     * Handed to both item adapters, whose footer bind calls reset on it once per new page.
     */
    private EmptyStateAdapter loadMoreListener;//加载更多的监听
    private AdapterCallback adapterCallback;

    private ArrayList<YXTZhengShuItem> items;
    private ZhengShuGridAdapter gridAdapter;//方格模式用
    private ZhengShuListAdapter listAdapter;//列表模式用
    private EmptyDataAdapter emptyAdapter;//空状态adapter用
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    private View headerView;

    private Bitmap placeholder;

    public ZhengShuListController(Activity activity) {
        this.activity = activity;

        // Seeded with one default EmptyData so the empty adapter has a row before any result; an
        // empty result later replaces it with EmptyData(1).
        emptyData = new ArrayList<>();
        emptyData.add(new EmptyData());
    }

    /**
     * When items are null or empty, this always reattaches the empty adapter with the linear
     * manager and sets MODE_EMPTY, which forces the next non-empty call to reattach an item
     * adapter. Otherwise the item adapter and manager are set only when the mode changes: two
     * calls in grid mode set them on the first call and keep MODE_GRID on the second. The recycler
     * view itself is given to the item adapters as their header view, and they size rows from its
     * width.
     */
    private void applyAdapter() {
        if (ListUtil.isEmptyOrNull(items)) {//如果是空数据,则显示空状态
            emptyAdapter.setRecyclerView(recyclerView);
            emptyAdapter.setEmptyView(headerView);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(emptyAdapter);
            this.currentMode = MODE_EMPTY;
            return;
        }
        if (gridMode) {
            if (currentMode != MODE_GRID) {//模式改变时才需要重新设置
                gridAdapter.setHeaderView(recyclerView);
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.setAdapter(gridAdapter);
            }
            currentMode = MODE_GRID;
        } else {
            if (currentMode != MODE_LIST) {
                listAdapter.setHeaderView(recyclerView);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(listAdapter);
            }
            currentMode = MODE_LIST;
        }
    }

    public void setItemSize(int itemSize) {
        this.itemSize = itemSize;
        // Setting a size also switches to grid mode, so calling this before initAdapters makes the
        // first non-empty layout a grid.
        gridMode = true;
    }

    /**
     * Item size, placeholder, adapter callback, load-more listener and the items list are read
     * into the adapters only here, so they must be set beforehand. setRecyclerView must also come
     * first, because applyAdapter uses it at the end. Only the placeholder is forwarded again when
     * it changes afterwards.
     */
    public void initAdapters() {
        //初始化空状态
        emptyAdapter = new EmptyDataAdapter(activity, emptyData);
        emptyAdapter.setCallback(adapterCallback);
        emptyAdapter.setViewType(itemSize);
        emptyAdapter.setBitmap(placeholder);

        //初始化方格和列表
        gridAdapter = new ZhengShuGridAdapter(activity, items);
        gridAdapter.setSpanCount(spanCount);
        gridAdapter.setLoadMoreListener(loadMoreListener);
        gridAdapter.setActivity(activity);
        gridAdapter.setItemSize(itemSize);

        listAdapter = new ZhengShuListAdapter(activity, items);
        listAdapter.setLoadMoreListener(loadMoreListener);
        listAdapter.setActivity(activity);
        listAdapter.setItemSize(itemSize);

        // Both managers are created once and reused each time applyAdapter switches mode.
        gridLayoutManager = new GridLayoutManager(activity, spanCount);
        linearLayoutManager = new LinearLayoutManager(activity);

        applyAdapter();
    }

    //设置adapter数据
    public void refresh() {
        // Reattaches the adapter for the current state before notifying it. On empty items, the
        // empty data becomes a single EmptyData(1) and only the empty adapter is notified.
        try {
            applyAdapter();
            if (ListUtil.isEmptyOrNull(items)) {//如果是空数据,则显示空状态
                emptyData.clear();
                emptyData.add(new EmptyData(1));
                emptyAdapter.notifyDataSetChanged();
                return;
            }
            if (gridMode) {
                gridAdapter.notifyDataSetChanged();
            } else {
                listAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setItems(ArrayList<YXTZhengShuItem> items) {
        this.items = items;
    }

    public void setPlaceholder(Bitmap placeholder) {
        this.placeholder = placeholder;
        if (emptyAdapter != null) {
            emptyAdapter.setBitmap(placeholder);
        }
    }

    public void toggleGridMode() {
        // Only reattaches the adapter without notifying it; with empty items the empty state
        // stays.
        gridMode = !gridMode;
        applyAdapter();
    }

    public void setLoadMoreListener(EmptyStateAdapter loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setAdapterCallback(AdapterCallback adapterCallback) {
        this.adapterCallback = adapterCallback;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    /**
     * Stores the list, picks the adapter, then either shows the EmptyData(1) state or, for a
     * non-empty list, appends a null that both item adapters bind as the loading footer.
     * loadingDone is reset to false so that the footer's next bind calls reset on the load-more
     * listener once.
     */
    private void updateItems(ArrayList<YXTZhengShuItem> items, boolean canLoadMore) {
        this.items = items;
        applyAdapter();
        if (ListUtil.isEmptyOrNull(this.items)) {
            emptyData.clear();
            emptyData.add(new EmptyData(1));
            emptyAdapter.notifyDataSetChanged();
        } else {
            if (canLoadMore) {
                this.items.add(null);
            }

            if (gridMode) {
                gridAdapter.setLoadingDone(false);
                gridAdapter.notifyDataSetChanged();
            } else {
                listAdapter.setLoadingDone(false);
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    public void onDataLoaded(PullLayout layout, ArrayList<YXTZhengShuItem> oldList,
                             int page, int size, int firstpage, ArrayList<YXTZhengShuItem> data) {
        // Same as the full overload with removecount 0.
        onDataLoaded(layout, oldList, page, size, firstpage, data, 0);
    }
    /**
     * Merges one page into oldList in place. For page == firstpage the list is cleared. For later
     * pages, a trailing null footer from the previous call is dropped first, so [a, b, null] plus
     * data [c, d] becomes [a, b, c, d] before a new footer may be added.
     * YuShangDataManager.isZhengShuPageFull decides from the merged list, size and removecount
     * whether more pages may follow.
     */
    public void onDataLoaded(PullLayout layout, ArrayList<YXTZhengShuItem> oldList,
                             int page, int size, int firstpage, ArrayList<YXTZhengShuItem> data, int removecount) {
        if (page == firstpage) {
            oldList.clear();//清除之前的数据
        } else {
            int lastindex = oldList.size() - 1;
            // Only a null last element, the footer added by updateItems, is removed.
            if (oldList.get(lastindex) == null) {
                oldList.remove(lastindex);
            }
        }
        if (!ListUtil.isEmptyOrNull(data)) {
            //加载到了数据
            if (layout != null) {
                // With data loaded, foot pulling is switched off; paging then relies on the null
                // footer row that updateItems may append.
                layout.setCanPullFoot(false);
            }
            oldList.addAll(data);
            boolean canLoadMore = YuShangDataManager.isZhengShuPageFull(oldList, size,removecount);
            updateItems(oldList, canLoadMore);//如果可以加载更多，就显示loading footer
        } else {
            //没有数据
            if (layout != null) {
                // With no new data no footer row is added, so foot pulling is enabled only when
                // the page check still reports a full page.
                layout.setCanPullFoot(YuShangDataManager.isZhengShuPageFull(oldList, size,removecount));
            }
            updateItems(oldList, false);
        }

        if (layout != null) {
            // Ends the pull in both branches, after the adapter has been updated.
            layout.finishPull();
        }
    }
}
