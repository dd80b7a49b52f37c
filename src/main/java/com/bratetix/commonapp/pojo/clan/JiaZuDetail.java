/*
 * Clan detail reply: the clan's info, its head, and the deputy heads as a list of ZuZhangInfo.
 */
package com.bratetix.commonapp.pojo.clan;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class JiaZuDetail extends ResponseResult {
    public JiaZuInfo claninfo;// 家族信息
    public ZuZhangInfo clanzz;// 族长
    public ArrayList<ZuZhangInfo> clanfzz;// 副族长
}
