/*
 * Holds one public isLxgbOn flag, which starts out false.
 */
package com.bratetix.commonapp.module.room.extra;

public class LxgbResultData {
    public boolean isLxgbOn;
}
