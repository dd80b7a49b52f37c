/*
 * Turns the list adapter's load-more callback into a page request: when reset is called, the
 * fragment loads its next product page.
 */
package com.bratetix.commonapp.module.yushang.fragment;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

class ProductLoadMoreListener extends EmptyStateAdapter {

    final CatesProductFragment fragment;

    ProductLoadMoreListener(CatesProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void reset() {
        fragment.loadNextPage();
    }
}
