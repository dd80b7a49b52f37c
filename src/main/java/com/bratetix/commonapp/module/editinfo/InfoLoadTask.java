/*
 * Reads every province and city from the city database, groups each city under the province whose
 * id equals its province_id, and stores the province list and the province-to-cities map on the
 * activity for the hometown picker.
 */
package com.bratetix.commonapp.module.editinfo;

import com.bratetix.commonapp.module.city.db.CityDatabase;
import com.bratetix.commonapp.module.city.db.table.CityTable;
import com.bratetix.commonapp.module.city.db.table.ProvinceTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reads the provinces and their cities for the hometown picker off the main thread; a province
 * without cities is left out.
 */
class InfoLoadTask implements Runnable {
    final EditInfoActivity activity;

    InfoLoadTask(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CityDatabase database = CityDatabase.getInstance(activity.getApplication());
        List<ProvinceTable> provinces = database.getDatabase().provinceDao().findAll();
        List<CityTable> cities = database.getDatabase().cityDao().findAll();
        ArrayList<ProvinceTable> provinceList = new ArrayList<>();
        HashMap<ProvinceTable, ArrayList<CityTable>> cityMap = new HashMap<>();
        // If either query returns null, both results stay empty instead of being partly filled.
        if (provinces != null && cities != null) {
            for (ProvinceTable province : provinces) {
                ArrayList<CityTable> list = new ArrayList<>();
                // Each province scans the whole city list. With 30 provinces and 300 cities, that
                // is 9,000 comparisons.
                for (CityTable city : cities) {
                    if (city.province_id == province.id) {
                        list.add(city);
                    }
                }
                // Leaving out empty provinces keeps the picker's rule that each province has at
                // least one city.
                if (!list.isEmpty()) {
                    provinceList.add(province);
                    cityMap.put(province, list);
                }
            }
        }
        // Both fields get new objects, so a picker that already holds the old list and map keeps
        // them unchanged.
        activity.cityMap = cityMap;
        activity.provinceList = provinceList;
    }
}
