package lib.recyclerview.helper;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes a RecyclerView scroll a page (its own width, or height for a vertical list) at a time: a
 * fling goes one page on, a drag settles on the nearest page, and the listener hears each new page.
 */
public class PagingScrollHelper {
    private RecyclerView recyclerView;
    private OnPageChangeListener listener;
    /**
     * The scroll distance along the paging axis, summed from onScrolled since setup or
     * setPageIndex, and never read back from the list.
     */
    private int offset;
    private int pageIndex;
    private int startPageIndex;

    public void setUpRecycleView(RecyclerView view) {
        recyclerView = view;
        view.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                int velocity = horizontal() ? velocityX : velocityY;
                // A fling moves exactly one page from where the drag began, whatever its speed. A
                // zero velocity returns to that page, and returning true stops the list's own
                // fling.
                scrollToPage(startPageIndex + Integer.signum(velocity));
                return true;
            }
        });
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    startPageIndex = pageIndex;
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE && pageSize() > 0) {
                    if (offset % pageSize() != 0) {
                        // Snaps to the nearest page; for example, offset 1500 with width 1080
                        // rounds to page 1 and scrolls back 420. The next idle then reports the
                        // page.
                        scrollToPage(Math.round((float) offset / pageSize()));
                    } else {
                        // The listener is told only when the list rests exactly on a page
                        // boundary.
                        setPage(offset / pageSize());
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                offset += horizontal() ? dx : dy;
            }
        });
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Tells the helper the list now stands at this page (after the list was moved by code).
     */
    public void setPageIndex(int index) {
        pageIndex = index;
        // Does not tell the listener, and gives offset 0 before layout.
        offset = index * pageSize();
    }

    /**
     * The page a fling starts from.
     */
    public void setStartPageIndex(int index) {
        startPageIndex = index;
    }

    private boolean horizontal() {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // With no layout manager the list is treated as vertical.
        return manager != null && manager.canScrollHorizontally();
    }

    private int pageSize() {
        return horizontal() ? recyclerView.getWidth() : recyclerView.getHeight();
    }

    private void scrollToPage(int index) {
        // Negative pages are clamped to the first page.
        int target = Math.max(index, 0) * pageSize();
        if (horizontal()) {
            recyclerView.smoothScrollBy(target - offset, 0);
        } else {
            recyclerView.smoothScrollBy(0, target - offset);
        }
    }

    private void setPage(int index) {
        if (index != pageIndex) {
            pageIndex = index;
            if (listener != null) {
                listener.onPageChange(index);
            }
        }
    }

    public interface OnPageChangeListener {
        void onPageChange(int index);
    }
}
