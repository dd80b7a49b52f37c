package com.bratetix.commonapp.pojo.shop;

import java.io.Serializable;

/**
 * paytype and name come from the server; balance and selected are device-side.
 */
public class PayChannel implements Serializable {
    public String paytype;//支付类型
    public String name;

    /**
     * Set by the screens, not read from the server.
     */
    public String balance;
    public boolean selected;
}
