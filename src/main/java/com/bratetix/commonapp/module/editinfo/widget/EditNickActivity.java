/*
 * Pre-fills the field editor with the cached nickname and returns the edited text under NICKNAME,
 * as plain text.
 */
package com.bratetix.commonapp.module.editinfo.widget;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;

/**
 * Edits the nickname (NICKNAME).
 */
public class EditNickActivity extends EditFieldActivity {

    @Override
    protected int getTitleRes() {
        return R.string.edit_title_nick;
    }

    @Override
    protected String getResultKey() {
        return "NICKNAME";
    }

    @Override
    protected String getValue(UserCache cache) {
        // A null nickname leaves the field empty.
        return cache.nickname;
    }
}
