/*
 * Holds one public tip string, null until a caller assigns it.
 */
package com.bratetix.commonapp.module.room.extra;

public class AlertChargeData {
    public String tip;
}
