package com.bratetix.commonapp.widget.layout;

public class AttrLayout extends android.widget.RelativeLayout {
    public AttrLayout(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
