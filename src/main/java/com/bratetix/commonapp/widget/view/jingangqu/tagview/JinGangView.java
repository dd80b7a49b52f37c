package com.bratetix.commonapp.widget.view.jingangqu.tagview;

public class JinGangView extends android.widget.LinearLayout {
    public JinGangView(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
