/*
 * A delete-confirmation callback for DynamicAdapter. After the base onDeleteAction, it asks the
 * adapter's presenter to delete selectedItem by id, and does nothing when no item is selected.
 * host.activity must be a BaseActivity for the cast.
 */
package com.bratetix.commonapp.module.dynamic.adapter;

import com.bratetix.commonapp.module.dynamic.dialog.DeleteConfirmDialog;
import com.bratetix.commonbase.activity.base.BaseActivity;

class DynamicDeleteListener extends DeleteConfirmDialog.DynamicActionListener {
    final DynamicAdapter host;

    DynamicDeleteListener(DynamicAdapter host) {
        this.host = host;
    }

    @Override
    public void onDeleteAction() {
        super.onDeleteAction();
        if (host.selectedItem != null) {
            host.presenter.deleteDynamic((BaseActivity) host.activity, host.selectedItem.id);
        }
    }
}
