package com.bratetix.commonapp.module.dynamic.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;

import lib.util.StringUtil;

/**
 * A row of tags describing a user ("I am", "I look for"); each given value is a comma-separated
 * list, and every item becomes a tag. With no items the row hides itself.
 */
public class UserWoShiView extends LinearLayout {

    public UserWoShiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setData(String[] values) {
        // Old tags are removed first, so each call replaces the row instead of adding to it.
        removeAllViews();
        if (values != null) {
            for (String value : values) {
                if (StringUtil.isEmptyOrNull(value)) {
                    continue;
                }
                // Items are trimmed and blank ones are skipped: "a, ,b" gives the tags "a" and
                // "b".
                for (String item : value.split(",")) {
                    if (!StringUtil.isEmptyOrNull(item.trim())) {
                        TextView tag = new TextView(getContext());
                        tag.setText(item.trim());
                        // Padding is in pixels, not dp.
                        tag.setPadding(16, 6, 16, 6);
                        tag.setBackgroundResource(R.drawable.shape_user_tag);
                        addView(tag);
                    }
                }
            }
        }
        // Null, empty or all-blank input leaves no tags and hides the row.
        setVisibility(getChildCount() == 0 ? GONE : VISIBLE);
    }
}
