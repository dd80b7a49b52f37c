/*
 * A one-line text view that cuts long text with an end ellipsis and chooses between a title and a
 * nickname.
 */
package com.bratetix.commonapp.widget.view.live;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import lib.util.StringUtil;

/**
 * The title line of a live card; a live without a title shows its anchor's name.
 */
public class LiveTitleView extends AppCompatTextView {
    /**
     * Both constructors force single-line end ellipsis, which overrides what a layout sets for
     * those.
     */
    public LiveTitleView(Context context) {
        super(context);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public LiveTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setTitle(String title, String nickname) {
        // Falls back to the nickname when the title is null or empty.
        setLiveTitle(StringUtil.isEmptyOrNull(title) ? nickname : title);
    }

    public void setLiveTitle(String title) {
        // Null becomes empty text, so a missing title and a missing nickname together leave the
        // view blank.
        setText(title == null ? "" : title);
    }
}
