package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * A team's weapon level went up; team 0 blue, 1 red.
 */
public class TeamPKLevellInfo implements Serializable {
    /**
     * An unset team is 0, which reads as blue.
     */
    public int team;
    public int level;
}
