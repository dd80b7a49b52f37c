package com.bratetix.commonapp.module.city.db.table;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One row of the flat list of all cities.
 */
@Entity(tableName = "table_city_all")
public class CityAllTable {
    /**
     * Set by hand, not generated; inserting a row with an existing id replaces that row.
     */
    @PrimaryKey
    public long id;
    public String code;
    public String name;
    public String pinyin;
    public String cityid;
}
