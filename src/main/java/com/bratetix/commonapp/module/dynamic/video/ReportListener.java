package com.bratetix.commonapp.module.dynamic.video;

import com.bratetix.commonapp.module.dynamic.DynamicListLoader;
import com.bratetix.commonapp.module.dynamic.dialog.ReportDialog;
import com.bratetix.commonbase.activity.base.BaseActivity;

/**
 * A confirmed report is sent for the post shown now.
 */
class ReportListener extends ReportDialog.DynamicActionListener {
    final DynamicVideoFragment fragment;

    ReportListener(DynamicVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        if (fragment.dynamicRequest == null) {
            fragment.dynamicRequest = new DynamicListLoader(fragment.getActivity().getApplication());
        }
        fragment.dynamicRequest.reportDynamic((BaseActivity) fragment.getActivity(), fragment.dynamicId);
    }
}
