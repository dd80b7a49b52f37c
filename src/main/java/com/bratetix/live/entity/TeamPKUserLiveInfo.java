package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * A team PK player came back.
 */
public class TeamPKUserLiveInfo implements Serializable {
    /**
     * Only team and pos are carried, with no userid, unlike the danger and die events.
     */
    public int team;
    public int pos;
}
