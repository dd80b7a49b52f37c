/*
 * Pre-fills the field editor with the value getNoUnitTiZhong returns and sends the edit back under
 * TIZHONG.
 */
package com.bratetix.commonapp.module.editinfo.widget;

import android.text.InputType;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;

/**
 * Edits the weight in kg (TIZHONG).
 */
public class EditTiZhongActivity extends EditFieldActivity {

    @Override
    protected int getTitleRes() {
        return R.string.edit_title_tizhong;
    }

    @Override
    protected String getResultKey() {
        return "TIZHONG";
    }

    @Override
    protected String getValue(UserCache cache) {
        return cache.getNoUnitTiZhong();
    }

    @Override
    protected int getInputType() {
        // Digits only, so a weight such as 52.5 cannot be entered.
        return InputType.TYPE_CLASS_NUMBER;
    }
}
