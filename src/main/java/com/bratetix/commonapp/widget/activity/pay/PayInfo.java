package com.bratetix.commonapp.widget.activity.pay;

import java.io.Serializable;

/**
 * What the pay chooser needs for one purchase: the price and, per channel, how the server wants it
 * paid ("h5" or "sdk"; any other value hides the channel).
 */
public class PayInfo implements Serializable {
    public String alipaytype;
    public String wxpaytype;
    public String hwpaytype;
    public String price;

    public boolean needAliPay() {
        return isChannel(alipaytype);
    }

    public boolean needWxPay() {
        return isChannel(wxpaytype);
    }

    public boolean needHwPay() {
        return isChannel(hwpaytype);
    }

    private static boolean isChannel(String type) {
        // This is case-sensitive and null-safe. A null, empty or "H5" value hides the channel, so
        // all three channels may be off at once.
        return "h5".equals(type) || "sdk".equals(type);
    }
}
