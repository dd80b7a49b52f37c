/*
 * Fills the local city database from the web API and loads a place list for the UI. syncDatabase()
 * first tops up CityAllTable when it holds fewer than CITY_COUNT rows. Then, if table_city has
 * fewer than 362 rows, it fetches the province list and issues one city request per province,
 * inserting province and city rows with locally numbered ids. These requests are made one after
 * another through getSync. loadXiaQuList() instead sends a request with a callback,
 * XiaQuListCallback, which writes into the shared xiaQuData field and posts it on EventBus.
 */
package com.bratetix.commonapp.module.city.list;

import android.app.Application;

import com.google.gson.Gson;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.module.city.db.CityDatabase;
import com.bratetix.commonapp.module.city.db.table.CityAllTable;
import com.bratetix.commonapp.module.city.db.table.CityAllTableDao;
import com.bratetix.commonapp.module.city.db.table.CityDao;
import com.bratetix.commonapp.module.city.db.table.CityTable;
import com.bratetix.commonapp.module.city.db.table.ProvinceDao;
import com.bratetix.commonapp.module.city.db.table.ProvinceTable;
import com.bratetix.commonapp.module.login.role.xiaqu.XiaQuListData;
import com.bratetix.commonapp.pojo.city.City;
import com.bratetix.commonapp.pojo.city.CityListResponse;
import com.bratetix.commonapp.util.ExecuteResponse;
import com.bratetix.commonapp.util.HttpHelper;

import java.io.IOException;
import java.util.ArrayList;

import lib.okhttp.simple.HttpCallback;
import lib.okhttp.simple.RequestParam;

import org.greenrobot.eventbus.EventBus;

public class CityDataLoader {

    /**
     * Row count of CityAllTable below which syncDatabase() downloads the full city list again.
     */
    public static final int CITY_COUNT = 341;
    Application application;
    /**
     * Created by loadXiaQuList() and filled in place by XiaQuListCallback, which posts this same
     * instance each time.
     */
    XiaQuListData xiaQuData;

    public CityDataLoader(Application application) {
        this.application = application;
    }

    /**
     * Posts a fresh CityQueryData to the default EventBus; subscribers for that type are notified,
     * and nothing here waits for a reply.
     */
    public static void postCityQuery() {
        CityQueryData cityQueryData = new CityQueryData();
        EventBus.getDefault().post(cityQueryData);
    }

    private void syncDatabase() {
        ArrayList<CityTable> cityList;
        CityAllTableDao dao = CityDatabase.getInstance(application).getDatabase().cityAllTableDao();
        ArrayList<CityAllTable> list = (ArrayList<CityAllTable>) dao.findAll();
        // A null or short list triggers a full download; rows already present are not cleared
        // before the inserts below.
        if (list == null || list.size() < CITY_COUNT) {
            ExecuteResponse executeResponse = HttpHelper.getInstance(application).getSync(ApiUrls.WEB_HOST + "v5/region/cities?", (RequestParam) null, new CityListCallback(this));
            if (executeResponse != null) {
                String jsonStr = null;
                try {
                    // If reading the body fails, jsonStr stays null and this step is skipped,
                    // while the province step below still runs.
                    jsonStr = executeResponse.body().string();
                } catch (IOException e) {
                }
                if (jsonStr != null) {
                    Gson gson = new Gson();
                    try {
                        CityListResponse response = gson.fromJson(jsonStr, CityListResponse.class);
                        // getApi_code() is called on the parsed object directly, so an empty body
                        // (Gson returns null) or a missing code lands in the catch below and is
                        // reported through handleParseError.
                        if (response.getApi_code().equals("200")) {
                            if (response.data != null && response.data.size() != 0) {
                                long index = 1;
                                for (City city : response.data) {
                                    CityAllTable cityTable = new CityAllTable();

                                    cityTable.code = city.code;
                                    cityTable.name = city.region_name;
                                    cityTable.pinyin = city.pinyin;
                                    cityTable.cityid = city.id;
                                    // Local ids count from 1 in response order, e.g. three cities
                                    // get ids 1, 2, 3, while the server's id goes into cityid.
                                    cityTable.id = index;
                                    dao.insert(cityTable);
                                    index++;
                                }
                            }
                        }
                    } catch (Exception e) {
                        HttpHelper.getInstance(application).handleParseError(executeResponse.getCall(), jsonStr);
                    }
                }

            }
        }
        ProvinceDao provinceDao = CityDatabase.getInstance(application).getDatabase().provinceDao();
        CityDao cityDao = CityDatabase.getInstance(application).getDatabase().cityDao();
        cityList = (ArrayList<CityTable>) cityDao.findAll();
        // This check does not depend on the first step and runs even when the city list download
        // failed.
        if (cityList == null || cityList.size() < 362) {
            ExecuteResponse executeResponse = HttpHelper.getInstance(application).getSync(ApiUrls.WEB_HOST + "v5/region/province?", (RequestParam) null, new ProvinceListCallback(this));
            if (executeResponse != null) {
                String jsonStr = null;
                try {
                    jsonStr = executeResponse.body().string();
                } catch (IOException e) {
                }
                if (jsonStr == null) {
                    // These early returns end syncDatabase(), since nothing follows the province
                    // step.
                    return;
                }
                try {
                    Gson gson = new Gson();
                    ProvinceTable t;
                    CityListResponse response = gson.fromJson(jsonStr, CityListResponse.class);
                    if (!response.getApi_code().equals("200")) {
                        return;
                    }
                    if (response.data != null && response.data.size() != 0) {
                        long index = 1;
                        // cityid keeps counting across all provinces, so city row ids stay unique
                        // in the table: provinces with 3 and 2 cities give ids 1-3 with
                        // province_id 1, then 4-5 with province_id 2.
                        long cityid = 1;
                        for (City province : response.data) {
                            t = new ProvinceTable();
                            t.code = province.code;
                            t.name = province.region_name;
                            t.id = index;
                            t.provinceid = province.id;
                            provinceDao.insert(t);
                            index++;
                            String urlpath = ApiUrls.WEB_HOST + "v5/region/city/" + t.provinceid + "?";
                            ExecuteResponse executeResponse2 = HttpHelper.getInstance(application).getSync(urlpath, (RequestParam) null, new HttpCallback());
                            if (executeResponse2 != null) {
                                // An IOException from this body read is not caught by the inner
                                // try; it reaches the outer catch, which reports the province
                                // response and stops the loop over the remaining provinces.
                                String jsonStr2 = executeResponse2.body().string();
                                try {
                                    response = gson.fromJson(jsonStr2, CityListResponse.class);
                                    if (!response.getApi_code().equals("200")) {
                                        // A non-200 city response skips only this province; its
                                        // ProvinceTable row has already been inserted.
                                        continue;
                                    }
                                    if (response.data != null && response.data.size() != 0) {
                                        for (City city : response.data) {
                                            CityTable cityTable = new CityTable();

                                            cityTable.code = city.code;
                                            cityTable.name = city.region_name;
                                            // province_id links to the local ProvinceTable id
                                            // (t.id), not to the server's province id held in
                                            // t.provinceid.
                                            cityTable.province_id = t.id;
                                            cityTable.id = cityid;
                                            cityTable.cityid = city.id;
                                            cityDao.insert(cityTable);
                                            cityid++;
                                        }
                                    }
                                } catch (Exception e) {
                                    HttpHelper.getInstance(application).handleParseError(executeResponse2.getCall(), jsonStr2);
                                }

                            }
                        }
                    }


                } catch (Exception e) {
                    HttpHelper.getInstance(application).handleParseError(executeResponse.getCall(), jsonStr);
                }

            }
        }

    }

    /**
     * Runs the whole sync on the calling thread, so the caller waits until every request and
     * insert has finished.
     */
    public void startSync() {
        syncDatabase();
    }

    public void loadXiaQuList() {
        if (xiaQuData == null) {
            // xiaQuData has to exist before the request because the callback assigns its list
            // field directly; the same object is reused across calls.
            xiaQuData = new XiaQuListData();
        }
        HttpHelper.getInstance(application).request(ApiUrls.WEB_HOST + "v5/place/list?", null, new XiaQuListCallback(this));
    }
}
