package com.bratetix.commonapp.widget.view;

public class PeriscopeLayout extends android.widget.RelativeLayout {
    public PeriscopeLayout(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
