/*
 * Shows a user's signature text, falling back to the user_summary_empty string resource when there
 * is none.
 */
package com.bratetix.commonapp.widget.view.user;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.bratetix.commonapp.R;

import lib.util.StringUtil;

/**
 * A user's signature line; an empty one shows a default text.
 */
public class SummaryView extends AppCompatTextView {
    public SummaryView(Context context) {
        super(context);
    }

    public SummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSummary(String summary) {
        // Null and an empty string both get the default text.
        if (StringUtil.isEmptyOrNull(summary)) {
            setText(R.string.user_summary_empty);
        } else {
            setText(summary);
        }
    }
}
