package com.bratetix.commonapp.module.room.extra.audio.edit;

import java.io.Serializable;

public class RoomTxtEditData extends boolean implements Parcelable, Serializable {
    public Object edit_content;
    public Object edit_type;
}
