/*
 * Listens to an AbsListView and, once scrolling goes idle (state 0) while the last adapter
 * position is the last visible one, calls autoLoad(200L) on the PullLayout, provided its auto-load
 * and load-more flags are both true.
 */
package lib.pulllayout;

import android.widget.AbsListView;

class AutoLoadScrollListenerCopy implements AbsListView.OnScrollListener {
    final PullLayout layout;

    AutoLoadScrollListenerCopy(PullLayout pullLayout){
        this.layout  = pullLayout;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        // scrolling stopped on the last item: trigger loading more
        if (i == 0 && layout.autoLoadEnabled  && layout.loadMoreEnabled && absListView.getLastVisiblePosition() == absListView.getAdapter().getCount() - 1) {
            layout.autoLoad(200L);
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {

    }
}
