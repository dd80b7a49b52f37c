// Stand-in for the WindVane SDK's WVUtils: remembers cached picture files by a sequence id.
package android.taobao.windvane.jsbridge.utils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class WVUtils {
    private static final Map<Long, String> CACHE = new HashMap<>();
    private static long lastId;

    //0 when the file does not exist
    public static synchronized long saveBitmapToCache(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        CACHE.put(++lastId, file.getAbsolutePath());
        return lastId;
    }

    public static synchronized String getVirtualPath(Long seqId) {
        String path = CACHE.get(seqId);
        return path == null ? null : "file://" + path;
    }
}
