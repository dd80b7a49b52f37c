package com.bratetix.commonapp.widget.view.lianmai;

public class LianMaiIconView extends android.widget.RelativeLayout {
    public LianMaiIconView(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
