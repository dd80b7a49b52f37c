package com.bratetix.commonapp.module.dynamic.topview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bratetix.commonapp.R;

/**
 * The tab row of layout B, drawn over a video (mode 1, light text) or a list (mode 2, dark text).
 */
public class DynamicTopView_B extends DynamicTopView {

    public DynamicTopView_B(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextColor(int mode) {
        // Mode 1 gives the light colour; any other value, not only 2, gives the dark one.
        int color = getResources().getColor(mode == 1 ? R.color.dynamic_top_text_light : R.color.dynamic_top_text_dark);
        // Only the TextView children that exist at call time are recoloured.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TextView) {
                ((TextView) getChildAt(i)).setTextColor(color);
            }
        }
    }
}
