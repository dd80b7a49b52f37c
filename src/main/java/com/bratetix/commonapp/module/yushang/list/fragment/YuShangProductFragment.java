/*
 * Fills the base list fragment's initList, requestPage and pageCount hooks for products. The page
 * result arrives on the event bus. The products list is owned here and shared with
 * ProductListAdapterManager, which merges each page into it using offset, PAGE_SIZE and
 * PAGE_START.
 */
package com.bratetix.commonapp.module.yushang.list.fragment;

import com.bratetix.commonapp.module.yushang.YuShangDataManager;
import com.bratetix.commonapp.module.yushang.user.event.UserProductListData;
import com.bratetix.commonapp.module.yushang.view.product.ProductListAdapterManager;
import com.bratetix.commonapp.pojo.yushang.ProductItem;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The profile tab with the user's products.
 */
public class YuShangProductFragment extends YuShangUserListFragment {
    private final ArrayList<ProductItem> products = new ArrayList<>();
    private ProductListAdapterManager listManager;

    @Override
    void initList() {
        // The module type, list, recycler view and load callback are all set before initAdapters.
        listManager = new ProductListAdapterManager(getActivity());
        listManager.setModuleType(54);
        listManager.setProducts(products);
        listManager.setRecyclerView(recyclerView);
        listManager.setLoadCallback(loadMoreListener());
        listManager.initAdapters();
    }

    @Override
    void requestPage() {
        dataManager.loadUserProductList(userId, offset, PAGE_SIZE);
    }

    @Override
    int pageCount() {
        return YuShangDataManager.productPageCount(products, PAGE_SIZE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserProducts(UserProductListData data) {
        // Results for another user id are ignored, and before initList the null manager makes the
        // event a no-op.
        if (listManager != null && userId != null && userId.equals(data.userid)) {
            listManager.updatePage(pullLayout, products, offset, PAGE_SIZE, PAGE_START, data.list);
        }
    }
}
