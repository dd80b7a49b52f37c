/*
 * Switches a RecyclerView between three adapters: an empty-state adapter, a grouped grid adapter
 * and a list adapter. The choice depends on whether the horse list has entries and which mode is
 * set. Callers set the list, RecyclerView, listeners and view type, then call setupAdapters, which
 * builds all three adapters and both layout managers and attaches one of them. loadHorseGroups
 * flattens category groups into one list with a header entry before each non-empty group;
 * updateItems then re-picks the adapter and notifies it. currentMode remembers which adapter is
 * attached, so the grid or list adapter is not reattached on every refresh.
 */
package com.bratetix.commonapp.horselist;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonapp.horselist.adapter.HorseGridAdapter;
import com.bratetix.commonapp.horselist.adapter.HorseListAdapter;
import com.bratetix.commonapp.horselist.adapter.HorseListCallback;
import com.bratetix.commonapp.module.common.adapter.AdapterCallback;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.pojo.zuojia.HorseGroup;
import com.bratetix.commonapp.pojo.zuojia.HorseItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class HorseListManager {
    private HorseGridAdapter gridAdapter;//表格模式
    private HorseListAdapter listAdapter;//列表模式
    ArrayList<HorseItem> horses;
    int viewType = 11;
    private MyRecyclerView recyclerView;
    private Activity activity;
    private boolean gridMode = false;
    int columnCount = 3;
    private Bitmap iconBitmap;
    private View emptyView;
    private EmptyDataAdapter emptyAdapter;
    private ArrayList<EmptyData> emptyItems;
    private AdapterCallback groupListener;
    private EmptyStateAdapter itemListener;
    private final int modeEmpty = 0;
    private final int modeList = 1;
    private final int modeGrid = 2;
    /**
     * Starts as empty, so the first non-empty update always attaches the grid or list adapter.
     */
    private int currentMode = modeEmpty;
    private androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup spanSizeLookup;
    private HorseListCallback callback;
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;

    public HorseListManager(Activity activity) {
        this.activity = activity;
        emptyItems = new ArrayList<>();
        // Gives the empty adapter one default placeholder row before any load. updateItems swaps
        // it for EmptyData(1) after a load that yields nothing.
        emptyItems.add(new EmptyData());
    }

    //更新List适配器和表格适配器
    private void updateAdapter() {
        // Needs setupAdapters and setRecyclerView first, because the adapters and layout managers
        // are created there. The empty adapter is reattached on every empty refresh, unlike grid
        // and list, which reattach only when the mode changes.
        if (ListUtil.isEmptyOrNull(horses)) {
            emptyAdapter.setRecyclerView(recyclerView);
            emptyAdapter.setEmptyView(emptyView);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(emptyAdapter);

            currentMode = modeEmpty;
        } else if (gridMode) {
            if (currentMode != modeGrid) {
                gridAdapter.setParentView(recyclerView);
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.setAdapter(gridAdapter);
            }
            currentMode = modeGrid;
        } else {
            if (currentMode != modeList) {
                listAdapter.setParentView(recyclerView);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(listAdapter);
            }
            currentMode = modeList;
        }
    }

    /**
     * Created once and reused, so the grid layout manager keeps the same lookup.
     */
    private androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        if (spanSizeLookup == null) {
            spanSizeLookup = new HorseSpanSizeLookup(this);
        }
        return spanSizeLookup;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
        // Whatever value is passed, this turns on grid mode with three columns. Call it before
        // setupAdapters, because the adapters and the grid layout manager read columnCount and
        // viewType only when they are built.
        columnCount = 3;
        gridMode = true;
    }

    public void toggleGridMode() {
        gridMode = !gridMode;
        updateAdapter();
    }

    /**
     * Set the RecyclerView and listeners before calling this. setIconBitmap and setCallback
     * forward later values, but itemListener and groupListener do not reach adapters that are
     * already built.
     */
    public void setupAdapters() {
        emptyAdapter = new EmptyDataAdapter(activity, emptyItems);
        emptyAdapter.setCallback(groupListener);
        emptyAdapter.setViewType(viewType);
        emptyAdapter.setBitmap(iconBitmap);

        gridAdapter = new HorseGridAdapter(activity, horses);
        gridAdapter.setColumnCount(columnCount);
        gridAdapter.setItemListener(itemListener);
        gridAdapter.setActivity(activity);
        gridAdapter.setViewType(viewType);
        gridAdapter.setCallback(callback);

        listAdapter = new HorseListAdapter(activity, horses);
        listAdapter.setItemListener(itemListener);
        listAdapter.setActivity(activity);
        listAdapter.setViewType(viewType);

        gridLayoutManager = new GridLayoutManager(activity, columnCount);
        gridLayoutManager.setSpanSizeLookup(getSpanSizeLookup());
        linearLayoutManager = new LinearLayoutManager(activity);

        updateAdapter();
    }

    private void updateItems(ArrayList<HorseItem> horses) {
        // Reattaches first, so the adapter notified below is the one now showing.
        this.horses = horses;

        updateAdapter();

        if (ListUtil.isEmptyOrNull(this.horses)) {
            emptyItems.clear();
            emptyItems.add(new EmptyData(1));
            emptyAdapter.notifyDataSetChanged();
        } else if (gridMode) {
            gridAdapter.notifyDataSetChanged();
        } else {
            listAdapter.notifyDataSetChanged();
        }
    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setHorses(ArrayList<HorseItem> horses) {
        this.horses = horses;
    }

    public void setIconBitmap(Bitmap iconBitmap) {
        this.iconBitmap = iconBitmap;
        if (emptyAdapter != null) {
            emptyAdapter.setBitmap(iconBitmap);
        }
    }

    public void setCallback(HorseListCallback callback) {
        this.callback = callback;
        if (gridAdapter != null) {
            gridAdapter.setCallback(callback);
        }
    }

    public void setItemListener(EmptyStateAdapter itemListener) {
        this.itemListener = itemListener;
    }

    public void setGroupListener(AdapterCallback groupListener) {
        this.groupListener = groupListener;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    /**
     * The given list must be non-null. It is cleared and refilled in place, then becomes this
     * manager's list. A null or empty groups list leaves it empty, and the empty state is shown.
     */
    public void loadHorseGroups(ArrayList<HorseItem> horses,ArrayList<HorseGroup> groups) {
        horses.clear();
        horses.addAll(flattenGroups(groups));
        updateItems(horses);
    }

    private ArrayList<HorseItem> flattenGroups(ArrayList<HorseGroup> groups) {
        ArrayList<HorseItem> flattened = new ArrayList<>();
        if (ListUtil.isEmptyOrNull(groups)) {
            return flattened;
        }

        int groupIndex = 0;
        for (HorseGroup group : groups) {
            int childIndex = 0;
            // Each group's horses list must be non-null. Items are changed in place with their
            // group's fields, so these objects are the same ones the groups hold.
            for (HorseItem item : group.horses) {
                // 跳过不在列表中显示的条目
                if (!item.canShowInList()) {
                    continue;
                }

                // A header goes before a group's first showable item only. A group whose items are
                // all hidden adds nothing, but groupIndex still advances, so the next group's
                // typeid skips a number.
                if (childIndex == 0) {
                    HorseItem header = new HorseItem();
                    header.type = group.type;
                    header.typeid = String.valueOf(groupIndex);
                    header.typename = group.name;
                    header.isInVisible = true;
                    header.isfirstcolumn = true;
                    header.p_position = groupIndex;

                    flattened.add(header);
                }

                item.type = group.type;
                item.typeid = String.valueOf(groupIndex);
                item.typename = group.name;
                item.isInVisible = false;
                // Marks every third showable item of a group, counted from the group start, using
                // 3 whatever columnCount is. Example: showable items A, C, D and E get childIndex
                // 0, 1, 2 and 3, so A and E are marked, as is the header before A.
                if (childIndex % 3 == 0) {
                    item.isfirstcolumn = true;
                } else {
                    item.isfirstcolumn = false;
                }
                item.p_position = groupIndex;
                flattened.add(item);
                childIndex++;
            }
            groupIndex++;
        }
        return flattened;
    }

    public void setPayTypes(String alipayType, String wxpayType) {
        // Only the adapter of the current mode receives the values. After toggleGridMode, the
        // other adapter keeps whatever it had before.
        if (gridMode) {
            gridAdapter.setPayTypes(alipayType, wxpayType);
        } else {
            listAdapter.setPayTypes(alipayType, wxpayType);
        }
    }
}
