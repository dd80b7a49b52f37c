package com.bratetix.commonapp.module.personalfunc.lanv;

/**
 * Posted by the video recorder when a recording is saved: its path, and the hash code of the
 * screen that asked for it (from).
 */
public class UploadVideoData {
    public String path;
    /**
     * The asking screen's hashCode() as a decimal string, as VideoPickListener sends it.
     */
    public String from;
}
