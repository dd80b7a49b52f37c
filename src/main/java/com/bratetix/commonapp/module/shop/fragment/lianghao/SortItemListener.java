package com.bratetix.commonapp.module.shop.fragment.lianghao;

import com.bratetix.commonapp.module.shop.fragment.lianghao.adapter.FilterAdapter;
import com.bratetix.commonapp.module.shop.fragment.lianghao.adapter.LiangHaoFilterItem;

/**
 * Keeps the chosen sort option; the list reloads when the filter layer is confirmed.
 */
class SortItemListener implements FilterAdapter.ItemClickListener {
    final LiangHaoListFragment fragment;

    SortItemListener(LiangHaoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(LiangHaoFilterItem item) {
        // Only stored; the reload on confirming the filter layer reads this value, so taps alone
        // send no request.
        fragment.sortOrder = item.sort;
    }
}
