/*
 * Implements ChatDao by passing SQL text, the entity class and the arguments to TableRows helpers,
 * with insert and update going through adapters built once per instance for table_chat. Each query
 * repeats the SQL of its ChatDao annotation with positional placeholders, so arguments are passed
 * in the order the placeholders appear.
 */
package com.bratetix.smack.db.table;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import java.util.List;

public final class ChatDaoImpl implements ChatDao {
    private static final String TABLE = "table_chat";
    /**
     * Positional form of ChatDao.WHERE_CHAT. It has two placeholders, so every caller binds userid
     * twice, once for remoteid and once for groupid, before any further arguments.
     */
    private static final String WHERE = " WHERE ((conver_type = 0 AND remoteid = ?) OR groupid = ?)";
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<ChatTable> __insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<ChatTable> __updateAdapter;

    public ChatDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapter = new TableRows.Insertion<>(__db, TABLE, ChatTable.class);
        this.__updateAdapter = new TableRows.Update<>(__db, TABLE, ChatTable.class, false);
    }

    @Override
    public long insert(ChatTable table) {
        return TableRows.insert(__db, __insertionAdapter, table);
    }

    @Override
    public void update(ChatTable table) {
        TableRows.handle(__db, __updateAdapter, table);
    }

    @Override
    public ChatTable queryById(Long id) {
        return TableRows.queryFirst(__db, ChatTable.class, "SELECT * FROM table_chat WHERE id = ?", id);
    }

    @Override
    public ChatTable queryByTicketId(String ticketId) {
        return TableRows.queryFirst(__db, ChatTable.class, "SELECT * FROM table_chat WHERE ticket_id = ? ORDER BY time DESC LIMIT 1", ticketId);
    }

    @Override
    public List<ChatTable> queryChats(String userid, long start, int limit) {
        // LIMIT comes before OFFSET in the SQL, so limit is bound before start; start 20 and limit
        // 20 yield the 21st to 40th newest rows.
        return TableRows.query(__db, ChatTable.class, "SELECT * FROM table_chat" + WHERE + " ORDER BY time DESC LIMIT ? OFFSET ?", userid, userid, limit, start);
    }

    @Override
    public List<ChatTable> queryOlderChats(String userid, long start, int limit) {
        // Here time precedes LIMIT, so start is bound before limit, the reverse of queryChats.
        return TableRows.query(__db, ChatTable.class, "SELECT * FROM table_chat" + WHERE + " AND time < ? ORDER BY time DESC LIMIT ?", userid, userid, start, limit);
    }

    @Override
    public List<ChatTable> queryNewChats(String userid, long timestamp) {
        return TableRows.query(__db, ChatTable.class, "SELECT * FROM table_chat" + WHERE + " AND time > ? AND issend = 0 ORDER BY time ASC", userid, userid, timestamp);
    }

    @Override
    public List<ChatTable> queryOlderNewChats(String userid, long timestamp) {
        return TableRows.query(__db, ChatTable.class, "SELECT * FROM table_chat" + WHERE + " AND time > ? ORDER BY time ASC", userid, userid, timestamp);
    }

    @Override
    public int deleteChats(String userid) {
        return TableRows.execute(__db, "DELETE FROM table_chat" + WHERE, userid, userid);
    }
}
