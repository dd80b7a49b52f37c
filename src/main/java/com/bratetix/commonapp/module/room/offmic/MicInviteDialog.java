/*
 * A confirm dialog whose invite texts are fixed in its constructor; OK is forwarded to the
 * listener's onInvite, and cancel adds nothing here.
 */
package com.bratetix.commonapp.module.room.offmic;

import android.content.Context;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.dialog.RoomConfirmDialog;

/**
 * The anchor invites this viewer to the mic; accepting applies for a seat.
 */
public class MicInviteDialog extends RoomConfirmDialog {
    private MicInviteListener listener;

    public MicInviteDialog(Context context) {
        super(context);
        setTexts(context.getString(R.string.mic_invite_title), context.getString(R.string.mic_invite_content));
    }

    public void setListener(MicInviteListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onOk() {
        // Without a listener, accepting does nothing beyond the base dialog's handling.
        if (listener != null) {
            listener.onInvite();
        }
    }

    public static class MicInviteListener {
        public void onInvite() {
        }
    }
}
