/*
 * Lazily builds one Room database, named citydb, for CityRoomDatabase and hands out that same
 * instance on every later call.
 */
package com.bratetix.commonapp.module.city.db;

import android.app.Application;

import androidx.room.Room;

/**
 * Holds the one city database of the app (provinces, cities, the flat city list).
 */
public class CityDatabase {
    private static CityDatabase instance;
    private final CityRoomDatabase database;

    private CityDatabase(Application application) {
        // With no migration given, a schema version change drops and recreates the tables, losing
        // the stored cities.
        database = Room.databaseBuilder(application, CityRoomDatabase.class, "citydb")
                .fallbackToDestructiveMigration()
                .build();
    }

    /**
     * synchronized stops two threads from building two instances; the application passed on later
     * calls is ignored.
     */
    public static synchronized CityDatabase getInstance(Application application) {
        if (instance == null) {
            instance = new CityDatabase(application);
        }
        return instance;
    }

    public CityRoomDatabase getDatabase() {
        return database;
    }
}
