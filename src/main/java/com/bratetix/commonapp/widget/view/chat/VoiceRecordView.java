package com.bratetix.commonapp.widget.view.chat;

public class VoiceRecordView extends android.widget.RelativeLayout {
    public VoiceRecordView(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
