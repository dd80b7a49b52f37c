/*
 * Edits the height through the field editor, pre-filled from getNoUnitShengGao and returned under
 * HEIGHT.
 */
package com.bratetix.commonapp.module.editinfo.widget;

import android.text.InputType;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;

/**
 * Edits the height in cm (HEIGHT).
 */
public class EditHeightActivity extends EditFieldActivity {

    @Override
    protected int getTitleRes() {
        return R.string.edit_title_height;
    }

    @Override
    protected String getResultKey() {
        return "HEIGHT";
    }

    @Override
    protected String getValue(UserCache cache) {
        return cache.getNoUnitShengGao();
    }

    @Override
    protected int getInputType() {
        // Digits only, so the height is typed as a whole number.
        return InputType.TYPE_CLASS_NUMBER;
    }
}
