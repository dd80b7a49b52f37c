/*
 * Drives a recycler view that shows avatar items as a grid, as a linear list, or as one
 * empty-state row when there are no items. setupAdapters builds the three adapters and two layout
 * managers once, so the setters it reads must be called first, as the fragment does. onPageLoaded
 * merges each server page into the shared item list and manages the null load-more footer and
 * pull-to-load. It then calls showItems, which picks the layout through updateLayout and refreshes
 * the active adapter.
 */
package com.bratetix.commonapp.module.shop.fragment.avatar;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonapp.module.common.adapter.AdapterCallback;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.shop.fragment.avatar.adapter.AvatarShopAdapter;
import com.bratetix.commonapp.module.shop.fragment.avatar.adapter.ChengweiShopAdapter;
import com.bratetix.commonapp.pojo.shop.avatar.AvatarItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class AvatarListController {
    private Activity activity;
    private ArrayList<AvatarItem> items;
    private ArrayList<EmptyData> emptyItems;
    private Bitmap bitmap;
    private EmptyStateAdapter outerAdapter;
    private AdapterCallback adapterListener;
    private View emptyView;

    /**
     * Records which adapter is attached, so updateLayout swaps the adapter and layout manager only
     * when the mode changes.
     */
    private final int stateEmpty = 0;
    private final int stateLinear = 1;
    private final int stateGrid = 2;
    private int state = stateEmpty;
    private MyRecyclerView recyclerView;
    private int imageSize = 72;
    private boolean gridMode = false;
    private int columnCount = 2;
    private AvatarShopAdapter gridAdapter;
    private ChengweiShopAdapter linearAdapter;
    private GridLayoutManager gridManager;
    private LinearLayoutManager linearManager;
    private EmptyDataAdapter emptyAdapter;

    public AvatarListController(Activity a) {
        activity = a;
        emptyItems = new ArrayList<>();
        emptyItems.add(new EmptyData());
    }

    /**
     * Needs setupAdapters to have run and the recycler view to be set, since each branch uses
     * those fields; the empty branch rebinds every time.
     */
    private void updateLayout() {
        if (ListUtil.isEmptyOrNull(items)) {
            emptyAdapter.setRecyclerView(recyclerView);
            emptyAdapter.setEmptyView(emptyView);
            recyclerView.setLayoutManager(linearManager);
            recyclerView.setAdapter(emptyAdapter);
            state = stateEmpty;
            return;
        }
        if (gridMode) {
            if (state != stateGrid) {
                recyclerView.setLayoutManager(gridManager);
                recyclerView.setAdapter(gridAdapter);
            }
            state = stateGrid;
        } else {
            if (state != stateLinear) {
                recyclerView.setLayoutManager(linearManager);
                recyclerView.setAdapter(linearAdapter);
            }
            state = stateLinear;
        }
    }

    /**
     * Must come before setupAdapters: imageSize and columnCount are only read when the adapters
     * and grid manager are built, so later changes do not reach them.
     */
    public void setGridSize(int imgSize) {
        gridMode = true;
        imageSize = imgSize;
        columnCount = 3;
    }

    public void toggleGrid() {
        gridMode = !gridMode;
        updateLayout();
    }

    public void setupAdapters() {
        emptyAdapter = new EmptyDataAdapter(activity, emptyItems);
        emptyAdapter.setCallback(adapterListener);
        emptyAdapter.setViewType(imageSize);
        emptyAdapter.setBitmap(bitmap);

        gridAdapter = new AvatarShopAdapter(activity, items);
        gridAdapter.setListener(outerAdapter);
        gridAdapter.setActivity(activity);
        gridAdapter.setSpacing(imageSize);
        gridAdapter.setSpanCount(columnCount);

        linearAdapter = new ChengweiShopAdapter(activity, items);
        linearAdapter.setListener(outerAdapter);
        linearAdapter.setActivity(activity);
        linearAdapter.setSpacing(imageSize);

        gridManager = new GridLayoutManager(activity, columnCount);
        linearManager = new LinearLayoutManager(activity);
        updateLayout();
    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setItems(ArrayList<AvatarItem> items) {
        this.items = items;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Before setupAdapters the bitmap is only stored; setupAdapters then hands it to the empty
        // adapter.
        if (emptyAdapter != null) {
            emptyAdapter.setBitmap(bitmap);
        }
    }

    public void setOuterAdapter(EmptyStateAdapter adapter) {
        this.outerAdapter = adapter;
    }

    public void setAdapterListener(AdapterCallback adapterListener) {
        this.adapterListener = adapterListener;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    /**
     * The empty check runs before any footer is added, so an empty page shows the empty row built
     * from EmptyData(1) rather than a lone footer.
     */
    private void showItems(ArrayList<AvatarItem> newData, boolean allowLoadMore) {
        this.items = newData;
        updateLayout();
        if (ListUtil.isEmptyOrNull(items)) {
            emptyItems.clear();
            emptyItems.add(new EmptyData(1));
            emptyAdapter.notifyDataSetChanged();
        } else {
            if (allowLoadMore) {
                // a trailing null stands for the load-more footer
                items.add(null);
            }
            if (gridMode) {
                gridAdapter.setLoadingDone(false);
                gridAdapter.notifyDataSetChanged();
            } else {
                linearAdapter.setLoadingDone(false);
                linearAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * On the first page the list is cleared. On later pages the footer null from the previous call
     * is removed first. Later pages assume a non-empty list, which holds when page comes from
     * AvatarDataManager.countPages, since a count below one full page maps back to the initial
     * page.
     */
    public void onPageLoaded(PullLayout pullLayout, ArrayList<AvatarItem> list, int page, int pageSize, int initialPage, ArrayList<AvatarItem> dataFromServer) {
        if (page == initialPage) {
            list.clear();
        } else {
            int lastIndex = list.size() - 1;
            AvatarItem last = list.get(lastIndex);
            if (last == null) {
                list.remove(lastIndex);
            }
        }


        // When items arrive, the footer takes over from pull-to-load: 102 items with pageSize 102
        // gets a footer, while 150 items gets none and paging ends.
        if (!ListUtil.isEmptyOrNull(dataFromServer)) {
            if (pullLayout!=null) {
                pullLayout.setCanPullFoot(false);
            }
            list.addAll(dataFromServer);
            showItems(list, AvatarDataManager.isFullPage(list, pageSize));
        } else {
            // With no new items, pull-to-load stays on only if the list is still an exact multiple
            // of pageSize; an empty list turns it off.
            if (pullLayout!=null){
                pullLayout.setCanPullFoot(AvatarDataManager.isFullPage(list, pageSize));
            }

            showItems(list, false);
        }
        if (pullLayout!=null) {
            pullLayout.finishPull();
        }
    }
}
