package com.bratetix.commonapp.module.dynamic.comments;

import android.app.Activity;
import android.view.View;

import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.dynamic.adapter.CommentAdapter;
import com.bratetix.commonapp.pojo.dynamic.CommentItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

/**
 * Shows the comments of a post in one RecyclerView: the empty adapter while there are none, else
 * the comment rows with a trailing null footer row that asks for the next page.
 */
public class CommentListView {
    private final Activity activity;
    private ArrayList<CommentItem> comments;
    private MyRecyclerView recyclerView;
    private View emptyView;
    private EmptyStateAdapter loadMoreListener;
    private boolean showAllActions = false;
    private int mode;
    private ArrayList<EmptyData> emptyData;
    private EmptyDataAdapter emptyAdapter;
    private CommentAdapter listAdapter;
    private LinearLayoutManager layoutManager;
    private boolean showingEmpty = true;

    public CommentListView(Activity activity) {
        this.activity = activity;
        emptyData = new ArrayList<>();
        // One placeholder row so the empty adapter has something to show before any load.
        emptyData.add(new EmptyData());
    }

    /**
     * The list style, handed to the empty adapter as its view type.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setComments(ArrayList<CommentItem> comments) {
        this.comments = comments;
    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    /**
     * True on the user's own post: every comment offers delete and its actions.
     */
    public void setLoadMore(boolean showAllActions) {
        this.showAllActions = showAllActions;
    }

    public void setHeaderAdapter(EmptyStateAdapter loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * All setters must run first: each value is read once here.
     */
    public void init() {
        emptyAdapter = new EmptyDataAdapter(activity, emptyData);
        emptyAdapter.setRecyclerView(recyclerView);
        emptyAdapter.setEmptyView(emptyView);
        emptyAdapter.setCallback(loadMoreListener);
        emptyAdapter.setViewType(mode);
        listAdapter = new CommentAdapter(activity, comments);
        listAdapter.setActivity(activity);
        listAdapter.setLoadMoreListener(loadMoreListener);
        listAdapter.setShowAllActions(showAllActions);
        listAdapter.setFooterView(recyclerView);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        showingEmpty = false;
        applyAdapter(true);
    }

    public void initAdapters() {
        init();
    }

    private void applyAdapter(boolean force) {
        boolean empty = ListUtil.isEmptyOrNull(comments);
        // Skips setAdapter unless emptiness flips, since setting an adapter resets the list.
        if (!force && empty == showingEmpty) {
            return;
        }
        showingEmpty = empty;
        recyclerView.setAdapter(empty ? emptyAdapter : listAdapter);
    }

    public void refresh() {
        // Does nothing before init.
        if (emptyAdapter == null) {
            return;
        }
        applyAdapter(false);
        if (ListUtil.isEmptyOrNull(comments)) {
            // The placeholder becomes the EMPTY row once a load has found nothing.
            emptyData.clear();
            emptyData.add(new EmptyData(EmptyData.EMPTY));
            emptyAdapter.notifyDataSetChanged();
        } else {
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Merges one page into items (changed in place): the first page replaces them, a later one is
     * appended after the previous footer row is taken off. A full page adds the footer row.
     */
    public void refreshPage(PullLayout pullLayout, ArrayList<CommentItem> items, int page, int pageSize, int pageStart, ArrayList<CommentItem> list) {
        // pageSize must be above zero.
        if (page == pageStart) {
            items.clear();
        } else if (!items.isEmpty() && items.get(items.size() - 1) == null) {
            items.remove(items.size() - 1);
        }
        if (!ListUtil.isEmptyOrNull(list)) {
            items.addAll(list);
            // Pull-up is turned off whenever rows came; the footer row takes over asking for more.
            pullLayout.setCanPullFoot(false);
            // Only a full total gets a footer: 20 + 20 with pageSize 20 is 40, so a footer; 20 + 7
            // is 27, none.
            if (items.size() % pageSize == 0) {
                items.add(null);
            }
        } else {
            // An empty page still allows pull-up if the held items fill whole pages.
            pullLayout.setCanPullFoot(!items.isEmpty() && items.size() % pageSize == 0);
        }
        // Lets the new footer ask for the next page again.
        listAdapter.setLoadMoreNotified(false);
        refresh();
        pullLayout.finishPull();
    }
}
