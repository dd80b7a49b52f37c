package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * The other side of a one-to-one call turned the camera on or off.
 */
public class OTOVideoStatusInfo implements Serializable {
    public String userid;
    /**
     * This is false when unset, so an absent field reads as camera off.
     */
    public boolean videoOn;
}
