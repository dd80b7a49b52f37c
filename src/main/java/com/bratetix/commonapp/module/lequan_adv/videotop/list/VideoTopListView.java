/*
 * Controls one RecyclerView by swapping between three adapters over a shared item list: an
 * empty-state adapter with a linear layout, a grid adapter with a span lookup, and a linear group
 * adapter. The setters for items, the view, the loader and the listeners must be called before
 * init. init builds all three adapters and both layout managers, then applies the first layout;
 * refresh, replaceItems and toggleGridMode all need init to have run. applyLayout picks the
 * adapter from whether items is empty and from gridMode. layoutMode records which adapter is
 * attached, so a repeat call in the same mode skips re-attaching.
 */
package com.bratetix.commonapp.module.lequan_adv.videotop.list;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup;

import com.bratetix.commonapp.videotop.adapter.VideoTopAdapter;
import com.bratetix.commonapp.videotop.adapter.VideoTopGroupAdapter;
import com.bratetix.commonapp.module.common.adapter.AdapterCallback;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.dynamic.DynamicListLoader;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class VideoTopListView {
    private boolean gridMode = false;
    /**
     * Passed in init to the grid adapter, the group adapter and the empty adapter as their style
     * or view type.
     */
    private int listType = 33;//列表类型
    ArrayList<DynamicItem> items;

    private MyRecyclerView recyclerView;
    private VideoTopGroupAdapter linearAdapter;
    private VideoTopAdapter gridAdapter;
    private Activity activity;
    private AdapterCallback adapterCallback;
    private GridLayoutManager gridLayoutManager;
    private SpanSizeLookup spanSizeLookup;
    private EmptyStateAdapter adapterListener;
    private View emptyView;
    private EmptyDataAdapter emptyAdapter;
    private ArrayList<EmptyData> emptyItems;
    /**
     * Used both as the grid's column count and as the top index given to the grid adapter.
     */
    int spanCount = 2;

    private final int typeEmpty = 0;
    private final int typeItem = 1;
    private final int typeLoading = 2;
    /**
     * Starts at typeEmpty. applyLayout sets typeItem while the linear adapter is attached and
     * typeLoading while the grid adapter is attached.
     */
    private int layoutMode = typeEmpty;

    private Bitmap placeholder;
    private DynamicListLoader dynamicHelper;
    private LinearLayoutManager linearLayoutManager;

    /**
     * emptyItems starts with one EmptyData, so the empty adapter has a row to show before any data
     * arrives.
     */
    public VideoTopListView(Activity activity) {
        this.activity = activity;
        emptyItems = new ArrayList<>();
        emptyItems.add(new EmptyData());
    }

    private SpanSizeLookup getSpanSizeLookup() {
        if (spanSizeLookup == null) {
            spanSizeLookup = new GridSpanLookup(this);
        }
        return spanSizeLookup;
    }

    /**
     * For example, with items non-empty, gridMode false and layoutMode typeEmpty, the linear
     * adapter is attached and layoutMode becomes typeItem; a second call then only reassigns the
     * mode. The empty branch re-attaches every time and uses linearLayoutManager, so init must
     * have created it first.
     */
    private void applyLayout() {
        if (ListUtil.isEmptyOrNull(items)) {
            emptyAdapter.setRecyclerView(recyclerView);
            emptyAdapter.setEmptyView(emptyView);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(emptyAdapter);
            layoutMode = typeEmpty;
        } else {
            if (gridMode) {
                if (layoutMode != typeLoading) {
                    gridAdapter.setHeaderView(recyclerView);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    recyclerView.setAdapter(gridAdapter);
                }
                layoutMode = typeLoading;
            } else {
                if (layoutMode != typeItem) {
                    linearAdapter.setHeaderView(recyclerView);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    recyclerView.setAdapter(linearAdapter);
                }
                layoutMode = typeItem;
            }
        }

    }

    public void refresh() {
        // Any exception from layout or notification is caught and dropped, so callers never see a
        // failure from this method.
        try {
            applyLayout();
            if (ListUtil.isEmptyOrNull(items)) {
                // Swaps the placeholder row for one built with 1, the same as updateItems does
                // after an empty load.
                emptyItems.clear();
                emptyItems.add(new EmptyData(1));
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
     * Changing the type always returns the list to linear mode. Call this before init so the
     * adapters receive the new type.
     */
    public void setListType(int listType) {
        this.listType = listType;
        gridMode = false;
    }

    public void init() {
        emptyAdapter = new EmptyDataAdapter(activity, emptyItems);
        emptyAdapter.setCallback(adapterCallback);
        emptyAdapter.setViewType(listType);
        emptyAdapter.setBitmap(placeholder);

        gridAdapter = new VideoTopAdapter(activity, items);
        gridAdapter.setTopIndex(spanCount);
        gridAdapter.setCommonListener(adapterListener);
        gridAdapter.setActivity(activity);
        gridAdapter.setDynamicHelper(dynamicHelper);
        gridAdapter.setItemStyle(listType);

        linearAdapter = new VideoTopGroupAdapter(activity, items);
        linearAdapter.setCommonListener(adapterListener);
        linearAdapter.setActivity(activity);
        linearAdapter.setDynamicHelper(dynamicHelper);
        linearAdapter.setStyle(listType);

        gridLayoutManager = new GridLayoutManager(activity, spanCount);
        gridLayoutManager.setSpanSizeLookup(getSpanSizeLookup());
        linearLayoutManager = new LinearLayoutManager(activity);
        applyLayout();//默认布局

    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setItems(ArrayList<DynamicItem> items) {
        this.items = items;
    }

    /**
     * Can be called before or after init; after init, the empty adapter is updated directly.
     */
    public void setPlaceholder(Bitmap placeholder) {
        this.placeholder = placeholder;
        if (emptyAdapter != null) {
            emptyAdapter.setBitmap(placeholder);
        }
    }

    public void setDynamicHelper(DynamicListLoader dynamicHelper) {
        this.dynamicHelper = dynamicHelper;
    }

    /**
     * Flips gridMode and re-applies the layout. While items is empty, the empty layout stays in
     * place in either mode.
     */
    public void toggleGridMode() {
        gridMode = !gridMode;
        applyLayout();
    }

    public void setAdapterListener(EmptyStateAdapter adapterListener) {
        this.adapterListener = adapterListener;
    }

    public void setAdapterCallback(AdapterCallback adapterCallback) {
        this.adapterCallback = adapterCallback;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    /**
     * When canLoadMore is true, a null item is appended as a trailing marker, so the adapters see
     * one more row than there are videos; replaceItems always passes false. setHasHeader(false) is
     * applied to whichever adapter is active before it is notified.
     */
    private void updateItems(ArrayList<DynamicItem> items, boolean canLoadMore) {
        this.items = items;
        applyLayout();//当列表为空时，显示空布局
        if (ListUtil.isEmptyOrNull(this.items)) {
            emptyItems.clear();
            emptyItems.add(new EmptyData(1));
            emptyAdapter.notifyDataSetChanged();
        } else {
            if (canLoadMore) {
                this.items.add(null);
            }
            if (gridMode) {
                gridAdapter.setHasHeader(false);
                gridAdapter.notifyDataSetChanged();
            } else {
                linearAdapter.setHasHeader(false);
                linearAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * 用新数据替换列表内容
     */
    public void replaceItems(ArrayList<DynamicItem> oldItems, ArrayList<DynamicItem> newItems) {
        // oldItems is cleared and refilled in place rather than replaced, so it should be the list
        // given to setItems, which the adapters were constructed with. newItems must be a
        // different list, since clearing oldItems first would otherwise empty it too.
        oldItems.clear();
        if (!ListUtil.isEmptyOrNull(newItems)) {
            oldItems.addAll(newItems);
            updateItems(oldItems, false);
        } else {
            updateItems(oldItems, false);
        }
    }

}
