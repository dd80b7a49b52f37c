/*
 * Turns a CityTable into one row of table_city for Room's insertion adapter. createQuery supplies
 * the statement, and bind fills its six placeholders: the two long columns directly, and the four
 * text columns through CityDbUtil.bindText so that null fields are stored as NULL.
 */
package com.bratetix.commonapp.module.city.db.table;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Binds one CityTable into an INSERT OR REPLACE; bind indices follow the column order of createQuery().
 */
class CityTableInsertionAdapter extends EntityInsertionAdapter<CityTable> {
    final CityTableDaoImpl dao;

    CityTableInsertionAdapter(CityTableDaoImpl cityTableDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.dao = cityTableDaoImpl;
    }

    @Override
    public String createQuery() {
        // With OR REPLACE, a row whose id already exists overwrites the stored row instead of
        // failing on the primary key.
        return "INSERT OR REPLACE INTO `table_city` (`id`,`province_id`,`province_name`,`name`,`code`,`cityid`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, CityTable cityTable) {
        // id and province_id are primitive longs, so these two slots are never NULL.
        statement.bindLong(1, cityTable.id);
        statement.bindLong(2, cityTable.province_id);
        CityDbUtil.bindText(statement, 3, cityTable.province_name);
        CityDbUtil.bindText(statement, 4, cityTable.name);
        CityDbUtil.bindText(statement, 5, cityTable.code);
        CityDbUtil.bindText(statement, 6, cityTable.cityid);
    }
}
