/*
 * Writes a province and a city into the Room city database on a worker thread, then reads them
 * back. It checks the stored fields, and checks that inserting a second row with the same id
 * replaces the first.
 */
package com.bratetix.commonapp.module.city.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bratetix.commonapp.module.city.db.table.CityTable;
import com.bratetix.commonapp.module.city.db.table.ProvinceTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CityDatabaseTest {

    @Test
    public void provincesAndCitiesComeBackAsStoredAndARepeatedIdReplacesTheRow() throws Exception {
        final CityRoomDatabase db = CityDatabase.getInstance(RuntimeEnvironment.getApplication()).getDatabase();
        // Carries the two query results out of the anonymous class; join makes them visible to the
        // test thread. The casts below are unchecked.
        final Object[] out = new Object[2];
        // Room refuses queries on the main thread, as the app's loaders run them on workers
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                ProvinceTable p = new ProvinceTable();
                p.id = 1;
                p.name = "Guangdong";
                p.provinceid = "44";
                db.provinceDao().insert(p);
                CityTable c = new CityTable();
                c.id = 7;
                c.province_id = 1;
                c.name = "Shantou";
                db.cityDao().insert(c);
                // The same object, still with id 7, is inserted again with a new name and code;
                // the single city row found afterwards has both.
                c.name = "Guangzhou";
                c.code = "020";
                db.cityDao().insert(c);
                out[0] = db.provinceDao().findAll();
                out[1] = db.cityDao().findByProvinceId(1);
            }
        });
        worker.start();
        worker.join();
        List<ProvinceTable> provinces = (List<ProvinceTable>) out[0];
        List<CityTable> cities = (List<CityTable>) out[1];
        assertEquals("Guangdong", provinces.get(0).name);
        assertEquals("44", provinces.get(0).provinceid);
        // code was never set on the province, so it comes back null.
        assertNull(provinces.get(0).code);
        assertEquals(1, cities.size());
        assertEquals("Guangzhou", cities.get(0).name);
        assertEquals("020", cities.get(0).code);
    }
}
