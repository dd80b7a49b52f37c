/*
 * Plays a Movie over the normal ImageView drawing, choosing each frame from elapsed uptime. It
 * calls invalidate after every frame, which keeps onDraw running while playing is true and a movie
 * is set.
 */
package com.alibaba.security.biometrics.face.auth.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

/**
 * ImageView that plays a GIF {@link Movie}, restarting it once it reaches its duration.
 */
public class GifImageView extends ImageView {

	public GifImageView(Context context) {
		super(context);
	}

	public GifImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GifImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private boolean playing;
	private Movie movie;
	private int movieDuration;
	private int movieWidth;
	private long movieStart;
	private long pauseOffset = -1;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		try {
			if (movie != null && playing) {
				playMovie(canvas);
			}
		} catch (Throwable e) {
			Log.e("GifImageView", "onDraw error");
			e.printStackTrace();
		}
	}

	/**
	 * Play the Gif animation
	 */
	private void playMovie(Canvas canvas) {
		Log.e("GifImageView", "playMovie");
		long now = SystemClock.uptimeMillis();
		// A movieStart of zero marks a timeline that has not started, so the first frame drawn
		// records the current uptime.
		if (movieStart == 0) {
			movieStart = now;
		}
		int relTime = 0;
		relTime = (int) ((now - movieStart));
		float scale = 1.0f;
		// Scales uniformly so the movie width fills the canvas width. For example, a 200 px wide
		// movie on a 600 px canvas is drawn at scale 3 in both directions.
		if (movieWidth > 0) {
			scale = 1.0f * canvas.getWidth() / movieWidth;
		}
		canvas.scale(scale, scale);
		// A movieDuration of zero sends every frame into this branch. With pauseOffset below zero,
		// which is its default, movieStart is never reset and frame 0 stays on screen.
		if ((now - movieStart) >= movieDuration) {
			// 播放到结尾，重头开始播放
			Log.e("GifImageView", "(now - movieStart) >= movieDuration");
			movie.setTime(0);
			movie.draw(canvas, 0, 0);
			// restart the timeline once the extra offset after the end has also elapsed
			if (pauseOffset >= 0 && (now - movieStart) >= (movieDuration + pauseOffset)) {
				movieStart = 0;
			}
			invalidate();
		} else {
			// 未播放到结尾，继续正常播放
			Log.e("GifImageView", "(now - movieStart) < movieDuration");
			movie.setTime(relTime);
			movie.draw(canvas, 0, 0);
			invalidate();
		}
	}

}
