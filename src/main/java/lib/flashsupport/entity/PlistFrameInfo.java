package lib.flashsupport.entity;

/**
 * One frame of a plist sprite sheet: where it lies in the atlas image png (x, y, width, height;
 * rotated frames lie turned a quarter), where it goes in the whole picture (offx, offy) and how it
 * is shifted and scaled. Frames sort by name.
 */
public class PlistFrameInfo implements Comparable<PlistFrameInfo> {
    public String name;
    public String png;
    public float x;
    public float y;
    public float width;
    public float height;
    public boolean rotated;
    public float offx;
    public float offy;
    public float transx;
    public float transy;
    /**
     * 1 unless the sheet gives a scale.
     */
    public float scale = 1f;

    @Override
    public int compareTo(PlistFrameInfo other) {
        // String.valueOf makes a null name compare as "null" instead of throwing.
        return String.valueOf(name).compareTo(String.valueOf(other.name));
    }
}
