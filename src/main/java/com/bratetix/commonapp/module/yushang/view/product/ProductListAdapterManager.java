/*
 * Picks what a product RecyclerView shows: an empty-state adapter when the product list is null or
 * empty, otherwise a grid or linear adapter chosen by gridMode. The setters must run before
 * initAdapters, because it builds all three adapters and both layout managers from the stored
 * fields, gives the same products list to both product adapters, and then applies the layout.
 * Later, updatePage and updatePageAt merge a fetched page into the caller's list, mark more data
 * with a trailing null footer, re-apply the layout and notify whichever adapter is active.
 * currentState records the mode that is installed, so adapters are swapped only when the mode
 * actually changes.
 */
package com.bratetix.commonapp.module.yushang.view.product;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonapp.module.common.adapter.AdapterCallback;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.yushang.YuShangDataManager;
import com.bratetix.commonapp.module.yushang.view.product.adapter.ProductGridAdapter;
import com.bratetix.commonapp.module.yushang.view.product.adapter.ProductListAdapter;
import com.bratetix.commonapp.pojo.yushang.ProductItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class ProductListAdapterManager {
    private Activity activity;
    private MyRecyclerView recyclerView;
    private AdapterCallback itemListener;
    private ProductGridAdapter gridAdapter;
    private ProductListAdapter listAdapter;
    private EmptyDataAdapter emptyAdapter;
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private EmptyStateAdapter loadCallback;
    /**
     * Holds the single placeholder row for the empty adapter; it starts as a default EmptyData and
     * becomes EmptyData(1) after a refresh or load that finds no products.
     */
    private ArrayList<EmptyData> emptyList;
    private ArrayList<ProductItem> products;
    private Bitmap placeholderBitmap;
    private String roomShowId;
    private View headerView;
    private int moduleType = 54;
    /**
     * Only setModuleType changes this, so the default stays false even though moduleType defaults
     * to 54.
     */
    private boolean gridMode = false;
    private int spanCount = 2;

    private final int STATE_EMPTY = 0;
    private final int STATE_LIST = 1;
    private final int STATE_GRID = 2;
    private int currentState = STATE_EMPTY;

    public ProductListAdapterManager(Activity activity) {
        this.activity = activity;
        emptyList = new ArrayList<>();
        emptyList.add(new EmptyData());
    }

    /**
     * Requires initAdapters to have run, since every branch uses the adapters and layout managers
     * it creates.
     */
    private void applyLayout() {
        // The empty branch always reinstalls the empty adapter, even if it is already showing, and
        // records STATE_EMPTY so that the next non-empty call swaps a product adapter back in.
        if (ListUtil.isEmptyOrNull(products)) {
            emptyAdapter.setRecyclerView(recyclerView);
            emptyAdapter.setEmptyView(headerView);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(emptyAdapter);
            currentState = STATE_EMPTY;
            return;
        }
        if (gridMode) {
            // Skips the swap when the grid is already installed: for example, with gridMode true
            // and currentState STATE_GRID, only the notify in the caller runs.
            if (currentState != STATE_GRID) {
                gridAdapter.setHeaderView(recyclerView);
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.setAdapter(gridAdapter);
            }
            currentState = STATE_GRID;
        } else {
            if (currentState != STATE_LIST) {
                listAdapter.setHeaderView(recyclerView);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(listAdapter);
            }
            currentState = STATE_LIST;
        }
    }

    /**
     * Call this before initAdapters, which passes moduleType to every adapter; only 54 turns on
     * grid mode and any other value gives the list.
     */
    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
        if (this.moduleType == 54) {
            gridMode = true;
        } else {
            gridMode = false;
        }
    }

    /**
     * Flips the mode and reinstalls the matching adapter; with an empty list the empty adapter
     * stays.
     */
    public void toggleGridMode() {
        gridMode = !gridMode;
        applyLayout();
    }

    public void initAdapters() {
        emptyAdapter = new EmptyDataAdapter(activity, emptyList);
        emptyAdapter.setCallback(itemListener);
        emptyAdapter.setViewType(moduleType);
        emptyAdapter.setBitmap(placeholderBitmap);

        gridAdapter = new ProductGridAdapter(activity, products);
        gridAdapter.setSpanCount(spanCount);
        gridAdapter.setLoadMoreListener(loadCallback);
        gridAdapter.setActivity(activity);
        gridAdapter.setListType(moduleType);

        listAdapter = new ProductListAdapter(activity, products);
        listAdapter.setLoadMoreListener(loadCallback);
        listAdapter.setActivity(activity);
        listAdapter.setListType(moduleType);
        listAdapter.setKeyword(roomShowId);

        gridLayoutManager = new GridLayoutManager(activity, spanCount);
        linearLayoutManager = new LinearLayoutManager(activity);
        applyLayout();
    }

    /**
     * Any exception, including the NullPointerException from calling this before initAdapters, is
     * caught and discarded, so the call then has no visible effect.
     */
    public void refreshAdapters() {
        try {
            applyLayout();
            if (ListUtil.isEmptyOrNull(products)) {
                emptyList.clear();
                emptyList.add(new EmptyData(1));
                emptyAdapter.notifyDataSetChanged();
            } else if (gridMode) {
                gridAdapter.notifyDataSetChanged();
            } else {
                listAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
    }

    public void setRoomShowId(String roomShowId) {
        this.roomShowId = roomShowId;
    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setProducts(ArrayList<ProductItem> products) {
        this.products = products;
    }

    /**
     * Stores the bitmap for a later initAdapters and also pushes it to an empty adapter that
     * already exists.
     */
    public void setPlaceholderBitmap(Bitmap placeholderBitmap) {
        this.placeholderBitmap = placeholderBitmap;
        if (this.emptyAdapter != null) {
            emptyAdapter.setBitmap(placeholderBitmap);
        }
    }

    /**
     * Cancels the grid adapter's timers only while grid mode is on and the adapter has been built.
     */
    public void resetGridSelection() {
        if (gridMode) {
            if (gridAdapter != null) {
                gridAdapter.cancelTimers();
            }
        }
    }

    public void setLoadCallback(EmptyStateAdapter loadCallback) {
        this.loadCallback = loadCallback;
    }

    public void setItemListener(AdapterCallback itemListener) {
        this.itemListener = itemListener;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    /**
     * 更新列表的状态
     */
    private void updateProducts(ArrayList<ProductItem> data, boolean more) {
        // Replaces the field, which makes later applyLayout and refresh checks see the merged
        // list.
        products = data;
        applyLayout();
        if (ListUtil.isEmptyOrNull(products)) {
            emptyList.clear();
            emptyList.add(new EmptyData(1));
            emptyAdapter.notifyDataSetChanged();
        } else {
            // Appends a null as the load-more footer; updatePageAt removes it again before the
            // next page is merged.
            if (more) {
                products.add(null);
            }
            if (gridMode) {
                gridAdapter.setEndReached(false);
                gridAdapter.notifyDataSetChanged();
            } else {
                listAdapter.setEndReached(false);
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    public void updatePage(PullLayout plLayout, ArrayList<ProductItem> orginList, int offset, int pageSize, int startOffset, ArrayList<ProductItem> data) {
        updatePageAt(plLayout, orginList, offset, pageSize, startOffset, data, 0);
    }

    public void updatePageAt(PullLayout plLayout, ArrayList<ProductItem> orginList, int offset, int pageSize, int startOffset, ArrayList<ProductItem> data, int position) {
        // A request at startOffset is a first page or a reload, so earlier items are dropped; any
        // later page first strips the trailing null footer. A later page assumes the list is not
        // empty, because get(-1) throws.
        if (offset == startOffset) {
            orginList.clear();
        } else {
            //移除footer
            int tempPosition = orginList.size() - 1;
            if (orginList.get(tempPosition) == null) {
                orginList.remove(tempPosition);
            }
        }
        boolean more = true;
        // With data, foot pulling is disabled and the footer decides paging. For example, 20 items
        // merged where isProductPageFull returns true leave 21 entries with the null last.
        if (!ListUtil.isEmptyOrNull(data)) {
            if (plLayout != null) {
                plLayout.setCanPullFoot(false);
            }
            orginList.addAll(data);
            more = YuShangDataManager.isProductPageFull(orginList, pageSize, position);
            updateProducts(orginList, more);
        } else {
            // With no new items, foot pulling is left on only if the merged list still counts as a
            // full page, and no footer is added.
            if (plLayout != null) {
                plLayout.setCanPullFoot(YuShangDataManager.isProductPageFull(orginList, pageSize, position));
            }
            more = false;
            updateProducts(orginList, more);
        }

        // Ends any pull gesture in progress whether or not data arrived; callers that pass null
        // skip all PullLayout handling.
        if (plLayout != null) {
            plLayout.finishPull();
        }
    }
}
