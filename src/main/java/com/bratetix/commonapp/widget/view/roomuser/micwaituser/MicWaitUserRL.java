package com.bratetix.commonapp.widget.view.roomuser.micwaituser;

public class MicWaitUserRL extends android.widget.RelativeLayout {
    public MicWaitUserRL(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
