package com.bratetix.commonapp.widget.view.roomlux.path;

import java.util.ArrayList;

/**
 * Posted for each point of a drawn gift path: the gift picture to put at nowpath, or, with clear
 * set, the end of the path.
 */
public class PathImageDrawData {
    public String giftimg;
    public ArrayList<ImagePathFix> imgspath;
    public ImagePathFix nowpath;
    /**
     * With clear set, no point is drawn; it only marks the path's end.
     */
    public boolean clear;
}
