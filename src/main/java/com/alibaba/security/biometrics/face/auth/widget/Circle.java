/*
 * Draws a circular progress ring: a full background circle plus two arcs in the progress paint,
 * all starting at the top of the view. The nested ArcConfig owns both paints, the stroke width and
 * the bounding rectangle. The view keeps that rectangle inset by half the stroke whenever the size
 * or the width changes. A self-reposting task on a Handler alternates the stroke between two
 * dp-based widths every 300 ms while running is true, which makes the ring pulse.
 */
package com.alibaba.security.biometrics.face.auth.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.alibaba.security.biometrics.face.auth.util.DisplayUtil;
import com.alibaba.security.biometrics.facelivenesssdk.R;

public class Circle extends View {

	private Drawable background;
	private int widthLarge = 0;
	private int widthSmall = 0;
	private float progressAngle = 0.0F;
	private ArcConfig arcConfig;
	private boolean running = false;
	private boolean ended = false;
	private Runnable animationTask = new Runnable() {
		public void run() {
			if (running) {
				pulse();
			}
		}
	};

	private Handler handler;

	public Circle(Context paramContext) {
		super(paramContext);
		initConfig();
	}

	public Circle(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		initConfig();
		TypedArray localTypedArray = paramContext.obtainStyledAttributes(paramAttributeSet,
				R.styleable.circle);
		// Both pulse widths are converted from dp to pixels, so at density 2.0 they become 10 and
		// 8 px. The width attribute is read as a plain int, so its value is taken as pixels.
		widthLarge = DisplayUtil.dip2px(getContext(), 5.0F);
		widthSmall = DisplayUtil.dip2px(getContext(), 4.0F);
		int i = localTypedArray.getInt(R.styleable.circle_facelivnesssdk_process_width, widthSmall);
		int j = localTypedArray.getColor(R.styleable.circle_facelivnesssdk_color, -256);
		int k = localTypedArray.getColor(R.styleable.circle_facelivnesssdk_process_color, -16776961);
		int l = localTypedArray.getInt(R.styleable.circle_facelivnesssdk_interval, 1000);
		arcConfig.setWidth(i);
		arcConfig.setProgressColor(k);
		arcConfig.setBackgroundColor(j);
		arcConfig.setInterval(l);
		localTypedArray.recycle();
		handler = new Handler();
	}

	private void initConfig() {
		arcConfig = new ArcConfig();
	}

	private void pulse() {
		if (running) {
			// Only the two known widths toggle. A width from the attribute that matches neither is
			// left unchanged, but the view is still redrawn and the task rescheduled.
			if (arcConfig.getWidth() == widthSmall) {
				arcConfig.setWidth(widthLarge);
			} else if (arcConfig.getWidth() == widthLarge) {
				arcConfig.setWidth(widthSmall);
			}
			arcConfig.refresh();
			postInvalidate();
			// Removing pending callbacks first keeps at most one pulse queued, even if pulse is
			// entered again before the delay ends.
			handler.removeCallbacks(animationTask);
			handler.postDelayed(animationTask, 300L);
		}
	}
	
	float progressStart = 0.0F;
	float progressSweep = 360.0F;
	float sweepOffset = 0.0F;

	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float f3 = sweepOffset;

		// The arcs are drawn in this order so the progress paint lies over the full 360-degree
		// track. sweepOffset and progressAngle are sweep angles in degrees, measured from
		// startAngle.
		canvas.drawArc(arcConfig.rect, arcConfig.startAngle, 360.0F, arcConfig.indeterminate, arcConfig.backgroundPaint);

		canvas.drawArc(arcConfig.rect, arcConfig.startAngle, f3, arcConfig.indeterminate, arcConfig.progressPaint);
		canvas.drawArc(arcConfig.rect, arcConfig.startAngle, progressAngle, arcConfig.indeterminate, arcConfig.progressPaint);
	}

	/**
	 * Builds a square from the width spec alone, or from the background drawable's minimum width
	 * when one is set, then lets resolveSize fit that size to each spec.
	 */
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int size = View.MeasureSpec.getSize(widthMeasureSpec);
		View.MeasureSpec.getSize(heightMeasureSpec);
		background = getBackground();
		if (background != null) {
			size = this.background.getMinimumWidth();
			this.background.getMinimumHeight();
		}
		setMeasuredDimension(View.resolveSize(size, widthMeasureSpec), View.resolveSize(size, heightMeasureSpec));
	}

	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		arcConfig.updateRect(w, h);
	}

	class ArcConfig {
		public RectF rect = new RectF();

		public boolean indeterminate = false;
		public int padding = 0;
		public int width = 5;
		public int color = -256;
		/**
		 * -90 degrees puts the arc start at twelve o'clock, because Canvas angles begin at three
		 * o'clock and run clockwise.
		 */
		public int startAngle = -90;
		public int interval;
		public Paint progressPaint = new Paint();
		public Paint backgroundPaint;
		private int viewWidth;
		private int viewHeight;

		public ArcConfig() {
			progressPaint.setAntiAlias(true);
			progressPaint.setStyle(Paint.Style.STROKE);
			progressPaint.setColor(Color.parseColor("#2881ac"));

			backgroundPaint = new Paint();
			backgroundPaint.setAntiAlias(true);
			backgroundPaint.setStyle(Paint.Style.STROKE);
			backgroundPaint.setColor(Color.GRAY);
		}

		public int getWidth() {
			return this.width;
		}

		public void setWidth(int paramInt) {
			this.width = paramInt;
			this.progressPaint.setStrokeWidth(paramInt);
			this.backgroundPaint.setStrokeWidth(paramInt);
		}

		/**
		 * Insets the rect by padding plus half the stroke so the stroke is not cut off at the
		 * edges. For example, a 200x200 view with width 10 and padding 0 gives the rect
		 * (5,5,195,195).
		 */
		public void updateRect(int paramInt1, int paramInt2) {
			this.viewWidth = paramInt1;
			this.viewHeight = paramInt2;
			this.rect.set(this.padding + this.width / 2, this.padding + this.width / 2, paramInt1
					- this.width / 2 - this.padding, paramInt2 - this.width / 2 - this.padding);
		}
		
		/**
		 * Recomputes the rect from the last known size after a width change, so pulse keeps the
		 * thicker stroke inside the view.
		 */
		public void refresh() {
			this.updateRect(this.viewWidth, this.viewHeight);
		}

		public void setProgressColor(int paramInt) {
			this.progressPaint.setColor(paramInt);
		}

		public void setBackgroundColor(int paramInt) {
			this.backgroundPaint.setColor(paramInt);
		}

		public void setInterval(int paramInt) {
			this.interval = paramInt;
		}
	}

}
