package lib.pulllayout;

/**
 * Told everything a PullLayout does: dy is the finger's last move, moved how far the header
 * (footer) is out, max the distance at which letting go starts the refresh (load).
 */
public interface PullListener {
    /**
     * The pulling callbacks come on each finger move, after the offset has changed.
     */
    void onHeaderPulling(PullLayout layout, float dy, float moved, float max);

    void onHeaderPullReleasing(PullLayout layout, float dy, float moved, float max);

    /**
     * Called on animation frames too; the value is 0 when the header is closed.
     */
    void onHeaderPullMovedY(PullLayout layout, float movedY);

    void onHeaderFreshing(PullLayout layout);

    void onFooterPulled(PullLayout layout, float movedY);

    void onFooterPulling(PullLayout layout, float dy, float moved, float max);

    void onFooterPullReleasing(PullLayout layout, float dy, float moved, float max);

    void onFooterPullMovedY(PullLayout layout, float movedY);

    void onHeaderMovedDistanceExceedMaxChanged(PullLayout layout, boolean exceed);

    void onFooterMovedDistanceExceedMaxChanged(PullLayout layout, boolean exceed);

    /**
     * type is PullLayout.TYPE_HEADER or TYPE_FOOTER.
     */
    void onPullStatusChanged(PullLayout layout, PullLayout.PullStatus status, int type);

    void onHeaderRefresh(PullLayout layout);

    void onFooterLoad(PullLayout layout);
}
