package com.bratetix.commonapp.module.setting.switchhelper;

/**
 * One-to-one call switch and its price, posted after the server answers.
 */
public class OneToOneData {
    /**
     * Reflects the server's answer, not the tap that sent the request.
     */
    public boolean isOn;
    /**
     * Kept as text; nothing here parses or checks the price.
     */
    public String price;
}
