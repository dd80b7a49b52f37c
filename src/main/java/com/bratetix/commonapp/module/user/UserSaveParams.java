/*
 * A plain holder: every field is a String left null until a caller sets it, values such as height
 * included, and nothing here checks or converts a value.
 */
package com.bratetix.commonapp.module.user;

/**
 * Profile fields to save; saveUserInfo sends only those that are not empty.
 */
public class UserSaveParams {
    public String birthday;
    public String gender;
    public String role;
    public String nickname;
    public String summary;
    public String emotion;
    public String job;
    public String province;
    public String city;
    public String height;
    public String tizhong;
    public String xingge;
    public String player;
    public String place;
    public String radio_intro;
    public String radio_time;
    public String video_name;
    public String video_cover;
    public String hello_text;
    public String income;
    public String recommend;
    public String livecover;
    public String email;
    public String mobile;
}
