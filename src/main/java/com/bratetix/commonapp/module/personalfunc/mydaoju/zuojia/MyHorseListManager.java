/*
 * Switches one RecyclerView between three displays: an empty-state list, a grid bound to
 * MyHorseAdapter, and a linear list bound to MyCarAdapter. The choice depends on whether the item
 * list is empty and on the carMode flag. Call showCarList before initAdapters, because fontSize,
 * spanCount and the first layout are read there. initAdapters must run before toggleCarMode or
 * refreshList, since those dereference the adapters and layout managers. Listeners from
 * setActionListener, setLoadListener and setEventListener reach the adapters only if they are set
 * before initAdapters. The state field remembers which adapter is attached, so repeated switches
 * don't reattach it.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia;

import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup;

import com.bratetix.commonapp.module.common.adapter.AdapterCallback;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia.adapter.MyCarAdapter;
import com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia.adapter.MyHorseAdapter;
import com.bratetix.commonapp.pojo.zuojia.MyHorseItem;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class MyHorseListManager {
    private BaseActivity activity;
    /**
     * List handed to both item adapters when initAdapters builds them; null or empty selects the
     * empty display, and updateItems replaces it and may append a null footer entry.
     */
    ArrayList<MyHorseItem> horseItems;
    private MyRecyclerView recyclerView;

    private EmptyDataAdapter emptyAdapter;
    private MyHorseAdapter horseAdapter;
    private MyCarAdapter carAdapter;
    /**
     * Always holds exactly one EmptyData, so the empty adapter shows a single row; the constructor
     * seeds a default one and refresh and updateItems replace it with EmptyData(1).
     */
    private ArrayList<EmptyData> emptyItems;

    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private SpanSizeLookup spanSizeLookup;
    private int fontSize = 11;
    /**
     * True shows the grid layout with MyHorseAdapter, false the linear layout with MyCarAdapter;
     * set by showCarList and flipped by toggleCarMode.
     */
    private boolean carMode = false;
    /**
     * Column count for the grid layout manager and for MyHorseAdapter's square cell sizing; read
     * only in initAdapters.
     */
    int spanCount = 2;

    private EmptyStateAdapter loadListener;
    private AdapterCallback eventListener;
    private View emptyView;
    private final int STATE_EMPTY = 0;
    private final int STATE_HORSE = 1;
    private final int STATE_CAR = 2;
    /**
     * Records the attached adapter so switchLayout can skip reattaching it; starting at
     * STATE_EMPTY makes the first non-empty switch always attach.
     */
    private int state = STATE_EMPTY;

    private SpanSizeLookup getSpanSizeLookup() {
        if (spanSizeLookup == null) {
            // Built on first use and reused, so the grid keeps one lookup instance.
            spanSizeLookup = new HorseSpanSizeLookup(this);
        }
        return spanSizeLookup;
    }

    private Bitmap placeholder;
    private ZuoJiaManager actionListener;

    /**
     * Seeds the single placeholder row before any adapter exists, so the empty adapter has data as
     * soon as initAdapters creates it.
     */
    public MyHorseListManager(BaseActivity activity) {
        this.activity = activity;
        emptyItems = new ArrayList<>();
        emptyItems.add(new EmptyData());
    }

    /**
     * Needs recyclerView set and initAdapters run first. The empty branch rebinds on every call
     * and re-passes the current empty view. The two item branches swap adapter and layout manager
     * only when state changes. For example, going from STATE_HORSE to carMode true attaches the
     * grid once, and a second call in the same mode only rewrites state.
     */
    private void switchLayout() {
        if (ListUtil.isEmptyOrNull(horseItems)) {
            emptyAdapter.setRecyclerView(recyclerView);
            emptyAdapter.setEmptyView(emptyView);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(emptyAdapter);
            state = STATE_EMPTY;
        } else {
            if (carMode) {
                if (state != STATE_CAR) {
                    horseAdapter.setContainerView(recyclerView);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    recyclerView.setAdapter(horseAdapter);
                }
                state = STATE_CAR;
            } else {
                if (state != STATE_HORSE) {
                    carAdapter.setContainerView(recyclerView);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    recyclerView.setAdapter(carAdapter);
                }
                state = STATE_HORSE;
            }
        }
    }

    /**
     * Re-selects the layout, then notifies whichever adapter now matches; an empty list also
     * resets the placeholder row to EmptyData(1). Any exception thrown inside is caught and
     * dropped, so the call returns quietly even when initAdapters hasn't run.
     */
    public void refresh() {
        try {
            switchLayout();
            if (ListUtil.isEmptyOrNull(horseItems)) {
                emptyItems.clear();
                emptyItems.add(new EmptyData(1));
                emptyAdapter.notifyDataSetChanged();
            } else {
                if (carMode) {
                    horseAdapter.notifyDataSetChanged();
                } else {
                    carAdapter.notifyDataSetChanged();
                }
            }
        }catch (Exception e){

        }
    }

    /**
     * Only records settings; initAdapters copies fontSize and spanCount into the adapters and
     * grid, and carMode there decides the first layout.
     */
    public void showCarList(int fontSize) {
        this.fontSize = fontSize;
        carMode = true;
        spanCount = 2;
    }


    /**
     * Builds all three adapters over the current horseItems and listeners, then both layout
     * managers, and only then calls switchLayout, which needs the managers in place. The empty
     * adapter receives fontSize through setViewType.
     */
    public void initAdapters() {
        emptyAdapter = new EmptyDataAdapter(activity, emptyItems);
        emptyAdapter.setCallback(eventListener);
        emptyAdapter.setViewType(fontSize);
        emptyAdapter.setBitmap(placeholder);

        horseAdapter = new MyHorseAdapter(activity, horseItems);
        horseAdapter.setColumns(spanCount);
        horseAdapter.setLoadListener(loadListener);
        horseAdapter.setActivity(activity);
        horseAdapter.setFontSize(fontSize);
        horseAdapter.setActionListener(actionListener);

        carAdapter = new MyCarAdapter(activity, horseItems);
        carAdapter.setLoadListener(loadListener);
        carAdapter.setActivity(activity);
        carAdapter.setFontSize(fontSize);
        carAdapter.setActionListener(actionListener);

        gridLayoutManager = new GridLayoutManager(activity, spanCount);
        gridLayoutManager.setSpanSizeLookup(getSpanSizeLookup());
        linearLayoutManager = new LinearLayoutManager(activity);

        switchLayout();
    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setHorseItems(ArrayList<MyHorseItem> horseItems) {
        this.horseItems = horseItems;
    }

    /**
     * Forwards the bitmap only if the empty adapter already exists; otherwise initAdapters picks
     * up the stored value.
     */
    public void setPlaceholder(Bitmap placeholder) {
        this.placeholder = placeholder;
        if (emptyAdapter != null) {
            emptyAdapter.setBitmap(placeholder);
        }
    }

    public void setActionListener(ZuoJiaManager actionListener) {
        this.actionListener = actionListener;

    }

    /**
     * Flips the mode and lets switchLayout attach the other adapter and layout manager; it sends
     * no change notification of its own.
     */
    public void toggleCarMode() {
        carMode = !carMode;
        switchLayout();
    }

    public void setLoadListener(EmptyStateAdapter loadListener) {
        this.loadListener = loadListener;
    }

    public void setEventListener(AdapterCallback eventListener) {
        this.eventListener = eventListener;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    /**
     * Replaces the list, re-selects the layout, then notifies. The null footer is appended only
     * after switchLayout has judged the list non-empty. With hasMore, three items become a list of
     * four whose last entry is null. setLoaded(false) lets that footer call loadListener.reset
     * once again.
     */
    private void updateItems(ArrayList<MyHorseItem> horseItems, boolean hasMore) {
        this.horseItems = horseItems;
        switchLayout();
        if (!ListUtil.isEmptyOrNull(this.horseItems)) {
            if (hasMore) {
                // a null entry is bound as the load-more footer
                this.horseItems.add(null);
            }
            if (carMode) {
                horseAdapter.setLoaded(false);
                horseAdapter.notifyDataSetChanged();
            } else {
                carAdapter.setLoaded(false);
                carAdapter.notifyDataSetChanged();
            }
        } else {
            emptyItems.clear();
            emptyItems.add(new EmptyData(1));
            emptyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears mItems and refills it in place from petsItems, so mItems must not be null; a null or
     * empty petsItems leaves it empty and shows the placeholder. Both branches disable footer
     * pulling and pass hasMore false, so no footer entry is added. The pull layout, if given, is
     * told the refresh finished.
     */
    public void refreshList(PullLayout pullLayout, ArrayList<MyHorseItem> mItems, ArrayList<MyHorseItem> petsItems) {
        mItems.clear();
        if (!ListUtil.isEmptyOrNull(petsItems)) {
            if (pullLayout != null) {
                pullLayout.setCanPullFoot(false);
            }
            mItems.addAll(petsItems);
            updateItems(mItems, false);
        } else {
            if (pullLayout != null) {
                pullLayout.setCanPullFoot(false);
            }
            updateItems(mItems, false);
        }
        if (pullLayout != null) {
            pullLayout.finishRefresh();
        }
    }


}
