package com.bratetix.commonapp.widget.activity.pay;

/**
 * A balance top-up; paytype names what is charged ("chatbalance" for chat balance).
 */
public class ChargePayInfo extends PayInfo {
    /**
     * Together with price, this tells which balance the top-up credits.
     */
    public String paytype;
}
