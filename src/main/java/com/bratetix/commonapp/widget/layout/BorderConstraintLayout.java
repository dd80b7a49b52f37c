/*
 * Reads the AttrLayout settings once and, when al_borderWidth is above zero, strokes a rectangle
 * along the layout's edges after its children are drawn.
 */
package com.bratetix.commonapp.widget.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A ConstraintLayout that draws a border of al_borderWidth in al_borderColor around its children
 * when the layout file asks for one.
 */
public class BorderConstraintLayout extends ConstraintLayout {
    private final LayoutAttrs attrs;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BorderConstraintLayout(Context context) {
        this(context, null);
    }

    public BorderConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.attrs = LayoutAttrs.read(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // Set once from the attributes: width 0 and color 0 when the layout file gives none, and a
        // zero width means hasBorder is false, so nothing is drawn.
        paint.setStrokeWidth(this.attrs.getBorderWidth());
        paint.setColor(this.attrs.getBorderColor());
    }

    public LayoutAttrs getAttrs() {
        return attrs;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after the children puts the border on top of them.
        super.dispatchDraw(canvas);
        if (attrs.hasBorder()) {
            float half = attrs.getBorderWidth() / 2f;
            // The stroke is centred on the rectangle, so insetting by half the width keeps all of
            // it inside. For example, a 4 px border on a 100×50 view draws the rectangle 2,2 to
            // 98,48, and the stroke covers 0–4 and 96–100.
            canvas.drawRect(half, half, getWidth() - half, getHeight() - half, paint);
        }
    }
}
