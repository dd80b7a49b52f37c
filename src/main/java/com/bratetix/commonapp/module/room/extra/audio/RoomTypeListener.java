package com.bratetix.commonapp.module.room.extra.audio;

import com.bratetix.commonapp.module.room.extra.audio.setting.VoiceRoomTypeConfig;

/**
 * Keeps the room type picked in the dialog; it is sent when the settings are submitted.
 */
public class RoomTypeListener {
    private final RoomSettingActivity activity;

    public RoomTypeListener(RoomSettingActivity activity) {
        this.activity = activity;
    }

    public void onTypeSelected(String type) {
        activity.selectedRoomType = type;
        // Writes straight to the activity's fields, so roomTypeView must already exist when a type
        // is picked.
        activity.roomTypeView.setText(VoiceRoomTypeConfig.filtterTypeName(activity.getResources(), type));
    }
}
