package lib.viewpager.banner.holder;

import android.view.View;

/**
 * Holds the views of one banner page; subclasses look up the views they fill.
 */
public class BaseBannerViewHolder {
    /**
     * Root view of the page. It is set once by the constructor and never replaced, so one holder
     * serves one page view.
     */
    public final View itemView;

    public BaseBannerViewHolder(View itemView) {
        this.itemView = itemView;
    }
}
