/*
 * Drives one recycler view with three adapters: an empty-state adapter when there are no items,
 * and either a grid adapter or a linear list adapter over the items otherwise. Callers set the
 * recycler view, items, listeners, header and placeholder, then call init. init builds every
 * adapter and layout manager from those values and installs the right one. onLoadResult merges
 * each loaded page into the caller's list and marks a full page with a trailing null, which the
 * adapters show as a loading footer. It also re-arms the footer, so the footer's next display
 * requests one more page.
 */
package com.bratetix.commonapp.module.yushang.broadcast.list;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonapp.module.common.adapter.AdapterCallback;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.yushang.YuShangDataManager;
import com.bratetix.commonapp.module.yushang.broadcast.list.adapter.YuChuanGridAdapter;
import com.bratetix.commonapp.module.yushang.broadcast.list.adapter.YuChuanListAdapter;
import com.bratetix.commonapp.pojo.yushang.YuChuanItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class YuChuanListManager {
    private final int loadingType = 0;
    private final int itemType = 1;
    private final int gridType = 2;

    /**
     * Passed to the empty adapter as its view type, to the grid adapter as its column height and
     * to the list adapter as its item height.
     */
    private int itemWidth = 57;
    private int spanCount = 2;
    private boolean showGrid = false;
    private Bitmap placeholder;

    /**
     * Records which adapter is installed (0 empty, 1 list, 2 grid), so applyAdapter can skip
     * re-installing the one already shown.
     */
    private int layoutMode = 0;
    private Activity activity;

    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;

    private EmptyDataAdapter emptyAdapter;
    /**
     * Single-entry backing list for the empty adapter. It starts with a default EmptyData and is
     * replaced by EmptyData(1) once items come back empty.
     */
    private ArrayList<EmptyData> emptyData;

    private YuChuanGridAdapter gridAdapter;
    private YuChuanListAdapter listAdapter;

    private MyRecyclerView recyclerView;
    private EmptyStateAdapter loadMoreListener;
    private ArrayList<YuChuanItem> items;

    private AdapterCallback emptyFooter;
    private View headerView;

    public YuChuanListManager(Activity activity) {
        this.activity = activity;
        emptyData = new ArrayList<>();
        emptyData.add(new EmptyData());
    }

    private void applyAdapter() {
        // With no items, the manager always falls back to the empty adapter on a linear layout,
        // whatever showGrid says. It also resets layoutMode, so the next non-empty apply installs
        // a content adapter again.
        if (ListUtil.isEmptyOrNull(items)) {
            emptyAdapter.setRecyclerView(recyclerView);
            emptyAdapter.setEmptyView(headerView);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(emptyAdapter);
            layoutMode = 0;
            return;
        }
        if (showGrid) {
            // Adapter and layout manager are swapped only when the mode changes; otherwise the
            // installed pair stays in place.
            if (layoutMode != 2) {
                gridAdapter.setHeaderView(recyclerView);//因为gridLayout需要计算HeaderView宽度
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.setAdapter(gridAdapter);
            }
            layoutMode = 2;
        } else {
            if (layoutMode != 1) {
                // The recycler view acts as header view, so the list footer matches its width.
                listAdapter.setHeaderView(recyclerView);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(listAdapter);
            }
            layoutMode = 1;
        }
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
        // Any width change switches back to list mode for the next applyAdapter.
        showGrid = false;
    }

    /**
     * Must run after the setters, because the adapters receive items, the load-more listener, the
     * width and the footer callback here. Later setItems, setLoadMoreListener and setEmptyFooter
     * calls are not passed on to adapters that already exist.
     */
    public void init() {
        emptyAdapter = new EmptyDataAdapter(activity, emptyData);
        emptyAdapter.setCallback(emptyFooter);
        emptyAdapter.setViewType(itemWidth);
        emptyAdapter.setBitmap(placeholder);

        gridAdapter = new YuChuanGridAdapter(activity, items);
        gridAdapter.setSpanCount(spanCount);
        gridAdapter.setLoadMoreListener(loadMoreListener);
        gridAdapter.setActivity(activity);
        gridAdapter.setColumnHeight(itemWidth);

        listAdapter = new YuChuanListAdapter(activity, items);
        listAdapter.setLoadMoreListener(loadMoreListener);
        listAdapter.setActivity(activity);
        listAdapter.setItemHeight(itemWidth);

        gridLayoutManager = new GridLayoutManager(activity, spanCount);
        linearLayoutManager = new LinearLayoutManager(activity);

        applyAdapter();
    }

    public void refresh() {
        // Any exception from switching or notifying is caught and dropped, so refresh never throws
        // to its caller.
        try {
            applyAdapter();
            // Empty items switch the empty adapter to its EmptyData(1) entry instead of notifying
            // the content adapters.
            if (ListUtil.isEmptyOrNull(items)) {
                this.emptyData.clear();
                this.emptyData.add(new EmptyData(1));
                emptyAdapter.notifyDataSetChanged();
                return;
            }
            if (showGrid) {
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

    public void setItems(ArrayList<YuChuanItem> items) {
        this.items = items;
    }

    public void setPlaceholder(Bitmap placeholder) {
        this.placeholder = placeholder;
        // Before init there is no empty adapter; init then applies the stored bitmap.
        if (emptyAdapter != null) {
            emptyAdapter.setBitmap(placeholder);
        }
    }

    public void toggleGrid() {
        // With no items, toggling changes nothing visible, and the grid or list choice takes
        // effect once items exist.
        showGrid = !showGrid;
        applyAdapter();
    }

    public void setLoadMoreListener(EmptyStateAdapter loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setEmptyFooter(AdapterCallback emptyFooter) {
        this.emptyFooter = emptyFooter;
    }

    public void setHeaderView(View header) {
        this.headerView = header;
    }

    /**
     * When isFull is true, a null entry is appended after the data, and the adapters render it as
     * the loading footer.
     */
    private void updateItems(ArrayList<YuChuanItem> items, boolean isFull) {
        this.items = items;
        applyAdapter();
        if (ListUtil.isEmptyOrNull(this.items)) {
            this.emptyData.clear();
            this.emptyData.add(new EmptyData(1));
            emptyAdapter.notifyDataSetChanged();
            return;
        }

        if (isFull) {
            this.items.add(null);
        }

        // Clearing footerShown lets the next bind of the footer call loadMoreListener.reset() once
        // more.
        if (showGrid) {
            gridAdapter.setFooterShown(false);
            gridAdapter.notifyDataSetChanged();
        } else {
            listAdapter.setFooterShown(false);
            listAdapter.notifyDataSetChanged();
        }
    }

    public void onLoadResult(PullLayout pullLayout, ArrayList<YuChuanItem> old, int offset, int pageSize, int pageStart, ArrayList<YuChuanItem> newData) {
        // Same as the full overload, with count 0.
        onLoadResult(pullLayout, old, offset, pageSize, pageStart, newData, 0);
    }

    /**
     * Example with pageStart 0 and pageSize 20: a call with offset 0 clears old and adds 20 items,
     * and if isYuChuanPageFull reports the list full, a null is appended, giving 21 entries. A
     * later call removes that trailing null before adding the next page.
     */
    public void onLoadResult(PullLayout pullLayout, ArrayList<YuChuanItem> old, int offset, int pageSize, int pageStart, ArrayList<YuChuanItem> newData, int count) {
        if (offset == pageStart) {//第一页
            old.clear();
        } else {
            //非第一页，需要先移除掉old中的null
            int index = old.size() - 1;
            // Only a trailing null is removed; a real last item stays.
            YuChuanItem item = old.get(index);
            if (item == null) {
                old.remove(index);
            }
        }
        if (!ListUtil.isEmptyOrNull(newData)) {
            // While pages keep arriving, paging goes through the footer null rather than a pull at
            // the foot.
            pullLayout.setCanPullFoot(false);
            old.addAll(newData);
            updateItems(old, YuShangDataManager.isYuChuanPageFull(old, pageSize, count));
        } else {
            // An empty page adds no footer. Pulling at the foot is allowed instead when
            // isYuChuanPageFull reports the list as full.
            pullLayout.setCanPullFoot(YuShangDataManager.isYuChuanPageFull(old, pageSize, count));
            updateItems(old, false);
        }
        // Ends the pull state on every path, including an empty page.
        pullLayout.finishPull();
    }

}
