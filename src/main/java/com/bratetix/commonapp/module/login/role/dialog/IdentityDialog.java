/*
 * Builds a two-row list dialog from localized identity names and forwards a tap to one registered
 * listener as that row's name and key; rows and keys share an index, so a tap on row 1 delivers
 * names[1] with KEYS[1].
 */
package com.bratetix.commonapp.module.login.role.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.bratetix.commonapp.R;

/**
 * Lets the merchant pick an identity: key "0" for an individual, "1" for a company (which needs a
 * business licence).
 */
public class IdentityDialog implements DialogInterface.OnClickListener {

    /**
     * Must keep the same length and order as names, because onClick indexes both arrays with the
     * same which.
     */
    private static final String[] KEYS = {"0", "1"};
    private final AlertDialog dialog;
    private final String[] names;
    private IdentityChooseListener listener;

    public static abstract class IdentityChooseListener {
        public abstract void onIdentityChosen(String name, String key);
    }

    public IdentityDialog(Context context) {
        names = new String[]{context.getString(R.string.identity_dialog_personal), context.getString(R.string.identity_dialog_company)};
        dialog = new AlertDialog.Builder(context).setItems(names, this).create();
    }

    public void setIdentityChooseListener(IdentityChooseListener listener) {
        this.listener = listener;
    }

    /**
     * Has the same effect as setIdentityChooseListener, so a later call of either setter replaces
     * the listener.
     */
    public void setListener(IdentityChooseListener listener) {
        setIdentityChooseListener(listener);
    }

    public void show() {
        dialog.show();
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        // Taps made before any listener is set are dropped.
        if (listener != null) {
            listener.onIdentityChosen(names[which], KEYS[which]);
        }
    }
}
