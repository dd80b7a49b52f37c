package com.bratetix.commonapp.module.zuojia;

/**
 * Posted when the horse list in the cache may have changed, with the pay types the server offers.
 */
public class ZuoJiaNotifyData {
    /**
     * Null when the horse list reply had no such key.
     */
    public String androidalitype;
    public String androidwxtype;
}
