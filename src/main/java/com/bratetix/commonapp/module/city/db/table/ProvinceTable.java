package com.bratetix.commonapp.module.city.db.table;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A province; id is local, provinceid the server's id.
 */
@Entity(tableName = "table_province")
public class ProvinceTable {
    /**
     * Inserting a row with this id replaces the existing one.
     */
    @PrimaryKey
    public long id;
    public String code;
    public String name;
    public String provinceid;
}
