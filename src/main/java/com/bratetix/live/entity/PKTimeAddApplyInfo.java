package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * The other team asks for more team PK time.
 */
public class PKTimeAddApplyInfo implements Serializable {
    public String pk_id;
    public String nickname;
    /**
     * The time asked for, as a string as sent.
     */
    public String time;
}
