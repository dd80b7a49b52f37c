package com.bratetix.commonapp.widget.view.roomshouhu;

public class ShouHuIconView extends android.widget.RelativeLayout {
    public ShouHuIconView(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
