package com.bratetix.commonapp.widget.activity.pay;

/**
 * Buying an advertising slot in an anchor's room.
 */
public class LQAdvPayInfo extends PayInfo {
    /**
     * The slot bought, and in zhuboid the anchor whose room holds it.
     */
    public String lqadvid;
    public String zhuboid;
}
