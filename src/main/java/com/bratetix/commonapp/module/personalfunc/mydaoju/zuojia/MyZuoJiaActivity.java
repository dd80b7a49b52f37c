/*
 * A screen listing the user's MyHorseItem entries in a pull-to-refresh RecyclerView; the plus
 * button buys another of the currently active entry. Loading and actions go through ZuoJiaManager,
 * whose callbacks post MyZuoJiaListData and ActiveZuoJiaData events. The two onListDataChange
 * overloads apply those events on the main thread to horseList, the list shared with
 * MyHorseListManager. An empty result shows a single null placeholder row and starts a background
 * placeholder-bitmap load. BitmapData events are handed to the adapter, and the held bitmap is
 * recycled in onDestroy.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.pojo.zuojia.MyHorseItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyZuoJiaActivity extends BaseTitleActivity {


    private ImageView backButton;
    private TextView plusButton;
    private MyRecyclerView recyclerView;
    private PullLayout pullLayout;
    private MyHorseListManager adapter;
    private ZuoJiaManager manager;
    private ArrayList<MyHorseItem> horseList;
    private ExecutorService executor;
    /**
     * Held so that onDestroy can recycle the bitmap; while it is non-null, loadBitmap submits no
     * new load.
     */
    BitmapData bitmapData;

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backButton = (ImageView) findViewById(R.id.iv_back);
        plusButton = (TextView) findViewById(R.id.tv_plus);
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_horselist);
        pullLayout = (PullLayout) findViewById(R.id.pullView);
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_myzuojia);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The footer is disabled, so only pull-down refresh is offered.
        pullLayout.setNeedFooter(false);
        startLoading();
    }

    /**
     * Package-visible entry point that asks the manager for the list again.
     */
    final void startLoading() {
        requestHorseList();
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backButton.setOnClickListener(this);
        plusButton.setOnClickListener(this);
        pullLayout.setPullListener(new ZuoJiaPullListener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_plus) {
            // Buying is tied to the currently active entry; if no entry is active, the tap does
            // nothing.
            MyHorseItem activeHorse = findActiveHorse();
            if (activeHorse != null) {
                buyHorse(activeHorse.id);
            }
        }
    }

    private void buyHorse(String id) {
        // The manager is created here or in requestHorseList, whichever runs first, and is shared
        // after that.
        if (manager == null) {
            manager = new ZuoJiaManager(getApplication());
        }
        manager.buyHorse(this, id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate puts the subscription in place before the base class
        // setup runs.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops late network results from reaching the views of a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        if (executor != null) {
            executor.shutdown();
            executor.shutdownNow();
        }
        recycleBitmap();
        super.onDestroy();
    }

    /**
     * Recycles the bitmap only if it is not already recycled, then drops the reference so
     * loadBitmap's guard no longer blocks a new load.
     */
    private void recycleBitmap() {
        if (bitmapData != null) {
            Bitmap bitmap = bitmapData.bitmap;
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmapData = null;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(MyZuoJiaListData data) {
        // Both indicators are stopped because the event can follow either a refresh or a
        // load-more.
        pullLayout.finishRefresh();
        pullLayout.finishLoadMore();

        // Cleared in place because the adapter was given this same list object in initAdapter.
        horseList.clear();
        if (!ListUtil.isEmptyOrNull(data.list)) {
            horseList.addAll(data.list);
        }
        if (horseList == null || horseList.size() == 0) {
            // A single null entry makes the adapter draw the empty-state row; the placeholder
            // bitmap is loaded only in this case.
            horseList.add(null);
            loadBitmap();
        }
        // The placeholder bitmap stays loaded while the adapter may still reference it; it is
        // freed in onDestroy.
        adapter.refreshList(pullLayout, horseList, data.list);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData data) {
        // Null events are ignored, and a bitmap is passed on only if it is not recycled and the
        // adapter already exists.
        if (data == null) {
            return;
        }
        Bitmap bitmap = data.bitmap;
        if (bitmap != null && !bitmap.isRecycled() && adapter != null) {
            adapter.setPlaceholder(bitmap);
        }
    }


    /**
     * Builds the adapter once and shares horseList with it, so later in-place edits to horseList
     * are what the adapter shows; the manager must exist first, because it becomes the action
     * listener.
     */
    private void initAdapter() {
        if (horseList == null) {
            horseList = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new MyHorseListManager(this);
            adapter.showCarList(11);
            adapter.setHorseItems(horseList);
            adapter.setRecyclerView(recyclerView);
            adapter.setActionListener(manager);
            adapter.initAdapters();
        }
    }

    private void loadBitmap() {
        // The pool is created on first use and shut down in onDestroy.
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        if (bitmapData != null) {
            return;
        }
        executor.submit(new BitmapLoadTask(this));
    }


    /**
     * The manager is created before initAdapter so the adapter receives it as its action listener,
     * and the adapter exists before loadList's result event arrives.
     */
    private void requestHorseList() {
        if (manager == null) {
            manager = new ZuoJiaManager(getApplication());
        }
        initAdapter();
        manager.loadList();

    }

    /**
     * A caller's Intent is reused with its extras and only retargeted at this activity; a null
     * Intent is replaced by a new one.
     */
    public static void start(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, MyZuoJiaActivity.class);
        } else {
            intent.setClass(context, MyZuoJiaActivity.class);
        }
        context.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(ActiveZuoJiaData data) {
        if (!ListUtil.isEmptyOrNull(horseList)) {
            for (MyHorseItem item : horseList) {
                if (item == null) {
                    continue;
                }
                if (data.isCancel) {
                    if (data.zuojiaid.equals(item.id)) {
                        item.active = 0;
                    }
                } else {
                    if (data.zuojiaid.equals(item.id)) {
                        item.active = 1;
                    } else {
                        item.active = 0;
                    }
                }
            }
            // Called once, after every flag has been updated.
            adapter.refresh();
        }
    }


    /**
     * Returns the first non-null entry with active == 1, or null; placeholder nulls are skipped.
     */
    private MyHorseItem findActiveHorse() {
        MyHorseItem activeHorse = null;
        for (MyHorseItem item : horseList) {
            if (item != null && item.active == 1) {
                activeHorse = item;
                break;
            }
        }
        return activeHorse;
    }
}
