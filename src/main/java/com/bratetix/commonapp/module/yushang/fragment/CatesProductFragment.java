/*
 * Shows one category's products under a collapsing app bar with an ad banner, and lets the user
 * sort by default order, by price in either direction, or by sales. Each sort tab sets sortOrder
 * and calls reloadProducts, which resets offset to 0 and asks YuShangDataManager for a page.
 * Results come back as CatesProductListData events on the main thread, are filtered by cateId, and
 * are handed to ProductListAdapterManager. Reaching the end of the list calls
 * ProductLoadMoreListener, which calls loadNextPage. Banner ads load through AdvManager and return
 * as LiveAdvStatus events. setCateId must be called before the data is initialised, because cateId
 * is passed to every request and compared with every event.
 */
package com.bratetix.commonapp.module.yushang.fragment;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.adv.AdvManager;
import com.bratetix.commonapp.module.adv.LiveAdvStatus;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.hot.bannerview.HotBannerView;
import com.bratetix.commonapp.module.yushang.YuShangDataManager;
import com.bratetix.commonapp.module.yushang.view.product.ProductListAdapterManager;
import com.bratetix.commonapp.pojo.adv.AdvResponse;
import com.bratetix.commonapp.pojo.yushang.ProductItem;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.DisplayUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CatesProductFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Category key for product and ad requests. EventBus delivers events to every registered
     * subscriber, so handlers compare event tags with this value.
     */
    private String cateId;
    private AppBarLayout appBarLayout;
    private PullLayout pullLayout;
    private HotBannerView bannerView;

    private AdvManager advHelper;

    private RelativeLayout priceLayout;
    private RelativeLayout sellLayout;
    private RelativeLayout autoLayout;

    private ImageView priceArrow;

    private MyRecyclerView recyclerView;

    /**
     * Passed unchanged to updatePage with every result.
     */
    private final int pageStart = 0;
    /**
     * Fixed request size; each page asks for up to 100 products.
     */
    private final int pageSize = 100;
    /**
     * Start position of the current request: 0 on reload, and derived from the loaded list on
     * load-more.
     */
    private int offset = 0;

    /**
     * Created once, and the same instance is given to the adapter manager and to updatePage, so
     * they all share one backing list.
     */
    private ArrayList<ProductItem> products;


    private EmptyStateAdapter loadMoreListener;
    private ProductListAdapterManager productView;
    /**
     * Remembers the last price direction even while another sort is active, so coming back to
     * price flips from it.
     */
    private String sortKey;
    /**
     * Value sent with each request; null means the default order.
     */
    private String sortOrder = null;
    private YuShangDataManager productLoader;

    /**
     * Builds the adapter manager only once. recyclerView and appBarLayout must already be found,
     * so this only works after onFindViews.
     */
    private void initProductView() {
        if (products == null) {
            products = new ArrayList<>();
        }
        if (productView == null) {
            productView = new ProductListAdapterManager(getActivity());
            productView.setModuleType(54);
            productView.setProducts(products);
            productView.setRecyclerView(recyclerView);
            productView.setLoadCallback(getLoadMoreListener());
            productView.setHeaderView(appBarLayout);
            productView.initAdapters();
        }
    }

    /**
     * Does nothing until a first load has created productLoader, or after onDestroyView has
     * cleared it. The new offset comes from productPageCount, using the current list and pageSize.
     */
    final void loadNextPage() {
        if (productLoader == null) {
            return;
        }
        offset = YuShangDataManager.productPageCount(products, pageSize);
        loadProducts();
    }

    /**
     * Created lazily and reused, so the adapter manager always gets the same listener.
     */
    private EmptyStateAdapter getLoadMoreListener() {
        if (loadMoreListener == null) {
            loadMoreListener = new ProductLoadMoreListener(this);
        }
        return loadMoreListener;
    }

    /**
     * Skipped when the layout has no banner. onHotAdvResult only accepts a LiveAdvStatus whose tag
     * equals cateId.
     */
    private void initBanner() {
        if (bannerView == null) {
            return;
        }
        bannerView.setActivity(getActivity());
        if (advHelper == null) {
            advHelper = new AdvManager(getActivity().getApplication());
        }
        bannerView.setAdvHelper(advHelper);
        advHelper.loadLiveAdv(cateId);
    }

    /**
     * The adapter must exist before the request goes out, because onTagLiveResult drops results
     * while productView is null.
     */
    private void loadProducts() {
        initProductView();
        if (productLoader == null) {
            productLoader = new YuShangDataManager(getActivity().getApplication());
        }
        productLoader.loadCatesProducts(cateId, offset, pageSize, sortOrder);
    }

    /**
     * Fetches the banner again only while it has no ad, so changing the sort does not reload ads.
     */
    final void reloadProducts() {
        if (bannerView != null && !bannerView.isHasAdv()) {
            initBanner();
        }
        offset = 0;
        loadProducts();
    }

    /**
     * The three tabs are selected exclusively. A null sortOrder asks for the default order and
     * hides the price arrow.
     */
    private void selectAutoSort() {
        priceLayout.setSelected(false);
        sellLayout.setSelected(false);
        autoLayout.setSelected(true);
        sortOrder = null;

        priceArrow.setVisibility(View.INVISIBLE);
        reloadProducts();
    }


    /**
     * Trace: first tap with sortKey empty gives priceup and rotation 180, the next gives pricedown
     * and rotation 0, then priceup again. Sequence price (priceup), sales, price gives pricedown,
     * because sortKey survives the other sorts.
     */
    private void togglePriceSort() {
        priceLayout.setSelected(true);
        sellLayout.setSelected(false);
        autoLayout.setSelected(false);
        if (StringUtil.isEmptyOrNull(sortKey)) {
            sortKey = "priceup";
        } else {
            if ("pricedown".equals(sortKey)) {
                sortKey = "priceup";
            } else {
                sortKey = "pricedown";
            }
        }
        sortOrder = sortKey;

        if ("pricedown".equals(sortOrder)) {
            priceArrow.setRotation(0);
        } else {
            priceArrow.setRotation(180);
        }
        priceArrow.setVisibility(View.VISIBLE);
        reloadProducts();
    }

    /**
     * Sets the fixed sales key; sortKey is kept, so the price direction is not lost.
     */
    private void selectSellSort() {
        priceLayout.setSelected(false);
        sellLayout.setSelected(true);
        autoLayout.setSelected(false);
        sortOrder = "sell";

        priceArrow.setVisibility(View.INVISIBLE);
        reloadProducts();
    }

    /**
     * The first load uses the default order, which also starts the banner request and the first
     * page.
     */
    @Override
    protected void onInitData(Bundle savedInstanceState) {
        selectAutoSort();
    }

    @Override
    protected void onFindViews(Bundle savedInstanceState) {
        appBarLayout = findView(R.id.appbar);
        pullLayout = findView(R.id.pullView);
        bannerView = findView(R.id.advbanner);
        recyclerView = findView(R.id.rv_list);
        priceArrow = findView(R.id.iv_price_arrow);
        priceLayout = findView(R.id.priceRL);
        sellLayout = findView(R.id.sellRL);
        autoLayout = findView(R.id.autoRL);
    }

    public void setCateId(String cateid) {
        this.cateId = cateid;
    }

    @Override
    protected void onInitLayout(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_catesproduct);
    }

    /**
     * The fragment itself handles the three tab clicks, and onClick tells them apart by view id.
     */
    @Override
    protected void onInitListeners(Bundle savedInstanceState) {
        super.onInitListeners(savedInstanceState);
        appBarLayout.addOnOffsetChangedListener(this);
        priceLayout.setOnClickListener(this);
        sellLayout.setOnClickListener(this);
        autoLayout.setOnClickListener(this);
        pullLayout.setPullListener(new ProductPullListener(this));
    }

    /**
     * Banner height is scaled from the screen width. Pulling the footer is off, because later
     * pages come through the load-more callback.
     */
    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        if (bannerView != null) {
            DisplayMetrics dm = DisplayUtil.getDisplayMetrics(getActivity());
            bannerView.applyHeightRatio(dm.widthPixels);
        }
        pullLayout.setDelayDist(150);
        pullLayout.setPullableView(recyclerView);
        pullLayout.setCanPullFoot(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.autoRL) {
            selectAutoSort();
        } else if (id == R.id.priceRL) {
            togglePriceSort();
        } else if (id == R.id.sellRL) {
            selectSellSort();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so events reach the fragment for its
        // whole lifetime.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (productView != null) {
            productView.resetGridSelection();
        }
    }

    @Override
    public void onDestroyView() {
        // Once these are cleared, loadNextPage returns early and onTagLiveResult ignores results
        // until loadProducts creates them again.
        productLoader = null;
        advHelper = null;
        productView = null;
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotAdvResult(LiveAdvStatus srresult) {
        if (bannerView == null) {
            return;
        }
        if (cateId.equals(srresult.tag)) {
            AdvResponse response = srresult.advResponse;
            bannerView.setAdv(response);
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // pulling the header is only allowed while the app bar is fully expanded
        pullLayout.setCanPullHead(verticalOffset == 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bannerView != null) {
            bannerView.pauseAutoPlay();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagLiveResult(CatesProductListData result) {
        if (productView != null && cateId.equals(result.cateid)) {
            productView.updatePage(pullLayout, products, offset, pageSize, pageStart, result.list);
        }
    }

    @Override
    protected void onPageResume() {
        super.onPageResume();
        if (bannerView != null) {
            bannerView.startAutoPlay();
        }
    }

}
