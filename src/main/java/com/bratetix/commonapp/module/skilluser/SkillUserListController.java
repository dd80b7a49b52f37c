/*
 * Switches one RecyclerView between three displays: an empty placeholder, a linear list and a
 * grid. The choice depends on whether the user list is empty and on hotMode. Callers set the list,
 * view, listeners and layout type first, then call initAdapters, which builds all three adapters
 * and layout managers from those fields. toggleMode, notifyDataChanged and applyPageResult all
 * rely on those objects existing. applyPageResult merges each loaded page into a target list and
 * marks "more pages" with a trailing null entry.
 */
package com.bratetix.commonapp.module.skilluser;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonapp.module.common.adapter.AdapterCallback;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.skilluser.list.SkillUserAdapter;
import com.bratetix.commonapp.module.skilluser.list.SkillUserListAdapter;
import com.bratetix.commonapp.pojo.user.skill.SkillUserItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.recyclerview.StaggeredGridLayoutManager;
import lib.util.ListUtil;

/**
 * 技能用户列表管理器：管理列表/宫格模式和 Adapter 状态
 */
public class SkillUserListController {
    private EmptyDataAdapter emptyAdapter;
    private SkillUserListAdapter gridAdapter;
    private SkillUserAdapter listAdapter;
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private StaggeredGridLayoutManager staggeredLayoutManager;
    private MyRecyclerView recyclerView;
    private ArrayList<EmptyData> emptyDataList;
    private Activity activity;

    /**
     * True picks the grid display; false, the default and the value after setLayoutType, picks the
     * linear list.
     */
    private boolean hotMode = false;
    /**
     * Span count for both grid layout managers, also passed to the grid adapter as its sort mode.
     */
    private int columnCount = 2;

    private final int stateEmpty = 0;
    private final int stateList = 1;
    private final int stateGrid = 2;
    /**
     * Records the installed adapter so list and grid are re-attached only when the mode changes;
     * the empty state resets it so the next non-empty result installs its adapter again.
     */
    private int currentState = stateEmpty;
    /**
     * Forwarded to the empty and item adapters; applyAdapter also tests it to choose between the
     * two grid managers.
     */
    private int layoutType = 51;

    private Bitmap emptyBitmap;
    private AdapterCallback emptyListener;
    private EmptyStateAdapter retryListener;
    private View emptyView;

    private ArrayList<SkillUserItem> skillUsers;

    /**
     * Seeds the placeholder list with one default EmptyData entry, so emptyDataList is never empty
     * when initAdapters builds the empty adapter.
     */
    public SkillUserListController(Activity activity) {
        this.activity = activity;
        emptyDataList = new ArrayList<>();
        EmptyData emptyData = new EmptyData();
        emptyDataList.add(emptyData);
    }

    /**
     * 更新适配器显示状态（列表/宫格/空视图）
     */
    private void applyAdapter() {
        // Unlike the other two branches, the empty branch re-attaches the placeholder adapter and
        // linear manager on every call.
        if (ListUtil.isEmptyOrNull(skillUsers)) {
            emptyAdapter.setRecyclerView(recyclerView);
            emptyAdapter.setEmptyView(emptyView);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(emptyAdapter);
            currentState = stateEmpty;
        } else if (hotMode) {
            if (currentState != stateGrid) {
                gridAdapter.setHeaderView(recyclerView);
                // A layoutType of 29 selects the staggered manager; any other value selects the
                // regular grid.
                if (layoutType == 29) {
                    recyclerView.setLayoutManager(staggeredLayoutManager);
                } else {
                    recyclerView.setLayoutManager(gridLayoutManager);
                }
                recyclerView.setAdapter(gridAdapter);
            }
            currentState = stateGrid;
        } else {
            if (currentState != stateList) {
                listAdapter.setHeaderView(recyclerView);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(listAdapter);
            }
            currentState = stateList;
        }
    }

    /**
     * Also forces list mode. The type only reaches adapters built by a later initAdapters, since
     * it is read there.
     */
    public void setLayoutType(int type) {
        layoutType = type;
        hotMode = false;
    }

    /**
     * Reads every field set before it, so the setters must run first. It must also run before
     * toggleMode, notifyDataChanged and applyPageResult, which use the adapters it creates.
     */
    public void initAdapters() {
        emptyAdapter = new EmptyDataAdapter(activity, emptyDataList);
        emptyAdapter.setCallback(emptyListener);
        emptyAdapter.setViewType(layoutType);
        emptyAdapter.setBitmap(emptyBitmap);

        gridAdapter = new SkillUserListAdapter(activity, skillUsers);
        gridAdapter.setSortMode(columnCount);
        gridAdapter.setLoadMoreListener(retryListener);
        gridAdapter.setActivity(activity);
        gridAdapter.setRequestType(layoutType);

        listAdapter = new SkillUserAdapter(activity, skillUsers);
        listAdapter.setLoadMoreListener(retryListener);
        listAdapter.setActivity(activity);
        listAdapter.setRequestType(layoutType);

        gridLayoutManager = new GridLayoutManager(activity, columnCount);
        staggeredLayoutManager = new StaggeredGridLayoutManager(columnCount, 1);
        linearLayoutManager = new LinearLayoutManager(activity);

        applyAdapter();
    }

    public void notifyDataChanged() {
        try {
            applyAdapter();
            // On an empty list the single placeholder entry is replaced with new
            // EmptyData(stateList) before the empty adapter is notified. Any exception from the
            // refresh is caught and dropped.
            if (ListUtil.isEmptyOrNull(skillUsers)) {
                emptyDataList.clear();
                EmptyData emptyData = new EmptyData(stateList);
                emptyDataList.add(emptyData);
                emptyAdapter.notifyDataSetChanged();
            } else {
                if (hotMode) {
                    gridAdapter.notifyDataSetChanged();
                } else {
                    listAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
        }
    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setSkillUsers(ArrayList<SkillUserItem> skillUsers) {
        this.skillUsers = skillUsers;
    }

    public void setEmptyBitmap(Bitmap emptyBitmap) {
        this.emptyBitmap = emptyBitmap;
        // Unlike the other setters, this one also updates an empty adapter that is already built.
        if (emptyAdapter != null) {
            emptyAdapter.setBitmap(emptyBitmap);
        }
    }

    public void toggleMode() {
        // Re-installs the matching adapter and layout manager but does not notify it of data
        // changes.
        this.hotMode = !this.hotMode;
        applyAdapter();
    }

    public void setRetryListener(EmptyStateAdapter retryListener) {
        this.retryListener = retryListener;
    }

    public void setEmptyListener(AdapterCallback emptyListener) {
        this.emptyListener = emptyListener;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    /**
     * 加载完成后应用页面结果（支持带 overrideSize 补位）
     */
    public void loadComplete(
            PullLayout pullLayout,
            ArrayList<SkillUserItem> target,
            int page,
            int pageSize,
            int startPage,
            ArrayList<SkillUserItem> tempList) {
        // Same as applyPageResult with a size offset of 0.
        applyPageResult(pullLayout, target, page, pageSize, startPage, tempList, 0);
    }

    public void applyPageResult(
            PullLayout pullLayout,
            ArrayList<SkillUserItem> target,
            int page,
            int pageSize,
            int startPage,
            ArrayList<SkillUserItem> tempList,
            int overrideSize) {
        // The first page replaces the list. A later page first drops the null marker left by the
        // previous one, so target must be non-empty here, since its last index is read.
        if (page == startPage) {
            target.clear();
        } else {
            int lastIndex = target.size() - 1;
            SkillUserItem lastItem = target.get(lastIndex);
            if (lastItem == null) {
                target.remove(lastIndex);
            }
        }
        // With pageSize 100 and overrideSize 0, 100 new items give 100 % 100 == 0, so hasMore is
        // true and a null marker is appended; 40 items give false and no marker. Foot pulling is
        // turned off whenever items arrive. Only an empty page lets hasMore, computed from the
        // existing list, turn it on.
        if (!ListUtil.isEmptyOrNull(tempList)) {
            pullLayout.setCanPullFoot(false);
            target.addAll(tempList);
            boolean hasMore = SkillUserLoader.hasMorePagesWithOffset(target, pageSize, overrideSize);
            updateSkillUsers(target, hasMore);
        } else {
            boolean hasMore = SkillUserLoader.hasMorePagesWithOffset(target, pageSize, overrideSize);
            pullLayout.setCanPullFoot(hasMore);
            updateSkillUsers(target, false);
        }
        pullLayout.finishPull();
    }

    /**
     * Only the controller's field is reassigned; the adapters are given no new list reference
     * here.
     */
    private void updateSkillUsers(ArrayList<SkillUserItem> items, boolean showFooter) {
        this.skillUsers = items;
        applyAdapter();
        if (ListUtil.isEmptyOrNull(this.skillUsers)) {
            emptyDataList.clear();
            EmptyData emptyData = new EmptyData(stateList);
            emptyDataList.add(emptyData);
            emptyAdapter.notifyDataSetChanged();
        } else {
            // hasMore was computed before this null is appended, so the marker never counts toward
            // the page-size check; applyPageResult removes it when the next page arrives.
            if (showFooter) {
                this.skillUsers.add(null);
            }
            if (hotMode) {
                // The footer flag is cleared on the active adapter on every non-empty update.
                gridAdapter.setFooterShown(false);
                gridAdapter.notifyDataSetChanged();
            } else {
                listAdapter.setFooterShown(false);
                listAdapter.notifyDataSetChanged();
            }
        }
    }
}
