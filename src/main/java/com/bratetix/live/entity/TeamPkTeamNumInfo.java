package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * Players, skill level and skill show state of both teams.
 */
public class TeamPkTeamNumInfo implements Serializable {
    /**
     * Player counts come as strings, while levels and show times are ints.
     */
    public String leftnum;
    public int leftlevel;
    public int leftshowlevel;
    public int leftshowtime;
    public String rightnum;
    public int rightlevel;
    public int rightshowlevel;
    public int rightshowtime;
}
