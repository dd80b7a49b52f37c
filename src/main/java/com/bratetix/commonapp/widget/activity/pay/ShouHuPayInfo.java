package com.bratetix.commonapp.widget.activity.pay;

/**
 * Buying a guard (shouhu) for an anchor.
 */
public class ShouHuPayInfo extends PayInfo {
    /**
     * The guard bought, and in zhuboid the anchor it is bought for.
     */
    public String shouhuid;
    public String shouhutype;
    public String zhuboid;
}
