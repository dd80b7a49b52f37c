/*
 * A LiveUserView for layout A whose only addition, setFixHeight, passes the screen width straight
 * on to setFixedHeight.
 */
package com.bratetix.commonapp.module.attention.sp_live;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The live row of layout A.
 */
public class LiveUserView_A extends LiveUserView {

    public LiveUserView_A(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFixHeight(int width) {
        setFixedHeight(width);
    }
}
