package com.bratetix.commonapp.widget.view.live;

public class StatusView extends android.widget.TextView {
    public StatusView(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
