/*
 * Slide-up panel that lists a user's room products. show stores the user, registers on the
 * EventBus, animates the content in and requests the first page through YuShangDataManager.
 * Results arrive later as UserProductListData events, which are filtered by userId and passed to
 * ProductListAdapterManager. Products are added through an H5 page whose choice event triggers
 * addToCart, and a successful AddToCartEvent reloads from startOffset. Hiding animates the content
 * out, and the animator listener then unregisters, hides the view and notifies the listener.
 * setActivity must come first, because the loader and the adapter manager are built from that
 * activity.
 */
package com.bratetix.commonapp.module.yushang.view.product;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.yushang.YuShangDataManager;
import com.bratetix.commonapp.module.yushang.activity.YXTH5Activity;
import com.bratetix.commonapp.module.yushang.user.event.AddToCartEvent;
import com.bratetix.commonapp.module.yushang.user.event.H5ProductChooseEvent;
import com.bratetix.commonapp.module.yushang.user.event.RoomCarActEvent;
import com.bratetix.commonapp.module.yushang.user.event.UserProductListData;
import com.bratetix.commonapp.pojo.yushang.ProductItem;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.config.UrlBuilder;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomProductListView extends ConstraintLayout implements View.OnClickListener {
    private String roomShowId;
    private String userId;
    private BaseActivity activity;
    /**
     * Sent as the max query parameter when the product library page is opened.
     */
    private int pageMax = 20;
    private ConstraintLayout parentLayout;
    private TextView titleView;
    private LinearLayout goodsOrderLayout;
    private LinearLayout addProductLayout;
    private MyRecyclerView productRecyclerView;
    private LinearLayout contentLayout;
    private YuShangDataManager loader;
    private ProductListAdapterManager adapterManager;
    private ArrayList<ProductItem> productItems;
    private boolean dataLoaded = false;
    private long animDuration = 250;
    /**
     * Read only when the adapter manager is first built, so setNowModule must run before the first
     * request to affect the adapters.
     */
    private int moduleType = 59;


    public ProductListListener listener;

    final int startOffset = 0;
    final int pageSize = 100;
    /**
     * Offset of the next request: reset to startOffset by show and by a successful add to cart,
     * and taken from productPageCount by loadMore.
     */
    private int offset = startOffset;
    private Animator.AnimatorListener animListener;
    private EmptyStateAdapter loadCallback;

    /**
     * Both callbacks do nothing by default, so a subclass overrides only the one it needs.
     */
    public static class ProductListListener {
        public void onShow() {
        }

        public void onHide() {
        }
    }

    private ArrayList<ProductItem> getLocalTestItems() {
        ArrayList<ProductItem> list = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            ProductItem product = new ProductItem();
            product.name = "商品" + i;
            product.price = "" + (i + 100);
            product.title = "title";
            product.sell_num = "" + (i + 10);
            product.image = "https://www.easyicon.net/api/resizeApi.php?id=1283633&size=96";
            list.add(product);
        }
        return list;
    }

    public RoomProductListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public RoomProductListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RoomProductListView(Context context) {
        super(context);
        initView();
    }

    public RoomProductListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_room_productlist, this, true);
        parentLayout = view.findViewById(R.id.parentCL);
        titleView = view.findViewById(R.id.tv_title);
        goodsOrderLayout = view.findViewById(R.id.ll_goods_order);
        addProductLayout = view.findViewById(R.id.ll_add_product);
        productRecyclerView = view.findViewById(R.id.rv_list);
        contentLayout = view.findViewById(R.id.contentLL);
        // The panel starts hidden; show makes it visible. A click on the outer layout reaches the
        // default branch of onClick and closes the panel.
        setVisibility(INVISIBLE);

        parentLayout.setOnClickListener(this);
    }

    /**
     * Builds the shared list and the manager only once, so later setRoomShowId or setNowModule
     * calls do not reach an existing manager.
     */
    private void initAdapterManager() {
        if (productItems == null) {
            productItems = new ArrayList<>();
        }
        if (adapterManager == null) {
            adapterManager = new ProductListAdapterManager(activity);
            adapterManager.setModuleType(moduleType);
            adapterManager.setRoomShowId(roomShowId);
            adapterManager.setProducts(productItems);
            adapterManager.setRecyclerView(productRecyclerView);
            adapterManager.setLoadCallback(getLoadCallback());
            adapterManager.initAdapters();
        }
    }

    /**
     * Does nothing until a first request has created the loader; otherwise it computes the next
     * offset from the items already held.
     */
    final void loadMore() {
        if (loader == null) {
            return;
        }
        offset = YuShangDataManager.productPageCount(productItems, pageSize);
        requestProducts();
    }

    /**
     * Creates the listener lazily and reuses one instance for every slide-out.
     */
    private Animator.AnimatorListener getAnimListener() {
        if (animListener == null) {
            animListener = new ProductListAnimatorListener(this);
        }
        return animListener;
    }

    private EmptyStateAdapter getLoadCallback() {
        if (loadCallback == null) {
            loadCallback = new ProductListLoadCallback(this);
        }
        return loadCallback;
    }

    /**
     * Creates the adapter manager before sending the request, because showProducts uses it when
     * the asynchronous result event arrives.
     */
    private void requestProducts() {
        if (loader == null) {
            loader = new YuShangDataManager(activity.getApplication());
        }
        initAdapterManager();
        loader.loadRoomCarList(userId, offset, pageSize);
    }

    /**
     * Exceptions from unregistering are ignored, so this also works when the view was never
     * registered.
     */
    final void hideAndNotify() {
        try {
            EventBus.getDefault().unregister(RoomProductListView.this);
        } catch (Exception e) {
        }
        RoomProductListView.this.setVisibility(INVISIBLE);
        dataLoaded = false;
        if (listener != null) {
            listener.onHide();
        }
    }

    private void showWithAnimation() {
        // Moves the content 1.5 times its height below its resting place at half opacity before
        // the view becomes visible, so the animation starts off screen.
        contentLayout.setTranslationY(contentLayout.getHeight() * 1.5f);
        contentLayout.setAlpha(0.5f);

        try {
            // EventBus throws when a subscriber registers twice; that exception is ignored, so
            // repeated show calls are tolerated.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }
        setVisibility(VISIBLE);

        // Clears the hide listener left by animateOut; without this, the end of the show animation
        // would call hideAndNotify and close the panel at once.
        contentLayout.animate().setListener(null)
                        .alpha(1.0f).translationY(0).setDuration(animDuration);
    }

    public void openLibrary() {
        Intent intent = new Intent();
        // Appends the user's cached token and passes the URL to the H5 activity under the "URL"
        // extra key.
        String url = ApiUrls.WEB_HOST + "iumobile/h5/templates/mall/product_library.html?&platform=android&max=" + pageMax;
        url = UrlBuilder.appendToken(url, UserCache.getInstance().getCache().token);
        intent.putExtra("URL", url);
        YXTH5Activity.start(RoomProductListView.this.activity, intent);
    }

    public void openOrders() {
        Intent intent = new Intent();
        String url = YuShangDataManager.buyerOrdersUrl(UserCache.getInstance().getCache().token);
        intent.putExtra("URL", url);
        YXTH5Activity.start(RoomProductListView.this.activity, intent);
    }

    public void hide() {
        animateOut();
    }

    public void unregisterEvents() {
        try {
            EventBus.getDefault().unregister(RoomProductListView.this);
        } catch (Exception e) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddToCartEvent(AddToCartEvent event) {
        if (!event.isOk) {
            return;
        }
        // Reloads from the first page.
        offset = startOffset;
        requestProducts();

    }

    @Override
    public void onClick(View v) {
        // The add and order rows forward clicks here only after setNowModule has set this view as
        // their listener for module 77 or 78.
        switch (v.getId()) {
            case R.id.ll_add_product://添加商品
                openLibrary();
                break;
            case R.id.ll_goods_order://订单列表
                openOrders();
                break;
            default:
                hide();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onH5ProductChooseEvent(H5ProductChooseEvent event) {
        chooseProducts(event.product_ids);
    }

    /**
     * Re-requests from the current offset, without resetting it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomCarActEvent(RoomCarActEvent event) {
        requestProducts();
    }

    /**
     * Registered only after show has set userId; events for other users are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserProductListData(UserProductListData event) {
        if (!userId.equals(event.userid)) {
            return;
        }
        showProducts(event.list);
    }

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    public void setListener(ProductListListener listener) {
        this.listener = listener;
    }

    /**
     * Module 77 shows the add-product row and hides the order row, 78 does the reverse, and any
     * other value leaves both rows unchanged.
     */
    public void setNowModule(int moduleType) {
        this.moduleType = moduleType;
        if (this.moduleType == 77) {
            if (goodsOrderLayout != null) {
                goodsOrderLayout.setVisibility(GONE);
            }
            if (addProductLayout != null) {
                addProductLayout.setVisibility(VISIBLE);
                addProductLayout.setOnClickListener(this);
            }
        } else if (this.moduleType == 78) {//订单列表
            if (goodsOrderLayout != null) {
                goodsOrderLayout.setVisibility(VISIBLE);
                goodsOrderLayout.setOnClickListener(this);
            }
            if (addProductLayout != null) {
                addProductLayout.setVisibility(GONE);
            }
        }
    }

    public void setRoomShowId(String roomShowId) {
        this.roomShowId = roomShowId;
    }

    public void show(String userId) {
        this.userId = userId;
        showWithAnimation();
        dataLoaded = true;
        offset = startOffset;
        requestProducts();

        if (listener != null) {
            listener.onShow();
        }
    }

    /**
     * Returns false when the visible panel takes the back press by starting to hide, and true when
     * the caller should handle it.
     */
    public boolean handleBackPressed() {
        if (getVisibility() == VISIBLE) {
            hide();
            return false;
        }
        return true;
    }


    /**
     * Slides the content down by its own height; the attached listener calls hideAndNotify when
     * the animation ends or is cancelled.
     */
    private void animateOut() {
        contentLayout.animate().setListener(getAnimListener())
                        .alpha(0.5f).translationY(contentLayout.getHeight()).setDuration(animDuration);
    }

    private void chooseProducts(String product_ids) {
        if (loader == null) {
            loader = new YuShangDataManager(activity.getApplication());
        }
        // The outcome comes back as an AddToCartEvent, which reloads the list when it succeeds.
        loader.addToCart(activity, product_ids);
    }

    /**
     * Fills the count into the title format string taken from resources.
     */
    private void setTitleCount(String count) {
        if (titleView != null) {
            String fomtText = getResources().getString(R.string.yxt_product_list_title_format);
            titleView.setText(String.format(fomtText, count));
        }
    }

    /**
     * The title shows the size of the list received in this event, not the total held in
     * productItems. A null PullLayout and the default position of 0 are passed to the merge.
     */
    private void showProducts(ArrayList<ProductItem> list) {
        if (ListUtil.isEmptyOrNull(list)) {
            setTitleCount("0");
        } else {
            setTitleCount(list.size() + "");
        }
        adapterManager.updatePage(null, productItems, offset, pageSize, startOffset, list);
    }
}
