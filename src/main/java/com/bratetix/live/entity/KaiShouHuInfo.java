package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * A user became guard of another: both sides shown in the guard effect.
 */
public class KaiShouHuInfo implements Serializable {
    /**
     * The avatar update times are strings as sent. All fields are null when missing.
     */
    public String fromuserid;
    public String fromnickname;
    public String fromavatarupdatetime;
    public String touserid;
    public String tonickname;
    public String toavatarupdatetime;
}
