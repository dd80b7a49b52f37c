package com.bratetix.commonapp.module.room.viewer.audio;

import android.content.Context;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.RoomChoiceDialog;

import java.util.Arrays;

/**
 * The own mic of a voice room kept in the float window: open it or close it.
 */
public class MicDialog extends RoomChoiceDialog {

    public MicDialog(Context context) {
        super(context);
        // The item order fixes the indexes used in onChoice: 0 opens the mic, 1 closes it.
        setItems(Arrays.asList(context.getString(R.string.mic_open), context.getString(R.string.mic_close)));
    }

    @Override
    protected void onChoice(int index) {
        // Without a running room service, the choice is dropped.
        if (!RoomService.isServiceActive()) {
            return;
        }
        if (index == 0) {
            RoomService.getInstance().resumeAudioAndRtc();
        } else {
            RoomService.getInstance().muteAudioAndRtc();
        }
    }
}
