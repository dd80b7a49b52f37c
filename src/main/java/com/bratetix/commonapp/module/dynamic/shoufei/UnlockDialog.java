/*
 * Shows a yes/no dialog whose tip text depends on type and cost, and calls the set PayListener
 * when yes is pressed. setType, setCost and setPrice store their value and rewrite the text
 * through showText, which does nothing until tipView is found; afterOnCreate writes it again, so
 * values set before the dialog is created still appear.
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
 * Asks to pay for a locked post. type: 0 video, 1 picture, 2 video for vip, 3 picture for vip;
 * the vip types offer the vip page instead of a price.
 */
public class UnlockDialog extends BaseDialog {
    private TextView tipView;
    private TextView confirmView;
    private TextView cancelView;
    /**
     * Left at 0 unless set, which selects the video text.
     */
    private int type;
    private String cost;
    private PayListener listener;

    public static class PayListener {
        public void onConfirm() {
        }
    }

    /**
     * Routes onConfirm to onPayAction, so subclasses can override onPayAction instead.
     */
    public static class DynamicPayListener extends PayListener {
        @Override
        public void onConfirm() {
            onPayAction();
        }

        public void onPayAction() {
        }
    }

    public UnlockDialog(Context context) {
        super(context);
    }

    public void setListener(PayListener listener) {
        this.listener = listener;
    }

    public void setType(int type) {
        this.type = type;
        showText();
    }

    public void setCost(String cost) {
        this.cost = cost;
        showText();
    }

    /**
     * Same as setCost; both names store the value formatted into the tip text.
     */
    public void setPrice(String price) {
        setCost(price);
    }

    /**
     * The text of a vip type names no price; the others say what the post costs.
     */
    private void showText() {
        if (tipView == null) {
            return;
        }
        Context context = getContext();
        // Types 2 and 3 use the vip text and ignore cost; 0 formats cost into the video text, and
        // every other value, 1 included, into the picture text, so type 0 with cost "5" fills the
        // video string with "5".
        if (type == 2 || type == 3) {
            tipView.setText(context.getString(R.string.dynamic_unlock_vip));
        } else if (type == 0) {
            tipView.setText(context.getString(R.string.dynamic_unlock_video, cost));
        } else {
            tipView.setText(context.getString(R.string.dynamic_unlock_pic, cost));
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
        // Yes with a listener calls onConfirm before the dialog is cancelled; no only cancels.
        if (v.getId() == R.id.tv_yes && listener != null) {
            listener.onConfirm();
        }
        cancel();
    }
}
