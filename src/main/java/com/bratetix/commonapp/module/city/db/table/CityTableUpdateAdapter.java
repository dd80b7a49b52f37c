package com.bratetix.commonapp.module.city.db.table;

import androidx.room.RoomDatabase;

/**
 * Binds one CityTable into a single-row UPDATE keyed on id; placeholder order in c() must match
 * the bind indices in a(...).
 */
class CityTableUpdateAdapter extends androidx.room.i<CityTable> {
    final CityTableDaoImpl dao;

    CityTableUpdateAdapter(CityTableDaoImpl cityTableDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.dao = cityTableDaoImpl;
    }

    @Override
    public String c() {
        // OR REPLACE lets the update overwrite a row whose new values would collide with another
        // row's unique key instead of failing.
        return "UPDATE OR REPLACE `table_city` SET `id` = ?,`province_id` = ?,`province_name` = ?,`name` = ?,`code` = ?,`cityid` = ? WHERE `id` = ?";
    }

    @Override
    public void a(a.j.a.h statement, CityTable cityTable) {
        // Index 1 sets the new id and index 7 selects the row by the same id, so an update never
        // moves a row to another id.
        statement.a(1, cityTable.id);
        statement.a(2, cityTable.province_id);
        // Nullable text columns are bound as SQL NULL rather than skipped, so a null field clears
        // the stored value.
        if (cityTable.province_name == null) {
            statement.e(3);
        } else {
            statement.a(3, cityTable.province_name);
        }
        if (cityTable.name == null) {
            statement.e(4);
        } else {
            statement.a(4, cityTable.name);
        }
        if (cityTable.code == null) {
            statement.e(5);
        } else {
            statement.a(5, cityTable.code);
        }
        if (cityTable.cityid == null) {
            statement.e(6);
        } else {
            statement.a(6, cityTable.cityid);
        }
        statement.a(7, cityTable.id);
    }
}
