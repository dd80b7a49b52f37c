package com.bratetix.commonapp.module.room.viewer.video.dialog;

import android.content.Context;
import android.os.Bundle;
import com.bratetix.commonapp.module.dynamic.adapter.DynamicReportListener;
import com.bratetix.commonbase.base.dialog.BaseDialog;

public class ReportDialog extends BaseDialog {

    public ReportDialog(FragmentActivity p0) {
        super(p0);
    }

    public ReportDialog(Context p0) {
        super(p0);
    }

    public void setActionListener(DynamicReportListener p0) {
    }

    public void setActionListener(ReportDialog.DynamicActionListener p0) {
    }

    public void setListener(ReportListener p0) {
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
    }

    public static class DynamicActionListener {

        public void onReport() {
        }

        public void onReportAction() {
        }
    }

    public static class FragmentActivity {
    }

    public static class ReportListener {

        public void onReport(String content) {
        }
    }
}
