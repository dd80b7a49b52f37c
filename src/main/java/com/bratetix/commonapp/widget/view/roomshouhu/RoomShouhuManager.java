/*
 * Drives one RecyclerView that shows a room's user list as an empty placeholder, a linear list or
 * a grid. Callers first set the view, users, listeners and options, then call initAdapters, which
 * builds all three adapters and both layout managers. updateAdapter swaps the adapter and layout
 * manager only when the state changes. onLoadResult and replaceUsers merge server pages into a
 * list owned by the caller, where a trailing null marks that another page may follow, and
 * applyUsers displays that list.
 */
package com.bratetix.commonapp.widget.view.roomshouhu;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonapp.module.common.adapter.AdapterCallback;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.userlist.roomuser.RoomUserRepository;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;
import com.bratetix.commonapp.widget.view.roomshouhu.adapter.MixShouHuAdapter;
import com.bratetix.commonapp.widget.view.roomshouhu.adapter.ShouHuGridAdapter;
import com.bratetix.commonapp.widget.view.roomuser.onlineuser.OnlineUserListener;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class RoomShouhuManager {
    private Bitmap bitmap;
    private ArrayList<RoomUser> users;
    private Activity activity;
    private MixShouHuAdapter listAdapter;
    private ShouHuGridAdapter gridAdapter;
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    private EmptyDataAdapter emptyAdapter;
    private MyRecyclerView recyclerView;
    /**
     * The page size, passed to both user adapters and used as the empty adapter's view type; it is
     * read only in initAdapters.
     */
    private int maxCount = 25;
    /**
     * Read by updateAdapter to choose between the grid and list states.
     */
    private boolean gridMode = false;
    /**
     * Column count, shared by the grid adapter and the GridLayoutManager.
     */
    private int spanCount = 4;
    private OnlineUserListener onlineUserListener;
    private EmptyStateAdapter clickListener;
    private AdapterCallback decorator;
    private View emptyView;
    /**
     * Holds exactly one EmptyData; it is replaced with EmptyData(1) whenever the user list turns
     * out empty.
     */
    private ArrayList<EmptyData> emptyList;
    private final int STATE_EMPTY = 0, STATE_LIST = 1, STATE_GRID = 2;
    /**
     * Starting at STATE_EMPTY means the first non-empty update always installs a user adapter.
     */
    private int currentState = STATE_EMPTY;

    public RoomShouhuManager(Activity activity) {
        this.activity = activity;
        emptyList = new ArrayList<>();
        emptyList.add(new EmptyData());
    }

    /**
     * Needs initAdapters to have run, because it uses the adapters and layout managers. The empty
     * branch reinstalls the empty adapter on every call, while the other branches do so only on a
     * state change.
     */
    private void updateAdapter() {

        if (ListUtil.isEmptyOrNull(users)) {
            emptyAdapter.setRecyclerView(recyclerView);
            emptyAdapter.setEmptyView(emptyView);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(emptyAdapter);
            currentState = STATE_EMPTY;
            return;
        }

        if (gridMode) {
            // Repeated refreshes in the same mode keep the installed adapter and layout manager.
            if (currentState != STATE_GRID) {
                gridAdapter.setWidthView(recyclerView);
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.setAdapter(gridAdapter);
            }
            currentState = STATE_GRID;

        } else {
            if (currentState != STATE_LIST) {
                listAdapter.setWidthView(recyclerView);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(listAdapter);
            }
            currentState = STATE_LIST;
        }
    }


    /**
     * Takes effect on the adapters only when it is called before initAdapters.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        if (maxCount == 25) {
            gridMode = true;
        } else {
            gridMode = true;
        }
    }

    /**
     * Reads the fields set through the setters at call time, so those setters must be called
     * first. The avatar and user listener setters also update adapters that already exist.
     */
    public void initAdapters() {

        emptyAdapter = new EmptyDataAdapter(activity, emptyList);
        emptyAdapter.setCallback(decorator);
        emptyAdapter.setViewType(maxCount);
        emptyAdapter.setBitmap(bitmap);

        gridAdapter = new ShouHuGridAdapter(activity, users);
        gridAdapter.setColumnCount(spanCount);
        gridAdapter.setUserClickListener(onlineUserListener);
        gridAdapter.setWidthView(recyclerView);
        gridAdapter.setLoadMoreListener(clickListener);
        gridAdapter.setActivity(activity);
        gridAdapter.setPageSize(maxCount);

        listAdapter = new MixShouHuAdapter(activity, users);
        listAdapter.setLoadMoreListener(clickListener);
        listAdapter.setActivity(activity);
        listAdapter.setUserClickListener(onlineUserListener);
        listAdapter.setPageSize(maxCount);

        gridLayoutManager = new GridLayoutManager(activity, spanCount);
        linearLayoutManager = new LinearLayoutManager(activity);
        updateAdapter();

    }

    /**
     * Any exception, for example when initAdapters has not run yet, is swallowed and nothing is
     * refreshed.
     */
    public void refresh() {
        try {
            updateAdapter();
            if (ListUtil.isEmptyOrNull(users)) {
                emptyList.clear();
                emptyList.add(new EmptyData(1));
                emptyAdapter.notifyDataSetChanged();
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
     * Does not switch the adapter by itself; the change shows on the next refresh, applyUsers or
     * toggle.
     */
    public void setGridMode(boolean gridMode) {
        this.gridMode = gridMode;
    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Only stores the reference; the adapters keep the list they received in initAdapters.
     */
    public void setUsers(ArrayList<RoomUser> users) {
        this.users = users;
    }

    public void setAvatar(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (emptyAdapter != null) {
            emptyAdapter.setBitmap(bitmap);
        }
    }

    public void setOnlineUserListener(OnlineUserListener onlineUserListener) {
        this.onlineUserListener = onlineUserListener;
        if (listAdapter != null) {
            listAdapter.setUserClickListener(onlineUserListener);
        }
        if (gridAdapter != null) {
            gridAdapter.setUserClickListener(onlineUserListener);
        }
    }

    /**
     * Unlike setGridMode, this applies the change at once.
     */
    public void toggleGridMode() {
        gridMode = !gridMode;
        updateAdapter();
    }

    public void setClickListener(EmptyStateAdapter clickListener) {
        this.clickListener = clickListener;
    }

    public void setDecorator(AdapterCallback decorator) {
        this.decorator = decorator;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }


    /**
     * When showAutoScroll is true, a null is appended to the list as a footer marker; onLoadResult
     * removes it before adding the next page. The adapter footers are hidden in both cases.
     */
    private void applyUsers(ArrayList<RoomUser> list, boolean showAutoScroll) {
        users = list;
        updateAdapter();
        if (ListUtil.isEmptyOrNull(users)) {
            emptyList.clear();
            emptyList.add(new EmptyData(1));
            emptyAdapter.notifyDataSetChanged();
        } else {
            if (showAutoScroll) {
                users.add(null);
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
     * A first page clears the list, and a later page drops the trailing null marker. With new
     * rows, pulling from the foot is turned off, and a null marker is appended when
     * RoomUserRepository.isFullPage(list, pageCount) is true. With no new rows, pulling from the
     * foot is allowed only if isFullPage is true. The pull is always finished when a layout is
     * given.
     */
    public void onLoadResult(PullLayout layout, ArrayList<RoomUser> list, int cpage, int pageCount, int firstPage, ArrayList<RoomUser> array) {

        if (cpage == firstPage) {
            list.clear();
        } else {
            int lasIndex = list.size() - 1;
            RoomUser user = list.get(lasIndex);
            if (user == null) {
                list.remove(lasIndex);
            }
        }
        if (!ListUtil.isEmptyOrNull(array)) {
            if (layout != null) {
                layout.setCanPullFoot(false);
            }
            list.addAll(array);
            boolean isFill = RoomUserRepository.isFullPage(list, pageCount);
            applyUsers(list, isFill);
        } else {
            boolean canPull = RoomUserRepository.isFullPage(list, pageCount);
            if (layout != null) {
                layout.setCanPullFoot(canPull);
            }
            applyUsers(list, false);
        }
        if (layout != null) {
            layout.finishPull();
        }
    }

    /**
     * The list is cleared even when array is empty, so the view then shows the empty state; no
     * footer marker is ever added here.
     */
    public void replaceUsers(ArrayList<RoomUser> list, ArrayList<RoomUser> array) {
        list.clear();
        if (!ListUtil.isEmptyOrNull(array)) {
            list.addAll(array);
            applyUsers(list, false);
        } else {
            applyUsers(list, false);
        }
    }
}
