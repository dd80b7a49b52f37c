package com.bratetix.commonapp.pojo.setting.about;

import java.io.Serializable;

/**
 * A row of the about page list: a title that opens url.
 */
public class AboutItem implements Serializable {
    /**
     * Both fields stay null if the server leaves them out.
     */
    public String title;
    public String url;
}
