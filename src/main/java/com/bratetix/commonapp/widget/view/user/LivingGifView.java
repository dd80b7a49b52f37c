/*
 * Shows or hides the living mark. true loads the animated drawable, shows the view and starts the
 * animation. false stops it and hides the view with GONE, so it takes no room.
 */
package com.bratetix.commonapp.widget.view.user;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bratetix.commonapp.R;

/**
 * The "live now" mark on an avatar; it animates while shown and hides when the user is not live.
 */
public class LivingGifView extends AppCompatImageView {
    public LivingGifView(Context context) {
        super(context);
    }

    public LivingGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsLiving(boolean living) {
        if (living) {
            setImageResource(R.drawable.anim_living);
            setVisibility(VISIBLE);
            // The animation starts only if the resource loads as an Animatable; any other drawable
            // is shown still.
            if (getDrawable() instanceof Animatable) {
                ((Animatable) getDrawable()).start();
            }
        } else {
            // The drawable is stopped before the view is hidden, so a GONE view is not left
            // animating.
            if (getDrawable() instanceof Animatable) {
                ((Animatable) getDrawable()).stop();
            }
            setVisibility(GONE);
        }
    }
}
