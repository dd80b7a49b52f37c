/*
 * Removes the photo last tapped in the grid when the photo dialog's delete action fires, then
 * redraws the grid and re-checks the submit button.
 */
package com.bratetix.commonapp.module.yushang.activity.product;

import com.bratetix.commonapp.module.dynamic.activity.publish.PhotoPickDialog;

class PhotoDeleteListener extends PhotoPickDialog.PhotoActionListener {
    final FaBuActivity activity;

    PhotoDeleteListener(FaBuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDelete() {
        activity.photoItems.remove(activity.clickedPhoto);
        activity.photoAdapter.notifyDataSetChanged();
        activity.refreshSubmitState();
    }
}
