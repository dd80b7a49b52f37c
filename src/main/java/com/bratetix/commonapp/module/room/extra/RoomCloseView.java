/*
 * Adds a centred leave button near the bottom, drawn over the picture that VideoPauseView lays
 * out, and forwards its clicks to a listener that can be set.
 */
package com.bratetix.commonapp.module.room.extra;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.bratetix.commonapp.R;

/**
 * Shown over a room whose show has ended: the "room closed" picture and a button that leaves the
 * room through the listener.
 */
public class RoomCloseView extends VideoPauseView {
    private Listener listener;

    public RoomCloseView(Context context) {
        // Delegates, so that both constructors build the button.
        this(context, null);
    }

    public RoomCloseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView closeView = new TextView(context);
        closeView.setText(R.string.room_close_leave);
        closeView.setGravity(Gravity.CENTER);
        // The padding here and the bottom margin below are raw pixels, not dp, so they look
        // smaller on denser screens.
        closeView.setPadding(40, 20, 40, 20);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_HORIZONTAL);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.bottomMargin = 120;
        addView(closeView, lp);
        closeView.setOnClickListener(v -> {
            // A click before setListener is called does nothing.
            if (listener != null) {
                listener.onClose();
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public static class Listener {
        public void onClose() {
        }
    }
}
