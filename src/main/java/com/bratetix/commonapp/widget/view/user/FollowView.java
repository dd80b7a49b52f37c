package com.bratetix.commonapp.widget.view.user;

public class FollowView extends android.widget.TextView {
    public FollowView(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
