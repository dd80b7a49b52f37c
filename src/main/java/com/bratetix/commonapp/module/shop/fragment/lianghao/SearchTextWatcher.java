/*
 * Acts only when the box becomes empty while a keyword is still stored. It clears searchText
 * before reloading, so later edits that leave the box empty do nothing, and the list reloads just
 * once for each cleared search.
 */
package com.bratetix.commonapp.module.shop.fragment.lianghao;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Emptying the search box leaves keyword search: the list reloads with the filters.
 */
class SearchTextWatcher implements TextWatcher {
    final LiangHaoListFragment fragment;

    SearchTextWatcher(LiangHaoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Typing or changing text never reloads from here. Only the change to an empty box does.
        if (s.length() == 0 && fragment.searchText != null) {
            fragment.searchText = null;
            fragment.reloadList();
        }
    }
}
