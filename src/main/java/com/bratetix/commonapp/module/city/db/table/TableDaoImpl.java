/*
 * Provides a generic base for a single-table DAO. A subclass hands over its insert and select SQL
 * and implements bind and read. insert runs through an insertion adapter whose bind calls back
 * into the subclass, and findAll runs the select and maps each cursor row through read.
 */
package com.bratetix.commonapp.module.city.db.table;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * A hand-written DAO of one table: inserts a row (replacing one of the same id) and reads all rows.
 */
abstract class TableDaoImpl<T> {
    private final RoomDatabase database;
    private final String selectSql;
    private final EntityInsertionAdapter<T> insertionAdapter;

    TableDaoImpl(RoomDatabase roomDatabase, final String insertSql, String selectSql) {
        this.database = roomDatabase;
        this.selectSql = selectSql;
        // The anonymous adapter sends binding back to this DAO, so subclasses need no adapter
        // class of their own.
        this.insertionAdapter = new EntityInsertionAdapter<T>(roomDatabase) {
            @Override
            public String createQuery() {
                return insertSql;
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, T table) {
                // The qualified call reaches the outer DAO's abstract bind, not the adapter's own
                // bind.
                TableDaoImpl.this.bind(statement, table);
            }
        };
    }

    abstract void bind(SupportSQLiteStatement statement, T table);

    abstract T read(Cursor cursor);

    public long insert(T table) {
        return CityDbUtil.insert(database, insertionAdapter, table);
    }

    public List<T> findAll() {
        Cursor cursor = CityDbUtil.query(database, selectSql);
        try {
            // The list is sized to the row count up front. An empty table gives an empty list,
            // never null.
            List<T> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add(read(cursor));
            }
            return list;
        } finally {
            // The cursor is closed in finally, so an exception thrown by read does not leave it
            // open.
            cursor.close();
        }
    }
}
