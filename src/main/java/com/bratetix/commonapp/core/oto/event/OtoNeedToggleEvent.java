package com.bratetix.commonapp.core.oto.event;

/**
 * Asks the personal page to switch one-to-one calls: isOn is the state the user asked for, price
 * the price per minute to offer.
 */
public class OtoNeedToggleEvent {
    /**
     * The state asked for, not the current one; the receiver still has to apply it.
     */
    public boolean isOn;
    public String price;
}
