/*
 * A centred dialog with a single confirm button that shows a review notice. The text comes from
 * getTipRes, so a subclass can show another message in the same layout. A click on the button
 * closes the dialog.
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
 * Tells that the picture is still under review, so it cannot be changed yet.
 */
public class AuditDialog extends BaseDialog {
    private TextView tipView;
    private TextView confirmView;

    public AuditDialog(Context context) {
        super(context);
    }

    /**
     * Subclasses override this to change the message; the default text says the avatar is under
     * review.
     */
    protected int getTipRes() {
        return R.string.editinfo_avatar_auditing;
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_report_dy_confirm);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tipView = (TextView) findViewById(R.id.tv_tip);
        confirmView = (TextView) findViewById(R.id.tv_yes);
        // The layout's second button is hidden, leaving confirm as the only way out through the
        // buttons.
        findViewById(R.id.tv_no).setVisibility(View.GONE);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.8f, 0f, Gravity.CENTER);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The text is set after the views are found, so an override of getTipRes only has to
        // return a string resource id.
        tipView.setText(getTipRes());
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        confirmView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        cancel();
    }
}
