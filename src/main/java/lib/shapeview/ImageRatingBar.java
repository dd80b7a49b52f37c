/*
 * Draws five stars side by side, each in a square cell of side min(width/5, height). Every star is
 * drawn grey, and then the gold copy is drawn again, clipped to the fraction of that star the
 * rating covers. setProgress clamps the rating and redraws.
 */
package lib.shapeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Five stars filled up to the rating (0 to 5, halves and other parts shown as part of a star).
 */
public class ImageRatingBar extends View {
    private static final int STARS = 5;
    private final Paint onPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint offPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float progress;

    public ImageRatingBar(Context context) {
        this(context, null);
    }

    public ImageRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        onPaint.setColor(0xffffb400);
        offPaint.setColor(0xffdddddd);
    }

    public void setProgress(float progress) {
        // Clamped to 0..5: 7 becomes 5 and -1 becomes 0.
        this.progress = Math.max(0, Math.min(STARS, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A 500x80 view gives cells of side min(100, 80) = 80.
        float size = Math.min(getWidth() / (float) STARS, getHeight());
        if (size <= 0) {
            return;
        }
        star.reset();
        // Ten points 36 degrees apart, starting straight up at -pi/2, alternating between an outer
        // radius of 0.5*size and an inner one of 0.2*size, trace the star's outline.
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = (i % 2 == 0 ? 0.5f : 0.2f) * size;
            float x = size / 2 + (float) Math.cos(angle) * r;
            float y = size / 2 + (float) Math.sin(angle) * r;
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
        for (int i = 0; i < STARS; i++) {
            // save and restore undo each star's translate and clip, so every cell starts from the
            // original canvas.
            canvas.save();
            canvas.translate(i * size, 0);
            canvas.drawPath(star, offPaint);
            // A rating of 3.4 fills stars 0 to 2 fully, fills 0.4 of star 3, and leaves star 4
            // grey.
            float fill = Math.max(0, Math.min(1, progress - i));
            if (fill > 0) {
                // Clips to the left part of the cell, so the gold covers only the filled share of
                // the star.
                canvas.clipRect(0, 0, size * fill, size);
                canvas.drawPath(star, onPaint);
            }
            canvas.restore();
        }
    }
}
