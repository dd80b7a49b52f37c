package com.bratetix.commonapp.widget.view.user.detail.biaoqian;

public class AddBiaoQianView extends android.widget.LinearLayout {
    public AddBiaoQianView(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
