package com.bratetix.commonapp.widget.view.balance;

public class PaySelectView extends android.widget.LinearLayout {
    public PaySelectView(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
