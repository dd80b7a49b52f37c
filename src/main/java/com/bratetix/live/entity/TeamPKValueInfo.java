package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * Current team PK values and the best player.
 */
public class TeamPKValueInfo implements Serializable {
    /**
     * Values are strings. Parse both before comparing sides.
     */
    public String valueleft;
    public String valueright;
    public String mvpuserid;
}
