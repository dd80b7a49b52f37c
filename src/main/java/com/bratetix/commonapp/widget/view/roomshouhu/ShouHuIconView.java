package com.bratetix.commonapp.widget.view.roomshouhu;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bratetix.commonapp.R;

/**
 * The guard (守护) button of a room's top bar; the room opens the guard list on a tap.
 */
public class ShouHuIconView extends AppCompatImageView {
    public ShouHuIconView(Context context) {
        this(context, null);
    }

    public ShouHuIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A src given in XML wins. The default icon is set only when the layout gave none.
        if (getDrawable() == null) {
            setImageResource(R.drawable.ic_room_shouhu);
        }
    }
}
