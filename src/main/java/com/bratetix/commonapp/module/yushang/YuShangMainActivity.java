/*
 * Drives the shop home screen, which shows a banner, category strip, hot products and shops, and a
 * paged product list. initData calls refreshAll. That reloads the banner and categories only when
 * they are empty, always reloads hot data, and resets paging to fetch the first product page.
 * Requests go through lazily created loaders, and results come back as EventBus events handled on
 * the main thread. offset and dataCursor are shared between the code that issues page requests and
 * onHotLiveResult, which merges each page into productItems through the adapter manager.
 */
package com.bratetix.commonapp.module.yushang;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.android.material.appbar.AppBarLayout;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseMainNoTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.adv.AdvManager;
import com.bratetix.commonapp.module.adv.ShopAdvStatus;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.dynamic.DynamicListLoader;
import com.bratetix.commonapp.module.hot.bannerview.HotBannerView;
import com.bratetix.commonapp.module.main.bottom.MainBottomView;
import com.bratetix.commonapp.module.main.bottom.MainBottomView_B;
import com.bratetix.commonapp.module.message.MessageController;
import com.bratetix.commonapp.module.message.TotalUnReadData;
import com.bratetix.commonapp.module.yushang.activity.YXTH5Activity;
import com.bratetix.commonapp.module.yushang.view.cateview.CateListData;
import com.bratetix.commonapp.module.yushang.view.cateview.ProductCatesView;
import com.bratetix.commonapp.module.yushang.view.extraview.YSHotData;
import com.bratetix.commonapp.module.yushang.view.extraview.YuShangHotView;
import com.bratetix.commonapp.module.yushang.view.product.ProductListAdapterManager;
import com.bratetix.commonapp.pojo.dynamic.YxtNewDynamicEvent;
import com.bratetix.commonapp.pojo.yushang.ProductItem;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.DisplayUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YuShangMainActivity extends BaseMainNoTitleActivity implements AppBarLayout.OnOffsetChangedListener {
    private MainBottomView bottomView;
    private MainBottomView_B bottomViewB;
    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;
    private AppBarLayout appBarLayout;
    private HotBannerView hotBannerView;
    private ProductCatesView productCatesView;
    private YuShangHotView hotView;
    private ImageView searchIcon;
    private ImageView shopCarIcon;

    private YuShangDataManager dataLoader;
    private DynamicListLoader dynamicHelper;
    private AdvManager advHelper;
    private EmptyStateAdapter commonAdapter;
    private ProductListAdapterManager productAdapter;
    private ArrayList<ProductItem> productItems;

    /**
     * Paging starts at offset 0 and asks for 10 items per request.
     */
    private final int PAGE_START = 0;
    private final int PAGE_SIZE = 10;

    /**
     * Start offset sent with the next product-list request. It is set back to PAGE_START on
     * refresh and recomputed from the loaded items in loadNextPage.
     */
    private int offset = PAGE_START;
    /**
     * Passed both to the offset calculation and to updatePageAt; within this class it is only ever
     * set to 0.
     */
    private int dataCursor = 0;

    /**
     * Runs on every resume and creates the loader on first use.
     */
    private void refreshDynamic() {
        if (dynamicHelper == null) {
            dynamicHelper = new DynamicListLoader(getApplication());
        }
        dynamicHelper.loadNewestTime();
    }

    private void loadHotProducts() {
        // The adapter and list must exist before the request goes out, because onHotLiveResult
        // uses productAdapter without a null check.
        initProductList();
        if (dataLoader == null) {
            dataLoader = new YuShangDataManager(getApplication());
        }
        dataLoader.loadProductList(offset, PAGE_SIZE);
    }

    /**
     * Package-visible and final, so the pull and refresh listeners in this package can trigger a
     * full reload.
     */
    final void refreshAll() {
        if (hotBannerView != null && !hotBannerView.isHasAdv()) {
            initBanner();
        }
        if (productCatesView != null && !productCatesView.hasData()) {
            loadCates();
        }
        loadYuShangHot();
        // Runs last, so the first product page is requested after the header sections have started
        // loading.
        resetPaging();
    }

    private void loadYuShangHot() {
        if (hotView == null) {
            return;
        }
        hotView.setActivity(this);
        if (dataLoader == null) {
            dataLoader = new YuShangDataManager(getApplication());
        }
        dataLoader.loadHotData();
    }

    /**
     * Puts paging back to its start before the first page is fetched.
     */
    private void resetPaging() {
        offset = PAGE_START;
        dataCursor = 0;
        loadHotProducts();
    }

    /**
     * The adapter manager is built once. It holds the same productItems list that updatePageAt
     * later receives, so both work on one list.
     */
    private void initProductList() {
        if (productItems == null) {
            productItems = new ArrayList<>();
        }
        if (productAdapter == null) {
            productAdapter = new ProductListAdapterManager(this);
            productAdapter.setModuleType(54);
            productAdapter.setProducts(productItems);
            productAdapter.setRecyclerView(recyclerView);
            productAdapter.setHeaderView(appBarLayout);
            // The shared EmptyStateAdapter, a YuShangRefreshListener, is set as the manager's load
            // callback.
            productAdapter.setLoadCallback(getCommonAdapter());
            productAdapter.initAdapters();
        }
    }

    /**
     * Does nothing until a loader exists, that is, before the first load. Otherwise it derives the
     * next offset from the items already loaded.
     */
    final void loadNextPage() {
        if (dataLoader == null) {
            return;
        }
        offset = YuShangDataManager.productPageCountWithOffset(productItems, PAGE_SIZE, dataCursor);
        loadHotProducts();
    }

    /**
     * Lazily creates one YuShangRefreshListener and returns that same instance afterwards.
     */
    private EmptyStateAdapter getCommonAdapter() {
        if (commonAdapter == null) {
            commonAdapter = new YuShangRefreshListener(this);
        }
        return commonAdapter;
    }


    /**
     * Hands the banner the shared AdvManager before starting the shop-ad request.
     */
    private void initBanner() {

        if (hotBannerView == null) {
            return;
        }
        hotBannerView.setActivity(this);
        if (advHelper == null) {
            advHelper = new AdvManager(getApplication());
        }
        hotBannerView.setAdvHelper(advHelper);
        advHelper.loadShopAdv();
    }

    /**
     * productCatesView is used without a null check; refreshAll only calls this after checking
     * that view for null.
     */
    private void loadCates() {
        if (dataLoader == null) {
            dataLoader = new YuShangDataManager(getApplication());
        }
        dataLoader.loadDefaultCateList();
        productCatesView.setActivity(this);
    }

    @Override
    protected void initData(Bundle bundle) {
        refreshAll();
    }

    @Override
    protected void findViews(Bundle bundle) {
        bottomView = (MainBottomView) findViewById(R.id.mainBottom);
        bottomViewB = (MainBottomView_B) findViewById(R.id.mainBottom_B);
        pullLayout = (PullLayout) findViewById(R.id.pullView);
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_list);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        hotBannerView = (HotBannerView) findViewById(R.id.advbanner);
        productCatesView = (ProductCatesView) findViewById(R.id.productCatesView);
        hotView = (YuShangHotView) findViewById(R.id.yushangHotView);
        searchIcon = (ImageView) findViewById(R.id.iv_search);
        shopCarIcon = (ImageView) findViewById(R.id.iv_shopcar);
    }

    @Override
    protected void initViews(Bundle bundle) {
        // The base class runs first, then each bottom bar is set up only if the layout has it.
        super.initViews(bundle);
        if (bottomView != null) {
            bottomView.init(getApplication(), this);
            bottomView.applyTabState(2);
        }
        if (bottomViewB != null) {
            bottomViewB.init(getApplication(), this);
            bottomViewB.applyTabState(2);
        }
        if (hotBannerView != null) {
            // The banner height is derived from the screen width in pixels.
            hotBannerView.applyHeightRatio(DisplayUtil.getDisplayMetrics(YuShangMainActivity.this).widthPixels);
        }

        // Pulling from the footer is turned off, so a pull can only start from the header.
        pullLayout.setPullableView(recyclerView);
        pullLayout.setCanPullFoot(false);
    }

    @Override
    protected void setContentLayout(Bundle bundle) {
        setContentView(R.layout.activity_yushang_main);
    }

    @Override
    protected void initListeners(Bundle bundle) {
        super.initListeners(bundle);
        if (bottomView != null) {
            bottomView.setClickListeners();
        }
        if (bottomViewB != null) {
            bottomViewB.setClickListeners();
        }
        // Both icons route to onClick below, which tells them apart by view id.
        searchIcon.setOnClickListener(this);
        shopCarIcon.setOnClickListener(this);

        if (appBarLayout != null) {
            // Lets onOffsetChanged turn header pulling on or off as the app bar scrolls.
            appBarLayout.addOnOffsetChangedListener(this);
        }

        pullLayout.setPullListener(new YuShangPullListener(this));
    }

    @Override
    protected void afterResume() {
        // Unread counts and dynamic timestamps are re-queried on each resume, and banner autoplay
        // restarts here; onPause stops it.
        super.afterResume();
        MessageController.queryUnRead();
        refreshDynamic();
        if (hotBannerView != null) {
            hotBannerView.startAutoPlay();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_search:
                PageRouter.getActivity("PRODUCTSEARCHACTIVITY").start(this, null);
                break;
            case R.id.iv_shopcar:
                Intent intent = new Intent();
                // The cart page URL is built from the cached user's token and passed to the web
                // activity under the "URL" extra.
                String url = YuShangDataManager.buyerCartUrl(UserCache.getInstance().getCache().token);
                intent.putExtra("URL", url);
                YXTH5Activity.start(YuShangMainActivity.this, intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (productAdapter != null) {
            // Clears the adapter manager's grid selection when the screen is destroyed.
            productAdapter.resetGridSelection();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotAdvResult(ShopAdvStatus status) {
        if (hotBannerView == null) {
            return;
        }
        // The ad result is handed to the banner unchanged; nothing happens if the layout has no
        // banner.
        hotBannerView.setAdv(status.advResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotDataResult(YSHotData data) {
        // Passes products and malls as delivered; either may be null when the request failed.
        hotView.setData(data.products, data.malls);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotLiveResult(ProductListData data) {
        // Uses the offset set just before the request was sent, plus the fixed page size and
        // start. This lets the adapter manager place data.list into productItems and update
        // pullLayout.
        productAdapter.updatePageAt(pullLayout, productItems, offset, PAGE_SIZE, PAGE_START, data.list, dataCursor);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Header pull-to-refresh is allowed only while the app bar is fully expanded, that is,
        // while its offset is 0.
        pullLayout.setCanPullHead(verticalOffset == 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (hotBannerView != null) {
            hotBannerView.pauseAutoPlay();
        }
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
    public void onYSCateListResult(CateListData data) {
        productCatesView.setData(data.list);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onYxtNewDynamicEvent(YxtNewDynamicEvent event) {
        // The dynamic badge shows when either the notice flag or the guide flag reports something
        // new.
        if (bottomViewB != null) {
            bottomViewB.setDynamicUnRead(event.noticeHasNew || event.guideHasNew);
        }
    }
}
