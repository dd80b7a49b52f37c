/*
 * Shows the shared users list in a RecyclerView in one of three states: an empty-state adapter, a
 * linear GuardListAdapter or a grid FriendListAdapter. The state depends on whether the list is
 * empty and whether grid mode is on. setUsers and setRecyclerView must come before setupAdapters.
 * setupAdapters builds all three adapters and both layout managers on that one list and installs
 * the first state. Later, applyPageResult merges a page into the list, and notifyDataChanged or
 * setUsersAndRefresh choose the state again and redraw the adapter in use. currentMode records
 * what is installed, so adapters and layout managers are swapped only when the state changes.
 */
package com.bratetix.commonapp.module.user.friend.followlist;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonapp.module.common.adapter.AdapterCallback;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.user.friend.followlist.adapter.FriendListAdapter;
import com.bratetix.commonapp.module.user.friend.followlist.adapter.GuardListAdapter;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class FriendListRecyclerManager {
    private Activity activity;
    private MyRecyclerView recyclerView;

    /**
     * Both item adapters get this list object in setupAdapters; pointing this field at another
     * list afterwards leaves the adapters showing the old one.
     */
    ArrayList<RoomUser> users;
    private Bitmap background;

    private FriendListAdapter gridAdapter;
    private GuardListAdapter listAdapter;
    private EmptyDataAdapter emptyStateAdapter;
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;

    private androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup spanSizeLookup;

    private EmptyStateAdapter loadMoreListener;
    private AdapterCallback emptyDecorator;
    private View emptyView;

    private int itemMargin = 5;

    private boolean gridMode = false;
    /**
     * Read only in setupAdapters, for the grid layout manager and the grid adapter, so changing it
     * later has no effect.
     */
    int spanCount = 2;

    private final int MODE_EMPTY = 0;
    private final int MODE_LINEAR = 1;
    private final int MODE_GRID = 2;

    private int currentMode = MODE_EMPTY;

    /**
     * Backs the empty-state adapter with exactly one row: the constructor adds a default
     * EmptyData, and each empty refresh replaces it with EmptyData(1).
     */
    private ArrayList<EmptyData> emptyDataList;

    public FriendListRecyclerManager(Activity activity) {
        this.activity = activity;
        emptyDataList = new ArrayList<>();
        EmptyData data = new EmptyData();
        emptyDataList.add(data);
    }

    /**
     * Created once and reused for the grid layout manager.
     */
    private androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup createSpanSizeLookup() {
        if (spanSizeLookup == null) {
            spanSizeLookup = new GridSpanSizeLookup(this);
        }
        return spanSizeLookup;
    }

    /**
     * The empty state is installed again on every call. A non-empty list swaps adapters only on a
     * mode change. Example: coming from empty with grid mode off, currentMode MODE_EMPTY differs
     * from MODE_LINEAR, so listAdapter is installed; the next call leaves it as it is.
     */
    private void applyLayoutManager() {
        if (ListUtil.isEmptyOrNull(users)) {//空列表
            emptyStateAdapter.setRecyclerView(recyclerView);
            emptyStateAdapter.setEmptyView(emptyView);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(emptyStateAdapter);
            currentMode = MODE_EMPTY;
        } else {
            if (gridMode) {
                if (currentMode != MODE_GRID) {
                    // The RecyclerView is handed over as the header view; the adapter uses its
                    // width to size the footer.
                    gridAdapter.setHeaderView(recyclerView);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    recyclerView.setAdapter(gridAdapter);
                }
                currentMode = MODE_GRID;
            } else {
                if (currentMode != MODE_LINEAR) {
                    listAdapter.setHeaderView(recyclerView);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    recyclerView.setAdapter(listAdapter);
                }
                currentMode = MODE_LINEAR;
            }
        }
    }

    /**
     * Before setupAdapters the adapters are null; the exception this causes is caught and the call
     * does nothing.
     */
    public void notifyDataChanged() {
        try {
            applyLayoutManager();
            if (ListUtil.isEmptyOrNull(users)) {//空列表
                emptyDataList.clear();
                emptyDataList.add(new EmptyData(1));
                emptyStateAdapter.notifyDataSetChanged();
            } else {
                if (gridMode) {
                    gridAdapter.notifyDataSetChanged();
                } else {
                    listAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Also forces grid mode off. The margin is copied into the adapters only in setupAdapters, so
     * it must be set before then.
     */
    public void setItemMargin(int itemMargin) {
        this.itemMargin = itemMargin;
        this.gridMode = false;
    }

    public void setupAdapters() {
        emptyStateAdapter = new EmptyDataAdapter(activity, emptyDataList);
        emptyStateAdapter.setCallback(emptyDecorator);
        emptyStateAdapter.setViewType(itemMargin);
        emptyStateAdapter.setBitmap(background);

        gridAdapter = new FriendListAdapter(activity, this.users);
        gridAdapter.setColumnCount(spanCount);
        gridAdapter.setLoadMoreListener(loadMoreListener);
        gridAdapter.setActivity(activity);
        gridAdapter.setItemSpacing(itemMargin);

        listAdapter = new GuardListAdapter(activity, this.users);
        listAdapter.setLoadMoreListener(loadMoreListener);
        listAdapter.setActivity(activity);
        listAdapter.setSpacing(itemMargin);

        gridLayoutManager = new GridLayoutManager(activity, spanCount);
        gridLayoutManager.setSpanSizeLookup(createSpanSizeLookup());
        linearLayoutManager = new LinearLayoutManager(activity);

        // Right after setup the shared list is normally empty, so the empty-state adapter goes in
        // first.
        applyLayoutManager();
    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }


    public void setUsers(ArrayList<RoomUser> users) {
        this.users = users;
    }


    /**
     * Works before or after setupAdapters; later calls pass the bitmap straight to the existing
     * empty adapter.
     */
    public void setBackground(Bitmap background) {
        this.background = background;
        if (emptyStateAdapter != null) {
            emptyStateAdapter.setBitmap(background);
        }
    }

    /**
     * Changes only the adapter and layout manager; the data is not redrawn.
     */
    public void toggleGridMode() {
        if (gridMode) {
            gridMode = false;
        } else {
            gridMode = true;
        }
        applyLayoutManager();
    }

    public void setLoadMoreListener(EmptyStateAdapter loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setEmptyDecorator(AdapterCallback emptyDecorator) {
        this.emptyDecorator = emptyDecorator;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    /**
     * The state is chosen before the optional null footer is appended, so the footer alone never
     * counts as data. Clearing footerShown lets the next footer bind call the load-more listener
     * again. Both callers pass show as false.
     */
    private void setUsersAndRefresh(ArrayList<RoomUser> users, boolean show) {
        this.users = users;
        applyLayoutManager();
        if (ListUtil.isEmptyOrNull(this.users)) {//空列表
            emptyDataList.clear();
            emptyDataList.add(new EmptyData(1));
            emptyStateAdapter.notifyDataSetChanged();
        } else {
            if (show) {
                // a null entry is shown as the loading footer
                this.users.add(null);
            }
            if (gridMode) {
                gridAdapter.setFooterShown(false);
                gridAdapter.notifyDataSetChanged();
            } else {
                listAdapter.setFooterShown(false);
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * A first page clears the list. A later page first drops a trailing null footer, then appends.
     * Example: users [a, b, null] on page 1 with list [c] becomes [a, b, c].
     */
    public void applyPageResult(PullLayout pullLayout, ArrayList<RoomUser> users, int currentIndex, int pageSize, int firstPageIndex, ArrayList<RoomUser> list) {
        if (currentIndex == firstPageIndex) {//第一页
            users.clear();
        } else {
            int size = users.size();
            if ((users.get(size - 1)) == null) {
                users.remove(size - 1);
            }
        }
        if (ListUtil.isEmptyOrNull(list)) {//没有数据
            pullLayout.setCanPullFoot(false);
            setUsersAndRefresh(users, false);
        } else {//有数据
            // Bottom pulling is off whether or not the page had data.
            pullLayout.setCanPullFoot(false);
            users.addAll(list);
            setUsersAndRefresh(users, false);
        }
        // Runs after every result so the pull animation always ends.
        pullLayout.finishPull();
    }
}
