/*
 * Turns the list adapter's reset hook into a page load: each reset call asks the fragment for the
 * next page through loadMore.
 */
package com.bratetix.commonapp.module.shop.fragment.lianghao;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

class LoadMoreListener extends EmptyStateAdapter {

    final LiangHaoListFragment fragment;

    LoadMoreListener(LiangHaoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void reset() {
        fragment.loadMore();
    }
}
