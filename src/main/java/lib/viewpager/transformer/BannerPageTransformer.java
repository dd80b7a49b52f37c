package lib.viewpager.transformer;

import android.view.View;

/**
 * Turns the banner's pages upwards, like a ticker: the next page comes in from below.
 */
public class BannerPageTransformer extends BaseTransformer {

    @Override
    protected void onTransform(View view, float position) {
        // Cancels the pager's own sideways slide, so the page stays over the slot while it moves.
        view.setTranslationX(-position * view.getWidth());
        // The page moves down by its height times position: at 1 it sits one page below, and at -1
        // one page above.
        view.setTranslationY(position * view.getHeight());
    }
}
