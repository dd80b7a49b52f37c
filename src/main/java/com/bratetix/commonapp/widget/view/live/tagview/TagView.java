package com.bratetix.commonapp.widget.view.live.tagview;

public class TagView extends android.widget.LinearLayout {
    public TagView(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
