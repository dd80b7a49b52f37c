package com.bratetix.commonapp.widget.view.roomflymsg;

import com.bratetix.live.entity.CostumFlyMsgExtra;

import java.util.ArrayList;

/**
 * One fly message (飞屏) and how it is drawn: the background picture, the text with its coloured
 * ranges, paddings and avatar placement in design pixels, and the stay time in milliseconds.
 * Posted on the EventBus once its background is loaded.
 */
public class FlyMsgItem {
    public int type; // 2 = red pack
    public String msg;
    public String avatar;
    public String state;
    public String skiproomnumber;

    public String bg_url;
    /**
     * Key of the background in the view's bitmap cache and reference counts; messages with the
     * same filename share one bitmap.
     */
    public String filename;
    public String bg_file;
    public boolean success;

    /**
     * Ranges index the final drawn text, so for version 2 they count from the start of
     * content_left.
     */
    public ArrayList<MColor> colors;
    public float txtsize;
    public float imgScale;
    public String txtcolor;
    public int paddingleft;
    public int paddingright;
    public int paddingtop;
    public long staytime;
    public int nl;
    public int nt;
    public int nr;
    public int nb;
    public String hor_ini_pos;
    public float positiony;
    public int avatarsize;
    public int avatar_marleft;
    public int avatar_martop;
    public String textscroll;
    /**
     * Version 2 builds its text from content between content_left and content_right.
     */
    public int version;
    public ArrayList<CostumFlyMsgExtra.Content> content;
    public String content_left;
    public String content_right;

    /**
     * "0" for a message that flies across the room, "1" for one that scrolls in the top strip.
     */
    public String getTxtScroll() {
        return textscroll;
    }

    public int getVersion() {
        return version;
    }
}
