/*
 * Draws a faint full ring as the track and, over it, an arc that starts at twelve o'clock and
 * sweeps progress/max of the full circle. setMax and setProgress only store the value and
 * invalidate, so each onDraw works the arc out again from the current fields.
 */
package lib.progressbar.circleprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top as progress goes from 0 to max (100 unless set).
 */
public class CircleProgressBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int max = 100;
    private int progress;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 4dp in pixels: at density 2 it is 8px.
        float stroke = 4 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(0x33ffffff);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(0xffff4081);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is centred on the oval's edge, so insetting by half its width keeps the whole
        // ring inside the square of side min(width, height) at the top-left.
        float inset = trackPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        canvas.drawOval(inset, inset, size - inset, size - inset, trackPaint);
        // A max of zero or less draws only the track, which also keeps the division below from
        // dividing by zero.
        if (max > 0) {
            // Progress is clamped to 0..max first: progress 30 of max 120 gives 90 degrees, and
            // progress 150 of max 100 gives a full 360.
            float sweep = 360f * Math.max(0, Math.min(progress, max)) / max;
            canvas.drawArc(inset, inset, size - inset, size - inset, -90, sweep, false, progressPaint);
        }
    }
}
