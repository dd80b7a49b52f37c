/*
 * Shows the user's owned items, with the one in use in a header and the rest in a recycler list.
 * loadData lazily creates the controller and the list manager, then asks the controller to load;
 * the data comes back as a MyChengWeiListData event. That handler moves the active item into the
 * header and passes the rest to the list manager. A later ActiveChengWeiData event, posted after a
 * renew or cancel reply, swaps or clears the header item. The fragment is registered with EventBus
 * from onCreate to onDestroy.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.chengwei;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.pojo.shop.chengwei.MyChengWeiItem;
import com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia.MyHorseListManager;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")

public class ChengWeiFragment extends BaseFragment {

    private int topPadding;

    private View rootView;
    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;

    private MyHorseListManager zuojiaManager;
    private View currentCarView;
    private ImageView carImageView;
    private TextView carNameView;
    private TextView carIndateView;
    private View equipView;
    private View renewButton;
    private View cancelButton;

    private ArrayList<MyChengWeiItem> chengWeiItems;
    private ArrayList<MyChengWeiItem> listItems;//除了当前车的数据集合
    /**
     * The item shown in the header as in use. It is kept out of listItems while it sits there.
     */
    private MyChengWeiItem selectedItem;
    private ChengWeiController requestManager;
    private ChengWeiListManager listManager;

    public ChengWeiFragment() {
    }

    public ChengWeiFragment(int topPadding) {
        super();
        this.topPadding = topPadding;
    }

    /**
     * Each request path creates the controller lazily, so renew and cancel work even before
     * loadData has run.
     */
    private void renew(String itemid) {
        if (requestManager == null) {
            requestManager = new ChengWeiController(getActivity().getApplication());
        }
        requestManager.buyChengWei((BaseActivity) getActivity(), itemid);
    }

    private String getDate(String date1) {
        String[] split = date1.split("\\s+");
        String date = split[0];
        return date;
    }

    private void showEquipView() {
        if (equipView != null) {
            equipView.setVisibility(View.VISIBLE);
        }
    }

    private MyChengWeiItem findActiveItem() {
        for (MyChengWeiItem item : chengWeiItems) {
            if (item != null && item.active == 1) {
                return item;
            }
        }
        return null;
    }

    /**
     * listItems is created once and handed to the list manager, which passes it to both adapters.
     * Edits to listItems followed by refresh are therefore what the list shows. requestManager
     * must already exist because it becomes the adapters' controller; loadData creates it first.
     */
    private void initListManager() {
        if (listItems == null) {
            listItems = new ArrayList<>();
        }
        if (listManager == null) {
            listManager = new ChengWeiListManager((BaseActivity) getActivity());
            // Switches to grid mode with 73 as the item size. This must come before initAdapters,
            // because the adapters and the grid layout manager read the span count and size when
            // they are built.
            listManager.enableGrid(73);
            listManager.setItems(listItems);
            listManager.setRecyclerView(recyclerView);
            listManager.setActionListener(requestManager);
            listManager.initAdapters();
        }
    }

    private void hideEquipView() {
        if (equipView != null) {
            equipView.setVisibility(View.GONE);
        }
    }

    /**
     * The list is filled later, by onListDataChange, when a MyChengWeiListData event is posted.
     */
    private void loadData() {
        if (requestManager == null) {
            requestManager = new ChengWeiController(getActivity().getApplication());
        }
        initListManager();
        requestManager.loadList();
    }

    final void refreshData() {
        loadData();
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        pullLayout.setNeedHeader(false);
        pullLayout.setNeedFooter(false);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        rootView = findView(R.id.rl_parent);
        // topPadding from the constructor pushes the content down; the no-argument constructor
        // leaves it at 0.
        rootView.setPadding(0, topPadding, 0, 0);
        pullLayout = (PullLayout) findView(R.id.pullView);
        recyclerView = (MyRecyclerView) findView(R.id.rv_horselist);
        currentCarView = findView(R.id.rl_my_car_now);
        equipView = findView(R.id.equipCL);
        carImageView = (ImageView) findView(R.id.iv_my_car_now);
        carNameView = (TextView) findView(R.id.tv_my_car_name);
        carIndateView = (TextView) findView(R.id.tv_my_car_indate);
        renewButton = findView(R.id.btn_my_car_renew);
        cancelButton = findView(R.id.tv_cancel);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_my_chengweilist);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.btn_my_car_renew) {
            if (selectedItem != null) {
                renew(selectedItem.id);
            }
        } else if (i == R.id.tv_cancel) {
            if (selectedItem != null) {
                cancel(selectedItem.id);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and unregistered in onDestroy, so both subscriber
        // methods receive events for the fragment's whole lifetime.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The equip view is made visible again on destroy, even if an empty list had hidden it.
        showEquipView();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (zuojiaManager != null) {
            zuojiaManager = null;
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(MyChengWeiListData event) {
        // Both pull states are ended up front, whatever the event holds.
        pullLayout.finishRefresh();
        pullLayout.finishLoadMore();
        listItems.clear();

        boolean needRequest = false;

        if (!ListUtil.isEmptyOrNull(event.list)) {
            listItems.addAll(event.list);
        }
        // With no data, the equip view is hidden and the active-item search is skipped. The null
        // added here does not last, because loadItems clears listItems before copying event.list.
        if (listItems == null || listItems.size() == 0) {
            listItems.add(null);
            needRequest = true;
            hideEquipView();
        } else {
            showEquipView();
        }
        if (!needRequest) {
            int remove = -1;
            // Finds the index of the active item; if several are active, the last one wins. For
            // example, [A, B active, C] gives remove = 1.
            for (int i = 0; i < listItems.size(); i++) {
                MyChengWeiItem zuojiaItem = listItems.get(i);
                if (zuojiaItem.active == 1) {
                    //header 需要显示正在使用的车
                    remove = i;
                }
            }
            if (remove != -1) {
                // Removes the item from event.list, not listItems; the indexes match because
                // listItems was just copied from event.list. In the example the header then shows
                // B, and after loadItems the list holds [A, C]. When nothing is active,
                // selectedItem and the list's visibility are left as they were.
                selectedItem = event.list.remove(remove);
                updateCarView(selectedItem);
                //还有数据，才显示显示列表View
                if (event.list.size() > 0) {
                    // The list area is hidden when the active item was the only one.
                    pullLayout.setVisibility(View.VISIBLE);
                } else {
                    pullLayout.setVisibility(View.GONE);
                }
            }
        }

        // Clears listItems, refills it from event.list, and switches the adapter to the empty,
        // grid or linear state.
        listManager.loadItems(pullLayout, listItems, event.list);
    }


    /**
     * A null item hides the header and deselects the equip view.
     */
    private void updateCarView(MyChengWeiItem item) {
        if (item != null) {
            if (equipView != null) {
                equipView.setSelected(true);
            }
            currentCarView.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(getContext(), carImageView, ApiUrls.getImgUrl(item.frame.images));
            carNameView.setText(item.frame.name);
            // expiration must be non-null here, because getDate splits it.
            String indate = getContext().getResources().getString(R.string.my_daoju_indate) + getDate(item.expiration);
            carIndateView.setText(indate);
        } else {
            if (equipView != null) {
                equipView.setSelected(false);
            }
            currentCarView.setVisibility(View.GONE);
        }
    }

    private void cancel(String itemid) {
        if (requestManager == null) {
            requestManager = new ChengWeiController(getActivity().getApplication());
        }
        requestManager.activateChengWei((BaseActivity) getActivity(), itemid);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        pullLayout.setPullListener(new ChengWeiPullListener(this));
        renewButton.setOnClickListener(this);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(this);
        }
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(ActiveChengWeiData event) {
        // The current header item is first put back at the end of the list, so neither a cancel
        // nor a switch loses it.
        if (selectedItem != null) {
            listItems.add(selectedItem);
        }

        // On cancel, no item is in use: the header is cleared, and the list, now including the
        // former item, is redrawn and shown.
        if (event.isCancel) {
            selectedItem = null;
            updateCarView(selectedItem);
            listManager.refresh();
            pullLayout.setVisibility(View.VISIBLE);
        } else {
            // Otherwise event.zuojiaid names the newly active item. Only that item gets active =
            // 1, and it then moves to the header and out of the list. For example, header B with
            // list [A, C], activating C, gives [A, C, B], index 1, header C and list [A, B].
            if (!ListUtil.isEmptyOrNull(listItems)) {
                int selectIndex = -1;
                for (int i = 0; i < listItems.size(); i++) {
                    if (event.zuojiaid.equals(listItems.get(i).id)) {
                        listItems.get(i).active = 1;
                        selectIndex = i;
                    } else {
                        listItems.get(i).active = 0;
                    }
                }
                if (selectIndex != -1) {
                    selectedItem = listItems.get(selectIndex);
                    updateCarView(selectedItem);
                    listItems.remove(selectIndex);
                    //还有数据，才显示显示列表View
                    if (listItems.size() > 0) {
                        pullLayout.setVisibility(View.VISIBLE);
                    } else {
                        pullLayout.setVisibility(View.GONE);
                    }
                }
                // refresh redraws the same listItems the adapters already hold, so no new list is
                // passed.
                listManager.refresh();
            }
        }
    }
}
