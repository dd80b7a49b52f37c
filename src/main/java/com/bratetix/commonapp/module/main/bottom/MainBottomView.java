package com.bratetix.commonapp.module.main.bottom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The main bottom tab bar under its plain name; it behaves as MainBottomView_B.
 */
public class MainBottomView extends MainBottomView_B {

    /**
     * Both constructors are kept so the view can be built from code and inflated from XML.
     */
    public MainBottomView(Context context) {
        super(context);
    }

    public MainBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
