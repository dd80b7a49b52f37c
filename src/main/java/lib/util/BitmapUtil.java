package lib.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

    /**
     * A drawable resource as a 16-bit bitmap (half the memory, no alpha).
     */
    public static Bitmap resToBitmap(Resources res, int id) {
        // inPreferredConfig is only a preference. The fallback below for drawables that are not
        // image files still gives ARGB_8888.
        return decode(res, id, Bitmap.Config.RGB_565);
    }

    /**
     * A drawable resource as a full-colour bitmap.
     */
    public static Bitmap resToBitmapHD(Resources res, int id) {
        return decode(res, id, Bitmap.Config.ARGB_8888);
    }

    private static Bitmap decode(Resources res, int id, Bitmap.Config config) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = config;
        Bitmap bitmap = BitmapFactory.decodeResource(res, id, options);
        // decodeResource gives null for resources that are not bitmap files, such as XML shapes,
        // colours and vectors.
        if (bitmap == null) {
            // not an image file (a shape or other drawable): draw it
            Drawable drawable = res.getDrawable(id, null);
            // Shapes and colours can report -1 as their intrinsic size, so each side is raised to
            // at least 1 to keep createBitmap from throwing.
            int w = Math.max(drawable.getIntrinsicWidth(), 1);
            int h = Math.max(drawable.getIntrinsicHeight(), 1);
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(new Canvas(bitmap));
        }
        return bitmap;
    }

    /**
     * The image file as a full-colour bitmap, null when it cannot be read.
     */
    public static Bitmap getBitmapHD(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap rotateBitMap(Bitmap bitmap, int degree) {
        // A null bitmap, or a whole number of turns (0, 360, -720), returns the same bitmap rather
        // than a copy.
        if (bitmap == null || degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Writes the bitmap to path as a JPEG.
     */
    public static void storeImage(Bitmap bitmap, String path) throws FileNotFoundException {
        FileOutputStream out = new FileOutputStream(path);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        try {
            out.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Writes the image at src to dest as a JPEG of at most maxKB kilobytes, lowering the quality
     * and then the size until it fits; deleteSrc removes src afterwards.
     */
    public static void sizeCompress(String src, String dest, int maxKB, boolean deleteSrc) throws FileNotFoundException {
        // The pixels are turned upright before compressing, because the JPEG written from the
        // bitmap carries no orientation tag.
        Bitmap bitmap = rotateBitMap(BitmapFactory.decodeFile(src), FileUtil.getPicDegree(src));
        if (bitmap == null) {
            // This also covers an unreadable or non-image src.
            throw new FileNotFoundException(src);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality drops by 10 from 100 down to 40. After that, each round scales the bitmap to 3/4
        // size at quality 40, so 1000x800 becomes 750x600, then 562x450.
        while (out.size() > maxKB * 1024) {
            // The buffer is emptied so each try is measured by its own output alone.
            out.reset();
            if (quality > 40) {
                quality -= 10;
            } else {
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(bitmap.getWidth() * 3 / 4, 1), Math.max(bitmap.getHeight() * 3 / 4, 1), true);
            }
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        FileOutputStream file = new FileOutputStream(dest);
        try {
            out.writeTo(file);
            file.close();
        } catch (IOException e) {
            throw new FileNotFoundException(dest);
        }
        // src is deleted only after dest has been written. An exception before this point leaves
        // src in place.
        if (deleteSrc) {
            new File(src).delete();
        }
    }
}
