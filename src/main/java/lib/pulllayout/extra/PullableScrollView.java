/*
 * Reports every scroll position change of the ScrollView to one optional listener, after the
 * superclass has handled the change.
 */
package lib.pulllayout.extra;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that tells a listener every time it scrolls.
 */
public class PullableScrollView extends ScrollView {
    private OnScrollListener onScrollListener;

    public PullableScrollView(Context context) {
        super(context);
    }

    public PullableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Holds one listener: setting a new one replaces the old, and null stops the calls.
     */
    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (onScrollListener != null) {
            onScrollListener.onScroll(this, x, y, oldx, oldy);
        }
    }

    /**
     * x and y are the new scroll position, oldx and oldy the one before.
     */
    public interface OnScrollListener {
        void onScroll(ScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}
