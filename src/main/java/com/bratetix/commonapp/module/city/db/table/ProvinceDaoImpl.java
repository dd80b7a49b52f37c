/*
 * Implements the province DAO on top of TableDaoImpl. It passes the insert and select SQL up to
 * the base class and says how a ProvinceTable fills the insert's four placeholders. It also says
 * how one cursor row is turned back into a ProvinceTable.
 */
package com.bratetix.commonapp.module.city.db.table;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ProvinceDaoImpl extends TableDaoImpl<ProvinceTable> implements ProvinceDao {

    public ProvinceDaoImpl(RoomDatabase roomDatabase) {
        super(roomDatabase, "INSERT OR REPLACE INTO `table_province` (`id`,`code`,`name`,`provinceid`) VALUES (?,?,?,?)",
                "SELECT * FROM table_province");
    }

    @Override
    void bind(SupportSQLiteStatement statement, ProvinceTable table) {
        // Placeholders 1 to 4 are id, code, name and provinceid, matching the column list given to
        // the super constructor.
        statement.bindLong(1, table.id);
        CityDbUtil.bindText(statement, 2, table.code);
        CityDbUtil.bindText(statement, 3, table.name);
        CityDbUtil.bindText(statement, 4, table.provinceid);
    }

    @Override
    ProvinceTable read(Cursor cursor) {
        ProvinceTable table = new ProvinceTable();
        // Columns are found by name, so the column order of SELECT * does not matter. A missing
        // column makes getColumnIndexOrThrow throw IllegalArgumentException.
        table.id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
        table.code = cursor.getString(cursor.getColumnIndexOrThrow("code"));
        table.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        table.provinceid = cursor.getString(cursor.getColumnIndexOrThrow("provinceid"));
        return table;
    }
}
