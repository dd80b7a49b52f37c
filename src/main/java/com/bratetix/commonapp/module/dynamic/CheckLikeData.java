package com.bratetix.commonapp.module.dynamic;

/**
 * Whether the user has liked a post; hashCode names the screen that asked.
 */
public class CheckLikeData {
    public String dynamicid;
    /**
     * Receivers compare it with their own hashCode to skip answers meant for another screen.
     */
    public int hashCode;
    public boolean islike;
}
