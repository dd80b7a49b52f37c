package com.bratetix.commonapp.widget.view.dynamic.dynamictagview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tag strip at the top of a feed: a TagView_B that starts with the first tag chosen.
 */
public class TagView extends TagView_B {
    /**
     * All behaviour comes from TagView_B. These constructors only forward to it.
     */
    public TagView(Context context) {
        super(context);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
