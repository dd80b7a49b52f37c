package com.bratetix.commonapp.widget.view.user;

public class SummaryView extends android.widget.TextView {
    public SummaryView(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
