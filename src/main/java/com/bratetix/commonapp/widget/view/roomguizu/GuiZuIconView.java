/*
 * A text button that shows the noble count through the room_guizu_count string, with a default
 * background when the layout gives none. Taps go to an IconListener, whose methods do nothing
 * unless a host overrides them.
 */
package com.bratetix.commonapp.widget.view.roomguizu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.bratetix.commonapp.R;

import lib.util.StringUtil;

/**
 * The nobles (贵族) button of a room's top bar with the number of nobles present; a tap goes to
 * the listener.
 */
public class GuiZuIconView extends AppCompatTextView implements View.OnClickListener {
    private IconListener listener;

    public GuiZuIconView(Context context) {
        this(context, null);
    }

    public GuiZuIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // A background set by the layout is kept; only a view without one gets the default shape.
        if (getBackground() == null) {
            setBackgroundResource(R.drawable.shape_room_guizu_icon);
        }
        // Shows a count of "0" until the room sets one.
        setCount(null);
        setOnClickListener(this);
    }

    public void setCount(String count) {
        // A null or empty count is shown as "0".
        setText(getResources().getString(R.string.room_guizu_count, StringUtil.isEmptyOrNull(count) ? "0" : count));
    }

    public void setListener(IconListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onIconClick();
        }
    }

    /**
     * Hosts subclass this and override onIconClick; without an override, a tap does nothing.
     */
    public static class IconListener {
        public void onIconClick() {
        }
    }

    /**
     * An icon listener whose hosts override onClick() instead.
     */
    public static class GuiZuIconListener extends IconListener {
        @Override
        public void onIconClick() {
            // Passes the icon tap on to onClick, so hosts of this subclass override onClick alone.
            onClick();
        }

        public void onClick() {
        }
    }
}
