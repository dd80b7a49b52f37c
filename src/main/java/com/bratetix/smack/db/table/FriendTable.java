/*
 * One friend per row; unlike the follow table, its id key is not marked autoGenerate.
 */
package com.bratetix.smack.db.table;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 好友表
 */
@Entity(tableName = "table_friend")
public class FriendTable {
    @PrimaryKey
    public long id;
    public String userid;
    public String usernumber;
    public String nickname;
}
