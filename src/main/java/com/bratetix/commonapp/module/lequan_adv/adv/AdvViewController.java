/*
 * Switches one RecyclerView among three adapters for an ad list. An empty-state adapter is used
 * when the list is empty or null, otherwise roomMode picks the grid room adapter or the linear
 * "my" adapter. Callers set the views, listeners, bitmap and list through the setters, call
 * initAdapters, then feed new data through refreshAdvList or notifyDataChanged. currentState
 * records which adapter is attached, so non-empty refreshes swap adapters only when it changes.
 */
package com.bratetix.commonapp.module.lequan_adv.adv;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonapp.module.common.adapter.AdapterCallback;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.lequan_adv.adv.adapter.AdvItemClickListener;
import com.bratetix.commonapp.module.lequan_adv.adv.adapter.LqAdvMyAdapter;
import com.bratetix.commonapp.module.lequan_adv.adv.adapter.LqAdvRoomAdapter;
import com.bratetix.commonapp.pojo.lequan_adv.LQAdvItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class AdvViewController {
    private LqAdvMyAdapter myAdapter;
    private LqAdvRoomAdapter roomAdapter;
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private Activity activity;
    private ArrayList<LQAdvItem> advList;
    private MyRecyclerView recyclerView;
    /**
     * False shows the linear "my" list, true the two-column room grid.
     */
    private boolean roomMode = false;
    private AdvItemClickListener itemClickListener;
    private EmptyStateAdapter stateAdapter;
    private View headerView;
    private int spanCount = 2;
    private ArrayList<EmptyData> emptyList;
    private AdapterCallback adapterCallback;
    private Bitmap emptyBitmap;
    /**
     * Passed to every adapter as its view type or ad mode when initAdapters runs; later changes
     * reach them only if initAdapters runs again.
     */
    private int advType = 31;

    public AdvViewController(Activity activity) {
        this.activity = activity;
        emptyList = new ArrayList<>();
        // Starts with one default placeholder; an empty result replaces it with EmptyData(1).
        emptyList.add(new EmptyData());
    }

    public void setAdvType(int advType) {
        this.advType = advType;
        // Only resets the mode; the layout is not refreshed here.
        roomMode = false;
    }

    public void initAdapters() {
        // recyclerView, headerView, stateAdapter, adapterCallback and itemClickListener are read
        // during this setup, so their setters must run first; only the bitmap can still be changed
        // afterwards.
        emptyDataAdapter = new EmptyDataAdapter(activity, emptyList);
        emptyDataAdapter.setCallback(adapterCallback);
        emptyDataAdapter.setViewType(advType);
        emptyDataAdapter.setBitmap(emptyBitmap);

        roomAdapter = new LqAdvRoomAdapter(activity, advList);
        roomAdapter.setPageType(spanCount);
        roomAdapter.setListener(stateAdapter);
        roomAdapter.setActivity(activity);
        roomAdapter.setAdMode(advType);


        myAdapter = new LqAdvMyAdapter(activity, advList);
        myAdapter.setListener(stateAdapter);
        myAdapter.setActivity(activity);
        myAdapter.setAdMode(advType);
        myAdapter.setActionListener(itemClickListener);

        gridLayoutManager = new GridLayoutManager(activity, spanCount);
        linearLayoutManager = new LinearLayoutManager(activity);
        // Attaches an adapter at once, so recyclerView must already be set.
        refreshLayout();
    }

    public void notifyDataChanged() {
        // Any exception, such as a null adapter before initAdapters, is swallowed and nothing is
        // updated.
        try {
            refreshLayout();
            if (ListUtil.isEmptyOrNull(advList)) {
                emptyList.clear();
                emptyList.add(new EmptyData(1));
                emptyDataAdapter.notifyDataSetChanged();
            } else if (roomMode) {
                roomAdapter.notifyDataSetChanged();
            } else {
                myAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }

    }

    private int currentState;
    private final int stateNone = 0;
    private final int stateMy = 1;
    private final int stateRoom = 2;
    private EmptyDataAdapter emptyDataAdapter;

    private void refreshLayout() {
        // The empty view is reattached on every call, and currentState resets to stateNone so the
        // next non-empty refresh attaches a list adapter again.
        if (ListUtil.isEmptyOrNull(advList)) {
            emptyDataAdapter.setRecyclerView(recyclerView);
            emptyDataAdapter.setEmptyView(headerView);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(emptyDataAdapter);
            currentState = stateNone;
            return;
        }
        if (roomMode) {
            // Setting the adapter again is skipped when it is already attached.
            if (currentState != stateRoom) {
                roomAdapter.setHeaderView(recyclerView);
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.setAdapter(roomAdapter);
            }
            currentState = stateRoom;
        } else {
            if (currentState != stateMy) {
                myAdapter.setHeaderView(recyclerView);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(myAdapter);
            }
            currentState = stateMy;
        }
    }

    public void setRecyclerView(MyRecyclerView mrv) {
        recyclerView = mrv;
    }

    public void setAdvList(ArrayList<LQAdvItem> advList) {
        this.advList = advList;
    }

    public void setEmptyBitmap(Bitmap emptyBitmap) {
        this.emptyBitmap = emptyBitmap;
        if (emptyDataAdapter != null) {
            emptyDataAdapter.setBitmap(emptyBitmap);
        }
    }

    public void setItemClickListener(AdvItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void toggleType() {
        // Flips between grid and linear; the adapter swap happens only when the list is non-empty.
        roomMode = !roomMode;
        refreshLayout();
    }

    public void setStateAdapter(EmptyStateAdapter stateAdapter) {
        this.stateAdapter = stateAdapter;
    }

    public void setAdapterCallback(AdapterCallback adapterCallback) {
        this.adapterCallback = adapterCallback;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    /**
     * Replaces advList with the given list and refreshes the layout before notifying, so the
     * adapter being notified is the one now attached.
     */
    private void appendAdvList(ArrayList<LQAdvItem> list, boolean loadMoreFinished) {
        this.advList = list;
        refreshLayout();
        if (ListUtil.isEmptyOrNull(advList)) {
            emptyList.clear();
            emptyList.add(new EmptyData(1));
            emptyDataAdapter.notifyDataSetChanged();
        } else {
            if (loadMoreFinished) {
                advList.add(null);
            }
            if (roomMode) {
                roomAdapter.setEnabled(false);
                roomAdapter.notifyDataSetChanged();
            } else {
                myAdapter.setEnabled(false);
                myAdapter.notifyDataSetChanged();
            }
        }
    }

    public void refreshAdvList(ArrayList<LQAdvItem> list, ArrayList<LQAdvItem> advListResponse) {
        // The caller's list is cleared, refilled and then becomes advList; a null or empty
        // response leaves it empty and shows the empty state.
        list.clear();
        if (!ListUtil.isEmptyOrNull(advListResponse)) {
            list.addAll(advListResponse);
            appendAdvList(list, false);
        } else {
            appendAdvList(list, false);
        }
    }

}
