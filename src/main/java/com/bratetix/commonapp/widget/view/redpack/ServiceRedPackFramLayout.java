package com.bratetix.commonapp.widget.view.redpack;

public class ServiceRedPackFramLayout extends android.widget.FrameLayout {
    public ServiceRedPackFramLayout(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
