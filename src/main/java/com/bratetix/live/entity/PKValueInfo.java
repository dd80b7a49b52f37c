package com.bratetix.live.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Current PK values and top users of both sides.
 */
public class PKValueInfo implements Serializable {
    public String from;
    public String to;
    /**
     * The lists are null when unset, and RoomTopUser must stay Serializable.
     */
    public ArrayList<RoomTopUser> usersfrom;
    public ArrayList<RoomTopUser> usersto;
}
