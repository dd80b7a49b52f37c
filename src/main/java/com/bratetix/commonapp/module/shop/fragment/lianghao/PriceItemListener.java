package com.bratetix.commonapp.module.shop.fragment.lianghao;

import com.bratetix.commonapp.module.shop.fragment.lianghao.adapter.FilterAdapter;
import com.bratetix.commonapp.module.shop.fragment.lianghao.adapter.LiangHaoFilterItem;

/**
 * Keeps the chosen price option; the list reloads when the filter layer is confirmed.
 */
class PriceItemListener implements FilterAdapter.ItemClickListener {
    final LiangHaoListFragment fragment;

    PriceItemListener(LiangHaoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(LiangHaoFilterItem item) {
        // Only stored here, and tapping again replaces it; nothing reloads until the filter layer
        // is confirmed.
        fragment.priceFilter = item.price;
    }
}
