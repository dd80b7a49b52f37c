package com.bratetix.commonapp.widget.view.roommsg;

public class RoomHIndexView extends android.widget.RelativeLayout {
    public RoomHIndexView(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
