package com.bratetix.commonapp.module.dynamic.activity.publish;

import java.util.ArrayList;

import lib.util.StringUtil;

/**
 * A video stored through the app server: tempname (or tempnames for several) names it for the
 * publish request, http_address is where it plays.
 */
public class UpLoadVideoApiData {
    public String tempname;
    public ArrayList<String> tempnames;
    public String http_address;

    /**
     * The first frame of the stored video as a picture, made by the storage service.
     */
    public String getCoverHttpAddress() {
        // No address means no cover: null, not a URL of just the parameters.
        if (StringUtil.isEmptyOrNull(http_address)) {
            return null;
        }
        // Asks the storage service for a JPEG frame at time zero.
        return http_address + "?x-oss-process=video/snapshot,t_0,f_jpg";
    }
}
