/*
 * Draws three dots spread evenly across the view, the one at index in white and the others in
 * half-transparent white. setIndex redraws the view, and index starts at 1, the middle page.
 */
package com.bratetix.commonapp.widget.view.roommsg;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Dots telling which of the room's three side-by-side pages is shown (0 left, 1 middle, 2 right).
 */
public class RoomHIndexView extends View {
    private static final int COUNT = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int index = 1;

    public RoomHIndexView(Context context) {
        super(context);
    }

    public RoomHIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndex(int index) {
        this.index = index;
        invalidate();
    }

    public int getIndex() {
        return index;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is half the height or a quarter of one dot's slot, whichever is smaller.
        // Example: 120 wide and 20 high gives slots of 40 and a radius of min(10, 10) = 10.
        float r = Math.min(getHeight() / 2f, getWidth() / (COUNT * 4f));
        float step = getWidth() / (float) COUNT;
        for (int i = 0; i < COUNT; i++) {
            // An index outside 0 to 2 leaves every dot half-transparent.
            paint.setColor(i == index ? Color.WHITE : 0x80FFFFFF);
            canvas.drawCircle(step * i + step / 2, getHeight() / 2f, r, paint);
        }
    }
}
