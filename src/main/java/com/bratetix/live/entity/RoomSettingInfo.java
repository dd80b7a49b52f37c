package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * The anchor changed the room title, profile or password (pwdnew null: cleared).
 */
public class RoomSettingInfo implements Serializable {
    public String showtitle;
    public String roomprofile;
    /**
     * Read pwdnew only when pwdchanged is true. A null pwdnew then means the password was cleared.
     */
    public boolean pwdchanged;
    public String pwdnew;
}
