package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * A top contributor of a PK side; top3 "1" marks the three first, guard the guard rank.
 */
public class RoomTopUser implements Serializable {
    public String userid;
    public String guard;
    public String guizhu;
    public String top3;
    public String avatar_frame;

    public boolean isTop3() {
        // Only the exact string "1" counts, so a null top3 gives false.
        return "1".equals(top3);
    }

    /**
     * The guard rank as a number; 0 when missing or not a number.
     */
    public int getTopRank() {
        try {
            // A null, blank or non-numeric guard throws NumberFormatException here, which is
            // mapped to 0.
            return Integer.parseInt(guard);
        } catch (Exception e) {
            return 0;
        }
    }
}
