/*
 * Implements the conversation DAO by hand on top of TableRows. The constructor builds one insert
 * adapter and two id-keyed adapters for table_conversation. Each query method hands TableRows the
 * same SQL as the interface annotation; TableRows binds the extra arguments to the ? marks in
 * order and maps result columns onto Conversation fields by name. Writes run inside their own
 * transaction. Reads return a fresh list, or for single lookups the first row or null.
 */
package com.bratetix.smack.db.table;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import java.util.List;

public final class ConversationDaoImpl implements ConversationDao {
    private static final String TABLE = "table_conversation";
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<Conversation> __insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<Conversation> __updateAdapter;
    private final EntityDeletionOrUpdateAdapter<Conversation> __deletionAdapter;

    public ConversationDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapter = new TableRows.Insertion<>(__db, TABLE, Conversation.class);
        // Same Update class as the deletion adapter; false makes it rewrite every stored column of
        // the row matched by id.
        this.__updateAdapter = new TableRows.Update<>(__db, TABLE, Conversation.class, false);
        this.__deletionAdapter = new TableRows.Update<>(__db, TABLE, Conversation.class, true);
    }

    @Override
    public long insert(Conversation conversation) {
        return TableRows.insert(__db, __insertionAdapter, conversation);
    }

    @Override
    public void update(Conversation conversation) {
        // Updating an id that has no row changes nothing, and since the method returns void it
        // reports nothing.
        TableRows.handle(__db, __updateAdapter, conversation);
    }

    @Override
    public int delete(Conversation conversation) {
        // Returns the number of rows removed, 0 when no row has this conversation's id.
        return TableRows.handle(__db, __deletionAdapter, conversation);
    }

    @Override
    public List<Conversation> getAll() {
        return TableRows.query(__db, Conversation.class, "SELECT * FROM table_conversation ORDER BY time DESC");
    }

    @Override
    public List<Conversation> getConversationList() {
        return TableRows.query(__db, Conversation.class, "SELECT * FROM table_conversation WHERE conver_type = 0 ORDER BY time DESC");
    }

    @Override
    public Conversation getGroupConversation() {
        return TableRows.queryFirst(__db, Conversation.class, "SELECT * FROM table_conversation WHERE conver_type = 1 ORDER BY time DESC LIMIT 1");
    }

    @Override
    public Conversation queryByRemoteId(String remoteid) {
        return TableRows.queryFirst(__db, Conversation.class, "SELECT * FROM table_conversation WHERE conver_type = 0 AND remoteid = ? LIMIT 1", remoteid);
    }

    @Override
    public Conversation queryByGroupId(String groupid) {
        return TableRows.queryFirst(__db, Conversation.class, "SELECT * FROM table_conversation WHERE conver_type = 1 AND groupid = ? LIMIT 1", groupid);
    }

    @Override
    public Conversation queryGroup(String groupid) {
        // Unlike queryByGroupId, this does not filter on conver_type.
        return TableRows.queryFirst(__db, Conversation.class, "SELECT * FROM table_conversation WHERE groupid = ? LIMIT 1", groupid);
    }

    @Override
    public Conversation queryOrderConversation() {
        return TableRows.queryFirst(__db, Conversation.class, "SELECT * FROM table_conversation WHERE type = 7 LIMIT 1");
    }
}
