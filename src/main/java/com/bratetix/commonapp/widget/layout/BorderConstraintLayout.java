package com.bratetix.commonapp.widget.layout;

public class BorderConstraintLayout extends androidx.constraintlayout.widget.ConstraintLayout {
    public BorderConstraintLayout(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
