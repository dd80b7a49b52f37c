/*
 * A centered yes/no dialog whose tip text is set after creation. The yes view calls onUpload, any
 * other clicked view calls onCancel, and the dialog closes in both cases.
 */
package com.bratetix.commonapp.module.editinfo.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.base.dialog.BaseDialog;

/**
 * Asks whether the voice just recorded is to be uploaded as the voice introduction.
 */
public class VoiceUploadDialog extends BaseDialog {
    private TextView tipView;
    private TextView confirmView;
    private TextView cancelView;
    private UploadListener listener;

    /**
     * A class with empty methods rather than an interface, so a caller overrides only the callback
     * it needs.
     */
    public static class UploadListener {
        public void onUpload() {
        }

        public void onCancel() {
        }
    }

    public VoiceUploadDialog(Context context) {
        super(context);
    }

    public void setListener(UploadListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_report_dy_confirm);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tipView = (TextView) findViewById(R.id.tv_tip);
        confirmView = (TextView) findViewById(R.id.tv_yes);
        cancelView = (TextView) findViewById(R.id.tv_no);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // The window is placed at the screen center.
        initWindow(0.8f, 0f, Gravity.CENTER);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        tipView.setText(R.string.editinfo_voice_upload_tip);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (listener != null) {
            // Only tv_yes counts as confirm; the no view, or any other view routed here, reports
            // cancel.
            if (v.getId() == R.id.tv_yes) {
                listener.onUpload();
            } else {
                listener.onCancel();
            }
        }
        // Runs after the callback, and also when no listener is set.
        cancel();
    }
}
