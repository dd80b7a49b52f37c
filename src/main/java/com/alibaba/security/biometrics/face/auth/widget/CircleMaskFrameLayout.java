/*
 * Frame layout that, when enabled, clips everything its children draw to a circle centered on the
 * canvas, with a radius of half the canvas width. The flag comes from the layout attribute or from
 * setEnable. The clip is applied in dispatchDraw, before the children are drawn.
 */
package com.alibaba.security.biometrics.face.auth.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.alibaba.security.biometrics.facelivenesssdk.R;
import com.alibaba.security.biometrics.util.LogUtil;

public class CircleMaskFrameLayout extends FrameLayout {
	
	private final String brand = "Meizu";
	boolean enabled;
	
	public CircleMaskFrameLayout(Context context) {
		super(context);
	}
	
	public CircleMaskFrameLayout(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		TypedArray localTypedArray = paramContext.obtainStyledAttributes(paramAttributeSet,
				R.styleable.circleFrameLayout);
		enabled = localTypedArray.getBoolean(R.styleable.circleFrameLayout_facelivnesssdk_enabled, false);
		localTypedArray.recycle();
	}
	
	public CircleMaskFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	private float centerX = -1f;
	private float centerY = -1f;

	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (enabled) {
			// The center is computed once, on the first enabled draw, and then reused. A 300x400
			// canvas gives center (150,200) and radius 150 for all later frames, even if the size
			// changes.
			if (this.centerX < 0) {
				this.centerX = canvas.getWidth() * 1.f / 2.f;
				this.centerY = canvas.getHeight() * 1.f / 2.f;
			}

			Path path = new Path();
			float radius = centerX;
			path.addCircle(centerX, centerY, radius, Path.Direction.CCW);

			canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
					| Paint.FILTER_BITMAP_FLAG));

			// Some canvases throw UnsupportedOperationException from clipPath. The exception is
			// logged and drawing continues without the clip.
			try {
				boolean b = canvas.clipPath(path, Region.Op.REPLACE);
				if (!b && widgetListener != null) {
					brand.equalsIgnoreCase(Build.BRAND);
				}
			}catch (UnsupportedOperationException e) {
				LogUtil.e(e.toString());
			}
		}

		super.dispatchDraw(canvas);
	}
	
	public void setEnable(boolean paramBoolean) {
		this.enabled = paramBoolean;
		// postInvalidate lets this be called off the UI thread and schedules a redraw so the new
		// clip takes effect.
		postInvalidate();
	}
	
	WidgetListener widgetListener;

	public void setWidgetListener(WidgetListener listener) {
		widgetListener = listener;
	}

}
