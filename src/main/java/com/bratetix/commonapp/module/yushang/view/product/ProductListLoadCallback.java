/*
 * Turns the adapters' reset callback into RoomProductListView.loadMore, which requests the next
 * page of products.
 */
package com.bratetix.commonapp.module.yushang.view.product;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

class ProductListLoadCallback extends EmptyStateAdapter {
    final RoomProductListView owner;

    ProductListLoadCallback(RoomProductListView owner) {
        this.owner = owner;
    }

    @Override
    public void reset() {
        owner.loadMore();
    }
}
