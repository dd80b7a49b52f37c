/*
 * Watches an AbsListView's scroll state and, when scrolling comes to rest with the adapter's last
 * item visible, asks the shared PullLayout to auto-load if both its auto-load and load-more flags
 * are set.
 */
package lib.pulllayout;

import android.widget.AbsListView;

class AutoLoadScrollListener implements AbsListView.OnScrollListener {
    final PullLayout layout;

    AutoLoadScrollListener(PullLayout pullLayout){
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
