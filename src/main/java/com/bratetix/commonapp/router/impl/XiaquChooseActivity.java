/*
 * Requests the district list through CityDataLoader and receives it as a XiaQuListData event. Each
 * region_name is shown in a plain list. A tap posts the chosen City's code and name as XiaQuData
 * on the default EventBus, then closes the page. The places field ties a tapped row back to its
 * City, so it must always be the list the current adapter was built from.
 */
package com.bratetix.commonapp.router.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.city.list.CityDataLoader;
import com.bratetix.commonapp.module.login.role.XiaQuData;
import com.bratetix.commonapp.module.login.role.xiaqu.XiaQuListData;
import com.bratetix.commonapp.pojo.city.City;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * District (辖区) choice of the role verification pages; the choice is posted as XiaQuData.
 */
public class XiaquChooseActivity extends BaseTitleActivity implements AdapterView.OnItemClickListener {
    private ListView listView;
    /**
     * The list starts empty and the ListView starts with no adapter, so there are no rows to tap
     * until a list event arrives. Each event replaces the whole list.
     */
    private ArrayList<City> places = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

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
        new CityDataLoader(getApplication()).loadXiaQuList();
    }

    @Override
    public void onClick(View v) {
        // Only iv_back is registered with this listener, so every click here means back.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlaceList(XiaQuListData data) {
        // A null list becomes an empty one, giving no rows instead of a crash in the loop.
        places = data.list == null ? new ArrayList<City>() : data.list;
        ArrayList<String> names = new ArrayList<>();
        for (City city : places) {
            names.add(city.region_name);
        }
        // A new adapter is built for each event, which keeps the rows and places in step: position
        // n in the list is places.get(n).
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        XiaQuData data = new XiaQuData();
        // There is no clear row in this list, so isChoosed is always set to true.
        data.isChoosed = true;
        data.cityCode = places.get(position).code;
        data.cityName = places.get(position).region_name;
        EventBus.getDefault().post(data);
        finish();
    }
}
