package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * A team PK player was killed.
 */
public class TeamPKUserDieInfo implements Serializable {
    /**
     * pkid names the PK this event belongs to.
     */
    public String pkid;
    public String userid;
    public int pos;
}
