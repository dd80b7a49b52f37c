package com.bratetix.commonapp.widget.view.roomuser.adminuser;

public class BlackUserRL extends android.widget.RelativeLayout {
    public BlackUserRL(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
