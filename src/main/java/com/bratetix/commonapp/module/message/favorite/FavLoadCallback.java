/*
 * Item adapter callback whose reset asks FavListFragment to load its next page.
 */
package com.bratetix.commonapp.module.message.favorite;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

class FavLoadCallback extends EmptyStateAdapter {
    final FavListFragment fragment;

    FavLoadCallback(FavListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void reset() {
        fragment.loadMore();
    }
}
