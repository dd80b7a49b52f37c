package com.bratetix.commonapp.widget.view.showinggift;

public class ShowingGiftRL extends android.widget.RelativeLayout {
    public ShowingGiftRL(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
