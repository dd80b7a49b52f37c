/*
 * Connects the list adapters' reload hook to the fragment: reset() calls reloadPage, which
 * requests the page computed from the rows already loaded.
 */
package com.bratetix.commonapp.module.shop.fragment.chengwei;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

class ChengWeiReloadCallback extends EmptyStateAdapter {
    final ChengWeiListFragment fragment;

    ChengWeiReloadCallback(ChengWeiListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void reset() {
        fragment.reloadPage();
    }
}
