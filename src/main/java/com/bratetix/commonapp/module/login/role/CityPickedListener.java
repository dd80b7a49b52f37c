/*
 * Receives the province, city and area chosen in the three-level picker dialog, stores their
 * joined form in the activity's areaAddress field and shows the same string in addressText.
 */
package com.bratetix.commonapp.module.login.role;

import com.bratetix.commonapp.module.city.db.table.AreaTable;
import com.bratetix.commonapp.module.city.db.table.CityTable;
import com.bratetix.commonapp.module.city.db.table.ProvinceTable;
import com.bratetix.commonapp.module.editinfo.dialog.CityPickerDialog;

/**
 * Three-level picker callback: keeps the joined address that step one checks.
 */
class CityPickedListener implements CityPickerDialog.OnCityPickedListener {
    final RoleYuShangNextActivity activity;

    CityPickedListener(RoleYuShangNextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCityPicked(ProvinceTable province, CityTable city, AreaTable area) {
        // Reads area.name directly, so the dialog must deliver a non-null area.
        activity.areaAddress = activity.buildFullAddress(province.name, city.name, area.name);
        activity.addressText.setText(activity.areaAddress);
    }
}
