/*
 * Builds the room type picker from VoiceRoomTypeConfig.SELECTABLE_TYPES, showing each code's
 * display name from filtterTypeName. The item list keeps the array's order, so a chosen index maps
 * straight back to the same array to give the type code passed to the listener. The order room
 * type is absent from that array, so it can never be offered here.
 */
package com.bratetix.commonapp.module.room.extra.audio.edit;

import android.content.Context;
import android.os.Bundle;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.dialog.RoomChoiceDialog;
import com.bratetix.commonapp.module.room.extra.audio.RoomTypeListener;
import com.bratetix.commonapp.module.room.extra.audio.setting.VoiceRoomTypeConfig;

import java.util.ArrayList;

/**
 * Lets the anchor pick the voice room type among the types that may be chosen.
 */
public class RoomTypeDialog extends RoomChoiceDialog {
    private RoomTypeListener listener;

    public RoomTypeDialog(Context context) {
        super(context);
    }

    public void setListener(RoomTypeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        setHeadText(getContext().getString(R.string.room_type_choose));
        ArrayList<String> names = new ArrayList<>();
        for (String type : VoiceRoomTypeConfig.SELECTABLE_TYPES) {
            names.add(VoiceRoomTypeConfig.filtterTypeName(getContext().getResources(), type));
        }
        setItems(names);
    }

    @Override
    protected void onChoice(int index) {
        if (listener != null) {
            // index is a position in the names list, which was filled in SELECTABLE_TYPES order,
            // so it picks the matching code. With no listener set, the choice is dropped.
            listener.onTypeSelected(VoiceRoomTypeConfig.SELECTABLE_TYPES[index]);
        }
    }
}
