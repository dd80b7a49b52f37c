/*
 * One followed user per row; an id of 0 on insert lets the database assign the key.
 */
package com.bratetix.smack.db.table;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 关注表
 */
@Entity(tableName = "table_follow")
public class FollowTable {
    @PrimaryKey(autoGenerate = true)
    public long id;
    public String userid;
    public String usernumber;
    public String nickname;
}
