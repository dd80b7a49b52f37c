/*
 * A text view whose label comes from a list type code, showing the matching remove text for a
 * blacklist, ban or kick row.
 */
package com.bratetix.commonapp.module.userlist.black.adapter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.bratetix.commonapp.R;

/**
 * The button that lifts an entry: type 3 blacklist, 0 ban, 1 kick.
 */
public class BlackStatusView extends AppCompatTextView {

    public BlackStatusView(Context context) {
        super(context);
    }

    public BlackStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Any type other than 3, 0 or 1 leaves the text as it was.
     */
    public void setStatus(int type) {
        if (type == 3) {
            setText(R.string.blacklist_remove_black);
        } else if (type == 0) {
            setText(R.string.blacklist_remove_ban);
        } else if (type == 1) {
            setText(R.string.blacklist_remove_kick);
        }
    }
}
