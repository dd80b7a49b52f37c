/*
 * Implements the follow DAO by hand through TableRows. It needs only an insert adapter and a
 * delete adapter for table_follow, and insert, delete and clear each run in their own transaction.
 */
package com.bratetix.smack.db.table;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import java.util.List;

public final class FollowDaoImpl implements FollowDao {
    private static final String TABLE = "table_follow";
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<FollowTable> __insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<FollowTable> __deletionAdapter;

    public FollowDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapter = new TableRows.Insertion<>(__db, TABLE, FollowTable.class);
        // true selects the delete form, which matches on id alone, so the other fields of the
        // passed row play no part.
        this.__deletionAdapter = new TableRows.Update<>(__db, TABLE, FollowTable.class, true);
    }

    @Override
    public long insert(FollowTable table) {
        return TableRows.insert(__db, __insertionAdapter, table);
    }

    @Override
    public int delete(FollowTable table) {
        return TableRows.handle(__db, __deletionAdapter, table);
    }

    @Override
    public List<FollowTable> getAll() {
        return TableRows.query(__db, FollowTable.class, "SELECT * FROM table_follow");
    }

    @Override
    public void clear() {
        // The deleted-row count from execute is dropped because clear returns nothing.
        TableRows.execute(__db, "DELETE FROM table_follow");
    }
}
