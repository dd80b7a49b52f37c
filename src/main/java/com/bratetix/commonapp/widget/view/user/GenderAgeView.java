package com.bratetix.commonapp.widget.view.user;

public class GenderAgeView extends android.widget.TextView {
    public GenderAgeView(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
