/*
 * Moves the content and two indicator views together by one vertical offset: a positive offset
 * brings the header down from above, a negative one brings the footer up from below.
 * onInterceptTouchEvent takes over a gesture once the finger passes the touch slop towards an edge
 * the pullable view cannot scroll past, or whenever an indicator is already out. onTouchEvent then
 * passes each move to drag and hands the lift to release. headStatus and footStatus step through
 * PULLING, RELEASE_TO_ACTION, LOADING and DONE and back to NORMAL, and each step is reported to
 * the listener. Every offset change goes through setOffset, whether it comes from the finger or
 * from the settling animator.
 */
package lib.pulllayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import lib.pulllayout.indicator.BaseIndicator;
import lib.pulllayout.indicator.BaseIndicatorCopy;
import lib.pulllayout.indicator.LoadMoreIndicator;
import lib.pulllayout.indicator.RefreshIndicator;

/**
 * Pull down to refresh, pull up to load more. The first child given in the layout is the content;
 * the pullable view (the content unless set) decides by whether it can still scroll when a pull
 * starts. Letting go past the delay distance starts the refresh (load), which holds the
 * indicator out until finishRefresh (finishLoadMore).
 */
public class PullLayout extends FrameLayout {
    /**
     * Passed to onPullStatusChanged to say which side's status changed.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_FOOTER = 1;

    public enum PullStatus {
        NORMAL, PULLING, RELEASE_TO_ACTION, LOADING, DONE
    }

    /**
     * The header can be replaced through setHeader; the footer indicator is fixed when the layout
     * is built.
     */
    private BaseIndicatorCopy header = new RefreshIndicator();
    private final BaseIndicator footer = new LoadMoreIndicator();
    private View headerView;
    private final View footerView;
    private View content;
    private View pullableView;
    /**
     * Written fully qualified because the nested class PullListener below hides the simple name
     * inside this class; any implementation of the top-level interface fits here.
     */
    private lib.pulllayout.PullListener listener;

    /**
     * canPullHead and loadMoreEnabled decide whether a side can be pulled at all; needHeader and
     * needFooter only decide whether its indicator shows and how far it holds out while loading.
     */
    private boolean canPullHead = true;
    private boolean needHeader = true;
    private boolean needFooter = true;
    boolean loadMoreEnabled = true;
    boolean autoLoadEnabled = true;
    /**
     * Defaults to 60dp in pixels.
     */
    private float delayDist;

    /**
     * Pixels of translation: above 0 the header is out, below 0 the footer is out.
     */
    private float offset;
    /**
     * lastY gives the delta between moves, while downY measures the distance from the touch-down
     * point against the slop.
     */
    private float lastY;
    private float downY;
    private boolean dragging;
    /**
     * The last over-threshold state that was reported, so hints and listener calls fire only when
     * it flips.
     */
    private boolean exceeded;
    private PullStatus headStatus = PullStatus.NORMAL;
    private PullStatus footStatus = PullStatus.NORMAL;
    /**
     * The running settle animation, cancelled when a finger catches the indicators.
     */
    private ValueAnimator animator;
    private final int touchSlop;

    public PullLayout(Context context) {
        this(context, null);
    }

    public PullLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        delayDist = 60 * getResources().getDisplayMetrics().density;
        headerView = header.createView(context);
        // Header and footer take child indexes 0 and 1 before the inflated children are attached,
        // which is why onFinishInflate skips both of them to find the content.
        addView(headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        footerView = footer.createView(context);
        addView(footerView, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        header.showPullHint();
        footer.showPullHint();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) {
                content = child;
                break;
            }
        }
        // The content becomes the pullable view only when none was set before inflation finished.
        if (pullableView == null) {
            setPullableView(content);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Translation is applied again after layout because where the indicators sit depends on
        // their measured heights.
        applyOffset();
    }

    public void setPullableView(View view) {
        // An AbsListView gets an AutoLoadScrollListener bound to this layout, which takes the
        // list's one scroll-listener slot in place of any listener set earlier.
        pullableView = view;
        if (view instanceof AbsListView) {
            ((AbsListView) view).setOnScrollListener(new AutoLoadScrollListener(this));
        }
    }

    public void setPullListener(lib.pulllayout.PullListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the pull-down indicator.
     */
    public void setHeader(BaseIndicatorCopy indicator) {
        // The new header goes back in at index 0 and keeps the current needHeader visibility, so
        // content lookup and hiding behave as before.
        removeView(headerView);
        header = indicator;
        headerView = indicator.createView(getContext());
        headerView.setVisibility(needHeader ? VISIBLE : GONE);
        addView(headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        header.showPullHint();
    }

    public void setCanPullHead(boolean canPullHead) {
        this.canPullHead = canPullHead;
    }

    public void setCanPullFoot(boolean canPullFoot) {
        this.loadMoreEnabled = canPullFoot;
    }

    /**
     * Whether the pull-down indicator shows; pulling works either way.
     */
    public void setNeedHeader(boolean needHeader) {
        this.needHeader = needHeader;
        headerView.setVisibility(needHeader ? VISIBLE : GONE);
    }

    public void setNeedFooter(boolean needFooter) {
        this.needFooter = needFooter;
        footerView.setVisibility(needFooter ? VISIBLE : GONE);
    }

    /**
     * How far (px) a pull must go for letting go to start the refresh or load.
     */
    public void setDelayDist(float delayDist) {
        this.delayDist = delayDist;
    }

    /**
     * How far an indicator stays out while loading: its height, or 0 when it is hidden, so a
     * hidden header refreshes with the content back in place.
     */
    private float headHold() {
        return needHeader ? headerView.getHeight() : 0;
    }

    private float footHold() {
        return needFooter ? footerView.getHeight() : 0;
    }

    /**
     * The threshold for letting go: with delayDist 120px and a 150px header it is 150, so a
     * release that starts the action always has the whole indicator out.
     */
    private float maxDist(boolean head) {
        return Math.max(delayDist, head ? headHold() : footHold());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from the touch-down point rather than the last event, so a slow drag
                // still builds up past the slop.
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop) {
                    // A pull down counts only if no footer is out and the pullable view is already
                    // at its top; a pull up only if no header is out and the view is at its
                    // bottom.
                    boolean head = dy > 0 && offset >= 0 && canPullHead && !pullableCanScroll(-1);
                    boolean foot = dy < 0 && offset <= 0 && loadMoreEnabled && !pullableCanScroll(1);
                    // A non-zero offset lets the finger catch an indicator that is already out,
                    // such as one holding out while loading, in either direction.
                    if (head || foot || offset != 0) {
                        dragging = true;
                        // Restarting lastY here keeps the first drag step from jumping by the
                        // whole slop distance.
                        lastY = ev.getY();
                        stopAnimation();
                    }
                }
                break;
            default:
                break;
        }
        // Once this returns true the child gets a cancel and the rest of the gesture arrives at
        // onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming the down event is what keeps the rest of a gesture that no child took
                // coming here.
                lastY = downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                drag(dy);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // release runs only when the gesture dragged or left an indicator out; a plain tap
                // does nothing.
                if (dragging || offset != 0) {
                    release();
                }
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private boolean pullableCanScroll(int direction) {
        // Falls back to the content view; with neither view set, it reports that nothing can
        // scroll.
        View view = pullableView != null ? pullableView : content;
        return view != null && view.canScrollVertically(direction);
    }

    /**
     * The finger moved dy: the pull follows at half its speed (a resistance), and never crosses
     * from the header side to the footer side within one pull.
     */
    private void drag(float dy) {
        // The sign of the offset picks the side; at exactly 0 the direction of this move picks it,
        // so offset 0 with dy -10 is a footer pull.
        boolean head = offset > 0 || (offset == 0 && dy > 0);
        // Half the finger's motion: a 40px move shifts the offset by 20px.
        float next = offset + dy / 2;
        // Clamping at zero stops a pull from crossing sides: offset 5 with dy -30 gives -10, which
        // is clamped to 0.
        next = head ? Math.max(next, 0) : Math.min(next, 0);
        // A move on a disabled side is dropped entirely, before any offset change.
        if (head && !canPullHead || !head && !loadMoreEnabled) {
            return;
        }
        setOffset(next);
        float moved = Math.abs(offset);
        boolean over = moved >= maxDist(head);
        if (listener != null) {
            if (head) {
                listener.onHeaderPulling(this, dy, moved, maxDist(true));
            } else {
                listener.onFooterPulling(this, dy, moved, maxDist(false));
            }
        }
        PullStatus status = head ? headStatus : footStatus;
        // While loading or showing success the finger can still move the indicator, but the hints
        // and status stay as they are.
        if (status == PullStatus.LOADING || status == PullStatus.DONE) {
            return;
        }
        // With maxDist 150, moving from 149 to 151 flips the hint to release and the status to
        // RELEASE_TO_ACTION once; the first move out of NORMAL always sets PULLING or
        // RELEASE_TO_ACTION.
        if (over != exceeded || status == PullStatus.NORMAL) {
            exceeded = over;
            if (head) {
                if (over) {
                    header.showReleaseHint();
                } else {
                    header.showPullHint();
                }
            } else if (over) {
                footer.showReleaseHint();
            } else {
                footer.showPullHint();
            }
            setStatus(head, over ? PullStatus.RELEASE_TO_ACTION : PullStatus.PULLING);
            if (listener != null) {
                if (head) {
                    listener.onHeaderMovedDistanceExceedMaxChanged(this, over);
                } else {
                    listener.onFooterMovedDistanceExceedMaxChanged(this, over);
                }
            }
        }
    }

    private void release() {
        // With the offset at 0 neither side is out, so none of the branches below act.
        boolean head = offset > 0;
        float moved = Math.abs(offset);
        if (listener != null) {
            if (head) {
                listener.onHeaderPullReleasing(this, 0, moved, maxDist(true));
            } else if (offset < 0) {
                listener.onFooterPulled(this, moved);
                listener.onFooterPullReleasing(this, 0, moved, maxDist(false));
            }
        }
        if (head) {
            // Let go past the threshold, the refresh starts; if it is already loading, the header
            // slides back to its hold distance; otherwise it slides in and resets.
            if (headStatus == PullStatus.RELEASE_TO_ACTION) {
                startRefresh();
            } else if (headStatus == PullStatus.LOADING) {
                animateTo(headHold());
            } else {
                hide(true);
            }
        } else if (offset < 0) {
            if (footStatus == PullStatus.RELEASE_TO_ACTION) {
                startLoad();
            } else if (footStatus == PullStatus.LOADING) {
                animateTo(-footHold());
            } else {
                hide(false);
            }
        }
    }

    private void startRefresh() {
        // LOADING is set before the listener calls, so they already see the loading status;
        // onHeaderFreshing comes before onHeaderRefresh.
        setStatus(true, PullStatus.LOADING);
        header.showLoading();
        animateTo(headHold());
        if (listener != null) {
            listener.onHeaderFreshing(this);
            listener.onHeaderRefresh(this);
        }
    }

    private void startLoad() {
        setStatus(false, PullStatus.LOADING);
        footer.showLoading();
        animateTo(-footHold());
        if (listener != null) {
            listener.onFooterLoad(this);
        }
    }

    /**
     * Starts loading more after delay ms, as if the user had pulled up and let go (used when a
     * list is scrolled to its end).
     */
    void autoLoad(long delay) {
        // The loading check happens when the delayed action runs, not when autoLoad is called, so
        // a refresh or load started in between blocks it.
        postDelayed(() -> {
            if (footStatus != PullStatus.LOADING && headStatus != PullStatus.LOADING) {
                startLoad();
            }
        }, delay);
    }

    /**
     * Ends the refresh: the indicator shows success for a moment, then goes back in.
     */
    public void finishRefresh() {
        // A running refresh shows success and hides 300 ms later; a header that is out without
        // loading hides at once; otherwise nothing happens.
        if (headStatus == PullStatus.LOADING) {
            setStatus(true, PullStatus.DONE);
            header.showSucceed();
            postDelayed(() -> hide(true), 300);
        } else if (offset > 0) {
            hide(true);
        }
    }

    /**
     * Another name for finishRefresh.
     */
    public void finishFresh() {
        finishRefresh();
    }

    /**
     * Another name for finishRefresh.
     */
    public void finishHeadPull() {
        finishRefresh();
    }

    public void finishLoadMore() {
        if (footStatus == PullStatus.LOADING) {
            setStatus(false, PullStatus.DONE);
            footer.showSucceed();
            postDelayed(() -> hide(false), 300);
        } else if (offset < 0) {
            hide(false);
        }
    }

    /**
     * Another name for finishLoadMore.
     */
    public void finishLoad() {
        finishLoadMore();
    }

    /**
     * Another name for finishLoadMore.
     */
    public void finishLoading() {
        finishLoadMore();
    }

    /**
     * Another name for finishLoadMore.
     */
    public void finishFootPull() {
        finishLoadMore();
    }

    /**
     * Ends whichever of refresh and load is running.
     */
    public void finishPull() {
        // Each call does nothing when its side is neither loading nor out, so both can run in
        // turn.
        finishRefresh();
        finishLoadMore();
    }

    private void hide(final boolean head) {
        // Animates to 0 only if this side is out, so hiding the header leaves a footer that is out
        // where it is.
        if (head ? offset > 0 : offset < 0) {
            animateTo(0);
        }
        // Clearing exceeded makes the next pull report its threshold crossing afresh.
        exceeded = false;
        if (head) {
            header.reset();
            header.showPullHint();
        } else {
            footer.reset();
            footer.showPullHint();
        }
        // The status turns NORMAL at once, while the slide back may still be running.
        setStatus(head, PullStatus.NORMAL);
    }

    private void setStatus(boolean head, PullStatus status) {
        if (head) {
            headStatus = status;
        } else {
            footStatus = status;
        }
        if (listener != null) {
            // Called on every set, even when the status is unchanged.
            listener.onPullStatusChanged(this, status, head ? TYPE_HEADER : TYPE_FOOTER);
        }
    }

    private void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private void animateTo(float target) {
        stopAnimation();
        // Starts from the current offset and runs 200 ms; each frame goes through setOffset, so
        // the listener and the indicators see the animated values too.
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(200);
        animator.addUpdateListener(a -> setOffset((Float) a.getAnimatedValue()));
        animator.start();
    }

    private void setOffset(float value) {
        offset = value;
        applyOffset();
        if (listener != null) {
            // At offset 0 both the header and footer callbacks fire, each with 0.
            if (offset >= 0) {
                listener.onHeaderPullMovedY(this, offset);
            }
            if (offset <= 0) {
                listener.onFooterPullMovedY(this, -offset);
            }
        }
        if (offset > 0) {
            // The fraction can go past 1: offset 75 against maxDist 150 gives 0.5, and 300 gives
            // 2.
            header.onPull(offset / maxDist(true));
        } else if (offset < 0) {
            footer.onPull(-offset / maxDist(false));
        }
    }

    private void applyOffset() {
        if (content != null) {
            content.setTranslationY(offset);
        }
        // At offset 0 the header sits its own height above the top and the footer its own height
        // below the bottom; an offset equal to the header's height shows the whole header.
        headerView.setTranslationY(offset - headerView.getHeight());
        footerView.setTranslationY(offset + footerView.getHeight());
    }

    /**
     * A listener that hears just the refresh and the load more (under either of their names) and
     * the distance the header is pulled out.
     */
    public abstract static class PullListener implements lib.pulllayout.PullListener {

        /**
         * onRefresh calls onPullRefresh, which calls onPullHead, so overriding any one of them
         * catches a refresh; overriding a higher one without calling super cuts off the ones
         * below.
         */
        public void onRefresh(PullLayout layout) {
            onPullRefresh(layout);
        }

        public void onPullRefresh(PullLayout layout) {
            onPullHead(layout);
        }

        public void onPullHead(PullLayout layout) {
        }

        /**
         * Same chain for loading more: onLoadMore to onPullLoadMore to onPullFoot.
         */
        public void onLoadMore(PullLayout layout) {
            onPullLoadMore(layout);
        }

        public void onPullLoadMore(PullLayout layout) {
            onPullFoot(layout);
        }

        public void onPullFoot(PullLayout layout) {
        }

        /**
         * Hears only the header's movedY; the footer's movement goes to the empty
         * onFooterPullMovedY.
         */
        public void onPull(float movedY) {
        }

        /**
         * Final so that a refresh always goes through the onRefresh chain; subclasses override
         * that chain instead.
         */
        @Override
        public final void onHeaderRefresh(PullLayout layout) {
            onRefresh(layout);
        }

        @Override
        public final void onFooterLoad(PullLayout layout) {
            onLoadMore(layout);
        }

        @Override
        public final void onHeaderPullMovedY(PullLayout layout, float movedY) {
            onPull(movedY);
        }

        /**
         * The remaining callbacks are empty, so a subclass overrides only the ones it needs.
         */
        @Override
        public void onHeaderPulling(PullLayout layout, float dy, float moved, float max) {
        }

        @Override
        public void onHeaderPullReleasing(PullLayout layout, float dy, float moved, float max) {
        }

        @Override
        public void onHeaderFreshing(PullLayout layout) {
        }

        @Override
        public void onFooterPulled(PullLayout layout, float movedY) {
        }

        @Override
        public void onFooterPulling(PullLayout layout, float dy, float moved, float max) {
        }

        @Override
        public void onFooterPullReleasing(PullLayout layout, float dy, float moved, float max) {
        }

        @Override
        public void onFooterPullMovedY(PullLayout layout, float movedY) {
        }

        @Override
        public void onHeaderMovedDistanceExceedMaxChanged(PullLayout layout, boolean exceed) {
        }

        @Override
        public void onFooterMovedDistanceExceedMaxChanged(PullLayout layout, boolean exceed) {
        }

        @Override
        public void onPullStatusChanged(PullLayout layout, PullStatus status, int type) {
        }
    }

    /**
     * A PullListener for listeners that override only some of its callbacks.
     */
    public static class SimplePullListener extends PullListener {
    }
}
