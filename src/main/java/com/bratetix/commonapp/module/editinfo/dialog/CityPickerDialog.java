/*
 * Three wheels for choosing a province, a city and an area, fed by setData with a province list
 * and two maps: one from each province to its cities and one from each city to its areas. The
 * province and city wheels are tied to the next wheel and its map through linkWheel and linkData.
 * Per-wheel select listeners keep the three selected fields current. Confirm passes those fields
 * to OnCityPickedListener, and any click closes the dialog. Data may be supplied before or after
 * the dialog is built.
 */
package com.bratetix.commonapp.module.editinfo.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.city.db.table.AreaTable;
import com.bratetix.commonapp.module.city.db.table.CityTable;
import com.bratetix.commonapp.module.city.db.table.ProvinceTable;
import com.bratetix.commonbase.base.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.HashMap;

import lib.wheelview.one.adapter.WheelBaseAdapter;
import lib.wheelview.one.widget.WheelItemView;
import lib.wheelview.one.widget.WheelView;

public class CityPickerDialog extends BaseDialog {
    private TextView cancelView;
    private TextView confirmView;
    private WheelView provinceWheel;
    private WheelView cityWheel;
    private WheelView areaWheel;
    /**
     * Package-private so the select listeners can write them; null until data is applied, then set
     * to the first entries.
     */
    ProvinceTable selectedProvince;
    CityTable selectedCity;
    AreaTable selectedArea;

    private ArrayList<ProvinceTable> provinces;
    /**
     * Lookups use the selected items as keys, so each province must map to a non-empty city list
     * and each first city to a non-empty area list, since setup reads get(0) from them.
     */
    private HashMap<ProvinceTable, ArrayList<CityTable>> cityMap;
    private HashMap<CityTable, ArrayList<AreaTable>> areaMap;
    private OnCityPickedListener cityListener;

    public interface OnCityPickedListener {
        /**
         * 点击确定后，城市选择结果都在参数里显示
         */
        void onCityPicked(ProvinceTable province, CityTable city, AreaTable area);
    }

    public CityPickerDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_confirm) {
            if (cityListener != null) {
                // Reports whatever the fields hold, which is null for all three if no data was
                // ever set.
                cityListener.onCityPicked(selectedProvince, selectedCity, selectedArea);
            }
        }
        // Cancel and confirm both end here, so either button closes the dialog.
        cancel();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        confirmView = (TextView) findViewById(R.id.tv_confirm);
        provinceWheel = (WheelView) findViewById(R.id.wv_province);
        cityWheel = (WheelView) findViewById(R.id.wv_city);
        areaWheel = (WheelView) findViewById(R.id.wv_area);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(1, 0, Gravity.BOTTOM);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_cityz);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);

        provinceWheel.setOnWheelItemSelectedListener(new ProvinceSelectListener(this));
        cityWheel.setOnWheelItemSelectedListener(new CitySelectListener(this));
        areaWheel.setOnWheelItemSelectedListener(new AreaSelectListener(this));
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Each wheel shows five rows.
        provinceWheel.setWheelSize(5);
        cityWheel.setWheelSize(5);
        areaWheel.setWheelSize(5);
        // Without data, the wheels stay empty until setData is called.
        if (provinces != null) {
            provinceWheel.setWheelAdapter(new ProvinceAdapter(getActivity()));// 文本数据源
            cityWheel.setWheelAdapter(new CityAdapter(getActivity())); // 文本数据源
            areaWheel.setWheelAdapter(new AreaAdapter(getActivity())); // 文本数据源
            provinceWheel.setWheelData(provinces);  // 数据集合
            // The fields are seeded directly, so confirming without touching a wheel reports
            // province 0, its first city and that city's first area.
            selectedProvince = provinces.get(0);
            provinceWheel.setSelection(0);
            cityWheel.setWheelData(cityMap.get(selectedProvince));  // 数据集合
            selectedCity = cityMap.get(selectedProvince).get(0);

            cityWheel.setSelection(0);
            provinceWheel.linkWheel(cityWheel);
            provinceWheel.linkData(cityMap);

            areaWheel.setWheelData(areaMap.get(selectedCity));
            selectedArea = areaMap.get(selectedCity).get(0);
            areaWheel.setSelection(0);
            cityWheel.linkWheel(areaWheel);
            cityWheel.linkData(areaMap);
        }


        WheelView.WheelStyle style = new WheelView.WheelStyle();
        style.backgroundColor = getContext().getResources().getColor(R.color.transparent);
        style.selectedTextColor = getContext().getResources().getColor(R.color.btn_color_no);
        style.textColor = getContext().getResources().getColor(R.color.common_txt_2);
        provinceWheel.setStyle(style);
        cityWheel.setStyle(style);
        areaWheel.setStyle(style);

    }

    /**
     * Builds its own WheelItemView showing the province name and reuses convertView when one is
     * given; the city and area adapters only supply item text.
     */
    private class ProvinceAdapter extends WheelBaseAdapter<ProvinceTable> {
        private Context context;

        public ProvinceAdapter(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public View getItemView(int position, View convertView, ViewGroup parentView) {
            if (convertView == null) {
                convertView = new WheelItemView(context);
            }

            ((WheelItemView) convertView).setText(((ProvinceTable) getItem(position)).name);
            return convertView;
        }
    }

    private class CityAdapter extends WheelBaseAdapter<CityTable> {
        public CityAdapter(Context context) {
            super(context);
        }

        @Override
        public String getItemText(CityTable cityTable) {
            return cityTable.name;
        }
    }

    private class AreaAdapter extends WheelBaseAdapter<AreaTable> {
        public AreaAdapter(Context context) {
            super(context);
        }

        @Override
        public String getItemText(AreaTable areaTable) {
            return areaTable.name;
        }
    }

    public CityPickerDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected CityPickerDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Stores the caller's list and maps as references, not copies.
     */
    public void setData(ArrayList<ProvinceTable> provinces, HashMap<ProvinceTable, ArrayList<CityTable>> map, HashMap<CityTable, ArrayList<AreaTable>> areaMap) {
        this.provinces = provinces;
        this.cityMap = map;
        this.areaMap = areaMap;

        // A null wheel means the dialog is not built yet, so afterOnCreate will apply the data.
        // Like afterOnCreate, this path presets selectedProvince, selectedCity and
        // selectedArea to the first entries.
        if (provinceWheel != null) {
            provinceWheel.setWheelAdapter(new ProvinceAdapter(getActivity()));// 文本数据源
            cityWheel.setWheelAdapter(new CityAdapter(getActivity())); // 文本数据源
            areaWheel.setWheelAdapter(new AreaAdapter(getActivity())); // 文本数据源
            // On this path, only the province wheel gets data directly; the city and area wheels
            // are tied to it by the links set below.
            provinceWheel.setWheelData(this.provinces);  // 数据集合
            selectedProvince = this.provinces.get(0);
            selectedCity = this.cityMap.get(selectedProvince).get(0);
            selectedArea = this.areaMap.get(selectedCity).get(0);

            provinceWheel.linkWheel(cityWheel);
            provinceWheel.linkData(this.cityMap);

            cityWheel.linkWheel(areaWheel);
            cityWheel.linkData(this.areaMap);

        }

    }

    /**
     * Replaces any earlier listener; with null, confirm just closes the dialog.
     */
    public void setOnCityPickedListener(OnCityPickedListener l) {
        this.cityListener = l;
    }
}
