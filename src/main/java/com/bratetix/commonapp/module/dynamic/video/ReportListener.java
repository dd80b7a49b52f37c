/*
 * Sends the chosen report reason for the post that the fragment's dynamicId names.
 */
package com.bratetix.commonapp.module.dynamic.video;

import com.bratetix.commonapp.module.dynamic.DynamicListLoader;
import com.bratetix.commonapp.module.room.viewer.video.dialog.ReportDialog;
import com.bratetix.commonbase.activity.base.BaseActivity;

/**
 * The reason picked in the report dialog is sent for the post shown now.
 */
class ReportListener extends ReportDialog.ReportListener {
    final DynamicVideoFragment fragment;

    ReportListener(DynamicVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReport(String content) {
        // The loader is made on the first report and kept on the fragment, so later reports reuse
        // it.
        if (fragment.dynamicRequest == null) {
            fragment.dynamicRequest = new DynamicListLoader(fragment.getActivity().getApplication());
        }
        // The fragment must be attached to a BaseActivity here, since getActivity is used without
        // a null check and is cast.
        fragment.dynamicRequest.reportDynamic((BaseActivity) fragment.getActivity(), fragment.dynamicId, content);
    }
}
