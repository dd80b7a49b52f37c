/*
 * Each addHeart call builds a tinted heart ImageView, pins it at the bottom centre of the layout,
 * and drives it with a 0-to-1 ValueAnimator whose updates move it along a cubic Bézier curve and
 * fade it out. When the animation ends, a listener removes the heart, so each view lives for one
 * flight only. The curve points are picked once per heart from the layout's current size, which is
 * why nothing is added before the first layout.
 */
package com.bratetix.commonapp.widget.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bratetix.commonapp.R;

import java.util.Random;

/**
 * The area where likes float up: each addHeart sends a heart of a random colour from the bottom
 * centre up along a curve, fading as it rises.
 */
public class PeriscopeLayout extends RelativeLayout {
    /**
     * Each heart gets one of these tints at random. The last entry is a raw ARGB value with full
     * alpha.
     */
    private static final int[] COLORS = {Color.RED, Color.MAGENTA, Color.YELLOW, Color.CYAN, Color.GREEN, 0xFFFF8800};
    private final Random random = new Random();

    public PeriscopeLayout(Context context) {
        super(context);
    }

    public PeriscopeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeart() {
        // Before layout the size is zero, and Random.nextInt below needs a positive bound, so the
        // call returns instead of throwing.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(R.drawable.ic_heart);
        heart.setColorFilter(COLORS[random.nextInt(COLORS.length)]);
        // The heart is 30 dp in pixels, so at density 3 it is 90 px square.
        int size = (int) (30 * getResources().getDisplayMetrics().density);
        LayoutParams lp = new LayoutParams(size, size);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        addView(heart, lp);

        // start matches where the layout rules place the heart, so the translation (point minus
        // start) is zero at t = 0. For example, a 1080 x 1920 layout at density 3 gives start
        // (495, 1830).
        final PointF start = new PointF((getWidth() - size) / 2f, getHeight() - size);
        // Math.max keeps the nextInt bound at least 1 when the layout is no wider than the heart.
        final PointF end = new PointF(random.nextInt(Math.max(1, getWidth() - size)), 0);
        final PointF c1 = new PointF(random.nextInt(getWidth()), getHeight() * 0.7f);
        final PointF c2 = new PointF(random.nextInt(getWidth()), getHeight() * 0.3f);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(2500);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (float) animation.getAnimatedValue();
                float u = 1 - t;
                // Cubic Bézier weights u³, 3u²t, 3ut² and t³ always sum to 1. At t = 0.5 they are
                // 1/8, 3/8, 3/8 and 1/8, so the control points pull the midpoint sideways.
                float x = u * u * u * start.x + 3 * u * u * t * c1.x + 3 * u * t * t * c2.x + t * t * t * end.x;
                float y = u * u * u * start.y + 3 * u * u * t * c1.y + 3 * u * t * t * c2.y + t * t * t * end.y;
                heart.setTranslationX(x - start.x);
                heart.setTranslationY(y - start.y);
                // The heart fades linearly: half transparent midway and invisible when it reaches
                // the top.
                heart.setAlpha(1 - t);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Drops the finished heart so repeated likes do not leave views behind.
                removeView(heart);
            }
        });
        animator.start();
    }
}
