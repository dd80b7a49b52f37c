package com.bratetix.commonapp.module.message.sys;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.amap.LocationResult;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.module.city.activity.ChooseCityData;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.message.MessageController;
import com.bratetix.commonapp.module.message.TotalUnReadData;
import com.bratetix.commonapp.module.message.yuxun.YuXunHelpListData;
import com.bratetix.commonapp.pojo.message.SysNewItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;

import io.reactivex.Observable;
import lib.pulllayout.PullLayout;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Help-message list, either for everyone or for one item passed in the intent extra "data".
 * Replies are matched to this instance by hashCode.
 */
public class SysListSingleActivity extends BaseRouterActivity {

    private ImageView backButton;
    private TextView titleText;
    private TextView locationText;
    private MyRecyclerView recyclerView;
    private PullLayout pullLayout;
    private MessageController msgLoader;
    private ArrayList<SysNewItem> sysItems;
    private SysNewsListController controller;
    /**
     * Null means the unfiltered list. When set, it picks the page size, the title and the
     * boatid/person_no filters.
     */
    private SysNewItem targetItem;
    private final int initialOffset = 0;
    private final int pageSize = 100;
    private int offset = initialOffset;
    private String cityCode;
    private String cityName;
    private EmptyStateAdapter adapter;
    private RxPermissions permissionRequester;

    void useDefaultLocation() {
        cityCode = "0";
        cityName = getResources().getString(R.string.default_location_name);
    }

    private void requestLocationPermission() {
        if (permissionRequester == null) {
            permissionRequester = new RxPermissions(this);
        }
        Observable<Boolean> request = permissionRequester.request(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);

        request.subscribe(new SysListSinglePermissionObserver(this));
    }

    /**
     * The controller page size depends on targetItem, so handleIntent must run before the first
     * initList.
     */
    private void initList() {
        if (sysItems == null) {
            sysItems = new ArrayList<>();
        }
        if (controller == null) {
            controller = new SysNewsListController(this);
            if (targetItem == null) {
                controller.setPageSize(76);
            } else {
                controller.setPageSize(55);
            }
            controller.setItems(sysItems);
            controller.setRecyclerView(recyclerView);
            controller.setLoadMoreListener(getAdapter());
            controller.init();
        }
    }

    /**
     * Load-more. It is skipped until msgLoader exists. The next offset is counted from the items
     * already loaded.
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
            adapter = new SysListSingleRefresher(this);
        }
        return adapter;
    }

    private void loadData() {
        initList();
        if (msgLoader == null) {
            msgLoader = new MessageController(getApplication());
        }
        // Tags each request with this instance's hashCode. onYuXunHelpListData drops any reply
        // carrying a different tag, so two open instances do not take each other's pages.
        msgLoader.setHelpHash(hashCode());
        if (targetItem == null) {
            msgLoader.loadHelpMessages(offset, pageSize, null, null);
        } else {
            msgLoader.loadHelpMessages(offset, pageSize, targetItem.boatid, targetItem.person_no);
        }
    }

    /**
     * Restarts from the first page. Used on pull-to-refresh, city choice, location success and
     * afterInit.
     */
    void reloadData() {
        offset = initialOffset;
        loadData();
    }

    @Override
    protected void handleIntent(Intent data) {
        super.handleIntent(data);

        // The cast needs the extra to be a SysNewItem or missing. A missing extra leaves
        // targetItem null and selects the unfiltered mode.
        targetItem = (SysNewItem) data.getSerializableExtra("data");
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backButton = findViewById(R.id.iv_back);
        titleText = findViewById(R.id.tv_title);
        locationText = findViewById(R.id.tv_location);
        pullLayout = findViewById(R.id.pullView);
        recyclerView = findViewById(R.id.rv_list);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        if (targetItem == null) {
            titleText.setText(getString(R.string.yuxun_help_txt_title_1));
        } else {
            // The title is formatted with the target's person_no.
            titleText.setText(String.format(getString(R.string.yuxun_help_txt_title_2), targetItem.person_no));
        }

        pullLayout.setPullableView(recyclerView);
        pullLayout.setCanPullFoot(false);
    }

    @Override
    protected void loadLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_syslist_single);
    }

    @Override
    protected void setListeners(Bundle savedInstanceState) {
        super.setListeners(savedInstanceState);

        backButton.setOnClickListener(this);
        locationText.setOnClickListener(this);
        pullLayout.setPullListener(new SysListSinglePullListener(this));
    }

    @Override
    protected void onShow() {
        super.onShow();

        MessageController.queryUnRead();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityChooseResult(ChooseCityData data) {
        if (data.isChoosed) {
            cityCode = data.cityCode;
            cityName = data.cityName;
            locationText.setText(cityName);
            reloadData();
        }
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

    /**
     * Registers before super.onCreate so that results of the load started in afterInit are not
     * missed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationResult(LocationResult data) {
        if (data.isSuccess) {
            cityCode = data.cityCode;
            cityName = data.cityName;
            String disName = data.disName;
            // A district name that is non-empty and does not end in "区" takes the place of the
            // city name.
            if (!StringUtil.isEmptyOrNull(disName) && !disName.endsWith("区")) {
                cityName = disName;
            }
            locationText.setText(cityName);
            reloadData();
        } else {
            useDefaultLocation();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTotalUnReadChanged(TotalUnReadData data) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onYuXunHelpListData(YuXunHelpListData data) {
        // Results meant for another instance are ignored.
        if (data.hashCode != hashCode()) {
            return;
        }
        controller.onPageLoaded(pullLayout, sysItems, offset, pageSize, 0, data.list);
    }

    @Override
    protected void afterInit(Bundle savedInstanceState) {
        reloadData();
    }
}
