package com.bratetix.commonapp.widget.view.audioroom;

public class AudioUserView extends android.widget.RelativeLayout {
    public AudioUserView(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
