package com.bratetix.commonapp.module.editinfo.dialog;

import com.bratetix.commonapp.module.city.db.table.CityTable;

import lib.wheelview.one.widget.WheelView;

/**
 * Tracks the city wheel's current item so the confirm button can report it.
 */
class CitySelectListener implements WheelView.OnWheelItemSelectedListener<CityTable> {
    final CityPickerDialog picker;

    CitySelectListener(CityPickerDialog picker) {
        this.picker = picker;
    }

    /**
     * Keeps only the latest item and ignores the position; nothing is reported until the confirm
     * button reads this field.
     */
    @Override
    public void onItemSelected(int postion, CityTable item) {
        picker.selectedCity = item;
    }
}
