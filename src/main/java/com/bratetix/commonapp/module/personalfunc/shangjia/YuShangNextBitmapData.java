/*
 * Event holding up to three bitmaps, shown as license, ID front and ID back.
 */
package com.bratetix.commonapp.module.personalfunc.shangjia;

import android.graphics.Bitmap;

import java.io.Serializable;

public class YuShangNextBitmapData implements Serializable {
	public Bitmap bitmap1;
	public Bitmap bitmap2;
	public Bitmap bitmap3;
}
