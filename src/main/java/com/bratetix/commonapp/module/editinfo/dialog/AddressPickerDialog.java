/*
 * A bottom dialog for picking a hometown. setData supplies the provinces and a map from each
 * province to its cities. afterOnCreate fills the province wheel, fills the city wheel with the
 * first province's cities, and links the two so that turning the province wheel swaps in that
 * province's cities from the map. The wheels are filled only in afterOnCreate, so data passed to
 * setData after that never reaches them. On confirm, the items the two wheels show go to the
 * listener, and every click ends by closing the dialog.
 */
package com.bratetix.commonapp.module.editinfo.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.city.db.table.CityTable;
import com.bratetix.commonapp.module.city.db.table.ProvinceTable;
import com.bratetix.commonbase.base.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.HashMap;

import lib.wheelview.one.adapter.WheelBaseAdapter;
import lib.wheelview.one.widget.WheelView;

/**
 * Bottom sheet with two linked wheels, province and city; confirm reports what the wheels show.
 * Every province must have at least one city.
 */
public class AddressPickerDialog extends BaseDialog {
    private TextView cancelView;
    private TextView confirmView;
    private WheelView provinceWheel;
    private WheelView cityWheel;
    private ArrayList<ProvinceTable> provinces;
    /**
     * Keyed by the same ProvinceTable objects that provinces holds. Each value is the list the
     * city wheel shows while that province is selected.
     */
    private HashMap<ProvinceTable, ArrayList<CityTable>> cityMap;
    private CityPickListener listener;

    public interface CityPickListener {
        void onCityPicked(ProvinceTable province, CityTable city);
    }

    public AddressPickerDialog(Context context) {
        super(context);
    }

    public void setData(ArrayList<ProvinceTable> provinces, HashMap<ProvinceTable, ArrayList<CityTable>> cityMap) {
        this.provinces = provinces;
        this.cityMap = cityMap;
    }

    public void setListener(CityPickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_cityz);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        confirmView = (TextView) findViewById(R.id.tv_confirm);
        provinceWheel = (WheelView) findViewById(R.id.wv_province);
        cityWheel = (WheelView) findViewById(R.id.wv_city);
        // The layout's third wheel, for areas, is hidden because only a province and a city are
        // picked.
        findViewById(R.id.wv_area).setVisibility(View.GONE);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(1, 0, Gravity.BOTTOM);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        provinceWheel.setWheelSize(5);
        cityWheel.setWheelSize(5);
        // With a null or empty province list, no adapter or data is set on either wheel.
        if (provinces != null && !provinces.isEmpty()) {
            provinceWheel.setWheelAdapter(new NameAdapter(getContext()));
            cityWheel.setWheelAdapter(new NameAdapter(getContext()));
            provinceWheel.setWheelData(provinces);
            provinceWheel.setSelection(0);
            // The city wheel starts on the first province's cities, to match the province wheel's
            // selection of 0.
            cityWheel.setWheelData(cityMap.get(provinces.get(0)));
            cityWheel.setSelection(0);
            provinceWheel.linkWheel(cityWheel);
            // linkData gives the linked city wheel the map from which it takes each province's
            // city list.
            provinceWheel.linkData(cityMap);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Confirm reports only when a listener is set and provinces was given. Cancel reports
        // nothing, and both clicks close the dialog.
        if (v.getId() == R.id.tv_confirm && listener != null && provinces != null) {
            listener.onCityPicked((ProvinceTable) provinceWheel.getSelectionItem(), (CityTable) cityWheel.getSelectionItem());
        }
        cancel();
    }

    private static class NameAdapter extends WheelBaseAdapter<Object> {
        NameAdapter(Context context) {
            super(context);
        }

        @Override
        public String getItemText(Object item) {
            // One adapter type serves both wheels, so the text depends on the item's class; any
            // item that is not a ProvinceTable is cast to CityTable.
            return item instanceof ProvinceTable ? ((ProvinceTable) item).name : ((CityTable) item).name;
        }
    }
}
