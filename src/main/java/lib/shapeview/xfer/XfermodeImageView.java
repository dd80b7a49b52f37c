package lib.shapeview.xfer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView whose picture shows only where its mask is drawn: the mask is the drawable given
 * by setBgSrcDrawable, else the view's background (a round shape makes a round avatar). A border
 * can ring it.
 */
public class XfermodeImageView extends AppCompatImageView {
    private final Paint xferPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable bgSrc;
    private boolean needXfer = true;
    private float borderWidth;

    public XfermodeImageView(Context context) {
        this(context, null);
    }

    public XfermodeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // SRC_IN keeps the picture only where the layer below already holds mask pixels, and keeps
        // the picture's colour there.
        xferPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setNeedXfer(boolean needXfer) {
        this.needXfer = needXfer;
        invalidate();
    }

    public void setBgSrcDrawable(Drawable drawable) {
        bgSrc = drawable;
        invalidate();
    }

    public void setBorderWidth(float width) {
        borderWidth = width;
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    /**
     * Keeps the drawn view in a layer of its own, so it is not masked again on every frame.
     */
    public void setNeedDrawCache(boolean needDrawCache) {
        setLayerType(needDrawCache ? LAYER_TYPE_HARDWARE : LAYER_TYPE_NONE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable mask = bgSrc != null ? bgSrc : getBackground();
        int w = getWidth();
        int h = getHeight();
        // With no mask, a zero size or masking turned off, there is nothing to clip against, so
        // the picture is drawn as it is.
        if (!needXfer || mask == null || w == 0 || h == 0) {
            super.onDraw(canvas);
        } else {
            // The outer layer holds only the mask. Keeping count lets one restoreToCount pop both
            // layers.
            int count = canvas.saveLayer(0, 0, w, h, null);
            mask.setBounds(0, 0, w, h);
            mask.draw(canvas);
            // The picture goes into an inner layer, which is blended onto the mask with SRC_IN
            // when it is restored.
            canvas.saveLayer(0, 0, w, h, xferPaint);
            super.onDraw(canvas);
            // This pops the inner layer first, which cuts the picture to the mask, and then
            // composites the result onto the canvas.
            canvas.restoreToCount(count);
        }
        if (borderWidth > 0) {
            // A stroke is centred on its path, so an inset of half the width keeps the ring inside
            // the view. A width of 4 insets it by 2 px.
            float inset = borderWidth / 2;
            canvas.drawOval(inset, inset, w - inset, h - inset, borderPaint);
        }
    }
}
