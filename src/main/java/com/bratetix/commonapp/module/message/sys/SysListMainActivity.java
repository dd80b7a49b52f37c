package com.bratetix.commonapp.module.message.sys;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratetix.amap.LocationResult;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseMainNoTitleActivity;
import com.bratetix.commonapp.module.city.activity.ChooseCityData;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.dynamic.DynamicListLoader;
import com.bratetix.commonapp.module.main.bottom.MainBottomView;
import com.bratetix.commonapp.module.main.bottom.MainBottomView_B;
import com.bratetix.commonapp.module.message.TotalUnReadData;
import com.bratetix.commonapp.module.message.MessageController;
import com.bratetix.commonapp.module.message.yuxun.YuXunListData;
import com.bratetix.commonapp.pojo.dynamic.YxtNewDynamicEvent;
import com.bratetix.commonapp.pojo.message.SysNewItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;

import io.reactivex.Observable;
import lib.pulllayout.PullLayout;
import lib.util.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main-tab variant of the system list. It loads help items filtered by the current city name and
 * shows unread and new-dynamic badges on the bottom bars.
 */
public class SysListMainActivity extends BaseMainNoTitleActivity {

    private MainBottomView bottomView;
    private MainBottomView_B bottomViewB;
    private MyRecyclerView recyclerView;
    private PullLayout pullLayout;
    private MessageController msgLoader;
    private EmptyStateAdapter adapter;
    private ArrayList<SysNewItem> sysItems;
    private SysNewsListController controller;
    private RxPermissions permissionRequester;
    private TextView locationText;
    private String cityCode;
    private String cityName;
    private DynamicListLoader dynamicChecker;
    private final int initialOffset = 0;
    private final int pageSize = 100;
    private int offset = initialOffset;

    /**
     * Pull-to-refresh and city changes restart paging from initialOffset.
     */
    void resetOffset() {
        offset = initialOffset;
        loadData();
    }

    /**
     * Fallback when the location permission is refused or the location lookup fails. It only sets
     * the fields and does not trigger a load.
     */
    void useDefaultLocation() {
        cityCode = "0";
        cityName = getResources().getString(R.string.default_location_name);
    }

    /**
     * The first load waits on location. A granted permission starts location, and onLocationResult
     * then loads. A refusal only sets the default city.
     */
    private void requestLocationPermission() {
        if (permissionRequester == null) {
            permissionRequester = new RxPermissions(this);
        }

        Observable<Boolean> request = permissionRequester.request(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);

        request.subscribe(new SysListMainPermissionObserver(this));
    }

    /**
     * Creates the list and controller only once, so repeated loads reuse the same sysItems.
     */
    private void initList() {
        if (sysItems == null) {
            sysItems = new ArrayList<>();
        }
        if (controller == null) {
            controller = new SysNewsListController(this);
            controller.setPageSize(55);
            controller.setItems(sysItems);
            controller.setRecyclerView(recyclerView);
            controller.setLoadMoreListener(getAdapter());
            controller.init();
        }
    }

    /**
     * Load-more. It is ignored until the first loadData has created msgLoader. The offset is
     * derived from the items already held.
     */
    void refresh() {
        if (msgLoader == null) {
            return;
        }
        offset = MessageController.sysPageCount(sysItems, pageSize);
        loadData();
    }

    private EmptyStateAdapter getAdapter() {
        if (adapter == null) {
            adapter = new SysListMainRefresher(this);
        }
        return adapter;
    }

    private void checkDynamic() {
        if (dynamicChecker == null) {
            dynamicChecker = new DynamicListLoader(getApplication());
        }
        dynamicChecker.loadNewestTime();
    }

    /**
     * cityName may still be null if no location or city result has arrived yet.
     */
    private void loadData() {
        initList();
        if (msgLoader == null) {
            msgLoader = new MessageController(getApplication());
        }
        msgLoader.loadHelpList(offset, pageSize, cityName);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        bottomView = findViewById(R.id.mainBottom);
        bottomViewB = findViewById(R.id.mainBottom_B);
        locationText = findViewById(R.id.tv_location);
        pullLayout = findViewById(R.id.pullView);
        recyclerView = findViewById(R.id.rv_list);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        // Either bottom bar may be missing from the layout, so each one is null-checked before use
        // here and in every badge update.
        if (bottomView != null) {
            bottomView.init(getApplication(), this);
            bottomView.applyTabState(3);
        }
        if (bottomViewB != null) {
            bottomViewB.init(getApplication(), this);
            bottomViewB.applyTabState(3);
        }
        pullLayout.setPullableView(recyclerView);
        pullLayout.setCanPullFoot(false);
    }

    @Override
    protected void loadLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_syslist_main);
    }

    @Override
    protected void setListeners(Bundle savedInstanceState) {
        super.setListeners(savedInstanceState);

        if (bottomView != null) {
            bottomView.setClickListeners();
        }
        if (bottomViewB != null) {
            bottomViewB.setClickListeners();
        }

        locationText.setOnClickListener(this);
        pullLayout.setPullListener(new SysListMainPullListener(this));
    }

    /**
     * Each time the screen is shown, the unread count is requested again and new dynamics are
     * checked. The results come back through onTotalUnReadChanged and onYxtNewDynamicEvent.
     */
    @Override
    protected void onShow() {
        super.onShow();

        MessageController.queryUnRead();
        checkDynamic();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityChooseResult(ChooseCityData data) {
        // An event without a chosen city is ignored, so the current city and list stay as they
        // are.
        if (data.isChoosed) {
            cityCode = data.cityCode;
            cityName = data.cityName;
            locationText.setText(cityName);
            resetOffset();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationResult(LocationResult data) {
        if (data.isSuccess) {
            cityCode = data.cityCode;
            cityName = data.cityName;
            String disName = data.disName;
            // The district name replaces the city name unless it is empty or ends with "区". In
            // that case the city name is kept.
            if (!StringUtil.isEmptyOrNull(disName) && !disName.endsWith("区")) {
                cityName = disName;
            }
            locationText.setText(cityName);
            resetOffset();
        } else {
            useDefaultLocation();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagLiveResult(YuXunListData data) {
        // Results from loadHelpList arrive as YuXunListData and are merged at the current offset.
        controller.onPageLoaded(pullLayout, sysItems, offset, pageSize, 0, data.list);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTotalUnReadChanged(TotalUnReadData data) {
        if (bottomView != null) {
            bottomView.setMsgUnRead(data.unread);
        }
        if (bottomViewB != null) {
            bottomViewB.setMsgUnRead(data.unread);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onYxtNewDynamicEvent(YxtNewDynamicEvent event) {
        if (bottomViewB != null) {
            // The dynamic badge shows if either the notice flag or the guide flag has something
            // new.
            bottomViewB.setDynamicUnRead(event.noticeHasNew || event.guideHasNew);
        }
    }

    /**
     * No direct load here. Loading starts only after the permission and location flow finishes.
     */
    @Override
    protected void afterInit(Bundle savedInstanceState) {
        requestLocationPermission();
    }
}
