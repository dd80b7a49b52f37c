/*
 * Shows a pull-to-refresh list of skill users under a skill type strip, sorted by one of three
 * tabs: hot, new or near. Each tab click scrolls to the top, marks that tab selected, sets
 * currentType and reloads from offset 0 through loadData, which picks the loader call for that
 * mode. The near mode needs a city: without one, the tabs are disabled and location permission is
 * requested. onLocationResult then stores the city, re-enables the tabs and repeats loadData. Page
 * results arrive as EventBus events and are bound into the shared items list only when they belong
 * to the current mode.
 */
package com.bratetix.commonapp.module.skilluser;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.bratetix.amap.LocationResult;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseMainWithTitleActivity;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.main.bottom.MainBottomView;
import com.bratetix.commonapp.module.main.bottom.MainBottomView_B;
import com.bratetix.commonapp.module.message.MessageController;
import com.bratetix.commonapp.module.message.TotalUnReadData;
import com.bratetix.commonapp.module.skilluser.view.AllSkillTypeData;
import com.bratetix.commonapp.module.skilluser.view.SkillTypesView;
import com.bratetix.commonapp.module.user.skill.SkillPresenter;
import com.bratetix.commonapp.pojo.user.skill.SkillUserItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SkillUserMainActivity extends BaseMainWithTitleActivity implements AppBarLayout.OnOffsetChangedListener {

    private MainBottomView mainBottom;
    private MainBottomView_B mainBottomB;

    private SkillTypesView skillTypesView;
    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;
    private AppBarLayout appBar;

    private TextView tvHot;
    private TextView tvNear;
    private TextView tvNew;

    /**
     * The same instance is handed to listManager by setSkillUsers and passed again with every page
     * result.
     */
    private ArrayList<SkillUserItem> items;
    private SkillUserListController listManager;

    private EmptyStateAdapter adapter;

    private SkillPresenter skillTypeLoader;
    private SkillUserLoader listLoader;

    private RxPermissions permissionHelper;

    private int currentType = 0;//0热门，1最新，2附近
    /**
     * Reset to 0 by resetAndLoad and handed both to the paging helper and to applyPageResult.
     */
    private int pageIndex = 0;
    private final int startIndex = 0;
    private final int pageSize = 100;
    private int offset = 0;

    private String cityCode;//当前用户的城市code
    private String cityName;//当前用户的city名称

    private EmptyStateAdapter createAdapter() {
        if (adapter == null) {
            adapter = new SkillActivityRetryListener(this);
        }
        return adapter;
    }

    private void initSkillTypes() {
        if (skillTypeLoader == null) {
            skillTypeLoader = new SkillPresenter(getApplication());
        }
        skillTypeLoader.loadAllSkillTypes();
        skillTypesView.setActivity(this);
    }

    /**
     * Creates the list manager and loader on first use, then requests one page of up to 100 users
     * at offset for currentType. A value outside 0 to 2 requests nothing.
     */
    private void loadData() {
        initManager();
        if (listLoader == null) {
            listLoader = new SkillUserLoader(getApplication());
        }
        if (currentType == 0) {
            listLoader.loadHotList(offset, pageSize);
        } else if (currentType == 1) {
            listLoader.loadNewList(offset, pageSize);
        } else if (currentType == 2) {
            // Without a city code, the near request is deferred. All three tabs are disabled, so
            // clicks cannot change currentType while the permission and location answers are
            // pending. onLocationResult then calls loadData again.
            if (StringUtil.isEmptyOrNull(cityCode)) {
                tvHot.setEnabled(false);
                tvNew.setEnabled(false);
                tvNear.setEnabled(false);
                requestLocationPermission();
            } else {
                // The near list is requested by city name, not code, using the name as trimmed in
                // onLocationResult.
                listLoader.loadNearList(offset, pageSize, cityName);
            }
        }
    }

    final void reload() {
        resetAndLoad();
    }

    private void resetAndLoad() {
        offset = 0;
        pageIndex = 0;
        loadData();
    }

    /**
     * Stops any fling before jumping to position 0. Skipped when there are no items.
     */
    private void scrollToTop() {
        if (ListUtil.isEmptyOrNull(items)) {
            return;
        }
        if (recyclerView != null) {
            recyclerView.stopScroll();
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Sets a non-empty placeholder code rather than clearing it. The next near load therefore goes
     * straight to loadNearList with a null city name instead of asking for permission again.
     */
    final void clearLocation() {
        cityCode = "0";
        cityName = null;
    }

    /**
     * Asks for fine and coarse location together. The outcome goes to a LocationPermissionObserver
     * built around this activity.
     */
    private void requestLocationPermission() {
        if (permissionHelper == null) {
            permissionHelper = new RxPermissions(this);
        }
        permissionHelper.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new LocationPermissionObserver(this));
    }

    /**
     * Each tab selector scrolls up before the list is replaced, clears the other two tabs'
     * selected state, and reloads from offset 0 for the new mode.
     */
    private void selectHot() {
        scrollToTop();
        tvHot.setSelected(true);
        tvNew.setSelected(false);
        tvNear.setSelected(false);
        currentType = 0;
        resetAndLoad();
    }

    private void selectNear() {
        scrollToTop();
        tvHot.setSelected(false);
        tvNew.setSelected(false);
        tvNear.setSelected(true);
        currentType = 2;
        resetAndLoad();
    }

    private void selectNew() {
        scrollToTop();
        tvHot.setSelected(false);
        tvNew.setSelected(true);
        tvNear.setSelected(false);
        currentType = 1;
        resetAndLoad();
    }

    /**
     * The setup runs only once. Layout type 51 is passed as given, the app bar acts as the empty
     * view, and the retry adapter comes from createAdapter.
     */
    private void initManager() {
        if (items == null) {
            items = new ArrayList<>();
        }
        if (listManager == null) {
            listManager = new SkillUserListController(this);
            listManager.setLayoutType(51);
            listManager.setSkillUsers(items);
            listManager.setRecyclerView(recyclerView);
            listManager.setEmptyView(appBar);
            listManager.setRetryListener(createAdapter());
            listManager.initAdapters();
        }
    }

    /**
     * Returns early until loadData has created the loader. Otherwise the next offset comes from
     * the held items, the page size of 100 and pageIndex.
     */
    final void loadMoreIfNeeded() {
        if (listLoader == null) {
            return;
        }
        offset = SkillUserLoader.countPagesWithOffset(items, pageSize, pageIndex);
        loadData();
    }


    @Override
    protected void findViews(Bundle savedInstanceState) {
        mainBottom = findViewById(R.id.mainBottom);
        mainBottomB = findViewById(R.id.mainBottom_B);
        skillTypesView = findViewById(R.id.skillTypesView);
        pullLayout = findViewById(R.id.pullView);
        recyclerView = findViewById(R.id.rv_list);
        appBar = findViewById(R.id.appbar);
        tvHot = findViewById(R.id.tv_hot);
        tvNew = findViewById(R.id.tv_new);
        tvNear = findViewById(R.id.tv_near);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        //底部
        if (mainBottom != null) {
            mainBottom.init(getApplication(), this);
            mainBottom.applyTabState(4);
        }

        if (mainBottomB != null) {
            mainBottomB.init(getApplication(), this);
            mainBottomB.applyTabState(4);
        }

        pullLayout.setPullableView(recyclerView);
        pullLayout.setCanPullFoot(false);
        pullLayout.setDelayDist(150);
        // Matches the default currentType of 0, so the hot tab shows as selected before any click.
        tvHot.setSelected(true);
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_skilluser_main);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        //底部
        if (mainBottom != null) {
            mainBottom.setClickListeners();
        }

        if (mainBottomB != null) {
            mainBottomB.setClickListeners();
        }

        appBar.addOnOffsetChangedListener(this);
        pullLayout.setPullListener(new SkillUserMainPullListener(this));
        tvHot.setOnClickListener(this);
        tvNear.setOnClickListener(this);
        tvNew.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Skill types and the first hot page are requested together at start.
        initSkillTypes();
        reload();
    }

    @Override
    protected void onActivityResume() {
        super.onActivityResume();
        MessageController.queryUnRead();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_hot:
                selectHot();
                break;
            case R.id.tv_near:
                selectNear();
                break;
            case R.id.tv_new:
                selectNew();
                break;
        }
    }

    /**
     * Drops replies whose type differs from currentType, for example a hot page that arrives after
     * the user switched to new.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotLiveResult(SkillUserListData data) {
        if (currentType != data.type) {
            return;
        }
        listManager.applyPageResult(pullLayout, items, offset, pageSize, startIndex, data.list, pageIndex);
    }

    /**
     * On success, keeps the code and name and drops one trailing 市 from the name; a name ending in
     * it loses just that last character. On failure, falls back to clearLocation. Either way the
     * tabs are re-enabled and loadData runs again for the current mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationResult(LocationResult result) {
        if (result.isSuccess) {
            this.cityCode = result.cityCode;
            this.cityName = result.cityName;
            if (cityName.endsWith("市")) {
                cityName = cityName.substring(0, cityName.length() - 1);
            }
        } else {
            clearLocation();
        }
        tvHot.setEnabled(true);
        tvNew.setEnabled(true);
        tvNear.setEnabled(true);
        loadData();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        pullLayout.setCanPullHead(verticalOffset == 0);//滑到顶部时才允许刷新
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkillResult(AllSkillTypeData data) {
        skillTypesView.setData(data.list);
    }

    /**
     * Both bottom bar variants are updated. Each is null-checked because findViews may not find it
     * in the layout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTotalUnReadChanged(TotalUnReadData data) {
        if (mainBottom != null) {
            mainBottom.setMsgUnRead(data.unread);
        }
        if (mainBottomB != null) {
            mainBottomB.setMsgUnRead(data.unread);
        }
    }
}
