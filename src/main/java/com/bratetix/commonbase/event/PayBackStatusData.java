package com.bratetix.commonbase.event;

/**
 * Posted when a payment comes back from the payment page.
 */
public class PayBackStatusData {
    /**
     * Defaults to false when the poster leaves it unset.
     */
    public boolean success;
}
