package lib.flashsupport.entity;

import org.json.JSONObject;

/**
 * One texture drawn in a frame: its file (texName, without ".png"), where its centre goes (x, y),
 * its scale, skew (degrees) and opacity.
 */
public class KeyFrameData {
    public String texName;
    public float x;
    public float y;
    public float scaleX;
    public float scaleY;
    public float skewX;
    public float skewY;
    public float alpha;

    public KeyFrameData(JSONObject frame) {
        texName = frame.optString("texName");
        x = (float) frame.optDouble("x", 0);
        y = (float) frame.optDouble("y", 0);
        // Missing scales and alpha default to 1, and offsets and skews to 0, so absent keys leave
        // a texture unscaled, unskewed and opaque.
        scaleX = (float) frame.optDouble("scaleX", 1);
        scaleY = (float) frame.optDouble("scaleY", 1);
        skewX = (float) frame.optDouble("skewX", 0);
        skewY = (float) frame.optDouble("skewY", 0);
        alpha = (float) frame.optDouble("alpha", 1);
    }
}
