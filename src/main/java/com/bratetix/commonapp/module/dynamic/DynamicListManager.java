/*
 * Owns the adapters and layout managers of one post list and switches between them as the list
 * empties or fills. The setters configure the manager, then initAdapters builds the empty adapter
 * plus either a grid or a linear adapter. The bindPullPage methods merge each loaded page into the
 * caller's items list, which is changed in place. refreshList then installs a different adapter
 * only when emptiness changes, and notifies the adapter in view.
 */
package com.bratetix.commonapp.module.dynamic;

import android.app.Activity;
import android.view.View;

import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.dynamic.adapter.DynamicAdapter;
import com.bratetix.commonapp.module.dynamic.adapter.DynamicItemAdapter;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

/**
 * Shows a list of posts in one RecyclerView: the empty adapter while there are none, else the
 * feed (list type 7) or a grid (8 videos in two columns; 38, 64, 67, 68 in three). A trailing null
 * item is the footer row whose binding asks for the next page.
 */
public class DynamicListManager {
    private final Activity activity;
    /**
     * This is the caller's list, shared with the post adapters and changed in place by
     * bindPullPageWithOffset. It may end with a null footer item.
     */
    private ArrayList<DynamicItem> items;
    private MyRecyclerView recyclerView;
    private DynamicListLoader loader;
    /**
     * One callback serves as the empty item's click, the grid's load-more listener and the linear
     * adapter's adapter callback.
     */
    private EmptyStateAdapter loadMoreListener;
    private View emptyView;
    private View rootView;
    private AppBarLayout appBarLayout;
    /**
     * Read only by the linear feed adapter.
     */
    private boolean showHeader = false;
    /**
     * When false, a non-empty page never adds a footer and the foot pull is turned off.
     */
    private boolean loadMoreEnabled = true;
    /**
     * 7 picks the linear feed, and any other value picks a grid (see isGrid).
     */
    private int listType = 7;

    /**
     * Always holds one item. It starts as LOADING and is replaced by an EMPTY item once a result
     * leaves the list empty.
     */
    private ArrayList<EmptyData> emptyData;
    private EmptyDataAdapter emptyAdapter;
    private DynamicAdapter linearAdapter;
    private DynamicItemAdapter gridAdapter;
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    /**
     * Tracks which kind of adapter is installed. initAdapters, together with force true, makes the
     * first applyAdapter install one whatever items holds.
     */
    private boolean showingEmpty = true;

    public DynamicListManager(Activity activity) {
        this.activity = activity;
        emptyData = new ArrayList<>();
        emptyData.add(new EmptyData());
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    /**
     * The adapters keep this reference, so a different list passed after initAdapters does not
     * reach them.
     */
    public void setItems(ArrayList<DynamicItem> items) {
        this.items = items;
    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setController(DynamicListLoader loader) {
        this.loader = loader;
    }

    public void setHeaderAdapter(EmptyStateAdapter loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * The view shown in place of an empty list (a tag bar or a header the page keeps on top).
     */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    /**
     * The view whose width the rows take, for a list inside a wider page.
     */
    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public void setAppBarLayout(AppBarLayout appBarLayout) {
        this.appBarLayout = appBarLayout;
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    /**
     * Every listType other than 7 counts as a grid, including values outside those the class
     * lists.
     */
    private boolean isGrid() {
        return listType != 7;
    }

    private int getSpanCount() {
        // For example, listType 8 gives 2 columns, while 38 or any other grid type gives 3.
        return listType == 8 ? 2 : 3;
    }

    /**
     * Must run after setItems and setRecyclerView; the adapters hold the items list itself.
     */
    public void initAdapters() {
        // Each call creates new adapters. Setters called after it do not reach the adapters until
        // initAdapters runs again.
        emptyAdapter = new EmptyDataAdapter(activity, emptyData);
        emptyAdapter.setRecyclerView(recyclerView);
        emptyAdapter.setEmptyView(emptyView);
        emptyAdapter.setCallback(loadMoreListener);
        // The list type doubles as the empty item's view type.
        emptyAdapter.setViewType(listType);
        if (isGrid()) {
            gridAdapter = new DynamicItemAdapter(activity, items);
            gridAdapter.setActivity(activity);
            gridAdapter.setListType(listType);
            gridAdapter.setSpanCount(getSpanCount());
            gridAdapter.setLoadMoreListener(loadMoreListener);
            gridAdapter.setPresenter(loader);
            gridAdapter.setHeaderView(rootView);
            gridLayoutManager = new GridLayoutManager(activity, getSpanCount());
            // The lookup asks this manager on every layout pass, so the footer row's width follows
            // the current items.
            gridLayoutManager.setSpanSizeLookup(new FooterSpanSizeLookup(this));
        } else {
            linearAdapter = new DynamicAdapter(activity, items);
            linearAdapter.setActivity(activity);
            linearAdapter.setAdapter(loadMoreListener);
            linearAdapter.setPresenter(loader);
            linearAdapter.setShowHeader(showHeader);
            linearAdapter.setHeaderView(rootView);
        }
        // Created in both modes because the empty adapter always uses a linear layout.
        linearLayoutManager = new LinearLayoutManager(activity);
        showingEmpty = false;
        applyAdapter(true);
    }

    /**
     * Span of the row at position: the null footer row takes the whole width.
     */
    int getSpanSize(int position) {
        // For example, with 3 columns, 9 posts and a null footer, position 9 returns 3 and every
        // other position returns 1.
        if (items != null && position < items.size() && items.get(position) == null) {
            return getSpanCount();
        }
        return 1;
    }

    private void applyAdapter(boolean force) {
        boolean empty = ListUtil.isEmptyOrNull(items);
        // Without force, an ordinary page load into a list that was already non-empty keeps the
        // adapter and layout manager in place.
        if (!force && empty == showingEmpty) {
            return;
        }
        showingEmpty = empty;
        if (empty) {
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(emptyAdapter);
            if (appBarLayout != null) {
                appBarLayout.setExpanded(true);
            }
        } else if (isGrid()) {
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(gridAdapter);
        } else {
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(linearAdapter);
        }
    }

    public void refreshList() {
        // Does nothing until initAdapters has run.
        if (emptyAdapter == null) {
            return;
        }
        applyAdapter(false);
        if (ListUtil.isEmptyOrNull(items)) {
            // Swaps the LOADING item for EMPTY, so from then on the empty adapter shows the empty
            // view or text instead of the spinner.
            emptyData.clear();
            emptyData.add(new EmptyData(EmptyData.EMPTY));
            emptyAdapter.notifyDataSetChanged();
        } else if (isGrid()) {
            gridAdapter.notifyDataSetChanged();
        } else {
            linearAdapter.notifyDataSetChanged();
        }
    }

    public void bindPullPage(PullLayout pullLayout, ArrayList<DynamicItem> items, int offset, int pageSize, int startOffset, ArrayList<DynamicItem> page) {
        // Same as the full merge with addCount 0; handleListResult, onListResult and onLoadResult
        // below all forward here unchanged.
        bindPullPageWithOffset(pullLayout, items, offset, pageSize, startOffset, page, 0);
    }

    public void handleListResult(PullLayout pullLayout, ArrayList<DynamicItem> items, int offset, int pageSize, int startOffset, ArrayList<DynamicItem> page) {
        bindPullPage(pullLayout, items, offset, pageSize, startOffset, page);
    }

    public void onListResult(PullLayout pullLayout, ArrayList<DynamicItem> items, int offset, int pageSize, int startOffset, ArrayList<DynamicItem> page) {
        bindPullPage(pullLayout, items, offset, pageSize, startOffset, page);
    }

    public void onLoadResult(PullLayout pullLayout, ArrayList<DynamicItem> items, int offset, int pageSize, int startOffset, ArrayList<DynamicItem> page) {
        bindPullPage(pullLayout, items, offset, pageSize, startOffset, page);
    }

    /**
     * Merges one page into items (changed in place): the first page replaces them, a later one is
     * appended after the previous footer is taken off. A full page adds the footer row, which asks
     * for the next page when shown; addCount corrects the count for rows that are no posts (an
     * advert gives -1).
     */
    public void bindPullPageWithOffset(PullLayout pullLayout, ArrayList<DynamicItem> items, int offset, int pageSize, int startOffset, ArrayList<DynamicItem> page, int addCount) {
        // An offset equal to startOffset marks the first page, for example startOffset 0 and
        // offset 0, so all old items, footer included, are dropped.
        if (offset == startOffset) {
            items.clear();
        } else if (!items.isEmpty() && items.get(items.size() - 1) == null) {
            items.remove(items.size() - 1);
        }
        boolean more = false;
        if (!ListUtil.isEmptyOrNull(page)) {
            items.addAll(page);
            // A footer is added only when load-more is on and the list passes the loader's
            // full-page check. The foot pull is turned off because the footer row requests the
            // next page.
            more = loadMoreEnabled && DynamicListLoader.isDynamicPageFull(items, pageSize, addCount);
            pullLayout.setCanPullFoot(false);
        } else {
            // With no new posts, no footer is added, and the foot pull stays available only if the
            // list still passes the full-page check.
            pullLayout.setCanPullFoot(DynamicListLoader.isDynamicPageFull(items, pageSize, addCount));
        }
        if (more) {
            items.add(null);
        }
        // Only the adapter built by initAdapters is non-null, and its end flag is reset after
        // every page.
        if (gridAdapter != null) {
            gridAdapter.setEndNotified(false);
        }
        if (linearAdapter != null) {
            linearAdapter.setListEnd(false);
        }
        // refreshList may switch to or from the empty adapter before notifying.
        refreshList();
        // Reached for a full, short, empty or null page alike, so the pull indicator always stops.
        pullLayout.finishPull();
    }

    /**
     * Forwards each span query to the manager, so the footer row's span follows the items as they
     * change.
     */
    static class FooterSpanSizeLookup extends androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup {
        final DynamicListManager owner;

        FooterSpanSizeLookup(DynamicListManager owner) {
            this.owner = owner;
        }

        @Override
        public int getSpanSize(int position) {
            return owner.getSpanSize(position);
        }
    }
}
