/*
 * Builds an OK/cancel alert whose message follows the current mode and reports OK to the
 * registered listener. setMode and setListener should come before show, and each show builds a new
 * dialog.
 */
package com.bratetix.commonapp.module.clan.detail.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.bratetix.commonapp.R;

/**
 * Asks to confirm joining (mode 0) or leaving (mode 1) a clan.
 */
public class ClanStatusDialog implements DialogInterface.OnClickListener {
    private final Context context;
    private OptionListener listener;
    /**
     * Any value other than 1 shows the join message.
     */
    private int mode;

    public interface OptionListener {
        void onConfirm(int mode);
    }

    public ClanStatusDialog(Context context) {
        this.context = context;
    }

    public void setListener(OptionListener listener) {
        this.listener = listener;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void show() {
        // Cancel gets a null listener, so it only dismisses and onConfirm is not called.
        new AlertDialog.Builder(context)
                .setMessage(mode == 1 ? R.string.jiazu_detail_exit : R.string.jiazu_detail_join)
                .setPositiveButton(android.R.string.ok, this)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // mode is read at click time, so it is the value current when OK is pressed. Without a
        // listener, OK only dismisses the dialog.
        if (listener != null) {
            listener.onConfirm(mode);
        }
    }
}
