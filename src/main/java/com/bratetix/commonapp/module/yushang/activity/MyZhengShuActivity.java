/*
 * Shows the current user's certificate list. On every resume it asks YuShangDataManager to load
 * one page of up to 100 items for the cached user id. The result comes back asynchronously as a
 * UserZhengShuListData event on the default EventBus. The handler drops results for other users or
 * for an inactive screen, then passes the list to ZhengShuListController, which shares the same
 * items list and is bound to the recycler view. The subscriber is registered before super.onCreate
 * and unregistered in onDestroy.
 */
package com.bratetix.commonapp.module.yushang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.yushang.YuShangDataManager;
import com.bratetix.commonapp.module.yushang.user.event.UserZhengShuListData;
import com.bratetix.commonapp.module.yushang.zhengshu.ZhengShuListController;
import com.bratetix.commonapp.pojo.yushang.YXTZhengShuItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的证书列表界面
 */
public class MyZhengShuActivity extends BaseRouterActivity {
    private ImageView backView;
    private MyRecyclerView recyclerView;
    private ArrayList<YXTZhengShuItem> items;
    private ZhengShuListController adapter;
    private YuShangDataManager dataRequest;
    private String userId;

    /**
     * currentPage is never changed after it is initialised, so every load requests page 0 with a
     * page size of 100.
     */
    private final int startPage = 0;
    private final int pageSize = 100;
    private int currentPage = startPage;

    /**
     * Lazily creates the items list and the controller once. The controller keeps the same items
     * list that is later passed to onDataLoaded, and the item size of 58 is passed as given.
     */
    private void initAdapter() {
        if (items == null) {
            items = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new ZhengShuListController(this);
            adapter.setItemSize(58);
            adapter.setItems(items);
            adapter.setRecyclerView(recyclerView);
            adapter.initAdapters();
        }
    }

    /**
     * The controller is set up before the request so that it exists when the result event arrives.
     * Because this runs on every resume, returning to the screen loads the list again.
     */
    private void requestList() {
        if (dataRequest == null) {
            dataRequest = new YuShangDataManager(getApplication());
        }
        initAdapter();
        dataRequest.loadUserZhengShuList(userId, currentPage, pageSize);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The user id is read once at creation, so results are matched against that user for the
        // whole life of this screen.
        userId = UserCache.getInstance().getCache().userid;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        backView = (ImageView) findViewById(R.id.iv_back);
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_list);
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_yxtzhengshu);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backView.setOnClickListener(this);
    }

    @Override
    protected void onActivityResumed() {
        super.onActivityResumed();
        requestList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration comes before super.onCreate so the subscriber is already in place before
        // any base-class setup runs.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicListResult(UserZhengShuListData event) {
        // Lists belonging to other users are ignored, and results that arrive while the screen is
        // not active are dropped without touching the adapter.
        if (!userId.equals(event.userid)) {
            return;
        }
        if (!isActive) {
            return;
        }
        // A null or empty result is replaced with an empty list, so the controller always receives
        // a non-null list.
        if (ListUtil.isEmptyOrNull(event.list)) {
            event.list = new ArrayList<>();
        }
        // Passes null as the first argument, then the shared items, the current page, the page
        // size, the start page and the new rows.
        adapter.onDataLoaded(null, items, currentPage, pageSize, startPage, event.list);
    }

}
