package com.bratetix.commonapp.module.shop.activity;

import com.bratetix.commonapp.horselist.adapter.HorseListCallback;

/**
 * A tapped mount in the shop plays its entrance animation on the page's gift view.
 */
class ShopAdapterCallbackImpl extends HorseListCallback {
    final ShopMainActivity activity;

    ShopAdapterCallbackImpl(ShopMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCarClick(String id) {
        // When the page has no gift view, the tap is ignored instead of crashing.
        if (activity.luxGiftView != null) {
            activity.luxGiftView.playGiftId(id);
        }
    }
}
