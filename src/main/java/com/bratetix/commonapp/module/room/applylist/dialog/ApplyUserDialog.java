package com.bratetix.commonapp.module.room.applylist.dialog;

import android.content.Context;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.dialog.RoomConfirmDialog;

/**
 * A viewer asks the anchor to link mic with him; confirming sends the request through the
 * listener.
 */
public class ApplyUserDialog extends RoomConfirmDialog {
    private ApplyUserListener listener;

    public ApplyUserDialog(Context context) {
        super(context);
        // Title and text are the fixed link-mic apply strings.
        setTexts(context.getString(R.string.lianmai_apply_title), context.getString(R.string.lianmai_ask_content));
    }

    public void setListener(ApplyUserListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onOk() {
        // Without a listener, confirming does nothing more.
        if (listener != null) {
            listener.onConfirm();
        }
    }

    /**
     * onConfirm is empty, so callers override only what they need.
     */
    public static class ApplyUserListener {
        public void onConfirm() {
        }
    }
}
