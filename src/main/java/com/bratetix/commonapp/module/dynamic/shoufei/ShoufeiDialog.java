/*
 * Shows one of two tip texts in a yes/no dialog, chosen by forBuy, and calls the set
 * ActionListener when the yes button is pressed. showText does nothing while tipView is null and
 * is called again from afterOnCreate, so a flag set through setForBuy before the dialog is built
 * is still shown.
 */
package com.bratetix.commonapp.module.dynamic.shoufei;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.base.dialog.BaseDialog;

/**
 * Tells the balance is too low for a paid post (or, for a buy, asks to go on) and offers the
 * balance page.
 */
public class ShoufeiDialog extends BaseDialog {
    private TextView tipView;
    private TextView confirmView;
    private TextView cancelView;
    private boolean forBuy;
    private ActionListener listener;

    /**
     * Plain class with an empty onConfirm, so callers override only what they need.
     */
    public static class ActionListener {
        public void onConfirm() {
        }
    }

    public ShoufeiDialog(Context context) {
        super(context);
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public void setForBuy(boolean forBuy) {
        this.forBuy = forBuy;
        showText();
    }

    private void showText() {
        if (tipView != null) {
            // forBuy true picks the buy text, false the low-balance text; false is also the
            // default.
            tipView.setText(forBuy ? R.string.dynamic_shoufei_buy : R.string.dynamic_shoufei_nobalance);
        }
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_dynamic_unlock);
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
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        showText();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Either button closes the dialog; only yes, with a listener set, runs onConfirm, and it
        // runs before cancel.
        if (v.getId() == R.id.tv_yes && listener != null) {
            listener.onConfirm();
        }
        cancel();
    }
}
