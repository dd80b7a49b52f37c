/*
 * A two-row choice dialog whose rows are fixed in the constructor; onChoice maps index 0 to the
 * listener's onOpenMic and any other index to onCloseMic.
 */
package com.bratetix.commonapp.module.room.extra.audio.dialog;

import android.content.Context;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.dialog.RoomChoiceDialog;

import java.util.Arrays;

/**
 * The anchor's own mic in a voice room: open it or close it.
 */
public class AudioMicApplyDialog extends RoomChoiceDialog {
    private Listener listener;

    public AudioMicApplyDialog(Context context) {
        super(context);
        // The order matters: onChoice reads index 0 as open, so swapping these texts swaps the
        // actions.
        setItems(Arrays.asList(context.getString(R.string.mic_open), context.getString(R.string.mic_close)));
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onChoice(int index) {
        // Without a listener, a choice only closes the dialog.
        if (listener == null) {
            return;
        }
        if (index == 0) {
            listener.onOpenMic();
        } else {
            listener.onCloseMic();
        }
    }

    public static class Listener {
        public void onOpenMic() {
        }

        public void onCloseMic() {
        }
    }
}
