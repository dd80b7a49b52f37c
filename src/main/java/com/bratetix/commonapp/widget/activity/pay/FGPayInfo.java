package com.bratetix.commonapp.widget.activity.pay;

/**
 * Joining an anchor's fans group by buying its gift.
 */
public class FGPayInfo extends PayInfo {
    /**
     * The gift whose purchase joins the fans group; price is inherited.
     */
    public String giftid;
    public String userid;
}
