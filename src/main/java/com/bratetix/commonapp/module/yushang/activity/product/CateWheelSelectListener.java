/*
 * Receives category wheel scrolls and stores the item under the wheel in the activity's
 * selectedCate; the category label changes only when the user confirms.
 */
package com.bratetix.commonapp.module.yushang.activity.product;

import com.bratetix.commonapp.pojo.yushang.YSCateItem;

import lib.wheelview.one.widget.WheelView;

class CateWheelSelectListener implements WheelView.OnWheelItemSelectedListener<YSCateItem> {
    final FaBuActivity activity;

    CateWheelSelectListener(FaBuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int index, YSCateItem item) {
        activity.selectedCate = item;
    }
}
