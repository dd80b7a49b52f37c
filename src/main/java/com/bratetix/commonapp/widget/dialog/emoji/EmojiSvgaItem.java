package com.bratetix.commonapp.widget.dialog.emoji;

import java.io.Serializable;

/**
 * An animated emoji or dice face: tag is what goes into the room message, the two paths name its
 * animation and its still picture under assets/.
 */
public class EmojiSvgaItem implements Serializable {
    public String tag;
    public String svgaassetspath;
    /**
     * EmojiDialog reads only this path, for the still picture in its grid.
     */
    public String pngassetspath;
}
