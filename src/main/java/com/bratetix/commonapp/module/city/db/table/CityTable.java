package com.bratetix.commonapp.module.city.db.table;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A city of a province; province_id is the local id of its ProvinceTable row.
 */
@Entity(tableName = "table_city")
public class CityTable {
    /**
     * This is the local id; inserting a row with an existing id replaces that row.
     */
    @PrimaryKey
    public long id;
    public long province_id;
    public String province_name;
    public String name;
    public String code;
    public String cityid;
}
