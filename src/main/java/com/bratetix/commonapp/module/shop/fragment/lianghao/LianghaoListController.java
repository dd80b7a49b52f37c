/*
 * Drives one RecyclerView that shows paged LianghaoItem data as a list, a grid or an empty-state
 * page. Callers set the view, items, listeners and bitmap, then call createAdapters, which builds
 * all three adapters and attaches one via refreshView. Each page goes to loadComplete, which
 * merges it into the accumulated list, keeps a trailing null as the load-more footer when more
 * pages exist, and passes the list to updateItems to re-pick and notify the adapter. currentState
 * tracks the attached adapter, so grid and list are only swapped on a mode change.
 */
package com.bratetix.commonapp.module.shop.fragment.lianghao;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonapp.module.common.adapter.AdapterCallback;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.shop.fragment.lianghao.adapter.LianghaoGridAdapter;
import com.bratetix.commonapp.module.shop.fragment.lianghao.adapter.LianghaoListAdapter;
import com.bratetix.commonapp.pojo.shop.lianghao.LianghaoItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class LianghaoListController {

    private Activity activity;
    private MyRecyclerView recyclerView;
    private AdapterCallback itemListener;
    private Bitmap bitmap;
    private View emptyView;

    private ArrayList<LianghaoItem> items;
    private EmptyStateAdapter loadMoreListener;
    private int pageSize = 12;
    private boolean gridMode = false;
    private int spanCount = 2;//列数

    private final int stateEmpty = 0;
    private final int stateList = 1;
    private final int stateGrid = 2;

    /**
     * Starts as stateEmpty, so the first refresh that finds items always attaches the grid or list
     * adapter.
     */
    private int currentState = 0;

    private ArrayList<EmptyData> emptyData;


    private LianghaoListAdapter listAdapter;
    private LianghaoGridAdapter gridAdapter;
    private EmptyDataAdapter emptyAdapter;

    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;

    public LianghaoListController(Activity activity) {
        this.activity = activity;
        emptyData = new ArrayList<>();
        emptyData.add(new EmptyData());
    }

    /**
     * Also switches to grid mode with three columns, so call it before createAdapters, which reads
     * spanCount and pageSize.
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
        gridMode = true;
        spanCount = 3;
    }

    /**
     * Listeners, bitmap, items and the recycler view are read here, so their setters must run
     * first, and refreshView at the end dereferences recyclerView.
     */
    public void createAdapters() {
        emptyAdapter = new EmptyDataAdapter(activity, emptyData);
        emptyAdapter.setCallback(itemListener);
        emptyAdapter.setViewType(pageSize);
        emptyAdapter.setBitmap(bitmap);

        gridAdapter = new LianghaoGridAdapter(activity, items);
        gridAdapter.setColumns(spanCount);
        gridAdapter.setLoadMoreListener(loadMoreListener);
        gridAdapter.setActivity(activity);
        gridAdapter.setPageSize(pageSize);

        listAdapter = new LianghaoListAdapter(activity, items);
        listAdapter.setLoadMoreListener(loadMoreListener);
        listAdapter.setActivity(activity);
        listAdapter.setPageSize(pageSize);

        gridLayoutManager = new GridLayoutManager(activity, spanCount);
        linearLayoutManager = new LinearLayoutManager(activity);
        refreshView();
    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setItems(ArrayList<LianghaoItem> items) {
        this.items = items;
    }

    /**
     * Before createAdapters the value is only stored, and createAdapters picks it up.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (emptyAdapter != null) {
            emptyAdapter.setBitmap(bitmap);
        }
    }


    public void toggleGridMode() {
        gridMode = !gridMode;
        refreshView();
    }

    /**
     * Empty or null items always re-attach the empty adapter. The grid or list adapter is attached
     * only when currentState differs, so repeated refreshes in one mode keep the adapter in place.
     */
    private void refreshView() {
        if (ListUtil.isEmptyOrNull(items)) {
            emptyAdapter.setRecyclerView(recyclerView);
            emptyAdapter.setEmptyView(emptyView);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(emptyAdapter);
            currentState = stateEmpty;
        } else if (gridMode) {
            if (currentState != stateGrid) {
                gridAdapter.setParentView(recyclerView);
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.setAdapter(gridAdapter);
            }
            currentState = stateGrid;
        } else {
            if (currentState != stateList) {
                listAdapter.setParentView(recyclerView);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(listAdapter);
            }
            currentState = stateList;
        }
    }

    public void setLoadMoreListener(EmptyStateAdapter loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setItemListener(AdapterCallback itemListener) {
        this.itemListener = itemListener;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }


    /**
     * Refreshes first, so the notify below reaches whichever adapter is now attached.
     */
    private void updateItems(ArrayList<LianghaoItem> later, boolean hasNext) {
        this.items = later;
        refreshView();
        if (ListUtil.isEmptyOrNull(items)) {
            emptyData.clear();
            emptyData.add(new EmptyData(1));
            emptyAdapter.notifyDataSetChanged();
        } else {
            if (hasNext) {
                this.items.add(null);//null 作为加载更多的footer
            }
            if (gridMode) {
                // Clearing the flag lets the footer's next bind request another page.
                gridAdapter.setLoadMoreRequested(false);
                gridAdapter.notifyDataSetChanged();
            } else {
                listAdapter.setLoadMoreRequested(false);
                listAdapter.notifyDataSetChanged();
            }

        }

    }


    /**
     * Merges one page into before. Page startPage clears the old items, and later pages first drop
     * the previous null footer. Example: before holds 12 items plus null and page 2 returns 12, so
     * the null goes, 24 remain, and hasFullPage on those 24 and pagenum decides whether a new
     * footer is added.
     */
    public void loadComplete(PullLayout pullLayout, ArrayList<LianghaoItem> before, int page, int pagenum, int startPage, ArrayList<LianghaoItem> result) {
        if (page == startPage) {
            before.clear();
        } else {
            int last = before.size() - 1;
            LianghaoItem lastItem = before.get(last);
            if (lastItem == null) {
                before.remove(last);
            }
        }
        if (!ListUtil.isEmptyOrNull(result)) {
            if (pullLayout != null) {
                // The null footer drives paging from here, so pulling at the foot is disabled.
                pullLayout.setCanPullFoot(false);
            }
            before.addAll(result);
            boolean hasNext = LiangHaoListLoader.hasFullPage(before, pagenum);
            updateItems(before, hasNext);
        } else {
            // An empty page adds no footer, and pulling at the foot stays possible only if
            // hasFullPage still holds.
            if (pullLayout != null) {
                boolean hasNext = LiangHaoListLoader.hasFullPage(before, pagenum);
                pullLayout.setCanPullFoot(hasNext);
            }
            updateItems(before, false);
        }
        if (pullLayout != null) {
            pullLayout.finishLoad();
        }
    }

    /**
     * Only the adapter for the current mode is updated, and the other keeps its earlier pay types.
     */
    public void setPayTypes(String alipay, String wxpay) {
        if (gridMode) {
            gridAdapter.setPayTypes(alipay, wxpay);
        } else {
            listAdapter.setPayTypes(alipay, wxpay);
        }
    }
}
