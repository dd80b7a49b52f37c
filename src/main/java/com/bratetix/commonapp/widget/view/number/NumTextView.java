package com.bratetix.commonapp.widget.view.number;

public class NumTextView extends android.widget.TextView {
    public NumTextView(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
