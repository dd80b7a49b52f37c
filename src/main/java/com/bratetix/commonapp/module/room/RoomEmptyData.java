package com.bratetix.commonapp.module.room;

import android.content.Intent;

/**
 * Plain event holder; the fields stay null or false until set.
 */
public class RoomEmptyData {
    public boolean isEmpty;
    public Intent roomintent;
    public String roomnumber;
    public Intent userintent;
}
