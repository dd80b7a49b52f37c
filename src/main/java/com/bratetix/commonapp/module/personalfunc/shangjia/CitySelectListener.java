/*
 * Handles the two-level AddressPickerDialog, which is used when no area data is loaded. It formats
 * the province and city with no area through formatAddress, stores the result in the activity's
 * address field and shows it when the address view exists.
 */
package com.bratetix.commonapp.module.personalfunc.shangjia;

import com.bratetix.commonapp.module.city.db.table.CityTable;
import com.bratetix.commonapp.module.city.db.table.ProvinceTable;
import com.bratetix.commonapp.module.editinfo.dialog.AddressPickerDialog;

class CitySelectListener implements AddressPickerDialog.CityPickListener {
    final ShangJiaAuthActivity activity;

    CitySelectListener(ShangJiaAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCityPicked(ProvinceTable province, CityTable city) {
        activity.address = activity.formatAddress(province.name, city.name, null);
        if (activity.addressText != null) {
            activity.addressText.setText(activity.address);
        }
    }
}
