package com.bratetix.commonapp.module.room.extra.likeyy.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows a frame animation (the speaking ripple of a seat) that the owner starts and stops.
 */
public class AnimationImageView extends ImageView {

    public AnimationImageView(Context context) {
        super(context);
    }

    public AnimationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimationResId(int resId) {
        setImageResource(resId);
    }

    /**
     * The shown animation; a plain drawable is wrapped as a one-frame animation.
     */
    public AnimationDrawable getAnimationDrawable() {
        Drawable drawable = getDrawable();
        if (drawable instanceof AnimationDrawable) {
            return (AnimationDrawable) drawable;
        }
        // A plain image becomes a one-frame animation shown for 300 ms; with no image, the
        // animation has no frames.
        AnimationDrawable animation = new AnimationDrawable();
        if (drawable != null) {
            animation.addFrame(drawable, 300);
        }
        // Set as the image so the next call takes the instanceof path and returns this same
        // object.
        setImageDrawable(animation);
        return animation;
    }

    public void release() {
        Drawable drawable = getDrawable();
        // The animation is stopped before it is dropped so it schedules no more frames.
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
        setImageDrawable(null);
    }
}
