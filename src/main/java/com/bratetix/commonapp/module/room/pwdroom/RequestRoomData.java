/*
 * Holds one room number in a public field and has no behaviour.
 */
package com.bratetix.commonapp.module.room.pwdroom;

public class RequestRoomData {
    public String roomnumber;
}
