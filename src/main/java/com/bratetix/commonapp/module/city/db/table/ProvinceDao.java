/*
 * Declares storing province rows and reading all of them back.
 */
package com.bratetix.commonapp.module.city.db.table;

import java.util.List;

public interface ProvinceDao {
    long insert(ProvinceTable provinceTable);

    List<ProvinceTable> findAll();
}
