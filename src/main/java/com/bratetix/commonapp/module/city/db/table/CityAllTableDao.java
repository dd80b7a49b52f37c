/*
 * Declares the two operations on the flat city table: inserting one row and reading every row.
 */
package com.bratetix.commonapp.module.city.db.table;

import java.util.List;

public interface CityAllTableDao {
    long insert(CityAllTable cityAllTable);

    List<CityAllTable> findAll();
}
