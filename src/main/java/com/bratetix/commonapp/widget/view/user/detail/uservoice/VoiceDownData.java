package com.bratetix.commonapp.widget.view.user.detail.uservoice;

/**
 * Posted when a user's voice introduction has been downloaded to filepath.
 */
public class VoiceDownData {
    /**
     * Path the voice introduction was saved to after its download.
     */
    public String filepath;
}
