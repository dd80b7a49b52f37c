package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * Raw json of the whole top list.
 */
public class GetTopAllInfo implements Serializable {
    /**
     * The list is kept unparsed, and each reader parses it itself.
     */
    private String json;

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
