package com.bratetix.commonapp.module.room.extra;

import android.content.Context;

import com.bratetix.commonapp.module.room.dialog.RoomConfirmDialog;

/**
 * Asks the user to agree or not to a change of his state in the room (such as joining the mic
 * link); ok reports onAgree, cancel onDissent.
 */
public class UserStateDialog extends RoomConfirmDialog {
    private UserStateListener listener;

    public UserStateDialog(Context context) {
        super(context);
    }

    public void setListener(UserStateListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onOk() {
        // Without a listener, either button only closes the dialog.
        if (listener != null) {
            listener.onAgree();
        }
    }

    @Override
    protected void onCancel() {
        if (listener != null) {
            // Cancel, and any click other than ok, lead here.
            listener.onDissent();
        }
    }

    /**
     * Concrete class with empty defaults, so callers override only what they need.
     */
    public static class UserStateListener {
        public void onAgree() {
        }

        public void onDissent() {
        }
    }
}
