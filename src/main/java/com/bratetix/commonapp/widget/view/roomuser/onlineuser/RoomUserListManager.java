/*
 * Drives the recycler view of the online user list, switching between an empty-state adapter and a
 * linear or grid user adapter. Callers set the recycler view, list, listener, refresh callback and
 * room user id before buildAdapters, which creates all three adapters from those values and
 * applies one. applyPageResult then merges each page into the caller's list, appends a null footer
 * item when more may load, and notifies the active adapter. The list is shared by reference with
 * the caller.
 */
package com.bratetix.commonapp.widget.view.roomuser.onlineuser;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonapp.module.common.adapter.AdapterCallback;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.userlist.roomuser.RoomUserRepository;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;
import com.bratetix.commonapp.widget.view.roomuser.onlineuser.adapter.GridRoomUserAdapter;
import com.bratetix.commonapp.widget.view.roomuser.onlineuser.adapter.LinearRoomUserAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class RoomUserListManager {
    private ArrayList<RoomUser> userList;
    private Activity activity;
    private EmptyDataAdapter emptyAdapter;
    private View emptyView;
    private GridRoomUserAdapter gridAdapter;
    private GridLayoutManager gridManager;
    private LinearRoomUserAdapter linearAdapter;
    private LinearLayoutManager linearManager;
    private EmptyStateAdapter refreshCallback;
    private MyRecyclerView recyclerView;
    private OnlineUserListener listener;
    private String roomUserId;
    private Bitmap bgBitmap;
    private AdapterCallback adapterListener;
    private ArrayList<EmptyData> emptyList;
    private int pageSize = 20;
    private boolean gridMode = false;
    private int gridColumns = 2;

    /**
     * Codes for currentMode, which remembers the applied adapter so the grid and linear adapters
     * are only re-set when the mode changes.
     */
    private final int modeEmpty = 0;//空数据模式
    private final int modeLinear = 1;
    private final int modeGrid = 2;
    private int currentMode = modeEmpty;//0 空列表模式。 1 线性模式。 2 网格模式

    /**
     * Starts with one placeholder EmptyData, so the empty adapter has an item before any data
     * arrives.
     */
    public RoomUserListManager(Activity target) {
        this.activity = target;
        this.emptyList = new ArrayList<>();
        this.emptyList.add(new EmptyData());
    }

    /**
     * An empty or null list always re-sets the empty adapter with the linear layout manager.
     * Otherwise the grid or linear adapter is set only when currentMode differs. Needs
     * buildAdapters to have run first.
     */
    private void applyAdapter() {
        if (ListUtil.isEmptyOrNull(this.userList)) {
            this.emptyAdapter.setRecyclerView(this.recyclerView);
            this.emptyAdapter.setEmptyView(this.emptyView);
            this.recyclerView.setLayoutManager(this.linearManager);
            this.recyclerView.setAdapter(this.emptyAdapter);
            currentMode = modeEmpty;
        } else if (this.gridMode) {
            if (currentMode != modeGrid) {
                this.gridAdapter.setHeaderView(this.recyclerView);
                this.recyclerView.setLayoutManager(this.gridManager);
                this.recyclerView.setAdapter(this.gridAdapter);
            }
            currentMode = modeGrid;
        } else {

            if (currentMode != modeLinear) {
                this.linearAdapter.setHeaderView(this.recyclerView);
                this.recyclerView.setLayoutManager(this.linearManager);
                this.recyclerView.setAdapter(this.linearAdapter);
            }
            currentMode = modeLinear;
        }
    }


    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
        if (this.pageSize == 20) {
            this.gridMode = false;
        } else {
            this.gridMode = false;
        }
    }


    /**
     * Must follow the setters; later changes reach the adapters only for the listener and the
     * bitmap, whose setters forward them. Both user adapters get the same userList reference.
     */
    public void buildAdapters() {
        this.emptyAdapter = new EmptyDataAdapter(this.activity, this.emptyList);
        this.emptyAdapter.setCallback(this.adapterListener);
        this.emptyAdapter.setViewType(this.pageSize);
        this.emptyAdapter.setBitmap(this.bgBitmap);

        this.gridAdapter = new GridRoomUserAdapter(this.activity, this.userList);
        this.gridAdapter.setSpace(this.gridColumns);
        this.gridAdapter.setEmptyAdapter(this.refreshCallback);
        this.gridAdapter.setActivity(this.activity);
        this.gridAdapter.setListType(this.pageSize);
        this.linearAdapter = new LinearRoomUserAdapter(this.activity, this.userList);
        this.linearAdapter.setEmptyAdapter(this.refreshCallback);
        this.linearAdapter.setActivity(this.activity);
        this.linearAdapter.setListType(this.pageSize);
        this.linearAdapter.setOnlineUserListener(this.listener);
        this.linearAdapter.setAnchorId(this.roomUserId);

        this.gridManager = new GridLayoutManager(this.activity, this.gridColumns);
        this.linearManager = new LinearLayoutManager(this.activity);
        applyAdapter();
    }

    /**
     * Reapplies the adapter, then notifies the active one; in empty mode the placeholder is first
     * replaced by EmptyData(1). Exceptions are ignored.
     */
    public void refreshAdapter() {
        try {
            applyAdapter();
            if (ListUtil.isEmptyOrNull(this.userList)) {
                this.emptyList.clear();
                this.emptyList.add(new EmptyData(1));
                this.emptyAdapter.notifyDataSetChanged();
            } else if (this.gridMode) {
                gridAdapter.notifyDataSetChanged();
            } else {
                linearAdapter.notifyDataSetChanged();
            }
        } catch (Exception ignored) {
        }
    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setUserList(ArrayList<RoomUser> userList) {
        this.userList = userList;
    }

    public void setBgBitmap(Bitmap bgBitmap) {
        this.bgBitmap = bgBitmap;
        EmptyDataAdapter emptyDataAdapter = this.emptyAdapter;
        if (emptyDataAdapter != null) {
            emptyDataAdapter.setBitmap(bgBitmap);
        }
    }

    public void setListener(OnlineUserListener listener) {
        this.listener = listener;
        if (this.linearAdapter != null) {
            this.linearAdapter.setOnlineUserListener(listener);
        }
    }


    public void setRoomUserId(String roomUserId) {
        this.roomUserId = roomUserId;
    }


    /**
     * Flips the mode and reapplies the adapter without notifying it.
     */
    public void toggleGridMode() {
        this.gridMode = !this.gridMode;
        applyAdapter();
    }

    public void setRefreshCallback(EmptyStateAdapter refreshCallback) {
        this.refreshCallback = refreshCallback;
    }

    public void setAdapterListener(AdapterCallback adapterListener) {
        this.adapterListener = adapterListener;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }


    /**
     * applyAdapter runs before the footer is added, so the mode follows the real users. The null
     * entry marks load-more, and applyPageResult removes it before appending the next page.
     */
    private void updateUsers(ArrayList<RoomUser> list, boolean withFootItem) {
        this.userList = list;
        applyAdapter();
        if (ListUtil.isEmptyOrNull(this.userList)) {
            this.emptyList.clear();
            this.emptyList.add(new EmptyData(1));
            this.emptyAdapter.notifyDataSetChanged();
        } else {
            if (withFootItem) {
                this.userList.add(null);//添加一个null用来作为加载更多的标识
            }
            if (gridMode) {
                gridAdapter.setEmptyReported(false);
                gridAdapter.notifyDataSetChanged();
            } else {
                linearAdapter.setEmptyReported(false);
                linearAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Page firstPage clears the list. A later page first drops a trailing null footer, so
     * [u1…u100, null] becomes [u1…u100] before page 2 appends. Uses the pageSize parameter, not
     * the field. A non-empty page turns the pull footer off and adds the footer item according to
     * isFullPage. An empty page adds no footer item and lets isFullPage set the pull footer.
     * finishPull runs on every path.
     */
    public void applyPageResult(PullLayout refreshLayout,
                                ArrayList<RoomUser> list,
                                int pageIndex,
                                int pageSize,
                                int firstPage,
                                ArrayList<RoomUser> newList) {
        if (pageIndex == firstPage) {
            list.clear();
        } else {
            RoomUser lastAni = list.get(list.size() - 1);
            if (lastAni == null) {
                list.remove(list.size() - 1);
            }
        }
        if (!ListUtil.isEmptyOrNull(newList)) {
            if (refreshLayout != null) {
                refreshLayout.setCanPullFoot(false);
            }
            list.addAll(newList);
            boolean canLoadMore = RoomUserRepository.isFullPage(list, pageSize);
            updateUsers(list, canLoadMore);
        } else {
            if (refreshLayout != null) {
                refreshLayout.setCanPullFoot(RoomUserRepository.isFullPage(list, pageSize));
            }
            updateUsers(list, false);
        }
        if (refreshLayout != null) {
            refreshLayout.finishPull();
        }
    }
}
