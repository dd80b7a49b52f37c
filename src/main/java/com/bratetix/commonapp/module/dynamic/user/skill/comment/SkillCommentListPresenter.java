/*
 * Switches a comment RecyclerView between an empty placeholder (EmptyDataAdapter), a linear list
 * (SkillCommentAdapter) and a two-column grid (SkillCommentFooterAdapter). It also merges paged
 * results into one list. init builds fresh adapters on each call and installs the one the data
 * calls for. onDataLoaded clears or extends the list, and applyItems switches adapters, may append
 * a trailing null and rearms the adapters' load-more guard.
 */
package com.bratetix.commonapp.module.dynamic.user.skill.comment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup;

import com.bratetix.commonapp.module.common.adapter.AdapterCallback;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.user.skill.SkillPresenter;
import com.bratetix.commonapp.pojo.user.skill.SkillCommentItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class SkillCommentListPresenter {
    /**
     * Used as the empty adapter's view type and passed to both item adapters. setPageSize also
     * forces list mode.
     */
    private int pageSize = 50;
    private boolean isGridMode = false;
    int spanCount = 2;
    private SpanSizeLookup spanSizeLookup;
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private MyRecyclerView recyclerView;
    private SkillCommentFooterAdapter gridAdapter;
    private EmptyDataAdapter emptyAdapter;
    private SkillCommentAdapter listAdapter;
    private View emptyView;
    /**
     * Both item adapters receive this reference in init, so setItems must come before init.
     */
    ArrayList<SkillCommentItem> commentItems;
    private Bitmap emptyBackground;
    private EmptyStateAdapter loadMoreListener;
    private AdapterCallback itemClickListener;
    //1.空数据状态
    private final int stateEmpty = 0;
    //2.列表状态
    private final int stateList = 1;
    //3.网格状态
    private final int stateGrid = 2;
    private int currentState = 0;
    private Activity activity;
    /**
     * Holds one default EmptyData from construction. Each empty result replaces it with a single
     * EmptyData(1).
     */
    private ArrayList<EmptyData> emptyData;

    public SkillCommentListPresenter(Activity activity) {
        this.activity = activity;
        emptyData = new ArrayList<>();
        emptyData.add(new EmptyData());
    }

    private SpanSizeLookup getSpanSizeLookup() {
        if (spanSizeLookup == null) {
            spanSizeLookup = new SkillCommentSpanSizeLookup(this);
        }
        return spanSizeLookup;
    }
    /**
     * An empty or null list always reinstalls the empty adapter on a linear layout. Otherwise the
     * grid or list adapter is installed only when currentState differs, with the RecyclerView as
     * its width reference. Needs init and setRecyclerView first.
     */
    private void switchAdapter() {
        //根据现在的commentItems的状态，确定当前需要的状态
        if (ListUtil.isEmptyOrNull(commentItems)) {
            //这是数据为空的状态，需要切换
            emptyAdapter.setRecyclerView(recyclerView);
            emptyAdapter.setEmptyView(emptyView);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(emptyAdapter);
            currentState = stateEmpty;
            return;
        }
        if (isGridMode) {
            if (currentState == stateGrid) {//目前已经是该状态，不需要切换
                currentState = stateGrid;
                return;
            }
            gridAdapter.setWidthReferenceView(recyclerView);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(gridAdapter);
            currentState = stateGrid;
        } else {
            if (currentState == stateList) {//目前已经是该状态，不需要切换
                currentState = stateList;
                return;
            }
            listAdapter.setWidthReferenceView(recyclerView);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(listAdapter);
            currentState = stateList;
        }
    }

    /**
     * Exceptions from switching or notifying are caught and dropped.
     */
    public void notifyDataChanged() {
        try {
            switchAdapter();
            if (ListUtil.isEmptyOrNull(commentItems)) {
                //当前应该是空数据状态
                emptyData.clear();
                emptyData.add(new EmptyData(1));
                emptyAdapter.notifyDataSetChanged();
                return;
            }
            if (isGridMode) {
                gridAdapter.notifyDataSetChanged();
            } else {
                listAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
        isGridMode = false;
    }


    /**
     * Every call builds new adapters and layout managers, so the listener, bitmap and page-size
     * setters must run first. Each new adapter starts with its own load-more guard.
     */
    public void init() {
        //1.emptyAdapter开始设置
        emptyAdapter = new EmptyDataAdapter(activity,emptyData);
        emptyAdapter.setCallback(itemClickListener);
        emptyAdapter.setViewType(pageSize);
        emptyAdapter.setBitmap(emptyBackground);

        //2.gridAdapter开始设置
        gridAdapter = new SkillCommentFooterAdapter(activity, commentItems);
        gridAdapter.setSpanCount(spanCount);
        gridAdapter.setLoadMoreListener(loadMoreListener);
        gridAdapter.setActivity(activity);
        gridAdapter.setPageSize(pageSize);

        //3.listAdapter开始设置
        listAdapter = new SkillCommentAdapter(activity, commentItems);
        listAdapter.setLoadMoreListener(loadMoreListener);
        listAdapter.setActivity(activity);
        listAdapter.setPageSize(pageSize);

        //4.准备gridLayoutManager
        gridLayoutManager = new GridLayoutManager(activity, spanCount);

        gridLayoutManager.setSpanSizeLookup(getSpanSizeLookup());


        //5.准备linearLayoutManager
        linearLayoutManager = new LinearLayoutManager(activity);

        //开始切换到对应的adapter
        currentState = stateEmpty;
        // currentState was reset just above, so the new adapters get installed even when the old
        // state matched.
        switchAdapter();
    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setItems(ArrayList<SkillCommentItem> items) {
        this.commentItems = items;
    }

    //设置空数据界面的空图标
    public void setEmptyBackground(Bitmap emptyBackground) {
        this.emptyBackground = emptyBackground;
        // Before init, the stored bitmap is applied by init itself.
        if (emptyAdapter != null) {
            emptyAdapter.setBitmap(emptyBackground);
        }
    }

    /**
     * With no comments the empty adapter stays installed until data arrives.
     */
    public void toggleGridMode() {
        isGridMode = !isGridMode;
        switchAdapter();
    }

    public void setLoadMoreListener(EmptyStateAdapter loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }


    public void setItemClickListener(AdapterCallback itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }


    /**
     * The optional null is added after the switch, so the empty test counts only real comments.
     * setLoadMoreTriggered(false) lets the installed adapter's footer request one more page on its
     * next bind.
     */
    private void applyItems(ArrayList<SkillCommentItem> items, boolean divisible) {
        commentItems = items;
        switchAdapter();
        if (ListUtil.isEmptyOrNull(commentItems)) {
            //当前应该是空数据状态
            emptyData.clear();
            emptyData.add(new EmptyData(1));
            emptyAdapter.notifyDataSetChanged();
        } else {
            if (divisible) {
                commentItems.add(null);
            }
            if (isGridMode) {
                gridAdapter.setLoadMoreTriggered(false);
                gridAdapter.notifyDataSetChanged();
            } else {
                listAdapter.setLoadMoreTriggered(false);
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * currentoffset == pageStart clears items. Otherwise a trailing null is removed first, which
     * assumes items is non-empty. A non-empty page disables pull at the foot, is appended, and
     * isCommentDivisible on the merged list decides the trailing null. Example: a later page with
     * 0 comments leaves the list minus its null, and only setCanPullFoot reflects the divisibility
     * check.
     */
    public void onDataLoaded(PullLayout refreshLayout, ArrayList<SkillCommentItem> items, int currentoffset, int pageSize, int pageStart, ArrayList<SkillCommentItem> commentItems) {
        if (currentoffset == pageStart) {//第一页从这里走
            items.clear();
        } else {

            int count = items.size();
            SkillCommentItem item = items.get(count - 1);
            if (item == null) {
                items.remove(count - 1);
            }
        }
        if (!ListUtil.isEmptyOrNull(commentItems)) {
            refreshLayout.setCanPullFoot(false);
            items.addAll(commentItems);
            applyItems(items, SkillPresenter.isCommentDivisible(items, pageSize));//是否可以加载下一页
        } else {
            refreshLayout.setCanPullFoot(SkillPresenter.isCommentDivisible(items, pageSize));//是否可以加载下一页
            applyItems(items, false);
        }
        refreshLayout.finishPull();
    }
}
