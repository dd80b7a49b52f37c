package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * The team PK end time changed.
 */
public class TeamPkTimeChangeInfo implements Serializable {
    public String pkid;
    /**
     * newtime replaces the end time of the PK named by pkid.
     */
    public long newtime;
}
