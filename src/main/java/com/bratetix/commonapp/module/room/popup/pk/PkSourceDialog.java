/*
 * A confirm dialog with no title and one fixed prompt. Its OK button forwards to
 * SettingsListener.onAnotherPkSource, and OK with no listener set does nothing.
 */
package com.bratetix.commonapp.module.room.popup.pk;

import android.content.Context;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.dialog.RoomConfirmDialog;

/**
 * Offers the viewer to go to the PK opponent's room.
 */
public class PkSourceDialog extends RoomConfirmDialog {
    private SettingsListener listener;

    public PkSourceDialog(Context context) {
        super(context);
        setTexts(null, context.getString(R.string.pk_go_opponent));
    }

    public void setListener(SettingsListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onOk() {
        if (listener != null) {
            listener.onAnotherPkSource();
        }
    }

    /**
     * Empty default, so a caller overrides just the one method.
     */
    public static class SettingsListener {
        public void onAnotherPkSource() {
        }
    }
}
