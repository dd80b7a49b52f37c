/*
 * Builds its items on each show from the lock state and the anchor flag. It maps the chosen index
 * back to a lock change or a seat take for the stored position, and it reports every dismiss to
 * the listener.
 */
package com.bratetix.commonapp.module.room.offmic;

import android.content.Context;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.dialog.RoomChoiceDialog;

import java.util.ArrayList;

/**
 * The anchor's menu for a seat of his voice room: lock or unlock it, or take it himself when it
 * is open.
 */
public class ManageUserDialog extends RoomChoiceDialog {
    private ManageUserListener listener;
    private String position;
    private boolean micLock;
    private boolean anchor;

    public ManageUserDialog(Context context) {
        super(context);
    }

    public void setListener(ManageUserListener listener) {
        this.listener = listener;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setMicLock(boolean micLock) {
        this.micLock = micLock;
    }

    public void setIsAnchor(boolean anchor) {
        this.anchor = anchor;
    }

    @Override
    public void show() {
        ArrayList<String> texts = new ArrayList<>();
        // Item 0 is always the lock toggle: unlock when the seat is locked, lock when it is open.
        texts.add(getContext().getString(micLock ? R.string.seat_op_unlock : R.string.seat_op_lock));
        // The take-seat item exists only for the anchor on an open seat, so otherwise index 1
        // never appears.
        if (anchor && !micLock) {
            texts.add(getContext().getString(R.string.seat_op_apply));
        }
        setItems(texts);
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Called after the base dismiss, so the listener hears of every close that goes through
        // dismiss.
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    protected void onChoice(int index) {
        if (listener == null) {
            return;
        }
        if (index == 0) {
            // Asks for the opposite state: with micLock true, choosing item 0 sends
            // onLockChanged(position, false).
            listener.onLockChanged(position, !micLock);
        } else {
            listener.onTakeSeat(position);
        }
    }

    public static class ManageUserListener {
        public void onLockChanged(String position, boolean lock) {
        }

        public void onTakeSeat(String position) {
        }

        public void onManageUser(String friendID, boolean fromSquareAllDialog) {
        }

        public void onDismiss() {
        }
    }
}
