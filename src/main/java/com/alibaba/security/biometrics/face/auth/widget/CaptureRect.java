/*
 * Draws the outline of an axis-aligned rectangle as four separate lines in a green paint. The
 * corner, width and height are held in fields that initPaint sets to zero when either constructor
 * runs.
 */
package com.alibaba.security.biometrics.face.auth.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CaptureRect extends View {

	private int color;
	private int rectX;
	private int rectY;
	private int rectWidth;
	private int rectHeight;
	Paint paint = new Paint();

	public CaptureRect(Context context) {
		super(context);
		initPaint();
	}

	public CaptureRect(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	private void initPaint() {
		color = Color.GREEN;
		rectX = 0;
		rectY = 0;
		rectWidth = 0;
		rectHeight = 0;
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(2);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The edges are drawn top, right, left and bottom, in that order. Each edge shares its
		// endpoints with its neighbours, so with all four values at zero every line collapses to
		// the point (0,0).
		canvas.drawLine(rectX, rectY, rectX + rectWidth,
				rectY, paint);

		canvas.drawLine(rectX + rectWidth, rectY, rectX
				+ rectWidth, rectY + rectHeight, paint);

		canvas.drawLine(rectX, rectY, rectX, rectY
				+ rectHeight, paint);

		canvas.drawLine(rectX, rectY + rectHeight, rectX
				+ rectWidth, rectY + rectHeight, paint);
		super.onDraw(canvas);
	}

}
