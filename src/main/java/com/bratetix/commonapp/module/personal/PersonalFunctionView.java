/*
 * Manages the RecyclerView of a personal function menu, switching it among three adapters: an
 * empty-state adapter when there are no items, and list and grid adapters built over the same
 * items. The caller hands in the recycler view, empty view, listeners, bitmap and items, then
 * calls initAdapters, which builds all three adapters and both layout managers once. updateLayout
 * then installs the adapter that matches the item list and gridMode, and records it in
 * currentMode. filterFunctions drops tag-gated items based on the cached user and feeds the rest
 * through updateItems. refresh and toggleGridMode re-run that choice.
 */
package com.bratetix.commonapp.module.personal;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.common.adapter.AdapterCallback;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.personal.adapter.PersonalFuncGridAdapter;
import com.bratetix.commonapp.module.personal.adapter.PersonalFuncListAdapter;
import com.bratetix.commonapp.pojo.personalfunction.FunctionItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.AutoMeasureGrideLayoutManager;
import lib.recyclerview.AutoMeasureLinearLayoutManager;
import lib.util.ListUtil;
import lib.util.StringUtil;

public class PersonalFunctionView {
    private EmptyDataAdapter emptyAdapter;
    private PersonalFuncListAdapter functionListAdapter;
    private PersonalFuncGridAdapter functionGridAdapter;
    private ArrayList<FunctionItem> functionItems;
    private Bitmap bitmap;
    private EmptyStateAdapter actionListener;
    private AdapterCallback clickListener;
    private View emptyView;
    private AutoMeasureLinearLayoutManager linearLayoutManager;
    private AutoMeasureGrideLayoutManager gridLayoutManager;
    /**
     * Passed on as the empty adapter's view type and as both item adapters' spacing; the default
     * is 15.
     */
    private int pageSize = 15;
    private boolean gridMode = false;
    private int spanCount = 2;
    private MyRecyclerView recyclerView;
    private final int modeEmpty = 0;
    private final int modeList = 1;
    private final int modeGrid = 2;
    /**
     * Tracks the installed adapter, so updateLayout swaps adapters and layout managers only when
     * the mode actually changes.
     */
    private int currentMode = modeEmpty;
    /**
     * One-element list backing the empty adapter: the constructor seeds a default EmptyData, and
     * refresh and updateItems replace it with EmptyData(1) once an empty result is shown.
     */
    private ArrayList<EmptyData> emptyData;
    private Activity activity;
    private View topView;

    public PersonalFunctionView(Activity activity) {
        this.activity = activity;
        emptyData = new ArrayList<>();
        emptyData.add(new EmptyData());
    }

    /**
     * A null or empty list always reinstalls the empty adapter with the linear manager. A
     * non-empty list installs the grid or list adapter only when currentMode differs, so repeated
     * calls leave the current adapter in place. Needs initAdapters and setRecyclerView to have
     * run.
     */
    private void updateLayout() {
        if (ListUtil.isEmptyOrNull(functionItems)) {
            emptyAdapter.setRecyclerView(recyclerView);
            emptyAdapter.setEmptyView(emptyView);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(emptyAdapter);
            currentMode = modeEmpty;
        } else if (gridMode) {// 当列表不为空
            if (currentMode != modeGrid) {
                functionGridAdapter.setHeaderView(recyclerView);
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.setAdapter(functionGridAdapter);
            }
            currentMode = modeGrid;
        } else {
            if (currentMode != modeList) {
                functionListAdapter.setHeaderView(recyclerView);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(functionListAdapter);
            }
            currentMode = modeList;
        }
    }

    /**
     * Also resets spanCount to 3 and turns grid mode off. Call it before initAdapters so the new
     * span reaches the grid adapter and the grid layout manager.
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
        // 默认不是网格
        spanCount = 3;
        gridMode = false;
    }

    /**
     * Reads the listeners, bitmap, items, pageSize and spanCount once, so their setters must run
     * first; only setBitmap still takes effect afterwards. The closing updateLayout installs the
     * first adapter, so the recycler view and empty view must already be set.
     */
    public void initAdapters() {
        emptyAdapter = new EmptyDataAdapter(activity, emptyData);
        emptyAdapter.setCallback(clickListener);
        emptyAdapter.setViewType(pageSize);
        emptyAdapter.setBitmap(bitmap);

        functionGridAdapter = new PersonalFuncGridAdapter(activity, functionItems);
        functionGridAdapter.setColumnCount(spanCount);
        functionGridAdapter.setLoadListener(actionListener);
        functionGridAdapter.setActivity(activity);
        functionGridAdapter.setSpacing(pageSize);

        functionListAdapter = new PersonalFuncListAdapter(activity, functionItems);
        functionListAdapter.setLoadListener(actionListener);
        functionListAdapter.setActivity(activity);
        functionListAdapter.setSpacing(pageSize);

        gridLayoutManager = new AutoMeasureGrideLayoutManager(activity, spanCount);
        linearLayoutManager = new AutoMeasureLinearLayoutManager(activity);
        updateLayout();
    }

    /**
     * After choosing the layout, only the active adapter is notified. In the empty case the seeded
     * entry is replaced by EmptyData(1) first.
     */
    public void refresh() {
        try {
            updateLayout();
            if (ListUtil.isEmptyOrNull(functionItems)) {
                emptyData.clear();
                emptyData.add(new EmptyData(1));
                emptyAdapter.notifyDataSetChanged();
            } else {
                if (gridMode) {
                    functionGridAdapter.notifyDataSetChanged();
                } else {
                    functionListAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
        }
    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * The layout above the list on pages without an app bar; the page keeps the list below it.
     */
    public void setListTopLayout(View listTopLayout) {
        this.topView = listTopLayout;
    }

    /**
     * The app bar above the list; it takes the place of the list-top layout.
     */
    public void setAppBarLayout(View appBarLayout) {
        this.topView = appBarLayout;
    }

    /**
     * Only stores the reference; the list is not shown until refresh or initAdapters runs.
     */
    public void setFunctionItems(ArrayList<FunctionItem> functionItems) {
        this.functionItems = functionItems;
    }

    /**
     * Before initAdapters the bitmap is only stored and picked up there; afterwards it goes
     * straight to the empty adapter.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (emptyAdapter != null) {
            emptyAdapter.setBitmap(bitmap);
        }
    }

    /**
     * Flips between grid and list; while the list is empty the empty adapter stays installed, and
     * the flip applies once items arrive.
     */
    public void toggleGridMode() {
        gridMode = !gridMode;
        updateLayout();
    }

    public void setActionListener(EmptyStateAdapter actionListener) {
        this.actionListener = actionListener;
    }

    public void setClickListener(AdapterCallback clickListener) {
        this.clickListener = clickListener;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }


    /**
     * Replaces the shown list. With hasMore, a null entry is appended to the passed list itself,
     * so the caller's list grows by one. The active item adapter is marked not load-completed
     * before being notified.
     */
    private void updateItems(ArrayList<FunctionItem> list, boolean hasMore) {
        this.functionItems = list;
        updateLayout();
        if (ListUtil.isEmptyOrNull(functionItems)) {
            emptyData.clear();
            emptyData.add(new EmptyData(1));
            emptyAdapter.notifyDataSetChanged();
        } else {
            if (hasMore) {
                functionItems.add(null);
            }
            if (gridMode) {
                functionGridAdapter.setLoadCompleted(false);
                functionGridAdapter.notifyDataSetChanged();
            } else {
                functionListAdapter.setLoadCompleted(false);
                functionListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Rebuilds localData from list after removing tag-gated items. list itself is changed by
     * removeAll, and localData is cleared first, so the two must be different lists. Example: tags
     * [tuijianren, price_set, setting] for a user who has a recommender and is unverified leave
     * localData as [setting].
     */
    public void filterFunctions(ArrayList<FunctionItem> localData, ArrayList<FunctionItem> list) {
        localData.clear();
        if (!ListUtil.isEmptyOrNull(list)) {
            FunctionItem item;
            ArrayList<FunctionItem> remove = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                item = list.get(i);
                // A recommender entry is hidden once the user already has a recommender.
                if ("tuijianren".equals(item.tag)) {
                    if (!StringUtil.isEmptyOrNull(UserCache.getInstance().tuijianren)) {
                        remove.add(item);
                    }
                } else if ("release".equals(item.tag)) {
                    UserCache.getInstance().isVerified();
                } else if ("price_set".equals(item.tag)) {
                    // price_set and model entries are shown only to verified users.
                    if (!UserCache.getInstance().isVerified()) {
                        remove.add(item);
                    }
                } else if ("model".equals(item.tag)) {
                    if (!UserCache.getInstance().isVerified()) {
                        remove.add(item);
                    }
                }
            }
            // Removal happens after the loop, so list is never modified while it is being iterated
            // by index.
            list.removeAll(remove);
            localData.addAll(list);
        }

        // hasMore is false here, so no null entry is appended to localData.
        updateItems(localData, false);
    }
}
