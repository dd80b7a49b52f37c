/*
 * Carries a PK request between two sides: sender and receiver ids, their nicknames, a time string
 * and a pk_type.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class PKApplyInfo implements Serializable {
    public String from;
    public String to;
    public String from_nickname;
    public String to_nickname;
    public String time;

    public static final int PK_TYPE_NORMAL = 0;
    public static final int PK_TYPE_LUANDOU = 1;
    public static final int PK_TYPE_PRODUCT = 2;
    /**
     * Holds one of the PK_TYPE_ constants; the int default of zero reads as a normal PK.
     */
    public int pk_type;
}
