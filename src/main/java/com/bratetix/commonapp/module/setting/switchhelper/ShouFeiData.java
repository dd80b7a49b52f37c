package com.bratetix.commonapp.module.setting.switchhelper;

/**
 * Room charge setting: mode and price as sent, success once the server accepted it.
 */
public class ShouFeiData {
    public String mode;
    public String price;
    /**
     * When false, the server did not accept this mode and price.
     */
    public boolean success;
}
