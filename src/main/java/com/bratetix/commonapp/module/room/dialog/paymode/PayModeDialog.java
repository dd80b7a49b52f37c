package com.bratetix.commonapp.module.room.dialog.paymode;

import android.content.Context;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.dialog.RoomConfirmDialog;

/**
 * A paid room or a paid show asks the viewer to pay the price in the tip: confirm pays, cancel
 * leaves.
 */
public class PayModeDialog extends RoomConfirmDialog {
    private Listener listener;

    public PayModeDialog(Context context) {
        super(context);
        setOkText(context.getString(R.string.paymode_pay));
        // Back and outside taps cannot close it, so the viewer has to choose pay or cancel.
        setCancelable(false);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setTip(String tip) {
        // The title is fixed; only the message comes from the caller.
        setTexts(getContext().getString(R.string.paymode_title), tip);
    }

    @Override
    protected void onOk() {
        if (listener != null) {
            listener.onConfirm();
        }
    }

    @Override
    protected void onCancel() {
        if (listener != null) {
            listener.onCancel();
        }
    }

    public static class Listener {
        public void onConfirm() {
        }

        public void onCancel() {
        }
    }
}
