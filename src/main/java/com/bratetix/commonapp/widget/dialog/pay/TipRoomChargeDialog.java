/*
 * A centered confirm/cancel dialog that shows a tip text. Only the confirm button reports to an
 * OnConfirmListener, and either button closes the dialog. The tip may be set before the views
 * exist; it is then kept in a field and pushed into the text view by afterOnCreate.
 */
package com.bratetix.commonapp.widget.dialog.pay;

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

public class TipRoomChargeDialog extends BaseDialog {
    private TextView tipView;
    private TextView confirmView;
    private TextView cancelView;
    private OnConfirmListener listener;
    private String tip;

    public TipRoomChargeDialog(@NonNull Context context) {
        super(context);
    }

    public TipRoomChargeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected TipRoomChargeDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Skips null or empty text so the layout's own text stays; a tip that was set before
        // tipView existed is applied here.
        if (!StringUtil.isEmptyOrNull(tip)) {
            setTip(tip);
        }
    }

    /**
     * Can be called at any time: the value is always stored, and it is shown immediately only if
     * tipView has already been found.
     */
    public void setTip(String tip){
        this.tip = tip;
        if (tipView != null) {
            tipView.setText(this.tip);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The no button matches no branch and only closes the dialog; cancel() runs after the
        // listener, so onConfirm fires while the dialog is still open.
        if (v.getId() == R.id.tv_yes) {
            if (listener != null) {
                listener.onConfirm();
            }
        }
        cancel();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        confirmView = (TextView) findViewById(R.id.tv_yes);
        cancelView = (TextView) findViewById(R.id.tv_no);
        tipView = (TextView) findViewById(R.id.tv_tip);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.8f, 0, Gravity.CENTER);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_tip_room_charge);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    public static class OnConfirmListener {
        public void onConfirm() {

        }
    }
}
