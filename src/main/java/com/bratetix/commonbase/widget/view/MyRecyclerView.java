package com.bratetix.commonbase.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView with the position helpers the lists use. They work with a LinearLayoutManager
 * (GridLayoutManager included); with another manager they do nothing or answer -1.
 */
public class MyRecyclerView extends RecyclerView {

    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns -1 both when the manager is not linear and when no item is visible.
     */
    public int getLastVisiblePosition() {
        LayoutManager lm = getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        }
        return -1;
    }

    /**
     * Puts the item at the given position offset pixels below the top of the list.
     */
    public void scrollToPositionWithOffset(int position, int offset) {
        LayoutManager lm = getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            ((LinearLayoutManager) lm).scrollToPositionWithOffset(position, offset);
        }
    }

    /**
     * An empty adapter is skipped, since position -1 would be out of range.
     */
    public void scrollToBottom() {
        Adapter adapter = getAdapter();
        if (adapter != null && adapter.getItemCount() > 0) {
            scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /**
     * Scrolls smoothly to the position at the given pace: milliseconds per inch of scrolling
     * (the list's own smooth scroll takes 25, larger values are slower).
     */
    public void smoothScrollToPosition(int position, final float millisPerInch) {
        LayoutManager lm = getLayoutManager();
        if (lm == null) {
            return;
        }
        // This overload takes a second argument, so RecyclerView's own smoothScrollToPosition(int)
        // is left as it is.
        LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // This returns milliseconds per pixel. At 100 ms per inch and 480 dpi that is
                // about 0.21 ms, so 1000 pixels take about 209 ms.
                return millisPerInch / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        lm.startSmoothScroll(scroller);
    }
}
