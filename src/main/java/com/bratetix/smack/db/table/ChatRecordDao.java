/*
 * Room DAO for chat records: one lookup plus insert and update.
 */
package com.bratetix.smack.db.table;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

@Dao
public interface ChatRecordDao {

    /**
     * Type 0 equals MESSAGE_RECORDTYPE_TIME; null comes back when no such row exists.
     */
    @Query("SELECT * FROM table_chatrecord WHERE type = 0 LIMIT 1")
    ChatRecord queryFirstRecord();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(ChatRecord record);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(ChatRecord record);
}
