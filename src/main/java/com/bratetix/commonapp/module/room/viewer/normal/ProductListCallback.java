/*
 * Locks the activity's pager while the product list is shown and unlocks it when the list hides,
 * so swipes over the list do not change pages.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.yushang.view.product.RoomProductListView;

class ProductListCallback extends RoomProductListView.ProductListListener {
   final FullScreenPullActivity activity;

   ProductListCallback(FullScreenPullActivity a) {
      this.activity = a;
   }

   @Override
   public void onHide() {
      super.onHide();
      this.activity.setPagerScrollable(true);
   }

   @Override
   public void onShow() {
      super.onShow();
      this.activity.setPagerScrollable(false);
   }
}
