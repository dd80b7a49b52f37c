/*
 * Holds the final state of a team PK as public fields with no accessors: both sides' skill, weapon
 * and value, the best player, each side's room and name, and a status per seat.
 */
package com.bratetix.live.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A team PK ended; winner 0: blue (left), 1: red (right), -1: draw.
 */
public class TeamPKEndInfo implements Serializable {
    public int winner;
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

    /**
     * A nested type of its own, separate from TeamPkStartInfo.StatusInfo though the fields match,
     * so one cannot be assigned to the other.
     */
    public static class StatusInfo implements Serializable {
        public int mic_no;
        public boolean is_alive;
        public boolean is_save;
        public String userid;
    }
}
