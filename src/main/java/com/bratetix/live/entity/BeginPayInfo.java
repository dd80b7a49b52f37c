package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * The anchor started a paid show: the price and the pay mode ("2" for a timed show).
 */
public class BeginPayInfo implements Serializable {
    /**
     * This is a string, so compare it with "2" and not the number. It is null when unset.
     */
    public String mode;
    private String price;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
