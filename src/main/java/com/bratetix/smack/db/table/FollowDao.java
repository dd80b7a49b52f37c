/*
 * Room DAO for the follow table: insert or replace one row, delete one row by its id, read all
 * rows in no set order, or empty the table.
 */
package com.bratetix.smack.db.table;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface FollowDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(FollowTable table);

    @Delete
    int delete(FollowTable table);

    @Query("SELECT * FROM table_follow")
    List<FollowTable> getAll();

    @Query("DELETE FROM table_follow")
    void clear();
}
