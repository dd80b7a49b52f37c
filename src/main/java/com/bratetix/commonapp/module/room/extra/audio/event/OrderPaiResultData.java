/*
 * Holds two public flags, success and recreate, and has no logic.
 */
package com.bratetix.commonapp.module.room.extra.audio.event;

public class OrderPaiResultData {
    public boolean recreate;
    public boolean success;
}
