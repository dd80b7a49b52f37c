package com.bratetix.commonapp.widget.view.roomlqadv;

public class RoomLQAdvListView extends android.widget.RelativeLayout {
    public RoomLQAdvListView(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
