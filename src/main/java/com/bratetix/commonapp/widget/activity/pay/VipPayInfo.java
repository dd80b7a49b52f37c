package com.bratetix.commonapp.widget.activity.pay;

/**
 * Buying a VIP package; paytype is the package id.
 */
public class VipPayInfo extends PayInfo {
    /**
     * Despite its name, this holds the package id, unlike paytype in the other payments.
     */
    public String paytype;
}
