package lib.recyclerview;

import android.content.Context;

/**
 * For a list inside a scrolling parent: the list takes the height of all its rows and leaves the
 * vertical scrolling to the parent.
 */
public class AutoMeasureLinearLayoutManager extends LinearLayoutManager {

    public AutoMeasureLinearLayoutManager(Context context) {
        super(context);
    }

    public AutoMeasureLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // Lets a WRAP_CONTENT RecyclerView measure itself to the full height of its rows.
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        // The list itself then never scrolls vertically, even where no parent scrolls it.
        return false;
    }
}
