package com.bratetix.commonapp.module.editinfo;

import android.widget.CompoundButton;

/**
 * The one-to-one switch tells the server, at the price shown (the default when none is).
 */
class OneToOneSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final EditInfoActivity activity;

    OneToOneSwitchListener(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String price = null;
        if (activity.oneToOnePriceText != null) {
            // Empty text is passed as an empty string; null comes only when the price view is
            // absent.
            price = activity.oneToOnePriceText.getText().toString();
        }
        activity.setOneToOne(isChecked, price);
    }
}
