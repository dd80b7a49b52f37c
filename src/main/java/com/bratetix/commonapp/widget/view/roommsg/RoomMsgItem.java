package com.bratetix.commonapp.widget.view.roommsg;

/**
 * One line of the room chat. type picks the row layout (0, 4, 7, 8 public; 1, 2, 9 system; 3
 * entry; 10 animated); costumImgh is the width-to-height ratio of the sender's custom icon.
 */
public class RoomMsgItem {
    public int type;
    public CharSequence content;
    /**
     * Milliseconds at which the line was built.
     */
    public long showtime;
    public String userid;
    public String touserid;
    public String giftid;
    public String level;
    public String levelanchor;
    public String costumImg;
    /**
     * Stays 0 when the sender has no custom icon.
     */
    public float costumImgh;
    public boolean isadmin;
    public boolean ishide;
    public boolean canclick;
    /**
     * Welcome lines set this from their chat background color.
     */
    public int bg_color;
    public String svga_assets_path;
    public String svga_assets_png;
    public boolean svga_loop;
    public boolean svga_parsed;
}
