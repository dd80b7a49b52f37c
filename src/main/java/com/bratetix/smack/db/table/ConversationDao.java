/*
 * Declares the conversation queries. One-to-one rows have conver_type 0 and group rows have 1, so
 * lookups by remote id or group id first narrow by that type. queryGroup is the exception and
 * matches any row with the group id.
 */
package com.bratetix.smack.db.table;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * 会话。列表都按最后一条消息的时间从新到旧。
 */
@Dao
public interface ConversationDao {
    /**
     * A row whose id is already present is replaced whole rather than rejected.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(Conversation conversation);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(Conversation conversation);

    @Delete
    int delete(Conversation conversation);

    @Query("SELECT * FROM table_conversation ORDER BY time DESC")
    List<Conversation> getAll();

    //单聊会话（含派单），群会话另取
    @Query("SELECT * FROM table_conversation WHERE conver_type = 0 ORDER BY time DESC")
    List<Conversation> getConversationList();

    //最近有消息的群会话
    @Query("SELECT * FROM table_conversation WHERE conver_type = 1 ORDER BY time DESC LIMIT 1")
    Conversation getGroupConversation();

    @Query("SELECT * FROM table_conversation WHERE conver_type = 0 AND remoteid = :remoteid LIMIT 1")
    Conversation queryByRemoteId(String remoteid);

    /**
     * Alias for queryByRemoteId; gives null when no one-to-one row has that id.
     */
    default Conversation findByRemoteId(String remoteid) {
        return queryByRemoteId(remoteid);
    }

    @Query("SELECT * FROM table_conversation WHERE conver_type = 1 AND groupid = :groupid LIMIT 1")
    Conversation queryByGroupId(String groupid);

    @Query("SELECT * FROM table_conversation WHERE groupid = :groupid LIMIT 1")
    Conversation queryGroup(String groupid);

    /**
     * Has no ORDER BY, so if several rows have type 7, which one comes back is not fixed.
     */
    @Query("SELECT * FROM table_conversation WHERE type = 7 LIMIT 1")
    Conversation queryOrderConversation();
}
