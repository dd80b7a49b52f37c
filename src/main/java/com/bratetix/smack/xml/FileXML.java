/*
 * File message extension. Getters and setters hold the values, and fields lists them as name and
 * value pairs for InfoXML to write as children of fileinfo in namespace fileinfoxml. Numbers are
 * never null, so type, time and reviewcount are always written, even at their defaults.
 */
package com.bratetix.smack.xml;

/**
 * 图片、语音、视频消息。type 同 XmppConstant，time 为语音时长（毫秒），reviewcount 为图片可看次数（-1 不限）。
 */
public class FileXML extends InfoXML {
    private String filename;
    private int type;
    private long time;
    private int reviewcount = -1;
    private String picid;

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getReviewcount() {
        return reviewcount;
    }

    public void setReviewcount(int reviewcount) {
        this.reviewcount = reviewcount;
    }

    public String getPicid() {
        return picid;
    }

    public void setPicid(String picid) {
        this.picid = picid;
    }

    @Override
    public String getElementName() {
        return "fileinfo";
    }

    @Override
    Object[] fields() {
        return new Object[]{"filename", filename, "type", type, "time", time, "reviewcount", reviewcount, "picid", picid};
    }
}
