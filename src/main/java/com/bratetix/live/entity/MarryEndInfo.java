package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * A match of the dating game ended: the pair.
 */
public class MarryEndInfo implements Serializable {
    /**
     * Gender is a string as sent. All four fields are null when unset.
     */
    public String useridA;
    public String genderA;
    public String useridB;
    public String genderB;
}
