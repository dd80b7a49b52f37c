package com.bratetix.commonapp.widget.layout;

public class AttrConstraintLayout extends androidx.constraintlayout.widget.ConstraintLayout {
    public AttrConstraintLayout(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
