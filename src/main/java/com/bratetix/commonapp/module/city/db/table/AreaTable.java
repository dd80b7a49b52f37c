package com.bratetix.commonapp.module.city.db.table;

/**
 * A county of a city, read from the bundled area json for the three-level picker.
 */
public class AreaTable {
    /**
     * Not a Room entity; CityRoomDatabase has no table for it.
     */
    public String code;
    public String name;
}
