/*
 * Holds two public flags for the end and the start of the time, both false at first.
 */
package com.bratetix.commonapp.module.room.extra;

public class PkTimeDownData {
    public boolean isEndTime;
    public boolean isStartTime;
}
