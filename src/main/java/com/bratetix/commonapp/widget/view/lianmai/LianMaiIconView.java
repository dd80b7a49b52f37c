/*
 * An image view whose picture defaults to the room's link-mic drawable.
 */
package com.bratetix.commonapp.widget.view.lianmai;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bratetix.commonapp.R;

/**
 * The link-mic (连麦) button of a room's top bar.
 */
public class LianMaiIconView extends AppCompatImageView {
    public LianMaiIconView(Context context) {
        this(context, null);
    }

    public LianMaiIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A src given in the layout is kept; the default drawable is set only when the inflated
        // view has none.
        if (getDrawable() == null) {
            setImageResource(R.drawable.ic_room_lianmai);
        }
    }
}
