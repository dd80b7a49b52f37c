package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * A team's skill level went up, with the level and time to show.
 */
public class TeamPKSkillInfo implements Serializable {
    public int team;
    public int level;
    /**
     * showlevel and showtime are kept apart from level and describe what is displayed.
     */
    public int showlevel;
    public int showtime;
}
