/*
 * Fills the field editor with the cached one-to-one price and returns the edited price under the
 * key PRICE.
 */
package com.bratetix.commonapp.module.editinfo.widget;

import android.text.InputType;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;

/**
 * Edits the price per minute of one-to-one calls (PRICE).
 */
public class Edit1v1priceActivity extends EditFieldActivity {

    @Override
    protected int getTitleRes() {
        return R.string.edit_title_1v1price;
    }

    @Override
    protected String getResultKey() {
        return "PRICE";
    }

    @Override
    protected String getValue(UserCache cache) {
        return cache.otoprice;
    }

    @Override
    protected int getInputType() {
        // Digits only, with no decimal or sign flags, so a value such as 12.5 cannot be typed.
        return InputType.TYPE_CLASS_NUMBER;
    }
}
