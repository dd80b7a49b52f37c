package com.bratetix.commonapp.pojo.adv;

import java.io.Serializable;

/**
 * One banner; how url is read depends on app_open.
 */
public class AdvItem implements Serializable {
    public String title;
    public String banner;// 图片
    public String url;// 链接，gameroom 时为房间号
    public String app_open;// browser 浏览器打开，gameroom 进入游戏房间，其他 app内打开
    public String rank;// 9 身份认证
}
