/*
 * Keeps the adapter and layout manager bound to one RecyclerView in step with a shared music list
 * and a grid flag. Callers supply the options, the list and the view, then call initAdapters once.
 * Every later refresh, notify or toggle reruns applyLayoutManager first, so a list that became
 * empty or non-empty gets the matching adapter before the change is announced. Showing an empty
 * list replaces emptyData with a single EmptyData(1). Exceptions inside refresh and the two notify
 * methods are swallowed, so a failed update leaves the view as it was.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonapp.module.common.adapter.AdapterCallback;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

/**
 * Music-list manager used by {@link MusicLocalFragment}.
 *
 * Switches the {@link androidx.recyclerview.widget.RecyclerView} between a vertical list,
 * a grid and an empty-state adapter.
 */
public class MusicLocalListManager {
    /**
     * These values are stored in currentType so applyLayoutManager can skip rebinding an adapter
     * that is already attached.
     */
    private final int viewTypeNone = 0;
    private final int viewTypeLinear = 1;
    private final int viewTypeGrid = 2;

    /**
     * Package-visible so MusicLocalSpanLookup can read it.
     */
    ArrayList<MusicPlayItem> musicList;
    private MyRecyclerView recyclerView;
    private View emptyView;

    private int itemSize = 52;
    private Bitmap coverBitmap;

    private boolean gridMode = false;
    private int currentType = 0;

    /**
     * Column count for the grid manager and grid adapter; the span lookup also uses it as the
     * full-row width for null entries.
     */
    int spanCount = 2;
    private androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup spanLookup;

    private LinearLayoutManager linearManager;
    private GridLayoutManager gridManager;

    private EmptyDataAdapter emptyAdapter;
    private LocalMusicAdapter gridAdapter;
    private LocalMusicSelectAdapter listAdapter;

    private AdapterCallback adapterCallback;
    private EmptyStateAdapter adapterListener;

    private Activity activity;
    private ArrayList<EmptyData> emptyData;

    public MusicLocalListManager(Activity activity) {
        this.activity = activity;
        // Starts with one default placeholder so the empty adapter has an item before any
        // empty-state refresh replaces it with EmptyData(1).
        this.emptyData = new ArrayList<>();
        this.emptyData.add(new EmptyData());
    }

    /**
     * Lazily builds the {@code SpanSizeLookup} for the grid; null entries (the footer)
     * span the full column count.
     */
    private androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup createSpanSizeLookup() {
        if (spanLookup == null) {
            spanLookup = new MusicLocalSpanLookup(this);
        }
        return spanLookup;
    }

    /**
     * Binds the right layout manager + adapter to {@link #recyclerView}
     * based on:
     * <ul>
     *   <li>whether {@link #musicList} is empty (back to {@link #emptyAdapter} +
     *       {@link #linearManager});</li>
     *   <li>the current {@link #gridMode} flag, picking either {@link #gridAdapter}
     *       + {@link #gridManager} or {@link #listAdapter} + {@link #linearManager}.</li>
     * </ul>
     * Adapter rebinding is skipped when the desired type already matches
     * {@link #currentType}.
     */
    private void applyLayoutManager() {
        // The empty branch rebinds on every call with no currentType check, unlike the two content
        // branches.
        if (ListUtil.isEmptyOrNull(musicList)) {
            emptyAdapter.setRecyclerView(recyclerView);
            emptyAdapter.setEmptyView(emptyView);
            recyclerView.setLayoutManager(linearManager);
            recyclerView.setAdapter(emptyAdapter);
            currentType = viewTypeNone;
        }else {
            if (gridMode) {
                if(currentType!=viewTypeGrid){
                    gridAdapter.setRecyclerView(recyclerView);
                    recyclerView.setLayoutManager(gridManager);
                    recyclerView.setAdapter(gridAdapter);
                }
                currentType=viewTypeGrid;
            }else {
                if(currentType!=viewTypeLinear){
                    listAdapter.setRecyclerView(recyclerView);
                    recyclerView.setLayoutManager(linearManager);
                    recyclerView.setAdapter(listAdapter);
                }
                currentType=viewTypeLinear;
            }
        }
    }

    /**
     * For an empty list the placeholder is reset and the empty adapter redrawn; otherwise the grid
     * or list adapter, whichever is current, is told the whole data set changed.
     */
    public void refresh() {
        try {
            applyLayoutManager();
            if (ListUtil.isEmptyOrNull(musicList)) {
                emptyData.clear();
                emptyData.add(new EmptyData(1));
                emptyAdapter.notifyDataSetChanged();
            } else if (gridMode) {
                    gridAdapter.notifyDataSetChanged();
            }else{
                    listAdapter.notifyDataSetChanged();
            }
        } catch (Exception ignored) {
        }
    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Also resets to list mode, so only toggleGridMode reaches the grid; the size is read only by
     * initAdapters.
     */
    public void setItemSize(int size){
        itemSize = size;
        gridMode = false;
    }

    public void setMusicList(ArrayList<MusicPlayItem> musicList) {
        this.musicList = musicList;
    }

    /**
     * Passed on at once if the empty adapter exists; otherwise initAdapters applies it.
     */
    public void setCoverBitmap(Bitmap coverBitmap) {
        this.coverBitmap = coverBitmap;
        if(emptyAdapter!=null){
            emptyAdapter.setBitmap(coverBitmap);
        }
    }

    /**
     * Must run after setMusicList, setRecyclerView, setItemSize and the callback and listener
     * setters, because their current values are read here and later calls do not reach these
     * adapters. Both content adapters are built from the same musicList reference. Ends by binding
     * the first adapter pair.
     */
    public void initAdapters() {
        emptyAdapter = new EmptyDataAdapter(activity, emptyData);
        emptyAdapter.setCallback(adapterCallback);
        emptyAdapter.setViewType(itemSize);
        emptyAdapter.setBitmap(coverBitmap);

        gridAdapter = new LocalMusicAdapter(activity,musicList);
        gridAdapter.setSpanCount(spanCount);
        gridAdapter.setLoadMoreListener(adapterListener);
        gridAdapter.setActivity(activity);
        gridAdapter.setGravity(itemSize);

        listAdapter = new LocalMusicSelectAdapter(activity,musicList);

        listAdapter.setLoadMoreListener(adapterListener);
        listAdapter.setActivity(activity);
        listAdapter.setGravity(itemSize);

        gridManager = new GridLayoutManager(activity,spanCount);
        gridManager.setSpanSizeLookup(createSpanSizeLookup());

        linearManager = new LinearLayoutManager(activity);

        applyLayoutManager();
    }

    /** Swap between list ({@code gridMode=false}) and grid ({@code gridMode=true}). */
    public void toggleGridMode(){
        gridMode = !gridMode;
        applyLayoutManager();
    }

    /**
     * Rebinding first means the first insert into an empty list swaps the empty adapter out; then
     * the range is reported, so (3, 2) covers rows 3 and 4.
     */
    public void notifyItemsInserted(int listStartIndex,int count) {
        try {
            applyLayoutManager();
            if (ListUtil.isEmptyOrNull(musicList)) {
                emptyData.clear();
                emptyData.add(new EmptyData(1));
                emptyAdapter.notifyDataSetChanged();
            } else {
                if (gridMode) {
                    gridAdapter.notifyItemRangeInserted(listStartIndex, count);
                }else{
                    listAdapter.notifyItemRangeInserted(listStartIndex, count);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Same rebind-then-notify order as notifyItemsInserted, for a single row.
     */
    public void notifyItemChanged(int index) {
        try {
            applyLayoutManager();
            if (ListUtil.isEmptyOrNull(musicList)) {
                emptyData.clear();
                emptyData.add(new EmptyData(1));
                emptyAdapter.notifyDataSetChanged();
            } else {
                if (gridMode) {
                    gridAdapter.notifyItemChanged(index);
                }else{
                    listAdapter.notifyItemChanged(index);
                }
            }
        } catch (Exception ignored) {
        }
    }

    public void setAdapterListener(EmptyStateAdapter adapterListener) {
        this.adapterListener = adapterListener;
    }

    public void setAdapterCallback(AdapterCallback adapterCallback) {
        this.adapterCallback = adapterCallback;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    /**
     * With addFooter a null entry is appended, which the span lookup stretches across a whole grid
     * row. The adapter's own footer flag is still switched off before the full redraw.
     */
    private void updateMusicList(ArrayList<MusicPlayItem> data, boolean addFooter){
        musicList = data;
        applyLayoutManager();
        if(ListUtil.isEmptyOrNull(musicList)) {
            emptyData.clear();
            emptyData.add(new EmptyData(1));
            emptyAdapter.notifyDataSetChanged();
        }else {
            if(addFooter){
                musicList.add(null);
            }
            if(gridMode){
                gridAdapter.setFooterShown(false);
                gridAdapter.notifyDataSetChanged();
            }else{
                listAdapter.setFooterShown(false);
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Replace the current dataset with {@code data}, refresh layout (also switches
     * between the empty-state and a real list), and notify whichever inner adapter
     * is currently visible.
     */
    public void appendMusicList(ArrayList<MusicPlayItem> musicList,ArrayList<MusicPlayItem> data){
        // Clears and refills the list passed in rather than the field. Passing the fragment's own
        // list therefore keeps the shared reference while giving it the contents of data.
        musicList.clear();
        if(!ListUtil.isEmptyOrNull(data)){
            musicList.addAll(data);
            updateMusicList(musicList,false);
        }else{
            updateMusicList(musicList,false);
        }

    }

}
