/*
 * Builds its menu anew on each show from the seat state set beforehand. The first row is chosen by
 * hasUser, then by selfOnMic, and the lock and unlock rows always follow. A parallel list of
 * actions keeps the callback for each row at the same index, so onChoice needs no switch. Set the
 * seat, the flags and the listener before show.
 */
package com.bratetix.commonapp.module.room.seat.manage;

import android.content.Context;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.dialog.RoomChoiceDialog;

import java.util.ArrayList;

/**
 * A manager's menu for a guest seat of the audio room: take its user off, or, when it is free,
 * take it or move there (when already seated); lock or unlock it.
 */
public class SeatManageDialog extends RoomChoiceDialog {
    private SeatManageListener listener;
    private String seat;
    private boolean hasUser;
    private boolean selfOnMic;
    /**
     * Filled in step with the row texts in show, so entry i of this list runs the callback for row
     * i.
     */
    private final ArrayList<Runnable> actions = new ArrayList<>();

    public SeatManageDialog(Context context) {
        super(context);
    }

    public void setListener(SeatManageListener listener) {
        this.listener = listener;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    public void setHasUser(boolean hasUser) {
        this.hasUser = hasUser;
    }

    public void setSelfOnMic(boolean selfOnMic) {
        this.selfOnMic = selfOnMic;
    }

    @Override
    public void show() {
        // Cleared first so actions from an earlier show are not left at the front, which would
        // shift every row's callback.
        actions.clear();
        ArrayList<String> texts = new ArrayList<>();
        if (hasUser) {
            texts.add(getContext().getString(R.string.seat_op_kick));
            // Each lambda reads seat and listener when the row is tapped, not when it is built, so
            // a setSeat after show changes the seat a shown menu acts on.
            actions.add(() -> listener.onKick(seat));
        } else if (selfOnMic) {
            texts.add(getContext().getString(R.string.seat_op_move));
            actions.add(() -> listener.onMove(seat));
        } else {
            texts.add(getContext().getString(R.string.seat_op_apply));
            actions.add(() -> listener.onApply(seat));
        }
        texts.add(getContext().getString(R.string.seat_op_lock));
        actions.add(() -> listener.onLock(seat, true));
        texts.add(getContext().getString(R.string.seat_op_unlock));
        actions.add(() -> listener.onLock(seat, false));
        setItems(texts);
        super.show();
    }

    @Override
    protected void onChoice(int index) {
        if (listener != null) {
            actions.get(index).run();
        }
    }

    public static class SeatManageListener {
        public void onKick(String seat) {
        }

        public void onApply(String seat) {
        }

        public void onMove(String seat) {
        }

        public void onLock(String seat, boolean lock) {
        }
    }
}
