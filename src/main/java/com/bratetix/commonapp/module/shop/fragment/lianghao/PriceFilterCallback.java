/*
 * Applies a price picked in the price popup by storing it as the fragment's price filter and
 * reloading from page 0. Closing the popup clears the price tab's selected state.
 */
package com.bratetix.commonapp.module.shop.fragment.lianghao;

import com.bratetix.commonapp.module.shop.fragment.lianghao.popup.PricePopup;

// 价格筛选回调
class PriceFilterCallback implements PricePopup.Listener {

    final LiangHaoListFragment fragment;

    PriceFilterCallback(LiangHaoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPriceSelected(String price) {
        fragment.priceFilter = price;
        fragment.reloadList();
    }

    @Override
    public void onDismiss() {
        fragment.priceLayout.setSelected(false);
    }
}
