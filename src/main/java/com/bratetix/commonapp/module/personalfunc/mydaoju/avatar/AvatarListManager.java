/*
 * Switches one RecyclerView between three adapter and layout-manager pairs: a placeholder adapter
 * on a linear layout when the avatar list is null or empty, and otherwise a grid adapter on a grid
 * layout or a normal adapter on a linear layout, depending on gridMode. Callers first set the
 * view, list, request, listener, bitmap and, if wanted, the grid size, and then call init. init
 * copies those values into newly built adapters and attaches the first pair. Later calls to
 * refresh, toggleGrid or refreshList run the same mode choice again and then notify whichever
 * adapter is showing. The grid and normal adapters keep the list instance handed to them in init,
 * so later data must be written into that same list.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.avatar;

import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonapp.module.common.adapter.AdapterCallback;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.personalfunc.mydaoju.avatar.adapter.AvatarGridAdapter;
import com.bratetix.commonapp.module.personalfunc.mydaoju.avatar.adapter.AvatarNormalAdapter;
import com.bratetix.commonapp.pojo.shop.avatar.MyAvatarItem;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class AvatarListManager {
    private MyRecyclerView recyclerView;

    private EmptyDataAdapter emptyAdapter;
    private AvatarGridAdapter gridAdapter;
    private AvatarNormalAdapter normalAdapter;

    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;

    /**
     * Passed by reference to both item adapters in init. A null or empty list selects the
     * placeholder adapter.
     */
    ArrayList<MyAvatarItem> avatarList;
    /**
     * Defaults to 74. init passes it to the placeholder adapter's setViewType and to both item
     * adapters' setItemHeight, so a change made after init does not reach them.
     */
    private int avatarSize = 74;
    private boolean gridMode = false;
    /**
     * Column count used by both the GridLayoutManager and the grid adapter. It is 2 unless
     * setGridSize raises it to 3 before init.
     */
    int spanCount = 2;

    private androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup spanSizeLookup;
    private EmptyStateAdapter itemClickListener;
    private AdapterCallback emptyClickListener;
    private Bitmap frameBitmap;
    private AvatarRequest request;
    private View emptyView; // 占位View
    private final int MODE_EMPTY = 0;
    private final int MODE_NORMAL = 1;
    private final int MODE_GRID = 2;
    /**
     * Records which pair is attached, so a repeat call in the same non-empty mode does not
     * reattach the adapter and layout manager. The empty branch always reattaches and resets this
     * to MODE_EMPTY, which forces the next non-empty call to attach again.
     */
    private int currentMode = MODE_EMPTY; // 当前布局模式
    private BaseActivity activity;

    /**
     * Backs the placeholder adapter and holds one EmptyData at a time: the constructor adds a
     * default one, and each empty refresh replaces it with EmptyData(1).
     */
    private ArrayList<EmptyData> emptyDataList;

    public AvatarListManager(BaseActivity activity) {
        this.activity = activity;
        emptyDataList = new ArrayList<>();
        emptyDataList.add(new EmptyData());
    }

    // 懒加载网格跨度查询
    private androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        if (spanSizeLookup == null) {
            spanSizeLookup = new AvatarSpanSizeLookup(this);
        }
        return spanSizeLookup;
    }


    // 根据状态更新布局
    private void updateLayoutMode() {
        // Needs init to have built the adapters and layout managers, and setRecyclerView to have
        // supplied the view. For example, with gridMode true and the list going from empty to
        // three items, currentMode is MODE_EMPTY, so the grid adapter and GridLayoutManager are
        // attached and currentMode becomes MODE_GRID; a second call with the same data changes
        // nothing.
        if (ListUtil.isEmptyOrNull(avatarList)) {
            // 空状态
            emptyAdapter.setRecyclerView(recyclerView);
            emptyAdapter.setEmptyView(emptyView);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(emptyAdapter);
            currentMode = MODE_EMPTY;
        } else {
            if (gridMode) {
                // 网格布局
                if (currentMode != MODE_GRID) {
                    gridAdapter.setParentView(recyclerView);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    recyclerView.setAdapter(gridAdapter);
                }
                currentMode = MODE_GRID;
            } else {
                // 普通布局
                if (currentMode != MODE_NORMAL) {
                    normalAdapter.setParentView(recyclerView);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    recyclerView.setAdapter(normalAdapter);
                }
                currentMode = MODE_NORMAL;
            }
        }
    }


    // 更新数据方法
    public void refresh() {
        // Any exception is caught and dropped, including the NullPointerException from calling
        // this before init, so the list just stays as it was.
        try {
            // 更新布局模式
            updateLayoutMode();

            // 刷新数据
            if (ListUtil.isEmptyOrNull(avatarList)) {
                emptyDataList.clear();
                emptyDataList.add(new EmptyData(1));
                emptyAdapter.notifyDataSetChanged();
            } else {
                if (gridMode) {
                    gridAdapter.notifyDataSetChanged();
                } else {
                    normalAdapter.notifyDataSetChanged();
                }

            }
        } catch (Exception e) {

        }

    }

    /**
     * Turns grid mode on and sets three columns. spanCount and avatarSize are read only in init,
     * so this must run before init; if called afterwards, only the gridMode change takes effect,
     * on the next updateLayoutMode.
     */
    public void setGridSize(int size) {
        this.avatarSize = size;
        this.gridMode = true;
        this.spanCount = 3;
    }


    /**
     * Builds all three adapters even though only one is attached, so toggleGrid and list changes
     * can switch without rebuilding. The GridLayoutManager takes spanCount when it is constructed.
     */
    public void init() {
        emptyAdapter = new EmptyDataAdapter(activity, emptyDataList);
        emptyAdapter.setCallback(itemClickListener);
        emptyAdapter.setViewType(avatarSize);
        emptyAdapter.setBitmap(frameBitmap);

        gridAdapter = new AvatarGridAdapter(activity, avatarList);
        gridAdapter.setColumnCount(spanCount);
        gridAdapter.setEmptyStateListener(itemClickListener);
        gridAdapter.setActivity(activity);
        gridAdapter.setItemHeight(avatarSize);
        gridAdapter.setRequest(request);

        normalAdapter = new AvatarNormalAdapter(activity, avatarList);
        normalAdapter.setEmptyStateListener(itemClickListener);
        normalAdapter.setActivity(activity);
        normalAdapter.setItemHeight(avatarSize);
        normalAdapter.setRequest(request);


        // 创建布局管理器
        gridLayoutManager = new GridLayoutManager(activity, spanCount);
        gridLayoutManager.setSpanSizeLookup(getSpanSizeLookup());
        linearLayoutManager = new LinearLayoutManager(activity);


        // 初始布局
        updateLayoutMode();

    }


    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setAvatarList(ArrayList<MyAvatarItem> avatarList) {
        this.avatarList = avatarList;
    }


    // 设置头像框位图
    public void setFrameBitmap(Bitmap bitmap) {
        this.frameBitmap = bitmap;
        // Before init the bitmap is only stored, and init passes it on. After init it goes
        // straight to the existing placeholder adapter.
        if (emptyAdapter != null) {
            emptyAdapter.setBitmap(bitmap);
        }
    }

    // 设置请求对象
    public void setRequest(AvatarRequest request) {
        this.request = request;
    }

    public void toggleGrid() {
        // No notify call follows: setAdapter makes the RecyclerView bind the newly attached
        // adapter afresh. With an empty list the placeholder stays, but the flag still flips, so
        // the next non-empty data uses the other layout.
        gridMode = !gridMode;

        updateLayoutMode();  // 自动在不同 Adapter 和 LayoutManager 之间切换

    }

    // 设置空状态Item点击监听器
    public void setItemClickListener(EmptyStateAdapter listener) {
        this.itemClickListener = listener;
    }

    // 设置Adapter回调
    public void setEmptyClickListener(AdapterCallback listener) {
        this.emptyClickListener = listener;
    }

    // 设置空状态视图
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }


    /**
     * Points avatarList at datas, runs the mode choice again, then notifies the active adapter.
     * When canLoadMore is true, a null entry is appended as the load-more row. refreshList, the
     * only caller, always passes false.
     */
    private void updateList(ArrayList<MyAvatarItem> datas, boolean canLoadMore) {
        this.avatarList = datas;

        // 更新布局模式
        updateLayoutMode();

        if (ListUtil.isEmptyOrNull(avatarList)) {
            // 空状态
            emptyDataList.clear();
            emptyDataList.add(new EmptyData(1)); // 空数据状态
            emptyAdapter.notifyDataSetChanged();

        } else {
            if (canLoadMore) {
                avatarList.add(null); // 添加加载更多项
            }
            if (gridMode) {
                gridAdapter.setLoadMoreNotified(!canLoadMore);
                gridAdapter.notifyDataSetChanged();
            } else {
                normalAdapter.setLoadMoreNotified(!canLoadMore);
                normalAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 刷新数据
     */
    public void refreshList(PullLayout pullLayout, ArrayList<MyAvatarItem> clearList, ArrayList<MyAvatarItem> newData) {
        // clearList is emptied before newData is read, so the two must be different list
        // instances; otherwise newData would already be empty here.
        clearList.clear();
        if (!ListUtil.isEmptyOrNull(newData)) {
            // 正常数据
            if (pullLayout != null) {
                // Footer pulling is turned off in both branches, so this path never enables
                // load-more.
                pullLayout.setCanPullFoot(false);
            }
            clearList.addAll(newData);
            updateList(clearList, false);
        } else {
            // 空数据状态
            if (pullLayout != null) {
                pullLayout.setCanPullFoot(false);
            }
            updateList(clearList, false);
        }
        if (pullLayout != null) {
            // Ends the refresh animation once the list is redrawn, whether data came back or not.
            pullLayout.finishRefresh();
        }

    }

}
