/*
 * Passes the adapter position of a tapped row straight to the half-screen activity's selectItem,
 * with no bounds check or other filtering of its own.
 */
package com.bratetix.commonapp.module.shop.activity.shouhu;

import com.bratetix.commonapp.module.shop.activity.shouhu.adapter.ShouHuItemListener;

/**
 * A tapped guard package becomes the selected one.
 */
class HalfItemListener implements ShouHuItemListener {
    final KaiShouHuHalfActivity activity;

    HalfItemListener(KaiShouHuHalfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        activity.selectItem(position);
    }
}
