package com.bratetix.commonapp.widget.view.user.detail;

public class FollowView extends android.widget.RelativeLayout {
    public FollowView(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
