/*
 * Pairs PK level info with a room number and a user id.
 */
package com.bratetix.commonapp.module.room.extra.pk;

import com.bratetix.commonapp.pojo.user.pk.PKLevelInfo;

public class PKLevelData {
    public PKLevelInfo pkLevelInfo;
    public String roomnumber;
    public String userid;
}
