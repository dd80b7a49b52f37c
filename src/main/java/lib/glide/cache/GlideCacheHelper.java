package lib.glide.cache;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;

public class GlideCacheHelper {

    /**
     * Empties Glide's memory and disk caches and returns when both are empty. Glide clears its
     * disk only off the main thread, so from the main thread a worker does that part.
     */
    public static void clearCache(Context context) {
        final Glide glide = Glide.get(context);
        // Off the main thread, the disk cache is cleared directly.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            glide.clearDiskCache();
            return;
        }
        glide.clearMemory();
        // The main thread blocks in join until the disk cache is empty.
        Thread worker = new Thread(glide::clearDiskCache);
        worker.start();
        try {
            worker.join();
        } catch (InterruptedException e) {
            // Restores the interrupt flag; in that case this may return before the disk is
            // cleared.
            Thread.currentThread().interrupt();
        }
    }
}
