/*
 * Implements CityRoomDatabase for Room. createOpenHelper supplies the SQL that creates and drops
 * the three tables, and createInvalidationTracker names them for change tracking. clearAllTables
 * empties them in one transaction, and each DAO accessor builds its implementation once and reuses
 * it. The open helper is built from the DatabaseConfiguration that the builder passes in, so the
 * file name and helper factory come from CityDatabase.
 */
package com.bratetix.commonapp.module.city.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.bratetix.commonapp.module.city.db.table.CityAllTableDao;
import com.bratetix.commonapp.module.city.db.table.CityAllTableDaoImpl;
import com.bratetix.commonapp.module.city.db.table.CityDao;
import com.bratetix.commonapp.module.city.db.table.CityTableDaoImpl;
import com.bratetix.commonapp.module.city.db.table.ProvinceDao;
import com.bratetix.commonapp.module.city.db.table.ProvinceDaoImpl;

/**
 * The implementation Room's builder looks up by name (CityRoomDatabase + "_Impl").
 */
public final class CityRoomDatabase_Impl extends CityRoomDatabase {
    private volatile ProvinceDao provinceDao;
    private volatile CityDao cityDao;
    private volatile CityAllTableDao cityAllTableDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(1) carries version 1, matching the @Database version; the two strings after the
        // delegate are the identity and legacy hashes that RoomOpenHelper compares with those
        // stored in an existing database on open.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            protected void createAllTables(SupportSQLiteDatabase db) {
                // Each column list must match its entity's fields and its DAO's insert statement;
                // IF NOT EXISTS makes running this again harmless.
                db.execSQL("CREATE TABLE IF NOT EXISTS `table_province` (`id` INTEGER NOT NULL, `code` TEXT, `name` TEXT, `provinceid` TEXT, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `table_city` (`id` INTEGER NOT NULL, `province_id` INTEGER NOT NULL, `province_name` TEXT, `name` TEXT, `code` TEXT, `cityid` TEXT, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `table_city_all` (`id` INTEGER NOT NULL, `code` TEXT, `name` TEXT, `pinyin` TEXT, `cityid` TEXT, PRIMARY KEY(`id`))");
            }

            @Override
            protected void dropAllTables(SupportSQLiteDatabase db) {
                // Used on destructive migration: dropping every table and then running
                // createAllTables leaves an empty schema.
                db.execSQL("DROP TABLE IF EXISTS `table_province`");
                db.execSQL("DROP TABLE IF EXISTS `table_city`");
                db.execSQL("DROP TABLE IF EXISTS `table_city_all`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            protected void onOpen(SupportSQLiteDatabase db) {
                // Runs on every open so the invalidation tracker sets up its bookkeeping before
                // any observer watches the tables.
                internalInitInvalidationTracker(db);
            }
        }, "city_db_1", "city_db_1");
        // The factory opens the file named in configuration.name, which is citydb from
        // CityDatabase, with the Room helper as its callback.
        SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(openHelper)
                .build();
        return configuration.sqliteOpenHelperFactory.create(sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Lists the same three tables as createAllTables so observers can watch each one.
        return new InvalidationTracker(this, "table_province", "table_city", "table_city_all");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, since the deletes block.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        // endTransaction sits in finally: if any DELETE throws, setTransactionSuccessful is
        // skipped and all three deletes roll back together.
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `table_province`");
            db.execSQL("DELETE FROM `table_city`");
            db.execSQL("DELETE FROM `table_city_all`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    /**
     * synchronized with the volatile fields means each DAO is built once and shared; every
     * implementation gets this database to run its statements.
     */
    @Override
    public synchronized ProvinceDao provinceDao() {
        if (provinceDao == null) {
            provinceDao = new ProvinceDaoImpl(this);
        }
        return provinceDao;
    }

    @Override
    public synchronized CityDao cityDao() {
        if (cityDao == null) {
            cityDao = new CityTableDaoImpl(this);
        }
        return cityDao;
    }

    @Override
    public synchronized CityAllTableDao cityAllTableDao() {
        if (cityAllTableDao == null) {
            cityAllTableDao = new CityAllTableDaoImpl(this);
        }
        return cityAllTableDao;
    }
}
