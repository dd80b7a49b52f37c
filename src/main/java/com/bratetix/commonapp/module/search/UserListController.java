/*
 * Drives one RecyclerView through three adapters for users: an empty-state adapter, a linear list
 * and a four-column grid. Once the view, users, listeners, mode and bitmap are set, initAdapters
 * creates every adapter and layout manager and attaches the first. refresh, toggleGrid and
 * onDataLoaded then go through updateLayout, which attaches an adapter only when the empty, list
 * or grid state changes. onDataLoaded merges each loaded page into the caller's list and passes it
 * to refreshUsers, which may end the list with a null entry that the next page strips.
 */
package com.bratetix.commonapp.module.search;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonapp.module.common.adapter.AdapterCallback;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.profile.UserListLoader;
import com.bratetix.commonapp.user.befriend.adapter.UserGridAdapter;
import com.bratetix.commonapp.user.befriend.adapter.UserListAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class UserListController {

    private Activity activity;
    private UserListAdapter listAdapter;
    private UserGridAdapter gridAdapter;
    private EmptyDataAdapter emptyAdapter;
    private MyRecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    private androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup spanSizeLookup;
    /**
     * Package-private, as is spanCount, and passed to both user adapters in initAdapters.
     */
    ArrayList<User> users;
    private ArrayList<EmptyData> emptyData;
    private View emptyView;
    private AdapterCallback itemClickListener;
    private Bitmap bitmap;
    private EmptyStateAdapter itemListener;

    private int mode = 5;
    private boolean grid = false;
    /**
     * Read by both the grid adapter and the grid layout manager during initAdapters, so set it
     * before that call.
     */
    int spanCount = 4;
    private final int STATE_EMPTY = 0;
    private final int STATE_LIST = 1;
    private final int STATE_GRID = 2;

    /**
     * Compared in updateLayout so the same adapter and layout manager are not reattached on every
     * update.
     */
    private int state = STATE_EMPTY;

    public UserListController(Activity activity) {
        this.activity = activity;
        emptyData = new ArrayList<>();
        emptyData.add(new EmptyData());
    }

    /**
     * Created once and bound to this controller, then reused.
     */
    private androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        if (spanSizeLookup == null) {
            spanSizeLookup = new UserSpanSizeLookup(this);
        }
        return spanSizeLookup;
    }

    /**
     * Needs setRecyclerView and initAdapters first. The list path calls setWidthReferenceView on
     * the list adapter where the grid path calls setHeaderView. Empty data reattaches the empty
     * adapter every time, while list and grid reattach only when state changes.
     */
    private void updateLayout() {
        if (ListUtil.isEmptyOrNull(users)) {
            emptyAdapter.setRecyclerView(recyclerView);
            emptyAdapter.setEmptyView(emptyView);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(emptyAdapter);
            state = STATE_EMPTY;
        } else {
            if (grid) {
                if (state != STATE_GRID) {
                    gridAdapter.setHeaderView(recyclerView);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    recyclerView.setAdapter(gridAdapter);
                }
                state = STATE_GRID;
            } else {
                if (state != STATE_LIST) {
                    listAdapter.setWidthReferenceView(recyclerView);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    recyclerView.setAdapter(listAdapter);
                }
                state = STATE_LIST;
            }
        }
    }

    public boolean isGrid() {
        return grid;
    }

    /**
     * When there are no users, emptyData is replaced by one EmptyData(1) before the empty adapter
     * is notified; otherwise only the showing adapter is notified.
     */
    public void refresh() {
        try {
            updateLayout();
            if (ListUtil.isEmptyOrNull(users)) {
                emptyData.clear();
                emptyData.add(new EmptyData(1));
                emptyAdapter.notifyDataSetChanged();
            } else {
                if (grid) {
                    gridAdapter.notifyDataSetChanged();
                } else {
                    listAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
        if(this.mode == 5){
            this.grid = false;
        }else {
            this.grid = false;
        }
    }

    /**
     * Listeners, bitmap, mode, users and spanCount are read only here, apart from the bitmap,
     * which setBitmap also forwards. Set them before this call, and set recyclerView too, since
     * updateLayout runs at the end.
     */
    public void initAdapters() {
        emptyAdapter = new EmptyDataAdapter(activity, emptyData);
        emptyAdapter.setCallback(itemClickListener);
        emptyAdapter.setViewType(mode);
        emptyAdapter.setBitmap(bitmap);

        gridAdapter = new UserGridAdapter(activity, users);
        gridAdapter.setSpanCount(spanCount);
        gridAdapter.setLoadListener(itemListener);
        gridAdapter.setActivity(activity);
        gridAdapter.setLayoutType(mode);

        listAdapter = new UserListAdapter(activity, users);
        listAdapter.setCallback(itemListener);
        listAdapter.setActivity(activity);
        listAdapter.setListType(mode);

        gridLayoutManager = new GridLayoutManager(activity, spanCount);
        gridLayoutManager.setSpanSizeLookup(getSpanSizeLookup());

        linearLayoutManager = new LinearLayoutManager(activity);

        updateLayout();
    }

    public void setGrid(boolean grid) {
        this.grid = grid;
    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setUsers(ArrayList<User> users) {
        this.users = users;
    }

    /**
     * Forwards to the empty adapter if it already exists, so the order relative to initAdapters
     * does not matter.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (emptyAdapter != null) {
            emptyAdapter.setBitmap(bitmap);
        }
    }

    public void toggleGrid() {
        grid = !grid;
        updateLayout();
    }

    public void setItemListener(EmptyStateAdapter itemListener) {
        this.itemListener = itemListener;
    }

    public void setItemClickListener(AdapterCallback itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    /**
     * Appends a null after updateLayout when showLoadItem is true, so that entry never affects the
     * empty check. The grid path clears the loading state, while the list path resets
     * setFirstBindDone instead.
     */
    private void refreshUsers(ArrayList<User> users, boolean showLoadItem) {
        this.users = users;

        updateLayout();

        if (ListUtil.isEmptyOrNull(this.users)) {
            emptyData.clear();
            emptyData.add(new EmptyData(1));
            emptyAdapter.notifyDataSetChanged();
        } else {
            if (showLoadItem) {
                this.users.add(null);
            }

            if (grid) {
                gridAdapter.setLoadingState(false);
                gridAdapter.notifyDataSetChanged();
            } else {
                listAdapter.setFirstBindDone(false);
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * @param list 数据的最终结果
     */
    public void onDataLoaded(PullLayout pullLayout, ArrayList<User> list, int page, int pageSize, int fisrtPage, ArrayList<User> temp) {
        // The first page clears list; later pages drop the null left by refreshUsers, and an empty
        // list here makes get(-1) throw.
        if (page == fisrtPage) {
            list.clear();
        } else {
            int lastIndex = list.size() - 1;
            User user = list.get(lastIndex);
            if (user == null) {
                list.remove(lastIndex);
            }
        }
        // Example: pageSize 20, list holds 20 users plus a null, and temp has 5; the null is
        // removed, 25 users remain, and isFullPage(list, 20) decides whether refreshUsers appends
        // a new null.
        if (!ListUtil.isEmptyOrNull(temp)) {
            pullLayout.setCanPullFoot(false);
            list.addAll(temp);
            refreshUsers(list, UserListLoader.isFullPage(list, pageSize));
        } else {
            pullLayout.setCanPullFoot(UserListLoader.isFullPage(list, pageSize));
            refreshUsers(list, false);
        }

        // Called on every path, after the adapters have been updated.
        pullLayout.finishLoading();
    }
}
