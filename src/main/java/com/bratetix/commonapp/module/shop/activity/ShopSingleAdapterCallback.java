package com.bratetix.commonapp.module.shop.activity;

import com.bratetix.commonapp.horselist.adapter.HorseListCallback;

/**
 * A tapped mount in the shop plays its entrance animation on the page's gift view.
 */
class ShopSingleAdapterCallback extends HorseListCallback {
    final ShopSingleActivity activity;

    ShopSingleAdapterCallback(ShopSingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCarClick(String id) {
        // Without a gift view on the page the tap does nothing; the id is not checked here.
        if (activity.luxGiftView != null) {
            activity.luxGiftView.playGiftId(id);
        }
    }
}
