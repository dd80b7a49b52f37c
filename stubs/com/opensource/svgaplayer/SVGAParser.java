// Stand-in for the SVGA animation player's com.opensource.svgaplayer.SVGAParser: not the real library.
// It parses nothing: every decode answers onError.
package com.opensource.svgaplayer;

import android.content.Context;

import java.io.InputStream;
import java.net.URL;

/**
 * Each decode here calls onError without reading its source, whereas the SVGA player's parser
 * decodes it and calls onComplete.
 */
public class SVGAParser {
    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public SVGAParser(Context context) {
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        callback.onError();
    }

    public void parse(String assetsName, ParseCompletion callback) {
        decodeFromAssets(assetsName, callback);
    }

    public void decodeFromURL(URL url, ParseCompletion callback) {
        callback.onError();
    }

    public void decodeFromInputStream(InputStream inputStream, String cacheKey, ParseCompletion callback, boolean closeInputStream) {
        if (closeInputStream && inputStream != null) {
            try {
                inputStream.close();
            } catch (java.io.IOException ignored) {
            }
        }
        callback.onError();
    }
}
