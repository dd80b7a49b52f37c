/*
 * One wheel row: a single-line, centred TextView at 16sp whose colour WheelView sets while
 * binding.
 */
package lib.wheelview.one.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * One row of a wheel: a line of centred text.
 */
public class WheelItemView extends FrameLayout {
    private final TextView textView;

    public WheelItemView(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // The row is exactly WheelView.itemHeight tall, so the wheel's height of wheelSize rows
        // fits whole rows.
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, WheelView.itemHeight(context), Gravity.CENTER));
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }
}
