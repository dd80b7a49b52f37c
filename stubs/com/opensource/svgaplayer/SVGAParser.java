// Stand-in for the SVGA animation player's com.opensource.svgaplayer.SVGAParser: not the real library.
// It parses nothing: every decode answers onError.
package com.opensource.svgaplayer;

import android.content.Context;

import java.net.URL;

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

    public void decodeFromURL(URL url, ParseCompletion callback) {
        callback.onError();
    }
}
