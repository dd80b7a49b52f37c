package com.bratetix.commonapp.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that carries settings for the screen inflating it (see LayoutAttrs).
 */
public class AttrLayout extends RelativeLayout {
    private final LayoutAttrs attrs;

    public AttrLayout(Context context) {
        this(context, null);
    }

    public AttrLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Same settings as AttrConstraintLayout. A layout built in code, with null attributes,
        // gets the defaults.
        this.attrs = LayoutAttrs.read(context, attrs);
    }

    public LayoutAttrs getAttrs() {
        return attrs;
    }
}
