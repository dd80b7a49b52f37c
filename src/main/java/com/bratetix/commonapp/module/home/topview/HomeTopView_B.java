package com.bratetix.commonapp.module.home.topview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The home tab row of layout B, which also shows the located city after the tabs.
 */
public class HomeTopView_B extends HomeTopView {

    public HomeTopView_B(Context context, AttributeSet attrs) {
        super(context, attrs);
        locationText = new TextView(context);
        // Padding in pixels, not dp, so the label's spacing changes with screen density.
        locationText.setPadding(24, 12, 24, 12);
    }
}
