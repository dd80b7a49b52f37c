package com.bratetix.commonapp.widget.view.roomguizu;

public class GuiZuIconView extends android.widget.RelativeLayout {
    public GuiZuIconView(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
