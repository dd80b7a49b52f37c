/*
 * Moves one recycler view between an empty-state adapter, a grid adapter and a linear adapter, all
 * built over the same live item list. A caller first sets the activity, recycler view, listeners,
 * header view, items and live type, then calls initAdapters, which builds all three adapters and
 * layout managers and applies the first layout. After that, loadData merges each fetched page into
 * the caller's list, marks the load-more row with a trailing null entry, and notifies whichever
 * adapter is active. HotSpanSizeLookup reads liveItems, liveType and spanCount straight from this
 * object.
 */
package com.bratetix.commonapp.module.hot;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonapp.livelist.LiveListLoader;
import com.bratetix.commonapp.module.common.adapter.AdapterCallback;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.hot.adapter.HotLiveListAdapter;
import com.bratetix.commonapp.module.hot.adapter.LiveGridAdapter;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.recyclerview.StaggeredGridLayoutManager;
import lib.util.ListUtil;

public class HotListController {
    private Activity activity;
    private MyRecyclerView recyclerView;
    private EmptyDataAdapter emptyAdapter;
    private LiveGridAdapter liveGridAdapter;
    private HotLiveListAdapter liveListAdapter;
    private EmptyStateAdapter itemClickListener;
    private AdapterCallback emptyClickListener;
    private Bitmap placeholder;
    /**
     * Built lazily by getSpanSizeLookup and reused, so the grid manager always asks this
     * controller's current state.
     */
    private androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup spanSizeLookup;
    private View headerView;

    /**
     * liveType and spanCount are package-private because HotSpanSizeLookup reads them directly.
     */
    int liveType = 0;
    private boolean isGridMode = false;
    int spanCount = 2;

    /**
     * currentState holds one of these three values so updateLayout can tell which adapter is
     * attached now.
     */
    private final int stateEmpty = 0;
    private final int stateLinear = 1;
    private final int stateGrid = 2;

    private GridLayoutManager gridLayoutManager;
    private StaggeredGridLayoutManager staggeredLayoutManager;
    private LinearLayoutManager linearLayoutManager;

    /**
     * May end with a null entry that marks the load-more row; both grid adapters and the span
     * lookup must allow for it.
     */
    ArrayList<LiveItem> liveItems;
    private ArrayList<EmptyData> emptyDataList;
    private int currentState = 0;

    public HotListController(Activity activity) {
        this.activity = activity;
        emptyDataList = new ArrayList<>();
        // The empty adapter starts with one default EmptyData row; once a load returns nothing it
        // is replaced by EmptyData(1).
        emptyDataList.add(new EmptyData());
    }

    private androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        if (spanSizeLookup == null) {
            spanSizeLookup = new HotSpanSizeLookup(this);
        }
        return spanSizeLookup;
    }

    /**
     * The empty branch rebinds adapter and layout manager on every call, while the grid and linear
     * branches rebind only when currentState changes. For example, with two items, grid mode and
     * state 0, the grid adapter is attached and the state becomes 2; the next call with the same
     * data attaches nothing.
     */
    private void updateLayout() {
        if (recyclerView == null) {
            return;
        }

        if (ListUtil.isEmptyOrNull(liveItems)) {
            emptyAdapter.setRecyclerView(recyclerView);
            emptyAdapter.setEmptyView(headerView);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(emptyAdapter);
            currentState = stateEmpty;
        } else if (isGridMode) {
            if (currentState != stateGrid) {
                liveGridAdapter.setParentView(recyclerView);
                // Live type 29 gets the staggered manager; every other grid type uses the
                // span-looked-up grid manager.
                if (liveType == 29) {
                    recyclerView.setLayoutManager(staggeredLayoutManager);
                } else {
                    recyclerView.setLayoutManager(gridLayoutManager);
                }
                recyclerView.setAdapter(liveGridAdapter);
            }
            currentState = stateGrid;
        } else {
            if (currentState != stateLinear) {
                liveListAdapter.setContainerView(recyclerView);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(liveListAdapter);
            }
            currentState = stateLinear;
        }
    }

    /**
     * Must run before initAdapters, because the span count is handed to the grid adapter and both
     * grid managers only there. For example, type 2 gives a 3-column grid and type 3 gives a list
     * with spanCount 2. Types not listed switch to list mode and keep the previous spanCount.
     */
    public void setLiveType(int liveType) {
        this.liveType = liveType;
        if (this.liveType == 1) {
            isGridMode = true;
            spanCount = 2;
        } else if (this.liveType == 4) {
            isGridMode = true;
            spanCount = 2;
        } else if (this.liveType == 2) {
            isGridMode = true;
            spanCount = 3;
        } else if (this.liveType == 10) {
            isGridMode = true;
            spanCount = 2;
        } else if (this.liveType == 26) {
            isGridMode = true;
            spanCount = 2;
        } else if (this.liveType == 29) {
            isGridMode = true;
            spanCount = 2;
        } else if (this.liveType == 0) {
            isGridMode = true;
            spanCount = 3;
        } else if (liveType == 39) {
            isGridMode = true;
            spanCount = 2;
        } else if (liveType == 36) {
            isGridMode = true;
            spanCount = 3;
        } else if (liveType == 61) {
            isGridMode = true;
            spanCount = 2;
        } else if (liveType == 65) {
            isGridMode = true;
            spanCount = 2;
        } else if (this.liveType == 3) {
            isGridMode = false;
            spanCount = 2;
        } else {
            isGridMode = false;
        }
    }

    /**
     * Listeners, live type, items and placeholder must already be set, since they are copied into
     * the adapters here; only the placeholder can be updated afterwards, through setPlaceholder.
     * It ends by attaching the adapter that fits the current items.
     */
    public void initAdapters() {
        emptyAdapter = new EmptyDataAdapter(activity, emptyDataList);
        emptyAdapter.setCallback(emptyClickListener);
        emptyAdapter.setViewType(liveType);
        emptyAdapter.setBitmap(placeholder);

        liveGridAdapter = new LiveGridAdapter(activity, liveItems);
        liveGridAdapter.setSpanCount(spanCount);
        liveGridAdapter.setLoadMoreListener(itemClickListener);
        liveGridAdapter.setActivity(activity);
        liveGridAdapter.setListType(liveType);

        liveListAdapter = new HotLiveListAdapter(activity, liveItems);
        liveListAdapter.setListener(itemClickListener);
        liveListAdapter.setActivity(activity);
        liveListAdapter.setListType(liveType);

        gridLayoutManager = new GridLayoutManager(activity, spanCount);
        gridLayoutManager.setSpanSizeLookup(getSpanSizeLookup());
        staggeredLayoutManager = new StaggeredGridLayoutManager(spanCount, 1);
        linearLayoutManager = new LinearLayoutManager(activity);

        updateLayout();
    }

    /**
     * Same refresh as updateItems but without load-more handling; any exception raised while
     * updating or notifying is caught here and goes no further.
     */
    public void notifyDataChanged() {
        try {
            updateLayout();
            if (ListUtil.isEmptyOrNull(liveItems)) {
                emptyDataList.clear();
                emptyDataList.add(new EmptyData(1));
                emptyAdapter.notifyDataSetChanged();
            } else {
                if (isGridMode) {
                    liveGridAdapter.notifyDataSetChanged();
                } else {
                    liveListAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
        }

    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setLiveItems(ArrayList<LiveItem> liveItems) {
        this.liveItems = liveItems;
    }

    public void setPlaceholder(Bitmap placeholder) {
        this.placeholder = placeholder;
        if (emptyAdapter != null) {
            emptyAdapter.setBitmap(placeholder);
        }
    }

    /**
     * When the list is empty the empty adapter stays attached; the new mode takes effect once
     * items arrive.
     */
    public void toggleGridMode() {
        isGridMode = !isGridMode;
        updateLayout();
    }

    public void setItemClickListener(EmptyStateAdapter listener) {
        this.itemClickListener = listener;
    }

    public void setEmptyClickListener(AdapterCallback listener) {
        this.emptyClickListener = listener;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    /**
     * Appends the null load-more entry to the given list itself, so the caller's list gains it
     * too. The active adapter's load-more flag is reset before it is notified.
     */
    private void updateItems(ArrayList<LiveItem> items, boolean canLoadmore) {
        liveItems = items;
        updateLayout();
        if (ListUtil.isEmptyOrNull(liveItems)) {
            emptyDataList.clear();
            emptyDataList.add(new EmptyData(1));
            emptyAdapter.notifyDataSetChanged();
        } else {
            if (canLoadmore) {
                // a trailing null entry stands for the load-more item
                liveItems.add(null);
            }
            if (isGridMode) {
                liveGridAdapter.setLoadMoreRequested(false);
                liveGridAdapter.notifyDataSetChanged();
            } else {
                liveListAdapter.setNotified(false);
                liveListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Same as the overload below with an offset of 0.
     */
    public void loadData(PullLayout pullLayout, ArrayList<LiveItem> foundList, int page, int pageCount, int firstpage,
                         ArrayList<LiveItem> getList) {
        loadData(pullLayout, foundList, page, pageCount, firstpage, getList, 0);
    }

    /**
     * Needs initAdapters to have run; past the recyclerView check, pullLayout must be non-null. On
     * a later page, the previous trailing null entry is removed before the new items are appended,
     * and foundList must not be empty then. With new items, foot pulling is turned off and a
     * load-more entry is added when isFullPageWithOffset reports a full page. With no new items,
     * no entry is added and that same check decides foot pulling instead.
     */
    public void loadData(PullLayout pullLayout, ArrayList<LiveItem> foundList, int page, int pageCount, int firstpage,
                         ArrayList<LiveItem> getList, int offset) {
        if (recyclerView == null) {
            if (pullLayout != null) {
                pullLayout.finishPull();
            }
            return;
        }
        if (page == firstpage) {
            foundList.clear();
        } else {
            int i = foundList.size() - 1;
            LiveItem liveItem = foundList.get(i);
            if (liveItem == null) {
                foundList.remove(i);
            }
        }

        if (!ListUtil.isEmptyOrNull(getList)) {
            pullLayout.setCanPullFoot(false);
            foundList.addAll(getList);
            boolean needLoadmore = LiveListLoader.isFullPageWithOffset(foundList, pageCount, offset);
            updateItems(foundList, needLoadmore);
        } else {
            boolean needLoadmore = LiveListLoader.isFullPageWithOffset(foundList, pageCount, offset);
            pullLayout.setCanPullFoot(needLoadmore);
            updateItems(foundList, false);
        }
        pullLayout.finishPull();
    }
}
