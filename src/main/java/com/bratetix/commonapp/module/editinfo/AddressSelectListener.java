/*
 * Copies the names of the picked province and city into the activity's saveParams, then saves the
 * user info.
 */
package com.bratetix.commonapp.module.editinfo;

import com.bratetix.commonapp.module.city.db.table.CityTable;
import com.bratetix.commonapp.module.city.db.table.ProvinceTable;
import com.bratetix.commonapp.module.editinfo.dialog.AddressPickerDialog;

/**
 * The picked province and city become the hometown and are saved.
 */
class AddressSelectListener implements AddressPickerDialog.CityPickListener {
    final EditInfoActivity activity;

    AddressSelectListener(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCityPicked(ProvinceTable province, CityTable city) {
        // Both arguments must be non-null, since their names are read directly.
        activity.saveParams.province = province.name;
        activity.saveParams.city = city.name;
        // Both names are set before the save, so one request carries them together.
        activity.saveUserInfo();
    }
}
