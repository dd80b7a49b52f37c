package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * One-to-one call time left and when to remind, in seconds as sent.
 */
public class OTOTimeTipInfo implements Serializable {
    /**
     * Seconds as strings, for example "60"; parse them before timing.
     */
    public String timeS;
    public String tipTimeS;
}
