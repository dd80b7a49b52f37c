package com.bratetix.commonapp.module.user.skill.mineedit.up;

/**
 * A skill to apply for: its type, cover, video, voice and price.
 */
public class UpSkillParams {
    public String skilltype;
    public String skillcover;
    public String skillvideo;
    public String skillvideocover;
    public String skillradio;
    /**
     * Every value, the price too, is kept as a string.
     */
    public String skillprice;
    public String radio_time;
}
