/*
 * Links the list's load-more hook to the search screen: reset() asks ProductSearchActivity to load
 * the next page.
 */
package com.bratetix.commonapp.module.yushang.activity.search;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

class ProductSearchReloadCallback extends EmptyStateAdapter {
    final ProductSearchActivity activity;

    ProductSearchReloadCallback(ProductSearchActivity myFollow) {
        this.activity = myFollow;
    }

    @Override
    public void reset() {
        activity.loadNextPage();
    }
}
