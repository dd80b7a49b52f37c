package com.bratetix.commonapp.module.room.extra.audio.edit;

import java.io.Serializable;

public class RoomTxtEditData implements Serializable {
    public Object edit_content;
    public Object edit_type;
}
