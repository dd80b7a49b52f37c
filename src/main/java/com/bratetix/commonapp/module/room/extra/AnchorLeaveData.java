/*
 * Holds one public isLeave flag, which starts out false.
 */
package com.bratetix.commonapp.module.room.extra;

public class AnchorLeaveData {
    public boolean isLeave;
}
