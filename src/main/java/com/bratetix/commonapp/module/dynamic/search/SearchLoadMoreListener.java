/*
 * Turns the list's load-more callback into a request: when reset is called, the search screen
 * loads its next page.
 */
package com.bratetix.commonapp.module.dynamic.search;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

class SearchLoadMoreListener extends EmptyStateAdapter {

    final DynamicSearchActivity activity;

    SearchLoadMoreListener(DynamicSearchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void reset() {
        activity.loadMore();
    }

}
