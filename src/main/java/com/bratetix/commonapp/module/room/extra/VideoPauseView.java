/*
 * A RelativeLayout with one full-size ImageView that shows the given bitmap. Subclasses such as
 * RoomCloseView can add views on top, because later children draw over earlier ones.
 */
package com.bratetix.commonapp.module.room.extra;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Covers the video with the anchor's "paused" picture while the stream is paused.
 */
public class VideoPauseView extends RelativeLayout {
    protected final ImageView imageView;

    public VideoPauseView(Context context) {
        this(context, null);
    }

    public VideoPauseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        // CENTER_CROP fills the view and cuts off whatever overflows, so the bitmap keeps its
        // proportions.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }
}
