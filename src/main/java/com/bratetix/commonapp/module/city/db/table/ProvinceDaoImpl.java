package com.bratetix.commonapp.module.city.db.table;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class ProvinceDaoImpl implements ProvinceDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<ProvinceTable> insertionAdapter;

    public ProvinceDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<ProvinceTable>(roomDatabase) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `table_province` (`id`,`code`,`name`,`provinceid`) VALUES (?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, ProvinceTable table) {
                statement.bindLong(1, table.id);
                CityDbUtil.bindText(statement, 2, table.code);
                CityDbUtil.bindText(statement, 3, table.name);
                CityDbUtil.bindText(statement, 4, table.provinceid);
            }
        };
    }

    @Override
    public long insert(ProvinceTable provinceTable) {
        return CityDbUtil.insert(database, insertionAdapter, provinceTable);
    }

    @Override
    public List<ProvinceTable> findAll() {
        Cursor cursor = CityDbUtil.query(database, "SELECT * FROM table_province");
        try {
            List<ProvinceTable> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                ProvinceTable table = new ProvinceTable();
                table.id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                table.code = cursor.getString(cursor.getColumnIndexOrThrow("code"));
                table.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                table.provinceid = cursor.getString(cursor.getColumnIndexOrThrow("provinceid"));
                list.add(table);
            }
            return list;
        } finally {
            cursor.close();
        }
    }
}
