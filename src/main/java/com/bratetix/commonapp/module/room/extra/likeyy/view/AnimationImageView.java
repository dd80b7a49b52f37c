package com.bratetix.commonapp.module.room.extra.likeyy.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AnimationImageView extends RelativeLayout {

    public AnimationImageView(Context p0) {
        super(p0);
    }

    public AnimationImageView(Context p0, AttributeSet p1) {
        super(p0, p1);
    }

    public AnimationDrawable getAnimationDrawable() {
        return null;
    }

    public void release() {
    }

    public void setAnimationResId(int p0) {
    }
}
