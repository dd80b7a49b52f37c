package com.bratetix.commonapp.widget.view.live.tagview_a;

public class TagView_A extends android.widget.LinearLayout {
    public TagView_A(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
