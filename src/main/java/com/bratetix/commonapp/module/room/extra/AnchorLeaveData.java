package com.bratetix.commonapp.module.room.extra;

public class AnchorLeaveData {
    public static boolean isLeave;
    public Object isLeave;
}
