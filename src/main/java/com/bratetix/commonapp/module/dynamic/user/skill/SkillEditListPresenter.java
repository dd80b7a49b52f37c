/*
 * Drives one RecyclerView that shows a user's skill items in one of three states: an empty
 * placeholder through EmptyDataAdapter, a linear list through SkillOrderAdapter, or a two-column
 * grid through SkillEditAdapter. Callers hand in the list, views and listeners through setters and
 * then call init, which builds or reconfigures the adapters and layout managers and installs the
 * one that fits the data. onDataLoaded merges each loaded page into the shared list and hands off
 * to applyItems, which switches adapters and refreshes them. currentState records which adapter is
 * installed, so switchAdapter only rebinds when the state changes.
 */
package com.bratetix.commonapp.module.dynamic.user.skill;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup;

import com.bratetix.commonapp.module.common.adapter.AdapterCallback;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.user.skill.SkillPresenter;
import com.bratetix.commonapp.pojo.user.skill.SkillEditItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class SkillEditListPresenter {
    /**
     * Used as the empty adapter's view type and as the item height of both item adapters.
     * setPageSize also forces list mode.
     */
    private int pageSize = 49;
    private boolean isGridMode = false;
    /**
     * Column count shared by the grid adapter and the grid layout manager. The layout manager
     * reads it only when init first creates it, so a later change reaches the adapter but not the
     * manager.
     */
    int spanCount = 2;
    private SpanSizeLookup spanSizeLookup;
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private MyRecyclerView recyclerView;
    private SkillEditAdapter gridAdapter;
    private EmptyDataAdapter emptyAdapter;
    private SkillOrderAdapter listAdapter;
    private View emptyView;
    /**
     * init passes this reference to both item adapters when it first creates them, so setItems has
     * to come before the first init.
     */
    ArrayList<SkillEditItem> skillItems;
    private String label;
    private Bitmap emptyBackground;
    private EmptyStateAdapter loadMoreListener;
    private AdapterCallback itemClickListener;
    private SkillPresenter dataSource;
    //1.空数据状态
    private final int stateEmpty = 0;
    //2.列表状态
    private final int stateList = 1;
    //3.网格状态
    private final int stateGrid = 2;
    /**
     * Starts at stateEmpty, so the first switchAdapter call with data always installs the list or
     * grid adapter.
     */
    private int currentState = 0;
    private Activity activity;
    /**
     * Holds one default EmptyData from construction. Each empty result clears it and refills it
     * with a single EmptyData(1).
     */
    private ArrayList<EmptyData> emptyData;

    public SkillEditListPresenter(Activity activity) {
        this.activity = activity;
        emptyData = new ArrayList<>();
        emptyData.add(new EmptyData());
    }

    /**
     * Creates the SkillEditSpanSizeLookup once, so repeated init calls attach the same instance.
     */
    private SpanSizeLookup getSpanSizeLookup() {
        if (spanSizeLookup == null) {
            spanSizeLookup = new SkillEditSpanSizeLookup(this);
        }
        return spanSizeLookup;
    }
    /**
     * An empty or null list always reinstalls the empty adapter on a linear layout. Non-empty data
     * installs the grid or list adapter only when currentState differs. Example: with data in list
     * mode, toggling to grid finds stateList != stateGrid and rebinds, while a second call in grid
     * mode returns at once. Needs init and setRecyclerView first, because every branch uses the
     * adapters and the view.
     */
    private void switchAdapter() {
        //根据现在的skillItems的状态，确定当前需要的状态
        if (ListUtil.isEmptyOrNull(skillItems)) {
            //这是数据为空的状态，需要切换
            emptyAdapter.setRecyclerView(recyclerView);
            emptyAdapter.setEmptyView(emptyView);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(emptyAdapter);
            currentState = stateEmpty;
            return;
        }
        if (isGridMode) {
            if (currentState == stateGrid) {//目前已经是该状态，不需要切换
                currentState = stateGrid;
                return;
            }
            gridAdapter.setHeaderView(recyclerView);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(gridAdapter);
            currentState = stateGrid;
        } else {
            if (currentState == stateList) {//目前已经是该状态，不需要切换
                currentState = stateList;
                return;
            }
            listAdapter.setHeaderView(recyclerView);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(listAdapter);
            currentState = stateList;
        }
    }

    /**
     * Reapplies the current list without merging pages. Exceptions from switching or notifying are
     * caught and dropped, so a call made before init returns quietly.
     */
    public void notifyDataChanged() {
        try {
            switchAdapter();
            if (ListUtil.isEmptyOrNull(skillItems)) {
                //当前应该是空数据状态
                emptyData.clear();
                emptyData.add(new EmptyData(1));
                emptyAdapter.notifyDataSetChanged();
                return;
            }
            if (isGridMode) {
                gridAdapter.notifyDataSetChanged();
            } else {
                listAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Grid mode is dropped here, so a caller that wants the grid must toggle after this call.
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
        isGridMode = false;
    }


    /**
     * Adapters and layout managers are created only on the first call. Listeners, label, bitmap
     * and sizes are reapplied on every call. The setters, setRecyclerView and setEmptyView must
     * run before this, because switchAdapter at the end uses their values.
     */
    public void init() {
        //1.emptyAdapter开始设置
        if (emptyAdapter == null) {
            emptyAdapter = new EmptyDataAdapter(activity,emptyData);
        }
        emptyAdapter.setCallback(itemClickListener);
        emptyAdapter.setViewType(pageSize);
        emptyAdapter.setBitmap(emptyBackground);

        //2.gridAdapter开始设置
        if (gridAdapter == null) {
            gridAdapter = new SkillEditAdapter(activity, skillItems);
        }
        gridAdapter.setSpanCount(spanCount);
        gridAdapter.setLoadMoreListener(loadMoreListener);
        gridAdapter.setUserId(label);
        gridAdapter.setActivity(activity);
        gridAdapter.setItemHeight(pageSize);

        //3.listAdapter开始设置

        if (listAdapter == null) {
            listAdapter = new SkillOrderAdapter(activity, skillItems);
        }
        listAdapter.setLoadMoreListener(loadMoreListener);
        listAdapter.setActivity(activity);
        listAdapter.setUserId(label);
        listAdapter.setItemHeight(pageSize);

        //4.准备gridLayoutManager
        if (gridLayoutManager == null) {
            gridLayoutManager = new GridLayoutManager(activity, spanCount);
        }

        gridLayoutManager.setSpanSizeLookup(getSpanSizeLookup());

        //5.准备linearLayoutManager
        if (linearLayoutManager == null) {
            linearLayoutManager = new LinearLayoutManager(activity);
        }

        //开始切换到对应的adapter
        switchAdapter();
    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setItems(ArrayList<SkillEditItem> items) {
        this.skillItems = items;
    }

    //设置空数据界面的空图标
    public void setEmptyBackground(Bitmap emptyBackground) {
        this.emptyBackground = emptyBackground;
        // Lets the setter work after init as well. Before init, init applies the stored bitmap
        // itself.
        if (emptyAdapter != null) {
            emptyAdapter.setBitmap(emptyBackground);
        }
    }

    public void setDataSource(SkillPresenter dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * With an empty list the empty adapter stays installed, and the new mode takes effect when
     * data arrives.
     */
    public void toggleGridMode() {
        isGridMode = !isGridMode;
        switchAdapter();
    }

    public void setLoadMoreListener(EmptyStateAdapter loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }


    public void setItemClickListener(AdapterCallback itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }


    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * The null placeholder is added after switchAdapter, so the empty check sees only real items.
     * onDataLoaded strips that trailing null before the next page. The installed adapter's footer
     * flag is cleared before it is notified.
     */
    private void applyItems(ArrayList<SkillEditItem> items, boolean divisible) {
        skillItems = items;
        switchAdapter();
        if (ListUtil.isEmptyOrNull(skillItems)) {
            //当前应该是空数据状态
            emptyData.clear();
            emptyData.add(new EmptyData(1));
            emptyAdapter.notifyDataSetChanged();
        } else {
            if (divisible) {
                skillItems.add(null);
            }
            if (isGridMode) {
                gridAdapter.setFooterShown(false);
                gridAdapter.notifyDataSetChanged();
            } else {
                listAdapter.setFooterShown(false);
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The first page (currentoffset == pageStart) clears items. Later pages remove a trailing null
     * first, which assumes items is non-empty. A non-empty page disables pull at the foot, is
     * appended, and isSkillEditDivisible on the merged list decides whether a null follows. An
     * empty page instead passes that result to setCanPullFoot. Example: offset 0 with 3 new items
     * leaves exactly those 3, plus a null if divisible.
     */
    public void onDataLoaded(PullLayout refreshLayout, ArrayList<SkillEditItem> items, int currentoffset, int pageSize, int pageStart, ArrayList<SkillEditItem> skillItems) {
        if (currentoffset == pageStart) {//第一页从这里走
            items.clear();
        } else {

            int count = items.size();
            SkillEditItem item = items.get(count - 1);
            if (item == null) {
                items.remove(count - 1);
            }
        }
        if (!ListUtil.isEmptyOrNull(skillItems)) {
            refreshLayout.setCanPullFoot(false);
            items.addAll(skillItems);
            applyItems(items, SkillPresenter.isSkillEditDivisible(items, pageSize));//是否可以加载下一页
        } else {
            refreshLayout.setCanPullFoot(SkillPresenter.isSkillEditDivisible(items, pageSize));//是否可以加载下一页
            applyItems(items, false);
        }
        refreshLayout.finishPull();
    }
}
