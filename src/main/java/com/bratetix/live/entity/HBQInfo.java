/*
 * Holds one red packet grab: who grabbed it and the amount, kept as the string sent.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * A user grabbed part of a red packet: the amount got.
 */
public class HBQInfo implements Serializable {
    /**
     * Unlike the other fields, sid is public and has no accessor.
     */
    public String sid;
    private String username;
    private String userid;
    /**
     * The amount as text; its getter is named getGet after the field.
     */
    private String get;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getGet() {
        return get;
    }

    public void setGet(String get) {
        this.get = get;
    }
}
