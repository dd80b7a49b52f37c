/*
 * Receives the province and city chosen in the two-level address dialog, then stores their joined
 * form in the activity's areaAddress and shows the same string in addressText.
 */
package com.bratetix.commonapp.module.login.role;

import com.bratetix.commonapp.module.city.db.table.CityTable;
import com.bratetix.commonapp.module.city.db.table.ProvinceTable;
import com.bratetix.commonapp.module.editinfo.dialog.AddressPickerDialog;

/**
 * Two-level picker callback over the database lists; there is no area level.
 */
class AddressPickedListener implements AddressPickerDialog.CityPickListener {
    final RoleYuShangNextActivity activity;

    AddressPickedListener(RoleYuShangNextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCityPicked(ProvinceTable province, CityTable city) {
        // Passes null as the area because this dialog yields no third level.
        activity.areaAddress = activity.buildFullAddress(province.name, city.name, null);
        activity.addressText.setText(activity.areaAddress);
    }
}
