/*
 * Checks two static helpers of ImageCropActivity. sampleSize picks a down-sampling factor from a
 * picture's width, height and a maximum side. crop cuts the centred square out of a bitmap for
 * type 0 and hands any other type's bitmap back untouched.
 */
package com.bratetix.commonapp.widget.activity.imagecrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageCropActivityTest {

    @Test
    public void pictureIsSampledDownOnlyWhileTheLongerSideStaysAtLeastMax() {
        assertEquals(1, ImageCropActivity.sampleSize(1000, 800, 1080));
        // With a maximum of 1080, a longer side of 2159 halved falls below 1080, so the factor
        // stays 1. At 2160 the halved side is exactly 1080, so it becomes 2. For 4320 the factor
        // doubles again to 4, since 4320/4 is still 1080.
        assertEquals(1, ImageCropActivity.sampleSize(800, 2159, 1080));
        assertEquals(2, ImageCropActivity.sampleSize(800, 2160, 1080));
        assertEquals(4, ImageCropActivity.sampleSize(4320, 3000, 1080));
    }

    @Test
    public void typeZeroKeepsTheMiddleSquareOtherTypesTheWholePicture() {
        Bitmap wide = Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888);
        // Red at column 100 and blue at column 99 mark the square's edge. For a 300×100 picture
        // the middle square starts at x = (300-100)/2 = 100, so its first pixel must be the red
        // one and not the blue just left of it.
        wide.setPixel(100, 0, Color.RED);
        wide.setPixel(99, 0, Color.BLUE);

        Bitmap square = ImageCropActivity.crop(wide, 0);
        assertEquals(100, square.getWidth());
        assertEquals(100, square.getHeight());
        assertEquals(Color.RED, square.getPixel(0, 0));

        // Any type other than 0 returns the very same bitmap object, not a copy.
        assertSame(wide, ImageCropActivity.crop(wide, 1));
    }
}
