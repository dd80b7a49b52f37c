package com.bratetix.commonapp.module.user.friend.adapter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import lib.util.StringUtil;

/**
 * The line under a fan: where the fan came from when known, else the fan's own summary.
 */
public class FanSourceView extends AppCompatTextView {

    public FanSourceView(Context context) {
        super(context);
    }

    public FanSourceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A null or empty source falls back to the summary; a null summary then shows an empty line.
     */
    public void setSource(String summary, String source) {
        setText(StringUtil.isEmptyOrNull(source) ? summary : source);
    }
}
