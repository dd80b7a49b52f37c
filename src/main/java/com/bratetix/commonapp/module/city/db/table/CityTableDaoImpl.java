package com.bratetix.commonapp.module.city.db.table;

import android.database.Cursor;

import androidx.room.Q;
import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-style DAO over table_city; writes run inside a transaction that is ended in finally even
 * when the adapter throws.
 */
public final class CityTableDaoImpl implements CityDao {
    private final RoomDatabase database;
    private final androidx.room.j insertionAdapter;
    private final androidx.room.i updateAdapter;

    public CityTableDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new CityTableInsertionAdapter(this, roomDatabase);
        this.updateAdapter = new CityTableUpdateAdapter(this, roomDatabase);
    }

    @Override
    public long insert(CityTable cityTable) {
        // Begin, mark successful, end: the write commits only if q() is reached, otherwise g()
        // rolls it back.
        this.database.c();
        try {
            // Returns the row id reported by the insertion adapter for the inserted row.
            long id = this.insertionAdapter.b(cityTable);
            this.database.q();
            return id;
        } finally {
            this.database.g();
        }
    }

    @Override
    public void update(CityTable cityTable) {
        this.database.c();
        try {
            this.updateAdapter.a(cityTable);
            this.database.q();
        } finally {
            this.database.g();
        }
    }

    @Override
    public List<CityTable> findAll() {
        // Zero bind arguments; the query object is released in finally together with the cursor.
        Q query = Q.a("SELECT * FROM table_city", 0);
        Cursor cursor = this.database.a(query);
        try {
            // Column indices are resolved once before the loop; a missing column throws instead of
            // reading a wrong index.
            int idIndex = cursor.getColumnIndexOrThrow("id");
            int provinceIdIndex = cursor.getColumnIndexOrThrow("province_id");
            int provinceNameIndex = cursor.getColumnIndexOrThrow("province_name");
            int nameIndex = cursor.getColumnIndexOrThrow("name");
            int codeIndex = cursor.getColumnIndexOrThrow("code");
            int cityIdIndex = cursor.getColumnIndexOrThrow("cityid");
            // Sized from the row count; an empty table yields an empty list, never null.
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
            query.c();
        }
    }

    // Returns 1 when table_city exists in the database, 0 otherwise
    @Override
    public int count() {
        // Counts schema entries in sqlite_master, not rows of table_city, so the result is 0 or 1.
        Q query = Q.a("SELECT COUNT(*) AS c FROM sqlite_master WHERE type='table' AND name='table_city'", 0);
        Cursor cursor = this.database.a(query);
        try {
            // An empty cursor falls back to 0.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            query.c();
        }
    }

    @Override
    public List<CityTable> findByProvinceId(long provinceId) {
        // Same row mapping as findAll, limited to one province_id bound at position 1.
        Q query = Q.a("SELECT * FROM table_city WHERE province_id = ?", 1);
        query.a(1, provinceId);
        Cursor cursor = this.database.a(query);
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
            query.c();
        }
    }
}
