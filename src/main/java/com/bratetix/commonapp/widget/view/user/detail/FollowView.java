/*
 * Builds a centred horizontal button in code from an icon and a label. setData switches the icon,
 * the label and the selected state together between follow and followed.
 */
package com.bratetix.commonapp.widget.view.user.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;

/**
 * The follow button of a profile page: an icon and "Follow", or "Following" once followed.
 */
public class FollowView extends LinearLayout {
    private final ImageView iconView;
    private final TextView textView;

    public FollowView(Context context) {
        // Both constructors go through the two-argument one, so the child views exist whichever
        // one is used.
        this(context, null);
    }

    public FollowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        textView = new TextView(context);
        addView(iconView);
        addView(textView);
        // Starts in the not-followed state, so the add icon and text show before any data arrives.
        setData(false);
    }

    public void setData(boolean followed) {
        // The selected flag mirrors followed, so callers can read the state back with isSelected.
        setSelected(followed);
        iconView.setImageResource(followed ? R.drawable.ic_follow_done : R.drawable.ic_follow_add);
        textView.setText(followed ? R.string.follow_done : R.string.follow_add);
    }
}
