package com.bratetix.commonapp.widget.view.live;

public class LiveTitleView extends android.widget.TextView {
    public LiveTitleView(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
