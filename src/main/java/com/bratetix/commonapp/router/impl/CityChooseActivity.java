/*
 * City picker. It reads every stored city on a background thread and shows them with an "all
 * cities" entry on top. A tap posts a ChooseCityData event on the default EventBus and closes the
 * page. List positions are shifted by one against the cities list because of the added first
 * entry. If the table is empty, a city sync is requested, but the list shown is not refreshed by
 * this page.
 */
package com.bratetix.commonapp.router.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.city.activity.ChooseCityData;
import com.bratetix.commonapp.module.city.db.CityDatabase;
import com.bratetix.commonapp.module.city.db.table.CityAllTable;
import com.bratetix.commonapp.module.city.list.CityDataLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * City choice: the first row means all cities (no choice), the others are the stored cities. The
 * choice is posted as ChooseCityData. With no cities stored yet, the city sync is started.
 */
public class CityChooseActivity extends BaseTitleActivity implements AdapterView.OnItemClickListener {
    private ListView listView;
    /**
     * Starts empty so that a tap before the query returns does not meet a null list. Until
     * showCities runs, the adapter is unset and there is nothing to tap.
     */
    private List<CityAllTable> cities = new ArrayList<>();

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_choose_list);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        listView = (ListView) findViewById(R.id.lv_list);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        findViewById(R.id.iv_back).setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The database query runs off the UI thread. The result is handed back with runOnUiThread
        // because the ListView may only be touched on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<CityAllTable> found = CityDatabase.getInstance(getApplication()).getDatabase().cityAllTableDao().findAll();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showCities(found);
                    }
                });
            }
        }).start();
    }

    final void showCities(List<CityAllTable> found) {
        cities = found;
        // An empty table triggers CityDataLoader. The list built below then holds only the "all
        // cities" entry, since nothing here reloads once the sync completes.
        if (cities.isEmpty()) {
            CityDataLoader.postCityQuery();
        }
        ArrayList<String> names = new ArrayList<>();
        // This entry occupies position 0, which is why onItemClick subtracts one.
        names.add(getString(R.string.entry_city_all));
        for (CityAllTable city : cities) {
            names.add(city.name);
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ChooseCityData data = new ChooseCityData();
        // Position 0 leaves the ChooseCityData fields at their defaults, meaning no city chosen.
        // For example, position 3 reads cities.get(2), the third stored city.
        if (position > 0) {
            CityAllTable city = cities.get(position - 1);
            data.isChoosed = true;
            data.cityCode = city.code;
            data.cityName = city.name;
        }
        // The choice travels by EventBus, not by setResult. The caller must be registered for
        // ChooseCityData to receive it.
        EventBus.getDefault().post(data);
        finish();
    }
}
