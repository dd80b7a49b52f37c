package com.bratetix.live.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Look of a flying message, read by Gson from the whole socket frame: background, text colours and size, paddings, the nine-patch insets ("9l" "9t" "9r" "9b", set by hand), stay time, avatar size and offsets, and the room a tap goes to.
 */
public class CostumFlyMsgExtra implements Serializable {
    /**
     * All sizes, offsets and times are strings that callers parse. Only imgscale has a parsing
     * getter.
     */
    private String bg;
    private String color;
    private ArrayList<Colorz> colors;
    private String size;
    private String imgscale;
    private String pl;
    private String pr;
    private String sizetop;
    private String staytime;
    /**
     * The nine-patch insets are the only style fields with setters, because they are filled in by
     * hand.
     */
    private String nl;
    private String nt;
    private String nr;
    private String nb;
    private String pos;
    private String asize;
    private String aleft;
    private String atop;
    private String textscroll;
    private String skiproomnumber;
    public String hor_ini_pos;
    /**
     * This is 0 when the frame has no version.
     */
    public int version;
    public ArrayList<Content> content;
    public String content_left;
    public String content_right;

    /**
     * The class is static so Gson can build it without an outer instance. Every nested type must
     * stay Serializable too, or writing this object fails.
     */
    public static class Colorz implements Serializable {
        private String color;
        private String start;
        private String end;

        public String getColor() {
            return color;
        }

        public String getStart() {
            return start;
        }

        public String getEnd() {
            return end;
        }
    }

    /**
     * A part of a rich text message: an image, a text in a colour, or both.
     */
    public static class Content implements Serializable {
        public String img_url;
        public String text;
        public String text_color;
    }

    public String getBg() {
        return bg;
    }

    public String getColor() {
        return color;
    }

    public ArrayList<Colorz> getColors() {
        return colors;
    }

    public String getSize() {
        return size;
    }

    /**
     * The image scale as a number; 1 when missing or not a number.
     */
    public float getImgScaleFloat() {
        // A null throws inside parseFloat and lands in the catch, as bad text does: "1.5" gives
        // 1.5 and "abc" gives 1. "NaN" parses and is returned.
        try {
            return Float.parseFloat(imgscale);
        } catch (Exception e) {
            return 1F;
        }
    }

    public String getPl() {
        return pl;
    }

    public String getPr() {
        return pr;
    }

    public String getSizeTop() {
        return sizetop;
    }

    public String getStaytime() {
        return staytime;
    }

    public String getNl() {
        return nl;
    }

    public void setNl(String nl) {
        this.nl = nl;
    }

    public String getNt() {
        return nt;
    }

    public void setNt(String nt) {
        this.nt = nt;
    }

    public String getNr() {
        return nr;
    }

    public void setNr(String nr) {
        this.nr = nr;
    }

    public String getNb() {
        return nb;
    }

    public void setNb(String nb) {
        this.nb = nb;
    }

    public String getPos() {
        return pos;
    }

    public String getAsize() {
        return asize;
    }

    public String getAleft() {
        return aleft;
    }

    public String getAtop() {
        return atop;
    }

    public String getTextscroll() {
        return textscroll;
    }

    public String getSkiproomnumber() {
        return skiproomnumber;
    }

    public void setSkiproomnumber(String skiproomnumber) {
        this.skiproomnumber = skiproomnumber;
    }
}
