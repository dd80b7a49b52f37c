/*
 * Owns the RecyclerView's adapters and layout managers, and switches between an empty state, a
 * grid and a plain list. The choice depends on whether items is empty and on gridMode. Setters
 * collect the views, the shared items list and the listeners; init builds the adapters from them,
 * and updateList merges each page of results into the fragment's items. A trailing null in items
 * marks that another page can be loaded. updateList strips that marker before appending, and
 * refreshItems adds it again when the row count is an exact multiple of the page size.
 */
package com.bratetix.commonapp.module.shop.fragment.chengwei;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonapp.module.common.adapter.AdapterCallback;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.shop.fragment.chengwei.adapter.ChengWeiListAdapter;
import com.bratetix.commonapp.module.shop.fragment.chengwei.adapter.ChengWeiPlainAdapter;
import com.bratetix.commonapp.pojo.shop.chengwei.ChengWeiItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class ChengWeiListHelper {
    private final int modeEmpty = 0;
    private final int modeLinear = 1;
    private final int modeGrid = 2;
    private int currentMode = modeEmpty;
    private int itemType = 71;
    /**
     * Starts false, but setItemType turns it on with spanCount 3, so the fragment's list opens as
     * a grid.
     */
    private boolean gridMode = false;
    private int spanCount = 2;
    private Bitmap background;

    private View emptyView;
    private Activity activity;
    private MyRecyclerView recyclerView;
    private ArrayList<ChengWeiItem> items;
    private EmptyStateAdapter reloadAdapter;
    private AdapterCallback emptyListener;

    private EmptyDataAdapter emptyAdapter;
    private ChengWeiListAdapter gridAdapter;
    private ChengWeiPlainAdapter listAdapter;
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    private ArrayList<EmptyData> emptyData;

    public ChengWeiListHelper(Activity activity) {
        this.activity = activity;
        emptyData = new ArrayList<>();
        // The empty adapter needs one placeholder row from the start; refreshItems later replaces
        // it with EmptyData(1).
        emptyData.add(new EmptyData());
    }

    /**
     * 根据数据选择布局
     */
    private void updateLayout() {
        // The empty branch reattaches the empty adapter on every call and records modeEmpty, so
        // the next non-empty update attaches the grid or list adapter again. The other branches
        // swap only when the mode changes and otherwise leave the attached adapter to be notified.
        if (ListUtil.isEmptyOrNull(items)) {
            emptyAdapter.setRecyclerView(recyclerView);
            emptyAdapter.setEmptyView(emptyView);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(emptyAdapter);
            currentMode = modeEmpty;
        } else if (gridMode) {
            if (currentMode != modeGrid) {
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.setAdapter(gridAdapter);
            }
            currentMode = modeGrid;
        } else {
            if (currentMode != modeLinear) {
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(listAdapter);
            }
            currentMode = modeLinear;
        }
    }

    /**
     * 设置itemtype
     *
     * @param itemType
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
        // Must run before init, which passes spanCount to the grid adapter and the grid layout
        // manager.
        gridMode = true;
        spanCount = 3;
    }

    /**
     * setItems, setReloadAdapter, setEmptyListener and setItemType must run first, because their
     * values are handed to the adapters here. recyclerView must also be set, since updateLayout
     * uses it at once.
     */
    public void init() {
        emptyAdapter = new EmptyDataAdapter(activity, emptyData);
        emptyAdapter.setCallback(emptyListener);
        emptyAdapter.setViewType(itemType);
        emptyAdapter.setBitmap(background);

        gridAdapter = new ChengWeiListAdapter(activity, items);
        gridAdapter.setLoadMoreListener(reloadAdapter);
        gridAdapter.setActivity(activity);
        gridAdapter.setItemSpace(itemType);
        gridAdapter.setSpanCount(spanCount);

        listAdapter = new ChengWeiPlainAdapter(activity, items);
        listAdapter.setLoadMoreListener(reloadAdapter);
        listAdapter.setActivity(activity);
        listAdapter.setItemSpace(itemType);

        gridLayoutManager = new GridLayoutManager(activity, spanCount);
        linearLayoutManager = new LinearLayoutManager(activity);

        updateLayout();
    }


    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setItems(ArrayList<ChengWeiItem> items) {
        this.items = items;
    }

    public void setBackground(Bitmap background) {
        this.background = background;
        // Before init there is no adapter yet, and init applies the stored bitmap itself.
        if (emptyAdapter != null) {
            emptyAdapter.setBitmap(background);
        }
    }

    /**
     * 切换使用grid还是normal风格
     */
    public void toggleGridMode() {
        gridMode = !gridMode;
        updateLayout();
    }

    public void setReloadAdapter(EmptyStateAdapter reloadAdapter) {
        this.reloadAdapter = reloadAdapter;
    }

    public void setEmptyListener(AdapterCallback emptyListener) {
        this.emptyListener = emptyListener;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    private void refreshItems(ArrayList<ChengWeiItem> items, boolean canShowMore) {
        this.items = items;
        updateLayout();
        if (ListUtil.isEmptyOrNull(this.items)) {
            emptyData.clear();
            emptyData.add(new EmptyData(1));
            emptyAdapter.notifyDataSetChanged();
        } else {
            if (canShowMore) {
                // The trailing null is the load-more row; updateList removes it before the next
                // page is appended.
                this.items.add(null);
            }
            if(gridMode){
                gridAdapter.setLoadEnd(false);
                gridAdapter.notifyDataSetChanged();
            } else {
                listAdapter.setLoadEnd(false);
                listAdapter.notifyDataSetChanged();
            }

        }
    }

    public void updateList(PullLayout pullLayout, ArrayList<ChengWeiItem> items, int page, int pageSize, int startIndex, ArrayList<ChengWeiItem> newItems) {
        // page == startIndex means a fresh first page, so the rows held are dropped. Otherwise the
        // previous trailing null marker is removed before appending.
        if (page == startIndex) {
            items.clear();
        } else {//补丁 上拉刷新的时候的时候  清除list可能多出来的无用的null
            // Expects items to be non-empty whenever page is past startIndex.
            int index = items.size() - 1;
            ChengWeiItem last = items.get(index);
            if (last == null) {
                items.remove(index);//移除loadmore的管道
            }
        }
        if (!ListUtil.isEmptyOrNull(newItems)) {
            if (pullLayout != null) {
                pullLayout.setCanPullFoot(false);
            }
            items.addAll(newItems);
            // Example with pageSize 102: a first page of 102 rows is full, so a marker is appended
            // and items holds 103 entries. A following page of 40 leaves 142 rows, which is not
            // full, so no marker is added.
            refreshItems(items, ChengWeiDataLoader.isFullPage(items, pageSize));
        } else {
            if (pullLayout != null) {
                // An empty page while 102 rows are held enables the footer pull so loading can be
                // retried; with 50 rows held it stays off.
                pullLayout.setCanPullFoot(ChengWeiDataLoader.isFullPage(items, pageSize));
            }
            refreshItems(items, false);
        }
        if (pullLayout != null) {
            // Runs on both branches, so the pull is ended after each update.
            pullLayout.finishPull();
        }
    }

}
