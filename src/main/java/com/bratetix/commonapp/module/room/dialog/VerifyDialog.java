package com.bratetix.commonapp.module.room.dialog;

import android.content.Context;

import com.bratetix.commonapp.R;

/**
 * Asks the user to verify his identity before going on: OK leads to the verification, cancel
 * leaves it for later.
 */
public class VerifyDialog extends RoomConfirmDialog {
    private VerifyDialogListener listener;

    public VerifyDialog(Context context) {
        super(context);
        // Stored before the views exist and applied when the dialog is shown.
        setTexts(context.getString(R.string.verify_title), context.getString(R.string.verify_content));
    }

    public void setListener(VerifyDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onOk() {
        // Without a listener, both buttons only close the dialog.
        if (listener != null) {
            listener.onConfirm(this);
        }
    }

    @Override
    protected void onCancel() {
        if (listener != null) {
            listener.onCancel(this);
        }
    }

    /**
     * Concrete, with empty defaults, so callers override only what they need.
     */
    public static class VerifyDialogListener {
        public void onCancel(VerifyDialog dialog) {
        }

        public void onConfirm(VerifyDialog dialog) {
        }
    }
}
