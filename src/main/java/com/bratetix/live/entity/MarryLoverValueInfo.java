package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * Values of the four dating teams.
 */
public class MarryLoverValueInfo implements Serializable {
    /**
     * The values are strings, so parse them before comparing teams; as text, "9" sorts after "10".
     */
    public String team1value;
    public String team2value;
    public String team3value;
    public String team4value;
}
