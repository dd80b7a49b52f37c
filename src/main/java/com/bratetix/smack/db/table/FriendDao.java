/*
 * Room DAO for the friend table, offering only insert or replace of one row and removal of all
 * rows.
 */
package com.bratetix.smack.db.table;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface FriendDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(FriendTable table);

    @Query("DELETE FROM table_friend")
    void clear();
}
