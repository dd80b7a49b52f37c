package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * A user asks for a mic seat.
 */
public class MicApplyInfo implements Serializable {
    /**
     * All three are strings and are null when unset.
     */
    public String usernumber;
    public String username;
    public String from_userid;
}
