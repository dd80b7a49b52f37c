/*
 * Room DAO for table_chat. Every list query shares WHERE_CHAT, so one id serves both single chats
 * and groups. queryChats pages by offset and queryOlderChats by a time bound. The two ascending
 * queries return what arrived after a timestamp: received rows only, or all rows.
 */
package com.bratetix.smack.db.table;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * 聊天记录。userid 是单聊的对方或群聊的群 id；列表都按时间从新到旧取。
 */
@Dao
public interface ChatDao {
    /**
     * Single-chat rows need conver_type 0 and a matching remoteid, while any row with that groupid
     * matches regardless of type. A group row whose sender remoteid is "u7" is therefore not
     * returned for "u7".
     */
    String WHERE_CHAT = "((conver_type = 0 AND remoteid = :userid) OR groupid = :userid)";

    /**
     * REPLACE swaps out a row with the same id, and the return value is the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(ChatTable table);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(ChatTable table);

    @Query("SELECT * FROM table_chat WHERE id = :id")
    ChatTable queryById(Long id);

    @Query("SELECT * FROM table_chat WHERE ticket_id = :ticketId ORDER BY time DESC LIMIT 1")
    ChatTable queryByTicketId(String ticketId);

    //最新的 limit 条，跳过 start 条
    @Query("SELECT * FROM table_chat WHERE " + WHERE_CHAT + " ORDER BY time DESC LIMIT :limit OFFSET :start")
    List<ChatTable> queryChats(String userid, long start, int limit);

    //早于 start（毫秒）的 limit 条，用于上拉加载历史
    @Query("SELECT * FROM table_chat WHERE " + WHERE_CHAT + " AND time < :start ORDER BY time DESC LIMIT :limit")
    List<ChatTable> queryOlderChats(String userid, long start, int limit);

    //晚于 timestamp 收到的新消息
    @Query("SELECT * FROM table_chat WHERE " + WHERE_CHAT + " AND time > :timestamp AND issend = 0 ORDER BY time ASC")
    List<ChatTable> queryNewChats(String userid, long timestamp);

    //timestamp 之后的全部消息，含自己发出的
    @Query("SELECT * FROM table_chat WHERE " + WHERE_CHAT + " AND time > :timestamp ORDER BY time ASC")
    List<ChatTable> queryOlderNewChats(String userid, long timestamp);

    @Query("DELETE FROM table_chat WHERE " + WHERE_CHAT)
    int deleteChats(String userid);
}
