package com.bratetix.commonbase.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonbase.R;

/**
 * Placeholder as tall as the status bar, put at the top of pages that draw under it. The
 * "noextra" ones take the plain status bar height, the others that plus the extra margin.
 */
public class StatusBarView extends View {

    public StatusBarView(Context context) {
        super(context);
    }

    public StatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(int color, int statusHeight, int extraHeight) {
        // The id is read here, so call setup only after the view has its id, as it does after
        // inflation.
        int id = getId();
        int height = statusHeight;
        // Example: a status bar of 72 with an extra of 44 gives 116 pixels, or 72 for the noextra
        // ids.
        if (id != R.id.statusBarView_trans_noextra && id != R.id.statusBarView_trans_noextra_0) {
            height += extraHeight;
        }
        // Layout params are null before the view is added to a parent, so the minimum height is
        // used instead.
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.height = height;
            setLayoutParams(lp);
        } else {
            setMinimumHeight(height);
        }
        setBackgroundColor(color);
    }
}
