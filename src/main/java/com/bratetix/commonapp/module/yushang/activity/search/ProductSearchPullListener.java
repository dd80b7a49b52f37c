/*
 * Connects the search screen's pull layout to the activity: a pull-down refresh calls
 * refreshProducts, and no other pull event is overridden.
 */
package com.bratetix.commonapp.module.yushang.activity.search;

import lib.pulllayout.PullLayout;

/**
 * Pull-to-refresh reloads the products from the first page.
 */
class ProductSearchPullListener extends PullLayout.PullListener {
    final ProductSearchActivity activity;

    ProductSearchPullListener(ProductSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullLayout layout) {
        activity.refreshProducts();
    }
}
