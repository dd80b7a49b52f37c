/*
 * Switches one RecyclerView between an empty-state adapter, an anchor list and an anchor grid,
 * with the anchors list behind both the list and grid adapters. Callers set the view, anchors,
 * listeners, mode and bitmap, then call initAdapters, which builds every adapter and layout
 * manager and attaches the first one. After that, refresh, toggleGrid and onDataLoaded go back
 * through updateLayout and notify whichever adapter is showing. The state field records which
 * adapter is attached so that a repeated update does not reattach it. onDataLoaded merges each
 * page into the caller's list and may leave a trailing null entry, which it strips again when the
 * next page arrives.
 */
package com.bratetix.commonapp.module.search;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonapp.module.common.adapter.AdapterCallback;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.pojo.user.AnchorResponse;
import com.bratetix.commonapp.profile.UserListLoader;
import com.bratetix.commonapp.user.befriend.adapter.AnchorGridAdapter;
import com.bratetix.commonapp.user.befriend.adapter.AnchorListAdapter;
import com.bratetix.commonapp.widget.view.roomuser.onlineuser.OnlineUserListener;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class AnchorListController {

    private Activity activity;
    private AnchorListAdapter listAdapter;
    private AnchorGridAdapter gridAdapter;
    private EmptyDataAdapter emptyAdapter;
    private MyRecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    private androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup spanSizeLookup;
    /**
     * Package-private, as is spanCount, unlike the other fields; null or empty makes updateLayout
     * attach the empty adapter.
     */
    ArrayList<AnchorResponse> anchors;
    private ArrayList<AnchorResponse> pendingAnchors;
    private ArrayList<EmptyData> emptyData;
    private View emptyView;
    private AdapterCallback itemClickListener;
    private Bitmap bitmap;
    private EmptyStateAdapter itemListener;
    private OnlineUserListener onlineUserListener;

    /**
     * Passed to every adapter and used to choose the linear orientation in initAdapters, so it
     * only takes effect if set before that call.
     */
    private int mode = 5;
    private boolean grid = false;
    /**
     * Read by both the grid adapter and the grid layout manager in initAdapters; change it before
     * that call so the two agree.
     */
    int spanCount = 3;
    private final int STATE_EMPTY = 0;
    private final int STATE_LIST = 1;
    private final int STATE_GRID = 2;

    /**
     * Holds which adapter is attached; updateLayout compares against it to skip reattaching the
     * same adapter and layout manager.
     */
    private int state = STATE_EMPTY;

    /**
     * Seeds emptyData with one default EmptyData. This same list is handed to the empty adapter,
     * so clearing and refilling it later changes what that adapter shows.
     */
    public AnchorListController(Activity activity) {
        this.activity = activity;
        emptyData = new ArrayList<>();
        emptyData.add(new EmptyData());
    }

    /**
     * Built once and reused, so the grid layout manager gets a single lookup that is bound to this
     * controller.
     */
    private androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        if (spanSizeLookup == null) {
            spanSizeLookup = new AnchorSpanSizeLookup(this);
        }
        return spanSizeLookup;
    }

    /**
     * Requires setRecyclerView and initAdapters to have run, since every branch dereferences the
     * adapters and recyclerView. Empty data always reattaches the empty adapter and linear
     * manager; otherwise the grid or list adapter is attached only on a change of state. Example:
     * state is STATE_LIST and toggleGrid sets grid true, so the grid manager and adapter are
     * attached and state becomes STATE_GRID; a later refresh with grid still true finds STATE_GRID
     * and only rewrites the field.
     */
    private void updateLayout() {
        if (ListUtil.isEmptyOrNull(anchors)) {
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
                    listAdapter.setHeaderView(recyclerView);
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
     * Reattaches the adapter that matches the current data and grid flag, then notifies it. When
     * there is no data, emptyData is replaced by a single EmptyData(1) before the empty adapter is
     * notified.
     */
    public void refresh() {
        try {
            updateLayout();
            if (ListUtil.isEmptyOrNull(anchors)) {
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
     * Reads the mode, spanCount, bitmap, anchors and both item listeners once, so set them first;
     * itemListener and itemClickListener are not forwarded if set later. Ends with updateLayout,
     * so recyclerView and emptyView must already be set.
     */
    public void initAdapters() {
        emptyAdapter = new EmptyDataAdapter(activity, emptyData);
        emptyAdapter.setCallback(itemClickListener);
        emptyAdapter.setViewType(mode);
        emptyAdapter.setBitmap(bitmap);

        gridAdapter = new AnchorGridAdapter(activity, anchors);
        gridAdapter.setSpanCount(spanCount);
        gridAdapter.setLoadListener(itemListener);
        gridAdapter.setActivity(activity);
        gridAdapter.setLayoutType(mode);

        listAdapter = new AnchorListAdapter(activity, anchors);
        listAdapter.setLoadListener(itemListener);
        listAdapter.setActivity(activity);
        listAdapter.setOnlineUserListener(onlineUserListener);
        listAdapter.setLayoutType(mode);

        gridLayoutManager = new GridLayoutManager(activity, spanCount);
        gridLayoutManager.setSpanSizeLookup(getSpanSizeLookup());

        // mode 66 lays the list out horizontally
        if (mode == 66) {
            linearLayoutManager = new LinearLayoutManager(activity, 0, false);
        } else {
            linearLayoutManager = new LinearLayoutManager(activity);
        }

        updateLayout();
    }

    public void setGrid(boolean grid) {
        this.grid = grid;
    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setAnchors(ArrayList<AnchorResponse> anchors) {
        this.anchors = anchors;
    }

    /**
     * Forwards to the empty adapter when it already exists, so this works before or after
     * initAdapters.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (emptyAdapter != null) {
            emptyAdapter.setBitmap(bitmap);
        }
    }

    /**
     * Flips the flag and reattaches the adapter at once, but notifies nothing; refresh is what
     * triggers a rebind.
     */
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

    /**
     * Like setBitmap, this reaches an existing list adapter, so it can be called after
     * initAdapters.
     */
    public void setOnlineUserListener(OnlineUserListener onlineUserListener) {
        this.onlineUserListener = onlineUserListener;
        if (listAdapter != null) {
            listAdapter.setOnlineUserListener(onlineUserListener);
        }
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    private void refreshAnchors(ArrayList<AnchorResponse> anchors, boolean showLoadItem) {
        this.anchors = anchors;

        updateLayout();

        if (ListUtil.isEmptyOrNull(this.anchors)) {
            emptyData.clear();
            emptyData.add(new EmptyData(1));
            emptyAdapter.notifyDataSetChanged();
        } else {
            if (showLoadItem) {
                this.anchors.add(null);
            }

            if (grid) {
                gridAdapter.setLoadingState(false);
                gridAdapter.notifyDataSetChanged();
            } else {
                listAdapter.setLoadingState(false);
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * When the list is empty, emptyData is reset to one EmptyData(1) and the empty adapter is
     * notified. Otherwise a trailing null is appended when showLoadItem is true, and the grid or
     * list adapter, chosen by the grid flag, has its loading state cleared and is notified.
     */
    private void refreshPendingAnchors(ArrayList<AnchorResponse> pendingAnchors, boolean showLoadItem) {
        this.pendingAnchors = pendingAnchors;

        updateLayout();

        if (ListUtil.isEmptyOrNull(this.pendingAnchors)) {
            emptyData.clear();
            emptyData.add(new EmptyData(1));
            emptyAdapter.notifyDataSetChanged();
        } else {
            if (showLoadItem) {
                this.pendingAnchors.add(null);
            }

            if (grid) {
                gridAdapter.setLoadingState(false);
                gridAdapter.notifyDataSetChanged();
            } else {
                listAdapter.setLoadingState(false);
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Merges one page into list, which the caller owns and keeps between calls. The first page
     * clears it; a later page first drops the trailing null from the previous call, which needs
     * list to be non-empty, since get(-1) throws. Example: list holds 20 anchors plus a null and
     * 20 new items arrive; the null is removed, 40 anchors remain, and isFullAnchorPage(list,
     * pageSize) decides whether a new null is appended.
     */
    public void onDataLoaded(PullLayout pullLayout, ArrayList<AnchorResponse> list, int page, int pageSize, int fisrtPage, ArrayList<AnchorResponse> new_items) {
        if (page == fisrtPage) {
            list.clear();
        } else {
            int lastIndex = list.size() - 1;
            AnchorResponse user = list.get(lastIndex);
            if (user == null) {
                list.remove(lastIndex);
            }
        }
        if (!ListUtil.isEmptyOrNull(new_items)) {
            // With new items the footer pull is turned off; with none, it follows isFullAnchorPage
            // and no trailing null is added.
            pullLayout.setCanPullFoot(false);
            list.addAll(new_items);
            refreshPendingAnchors(list, UserListLoader.isFullAnchorPage(list, pageSize));
        } else {
            pullLayout.setCanPullFoot(UserListLoader.isFullAnchorPage(list, pageSize));
            refreshPendingAnchors(list, false);
        }
        // Runs in both branches, after the adapter has been notified.
        pullLayout.finishLoading();
    }
}
