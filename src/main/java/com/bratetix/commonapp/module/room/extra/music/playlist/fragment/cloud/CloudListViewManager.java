/*
 * Owns the RecyclerView's adapter and layout manager for the cloud list, choosing between an
 * empty-state adapter, a linear adapter and a grid adapter. The choice depends on whether
 * musicItems is empty and on gridMode. The setters must run before init, which builds all three
 * adapters and both layout managers around the current musicItems and emptyItems lists and then
 * attaches one of them. applyResult merges a page of results into the list, keeps a trailing null
 * entry that adapters render as a loading footer, and sets whether the PullLayout may be pulled at
 * its foot.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonapp.module.common.adapter.AdapterCallback;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.pojo.music.MusicItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

/**
 * 云列表布局管理
 */
public class CloudListViewManager {
    private Bitmap background;
    private MyRecyclerView recyclerView;
    /**
     * Created lazily by getSpanSizeLookup and given to the grid layout manager in init.
     */
    private androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup spanSizeLookup;
    private EmptyStateAdapter footerListener;

    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;


    private CloudListAdapter gridAdapter;
    private CloudDownloadAdapter linearAdapter;
    private EmptyDataAdapter emptyAdapter;
    ArrayList<MusicItem> musicItems;
    /**
     * Always holds exactly one placeholder entry. The constructor seeds a default one, and every
     * empty refresh replaces it with EmptyData(1).
     */
    private ArrayList<EmptyData> emptyItems;
    private AdapterCallback itemListener;

    private View emptyView;


    private int gravity = 53;
    private boolean gridMode = false;
    /**
     * Used both as the grid's column count and as the grid adapter's offset.
     */
    int spanCount = 2;

    private Activity activity;

    private final int TYPE_EMPTY = 0;
    private final int TYPE_LINEAR = 1;
    private final int TYPE_GRID = 2;
    /**
     * Records which adapter is attached, so switchAdapter only swaps adapters when the mode
     * actually changes. It starts as empty.
     */
    private int viewType = TYPE_EMPTY;

    public CloudListViewManager(Activity activity) {
        this.activity = activity;
        emptyItems = new ArrayList<>();
        emptyItems.add(new EmptyData());
    }

    private androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        if (spanSizeLookup == null) {
            spanSizeLookup = new CloudSpanSizeLookup(CloudListViewManager.this);
        }
        return spanSizeLookup;
    }

    private void switchAdapter() {
        // The empty branch always reattaches the empty adapter, even when it is already shown.
        if (ListUtil.isEmptyOrNull(musicItems)) {//如果数据为空，则切换到空布局
            emptyAdapter.setRecyclerView(recyclerView);
            emptyAdapter.setEmptyView(emptyView);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(emptyAdapter);
            viewType = TYPE_EMPTY;
        } else {//切换到数据布局
            if (gridMode) {//是否是格子模式
                // The grid adapter is reattached only on a change of mode, so repeated calls do
                // not reset the adapter.
                if (viewType != TYPE_GRID) {//如果之前的模式不是格子模型，才做切换
                    gridAdapter.setHeaderView(recyclerView);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    recyclerView.setAdapter(gridAdapter);
                }
                viewType = TYPE_GRID;
            } else {
                if (viewType != TYPE_LINEAR) {
                    linearAdapter.setHeaderView(recyclerView);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    recyclerView.setAdapter(linearAdapter);
                }
                viewType = TYPE_LINEAR;
            }
        }
    }

    public void refresh() {
        // Exceptions from switching or notifying are caught and ignored, so a call made before
        // init, while the adapters are still null, has no visible effect.
        try {
            switchAdapter();
            if (ListUtil.isEmptyOrNull(musicItems)) {
                emptyItems.clear();
                emptyItems.add(new EmptyData(1));
                emptyAdapter.notifyDataSetChanged();
            } else {
                if (gridMode) {
                    gridAdapter.notifyDataSetChanged();
                } else {
                    linearAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {

        }
    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        // Setting the gravity also forces linear mode.
        gridMode = false;
    }

    public void setMusicItems(ArrayList<MusicItem> musicItems) {
        this.musicItems = musicItems;
    }

    public void setBackground(Bitmap background) {
        this.background = background;
        // Before init the bitmap is only stored; init then passes it to the new empty adapter.
        if (emptyAdapter != null) {
            emptyAdapter.setBitmap(this.background);
        }
    }


    /**
     * recyclerView, musicItems, footerListener, itemListener, emptyView and gravity must already
     * be set, because the adapters capture them here. The data adapters keep a reference to the
     * current musicItems list.
     */
    public void init() {
        emptyAdapter = new EmptyDataAdapter(activity, emptyItems);
        emptyAdapter.setCallback(itemListener);
        emptyAdapter.setViewType(gravity);
        emptyAdapter.setBitmap(background);

        gridAdapter = new CloudListAdapter(activity, musicItems);
        gridAdapter.setOffset(spanCount);
        gridAdapter.setLoadMoreListener(footerListener);
        gridAdapter.setActivity(activity);
        gridAdapter.setGravity(gravity);

        linearAdapter = new CloudDownloadAdapter(activity, musicItems);
        linearAdapter.setLoadMoreListener(footerListener);
        linearAdapter.setActivity(activity);
        linearAdapter.setGravity(gravity);

        gridLayoutManager = new GridLayoutManager(activity, spanCount);
        gridLayoutManager.setSpanSizeLookup(getSpanSizeLookup());

        linearLayoutManager = new LinearLayoutManager(activity);

        switchAdapter();


    }


    /**
     * Only the layout is switched; no data-change notification is sent.
     */
    public void toggleGrid() {
        gridMode = !gridMode;
        switchAdapter();
    }

    /**
     * find is an index into musicItems, which is also the adapter position.
     */
    public void refreshItem(int find) {
        try {
            switchAdapter();
            if (ListUtil.isEmptyOrNull(musicItems)) {
                emptyItems.clear();
                emptyItems.add(new EmptyData(1));
                emptyAdapter.notifyDataSetChanged();
            } else {
                if (gridMode) {
                    gridAdapter.notifyItemChanged(find);
                } else {
                    linearAdapter.notifyItemChanged(find);
                }
            }
        } catch (Exception e) {

        }
    }

    public void setFooterListener(EmptyStateAdapter footerListener) {
        this.footerListener = footerListener;
    }

    public void setItemListener(AdapterCallback itemListener) {
        this.itemListener = itemListener;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    private void updateList(ArrayList<MusicItem> datas, boolean showFooter) {
        // In the fragment's use, datas is the same list instance handed to init, which the
        // adapters also hold.
        musicItems = datas;
        switchAdapter();
        if (ListUtil.isEmptyOrNull(musicItems)) {
            emptyItems.clear();
            emptyItems.add(new EmptyData(1));
            emptyAdapter.notifyDataSetChanged();
        } else {
            if (showFooter) {
                // The adapters render a null entry as the loading footer.
                musicItems.add(null);//添加一个null对象来显示底部
            }
            if (gridMode) {
                // Clearing the trigger lets the adapter request another page when the footer is
                // shown again.
                gridAdapter.setLoadMoreTriggered(false);
                gridAdapter.notifyDataSetChanged();
            } else {
                linearAdapter.setLoadMoreTriggered(false);
                linearAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * For example, the start page replacing 100 items gives 100 % 100 == 0, so a footer is added.
     * A later page returning 50 items makes 150, so no footer is added.
     */
    public void applyResult(PullLayout pullLayout, ArrayList<MusicItem> musics, int page, int pageSize, int pageStart, ArrayList<MusicItem> newArray) {
        if (page == pageStart) {
            musics.clear();
        } else {
            // For a later page, the trailing null footer from the previous page is removed before
            // new items are appended.
            int index = musics.size() - 1;
            MusicItem t = musics.get(index);
            if (t == null) {
                musics.remove(index);
            }
        }
        if (!ListUtil.isEmptyOrNull(newArray)) {
            pullLayout.setCanPullFoot(false);
            musics.addAll(newArray);
            updateList(musics, CloudListLoader.hasMorePages(musics, pageSize));
        } else {
            // With an empty reply, foot pulling is enabled only when the list is non-empty and its
            // size is a multiple of pageSize.
            pullLayout.setCanPullFoot(CloudListLoader.hasMorePages(musics, pageSize));
            updateList(musics, false);
        }
        // The pull state is finished whether or not any data arrived.
        pullLayout.finishPull();


    }
}
