package com.bratetix.commonapp.widget.view.user.detail.biaoqian;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.bratetix.commonapp.R;

/**
 * The "+ Add tag" chip placed after a user's tags; the page opens the tag editor on a tap.
 */
public class AddBiaoQianView extends AppCompatTextView {
    public AddBiaoQianView(Context context) {
        // Delegates, so chips built in code get the same defaults.
        this(context, null);
    }

    public AddBiaoQianView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // Text or background set in XML is kept; the defaults fill in only what is missing.
        if (getText().length() == 0) {
            setText(R.string.biaoqian_add);
        }
        if (getBackground() == null) {
            setBackgroundResource(R.drawable.shape_biaoqian);
        }
    }
}
