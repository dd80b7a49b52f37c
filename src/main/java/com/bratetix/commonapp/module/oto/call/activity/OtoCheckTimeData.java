package com.bratetix.commonapp.module.oto.call.activity;

import com.bratetix.commonapp.pojo.oto.OtoCheckTimeResponse;

/**
 * Time left in a one-to-one call, posted to the screen whose hashCode asked.
 */
public class OtoCheckTimeData {
    public OtoCheckTimeResponse data;
    /**
     * Subscribers compare this with their own hashCode and ignore other screens' results.
     */
    public int hashCode;
}
