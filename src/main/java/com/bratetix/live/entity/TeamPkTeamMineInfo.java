package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * The team of this user: 0 blue, 1 red, -1 none.
 */
public class TeamPkTeamMineInfo implements Serializable {
    /**
     * An unset field is 0, which reads as blue rather than none.
     */
    public int selfteam;
}
