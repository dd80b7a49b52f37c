/*
 * Relays the digit-count popup to the list fragment. A pick stores the digit filter and reloads
 * the list, and closing the popup unselects the size tab.
 */
package com.bratetix.commonapp.module.shop.fragment.lianghao;

import com.bratetix.commonapp.module.shop.fragment.lianghao.popup.SizePopup;

// 位数筛选回调
class SizeSelectCallback implements SizePopup.Listener {
    final LiangHaoListFragment fragment;

    SizeSelectCallback(LiangHaoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSizeSelected(String size) {
        // Stored before reloadList so the reload uses the new digit count.
        fragment.sizeDigit = size;
        fragment.reloadList();
    }

    @Override
    public void onDismiss() {
        fragment.sizeLayout.setSelected(false);
    }
}
