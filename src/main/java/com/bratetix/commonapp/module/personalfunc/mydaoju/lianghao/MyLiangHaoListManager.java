/*
 * Switches a RecyclerView between three presentations of the item list: an empty-state adapter, a
 * linear list adapter and a grid adapter. Callers set items, the recycler view and the listener,
 * and call setPageSize, before calling init. init builds all three adapters and both layout
 * managers from those fields and then picks the first state. After that, refresh, toggleGridMode
 * and refreshItems go through updateState and then notify whichever adapter is showing.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.lianghao;

import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonapp.module.common.adapter.AdapterCallback;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.personalfunc.mydaoju.lianghao.adapter.LiangHaoAdapter;
import com.bratetix.commonapp.module.personalfunc.mydaoju.lianghao.adapter.LiangHaoListAdapter;
import com.bratetix.commonapp.pojo.shop.lianghao.MyLiangHaoItem;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class MyLiangHaoListManager {

    private BaseActivity activity;

    ArrayList<MyLiangHaoItem> items;

    private Bitmap placeholder;

    private EmptyStateAdapter itemListener;

    private AdapterCallback adapterListener;

    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private MyRecyclerView recyclerView;

    private MyLiangHaoLoader loader;

    private int pageSize = 12;

    private boolean gridMode = false;

    /**
     * Column count for the grid layout manager and grid adapter; it is read at init, so changing
     * it afterwards has no effect on them.
     */
    int spanCount = 2;

    private androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup spanSizeLookup;

    private LiangHaoListAdapter listAdapter;

    private LiangHaoAdapter gridAdapter;

    private EmptyDataAdapter emptyAdapter;
    private ArrayList<EmptyData> emptyData;
    private View emptyView;

    private final int STATE_EMPTY = 0;
    private final int STATE_LIST = 1;
    private final int STATE_GRID = 2;

    /**
     * Tracks which adapter is installed, so updateState can skip rebinding when the mode has not
     * changed.
     */
    private int state = STATE_EMPTY;

    /**
     * Seeds emptyData with one default EmptyData entry for the empty adapter. After a load comes
     * back empty, that entry is replaced with EmptyData(1).
     */
    public MyLiangHaoListManager(BaseActivity activity) {
        this.activity = activity;
        emptyData = new ArrayList<>();
        emptyData.add(new EmptyData());
    }

    private androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup createSpanSizeLookup() {
        if (spanSizeLookup == null) {
            spanSizeLookup = new MyLiangHaoSpanSizeLookup(this);
        }
        return spanSizeLookup;
    }

    /**
     * An empty or null items list always reinstalls the empty adapter with the linear layout
     * manager. The grid and list branches rebind adapter and layout manager only when coming from
     * another state, so repeated calls in the same mode keep the current adapter.
     */
    private void updateState() {
        if (ListUtil.isEmptyOrNull(items)) {
            emptyAdapter.setRecyclerView(recyclerView);
            emptyAdapter.setEmptyView(emptyView);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(emptyAdapter);
            state = STATE_EMPTY;
        } else {
            if (gridMode) {
                if (state != STATE_GRID) {
                    gridAdapter.setParentView(recyclerView);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    recyclerView.setAdapter(gridAdapter);
                }
                state = STATE_GRID;
            } else {
                if (state != STATE_LIST) {
                    listAdapter.setParentView(recyclerView);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    recyclerView.setAdapter(listAdapter);
                }
                state = STATE_LIST;
            }
        }
    }

    /**
     * Exceptions are caught and ignored, so a call before init, when the adapters are still null,
     * changes nothing on screen.
     */
    public void refresh() {
        try {
            updateState();
            if (ListUtil.isEmptyOrNull(items)) {
                emptyData.clear();
                emptyData.add(new EmptyData(1));
                emptyAdapter.notifyDataSetChanged();
            } else {
                if (this.gridMode) {
                    this.gridAdapter.notifyDataSetChanged();
                } else {
                    this.listAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Besides storing the size, this forces grid mode with spanCount 2, so a manager configured
     * through setPageSize starts in grid layout. The size is later given to the empty adapter as
     * its view type and to both item adapters.
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
        spanCount = 2;
        gridMode = true;
    }

    /**
     * Must run after setItems, setRecyclerView and setItemListener, because the adapters take
     * these values when they are built. The grid and list adapters both receive the same items
     * reference.
     */
    public void init() {
        emptyAdapter = new EmptyDataAdapter(activity, emptyData);
        emptyAdapter.setCallback(adapterListener);
        emptyAdapter.setViewType(pageSize);
        emptyAdapter.setBitmap(placeholder);
        gridAdapter = new LiangHaoAdapter(activity, items);
        gridAdapter.setSpanCount(spanCount);
        gridAdapter.setLoadListener(itemListener);
        gridAdapter.setActivity(activity);
        gridAdapter.setPageSize(pageSize);
        gridAdapter.setService(loader);
        listAdapter = new LiangHaoListAdapter(activity, items);
        listAdapter.setLoadListener(itemListener);
        listAdapter.setActivity(activity);
        listAdapter.setPageSize(pageSize);
        listAdapter.setService(loader);
        gridLayoutManager = new GridLayoutManager(activity, spanCount);
        gridLayoutManager.setSpanSizeLookup(createSpanSizeLookup());
        linearLayoutManager = new LinearLayoutManager(activity);
        updateState();
    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setItems(ArrayList<MyLiangHaoItem> items) {
        this.items = items;
    }

    public void setPlaceholder(Bitmap placeholder) {
        this.placeholder = placeholder;
        if (this.emptyAdapter != null) {
            this.emptyAdapter.setBitmap(placeholder);
        }
    }

    public void setItemListener(MyLiangHaoLoader loader) {
        this.loader = loader;
    }

    public void toggleGridMode() {
        gridMode = !gridMode;
        updateState();
    }

    public void setEmptyStateAdapter(EmptyStateAdapter emptyStateAdapter) {
        this.itemListener = emptyStateAdapter;
    }

    public void setAdapterListener(AdapterCallback listener) {
        this.adapterListener = listener;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    /**
     * Replaces the items reference and redraws. When loadMore is true, a null entry is appended
     * after the real items. setLoadNotified(false) resets the showing adapter's flag before
     * notifying.
     */
    private void updateItems(ArrayList<MyLiangHaoItem> items, boolean loadMore) {
        this.items = items;
        updateState();
        if (ListUtil.isEmptyOrNull(this.items)) {
            emptyData.clear();
            emptyData.add(new EmptyData(1));
            emptyAdapter.notifyDataSetChanged();
        } else {
            if (loadMore) {
                this.items.add(null);
            }
            if (this.gridMode) {
                this.gridAdapter.setLoadNotified(false);
                this.gridAdapter.notifyDataSetChanged();
            } else {
                this.listAdapter.setLoadNotified(false);
                this.listAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Clears totalItems and refills it from response, so the two arguments must be different lists
     * or the data is lost before the copy. Both branches disable footer pulling. With a null or
     * empty response, updateItems sees an empty list and shows the empty state.
     */
    public void refreshItems(PullLayout pullLayout, ArrayList<MyLiangHaoItem> totalItems, ArrayList<MyLiangHaoItem> response) {
        totalItems.clear();
        if (!ListUtil.isEmptyOrNull(response)) {
            if (pullLayout != null) {
                pullLayout.setCanPullFoot(false);
            }
            totalItems.addAll(response);
            updateItems(totalItems, false);
        } else {
            if (pullLayout != null) {
                pullLayout.setCanPullFoot(false);
            }
            updateItems(totalItems, false);
        }
        if (pullLayout != null) {
            pullLayout.finishRefresh();
        }
    }
}
