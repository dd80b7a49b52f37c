/*
 * A launch image with its click target and a cache path filled in on the client.
 */
package com.bratetix.commonapp.pojo.launcher;

import java.io.Serializable;

public class ImgItem implements Serializable {
    public String pic;// 图片地址
    public String url;// 点击链接
    public String localfile;// 本地缓存文件，本地填写
}
