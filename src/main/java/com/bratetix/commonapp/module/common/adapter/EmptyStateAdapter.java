package com.bratetix.commonapp.module.common.adapter;

import android.view.View;

/**
 * Callback of a list's empty or load-more state: reset() asks the page to load again. A click on
 * the empty state does the same.
 */
public abstract class EmptyStateAdapter extends AdapterCallback {

    /**
     * onClick calls this on the UI thread, so it must not block.
     */
    public abstract void reset();

    @Override
    public void onClick(View v) {
        reset();
    }
}
