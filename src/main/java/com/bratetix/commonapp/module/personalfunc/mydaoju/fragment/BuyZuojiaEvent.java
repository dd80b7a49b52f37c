package com.bratetix.commonapp.module.personalfunc.mydaoju.fragment;

/**
 * Asks the props page to open the mounts shop.
 */
public class BuyZuojiaEvent {
}
