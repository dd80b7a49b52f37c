package com.bratetix.commonapp.module.shop.fragment.lianghao;

import com.bratetix.commonapp.module.shop.fragment.lianghao.adapter.FilterAdapter;
import com.bratetix.commonapp.module.shop.fragment.lianghao.adapter.LiangHaoFilterItem;

/**
 * Keeps the chosen size option; the list reloads when the filter layer is confirmed.
 */
class SizeItemListener implements FilterAdapter.ItemClickListener {
    final LiangHaoListFragment fragment;

    SizeItemListener(LiangHaoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(LiangHaoFilterItem item) {
        // Only stored here; nothing reloads until the filter layer is confirmed, so several taps
        // cost no requests.
        fragment.sizeDigit = item.size;
    }
}
