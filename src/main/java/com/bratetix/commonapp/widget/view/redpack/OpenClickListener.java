package com.bratetix.commonapp.widget.view.redpack;

import android.view.View;

import com.bratetix.live.entity.HBFInfo;

/**
 * Opening a red pack shakes its card; the grab is asked for when the shake ends.
 */
class OpenClickListener implements View.OnClickListener {
    final RedPackFramLayout layout;
    final View card;
    final HBFInfo hbfInfo;

    OpenClickListener(RedPackFramLayout layout, View card, HBFInfo hbfInfo) {
        this.layout = layout;
        this.card = card;
        this.hbfInfo = hbfInfo;
    }

    @Override
    public void onClick(View v) {
        // Disabled at once so a second tap during the shake cannot start another shake or grab.
        v.setEnabled(false);
        layout.shake(card, hbfInfo);
    }
}
