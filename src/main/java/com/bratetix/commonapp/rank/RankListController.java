/*
 * Drives a ranking RecyclerView by switching it among an empty-state adapter, a grid adapter and a
 * list adapter. Callers set the view, listeners, page size and style, then call setupAdapters,
 * which must run before refresh, toggleGridMode or onDataLoaded because these dereference the
 * adapters. onDataLoaded merges each loaded page into the caller's list and hands it to
 * appendItems, which attaches the matching adapter and can append a null footer entry. The state
 * field remembers which adapter is attached.
 */
package com.bratetix.commonapp.rank;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonapp.module.common.adapter.AdapterCallback;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.pojo.rank.list.RankItem;
import com.bratetix.commonapp.rank.adapter.RankAdapter;
import com.bratetix.commonapp.rank.adapter.RankListAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class RankListController {

    public static final int MODE_EMPTY = 0;
    public static final int MODE_LIST = 1;
    public static final int MODE_GRID = 2;
    public static final int MODE_LOADING = 3;
    public static final int MODE_ERROR = 4;

    private boolean gridMode = false;
    private int spanCount = 2;
    /**
     * No count uses pageSize in this class: it goes to the adapters as a view, list and span type,
     * and the value 17 selects the top-three header handling in onDataLoaded.
     */
    private int pageSize = 6;

    private int style = MODE_LIST;
    private final int stateEmpty = 0;
    private final int stateList = 1;
    private final int stateGrid = 2;

    /**
     * Grid and list adapters are attached only when state differs from their mode, so repeated
     * refreshes in one mode keep the current adapter; the empty adapter is attached on every empty
     * refresh.
     */
    private int state = stateEmpty;


    private ArrayList<RankItem> rankItems;
    private ArrayList<EmptyData> emptyData;

    private Activity activity;

    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private RankAdapter gridAdapter;
    private RankListAdapter listAdapter;
    private EmptyDataAdapter emptyAdapter;
    private MyRecyclerView recyclerView;
    private EmptyStateAdapter itemListener;
    private AdapterCallback headerListener;

    private View emptyView;
    private Bitmap bitmap;
    private int page = 0;

    public RankListController(Activity activity) {
        this.activity = activity;
        // The empty adapter starts with one default entry, so it has a row to show before any
        // load; refresh and appendItems replace that entry with EmptyData(1) when there is no
        // data.
        emptyData = new ArrayList<>();
        emptyData.add(new EmptyData());
    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
        // Setting a page size also drops back to list mode.
        gridMode = false;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setRankItems(ArrayList<RankItem> rankItems) {
        this.rankItems = rankItems;
    }

    public void refresh() {
        // Any exception is caught and ignored, including one from calling before setupAdapters, so
        // a failed refresh leaves the list as it was.
        try {
            refreshLayoutManager();
            // refreshLayoutManager runs first, so the notify below reaches the adapter that is now
            // attached for this data.
            if (ListUtil.isEmptyOrNull(rankItems)) {
                emptyData.clear();
                emptyData.add(new EmptyData(1));
                emptyAdapter.notifyDataSetChanged();
            } else if (gridMode) {
                gridAdapter.notifyDataSetChanged();
            } else {
                listAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {

        }
    }

    public void setStyle(int style) {
        this.style = style;
    }

    /**
     * Each adapter receives the rankItems reference held at this moment. headerListener,
     * itemListener and bitmap reach the adapters only if they are set before this call; setBitmap
     * is the only setter that also updates an existing adapter.
     */
    public void setupAdapters() {
        emptyAdapter = new EmptyDataAdapter(activity, emptyData);
        emptyAdapter.setCallback(headerListener);
        emptyAdapter.setViewType(pageSize);
        emptyAdapter.setBitmap(bitmap);

        gridAdapter = new RankAdapter(activity, rankItems);
        gridAdapter.setRankType(spanCount);
        gridAdapter.setFooterShowListener(itemListener);
        gridAdapter.setActivity(activity);
        gridAdapter.setSpanCount(pageSize);

        listAdapter = new RankListAdapter(activity, rankItems);
        listAdapter.setLoadListener(itemListener);
        listAdapter.setActivity(activity);
        listAdapter.setListType(pageSize);
        listAdapter.setDisplayMode(style);

        gridLayoutManager = new GridLayoutManager(activity, spanCount);
        linearLayoutManager = new LinearLayoutManager(activity);
        // Attaches the starting adapter at once, so setRecyclerView must already have run.
        refreshLayoutManager();
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (emptyAdapter != null) {
            emptyAdapter.setBitmap(bitmap);
        }
    }

    /**
     * Empty data always reattaches the empty adapter with the linear manager and resets state. A
     * later return to grid or list therefore reattaches that adapter and its layout manager.
     */
    private void refreshLayoutManager() {
        if (ListUtil.isEmptyOrNull(rankItems)) {//如果数据为空的时候，加载其他adapter
            emptyAdapter.setRecyclerView(recyclerView);
            emptyAdapter.setEmptyView(emptyView);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(emptyAdapter);
            state = stateEmpty;
        } else {
            if (gridMode) {
                if (state != stateGrid) {
                    gridAdapter.setReferenceView(recyclerView);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    recyclerView.setAdapter(gridAdapter);
                }
                state = stateGrid;
            } else {
                if (state != stateList) {
                    listAdapter.setTopView(recyclerView);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    recyclerView.setAdapter(listAdapter);
                }
                state = stateList;
            }
        }
    }

    /**
     * The flip takes effect at once only when there is data; with empty data the empty adapter
     * stays attached.
     */
    public void toggleGridMode() {
        gridMode = !gridMode;
        refreshLayoutManager();
    }

    public void setItemListener(EmptyStateAdapter itemListener) {
        this.itemListener = itemListener;
    }

    public void setHeaderListener(AdapterCallback headerListener) {
        this.headerListener = headerListener;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    /**
     * Takes the given list as rankItems and attaches the matching adapter. Empty data shows the
     * empty row. Otherwise a trailing null entry marks that more pages exist, the current page
     * goes to the active adapter, and its footer or load flag is cleared before notifying.
     */
    private void appendItems(ArrayList<RankItem> items, boolean hasMore) {
        this.rankItems = items;
        refreshLayoutManager();
        if (ListUtil.isEmptyOrNull(rankItems)) {//如果没有数据，要显示空布局
            emptyData.clear();
            emptyData.add(new EmptyData(1));
            emptyAdapter.notifyDataSetChanged();
        } else {
            if (hasMore) {
                rankItems.add(null);
            }
            if (gridMode) {
                gridAdapter.setSelectedPosition(page);
                gridAdapter.setFooterShown(false);
                gridAdapter.notifyDataSetChanged();
            } else {
                listAdapter.setSourceType(page);
                listAdapter.setLoadTriggered(false);
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * On the first page dataHold is cleared; on later pages the trailing null footer entry left by
     * appendItems is dropped before the new rows are added.
     */
    public void onDataLoaded(PullLayout pullLayout, ArrayList<RankItem> dataHold, int requestPage, int tempShowSize, int firstPage, ArrayList<RankItem> showData) {
        if (requestPage == firstPage) {
            dataHold.clear();
            // With pageSize 17 the first item carries the top three. With showData [A, B, C, D], A
            // becomes its own rankItem1; B is stored as rankItem2 and removed, leaving [A, C, D];
            // then C becomes rankItem3 and is removed, leaving [A, D]. With only [A], both other
            // slots are null.
            if (pageSize == 17) {
                if (!ListUtil.isEmptyOrNull(showData)) {
                    // 第一条保存前三名，第二、三条从列表中移除
                    RankItem i1 = showData.get(0);
                    i1.rankItem1 = i1;
                    if (showData.size() >= 2) {
                        RankItem i2 = showData.get(1);
                        showData.remove(1);
                        i1.rankItem2 = i2;
                    } else {
                        i1.rankItem2 = null;
                        i1.rankItem3 = null;
                    }
                    if (showData.size() >= 2) {
                        RankItem i3 = showData.get(1);
                        showData.remove(1);
                        i1.rankItem3 = i3;
                    } else {
                        i1.rankItem3 = null;
                    }
                } else {
                    // 新加布局
                    RankItem rankItem = new RankItem();
                    // An empty first page still gets one placeholder item with all three slots
                    // null, so the list is not empty and the empty state is not attached.
                    rankItem.rankItem1 = null;
                    rankItem.rankItem2 = null;
                    rankItem.rankItem3 = null;
                    showData = new ArrayList<>();
                    showData.add(rankItem);
                }

            }

        } else {
            // 底的时候在将为空的情况删除
            int lastIndex = dataHold.size() - 1;
            // Later pages assume dataHold is not empty; its last entry is null only when the
            // previous appendItems added the footer entry.
            RankItem lastItem = dataHold.get(lastIndex);
            if (lastItem == null) {
                dataHold.remove(lastIndex);
            }
        }
        boolean hasMore;
        if (!ListUtil.isEmptyOrNull(showData)) {
            // When new rows arrive, foot pulling is turned off, and hasMore instead decides
            // whether appendItems adds the null footer entry.
            pullLayout.setCanPullFoot(false);
            dataHold.addAll(showData);
            hasMore = RankListLoader.canLoadMore(dataHold, tempShowSize);
            appendItems(dataHold, hasMore);
        } else {
            // With no new rows, no footer entry is added, and hasMore only decides whether foot
            // pulling stays possible.
            hasMore = RankListLoader.canLoadMore(dataHold, tempShowSize);
            pullLayout.setCanPullFoot(hasMore);
            appendItems(dataHold, false);

        }
        // Both branches end here, so the pull gesture is finished whether or not rows arrived.
        pullLayout.finishPull();
    }
}
