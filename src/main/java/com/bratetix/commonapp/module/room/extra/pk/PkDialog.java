/*
 * Asks, with a fixed title and text, whether to play another PK round. onOk calls the listener's
 * onContinueClick and onCancel calls its onEndClick.
 */
package com.bratetix.commonapp.module.room.extra.pk;

import android.content.Context;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.dialog.RoomConfirmDialog;

/**
 * After a PK: play another round with the same opponent, or end.
 */
public class PkDialog extends RoomConfirmDialog {
    private PkDialogListener listener;

    public PkDialog(Context context) {
        super(context);
        setTexts(context.getString(R.string.pk_again_title), context.getString(R.string.pk_again_content));
    }

    public void setListener(PkDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onOk() {
        // Without a listener, both answers do nothing.
        if (listener != null) {
            listener.onContinueClick();
        }
    }

    @Override
    protected void onCancel() {
        if (listener != null) {
            listener.onEndClick();
        }
    }

    /**
     * Both methods are empty, so a subclass overrides only the answers it needs.
     */
    public static class PkDialogListener {
        public void onContinueClick() {
        }

        public void onEndClick() {
        }
    }
}
