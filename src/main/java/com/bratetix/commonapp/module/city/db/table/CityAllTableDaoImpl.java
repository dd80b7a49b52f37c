package com.bratetix.commonapp.module.city.db.table;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class CityAllTableDaoImpl implements CityAllTableDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<CityAllTable> insertionAdapter;

    public CityAllTableDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<CityAllTable>(roomDatabase) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `table_city_all` (`id`,`code`,`name`,`pinyin`,`cityid`) VALUES (?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, CityAllTable table) {
                statement.bindLong(1, table.id);
                CityDbUtil.bindText(statement, 2, table.code);
                CityDbUtil.bindText(statement, 3, table.name);
                CityDbUtil.bindText(statement, 4, table.pinyin);
                CityDbUtil.bindText(statement, 5, table.cityid);
            }
        };
    }

    @Override
    public long insert(CityAllTable cityAllTable) {
        return CityDbUtil.insert(database, insertionAdapter, cityAllTable);
    }

    @Override
    public List<CityAllTable> findAll() {
        Cursor cursor = CityDbUtil.query(database, "SELECT * FROM table_city_all");
        try {
            List<CityAllTable> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                CityAllTable table = new CityAllTable();
                table.id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                table.code = cursor.getString(cursor.getColumnIndexOrThrow("code"));
                table.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                table.pinyin = cursor.getString(cursor.getColumnIndexOrThrow("pinyin"));
                table.cityid = cursor.getString(cursor.getColumnIndexOrThrow("cityid"));
                list.add(table);
            }
            return list;
        } finally {
            cursor.close();
        }
    }
}
