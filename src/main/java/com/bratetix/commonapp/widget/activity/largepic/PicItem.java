package com.bratetix.commonapp.widget.activity.largepic;

import com.bratetix.commonapp.api.ApiUrls;

import java.io.File;
import java.io.Serializable;

import lib.util.StringUtil;

/**
 * One picture of the large-picture viewer: the full picture and its thumbnail, each a server
 * path, a full URL or a local file path.
 */
public class PicItem implements Serializable {
    public String large;
    public String thum;

    /**
     * A local file is returned as it is; a server path gets the image host.
     */
    public String getLargeUrl() {
        // Null, empty and existing local paths come back as they are. Anything else goes to the
        // image host. The file check runs on each call.
        if (StringUtil.isEmptyOrNull(large) || new File(large).exists()) {
            return large;
        }
        return ApiUrls.getImgUrl(large);
    }
}
