/*
 * Pre-fills the field editor with the cached summary and returns the edited text under SUMMARY, as
 * plain text.
 */
package com.bratetix.commonapp.module.editinfo.widget;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;

/**
 * Edits the self introduction (SUMMARY).
 */
public class EditSummaryActivity extends EditFieldActivity {

    @Override
    protected int getTitleRes() {
        return R.string.edit_title_summary;
    }

    @Override
    protected String getResultKey() {
        return "SUMMARY";
    }

    @Override
    protected String getValue(UserCache cache) {
        // A null summary leaves the field empty.
        return cache.summary;
    }
}
