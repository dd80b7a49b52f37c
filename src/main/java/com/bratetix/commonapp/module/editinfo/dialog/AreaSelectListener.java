/*
 * Keeps the city picker's selectedArea equal to the item the area wheel reports as selected, so
 * confirm returns it; the position is ignored.
 */
package com.bratetix.commonapp.module.editinfo.dialog;

import com.bratetix.commonapp.module.city.db.table.AreaTable;

import lib.wheelview.one.widget.WheelView;

class AreaSelectListener implements WheelView.OnWheelItemSelectedListener<AreaTable> {
    final CityPickerDialog picker;

    AreaSelectListener(CityPickerDialog picker) {
        this.picker = picker;
    }

    @Override
    public void onItemSelected(int postion, AreaTable item) {
        picker.selectedArea = item;
    }
}
