package com.bratetix.live.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A team PK started: blue (left) and red (right) rooms, skills, weapons, values and the players.
 */
public class TeamPkStartInfo implements Serializable {
    public String id;
    public long time;
    public int pk_type;
    public int skillleft;
    public int skillright;
    public int wuqileft;
    public int wuqiright;
    public String valueleft;
    public String valueright;
    public String mvpuserid;
    public String left_roomnumber;
    public String right_roomnumber;
    public String left_nickname;
    public String right_nickname;
    public ArrayList<StatusInfo> userinfo;

    public static class StatusInfo implements Serializable {
        public int mic_no;
        public boolean is_alive;
        public boolean is_save;
        public String userid;
    }

    /**
     * A null room never matches, so it is not counted as left.
     */
    public boolean isLeft(String roomnumber) {
        return roomnumber != null && roomnumber.equals(left_roomnumber);
    }

    /**
     * The room number of the other side.
     */
    public String anotherRoomnumber(String roomnumber) {
        // Any room other than left_roomnumber, including null or an unknown one, gets
        // left_roomnumber back. For the left room the result is right_roomnumber.
        return isLeft(roomnumber) ? right_roomnumber : left_roomnumber;
    }
}
