package lib.shapeview.magictextview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text drawn with a dark outline under its own colour, so it reads over any picture (the gift
 * count over an animation).
 */
public class MagicTextView extends AppCompatTextView {
    private boolean outlining;

    public MagicTextView(Context context) {
        super(context);
    }

    public MagicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int color = getCurrentTextColor();
        Paint paint = getPaint();
        // The flag goes up before setTextColor, because setTextColor calls invalidate and the
        // override below must drop that call while a frame is being drawn.
        outlining = true;
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is an eighth of the text size, centred on the glyph edges. For example, 48 px
        // text gets a 6 px outline, 3 px of it outside.
        paint.setStrokeWidth(getTextSize() / 8);
        setTextColor(0xff000000);
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        setTextColor(color);
        outlining = false;
        // The second pass fills the glyphs in their own colour over the black stroke, so only the
        // outer part of the outline shows.
        super.onDraw(canvas);
    }

    @Override
    public void invalidate() {
        // changing the colour while drawing must not ask for another frame
        if (!outlining) {
            super.invalidate();
        }
    }
}
