/*
 * Pre-fills the field editor from the cache's character field and returns the edited text under
 * XINGGE, as plain text.
 */
package com.bratetix.commonapp.module.editinfo.widget;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;

/**
 * Edits the character (XINGGE).
 */
public class EditXingGeActivity extends EditFieldActivity {

    @Override
    protected int getTitleRes() {
        return R.string.edit_title_xingge;
    }

    @Override
    protected String getResultKey() {
        return "XINGGE";
    }

    @Override
    protected String getValue(UserCache cache) {
        // A null or empty value starts the field blank.
        return cache.character;
    }
}
