package com.bratetix.commonapp.widget.view.roomflymsg;

public class FirstMarqueeFlyView extends android.widget.LinearLayout {
    public FirstMarqueeFlyView(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
