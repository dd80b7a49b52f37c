package com.bratetix.commonapp.widget.view.user.detail.biaoqian;

public class BiaoQianView extends android.widget.LinearLayout {
    public BiaoQianView(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
