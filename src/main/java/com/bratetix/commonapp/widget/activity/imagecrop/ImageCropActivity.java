/*
 * Decodes the picture once, scaled down by a power of two, shows it, and writes the kept part as a
 * JPEG when the user confirms. afterOnCreate relies on the fields set by onParseIntent and the
 * view found by onFindView. load reads the bounds first and then the sampled bitmap, both through
 * decode, and onClick later crops that same bitmap.
 */
package com.bratetix.commonapp.widget.activity.imagecrop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Crops a picture given as a path (PICPATH) or a content address (PICURI). TYPE 0 keeps the
 * middle square, as avatars and covers need; any other type keeps the whole picture. The result
 * is a JPEG in the cache folder whose path comes back as PICPATH; pictures larger than MAX_SIDE
 * are scaled down first.
 */
public class ImageCropActivity extends BaseTitleActivity {
    static final int MAX_SIDE = 1080;
    private String picPath;
    private Uri picUri;
    private int type;
    private Bitmap bitmap;
    private ImageView imageView;

    @Override
    protected void onParseIntent(Intent intent) {
        picPath = intent.getStringExtra("PICPATH");
        picUri = intent.getParcelableExtra("PICURI");
        // A missing TYPE counts as 0, the square crop.
        type = intent.getIntExtra("TYPE", 0);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_image_crop);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        imageView = (ImageView) findViewById(R.id.iv_crop);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        bitmap = load();
        // When decoding fails, a message is shown and the screen closes without a result.
        if (bitmap == null) {
            showMessageRes(R.string.crop_load_failed);
            finish();
            return;
        }
        imageView.setImageBitmap(bitmap);
    }

    private Bitmap load() {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // This first pass only fills outWidth and outHeight, without allocating pixels; in
            // this mode BitmapFactory returns null.
            bounds.inJustDecodeBounds = true;
            decode(bounds);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // If the size could not be read, outWidth and outHeight are -1 and sampleSize gives 1.
            options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight, MAX_SIDE);
            return decode(options);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private Bitmap decode(BitmapFactory.Options options) throws IOException {
        // The uri wins when both are given. Each of the two passes opens the stream afresh and
        // closes it afterwards.
        if (picUri != null) {
            try (InputStream in = getContentResolver().openInputStream(picUri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        }
        return BitmapFactory.decodeFile(picPath, options);
    }

    /**
     * The largest power of two that keeps the longer side at least maxSide.
     */
    static int sampleSize(int width, int height, int maxSide) {
        int sample = 1;
        // For 4000x3000 and 1080: 4000/2 = 2000 >= 1080, so sample becomes 2. Then 4000/4 = 1000 <
        // 1080 stops the loop, giving a 2000x1500 bitmap. A picture 1500 wide keeps sample 1.
        while (Math.max(width, height) / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        return sample;
    }

    /**
     * The part kept by a crop of the given type.
     */
    static Bitmap crop(Bitmap source, int type) {
        if (type != 0) {
            return source;
        }
        // For 1200x800 the side is 800 and the square starts at x 200, y 0.
        int side = Math.min(source.getWidth(), source.getHeight());
        return Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only OK with a loaded bitmap saves. Cancel, and any other click that reaches here, falls
        // through to finish with no result set, so the caller gets RESULT_CANCELED.
        if (v.getId() == R.id.tv_ok && bitmap != null) {
            // The millisecond timestamp gives each save its own file in the cache folder.
            File out = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream fos = new FileOutputStream(out)) {
                crop(bitmap, type).compress(Bitmap.CompressFormat.JPEG, 90, fos);
            } catch (IOException e) {
                // On a failed write the screen stays open, so the user can try again.
                showMessageRes(R.string.crop_save_failed);
                return;
            }
            Intent data = new Intent();
            data.putExtra("PICPATH", out.getAbsolutePath());
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
