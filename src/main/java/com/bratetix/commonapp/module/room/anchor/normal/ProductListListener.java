/*
 * Keeps the bottom icon row out of the product list's way: the row is hidden while the list shows
 * and shown again when the list hides.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import android.view.View;
import com.bratetix.commonapp.module.yushang.view.product.RoomProductListView;

/**
 * The bottom icons hide while the product list is open.
 */
class ProductListListener extends RoomProductListView.ProductListListener {
    final FullScreenPushActivity activity;

    ProductListListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow() {
        super.onShow();
        // INVISIBLE rather than GONE keeps the row's space, so the layout around it does not
        // shift.
        activity.bottomIconView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onHide() {
        super.onHide();
        activity.bottomIconView.setVisibility(View.VISIBLE);
    }
}
