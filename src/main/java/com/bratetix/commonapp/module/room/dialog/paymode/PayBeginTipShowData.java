package com.bratetix.commonapp.module.room.dialog.paymode;

/**
 * A paid show begins: its price and mode ("2" asks the viewer to agree).
 */
public class PayBeginTipShowData {
    public String mode;
    /**
     * Kept as text; nothing here parses it.
     */
    public String price;
}
