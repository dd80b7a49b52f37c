/*
 * Footer indicator shown while pulling up to load more. createView inflates the vertical load-more
 * layout, caches the pull arrow, loading spinner, state icon and status text, and applies any
 * background, text color and icon ids set on BaseIndicator. The show methods assume createView has
 * run; they step through pull hint, release hint, loading and a success or failure result by
 * changing text, visibility and animations.
 */
package lib.pulllayout.indicator;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lib.pulllayout.R;

public class LoadMoreIndicator extends BaseIndicator {
    private View contentView;
    private View footerView;
    private RelativeLayout loadMoreContainer;
    private RotateAnimation rotateAnim;
    private RotateAnimation reverseAnim;
    private ImageView pullIconView;
    private ImageView stateIconView;
    private ImageView loadingIconView;
    private TextView stateText;

    @Override
    public View createView(Context context) {
        // Passing a null root leaves attaching the returned view to the caller.
        contentView = LayoutInflater.from(context).inflate(R.layout.lib_pl_load_more, null);

        pullIconView = (ImageView) contentView.findViewById(R.id.pullup_icon);
        footerView = contentView.findViewById(R.id.footerview);
        loadMoreContainer = (RelativeLayout) contentView.findViewById(R.id.loadmore_view);
        stateText = (TextView) contentView.findViewById(R.id.loadstate_tv);
        loadingIconView = (ImageView) contentView.findViewById(R.id.loading_icon);
        stateIconView = (ImageView) contentView.findViewById(R.id.loadstate_iv);
        // A ClassCastException results here if either animation resource is not a rotate
        // animation.
        reverseAnim = (RotateAnimation) AnimationUtils.loadAnimation(context, R.anim.lib_pl_reverse_anim);
        rotateAnim = (RotateAnimation) AnimationUtils.loadAnimation(context, R.anim.lib_pl_rotating);
        LinearInterpolator interpolator = new LinearInterpolator();
        reverseAnim.setInterpolator(interpolator);
        rotateAnim.setInterpolator(interpolator);
        // The layout's own background is kept unless a drawable was set before createView.
        Drawable background = getBackground();
        if(background != null)loadMoreContainer.setBackground(background);
        stateText.setTextColor(getTextColor());

        pullIconView.setImageResource(resolvePullIcon(R.drawable.lib_pl_pull_icon_big ));
        loadingIconView.setImageResource(resolveRefreshIcon(R.drawable.lib_pl_refreshing));
        return contentView;
    }

    /**
     * Returns the footerview child found in createView, not the inflated root.
     */
    @Override
    public View getIndicatorView() {
        return footerView;
    }

    @Override
    public void showFailed() {
        loadingIconView.clearAnimation();
        loadingIconView.setVisibility(View.GONE);
        stateIconView.setVisibility(View.VISIBLE);
        stateText.setText(R.string.lib_pl_load_fail);
        stateIconView.setImageResource(resolveFailIcon(R.drawable.lib_pl_load_failed));
    }

    /**
     * Clears the release flip first, then hides the pull icon and starts the rotating animation on
     * the loading icon.
     */
    @Override
    public void showLoading() {
        pullIconView.clearAnimation();
        loadingIconView.setVisibility(View.VISIBLE);
        pullIconView.setVisibility(View.INVISIBLE); // 不可见退，看不到但依然占有位置
        loadingIconView.startAnimation(rotateAnim);
        stateText.setText(R.string.lib_pl_loading);
    }

    /**
     * Resets after a result: hides the state icon, restores the pull-up text and brings the pull
     * icon back with no flip applied.
     */
    @Override
    public void showPullHint() {
        stateIconView.setVisibility(View.GONE);
        stateText.setText(R.string.lib_pl_pullup_to_load);
        pullIconView.clearAnimation();
        pullIconView.setVisibility(View.VISIBLE);
    }

    /**
     * Only the pull icon is flipped; its visibility is left as showPullHint set it.
     */
    @Override
    public void showReleaseHint() {
        stateText.setText(R.string.lib_pl_release_to_load);
        pullIconView.startAnimation(reverseAnim);
    }

    @Override
    public void showSucceed() {
        loadingIconView.clearAnimation();
        loadingIconView.setVisibility(View.GONE);
        stateIconView.setVisibility(View.VISIBLE);
        stateText.setText(R.string.lib_pl_load_succeed);
        stateIconView.setImageResource(resolveLoadingIcon(R.drawable.lib_pl_load_succeed));
    }

    @Override
    public void reset() {

    }
}
