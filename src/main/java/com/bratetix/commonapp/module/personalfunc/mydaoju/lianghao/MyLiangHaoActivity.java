/*
 * Shows the user's lianghao list in a pull-to-refresh RecyclerView and lets the plus button renew
 * the item flagged active. afterViewInit calls reload, which creates the loader and list manager
 * lazily and starts the list request. Results come back asynchronously as EventBus events handled
 * on the main thread. The items list is shared with MyLiangHaoListManager, so both event handlers
 * change it in place and then ask the manager to redraw. Registration in onCreate and
 * unregistration in onDestroy bound the time in which those events are received.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.lianghao;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.pojo.shop.lianghao.MyLiangHaoItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyLiangHaoActivity extends BaseTitleActivity {

    private PullLayout pullLayout;
    private MyRecyclerView listView;
    private ImageView backIcon;
    private TextView plusButton;

    private ArrayList<MyLiangHaoItem> items;
    private MyLiangHaoListManager listManager;
    private MyLiangHaoLoader loader;

    private void renewLiangHao(String lianghaoid) {
        if (loader == null) {
            loader = new MyLiangHaoLoader(getApplication());
        }
        // Renew results come back through RenewCallback, which reloads the list on success and so
        // arrives here again as a list event.
        loader.renew(this, lianghaoid);
    }

    /**
     * Returns the first non-null item whose active flag equals 1, or null when no item is flagged.
     * Null entries are skipped rather than dereferenced.
     */
    private MyLiangHaoItem findActiveItem() {
        for (MyLiangHaoItem x : items) {
            if (x != null) {
                if (x.active == 1) {
                    return x;
                }
            }
        }
        return null;
    }

    /**
     * Builds the manager once and hands it this same items instance, so later in-place changes to
     * items are what the adapters display. setPageSize also switches the manager to grid mode with
     * two columns. The loader passed as item listener must already exist, which loadItems ensures
     * by creating it first.
     */
    private void ensureListManager() {
        if (items == null) {
            items = new ArrayList<>();
        }
        if (listManager == null) {
            listManager = new MyLiangHaoListManager(this);
            listManager.setPageSize(12);
            listManager.setItems(items);
            listManager.setRecyclerView(listView);
            listManager.setItemListener(loader);
            listManager.init();
        }
    }

    private void loadItems() {
        if (loader == null) {
            loader = new MyLiangHaoLoader(getApplication());
        }
        ensureListManager();
        loader.loadList();
    }

    final void reload() {
        loadItems();
    }

    @Override
    protected void afterViewInit(Bundle savedInstanceState) {
        // Footer pulling is turned off here, and refreshItems keeps it off, since the list request
        // carries no paging.
        pullLayout.setNeedFooter(false);
        reload();
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backIcon = (ImageView) findViewById(R.id.iv_back);
        plusButton = (TextView) findViewById(R.id.tv_plus);
        listView = (MyRecyclerView) findViewById(R.id.rv_lianghaolist);
        pullLayout = (PullLayout) findViewById(R.id.pullView);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mylianghao);
    }

    @Override
    protected void initViewListeners(Bundle savedInstanceState) {
        super.initViewListeners(savedInstanceState);
        backIcon.setOnClickListener(this);
        plusButton.setOnClickListener(this);
        pullLayout.setPullListener(new MyLiangHaoPullListener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_plus) {
            // Renew applies only to the active item; when no item is flagged active the click does
            // nothing.
            MyLiangHaoItem item = findActiveItem();
            if (item != null) {
                renewLiangHao(item.id);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(MyLiangHaoListData listData) {
        pullLayout.finishRefresh();
        pullLayout.finishLoadMore();
        // Clears and refills the shared list, then refreshItems clears and refills it again from
        // listData.list. A null list, which MyLiangHaoListCallback posts for every failure, leaves
        // items empty so the manager shows its empty state.
        items.clear();
        if (!ListUtil.isEmptyOrNull(listData.list)) {
            items.addAll(listData.list);
        }
        listManager.refreshItems(pullLayout, items, listData.list);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(ActiveLiangHaoData activeData) {
        if (!ListUtil.isEmptyOrNull(items)) {
            for (MyLiangHaoItem item : items) {
                // Sets the item whose id matches the activated id to 1 and all others to 0,
                // leaving at most one active item for findActiveItem to return.
                if (activeData.lianghaoid.equals(item.id)) {
                    item.active = 1;
                } else {
                    item.active = 0;
                }
            }
            listManager.refresh();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Pairs with the unregister in onDestroy; without registration neither subscriber method
        // receives list or activation results.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
