/*
 * Searches products by the typed keyword and shows the results in a pullable list that can be
 * sorted by default order, sales or price. A tap on the search button or a sort tab resets the
 * offset and calls requestProducts. requestProducts builds the list manager and the
 * YuShangDataManager the first time, then asks for one page only when the keyword is non-empty.
 * Results arrive as a SearchProductListData event on the main thread and are handed to the list
 * manager together with the shared products list. When the list's loading footer is bound,
 * ProductSearchReloadCallback calls loadNextPage, which works out the next offset from what is
 * already loaded.
 */
package com.bratetix.commonapp.module.yushang.activity.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.yushang.YuShangDataManager;
import com.bratetix.commonapp.module.yushang.view.product.ProductListAdapterManager;
import com.bratetix.commonapp.pojo.yushang.ProductItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProductSearchActivity extends BaseRouterActivity implements TextWatcher {
    private ImageView backView;
    private TextView cancelView;
    private TextView searchView;
    private EditText searchEdit;
    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;

    /**
     * Built lazily by getLoadMoreListener and handed to the list manager; its reset() fetches the
     * next page.
     */
    private EmptyStateAdapter loadMoreListener;
    private ProductListAdapterManager listManager;

    /**
     * Shared with the list manager, which receives it in initListManager and again with every
     * result in updatePage; created on the first request.
     */
    private ArrayList<ProductItem> products;

    private final int pageStart = 0;
    private final int pageSize = 100;
    /**
     * Offset sent with the next request: pageStart for a fresh search, and recomputed in
     * loadNextPage for later pages.
     */
    private int offset = 0;
    private YuShangDataManager request;

    private ImageView priceArrow;
    private RelativeLayout priceLayout;
    private RelativeLayout sellLayout;
    private RelativeLayout autoLayout;
    /**
     * Last chosen price direction. It is kept when sales or auto is selected, so the next price
     * tap flips from it: priceup, then sales, then price again gives pricedown.
     */
    private String sortType;
    /**
     * Sort parameter sent with each search: null for the default order, "sell" for sales, or the
     * current price direction.
     */
    private String sortOrder = null;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_product_search);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backView = (ImageView) findViewById(R.id.iv_back);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        searchView = (TextView) findViewById(R.id.tv_search);
        searchEdit = (EditText) findViewById(R.id.et_search);
        pullLayout = (PullLayout) findViewById(R.id.pullView);
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_list);
        priceArrow = (ImageView) findViewById(R.id.iv_price_arrow);
        priceLayout = (RelativeLayout) findViewById(R.id.priceRL);
        sellLayout = (RelativeLayout) findViewById(R.id.sellRL);
        autoLayout = (RelativeLayout) findViewById(R.id.autoRL);

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // The pull layout tracks the recycler view for its pull gestures, and pulling at the foot
        // starts disabled.
        pullLayout.setPullableView(recyclerView);
        pullLayout.setCanPullFoot(false);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        searchView.setOnClickListener(this);
        searchEdit.addTextChangedListener(this);
        priceLayout.setOnClickListener(this);
        sellLayout.setOnClickListener(this);
        autoLayout.setOnClickListener(this);
        pullLayout.setPullListener(new ProductSearchPullListener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Back and cancel both close the screen, while search and each sort tab request the
            // first page again.
            case R.id.iv_back:
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_search:
                refreshProducts();
                break;
            case R.id.priceRL:
                togglePriceSort();
                break;
            case R.id.sellRL:
                selectSellSort();
                break;
            case R.id.autoRL:
                selectAutoSort();
                break;
        }
    }

    private void selectAutoSort() {
        priceLayout.setSelected(false);
        sellLayout.setSelected(false);
        autoLayout.setSelected(true);
        // A null order requests the default sorting, and the price arrow is hidden because no
        // price direction applies.
        sortOrder = null;
        priceArrow.setVisibility(View.INVISIBLE);
        refreshProducts();
    }

    private void togglePriceSort() {
        priceLayout.setSelected(true);
        sellLayout.setSelected(false);
        autoLayout.setSelected(false);
        //价格升序和降序的参数名称。
        //priceup价格升序。
        //pricedown价格降序
        if (StringUtil.isEmptyOrNull(sortType)) {
            sortType = "priceup";
        } else {
            if ("pricedown".equals(sortType)) {
                sortType = "priceup";
            } else {
                sortType = "pricedown";
            }
        }
        sortOrder = sortType;

        // The arrow keeps rotation 0 for descending and is turned 180 degrees for ascending.
        if ("pricedown".equals(sortOrder)) {
            priceArrow.setRotation(0);
        } else {
            priceArrow.setRotation(180);
        }
        priceArrow.setVisibility(View.VISIBLE);
        refreshProducts();
    }

    private void selectSellSort() {
        priceLayout.setSelected(false);
        sellLayout.setSelected(true);
        autoLayout.setSelected(false);
        sortOrder = "sell";
        priceArrow.setVisibility(View.INVISIBLE);
        refreshProducts();
    }


    @Override
    protected void onPrepare(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration happens before super.onCreate, so the subscriber is already registered
        // while base-class setup runs; onDestroy unregisters it to match.
        EventBus.getDefault()
                .register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault()
                .unregister(this);
        super.onDestroy();
        // listManager exists only after a first request, hence the null check.
        if (listManager != null) {
            listManager.resetGridSelection();
        }
    }

    /**
     * Creates the products list and the list manager once. Later calls keep both, so repeated
     * searches reuse the same list and adapters.
     */
    private void initListManager() {
        if (products == null) {
            products = new ArrayList<>();
        }
        if (listManager == null) {
            listManager = new ProductListAdapterManager(ProductSearchActivity.this);
            listManager.setModuleType(54);
            listManager.setProducts(products);
            listManager.setRecyclerView(recyclerView);
            listManager.setLoadCallback(getLoadMoreListener());
            listManager.initAdapters();
        }
    }

    final void loadNextPage() {
        // No page has been requested yet, so there is no keyword search to continue.
        if (request == null) {
            return;
        }
        // The next offset comes from productPageCount over the loaded products and the page size,
        // not from a running counter.
        offset = YuShangDataManager.productPageCount(products, pageSize);
        requestProducts();
    }

    private EmptyStateAdapter getLoadMoreListener() {
        if (loadMoreListener == null) {
            loadMoreListener = new ProductSearchReloadCallback(this);
        }
        return loadMoreListener;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagLiveResult(SearchProductListData data) {
        listManager.updatePage(pullLayout, products, offset, pageSize, pageStart, data.list);
    }

    private void requestProducts() {
        initListManager();
        // The data manager is built once, from the application context.
        if (request == null) {
            request = new YuShangDataManager(getApplication());
        }
        String keword = searchEdit.getText()
                .toString();
        // An empty or null keyword sends no request, and the list keeps what it already shows.
        if (!StringUtil.isEmptyOrNull(keword)) {
            request.searchProducts(keword, offset, pageSize, sortOrder);
        }
    }

    final void refreshProducts() {
        // Resetting to pageStart requests the first page again with the current keyword and sort
        // order.
        offset = pageStart;
        requestProducts();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Swaps the two buttons based on the current text: empty text shows cancel and hides
        // search, and any text shows search and hides cancel.
        if (StringUtil.isEmptyOrNull(searchEdit.getText()
                .toString())) {
            cancelView.setVisibility(View.VISIBLE);
            searchView.setVisibility(View.INVISIBLE);
        } else {
            searchView.setVisibility(View.VISIBLE);
            cancelView.setVisibility(View.INVISIBLE);
        }
    }
}
