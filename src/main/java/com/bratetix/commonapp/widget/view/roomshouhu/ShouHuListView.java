package com.bratetix.commonapp.widget.view.roomshouhu;

public class ShouHuListView extends android.widget.RelativeLayout {
    public ShouHuListView(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
