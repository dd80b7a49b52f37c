/*
 * Keeps one RecyclerView showing the LaBa item list in one of three states: an empty placeholder,
 * a linear list or a two-column grid. Callers first supply the view, item list, page size and the
 * optional footer, callback, empty view and bitmap, then call initAdapters, which builds all three
 * adapters over shared lists and installs the right one. After that, refresh, toggleGridMode and
 * loadComplete change the shared item list or the mode and run applyAdapter. applyAdapter swaps
 * the adapter and layout manager only when the state changes, and the adapter in use is then
 * notified.
 */
package com.bratetix.commonapp.module.message.activity.labahall;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonapp.module.common.adapter.AdapterCallback;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.message.activity.labahall.adapter.LaBaHallAdapter;
import com.bratetix.commonapp.module.message.activity.labahall.adapter.LaBaHallFooterAdapter;
import com.bratetix.commonapp.pojo.laba.LaBaItemData;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class LaBaListController {
    private Activity activity;
    private MyRecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private EmptyDataAdapter emptyAdapter;
    private LaBaHallAdapter listAdapter;
    private LaBaHallFooterAdapter gridAdapter;
    private EmptyStateAdapter footer;
    private View emptyView;
    private AdapterCallback listener;
    /**
     * Read only inside initAdapters, where it goes to both item adapters and becomes the empty
     * adapter's view type, so later changes do not reach adapters that are already built.
     */
    private int pageSize = 18;
    /**
     * The same list object is handed to emptyAdapter, so it is always cleared and refilled in
     * place; the constructor seeds one entry so the placeholder has a row to bind before any load.
     */
    private ArrayList<EmptyData> emptyData;
    private Bitmap bitmap;

    private boolean gridMode = false;
    int spanCount = 2;

    private final int modeEmpty = 0;
    private final int modeList = 1;
    private final int modeGrid = 2;

    /**
     * Records which adapter is installed, so applyAdapter can skip reinstalling the list or grid
     * adapter it already shows.
     */
    private int currentMode = modeEmpty;

    private androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup spanSizeLookup;

    /**
     * The list and grid adapters receive this exact list object in initAdapters, so after that it
     * must be changed in place rather than replaced, or the adapters keep showing the old list.
     */
    ArrayList<LaBaItemData> items;

    public LaBaListController(Activity activity) {
        this.activity = activity;
        emptyData = new ArrayList<>();
        emptyData.add(new EmptyData());
    }

    private androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        if (spanSizeLookup == null) {
            spanSizeLookup = new LaBaSpanLookup(this);
        }
        return spanSizeLookup;
    }

    /**
     * An empty or null list always reinstalls the placeholder with the linear manager. Example:
     * the list starts empty (mode empty), then three items arrive with gridMode false; currentMode
     * is not modeList, so listAdapter and the linear manager are installed and the mode becomes
     * list.
     */
    private void applyAdapter() {
        if (ListUtil.isEmptyOrNull(items)) {
            emptyAdapter.setRecyclerView(recyclerView);
            emptyAdapter.setEmptyView(emptyView);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(emptyAdapter);

            currentMode = modeEmpty;
            return;
        } else if (gridMode) {
            if (currentMode != modeGrid) {
                gridAdapter.setRecyclerView(recyclerView);
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.setAdapter(gridAdapter);
            }
            currentMode = modeGrid;
        } else {
            if (currentMode != modeList) {
                listAdapter.setRecyclerView(recyclerView);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(listAdapter);
            }
            currentMode = modeList;
        }
    }

    /**
     * Reinstalls the adapter for the current state first, so the notify call below reaches the
     * adapter on screen; in the empty state the placeholder row is replaced by EmptyData(1).
     */
    public void refresh() {
        try {
            applyAdapter();

            if (ListUtil.isEmptyOrNull(items)) {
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

    /**
     * Must run before initAdapters, which is the only place the stored size is used.
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
        if (pageSize == 18) {
            this.gridMode = false;
        } else {
            this.gridMode = false;
        }
    }

    /**
     * setRecyclerView, setItems and the other setters must run first, since their values are read
     * here; applyAdapter at the end needs the recycler view and both layout managers already
     * built.
     */
    public void initAdapters() {
        emptyAdapter = new EmptyDataAdapter(activity, emptyData);
        emptyAdapter.setCallback(this.listener);
        emptyAdapter.setViewType(this.pageSize);
        emptyAdapter.setBitmap(bitmap);

        gridAdapter = new LaBaHallFooterAdapter(activity, items);
        gridAdapter.setSelectedPosition(spanCount);
        gridAdapter.setLoadListener(footer);
        gridAdapter.setActivity(activity);
        gridAdapter.setPageSize(this.pageSize);

        listAdapter = new LaBaHallAdapter(activity, items);
        listAdapter.setLoadListener(footer);
        listAdapter.setActivity(activity);
        listAdapter.setPageSize(this.pageSize);

        gridLayoutManager = new GridLayoutManager(activity, spanCount);
        gridLayoutManager.setSpanSizeLookup(getSpanSizeLookup());

        linearLayoutManager = new LinearLayoutManager(activity);
        applyAdapter();
    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setItems(ArrayList<LaBaItemData> items) {
        this.items = items;
    }

    /**
     * Before initAdapters the bitmap is only stored and applied when the empty adapter is built;
     * afterwards it is also passed straight to that adapter.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (emptyAdapter != null) {
            emptyAdapter.setBitmap(bitmap);
        }
    }

    /**
     * Only the adapter and layout manager are swapped; setting a new adapter makes the view bind
     * the current items, so no notify call follows.
     */
    public void toggleGridMode() {
        this.gridMode = !this.gridMode;
        applyAdapter();
    }

    public void setFooter(EmptyStateAdapter loadFooter) {
        this.footer = loadFooter;
    }

    public void setListener(AdapterCallback listener) {
        this.listener = listener;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    /**
     * Unlike refresh, this also resets the footer flag on the adapter in use before notifying it.
     */
    private void showItems(ArrayList<LaBaItemData> items, boolean canLoadmore) {
        this.items = items;
        applyAdapter();

        if (ListUtil.isEmptyOrNull(this.items)) {
            emptyData.clear();
            emptyData.add(new EmptyData(1));
            emptyAdapter.notifyDataSetChanged();
        } else {
            if (canLoadmore) {
                // A null entry is appended as the placeholder row for loading more.
                this.items.add(null); //加载更多
            }
            if (gridMode) {
                gridAdapter.setFooterShown(false);
                gridAdapter.notifyDataSetChanged();
            } else {
                listAdapter.setFooterShown(false);
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * userList is cleared and refilled in place, so when it is the list given to setItems, the
     * adapters built from it see the new contents without being rebuilt.
     */
    public void loadComplete(PullLayout pullView, ArrayList<LaBaItemData> userList, ArrayList<LaBaItemData> newUserItems) {
        userList.clear();
        if (!ListUtil.isEmptyOrNull(newUserItems)) {
            userList.addAll(newUserItems);
            showItems(userList, false);
        } else {
            showItems(userList, false);
        }
        // The pull gesture is ended only after the new contents are shown.
        pullView.finishPull();
    }
}
