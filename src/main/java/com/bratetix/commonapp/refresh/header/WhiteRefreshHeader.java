/*
 * Provides a pull-to-refresh header for the pull layout library by extending BaseIndicatorCopy.
 * createView inflates the layout, caches its child views, and loads two rotation animations set to
 * a linear interpolator. The show methods then swap the text, icons and animations for each
 * refresh state. createView must run before any other callback, because every other method reads
 * the fields it sets. getIndicatorView returns the inner headerview, not the inflated root.
 */
package com.bratetix.commonapp.refresh.header;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.bratetix.commonapp.R;

import lib.pulllayout.indicator.BaseIndicatorCopy;

public class WhiteRefreshHeader extends BaseIndicatorCopy {

    private View headerRoot;
    private View contentView;
    private TextView stateText;
    private View stateIcon;
    private View pullIcon2;
    private View refreshingIcon;

    private RotateAnimation rotateAnim;
    private RotateAnimation reverseAnim;

    @Override
    public View createView(Context context) {
        // The layout is inflated with a null parent, so the root's layout attributes are not
        // turned into layout params at this point.
        headerRoot = LayoutInflater.from(context).inflate(R.layout.layout_sp_white_head, null);
        pullIcon2 = headerRoot.findViewById(R.id.pull_icon);
        contentView = headerRoot.findViewById(R.id.headerview);
        stateText = (TextView) headerRoot.findViewById(R.id.state_tv);
        refreshingIcon = headerRoot.findViewById(R.id.refreshing_icon);
        stateIcon = headerRoot.findViewById(R.id.state_iv);

        // Each cast throws a ClassCastException if the anim resource's root element is not a
        // rotate.
        reverseAnim = (RotateAnimation) AnimationUtils.loadAnimation(context, R.anim.lib_pl_reverse_anim);
        rotateAnim = (RotateAnimation) AnimationUtils.loadAnimation(context, R.anim.lib_pl_rotating);
        // Both animations share one LinearInterpolator, so they turn at a constant speed instead
        // of easing in and out.
        LinearInterpolator lir = new LinearInterpolator();
        reverseAnim.setInterpolator(lir);
        rotateAnim.setInterpolator(lir);

        return headerRoot;
    }

    @Override
    public View getIndicatorView() {
        return contentView;
    }

    /**
     * reset changes no views; showPullHint is the method that hides the state icon and shows the
     * arrow again.
     */
    @Override
    public void reset() {// 下拉状态

    }

    @Override
    public void showReleaseHint() { // 上拉后显示
        // 改变文字提示语
        stateText.setText(R.string.lib_pl_release_to_refresh);
        // 向下的箭头反向旋转，进入上拉的状态
        pullIcon2.startAnimation(reverseAnim);
    }

    @Override
    public void showPullHint() { // 下拉中
        stateIcon.setVisibility(View.GONE);
        stateText.setText(R.string.lib_pl_pull_to_refresh);
        // Clearing the animation drops any reverse rotation started by showReleaseHint before the
        // arrow is made visible again.
        pullIcon2.clearAnimation();
        pullIcon2.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSucceed() {// 刷新成功
        // showSucceed and showFailed both stop and hide the spinner, then show the state icon;
        // they differ only in the text and the drawable they set.
        refreshingIcon.clearAnimation();
        refreshingIcon.setVisibility(View.GONE);
        stateIcon.setVisibility(View.VISIBLE);
        stateText.setText(R.string.lib_pl_refresh_succeed);
        stateIcon.setBackgroundResource(R.drawable.lib_pl_refresh_succeed);
    }

    @Override
    public void showFailed() {// 刷新失败
        refreshingIcon.clearAnimation();
        refreshingIcon.setVisibility(View.GONE);
        stateIcon.setVisibility(View.VISIBLE);
        stateText.setText(R.string.lib_pl_refresh_fail);
        stateIcon.setBackgroundResource(R.drawable.lib_pl_refresh_failed);
    }

    @Override
    public void showLoading() {// 刷新中
        pullIcon2.clearAnimation();
        refreshingIcon.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the arrow's space in the layout while the spinner runs.
        pullIcon2.setVisibility(View.INVISIBLE);
        refreshingIcon.startAnimation(rotateAnim);
        stateText.setText(R.string.lib_pl_refreshing);
    }
}
