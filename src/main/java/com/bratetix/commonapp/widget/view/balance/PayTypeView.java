package com.bratetix.commonapp.widget.view.balance;

public class PayTypeView extends android.widget.LinearLayout {
    public PayTypeView(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
