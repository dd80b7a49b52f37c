package com.bratetix.commonapp.module.zuojia;

/**
 * Posted after the server confirmed a horse purchase.
 */
public class ZuoJiaBuyResult {
}
