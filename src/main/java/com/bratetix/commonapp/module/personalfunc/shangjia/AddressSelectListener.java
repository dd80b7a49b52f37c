/*
 * Receives a province, city and area from the three-level CityPickerDialog and joins their names
 * with the activity's formatAddress. It stores the result in the activity's address field, which
 * validation and submission read, and shows it when the address view exists.
 */
package com.bratetix.commonapp.module.personalfunc.shangjia;

import com.bratetix.commonapp.module.city.db.table.AreaTable;
import com.bratetix.commonapp.module.city.db.table.CityTable;
import com.bratetix.commonapp.module.city.db.table.ProvinceTable;
import com.bratetix.commonapp.module.editinfo.dialog.CityPickerDialog;

class AddressSelectListener implements CityPickerDialog.OnCityPickedListener {
    final ShangJiaAuthActivity activity;

    AddressSelectListener(ShangJiaAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCityPicked(ProvinceTable province, CityTable city, AreaTable area) {
        activity.address = activity.formatAddress(province.name, city.name, area.name);
        if (activity.addressText != null) {
            activity.addressText.setText(activity.address);
        }
    }
}
