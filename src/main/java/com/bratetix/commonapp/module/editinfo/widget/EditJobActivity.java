/*
 * Pre-fills the field editor with the cached job and returns the edited text under JOB, as plain
 * text.
 */
package com.bratetix.commonapp.module.editinfo.widget;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;

/**
 * Edits the job (JOB).
 */
public class EditJobActivity extends EditFieldActivity {

    @Override
    protected int getTitleRes() {
        return R.string.edit_title_job;
    }

    @Override
    protected String getResultKey() {
        return "JOB";
    }

    @Override
    protected String getValue(UserCache cache) {
        // A null or empty job leaves the field blank.
        return cache.job;
    }
}
