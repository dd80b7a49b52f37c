package com.bratetix.commonapp.widget.view.live;

public class GenderView extends android.widget.TextView {
    public GenderView(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
