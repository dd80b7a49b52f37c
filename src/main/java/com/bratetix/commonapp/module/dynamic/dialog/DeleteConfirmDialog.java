/*
 * Shows a centered yes/no dialog built on the dialog_report_dy_confirm layout, with its tip
 * replaced by the post deletion prompt. The listener is read at tap time, so it may be set before
 * or after the dialog is shown.
 */
package com.bratetix.commonapp.module.dynamic.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.base.dialog.BaseDialog;

/**
 * Asks before a post is deleted; only the confirm button tells the listener, any click closes the
 * dialog.
 */
public class DeleteConfirmDialog extends BaseDialog {
    private TextView tipView;
    private TextView confirmView;
    private TextView cancelView;
    private DynamicActionListener listener;

    /**
     * onDeleteAction does nothing by default; a caller subclasses it to perform the delete.
     */
    public static class DynamicActionListener {
        public void onDeleteAction() {
        }
    }

    public DeleteConfirmDialog(Context context) {
        super(context);
    }

    public void setActionListener(DynamicActionListener listener) {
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
        initWindow(0.8f, 0f, Gravity.CENTER);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Sets the tip in code rather than relying on whatever text the layout holds.
        tipView.setText(R.string.dynamic_delete_tip);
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
        if (v.getId() == R.id.tv_yes && listener != null) {
            listener.onDeleteAction();
        }
        // This runs after the callback, so the dialog is still showing while onDeleteAction runs.
        cancel();
    }
}
