/*
 * Holds the steps the city DAOs share. These are null-aware text binding, a transactional insert
 * that returns the new row id, and a query that takes no arguments.
 */
package com.bratetix.commonapp.module.city.db.table;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Shared steps of the hand-written city DAOs.
 */
final class CityDbUtil {

    /**
     * A null field is bound as SQL NULL instead of being passed to bindString.
     */
    static void bindText(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    /**
     * The insert runs in its own transaction. setTransactionSuccessful is reached only if
     * insertAndReturnId returns, so an exception leaves the transaction unmarked and
     * endTransaction rolls it back.
     */
    static <T> long insert(RoomDatabase database, EntityInsertionAdapter<T> adapter, T row) {
        database.beginTransaction();
        try {
            long id = adapter.insertAndReturnId(row);
            database.setTransactionSuccessful();
            return id;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * No bind arguments are passed, so sql must be complete in itself.
     */
    static Cursor query(RoomDatabase database, String sql) {
        return database.query(sql, null);
    }
}
