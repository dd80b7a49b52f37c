/*
 * Empty-state adapter for the search result list. Its reset asks SearchResultActivity for the page
 * after the users already loaded, not for page 0.
 */
package com.bratetix.commonapp.module.search.activity;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

class SearchResultAdapter extends EmptyStateAdapter {
    final SearchResultActivity activity;

    SearchResultAdapter(SearchResultActivity searchResultActivity) {
        activity = searchResultActivity;
    }

    @Override
    public void reset() {
        activity.loadNextPage();
    }
}
