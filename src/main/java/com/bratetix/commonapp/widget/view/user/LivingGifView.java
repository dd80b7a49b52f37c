package com.bratetix.commonapp.widget.view.user;

public class LivingGifView extends android.widget.ImageView {
    public LivingGifView(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
