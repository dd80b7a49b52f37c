/*
 * Owns the recycler view's state for owned items and switches it between three adapters. An
 * empty-state adapter is used when there are no items; otherwise a grid or a linear adapter is
 * chosen by gridMode. Callers set items, the recycler view, the controller, the listeners and,
 * optionally, grid mode, then call initAdapters once, which builds every adapter and layout
 * manager. After that, loadItems replaces the data and refresh redraws it. Both re-attach the
 * adapter only when the mode changes, except that the empty adapter is attached on every empty
 * pass.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.chengwei;

import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonapp.module.common.adapter.AdapterCallback;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.personalfunc.mydaoju.chengwei.adapter.MyChengWeiCarListAdapter;
import com.bratetix.commonapp.module.personalfunc.mydaoju.chengwei.adapter.MyChengWeiListAdapter;
import com.bratetix.commonapp.pojo.shop.chengwei.MyChengWeiItem;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class ChengWeiListManager {
    private BaseActivity activity;
    /**
     * The item size passed to every adapter, also used as the empty adapter's view type.
     */
    private int itemSize = 73;
    private boolean gridMode = false;
    /**
     * The column count for the grid layout and the grid adapter: 2 by default, 3 after enableGrid.
     */
    int spanCount = 2;
    ArrayList<MyChengWeiItem> items;
    private final int modeEmpty = 0;
    private final int modeLinear = 1;
    private final int modeGrid = 2;
    /**
     * Records which adapter is attached, starting as modeEmpty. refreshAdapter uses it to skip
     * re-attaching a linear or grid adapter that is already in place.
     */
    private int currentMode = 0;
    private MyRecyclerView recyclerView;

    private ArrayList<EmptyData> emptyData;// 紧用于空状态
    private EmptyDataAdapter emptyAdapter;

    private MyChengWeiListAdapter gridAdapter;
    private MyChengWeiCarListAdapter linearAdapter;

    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;

    private ChengWeiController actionListener;

    private androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup spanSizeLookup;
    private EmptyStateAdapter adapterListener;
    private Bitmap bitmap;


    private View emptyView;
    private AdapterCallback dataListener;

    /**
     * emptyData starts with one default entry so the empty adapter has a row to show.
     */
    public ChengWeiListManager(BaseActivity activity) {
        this.activity = activity;
        emptyData = new ArrayList<>();
        EmptyData empty = new EmptyData();
        emptyData.add(empty);
    }

    /**
     * The lookup is created once and reused for the grid layout manager.
     */
    private androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        if (spanSizeLookup == null) {
            spanSizeLookup = new ChengWeiSpanSizeLookup(this);
        }
        return spanSizeLookup;
    }

    private void refreshAdapter() {
        // The empty branch re-attaches the empty adapter and linear layout on every call. The
        // linear and grid branches only swap when the mode changes. This needs initAdapters to
        // have run, because all adapters and layout managers are created there.
        if (ListUtil.isEmptyOrNull(this.items)) {
            emptyAdapter.setRecyclerView(recyclerView);
            emptyAdapter.setEmptyView(emptyView);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(emptyAdapter);
            currentMode = modeEmpty;
        } else {
            if (!gridMode) {
                if (currentMode != modeLinear) {
                    linearAdapter.setParentView(recyclerView);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    recyclerView.setAdapter(linearAdapter);
                }
                currentMode = modeLinear;
            } else {
                if (currentMode != modeGrid) {
                    gridAdapter.setParentView(recyclerView);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    recyclerView.setAdapter(gridAdapter);
                }
                currentMode = modeGrid;
            }
        }

    }


    public void refresh() {
        try {
            refreshAdapter();

            // When empty, the placeholder entry is replaced by one built with EmptyData(1) before
            // the empty adapter is notified. Any exception here, such as one from calling before
            // initAdapters, is swallowed, and refresh then does nothing.
            if (ListUtil.isEmptyOrNull(this.items)) {
                emptyData.clear();
                EmptyData empty = new EmptyData(1);
                emptyData.add(empty);
                emptyAdapter.notifyDataSetChanged();
            } else {
                if (gridMode) {
                    gridAdapter.notifyDataSetChanged();
                } else {
                    linearAdapter.notifyDataSetChanged();
                }

            }
        } catch (Exception e) {
        }

    }

    /**
     * Must run before initAdapters, because the grid layout manager and the grid adapter read
     * spanCount and itemSize when they are built.
     */
    public void enableGrid(int itemHeight) {
        this.itemSize = itemHeight;
        gridMode = true;
        spanCount = 3;
    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setItems(ArrayList<MyChengWeiItem> items) {
        this.items = items;
    }

    /**
     * The bitmap is stored for initAdapters and passed on at once if the empty adapter already
     * exists.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (emptyAdapter != null) {
            emptyAdapter.setBitmap(bitmap);
        }

    }

    public void setActionListener(ChengWeiController actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Flips the mode and re-attaches the matching adapter, without telling it the data changed.
     */
    public void toggleGridMode() {
        gridMode = !gridMode;
        refreshAdapter();
    }

    public void setAdapterListener(EmptyStateAdapter adapterListener) {
        this.adapterListener = adapterListener;
    }

    public void setDataListener(AdapterCallback dataListener) {
        this.dataListener = dataListener;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    /**
     * hasMore appends a null row after the data. The adapter's load-more flag is cleared before
     * the redraw, so that row can notify again.
     */
    private void updateItems(ArrayList<MyChengWeiItem> items, boolean hasMore) {
        this.items = items;
        refreshAdapter();
        if (ListUtil.isEmptyOrNull(this.items)) {
            emptyData.clear();
            EmptyData empty = new EmptyData(1);
            emptyData.add(empty);
            emptyAdapter.notifyDataSetChanged();
        } else {
            if (hasMore) {
                this.items.add(null);
            }
            if (gridMode) {
                gridAdapter.setLoadMoreNotified(false);
                gridAdapter.notifyDataSetChanged();
            } else {
                linearAdapter.setLoadMoreNotified(false);
                linearAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * oldItems is cleared first and then filled from newItems, so the two must be different lists.
     * It must also be the list given to setItems, or the adapters will not see the change. Both
     * branches disable footer pulling and pass hasMore false, so no trailing null row is ever
     * added from here.
     */
    public void loadItems(PullLayout pullLayout, ArrayList<MyChengWeiItem> oldItems, ArrayList<MyChengWeiItem> newItems) {
        oldItems.clear();
        boolean hasMore = false;
        if (ListUtil.isEmptyOrNull(newItems)) {
            if (pullLayout != null) {
                pullLayout.setCanPullFoot(false);
            }
            updateItems(oldItems, hasMore);
        } else {
            if (pullLayout != null) {
                pullLayout.setCanPullFoot(false);
            }
            oldItems.addAll(newItems);
            updateItems(oldItems, hasMore);
        }
        if (pullLayout != null) {
            pullLayout.finishRefresh();
        }
    }

    /**
     * Builds all three adapters and both layout managers from the current fields, so the setters
     * and enableGrid must be called first. The grid and linear adapters share the same items list.
     * The method ends by attaching the adapter that matches the current items.
     */
    public void initAdapters() {
        emptyAdapter = new EmptyDataAdapter(activity, emptyData);
        emptyAdapter.setCallback(dataListener);
        emptyAdapter.setViewType(itemSize);
        emptyAdapter.setBitmap(bitmap);

        gridAdapter = new MyChengWeiListAdapter(activity, items);
        gridAdapter.setColumnCount(spanCount);
        gridAdapter.setBindListener(adapterListener);
        gridAdapter.setActivity(activity);
        gridAdapter.setItemHeight(itemSize);
        gridAdapter.setController(actionListener);

        linearAdapter = new MyChengWeiCarListAdapter(activity, items);
        linearAdapter.setBindListener(adapterListener);
        linearAdapter.setActivity(activity);
        linearAdapter.setItemHeight(itemSize);
        linearAdapter.setController(actionListener);

        gridLayoutManager = new GridLayoutManager(activity, spanCount);
        gridLayoutManager.setSpanSizeLookup(getSpanSizeLookup());

        linearLayoutManager = new LinearLayoutManager(activity);
        refreshAdapter();
    }
}
