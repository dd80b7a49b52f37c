/*
 * Reads and writes rows of table_city through a RoomDatabase. Writes go through two adapters built
 * in the constructor, and each write runs in its own transaction. Reads acquire a pooled
 * RoomSQLiteQuery, map each cursor row into a new CityTable, then close the cursor and release the
 * query in finally. findAll and findByProvinceId repeat the same column lookup and mapping, so a
 * column change has to be made in both. count() queries sqlite_master rather than table_city
 * itself.
 */
package com.bratetix.commonapp.module.city.db.table;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;

public final class CityTableDaoImpl implements CityDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<CityTable> insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<CityTable> updateAdapter;

    public CityTableDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        // Each adapter compiles its SQL from createQuery() and binds one entity per call; insert()
        // and update() are the only callers of these adapters here.
        this.insertionAdapter = new CityTableInsertionAdapter(this, roomDatabase);
        this.updateAdapter = new CityTableUpdateAdapter(this, roomDatabase);
    }

    @Override
    public long insert(CityTable cityTable) {
        // Begin, mark successful, end: the write commits only if setTransactionSuccessful() is reached,
        // otherwise endTransaction() rolls it back.
        this.database.beginTransaction();
        try {
            // Returns the rowid SQLite reports for the row just written, which is what insert()
            // hands back to its caller.
            long id = this.insertionAdapter.insertAndReturnId(cityTable);
            this.database.setTransactionSuccessful();
            return id;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void update(CityTable cityTable) {
        this.database.beginTransaction();
        try {
            // handle() binds cityTable into the adapter's UPDATE keyed on id; an id that matches
            // no row changes nothing and raises no error.
            this.updateAdapter.handle(cityTable);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<CityTable> findAll() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM table_city", 0);
        Cursor cursor = this.database.query(query);
        try {
            // Column positions are looked up once before the loop; getColumnIndexOrThrow throws
            // IllegalArgumentException if any of these six columns is absent, and the finally
            // block still closes the cursor.
            int idIndex = cursor.getColumnIndexOrThrow("id");
            int provinceIdIndex = cursor.getColumnIndexOrThrow("province_id");
            int provinceNameIndex = cursor.getColumnIndexOrThrow("province_name");
            int nameIndex = cursor.getColumnIndexOrThrow("name");
            int codeIndex = cursor.getColumnIndexOrThrow("code");
            int cityIdIndex = cursor.getColumnIndexOrThrow("cityid");
            // Presized from getCount(); an empty table yields an empty list, never null.
            List<CityTable> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                CityTable table = new CityTable();
                table.id = cursor.getLong(idIndex);
                table.province_id = cursor.getLong(provinceIdIndex);
                table.province_name = cursor.getString(provinceNameIndex);
                table.name = cursor.getString(nameIndex);
                table.code = cursor.getString(codeIndex);
                table.cityid = cursor.getString(cityIdIndex);
                arrayList.add(table);
            }
            return arrayList;
        } finally {
            // The cursor is closed before the query goes back to Room's shared pool, and both
            // steps run even when mapping throws.
            cursor.close();
            query.release();
        }
    }

    // Returns 1 when table_city exists in the database, 0 otherwise
    @Override
    public int count() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) AS c FROM sqlite_master WHERE type='table' AND name='table_city'", 0);
        Cursor cursor = this.database.query(query);
        try {
            // Reads column c; if no row comes back the result falls back to 0.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public List<CityTable> findByProvinceId(long provinceId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM table_city WHERE province_id = ?", 1);
        // Bind indices are 1-based, matching the single placeholder reserved by acquire(..., 1);
        // as CityDataLoader writes them, province_id values are local province row ids (1, 2,
        // ...), not server ids.
        query.bindLong(1, provinceId);
        Cursor cursor = this.database.query(query);
        try {
            int idIndex = cursor.getColumnIndexOrThrow("id");
            int provinceIdIndex = cursor.getColumnIndexOrThrow("province_id");
            int provinceNameIndex = cursor.getColumnIndexOrThrow("province_name");
            int nameIndex = cursor.getColumnIndexOrThrow("name");
            int codeIndex = cursor.getColumnIndexOrThrow("code");
            int cityIdIndex = cursor.getColumnIndexOrThrow("cityid");
            List<CityTable> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                CityTable table = new CityTable();
                table.id = cursor.getLong(idIndex);
                table.province_id = cursor.getLong(provinceIdIndex);
                table.province_name = cursor.getString(provinceNameIndex);
                table.name = cursor.getString(nameIndex);
                table.code = cursor.getString(codeIndex);
                table.cityid = cursor.getString(cityIdIndex);
                arrayList.add(table);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
