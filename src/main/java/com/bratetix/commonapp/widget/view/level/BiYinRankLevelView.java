package com.bratetix.commonapp.widget.view.level;

public class BiYinRankLevelView extends android.widget.LinearLayout {
    public BiYinRankLevelView(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
