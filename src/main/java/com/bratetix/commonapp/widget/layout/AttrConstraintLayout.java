/*
 * ConstraintLayout that reads the AttrLayout attributes once, when built, and hands them out
 * unchanged through getAttrs.
 */
package com.bratetix.commonapp.widget.layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A ConstraintLayout that carries settings for the screen inflating it (see LayoutAttrs).
 */
public class AttrConstraintLayout extends ConstraintLayout {
    private final LayoutAttrs attrs;

    public AttrConstraintLayout(Context context) {
        // A layout built in code has no attribute set, so read returns all defaults and isEmpty is
        // true.
        this(context, null);
    }

    public AttrConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.attrs = LayoutAttrs.read(context, attrs);
    }

    public LayoutAttrs getAttrs() {
        return attrs;
    }
}
