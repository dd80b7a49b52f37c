package lib.recyclerview;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A StaggeredGridLayoutManager that drops (and logs) a layout pass running into a list changed
 * without notice, as lib.recyclerview.LinearLayoutManager does.
 */
public class StaggeredGridLayoutManager extends androidx.recyclerview.widget.StaggeredGridLayoutManager {

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only IndexOutOfBoundsException is caught; any other exception still propagates.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // The tag stays within the 23 characters that Log.isLoggable accepts on older Android.
            Log.e("StaggeredGridLayoutMgr", "layout dropped", e);
        }
    }
}
