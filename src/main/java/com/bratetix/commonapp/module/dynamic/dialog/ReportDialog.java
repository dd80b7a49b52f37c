/*
 * A confirmation dialog driven by BaseDialog's hooks: onSetContentView inflates the layout,
 * onFindView looks up the tip, yes and no views, onSetListener routes both buttons to onClick, and
 * afterOnCreate shows the stored message. The caller sets the message and a DynamicActionListener
 * beforehand. A tap on yes runs the listener, and every click that reaches onClick cancels the
 * dialog.
 */
package com.bratetix.commonapp.module.dynamic.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.base.dialog.BaseDialog;

import lib.util.StringUtil;

public class ReportDialog extends BaseDialog {
    private TextView tipView;
    private TextView confirmView;
    private TextView cancelView;
    private String message;
    private DynamicActionListener listener;

    /**
     * A class with an empty onConfirm rather than an interface, so callers override only what they
     * need.
     */
    public static class DynamicActionListener {
        public void onConfirm() {
        }
    }

    public void setListener(DynamicActionListener listener) {
        this.listener = listener;
    }

    public ReportDialog(@NonNull Context context) {
        super(context);
    }

    public ReportDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ReportDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The message is read only here, so calling setMessage after creation no longer changes
        // the text. Null or empty leaves tipView as inflated, and tipView comes from onFindView.
        if (!StringUtil.isEmptyOrNull(message)) {
            tipView.setText(message);
        }
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.8f, 0f, Gravity.CENTER);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only yes fires onConfirm, and a null listener is skipped. cancel follows either way,
        // which also runs any cancel listener given to the dialog.
        if (v.getId() == R.id.tv_yes) {
            if (listener != null) {
                listener.onConfirm();
            }
        }
        cancel();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tipView = (TextView) findViewById(R.id.tv_tip);
        confirmView = (TextView) findViewById(R.id.tv_yes);
        cancelView = (TextView) findViewById(R.id.tv_no);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_report_dy_confirm);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }
}
