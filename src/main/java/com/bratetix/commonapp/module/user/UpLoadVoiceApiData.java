package com.bratetix.commonapp.module.user;

/**
 * A voice introduction stored through the app server under tempname.
 */
public class UpLoadVoiceApiData {
    public String tempname;
}
