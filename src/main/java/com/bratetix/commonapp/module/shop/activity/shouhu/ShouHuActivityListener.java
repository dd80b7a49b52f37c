/*
 * Passes the adapter position of a tapped row straight to the full-screen guard activity's
 * selectItem. That position is the one captured when the row was last bound.
 */
package com.bratetix.commonapp.module.shop.activity.shouhu;

import com.bratetix.commonapp.module.shop.activity.shouhu.adapter.ShouHuItemListener;

/**
 * A tapped guard package becomes the selected one.
 */
class ShouHuActivityListener implements ShouHuItemListener {
    final KaiShouHuActivity activity;

    ShouHuActivityListener(KaiShouHuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        activity.selectItem(position);
    }
}
