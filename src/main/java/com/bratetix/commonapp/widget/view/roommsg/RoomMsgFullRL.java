package com.bratetix.commonapp.widget.view.roommsg;

public class RoomMsgFullRL extends android.widget.RelativeLayout {
    public RoomMsgFullRL(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
