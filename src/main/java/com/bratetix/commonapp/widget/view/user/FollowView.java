package com.bratetix.commonapp.widget.view.user;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.bratetix.commonapp.R;

/**
 * The follow button of a feed item: "Follow" while not followed, "Following" (selected) after.
 */
public class FollowView extends AppCompatTextView {
    public FollowView(Context context) {
        super(context);
    }

    public FollowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(boolean followed) {
        setSelected(followed);
        setText(followed ? R.string.follow_done : R.string.follow_add);
    }
}
