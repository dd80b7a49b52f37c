/*
 * Launch-time configuration response: the Config settings plus the user and anchor level tables.
 */
package com.bratetix.commonapp.pojo.launcher;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class ConfigResponse extends ResponseResult {
    public Config config;
    public ArrayList<Level> data;// 用户等级
    public ArrayList<Level> data_show;// 主播等级
}
