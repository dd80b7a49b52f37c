package com.bratetix.commonapp.widget.view.clan;

public class ClanTypeView extends android.widget.TextView {
    public ClanTypeView(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
