/*
 * Switches between two drawables by exact string match and uses visibility for every other value.
 */
package com.bratetix.commonapp.widget.view.live;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bratetix.commonapp.R;

/**
 * The gender mark beside a user's name: "1" male, "0" female; any other value hides it.
 */
public class GenderView extends AppCompatImageView {
    public GenderView(Context context) {
        super(context);
    }

    public GenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGender(String gender) {
        // equals is called on the literals, so a null gender falls through to the hidden branch
        // instead of throwing.
        if ("1".equals(gender)) {
            setImageResource(R.drawable.ic_gender_male);
            // Made visible on each known value because an earlier unknown value may have hidden
            // the view.
            setVisibility(VISIBLE);
        } else if ("0".equals(gender)) {
            setImageResource(R.drawable.ic_gender_female);
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }
}
