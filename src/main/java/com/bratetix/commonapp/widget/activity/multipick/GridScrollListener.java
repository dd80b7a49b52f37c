/*
 * Reads activity.displayedVideos and writes activity.timeView. Each vertical scroll shows the date
 * on which the first visible item was added, and the label hides once scrolling stops.
 */
package com.bratetix.commonapp.widget.activity.multipick;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * While the grid scrolls, the time label shows when the top row's video was added; it hides
 * again when the grid stops.
 */
class GridScrollListener extends RecyclerView.OnScrollListener {
    final MultiVideoPickActivity activity;
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    GridScrollListener(MultiVideoPickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            activity.timeView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Layout passes also report dy 0, so the label shows only on real vertical scrolls. Only a
        // GridLayoutManager is asked for the first position.
        if (dy == 0 || !(recyclerView.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        int first = ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        // The bounds check covers -1, when nothing is visible, and positions past the list's end.
        if (first >= 0 && first < activity.displayedVideos.size()) {
            // time is in milliseconds, as the Date constructor expects.
            activity.timeView.setText(format.format(new Date(activity.displayedVideos.get(first).time)));
            activity.timeView.setVisibility(View.VISIBLE);
        }
    }
}
