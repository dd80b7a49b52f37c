/*
 * Decides which adapter and layout manager a contacts RecyclerView shows, and notifies that
 * adapter when the data changes. With no contacts it shows an EmptyDataAdapter over a one-row
 * list. Otherwise it shows the grid adapter when gridMode is set, or a linear list backed by the
 * card adapter for view type 27 and by the recommend adapter for any other type. Callers set the
 * recycler view, empty view, listeners, view type, avatar and contacts, then call initAdapters,
 * which builds every adapter from those values and attaches one. currentMode records what is
 * attached, so a refresh swaps adapters only when the mode changes.
 */
package com.bratetix.commonapp.module.message.contacts;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonapp.module.common.adapter.AdapterCallback;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.message.contacts.adapter.ContactsIndexAdapter;
import com.bratetix.commonapp.module.message.contacts.adapter.ContactsLoadingAdapter;
import com.bratetix.commonapp.module.message.contacts.adapter.ContactsRecommendAdapter;
import com.bratetix.commonapp.pojo.contacts.ContactsItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class ContactsListManager{

    private Activity activity;

    private MyRecyclerView recyclerView;

    // 宫格布局
    private GridLayoutManager gridManager;
    private ContactsLoadingAdapter gridAdapter;

    // 线性布局
    private LinearLayoutManager linearManager;


    private ContactsIndexAdapter cardAdapter;


    private ContactsRecommendAdapter listAdapter;

    private EmptyDataAdapter emptyAdapter;

    private ArrayList<ContactsItem> contacts;

    /**
     * 27 makes list mode use the card adapter. The same value is also passed on as the empty
     * adapter's view type, the grid adapter's column count and the header text size of both list
     * adapters.
     */
    private int viewType = 27;

    private EmptyStateAdapter listener;
    private AdapterCallback loadMoreListener;

    private boolean gridMode = false;
    /**
     * Used both as the grid layout's span count and as the grid adapter's mode.
     */
    private int spanCount = 2;

    /**
     * Always holds exactly one EmptyData, the empty adapter's single row; once the data is found
     * empty, that row is replaced by EmptyData(1).
     */
    private ArrayList<EmptyData> emptyList;
    private Bitmap avatar;

    private View emptyView;

    // layout mode currently attached to the recycler view
    private final int modeNone = 0;
    private final int modeList = 1;
    private final int modeGrid = 2;
    private int currentMode = modeNone;

    public ContactsListManager(Activity activity) {
        this.activity = activity;
        emptyList = new ArrayList<>();
        emptyList.add(new EmptyData());
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
        // every view type starts in list mode
        if (viewType == 27) {
            gridMode = false;
        } else {
            gridMode = false;
        }
    }

    public void setLoadMoreListener(AdapterCallback loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Must run after setRecyclerView and the other setters: it hands their current values to the
     * new adapters and ends with refreshLayout, which uses recyclerView directly.
     */
    public void initAdapters() {
        emptyAdapter = new EmptyDataAdapter(activity, emptyList);
        emptyAdapter.setCallback(loadMoreListener);
        emptyAdapter.setViewType(viewType);
        emptyAdapter.setBitmap(avatar);

        gridAdapter = new ContactsLoadingAdapter(activity, contacts);
        gridAdapter.setMode(spanCount);
        gridAdapter.setLoadListener(listener);
        gridAdapter.setActivity(activity);
        gridAdapter.setColumnCount(viewType);

        listAdapter = new ContactsRecommendAdapter(activity, contacts);
        listAdapter.setLoadListener(listener);
        listAdapter.setActivity(activity);
        listAdapter.setHeaderTextSize(viewType);
        cardAdapter = new ContactsIndexAdapter(activity, contacts);
        cardAdapter.setActivity(activity);
        cardAdapter.setHeaderTextSize(viewType);

        gridManager = new GridLayoutManager(activity, spanCount);
        linearManager = new LinearLayoutManager(activity);


        refreshLayout();
    }

    private void refreshLayout() {
        // The empty case reattaches the empty adapter on every call and resets currentMode to
        // modeNone, so the next refresh with data attaches a list or grid adapter again.
        if (ListUtil.isEmptyOrNull(contacts)) {
            emptyAdapter.setRecyclerView(recyclerView);
            emptyAdapter.setEmptyView(emptyView);
            recyclerView.setLayoutManager(linearManager);
            recyclerView.setAdapter(emptyAdapter);
            currentMode = modeNone;
        } else if (gridMode) {
            // setAdapter is skipped when the grid adapter is already attached, so a refresh in the
            // same mode keeps the current adapter in place.
            if (currentMode != modeGrid) {
                gridAdapter.setRecyclerView(recyclerView);
                recyclerView.setLayoutManager(gridManager);//宫格布局
                recyclerView.setAdapter(gridAdapter);
            }
            currentMode = modeGrid;
        } else {
            if (currentMode != modeList) {
                // In list mode, viewType picks the adapter both for setRecyclerView and for
                // setAdapter: 27 takes cardAdapter and any other value takes listAdapter.
                if (viewType == 27) {
                    cardAdapter.setRecyclerView(recyclerView);
                } else {
                    listAdapter.setRecyclerView(recyclerView);
                }

                recyclerView.setLayoutManager(linearManager);//线性布局
                if (viewType == 27) {
                    recyclerView.setAdapter(cardAdapter);
                } else {
                    recyclerView.setAdapter(listAdapter);
                }
            }
            currentMode = modeList;
        }
    }

    public void refreshData() {
        try {
            // refreshLayout runs first, so the adapter notified below is the one just attached.
            refreshLayout();
            if (ListUtil.isEmptyOrNull(contacts)) {
                emptyList.clear();
                emptyList.add(new EmptyData(1));
                emptyAdapter.notifyDataSetChanged();
            } else {


                if (gridMode) {
                    gridAdapter.notifyDataSetChanged();
                } else if (viewType == 27) {
                    cardAdapter.notifyDataSetChanged();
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


    /**
     * 替换整个列表
     */
    public void replaceContacts(ArrayList<ContactsItem> des, ArrayList<ContactsItem> src) {
        // des is cleared even when src is null or empty, so the manager then holds an empty list
        // and shows the empty adapter; for example, src of 3 items leaves des with those 3 and a
        // list or grid refresh.
        des.clear();
        if (ListUtil.isEmptyOrNull(src)) {

            updateContacts(des, false);
        } else {
            des.addAll(src);
            updateContacts(des, false);
        }
    }

    /**
     * After this call contacts refers to des. With isLoadingMore set, a null element is appended
     * as a trailing row; the only caller here passes false.
     */
    private void updateContacts(ArrayList<ContactsItem> des, boolean isLoadingMore) {
        contacts = des;
        refreshLayout();
        if (ListUtil.isEmptyOrNull(contacts)) {
            emptyList.clear();
            emptyList.add(new EmptyData(1));
            emptyAdapter.notifyDataSetChanged();
        } else {
            if (isLoadingMore) {
                contacts.add(null);
            }
            if (gridMode) {
                // The footer is turned off for the grid and recommend adapters, and the card
                // adapter gets no footer call.
                gridAdapter.setFooterShown(false);
                gridAdapter.notifyDataSetChanged();
            } else if (viewType == 27) {
                cardAdapter.notifyDataSetChanged();
            } else {
                listAdapter.setFooterShown(false);
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    public void setContacts(ArrayList<ContactsItem> contacts) {
        this.contacts = contacts;
    }

    public void setAvatar(Bitmap avatar) {
        this.avatar = avatar;
        // Before initAdapters the bitmap is only stored, and initAdapters hands it to the empty
        // adapter when it is created.
        if (emptyAdapter != null) {
            emptyAdapter.setBitmap(avatar);
        }
    }

    public void toggleGridMode() {
        // With no contacts the empty adapter stays attached, and the new mode takes effect on the
        // next refresh that has data.
        gridMode = !gridMode;
        refreshLayout();
    }


    public void setItemListener(EmptyStateAdapter listener) {
        this.listener = listener;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }
}
