package com.bratetix.msa;

/**
 * Device identifiers of the mobile security alliance (MSA) service; OAID is null when the device
 * offers none.
 */
public class MSADeviceInfo {
    /**
     * Left null by MSAHelper, which hands out a new info without setting it.
     */
    public String OAID;
}
