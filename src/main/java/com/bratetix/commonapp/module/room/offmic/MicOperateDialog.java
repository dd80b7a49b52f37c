/*
 * Shows four fixed items and turns the chosen index into a lock or mute call for the stored seat
 * position.
 */
package com.bratetix.commonapp.module.room.offmic;

import android.content.Context;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.dialog.RoomChoiceDialog;

import java.util.Arrays;

/**
 * The owner's or an admin's menu for a seat of the voice room: lock, unlock, mute or unmute it.
 */
public class MicOperateDialog extends RoomChoiceDialog {
    private MicOperateListener listener;
    /**
     * Stays 0 until setPosition is called, so it must be set before the dialog is used.
     */
    private int position;

    public MicOperateDialog(Context context) {
        super(context);
        setItems(Arrays.asList(context.getString(R.string.seat_op_lock), context.getString(R.string.seat_op_unlock),
                context.getString(R.string.seat_op_mute), context.getString(R.string.seat_op_unmute)));
    }

    public void setListener(MicOperateListener listener) {
        this.listener = listener;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    protected void onChoice(int index) {
        if (listener == null) {
            return;
        }
        // Indexes follow the item order: 0 calls onLock(p, true), 1 onLock(p, false), 2 onMute(p,
        // true) and 3 onMute(p, false).
        if (index < 2) {
            listener.onLock(position, index == 0);
        } else {
            listener.onMute(position, index == 2);
        }
    }

    public static class MicOperateListener {
        public void onLock(int position, boolean lock) {
        }

        public void onMute(int position, boolean mute) {
        }
    }
}
