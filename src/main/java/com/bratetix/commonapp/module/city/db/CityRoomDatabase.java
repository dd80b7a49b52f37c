/*
 * Declares the Room database of three entities (provinces, cities and the flat all-city list) at
 * schema version 1, with one DAO accessor per table for Room to implement.
 */
package com.bratetix.commonapp.module.city.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.bratetix.commonapp.module.city.db.table.CityAllTable;
import com.bratetix.commonapp.module.city.db.table.CityAllTableDao;
import com.bratetix.commonapp.module.city.db.table.CityDao;
import com.bratetix.commonapp.module.city.db.table.CityTable;
import com.bratetix.commonapp.module.city.db.table.ProvinceDao;
import com.bratetix.commonapp.module.city.db.table.ProvinceTable;

/**
 * exportSchema = false keeps Room from writing a schema file; raising version without a migration
 * triggers the destructive fallback set in CityDatabase.
 */
@Database(entities = {ProvinceTable.class, CityTable.class, CityAllTable.class}, version = 1, exportSchema = false)
public abstract class CityRoomDatabase extends RoomDatabase {
    public abstract ProvinceDao provinceDao();

    public abstract CityDao cityDao();

    public abstract CityAllTableDao cityAllTableDao();
}
