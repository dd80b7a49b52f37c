/*
 * Drives three displays over one shared list of BlackUserItem: an empty-state adapter, a
 * one-column list and a two-column grid. switchLayout picks the adapter and layout manager from
 * whether the list is empty and from gridMode. loadResult takes server pages: it merges a page
 * into the list, and showItems marks with a trailing null entry that more may follow, then
 * redraws. Setters must run before setupAdapters, which reads them to build the adapters.
 */
package com.bratetix.commonapp.module.userlist.black;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonapp.module.common.adapter.AdapterCallback;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.userlist.black.adapter.BlackUserAdapter;
import com.bratetix.commonapp.module.userlist.black.adapter.BlackUserListAdapter;
import com.bratetix.commonapp.pojo.user.black.BlackUserItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class BlackListController {

    private BlackUserListAdapter gridAdapter;
    private BlackUserAdapter linearAdapter;
    private EmptyDataAdapter emptyAdapter;
    private MyRecyclerView recyclerView;
    private View emptyView;
    private ArrayList<EmptyData> emptyItems;

    private androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup spanSizeLookup;
    private String keyword;
    private Bitmap background;
    /**
     * Package-private so BlackSpanSizeLookup can read it; a null entry stands for the load-more
     * footer, not a user.
     */
    ArrayList<BlackUserItem> userItems;
    private EmptyStateAdapter itemClickListener;
    private GridLayoutManager gridLayoutManager;
    private AdapterCallback viewListener;
    private Activity activity;
    private int pageSize = 16;
    private boolean gridMode = false;

    /**
     * Column count of the grid; the null footer entry spans all of these columns.
     */
    int spanCount = 2;
    private LinearLayoutManager linearLayoutManager;

    private final int modeEmpty = 0;
    private final int modeList = 1;
    private final int modeGrid = 2;
    /**
     * Starts as modeEmpty; switchLayout compares against it so an adapter that is already shown is
     * not attached again.
     */
    private int currentMode = 0;

    public BlackListController(Activity activity) {
        this.activity = activity;

        emptyItems = new ArrayList<>();
        emptyItems.add(new EmptyData());
    }

    private androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        if (spanSizeLookup == null) {
            spanSizeLookup = new BlackSpanSizeLookup(this);
        }
        return spanSizeLookup;
    }

    /**
     * 切换
     */
    private void switchLayout() {
        // The empty branch attaches its adapter on every call, while the list and grid branches
        // only swap adapters and layout managers when the mode changes.
        if (ListUtil.isEmptyOrNull(userItems)) {
            emptyAdapter.setRecyclerView(recyclerView);
            emptyAdapter.setEmptyView(emptyView);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(emptyAdapter);
            currentMode = modeEmpty;
        } else if (gridMode) {
            if (currentMode != modeGrid) {
                gridAdapter.setHeaderView(recyclerView);
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.setAdapter(gridAdapter);
            }
            currentMode = modeGrid;
        } else {
            if (currentMode != modeList) {
                linearAdapter.setHeaderView(recyclerView);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(linearAdapter);
            }
            currentMode = modeList;
        }
    }

    public void refresh() {
        // The catch swallows failures such as a call before setupAdapters, while the adapters are
        // still null.
        try {
            switchLayout();
            if (ListUtil.isEmptyOrNull(userItems)) {
                emptyItems.clear();
                emptyItems.add(new EmptyData(1));
                emptyAdapter.notifyDataSetChanged();
            } else if (gridMode) {
                gridAdapter.notifyDataSetChanged();
            } else {
                linearAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {

        }
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
        // Setting a page size also puts the controller back in list mode.
        this.gridMode = false;
    }

    /**
     * Must follow setUserItems, setRecyclerView, setItemClickListener, setKey and setViewListener,
     * because the adapters are given those values only here. The empty view is read again on each
     * switchLayout, and setBackground pushes a later bitmap to the empty adapter.
     */
    public void setupAdapters() {
        emptyAdapter = new EmptyDataAdapter(activity, emptyItems);
        emptyAdapter.setCallback(viewListener);
        emptyAdapter.setViewType(pageSize);
        emptyAdapter.setBitmap(background);

        gridAdapter = new BlackUserListAdapter(activity, userItems);
        gridAdapter.setListMode(spanCount);
        gridAdapter.setFooterListener(itemClickListener);
        gridAdapter.setActivity(activity);
        gridAdapter.setPageSize(pageSize);

        linearAdapter = new BlackUserAdapter(activity, userItems);
        linearAdapter.setFooterListener(itemClickListener);
        linearAdapter.setActivity(activity);
        linearAdapter.setRoomNumber(keyword);
        linearAdapter.setPageSize(pageSize);

        gridLayoutManager = new GridLayoutManager(activity, spanCount);
        gridLayoutManager.setSpanSizeLookup(getSpanSizeLookup());

        linearLayoutManager = new LinearLayoutManager(activity);
        // Attaches the first adapter at once; with the activity's list still empty this shows the
        // empty state.
        switchLayout();
    }

    public void setKey(String keyword) {
        this.keyword = keyword;
    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setUserItems(ArrayList<BlackUserItem> userItems) {
        this.userItems = userItems;
    }

    public void setBackground(Bitmap background) {
        this.background = background;
        if (emptyAdapter != null) {
            emptyAdapter.setBitmap(background);
        }
    }

    /**
     * Flips between list and grid; while the list is empty the empty state stays.
     */
    public void toggleGridMode() {
        gridMode = !gridMode;
        switchLayout();
    }

    public void setItemClickListener(EmptyStateAdapter itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setViewListener(AdapterCallback viewListener) {
        this.viewListener = viewListener;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    private void showItems(ArrayList<BlackUserItem> userItems, boolean canLoadMore) {
        this.userItems = userItems;
        switchLayout();
        if (ListUtil.isEmptyOrNull(this.userItems)) {
            emptyItems.clear();
            emptyItems.add(new EmptyData(1));
            emptyAdapter.notifyDataSetChanged();
        } else {
            if (canLoadMore) {
                // This trailing null is the load-more footer. loadResult removes it before merging
                // the next page, and BlackSpanSizeLookup makes it span the whole grid row.
                this.userItems.add(null);
            }
            if (gridMode) {
                gridAdapter.setFooterLoaded(false);
                gridAdapter.notifyDataSetChanged();
            } else {
                linearAdapter.setFooterLoaded(false);
                linearAdapter.notifyDataSetChanged();
            }
        }
    }

    public void loadResult(PullLayout pullLayout, ArrayList<BlackUserItem> userItems, int pageIndex, int pageSize, int firstPage, ArrayList<BlackUserItem> list) {
        // A first-page result replaces everything. A later page first drops the footer null left
        // by showItems, so the new items follow the last user.
        if (pageIndex == firstPage) {
            userItems.clear();
        } else {
            int lastIndex = userItems.size() - 1;
            BlackUserItem lastItem = userItems.get(lastIndex);
            if (lastItem == null) {//读取过程中，最后一项是null，在展示获取结果时，将null项去掉
                userItems.remove(lastIndex);
            }
        }
        if (!ListUtil.isEmptyOrNull(list)) {// 返回列表有内容
            // With pageSize 100, a reply that brings the list to 100 or 200 entries counts as
            // full, so showItems adds a footer for the next page; 150 entries gets none. Pulling
            // up from the foot is turned off in both cases.
            pullLayout.setCanPullFoot(false);

            userItems.addAll(list);//不为空，则加入
            showItems(userItems, BlackListManager.isFullPage(userItems, pageSize));
        } else {
            // An empty reply adds no footer. Pulling up from the foot is allowed only when the
            // list held is an exact multiple of pageSize, e.g. 100 entries.
            pullLayout.setCanPullFoot(BlackListManager.isFullPage(userItems, pageSize));
            showItems(userItems, false);
        }
        // Runs after every result, empty or not, so the pull in progress on the layout is always
        // ended.
        pullLayout.finishPull();
    }
}
