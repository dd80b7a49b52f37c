/*
 * Watches the search input of the page with hot lives and calls the activity's cancelSearch once
 * the text is blank; typed text is left to other code.
 */
package com.bratetix.commonapp.module.search.activity;

import android.text.Editable;
import android.text.TextWatcher;

import lib.util.StringUtil;

/**
 * Clearing the search text takes the results away and shows the hot lives again.
 */
class SearchUserWithHotTextWatcher implements TextWatcher {
    final SearchUserWithHotActivity activity;

    SearchUserWithHotTextWatcher(SearchUserWithHotActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trim means spaces alone, e.g. "   ", count as cleared, and each later edit that keeps
        // the box blank calls cancelSearch again.
        if (StringUtil.isEmptyOrNull(s.toString().trim())) {
            activity.cancelSearch();
        }
    }
}
