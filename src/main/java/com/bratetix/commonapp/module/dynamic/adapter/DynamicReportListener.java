/*
 * A report-dialog callback for DynamicAdapter. After the base onConfirm, it reports selectedItem
 * by id through the adapter's presenter, and skips this when nothing is selected. host.activity is
 * cast to BaseActivity.
 */
package com.bratetix.commonapp.module.dynamic.adapter;

import com.bratetix.commonapp.module.dynamic.dialog.ReportDialog;
import com.bratetix.commonbase.activity.base.BaseActivity;

class DynamicReportListener extends ReportDialog.DynamicActionListener {
    final DynamicAdapter host;

    DynamicReportListener(DynamicAdapter host) {
        this.host = host;
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        if (host.selectedItem != null) {
            host.presenter.reportDynamic((BaseActivity) host.activity, host.selectedItem.id);
        }
    }
}
