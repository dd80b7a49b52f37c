/*
 * Supplies the UPDATE statement and its bindings that CityTableDaoImpl.update() runs through
 * handle(), rewriting every column of the CityTable row whose id matches.
 */
package com.bratetix.commonapp.module.city.db.table;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Binds one CityTable into a single-row UPDATE keyed on id; placeholder order in createQuery() must
 * match the bind indices in bind(...).
 */
class CityTableUpdateAdapter extends EntityDeletionOrUpdateAdapter<CityTable> {
    final CityTableDaoImpl dao;

    CityTableUpdateAdapter(CityTableDaoImpl cityTableDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.dao = cityTableDaoImpl;
    }

    @Override
    public String createQuery() {
        // With OR REPLACE, if the new values break a uniqueness constraint, SQLite deletes the
        // conflicting rows instead of failing; id is written back to its own value.
        return "UPDATE OR REPLACE `table_city` SET `id` = ?,`province_id` = ?,`province_name` = ?,`name` = ?,`code` = ?,`cityid` = ? WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, CityTable cityTable) {
        statement.bindLong(1, cityTable.id);
        statement.bindLong(2, cityTable.province_id);
        // String fields go through bindNull when null, so a missing name or code is stored as SQL
        // NULL instead of being passed to bindString.
        if (cityTable.province_name == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, cityTable.province_name);
        }
        if (cityTable.name == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, cityTable.name);
        }
        if (cityTable.code == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, cityTable.code);
        }
        if (cityTable.cityid == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, cityTable.cityid);
        }
        // Index 7 fills the WHERE clause with the same id bound at index 1, e.g. id 5 gives SET id
        // = 5 ... WHERE id = 5.
        statement.bindLong(7, cityTable.id);
    }
}
