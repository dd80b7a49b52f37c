package com.bratetix.commonapp.module.editinfo.dialog;

import com.bratetix.commonapp.module.city.db.table.ProvinceTable;

import lib.wheelview.one.widget.WheelView;

/**
 * Tracks the province wheel's current item so the confirm button can report it.
 */
class ProvinceSelectListener implements WheelView.OnWheelItemSelectedListener<ProvinceTable> {
    final CityPickerDialog picker;

    ProvinceSelectListener(CityPickerDialog picker) {
        this.picker = picker;
    }

    /**
     * Keeps only the latest province and ignores the position; the confirm button reads this field
     * when pressed.
     */
    @Override
    public void onItemSelected(int postion, ProvinceTable item) {
        picker.selectedProvince = item;
    }
}
