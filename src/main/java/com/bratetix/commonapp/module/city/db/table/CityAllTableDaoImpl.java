/*
 * Supplies TableDaoImpl with the insert and select SQL for table_city_all, plus the two mappings
 * between a CityAllTable and a row.
 */
package com.bratetix.commonapp.module.city.db.table;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class CityAllTableDaoImpl extends TableDaoImpl<CityAllTable> implements CityAllTableDao {

    public CityAllTableDaoImpl(RoomDatabase roomDatabase) {
        // INSERT OR REPLACE means that inserting a row whose id already exists overwrites that row
        // instead of failing.
        super(roomDatabase, "INSERT OR REPLACE INTO `table_city_all` (`id`,`code`,`name`,`pinyin`,`cityid`) VALUES (?,?,?,?,?)",
                "SELECT * FROM table_city_all");
    }

    @Override
    void bind(SupportSQLiteStatement statement, CityAllTable table) {
        // Placeholders are 1-based and follow the column list: id, code, name, pinyin, cityid.
        statement.bindLong(1, table.id);
        CityDbUtil.bindText(statement, 2, table.code);
        CityDbUtil.bindText(statement, 3, table.name);
        CityDbUtil.bindText(statement, 4, table.pinyin);
        CityDbUtil.bindText(statement, 5, table.cityid);
    }

    @Override
    CityAllTable read(Cursor cursor) {
        CityAllTable table = new CityAllTable();
        // Columns are found by name, so the order SELECT * returns does not matter; a missing
        // column throws IllegalArgumentException.
        table.id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
        table.code = cursor.getString(cursor.getColumnIndexOrThrow("code"));
        table.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        table.pinyin = cursor.getString(cursor.getColumnIndexOrThrow("pinyin"));
        table.cityid = cursor.getString(cursor.getColumnIndexOrThrow("cityid"));
        return table;
    }
}
