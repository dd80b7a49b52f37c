/*
 * A text view for a location name that falls back to the default_location_name string when no name
 * is given.
 */
package com.bratetix.commonapp.widget.view.live;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.bratetix.commonapp.R;

import lib.util.StringUtil;

/**
 * 位置条
 */
public class LocationView extends AppCompatTextView {

    public LocationView(Context context) {
        super(context);
    }

    public LocationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LocationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLocation(String name)
    {
        // Null and empty names both show the default text, so callers need not check first.
        if (StringUtil.isEmptyOrNull(name)) {
            setText(getContext().getResources().getString(R.string.default_location_name));
        } else {
            setText(name);
        }
    }

}
