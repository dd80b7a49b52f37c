/*
 * Drives one notice RecyclerView through three adapters: EmptyDataAdapter for an empty list,
 * NoticeAdapter in a linear layout, and NoticeFooterAdapter in a grid. The caller sets the list,
 * recycler view, load callback and options, then calls init, which builds the adapters and layout
 * managers and attaches the right pair. handlePullResult merges each fetched page into the shared
 * list. refreshList then re-picks the layout, appends a null footer entry when MessageController
 * reports a full page, and notifies the adapter in use. Both notice adapters get the same
 * callback, whose reset() loads the next page.
 */
package com.bratetix.commonapp.module.message.fragment.dynamictip;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonapp.module.common.adapter.AdapterCallback;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.message.MessageController;
import com.bratetix.commonapp.module.message.fragment.dynamictip.adapter.NoticeAdapter;
import com.bratetix.commonapp.module.message.fragment.dynamictip.adapter.NoticeFooterAdapter;
import com.bratetix.commonapp.pojo.message.NoticeItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class DynamicTipListHelper {
    private Activity activity;
    private MyRecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;

    private ArrayList<EmptyData> emptyList;
    private EmptyDataAdapter commonAdapter;
    private NoticeAdapter groupAdapter;
    private NoticeFooterAdapter recommendAdapter;
    private ArrayList<NoticeItem> noticeList;
    private Bitmap bitmap;
    private EmptyStateAdapter loadCallback;
    private AdapterCallback itemListener;
    private View footerView;
    private int spanCount = 2;
    private boolean gridMode = false;
    private int itemGap = 41;

    private final int VIEW_TYPE_EMPTY = 0;
    private final int VIEW_TYPE_NORMAL = 1;
    private final int VIEW_TYPE_GRID = 2;
    private int layoutType = VIEW_TYPE_EMPTY;


    /**
     * emptyList holds exactly one EmptyData, here and after refreshList, so the empty adapter
     * shows a single placeholder row.
     */
    public DynamicTipListHelper(Activity activity) {
        this.activity = activity;
        emptyList = new ArrayList<>();
        EmptyData empty = new EmptyData();
        emptyList.add(empty);
    }


    /**
     * layoutType starts as VIEW_TYPE_EMPTY, so the first non-empty list attaches an adapter. After
     * that, adapter and layout manager are swapped only when the mode changes, and same-mode
     * refreshes only notify.
     */
    private void updateLayoutManager() {
        if (ListUtil.isEmptyOrNull(noticeList)) {
            // The empty branch reattaches commonAdapter on every call, even when it is already
            // showing.
            commonAdapter.setRecyclerView(recyclerView);
            commonAdapter.setEmptyView(footerView);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(commonAdapter);
            layoutType = VIEW_TYPE_EMPTY;
        } else {
            if (gridMode) {
                if (layoutType != VIEW_TYPE_GRID) {
                    recommendAdapter.setFooterView(recyclerView);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    recyclerView.setAdapter(recommendAdapter);
                }
                layoutType = VIEW_TYPE_GRID;
            } else {
                if (layoutType != VIEW_TYPE_NORMAL) {
                    groupAdapter.setHeaderView(recyclerView);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    recyclerView.setAdapter(groupAdapter);
                }
                layoutType = VIEW_TYPE_NORMAL;
            }
        }
    }

    public void setItemGap(int itemGap) {
        // Call this before init, which copies the gap into all three adapters; it also turns grid
        // mode off.
        this.itemGap = itemGap;
        this.gridMode = false;
    }

    public void init() {
        commonAdapter = new EmptyDataAdapter(activity, emptyList);
        commonAdapter.setCallback(itemListener);
        commonAdapter.setViewType(itemGap);
        commonAdapter.setBitmap(bitmap);

        recommendAdapter = new NoticeFooterAdapter(activity, noticeList);
        recommendAdapter.setPageMode(spanCount);
        recommendAdapter.setFooterListener(loadCallback);
        recommendAdapter.setActivity(activity);
        recommendAdapter.setNoticeType(itemGap);

        groupAdapter = new NoticeAdapter(activity, noticeList);
        groupAdapter.setFooterListener(loadCallback);
        groupAdapter.setActivity(activity);
        groupAdapter.setNoticeType(itemGap);

        // The grid uses spanCount columns, the same value given to
        // NoticeFooterAdapter.setPageMode.
        gridLayoutManager = new GridLayoutManager(activity, spanCount);
        linearLayoutManager = new LinearLayoutManager(activity);


        // recyclerView and noticeList must be set beforehand, since the adapters and this call use
        // them.
        updateLayoutManager();
    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setNoticeList(ArrayList<NoticeItem> noticeList) {
        this.noticeList = noticeList;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Before init the bitmap is only stored, and init passes it on; after init it is forwarded
        // straight away.
        if (commonAdapter != null) {
            commonAdapter.setBitmap(bitmap);
        }
    }

    public void toggleGridMode() {
        // Flipping the mode reattaches the matching adapter when the list is non-empty; any footer
        // null already in the list stays there.
        gridMode = !gridMode;
        updateLayoutManager();
    }

    public void setLoadCallback(EmptyStateAdapter loadCallback) {
        this.loadCallback = loadCallback;
    }

    public void setItemListener(AdapterCallback itemListener) {
        this.itemListener = itemListener;
    }

    public void setFooterView(View view) {
        this.footerView = view;
    }

    private void refreshList(ArrayList<NoticeItem> datalist, boolean hasNextPage) {
        // The helper keeps pointing at the list just filled; the fragments pass the same object
        // they set earlier.
        this.noticeList = datalist;

        // The layout is chosen before the footer null is appended, so only the fetched items
        // decide between the empty and non-empty cases.
        updateLayoutManager();
        if (ListUtil.isEmptyOrNull(noticeList)) {
            emptyList.clear();
            // The placeholder is rebuilt with the int constructor once a result has come back
            // empty.
            EmptyData empty = new EmptyData(1);
            emptyList.add(empty);
            commonAdapter.notifyDataSetChanged();
        } else {
            if (hasNextPage) {
                // a trailing null entry shows the load-more footer
                noticeList.add(null);
            }
            if (gridMode) {
                // Clearing the footer flag lets the next footer binding request another page.
                recommendAdapter.setFooterShown(false);
                recommendAdapter.notifyDataSetChanged();
            } else {
                groupAdapter.setFooterShown(false);
                groupAdapter.notifyDataSetChanged();
            }
        }
    }

    public void handlePullResult(PullLayout pullLayout, ArrayList<NoticeItem> currentList, int currentPage, int pageSize, int startPage, ArrayList<NoticeItem> list) {
        // A refresh passes currentPage 0, equal to startPage 0, so the old list is emptied. A
        // later page removes only a trailing null footer and keeps the earlier items.
        if (currentPage == startPage) {
            currentList.clear();
        } else {
            // drop the footer placeholder before appending the next page
            int lastIndex = currentList.size() - 1;
            if (currentList.get(lastIndex) == null) {
                currentList.remove(lastIndex);
            }
        }
        if (!ListUtil.isEmptyOrNull(list)) {
            // After a non-empty page, foot pulling is switched off; further pages come through the
            // footer null that refreshList adds when isFullNoticePage holds.
            pullLayout.setCanPullFoot(false);
            currentList.addAll(list);
            refreshList(currentList, MessageController.isFullNoticePage(currentList, pageSize));
        } else {
            // An empty page enables foot pulling only when isFullNoticePage holds for the items
            // already held, and no footer entry is added.
            pullLayout.setCanPullFoot(MessageController.isFullNoticePage(currentList, pageSize));
            refreshList(currentList, false);
        }
        // Both branches reach finishPull, so the pull indicator closes after every result.
        pullLayout.finishPull();
    }
}
