/*
 * Chooses and feeds the recycler view's adapter for call records. An empty list gets an
 * EmptyDataAdapter showing one placeholder entry; otherwise records use RecordListAdapter with a
 * linear layout or RecordGridAdapter with a grid layout. setLogItems, setRecyclerView and
 * setLoadMoreListener must be called before initAdapters, which builds the adapters and layout
 * managers and applies the first layout. onPageLoaded merges each fetched page into the shared
 * list and manages the trailing null footer that asks for more. applyItems then chooses the layout
 * again and notifies the active adapter.
 */
package com.bratetix.commonapp.module.record.oto;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonapp.module.common.adapter.AdapterCallback;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.pojo.oto.OtoLogListResponse;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.recyclerview.StaggeredGridLayoutManager;
import lib.util.ListUtil;

public class RecordListController {
    /**
     * Backing list of the empty-state adapter. Every path that changes it leaves exactly one
     * EmptyData in it.
     */
    private ArrayList<EmptyData> emptyItems;

    private GridLayoutManager gridLayoutManager;
    private StaggeredGridLayoutManager staggeredLayoutManager;
    private LinearLayoutManager linearLayoutManager;

    private EmptyDataAdapter mainAdapter;
    private RecordGridAdapter gridAdapter;
    private RecordListAdapter listAdapter;

    /**
     * itemSize is also passed to the empty adapter as its view type. columns sets the span count
     * of both grid managers.
     */
    private int itemSize = 70;
    private boolean gridMode = false;
    private int columns = 2;
    private Bitmap placeholder;
    private Activity activity;
    private EmptyStateAdapter loadMoreListener;
    private AdapterCallback footerCallback;
    private MyRecyclerView recyclerView;
    private View footerView;

    private ArrayList<OtoLogListResponse.OtoLogItem> logItems;//当前视图的展示列表

    private final int STATE_EMPTY = 0;
    private final int STATE_LIST = 1;
    private final int STATE_GRID = 2;
    /**
     * Starts at STATE_EMPTY, so the first non-empty apply always installs a layout manager and an
     * adapter.
     */
    private int layoutState = STATE_EMPTY;

    public RecordListController(Activity activity) {
        this.activity = activity;
        emptyItems = new ArrayList<>();
        emptyItems.add(new EmptyData());
    }

    private void applyLayout() {
        // The empty branch reinstalls its manager and adapter on every call. The list and grid
        // branches skip the swap when already in that state.
        if (ListUtil.isEmptyOrNull(logItems)) {
            mainAdapter.setRecyclerView(recyclerView);
            mainAdapter.setEmptyView(footerView);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(mainAdapter);
            layoutState = STATE_EMPTY;
        } else {
            if (gridMode) {
                if (layoutState != STATE_GRID) {
                    // item size 29 uses the staggered layout
                    if (itemSize == 29) {
                        recyclerView.setLayoutManager(staggeredLayoutManager);
                    } else {
                        recyclerView.setLayoutManager(gridLayoutManager);
                    }
                    recyclerView.setAdapter(gridAdapter);
                }
                layoutState = STATE_GRID;
            } else {
                if (layoutState != STATE_LIST) {
                    recyclerView.setLayoutManager(linearLayoutManager);
                    recyclerView.setAdapter(listAdapter);
                }
                layoutState = STATE_LIST;
            }
        }
    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Both record adapters get the logItems reference held at this moment, so setLogItems must be
     * called first.
     */
    public void initAdapters() {
        mainAdapter = new EmptyDataAdapter(activity, emptyItems);
        mainAdapter.setCallback(footerCallback);
        mainAdapter.setViewType(itemSize);
        mainAdapter.setBitmap(placeholder);

        gridAdapter = new RecordGridAdapter(activity, logItems);
        gridAdapter.setLoadMoreListener(loadMoreListener);
        gridAdapter.setActivity(activity);

        listAdapter = new RecordListAdapter(activity, logItems);
        listAdapter.setLoadMoreListener(loadMoreListener);
        listAdapter.setActivity(activity);

        gridLayoutManager = new GridLayoutManager(activity, columns);
        staggeredLayoutManager = new StaggeredGridLayoutManager(columns, 1);
        linearLayoutManager = new LinearLayoutManager(activity);

        applyLayout();
    }

    //dataChanged
    public void notifyDataChanged() {
        try {
            applyLayout();
            // The placeholder entry is replaced by EmptyData(1) rather than the no-argument
            // EmptyData created in the constructor.
            if (ListUtil.isEmptyOrNull(logItems)) {
                emptyItems.clear();
                emptyItems.add(new EmptyData(1));
                mainAdapter.notifyDataSetChanged();
            } else {
                //有数据
                if (gridMode) {
                    gridAdapter.notifyDataSetChanged();
                } else {
                    listAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
        }
    }

    public void setLogItems(ArrayList<OtoLogListResponse.OtoLogItem> logItems) {
        this.logItems = logItems;
    }

    public void setPlaceholder(Bitmap placeholder) {
        this.placeholder = placeholder;
        if (mainAdapter != null) {
            mainAdapter.setBitmap(placeholder);
        }
    }

    /**
     * Flipping the mode makes applyLayout swap the manager and adapter, because layoutState no
     * longer matches. No adapter is notified here.
     */
    public void toggleGridMode() {
        this.gridMode = !this.gridMode;
        applyLayout();
    }

    public void setLoadMoreListener(EmptyStateAdapter loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setFooterCallback(AdapterCallback footerCallback) {
        this.footerCallback = footerCallback;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    /**
     * items is the activity's own logItems list, so appending the footer null here also changes
     * the activity's list. onPageLoaded removes that null before merging the next page.
     */
    private void applyItems(ArrayList<OtoLogListResponse.OtoLogItem> items, boolean hasFooter) {
        this.logItems = items;
        applyLayout();
        if (ListUtil.isEmptyOrNull(this.logItems)) {
            emptyItems.clear();
            emptyItems.add(new EmptyData(1));
            mainAdapter.notifyDataSetChanged();
        } else {
            //有数据
            if (hasFooter) {
                // The trailing null becomes the footer row. Binding it asks the listener for the
                // next page.
                logItems.add(null);
            }
            if (gridMode) {
                // Clearing loadingMore lets the footer start a load again the next time it is
                // bound.
                gridAdapter.setLoadingMore(false);
                gridAdapter.notifyDataSetChanged();
            } else {
                listAdapter.setLoadingMore(false);
                listAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * On the first page the list is emptied; on later pages the footer null left by the previous
     * apply is dropped first. With pageSize 100, page 0 returning 100 records gives size 100, a
     * multiple, so a footer is added and binding it requests page 1. If that returns 40, the size
     * becomes 140, no footer is added and paging stops.
     */
    public void onPageLoaded(PullLayout pullLayout, ArrayList<OtoLogListResponse.OtoLogItem> list, int page, int pageSize, int startPage, ArrayList<OtoLogListResponse.OtoLogItem> result) {
        if (page == startPage) {
            // 重置数据
            list.clear();
        } else {
            int size = list.size();
            if (list.get(size - 1) == null) {
                list.remove(size - 1);
            }
        }
        if (!ListUtil.isEmptyOrNull(result)) {
            pullLayout.setCanPullFoot(false);
            list.addAll(result);
            boolean peopleFull = RecordListLoader.isPageFull(list, pageSize);
            applyItems(list, peopleFull);
        } else {
            // An empty result adds no footer. Foot pulling is allowed only when the list is
            // non-empty and an exact multiple of pageSize, e.g. 200 records but not 0 or 150.
            boolean peopleFull = RecordListLoader.isPageFull(list, pageSize);
            pullLayout.setCanPullFoot(peopleFull);
            applyItems(list, false);
        }
        // Runs after either branch, so the pull gesture is always finished.
        pullLayout.finishPull();
    }

}
