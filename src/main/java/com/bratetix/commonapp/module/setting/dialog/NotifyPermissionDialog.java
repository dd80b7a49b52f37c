/*
 * Wraps an AlertDialog with a message, an open button and a cancel button. Only the open button is
 * routed to this class, which forwards it to the NotifyListener if one is set.
 */
package com.bratetix.commonapp.module.setting.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.bratetix.commonapp.R;

/**
 * Tells the user that notifications are off and offers to open the system settings.
 */
public class NotifyPermissionDialog implements DialogInterface.OnClickListener {

    private final AlertDialog dialog;
    private NotifyListener listener;

    public interface NotifyListener {
        void onConfirm();
    }

    public NotifyPermissionDialog(Context context) {
        // The dialog is built once in the constructor, so show can be called again without
        // rebuilding it.
        dialog = new AlertDialog.Builder(context)
                .setMessage(R.string.setting_notify_permission_tip)
                .setPositiveButton(R.string.setting_notify_permission_open, this)
                .setNegativeButton(R.string.setting_notify_permission_cancel, null)
                .create();
    }

    public void setListener(NotifyListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Only the positive button is registered with this listener, so which is not checked; the
     * negative button passes null and simply dismisses.
     */
    @Override
    public void onClick(DialogInterface d, int which) {
        // With no listener set, the open button just closes the dialog.
        if (listener != null) {
            listener.onConfirm();
        }
    }
}
