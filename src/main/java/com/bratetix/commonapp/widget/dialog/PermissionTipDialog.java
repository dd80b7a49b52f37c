/*
 * Permission tip dialog with a single confirm button that calls an optional PermissionListener and
 * then cancels the dialog. The back key is swallowed, so confirm is the only close path this class
 * provides.
 */
package com.bratetix.commonapp.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.base.dialog.BaseDialog;

public class PermissionTipDialog extends BaseDialog {

    private TextView confirmView;
    private PermissionListener listener;

    public PermissionTipDialog(Context context) {
        super(context);
    }

    public void setListener(PermissionListener listener) {
        this.listener = listener;
    }

    /**
     * Empty and without super, so the back key neither dismisses the dialog nor notifies the
     * listener.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_confirm:
                // The listener runs before cancel, while the dialog is still showing.
                if (listener != null) {
                    listener.onConfirm();
                }
                cancel();
                break;
        }
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        confirmView = (TextView) findViewById(R.id.tv_confirm);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(1, 1);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_permission_tip);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // With no confirm view in the layout, no click listener is set and nothing here can close
        // the dialog.
        if (confirmView != null) {
            confirmView.setOnClickListener(this);
        }

    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    /**
     * No-op default, so callers may override onConfirm or pass no listener at all.
     */
    public static class PermissionListener {

        public void onConfirm() {

        }
    }
}
