package lib.recyclerview;

import android.content.Context;

/**
 * For a grid inside a scrolling parent: the grid takes the height of all its rows and leaves the
 * vertical scrolling to the parent.
 */
public class AutoMeasureGrideLayoutManager extends GridLayoutManager {

    public AutoMeasureGrideLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public AutoMeasureGrideLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // Lets a WRAP_CONTENT RecyclerView measure itself to the full height of its rows.
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        // The grid itself then never scrolls vertically, even where no parent scrolls it.
        return false;
    }
}
