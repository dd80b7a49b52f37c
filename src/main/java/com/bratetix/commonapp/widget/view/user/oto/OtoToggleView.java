package com.bratetix.commonapp.widget.view.user.oto;

public class OtoToggleView extends android.widget.LinearLayout {
    public OtoToggleView(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
