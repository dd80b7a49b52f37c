package com.bratetix.commonapp.widget.view.user.oto;

public class InfoVideoVoiceSwitch extends android.widget.LinearLayout {
    public InfoVideoVoiceSwitch(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
