package com.bratetix.live.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A PK ended: both sides, their values and top users, and the winner's room number.
 */
public class PKEndInfo implements Serializable {
    public String from;
    public String to;
    public String fromvalue;
    public String tovalue;
    public String time;
    /**
     * The winner's room number as a string; compare it with equals.
     */
    public String winner;
    public String from_nickname;
    public String from_userid;
    public String to_nickname;
    public String to_userid;
    public String from_level_image;
    public String to_level_image;
    /**
     * RoomTopUser must be Serializable too, or writing this object fails.
     */
    public ArrayList<RoomTopUser> usersfrom;
    public ArrayList<RoomTopUser> usersto;
    /**
     * This is false when unset.
     */
    public boolean isPC;
}
