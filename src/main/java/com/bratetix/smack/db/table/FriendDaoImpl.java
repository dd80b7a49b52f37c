/*
 * Implements the friend DAO through TableRows with a single insert adapter for table_friend.
 * insert returns the row id within its own transaction, and clear deletes every row and drops the
 * count.
 */
package com.bratetix.smack.db.table;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

public final class FriendDaoImpl implements FriendDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<FriendTable> __insertionAdapter;

    public FriendDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapter = new TableRows.Insertion<>(__db, "table_friend", FriendTable.class);
    }

    @Override
    public long insert(FriendTable table) {
        return TableRows.insert(__db, __insertionAdapter, table);
    }

    @Override
    public void clear() {
        TableRows.execute(__db, "DELETE FROM table_friend");
    }
}
