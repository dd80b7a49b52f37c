/*
 * Connects a category fragment's pull layout to it: a pull-down refresh calls reloadProducts, and
 * no other pull event is overridden here.
 */
package com.bratetix.commonapp.module.yushang.fragment;

import lib.pulllayout.PullLayout;

/**
 * Pull-to-refresh reloads the products from the first page.
 */
class ProductPullListener extends PullLayout.PullListener {
    final CatesProductFragment fragment;

    ProductPullListener(CatesProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullLayout layout) {
        fragment.reloadProducts();
    }
}
