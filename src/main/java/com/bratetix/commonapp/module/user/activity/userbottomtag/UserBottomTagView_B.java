package com.bratetix.commonapp.module.user.activity.userbottomtag;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The bottom tab row of layout B.
 */
public class UserBottomTagView_B extends UserBottomTagView {

    public UserBottomTagView_B(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
