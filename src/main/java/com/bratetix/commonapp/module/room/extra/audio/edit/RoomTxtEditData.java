package com.bratetix.commonapp.module.room.extra.audio.edit;

import java.io.Serializable;

/**
 * Text handed to the room text editor and back: edit_type 0 is the title, 1 the profile.
 */
public class RoomTxtEditData implements Serializable {
    /**
     * Serializable, so renaming or retyping these fields changes the serialized form.
     */
    public String edit_content;
    public int edit_type;
}
