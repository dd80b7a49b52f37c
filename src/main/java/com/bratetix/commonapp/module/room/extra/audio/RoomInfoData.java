/*
 * Holds one public RoomInfo, null until a caller assigns it.
 */
package com.bratetix.commonapp.module.room.extra.audio;

import com.bratetix.commonapp.pojo.room.RoomInfo;

public class RoomInfoData {
    public RoomInfo roomInfo;
}
