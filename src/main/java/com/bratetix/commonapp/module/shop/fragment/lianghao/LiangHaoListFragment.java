/*
 * Shows the lianghao shop list with size, price and sort filters, keyword search, and the user's
 * active number. User actions set the filter fields or searchText, then call reloadList or
 * loadMore. Those build a request from the fields through a lazily created LiangHaoListLoader.
 * Results come back as EventBus events handled on the main thread: LiangHaoListData fills the list
 * adapter, and MyLiangHaoListData updates the active-number text. Registration runs from onCreate
 * to onDestroy, which is longer than the view lives, so handlers check that the adapter or views
 * still exist.
 */
package com.bratetix.commonapp.module.shop.fragment.lianghao;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.personalfunc.mydaoju.lianghao.MyLiangHaoListData;
import com.bratetix.commonapp.module.personalfunc.mydaoju.lianghao.MyLiangHaoLoader;
import com.bratetix.commonapp.module.shop.fragment.lianghao.adapter.FilterAdapter;
import com.bratetix.commonapp.module.shop.fragment.lianghao.adapter.LiangHaoFilterItem;
import com.bratetix.commonapp.module.shop.fragment.lianghao.adapter.ShopFilterEvent;
import com.bratetix.commonapp.module.shop.fragment.lianghao.popup.PricePopup;
import com.bratetix.commonapp.module.shop.fragment.lianghao.popup.SizePopup;
import com.bratetix.commonapp.pojo.shop.lianghao.LianghaoItem;
import com.bratetix.commonapp.pojo.shop.lianghao.MyLiangHaoItem;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.AutoMeasureGrideLayoutManager;
import lib.recyclerview.GridLayoutManager;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 靓号列表Fragment
 */
@SuppressLint("ValidFragment")
public class LiangHaoListFragment extends BaseFragment implements TextView.OnEditorActionListener {

    //相关布局
    private RelativeLayout parentLayout;//根布局
    /**
     * Package-visible, like priceLayout and searchEdit, so callback classes in this package can
     * reach it; it is marked selected when the size popup opens.
     */
    LinearLayout sizeLayout;
    private LinearLayout sortLayout;
    private ImageView ascImage;
    private ImageView descImage;
    /**
     * PriceFilterCallback clears this view's selected state when the price popup closes.
     */
    LinearLayout priceLayout;
    private PullLayout pullLayout;
    EditText searchEdit;
    private MyRecyclerView haomaRecycler;
    private TextView loadMoreText;
    private TextView changeText;
    private TextView myLiangText;
    private RelativeLayout filterLayout;
    private View clickBackView;
    private LinearLayout filterBottomLayout;
    private Button buyButton;

    //靓号列表
    private LianghaoListController listAdapter;
    /**
     * Created on the first request and cleared in onDestroyView; loadMore does nothing while it is
     * null.
     */
    private LiangHaoListLoader listLoader;

    //筛选弹窗
    private SizePopup sizePopup;
    /**
     * Both popups are built on first use and then reused, each keeping the one listener attached
     * when it was created.
     */
    private PricePopup pricePopup;

    //筛选选项
    String sizeDigit;
    /**
     * Filter values sent with every filter request; null means that filter is not applied. The
     * popup callbacks and the sort toggle set them, and onEditorAction clears all three when a
     * keyword search starts.
     */
    String priceFilter;
    String sortOrder;

    /**
     * The same list object is handed to the adapter and passed back to it with each result, and
     * its size drives the next page number in loadMore.
     */
    private ArrayList<LianghaoItem> listData;//靓号列表数据
    private EmptyStateAdapter loadMoreListener;

    private FilterAdapter sizeAdapter;
    private FilterAdapter sortAdapter;
    private FilterAdapter priceAdapter;
    private GridLayoutManager priceLayoutManager;
    private GridLayoutManager sizeLayoutManager;
    private GridLayoutManager sortLayoutManager;

    private MyRecyclerView sizeRecycler;
    private MyRecyclerView priceRecycler;
    private MyRecyclerView sortRecycler;

    private ArrayList<LiangHaoFilterItem> sizeItems;
    private ArrayList<LiangHaoFilterItem> priceItems;
    private ArrayList<LiangHaoFilterItem> sortItems;

    /**
     * pageSize is sent as num on every request and is the divisor in loadMore's page math; page is
     * the index sent with the next request, set back to startPage by reloadList.
     */
    private final int startPage = 0;
    private final int pageSize = 102;
    private int page = 0;
    /**
     * Comes from the one-argument constructor and is applied to the root layout's top padding in
     * initViews; it stays zero with the no-argument constructor.
     */
    private int topPadding;
    private MyLiangHaoLoader myLiangHaoLoader;

    public LiangHaoListFragment() {
    }

    @SuppressLint("ValidFragment")
    public LiangHaoListFragment(int topPadding) {
        this.topPadding = topPadding;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        parentLayout = (RelativeLayout) findView(R.id.rl_parent);
        sizeLayout = (LinearLayout) findView(R.id.sizeLL);
        priceLayout = (LinearLayout) findView(R.id.priceLL);
        sortLayout = (LinearLayout) findView(R.id.sortLL);
        ascImage = (ImageView) findView(R.id.iv_asc);
        descImage = (ImageView) findView(R.id.iv_des);
        pullLayout = (PullLayout) findView(R.id.pullView);
        searchEdit = (EditText) findView(R.id.et_search);
        haomaRecycler = (MyRecyclerView) findView(R.id.rv_haoma);
        loadMoreText = (TextView) findView(R.id.tv_loadmore);
        changeText = (TextView) findView(R.id.tv_change);
        myLiangText = (TextView) findView(R.id.tv_myliang);
        filterLayout = (RelativeLayout) findView(R.id.rl_lh_filter);
        clickBackView = findView(R.id.view_click_back);
        filterBottomLayout = (LinearLayout) findView(R.id.ll_filter_bottom);
        sizeRecycler = (MyRecyclerView) findView(R.id.rv_lianghao_size);
        priceRecycler = (MyRecyclerView) findView(R.id.rv_lianghao_price);
        sortRecycler = (MyRecyclerView) findView(R.id.rv_lianghao_sort);
        buyButton = (Button) findView(R.id.btn_buy_lianghao);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        if (parentLayout != null) {
            this.parentLayout.setPadding(0, topPadding, 0, 0);
        }

        if (pullLayout != null) {
            // The list recycler is the pullable view. Pulling from the foot is turned off, so
            // further pages come through the load-more listener and the load-more text instead.
            pullLayout.setPullableView(haomaRecycler);
            pullLayout.setCanPullFoot(false);
            pullLayout.setDelayDist(150);
        }
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_lianghaolist);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        if (this.sizeLayout != null) {
            this.sizeLayout.setOnClickListener(this);
        }

        if (this.sortLayout != null) {
            this.sortLayout.setOnClickListener(this);
        }
        if (this.priceLayout != null) {
            priceLayout.setOnClickListener(this);
        }
        if (this.loadMoreText != null) {
            loadMoreText.setOnClickListener(this);
        }
        if (changeText != null) {
            changeText.setOnClickListener(this);
        }

        // Keyword searches start from the keyboard search action handled in onEditorAction.
        searchEdit.setOnEditorActionListener(this);
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));

        if (pullLayout != null) {
            pullLayout.setPullListener(new PullListener(this));
        }

        if (clickBackView != null) {
            clickBackView.setOnClickListener(this);
        }
        if (filterBottomLayout != null) {
            filterBottomLayout.setOnClickListener(this);
        }
        if (buyButton != null) {
            buyButton.setOnClickListener(this);
        }
    }

    /**
     * Cycles the sort order: null becomes "asc", "asc" becomes "desc", and anything else becomes
     * "asc". The toggle itself never goes back to no sort; in this class only onEditorAction
     * resets sortOrder to null.
     */
    private void toggleSortOrder() {
        if (ascImage == null || descImage == null) {
            return;
        }
        // Cleared first so the reload goes to the filter endpoint rather than the keyword search;
        // the search box is emptied to match before reloading from page 0.
        searchText = null;
        if (sortOrder == null) {
            sortOrder = "asc";
            ascImage.setImageResource(R.drawable.up_on);
            descImage.setImageResource(R.drawable.down_no);
        } else if (sortOrder.equals("asc")) {
            sortOrder = "desc";
            ascImage.setImageResource(R.drawable.up_no);
            descImage.setImageResource(R.drawable.down_on);
        } else {
            sortOrder = "asc";
            ascImage.setImageResource(R.drawable.up_on);
            descImage.setImageResource(R.drawable.down_no);
        }
        searchEdit.setText("");
        reloadList();
    }

    /**
     * Clearing searchText means the reload after a size pick uses filters rather than the keyword.
     * The popup is built once with a SizeSelectCallback and reused on later taps.
     */
    private void showSizePopup() {
        if (sizeLayout == null) {
            return;
        }
        searchText = null;
        sizeLayout.setSelected(true);
        if (sizePopup == null) {
            sizePopup = new SizePopup(getActivity());
            sizePopup.setListener(new SizeSelectCallback(this));
        }
        sizePopup.showAsDropDown(sizeLayout);
    }

    //当前使用中的靓号
    private MyLiangHaoItem findActiveItem() {
        // Returns the first non-null entry whose active flag equals 1, or null when the list was
        // never filled or no entry is active; for example, entries with active 0, 1, 1 give the
        // second entry.
        if (myLiangHaoItems == null) {
            return null;
        }
        for (MyLiangHaoItem l : myLiangHaoItems) {
            if (l == null) {
                continue;
            }
            if (l.active == 1) {
                return l;
            }
        }

        return null;
    }

    //显示筛选布局
    private void showFilterLayer() {
        // Shows the filter overlay and tints the root background; hideFilterLayer undoes both and
        // restores white.
        filterLayout.setVisibility(View.VISIBLE);
        parentLayout.setBackgroundColor(getResources().getColor(R.color.shop_half_v_top_bg));
    }

    //隐藏筛选布局
    private void hideFilterLayer() {
        filterLayout.setVisibility(View.GONE);
        parentLayout.setBackgroundColor(getResources().getColor(R.color.white));
    }

    private void initListAdapter() {
        // Only builds what is missing. After onDestroyView clears listAdapter, the next request
        // builds a new adapter around the same listData list.
        if (listData == null) {
            listData = new ArrayList<>();
        }
        if (listAdapter == null) {
            listAdapter = new LianghaoListController(getActivity());
            // The adapter gets its own page size of 12, separate from the pageSize sent to the
            // server with each request.
            listAdapter.setPageSize(12);
            listAdapter.setItems(listData);
            listAdapter.setRecyclerView(haomaRecycler);
            listAdapter.setLoadMoreListener(getLoadMoreListener());
            listAdapter.createAdapters();
        }
    }

    private void initFilterData() {
        if (parentLayout == null) {
            return;
        }
        // Display labels for the size grid. Index i pairs with size[i] below, so both arrays must
        // keep the same length and order.
        String[] honfArrays = new String[]{
                getResources().getString(R.string.shop_lianghao_all),//全部
                getResources().getString(R.string.shop_lianghao_wei_1),//1位
                getResources().getString(R.string.shop_lianghao_wei_2),//2位
                getResources().getString(R.string.shop_lianghao_wei_3),//3位
                getResources().getString(R.string.shop_lianghao_wei_4)};//四位及以上
        // Size values matched to the labels by index; the first, "all" entry carries null.
        String[] size = new String[]{
                null,
                getContext().getResources().getString(R.string.shop_lianghao_wei_1),
                getContext().getResources().getString(R.string.shop_lianghao_wei_2),
                getContext().getResources().getString(R.string.shop_lianghao_wei_3),
                getContext().getResources().getString(R.string.shop_lianghao_wei_4)};//四位及以上
        // Price labels for the grid; the value each item carries is set from its position below,
        // not from this text.
        String[] price = new String[]{
                getResources().getString(R.string.shop_lianghao_all),//全部
                "1-999",
                "1000-9999",
                "10000-49999",
                ">50000",};
        String[] sort = new String[]{
                getResources().getString(R.string.shop_lianghao_all),//全部
                getResources().getString(R.string.shop_lianghao_asc),//升序
                getResources().getString(R.string.shop_lianghao_desc)};//降序
        sizeItems = new ArrayList<>();
        for (int i = 0; i < honfArrays.length; i++) {
            LiangHaoFilterItem liangHaoFilterItem = new LiangHaoFilterItem();
            liangHaoFilterItem.text = honfArrays[i];
            liangHaoFilterItem.size = size[i];
            sizeItems.add(liangHaoFilterItem);
        }
        priceItems = new ArrayList<>();
        for (int i = 0; i < price.length; i++) {
            LiangHaoFilterItem liangHaoFilterItem = new LiangHaoFilterItem();
            liangHaoFilterItem.text = price[i];
            // The price value is the index as a string; for example, "1000-9999" at index 2
            // carries "2", and the "all" entry carries "0".
            liangHaoFilterItem.price = String.valueOf(i);
            priceItems.add(liangHaoFilterItem);
        }
        sortItems = new ArrayList<>();
        for (int i = 0; i < sort.length; i++) {
            LiangHaoFilterItem liangHaoFilterItem = new LiangHaoFilterItem();
            liangHaoFilterItem.text = sort[i];
            // The sort value is picked by comparing each label to the ascending string resource,
            // so it depends on the resource texts rather than on position.
            if (liangHaoFilterItem.text.equals(getResources().getString(R.string.shop_lianghao_asc))) {
                liangHaoFilterItem.sort = "asc";
            } else {
                liangHaoFilterItem.sort = "desc";
            }
            sortItems.add(liangHaoFilterItem);
        }

        // All three filter grids lay their items out in three columns.
        sizeLayoutManager = new AutoMeasureGrideLayoutManager(getActivity(), 3);
        priceLayoutManager = new AutoMeasureGrideLayoutManager(getActivity(), 3);
        sortLayoutManager = new AutoMeasureGrideLayoutManager(getActivity(), 3);

        // Each grid's adapter gets its own item listener, which holds this fragment.
        sizeAdapter = new FilterAdapter(getActivity(), sizeItems);
        sizeAdapter.setItemClickListener(new SizeItemListener(this));

        sizeRecycler.setLayoutManager(sizeLayoutManager);
        sizeRecycler.setAdapter(sizeAdapter);

        priceAdapter = new FilterAdapter(getActivity(), priceItems);
        priceAdapter.setItemClickListener(new PriceItemListener(this));

        priceRecycler.setLayoutManager(priceLayoutManager);
        priceRecycler.setAdapter(priceAdapter);

        sortAdapter = new FilterAdapter(getActivity(), sortItems);
        sortAdapter.setItemClickListener(new SortItemListener(this));

        sortRecycler.setLayoutManager(sortLayoutManager);
        sortRecycler.setAdapter(sortAdapter);
    }

    /**
     * Computes the next page from what is already loaded: listData.size() / pageSize, using
     * integer division. For example, 102 items give page 1, 150 items also give 1, and an empty
     * list gives 0. The current filters or keyword are kept. Nothing happens before the first
     * request, or after onDestroyView, while listLoader is null.
     */
    final void loadMore() {
        if (listLoader == null) {
            return;
        }
        page = LiangHaoListLoader.pageCount(listData, pageSize);
        requestList();
    }

    private EmptyStateAdapter getLoadMoreListener() {
        // One listener per fragment, created on first use and handed to the adapter in
        // initListAdapter.
        if (loadMoreListener == null) {
            loadMoreListener = new LoadMoreListener(this);
        }
        return loadMoreListener;
    }

    /**
     * Same flow as the size popup: clears searchText, marks the price tab selected until
     * PriceFilterCallback.onDismiss clears it, and builds the popup only once.
     */
    private void showPricePopup() {
        if (priceLayout == null) {
            return;
        }
        searchText = null;
        priceLayout.setSelected(true);
        if (pricePopup == null) {
            pricePopup = new PricePopup(getActivity());
            pricePopup.setListener(new PriceFilterCallback(this));
        }
        pricePopup.showAsDropDown(priceLayout);
    }

    /**
     * When non-empty, the loader calls the keyword search endpoint and ignores size, price and
     * sort. The sort toggle and both popups set it back to null to return to filter results.
     */
    String searchText;

    /**
     * The adapter has to exist before a request, because onHotLiveResult drops results while
     * listAdapter is null.
     */
    private void requestList() {
        initListAdapter();
        if (listLoader == null) {
            // The loader is bound to the Application rather than to the activity.
            listLoader = new LiangHaoListLoader(getActivity().getApplication());
        }
        listLoader.loadList(page, pageSize, sizeDigit, priceFilter, sortOrder, searchText);
    }

    private ArrayList<MyLiangHaoItem> myLiangHaoItems;

    /**
     * onListDataChange is the subscriber for MyLiangHaoListData events and updates the
     * active-number text.
     */
    private void requestMyLiangHao() {
        if (myLiangHaoLoader == null) {
            myLiangHaoLoader = new MyLiangHaoLoader(getActivity().getApplication());
        }
        myLiangHaoLoader.loadList();
    }

    @Override
    public void onClick(View v) {
        // Each clickable view registered in initListeners is routed here by id; ids without a case
        // fall through with no action.
        switch (v.getId()) {
            case R.id.sizeLL:
                showSizePopup();
                break;
            case R.id.priceLL:
                showPricePopup();
                break;
            case R.id.sortLL:
                toggleSortOrder();
                break;
            case R.id.tv_change:
                PageRouter.getActivity("MYLIANGHAOACTIVITY").startActivity(getActivity(), null);
                break;
            case R.id.tv_loadmore:
                loadMore();
                break;
            case R.id.view_click_back:
                hideFilterLayer();
                break;
            case R.id.btn_buy_lianghao:
                // Confirm in the filter overlay: close it, then reload from page 0 with whatever
                // filters the grid items have set.
                hideFilterLayer();
                reloadList();
                break;
        }
    }

    final void reloadList() {
        // Always starts again from startPage with the current filters or keyword.
        page = startPage;
        requestList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and kept until onDestroy, which outlasts the view; the
        // handlers check listAdapter or myLiangText before touching views.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // The first list request is sent before the filter grids are built; initFilterData needs
        // the views but not the list.
        reloadList();
        initFilterData();
    }

    @Override
    protected void onResumed() {
        super.onResumed();
        // Refreshes the active number on every resume, but only when the layout has that text
        // view.
        if (myLiangText != null) {
            requestMyLiangHao();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Dropping the loader and adapter makes onHotLiveResult ignore late results and loadMore
        // do nothing, until requestList builds them again.
        if (listLoader != null) {
            listLoader = null;
        }
        if (listAdapter != null) {
            listAdapter = null;

        }
        super.onDestroyView();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard search action is handled, and an empty box shows a hint toast and
        // sends nothing. Otherwise the tab states, sort arrows and all three filters are cleared,
        // so results match the keyword alone. The list then reloads from page 0. Returning false
        // leaves the action unconsumed.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchText = searchEdit.getText().toString();
            if (StringUtil.isEmptyOrNull(searchText)) {
                showToastLong(getResources().getString(R.string.shop_lianghao_nohaoma_tip));
                return false;
            }

            if (sizeLayout != null)
                sizeLayout.setSelected(false);
            if (priceLayout != null)
                priceLayout.setSelected(false);

            sortOrder = null;

            if (ascImage != null) {
                ascImage.setImageResource(R.drawable.up_no);
            }
            if (descImage != null) {
                descImage.setImageResource(R.drawable.down_no);
            }
            priceFilter = null;
            sizeDigit = null;

            reloadList();

        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotLiveResult(LiangHaoListData data) {
        // Null between onDestroyView and the next requestList, so results that arrive then are
        // dropped.
        if (listAdapter == null) {
            return;
        }
        // Passes the shared listData together with the page of the last request. The pay-type
        // values arrive on the same event, copied there by the loader's parseList.
        listAdapter.loadComplete(pullLayout, listData, page, pageSize, 0, data.list);
        listAdapter.setPayTypes(data.androidalitype, data.androidwxtype);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(MyLiangHaoListData data) {
        // Layouts without the text view skip this handler entirely, just as onResumed skips the
        // request.
        if (myLiangText == null) {
            return;
        }
        // A null or empty list keeps the previously stored items. The text then shows the active
        // entry from the last non-empty reply, or "--" if there is none.
        if (!ListUtil.isEmptyOrNull(data.list)) {
            this.myLiangHaoItems = data.list;
        }
        MyLiangHaoItem m = findActiveItem();
        if (m != null) {
            myLiangText.setText(m.haoma);
        } else {
            myLiangText.setText("--");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiangHaoFilterEvent(ShopFilterEvent filterEvent) {
        // reset true opens the filter overlay; false closes it.
        if (filterEvent.reset){
            showFilterLayer();
        }else {
            hideFilterLayer();
        }
    }
}
