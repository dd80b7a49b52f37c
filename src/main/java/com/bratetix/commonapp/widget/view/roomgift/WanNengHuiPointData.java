package com.bratetix.commonapp.widget.view.roomgift;

/**
 * Posted with the wallet (万能会) balance of the user.
 */
public class WanNengHuiPointData {
    /**
     * Held as a string; parse it before comparing or adding amounts.
     */
    public String amount;
}
