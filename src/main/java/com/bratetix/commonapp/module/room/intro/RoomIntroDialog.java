package com.bratetix.commonapp.module.room.intro;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The room's introduction, popped up under the room title; a tap outside closes it.
 */
public class RoomIntroDialog extends PopupWindow {
    private final TextView introView;

    public RoomIntroDialog(Context context, int width) {
        super(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        introView = new TextView(context);
        introView.setTextColor(Color.WHITE);
        introView.setPadding(24, 16, 24, 16);
        setContentView(introView);
        // A background is set so that an outside tap closes the window on older Android versions
        // too.
        setBackgroundDrawable(new ColorDrawable(0xCC000000));
        setOutsideTouchable(true);
        // Focusable so the back key closes the window as well.
        setFocusable(true);
    }

    public void setIntro(String intro) {
        introView.setText(intro);
    }

    /**
     * Shows the introduction under anchor, moved by x and y; gravity places it along the anchor
     * (android.view.Gravity).
     */
    public void showAt(View anchor, int x, int y, int gravity) {
        // This overload of showAsDropDown needs API 19 or later.
        showAsDropDown(anchor, x, y, gravity);
    }
}
