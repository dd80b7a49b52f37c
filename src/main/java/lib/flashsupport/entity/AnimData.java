package lib.flashsupport.entity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One animation of a flash sprite sheet: its length in frames, and for each frame index (as a
 * string) the textures drawn in it, in drawing order.
 */
public class AnimData {
    /**
     * A frame with no entry in keyFrameData draws nothing.
     */
    public int animFrameLen;
    public HashMap<String, ArrayList<KeyFrameData>> keyFrameData;
}
