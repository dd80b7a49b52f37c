package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * A team PK player is in danger (status 0) or safe again.
 */
public class TeamPKUserDangerInfo implements Serializable {
    public String pkid;
    public String userid;
    public int pos;
    /**
     * status 0 means in danger. Any other value means safe again.
     */
    public int status;
}
