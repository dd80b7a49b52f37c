package com.bratetix.commonapp.module.lequan_adv.adv.manage;

/**
 * Result of an advert cover upload: success, and the new cover's path.
 */
public class LQAdvUpCoverData {
    public boolean success;
    /**
     * Path of the cover the upload produced.
     */
    public String cover;
}
