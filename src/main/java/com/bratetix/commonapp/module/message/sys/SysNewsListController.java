/*
 * Switches a MyRecyclerView between three setups: an empty-state adapter, a linear
 * SysNewsRichAdapter, or a grid SysNewsAdapter, depending on whether the item list is empty and on
 * the grid flag. Callers set the recycler view, empty view, listeners, bitmap and items, then call
 * init, which builds the adapters and layout managers and applies the first layout. onPageLoaded
 * merges each fetched page into a caller-owned cache list and hands it to applyItems, which
 * relayouts and refreshes the active adapter. A null element at the end of the list is the
 * load-more footer; it is appended after a page that MessageController.isFullSysPage reports as
 * full, and stripped before the next page is appended.
 */
package com.bratetix.commonapp.module.message.sys;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonapp.module.common.adapter.AdapterCallback;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.message.MessageController;
import com.bratetix.commonapp.module.message.sys.adapter.SysNewsAdapter;
import com.bratetix.commonapp.module.message.sys.adapter.SysNewsRichAdapter;
import com.bratetix.commonapp.pojo.message.SysNewItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class SysNewsListController {

    /**
     * Reaches the adapters only in init: the empty adapter gets it as its view type, the grid
     * adapter as its page size, and the rich adapter as its mode, where the values 55 and 76
     * change the row layout and click handling.
     */
    private int pageSize = 13;
    private Activity activity;
    private ArrayList<SysNewItem> items;
    private MyRecyclerView recyclerView;
    private Bitmap bitmap;
    private EmptyStateAdapter loadMoreListener;
    private AdapterCallback emptyListener;
    private View emptyView;

    /**
     * When true and the list is non-empty, updateLayout shows the grid adapter with spanCount
     * columns; otherwise it shows the linear rich adapter.
     */
    private boolean gridMode = false;
    private int spanCount = 2;
    private SysNewsRichAdapter newsAdapter;
    private SysNewsAdapter loadMoreAdapter;
    private EmptyDataAdapter emptyAdapter;
    private GridLayoutManager gridManager;
    private LinearLayoutManager linearManager;
    private ArrayList<EmptyData> emptyData;

    /**
     * The state constants record which adapter is attached, so updateLayout can skip swapping the
     * adapter and manager when the target setup is already in place.
     */
    private final int stateEmpty = 0;
    private final int stateList = 1;
    private final int stateGrid = 2;
    private int state = 0;

    public SysNewsListController(Activity activity) {
        this.activity = activity;
        // The empty adapter gets a one-element list so it has a row to draw; applyItems replaces
        // that element with one built from 1 when a load returns nothing.
        emptyData = new ArrayList<>();
        emptyData.add(new EmptyData());
    }

    /**
     * Reads the adapters and managers created by init, so it must not run before init. An empty or
     * null list re-attaches the empty adapter on every call, while the list and grid branches
     * attach theirs only when state differs; after an empty phase, the first non-empty call
     * therefore always swaps the adapter.
     */
    private void updateLayout() {
        if (ListUtil.isEmptyOrNull(items)) {
            emptyAdapter.setRecyclerView(recyclerView);
            emptyAdapter.setEmptyView(emptyView);
            recyclerView.setLayoutManager(linearManager);
            recyclerView.setAdapter(emptyAdapter);
            state = stateEmpty;
        } else {
            if (gridMode) {
                if (state != stateGrid) {
                    // The recycler view itself serves as the header view, and its width is used to
                    // size footer rows.
                    loadMoreAdapter.setHeaderView(recyclerView);
                    recyclerView.setLayoutManager(gridManager);
                    recyclerView.setAdapter(loadMoreAdapter);
                }
                state = stateGrid;
            } else {
                if (state != stateList) {
                    newsAdapter.setHeaderView(recyclerView);
                    recyclerView.setLayoutManager(linearManager);
                    recyclerView.setAdapter(newsAdapter);
                }
                state = stateList;
            }
        }
    }


    /**
     * 设置页大小，并且切换回列表模式
     *
     * @param pageSize
     */
    public void setPageSize(int pageSize) {
        // The mode is reset without a relayout, and the new size reaches the adapters only if init
        // runs afterwards.
        this.pageSize = pageSize;
        gridMode = false;
    }

    /**
     * The adapters are built from the fields as they stand now, so the recycler view, items,
     * listeners, bitmap and page size must be set before this call; both list adapters receive the
     * same items reference.
     */
    public void init() {
        emptyAdapter = new EmptyDataAdapter(activity, emptyData);
        emptyAdapter.setCallback(emptyListener);
        emptyAdapter.setViewType(pageSize);
        emptyAdapter.setBitmap(bitmap);

        loadMoreAdapter = new SysNewsAdapter(activity, items);
        loadMoreAdapter.setSpanCount(spanCount);
        loadMoreAdapter.setLoadListener(loadMoreListener);
        loadMoreAdapter.setActivity(activity);
        loadMoreAdapter.setPageSize(pageSize);

        newsAdapter = new SysNewsRichAdapter(activity, items);
        newsAdapter.setLoadListener(loadMoreListener);
        newsAdapter.setActivity(activity);
        newsAdapter.setMode(pageSize);

        // The grid uses spanCount columns, 2 unless changed; the linear manager also backs the
        // empty state.
        gridManager = new GridLayoutManager(activity, spanCount);
        linearManager = new LinearLayoutManager(activity);
        updateLayout();
    }

    /**
     * 设置列表
     *
     * @param recyclerView
     */
    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }


    public void setItems(ArrayList<SysNewItem> items) {
        this.items = items;
    }

    /**
     * Forwards the bitmap at once if init has already run; otherwise init picks it up from the
     * field.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (emptyAdapter != null) {
            emptyAdapter.setBitmap(bitmap);
        }
    }

    /**
     * 切换列表的模式，是列表，还是宫格
     */
    public void toggleGridMode() {
        // On an empty list only the flag changes visibly, because updateLayout stays in the empty
        // state until items arrive.
        gridMode = !gridMode;
        updateLayout();
    }

    /**
     * 设置底部翻页的监听
     *
     * @param loadMoreListener
     */
    public void setLoadMoreListener(EmptyStateAdapter loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * 设置空列表的监听
     *
     * @param emptyListener
     */
    public void setEmptyListener(AdapterCallback emptyListener) {
        this.emptyListener = emptyListener;
    }

    /**
     * 设置空列表
     *
     * @param view
     */
    public void setEmptyView(View view) {
        this.emptyView = view;
    }

    /**
     * updateLayout runs before the footer null is appended, so its emptiness check sees only real
     * items.
     */
    private void applyItems(ArrayList<SysNewItem> items, boolean hasMore) {
        this.items = items;
        updateLayout();
        if (ListUtil.isEmptyOrNull(this.items)) {
            this.emptyData.clear();
            emptyData.add(new EmptyData(1));// 清空原来的缓存数据，放入新的数据
            emptyAdapter.notifyDataSetChanged();
        } else {
            if (hasMore) {//最后一个添加底部加载更多的分页监听
                this.items.add(null);
            }
            // Only the adapter now on screen is refreshed; clearing loadMoreDone lets the footer
            // fire the load listener once more on its next bind.
            if (gridMode) {
                loadMoreAdapter.setLoadMoreDone(false);
                loadMoreAdapter.notifyDataSetChanged();
            } else {
                newsAdapter.setLoadMoreDone(false);
                newsAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Example with firstPage 1: a call with index 1 clears the cache, while a call with index 2
     * drops a trailing null footer left by the previous page. Later pages read the cache's last
     * element, so the cache must not be empty by then.
     */
    public void onPageLoaded(PullLayout pullLayout, ArrayList<SysNewItem> cacheList, int index, int size, int firstPage, ArrayList<SysNewItem> result) {
        if (index == firstPage) {
            cacheList.clear();
        } else {
            int laseIndex = cacheList.size() - 1;
            SysNewItem lastItem = cacheList.get(laseIndex);
            if (lastItem == null) {//说明最后一项是loadmore
                cacheList.remove(laseIndex);
            }
        }


        // With new rows, foot pulling is turned off and paging depends on the footer, which is
        // added only when the merged list counts as a full page for size. With no new rows, no
        // footer is added and foot pulling follows the same full-page test.
        if (!ListUtil.isEmptyOrNull(result)) {
            pullLayout.setCanPullFoot(false);
            cacheList.addAll(result);
            applyItems(cacheList, MessageController.isFullSysPage(cacheList, size));
        } else {
            pullLayout.setCanPullFoot(MessageController.isFullSysPage(cacheList, size));
            applyItems(cacheList, false);
        }


        // Called on both paths, after the list has been updated.
        pullLayout.finishLoad();
    }
}
