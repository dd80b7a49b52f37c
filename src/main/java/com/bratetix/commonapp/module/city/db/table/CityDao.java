/*
 * Declares storage and lookup of city rows: insert, update, read all, count, and filtering by the
 * province's local id.
 */
package com.bratetix.commonapp.module.city.db.table;

import java.util.List;

public interface CityDao {
    long insert(CityTable cityTable);

    void update(CityTable cityTable);

    List<CityTable> findAll();

    int count();

    List<CityTable> findByProvinceId(long provinceId);
}
